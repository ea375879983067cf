/*
 * Builds the drawer's list from the drawer_items strings and forwards selections to the hosting
 * activity, which must implement DrawerItemListener. onCreate records the stored
 * navigation_drawer_learned flag and whether state is being restored; onCreateView uses the latter
 * to decide on the initial selection.
 */
package com.valriVo.wallpaper.greetings.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valriVo.HappyMotherDayCard.R;

import navigation.DrawerItemListener;

/**
 * The drawer's item list. NavigationDrawerMain sets drawerLayout, fragmentContainerView and
 * drawerToggle. A tap closes the drawer and hands the position to the activity's
 * DrawerItemListener; on first creation item 0 (Latest) is selected.
 */
public class NavigationDrawerFragment extends Fragment {
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public View fragmentContainerView;
    public ListView listView;
    public boolean userLearnedDrawer;
    public boolean fromSavedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_drawer_learned", false);
        // True when the fragment is recreated from saved state, for example after rotation.
        fromSavedInstanceState = savedInstanceState != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1,
                getResources().getStringArray(R.array.drawer_items)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // drawerLayout and fragmentContainerView must have been set before the first tap.
                drawerLayout.closeDrawer(fragmentContainerView);
                ((DrawerItemListener) getActivity()).onDrawerItemSelected(position);
            }
        });
        // Only a fresh start selects item 0; a recreated fragment leaves the restored selection
        // alone instead of resetting it.
        if (!fromSavedInstanceState) {
            // Also checks the row visually, which the activated list item layout shows.
            listView.setItemChecked(0, true);
            ((DrawerItemListener) getActivity()).onDrawerItemSelected(0);
        }
        return listView;
    }
}
