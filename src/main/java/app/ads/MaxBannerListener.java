/*
 * Attached by AdManager.loadMaxBanner to the MaxAdView it creates, keeping that view so each load
 * result can act on it directly. Only the two load events do anything; the other six callbacks are
 * empty.
 */
package app.ads;

import android.view.View;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

/**
 * Listener for AppLovin MAX banner lifecycle events.
 * Hides/shows the banner and starts/stops auto-refresh.
 */
public final class MaxBannerListener implements MaxAdViewAdListener {

    public final MaxAdView view;

    public MaxBannerListener(MaxAdView maxAdView) {
        this.view = maxAdView;
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        // GONE takes the banner's space out of the layout instead of leaving a blank area.
        view.setVisibility(View.GONE);
        view.stopAutoRefresh();
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // Visibility is set back to VISIBLE on every successful load, undoing a GONE left by an
        // earlier failure.
        view.setVisibility(View.VISIBLE);
        view.startAutoRefresh();
    }

    @Override
    public void onAdCollapsed(@NonNull MaxAd ad) {
    }

    @Override
    public void onAdExpanded(@NonNull MaxAd ad) {
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
    }
}
