/*
 * Exercises the Latest grid on the drawer screen: loading the newest items, opening slides from a
 * tap, unlocking a VIP item through the reward dialog, the ad cell in every tenth place, reuse of
 * the previous load while a new one is pending, and the retry after a failed load. setUp runs
 * config, which sets AppConfig and then runs ConfigLoader against the server until it reports
 * success. Every test therefore starts from a loaded configuration. Each test builds a
 * NavigationDrawerMain, gets its LatestFragment through latest, which waits for the load's
 * progress dialog to close, and reaches cells through cell. flaky and held are short-lived HTTP
 * servers that tests point baseUrl at to make loads fail or hang.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.NavigationDrawerMain;
import com.valriVo.wallpaper.greetings.Activity.SlideImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.AdManager;
import app.ads.AppConfig;
import app.ui.LatestFragment;
import callbacks.BooleanCallback;
import host.AppHost;
import host.ServerTest;
import model.AdPlacement;
import tasks.ConfigLoader;

/** Latest and the VIP unlock on the drawer screen, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LatestTest extends ServerTest {
    @Before
    public void setUp() {
        config(AppHost.url(server));
    }

    /** What the splash leaves behind: the device and server values, the flags of "100000", the config reply. */
    static void config(String url) {
        AppConfig.packageName = "com.valriVo.HappyMotherDayCard";
        AppConfig.countryIso = "us";
        AppConfig.serverKey = AppConfig.primaryServerKey = ".1H";
        AppConfig.backupServerKey = ".2J";
        AppConfig.baseUrl = AppConfig.apiUrl = AppConfig.fallbackUrl = url;
        AppConfig.contentType = "P";
        // All four flags are cleared together, because AppConfig is static and other tests set
        // them.
        AppConfig.debugMode = AppConfig.catsAtHalfInterval = AppConfig.maxOnly = AppConfig.useFallbackOnFailure = false;
        // A null latestItems makes the fragment fetch from the server instead of showing an
        // earlier load.
        AppConfig.latestItems = null;
        AppConfig.categories = null;
        AppConfig.categoryItems = null;
        AppConfig.unlockedItems.clear();
        AppConfig.adCallCount = 0;
        AppConfig.adInterval = 6;
        // A one-slot array lets the anonymous callback record the result; null means no answer
        // yet.
        Boolean[] ok = {null};
        new ConfigLoader(new BooleanCallback() {
            public void onStart() {
            }

            public void onResult(Boolean success) {
                ok[0] = success;
            }
        }).execute();
        // Passes only if the loader answered within ten seconds and the answer was true.
        assertTrue(AppHost.idleUntil(() -> ok[0] != null, 10000) && ok[0]);
    }

    static LatestFragment latest(NavigationDrawerMain activity) {
        LatestFragment f = (LatestFragment) activity.getFragmentManager().findFragmentByTag("fragment_latest");
        // The progress dialog closes when the load ends, whether it succeeded or failed, so later
        // reads see the final adapter.
        assertTrue(AppHost.idleUntil(() -> !f.progressDialog.isShowing(), 10000));
        return f;
    }

    /** The laid-out cell at an adapter position of a grid. */
    static View cell(RecyclerView grid, int position) {
        // Scrolling makes the grid lay out that holder, and the wait allows up to two seconds for
        // the layout.
        grid.scrollToPosition(position);
        AppHost.idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent started(android.app.Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Consumes the next started intent, so each call sees a new one, and fails if it names
        // another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A server that fails the first requests (503), then passes each on to the content server. */
    static HttpServer flaky(int failures) throws Exception {
        AtomicInteger calls = new AtomicInteger();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", ex -> {
            byte[] body = new byte[0];
            int code = 503;
            // Counting requests: with failures 1, call 1 gets 503 and every later call is
            // forwarded.
            if (calls.incrementAndGet() > failures) {
                // The forward keeps the request path and query and copies the request body along.
                HttpURLConnection c = (HttpURLConnection) new URL(AppHost.url(server) + ex.getRequestURI()).openConnection();
                c.setDoOutput(true);
                c.getOutputStream().write(ex.getRequestBody().readAllBytes());
                code = c.getResponseCode();
                // For replies other than 200 the body comes from the error stream, because
                // HttpURLConnection's input stream throws on error codes.
                body = (code == 200 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
            }
            // A length of -1 tells HttpServer the reply has no body, which is the case for the 503
            // replies here.
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        s.start();
        return s;
    }

    /** A server that holds every request until the gate opens, then fails it (503). */
    static HttpServer held(CountDownLatch gate) throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", ex -> {
            try {
                // Each request blocks its handler thread here until the test counts the latch
                // down.
                gate.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still answers 503.
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        s.start();
        return s;
    }

    @Test
    public void latestShowsTheNewestItemsAndATapOpensTheirSlides() {
        NavigationDrawerMain activity = Robolectric.buildActivity(NavigationDrawerMain.class).setup().get();
        LatestFragment f = latest(activity);
        // The 12 image items of the catalog (latest=30, ctype=P) and one ad cell.
        assertEquals(13, f.recyclerView.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) f.recyclerView.getLayoutManager()).getSpanCount());
        // Cell 1 comes before the ad cell, so it is item 1.
        cell(f.recyclerView, 1).findViewById(R.id.item).performClick();
        Intent intent = started(activity, SlideImageActivity.class);
        assertEquals(1, intent.getIntExtra("POSITION_ID", -1));
        String[] images = intent.getStringArrayExtra("IMAGE_ARRAY");
        // The slides get all 12 items, with no entry for the ad cell.
        assertEquals(12, images.length);
        assertEquals("h1.png", images[1]);
        assertEquals("Hearts", intent.getStringArrayExtra("IMAGE_CATNAME")[1]);
    }

    @Test
    public void lockedVipItemUnlocksThroughTheRewardedAd() {
        ActivityController<NavigationDrawerMain> controller = Robolectric.buildActivity(NavigationDrawerMain.class).setup();
        LatestFragment f = latest(controller.get());
        // Cell 11 is item 10, h4.png, vip 1: the reward dialog, no slides yet.
        ImageView vip = cell(f.recyclerView, 11).findViewById(R.id.ivVIP);
        // ic_vip marks the item as still locked.
        assertEquals(R.drawable.ic_vip, shadowOf(vip.getDrawable()).getCreatedFromResId());
        cell(f.recyclerView, 11).findViewById(R.id.item).performClick();
        // A locked item opens the reward dialog instead of the slides.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        // Pressing the dialog button records the item's category and image pair as unlocked before
        // the slides open.
        assertTrue(AdManager.containsPair("Hearts", "h4.png"));
        Intent intent = started(controller.get(), SlideImageActivity.class);
        assertEquals(10, intent.getIntExtra("POSITION_ID", -1));
        assertEquals("1", intent.getStringArrayExtra("IMAGE_VIP")[10]);
        // Back from the slides, the item shows unlocked.
        controller.pause().resume();
        vip = cell(f.recyclerView, 11).findViewById(R.id.ivVIP);
        assertEquals(R.drawable.ic_vip_inactive, shadowOf(vip.getDrawable()).getCreatedFromResId());
    }

    /** A new Latest screen shows the items of the last load at once; a tap before its own load ends opens their slides. */
    @Test
    public void itemsOfTheLastLoadOpenTheirSlidesWhileTheNextLoads() throws Exception {
        // The first screen's load supplies the items that the next screen shows while its own load
        // is pending.
        latest(Robolectric.buildActivity(NavigationDrawerMain.class).setup().get());
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer slow = held(gate);
        try {
            // From here every load hangs on the held server until the gate opens.
            AppConfig.baseUrl = AppHost.url(slow);
            NavigationDrawerMain activity = Robolectric.buildActivity(NavigationDrawerMain.class).setup().get();
            // No wait for the load here: the tap happens while the progress dialog is still up.
            LatestFragment f = (LatestFragment) activity.getFragmentManager().findFragmentByTag("fragment_latest");
            cell(f.recyclerView, 1).findViewById(R.id.item).performClick();
            assertEquals("h1.png", started(activity, SlideImageActivity.class).getStringArrayExtra("IMAGE_ARRAY")[1]);
            // let the held load and its retry end here
            gate.countDown();
            // Once the gate is open, both the held load and its retry get 503, and the dialog
            // closes after the second failure.
            assertTrue(AppHost.idleUntil(() -> !f.progressDialog.isShowing(), 10000));
        } finally {
            // Counting down again does nothing if the count is already zero; if an assertion
            // failed earlier, it frees any blocked handler so stop can finish.
            gate.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void adCellAtEveryTenthPlaceAndItemsMapPastIt() {
        // f4.png is unlocked in advance, so its tap opens the slides directly.
        AppConfig.unlockedItems.add(new AdPlacement("Flowers", "f4.png"));
        NavigationDrawerMain activity = Robolectric.buildActivity(NavigationDrawerMain.class).setup().get();
        LatestFragment f = latest(activity);
        RecyclerView.Adapter<?> adapter = f.recyclerView.getAdapter();
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) f.recyclerView.getLayoutManager()).getSpanSizeLookup();
        assertEquals(13, adapter.getItemCount());
        for (int p = 0; p < 30; p++) {
            // Positions 9, 19 and 29 are ad cells (view type 1, all three spans); every other
            // position is an item cell with one span. Positions past the 13 real cells are checked
            // too.
            assertEquals(p % 10 == 9 ? 1 : 0, adapter.getItemViewType(p));
            assertEquals(p % 10 == 9 ? 3 : 1, spans.getSpanSize(p));
        }
        // The ad cell has no item view to tap.
        assertTrue(cell(f.recyclerView, 9).findViewById(R.id.item) == null);
        // Cells 10 and 12 are items 9 (f4.png, unlocked: no dialog) and 11.
        cell(f.recyclerView, 10).findViewById(R.id.item).performClick();
        Intent intent = started(activity, SlideImageActivity.class);
        // Past the ad cell, adapter position p maps to item p - 1, so cell 10 is item 9.
        assertEquals(9, intent.getIntExtra("POSITION_ID", -1));
        assertEquals("f4.png", intent.getStringArrayExtra("IMAGE_ARRAY")[9]);
        // Unlocked before the tap, so c4.png also skips the dialog.
        AppConfig.unlockedItems.add(new AdPlacement("Cakes", "c4.png"));
        cell(f.recyclerView, 12).findViewById(R.id.item).performClick();
        assertEquals(11, started(activity, SlideImageActivity.class).getIntExtra("POSITION_ID", -1));
    }

    @Test
    public void oneRetryAfterAFailureThenAToastAfterTwo() throws Exception {
        // failures 1, then 2, each with its own flaky server.
        for (int failures = 1; failures <= 2; failures++) {
            HttpServer flaky = flaky(failures);
            try {
                // All three URLs point at the flaky server, so no other address can hide a
                // failure.
                AppConfig.baseUrl = AppConfig.apiUrl = AppConfig.fallbackUrl = AppHost.url(flaky);
                // Cleared so the new screen has to load instead of reusing the first pass's items.
                AppConfig.latestItems = null;
                ShadowToast.reset();
                LatestFragment f = latest(Robolectric.buildActivity(NavigationDrawerMain.class).setup().get());
                if (failures == 1) {
                    // The single retry absorbs one failure: the grid is full and no toast is
                    // shown.
                    assertEquals(13, f.recyclerView.getAdapter().getItemCount());
                    assertNull(ShadowToast.getTextOfLatestToast());
                } else {
                    // Two failures use up the retry: no adapter is set and a toast reports the
                    // error.
                    assertNull(f.recyclerView.getAdapter());
                    assertEquals("Error retrieved data, Try Again!", ShadowToast.getTextOfLatestToast());
                }
            } finally {
                flaky.stop(0);
            }
        }
    }
}
