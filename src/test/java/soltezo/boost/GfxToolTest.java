/*
 * Walks the graphics-tool flow from the game tray through resolution, quality and boost-option
 * screens to GFXBoostActivity, and then to CompleteActivity, by clicking each screen's button. On
 * each slider screen it sets a seek bar, checks that prefs hold the value at once, and opens a
 * second instance of that activity to check the stored value comes back as its starting progress.
 * The final step waits for GFXBoostActivity to finish itself before expecting CompleteActivity.
 */
package soltezo.boost;

import android.app.Activity;
import android.widget.SeekBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GfxToolTest extends AppTest {

    @Test
    public void slidersAreStoredAndRestoredThenBoostCompletes() throws Exception {
        GameTrayActivity tray = start(GameTrayActivity.class);
        tray.findViewById(R.id.gfxToolBtn).performClick();
        SelectResolutionActivity resolution = startNext(tray, SelectResolutionActivity.class);
        bar(resolution, R.id.seekBar).setProgress(30);
        assertEquals(30, prefs().getResolutionProgress());
        // A separately started SelectResolutionActivity reads 30, so the value is restored from
        // prefs and not kept only in the first view.
        assertEquals(30, bar(start(SelectResolutionActivity.class), R.id.seekBar).getProgress());

        // The click goes to the first instance, not the fresh one, so the next started activity is
        // looked for on resolution.
        resolution.findViewById(R.id.nextBtn).performClick();
        QualityActivity quality = startNext(resolution, QualityActivity.class);
        bar(quality, R.id.fpsSeekBar).setProgress(40);
        bar(quality, R.id.renderingQualitySeekBar).setProgress(50);
        assertEquals(40, prefs().getFpsProgress());
        assertEquals(50, prefs().getRenderingQualityProgress());
        QualityActivity again = start(QualityActivity.class);
        assertEquals(40, bar(again, R.id.fpsSeekBar).getProgress());
        assertEquals(50, bar(again, R.id.renderingQualitySeekBar).getProgress());

        quality.findViewById(R.id.nextBtn).performClick();
        BoostOptionActivity options = startNext(quality, BoostOptionActivity.class);
        options.findViewById(R.id.nextBtn).performClick();
        GFXBoostActivity boost = startNext(options, GFXBoostActivity.class);
        // CompleteActivity is expected only once GFXBoostActivity has finished by itself.
        runUntil(boost::isFinishing);
        startNext(boost, CompleteActivity.class);
    }

    /**
     * The generic findViewById is cast to SeekBar here, so an id of another view type fails with a
     * ClassCastException.
     */
    private static SeekBar bar(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
