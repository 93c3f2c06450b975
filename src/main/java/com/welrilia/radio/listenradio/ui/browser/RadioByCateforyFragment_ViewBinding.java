/*
 * Fills RadioByCateforyFragment's rvList from the given root view and clears it again. A missing
 * id or a view that is not a RecyclerView fails at construction. A second unbind throws
 * IllegalStateException, because target is already null.
 */
package com.welrilia.radio.listenradio.ui.browser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class RadioByCateforyFragment_ViewBinding implements Unbinder {
    public RadioByCateforyFragment target;

    public RadioByCateforyFragment_ViewBinding(RadioByCateforyFragment target, View source) {
        this.target = target;

        target.rvList = Utils.castView(Utils.findRequiredView(source, R.id.rvList, "field 'rvList'"), R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RadioByCateforyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
