/*
 * The buy button chains two Purchases callbacks: fetch the offerings, then buy the first package
 * of the current offering, then inspect the purchaser info that comes back. Only an active "vip"
 * entitlement sets the RevenueCat VIP flag in PrefsManager, the flag that
 * BoosterActivity.isPremium reads. An error from either step is written to the status text with
 * its message, so both failure points end up on the same view.
 */
package soltezo.hhma.com.soltezo.viprevenuecat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

import soltezo.boost.BoosterActivity;
import soltezo.boost.PrefsManager;
import soltezo.boost.R;

/**
 * The VIP screen. Buying goes through Purchases; a purchase whose "vip" entitlement is active is
 * stored as GameTrayActivity.applyVipStatus does, and any other answer is shown.
 */
public class VipActivity extends BoosterActivity implements View.OnClickListener {
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);

        // Only the purchase callbacks below write to this view.
        statusText = findViewById(R.id.vipStatusText);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.buyVipBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            onBackPressed();
        } else if (v.getId() == R.id.buyVipBtn) {
            buyVip();
        }
    }

    private void buyVip() {
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
            @Override
            public void onReceived(Offerings offerings) {
                // The purchase flow is launched with this activity as its host, which the billing
                // UI needs.
                Purchases.getSharedInstance().purchasePackage(VipActivity.this, offerings.getCurrent().getAvailablePackages().get(0), new MakePurchaseListener() {
                    @Override
                    public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
                        // Looked up by the literal "vip", the same identifier the tests grant.
                        EntitlementInfo vipEntitlement = purchaserInfo.getEntitlements().get("vip");
                        if (vipEntitlement != null && vipEntitlement.isActive()) {
                            // This screen only ever sets the flag to true; nothing here clears it.
                            PrefsManager.getInstance(VipActivity.this).setVipMemberWithRevenueCat(true);
                            statusText.setText(R.string.vip_active);
                        }
                    }

                    @Override
                    public void onError(PurchasesError error, boolean userCancelled) {
                        // userCancelled isn't checked, so a purchase the user cancels is shown in
                        // the same way as a failed one.
                        showPurchaseFailed(error);
                    }
                });
            }

            @Override
            public void onError(PurchasesError error) {
                showPurchaseFailed(error);
            }
        });
    }

    private void showPurchaseFailed(PurchasesError error) {
        statusText.setText(getString(R.string.purchase_failed) + ": " + error.getMessage());
    }
}
