/*
 * Fills BrowserFragment's tabLayout and viewPager from the given root view and clears them again.
 * The constructor fails in findRequiredView if an id is absent, or in castView if the view has
 * another type. unbind nulls target first, so a second call throws IllegalStateException, which
 * BrowserFragment.onDestroyView catches.
 */
package com.welrilia.radio.listenradio.ui.browser;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class BrowserFragment_ViewBinding implements Unbinder {
    public BrowserFragment target;

    public BrowserFragment_ViewBinding(BrowserFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BrowserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
