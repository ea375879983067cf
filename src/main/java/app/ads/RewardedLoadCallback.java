/*
 * Handles the result of the AdMob rewarded load that AdManager.showRewardedVideo starts, passing
 * requestCode and the placement, held as adType, through to the listener. A loaded ad is stored in
 * adManager.rewardedAd, given a FullScreenAdCallback built from this object, and shown with a
 * RewardListener. A failed load clears rewardedAd and then either falls back to MAX rewarded or
 * dismisses rewardDialog and calls onAction.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdManager adManager;
    public final int requestCode;
    public final String adType;

    public RewardedLoadCallback(AdManager adManager, int requestCode, String adType) {
        this.adManager = adManager;
        this.requestCode = requestCode;
        this.adType = adType;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Clearing the field means no earlier rewarded ad is left in it after a failed load.
        adManager.rewardedAd = null;
        if (AppConfig.useFallbackOnFailure) {
            // rewardDialog stays up here; showMaxRewarded dismisses it when the MAX ad loads or
            // fails.
            adManager.showMaxRewarded(requestCode, adType);
        } else {
            if (adManager.rewardDialog.isShowing()) {
                adManager.rewardDialog.dismiss();
            }
            adManager.resultListener.onAction(requestCode, adType);
        }
    }

    @Override
    public void onAdLoaded(@NonNull final RewardedAd ad) {
        super.onAdLoaded(ad);
        // The dialog is dismissed before the ad is shown and also on the debug path, where no ad
        // appears.
        if (adManager.rewardDialog.isShowing()) {
            adManager.rewardDialog.dismiss();
        }
        adManager.rewardedAd = ad;
        adManager.rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(this));

        // If debugMode is set or the ad is missing, nothing is shown and the listener is notified
        // directly below.
        if (!AppConfig.debugMode) {
            if (adManager.rewardedAd != null) {
                adManager.rewardedAd.show((Activity) adManager.context, new RewardListener());
                return;
            }
        }
        adManager.resultListener.onAction(requestCode, adType);
    }
}
