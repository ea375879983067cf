/*
 * onCreateView builds the list, the banner and an AdManager, then starts CategoryLoadTask with
 * CategoryLoadListener, which calls showCategories once the load succeeds. A tap stores the chosen
 * AdCategory in selectedItem and its id in AppConfig.categoryId before asking AdManager to load
 * and show an ad. The later onAction callback reads selectedItem to set AppConfig.contentType and
 * categoryName, which Activity_CategoryItem and LatestFragment read. Screen-to-screen data moves
 * through AppConfig static fields, not intent extras.
 */
package app.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;


import app.ads.AdManager;
import app.ads.AppConfig;
import tasks.CategoryLoadTask;
import callbacks.ActionListener;
import model.AdCategory;
import ui.list.CategoryAdapter;

import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.Activity_CategoryItem;
import com.safedk.android.utils.Logger;

/**
 * Lists categories from AppConfig.categories. Tapping one goes through AdManager, and the category
 * screen opens only when the ad listener's onAction fires.
 */
public final class CategoryFragment extends Fragment {

    /**
     * Created, shown and dismissed by CategoryLoadListener, including after its retry.
     */
    public ProgressDialog progressDialog;

    /**
     * Set on every tap and read in onAction, so it must still hold the tapped category when the ad
     * callback fires.
     */
    public AdCategory selectedItem;
    /**
     * Stays empty here, so the URL carries "&cpage=" with no value.
     */
    public String page = "";
    public ListView listView;
    /**
     * Holds only the retry task created by CategoryLoadListener. The first load is not stored.
     */
    public CategoryLoadTask categoryTask;
    public AdManager adHelper;

    public CategoryFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        AppConfig.categoriesShown = true;
        View inflate = inflater.inflate(R.layout.layout_category, viewGroup, false);
        listView = inflate.findViewById(R.id.lsv_allphotos);
        // onAction ignores both of its arguments and uses only selectedItem.
        adHelper = new AdManager(getActivity(), new ActionListener() {
            @Override
            public final void onAction(int i, String str) {
                AdCategory adCategory = CategoryFragment.this.selectedItem;
                AppConfig.contentType = adCategory.type;
                AppConfig.categoryName = adCategory.name;
                safeStartActivity(CategoryFragment.this, new Intent(CategoryFragment.this.getActivity(), Activity_CategoryItem.class));
            }

            // Logs the call, then starts the activity. A null intent is skipped without starting
            // anything.
            public static void safeStartActivity(Fragment fragment, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Fragment;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                fragment.startActivity(intent);
            }

            @Override
            public final void onStart() {
            }
        });

        LinearLayout linearLayout = inflate.findViewById(R.id.adView);
        // The banner gets both the FrameLayout placeholder and the adView LinearLayout from this
        // layout.
        adHelper.showBanner((FrameLayout) inflate.findViewById(R.id.fl_adplaceholder), linearLayout);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into AppConfig.categories, the same list the adapter
                // was built from.
                selectedItem = AppConfig.categories.get(position);
                AppConfig.categoryId = selectedItem.id;
                Log.e("cat_id",AppConfig.categoryId+"");
                // The tag "cats" and the tap position go to AdManager, and the category screen
                // only opens from onAction.
                adHelper.loadAndShow("cats", position, true,true);
            }
        });
        // The task reads its URL from AppConfig.categoriesUrl, and CategoryLoadListener reuses the
        // same value for its retry. page is empty, so cpage is sent with no value.
        AppConfig.categoriesUrl = AppConfig.baseUrl + AppConfig.apiPath + AppConfig.apiQuery + "&cpage=" + page;
        // With an empty page the URL ends in "&cpage=&ctype", so ctype is also sent with no value.
        AppConfig.categoriesUrl = AppConfig.categoriesUrl + "&ctype";
        new CategoryLoadTask(new CategoryLoadListener(this)).execute(new String[]{AppConfig.categoriesUrl});
        return inflate;

    }

    /**
     * Called after a successful load. It binds a new adapter over AppConfig.categories.
     */
    public final void showCategories() {
        // Each call builds a new adapter over the shared AppConfig.categories list, so a
        // successful retry simply rebinds it.
        CategoryAdapter mAdapter = new CategoryAdapter(getActivity(), AppConfig.categories);
        listView.setAdapter(mAdapter);

    }

    /**
     * Only calls super, so listView, adHelper and any running task stay referenced by the
     * fragment.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }


}
