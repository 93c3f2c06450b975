/*
 * Binds RecomendedFragment's views for ButterKnife: the constructor finds rvList and ivType in the
 * source view, sets them on the fragment, and gives ivType and ivSetting debounced click listeners
 * that forward to fragment.onClick. unbind reverses this, clearing the fragment's fields and the
 * listeners, and may run only once per binding.
 */
package com.welrilia.radio.listenradio.ui.recomended;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class RecomendedFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as cleared.
     */
    public RecomendedFragment target;

    public View ivTypeView;
    public View ivSettingView;

    public RecomendedFragment_ViewBinding(final RecomendedFragment fragment, View source) {
        this.target = fragment;

        fragment.rvList = Utils.castView(Utils.findRequiredView(source, R.id.rvList, "field 'rvList'"), R.id.rvList, "field 'rvList'", RecyclerView.class);
        // findRequiredView throws when the id is absent, and the description names the field and
        // method in that error.
        View typeView = Utils.findRequiredView(source, R.id.ivType, "field 'ivType' and method 'onClick'");
        fragment.ivType = Utils.castView(typeView, R.id.ivType, "field 'ivType'", AppCompatImageView.class);
        this.ivTypeView = typeView;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        typeView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        // ivSetting is bound only for clicks, with no field on the fragment.
        View settingView = Utils.findRequiredView(source, R.id.ivSetting, "method 'onClick'");
        this.ivSettingView = settingView;
        settingView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RecomendedFragment fragment = this.target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        fragment.rvList = null;
        fragment.ivType = null;
        // Removing the listeners stops these views from keeping a reference to the fragment.
        this.ivTypeView.setOnClickListener(null);
        this.ivTypeView = null;
        this.ivSettingView.setOnClickListener(null);
        this.ivSettingView = null;
    }
}
