// Part of the stand-in for Google Mobile Ads, which is not served here (see MobileAds).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
