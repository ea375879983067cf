/*
 * Checks the About fragment, the privacy page and the consent screen, each built from the drawer
 * or directly, with the app's config pointed at this class's server. The helpers compare a
 * WebView's loaded HTML with the shipped asset and read a TextView's text. Consent is read and set
 * through the shared ConsentInformation instance, so each test sets the status it starts from.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.Activity_Consent;
import com.valriVo.wallpaper.greetings.Activity.Activity_Privacy;
import com.valriVo.wallpaper.greetings.Activity.NavigationDrawerMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AppConfig;
import app.ui.AboutFragment;
import host.AppHost;
import host.ServerTest;

/** About, the privacy page and the consent screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutPrivacyConsentTest extends ServerTest {
    ConsentInformation consent;

    @Before
    public void setUp() {
        // Points the app's config at this class's server before each test.
        LatestTest.config(AppHost.url(server));
        consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
    }

    static String page(Activity activity, WebView view, String asset) throws Exception {
        // The page must reach the WebView through loadDataWithBaseURL with the asset's exact
        // content; a page loaded any other way fails here.
        assertEquals(new String(activity.getAssets().open(asset).readAllBytes()), shadowOf(view).getLastLoadDataWithBaseURL().data);
        return asset;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsVersionTimingsConsentSwitchAndDisclaimer() throws Exception {
        // The About screen shows these static config values as set here; for example,
        // firstLoadSeconds 0.5 appears as "0.5".
        AppConfig.versionName = "1.8";
        AppConfig.firstLoadSeconds = 0.5;
        AppConfig.backupLoadSeconds = 1.25;
        // no answer yet: shown and sent as non-personalized, and not stored as an answer
        consent.setConsentStatus(ConsentStatus.UNKNOWN, "user");
        NavigationDrawerMain activity = Robolectric.buildActivity(NavigationDrawerMain.class).setup().get();
        ((ListView) activity.findViewById(R.id.fragment_drawer)).performItemClick(null, 4, 4);
        // Drawer position 4 opens About, which is looked up by its tag once the transaction has
        // run.
        assertTrue(AppHost.idleUntil(() -> activity.getFragmentManager().findFragmentByTag("fragment_about") != null, 5000));
        AboutFragment f = (AboutFragment) activity.getFragmentManager().findFragmentByTag("fragment_about");
        assertEquals("Version 1.8.1HG", text(activity, R.id.text_version));
        assertEquals("[Local] Connect", text(activity, R.id.text_conn0));
        assertEquals("0.5", text(activity, R.id.text_conn1));
        assertEquals("1.25", text(activity, R.id.text_conn2));
        assertFalse(f.consentSwitch.isChecked());
        assertEquals("Show Non-Personalized Ads", text(activity, R.id.text_consent_adtype));
        assertEquals("NON_PERSONALIZED", AppConfig.consentStatus);
        assertEquals(ConsentStatus.UNKNOWN, consent.getConsentStatus());
        // Tapping stores PERSONALIZED with the consent library, mirrors it in
        // AppConfig.consentStatus and relabels the ad type.
        f.consentSwitch.performClick();
        assertEquals(ConsentStatus.PERSONALIZED, consent.getConsentStatus());
        assertEquals("PERSONALIZED", AppConfig.consentStatus);
        assertEquals("Show Personalized Ads", text(activity, R.id.text_consent_adtype));
        // The About fragment's WebView carries the disclaimer asset.
        page(activity, f.webView, "disclaimer.html");
    }

    @Test
    public void privacyPageFromTheDrawer() throws Exception {
        NavigationDrawerMain activity = Robolectric.buildActivity(NavigationDrawerMain.class).setup().get();
        ((ListView) activity.findViewById(R.id.fragment_drawer)).performItemClick(null, 3, 3);
        // Position 3 starts the privacy activity rather than a fragment, so the activity is built
        // from the recorded intent.
        Activity_Privacy privacy = (Activity_Privacy) AppHost.startNext(activity);
        page(privacy, privacy.webView, "privacy.html");
    }

    @Test
    public void consentSwitchShowsAndChangesTheStoredConsent() {
        consent.setConsentStatus(ConsentStatus.PERSONALIZED, "user");
        // Built directly, the consent screen reads the stored status: PERSONALIZED shows the
        // switch on.
        Activity_Consent screen = Robolectric.buildActivity(Activity_Consent.class).setup().get();
        assertTrue(screen.personalizedSwitch.isChecked());
        assertEquals("Show Personalized Ads", text(screen, R.id.text_consent_adtype));
        // Each tap flips the stored status from PERSONALIZED to NON_PERSONALIZED and back, and the
        // label follows.
        screen.personalizedSwitch.performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.getConsentStatus());
        assertEquals("Show Non-Personalized Ads", text(screen, R.id.text_consent_adtype));
        screen.personalizedSwitch.performClick();
        assertEquals(ConsentStatus.PERSONALIZED, consent.getConsentStatus());
    }
}
