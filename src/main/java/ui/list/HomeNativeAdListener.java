package ui.list;

import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Puts a loaded MAX native ad into one ad slot's container, whose tag holds the ad it shows; only
 * that ad is destroyed. The adapter's nativeAd is the newest ad. Failures and clicks are ignored,
 * so the container keeps whatever it showed before.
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
