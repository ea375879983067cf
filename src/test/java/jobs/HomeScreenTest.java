/*
 * Checks the home screen after a successful config load: its greeting and today image, its
 * buttons, the exit dialogs, the greeting chosen for each hour and the rate prompt's launch and
 * day rules. loadConfig resets the ad flags, points the loader at this class's server and blocks
 * until ConfigLoader reports back. The rate prompt test edits the prompt's own preferences between
 * launches to fake counts, dates and versions, and launch() reports whether each launch showed a
 * prompt.
 */
package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.Activity_Main;
import com.valriVo.wallpaper.greetings.Activity.Activity_Privacy;
import com.valriVo.wallpaper.greetings.Activity.NavigationDrawerMain;
import com.valriVo.wallpaper.greetings.Activity.SlideImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import app.ads.AppConfig;
import callbacks.BooleanCallback;
import host.AppHost;
import host.ServerTest;
import tasks.ConfigLoader;

/** The home screen after the config load, with its greeting and rate prompt rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends ServerTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void loadConfig() {
        AppConfig.debugMode = false;
        AppConfig.maxOnly = false;
        AppConfig.showAdOnToday = false;
        AppConfig.skipAdOnOpen = false;
        AppConfig.baseUrl = AppHost.url(server);
        AppConfig.packageName = RuntimeEnvironment.getApplication().getPackageName();
        AppConfig.countryIso = "us";
        // A one-slot array lets the callback set a result; null means the loader has not reported
        // yet.
        Boolean[] loaded = {null};
        new ConfigLoader(new BooleanCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(Boolean success) {
                loaded[0] = success;
            }
        }).execute();
        // Fails if the loader times out or reports false.
        assertTrue(AppHost.idleUntil(() -> loaded[0] != null, 10000) && loaded[0]);
    }

    @Test
    public void homeScreen() throws Exception {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        List<String> greetings = Arrays.asList("Good Morning", "Good Afternoon", "Good Evening", "Good Night");
        assertTrue(greetings.contains(((TextView) main.findViewById(R.id.tv_today)).getText().toString()));
        assertTrue(AppHost.idleUntil(() -> main.progressBar.getVisibility() == View.GONE, 10000));

        main.findViewById(R.id.iv_today).performClick();
        Intent today = shadowOf(main).getNextStartedActivity();
        assertEquals(SlideImageActivity.class.getName(), today.getComponent().getClassName());
        assertEquals(0, today.getIntExtra("POSITION_ID", -1));
        // The today image opens the slides at index 0 over the primary image list.
        assertArrayEquals(AppConfig.primaryImageUrls, today.getStringArrayExtra("IMAGE_ARRAY"));

        main.buttonGallery.performClick();
        assertEquals(NavigationDrawerMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.buttonRateApp.performClick();
        assertEquals(AppConfig.marketUri, shadowOf(main).getNextStartedActivity().getData().toString());
        main.buttonPrivacy.performClick();
        assertEquals(Activity_Privacy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.buttonShare.performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + AppConfig.storeUrl));

        // Back: the text ad box (mode 1), No closes; the native ad (mode 2), Yes ends.
        DrawerScreenTest.assertExitDialogs(main, main::onBackPressed);
    }

    @Test
    public void greetingForTheHour() {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // Each pair tests both sides of a boundary: 4 is night and 5 morning, 11 morning and 12
        // afternoon, 16 afternoon and 17 evening, 19 evening and 20 night, and 23 is still night.
        int[] hours = {4, 5, 11, 12, 16, 17, 19, 20, 23};
        String[] texts = {"Good Night", "Good Morning", "Good Morning", "Good Afternoon", "Good Afternoon",
                "Good Evening", "Good Evening", "Good Night", "Good Night"};
        for (int i = 0; i < hours.length; i++) {
            AppConfig.currentHour = hours[i];
            // setupLayout reads AppConfig.currentHour again, so each value is applied without a
            // new activity.
            main.setupLayout();
            assertEquals("hour " + hours[i], texts[i], main.tvToday.getText().toString());
        }
        // Greeting mode 0 shows a fixed label instead of a greeting.
        AppConfig.greetingMode = 0;
        main.setupLayout();
        assertEquals("Today Selection", main.tvToday.getText().toString());
        // With today disabled, the whole today block is hidden.
        AppConfig.todayEnabled = false;
        main.setupLayout();
        assertEquals(View.GONE, main.findViewById(R.id.rl_today).getVisibility());
    }

    /** Launches the home screen once; the rate prompt it showed, or null. */
    static AlertDialog launch() {
        // The reset comes first, so a null result means this launch showed no prompt.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(Activity_Main.class).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void answer(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        // One idle pass lets the button's handler finish its work.
        AppHost.idleUntil(() -> true, 0);
    }

    @Test
    public void ratePromptAfterLaunchesAndDays() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The prompt keeps its counts and dates in its own preferences file, named after the
        // package.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(pkg + ".appirater", 0);
        long now = System.currentTimeMillis();
        assertNull(launch());
        assertEquals(1, prefs.getLong("launch_count", 0));
        // The first launch counts 1 and stores version code 19.
        assertEquals(19, prefs.getInt("versioncode", 0));

        // Fifth launch but within the first days: no prompt; after the days: the prompt.
        prefs.edit().putLong("launch_count", 3).commit();
        assertNull(launch());
        // Moving the first launch four days back meets the day rule, so the next launch prompts.
        prefs.edit().putLong("date_firstlaunch", now - 4 * DAY).commit();
        AlertDialog prompt = launch();
        // Neutral, the remind-later button, records the press time, which blocks the prompt on an
        // immediate relaunch.
        answer(prompt, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(prefs.getLong("date_reminder_pressed", 0) >= now);
        assertNull(launch());
        // A reminder three days old no longer blocks the prompt; Negative then sets dontshow.
        prefs.edit().putLong("date_reminder_pressed", now - 3 * DAY).commit();
        answer(launch(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("dontshow", false));
        assertNull(launch());
        assertEquals(7, prefs.getLong("launch_count", 0));

        // A new version starts counting again; enough events stand in for the days.
        prefs.edit().putBoolean("dontshow", false).putInt("versioncode", 18).commit();
        assertNull(launch());
        assertEquals(1, prefs.getLong("launch_count", 0));
        // With the first launch set to now, only the event count of 5 can allow the prompt.
        prefs.edit().putLong("launch_count", 4).putLong("event_count", 5).putLong("date_firstlaunch", now)
                .putLong("date_reminder_pressed", 0).commit();
        prompt = launch();
        answer(prompt, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("rateclicked", false));
        assertEquals("market://details?id=" + pkg,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
        assertNull(launch());
    }
}
