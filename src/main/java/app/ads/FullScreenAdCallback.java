/*
 * Handles the end of a rewarded ad for AdManager, clearing the manager's rewardedAd in both cases.
 * A dismissal reports through resultListener.onAction with the request's code and type. A failure
 * to show either retries through showMaxRewarded or reports in the same way, depending on
 * AppConfig.useFallbackOnFailure.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {

    public final RewardedLoadCallback request;

    public FullScreenAdCallback(RewardedLoadCallback request) {
        this.request = request;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        request.adManager.rewardedAd = null;
        if (AppConfig.useFallbackOnFailure) {
            request.adManager.showMaxRewarded(request.requestCode, request.adType);
        } else {
            request.adManager.resultListener.onAction(request.requestCode, request.adType);
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        request.adManager.rewardedAd = null;
        request.adManager.resultListener.onAction(request.requestCode, request.adType);
    }
}
