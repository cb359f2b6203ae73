/*
 * The buy button on VipActivity first fails, showing purchase_failed with the billing-unavailable
 * reason, and VIP stays off. After a "vip" entitlement is granted on the shared Purchases
 * instance, a second buy stores VIP in prefs and shows vip_active.
 */
package soltezo.boost;

import android.os.Looper;
import android.widget.TextView;

import com.revenuecat.purchases.Purchases;

import org.junit.Test;

import soltezo.hhma.com.soltezo.viprevenuecat.VipActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipActivityTest extends AppTest {

    @Test
    public void unpaidPurchaseFailsAndEntitledOneStoresVip() {
        VipActivity vip = start(VipActivity.class);
        TextView status = vip.findViewById(R.id.vipStatusText);
        buy(vip);
        // The expected text is the purchase_failed string, then ": ", then the failure reason.
        assertEquals(app.getString(R.string.purchase_failed) + ": Billing is not available on this device", status.getText().toString());
        assertFalse(prefs().isVipMemberWithRevenueCat());

        Purchases.getSharedInstance().grantEntitlementForTest("vip");
        buy(vip);
        assertTrue(prefs().isVipMemberWithRevenueCat());
        assertEquals(app.getString(R.string.vip_active), status.getText().toString());
    }

    private static void buy(VipActivity vip) {
        vip.findViewById(R.id.buyVipBtn).performClick();
        // Lets work the click posted to the main looper run before the status and prefs are read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
