/*
 * Puts a loaded native ad view into the given FrameLayout, removing whatever it held first so only
 * the newest ad is shown, and empties the container when a load fails. Clicks are ignored.
 */
package app.ads;

import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public final class NativeAdListener extends MaxNativeAdListener {

    public final FrameLayout container;

    public NativeAdListener(FrameLayout container) {
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {
        super.onNativeAdLoaded(nativeAdView, ad);
        container.removeAllViews();
        container.addView(nativeAdView);
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        // Clearing on failure also removes an ad left by an earlier successful load.
        container.removeAllViews();
    }

}
