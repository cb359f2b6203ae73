/*
 * The scan button on the tray opens Step2Activity with a "Game boost" BoostCategory extra and
 * records the cleaning time. A TestScheduler drives the scan's ticks, and each distinct status
 * text is gathered in order until the activity finishes. Then an ad must have been shown and
 * CompleteActivity started. A second test pins the five-minute rule: 290 s since the last cleaning
 * goes straight to CompleteActivity, while 310 s scans again. The @After reset keeps the scheduler
 * hook from leaking into other tests.
 */
package soltezo.boost;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.*;

public class Step2ActivityTest extends AppTest {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void scanStepsThroughBoostListAndAppsThenAdThenCompleted() throws Exception {
        prefs().setAppNameList(Collections.singletonList(new ScanItem("com.game.one", "Game One")));
        GameTrayActivity tray = start(GameTrayActivity.class);
        // The scan's 500 ms ticks follow this clock.
        TestScheduler ticks = new TestScheduler();
        // Set before the click, so the computation scheduler the activity asks for is this test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> ticks);
        tray.findViewById(R.id.scanBtn).performClick();
        Step2Activity scan = startNext(tray, Step2Activity.class);
        BoostCategory data = scan.getIntent().getParcelableExtra("STEP2_DATA_KEY");
        assertEquals("Game boost", data.getName());
        // The scan stored a cleaning time within 60 s of now.
        assertTrue(System.currentTimeMillis() - prefs().getLastCleaningTime() < 60_000);

        TextView status = scan.findViewById(R.id.processDataText);
        // A LinkedHashSet keeps first-seen order and drops repeats, since each status is sampled
        // several times.
        Set<String> shown = new LinkedHashSet<>();
        runUntil(() -> {
            // 100 ms per pass, five passes per 500 ms tick, so no status is missed between
            // samples.
            ticks.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shown.add(status.getText().toString());
            return scan.isFinishing();
        });
        // "Game One" comes from the app name list stored at the start.
        assertEquals(Arrays.asList("Scanning", "Scanning: Closing background apps", "Scanning: Freeing memory",
                "Scanning: Optimizing CPU", "Scanning: Optimizing GPU", "Scanning: Game One",
                "Scanning: Good", "Completed"), new ArrayList<>(shown));
        assertTrue(adShown());
        startNext(scan, CompleteActivity.class);
    }

    @Test
    public void scanWithinFiveMinutesGoesStraightToCompleted() throws Exception {
        GameTrayActivity tray = start(GameTrayActivity.class);
        // 290,000 ms is 4 min 50 s, inside five minutes; 310,000 ms below is 5 min 10 s, outside,
        // so the limit lies between them.
        prefs().setLastCleaningTime(System.currentTimeMillis() - 290_000);
        tray.findViewById(R.id.scanBtn).performClick();
        assertEquals(CompleteActivity.class.getName(), nextStarted(tray).getComponent().getClassName());

        prefs().setLastCleaningTime(System.currentTimeMillis() - 310_000);
        tray.findViewById(R.id.scanBtn).performClick();
        assertEquals(Step2Activity.class.getName(), nextStarted(tray).getComponent().getClassName());
    }
}
