/*
 * Consumer run when the splash init task's Rx stream emits; it ignores the value, sets the owning
 * activity's timerExpired flag and then opens the main activity.
 */
package app.ui.splash;

import com.welrilia.radio.listenradio.SplashActivity;
import com.welrilia.radio.listenradio.SplashActivity.SplashInitTask;

import io.reactivex.functions.Consumer;

public class SplashReadyCallback implements Consumer {
    public final SplashInitTask owner;

    public SplashReadyCallback(SplashInitTask owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        SplashActivity activity = owner.activity;
        activity.timerExpired = true;
        SplashActivity.openMainActivity(activity);
    }
}
