// Stand-in for the RevenueCat SDK's purchaser-info callback (not served by any registry).
package com.revenuecat.purchases.interfaces;

import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;

public interface ReceivePurchaserInfoListener {
    void onReceived(PurchaserInfo purchaserInfo);

    void onError(PurchasesError error);
}
