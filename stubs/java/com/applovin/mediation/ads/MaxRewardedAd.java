// Stand-in for the AppLovin MAX SDK, written from the project's calls.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per ad unit id. A load succeeds at once, or fails at once when a test has set fill
 * to false (no fill); showAd() reports displayed, one reward, then hidden.
 */
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final MaxAd ad = new MaxAd() {
    };
    private MaxRewardedAdListener listener;
    private boolean ready;
    private String adUnitId;
    /**
     * The SDK has no such field; false makes loads fail at once.
     */
    public boolean fill = true;

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd();
            rewardedAd.adUnitId = adUnitId;
            instances.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (!fill) {
            listener.onAdLoadFailed(adUnitId, new MaxError() {
            });
            return;
        }
        ready = true;
        listener.onAdLoaded(ad);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Grants the reward at once; the real SDK rewards only after the video plays.
     */
    public void showAd() {
        ready = false;
        listener.onAdDisplayed(ad);
        listener.onUserRewarded(ad, new MaxReward() {
        });
        listener.onAdHidden(ad);
    }
}
