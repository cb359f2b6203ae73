/*
 * Checks when GameTrayActivity shows ReferAppDialog, looked up by a fragment tag equal to the
 * dialog's simple class name. Opening with a usage count of 5 raises it to 6 and shows the dialog,
 * whose install button starts a market intent for the referred package and dismisses the dialog.
 * On a first opening, for a RevenueCat VIP, or with the referred package installed, no dialog is
 * added.
 */
package soltezo.boost;

import android.os.Looper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ReferAppDialogTest extends AppTest {

    @Test
    public void fifthOpeningOffersReferredAppStorePage() {
        prefs().setUsageCount(5);
        GameTrayActivity tray = start(GameTrayActivity.class);
        assertEquals(6, prefs().getUsageCount());
        ReferAppDialog dialog = dialog(tray);
        dialog.installButton.performClick();
        // Lets work the click posted to the main looper run before the intent and isAdded are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.example.referredapp", nextStarted(tray).getDataString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void noDialogAtFirstOpeningForPremiumOrInstalledApp() {
        assertNull(dialog(start(GameTrayActivity.class)));
        // A first opening takes the count from its default to 1.
        assertEquals(1, prefs().getUsageCount());

        prefs().setUsageCount(5);
        prefs().setVipMemberWithRevenueCat(true);
        assertNull(dialog(start(GameTrayActivity.class)));

        // The count goes back to 5 before each start, so every case has the count that showed the
        // dialog and only the named condition differs.
        prefs().setUsageCount(5);
        prefs().setVipMemberWithRevenueCat(false);
        installApp("com.example.referredapp", "Referred");
        assertNull(dialog(start(GameTrayActivity.class)));
    }

    private static ReferAppDialog dialog(GameTrayActivity tray) {
        return (ReferAppDialog) tray.getSupportFragmentManager().findFragmentByTag(ReferAppDialog.class.getSimpleName());
    }
}
