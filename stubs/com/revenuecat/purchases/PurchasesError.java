// Stand-in for the RevenueCat SDK's error (not served by any registry).
package com.revenuecat.purchases;

public class PurchasesError {
    private final String message;

    public PurchasesError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
