/*
 * Drives the image slide screen against the local content server from ServerTest, checking its
 * menu actions, auto play, shake paging, the suggestions row, save and share, and the wallpaper
 * and zoom screens it opens. Before each test, config points AppConfig at the server and fills the
 * primary list with three items. Their image and category arrays match the ones open puts in the
 * launch intent. open then blocks until every laid-out page has a drawable, so each test starts
 * with the downloads finished. AppConfig is static and shared by every test in the process, which
 * is why config rebuilds it each time.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.PinchZoom;
import com.valriVo.wallpaper.greetings.Activity.SetAsWallpaperActivity;
import com.valriVo.wallpaper.greetings.Activity.SlideImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;

import app.ads.AppConfig;
import database.FavoriteHelper;
import host.AppHost;
import host.ServerTest;
import model.AdItem;

/** The image slides over the content server's images, and the screens its menu opens. */
@RunWith(RobolectricTestRunner.class)
public class ImageSlidesTest extends ServerTest {
    /**
     * The three arrays line up by index: f1.png goes with Flowers, and every vip entry is "0", so
     * no item starts locked.
     */
    static final String[] IMAGES = {"f1.png", "h1.png", "c1.png"}, CATS = {"Flowers", "Hearts", "Cakes"}, VIPS = {"0", "0", "0"};

    @Before
    public void config() {
        AppConfig.baseUrl = AppHost.url(server);
        AppConfig.imagePath = "/images/";
        AppConfig.usePrimaryList = true;
        // Cleared so that unlocks recorded by other tests in the same process do not change which
        // items count as locked.
        AppConfig.unlockedItems.clear();
        AppConfig.primaryItems = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AdItem item = new AdItem();
            item.catName = CATS[i];
            item.image = IMAGES[i];
            AppConfig.primaryItems.add(item);
        }
        AppConfig.primaryImageUrls = IMAGES;
        AppConfig.primaryCatNames = CATS;
        AppConfig.primaryVips = VIPS;
    }

    /** Opens the slides as LatestFragment does and waits until every page's image has come from the server. */
    static SlideImageActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideImageActivity.class)
                .putExtra("POSITION_ID", position).putExtra("IMAGE_ARRAY", IMAGES)
                .putExtra("IMAGE_CATNAME", CATS).putExtra("IMAGE_VIP", VIPS);
        SlideImageActivity a = Robolectric.buildActivity(SlideImageActivity.class, intent).setup().get();
        // Fails the test if the pages have not all loaded within ten seconds.
        assertTrue(AppHost.idleUntil(() -> loaded(a.imagePager), 10000));
        return a;
    }

    static boolean loaded(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page whose image view has no drawable is still downloading, so the wait goes on.
            if (((ImageView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable() == null) return false;
        }
        // An empty pager gives false, not true, so the wait cannot end before the pager has made
        // any page.
        return pager.getChildCount() > 0;
    }

    static int favorites(String image) {
        // Counts the stored favorites for one image name, read through a new FavoriteHelper so it
        // sees what the activity wrote.
        return new FavoriteHelper(RuntimeEnvironment.getApplication()).getFavorites(image).size();
    }

    @Test
    public void imageSlides() throws Exception {
        SlideImageActivity a = open(0);
        // favorite on, then off
        shadowOf(a).clickMenuItem(R.id.menu_fav);
        assertEquals(1, favorites("f1.png"));
        shadowOf(a).clickMenuItem(R.id.menu_fav);
        assertEquals(0, favorites("f1.png"));
        // help overlay on, then off
        shadowOf(a).clickMenuItem(R.id.menu_help);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.fl_help)).getChildCount());
        shadowOf(a).clickMenuItem(R.id.menu_help);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.fl_help)).getChildCount());
        // auto play: one page each 5 s, stopping on the last
        shadowOf(a).clickMenuItem(R.id.menu_play);
        // Save is hidden while auto play runs and comes back once play stops.
        assertFalse(a.optionsMenu.findItem(R.id.menu_save).isVisible());
        // Each five-second idle of the main looper lets one scheduled page change fire: 0 to 1,
        // then 1 to 2, where play ends because 2 is the last of three pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, a.imagePager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, a.imagePager.getCurrentItem());
        assertFalse(a.autoPlaying);
        assertTrue(a.optionsMenu.findItem(R.id.menu_save).isVisible());
        // on the last page, play is refused
        shadowOf(a).clickMenuItem(R.id.menu_play);
        assertFalse(a.autoPlaying);
        // shake: every other shake moves on one page
        a.imagePager.setCurrentItem(0);
        // One accelerometer reading, built once and sent again for each shake.
        SensorEventBuilder shake = SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[]{20, 0, 9.81f});
        for (int expected : new int[]{1, 1, 2}) {
            // Cleared before every event so the result does not depend on how recently the
            // previous event arrived.
            a.lastShakeTime = 0;
            shadowOf(a.sensorManager).sendSensorEventToListeners(shake.build());
            // Expected pages 1, 1, 2: the first shake moves on, the second leaves the page, the
            // third moves on again.
            assertEquals(expected, a.imagePager.getCurrentItem());
        }
        // suggestions row: a tap opens the slides at that item of today's list
        RecyclerView row = a.findViewById(R.id.rv_suggest_today);
        row.getChildAt(1).findViewById(R.id.img_item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("POSITION_ID", -1));
        // The reopened slides get the whole primary list, not only the row's items.
        assertEquals(AppConfig.primaryImageUrls, next.getStringArrayExtra("IMAGE_ARRAY"));
        // The tap replaces this screen instead of stacking a second slide screen on top of it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveAndShareGoThroughTheGallery() throws Exception {
        SlideImageActivity a = open(1);
        shadowOf(a).clickMenuItem(R.id.menu_save);
        // Polls the snackbar text because the save finishes off the main thread; the text is null
        // until a snackbar is shown.
        assertTrue(AppHost.idleUntil(() -> "Image Save Successfully!".equals(snackbar(a)), 10000));
        shadowOf(a).clickMenuItem(R.id.menu_share);
        assertTrue(AppHost.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The shared image is a MediaStore content URI, not a file path.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2", share.getData().toString());
        // a download that fails says so
        SlideImageActivity failing = open(0);
        // Changed after the pages have loaded, so only the save's own download goes to the
        // unreachable address; config restores baseUrl before the next test.
        AppConfig.baseUrl = LaunchTest.DEAD;
        shadowOf(failing).clickMenuItem(R.id.menu_save);
        assertTrue(AppHost.idleUntil(() -> "ERRS1: Image can not save!!".equals(snackbar(failing)), 10000));
    }

    static String snackbar(Activity a) {
        TextView text = a.findViewById(R.id.snackbar_text);
        // Null when no snackbar is attached yet, which keeps the polling predicates false.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void menuOpensWallpaperAndZoomOnTheCurrentImage() throws Exception {
        SlideImageActivity a = open(2);
        shadowOf(a).clickMenuItem(R.id.menu_setaswallaper);
        Intent intent = shadowOf(a).peekNextStartedActivity();
        // The intent carries the whole image array plus the position, so indexing the array with
        // the position must give the current page's image: c1.png at position 2.
        assertEquals("c1.png", intent.getStringArrayExtra("WALLPAPER_IMAGE_URL")[intent.getIntExtra("POSITION_ID", -1)]);
        // Builds and starts the activity named by the next started intent.
        SetAsWallpaperActivity wallpaper = (SetAsWallpaperActivity) AppHost.startNext(a);
        // The wallpaper screen downloads on its own, so both the bitmap field and the shown
        // drawable must be present before the button is pressed.
        assertTrue(AppHost.idleUntil(() -> wallpaper.wallpaperBitmap != null && wallpaper.wallpaperImage.getDrawable() != null, 10000));
        wallpaper.findViewById(R.id.button_set_wallpaper).performClick();
        // The same object, not just an equal image: the button hands the loaded bitmap to
        // WallpaperManager as the system wallpaper.
        assertSame(wallpaper.wallpaperBitmap, shadowOf(WallpaperManager.getInstance(wallpaper)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        shadowOf(a).clickMenuItem(R.id.menu_zoom);
        intent = shadowOf(a).peekNextStartedActivity();
        // The zoom intent has its own category extra, indexed by the position in the same way.
        assertEquals("Cakes", intent.getStringArrayExtra("ZOOM_IMAGE_CATEGORY")[intent.getIntExtra("POSITION_ID", -1)]);
        PinchZoom zoom = (PinchZoom) AppHost.startNext(a);
        assertTrue(AppHost.idleUntil(() -> zoom.zoomImage.getDrawable() != null, 10000));
    }
}
