// Part of the stand-in for Google's consent SDK (UMP), which is not served here (see UserMessagingPlatform).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
