/*
 * Binds the seek bar, icon and text views that VolumeDialog uses, taking them from a source view,
 * and makes the close button dismiss the dialog. The constructor does all the lookups and must run
 * before unbind. unbind clears the three view fields and detaches the click listener.
 */
package com.welrilia.radio.listenradio.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VolumeDialog_ViewBinding implements Unbinder {
  public VolumeDialog target;

  public View closeButton;

  public VolumeDialog_ViewBinding(VolumeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view, and castView throws if
    // the view has a different type, so a layout mismatch fails here rather than later.
    target.skVolume = Utils.castView(Utils.findRequiredView(source, R.id.sk_volume, "field 'skVolume'"), R.id.sk_volume, "field 'skVolume'", AppCompatSeekBar.class);
    target.icVolume = Utils.castView(Utils.findRequiredView(source, R.id.ic_volume, "field 'icVolume'"), R.id.ic_volume, "field 'icVolume'", ImageView.class);
    target.tvVolume = Utils.castView(Utils.findRequiredView(source, R.id.tv_volume, "field 'tvVolume'"), R.id.tv_volume, "field 'tvVolume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close_volume, "method 'onClick'");
    // The button is kept only so that unbind can remove its listener.
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // closing the volume dialog dismisses it
        if (view.getId() == R.id.btn_close_volume) {
          target.dismiss();
        }
      }
    });
  }

  @Override
  public void unbind() {
    VolumeDialog target = this.target;
    // target is nulled just below, so a second unbind always lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skVolume = null;
    target.icVolume = null;
    target.tvVolume = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
