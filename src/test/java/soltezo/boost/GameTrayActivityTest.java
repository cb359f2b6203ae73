/*
 * Tests GameTrayActivity's startup: which stored apps appear as cells, the add cell, the storage
 * gauge, the permission request and the VIP views, and where each tap leads. The VIP container
 * depends on a stored opening count and the VIP button on a granted "vip" entitlement. The second
 * test therefore opens the tray several times against the same prefs.
 */
package soltezo.boost;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.revenuecat.purchases.Purchases;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

import soltezo.hhma.com.soltezo.viprevenuecat.VipActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GameTrayActivityTest extends AppTest {

    @Test
    public void trayShowsSelectedAppsThenAddCellStorageAndAsksPermission() throws Exception {
        installApp("com.game.one", "Game One");
        installApp("com.game.two", "Game Two");
        appDao().insert(entry("com.game.one", "Game One", true));
        appDao().insert(entry("com.game.two", "Game Two", false));
        // Registers 1000 total, 250 free and 251 available blocks. The gauge below reads 74,
        // matching (1000 − 251) / 1000 = 74.9% cut down to a whole number.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 251);
        // A stored count of 2 makes this the third opening, when the container shows, as the loop
        // in the next test confirms.
        prefs().setVipContainerUsageCount(2);

        GameTrayActivity tray = start(GameTrayActivity.class);
        RecyclerView grid = tray.findViewById(R.id.gameTrayRecyclerView);
        runUntil(() -> grid.getChildCount() == 2);

        assertEquals(View.VISIBLE, tray.findViewById(R.id.vipContainer).getVisibility());
        // Four cells per row.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Game One", label(grid, 0));
        assertEquals(tray.getString(R.string.add_game), label(grid, 1));
        assertEquals(74, ((ArcProgress) tray.findViewById(R.id.storageProgress)).getProgress());
        // The tray asks for a storage permission when it starts.
        assertTrue(shadowOf(tray).getLastRequestedPermission().requestedPermissions[0].contains("EXTERNAL_STORAGE"));

        grid.getChildAt(1).performClick();
        startNext(tray, AddGameActivity.class);
        // Cell 0 is the selected app, and its tap opens the boost screen.
        grid.getChildAt(0).performClick();
        startNext(tray, BoostActivity.class);
    }

    @Test
    public void vipViewsFollowOpeningCountAndEntitlementAndOpenVip() throws Exception {
        GameTrayActivity tray = null;
        // Each start raises the stored opening count, and the VIP container shows only on the
        // third opening.
        for (int opening = 1; opening <= 3; opening++) {
            tray = start(GameTrayActivity.class);
            // Lets the tray's delayed setup run before visibility is checked.
            advance(100);
            assertEquals(opening == 3 ? View.VISIBLE : View.GONE, tray.findViewById(R.id.vipContainer).getVisibility());
            assertEquals(View.GONE, tray.findViewById(R.id.vipBtn).getVisibility());
        }
        assertFalse(prefs().isVipMemberWithRevenueCat());
        tray.findViewById(R.id.vipContainer).performClick();
        startNext(tray, VipActivity.class);

        Purchases.getSharedInstance().grantEntitlementForTest("vip");
        tray = start(GameTrayActivity.class);
        advance(100);
        // Starting the tray with the entitlement granted is what writes the RevenueCat VIP flag.
        assertTrue(prefs().isVipMemberWithRevenueCat());
        assertEquals(View.VISIBLE, tray.findViewById(R.id.vipBtn).getVisibility());
        assertEquals(View.GONE, tray.findViewById(R.id.vipContainer).getVisibility());
        // For a VIP, the upsell container and boosterTitleStep1 are hidden and the VIP button
        // shows instead.
        assertEquals(View.GONE, tray.findViewById(R.id.boosterTitleStep1).getVisibility());
        tray.findViewById(R.id.vipBtn).performClick();
        startNext(tray, VipActivity.class);
    }
}
