/*
 * Each view is found by id in the given root view: findRequiredView fails if a view is absent, and
 * castView checks it against the field's type. No click handlers are bound here, so unbind has
 * only the two view fields to clear.
 */
package com.welrilia.radio.listenradio.ui.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import butterknife.internal.Utils;

/**
 * Binds pagerMain and bnvBottomBar to the fragment; unbind() clears them again.
 */
public class FragmentMain_ViewBinding implements Unbinder {
  public FragmentMain target;

  public FragmentMain_ViewBinding(FragmentMain target, View source) {
    this.target = target;

    // Both views must be present in the layout passed in as source.
    target.pagerMain = Utils.castView(Utils.findRequiredView(source, R.id.pager_main, "field 'pagerMain'"), R.id.pager_main, "field 'pagerMain'", ViewPager.class);
    target.bnvBottomBar = Utils.castView(Utils.findRequiredView(source, R.id.bnv_bottombar, "field 'bnvBottomBar'"), R.id.bnv_bottombar, "field 'bnvBottomBar'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    // target is nulled first, so a second unbind() call throws IllegalStateException.
    FragmentMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerMain = null;
    target.bnvBottomBar = null;
  }
}
