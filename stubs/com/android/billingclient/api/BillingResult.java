// Part of the stand-in for Google Play Billing, which is not served here (see BillingClient).
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return "";
    }
}
