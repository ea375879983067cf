/*
 * Splash screen that fills the shared AppConfig settings and then decides which screen comes next.
 * onCreate builds an AdManager whose action callback opens NavigationDrawerMain, and it registers
 * the activity as a process lifecycle observer. When a network is connected it records package and
 * device details, picks one of two servers and starts ConfigLoader with a SplashLoadCallback; when
 * offline it shows an error dialog instead. The static initAds decodes AppConfig.flagString and
 * consentStatus into ad settings. The static checkVersionAndOpen routes to the update screen, the
 * consent flow or the open ad, and it uses the activity's adManager, so onCreate must have run
 * first.
 */
package com.valriVo.wallpaper.greetings.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import tasks.ConfigLoader;

import com.adcolony.sdk.AdColony;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.MobileAds;
import com.valriVo.HappyMotherDayCard.R;

import callbacks.ActionListener;
import callbacks.AdCallback;

import app.ads.AdManager;
import app.ads.AppConfig;
import app.ads.ConsentManager;

import listeners.AdsInitListener;
import listeners.SplashLoadCallback;
import listeners.SplashOpenCallback;

import java.util.Random;

/**
 * Registered with ProcessLifecycleOwner in onCreate, so ON_START and ON_STOP of the whole app, not
 * just this screen, toggle AppConfig.isInBackground.
 */
public class Activity_Splash extends AppCompatActivity implements LifecycleObserver {
    /**
     * Passed as the second argument of every loadAndShow call made here.
     */
    public static final int defaultFlag = 0;
    /**
     * Assigned in onCreate; checkVersionAndOpen reads it and its context, so it is null before
     * then.
     */
    public AdManager adManager;
    public ConfigLoader configTask;

    public interface SplashAdListener extends ActionListener {
    }

    /**
     * Holds the splash activity so the AdManager built in onCreate can reach it.
     */
    public static final class SplashCallback implements AdCallback {
        public final Activity_Splash activity;

        public SplashCallback(Activity_Splash activity) {
            this.activity = activity;
        }
    }

    /**
     * Initializes the Mobile Ads and AdColony SDKs. It hands AdManager a consent value of "0" only
     * when AppConfig.consentStatus equals "NON_PERSONALIZED", and "1" otherwise, including null,
     * since equals is called on the literal. It then decodes the flag string.
     */
    public static void initAds(Activity_Splash activity_splash) {
        MobileAds.initialize(activity_splash, new AdsInitListener());
        
        // Initialize AdColony
        AdColony.configure(activity_splash, "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID_1","YOUR_ADCOLONY_ZONE_ID_2", "YOUR_ADCOLONY_ZONE_ID_3");

        String consentStatus = ("NON_PERSONALIZED".equals(AppConfig.consentStatus)) ? "0" : "1";
        AdManager.setGdprConsent(consentStatus);

        // Each character of the flag string switches one setting
        int i = 0;
        // Only indexes 0 to 5 are read, and longer strings have the rest ignored. A shorter or
        // empty string leaves the remaining settings at their previous values. Any character other
        // than '0' turns a flag on, so "10110" sets openAdFlag, catsAtHalfInterval and maxOnly and
        // clears debugMode and useFallbackOnFailure. flagString must not be null.
        while (i < AppConfig.flagString.length()) {
            String ch;
            switch (i) {
                case 0:
                    AppConfig.openAdFlag = AppConfig.flagString.charAt(i) != '0';
                    break;
                case 1:
                    AppConfig.debugMode = AppConfig.flagString.charAt(i) != '0';
                    break;
                case 2:
                    AppConfig.catsAtHalfInterval = AppConfig.flagString.charAt(i) != '0';
                    break;
                case 3:
                    AppConfig.maxOnly = AppConfig.flagString.charAt(i) != '0';
                    break;
                case 4:
                    AppConfig.useFallbackOnFailure = AppConfig.flagString.charAt(i) != '0';
                    break;
                case 5:
                    ch = String.valueOf(AppConfig.flagString.charAt(i));
                    // A non-digit character here makes parseInt throw NumberFormatException. For
                    // example, "000002" sets exitDialogMode to 2 and turns maxAdsEnabled on, while
                    // "0" leaves maxAdsEnabled as it was.
                    AppConfig.exitDialogMode = Integer.parseInt(ch);
                    if (AppConfig.exitDialogMode > 0)
                        AppConfig.maxAdsEnabled = true;
                    break;
            }
            i++;
        }
    }

    /**
     * Each route ends the method, so only one is taken: the update screen when the installed
     * version is older than latestVersionName, else the consent flow for EEA requests on API 18
     * and up, else the open ad.
     */
    public static void checkVersionAndOpen(Activity_Splash activity_splash) {
        // The version check is skipped when sdkInt is below versionCode or when latestVersionName
        // is null or empty.
        if (AppConfig.sdkInt >= AppConfig.versionCode) {
            String currentVersionStr = AppConfig.versionName;
            String latestVersionStr = AppConfig.latestVersionName;
            if (latestVersionStr != null && !latestVersionStr.isEmpty()) {
                // Letters are stripped and the dotted parts are compared as numbers in turn, a
                // missing part counting as 0, so "2.10" is older than "3.0" and newer than "2.9".
                // Any other character left in a part makes parseInt throw.
                String[] currentParts = currentVersionStr.replaceAll("[a-zA-Z]", "").split("\\.");
                String[] latestParts = latestVersionStr.replaceAll("[a-zA-Z]", "").split("\\.");
                int compared = 0;
                for (int i = 0; compared == 0 && i < Math.max(currentParts.length, latestParts.length); i++) {
                    compared = Integer.compare(i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0,
                            i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0);
                }
                // A negative result means the installed version is lower. For "1.2" against "1.3",
                // the parts 1 and 1 tie and then 2 < 3 gives -1, so the update screen opens and
                // the splash finishes.
                if (compared < 0) {
                    Intent intent = new Intent(activity_splash.getBaseContext(), Activity_Updated.class);
                    activity_splash.startActivity(intent);
                    activity_splash.finish();
                    return;
                }
            }
        }
        if (AppConfig.sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            AdManager manager = activity_splash.adManager;
            // ConsentInformation is taken from the manager's context, so adManager must already
            // exist here.
            ConsentInformation consentInformation = ConsentInformation.getInstance(manager.context);
            DebugGeography debugGeography = consentInformation.getDebugGeography();
            // The consent flow starts when the request comes from the EEA (or an unknown place), or
            // the debug geography is the EEA. SplashOpenCallback continues from there, so no open
            // ad is loaded on this path.
            boolean status = (debugGeography == DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    || consentInformation.isRequestLocationInEeaOrUnknown();
            if (status) {
                ConsentManager gdprConsentManager = new ConsentManager(activity_splash, new SplashOpenCallback(activity_splash));
                gdprConsentManager.requestConsent();
                return;
            }
        }

        // Below Lollipop the open ad is requested with true and false as the last two arguments,
        // so openAdFlag is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity_splash.adManager.loadAndShow("open", defaultFlag, false, AppConfig.openAdFlag);
        } else {
            activity_splash.adManager.loadAndShow("open", defaultFlag, true, false);
        }
    }

    /**
     * Sets the layout, AdManager and background first. Only when a network is connected does it
     * fill AppConfig with package, device and server values and start ConfigLoader.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean safe_dk_firstrun;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Every action this manager reports, whatever its requestCode or placement, opens the main
        // screen and finishes the splash, so the splash is not left on the back stack.
        adManager = new AdManager(this, new SplashAdListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onAction(final int requestCode, final String placement) {
                Activity_Splash.this.startActivity(new Intent(Activity_Splash.this, NavigationDrawerMain.class));
                Activity_Splash.this.finish();
            }
        }, new SplashCallback(this));
        // The observer is added for the process lifecycle, so onMoveToBackground and
        // onMoveToForeground follow the whole app.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        int currentOrientation = adManager.context.getResources().getConfiguration().orientation;
        boolean isLandscape = currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
        updateBackground(isLandscape);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        safe_dk_firstrun = prefs.getBoolean("gg_firstrun", true);
        // Server URLs come from default preferences, and each falls back to its built-in URL when
        // its key is absent.
        String serverA = prefs.getString("server_a", "https://server-a.example");
        String serverB = prefs.getString("server_b", "https://server-b.example");

        ConnectivityManager cm = (ConnectivityManager) adManager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (isConnected) {
                    try {
                // If the package lookup throws, the assignments after the throwing line, including
                // sdkInt and countryIso, are skipped and keep their earlier values; execution then
                // continues below.
                AppConfig.appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                AppConfig.packageName = getApplicationContext().getPackageName();
                AppConfig.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                AppConfig.sdkInt = Build.VERSION.SDK_INT;
                AppConfig.countryIso = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        	} catch (PackageManager.NameNotFoundException e) {
            		e.printStackTrace();
        	}

            ((LinearLayout) findViewById(R.id.Ver)).setVisibility(View.GONE);
            AppConfig.contentType = "P";
            // Pick one of the two server setups at random
            int pick = new Random().nextInt(4);
            // nextInt(4) gives 0 to 3. A value of 0 or 1 makes server_a primary, and 2 or 3 makes
            // server_b primary, so each is chosen half the time.
            boolean primaryPrefix = pick == 0 || pick == 1;
            
            // Each branch uses the other server as its fallback, so the primary and fallback URLs
            // differ whenever server_a and server_b do.
            if (primaryPrefix) {
                AppConfig.baseUrl = serverA;
                AppConfig.serverKey = ".1H";
                AppConfig.apiUrl = serverA;
                AppConfig.fallbackUrl = serverB;
                AppConfig.primaryServerKey = ".1H";
                AppConfig.backupServerKey = ".2J";
            } else {
                AppConfig.baseUrl = serverB;
                AppConfig.serverKey = ".1J";
                AppConfig.apiUrl = serverB;
                AppConfig.fallbackUrl = serverA;
                AppConfig.primaryServerKey = ".1J";
                AppConfig.backupServerKey = ".2H";
            }
            
            // Started only after every server field above is assigned, and only on the connected
            // path.
            new ConfigLoader(new SplashLoadCallback(this)).execute(new String[0]);
        } else {
            // On the offline path no config is loaded, so the splash does not move on from this
            // method.
            adManager.showErrorDialog("Error[0]: " + getString(R.string.no_internet), getString(R.string.no_internet_chk));
        }
    }

    /**
     * Landscape uses bg_banner and any other orientation uses splash; the layout must contain
     * RelativeLayout1.
     */
    public final void updateBackground(boolean isLandscape) {
        Resources res = getResources();
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
        Drawable drawable = isLandscape ? res.getDrawable(R.drawable.bg_banner) : res.getDrawable(R.drawable.splash);
        relativeLayout.setBackground(drawable);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Any other value leaves the background unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateBackground(true);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateBackground(false);
        }
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * The process ON_STOP event fires once no activity of the app is visible.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @RequiresApi(api = 21)
    public void onMoveToBackground() {
        AppConfig.isInBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        AppConfig.isInBackground = false;
    }
}
