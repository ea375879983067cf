// Stand-in for the Google Mobile Ads SDK (AdMob), written from the project's calls.
package com.google.android.gms.ads.nativead;

/** A stand-in native ad with fixed texts. */
public class NativeAd {
    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public String getBody() {
        return "This is a stand-in ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
