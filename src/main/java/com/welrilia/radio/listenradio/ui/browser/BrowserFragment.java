/*
 * Shows the country and category pages as tabs over a ViewPager. The root view and a
 * TabPagerAdapter over the two child fragments are created on the first onCreateView and kept on
 * the fragment. Later calls only rebind the views through ButterKnife and reattach the adapter.
 * onDestroyView undoes the binding and removes the cached root from its parent, so the same view
 * can be returned next time.
 */
package com.welrilia.radio.listenradio.ui.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.browser.adapter.TabPagerAdapter;
import app.ui.listeners.PageFragment;

import java.util.ArrayList;

public class BrowserFragment extends PageFragment {
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    public Unbinder unbinder;
    public View rootView;
    public TabPagerAdapter pagerAdapter;
    /**
     * Built once per BrowserFragment through an anonymous ArrayList subclass, with the country
     * page at index 0 and the category page at index 1. This list is what the adapter pages over.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>() {{
        add(new RadioByCountryFragment());
        add(new RadioByCateforyFragment());
    }};

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view and the pager adapter are created once and reused
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_browser,
                    container,
                    false);
            // The child fragment manager is used because the pages are nested in this fragment.
            // The resume-only-current flag lets only the page on screen reach RESUMED, and both
            // pages start their data load in onResume.
            pagerAdapter = new TabPagerAdapter(fragments,
                    getChildFragmentManager(),
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
        // This runs on every call because onDestroyView unbinds, which leaves the bound fields null until
        // the next bind.
        unbinder = ButterKnife.bind(this, rootView);

        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps the page that is off screen alive instead of
        // destroying its view.
        viewPager.setOffscreenPageLimit(2);
        // The tabs are rebuilt from the adapter each time the view is created.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Catches the IllegalStateException from a repeated unbind, and the NullPointerException
        // when no view was ever bound.
        try {
            unbinder.unbind();
        } catch (Exception ignore) {
        }
        // Detach the cached root view so that it can be attached again later
        if (rootView != null) {
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(rootView);
            }
        }
    }
}
