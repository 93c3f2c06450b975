package com.welrilia.radio.listenradio.ui.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import e.b.c_2;

/**
 * Binds the player controls frame, the ad frame and the divider. There are no click handlers, so
 * unbind only clears fields.
 */
public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity activity;

    public MainActivity_ViewBinding(MainActivity activity, View view) {
        this.activity = activity;

        View frPlayerControlsView = c_2.b(view, R.id.fr_player_controls, "field 'frPlayerControls'");
        activity.frPlayerControls = c_2.a(frPlayerControlsView, R.id.fr_player_controls, "field 'frPlayerControls'", FrameLayout.class);
        View frameAdsView = c_2.b(view, R.id.frameAds, "field 'frameAds'");
        activity.frameAds = c_2.a(frameAdsView, R.id.frameAds, "field 'frameAds'", FrameLayout.class);
        View vDevideView = c_2.b(view, R.id.vDevide, "field 'vDevide'");
        // A plain View field, so no type cast is needed.
        activity.vDevide = vDevideView;
    }

    @Override
    public void unbind() {
        MainActivity target = this.activity;
        if (target == null) {
            // A second unbind call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.frPlayerControls = null;
        target.frameAds = null;
        target.vDevide = null;
    }
}
