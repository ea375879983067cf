// Stand-in for the AppLovin MAX SDK, written from the project's calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A MAX native ad: a plain view showing "Ad". */
public class MaxNativeAdView extends FrameLayout {
    /**
     * Fixed text; the SDK's view renders loaded ads.
     */
    public MaxNativeAdView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Ad");
        addView(text);
    }
}
