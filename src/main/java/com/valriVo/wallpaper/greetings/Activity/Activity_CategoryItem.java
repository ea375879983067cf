/*
 * Shows the items of one category in a three-column grid and opens a tapped item in a slider
 * screen. onCreate sets shared AppConfig flags, builds the request URL from AppConfig fields and
 * starts a ContentLoadTask. loadItems copies AppConfig.categoryItems into parallel per-field
 * arrays and installs the adapter, and onResume repeats this whenever that list is present. A
 * click checks the item's vip flag and whether adHelper holds its category/image pair, then either
 * asks for a rewarded video or passes the arrays and the position to an image or message slider
 * chosen by AppConfig.contentType. loadCachedItems fills a second set of arrays from
 * AppConfig.cachedItems and publishes them to AppConfig's secondary fields.
 */
package com.valriVo.wallpaper.greetings.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tasks.ContentLoadTask;

import com.valriVo.HappyMotherDayCard.R;

import app.ads.AppConfig;
import app.ads.AdManager;

import model.AdItem;

import listeners.CategoryItemCallback;
import listeners.WideEveryTenthSpanLookup;
import listeners.CategoryLoadCallback;

import ui.list.MixedContentAdapter;

import java.util.ArrayList;

public class Activity_CategoryItem extends AppCompatActivity {
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public ProgressBar progressBar;
    /**
     * Each array is built from the list of the same name and holds one entry per item in list
     * order, so one position selects the same item in every array.
     */
    public String[] imageArray, imageNameArray, thumbArray, thumbArray2, messageArray, messageArrayAlt;
    public String[] vipArray, vipFlagArray, catNameArray, catNameArrayAlt, meaningArray, meaningArrayAlt, authorArray, authorArrayAlt, bgColorArray, bgColorArrayAlt;
    public ArrayList<String> imageNameList, thumbList, thumbListAlt, messageList, messageListAlt, meaningList, meaningListAlt, authorList, authorListAlt, bgColorList, bgColorListAlt;
    public ArrayList<String> vipList, vipFlagList, imageList, catNameList, catNameListAlt;
    /**
     * These four fields hold the state of the last tapped item and are set in onItemClick before
     * the reward check.
     */
    public String selectedImage, selectedCatName;
    public int selectedVip = 0;
    public boolean rewardUnlocked = false;
    public AdManager adHelper;
    public ContentLoadTask loader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_item_by_category);

        // These are shared statics, so the values remain for later screens. onCreateOptionsMenu
        // reads exitMenuVisible, which hides the exit item here.
        AppConfig.usePrimaryList = false;
        AppConfig.exitMenuVisible = false;
        progressBar = findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);

        // This helper is used later for error toasts, the unlocked-pair check and rewarded videos.
        adHelper = new AdManager(this, new CategoryItemCallback(this));
        setTitle(AppConfig.categoryName);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Three spans per row; the lookup set next decides how many spans each cell takes.
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new WideEveryTenthSpanLookup());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView its size does not depend on adapter contents, so it skips
        // relayout of itself on item changes.
        recyclerView.setHasFixedSize(true);

        // For a categoryId of 5 and contentType "P", the URL ends in "&cat_id=5&ctype=P&vip"; it
        // is stored back into AppConfig.jsonUrl, replacing any earlier value.
        AppConfig.jsonUrl = AppConfig.baseUrl + AppConfig.apiPath + AppConfig.apiQuery + "&cat_id=" + AppConfig.categoryId;
        String typeFlag = "&ctype=" + AppConfig.contentType;
        String typVipFlag = typeFlag + "&vip";
        AppConfig.jsonUrl = AppConfig.jsonUrl + typVipFlag;
        // The task gets the full URL, and its results come back through a CategoryLoadCallback
        // that holds this activity.
        new ContentLoadTask(new CategoryLoadCallback(this)).execute(AppConfig.jsonUrl);
    }


    /**
     * Rebuilds the Alt arrays from AppConfig.categoryItems, then sets the adapter and hides the
     * progress bar. With an empty list the arrays stay at length 0 and the adapter is still set;
     * with a null list it shows a toast and leaves through onBackPressed.
     */
    public void loadItems() {

        imageNameList = new ArrayList<>();
        catNameListAlt  = new ArrayList<>();
        vipFlagList =  new ArrayList<>();
        thumbListAlt =  new ArrayList<>();
        messageListAlt = new ArrayList<>();
        meaningListAlt = new ArrayList<>();
        authorListAlt = new ArrayList<>();
        bgColorListAlt = new ArrayList<>();
        // The arrays start at length 0, so toArray in the loop always has a typed array to fill.
        imageNameArray = new String[imageNameList.size()];
        catNameArrayAlt = new String[catNameListAlt.size()];
        vipFlagArray = new String[vipFlagList.size()];
        thumbArray2 = new String[thumbListAlt.size()];
        messageArrayAlt = new String[messageListAlt.size()];
        meaningArrayAlt = new String[meaningListAlt.size()];
        authorArrayAlt = new String[authorListAlt.size()];
        bgColorArrayAlt = new String[bgColorListAlt.size()];

        if (AppConfig.categoryItems != null) {
            for (int i = 0; i < AppConfig.categoryItems.size(); i++) {
                AdItem item = AppConfig.categoryItems.get(i);
                imageNameList.add(item.image);
                // The list is always one longer than the array passed in, so toArray allocates a
                // new array of the list's size; after three items every array has length 3.
                imageNameArray = imageNameList.toArray(imageNameArray);
                catNameListAlt.add(item.catName);
                catNameArrayAlt = catNameListAlt.toArray(catNameArrayAlt);
                // The vip value is stored as text, so a vip of 1 becomes "1".
                vipFlagList.add(String.valueOf(item.vip));
                vipFlagArray = vipFlagList.toArray(vipFlagArray);
                thumbListAlt.add(item.thumb);
                thumbArray2 = thumbListAlt.toArray(thumbArray2);
                messageListAlt.add(item.message);
                messageArrayAlt  = messageListAlt.toArray(messageArrayAlt);
                meaningListAlt.add(item.meaning);
                meaningArrayAlt  = meaningListAlt.toArray(meaningArrayAlt);
                authorListAlt.add(item.author);
                authorArrayAlt  = authorListAlt.toArray(authorArrayAlt);
                String bgCol = String.valueOf(item.bgColor);
                bgColorListAlt.add(bgCol);
                bgColorArrayAlt  = bgColorListAlt.toArray(bgColorArrayAlt);
            }

            // The adapter is set only after the loop, because its click handler hands these arrays
            // to the slider.
            setupAdapter();
            progressBar.setVisibility(View.GONE);

        } else {
            // Reached only when categoryItems is null; an empty list takes the branch above.
            adHelper.showToast("Error retrieved data, Try Again!");
            onBackPressed();
        }
    }

    /**
     * Same pattern as loadItems, but reads AppConfig.cachedItems into the arrays without the Alt
     * suffix and neither sets an adapter nor hides the progress bar.
     */
    public void loadCachedItems() {
        imageList = new ArrayList<>();
        catNameList = new ArrayList<>();
        vipList = new ArrayList<>();
        thumbList = new ArrayList<>();
        messageList = new ArrayList<>();
        meaningList = new ArrayList<>();
        authorList = new ArrayList<>();
        bgColorList = new ArrayList<>();
        imageArray = new String[imageList.size()];
        catNameArray = new String[catNameList.size()];
        vipArray = new String[vipList.size()];
        thumbArray = new String[thumbList.size()];
        messageArray = new String[messageList.size()];
        meaningArray = new String[meaningList.size()];
        authorArray = new String[authorList.size()];
        bgColorArray = new String[bgColorList.size()];

        if (AppConfig.cachedItems != null) {
            for (int i = 0; i < AppConfig.cachedItems.size(); i++) {
                AdItem item = AppConfig.cachedItems.get(i);
                imageList.add(item.image);
                imageArray = imageList.toArray(imageArray);
                catNameList.add(item.catName);
                catNameArray = catNameList.toArray(catNameArray);
                vipList.add(String.valueOf(item.vip));
                vipArray = vipList.toArray(vipArray);
                thumbList.add(item.thumb);
                thumbArray = thumbList.toArray(thumbArray);
                messageList.add(item.message);
                messageArray  = messageList.toArray(messageArray);
                meaningList.add(item.meaning);
                meaningArray  = meaningList.toArray(meaningArray);
                authorList.add(item.author);
                authorArray  = authorList.toArray(authorArray);
                String bgCol = String.valueOf(item.bgColor);
                bgColorList.add(bgCol);
                bgColorArray  = bgColorList.toArray(bgColorArray);
            }
            // The arrays are published only after the loop, so AppConfig never sees a partly
            // filled set; when cachedItems is null, the earlier secondary values are left
            // untouched.
            AppConfig.secondaryImageUrls = imageArray;
            AppConfig.secondaryCatNames = catNameArray;
            AppConfig.secondaryMessages = messageArray;
            AppConfig.secondaryMeanings = meaningArray;
            AppConfig.secondaryAuthors = authorArray;
            AppConfig.secondaryBgColors = bgColorArray;
            AppConfig.secondaryVips = vipArray;
        } else {
            adHelper.showToast("Error retrieved data, Try Again!");
            onBackPressed();
        }
    }

    /**
     * The adapter reads AppConfig.categoryItems directly, and the click handler indexes that same
     * list by position, so the list and the Alt arrays must share order, as loadItems builds them.
     */
    public void setupAdapter() {
        MixedContentAdapter mixedContentAdapter = new MixedContentAdapter(Activity_CategoryItem.this, AppConfig.categoryItems);
        mixedContentAdapter.listener = new MixedContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedVip = AppConfig.categoryItems.get(position).vip;
                selectedCatName = AppConfig.categoryItems.get(position).catName;
                selectedImage = AppConfig.categoryItems.get(position).image;
                // An item counts as unlocked when adHelper already holds its category name and
                // image pair.
                rewardUnlocked = adHelper.containsPair(selectedCatName, selectedImage);
                // A vip of 1 whose pair is missing starts a rewarded video; a vip of 1 whose pair
                // is present, or any other vip value, opens a slider directly.
                if (selectedVip == 1 && !rewardUnlocked) {
                    adHelper.showRewardedVideo(position, "reward");
                } else {
                    // Only the exact string "P" opens the image slider; any other content type
                    // opens the message slider.
                    if (AppConfig.contentType.equals("P")) {
                        openImageSlider(Activity_CategoryItem.this, position);
                    } else {
                        openMessageSlider(Activity_CategoryItem.this, position);
                    }
                }
            }
        };
        recyclerView.setAdapter(mixedContentAdapter);
    }

    /**
     * Passes the arrays from loadItems together with the clicked position, which indexes into them
     * because they follow categoryItems order.
     */
    public static void openImageSlider(Activity_CategoryItem item, int pos) {
        Context context = item.getApplicationContext();
        // The intent is built with the application context but started from the activity, so no
        // new-task flag is needed.
        Intent intent = new Intent(context, SlideImageActivity.class);
        intent.putExtra("POSITION_ID", pos);
        intent.putExtra("IMAGE_ARRAY", item.imageNameArray);
        intent.putExtra("IMAGE_CATNAME", item.catNameArrayAlt);
        intent.putExtra("IMAGE_VIP", item.vipFlagArray);
        item.startActivity(intent);
    }

    /**
     * Sends the message-related Alt arrays and the category names, all aligned by the same
     * position.
     */
    public static void openMessageSlider(Activity_CategoryItem item, int pos) {
        Context context = item.getApplicationContext();
        Intent intent = new Intent(context, SlideMesgActivity.class);
        intent.putExtra("POSITION_ID", pos);
        intent.putExtra("MESG_ARRAY", item.messageArrayAlt);
        intent.putExtra("MEAN_ARRAY", item.meaningArrayAlt);
        intent.putExtra("AUTHOR_ARRAY", item.authorArrayAlt);
        intent.putExtra("IMAGE_CATNAME", item.catNameArrayAlt);
        intent.putExtra("BGCOLOR", item.bgColorArrayAlt);
        item.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem it = menu.findItem(R.id.menu_exit);
        // The exit item is visible only when exitMenuVisible is set, and onCreate clears it.
        it.setVisible(AppConfig.exitMenuVisible);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint({"QueryPermissionsNeeded", "NonConstantResourceId"})
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home calls onBackPressed and falls to the final return true; share returns true itself;
        // any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_shareapp:

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the chooser target open in its own document
                // task.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // The text is the share_app string, a newline, the app name in quotes, a newline
                // and the store URL.
                String shareBodyText = getResources().getString(R.string.share_app) + "\n\""+getResources().getString(R.string.app_name)+"\"\n"+AppConfig.storeUrl;
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(shareIntent, "Share link!"));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the arrays and re-creates the adapter so the click handler uses the current
        // list. Nothing is done if no items have loaded yet.
        if (AppConfig.categoryItems != null) {
            loadItems();
        }
    }
}
