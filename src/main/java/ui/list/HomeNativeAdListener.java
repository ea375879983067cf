package ui.list;

import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Puts a loaded MAX native ad into one ad slot's container. The adapter keeps only the newest ad.
 * Failures and clicks are ignored, so the container keeps whatever it showed before.
 */
public final class HomeNativeAdListener extends MaxNativeAdListener {
    public final MixedContentAdapter adapter;
    public final FrameLayout container;

    public HomeNativeAdListener(MixedContentAdapter adapter, FrameLayout container) {
        super();
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
        if (adapter.nativeAd != null) {
            adapter.adLoader.destroy(adapter.nativeAd);
        }
        adapter.nativeAd = ad;
        container.removeAllViews();
        container.addView(nativeAdView);
    }

    @Override
    public void onNativeAdLoadFailed(final String placementId, final MaxError error) {
    }

    @Override
    public void onNativeAdClicked(final MaxAd ad) {
    }
}
