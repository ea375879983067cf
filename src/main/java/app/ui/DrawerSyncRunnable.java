/*
 * Calls syncState on the owning NavigationDrawerFragment's drawerToggle each time it runs, so that
 * toggle must already exist.
 */
package app.ui;

import com.valriVo.wallpaper.greetings.Fragment.NavigationDrawerFragment;

public final class DrawerSyncRunnable implements Runnable {
    public final NavigationDrawerFragment owner;

    public DrawerSyncRunnable(NavigationDrawerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.drawerToggle.syncState();
    }
}
