/*
 * A subclass that only names a second banner kind; its constructor passes everything up, so its
 * failure handling is inherited unchanged.
 */
package app.ads;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

/**
 * Events of the non-personalized (npa=1) banner: the same fallback as the personalized one.
 */
public final class NpaBannerAdListener extends BannerAdListener {

    public NpaBannerAdListener(AdManager adManager, AdView adView, FrameLayout nativeContainer, LinearLayout bannerContainer) {
        super(adManager, adView, nativeContainer, bannerContainer);
    }
}
