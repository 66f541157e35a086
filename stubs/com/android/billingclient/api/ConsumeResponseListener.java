// Part of the stand-in for Google Play Billing, which is not served here (see BillingClient).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
