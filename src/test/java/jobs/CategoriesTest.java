/*
 * Checks the categories list in the drawer, a category's item screen and its failure path against
 * the local content server and its shipped catalog. categoryScreen sets the static AppConfig
 * fields that the item screen reads for its category, builds the screen and waits for its load to
 * end. The other tests reuse that helper, and the held server lets one test see a screen before
 * its own items arrive.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sun.net.httpserver.HttpServer;
import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.Activity_CategoryItem;
import com.valriVo.wallpaper.greetings.Activity.NavigationDrawerMain;
import com.valriVo.wallpaper.greetings.Activity.SlideImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import app.ads.AdManager;
import app.ads.AppConfig;
import app.ui.CategoryFragment;
import host.AppHost;
import host.ServerTest;

/** The categories and a category's screen, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends ServerTest {
    @Before
    public void setUp() {
        LatestTest.config(AppHost.url(server));
    }

    /** The category screen as CategoryFragment opens it for the given category. */
    static Activity_CategoryItem categoryScreen(String id, String name, String type) {
        // The screen reads its category from these static fields, not from intent extras, so they
        // must be set before it is built.
        AppConfig.categoryId = id;
        AppConfig.categoryName = name;
        AppConfig.contentType = type;
        Activity_CategoryItem screen = Robolectric.buildActivity(Activity_CategoryItem.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_CategoryItem.class)).setup().get();
        // A failed load ends in finish() instead of hiding the bar, so either state counts as
        // done.
        assertTrue(AppHost.idleUntil(() -> screen.progressBar.getVisibility() == View.GONE || screen.isFinishing(), 10000));
        return screen;
    }

    @Test
    public void categoriesListAndATapOpensTheCategoryWithAnInterstitialEveryNTaps() {
        NavigationDrawerMain activity = Robolectric.buildActivity(NavigationDrawerMain.class).setup().get();
        ListView drawer = activity.findViewById(R.id.fragment_drawer);
        // Position 2 opens the categories fragment; its list adapter appears only after the load.
        drawer.performItemClick(null, 2, 2);
        assertTrue(AppHost.idleUntil(() -> activity.getFragmentManager().findFragmentByTag("fragment_category") != null, 5000));
        CategoryFragment f = (CategoryFragment) activity.getFragmentManager().findFragmentByTag("fragment_category");
        assertTrue(AppHost.idleUntil(() -> f.listView.getAdapter() != null, 10000));
        // The shipped catalog has five categories, with Flowers first.
        assertEquals(5, f.listView.getAdapter().getCount());
        assertEquals("Flowers", ((TextView) f.listView.getAdapter().getView(0, null, f.listView)).getText().toString());
        // First tap of six: no interstitial, the category screen opens for Flowers.
        InterstitialAd ad = f.adHelper.interstitialAd;
        f.listView.performItemClick(null, 0, 0);
        // Object identity is how the test sees whether an interstitial ran, because running one
        // replaces the object.
        assertSame(ad, f.adHelper.interstitialAd);
        LatestTest.started(activity, Activity_CategoryItem.class);
        assertEquals("1", AppConfig.categoryId);
        assertEquals("Flowers", AppConfig.categoryName);
        // The sixth tap shows the interstitial (and loads the next one), then opens Wishes.
        AppConfig.adCallCount = 5;
        f.listView.performItemClick(null, 3, 3);
        assertNotSame(ad, f.adHelper.interstitialAd);
        LatestTest.started(activity, Activity_CategoryItem.class);
        // Row 3 is the fourth category, with id 4 and content type M.
        assertEquals("4", AppConfig.categoryId);
        assertEquals("M", AppConfig.contentType);
    }

    @Test
    public void categoryScreenShowsItsItemsOpensSlidesUnlocksVipAndSharesTheApp() {
        Activity_CategoryItem screen = categoryScreen("1", "Flowers", "P");
        assertEquals("Flowers", screen.getTitle().toString());
        // Flowers has four items; cell 1 holds f2.png and opens the slides at index 1.
        assertEquals(4, screen.recyclerView.getAdapter().getItemCount());
        LatestTest.cell(screen.recyclerView, 1).findViewById(R.id.item).performClick();
        Intent intent = LatestTest.started(screen, SlideImageActivity.class);
        assertEquals(1, intent.getIntExtra("POSITION_ID", -1));
        assertEquals("f2.png", intent.getStringArrayExtra("IMAGE_ARRAY")[1]);
        // f4.png is vip 1: the reward dialog, then the slides, and the pair is recorded.
        LatestTest.cell(screen.recyclerView, 3).findViewById(R.id.item).performClick();
        // No activity starts yet: the VIP item waits for the reward dialog's button.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        assertTrue(AdManager.containsPair("Flowers", "f4.png"));
        // After the dialog, the slides open at the tapped index, 3.
        assertEquals(3, LatestTest.started(screen, SlideImageActivity.class).getIntExtra("POSITION_ID", -1));
        // Menu: share app (the exit item is hidden here).
        assertFalse(shadowOf(screen).getOptionsMenu().findItem(R.id.menu_exit).isVisible());
        shadowOf(screen).clickMenuItem(R.id.menu_shareapp);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share chooser wraps the text intent, whose text ends with the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppConfig.storeUrl));
    }

    /** The next category screen shows the last list at once; a tap before its own items come opens that list's slides. */
    @Test
    public void lastListOpensItsSlidesWhileTheNextCategoryLoads() throws Exception {
        // Loading Flowers first leaves its items as the last list, which the next screen shows
        // before its own load.
        categoryScreen("1", "Flowers", "P");
        CountDownLatch gate = new CountDownLatch(1);
        // The server from held() answers only after the gate opens, which keeps category 2's load
        // pending.
        HttpServer slow = LatestTest.held(gate);
        try {
            AppConfig.baseUrl = AppHost.url(slow);
            AppConfig.categoryId = "2";
            Activity_CategoryItem screen = Robolectric.buildActivity(Activity_CategoryItem.class).setup().get();
            // Cell 1 still holds Flowers' f2.png, which shows that the tap used the last list.
            LatestTest.cell(screen.recyclerView, 1).findViewById(R.id.item).performClick();
            assertEquals("f2.png", LatestTest.started(screen, SlideImageActivity.class).getStringArrayExtra("IMAGE_ARRAY")[1]);
            // let the held load and its retry end here
            gate.countDown();
            // Finishing shows that both attempts on the held server failed, as for an unknown
            // category.
            assertTrue(AppHost.idleUntil(screen::isFinishing, 10000));
        } finally {
            // Counting down again does nothing at zero, and it releases held requests when an
            // assertion fails first.
            gate.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void aSecondFailedLoadSaysSoAndGoesBack() {
        // Clears earlier toasts so the check below sees only this screen's toast.
        ShadowToast.reset();
        // Id 99 is not in the catalog, so the first load and its one retry both fail.
        Activity_CategoryItem screen = categoryScreen("99", "Unknown", "P");
        assertTrue(screen.isFinishing());
        assertEquals("Error retrieved data, Try Again!", ShadowToast.getTextOfLatestToast());
    }
}
