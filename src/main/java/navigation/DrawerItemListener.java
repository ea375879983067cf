/*
 * Implemented by the activity hosting the drawer; receives the tapped position.
 */
package navigation;

public interface DrawerItemListener {
    void onDrawerItemSelected(int position);
}
