/*
 * Reports the end of a shown interstitial to AdManager's resultListener, carrying the request code
 * and placement given at construction so the caller can tell which action to resume.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen events for the interstitial. Both paths end in onAction with the original request
 * code and placement; a show failure hands over to the MAX interstitial when fallback is on.
 */
public final class InterstitialCallback extends FullScreenContentCallback {
    public final AdManager adManager;
    public final int requestCode;
    public final String placement;

    public InterstitialCallback(AdManager adManager, int requestCode, String placement) {
        this.adManager = adManager;
        this.requestCode = requestCode;
        this.placement = placement;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adManager.resultListener.onAction(requestCode, placement);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // The flag is read when the failure happens, not when the callback is built; with it off,
        // a failure is reported exactly like a dismissal.
        if (AppConfig.useFallbackOnFailure) {
            adManager.showMaxInterstitial(requestCode, placement);
        } else {
            adManager.resultListener.onAction(requestCode, placement);
        }
    }
}
