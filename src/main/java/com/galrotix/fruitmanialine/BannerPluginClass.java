package com.galrotix.fruitmanialine;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

// Creates the banner the first time and loads it; FruitMania_NewSdk.adbannerListener adds it at the bottom once it loads.
public class BannerPluginClass {
    public static void init(Context context) {
        if (FruitMania_NewSdk.mBannerAdView != null) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdUnitId(FruitMania_NewSdk.mBannerAdID);
        adView.setAdSize(FruitMania_NewSdk.getAdSize());
        adView.setAdListener(FruitMania_NewSdk.adbannerListener);
        FruitMania_NewSdk.mBannerAdView = adView;
        adView.loadAd(new AdRequest.Builder().build());
    }
}
