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

import androidx.fragment.app.FragmentManager;

import app.ads.AdActivity;
import app.browser.dialog.LoadingDialog;
import lib.radio.core.shared.ui.theme.ThemeUtils;
import app.ads.popup.InterstitialCallback;
import app.feedback.ErrorCallback;
import app.feedback.FirestoreHolder;
import app.feedback.ReportFailureListener;
import app.feedback.ReportSuccessListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.firestore.FirebaseFirestore;
import com.mopub.mobileads.MoPubInterstitial;
import com.welrilia.radio.listenradio.model.LikeRadioEvent;
import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.model.RadioUpdate;
import com.welrilia.radio.listenradio.ui.player.PlayerActivity;
import com.welrilia.radio.listenradio.ui.player.PlayerSongView;
import com.welrilia.radio.listenradio.ui.player.VideoService;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import f.c.b.c.i.e0;
import f.c.b.c.i.i_2;
import f.c.d.s.b0;
import f.c.d.s.e0.g_2;
import f.c.d.s.e0.n0;
import f.c.d.s.e0.p0;
import f.c.d.s.e0.q0;
import f.c.d.s.g0.j_2;
import f.c.d.s.g0.l;
import f.c.d.s.g0.m;
import f.c.d.s.g0.p.e_2;
import f.c.d.s.g0.p.k_2;
import f.c.d.s.j0.p;
import f.c.d.s.j0.u;
import f.c.d.s.t;
import f.c.d.s.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the main fragment stack, the mini player bound to VideoService, the banner and the
 * interstitial.
 */
public class MainActivity extends AdActivity {
    @BindView(R.id.fr_player_controls)
    public FrameLayout frPlayerControls;
    @BindView(R.id.frameAds)
    public FrameLayout frameAds;
    @BindView(R.id.vDevide)
    public View vDevide;
    public PlayerSongView playerSongView;
    public ServiceConnection serviceConnection;
    public boolean serviceBound = false;
    public VideoService videoService;
    public VideoServiceReceiver videoReceiver;
    public LoadingDialog adHelper;
    public Radio pendingRadio;
    public boolean playAfterAd = false;
    public int adCounter = 0;

    /**
     * Writes a RadioUpdate copy of the radio under a random id in the "RadioUpdate" collection.
     * The result goes to ReportSuccessListener or ReportFailureListener with an empty callback.
     */
    public void saveRadioUpdate(Radio radio) {
        // Shown before the asynchronous write begins.
        adHelper.show();
        // The holder is created on first use and reused afterwards.
        if (FirestoreHolder.instance == null) {
            FirestoreHolder.instance = new FirestoreHolder();
        }
        FirestoreHolder holder = FirestoreHolder.instance;
        RadioUpdate update = new RadioUpdate();
        update.cloneFromRaio(radio);
        ErrorCallback callback = new ErrorCallback() {};
        t collection = holder.firestore.a("RadioUpdate");
        // Random 20-character document id
        StringBuilder builder = new StringBuilder();
        // 20 picks from 62 characters give 62^20 possible ids.
        for (int i = 0; i < 20; i++) {
            // nextInt(62) yields 0 to 61, exactly the indices of the 62-character alphabet.
            builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(u.a_4.nextInt(62)));
        }
        String documentId = builder.toString();
        f.c.b.d.a.K(documentId, "Provided document path must not be null.");
        m documentPath = (m) collection.a_4.e.b(m.t(documentId));
        FirebaseFirestore firestore = collection.b;
        // A collection plus one id gives two segments. An odd count names a collection rather than
        // a document, so the write is refused.
        if (documentPath.p() % 2 != 0) {
            String message = f.a.a.a.a.u("Invalid document reference. Document references must have an even number of segments, but ")
                    .append(documentPath.e()).append(" has ").append(documentPath.p()).toString();
            throw new IllegalArgumentException(message);
        }
        f.c.d.s.g0.h_2 documentKey = new f.c.d.s.g0.h_2(documentPath);
        x options = x.c;
        f.c.b.d.a.K(update, "Provided data must not be null.");
        f.c.b.d.a.K(options, "Provided options must not be null.");
        p0 parsedData;
        // Merge options are parsed as MergeSet and always end with a mask. Plain options are
        // parsed as Set with no mask.
        if (options.a_4) {
            b0 dataReader = firestore.f_4;
            f.c.d.s.g0.p.c_2 fieldMask = options.b;
            q0 source = q0.MergeSet;
            n0 accumulator = new n0(source);
            l value = dataReader.a(update, accumulator.a());
            if (fieldMask != null) {
                // Every masked field must appear in the parsed data or its transforms
                Iterator<j_2> maskIterator = fieldMask.a_4.iterator();
                while (true) {
                    boolean hasNext = maskIterator.hasNext();
                    // Reset for each masked field. It becomes 0 only when neither a parsed path
                    // nor a transform path matches.
                    int found = 1;
                    if (!hasNext) {
                        break;
                    }
                    j_2 fieldPath = maskIterator.next();
                    Iterator<j_2> pathIterator = accumulator.b.iterator();
                    do {
                        if (!pathIterator.hasNext()) {
                            Iterator<f.c.d.s.g0.p.d_2> transformIterator = accumulator.c.iterator();
                            do {
                                if (!transformIterator.hasNext()) {
                                    found = 0;
                                    break;
                                }
                            } while (!fieldPath.o(transformIterator.next().a));
                            // Leaves the path loop once the transform search ends, whether or not
                            // it found a match.
                            break;
                        }
                    } while (!fieldPath.o((j_2) pathIterator.next()));
                    if (found == 0) {
                        String message = f.a.a.a.a.u("Field '").append(fieldPath.e())
                                .append("' is specified in your field mask but not in your input data.").toString();
                        throw new IllegalArgumentException(message);
                    }
                }
                // Keep only the transforms covered by the mask
                ArrayList list = new ArrayList<>();
                // A transform is kept when at least one mask path matches it. The order of
                // accumulator.c is preserved.
                for (f.c.d.s.g0.p.d_2 transform : accumulator.c) {
                    j_2 transformPath = transform.a;
                    Iterator<j_2> maskPathIterator = fieldMask.a_4.iterator();
                    while (true) {
                        int covered;
                        if (maskPathIterator.hasNext()) {
                            if (!maskPathIterator.next().o(transformPath)) {
                                continue;
                            }
                            covered = 1;
                        } else {
                            covered = 0;
                        }
                        if (covered != 0) {
                            list.add(transform);
                        }
                        break;
                    }
                }
                List transforms = Collections.unmodifiableList(list);
                parsedData = new p0(value, fieldMask, transforms);
            } else {
                Set<j_2> paths = accumulator.b;
                // Without an explicit mask, the mask is every field path the parser collected.
                f.c.d.s.g0.p.c_2 mask = new f.c.d.s.g0.p.c_2(paths);
                List transforms = Collections.unmodifiableList(accumulator.c);
                parsedData = new p0(value, mask, transforms);
            }
        } else {
            b0 dataReader = firestore.f_4;
            q0 source = q0.Set;
            n0 accumulator = new n0(source);
            l value = dataReader.a(update, accumulator.a());
            List transforms = Collections.unmodifiableList(accumulator.c);
            parsedData = new p0(value, null, transforms);
        }
        f.c.d.s.e0.t client = firestore.h;
        k_2 precondition = k_2.c;
        f.c.d.s.g0.p.c_2 mask = parsedData.b;
        e_2 mutation;
        // Both merge branches set a mask, so only the plain set branch takes the second mutation
        // type.
        if (mask != null) {
            l data = parsedData.a;
            List<f.c.d.s.g0.p.d_2> transforms = parsedData.c;
            mutation = new f.c.d.s.g0.p.j_2(documentKey, data, mask, precondition, transforms);
        } else {
            l data = parsedData.a;
            List<f.c.d.s.g0.p.d_2> transforms = parsedData.c;
            mutation = new f.c.d.s.g0.p.m(documentKey, data, precondition, transforms);
        }
        List mutations = Collections.singletonList(mutation);
        client.b();
        i_2 taskSource = new i_2<>();
        f.c.d.s.j0.l queue = client.c;
        g_2 writeTask = new g_2(client, mutations, taskSource);
        // The write runs on the client's queue, and taskSource completes when it finishes.
        queue.a(new f.c.d.s.j0.d_2(writeTask));
        f.c.b.c.i.h_2 continuation = taskSource.a_4.f(p.b, u.c);
        ReportSuccessListener successListener = new ReportSuccessListener(holder, callback);
        e0 task = (e0) continuation;
        Executor executor = f.c.b.c.i.j_2.a;
        // The success and failure listeners share the holder and the same empty callback.
        task.d(executor, successListener);
        task.c(executor, new ReportFailureListener(holder, callback));
    }

    @Override
    public void onBackPressed() {
        // A null list counts as an empty back stack.
        int size = p().d_5 == null ? 0 : p().d_5.size();
        // onCreate puts FragmentMain on the back stack, so one entry is the root screen. Only
        // above that is the top handled here. Otherwise the activity finishes instead of leaving
        // an empty container.
        if (size > 1) {
            p_2.a();
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the matching call in onDestroy.
        k.a.a.c_2.b().k(this);
        // The theme must be set before setContentView so the inflated views use it.
        setTheme(ThemeUtils.getThemeResId());
        setContentView(R.layout.activity_main);
        // Field binding needs the layout already inflated.
        ButterKnife.a(this, getWindow().getDecorView());
        // Loaded early so it can be ready by the fourth player opening.
        loadInterstitialAd();

        FragmentManager fragmentManager = p();
        d.m.c.a backStackRecord = new d.m.c.a(fragmentManager);
        backStackRecord.g(R.id.frameContainer, new FragmentMain());
        // Adding the first fragment to the back stack is why onBackPressed treats one entry as the
        // root.
        backStackRecord.c(null);
        backStackRecord.d();
        adHelper = new LoadingDialog(this);
        playerSongView = new PlayerSongView(this);
        try {
            videoReceiver = new VideoServiceReceiver();
            IntentFilter mStatusIntentFilter = new IntentFilter();
            mStatusIntentFilter.addAction("com.video.service.start");
            mStatusIntentFilter.addAction("com.video.service.play");
            mStatusIntentFilter.addAction("com.video.service.stop");
            mStatusIntentFilter.addAction("com.video.service.pause");
            mStatusIntentFilter.addAction("com.video.service.next");
            mStatusIntentFilter.addAction("com.video.service.prev");
            mStatusIntentFilter.addAction("com.video.service.end");
            mStatusIntentFilter.addAction("com.video.service.buffering");
            // A failed registration is only logged. onDestroy tolerates unregistering a receiver
            // that was never registered.
            registerReceiver(videoReceiver, mStatusIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                VideoService.ServiceBinder binder = (VideoService.ServiceBinder) service;
                videoService = binder.getService();
                playerSongView.setVideoService(videoService);
                serviceBound = true;
                if (videoService.getRadio() != null) {
                    playerSongView.updatePlayerView();
                    // The view is added only when it has no parent, because adding a view that
                    // already has one throws. The mini player stays hidden while no radio is
                    // loaded.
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

    @k.a.a.m(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LikeRadioEvent event) {
        // Event delivery starts in onCreate before playerSongView is created, so an early event
        // finds it null.
        if (playerSongView == null) return;
        // Only an attached mini player is updated.
        if (playerSongView.getParent() != null) {
            Radio radio = event.radio;
            VideoService service = playerSongView.videoService;
            // Only tint the like icon when the event concerns the radio being played
            if (service != null && service.getRadio() != null && playerSongView.videoService.getRadio().id == radio.id) {
                // Liked uses the accent color from the current theme; unliked uses plain white.
                // SRC_IN replaces the icon's own color.
                if (radio.isLike) {
                    TypedValue value = new TypedValue();
                    playerSongView.getContext().getTheme().resolveAttribute(com.mopub.mobileads.R.attr.colorAccent, value, true);
                    playerSongView.ivPlayingLike.setColorFilter(d.j.d.a.b(playerSongView.context, value.resourceId), PorterDuff.Mode.SRC_IN);
                } else {
                    playerSongView.ivPlayingLike.setColorFilter(d.j.d.a.b(playerSongView.context, R.color.white), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When this check fails, both the ad frame and its divider are hidden.
        if (f.c.b.d.a.o1(this)) {
            vDevide.setVisibility(View.VISIBLE);
            loadBanner(frameAds);
        } else {
            frameAds.setVisibility(View.GONE);
            vDevide.setVisibility(View.GONE);
        }

        Intent playIntent = new Intent(this, VideoService.class);
        // Bound on each resume and unbound in onStop, so each visible period holds one binding.
        bindService(playIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Set before the connection callback arrives, so an onStop that comes first still unbinds.
        serviceBound = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        unbindVideoService();
    }

    public final void loadInterstitialAd() {
        interstitial = f.c.b.d.a.S0(this, new InterstitialCallback() {

            @Override
            public void onFailed() {

            }

            @Override
            public void onLoaded(MoPubInterstitial p1) {
            }

            @Override
            public void onAdDismissed() {
                // pendingRadio and playAfterAd are set before show(), so dismissal continues to
                // the radio that was chosen.
                if (playAfterAd) {
                    PlayerActivity.openAndPlay(MainActivity.this, pendingRadio);
                } else {
                    PlayerActivity.open(MainActivity.this, pendingRadio);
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
        playAfterAd = false;
        pendingRadio = selRadio;
        adCounter++;
        // Calls 1 to 3 open directly. On the 4th call a ready ad is shown and the counter resets
        // to 0.
        if (adCounter >= 4) {
            if (interstitial != null && interstitial.isReady()) {
                adCounter = 0;
                interstitial.show();
                return;
            } else {
                // If no ad is ready, the counter stays at 4 or more. Every later call retries
                // until an ad is shown, and the player opens without an ad meanwhile.
                loadInterstitialAd();
            }
        }
        // Reached on every call that did not show the ad. After an ad, onAdDismissed opens the
        // player instead.
        PlayerActivity.open(MainActivity.this, selRadio);
    }

    public class VideoServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Actions are compared as strings below, so a missing action ends handling early.
                if (intent.getAction() == null) return;
                Log.d("MaxRT", "VideoServiceBroadCastReceiver " + intent.getAction());

                // While nothing or a floating radio is playing, only the stop action is handled
                if ((videoService == null || (videoService.radio != null && videoService.radio.isFloating))
                        && !intent.getAction().equals("com.video.service.stop")) {
                    return;
                }
                // Runs for every accepted action, before the per-action handling.
                if (playerSongView != null) {
                    playerSongView.updatePlayerView();
                }
                if (intent.getAction().equals("com.video.service.start")) {
                    // Binds again on start and attaches the mini player. removeAllViews first
                    // detaches it if it is already in the frame.
                    bindService(new Intent(MainActivity.this, VideoService.class), serviceConnection, Context.BIND_AUTO_CREATE);
                    serviceBound = true;
                    if (frPlayerControls != null) {
                        frPlayerControls.removeAllViews();
                        frPlayerControls.addView(playerSongView);
                        playerSongView.requestLayout();
                    }
                } else if (intent.getAction().equals("com.video.service.pause")) {
                    // Pause and stop both unbind; stop also removes the mini player.
                    unbindVideoService();
                } else if (intent.getAction().equals("com.video.service.stop")) {
                    unbindVideoService();
                    if (frPlayerControls != null) {
                        frPlayerControls.removeAllViews();
                    }
                } else if (intent.getAction().equalsIgnoreCase("com.video.service.buffering") && playerSongView != null
                        && playerSongView.pbProgressbar.getVisibility() != View.VISIBLE) {
                    // Buffering is matched ignoring case. The progress bar is only made visible
                    // when it is not visible already.
                    playerSongView.pbProgressbar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any failure during handling is logged and the broadcast is dropped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Each cleanup step is independent, so a failed unregister does not skip the next one.
            unregisterReceiver(videoReceiver);
        } catch (Exception ignore) {
        }
        try {
            k.a.a.c_2.b().m(this);
        } catch (Exception ignore) {
        }
        super.onDestroy();
    }

    public void unbindVideoService() {
        // The flag avoids calling unbindService on a connection that is not bound, which throws
        // IllegalArgumentException.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

}
