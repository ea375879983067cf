package ui.list;

import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Shows a loaded MAX native ad in one ad slot's container. Before storing it, the adapter's
 * previous ad is destroyed through the current loader. Failures and clicks are ignored, so the
 * container keeps whatever it showed before.
 */
public final class FallbackNativeAdListener extends MaxNativeAdListener {
    public final MixedMessageAdapter adapter;
    public final FrameLayout container;

    public FallbackNativeAdListener(MixedMessageAdapter adapter, FrameLayout container) {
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
