/*
 * Connects a TimerActivity to its inflated layout. The constructor looks up each view by id in the
 * source view and stores six of them in the activity's fields. It keeps the back, start and cancel
 * views so their click listeners can be removed later. All three clicks go through debounced
 * listeners to the activity's single onClick, which tells them apart by the view it receives.
 * unbind reverses this work and may run only once per binding.
 */
package com.welrilia.radio.listenradio.ui.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class TimerActivity_ViewBinding implements Unbinder {
  public TimerActivity target;

  public View viewBack;

  public View viewStart;

  public View viewCancel;

  public TimerActivity_ViewBinding(final TimerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, so every id here must exist in
    // the inflated view; the string names the field or method for that failure's message.
    view = Utils.findRequiredView(source, R.id.llTimer, "field 'llTimer'");
    target.llTimer = view;
    view = Utils.findRequiredView(source, R.id.llStart, "field 'llStart'");
    target.llStart = view;
    target.frameAds = Utils.castView(Utils.findRequiredView(source, R.id.frameAds, "field 'frameAds'"),
        R.id.frameAds, "field 'frameAds'", FrameLayout.class);
    target.tvTimer = Utils.castView(Utils.findRequiredView(source, R.id.tvTimer, "field 'tvTimer'"),
        R.id.tvTimer, "field 'tvTimer'", TextView.class);
    target.timerController = Utils.castView(Utils.findRequiredView(source, R.id.timerControl, "field 'timerController'"),
        R.id.timerControl, "field 'timerController'", TimerController.class);
    view = Utils.findRequiredView(source, R.id.vRunning, "field 'vRunning'");
    target.vRunning = view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'onClick'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * target is nulled before the views are released, so a second call finds it null and throws
   * instead of touching the views again.
   */
  @Override
  public void unbind() {
    TimerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTimer = null;
    target.llStart = null;
    target.frameAds = null;
    target.tvTimer = null;
    target.timerController = null;
    target.vRunning = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
