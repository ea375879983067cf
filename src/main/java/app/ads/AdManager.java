/*
 * Coordinates ad display for the app across Google Mobile Ads (AdMob) and AppLovin MAX, choosing
 * the network from static flags in AppConfig and reporting results through an ActionListener.
 * Callers start with loadAndShow or showRewardedVideo. These call resultListener.onStart, show a
 * progress dialog, then route to an AdMob format or, when maxOnly or useFallbackOnFailure applies,
 * to a MAX one, and completion is reported through resultListener.onAction with the original
 * requestCode and placement. The ad and dialog fields are shared with the separate callback
 * classes, which read and dismiss loadingDialog and rewardDialog, so those dialogs must exist
 * before a load completes. Methods that cast context need it to be an Activity.
 */
package app.ads;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.snackbar.Snackbar;
import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.Activity_Splash;

import callbacks.ActionListener;
import callbacks.AdCallback;
import model.AdPlacement;

public final class AdManager {

    // ── Fields ─────────────────────────────────────────────────────────────────
    /** Interstitial ad instance. */
    public InterstitialAd interstitialAd;

    /** App-open ad instance. */
    public AppOpenAd appOpenAd = null;

    /** Rewarded ad instance. */
    public RewardedAd rewardedAd = null;

    /** Application / host Activity context. */
    public final Context context;

    /** Listener invoked on ad-lifecycle events. */
    public ActionListener resultListener;

    /** Callback for splash-screen flow. */
    public AdCallback splashCallback;

    /** Loading / progress indicator. */
    public ProgressDialog loadingDialog;

    /** Reward-video progress dialog. */
    public ProgressDialog rewardDialog;

    /**
     * Shows a short Snackbar anchored to the given CoordinatorLayout, replacing its default
     * background with the toolbar gradient drawable.
     */
    public static void showSnackbar(CoordinatorLayout coordinatorLayout, String text) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_SHORT);
        View layout = snackbar.getView();
        layout.setBackgroundResource(R.drawable.bg_gradient_toolbar);
        snackbar.show();
    }


    // ── Constructors ───────────────────────────────────────────────────────────

    public AdManager(@NonNull Context context) {
        // No listener is set here, so resultListener stays null until assigned; only helpers that
        // never notify it, such as the banner, toast and permission methods, work with this
        // constructor alone.
        this.context = context;
    }

    /** Splash-screen constructor — pre-loads an interstitial. */
    public AdManager(@NonNull Context context, Activity_Splash.SplashAdListener listener,
                     Activity_Splash.SplashCallback adCallback) {
        this.context = context;
        // The listener receives onStart and onAction from the show paths; splashCallback is read
        // only by showErrorDialog, which casts it to Activity_Splash.SplashCallback.
        this.resultListener = listener;
        this.splashCallback = adCallback;
        // When maxOnly is set, interstitial requests go to the MAX path in
        // showAppOpenOrInterstitial, so no AdMob interstitial is preloaded.
        if (!AppConfig.maxOnly) {
            loadInterstitial();
        }
    }

    /** General constructor with pre-loaded interstitial. */
    public AdManager(@NonNull Context context, @NonNull ActionListener listener) {
        this.context = context;
        this.resultListener = listener;
        if (!AppConfig.maxOnly) {
            // The load is asynchronous, so interstitialAd is still null when the constructor
            // returns, and a show requested before the load finishes takes the not-ready branch.
            loadInterstitial();
        }
    }

    // ── Utility Static Methods ─────────────────────────────────────────────────

    /**
     * Records a start timestamp or stores the elapsed seconds since it.
     *
     * @param mode action ("start" or "end")
     * @param tag  timing tag ("s1" or "s2")
     */
    public static void trackTiming(@NonNull String mode, @NonNull String tag) {
        // Mode and tag values other than those listed are ignored. Example: "start","s1" at 10000
        // ms and "end","s1" at 12500 ms store firstLoadSeconds = 2.5 seconds. An "end" with no
        // matching "start" measures from whatever the start field already holds.
        switch (mode) {
            case "start":
                switch (tag) {
                    case "s1":
                        AppConfig.firstLoadStart = System.currentTimeMillis();
                        break;
                    case "s2":
                        AppConfig.backupLoadStart = System.currentTimeMillis();
                        break;
                }
                break;

            case "end":
                long endTime = System.currentTimeMillis();
                switch (tag) {
                    case "s1":
                        // Dividing by 1000d keeps fractional seconds instead of truncating to
                        // whole seconds.
                        AppConfig.firstLoadSeconds = (endTime - AppConfig.firstLoadStart) / 1000d;
                        break;
                    case "s2":
                        AppConfig.backupLoadSeconds = (endTime - AppConfig.backupLoadStart) / 1000d;
                        break;
                }
                break;
        }
    }

    /** Sets GDPR consent string for AdColony. */
    public static void setGdprConsent(@NonNull String consentString) {
        // Updates the options object handed out by the AdColony mediation adapter, marking GDPR as
        // required whatever consentString holds and keeping the screen on.
        AdColonyAppOptions options = AdColonyMediationAdapter.getAppOptions();
        options.setKeepScreenOn(true);
        options.setGDPRConsentString(consentString);
        options.setGDPRRequired(true);
    }

    public static void toggleServer() {
        // Any baseUrl other than apiUrl switches to apiUrl. serverKey always changes together with
        // baseUrl, and two calls in a row restore the starting pair.
        if (AppConfig.baseUrl.equals(AppConfig.apiUrl)) {
            AppConfig.baseUrl = AppConfig.fallbackUrl;
            AppConfig.serverKey = AppConfig.backupServerKey;
        } else {
            AppConfig.baseUrl = AppConfig.apiUrl;
            AppConfig.serverKey = AppConfig.primaryServerKey;
        }
    }

    // ── Public Ad-Loading Methods ──────────────────────────────────────────────

    public void loadInterstitial() {
        final String adUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

        // The result arrives later in a callback and overwrites whatever interstitialAd held; a
        // failed load sets it to null, which showAppOpenOrInterstitial treats as no ad ready.
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Shows a native or banner ad depending on the configured mode, falling back to a MAX banner.
     *
     * @param layout3 container for a native ad
     * @param layout2 container for a banner
     */
    public void showBanner(FrameLayout layout3, LinearLayout layout2) {

        // bannerMode 1 shows a native ad, 2 goes straight to the MAX banner, and any other value
        // uses an AdMob adaptive banner. When maxOnly is set, every case ends at the MAX banner.
        switch (AppConfig.bannerMode) {
            case 1:
                if (!AppConfig.maxOnly) {
                    loadNativeAd(layout3, layout2);
                    return;
                }
                break;
            case 2:
                break;

            default:
                if (!AppConfig.maxOnly) {
                    // consentStatus is compared as a string; with "NON_PERSONALIZED" the request
                    // carries the npa=1 extra, which asks AdMob for non-personalized ads.
                    if (AppConfig.consentStatus.equals("NON_PERSONALIZED")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("npa", "1");
                        AdView admobAdView = new AdView(context);
                        AdRequest admobRequest = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                                .build();

                        admobAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
                        // getAdSize casts context to Activity, so this branch needs an Activity
                        // context.
                        admobAdView.setAdSize(getAdSize());
                        // The view is added to layout2 before loading, and the listener, which
                        // also gets both containers, is attached after loadAd is called.
                        layout2.addView(admobAdView);
                        admobAdView.loadAd(admobRequest);
                        admobAdView.setAdListener(new NpaBannerAdListener(this, admobAdView, layout3, layout2));
                    } else {
                        AdView admobAdView = new AdView(context);
                        AdRequest admobRequest = new AdRequest.Builder().build();

                        admobAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
                        admobAdView.setAdSize(getAdSize());
                        layout2.addView(admobAdView);
                        admobAdView.loadAd(admobRequest);
                        admobAdView.setAdListener(new BannerAdListener(this, admobAdView, layout3, layout2));
                    }
                    return;
                }
        }
        // This line is reached only when bannerMode is 2 or maxOnly is set.
        loadMaxBanner(layout2);
    }

    public void showRewardedVideo(int requestCode, @NonNull String placement) {

        // A confirmation dialog comes first; only its continue button starts a rewarded attempt,
        // while the dismiss icon just closes it without notifying the listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.vip_reward_dialog, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();

        ImageView dismissIcon = view.findViewById(R.id.dismiss_icon);
        dismissIcon.setOnClickListener(new DismissClickListener(dialog));

        Button continueButton = view.findViewById(R.id.dialog_button);
        continueButton.setOnClickListener(v -> {
            dialog.dismiss();
            // A new rewardDialog replaces any earlier one on each attempt, and
            // RewardedLoadCallback and showMaxRewarded dismiss this instance when loading ends.
            rewardDialog = new ProgressDialog(context);
            rewardDialog.setMessage("Reward Loading...");
            rewardDialog.setCancelable(false);
            rewardDialog.show();

            // Reset before each attempt so a reward from an earlier ad is not counted; the MAX
            // onUserRewarded callback sets it back to true.
            AppConfig.rewardGranted = false;
            resultListener.onStart();// Notify listener showing loading for ad
            // If debugMode is false and maxOnly is false, the AdMob rewarded ad is used. If maxOnly
            // is true and fallback is on, MAX rewarded is used. Every other case dismisses the
            // dialog at once and reports through onAction below.
            if (!AppConfig.debugMode) {
                if (!AppConfig.maxOnly) {
                    AdRequest request = new AdRequest.Builder().build();
                    // RewardedLoadCallback takes over from here, dismissing rewardDialog and then
                    // showing the ad or reporting to the listener.
                    RewardedAd.load(context, "YOUR_ADMOB_REWARDED_AD_UNIT_ID", request, new RewardedLoadCallback(this, requestCode, placement));
                    return;
                } else {
                    if (AppConfig.useFallbackOnFailure) {
                        showMaxRewarded(requestCode, placement);
                        return;
                    } else {
                        if (rewardDialog.isShowing()) rewardDialog.dismiss();
                    }
                }
            }else{
                if (rewardDialog.isShowing()) rewardDialog.dismiss();
            }

            // Reached only when no ad load was started, so the caller gets onAction with
            // rewardGranted still false.
            resultListener.onAction(requestCode, placement);
        });
        dialog.show();
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    /**
     * Shows a loading dialog and, subject to the frequency counter, an App-Open or
     * interstitial ad before notifying the listener.
     */
    public void loadAndShow(@NonNull String placement, int requestCode,
                            boolean useFrequencyCap, boolean canShow) {
        // A fresh dialog is created on every call, even when it will not be shown, so the
        // isShowing checks below and in the ad callbacks never see null.
        loadingDialog = new ProgressDialog(context);
        resultListener.onStart();

        // If debugMode is set or canShow is false, the dialog is never shown and the listener is
        // notified at once.
        if (!AppConfig.debugMode && canShow) {
            loadingDialog.setMessage("Loading...");
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // Without the cap, every call with canShow set makes an ad attempt.
            if (!useFrequencyCap) {
                showAppOpenOrInterstitial(requestCode, placement);
                return;
            }

            int currentCount;

            // With catsAtHalfInterval set, "cats" uses its own counter and half the period.
            // Example: with adInterval 6, "cats" shows on every 3rd call and other placements on
            // every 6th. adInterval must be at least 2 here, and at least 1 below, or the modulo
            // divides by zero.
            if (AppConfig.catsAtHalfInterval && placement.equals("cats")) {
                currentCount = ++AppConfig.catsAdCallCount;
                if (currentCount % (AppConfig.adInterval / 2) == 0) {
                    showAppOpenOrInterstitial(requestCode, placement);
                    return;
                }
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
            } else {
                // Example: with adInterval 3, counts 1 and 2 skip and count 3 shows an ad. The
                // counters are static in AppConfig, so they carry across AdManager instances, and
                // the pre-increment makes the first call count 1.
                currentCount = ++AppConfig.adCallCount;
                if (currentCount % AppConfig.adInterval == 0) {
                    showAppOpenOrInterstitial(requestCode, placement);
                    return;
                }
                // Calls that fall between shows dismiss the dialog and go straight to onAction
                // below.
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
            }
        } else if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Reached on every path that makes no ad attempt: debug mode, canShow false, or a capped
        // call that is not on the interval.
        resultListener.onAction(requestCode, placement);
    }

    /**
     * Decides whether to show an App-Open ad, interstitial, or skip entirely.
     */
    public void showAppOpenOrInterstitial(int requestCode, @NonNull String placement) {
            if (!AppConfig.maxOnly) {
                // Only the placement "open" uses an App-Open ad; AppOpenLoadCallback then
                // dismisses loadingDialog and either shows the ad or reports to the listener.
                if (placement.equals("open")) {
                    // Load an App-Open ad; it is shown once loaded
                    AdRequest request = new AdRequest.Builder().build();
                    AppOpenAd.load(context, "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID", request,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenLoadCallback(this, requestCode, placement));
                } else {
                    // Show interstitial otherwise
                    if (interstitialAd != null) {
                        // The dialog is dismissed before showing; InterstitialCallback, set next,
                        // receives the full-screen events with the same requestCode and placement.
                        if (loadingDialog.isShowing()) loadingDialog.dismiss();

                        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this,requestCode, placement));
                        // Requires context to be an Activity, as the cast shows.
                        interstitialAd.show((Activity) context);
                        // Reloading right after show means interstitialAd will later be replaced
                        // by the next ad, while the ad being shown keeps the callback set above.
                        loadInterstitial(); // Preload next
                    } else {
                        // The reload starts whichever branch follows, so a later call may find an
                        // ad ready.
                        loadInterstitial();
                        if (AppConfig.useFallbackOnFailure) {
                            showMaxInterstitial(requestCode, placement);
                            return;
                        } else if (loadingDialog.isShowing()) loadingDialog.dismiss();
                        resultListener.onAction(requestCode, placement);
                    }
                }
            } else {
                // While maxOnly is set, only MAX is used, or nothing at all.
                if (AppConfig.useFallbackOnFailure) {
                    showMaxInterstitial(requestCode, placement);
                    return;
                } else if (loadingDialog.isShowing()) loadingDialog.dismiss();
                resultListener.onAction(requestCode, placement);
            }
    }

    /**
     * Builds an AdLoader whose success callback puts an inflated native view into frameLayout and
     * whose failure callback empties frameLayout and falls back to a MAX banner in linearLayout.
     */
    public void loadNativeAd(FrameLayout frameLayout, LinearLayout linearLayout) {
        AdLoader adLoader = new AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // The layout's root must be a NativeAdView containing ad_headline,
                        // ad_advertiser and ad_body as TextViews, ad_call_to_action as a Button
                        // and ad_media, matching the casts below.
                        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.adv_native_adview, null);

                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


                        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());

                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                        adView.setMediaView(adView.findViewById(R.id.ad_media));
                        // setNativeAd comes after all asset views are registered so the SDK can
                        // bind the ad to them.
                        adView.setNativeAd(nativeAd);

                        // Earlier content is removed so a new native ad replaces the old one
                        // instead of stacking beside it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }

                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        frameLayout.removeAllViews();
                        loadMaxBanner(linearLayout);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

            AdRequest request;
            // Consent here is read from the Consent SDK's ConsentInformation, unlike showBanner,
            // which compares AppConfig.consentStatus.
            boolean nonPersonalizedAdConsent = ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED;
            if (nonPersonalizedAdConsent) {
                Bundle bundle = new Bundle();
                bundle.putString("npa", "1");

                 request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                        .build();
            } else {
                 request = new AdRequest.Builder()
                        .build();
            }
            adLoader.loadAd(request);

    }

    /** Loads an AppLovin MAX banner. */
    public void loadMaxBanner(LinearLayout layout) {
        MaxAdView maxAdView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", context);
        // Full width and a fixed height of 155 pixels.
        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 155));
        layout.addView(maxAdView);
        maxAdView.loadAd();
        // MaxBannerListener hides the view and stops auto-refresh on a failed load, and shows it
        // and starts auto-refresh on a successful one.
        maxAdView.setListener(new MaxBannerListener(maxAdView));
    }

    /** Shows a full-screen MAX interstitial. */
    public void showMaxInterstitial(int requestCode, @NonNull String placement) {
        // A new MaxInterstitialAd is created on each call and shown as soon as it loads; a load
        // failure, a display failure or the ad being hidden each dismiss loadingDialog and call
        // onAction.
        final MaxInterstitialAd interstitial = new MaxInterstitialAd(
                "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", (Activity) context);
        interstitial.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad1) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                interstitial.showAd();
            }
            @Override
            public void onAdDisplayed(MaxAd ad1) {}
            @Override
            public void onAdHidden(MaxAd ad1) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                resultListener.onAction(requestCode, placement);
            }
            @Override
            public void onAdClicked(MaxAd ad1) {}
            @Override
            public void onAdDisplayFailed(MaxAd ad1, MaxError error) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                resultListener.onAction(requestCode, placement);
            }
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                resultListener.onAction(requestCode, placement);
            }
        });
        interstitial.loadAd();
    }

    /** Shows a full-screen MAX rewarded ad. */
    public void showMaxRewarded(int requestCode, @NonNull String placement) {
        // Obtains the MAX rewarded ad for this ad unit and Activity, then attaches a listener
        // built around this call's requestCode and placement before loading.
        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(
                "YOUR_MAX_REWARDED_AD_UNIT_ID", (Activity) context);

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad2) {
                if (rewardDialog.isShowing()) rewardDialog.dismiss();
                // The ad is shown only when isReady confirms it; otherwise nothing is shown and
                // this callback does not call onAction.
                if (rewardedAd.isReady()) rewardedAd.showAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (rewardDialog.isShowing()) rewardDialog.dismiss();
                resultListener.onAction(requestCode, placement);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad2, MaxError error) {
                // Unlike a load failure, this path leaves rewardDialog alone, since onAdLoaded has
                // already dismissed it.
                resultListener.onAction(requestCode, placement);
            }

            @Override
            public void onAdDisplayed(MaxAd ad2) {}
            @Override
            public void onAdClicked(MaxAd ad2) {}
            @Override
            public void onAdHidden(MaxAd ad2) {
                // onAction comes when the ad closes; the caller can read AppConfig.rewardGranted,
                // set by onUserRewarded, to tell whether the reward was earned.
                resultListener.onAction(requestCode, placement);
            }
            @Override
            public void onUserRewarded(MaxAd ad2, MaxReward reward) {
                AppConfig.rewardGranted = true;
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad2) {}
            @Override
            public void onRewardedVideoCompleted(MaxAd ad2) {}
        });
        rewardedAd.loadAd();
    }

    /** Returns the adaptive banner ad size for the current screen width. */
    public AdSize getAdSize() {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Example: 1080 pixels wide at density 2.75 gives 392.7, which the int cast truncates to
        // an adWidth of 392 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /** Convenience wrapper for a LONG toast. */
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    // ── Permission Check ───────────────────────────────────────────────────────

    public Boolean hasStoragePermission() {
        // Checks only WRITE_EXTERNAL_STORAGE; the boxed Boolean returned is never null.
        boolean granted = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        return granted;
    }

    /**
     * Linear scan of AppConfig.unlockedItems that returns true at the first entry whose id equals
     * first and type equals second, and false when none match or the list is empty.
     */
    public static boolean containsPair(@NonNull String first, @NonNull String second) {
        for (AdPlacement pair : AppConfig.unlockedItems) {
            if (pair.id.equals(first) && pair.type.equals(second)) {
                return true;
            }
        }
        return false;
    }

    public void showErrorDialog(String title, String message) {
        // The dialog cannot be cancelled, so the close button is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        // Closing finishes the splash activity and ends the process with System.exit(0);
        // splashCallback must hold an Activity_Splash.SplashCallback, as the splash constructor
        // sets, or the cast fails.
        builder.setPositiveButton(R.string.close, (dialog, which) -> {
            dialog.dismiss();
            ((Activity_Splash.SplashCallback)
                    splashCallback).activity.finish();
            System.exit(0);
        });
        builder.create().show();
    }
}
