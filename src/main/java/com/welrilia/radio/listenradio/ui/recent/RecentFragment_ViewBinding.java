/*
 * Binds RecentFragment's list, layout toggle, empty-state view and empty frame from the inflated
 * root. The toggle flips the stored grid preference and applies it through setGridMode.
 * ButterKnife.bind in RecentFragment creates this on each onCreateView, and onDestroyView calls
 * unbind, which clears the fields and the toggle listener and throws if run twice.
 */
package com.welrilia.radio.listenradio.ui.recent;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.ads.popup.AppPreferences;

public class RecentFragment_ViewBinding implements Unbinder {
  public RecentFragment target;

  public View typeView;

  public RecentFragment_ViewBinding(RecentFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.castView(Utils.findRequiredView(source, R.id.rvList, "field 'rvList'"), R.id.rvList, "field 'rvList'", RecyclerView.class);
    // One lookup serves both the ivType field and its click handler.
    view = Utils.findRequiredView(source, R.id.ivType, "field 'ivType' and method 'onClick'");
    target.ivType = Utils.castView(view, R.id.ivType, "field 'ivType'", AppCompatImageView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // toggles between grid and list layout and remembers the choice
        if (view.getId() == R.id.ivType) {
          // The preference is read, its negation stored, then applied. For example, list mode
          // (false) stores true and switches rvList to a 2-column grid.
          boolean grid = AppPreferences.getInstance().isGrid();
          AppPreferences preferences = AppPreferences.getInstance();
          boolean newGrid = !grid;
          preferences.setGrid(newGrid);
          target.setGridMode(newGrid);
        }
      }
    });
    target.llNo = Utils.findRequiredView(source, R.id.llNo, "field 'llNo'");
    target.frameEmpty = Utils.castView(Utils.findRequiredView(source, R.id.frameEmpty, "field 'frameEmpty'"), R.id.frameEmpty, "field 'frameEmpty'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RecentFragment target = this.target;
    // target is nulled next, so a repeated unbind always throws here, which RecentFragment
    // catches.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.ivType = null;
    target.llNo = null;

    // typeView is held only so that its click listener can be removed here.
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
