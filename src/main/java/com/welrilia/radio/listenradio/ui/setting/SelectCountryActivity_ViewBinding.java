/*
 * Connects SelectCountryActivity's annotated fields and click handler to the inflated layout;
 * ButterKnife.bind constructs it with the activity's decor view. Each required view is looked up
 * and type-checked, and both click targets forward to the same onClick. unbind reverses all of it.
 */
package com.welrilia.radio.listenradio.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class SelectCountryActivity_ViewBinding implements Unbinder {
    public SelectCountryActivity target;

    public View viewBack;
    public View viewAccept;

    public SelectCountryActivity_ViewBinding(SelectCountryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not a RecyclerView, so a layout mismatch fails at bind time.
        target.rvList = Utils.castView(Utils.findRequiredView(source, R.id.rvList, "field 'rvList'"), R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.llChoice = Utils.findRequiredView(source, R.id.llChoice, "field 'llChoice'");
        target.selectCountryType = Utils.castView(Utils.findRequiredView(source, R.id.selectCountryType, "field 'selectCountryType'"), R.id.selectCountryType, "field 'selectCountryType'", RadioGroup.class);
        // The two radio buttons are only checked to exist and to be RadioButtons. Nothing keeps a
        // reference to them.
        Utils.castView(Utils.findRequiredView(source, R.id.radioAll, "field 'radioAll'"), R.id.radioAll, "field 'radioAll'", RadioButton.class);
        Utils.castView(Utils.findRequiredView(source, R.id.radioChoice, "field 'radioChoice'"), R.id.radioChoice, "field 'radioChoice'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onClick'");
        target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
        viewAccept = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on Accept is
        // handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectCountryActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so a later call hits the check above. The local copy keeps
            // the activity's fields reachable for clearing.
            this.target = null;
            target.rvList = null;
            target.llChoice = null;
            target.selectCountryType = null;
            target.btnAccept = null;
            // Clearing the listeners stops the views from reaching the activity through the
            // forwarding listeners.
            this.viewAccept.setOnClickListener(null);
            this.viewAccept = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
        }
    }
}
