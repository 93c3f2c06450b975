/*
 * Connects RadioListActivity to its layout. It finds the list, the search field, the type icon and
 * the ad frame in the given root view, checks each against its field type and stores it on the
 * target. The type icon and the back button each get a DebouncingOnClickListener that forwards to
 * the activity's onClick, which tells them apart by view id. unbind undoes this by clearing the
 * target's view fields and both click listeners, and it can run only once.
 */
package com.welrilia.radio.listenradio.ui.lstradio;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RadioListActivity_ViewBinding implements Unbinder {
  public RadioListActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the type icon.
   */
  public View ivTypeView;

  public View ivBackView;

  public RadioListActivity_ViewBinding(RadioListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.castView(Utils.findRequiredView(source, R.id.rvList, "field 'rvList'"), R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.svSearch = Utils.castView(Utils.findRequiredView(source, R.id.svSearch, "field 'svSearch'"), R.id.svSearch, "field 'svSearch'", SearchView.class);
    // The icon is looked up once and serves both as a bound field and as a click source.
    View view = Utils.findRequiredView(source, R.id.ivType, "field 'ivType' and method 'onClick'");
    target.ivType = Utils.castView(view, R.id.ivType, "field 'ivType'", AppCompatImageView.class);
    ivTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.frameAds = Utils.castView(Utils.findRequiredView(source, R.id.frameAds, "field 'frameAds'"), R.id.frameAds, "field 'frameAds'", FrameLayout.class);
    // The back button is never stored on the activity; it is kept only here so it can be unbound.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RadioListActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.svSearch = null;
    target.ivType = null;
    target.frameAds = null;

    ivTypeView.setOnClickListener(null);
    ivTypeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
