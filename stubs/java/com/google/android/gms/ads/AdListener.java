// Stand-in for the Google Mobile Ads SDK (AdMob), written from the project's calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
