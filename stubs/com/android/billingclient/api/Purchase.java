// Stand-in for the Play Billing library's purchase record (not served by any registry). Empty.
package com.android.billingclient.api;

public class Purchase {
}
