// Stand-in for the Google Mobile Ads SDK (AdMob), written from the project's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: a plain view showing "Ad" from the start, so a load has nothing to do. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Ad");
        addView(text);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * No-op here; the SDK fetches a banner and calls the listener.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
