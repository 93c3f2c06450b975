/*
 * Binds the player screen's views into PlayerActivity fields and sends clicks on its buttons to
 * target.onClick, where the view's id tells them apart. The constructor uses two kinds of lookup.
 * Utils.findRequiredView fails if the id is missing from the layout. source.findViewById returns
 * null for a missing id, and in that case the button gets no listener and its field stays null.
 * Each clickable view is kept in a field of this class so unbind can detach its listener later.
 * unbind clears the activity's view fields and may run only once per binding.
 */
package com.welrilia.radio.listenradio.ui.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which also marks the binding as
   * cleared.
   */
  public PlayerActivity target;

  public View btnMore;

  public View timerCount;

  public View btnLike;

  public View btnLock;

  public View btnUnlock;

  public View btnClose;

  public View btnGoPopup;

  public View btnPlayAudio;

  public View btnBrightness;

  public View btnTimer;

  public View btnEqualizer;

  public View btnCancel;

  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;
    View view;
    view = source.findViewById(R.id.btn_more);
    // The cast result is not stored, and btn_more is optional, so only the null check below
    // decides whether the button gets a listener.
    Utils.castView(view, R.id.btn_more, "field 'btnMore'", ImageView.class);
    if (view != null) {
      btnMore = view;
      // The debouncing listener ignores repeat clicks while an earlier click is still being
      // handled, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // These three views are required. A layout without any one of them makes the lookup fail and
    // the whole binding stops at that point.
    target.viewMore = Utils.findRequiredView(source, R.id.view_more, "field 'viewMore'");
    target.viewFree = Utils.findRequiredView(source, R.id.free_view, "field 'viewFree'");
    target.viewLocked = Utils.findRequiredView(source, R.id.locked_view, "field 'viewLocked'");
    // The timer count is both a required field and a click target, so the same view is cast into
    // tvTimerCount and also wired to onClick.
    view = Utils.findRequiredView(source, R.id.timer_count, "field 'tvTimerCount'");
    target.tvTimerCount = Utils.castView(view, R.id.timer_count, "field 'tvTimerCount'", TextView.class);
    // The field is set unconditionally here, and unbind relies on that when it detaches the
    // listener without a null check.
    timerCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTimer = Utils.findRequiredView(source, R.id.llTimer, "field 'llTimer'");
    target.tvScaleType = Utils.castView(Utils.findRequiredView(source, R.id.tv_scale_type, "field 'tvScaleType'"), R.id.tv_scale_type, "field 'tvScaleType'", TextView.class);
    target.frameAds = Utils.castView(Utils.findRequiredView(source, R.id.ll_banner_bottom, "field 'frameAds'"), R.id.ll_banner_bottom, "field 'frameAds'", FrameLayout.class);
    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
    target.tvType = Utils.castView(Utils.findRequiredView(source, R.id.tvType, "field 'tvType'"), R.id.tvType, "field 'tvType'", TextView.class);
    target.tvBit = Utils.castView(Utils.findRequiredView(source, R.id.tvBit, "field 'tvBit'"), R.id.tvBit, "field 'tvBit'", TextView.class);
    target.ivAvatar = Utils.castView(Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'"), R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    // The like button follows the same pattern as the timer count: it is required, stored both on
    // the activity and in btnLike, and clicked through onClick.
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'btn_like'");
    target.btn_like = Utils.castView(view, R.id.btn_like, "field 'btn_like'", ImageView.class);
    btnLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.skVolume = Utils.castView(Utils.findRequiredView(source, R.id.sk_volume, "field 'skVolume'"), R.id.sk_volume, "field 'skVolume'", AppCompatSeekBar.class);
    target.icVolume = Utils.castView(Utils.findRequiredView(source, R.id.ic_volume, "field 'icVolume'"), R.id.ic_volume, "field 'icVolume'", ImageView.class);
    target.tvVolume = Utils.castView(Utils.findRequiredView(source, R.id.tv_volume, "field 'tvVolume'"), R.id.tv_volume, "field 'tvVolume'", TextView.class);
    // From here on every button is optional. Layouts that lack a given id leave its field null,
    // and unbind skips it.
    view = source.findViewById(R.id.btn_lock);
    if (view != null) {
      btnLock = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_unlock);
    if (view != null) {
      btnUnlock = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_close);
    if (view != null) {
      btnClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_go_popup);
    if (view != null) {
      btnGoPopup = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_play_audio);
    if (view != null) {
      btnPlayAudio = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_brightess);
    if (view != null) {
      btnBrightness = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_timer);
    if (view != null) {
      btnTimer = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_equalizer);
    if (view != null) {
      btnEqualizer = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.btnCancel);
    if (view != null) {
      btnCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // The target is read into a local first, so the field can be nulled before the activity's
    // fields are cleared.
    PlayerActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the old view tree.
    target.viewMore = null;
    target.viewFree = null;
    target.viewLocked = null;
    target.tvTimerCount = null;
    target.llTimer = null;
    target.tvScaleType = null;
    target.frameAds = null;
    target.tvName = null;
    target.tvType = null;
    target.tvBit = null;
    target.ivAvatar = null;
    target.btn_like = null;
    target.skVolume = null;
    target.icVolume = null;
    target.tvVolume = null;

    // btn_more may not have been found, so it is only detached if the constructor stored it.
    if (btnMore != null) {
      btnMore.setOnClickListener(null);
      btnMore = null;
    }
    // timerCount and btnLike came from required lookups, so they are never null here and are
    // detached directly.
    timerCount.setOnClickListener(null);
    timerCount = null;
    btnLike.setOnClickListener(null);
    btnLike = null;
    // Each optional button is detached only when the constructor found it; a null field means its
    // layout had no such id.
    if (btnLock != null) {
      btnLock.setOnClickListener(null);
      btnLock = null;
    }
    if (btnUnlock != null) {
      btnUnlock.setOnClickListener(null);
      btnUnlock = null;
    }
    if (btnClose != null) {
      btnClose.setOnClickListener(null);
      btnClose = null;
    }
    if (btnGoPopup != null) {
      btnGoPopup.setOnClickListener(null);
      btnGoPopup = null;
    }
    if (btnPlayAudio != null) {
      btnPlayAudio.setOnClickListener(null);
      btnPlayAudio = null;
    }
    if (btnBrightness != null) {
      btnBrightness.setOnClickListener(null);
      btnBrightness = null;
    }
    if (btnTimer != null) {
      btnTimer.setOnClickListener(null);
      btnTimer = null;
    }
    if (btnEqualizer != null) {
      btnEqualizer.setOnClickListener(null);
      btnEqualizer = null;
    }
    if (btnCancel != null) {
      btnCancel.setOnClickListener(null);
      btnCancel = null;
    }
  }
}
