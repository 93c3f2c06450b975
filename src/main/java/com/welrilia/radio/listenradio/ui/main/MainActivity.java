/*
 * Hosts FragmentMain, shows the mini player bar (PlayerSongView) while VideoService has a radio,
 * and opens the player screen, showing an interstitial on every fourth open once one is ready.
 * onCreate must run first, because it creates the service connection, the receiver and the report
 * dialog that onResume, the broadcasts and saveRadioUpdate rely on. The service binding is shared
 * state: onResume binds, onStop unbinds, and the service broadcasts rebind or unbind in between,
 * all guarded by serviceBound. The activity also tints the like icon on LikeRadioEvent and writes
 * radio reports to Firestore.
 */
package com.welrilia.radio.listenradio.ui.main;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdActivity;
import app.browser.dialog.LoadingDialog;
import app.radio.core.main.ui.common.ThemeUtils;
import app.radio.core.main.util.AppUtils;
import app.ads.popup.InterstitialCallback;
import app.feedback.ErrorCallback;
import app.feedback.FirestoreHolder;
import app.feedback.ReportFailureListener;
import app.feedback.ReportSuccessListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mopub.mobileads.MoPubInterstitial;
import com.welrilia.radio.listenradio.model.LikeRadioEvent;
import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.model.RadioUpdate;
import com.welrilia.radio.listenradio.ui.player.PlayerActivity;
import com.welrilia.radio.listenradio.ui.player.PlayerSongView;
import com.welrilia.radio.listenradio.ui.player.VideoService;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AdActivity {
    @BindView(R.id.fr_player_controls)
    public FrameLayout frPlayerControls;
    @BindView(R.id.frameAds)
    public FrameLayout frameAds;
    @BindView(R.id.vDevide)
    public View vDevide;
    public PlayerSongView playerSongView;
    public ServiceConnection serviceConnection;
    /**
     * Set to true as soon as bindService is called, without waiting for the connection, so
     * unbindVideoService pairs each bind with one unbind. It is cleared on unbind and on
     * disconnect.
     */
    public boolean serviceBound = false;
    public VideoService videoService;
    public VideoServiceReceiver videoReceiver;
    public LoadingDialog reportDialog;
    /**
     * The radio to open after the interstitial closes, read in onAdDismissed.
     */
    public Radio pendingRadio;
    /**
     * Chooses between startPlayerFromRecent and startPlayer when the ad is dismissed; openPlayer
     * sets it to false.
     */
    public boolean openFromRecent = false;
    /**
     * Counts openPlayer calls since the last interstitial was shown.
     */
    public int adCounter = 0;

    /**
     * Writes a RadioUpdate copy of the radio under a random id in the "RadioUpdate" collection.
     * The result goes to ReportSuccessListener or ReportFailureListener with a ReportCallback.
     */
    public void saveRadioUpdate(Radio radio) {
        // reportDialog is created in onCreate, so this must not be called before onCreate has run.
        reportDialog.show();
        // The shared holder is created on first use and reused by later reports.
        if (FirestoreHolder.instance == null) {
            FirestoreHolder.instance = new FirestoreHolder();
        }
        FirestoreHolder holder = FirestoreHolder.instance;
        RadioUpdate update = new RadioUpdate();
        update.cloneFromRaio(radio);
        ReportCallback callback = new ReportCallback();
        callback.activity = this;
        CollectionReference collection = holder.firestore.collection("RadioUpdate");
        // Random 20-character document id
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 20; i++) {
            // nextInt(62) returns 0 to 61, exactly the indexes of the 62-character string. set()
            // replaces any existing document with the same id.
            builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(62)));
        }
        String documentId = builder.toString();
        Task<Void> task = collection.document(documentId).set(update);
        ReportSuccessListener successListener = new ReportSuccessListener(holder, callback);
        // Both listeners run on the main thread, so they can work with UI such as the dialog.
        Executor executor = TaskExecutors.MAIN_THREAD;
        // The success and failure listeners share the holder and the same callback.
        task.addOnSuccessListener(executor, successListener);
        task.addOnFailureListener(executor, new ReportFailureListener(holder, callback));
    }

    @Override
    public void onBackPressed() {
        // FragmentMain is added to the back stack in onCreate, so it is always entry 1. With 2 or
        // more entries, back pops to the previous fragment; with 1, the activity finishes instead
        // of leaving an empty container.
        int size = getSupportFragmentManager().getBackStackEntryCount();
        if (size > 1) {
            super.onBackPressed();
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so like events are received for the whole
        // lifetime of the activity.
        EventBus.getDefault().register(this);
        // The theme is applied before setContentView, so the inflated layout and the colorAccent
        // lookup below use it.
        setTheme(ThemeUtils.getThemeRes());
        setContentView(R.layout.activity_main);
        // Fills frPlayerControls, frameAds and vDevide; this must come after setContentView.
        ButterKnife.bind(this, getWindow().getDecorView());
        // Loads the interstitial early so it can be ready by the fourth openPlayer call.
        loadInterstitialAd();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameContainer, new FragmentMain());
        transaction.addToBackStack(null);
        transaction.commit();
        reportDialog = new LoadingDialog(this);
        playerSongView = new PlayerSongView(this);
        // If registering the receiver fails, the error is only printed, and the broadcasts that
        // update the player bar are simply never delivered.
        try {
            videoReceiver = new VideoServiceReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.video.service.start");
            filter.addAction("com.video.service.play");
            filter.addAction("com.video.service.stop");
            filter.addAction("com.video.service.pause");
            filter.addAction("com.video.service.next");
            filter.addAction("com.video.service.prev");
            filter.addAction("com.video.service.end");
            filter.addAction("com.video.service.buffering");
            registerReceiver(videoReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created in onCreate so it exists before onResume first passes it to bindService.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                VideoService.ServiceBinder binder = (VideoService.ServiceBinder) service;
                videoService = binder.getService();
                playerSongView.setVideoService(videoService);
                serviceBound = true;
                // The bar is shown only if the service already has a radio. The getParent check
                // keeps playerSongView from being added while it already has a parent, which
                // addView would reject.
                if (videoService.getRadio() != null) {
                    playerSongView.updatePlayerView();
                    if (playerSongView.getParent() == null && frPlayerControls != null) {
                        frPlayerControls.removeAllViews();
                        frPlayerControls.addView(playerSongView);
                        playerSongView.requestLayout();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceBound = false;
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LikeRadioEvent event) {
        if (playerSongView == null) return;
        if (playerSongView.getParent() != null) {
            Radio radio = event.radio;
            VideoService service = playerSongView.videoService;
            // Only tint the like icon when the event concerns the radio being played
            if (service != null && service.getRadio() != null && playerSongView.videoService.getRadio().id == radio.id) {
                if (radio.isLike) {
                    // Resolves the theme's colorAccent attribute to a color resource. A liked
                    // radio gets the accent tint, and an unliked one gets white.
                    TypedValue value = new TypedValue();
                    playerSongView.getContext().getTheme().resolveAttribute(R.attr.colorAccent, value, true);
                    playerSongView.ivPlayingLike.setColorFilter(ContextCompat.getColor(playerSongView.context, value.resourceId), PorterDuff.Mode.SRC_IN);
                } else {
                    playerSongView.ivPlayingLike.setColorFilter(ContextCompat.getColor(playerSongView.context, R.color.white), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no network, both the banner frame and its divider are hidden, and no banner load is
        // attempted.
        if (AppUtils.isNetworkConnected(this)) {
            vDevide.setVisibility(View.VISIBLE);
            loadBanner(frameAds);
        } else {
            frameAds.setVisibility(View.GONE);
            vDevide.setVisibility(View.GONE);
        }

        Intent playIntent = new Intent(this, VideoService.class);
        // Bound on each resume and unbound in onStop. In between, the "start" broadcast binds again
        // and "pause" or "stop" unbinds.
        bindService(playIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Balances the bind in onResume, so the activity does not hold the service while it is
        // stopped.
        unbindVideoService();
    }

    public final void loadInterstitialAd() {
        interstitial = AppUtils.loadInterstitial(this, new InterstitialCallback() {

            @Override
            public void onFailed() {

            }

            @Override
            public void onLoaded(MoPubInterstitial interstitial) {
            }

            @Override
            public void onAdDismissed() {
                // pendingRadio and openFromRecent are set before show(), so dismissal continues to
                // the radio that was chosen.
                if (openFromRecent) {
                    PlayerActivity.startPlayerFromRecent(MainActivity.this, pendingRadio);
                } else {
                    PlayerActivity.startPlayer(MainActivity.this, pendingRadio);
                }
            }
        });
    }

    /**
     * Opens the player for the given radio; every fourth call shows the interstitial first when it is ready.
     *
     * @param selRadio the selected radio
     */
    public void openPlayer(final Radio selRadio) {
        openFromRecent = false;
        pendingRadio = selRadio;
        adCounter++;
        // Example: calls 1 to 3 open the player directly. On call 4 with a ready ad, the counter
        // resets to 0 and the ad is shown. If no ad is ready, the counter stays at 4 or more, so
        // every later call checks again and reloads the ad.
        if (adCounter >= 4) {
            if (interstitial != null && interstitial.isReady()) {
                adCounter = 0;
                interstitial.show();
                // Returns without starting the player; onAdDismissed starts it with pendingRadio
                // once the ad closes.
                return;
            } else {
                loadInterstitialAd();
            }
        }
        PlayerActivity.startPlayer(MainActivity.this, selRadio);
    }

    /**
     * What the report listeners get back: the activity whose report dialog they dismiss.
     */
    public static class ReportCallback implements ErrorCallback {
        public MainActivity activity;
    }

    /**
     * An inner class, so it can read and change the activity's service fields and views directly.
     */
    public class VideoServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction() == null) return;
                Log.d("MaxRT", "VideoServiceBroadCastReceiver " + intent.getAction());

                // Until the service has connected, or while a floating radio is loaded, only stop is
                // handled.
                if ((videoService == null || (videoService.radio != null && videoService.radio.isFloating))
                        && !intent.getAction().equals("com.video.service.stop")) {
                    return;
                }
                // Every action that gets past the filter refreshes the bar before the
                // action-specific branch runs.
                if (playerSongView != null) {
                    playerSongView.updatePlayerView();
                }
                if (intent.getAction().equals("com.video.service.start")) {
                    // Binds again and puts the bar into the frame, replacing whatever the frame
                    // held.
                    bindService(new Intent(MainActivity.this, VideoService.class), serviceConnection, Context.BIND_AUTO_CREATE);
                    serviceBound = true;
                    if (frPlayerControls != null) {
                        frPlayerControls.removeAllViews();
                        frPlayerControls.addView(playerSongView);
                        playerSongView.requestLayout();
                    }
                } else if (intent.getAction().equals("com.video.service.pause")) {
                    // Pause only releases the binding; the bar stays visible. Stop also empties
                    // the frame.
                    unbindVideoService();
                } else if (intent.getAction().equals("com.video.service.stop")) {
                    unbindVideoService();
                    if (frPlayerControls != null) {
                        frPlayerControls.removeAllViews();
                    }
                } else if (intent.getAction().equalsIgnoreCase("com.video.service.buffering") && playerSongView != null
                        && playerSongView.pbProgressbar.getVisibility() != View.VISIBLE) {
                    playerSongView.pbProgressbar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when
            // registration failed in onCreate; that case is ignored here.
            unregisterReceiver(videoReceiver);
        } catch (Exception ignore) {
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignore) {
        }
        super.onDestroy();
    }

    /**
     * Does nothing when the flag is already false, so calling it from onStop, pause and stop in
     * any order unbinds at most once per bind.
     */
    public void unbindVideoService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

}
