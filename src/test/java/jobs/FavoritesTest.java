/*
 * Checks that favorites already saved in the local database appear on the drawer screen's
 * favorites grid. It also checks that a tap opens the slides with all favorites in saved order.
 * Rows go in through FavoriteHelper with the same table and columns the slides use, and then the
 * drawer's favorites item is tapped.
 */
package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.NavigationDrawerMain;
import com.valriVo.wallpaper.greetings.Activity.SlideImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.FavoriteFragment;
import database.FavoriteHelper;
import host.AppHost;
import host.ServerTest;

/** The favorites on the drawer screen. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends ServerTest {
    @Test
    public void savedFavoritesShowAndATapOpensTheirSlides() {
        LatestTest.config(AppHost.url(server));
        // Two rows as the image slides save them.
        SQLiteDatabase db = new FavoriteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Each row is a category name, an image file and a VIP flag, with the flag stored as text.
        for (String[] row : new String[][]{{"Hearts", "h2.png", "0"}, {"Cakes", "c4.png", "1"}}) {
            ContentValues cv = new ContentValues();
            cv.put("imagecatname", row[0]);
            cv.put("imageurl", row[1]);
            cv.put("imagevip", row[2]);
            db.insert("Favorite", null, cv);
        }
        // The database is closed before the activity opens its own connection.
        db.close();
        NavigationDrawerMain activity = Robolectric.buildActivity(NavigationDrawerMain.class).setup().get();
        ((ListView) activity.findViewById(R.id.fragment_drawer)).performItemClick(null, 1, 1);
        // The test waits for the fragment to be resumed, not just added, before it counts the
        // grid.
        assertTrue(AppHost.idleUntil(() -> {
            Fragment f = activity.getFragmentManager().findFragmentByTag("fragment_favorite");
            return f != null && f.isResumed();
        }, 5000));
        FavoriteFragment f = (FavoriteFragment) activity.getFragmentManager().findFragmentByTag("fragment_favorite");
        assertEquals(2, f.gridView.getAdapter().getCount());
        // Index 1 is the Cakes row; the intent carries every favorite plus the tapped index.
        f.gridView.performItemClick(null, 1, 1);
        Intent intent = LatestTest.started(activity, SlideImageActivity.class);
        assertEquals(1, intent.getIntExtra("POSITION_ID", -1));
        assertArrayEquals(new String[]{"h2.png", "c4.png"}, intent.getStringArrayExtra("IMAGE_ARRAY"));
        assertArrayEquals(new String[]{"Hearts", "Cakes"}, intent.getStringArrayExtra("IMAGE_CATNAME"));
        assertArrayEquals(new String[]{"0", "1"}, intent.getStringArrayExtra("IMAGE_VIP"));
    }
}
