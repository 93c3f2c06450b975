/*
 * Looks up the fragment's required views by id in its root view, stores them in FragmentRadioList
 * fields, and sends clicks on ivType and ivBack to the fragment's onClick. unbind reverses this
 * exactly once: it clears the fields and the click listeners.
 */
package com.welrilia.radio.listenradio.ui.main;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentRadioList_ViewBinding implements Unbinder {

    public FragmentRadioList fragment;
    /**
     * Kept so unbind can detach the listener later; ivBack has no field in the fragment, so
     * ivBackView is its only reference.
     */
    public View ivTypeView;
    public View ivBackView;

    public FragmentRadioList_ViewBinding(final FragmentRadioList fragment, View view) {
        this.fragment = fragment;

        // findRequiredView fails with an exception naming the quoted field if the layout lacks the
        // id, so a missing view shows up at bind time.
        View rvListView = Utils.findRequiredView(view, R.id.rvList, "field 'rvList'");
        fragment.rvList = Utils.castView(rvListView, R.id.rvList, "field 'rvList'", RecyclerView.class);
        View svSearchView = Utils.findRequiredView(view, R.id.svSearch, "field 'svSearch'");
        fragment.svSearch = Utils.castView(svSearchView, R.id.svSearch, "field 'svSearch'", SearchView.class);
        View ivTypeView = Utils.findRequiredView(view, R.id.ivType, "field 'ivType' and method 'onClick'");
        fragment.ivType = Utils.castView(ivTypeView, R.id.ivType, "field 'ivType'", AppCompatImageView.class);
        this.ivTypeView = ivTypeView;
        // The debouncing listener ignores rapid repeat clicks, so one quick double tap reaches
        // onClick once.
        ivTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        View ivBackView = Utils.findRequiredView(view, R.id.ivBack, "method 'onClick'");
        this.ivBackView = ivBackView;
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentRadioList target = this.fragment;
        if (target == null) {
            // A second unbind call lands here, because the first one set fragment to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        target.rvList = null;
        target.svSearch = null;
        target.ivType = null;

        // Clearing the listeners drops the anonymous classes that capture the fragment.
        this.ivTypeView.setOnClickListener(null);
        this.ivTypeView = null;
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
    }
}
