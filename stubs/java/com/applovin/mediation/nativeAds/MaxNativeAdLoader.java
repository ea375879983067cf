// Stand-in for the AppLovin MAX SDK, written from the project's calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;

/**
 * Every load hands a new stand-in native ad and its view to the listener at once. Destroying the ad
 * takes its view off the screen.
 */
public class MaxNativeAdLoader {
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads synchronously, never fails and hands over a blank view; the real loader fetches
     * asynchronously.
     */
    public void loadAd() {
        MaxNativeAdView view = new MaxNativeAdView(context);
        listener.onNativeAdLoaded(view, new LoadedAd(view));
    }

    public void destroy(MaxAd ad) {
        View view = ((LoadedAd) ad).view;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static final class LoadedAd implements MaxAd {
        final MaxNativeAdView view;

        LoadedAd(MaxNativeAdView view) {
            this.view = view;
        }
    }
}
