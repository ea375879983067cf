/*
 * Builds the home screen and its ad-driven navigation. setupLayout inflates the layout and creates
 * an AdManager whose ActionListener turns "today" into a SlideImageActivity launch carrying the
 * primary image lists from AppConfig, and turns "gallery" or "open" into the NavigationDrawerMain
 * screen. It also fills the today card with a greeting and an image loaded by Glide. onCreate
 * calls setupLayout and then runs a rating-prompt check on counters kept in a SharedPreferences
 * file named after the package plus ".appirater". onConfigurationChanged calls setupLayout again,
 * and the back key shows one of two exit dialog layouts.
 */
package com.valriVo.wallpaper.greetings.Activity;

import loader.ImageLoadListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.AppConfig;
import app.ads.NativeAdListener;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.bumptech.glide.Glide;
import com.valriVo.HappyMotherDayCard.R;

import callbacks.ActionListener;

import listeners.AdsBoxClickListener;
import listeners.DismissClickListener;
import listeners.ExitClickListener;

import java.util.Random;

import rating.AppRater;

public class Activity_Main extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index 0, sent as POSITION_ID when the today image opens the slide screen and passed as the
     * second argument of each loadAndShow call in this class.
     */
    public static final int DEFAULT_POSITION = 0;
    // Variables
    public Button buttonGallery, buttonRateApp, buttonPrivacy, buttonShare;
    /**
     * Assigned only when the today card is enabled, so it can still be null when the else branch
     * of setupLayout reaches it.
     */
    public ProgressBar progressBar;
    public TextView tvToday;
    public AdManager adManager;

    /**
     * Rebuilds the whole screen each time it runs, so it can be called again after a configuration
     * change; each call creates a new AdManager and replaces every view reference and click
     * listener.
     */
    public final void setupLayout() {

        setContentView(R.layout.activity_main);


        // The action strings handled here match the first argument of the loadAndShow calls below:
        // "today" comes from the today image and "open" from the gallery button.
        adManager = new AdManager(this, new ActionListener() {
            @Override
            public void onAction(int which, String action) {
                switch (action) {
                    case "today":
                        // Marks the primary lists as the current ones before the same three arrays
                        // are passed to the slide screen as extras.
                        AppConfig.usePrimaryList = true;
                        Intent intent = new Intent(getApplicationContext(), SlideImageActivity.class);
                        intent.putExtra("POSITION_ID", DEFAULT_POSITION);
                        intent.putExtra("IMAGE_ARRAY", AppConfig.primaryImageUrls);
                        intent.putExtra("IMAGE_CATNAME", AppConfig.primaryCatNames);
                        intent.putExtra("IMAGE_VIP", AppConfig.primaryVips);
                        startActivity(intent);
                        break;

                    case "gallery":
                    case "open":
                        openNavigationDrawer(Activity_Main.this);
                        break;

                }
            }

            @Override
            public void onStart() {
            }

        });

        LinearLayout adView = findViewById(R.id.adView);

        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        // The banner gets both the placeholder frame and its surrounding container.
        adManager.showBanner(frameLayout, adView);



        // Init UI Elements
        buttonGallery = findViewById(R.id.button_gallery);
        buttonRateApp = findViewById(R.id.button_rateapp);
        buttonPrivacy = findViewById(R.id.button_privacy);
        buttonShare = findViewById(R.id.button_share);

        buttonGallery.setOnClickListener(this);
        buttonRateApp.setOnClickListener(this);
        buttonPrivacy.setOnClickListener(this);
        buttonShare.setOnClickListener(this);

        ImageView iv = findViewById(R.id.img_r1c2);


        ImageView iv1 = findViewById(R.id.banner);
        RelativeLayout rl_today = findViewById(R.id.rl_today);
        // With today disabled, the whole rl_today block is hidden; with it enabled, only the
        // banner image iv1 is hidden.
        if (AppConfig.todayEnabled) {

            iv1.setVisibility(View.GONE);
            tvToday = findViewById(R.id.tv_today);

            // The hour-based greeting is used only in greetingMode 1 and when the screen is not in
            // landscape; every other case gets the fixed label.
            if (AppConfig.greetingMode == 1 && adManager.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {

                // Hours 5 to 11 give today_gm, 12 to 16 today_ga, 17 to 19 today_ge, and any other
                // hour, for example 3 or 22, gives today_gn.
                int hour = AppConfig.currentHour;
                if (hour >= 5 && hour < 12) {
                    tvToday.setText(R.string.today_gm);
                } else if (hour >= 12 && hour < 17) {
                    tvToday.setText(R.string.today_ga);
                } else if (hour >= 17 && hour < 20) {
                    tvToday.setText(R.string.today_ge);
                } else {
                    tvToday.setText(R.string.today_gn);
                }


            } else {
                tvToday.setText("Today Selection");
            }

            // The spinner stays visible until Glide reports either success or failure; both
            // callbacks below hide it.
            progressBar = findViewById(R.id.pb_today);
            progressBar.setVisibility(View.VISIBLE);
            ImageView iv_today = findViewById(R.id.iv_today);
            iv_today.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Index 0 is read from both arrays, so primaryCatNames and primaryImageUrls must hold
            // at least one entry. For example, the URL is baseUrl + imagePath + category + "/" +
            // image file.
            String todayImageUrl = AppConfig.baseUrl + AppConfig.imagePath + AppConfig.primaryCatNames[0] + "/" + AppConfig.primaryImageUrls[0];
            // Glide is tied to this activity and center-crops the image to match the scale type
            // set just above.
            Glide.with(Activity_Main.this)
                    .load(todayImageUrl)
                    .listener(new ImageLoadListener<Drawable>() {
                        @Override
                        public void onLoadFailed() {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(Object o) {
                            progressBar.setVisibility(View.GONE);
                        }
                    })
                    .centerCrop()
                    .into(iv_today);

            iv_today.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click goes through AdManager, whose listener then receives "today" and
                    // opens the slide screen; the last argument comes from
                    // AppConfig.showAdOnToday.
                    adManager.loadAndShow("today", DEFAULT_POSITION, true, AppConfig.showAdOnToday);
                }
            });
        } else {
            // After an earlier setupLayout call, the field can still point at that layout's
            // spinner, hence the null check.
            rl_today.setVisibility(View.GONE);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Reruns setupLayout so the layout for newConfig is inflated; a new AdManager and banner are
     * created on every call.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupLayout();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        // APPIRATER
        boolean testMode = getResources().getBoolean(R.bool.appirator_test_mode);
        SharedPreferences prefs = getSharedPreferences(getPackageName() + ".appirater", 0);
        Log.i("AppiRater DONT_SHOW", String.valueOf(prefs.getBoolean("dontshow", false)));
        Log.i("AppiRater RATE_CLICKED", String.valueOf(prefs.getBoolean("rateclicked", false)));
        // && binds tighter than ||, so testMode alone is enough; otherwise the dontshow and
        // rateclicked flags must both be false.
        if (testMode || !prefs.getBoolean("dontshow", false) && !prefs.getBoolean("rateclicked", false)) {
            final SharedPreferences.Editor editor = prefs.edit();

            // Market Link
            String marketUrl = String.format(getString(R.string.appirator_market_url), getPackageName());
            Uri marketUri = Uri.parse(marketUrl);
            Log.i("AppiRater MARKET_URL", "" + marketUri);
            Log.i("AppiRater APP_NAME", getString(R.string.app_name));
            if (testMode) {
                AppRater.showRateDialog(this, editor);
            } else {
                // Get launch counter
                long launch_count = prefs.getLong("launch_count", 0);
                Log.i("AppiRater COUNT", String.valueOf(launch_count));
                // Get events counter
                long event_count = prefs.getLong("event_count", 0);
                long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
                long date_reminder_pressed = prefs.getLong("date_reminder_pressed", 0);
                // Get current version code
                try {
                    int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    Log.i("AppiRater VERSIONCODE", String.valueOf(versionCode));
                    // Check if app is newly installed or updated
                    if (prefs.getInt("versioncode", 0) != versionCode) {
                        event_count = 0;
                        launch_count = 0;
                        editor.putLong("event_count", 0);
                        // Update version code
                        editor.putInt("versioncode", versionCode);
                    }
                } catch (Exception e) {
                }
                // Increment counter
                launch_count++;
                // Save new value
                editor.putLong("launch_count", launch_count);
                // Get date of first launch
                if (date_firstLaunch == 0) {
                    date_firstLaunch = System.currentTimeMillis();
                    editor.putLong("date_firstlaunch", date_firstLaunch);
                }
                // Wait for a certain number of app launches
                if (launch_count >= getResources().getInteger(R.integer.appirator_launches_until_prompt)) {
                    Log.i("AppiRater LAUNCH", String.valueOf(getResources().getInteger(R.integer.appirator_launches_until_prompt)));
                    // Converts days to milliseconds; for example, 3 days gives 86,400,000 × 3 =
                    // 259,200,000 ms. The long cast on the resource value makes the product a
                    // long.
                    long nowInMillis = 24 * 60 * 60 * 1000 * (long) getResources().getInteger(R.integer.appirator_days_until_prompt);
                    if (System.currentTimeMillis() >= date_firstLaunch + nowInMillis || event_count >= getResources().getInteger(R.integer.appirator_events_until_prompt)) {
                        // Prompt the user if a certain amount of time has pass
                        if (date_reminder_pressed != 0) {
                            // User already pressed "remind me later" > wait a certain
                            // amount of days before prompting again
                            waitToRemind:
                            {
                                // Same day-to-millisecond conversion, counted from the stored
                                // reminder time; while that wait is running, the break leaves the
                                // labeled block and skips the dialog.
                                long daysBeforeReminding = 24 * 60 * 60 * 1000 * (long) getResources().getInteger(R.integer.appirator_days_before_reminding);
                                if (System.currentTimeMillis() < date_reminder_pressed + daysBeforeReminding) {
                                    break waitToRemind;
                                }
                                AppRater.showRateDialog(this, editor);
                            }
                        } else {
                            AppRater.showRateDialog(this, editor);
                        }
                    }
                }
                // Synchronously writes the launch count, version code and first-launch time; in
                // testMode this line is never reached.
                editor.commit();
            }
        }
    }


    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called, so a new dialog appears on every back press and
        // leaving the app is left to the listener on button_yes.
        Dialog dialog = new Dialog(this);

        // exitDialogMode 1 uses the text-ad dialog, 2 uses the native-ad dialog, and any other
        // value picks one of the two.
        switch (AppConfig.exitDialogMode) {
            case 1:
                dialog.setContentView(R.layout.custom_exit_dialog);
                RelativeLayout dialog_ads = dialog.findViewById(R.id.dialog_ads);
                // The text ad shows only when ads are on and both customAdTitle and customAdUrl are
                // set. customAdBody is not checked.
                if (AppConfig.maxAdsEnabled && AppConfig.customAdTitle != null && AppConfig.customAdUrl != null) {
                    TextView text_ads_title, text_ads_body;
                    text_ads_title = dialog.findViewById(R.id.text_ads_title);
                    text_ads_body = dialog.findViewById(R.id.text_ads_body);
                    LinearLayout ads_box = dialog.findViewById(R.id.ads_box);
                    text_ads_title.setText(AppConfig.customAdTitle);
                    text_ads_body.setText(AppConfig.customAdBody);
                    ads_box.setOnClickListener(new AdsBoxClickListener(this));
                } else {
                    dialog_ads.setVisibility(View.GONE);
                }
                break;
            case 2:
                dialog.setContentView(R.layout.custom_exit_dialog_banner);
                LinearLayout adView = dialog.findViewById(R.id.adView);
                FrameLayout frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
                if (AppConfig.maxAdsEnabled) {
                    // NativeAdListener is handed frameLayout for the loaded ad; with ads off, both
                    // the placeholder and its container are hidden instead.
                    MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", adManager.context);
                    nativeAdLoader.setNativeAdListener(new NativeAdListener(frameLayout));
                    nativeAdLoader.loadAd();
                } else {
                    frameLayout.setVisibility(View.GONE);
                    adView.setVisibility(View.GONE);
                }
                break;
            default:
                // Pick one of the two exit dialogs at random
                if (new Random().nextInt(2) + 1 == 1) {
                    dialog.setContentView(R.layout.custom_exit_dialog);
                    RelativeLayout dialog_ads1 = dialog.findViewById(R.id.dialog_ads);
                    if (AppConfig.maxAdsEnabled && AppConfig.customAdTitle != null && AppConfig.customAdUrl != null) {
                        TextView text_ads_title, text_ads_body;
                        text_ads_title = dialog.findViewById(R.id.text_ads_title);
                        text_ads_body = dialog.findViewById(R.id.text_ads_body);
                        LinearLayout ads_box = dialog.findViewById(R.id.ads_box);
                        text_ads_title.setText(AppConfig.customAdTitle);
                        text_ads_body.setText(AppConfig.customAdBody);
                        ads_box.setOnClickListener(new AdsBoxClickListener(this));
                    } else {
                        dialog_ads1.setVisibility(View.GONE);
                    }
                } else {
                    dialog.setContentView(R.layout.custom_exit_dialog_banner);
                    LinearLayout adView1 = dialog.findViewById(R.id.adView);
                    FrameLayout frameLayout1 = dialog.findViewById(R.id.fl_adplaceholder);
                    if (AppConfig.maxAdsEnabled) {
                        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", adManager.context);
                        nativeAdLoader.setNativeAdListener(new NativeAdListener(frameLayout1));
                        nativeAdLoader.loadAd();
                    } else {
                        frameLayout1.setVisibility(View.GONE);
                        adView1.setVisibility(View.GONE);
                    }
                }
                break;
        }

        // Both dialog layouts must contain button_yes and button_no, since these lookups are used
        // without null checks.
        Button buttonYes, buttonNo;
        buttonYes = dialog.findViewById(R.id.button_yes);
        buttonNo = dialog.findViewById(R.id.button_no);

        buttonYes.setOnClickListener(new ExitClickListener(this));
        buttonNo.setOnClickListener(new DismissClickListener(dialog));

        dialog.show();
    }

    @SuppressLint("NonConstantResourceId")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        Intent actionIntent;
        switch (v.getId()) {
            case R.id.button_gallery:
                // Open navigation drawer
                adManager.loadAndShow("open", DEFAULT_POSITION, false, !AppConfig.skipAdOnOpen);

                break;
            case R.id.button_rateapp:
                try {
                    // The first attempt opens AppConfig.marketUri in whatever app handles it.
                    actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.marketUri));
                    startActivity(actionIntent);
                } catch (ActivityNotFoundException anfe) {
                    // Falls back to the store web URL when no installed app can handle marketUri.
                    // This second start is not guarded.
                    actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeUrl));
                    startActivity(actionIntent);
                }
                break;

            case R.id.button_privacy:
                actionIntent = new Intent(this, Activity_Privacy.class);
                startActivity(actionIntent);
                break;

            case R.id.button_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                // Add data to the intent, the receiving app will decide
                // what to do with it.

                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app) + "\n\"" + getResources().getString(R.string.app_name) + "\"\n" + AppConfig.storeUrl);
                startActivity(Intent.createChooser(shareIntent, "Share link!"));
                break;
        }
    }

    // Opens the navigation drawer screen
    public static void openNavigationDrawer(Activity_Main main) {

        Intent intent = new Intent(main.getApplicationContext(), NavigationDrawerMain.class);
        main.startActivity(intent);

    }
}
