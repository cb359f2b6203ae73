/*
 * Checks that the settings checkboxes start from prefs and that a click writes the flipped value
 * back. The privacy row opens an ACTION_VIEW intent on the policy address, and back finishes the
 * activity. With Robolectric's activity checking on, an intent no activity resolves makes
 * startActivity throw ActivityNotFoundException, and the screen must show the
 * no_app_handle_this_request toast instead.
 */
package soltezo.boost;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    @Test
    public void checkboxesMirrorPrefsAndPolicyOpensBrowserThenBack() {
        prefs().setCleaningScheduled(true);
        prefs().setRamBoostEnabled(false);
        SettingActivity settings = start(SettingActivity.class);
        CheckBox schedule = settings.findViewById(R.id.cleaningScheduleCheckBox);
        CheckBox ramBoost = settings.findViewById(R.id.ramBoostCheckBox);
        assertTrue(schedule.isChecked());
        assertFalse(ramBoost.isChecked());
        // Each click toggles its box, so the starting true and false become false and true in
        // prefs.
        schedule.performClick();
        ramBoost.performClick();
        assertFalse(prefs().isCleaningScheduled());
        assertTrue(prefs().isRamBoostEnabled());

        settings.findViewById(R.id.privacyPolicyContainer).performClick();
        // Activity checking is off in this test, so the browser intent is recorded though no
        // browser is installed.
        Intent browser = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://privacy-policy.example/", browser.getDataString());

        settings.findViewById(R.id.backBtn).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void policyWithoutBrowserShowsToast() {
        shadowOf(app).checkActivities(true);
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.privacyPolicyContainer).performClick();
        assertEquals(app.getString(R.string.no_app_handle_this_request), ShadowToast.getTextOfLatestToast());
    }
}
