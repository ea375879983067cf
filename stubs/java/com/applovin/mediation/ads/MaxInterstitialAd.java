// Stand-in for the AppLovin MAX SDK, written from the project's calls.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/** A load succeeds at once; showAd() reports displayed, then hidden. */
public class MaxInterstitialAd {
    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded(ad);
    }

    /**
     * Reports displayed and hidden at once, with no full-screen ad shown.
     */
    public void showAd() {
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
