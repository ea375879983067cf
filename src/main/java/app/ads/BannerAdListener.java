/*
 * Handles load failure of a banner AdView placed in a LinearLayout by switching that slot to the
 * native ad path through AdManager. The listener holds the views it needs, so one instance serves
 * exactly one banner.
 */
package app.ads;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * AdMob banner events. A failed banner is taken out of its container and the native ad is tried
 * in its place, which itself falls back to the MAX banner.
 */
public class BannerAdListener extends AdListener {
    public final AdManager adManager;
    public final AdView adView;
    public final FrameLayout nativeContainer;
    public final LinearLayout bannerContainer;

    public BannerAdListener(AdManager adManager, AdView adView, FrameLayout nativeContainer, LinearLayout bannerContainer) {
        this.adManager = adManager;
        this.adView = adView;
        this.nativeContainer = nativeContainer;
        this.bannerContainer = bannerContainer;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The failed view is removed first so it no longer sits in the container while the native
        // ad loads into it.
        bannerContainer.removeView(adView);
        adManager.loadNativeAd(nativeContainer, bannerContainer);
    }
}
