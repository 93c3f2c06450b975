/*
 * Hosts a ViewPager of four pages (recommended, browser, favourites, recent) and keeps it in step
 * with a bottom navigation bar. onCreateView inflates the layout only once and keeps it in
 * rootView, binds the views, gives the bar a MainNavListener for this fragment and fills the pager
 * from the fragments list. When the page changes, the checked item in the bar moves to the one at
 * the same index. onDestroyView unbinds the views and detaches the kept root view from its parent,
 * so a later onCreateView can attach it again.
 */
package com.welrilia.radio.listenradio.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welrilia.radio.listenradio.ui.browser.BrowserFragment;
import com.welrilia.radio.listenradio.ui.favorite.FavouriteFragment;
import com.welrilia.radio.listenradio.ui.recent.RecentFragment;
import com.welrilia.radio.listenradio.ui.recomended.RecomendedFragment;

import app.ui.listeners.PageFragment;
import app.ui.main.MainNavListener;
import app.ui.main.MainPagerAdapter;

import java.util.ArrayList;

public class FragmentMain extends Fragment {

    public View rootView;
    public Unbinder unbinder;
    @BindView(com.welrilia.radio.radiofm.radioonline.listenradio.R.id.pager_main)
    public ViewPager pagerMain;
    @BindView(com.welrilia.radio.radiofm.radioonline.listenradio.R.id.bnv_bottombar)
    public BottomNavigationView bnvBottomBar;
    /**
     * The bar item checked by the last page change; it stays null until the first change, and
     * until then item 0 is treated as the checked one.
     */
    public MenuItem selectedMenuItem;
    public MainPagerAdapter pagerAdapter;
    /**
     * Page order must match the order of the bottom bar's menu items, because onPageSelected
     * checks the menu item at the page's own index.
     */
    public ArrayList<PageFragment> fragments = new ArrayList<PageFragment>() {{
        add(new RecomendedFragment());
        add(new BrowserFragment());
        add(new FavouriteFragment());
        add(new RecentFragment());
    }};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once; when the fragment's view is created again, the same view is reused.
        if (rootView == null) {
            rootView = inflater.inflate(com.welrilia.radio.radiofm.radioonline.listenradio.R.layout.fragment_main, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);

        bnvBottomBar.setOnNavigationItemSelectedListener(new MainNavListener(this));

        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
        pagerMain.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every page alive when it is off screen.
        pagerMain.setOffscreenPageLimit(4);
        ViewPager.OnPageChangeListener pageListener =
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float offset, int offsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int pos) {
                        // Unchecks the previous item, using item 0 before any change has been
                        // recorded. Example: moving from page 0 to page 2 unchecks item 0, checks
                        // item 2 and records it.
                        if (selectedMenuItem != null) {
                            selectedMenuItem.setChecked(false);
                        } else {
                            bnvBottomBar.getMenu().getItem(0).setChecked(false);
                        }

                        bnvBottomBar.getMenu().getItem(pos).setChecked(true);
                        selectedMenuItem = bnvBottomBar.getMenu().getItem(pos);
                    }
                };
        // Register the page listener on the pager's listener list
        pagerMain.addOnPageChangeListener(pageListener);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        if (rootView != null) {
            // The kept view must leave its old parent first, because Android does not allow a view
            // that already has a parent to be added to another container.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }
}
