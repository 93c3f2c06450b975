/*
 * Connects the six buttons of the timer dialog to TimerDialog.onClick, which tells them apart by
 * view id. Each view is found with findRequiredView, so a layout missing any of these ids fails
 * while binding. Every button is kept in a field only so unbind can remove its listener. The
 * binding is single-use: unbind clears target and throws if called again.
 */
package com.welrilia.radio.listenradio.ui.player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class TimerDialog_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind. A null value means the bindings were already
     * cleared.
     */
    public TimerDialog target;

    public View btnClose;
    public View timerOff;
    public View timer15;
    public View timer30;
    public View timer45;
    public View timer60;

    /**
     * `source` is the dialog root, and view is reused for each button lookup in turn.
     */
    public TimerDialog_ViewBinding(final TimerDialog target, View source) {
        this.target = target;

        View view;
        // The description string is what findRequiredView puts in its error message when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        btnClose = view;
        // All six listeners call the same onClick, so the returned minute code depends only on the
        // clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.timer_off, "method 'onClick'");
        timerOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.timer_15, "method 'onClick'");
        timer15 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.timer_30, "method 'onClick'");
        timer30 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.timer_45, "method 'onClick'");
        timer45 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.timer_60, "method 'onClick'");
        timer60 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first marks the binding as released, and a second call hits the throw
        // above.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each button was found by a required lookup, so none of these fields can be null while
        // the binding is live.
        btnClose.setOnClickListener(null);
        btnClose = null;
        timerOff.setOnClickListener(null);
        timerOff = null;
        timer15.setOnClickListener(null);
        timer15 = null;
        timer30.setOnClickListener(null);
        timer30 = null;
        timer45.setOnClickListener(null);
        timer45 = null;
        timer60.setOnClickListener(null);
        timer60 = null;
    }
}
