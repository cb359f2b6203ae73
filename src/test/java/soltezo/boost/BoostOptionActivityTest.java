/*
 * Checks the three boost option checkboxes. They must show the boost_option_array labels in order,
 * store each toggle in PrefsManager at once, and come back checked from the stored values. Next
 * must lead to GFXBoostActivity. The screen is reached as a user reaches it, through
 * QualityActivity's next button.
 */
package soltezo.boost;

import android.widget.CheckBox;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class BoostOptionActivityTest extends AppTest {
    /**
     * Index i pairs checkbox i with entry i of the array and with digit i of flags().
     */
    private static final int[] BOXES = {R.id.radioButton1, R.id.radioButton2, R.id.radioButton3};

    @Test
    public void togglesAreStoredAndRestoredThenNextOpensGfxBoost() {
        BoostOptionActivity options = open();
        String[] texts = new String[3];
        for (int i = 0; i < 3; i++) {
            texts[i] = box(options, i).getText().toString();
        }
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.boost_option_array)), Arrays.asList(texts));

        box(options, 0).performClick();
        // flags() writes the CPU, GPU and internet settings as three digits; "100" means only the
        // first one was stored as on.
        assertEquals("100", flags());
        box(options, 1).performClick();
        assertEquals("110", flags());
        box(options, 2).performClick();
        assertEquals("111", flags());
        box(options, 1).performClick();
        // Clicking the second box again turns only its own flag off.
        assertEquals("101", flags());

        BoostOptionActivity again = open();
        for (int i = 0; i < 3; i++) {
            // A new screen restores the stored 101: boxes 0 and 2 are checked, box 1 is not.
            assertEquals(i != 1, box(again, i).isChecked());
        }
        again.findViewById(R.id.nextBtn).performClick();
        startNext(again, GFXBoostActivity.class);
    }

    private BoostOptionActivity open() {
        QualityActivity quality = start(QualityActivity.class);
        quality.findViewById(R.id.nextBtn).performClick();
        return startNext(quality, BoostOptionActivity.class);
    }

    private String flags() {
        PrefsManager p = prefs();
        return (p.isCpuTurboEnabled() ? "1" : "0") + (p.isGpuTurboEnabled() ? "1" : "0")
                + (p.isSpeedUpInternetConnectionEnabled() ? "1" : "0");
    }

    private static CheckBox box(BoostOptionActivity activity, int index) {
        return activity.findViewById(BOXES[index]);
    }
}
