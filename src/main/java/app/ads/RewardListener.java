/*
 * Marks a reward as earned by setting AppConfig.rewardGranted to true; the reward's type and
 * amount are ignored.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardListener implements OnUserEarnedRewardListener {

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        AppConfig.rewardGranted = true;
    }

}
