// Stand-in for the RevenueCat SDK's client (not served by any registry). There is no billing
// service here, so it answers UNPAID: no entitlement is active and purchases fail, unless a test
// grants an entitlement. Every answer is posted to the main looper, like the real SDK's callbacks.
package com.revenuecat.purchases;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Purchases {
    /** The stand-in's catalogue: one package, granting the entitlement of the same name. */
    private static final String VIP = "vip";

    private static Purchases sharedInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> activeEntitlements = new LinkedHashSet<>();

    private Purchases() {
    }

    public static synchronized Purchases getSharedInstance() {
        // Created on first use, while RevenueCat throws here unless Purchases.configure has set up
        // the shared instance.
        if (sharedInstance == null) {
            sharedInstance = new Purchases();
        }
        return sharedInstance;
    }

    /** Test-only: makes the entitlement active. Only tests call this; nothing in the app does. */
    public void grantEntitlementForTest(String identifier) {
        synchronized (activeEntitlements) {
            activeEntitlements.add(identifier);
        }
    }

    public void getPurchaserInfo(final ReceivePurchaserInfoListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(currentInfo());
            }
        });
    }

    public void restorePurchases(ReceivePurchaserInfoListener listener) {
        // Nothing to restore from: answers the current entitlements.
        getPurchaserInfo(listener);
    }

    public void getOfferings(final ReceiveOfferingsListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Offering current = new Offering(Collections.singletonList(new Package(VIP)));
                listener.onReceived(new Offerings(current));
            }
        });
    }

    public void purchasePackage(Activity activity, final Package packageToPurchase,
                                final MakePurchaseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The requested package is ignored: the answer depends only on whether vip is
                // already active, and no purchase ever activates an entitlement, while the SDK
                // starts a billing flow for the package.
                if (isActive(VIP)) {
                    listener.onCompleted(new Purchase(), currentInfo());
                } else {
                    listener.onError(new PurchasesError("Billing is not available on this device"), false);
                }
            }
        });
    }

    private boolean isActive(String identifier) {
        synchronized (activeEntitlements) {
            return activeEntitlements.contains(identifier);
        }
    }

    private PurchaserInfo currentInfo() {
        Map<String, EntitlementInfo> all = new LinkedHashMap<>();
        all.put(VIP, new EntitlementInfo(false));
        synchronized (activeEntitlements) {
            for (String identifier : activeEntitlements) {
                all.put(identifier, new EntitlementInfo(true));
            }
        }
        return new PurchaserInfo(new EntitlementInfos(all));
    }
}
