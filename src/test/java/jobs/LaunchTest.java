/*
 * Runs the app's launcher activity against a shared content server and checks where the launch
 * leads. The outcomes are the drawer screen, error dialogs without a network or a reachable
 * server, the switch from a failing primary to the backup, the update screen for a newer server
 * version, and the consent form in the EEA. launch boots the app with the two server addresses,
 * starts the manifest's launcher and waits until either a next activity is pending or a real alert
 * dialog is up. Tests then assert on that outcome or start the next activity through
 * AppHost.startNext. The last test calls the splash's static initAds and checkVersionAndOpen
 * directly, and reset clears the static AppConfig flags those calls change.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.sun.net.httpserver.HttpServer;
import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.Activity_Splash;
import com.valriVo.wallpaper.greetings.Activity.Activity_Updated;
import com.valriVo.wallpaper.greetings.Activity.NavigationDrawerMain;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.ads.AppConfig;
import host.AppHost;
import server.ContentServer;

/** The launch and the update screen, with the splash's rules. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The tests expect every request to this address to fail.
     */
    static final String DEAD = "http://127.0.0.1:1";
    /**
     * One server for the whole class, started before the first test and stopped after the last.
     */
    static HttpServer server;
    static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
        url = AppHost.url(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void reset() {
        AppConfig.debugMode = false;
        AppConfig.maxOnly = false;
    }

    /** Starts the manifest's launcher activity with server_a / server_b and waits for its next step. */
    static Activity_Splash launch(String serverA, String serverB) throws Exception {
        AppHost.boot(serverA, serverB);
        // Cleared so a dialog from an earlier launch is not taken for this launch's result.
        ShadowAlertDialog.reset();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is taken from the launch intent, so the cast also checks that the manifest's
        // launcher is the splash.
        Activity_Splash splash = (Activity_Splash) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // ProgressDialog extends AlertDialog, so a showing progress dialog is excluded and the
        // wait goes on to the real outcome. The wait's own result is not checked; the tests assert
        // on what follows.
        AppHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 15000);
        return splash;
    }

    @Test
    public void launchLandsOnDrawerScreen() throws Exception {
        Activity_Splash splash = launch(url, url);
        assertTrue(AppHost.startNext(splash) instanceof NavigationDrawerMain);
        // The splash finishes itself after handing over to the drawer screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noConnectionOrNoServerShowsErrors() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored halfway through the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity_Splash splash = launch(url, url);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("Error[0]"));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(network);
        ShadowAlertDialog.reset();
        // Two different unreachable addresses, so both the primary and the backup fail.
        splash = launch(DEAD, "http://127.0.0.1:2");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error[1]: Cannot reach the server", shadowOf(dialog).getTitle().toString());
        // The expected message prefix joins the server keys set at boot with the device's SDK
        // level; a second form with the key letters switched is also accepted.
        String tag = "[A19.P.1H.B.2J." + Build.VERSION.SDK_INT + ":-1]";
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.startsWith(tag) || message.startsWith(tag.replace("1H", "1J").replace("2J", "2H")));
        // The toast comes from the switch to the second server after the first one failed.
        assertEquals("Connecting to server...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Either server may be the primary: both orders, until a failing primary has been seen. */
    @Test
    public void backupServerAfterPrimaryFails() throws Exception {
        boolean sawRetry = false;
        // Runs alternate which address is dead. The loop stops once a failing primary has been
        // seen and at least two runs are done, or after 40 runs.
        for (int run = 0; run < 40 && !(sawRetry && run >= 2); run++) {
            int toasts = ShadowToast.shownToastCount();
            Activity_Splash splash = launch(run % 2 == 0 ? DEAD : url, run % 2 == 0 ? url : DEAD);
            // apiUrl holds the server the launch tried first, so a match with DEAD means the
            // primary failed.
            boolean firstFailed = AppConfig.apiUrl.equals(DEAD);
            sawRetry |= firstFailed;
            // A new toast appears exactly when the primary failed.
            assertEquals(firstFailed, ShadowToast.shownToastCount() > toasts);
            if (firstFailed) assertEquals("Connecting to server...", ShadowToast.getTextOfLatestToast());
            assertTrue(AppHost.startNext(splash) instanceof NavigationDrawerMain);
        }
        assertTrue(sawRetry);
    }

    /** A newer server version opens the update screen, whose button opens the store link. */
    @Test
    public void newerVersionOpensUpdateScreen() throws Exception {
        Path data = Files.createTempDirectory("data");
        // Copies the server's data files into a temporary directory so the edit below leaves the
        // shared data untouched.
        for (Path p : Files.newDirectoryStream(Paths.get("stubs/server/data"), "*.*")) {
            Files.copy(p, data.resolve(p.getFileName()));
        }
        Path config = data.resolve("config.properties");
        // Raising the server's latest version above the app's sends the launch down the update
        // path.
        Files.writeString(config, Files.readString(config).replace("latestVersion=1.9", "latestVersion=2.0"));
        // Port 0 picks a free port, so this server runs alongside the shared one.
        HttpServer newer = ContentServer.start(0, data);
        try {
            String at = AppHost.url(newer);
            Activity_Splash splash = launch(at, at);
            Activity updated = AppHost.startNext(splash);
            assertTrue(updated instanceof Activity_Updated);
            updated.findViewById(R.id.button_updated).performClick();
            Intent store = shadowOf(updated).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The button opens the store link held in AppConfig.marketUri.
            assertEquals(AppConfig.marketUri, store.getData().toString());
            assertTrue(AppConfig.marketUri.startsWith("market://details?id="));
        } finally {
            newer.stop(0);
        }
    }

    /**
     * In the EEA (the request's place, or the debug geography) the consent form comes first; its
     * answer is stored and the launch goes on.
     */
    @Test
    public void eeaShowsConsentForm() throws Exception {
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        // Two passes: first the request's location says EEA while the debug geography says not,
        // then the reverse.
        for (boolean byPlace : new boolean[]{true, false}) {
            consent.requestLocationInEeaOrUnknown = byPlace;
            consent.debugGeography = byPlace ? DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA : DebugGeography.DEBUG_GEOGRAPHY_EEA;
            // The status is reset to unknown so the form has to ask again.
            consent.setConsentStatus(ConsentStatus.UNKNOWN, "test");
            try {
                Activity_Splash splash = launch(url, url);
                AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(form.isShowing());
                // The launch waits until the form is answered.
                assertNull(shadowOf(splash).peekNextStartedActivity());
                // The negative button chooses non-personalized ads, which is stored and read back
                // below.
                form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                AppHost.idleUntil(() -> true, 0);
                assertEquals(ConsentStatus.NON_PERSONALIZED, consent.getConsentStatus());
                assertTrue(AppHost.startNext(splash) instanceof NavigationDrawerMain);
            } finally {
                // Restored so later tests launch without the consent form.
                consent.requestLocationInEeaOrUnknown = false;
                consent.debugGeography = DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
                consent.setConsentStatus(ConsentStatus.UNKNOWN, "test");
            }
        }
    }

    @Test
    public void flagStringAndVersionRules() throws Exception {
        // With no network the splash stays at its error dialog, as in
        // noConnectionOrNoServerShowsErrors, so only the direct calls below move the launch on.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        AppConfig.debugMode = true;
        AppConfig.useFallbackOnFailure = true;
        AppConfig.exitDialogMode = 0;
        AppConfig.maxAdsEnabled = false;
        // With this five-character string, the three flags asserted true end up set, debug and
        // fallback end up cleared, and the exit dialog mode stays 0.
        AppConfig.flagString = "10110";
        Activity_Splash.initAds(splash);
        assertTrue(AppConfig.openAdFlag && AppConfig.catsAtHalfInterval && AppConfig.maxOnly);
        assertFalse(AppConfig.debugMode || AppConfig.useFallbackOnFailure);
        assertEquals(0, AppConfig.exitDialogMode);
        // This six-character string clears all three flags, sets exit dialog mode 2 and turns
        // maxAdsEnabled back on.
        AppConfig.flagString = "000002";
        Activity_Splash.initAds(splash);
        assertFalse(AppConfig.openAdFlag || AppConfig.catsAtHalfInterval || AppConfig.maxOnly);
        assertEquals(2, AppConfig.exitDialogMode);
        assertTrue(AppConfig.maxAdsEnabled);

        // Set so the version check runs with the device's real SDK level.
        AppConfig.sdkInt = Build.VERSION.SDK_INT;
        AppConfig.versionName = "1.9";
        AppConfig.latestVersionName = "2.1";
        // 1.9 against 2.1: the installed version is older, so the update screen opens.
        Activity_Splash.checkVersionAndOpen(splash);
        assertEquals(Activity_Updated.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // the parts compare as numbers: 2.10 is older than 3.0
        AppConfig.versionName = "2.10";
        AppConfig.latestVersionName = "3.0";
        Activity_Splash.checkVersionAndOpen(splash);
        assertEquals(Activity_Updated.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        AppConfig.versionName = "3.0";
        // Equal versions count as current and open the drawer screen.
        Activity_Splash.checkVersionAndOpen(splash);
        assertEquals(NavigationDrawerMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
