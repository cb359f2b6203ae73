/*
 * Tests the rating prompt that CompleteActivity shows through trackUsageAndPromptRating. A fresh
 * count brings no dialog, and a stored count of 4 brings one. After a rating is submitted with the
 * positive button, the count is -1, so the prompt never returns. Four stars open the app's store
 * listing; three stars do not.
 */
package soltezo.boost;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompleteActivityTest extends AppTest {

    @Test
    public void everyFourthUseAsksForRatingAndHighRatingOpensStore() {
        start(CompleteActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // First start: 0 is not a prompt point and is saved as 1.
        assertEquals(1, prefs().getRateAppUsageCount());

        prefs().setRateAppUsageCount(4);
        CompleteActivity complete = start(CompleteActivity.class);
        assertEquals(5, prefs().getRateAppUsageCount());
        rate(4);
        Intent store = nextStarted(complete);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=soltezo.boost", store.getDataString());
        // After rating, the count is -1, so later starts return early.
        assertEquals(-1, prefs().getRateAppUsageCount());

        ShadowAlertDialog.reset();
        start(CompleteActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(-1, prefs().getRateAppUsageCount());
    }

    @Test
    public void lowRatingEndsPromptWithoutStore() {
        prefs().setRateAppUsageCount(4);
        CompleteActivity complete = start(CompleteActivity.class);
        rate(3);
        assertNull(nextStarted(complete));
        assertEquals(-1, prefs().getRateAppUsageCount());
    }

    private static void rate(int stars) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The RatingBar is searched only among the dialog view's direct children, so a layout that
        // nests it deeper would leave the rating unchanged.
        ViewGroup content = (ViewGroup) shadowOf(dialog).getView();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RatingBar) {
                ((RatingBar) content.getChildAt(i)).setRating(stars);
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
