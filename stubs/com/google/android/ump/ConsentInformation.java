// Part of the stand-in for Google's consent SDK (UMP), which is not served here (see UserMessagingPlatform).
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    private boolean canRequestAds;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        canRequestAds = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return canRequestAds;
    }
}
