// Part of the stand-in for Google Mobile Ads, which is not served here (see MobileAds).
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
