/*
 * onCreateView sets up a 3-column grid and an AdManager whose listener routes the "Mesg", "Image"
 * and "reward" actions to the slide openers, then starts LatestLoadTask with LatestLoadListener.
 * After a successful load, and again on each onResume while items exist, populateArrays copies
 * each item's fields into seven lists and matching String arrays, then showAdapter binds a
 * MixedMessageAdapter. A click records the tapped item's vip flag, category name and image, and
 * either asks for a rewarded ad or opens a slide screen right away. The openers pass the parallel
 * arrays plus the clicked position as intent extras.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppConfig;
import tasks.LatestLoadTask;
import callbacks.ActionListener;
import model.AdPage;
import model.AdPlacement;
import ui.list.MixedMessageAdapter;

import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.SlideImageActivity;
import com.valriVo.wallpaper.greetings.Activity.SlideMesgActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

/**
 * Shows the latest items from AppConfig.latestItems in a grid. VIP items need a rewarded ad unless
 * already unlocked. Taps open the image or message slide screen with parallel arrays.
 */
public final class LatestFragment extends Fragment {

    /**
     * These three are set on every click in showAdapter. The "reward" callback reads
     * selectedCatName and selectedImage to record the unlock, so they must still describe the
     * tapped item when the ad finishes.
     */
    public int selectedVip = 0;
    public String selectedCatName;
    public String selectedImage;
    /**
     * True when AdManager already holds the (catName, image) pair for the clicked item, which lets
     * a VIP item open without an ad.
     */
    public boolean rewardUnlocked = false;
    /**
     * The seven arrays are the intent extras for the slide screens. populateArrays rebuilds them,
     * and they are only valid after it has run.
     */
    public String[] titleArray;
    public String[] catNameArray;
    public String[] vipFlagArray;
    public String[] messageArray;
    public String[] meanArray;
    public String[] authorArray;
    public String[] colorArray;
    /**
     * Staging lists that populateArrays fills and converts into the arrays above.
     */
    public ArrayList<String> titles;
    public ArrayList<String> catNames;
    public ArrayList<String> vipFlags;
    public ArrayList<String> messages;
    public ArrayList<String> means;
    public ArrayList<String> authors;
    public ArrayList<String> colors;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public AdPage currentItem;
    /**
     * Holds only the retry task created by LatestLoadListener.
     */
    public LatestLoadTask latestTask;
    public ProgressDialog progressDialog;
    public AdManager adHelper;


    // Rebuilds the parallel arrays passed to the slide screens from the loaded items.
    public static void populateArrays(LatestFragment fragment) {
        // Fresh lists on each call, so running this both after the load and in onResume does not
        // append duplicates.
        fragment.titles = new ArrayList<>();
        fragment.catNames = new ArrayList<>();
        fragment.vipFlags = new ArrayList<>();
        fragment.messages = new ArrayList<>();
        fragment.means = new ArrayList<>();
        fragment.authors = new ArrayList<>();
        fragment.colors = new ArrayList<>();
        // The arrays start with length 0. List.toArray returns a new array of the right length
        // whenever the one passed in is too small. For example, on the third item a length-2 array
        // is replaced by a new length-3 one.
        fragment.titleArray = new String[fragment.titles.size()];
        fragment.catNameArray = new String[fragment.catNames.size()];
        fragment.vipFlagArray = new String[fragment.vipFlags.size()];
        fragment.messageArray = new String[fragment.messages.size()];
        fragment.meanArray = new String[fragment.means.size()];
        fragment.authorArray = new String[fragment.means.size()];
        fragment.colorArray = new String[fragment.colors.size()];
        // When latestItems is null, the arrays stay empty and no adapter is set.
        if (AppConfig.latestItems != null) {
            for (int i = 0; i < AppConfig.latestItems.size(); i++) {
                // Index i in every array matches position i in latestItems, which the slide screens
                // rely on. currentItem ends on the last item.
                AdPage item = fragment.currentItem = AppConfig.latestItems.get(i);
                fragment.titles.add(item.image);
                // Converting inside the loop keeps each array equal to its list after every item.
                // Only the arrays left after the last item are used.
                fragment.titleArray = fragment.titles.toArray(fragment.titleArray);
                fragment.catNames.add(fragment.currentItem.catName);
                fragment.catNameArray = fragment.catNames.toArray(fragment.catNameArray);
                // The vip flag is stored as text, so 1 becomes "1". bgColor is converted with
                // String.valueOf in the same way below.
                fragment.vipFlags.add(String.valueOf(fragment.currentItem.vip));
                fragment.vipFlagArray = fragment.vipFlags.toArray(fragment.vipFlagArray);
                fragment.messages.add(fragment.currentItem.message);
                fragment.messageArray = fragment.messages.toArray(fragment.messageArray);
                fragment.means.add(fragment.currentItem.meaning);
                fragment.meanArray = fragment.means.toArray(fragment.meanArray);
                fragment.authors.add(fragment.currentItem.author);
                fragment.authorArray = fragment.authors.toArray(fragment.authorArray);
                String color = String.valueOf(fragment.currentItem.bgColor);
                fragment.colors.add(color);
                fragment.colorArray = fragment.colors.toArray(fragment.colorArray);
            }
            fragment.showAdapter();
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_latest, container, false);
        // CategoryFragment sets this flag to true, and this screen sets it to false.
        AppConfig.categoriesShown = false;
        // In onAction, i is the adapter position and value is the tag given to AdManager.
        // showAdapter passes "reward". The "Mesg" and "Image" cases open their screen directly
        // without checking contentType.
        adHelper = new AdManager(getActivity(), new ActionListener() {
            @Override
            public final void onAction(int i, String value) {

                    // A value that matches none of the cases does nothing.
                    switch(value)
                    {
                        case   "Mesg": {
                            openMessageSlides(LatestFragment.this,i);
                            break;
                        }
                        case   "Image": {
                            openImageSlides(LatestFragment.this,i);
                            break;
                        }

                        case  "reward":{

                            // The (catName, image) pair is added to unlockedItems only when the
                            // reward was granted. The slides open either way.
                            if(AppConfig.rewardGranted) {
                                AppConfig.unlockedItems.add(new AdPlacement(selectedCatName, selectedImage));
                            }

                            // contentType must be non-null here, and CategoryFragment sets it from
                            // the tapped category's type. "P" selects image slides and any other
                            // type selects message slides, the same rule as in showAdapter.
                            if (AppConfig.contentType.equals("P")) {
                                openImageSlides(LatestFragment.this,i);
                            } else {
                                openMessageSlides(LatestFragment.this,i);
                            }


                            break;
                        }
                    }
            }

            @Override
            public final void onStart() {
            }
        });

         // The grid has 3 columns, and LatestSpanLookup makes positions 9, 19, 29 and so on take
         // the full row.
         layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new LatestSpanLookup());
        recyclerView = inflate.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Latest-items URL with latest=latestCount, then ctype=contentType and vip. The retry in
        // LatestLoadListener reads the same latestUrl.
        AppConfig.latestUrl = AppConfig.baseUrl + AppConfig.apiPath + AppConfig.apiQuery + "&latest=" + AppConfig.latestCount;
        // For example, latestCount 20 and contentType "P" make the URL end in
        // "&latest=20&ctype=P&vip".
        String paramStr = new StringBuilder("&ctype=").append(AppConfig.contentType).toString() + "&vip";
        AppConfig.latestUrl = AppConfig.latestUrl + paramStr;
        // The load starts on every onCreateView, so recreating the view reloads the list.
        new LatestLoadTask(new LatestLoadListener(this)).execute(new String[]{AppConfig.latestUrl});
        return inflate;
    }

    /**
     * Image slides get only the image, category-name and vip arrays, and message slides get a
     * different set. Either opener needs populateArrays to have run, which holds because the
     * adapter that triggers them is only set from there.
     */
    public static void openImageSlides(LatestFragment fragment, int i) {

        Intent intent = new Intent(fragment.getActivity(), SlideImageActivity.class);
        // POSITION_ID is the adapter position. It indexes these arrays because they were built in
        // latestItems order.
        intent.putExtra("POSITION_ID", i);
        intent.putExtra("IMAGE_ARRAY", fragment.titleArray);
        intent.putExtra("IMAGE_CATNAME", fragment.catNameArray);
        intent.putExtra("IMAGE_VIP", fragment.vipFlagArray);
        // The static helper is called through the instance, and it receives that same fragment as
        // its argument.
        fragment.safeStartActivity(fragment,intent);

    }


    public static void openMessageSlides(LatestFragment fragment, int i) {

        Intent intent = new Intent(fragment.getActivity(), SlideMesgActivity.class);
        intent.putExtra("POSITION_ID", i);
        intent.putExtra("MESG_ARRAY", fragment.messageArray);
        intent.putExtra("MEAN_ARRAY", fragment.meanArray);
        intent.putExtra("AUTHOR_ARRAY", fragment.authorArray);
        intent.putExtra("IMAGE_CATNAME", fragment.catNameArray);
        intent.putExtra("BGCOLOR", fragment.colorArray);
        fragment.safeStartActivity(fragment,intent);


    }

    /**
     * Logs the call, then starts the activity. A null intent is skipped.
     */
    public static void safeStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
            fragment.startActivity(intent);
    }



    /**
     * Rebuilds the slide arrays and rebinds an adapter over latestItems when it exists, so coming
     * back to the fragment shows the list without reloading.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (AppConfig.latestItems != null) {
            populateArrays(this);
        }
    }


    /**
     * Each call binds a new adapter over latestItems. When a VIP item (vip 1) is clicked and its
     * pair is not unlocked, a rewarded video runs with the tag "reward", and its callback records
     * the unlock if granted and then opens the slides. Any other item, for example one with vip 0,
     * opens straight away: image slides when contentType is "P", message slides otherwise.
     */
    public final void showAdapter() {
        MixedMessageAdapter recyclerViewAdapter = new MixedMessageAdapter(getActivity(), AppConfig.latestItems);
        recyclerViewAdapter.listener = new MixedMessageAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int i) {
                selectedVip = AppConfig.latestItems.get(i).vip;
                selectedCatName = AppConfig.latestItems.get(i).catName;
                selectedImage = AppConfig.latestItems.get(i).image;
                // Asks AdManager whether this (catName, image) pair has already been unlocked.
                rewardUnlocked = adHelper.containsPair(selectedCatName, selectedImage);
                if(selectedVip == 1 && !rewardUnlocked)
                {
                    adHelper.showRewardedVideo(i,"reward");
                }else {
                    if (AppConfig.contentType.equals("P")) {
                        openImageSlides(LatestFragment.this,i);

                    } else {
                        openMessageSlides(LatestFragment.this,i);

                    }
                }
            }
        };
        recyclerView.setAdapter(recyclerViewAdapter);
    }

}
