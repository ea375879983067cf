/*
 * Handles the result of the App-Open load that AdManager.showAppOpenOrInterstitial starts,
 * carrying requestCode and the placement, held as adType, through to the listener. A loaded ad is
 * stored in adManager.appOpenAd, given an AppOpenContentCallback pointing back here, and shown
 * with the AdManager's context cast to Activity. A failed load falls back to a MAX interstitial,
 * or dismisses loadingDialog and calls onAction.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdManager adManager;
    public final int requestCode;
    public final String adType;
    public AppOpenLoadCallback(AdManager adManager, int requestCode, String adType) {
        this.adManager = adManager;
        this.requestCode = requestCode;
        this.adType = adType;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (AppConfig.useFallbackOnFailure) {
            adManager.showMaxInterstitial(requestCode, adType);
        } else {
            if (adManager.loadingDialog.isShowing()) {
                adManager.loadingDialog.dismiss();
            }
            adManager.resultListener.onAction(requestCode, adType);
        }
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // The dialog is dismissed whether or not the ad is then shown.
        if (adManager.loadingDialog.isShowing()) {
            adManager.loadingDialog.dismiss();
        }

        adManager.appOpenAd = ad;
        ad.setFullScreenContentCallback(new AppOpenContentCallback(this));
        // When debugMode is set, the ad is stored but not shown, and the caller continues at once.
        if (!AppConfig.debugMode) {
            adManager.appOpenAd.show((Activity) adManager.context);
        } else {
            adManager.resultListener.onAction(requestCode, adType);
        }
    }
}
