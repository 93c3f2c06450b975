/*
 * Handles a cancelled Play services task during the splash by ending the splash wait and opening
 * the main screen.
 */
package app.feedback;

import com.google.android.gms.tasks.OnCanceledListener;
import com.welrilia.radio.listenradio.SplashActivity;

/**
 * Marks the splash as finished and moves on to the main screen.
 */

public class SplashCanceledListener implements OnCanceledListener {
    public final UpdateCallback owner;

    public SplashCanceledListener(FirestoreHolder firestoreHolder, UpdateCallback owner) {
        this.owner = owner;
    }

    /**
     * owner must be a SplashActivity.SplashInitTask. This marks timerExpired, then opens the main
     * screen.
     */
    @Override
    public void onCanceled() {
        // owner is cast to SplashActivity.SplashInitTask, so any other UpdateCallback throws
        // ClassCastException here.
        final SplashActivity activity = ((SplashActivity.SplashInitTask) owner).activity;
        activity.timerExpired = true;
        SplashActivity.openMainActivity(activity);
    }
}
