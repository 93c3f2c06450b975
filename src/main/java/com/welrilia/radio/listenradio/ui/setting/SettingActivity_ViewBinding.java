/*
 * Wires SettingActivity's three bound views and its seven click targets to the layout;
 * ButterKnife.bind constructs it with the decor view. Each click target gets its own debouncing
 * listener that forwards to the single onClick, which switches on the view id. Each target view is
 * also kept in a field so that unbind can remove its listener. unbind clears the activity's fields
 * and all the listeners, and it can run only once.
 */
package com.welrilia.radio.listenradio.ui.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    public View viewBack;
    public View viewLocation;
    public View viewEqualizer;
    public View viewAddRadio;
    public View viewTimer;
    public View viewRate;
    public View viewTheme;

    /**
     * All lookups are required. A missing id throws from findRequiredView and a wrong type throws
     * from castView, both inside the bind call in onCreate.
     */
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        View view;
        target.tvLocation = Utils.castView(Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'"), R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.frameAds = Utils.castView(Utils.findRequiredView(source, R.id.frameAds, "field 'frameAds'"), R.id.frameAds, "field 'frameAds'", FrameLayout.class);
        // vTheme is a plain View, so no cast is needed; the activity only sets its background.
        target.vTheme = Utils.findRequiredView(source, R.id.vTheme, "field 'vTheme'");
        // ivBack has no field in the activity, only a click binding, so the view is held here just
        // for unbind.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        this.viewBack = view;
        // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap from
        // opening the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the row whose handler starts the country picker for result.
        view = Utils.findRequiredView(source, R.id.llLocation, "method 'onClick'");
        this.viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAddRadio, "method 'onClick'");
        this.viewAddRadio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The theme and rate rows open dialogs in place rather than new screens.
        view = Utils.findRequiredView(source, R.id.llTheme, "method 'onClick'");
        this.viewTheme = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEqualizer, "method 'onClick'");
        this.viewEqualizer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llRate, "method 'onClick'");
        this.viewRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last binding. The order of these registrations has no effect, since each listener sits
        // on its own view.
        view = Utils.findRequiredView(source, R.id.llTimer, "method 'onClick'");
        this.viewTimer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so a later call hits the check above. The local copy keeps
            // the activity's fields reachable for clearing.
            this.target = null;
            target.tvLocation = null;
            target.frameAds = null;
            target.vTheme = null;
            // Removing each listener drops the view's link back to the activity through the
            // forwarding listener.
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            this.viewLocation.setOnClickListener(null);
            this.viewLocation = null;
            this.viewAddRadio.setOnClickListener(null);
            this.viewAddRadio = null;
            this.viewTheme.setOnClickListener(null);
            this.viewTheme = null;
            this.viewEqualizer.setOnClickListener(null);
            this.viewEqualizer = null;
            this.viewRate.setOnClickListener(null);
            this.viewRate = null;
            this.viewTimer.setOnClickListener(null);
            this.viewTimer = null;
        }
    }
}
