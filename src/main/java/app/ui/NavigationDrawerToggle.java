/*
 * Drawer toggle for NavigationDrawerFragment. Each time the drawer opens or closes while the
 * fragment is attached, it asks the activity to rebuild its options menu. The first open also sets
 * the fragment's userLearnedDrawer flag and saves navigation_drawer_learned as true in the default
 * shared preferences.
 */
package app.ui;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Fragment.NavigationDrawerFragment;

public final class NavigationDrawerToggle extends ActionBarDrawerToggle {

    public final NavigationDrawerFragment fragment;

    public NavigationDrawerToggle(NavigationDrawerFragment navigationDrawerFragment, Activity fragmentActivity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(fragmentActivity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // getActivity() returns null once the fragment is detached, so the menu is only rebuilt
        // while it is added.
        if (!this.fragment.isAdded()) {
        } else {
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        if (!this.fragment.isAdded()) {
        } else {
            // The in-memory flag is set first, so later opens skip the preference write. apply()
            // writes the value in the background.
            if (!this.fragment.userLearnedDrawer) {
                this.fragment.userLearnedDrawer = true;
                PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
            }
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
