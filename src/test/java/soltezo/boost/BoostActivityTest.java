/*
 * Tests the boost flow started from a tray cell. The tapped app's icon and label reach
 * BoostActivity, and the run ends by starting CompleteActivity with the same package. The ad and
 * the fourth step depend on premium status and ultra mode. boostFromTray seeds one installed,
 * selected app, opens the tray and taps its first cell. finish waits for BoostActivity to end on
 * its own.
 */
package soltezo.boost;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.revenuecat.purchases.Purchases;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BoostActivityTest extends AppTest {
    /**
     * Compared by identity later, which proves the boost screen shows the very drawable the
     * package manager returned.
     */
    private final Drawable icon = new ColorDrawable(7);

    @Test
    public void tappingTrayAppBoostsItThenAdThenCompleted() throws Exception {
        BoostActivity boost = boostFromTray("Game One");
        assertSame(icon, ((ImageView) boost.findViewById(R.id.boosterIcon)).getDrawable());
        // The spaces around the name check that it sits inside the title sentence.
        assertTrue(((TextView) boost.findViewById(R.id.boosterTitleStep2)).getText().toString().contains(" Game One "));

        finish(boost);
        assertEquals(View.GONE, boost.findViewById(R.id.boosterContainerStep4).getVisibility());
        assertTrue(adShown());
    }

    @Test
    public void ultraModeAddsFourthStepForOneBoostAndPremiumSkipsAd() throws Exception {
        // The tray's load turns this entitlement into the RevenueCat flag that isPremium reads.
        Purchases.getSharedInstance().grantEntitlementForTest("vip");
        prefs().setUltraModeEnabled(true);
        BoostActivity boost = boostFromTray("Game One");
        // Ultra mode is switched off once the boost starts, so it applies to this one run only.
        assertFalse(prefs().isUltraModeEnabled());

        finish(boost);
        assertEquals(View.VISIBLE, boost.findViewById(R.id.boosterContainerStep4).getVisibility());
        assertFalse(adShown());
    }

    @Test
    public void styledAppLabelShowsInTitle() throws Exception {
        SpannableString label = new SpannableString("Game One");
        // Bolding "Game" makes the label a span-carrying CharSequence rather than a plain String.
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        BoostActivity boost = boostFromTray(label);
        assertTrue(((TextView) boost.findViewById(R.id.boosterTitleStep2)).getText().toString().contains(" Game One "));
    }

    private BoostActivity boostFromTray(CharSequence label) throws Exception {
        installApp("com.game.one", label);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.game.one", icon);
        appDao().insert(entry("com.game.one", "Game One", true));
        GameTrayActivity tray = start(GameTrayActivity.class);
        RecyclerView grid = tray.findViewById(R.id.gameTrayRecyclerView);
        runUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        // The tray finishes itself when a cell starts a boost.
        assertTrue(tray.isFinishing());
        BoostActivity boost = startNext(tray, BoostActivity.class);
        assertEquals("com.game.one", boost.getIntent().getStringExtra("BOOSTING_APP_PACKAGE_NAME"));
        return boost;
    }

    private static void finish(BoostActivity boost) throws Exception {
        // BoostActivity finishes on its own after its steps, and waiting on isFinishing covers
        // their delays.
        runUntil(boost::isFinishing);
        assertEquals("com.game.one", startNext(boost, CompleteActivity.class).getIntent().getStringExtra("BOOSTING_APP_PACKAGE_NAME"));
    }
}
