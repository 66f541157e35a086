// Stand-in for Google Play Billing, which is not served here. The connection always succeeds, a product query
// returns a product for each id asked, and a purchase answers USER_CANCELED (unpaid) unless a test's own call
// to setTestPurchasesPaid(true) switched it to pay; then it reports a PURCHASED purchase with a token.
// As in the real library, results come later, on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private static boolean testPurchasesPaid;
    private static int purchaseCount;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: whether the purchases that follow are paid. */
    public static void setTestPurchasesPaid(boolean paid) {
        testPurchasesPaid = paid;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (String productId : params.productIds) {
            found.add(new ProductDetails(productId));
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(
                new BillingResult(BillingResponseCode.OK), new QueryProductDetailsResult(found)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(testPurchasesPaid ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED);
        List<Purchase> purchases = testPurchasesPaid ? Collections.singletonList(new Purchase("token-" + (++purchaseCount))) : null;
        mainHandler.post(() -> listener.onPurchasesUpdated(result, purchases));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        mainHandler.post(() -> consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken));
    }
}
