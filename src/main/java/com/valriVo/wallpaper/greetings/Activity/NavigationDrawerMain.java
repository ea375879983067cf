/*
 * Main screen with a toolbar, a navigation drawer and a container where the latest, favorite,
 * category and about fragments are swapped. Drawer positions and AdManager placement actions lead
 * to the same show methods. Each show method reuses a fragment already registered under its tag
 * before creating a new one. The options menu and the back key both lead to an exit dialog whose
 * layout and ad depend on AppConfig.exitDialogMode and maxAdsEnabled, which initAds sets from the
 * flag string.
 */
package com.valriVo.wallpaper.greetings.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Fragment.NavigationDrawerFragment;

import app.ads.AdManager;
import app.ads.AppConfig;
import app.ads.NativeAdListener;

import callbacks.ActionListener;

import app.ui.AboutFragment;
import app.ui.CategoryFragment;
import app.ui.DrawerSyncRunnable;
import app.ui.FavoriteFragment;
import app.ui.LatestFragment;
import app.ui.NavigationDrawerToggle;

import navigation.DrawerItemListener;

import java.util.Random;

public class NavigationDrawerMain extends AppCompatActivity implements DrawerItemListener {

    public NavigationDrawerFragment drawerFragment;
    public static final int zeroIndex = 0;

    // Toolbar
    public Toolbar toolbar;
    /**
     * Holds the fragment most recently chosen by a show method or drawer case and is replaced on
     * each selection.
     */
    public Fragment currentFragment;
    public AdManager adManager;

    /**
     * The toolbar must be found and set as the action bar before the drawer toggle is built,
     * because the toggle is given that toolbar.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_main);

        // set up toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Read in onCreateOptionsMenu to show or hide the exit item.
        AppConfig.exitMenuVisible = true;

        // Placement names map to the same actions as drawer items. The code argument is ignored,
        // and an unknown placement does nothing.
        adManager = new AdManager(this, new ActionListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onAction(int code, String placement) {
                switch (placement) {
                    case "about":
                        showAbout();
                        break;
                    case "privacy":
                        startActivity(new Intent(NavigationDrawerMain.this, Activity_Privacy.class));
                        break;
                    case "latest":
                        showLatest();
                        break;
                    case "fav":
                        showFavorites();
                        break;
                    case "rateapp":
                        openRateApp();
                        break;
                }
            }
        });

        // Assign toolbar to your nav drawer to be able to open it with the toolbar hamburger
        drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        // The drawer fragment's fields are set directly here, so it must be declared under
        // R.id.fragment_drawer; findFragmentById returns null otherwise and the next lines throw.
        NavigationDrawerFragment fragment = drawerFragment;
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // The drawer view passed to open, close and isDrawerOpen is the parent of the fragment's
        // view, not the fragment's view itself.
        fragment.fragmentContainerView = (View) fragment.getActivity().findViewById(R.id.fragment_drawer).getParent();
        fragment.drawerLayout = drawerLayout;
        drawerLayout.setStatusBarBackgroundColor(fragment.getResources().getColor(R.color.myPrimaryDarkColor));
        fragment.drawerToggle = new NavigationDrawerToggle(fragment, fragment.getActivity(), fragment.drawerLayout, toolbar);
        // Opens the drawer only when the user has not yet learned it and the activity was not
        // restored from saved state.
        if (!fragment.userLearnedDrawer && !fragment.fromSavedInstanceState) {
            fragment.drawerLayout.openDrawer(fragment.fragmentContainerView);
        }
        // Posted so the toggle syncs after the layout pass rather than during onCreate.
        fragment.drawerLayout.post(new DrawerSyncRunnable(fragment));
        fragment.drawerLayout.setDrawerListener(fragment.drawerToggle);
        DrawerLayout layout = drawerFragment.drawerLayout;
        if (layout != null && layout.isDrawerOpen(drawerFragment.fragmentContainerView)) {
            drawerFragment.drawerLayout.closeDrawer(drawerFragment.fragmentContainerView);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // R.menu.main is inflated only while the drawer is closed or absent. With the drawer open,
        // super's result is returned and none of these items appear.
        DrawerLayout layout = drawerFragment.drawerLayout;
        if (!(layout != null && layout.isDrawerOpen(drawerFragment.fragmentContainerView)))
        {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.main, menu);
            menu.findItem(R.id.menu_exit).setVisible(AppConfig.exitMenuVisible);
            return true;
        }
        else return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_exit:
                showExitDialog();
                return true;
            case R.id.menu_shareapp:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The share text is share_app, the quoted app_name and storeUrl, each on its own
                // line, and it is sent through a chooser.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app) + "\n\"" + getResources().getString(R.string.app_name) + "\"\n" + AppConfig.storeUrl);
                startActivity(Intent.createChooser(intent, "Share link!"));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onDrawerItemSelected(int position) {

        // Positions 0 to 5 follow the drawer's entries in order; any other position does nothing.
        switch (position) {
            case 0:
                showLatest();
                break;
            case 1:
                showFavorites();
                break;
            case 2:
                // page is set only on a freshly created CategoryFragment, and one found by tag
                // keeps the page it already has.
                currentFragment = getFragmentManager().findFragmentByTag("fragment_category");
                if (currentFragment == null) {
                    currentFragment = new CategoryFragment();
                    CategoryFragment f = (CategoryFragment) currentFragment;
                    f.page = "1";
                }
                getFragmentManager().beginTransaction().replace(R.id.container, currentFragment, "fragment_category").commit();
                break;
            case 3:
                Intent intent = new Intent(this, Activity_Privacy.class);
                startActivity(intent);
                break;
            case 4:
                showAbout();
                break;
            case 5:
                openRateApp();
                break;
        }
    }

    public final void showLatest() {
        // Replacing with the same tag keeps a single instance per tag, so the next lookup finds it
        // again.
        currentFragment = getFragmentManager().findFragmentByTag("fragment_latest");
        if (currentFragment == null) {
            currentFragment = new LatestFragment();
        }
        getFragmentManager().beginTransaction().replace(R.id.container, currentFragment, "fragment_latest").commit();
    }

    public final void showFavorites() {
        currentFragment = getFragmentManager().findFragmentByTag("fragment_favorite");
        if (currentFragment == null) {
            currentFragment = new FavoriteFragment();
        }
        getFragmentManager().beginTransaction().replace(R.id.container, currentFragment, "fragment_favorite").commit();
    }

    public final void showAbout() {
        currentFragment = getFragmentManager().findFragmentByTag("fragment_about");
        if (currentFragment == null) {
            currentFragment = new AboutFragment();
        }
        getFragmentManager().beginTransaction().replace(R.id.container, currentFragment, "fragment_about").commit();
    }

    /**
     * Tries the store app URI first and falls back to the web store URL when no activity can open
     * it.
     */
    public final void openRateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.marketUri)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeUrl)));
        }
    }

    @Override
    public final void onBackPressed() {

        // Back never leaves directly; it always asks through the exit dialog.
        showExitDialog();
    }

    public final void showExitDialog() {
        final Dialog exitDialog = new Dialog(this);
        // Mode 2 gives the banner layout with a native ad, and mode 1 gives the plain layout with
        // the custom ad. Any other value picks one of the two at random, because nextInt(2) + 1 is
        // 1 or 2; for example, mode 0 drawing 2 gets the banner layout.
        switch (AppConfig.exitDialogMode) {
            case 2:
                exitDialog.setContentView(R.layout.custom_exit_dialog_banner);
                loadExitNativeAd(exitDialog);
                break;
            case 1:
                exitDialog.setContentView(R.layout.custom_exit_dialog);
                showCustomAdDialog(exitDialog);
                break;
            default:
                switch (new Random().nextInt(2) + 1) {
                    case 1:
                        exitDialog.setContentView(R.layout.custom_exit_dialog);
                        showCustomAdDialog(exitDialog);
                        break;
                    case 2:
                        exitDialog.setContentView(R.layout.custom_exit_dialog_banner);
                        loadExitNativeAd(exitDialog);
                        break;
                }
        }

        // Exit    
        Button d_exit = (Button) exitDialog.findViewById(R.id.button_yes);
        d_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish followed by System.exit(0) ends the whole process, not only this
                    // screen.
                    finish();
                    System.exit(0);
                }
        });
        // Cancel
        Button d_cancel = (Button) exitDialog.findViewById(R.id.button_no);
        d_cancel.setOnClickListener(new DialogCancelListener(exitDialog));

        exitDialog.show();
    }


    /**
     * Fills the custom ad box only when MAX ads are enabled and both title and URL are set; the
     * body may be null. Otherwise the dialog_ads area is hidden, leaving just the exit question.
     */
    public final void showCustomAdDialog(Dialog dialog) {

        RelativeLayout dialog_ads = dialog.findViewById(R.id.dialog_ads);

        if (AppConfig.maxAdsEnabled && AppConfig.customAdTitle != null && AppConfig.customAdUrl != null) {

            TextView exit_ads_title = dialog.findViewById(R.id.text_ads_title);
            TextView exit_ads_body = dialog.findViewById(R.id.text_ads_body);
            LinearLayout ads_box_one = dialog.findViewById(R.id.ads_box);

            exit_ads_title.setText(AppConfig.customAdTitle);
            exit_ads_body.setText(AppConfig.customAdBody);

            ads_box_one.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // customAdUrl was checked non-null when this listener was attached.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.customAdUrl)));
                }
            });

        } else dialog_ads.setVisibility(View.GONE);
    }

    /**
     * When MAX ads are enabled, a native ad is loaded and NativeAdListener is given the
     * placeholder frame. Otherwise both the frame and its surrounding ad view are hidden.
     */
    public final void loadExitNativeAd(Dialog exitDialog) {
        LinearLayout main_adView = (LinearLayout) exitDialog.findViewById(R.id.adView);
        FrameLayout frameLayout = (FrameLayout) exitDialog.findViewById(R.id.fl_adplaceholder);

        if (AppConfig.maxAdsEnabled) {
            MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader("YOUR_MAX_NATIVE_AD_UNIT_ID", adManager.context);

            nativeAdLoader.setNativeAdListener(new NativeAdListener(frameLayout));
            nativeAdLoader.loadAd();
        } 
        else {
            frameLayout.setVisibility(View.GONE);
            main_adView.setVisibility(View.GONE);
        }
    }
}
