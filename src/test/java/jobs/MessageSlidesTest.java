/*
 * Checks the message slide screen as a message category opens it: each page's message, meaning,
 * author and background, the share text, the meaning switch and the suggestions row. config fills
 * AppConfig's cached items and secondary arrays, and open passes the same arrays, lined up by
 * index, in the launch intent. Pages are recycled views, so page finds the page for a message by
 * its quoted text rather than by child index. toggleMeaning idles the main looper so the pager has
 * rebuilt its pages before one is read.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.SlideMesgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.ads.AppConfig;
import model.AdItem;

/** The message slides as a message category's screen (Activity_CategoryItem) opens them. */
@RunWith(RobolectricTestRunner.class)
public class MessageSlidesTest {
    /**
     * The arrays line up by index. Colors travel as decimal strings of the ARGB int, which is
     * negative for these opaque colors: "" + 0xFF3F51B5 is "-12627531". Indexes 1 and 2 mix "" and
     * the text "null" for meaning and author.
     */
    static final String[] MESGS = {"Happy Mother's Day, Mom!", "A mother's love is endless.", "Home is where Mom is."},
            MEANS = {"For everything you do.", "", "null"}, AUTHORS = {"Anna", "null", ""},
            CATS = {"Wishes", "Quotes", "Quotes"}, COLORS = {"" + 0xFF3F51B5, "" + 0xFF009688, "" + 0xFF4CAF50};

    @Before
    public void config() {
        // what the category screen leaves behind for a message category
        AppConfig.usePrimaryList = false;
        AppConfig.contentType = "M";
        AppConfig.cachedItems = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AdItem item = new AdItem();
            item.catName = CATS[i];
            item.message = MESGS[i];
            AppConfig.cachedItems.add(item);
        }
        AppConfig.secondaryMessages = MESGS;
        AppConfig.secondaryMeanings = MEANS;
        AppConfig.secondaryAuthors = AUTHORS;
        AppConfig.secondaryCatNames = CATS;
        AppConfig.secondaryBgColors = COLORS;
    }

    static SlideMesgActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideMesgActivity.class)
                .putExtra("POSITION_ID", position).putExtra("MESG_ARRAY", MESGS).putExtra("MEAN_ARRAY", MEANS)
                .putExtra("AUTHOR_ARRAY", AUTHORS).putExtra("IMAGE_CATNAME", CATS).putExtra("BGCOLOR", COLORS);
        return Robolectric.buildActivity(SlideMesgActivity.class, intent).setup().get();
    }

    /** The pager's page showing message i. */
    static View page(SlideMesgActivity a, int i) {
        for (int c = 0; c < a.viewPager.getChildCount(); c++) {
            View page = a.viewPager.getChildAt(c);
            // The page wraps the message in quote marks, so the match uses the same wrapping.
            if (text(page, R.id.txt_mesg).equals("❝ " + MESGS[i] + " ❞")) return page;
        }
        // Only attached pages are searched; a message whose page is not laid out fails here.
        throw new AssertionError("no page for message " + i);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static String share(SlideMesgActivity a) {
        shadowOf(a).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser wraps the send intent, whose text extra is the text that would be shared.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Meaning on/off; the pager rebuilds its pages on the next layout. */
    static void toggleMeaning(SlideMesgActivity a) {
        shadowOf(a).clickMenuItem(R.id.menu_sub);
        // Idling runs the queued layout that rebuilds the pages.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageSlides() {
        SlideMesgActivity a = open(0);
        assertEquals(0, a.viewPager.getCurrentItem());
        View page = page(a, 0);
        assertEquals("(For everything you do.)", text(page, R.id.txt_mean));
        assertEquals("— Anna", text(page, R.id.txt_author));
        // The decimal string from COLORS comes back as the same color int on the page's
        // background.
        assertEquals(0xFF3F51B5, ((ColorDrawable) page.findViewById(R.id.txt_bg).getBackground()).getColor());
        // Share text: the quoted message, a dash with the author, a blank line, then the meaning
        // in parentheses.
        assertEquals("❝ Happy Mother's Day, Mom! ❞ —Anna\n\n(For everything you do.)", share(a));
        // meaning off, then on again, staying on the page shown
        a.viewPager.setCurrentItem(1);
        // The switch is toggled while page 1 is current, to show it keeps that page.
        toggleMeaning(a);
        assertEquals(1, a.viewPager.getCurrentItem());
        // Page 0 is still attached next to page 1, so it can be read after the rebuild.
        assertEquals("", text(page(a, 0), R.id.txt_mean));
        toggleMeaning(a);
        assertEquals("(For everything you do.)", text(page(a, 0), R.id.txt_mean));
        // suggestions row: a tap reopens the slides at that message of the list
        RecyclerView row = a.findViewById(R.id.rv_suggest_today);
        // The third child of the row opens position 2.
        row.getChildAt(2).findViewById(R.id.mesg_bg).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("POSITION_ID", -1));
        assertEquals(AppConfig.secondaryMessages, next.getStringArrayExtra("MESG_ARRAY"));
        // The slide screen closes when it opens the new one.
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingMeaningOrAuthorIsLeftOutAndTheShareTextFollowsTheMeaningSwitch() {
        SlideMesgActivity a = open(1);
        // "" and the text "null" both count as missing: the page says "(none)" and hides the author
        assertEquals("(none)", text(page(a, 1), R.id.txt_mean));
        assertEquals(View.GONE, page(a, 1).findViewById(R.id.txt_author).getVisibility());
        assertEquals("(none)", text(page(a, 2), R.id.txt_mean));
        assertEquals(View.GONE, page(a, 2).findViewById(R.id.txt_author).getVisibility());
        // With no author and no meaning, only the quoted message is shared.
        assertEquals("❝ A mother's love is endless. ❞", share(a));
        a.viewPager.setCurrentItem(2);
        assertEquals("❝ Home is where Mom is. ❞", share(a));
        a.viewPager.setCurrentItem(0);
        toggleMeaning(a);
        // With the meaning switched off, the share text drops the meaning part but keeps the
        // author.
        assertEquals("❝ Happy Mother's Day, Mom! ❞ —Anna", share(a));
    }
}
