package app.ui.main;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welrilia.radio.listenradio.ui.main.FragmentMain;

/**
 * Keeps the main screen fragment it was created for, set once in the constructor.
 */
public final class MainNavListener implements BottomNavigationView.b {
    public final FragmentMain fragment;

    public MainNavListener(FragmentMain fragment) {
        this.fragment = fragment;
    }
}
