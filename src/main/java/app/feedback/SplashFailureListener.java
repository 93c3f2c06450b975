/*
 * When the splash-time query fails, marks the splash timer as expired and opens the main activity,
 * so startup continues without updates.
 */
package app.feedback;

import com.google.android.gms.tasks.OnFailureListener;
import com.welrilia.radio.listenradio.SplashActivity;

/**
 * Callback for failure splash data
 */

public class SplashFailureListener implements OnFailureListener {
    public final UpdateCallback owner;

    public SplashFailureListener(FirestoreHolder firestoreHolder, UpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        // owner must be a SplashActivity.SplashInitTask.
        final SplashActivity activity = ((SplashActivity.SplashInitTask) owner).activity;
        activity.timerExpired = true;
        SplashActivity.openMainActivity(activity);
    }
}
