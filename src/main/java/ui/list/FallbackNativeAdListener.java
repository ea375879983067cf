package ui.list;

import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Shows a loaded MAX native ad in one ad slot's container, whose tag holds the ad it shows. The ad
 * it replaces in that slot is destroyed through the current loader. Failures and clicks are
 * ignored, so the container keeps whatever it showed before.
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
        if (container.getTag() != null) {
            adapter.adLoader.destroy((MaxAd) container.getTag());
        }
        container.setTag(ad);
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
