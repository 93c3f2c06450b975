/*
 * Launcher screen. It applies the chosen theme, makes sure one shared FirestoreHolder exists, then
 * reads the whole RadioUpdate collection once. Completion, failure and cancellation each go to
 * their own listener, and all three share one SplashInitTask that carries this activity.
 * openMainActivity is the step that starts MainActivity and finishes the splash.
 */
package com.welrilia.radio.listenradio;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.feedback.FirestoreHolder;
import app.feedback.RadioUpdateListener;
import app.feedback.SplashFailureListener;
import app.feedback.SplashCanceledListener;
import app.feedback.UpdateCallback;
import app.radio.core.main.ui.common.ThemeUtils;

import com.welrilia.radio.listenradio.ui.main.MainActivity;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

/**
 * The launcher screen: reads the reported stations from "RadioUpdate", then opens the main
 * screen through the listeners.
 */
public class SplashActivity extends AppCompatActivity {
    public boolean timerExpired = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate and setContentView, or the inflated layout
        // would not use this theme.
        setTheme(ThemeUtils.getThemeRes());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Created on the first launch and reused afterwards; tests set it back to null to start
        // from a fresh holder.
        if (FirestoreHolder.instance == null) {
            FirestoreHolder.instance = new FirestoreHolder();
        }
        FirestoreHolder holder = FirestoreHolder.instance;
        SplashInitTask task = new SplashInitTask();
        task.activity = this;
        // The same holder and task go to all three listeners, so whichever outcome arrives acts on
        // the same activity.
        holder.firestore.collection("RadioUpdate").get()
                .addOnCompleteListener(new RadioUpdateListener(holder, task))
                .addOnFailureListener(new SplashFailureListener(holder, task))
                .addOnCanceledListener(new SplashCanceledListener(holder, task));
    }

    /**
     * finish() right after startActivity removes the splash, so Back from the main screen does not
     * return to it.
     */
    public static void openMainActivity(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * activity must be set before the query starts, as onCreate does, because the listeners reach
     * the screen only through this field.
     */
    public static class SplashInitTask implements UpdateCallback {
        public SplashActivity activity;
    }
}
