/*
 * Bottom-bar listener that moves FragmentMain's pager to the page whose index equals the selected
 * item's position in the bar's menu.
 */
package app.ui.main;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welrilia.radio.listenradio.ui.main.FragmentMain;

public final class MainNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final FragmentMain fragment;

    public MainNavListener(FragmentMain fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the page at the item's position in the bar's menu.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Menu menu = fragment.bnvBottomBar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Items are compared by identity. If none matches, the page does not change, and true
            // is still returned, so the bar marks the item as selected.
            if (menu.getItem(i) == item) {
                fragment.pagerMain.setCurrentItem(i);
            }
        }
        return true;
    }
}
