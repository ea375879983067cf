/*
 * Shows a swipeable set of messages, one page per array index, each with an optional meaning and
 * author and its own background color. openSlider packs the parallel arrays into intent extras
 * from one of two static lists in AppConfig, and onCreate reads them back under the same keys.
 * onCreate also shows a banner ad and a horizontal suggestion list picked by that same AppConfig
 * flag. The inner pager adapter builds each page from all four arrays at one index, so every array
 * must be at least as long as messages. The options menu shares the current page as text or
 * toggles showMeaning, which the adapter reads each time it builds a page.
 */
package com.valriVo.wallpaper.greetings.Activity;

import ui.list.SuggestAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valriVo.HappyMotherDayCard.R;
import com.safedk.android.utils.Logger;

import callbacks.ActionListener;

import app.ads.AppConfig;
import app.ads.AdManager;

import listeners.MesgCloseListener;
import listeners.MesgActionListener;

// Slider that pages through messages with their meanings and authors
public class SlideMesgActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public MesgPagerAdapter adapter;

    /**
     * Parallel arrays that share one index per page; bgColors holds colors as decimal integer
     * strings.
     */
    public String messages[], meanings[], authors[], bgColors[];
    /**
     * Starting page from the intent, later reused to hold the current page while the pager is
     * rebuilt.
     */
    public int position;

    /**
     * Read by both the pager and the share action, so toggling it changes what is displayed and
     * what is shared.
     */
    public boolean showMeaning = true;
    public Menu menu;
    public AdManager adHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_slider);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        final CoordinatorLayout bgLayout = findViewById(R.id.bgLayout);

        // Both callbacks are empty, so ad events cause no action here.
        adHelper = new AdManager(this, new ActionListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAction(int action, String data) {
            }
        });
        LinearLayout layout_ad_RSC = findViewById(R.id.adView);
        FrameLayout layout_placeholder = findViewById(R.id.fl_adplaceholder);
        adHelper.showBanner(layout_placeholder, layout_ad_RSC);

        RecyclerView rv_suggest_today = findViewById(R.id.rv_suggest_today);
        rv_suggest_today.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_suggest_today.setLayoutManager(layoutManager);

        // The same flag also decides which arrays openSlider sends; if the chosen item list is
        // null, the RecyclerView gets no adapter and shows nothing.
        if (AppConfig.usePrimaryList) {
            if (AppConfig.primaryItems != null) {
                SuggestAdapter suggestAdapter = new SuggestAdapter(this, AppConfig.primaryItems, new MesgCloseListener(this));
                rv_suggest_today.setAdapter(suggestAdapter);
            }
        } else {
            if (AppConfig.cachedItems != null) {
                SuggestAdapter suggestAdapter = new SuggestAdapter(this, AppConfig.cachedItems, new MesgActionListener(this));
                rv_suggest_today.setAdapter(suggestAdapter);
            }
        }

        Intent i = getIntent();
        // A missing position falls back to the first page.
        position = i.getIntExtra("POSITION_ID", 0);
        messages = i.getStringArrayExtra("MESG_ARRAY");
        meanings = i.getStringArrayExtra("MEAN_ARRAY");
        authors = i.getStringArrayExtra("AUTHOR_ARRAY");
        bgColors = i.getStringArrayExtra("BGCOLOR");

        viewPager = findViewById(R.id.image_slider);

        adapter = new MesgPagerAdapter();
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the requested index exists when the pager moves to it.
        viewPager.setCurrentItem(position);
    }

    /**
     * Logs a fixed trace line, then starts the activity only when the intent is non-null; the
     * share action's chooser intent also goes through here.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * Extra keys here must match those read in onCreate. The component comes from the application
     * context, but the start call uses the activity itself as the context.
     */
    public static void openSlider(SlideMesgActivity activity, int position) {
        Intent intent = new Intent(activity.getApplicationContext(), SlideMesgActivity.class);
        intent.putExtra("POSITION_ID", position);
        if (AppConfig.usePrimaryList) {
            intent.putExtra("MESG_ARRAY", AppConfig.primaryMessages);
            intent.putExtra("MEAN_ARRAY", AppConfig.primaryMeanings);
            intent.putExtra("AUTHOR_ARRAY", AppConfig.primaryAuthors);
            intent.putExtra("IMAGE_CATNAME", AppConfig.primaryCatNames);
            intent.putExtra("BGCOLOR", AppConfig.primaryBgColors);
        } else {
            intent.putExtra("MESG_ARRAY", AppConfig.secondaryMessages);
            intent.putExtra("MEAN_ARRAY", AppConfig.secondaryMeanings);
            intent.putExtra("AUTHOR_ARRAY", AppConfig.secondaryAuthors);
            intent.putExtra("IMAGE_CATNAME", AppConfig.secondaryCatNames);
            intent.putExtra("BGCOLOR", AppConfig.secondaryBgColors);
        }
        safeStartActivity(activity, intent);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_share:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // The visible page index selects the same entry from each parallel array.
                int pos = viewPager.getCurrentItem();

                String msg_sub = messages [pos];
                String meaning = meanings [pos];
                String auth = authors[pos];

                msg_sub = "❝ " + msg_sub + " ❞";
                // The literal string "null" counts as missing, like an empty string. For example,
                // meaning "x" and author "Ann" with message "Hi" give ❝ Hi ❞ —Ann, then a blank
                // line, then (x).
                if ((!meaning.equals("null")) && (!meaning.equals(""))) {
                    meaning = "(" + meaning + ")";
                } else {
                    meaning = "";
                }
                if ((!auth.equals("null")) && (!auth.equals(""))) {
                    auth = " —" + auth;
                } else {
                    auth = "";
                }

                String shareSub = msg_sub + auth;
                // A missing meaning is left out of the shared text entirely, even when meanings
                // are turned on.
                if (showMeaning && (!meaning.equals(""))) {
                    shareSub = shareSub + "\n\n" + meaning;
                }
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareSub);
                safeStartActivity(this, Intent.createChooser(shareIntent, "Share Message"));
                return true;
            case R.id.menu_sub:
                // Setting the adapter again rebuilds the pages so instantiateItem re-reads
                // showMeaning. The saved index is then reapplied so the user stays on the same
                // message.
                showMeaning = !showMeaning;
                position = viewPager.getCurrentItem();
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mesg_menu, menu);
        // Keeps the inflated menu on the activity.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }


    public final class MesgPagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;

        /**
         * Takes the activity's inflater, so the adapter can only exist inside a live activity.
         */
        MesgPagerAdapter() {
            inflater = getLayoutInflater();
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.viewpager_item_mesg, container, false);

            // A non-numeric entry makes parseInt throw NumberFormatException; the parsed int is
            // used directly as a packed color.
            int bgColor = Integer.parseInt(bgColors[position]);

            LinearLayout llBg = itemView.findViewById(R.id.txt_bg);
            llBg.setBackgroundColor(bgColor);

            TextView txt_mesg = itemView.findViewById(R.id.txt_mesg);
            TextView txt_mean = itemView.findViewById(R.id.txt_mean);
            TextView txt_author = itemView.findViewById(R.id.txt_author);

            String msg_sub = messages[position];
            String meaning = meanings[position];
            String auth = authors[position];

            msg_sub = "❝ " + msg_sub + " ❞";
            // Unlike the share text, the page shows "(none)" when a meaning is missing, but only
            // while showMeaning is true.
            if ((meaning.equals("null")) || (meaning.equals(""))) {
                meaning = "(none)";
            } else {
                meaning = "(" + meaning + ")";
            }
            // With no author the author line is hidden, so it takes no space on the page.
            if ((auth.equals("null")) || (auth.equals(""))) {
                txt_author.setVisibility(View.GONE);
            } else {
                txt_author.setVisibility(View.VISIBLE);
                auth = "— " + auth;
            }

            txt_mesg.setText(msg_sub);
            txt_author.setText(auth);
            if (showMeaning) {
                txt_mean.setText(meaning);
            } else {
                txt_mean.setText("");
            }

            // The inflated view itself is returned as the page key, which isViewFromObject relies
            // on.
            container.addView(itemView, 0);

            return itemView;
        }

        @Override
        public final int getCount() {
            // The page count comes from messages alone, so a shorter meanings, authors or bgColors
            // array fails at the higher indices.
            return messages.length;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Pages match their keys because instantiateItem returns the page view itself.
            return view.equals(object);
        }

        /**
         * Removes the page view that instantiateItem added, keeping the container in step with the
         * pages the pager holds.
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }


}
