/*
 * The switch image toggles ultra mode. When the last reward time is now, no ad is due: no
 * PremiumFeatureDialog appears, and each click flips the pref and the on/off drawable. With the
 * default time the click offers the dialog, and its fix-it button turns ultra on and records a
 * reward time. When no ad has been delivered yet, fix-it turns ultra on at once and leaves the
 * reward time at 0.
 */
package soltezo.boost;

import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UltraBoostActivityTest extends AppTest {

    @Test
    public void switchTurnsUltraOnAndOffWhenNoAdIsDue() {
        // A reward just now means no ad is due.
        prefs().setLastUltraBoostRewardAdsTime(System.currentTimeMillis());
        UltraBoostActivity ultra = open();
        click(ultra);
        assertNull(dialog(ultra));
        assertTrue(prefs().isUltraModeEnabled());
        assertEquals(R.drawable.img_switch_on, switchImage(ultra));
        click(ultra);
        assertFalse(prefs().isUltraModeEnabled());
        assertEquals(R.drawable.img_switch_off, switchImage(ultra));
    }

    @Test
    public void dueAdIsOfferedAndItsRewardTurnsUltraOn() {
        // No reward time is set, so the ad is due and the click shows the dialog.
        UltraBoostActivity ultra = open();
        click(ultra);
        long before = System.currentTimeMillis();
        dialog(ultra).fixItButton.performClick();
        assertTrue(prefs().isUltraModeEnabled());
        // before is captured first, so the stored time must have been written during the fix-it
        // click.
        assertTrue(prefs().getLastUltraBoostRewardAdsTime() >= before);
    }

    @Test
    public void withNoAdReadyFixItTurnsUltraOnAtOnce() {
        GameTrayActivity tray = start(GameTrayActivity.class);
        tray.findViewById(R.id.ultraBoostBtn).performClick();
        // Not yet visible: the ad's delivery, posted to the main looper, has not run.
        UltraBoostActivity ultra = Robolectric.buildActivity(UltraBoostActivity.class, nextStarted(tray)).create().start().resume().get();
        ultra.findViewById(R.id.switchImg).performClick();
        // Commits the dialog without idling the looper, which would also run the stub ad's posted
        // delivery.
        ultra.getSupportFragmentManager().executePendingTransactions();
        dialog(ultra).fixItButton.performClick();
        assertTrue(prefs().isUltraModeEnabled());
        assertEquals(R.drawable.img_switch_on, switchImage(ultra));
        // 0 shows the reward path did not run.
        assertEquals(0, prefs().getLastUltraBoostRewardAdsTime());
    }

    private UltraBoostActivity open() {
        GameTrayActivity tray = start(GameTrayActivity.class);
        tray.findViewById(R.id.ultraBoostBtn).performClick();
        return startNext(tray, UltraBoostActivity.class);
    }

    private static void click(UltraBoostActivity ultra) {
        ultra.findViewById(R.id.switchImg).performClick();
        // Lets work the click posted to the main looper run before the dialog and prefs are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PremiumFeatureDialog dialog(UltraBoostActivity ultra) {
        return (PremiumFeatureDialog) ultra.getSupportFragmentManager().findFragmentByTag(PremiumFeatureDialog.class.getSimpleName());
    }

    private static int switchImage(UltraBoostActivity ultra) {
        // getCreatedFromResId gives the resource the drawable was loaded from, which the tests
        // compare with R.drawable ids.
        return shadowOf(((ImageView) ultra.findViewById(R.id.switchImg)).getDrawable()).getCreatedFromResId();
    }
}
