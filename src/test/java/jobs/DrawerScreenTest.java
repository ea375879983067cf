/*
 * Checks the drawer screen that the app's launch leads to: its first fragment, every drawer item,
 * the share menu and the two exit dialogs. assertExitDialogs is shared with the home screen test.
 * It ends with assertEnds, which traps the process exit that the dialog's Yes triggers, so the
 * test run survives it.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.Activity_Privacy;
import com.valriVo.wallpaper.greetings.Activity.NavigationDrawerMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import app.ads.AppConfig;
import app.ui.AboutFragment;
import app.ui.CategoryFragment;
import app.ui.FavoriteFragment;
import app.ui.LatestFragment;
import host.AppHost;
import host.ServerTest;

/** The drawer screen as the launch leaves it. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreenTest extends ServerTest {
    /** Clicks an exit dialog's Yes: it must finish the activity and end the process (trapped here). */
    static void assertEnds(Activity activity, View yes) {
        SecurityManager previous = System.getSecurityManager();
        // The manager allows every permission except exit, which throws instead, turning
        // System.exit(0) into a catchable SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            yes.performClick();
            // Reached only if Yes returned without trying to exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the previous manager keeps the trap from reaching later tests.
            System.setSecurityManager(previous);
        }
        // Yes must also finish the activity before it exits.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerScreen() throws Exception {
        AppConfig.debugMode = false;
        AppConfig.maxOnly = false;
        // The launch returns the first screen, and the activity that screen asks for next is the
        // drawer screen.
        NavigationDrawerMain main = (NavigationDrawerMain) AppHost.startNext(LaunchTest.launch(AppHost.url(server), AppHost.url(server)));
        FragmentManager fm = main.getFragmentManager();
        assertTrue(fm.findFragmentById(R.id.container) instanceof LatestFragment);

        ListView items = main.drawerFragment.listView;
        assertEquals(6, items.getAdapter().getCount());
        // The expected fragment for each click; null marks items that start an activity instead:
        // privacy at position 3 and the market link at 5.
        Class<?>[] shown = {FavoriteFragment.class, CategoryFragment.class, null, AboutFragment.class, null, LatestFragment.class};
        for (int i = 0; i < 6; i++) {
            // Positions run 1 to 5 and then 0, so the last click, on Latest, returns to the
            // starting fragment.
            int position = (i + 1) % 6;
            items.performItemClick(null, position, position);
            // One idle pass commits the fragment transaction that the click posted.
            AppHost.idleUntil(() -> true, 0);
            // the categories' load ends before the next item replaces their fragment
            if (position == 2) AppHost.idleUntil(() -> ((CategoryFragment) fm.findFragmentById(R.id.container)).listView.getAdapter() != null, 5000);
            Intent started = shadowOf(main).getNextStartedActivity();
            if (shown[i] != null) assertTrue(shown[i].isInstance(fm.findFragmentById(R.id.container)));
            if (position == 3) assertEquals(Activity_Privacy.class.getName(), started.getComponent().getClassName());
            if (position == 5) assertEquals(AppConfig.marketUri, started.getData().toString());
        }

        shadowOf(main).clickMenuItem(R.id.menu_shareapp);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is a message, a newline, then the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + AppConfig.storeUrl));

        // Exit menu, text ad box (mode 1): No closes it; Back, native ad (mode 2): Yes ends.
        assertExitDialogs(main, () -> shadowOf(main).clickMenuItem(R.id.menu_exit));
    }

    /**
     * The exit dialog by exitDialogMode: the text ad box (mode 1, shown by showFirst) closes on No;
     * the native ad (mode 2, shown by Back) ends the app on Yes.
     */
    static void assertExitDialogs(Activity main, Runnable showFirst) {
        AppConfig.exitDialogMode = 1;
        AppConfig.maxAdsEnabled = true;
        showFirst.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With maxAdsEnabled in mode 1, the dialog shows the custom ad box, titled from
        // AppConfig.customAdTitle.
        assertEquals(AppConfig.customAdTitle, ((TextView) dialog.findViewById(R.id.text_ads_title)).getText().toString());
        dialog.findViewById(R.id.button_no).performClick();
        assertFalse(dialog.isShowing());
        AppConfig.exitDialogMode = 2;
        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Mode 2 places exactly one native ad view in the placeholder.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertEnds(main, dialog.findViewById(R.id.button_yes));
    }
}
