package com.galrotix.fruitmanialine;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

// The consent step: asks for the user's consent, shows the consent form when one is required, and starts the
// ads SDKs through FruitMania_NewSdk.InitAds() once ads may be requested.
public class Ump {
    private static final String TAG = "====dev---Ump====";
    private Activity mActivity;
    private ConsentInformation consentInformation;
    private ConsentRequestParameters params;

    // testDeviceHashedId: a test device's hashed id for the consent debug settings, used only when not empty
    public void init(Activity activity, String testDeviceHashedId) {
        mActivity = activity;
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
        if (!testDeviceHashedId.isEmpty()) {
            builder.setConsentDebugSettings(new ConsentDebugSettings.Builder(activity)
                    .addTestDeviceHashedId(testDeviceHashedId)
                    .build());
        }
        params = builder.build();
    }

    public void requestConsentInfoUpdate() {
        consentInformation.requestConsentInfoUpdate(mActivity, params,
                () -> {
                    Log.d(TAG, "consent info updated, canRequestAds=" + consentInformation.canRequestAds());
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(mActivity, formError -> {
                        if (formError != null) {
                            Log.w(TAG, "consent form: " + formError.getMessage());
                        }
                        if (consentInformation.canRequestAds()) {
                            FruitMania_NewSdk.InitAds();
                        }
                    });
                },
                requestConsentError -> Log.w(TAG, "consent info update failed: " + requestConsentError.getMessage()));
        if (consentInformation.canRequestAds()) {
            FruitMania_NewSdk.InitAds();
        }
    }
}
