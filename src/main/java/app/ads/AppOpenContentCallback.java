/*
 * Receives full-screen events for an App-Open ad that AppOpenLoadCallback has shown and reports
 * back through the owner's AdManager with the owner's requestCode and adType. Dismissal calls
 * onAction directly. A failure to show either falls back to a MAX interstitial, which reports to
 * the listener itself, or dismisses loadingDialog and calls onAction.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenContentCallback extends FullScreenContentCallback {
    public final AppOpenLoadCallback owner;

    public AppOpenContentCallback(AppOpenLoadCallback appOpenLoadCallback) {
        this.owner = appOpenLoadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        owner.adManager.resultListener.onAction(owner.requestCode, owner.adType);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError e) {
        super.onAdFailedToShowFullScreenContent(e);
        if (AppConfig.useFallbackOnFailure) {
            owner.adManager.showMaxInterstitial(owner.requestCode, owner.adType);
        } else {
            if (owner.adManager.loadingDialog.isShowing()) {
                owner.adManager.loadingDialog.dismiss();
            }
            owner.adManager.resultListener.onAction(owner.requestCode, owner.adType);
        }
    }

}
