/*
 * Finds the activity's player-controls frame, ad frame and divider by id in the given view and
 * stores them in MainActivity's fields. unbind clears them and may run only once.
 */
package com.welrilia.radio.listenradio.ui.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity activity;

    public MainActivity_ViewBinding(MainActivity activity, View view) {
        this.activity = activity;

        View frPlayerControlsView = Utils.findRequiredView(view, R.id.fr_player_controls, "field 'frPlayerControls'");
        activity.frPlayerControls = Utils.castView(frPlayerControlsView, R.id.fr_player_controls, "field 'frPlayerControls'", FrameLayout.class);
        View frameAdsView = Utils.findRequiredView(view, R.id.frameAds, "field 'frameAds'");
        activity.frameAds = Utils.castView(frameAdsView, R.id.frameAds, "field 'frameAds'", FrameLayout.class);
        View vDevideView = Utils.findRequiredView(view, R.id.vDevide, "field 'vDevide'");
        // No cast is needed here, because the target field is a plain View.
        activity.vDevide = vDevideView;
    }

    @Override
    public void unbind() {
        MainActivity target = this.activity;
        if (target == null) {
            // Reached on a second unbind, because the first one set activity to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.frPlayerControls = null;
        target.frameAds = null;
        target.vDevide = null;
    }
}
