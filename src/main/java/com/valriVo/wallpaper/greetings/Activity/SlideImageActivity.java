/*
 * Full-screen pager over three parallel arrays passed in the launching intent (image file names,
 * category names and VIP flags), with a toolbar menu for favorites, auto play, help, save, share,
 * wallpaper and zoom. The pager's selected index drives the current* fields, which the menu
 * handlers and updateMenuVisibility read. A VIP image ("1") shows only an unlock item until
 * rewardHelper.containsPair reports its pair, and a granted reward adds that pair to
 * AppConfig.unlockedItems. Save and share pass through a storage permission check, then download
 * the image on a background task, insert it into the gallery and verify the stored file. A
 * horizontal suggestion row and a shake of the device give other ways to move on, and the
 * lifecycle methods pair up the accelerometer listener and the ad session.
 */
package com.valriVo.wallpaper.greetings.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import database.FavoriteHelper;

import com.bumptech.glide.Glide;
import com.valriVo.HappyMotherDayCard.R;

import callbacks.ActionListener;
import callbacks.IntCallback;

import app.ads.AdManager;
import app.ads.AppConfig;

import listeners.SlideshowTimerTask;

import model.AdPlacement;
import model.FavoriteItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import ui.list.SuggestAdapter;

/**
 * Acts as its own accelerometer listener, so shake paging is driven by onSensorChanged below.
 */
public class SlideImageActivity extends AppCompatActivity implements SensorEventListener {
    public ViewPager imagePager;
    public CoordinatorLayout rootLayout;
    /**
     * Index i of each array describes the same image, and the pager position is that index, so all
     * three need the same length.
     */
    public String imageUrls[], imageCatNames[], imageVips[];
    /**
     * lastPosition is the final pager index, imageUrls.length - 1; with 5 images it is 4.
     * currentPosition is re-read from the pager before most uses.
     */
    public int currentPosition, lastPosition;
    /**
     * shakeToggle flips on each accepted shake; autoPlaying says whether a slideshow step is
     * scheduled; helpShown says whether the help overlay is attached.
     */
    public boolean shakeToggle = false, autoPlaying = false, helpShown = false;
    public Handler handler;
    /**
     * Set in onCreateOptionsMenu; page changes and updateMenuVisibility change icons and
     * visibility through it.
     */
    public Menu optionsMenu;
    /**
     * pendingAction holds "save" or "share" across the asynchronous permission request, so
     * onRequestPermissionsResult can resume the right action.
     */
    public String currentImageUrl, currentCatName, currentVip, pendingAction;

    public FavoriteHelper favoriteHelper;
    public ProgressDialog progressDialog;
    public SlideshowTimerTask autoPlayRunnable;
    public SensorManager sensorManager;
    /**
     * Time of the last accepted shake in milliseconds; a shake less than 200 ms after it is
     * ignored.
     */
    public long lastShakeTime;
    public FrameLayout helpContainer;
    public AdManager rewardHelper;
    /**
     * Shared singleton session. It is initialised here and in onResume, and released in onPause
     * and onDestroy.
     */
    public FavoriteHelper.AdSession session;

    /**
     * Details of the last tapped suggestion, kept so the "reward_suggest" callback can unlock that
     * exact pair after the ad.
     */
    public int suggestVipLevel = 0;
    public boolean suggestUnlocked = false;
    public String suggestCatName, suggestImageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_slider);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("");
        rootLayout = (CoordinatorLayout) findViewById(R.id.bgLayout);
        // The ad helper reports back through onAction with an action name; the activity uses these
        // same names when it asks for a rewarded video.
        rewardHelper = new AdManager(this, new ActionListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAction(int position, String action) {
                switch (action) {
                    case "reward":
                        // Only a granted reward unlocks the current image. The menu is then
                        // refreshed so the unlock item gives way to the image actions.
                        if (AppConfig.rewardGranted) {
                            AppConfig.unlockedItems.add(new AdPlacement(currentCatName, currentImageUrl));
                            updateMenuVisibility();
                        }
                        // The suggestion row is rebuilt whether or not the reward was granted.
                        setupSuggestList();
                        break;
                    case "reward_suggest":
                        if (AppConfig.rewardGranted) {
                            AppConfig.unlockedItems.add(new AdPlacement(suggestCatName, suggestImageUrl));
                        }
                        // Finishing first means the new slideshow replaces this screen. position
                        // is the one handed to onAction and indexes the suggestion list.
                        finish();
                        startSlideshow(SlideImageActivity.this, position);
                        break;
                    // Wallpaper and zoom requests handed back by the ad helper open their screens
                    // directly.
                    case "wallpaper":
                        openWallpaperSetter();
                        break;
                    case "zoom":
                        openZoomView();
                        break;
                }
            }
        });
        LinearLayout adContainer = findViewById(R.id.adView);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        rewardHelper.showBanner(adPlaceholder, adContainer);

        // Runs before the intent arrays are read, since the suggestion list depends only on
        // AppConfig.
        setupSuggestList();

        favoriteHelper = new FavoriteHelper(this);

        session = FavoriteHelper.AdSession.INSTANCE;
        session.init(getApplicationContext());

        Intent intent = getIntent();
        // Position defaults to 0 when the extra is absent. All three arrays are indexed with it at
        // once, so they must be present and longer than it.
        currentPosition = intent.getIntExtra("POSITION_ID", 0);
        imageUrls = intent.getStringArrayExtra("IMAGE_ARRAY");
        imageCatNames = intent.getStringArrayExtra("IMAGE_CATNAME");
        imageVips = intent.getStringArrayExtra("IMAGE_VIP");
        // The current* fields are set here directly because the page listener is attached after
        // setCurrentItem, so it does not fire for the starting page.
        currentImageUrl = imageUrls[currentPosition];
        currentCatName = imageCatNames[currentPosition];
        currentVip = imageVips[currentPosition];
        lastPosition = imageUrls.length - 1;
        imagePager = (ViewPager) findViewById(R.id.image_slider);
        // Created on the main thread, so it is bound to the main looper and runs the auto play
        // steps there.
        handler = new Handler();
        SlidePagerAdapter slideAdapter = new SlidePagerAdapter();
        imagePager.setAdapter(slideAdapter);
        imagePager.setCurrentItem(currentPosition);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Starting the shake clock at creation means a shake in the first 200 ms is ignored.
        lastShakeTime = System.currentTimeMillis();
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onPageSelected(int position) {
                // Refreshes the three current* fields for the new page, so menu actions and
                // updateMenuVisibility act on the image now shown.
                int currentItem = imagePager.getCurrentItem();
                currentImageUrl = imageUrls[currentItem];
                currentCatName = imageCatNames[currentItem];
                currentVip = imageVips[currentItem];
                ArrayList<FavoriteItem> favoriteItems = favoriteHelper.getFavorites(currentImageUrl);
                // With no favorite row the outline icon is shown; if the first row's image matches
                // the URL, the filled icon is shown; any other result leaves the icon as it was.
                if (favoriteItems.size() == 0) {
                    optionsMenu.findItem(R.id.menu_fav).setIcon(R.drawable.ic_fav_outline);
                } else if (favoriteItems.get(0).image.equals(currentImageUrl)) {
                    optionsMenu.findItem(R.id.menu_fav).setIcon(R.drawable.ic_fav_hover);
                }
                // Re-evaluated on every page because VIP status and unlock state differ between
                // images.
                updateMenuVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_menu, menu);
        optionsMenu = menu;
        // The unlock item starts hidden; updateMenuVisibility shows it when a locked VIP page is
        // selected.
        optionsMenu.findItem(R.id.menu_vip).setVisible(false);
        int currentItem = imagePager.getCurrentItem();
        String imageUrl = imageUrls[currentItem];
        // Same favorite-icon check as onPageSelected, needed here because that listener does not
        // run for the starting page.
        ArrayList<FavoriteItem> favoriteItems = favoriteHelper.getFavorites(imageUrl);
        if (favoriteItems.size() == 0) {
            optionsMenu.findItem(R.id.menu_fav).setIcon(R.drawable.ic_fav_outline);
        } else if (favoriteItems.get(0).image.equals(imageUrl)) {
            optionsMenu.findItem(R.id.menu_fav).setIcon(R.drawable.ic_fav_hover);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_fav:
                // Re-reads the pager so the toggle applies to the image on screen, whatever
                // currentPosition was last set to.
                currentPosition = imagePager.getCurrentItem();
                currentImageUrl = imageUrls[currentPosition];
                ArrayList<FavoriteItem> getRowFavorite = favoriteHelper.getFavorites(currentImageUrl);
                // With no row for this URL, a row with category, URL and VIP flag is inserted into
                // Favorite. With a matching row, every row with this URL is deleted. The icon is
                // then flipped to match.
                if (getRowFavorite.size() == 0) {
                    currentCatName = imageCatNames[currentPosition];
                    currentImageUrl = imageUrls[currentPosition];
                    currentVip = imageVips[currentPosition];
                    SQLiteDatabase db = favoriteHelper.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put("imagecatname", currentCatName);
                    cv.put("imageurl", currentImageUrl);
                    cv.put("imagevip", currentVip);
                    db.insert("Favorite", null, cv);
                    db.close();
                    rewardHelper.showSnackbar(rootLayout, "Added to Favorite");
                    optionsMenu.findItem(R.id.menu_fav).setIcon(R.drawable.ic_fav_hover);
                } else {
                    if (getRowFavorite.get(0).image.equals(currentImageUrl)) {
                        currentImageUrl = imageUrls[currentPosition];
                        SQLiteDatabase db = favoriteHelper.getWritableDatabase();
                        db.delete("Favorite", "imageurl = ?", new String[]{String.valueOf(currentImageUrl)});
                        db.close();
                        rewardHelper.showSnackbar(rootLayout, "Removed from Favorite");
                        optionsMenu.findItem(R.id.menu_fav).setIcon(R.drawable.ic_fav_outline);
                    }
                }
                return true;
            case R.id.menu_help:
                // The first tap inflates the help layout into fl_help, and the next tap removes
                // every view there; helpShown picks the branch.
                if (!helpShown) {
                    helpContainer = findViewById(R.id.fl_help);
                    // Show the help overlay
                    LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout dynamicLayout = (LinearLayout) inflater.inflate(R.layout.fragment_help, null);
                    helpContainer.addView(dynamicLayout);
                    helpShown = true;
                } else {
                    // Remove the help overlay
                    helpContainer.removeAllViews();
                    helpShown = false;
                }
                return true;
            case R.id.menu_play:
                // Stopping removes the scheduled callback, so no further page step runs. Starting
                // schedules the first step after 5000 ms, which is 5 seconds.
                if (autoPlaying) {
                    handler.removeCallbacks(autoPlayRunnable);
                    item.setIcon(getResources().getDrawable(R.drawable.ic_play));
                    autoPlaying = false;
                } else {
                    // Auto play cannot start from the last page, since there is no page to advance
                    // to; the icon and flags stay unchanged.
                    if (imagePager.getCurrentItem() == lastPosition) {
                        rewardHelper.showSnackbar(rootLayout, "Currently Last Image!! Not Start Auto Play");
                        return true;
                    } else {
                        autoPlayRunnable = new SlideshowTimerTask(this);
                        handler.postDelayed(autoPlayRunnable, 5000);
                        item.setIcon(getResources().getDrawable(R.drawable.ic_stop));
                        autoPlaying = true;
                    }
                }
                // Hides the image actions while auto play runs and brings them back once it stops.
                updateMenuVisibility();
                return true;
            case R.id.menu_share:
                // The action is stored before the permission check because a permission prompt
                // completes later, in onRequestPermissionsResult.
                pendingAction = "share";
                checkPermissionAndSave();
                return true;
            case R.id.menu_save:
                pendingAction = "save";
                checkPermissionAndSave();
                return true;
            case R.id.menu_setaswallaper:
                // openWallpaperSetter calls isShowing on progressDialog, so the dialog is created
                // and shown here first; that method then dismisses it.
                progressDialog = new ProgressDialog(SlideImageActivity.this);
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                openWallpaperSetter();
                return true;
            case R.id.menu_zoom:
                progressDialog = new ProgressDialog(SlideImageActivity.this);
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                openZoomView();
                return true;
            case R.id.menu_vip:
                // A running slideshow is stopped first so the current* fields, which the "reward"
                // callback unlocks, still name this image when the ad returns.
                if (autoPlaying) {
                    handler.removeCallbacks(autoPlayRunnable);
                    optionsMenu.findItem(R.id.menu_play).setIcon(R.drawable.ic_play);
                    autoPlaying = false;
                    updateMenuVisibility();
                }
                // Passes "reward" so the callback in onCreate unlocks currentCatName and
                // currentImageUrl.
                rewardHelper.showRewardedVideo(currentPosition, "reward");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds one page view per image on demand. The view itself is the key object returned to
     * ViewPager.
     */
    public class SlidePagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        public SlidePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            // One page per entry; an empty array gives no pages.
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An equality check is enough because instantiateItem returns the inflated view itself
            // as the key.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the pager by hand below.
            View itemView = inflater.inflate(R.layout.viewpager_item, container, false);
            ImageView imageView = itemView.findViewById(R.id.image);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ProgressBar progressBar = itemView.findViewById(R.id.loading);
            // The spinner shows until ProgressHideListener hides it, on success or on failure.
            progressBar.setVisibility(ProgressBar.VISIBLE);
            // The image URL is baseUrl + imagePath + category + "/" + file. With category
            // "cards" and file "a.jpg" it is baseUrl + imagePath + "cards/a.jpg".
            String imageUrl = AppConfig.baseUrl + AppConfig.imagePath + imageCatNames[position] + "/" + imageUrls[position];
            // Glide is bound to the application context, so the load is not tied to this
            // activity's lifecycle.
            Glide.with(getApplicationContext()).load(imageUrl).listener(new ProgressHideListener(progressBar)).into(imageView);
            ((ViewPager) container).addView(itemView, 0);
            return itemView;
        }

        /**
         * Removes the page view when the pager drops it, matching the addView in instantiateItem.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Dismisses the wait dialog shown by the menu handler. It then passes the whole name and
     * category arrays with the current index, so the zoom screen can index them itself.
     */
    public void openZoomView() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        currentPosition = imagePager.getCurrentItem();

        Intent intent = new Intent(getApplicationContext(), PinchZoom.class);
        intent.putExtra("ZOOM_IMAGE_URL", imageUrls);
        intent.putExtra("ZOOM_IMAGE_CATEGORY", imageCatNames);
        intent.putExtra("POSITION_ID", currentPosition);
        startActivity(intent);
    }

    /**
     * Same hand-off as openZoomView, but to SetAsWallpaperActivity under its own extra keys.
     */
    public void openWallpaperSetter() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        currentPosition = imagePager.getCurrentItem();
        Intent intent = new Intent(getApplicationContext(), SetAsWallpaperActivity.class);
        intent.putExtra("WALLPAPER_IMAGE_URL", imageUrls);
        intent.putExtra("WALLPAPER_IMAGE_CATEGORY", imageCatNames);
        intent.putExtra("POSITION_ID", currentPosition);
        startActivity(intent);
    }

    // Locked VIP images only show the unlock item; otherwise the image actions are shown unless auto play runs
    public void updateMenuVisibility() {

        // True when rewardHelper.containsPair reports the current category and URL pair.
        boolean isUnlocked = rewardHelper.containsPair(currentCatName, currentImageUrl);

        // Only the exact string "1" marks a VIP image. Trace: "1" and not unlocked shows only the
        // unlock item and hides the rest. "0" with no auto play shows save, share, wallpaper and
        // overflow, then returns early. "0" while auto playing falls through and hides them all.
        boolean showRewardButton = currentVip.equals("1") && !isUnlocked;

        if (showRewardButton) {
            optionsMenu.findItem(R.id.menu_vip).setVisible(true);
        } else {
            optionsMenu.findItem(R.id.menu_vip).setVisible(false);
            if (!autoPlaying) {
                optionsMenu.findItem(R.id.menu_save).setVisible(true);
                optionsMenu.findItem(R.id.menu_share).setVisible(true);
                optionsMenu.findItem(R.id.menu_setaswallaper).setVisible(true);
                optionsMenu.findItem(R.id.menu_overflow).setVisible(true);
                return;
            }
        }

        optionsMenu.findItem(R.id.menu_save).setVisible(false);
        optionsMenu.findItem(R.id.menu_share).setVisible(false);
        optionsMenu.findItem(R.id.menu_setaswallaper).setVisible(false);
        optionsMenu.findItem(R.id.menu_overflow).setVisible(false);
    }

    /**
     * Fills the horizontal suggestion row from the list that usePrimaryList picks. Tapping a free
     * or already unlocked item restarts this activity on that list, while a locked VIP item first
     * asks for a rewarded video.
     */
    public void setupSuggestList() {
        RecyclerView todayRecyclerView = findViewById(R.id.rv_suggest_today);
        todayRecyclerView.setHasFixedSize(true);
        todayRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        SuggestAdapter todayAdapter;
        // usePrimaryList picks the primary or the secondary list. If the chosen list is null, no
        // adapter is set and the row stays empty.
        if (AppConfig.usePrimaryList) {
            if (AppConfig.primaryItems == null) {
                return;
            }
            todayAdapter = new SuggestAdapter(this, AppConfig.primaryItems, new IntCallback() {
                @Override
                public void onResult(int position) {
                    // The tapped entry is copied into the suggest* fields so the "reward_suggest"
                    // callback can unlock it. Here vip is an int, while imageVips holds strings.
                    suggestVipLevel = AppConfig.primaryItems.get(position).vip;
                    suggestCatName = AppConfig.primaryItems.get(position).catName;
                    suggestImageUrl = AppConfig.primaryItems.get(position).image;
                    suggestUnlocked = rewardHelper.containsPair(suggestCatName, suggestImageUrl);
                    if (suggestVipLevel == 1 && !suggestUnlocked) {
                        rewardHelper.showRewardedVideo(position, "reward_suggest");
                    } else {
                        // Finishes before starting the new slideshow so the new one replaces this
                        // screen.
                        SlideImageActivity.this.finish();
                        startSlideshow(SlideImageActivity.this, position);
                    }
                }
            });
        } else {
            if (AppConfig.cachedItems == null) {
                return;
            }
            // Same flow over cachedItems. startSlideshow then sends the secondary arrays, so
            // cachedItems and those arrays need the same order for position to match.
            todayAdapter = new SuggestAdapter(this, AppConfig.cachedItems, new IntCallback() {
                @Override
                public void onResult(int position) {
                    suggestVipLevel = AppConfig.cachedItems.get(position).vip;
                    suggestCatName = AppConfig.cachedItems.get(position).catName;
                    suggestImageUrl = AppConfig.cachedItems.get(position).image;
                    suggestUnlocked = rewardHelper.containsPair(suggestCatName, suggestImageUrl);
                    if (suggestVipLevel == 1 && !suggestUnlocked) {
                        rewardHelper.showRewardedVideo(position, "reward_suggest");
                    } else {
                        SlideImageActivity.this.finish();
                        startSlideshow(SlideImageActivity.this, position);
                    }
                }
            });
        }
        todayRecyclerView.setAdapter(todayAdapter);
    }

    /**
     * Downloads the current image into the gallery off the main thread, then opens a share chooser
     * for the stored copy.
     */
    public class ShareImageTask extends AsyncTask<String, Integer, String> {
        public Context context;
        public Uri imageUri;
        public ProgressDialog progressDialog;

        public ShareImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created in onPreExecute, which runs on the main thread before the download starts,
            // and dismissed in onPostExecute after it ends.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread. The resulting gallery uri, or null on failure, is kept in a
            // field for onPostExecute.
            imageUri = saveImageToGallery(SlideImageActivity.this, params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Shares only when the gallery entry points to an existing file. On a null uri or a
            // missing file, verifyImageFile shows the error itself.
            if (verifyImageFile(SlideImageActivity.this, imageUri, "share")) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The read grant lets the receiving app open the content uri.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(imageUri, "image/jpeg");
                // EXTRA_STREAM is attached only when some app can handle the send intent, but the
                // chooser opens either way.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
                startActivity(Intent.createChooser(intent, "Share Image"));
            }
            // Dismissed on both outcomes so the non-cancelable dialog does not stay up.
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the same full URL the pager pages use and starts the task for the action; an action
     * other than "save" or "share" does nothing.
     */
    public void saveOrShareImage(String action) {
        currentPosition = imagePager.getCurrentItem();
        String imageUrl = AppConfig.baseUrl + AppConfig.imagePath + imageCatNames[currentPosition] + "/" + imageUrls[currentPosition];
        switch (action) {
            case "save":
                new SaveImageTask(SlideImageActivity.this).execute(imageUrl);
                break;
            case "share":
                new ShareImageTask(SlideImageActivity.this).execute(imageUrl);
                break;
        }
    }

    /**
     * At API level R and above no write permission is requested, and below M it counts as granted.
     * Otherwise the permission is requested with code 102, and the action resumes in
     * onRequestPermissionsResult.
     */
    public void checkPermissionAndSave() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveOrShareImage(pendingAction);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            saveOrShareImage(pendingAction);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
    }

    /**
     * Same download and gallery insert as ShareImageTask, ending with the save result only.
     */
    public class SaveImageTask extends AsyncTask<String, Integer, String> {
        public Context context;
        public Uri imageUri;
        public ProgressDialog progressDialog;

        public SaveImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading Image ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            imageUri = saveImageToGallery(SlideImageActivity.this, params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The returned boolean is ignored; the snackbar from verifyImageFile is the only
            // feedback.
            verifyImageFile(SlideImageActivity.this, imageUri, "save");
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // A shake moves the pager forward on every other detected shake
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x, y, z;
            x = event.values[0];
            y = event.values[1];
            z = event.values[2];
            long actualTime = System.currentTimeMillis();
            // The value is the squared acceleration magnitude divided by g squared. At rest (x=0,
            // y=0, z=9.81) it is 1, and reaching 2 needs a magnitude of about 1.41 g.
            float accelerationSquareRoot = (x * x + y * y + z * z) / (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
            // A strong enough jolt and at least 200 ms since the last accepted shake are both
            // needed, so the burst of readings from one shake counts once.
            if (accelerationSquareRoot >= 2 && actualTime - lastShakeTime >= 200) {
                lastShakeTime = actualTime;
                // When the toggle is set, the pager is set to its own item and stays put;
                // otherwise it advances one page. Starting on page 2, four shakes give pages 3, 3,
                // 4, 4.
                if (shakeToggle) {
                    currentPosition = imagePager.getCurrentItem();
                    imagePager.setCurrentItem(currentPosition);
                } else {
                    currentPosition = imagePager.getCurrentItem() + 1;
                    if ((currentPosition) == lastPosition)
                        currentPosition = lastPosition;
                    imagePager.setCurrentItem(currentPosition);
                }
                shakeToggle = !shakeToggle;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-initialises the shared session if it was never set or was released in onPause, so
        // returning to the screen restores it.
        if (session == null) {
            session = FavoriteHelper.AdSession.INSTANCE;
            session.init(getApplicationContext());
        } else if (session.released) {
            session.init(getApplicationContext());
        }
        // Listening is limited to the resumed state; onPause unregisters it.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases only a session that is still active.
        if (!session.released) {
            session.release();
        }
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any scheduled auto play step so it does not run after the activity is gone.
        handler.removeCallbacks(autoPlayRunnable);
        sensorManager.unregisterListener(this);
        if (session != null) {
            session.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 102 is the code used in checkPermissionAndSave. A denial, or an empty result as when the
        // request is interrupted, shows the no-permission message.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveOrShareImage(pendingAction);
            } else {
                rewardHelper.showSnackbar(rootLayout, getResources().getString(R.string.no_permission));
            }
        }
    }

    /**
     * This opens a fresh slideshow with the list that usePrimaryList selects. position must index
     * that list.
     */
    public static void startSlideshow(SlideImageActivity slideImageActivity, int position) {
        // The extras use the same keys onCreate reads, so the new instance opens at position on
        // the chosen arrays.
        Intent intent = new Intent(slideImageActivity.getApplicationContext(), SlideImageActivity.class);
        intent.putExtra("POSITION_ID", position);
        if (AppConfig.usePrimaryList) {
            intent.putExtra("IMAGE_ARRAY", AppConfig.primaryImageUrls);
            intent.putExtra("IMAGE_CATNAME", AppConfig.primaryCatNames);
            intent.putExtra("IMAGE_VIP", AppConfig.primaryVips);
        } else {
            intent.putExtra("IMAGE_ARRAY", AppConfig.secondaryImageUrls);
            intent.putExtra("IMAGE_CATNAME", AppConfig.secondaryCatNames);
            intent.putExtra("IMAGE_VIP", AppConfig.secondaryVips);
        }
        slideImageActivity.startActivity(intent);
    }

    // Checks that the gallery entry behind the uri points to an existing file
    public static boolean verifyImageFile(SlideImageActivity slideImageActivity, Uri imageUri, String action) {
        boolean result = false;
        ContentResolver contentResolver = slideImageActivity.getContentResolver();
        // Asks the gallery for the DATA column, a file path, which is then checked with
        // File.exists.
        String[] queryUri = new String[]{MediaStore.Images.Media.DATA};
        // A null uri, as after a failed download, skips the query, says so and gives false.
        Cursor cursor = imageUri == null ? null : contentResolver.query(Uri.parse(imageUri.toString()), queryUri, null, null, null);
        if (imageUri == null) {
            slideImageActivity.rewardHelper.showSnackbar(slideImageActivity.rootLayout, action.equals("save") ? "ERRS1: Image can not save!!" : "ERRS2: Can't share no image found!!");
        }
        if (cursor != null) {
            // An empty cursor leaves result false and shows no message.
            if (cursor.moveToFirst()) {
                String pathToOurFile = cursor.getString(0);
                if ((new File(pathToOurFile)).exists()) {
                    result = true;
                    if (action.equals("save")) {
                        slideImageActivity.rewardHelper.showSnackbar(slideImageActivity.rootLayout, "Image Save Successfully!");
                    }
                } else if (action.equals("save")) {
                    slideImageActivity.rewardHelper.showSnackbar(slideImageActivity.rootLayout, "ERRS1: Image can not save!!");
                } else {
                    if (action.equals("share")) {
                        slideImageActivity.rewardHelper.showSnackbar(slideImageActivity.rootLayout, "ERRS2: Can't share no image found!!");
                    }
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Does blocking network I/O, so it is called from the tasks' worker threads. Returns the
     * gallery uri of the inserted image, or null.
     */
    public static Uri saveImageToGallery(SlideImageActivity slideImageActivity, String imageUrl) {
        Uri uri = null;
        URL url = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String pathUrl = url.getPath();
        // The gallery title is the last path segment: for ".../cards/a.jpg" it is "a.jpg".
        String imageName = pathUrl.substring(pathUrl.lastIndexOf('/') + 1);
        // insertImage stores the bitmap through the content resolver and returns its content uri
        // as a string, or null when the insert fails.
        String imagePath = MediaStore.Images.Media.insertImage(slideImageActivity.getContentResolver(), bitmap, imageName, "");
        // A null path leaves uri null, which verifyImageFile reports as an error snackbar.
        if (imagePath != null) {
            uri = Uri.parse(imagePath);
        }
        return uri;
    }

}
