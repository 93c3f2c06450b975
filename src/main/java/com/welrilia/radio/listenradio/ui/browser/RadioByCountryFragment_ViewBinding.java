/*
 * Fills RadioByCountryFragment's rvList from the given root view and clears it again. Construction
 * fails if the id is missing or the view is not a RecyclerView. Because target is nulled first, a
 * second unbind throws IllegalStateException.
 */
package com.welrilia.radio.listenradio.ui.browser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class RadioByCountryFragment_ViewBinding implements Unbinder {
    public RadioByCountryFragment target;

    public RadioByCountryFragment_ViewBinding(RadioByCountryFragment target, View source) {
        this.target = target;

        target.rvList = Utils.castView(Utils.findRequiredView(source, R.id.rvList, "field 'rvList'"), R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RadioByCountryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
