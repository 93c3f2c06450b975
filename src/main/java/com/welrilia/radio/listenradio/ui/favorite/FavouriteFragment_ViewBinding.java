/*
 * Connects FavouriteFragment's annotated fields to views in the inflated layout and wires the grid
 * and list toggle on ivType. The constructor looks up each required view in source, casts it, and
 * assigns it to the fragment. unbind() nulls those fields, drops the ivType listener, and clears
 * target so that a second call fails.
 */
package com.welrilia.radio.listenradio.ui.favorite;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.ads.popup.AppPreferences;

/**
 * Binds the fragment's views and keeps the ivType view so unbind() can detach its click listener.
 */
public class FavouriteFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as cleared.
     */
    public FavouriteFragment target;

    public View ivTypeView;

    public FavouriteFragment_ViewBinding(final FavouriteFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks the id, and the quoted description goes into
        // that error message.
        target.rvList = Utils.castView(Utils.findRequiredView(source, R.id.rvList, "field 'rvList'"), R.id.rvList, "field 'rvList'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.ivType, "field 'ivType' and method 'onClick'");
        target.ivType = Utils.castView(view, R.id.ivType, "field 'ivType'", AppCompatImageView.class);
        ivTypeView = view;
        // Butter Knife's debouncing listener ignores a second click arriving in the same frame, so
        // a double tap cannot flip the mode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Toggles between grid and list layout and stores the choice.
                if (clickedView.getId() == R.id.ivType) {
                    // Reads the stored mode, saves its opposite and applies it. For example, a
                    // stored grid value of true is saved as false and the list becomes a single
                    // column.
                    boolean isGrid = AppPreferences.getInstance().isGrid();
                    AppPreferences.getInstance().setGrid(!isGrid);
                    target.setGridMode(!isGrid);
                }
            }
        });
        target.llNo = Utils.findRequiredView(source, R.id.llNo, "field 'llNo'");
        target.frameEmpty = Utils.castView(Utils.findRequiredView(source, R.id.frameEmpty, "field 'frameEmpty'"), R.id.frameEmpty, "field 'frameEmpty'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FavouriteFragment target = this.target;
        // A second call throws. The fragment's onDestroyView swallows this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.ivType = null;
        target.llNo = null;

        // Removing the listener stops the view from keeping a reference to the fragment through
        // the click handler.
        ivTypeView.setOnClickListener(null);
        ivTypeView = null;
    }
}
