/*
 * Binds BrightnessDialog's seek bar and label by id into its fields, and makes the close button
 * dismiss the dialog. unbind clears those fields and the listener, and a second call throws.
 */
package com.welrilia.radio.listenradio.ui.player;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class BrightnessDialog_ViewBinding implements Unbinder {
  public BrightnessDialog target;

  public View closeButton;

  public BrightnessDialog_ViewBinding(BrightnessDialog target, View source) {
    this.target = target;

    View view;
    target.skBrightness = Utils.castView(Utils.findRequiredView(source, R.id.sk_brightness, "field 'skBrightness'"), R.id.sk_brightness, "field 'skBrightness'", AppCompatSeekBar.class);
    target.tvBrightnessValue = Utils.castView(Utils.findRequiredView(source, R.id.tv_brightness, "field 'tvBrightnessValue'"), R.id.tv_brightness, "field 'tvBrightnessValue'", TextView.class);
    // findRequiredView throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_close_brightness, "method 'onClick'");
    // Kept so unbind can detach the click listener.
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (v.getId() == R.id.btn_close_brightness) {
          target.dismiss();
        }
      }
    });
  }

  @Override
  public void unbind() {
    BrightnessDialog target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBrightness = null;
    target.tvBrightnessValue = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
