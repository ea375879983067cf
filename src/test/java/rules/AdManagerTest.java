/*
 * Drives AdManager in a Robolectric activity and checks, through an ActionListener that records
 * every continuation as "requestCode:placement", that each ad path hands control back to the
 * caller exactly once. setUp resets the static AppConfig fields before each test, because they
 * outlive a test, and a value one test sets (maxOnly, debugMode, the counters) would change what
 * the next test sees. The helpers banner, reward and pattern each run one AdManager entry point
 * and turn the outcome into a value to compare: the view class put up, whether a reward was
 * granted, or a string of shows.
 */
package rules;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valriVo.HappyMotherDayCard.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.ads.AppConfig;
import app.ads.AppOpenContentCallback;
import app.ads.AppOpenLoadCallback;
import app.ads.BannerAdListener;
import app.ads.FullScreenAdCallback;
import app.ads.InterstitialCallback;
import app.ads.RewardedLoadCallback;
import callbacks.ActionListener;
import ui.list.MixedContentAdapter;
import ui.list.MixedMessageAdapter;

/** AdManager and its callbacks on the ad stand-ins; the caller always continues, once. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    Activity activity;
    AdManager ads;
    /**
     * JUnit builds a new test object per test method, so this starts empty; comparing it whole
     * catches a missing, doubled or reordered continuation.
     */
    final List<String> actions = new ArrayList<>();

    /** The stand-in interstitial, counting its shows. */
    static class CountingAd extends InterstitialAd {
        int shows;

        @Override
        public void show(Activity activity) {
            // Counted before delegating, so pattern can tell whether one call showed an ad by
            // comparing the count before and after it.
            shows++;
            super.show(activity);
        }
    }

    @Before
    public void setUp() {
        AppConfig.debugMode = AppConfig.catsAtHalfInterval = AppConfig.maxOnly = AppConfig.useFallbackOnFailure = false;
        AppConfig.bannerMode = AppConfig.adCallCount = AppConfig.catsAdCallCount = 0;
        // Six is the period the cap test expects: a capped placement shows on its sixth counted
        // call, or on every third when cats run at half the interval.
        AppConfig.adInterval = 6;
        AppConfig.consentStatus = "PERSONALIZED";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = new AdManager(activity, new ActionListener() {
            @Override
            public void onAction(int requestCode, String placement) {
                actions.add(requestCode + ":" + placement);
            }

            @Override
            public void onStart() { }
        });
    }

    /** The ad view that showBanner puts up for the mode. */
    Class<?> banner(int bannerMode, boolean maxOnly) {
        AppConfig.bannerMode = bannerMode;
        AppConfig.maxOnly = maxOnly;
        FrameLayout nativeBox = new FrameLayout(activity);
        LinearLayout bannerBox = new LinearLayout(activity);
        ads.showBanner(nativeBox, bannerBox);
        // Fresh containers on each call keep an earlier view out of the answer; if neither box got
        // a child, getChildAt gives null and getClass throws.
        return (nativeBox.getChildCount() > 0 ? nativeBox.getChildAt(0) : bannerBox.getChildAt(0)).getClass();
    }

    /** The rewarded ad through its dialog's Continue; true when the reward was granted. */
    boolean reward(int requestCode) {
        AppConfig.rewardGranted = false;
        ads.showRewardedVideo(requestCode, "reward");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_button).performClick();
        return AppConfig.rewardGranted;
    }

    @Test
    public void adsShowAndTheCallerContinues() {
        // banner or native by mode
        assertEquals(NativeAdView.class, banner(1, false));
        // Mode 1 puts up the native ad, 0 the AdMob banner and 2 the MAX banner; with maxOnly set,
        // mode 1 also gives the MAX banner.
        assertEquals(AdView.class, banner(0, false));
        assertEquals(MaxAdView.class, banner(2, false));
        assertEquals(MaxAdView.class, banner(1, true));
        AppConfig.maxOnly = false;
        // interstitial (uncapped), app-open, then rewarded through its dialog
        CountingAd interstitial = new CountingAd();
        // With the ad already in the field, loadAndShow shows it without loading one, and the
        // count proves the uncapped call showed it once.
        ads.interstitialAd = interstitial;
        ads.loadAndShow("latest", 1, false, true);
        assertEquals(1, interstitial.shows);
        ads.loadAndShow("open", 2, false, true);
        assertNotNull(ads.appOpenAd);
        assertTrue(reward(3));
        // only MAX (maxOnly): interstitial and rewarded through it
        AppConfig.maxOnly = AppConfig.useFallbackOnFailure = true;
        ads.loadAndShow("latest", 4, false, true);
        assertTrue(reward(5));
        // Five calls give five entries in call order, so no path continued twice or skipped the
        // action.
        assertEquals(List.of("1:latest", "2:open", "3:reward", "4:latest", "5:reward"), actions);
    }

    /** Show pattern of n capped calls for a placement: "A" an ad, "-" none. */
    String pattern(String placement, int n, boolean canShow) {
        CountingAd ad = new CountingAd();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Set again on every pass so each call finds an ad in place, whatever the previous
            // call did with the field.
            ads.interstitialAd = ad;
            int before = ad.shows;
            ads.loadAndShow(placement, i, true, canShow);
            shown.append(ad.shows > before ? "A" : "-");
        }
        return shown.toString();
    }

    @Test
    public void frequencyCapShowsCatsAtHalfThePeriod() {
        AppConfig.catsAtHalfInterval = true;
        // Half of 6 is 3, so the cats calls show on the third and the sixth call.
        assertEquals("--A--A", pattern("cats", 6, true));
        assertEquals("-----A", pattern("latest", 6, true));
        AppConfig.catsAtHalfInterval = false;
        assertEquals("-----A", pattern("cats", 6, true));
        // no ad and no count when it can't show, or in debug (debugMode)
        assertEquals("---", pattern("latest", 3, false));
        AppConfig.debugMode = true;
        assertEquals("---", pattern("latest", 3, true));
        // The counters add up as six cats calls at half interval on catsAdCallCount, and six
        // latest plus six full-interval cats calls on adCallCount, 6 + 6 = 12; calls that could
        // not show and debug calls add nothing, yet all 6 + 6 + 6 + 3 + 3 = 24 calls continued.
        assertEquals(6, AppConfig.catsAdCallCount);
        assertEquals(12, AppConfig.adCallCount);
        // the caller went on after every call
        assertEquals(24, actions.size());
    }

    @Test
    public void failuresFallBackAndTheCallerContinuesOnce() {
        // the dialogs that loadAndShow and showRewardedVideo open before any of these can run
        ads.loadingDialog = new ProgressDialog(activity);
        ads.rewardDialog = new ProgressDialog(activity);
        for (boolean fallback : new boolean[]{false, true}) {
            AppConfig.useFallbackOnFailure = fallback;
            AppConfig.rewardGranted = false;
            AppOpenLoadCallback open = new AppOpenLoadCallback(ads, 1, "open");
            // A load failure and then a show failure of the app-open ad each continue once, hence
            // the two "1:open" entries below.
            open.onAdFailedToLoad(new LoadAdError());
            new AppOpenContentCallback(open).onAdFailedToShowFullScreenContent(new LoadAdError());
            new InterstitialCallback(ads, 2, "latest").onAdFailedToShowFullScreenContent(new LoadAdError());
            RewardedLoadCallback rewarded = new RewardedLoadCallback(ads, 3, "reward");
            rewarded.onAdFailedToLoad(new LoadAdError());
            new FullScreenAdCallback(rewarded).onAdFailedToShowFullScreenContent(new LoadAdError());
            // the MAX rewarded fallback is the one that can still grant the reward
            assertEquals(fallback, AppConfig.rewardGranted);
            assertEquals(List.of("1:open", "1:open", "2:latest", "3:reward", "3:reward"), actions);
            actions.clear();
        }
        // a MAX rewarded ad with no fill ends in the action too
        MaxRewardedAd max = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID", activity);
        // getInstance keeps one object per ad unit id in a static map, so fill set here reaches
        // any code asking for the same id, and its loadAd then fails at once.
        max.fill = false;
        try {
            ads.showMaxRewarded(4, "reward");
        } finally {
            // Restored in finally because that shared instance outlives this test, and a false
            // fill would make later rewarded loads fail.
            max.fill = true;
        }
        assertEquals(List.of("4:reward"), actions);
        // a failed banner gives way to the native ad
        FrameLayout nativeBox = new FrameLayout(activity);
        LinearLayout bannerBox = new LinearLayout(activity);
        bannerBox.addView(new AdView(activity));
        new BannerAdListener(ads, (AdView) bannerBox.getChildAt(0), nativeBox, bannerBox).onAdFailedToLoad(new LoadAdError());
        // The listener takes the failed AdView out of the banner box rather than leaving it beside
        // the native ad.
        assertEquals(0, bannerBox.getChildCount());
        assertTrue(nativeBox.getChildAt(0) instanceof NativeAdView);
    }

    /** Two MAX native ad slots of a list: a new ad in one leaves the other's ad showing. */
    @Test
    public void nativeAdSlotsKeepTheirOwnAds() {
        // maxOnly makes both adapters fill their ad slots with MAX native ads, as the check below
        // expects.
        AppConfig.maxOnly = true;
        FrameLayout parent = new FrameLayout(activity);
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : List.of(
                new MixedMessageAdapter(activity, new ArrayList<>()), new MixedContentAdapter(activity, new ArrayList<>()))) {
            RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 1);
            RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 1);
            adapter.onBindViewHolder(first, 9);
            adapter.onBindViewHolder(second, 19);
            // MaxNativeAdLoader.destroy takes an ad's view off its parent, so had binding the
            // second slot destroyed the first slot's ad, the first frame would be empty here.
            for (RecyclerView.ViewHolder slot : List.of(first, second)) {
                assertTrue(((FrameLayout) slot.itemView.findViewById(R.id.adView)).getChildAt(0) instanceof MaxNativeAdView);
            }
        }
    }

    @Test
    public void toggleServerSwapsTheServerAndItsKeyTogether() {
        AppConfig.baseUrl = AppConfig.apiUrl = "http://a";
        AppConfig.fallbackUrl = "http://b";
        AppConfig.primaryServerKey = "N";
        AppConfig.backupServerKey = "O";
        AdManager.toggleServer();
        assertEquals("http://b O", AppConfig.baseUrl + " " + AppConfig.serverKey);
        AdManager.toggleServer();
        assertEquals("http://a N", AppConfig.baseUrl + " " + AppConfig.serverKey);
        // A base URL that is neither server counts as not primary, so the next toggle returns to
        // apiUrl with primaryServerKey rather than going to the fallback.
        AppConfig.baseUrl = "http://other";
        AdManager.toggleServer();
        assertEquals("http://a N", AppConfig.baseUrl + " " + AppConfig.serverKey);
    }
}
