// Stand-in for AppLovin's SDK, which is not served here: nothing in this project reads the consent back.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
