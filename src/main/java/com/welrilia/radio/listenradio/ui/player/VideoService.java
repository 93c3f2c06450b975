/*
 * Plays a radio station's stream URL through ExoPlayer inside an Android service, and reports each
 * player state change to a media session, to action-only broadcasts and to EventBus events. It can
 * also show a draggable floating overlay that holds a player view and a play button, and it can
 * stop playback when a countdown runs out. The static startRadio and startRadioPlayback helpers
 * stamp the station, save it through the repository and start the service with the Radio extra.
 * onStartCommand then prepares a progressive media source from the station link and builds or
 * removes the overlay, and onPlayerStateChanged keeps playbackStateBuilder, the session and the
 * play icon in step. onCreate must run before any start command, because it creates the player,
 * the builder, the static mediaSession and the notification helper. stopPlayback releases the
 * player and calls stopSelf, and onDestroy frees the overlay, the audio effects and the session.
 */
package com.welrilia.radio.listenradio.ui.player;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.welrilia.radio.listenradio.model.OpenRadioEvent;
import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.model.StartCountDownEvent;
import com.welrilia.radio.listenradio.model.StartRadioEvent;
import com.welrilia.radio.listenradio.model.StopCountDownEvent;
import com.welrilia.radio.listenradio.model.StopRadioEvent;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlaybackException;
import app.data.query.RadioRepository;
import app.ads.popup.EqualizerState;
import app.radio.core.main.util.CountDownStore;
import app.ui.notification.CompatNotification;
import app.ui.notification.CustomNotification;
import app.ui.notification.PlayerNotification;
import common.util.callback.ResultCallback;

import androidx.media.session.MediaButtonReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoService extends Service implements Player.EventListener, View.OnClickListener {

    /**
     * Action strings that sendAction broadcasts as intents with no extras, so a receiver can tell
     * these events apart only by action; NotificationDismissedReceiver broadcasts NOTIFY_STOP as
     * well.
     */
    private static final String NOTIFY_PREVIOUS = "com.video.service.prev";
    private static final String NOTIFY_STOP = "com.video.service.stop";
    private static final String NOTIFY_PAUSE = "com.video.service.pause";
    private static final String NOTIFY_PLAY = "com.video.service.play";
    private static final String NOTIFY_NEXT = "com.video.service.next";
    /**
     * onStartCommand compares this action case-insensitively and treats it as a request to stop
     * playback.
     */
    private static final String ACTION_STOP_SERVICE = "ACTION_STOP_SERVICE";
    private static final String NOTIFY_BUFFERING = "com.video.service.buffering";
    private static final String NOTIFY_END = "com.video.service.end";
    private static final String NOTIFY_START = "com.video.service.start";
    /**
     * Returned by every onBind call; ServiceBinder.getService gives clients this service instance.
     */
    public final IBinder binder = new ServiceBinder();
    /**
     * The current station: onStartCommand reads it from the "extra_playlist_video" extra, a null
     * start intent keeps the previous value, and onDestroy clears it.
     */
    public Radio radio;
    /**
     * Created in onCreate; stopPlayback and onDestroy release it and set it to null, which is why
     * the callbacks and updateProgress check it first.
     */
    public SimpleExoPlayer player;
    /**
     * Window recorded in onTracksChanged; togglePlayback and onPlay seek back to it when the
     * recorded state is STATE_STOPPED.
     */
    public int currentWindowIndex;
    public View floatingView;
    public PlayerView playerView;
    public AppCompatImageView playButton;
    public WindowManager windowManager;
    /**
     * Created when the service is constructed, so progressRunnable runs on that thread's looper.
     */
    public Handler handler = new Handler();
    public PlayerNotification notificationHelper;
    /**
     * Re-arms itself through updateProgress every 500 ms while the playback state is neither
     * STATE_IDLE nor STATE_ENDED.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Holds the last state given to the session; isPlaying, togglePlayback and
     * MediaCallback.onPlay read it by building a snapshot, so it must exist before any of them
     * runs.
     */
    public PlaybackStateCompat.Builder playbackStateBuilder;
    public DataSource.Factory dataSourceFactory;
    /**
     * Static so that the static MediaReceiver can reach it; each onCreate replaces it and
     * onDestroy releases it.
     */
    public static MediaSessionCompat mediaSession;
    /**
     * Shared by onStartCommand, which creates it, and dragListener, which changes x and y and
     * pushes them to the window manager.
     */
    public WindowManager.LayoutParams windowParams;
    public Handler mainHandler;
    /**
     * True only while an overlay has been added to the window manager; it guards each removeView
     * call.
     */
    public boolean floatingShown;
    /**
     * Moves the overlay by the finger's raw offset from where it touched down; a touch that goes
     * up within 200 ms is also forwarded as a click.
     */
    public View.OnTouchListener dragListener = new View.OnTouchListener() {
        public int initialX;
        public int initialY;
        public float initialTouchX;
        public float initialTouchY;
        public long downTime;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            // Returning true on ACTION_DOWN is what makes the view receive the MOVE and UP events
            // that follow.
            if (action == MotionEvent.ACTION_DOWN) {
                initialX = VideoService.this.windowParams.x;
                initialY = VideoService.this.windowParams.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                downTime = System.currentTimeMillis();
                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                // A short press counts as a click
                if (System.currentTimeMillis() - downTime < 200L) {
                    view.performClick();
                }
                return false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Example: the window at (10, 20) is touched at raw (100, 200) and the finger
                // moves to (130, 260), so the window moves to (40, 80).
                int newX = initialX + (int) (event.getRawX() - initialTouchX);
                int newY = initialY + (int) (event.getRawY() - initialTouchY);
                VideoService.this.windowParams.x = newX;
                VideoService.this.windowParams.y = newY;
                VideoService.this.windowManager.updateViewLayout(VideoService.this.floatingView, VideoService.this.windowParams);
                return true;
            }
            return false;
        }
    };
    public View controlLayout;
    /**
     * Hides the control strip; a tap on the parent layout posts it 2000 ms after showing the
     * strip.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (controlLayout != null) {
                controlLayout.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Milliseconds left on the countdown, or -1 when none is set; each tick of countDownTimer
     * updates it.
     */
    public long remainingMillis = -1L;
    public CountDownTimer countDownTimer;
    /**
     * Set by startCountDown and cleared by the StopCountDownEvent handler; onStartCommand checks
     * it so that a running countdown is not started a second time.
     */
    public boolean countDownActive = false;
    /**
     * The effects on the player's audio session. Held here, as an effect that is collected is
     * released and stops applying; onDestroy releases them.
     */
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public PresetReverb presetReverb;

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder, so all clients talk to this one instance.
        return binder;
    }

    // Player error
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Leaves the foreground state and removes the notification (true); the player is neither
        // released nor reset.
        stopForeground(true);
    }

    // Tracks changed
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        if (player != null) {
            // Records the new window, broadcasts NOTIFY_PLAY and redraws the notification each
            // time the tracks change.
            currentWindowIndex = player.getCurrentWindowIndex();
            sendAction(NOTIFY_PLAY);
            if (notificationHelper != null)
                notificationHelper.refresh();
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    // Player state changed
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Turns ExoPlayer states into session states and broadcasts; STATE_IDLE matches no case,
        // so the builder keeps its last state but is still pushed to the session below.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                sendAction(NOTIFY_BUFFERING);
                break;
            case Player.STATE_ENDED:
                if (playButton != null) {
                    playButton.setImageResource(R.drawable.ic_play_small);
                }
                sendAction(NOTIFY_END);
                // Recording STATE_STOPPED here is what makes togglePlayback and onPlay seek back
                // to the start of the window instead of toggling.
                playbackStateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, player.getCurrentPosition(), 1f);
                break;
            case Player.STATE_READY:
                if (playWhenReady) {
                    if (playButton != null) {
                        playButton.setImageResource(R.drawable.ic_pause_small);
                    }
                    playbackStateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, player.getCurrentPosition(), 1f);
                    sendAction(NOTIFY_PLAY);
                    // Posted each time playback reaches READY with playWhenReady set, which
                    // includes every recovery from buffering.
                    final StartRadioEvent startRadioEvent = new StartRadioEvent();
                    startRadioEvent.radio = radio;
                    EventBus.getDefault().post(startRadioEvent);
                    Log.d("onPlayerStateChanged:", "PLAYING");

                } else {
                    if (playButton != null) {
                        playButton.setImageResource(R.drawable.ic_play_small);
                    }
                    sendAction(NOTIFY_PAUSE);
                    playbackStateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, player.getCurrentPosition(), 1f);
                    Log.d("onPlayerStateChanged:", "PAUSED");
                }
                break;
        }
        Log.d("JaneDoe", "playbackState : " + playbackState);
        // The session gets the position captured at this state change, at a speed of 1.
        mediaSession.setPlaybackState(playbackStateBuilder.build());
        // Starts the 500 ms refresh loop, or stops it when the state is idle or ended.
        updateProgress();
    }

    @Override
    public void onRepeatModeChanged(int value) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    public boolean isPlaying() {
        // Reads the state recorded in the session, not the player, so it is true only after a
        // READY with playWhenReady and until the next state change.
        return player != null
                && (playbackStateBuilder != null && playbackStateBuilder.build().getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    public void togglePlayback() {
        // When the recorded state is STOPPED (playback ended, or a new source was prepared but is
        // not yet ready) it seeks to the start of the current window and leaves playWhenReady as
        // it is; otherwise it sends a PLAY_PAUSE media-button pending intent rather than changing
        // the player directly.
        if (player != null && playbackStateBuilder.build().getState() == PlaybackStateCompat.STATE_STOPPED) {
            player.seekTo(currentWindowIndex, C.TIME_UNSET);
        }
        else {
            PendingIntent playedIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(VideoService.this, PlaybackStateCompat.ACTION_PLAY_PAUSE);
            try {
                playedIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    public final void updateProgress() {

        // Once the player has been released, any pending refresh is cancelled and the loop ends
        // here.
        if (player == null) {
            handler.removeCallbacks(progressRunnable);
            return;
        }

        if (notificationHelper != null) {
            notificationHelper.refresh();
        }
        // Removing the pending callback before posting keeps at most one refresh queued, however
        // often this is called.
        handler.removeCallbacks(progressRunnable);

        // Schedule an update unless the player is idle or ended.
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            handler.postDelayed(progressRunnable, 500);
        }
    }

    @Override
    public void onClick(View v) {
        // The play button toggles playback and the control strip hides itself; a tap on the parent
        // shows the strip for 2000 ms. Those cases return, while Open and Close break to
        // stopPlayback below.
        switch (v.getId()) {
            case R.id.iv_playing_play:
                togglePlayback();
                return;
            case R.id.layout_control:
                controlLayout.setVisibility(View.GONE);
                return;
            case R.id.relativeLayoutParent:
                controlLayout.setVisibility(View.VISIBLE);
                controlLayout.postDelayed(hideControlsRunnable, 2000);
                return;
            case R.id.buttonOpen:
                // The PendingIntent uses request code 0 and FLAG_UPDATE_CURRENT, so an existing
                // one with the same intent gets the new radio extra.
                Intent mIntent = new Intent(this, PlayerActivity.class);
                mIntent.putExtra("extra_playlist_video", radio);
                PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    mPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                // Opening the full player falls through to stopPlayback, which ends this service's
                // playback and overlay.
                break;
            case R.id.buttonClose:
                break;
            default:
                return;
        }
        stopPlayback();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Subscribes the two countdown event handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        new DefaultBandwidthMeter();

        // Reused by every media source that onStartCommand builds, with a user agent made from the
        // app name.
        dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getString(R.string.app_name)));

        mainHandler = new Handler();
        player = new SimpleExoPlayer.Builder(this).build();
        // Applies the saved equalizer settings to each new audio session.
        AnalyticsListener audioSessionListener = new AnalyticsListener() {
            @Override
            public void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int audioSessionId) {
                try {
                    // Effects are set up only when a saved setting exists and is enabled; if the
                    // Equalizer constructor throws, the outer catch skips every effect.
                    if (!(EqualizerState.equalizerSetting == null ||
                            !EqualizerState.equalizerSetting.isEqualizerEnabled)) {
                        Equalizer equalizer = new Equalizer(0, audioSessionId);
                        VideoService.this.equalizer = equalizer;
                        // Each effect has its own try: one the device lacks leaves the others set.
                        try {
                            BassBoost bassBoost = new BassBoost(0, audioSessionId);
                            VideoService.this.bassBoost = bassBoost;
                            bassBoost.setEnabled(EqualizerState.equalizerSetting.isEqualizerEnabled);
                            BassBoost.Settings settings = bassBoost.getProperties();
                            BassBoost.Settings bassBoostSetting = new BassBoost.Settings(settings.toString());
                            bassBoostSetting.strength = EqualizerState.equalizerSetting.equalizerModel.getBassStrength();
                            bassBoost.setProperties(bassBoostSetting);
                        } catch (Exception e) {
                        }
                        try {
                            PresetReverb mPresetReverb = new PresetReverb(0, audioSessionId);
                            presetReverb = mPresetReverb;
                            mPresetReverb.setPreset(EqualizerState.equalizerSetting.equalizerModel.getReverbPreset());
                            mPresetReverb.setEnabled(EqualizerState.equalizerSetting.isEqualizerEnabled);
                        } catch (Exception e) {
                        }
                        equalizer.setEnabled(EqualizerState.equalizerSetting.isEqualizerEnabled);
                        // presetPos 0 means custom band levels from seekbarpos, one entry per
                        // band; any other value N selects preset N-1. If seekbarpos is
                        // shorter than the band count, the loop throws after setting the earlier
                        // bands, and the catch below absorbs it.
                        if (EqualizerState.equalizerSetting.presetPos == 0) {
                            for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
                                equalizer.setBandLevel(band, (short) EqualizerState.equalizerSetting.seekbarpos[band]);
                            }
                            return;
                        }
                        // Example: presetPos 3 selects preset 2.
                        equalizer.usePreset((short) (EqualizerState.equalizerSetting.presetPos - 1));
                    }
                } catch (Exception e) {
                }
            }
        };
        player.addAnalyticsListener(audioSessionListener);
        // ExoPlayer 2.14 reports a session only when one is set: start on a new one, so the
        // listener applies the settings to it.
        player.setAudioSessionId(C.AUDIO_SESSION_ID_UNSET);

        // Playback starts as soon as a prepared source is ready.
        player.setPlayWhenReady(true);
        player.addListener(this);
        // Passing true for handleAudioFocus makes the player request audio focus and respond to
        // focus changes itself.
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build(), true);
        // A new session for each service instance, named after the class and stored in the static
        // field.
        mediaSession = new MediaSessionCompat(this, this.getClass().getSimpleName());

        mediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // No media-button receiver is set on the session; MediaReceiver passes key events to the
        // session's controller instead.
        mediaSession.setMediaButtonReceiver(null);
            playbackStateBuilder = new PlaybackStateCompat.Builder();
            // These are the transport actions the session reports; MediaCallback handles play,
            // pause and both skips.
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        mediaSession.setPlaybackState(playbackStateBuilder.build());
        mediaSession.setCallback(new MediaCallback(), null);
        mediaSession.setActive(true);

        // From API 24 (N) CompatNotification is used, and CustomNotification below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationHelper = new CompatNotification();
        } else notificationHelper = new CustomNotification();

        // The service and the notification manager are set on the helper before any refresh uses
        // them; from API 26 (O) a channel has to exist before a notification can be posted.
        synchronized (notificationHelper) {
            notificationHelper.service = this;
            notificationHelper.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationHelper.createChannel();
            }
        }
    }

    // Binder given to clients
    public class ServiceBinder extends Binder {
        public VideoService getService() {
            return VideoService.this;
        }
    }

    /**
     * Passes a media-button key event to the current session's controller; it does nothing until
     * onCreate has created a session, and it throws when the intent carries a null key event.
     */
    public static class MediaReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mediaSession==null) return;
            if (intent != null
                    && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())
                    && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
                KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                MediaControllerCompat controller = mediaSession.getController();
                if (keyEvent == null) {
                    throw new IllegalArgumentException("KeyEvent may not be null");
                }
                controller.dispatchMediaButtonEvent(keyEvent);
            }
        }
    }

    /**
     * Transport controls from the session; each one changes the player, the play icon and the
     * broadcast state.
     */
    public class MediaCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPlay() {//play
            // After stopPlayback the session can still get a media button until onDestroy.
            if (player == null) return;
            if (playButton != null) {
                playButton.setImageResource(R.drawable.ic_pause_small);
            }
            player.setPlayWhenReady(true);
            // After resuming, a recorded STOPPED state seeks to the start of the window, so a
            // stream that has ended starts again.
            if (player != null && playbackStateBuilder.build().getState() == PlaybackStateCompat.STATE_STOPPED)
                player.seekTo(currentWindowIndex, C.TIME_UNSET);
            sendAction(NOTIFY_PLAY);
        }

        @Override
        public void onPause() {//pause
            if (player == null) return;
            if (playButton != null) {
                playButton.setImageResource(R.drawable.ic_play_small);
            }
            player.setPlayWhenReady(false);
            sendAction(NOTIFY_PAUSE);

            // Take the service out of the foreground, still allowing it to be killed if needed
            stopForeground(false);

        }

        @Override
        public void onSkipToPrevious() {//prev
            // getPreviousWindowIndex returns C.INDEX_UNSET (-1) when there is no earlier window,
            // so with a single station and repeat off this skip does nothing.
            if (player == null || player.getPreviousWindowIndex() < 0)
                return;
            player.seekTo(player.getPreviousWindowIndex(), C.TIME_UNSET);
            sendAction(NOTIFY_PREVIOUS);
        }

        @Override
        public void onSkipToNext() {//next
            // Same check for the next window; with one prepared source there is none, so this
            // returns.
            if (player == null || player.getNextWindowIndex() < 0)
                return;
            player.seekTo(player.getNextWindowIndex(), C.TIME_UNSET);
            sendAction(NOTIFY_NEXT);
        }
    }

    /**
     * Builds the same PlayerActivity launch as the Open button, with the current radio as its
     * extra, but does not send it.
     */
    public PendingIntent getPlayerPendingIntent() {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("extra_playlist_video", radio);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A stop request releases the player and ends the service; any other intent is expected to
        // carry extras holding the Radio.
        if (intent != null) {
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(ACTION_STOP_SERVICE)) {
                stopPlayback();
                return Service.START_NOT_STICKY;
            }
            Bundle bundle = intent.getExtras();
            radio = (Radio) bundle.getSerializable("extra_playlist_video");
        }
        // For a station, the stream at radio.link is prepared as a progressive source.
        // STATE_STOPPED is recorded first so that a toggle before READY seeks instead of pausing,
        // and prepare resets both position and state.
        if (radio != null) {
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                    dataSourceFactory,
                    extractorsFactory)
                    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                    .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
                    .createMediaSource(Uri.parse(radio.link));
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, player.getCurrentPosition(), 1f);
            player.stop(false);
            player.prepare(mediaSource, true, true);
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
        }

        // From here on radio is read directly, so it must have been set by this start or an
        // earlier one.
        sendAction(NOTIFY_START);
        if (radio.isFloating) {
            // A new floating station replaces the overlay of the one before.
            if (floatingShown && windowManager != null && floatingView != null)
                windowManager.removeView(floatingView);
            floatingShown = true;
            // Each floating start inflates a new overlay and points playButton and controlLayout
            // at its views.
            floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
            controlLayout = floatingView.findViewById(R.id.layout_control);
            playButton = floatingView.findViewById(R.id.iv_playing_play);

            WindowManager.LayoutParams layoutParams;
            // Below API 26 (O) the window uses TYPE_PHONE, and from O it uses
            // TYPE_APPLICATION_OVERLAY. NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and
            // touches outside the overlay pass to the app underneath.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        PixelFormat.TRANSLUCENT);
            } else {
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        PixelFormat.TRANSLUCENT);
            }
            windowParams = layoutParams;
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //add the view to the window
                windowManager.addView(floatingView, windowParams);
            } else {
                //From API 23 the view is added only with the draw over other apps permission
                if (Settings.canDrawOverlays(this)) {
                    windowManager.addView(floatingView, windowParams);
                }
                // Nothing was added, so there is no overlay to remove later.
                else
                    floatingShown = false;
            }
            // Listeners are attached even when the overlay was not added, so the views are wired
            // but not on screen.
            floatingView.findViewById(R.id.buttonClose).setOnClickListener(this);
            floatingView.findViewById(R.id.relativeLayoutParent).setOnClickListener(this);
            floatingView.findViewById(R.id.buttonOpen).setOnClickListener(this);
            final TextView name = floatingView.findViewById(R.id.tvName);
            if (radio == null) {
                name.setVisibility(View.GONE);
            } else {
                name.setVisibility(View.VISIBLE);
                name.setText(radio.name);
            }

            playButton.setOnClickListener(this);
            controlLayout.setOnClickListener(this);
            // The control strip and the parent layout get both the click listener and the drag
            // listener, so a drag moves the window and a quick tap still reaches onClick.
            controlLayout.setOnTouchListener(dragListener);
            floatingView.findViewById(R.id.relativeLayoutParent).setOnTouchListener(dragListener);
            playerView = floatingView.findViewById(R.id.player_view);
            // The overlay shows the shared player's video, with its built-in controller hidden and
            // kept from appearing on its own.
            playerView.setPlayer(player);
            playerView.hideController();
            playerView.setControllerAutoShow(false);
            if (playButton != null) {
                // Right after a new prepare the recorded state is STOPPED, so the icon shows play
                // until onPlayerStateChanged reports READY.
                if (isPlaying())
                    playButton.setImageResource(R.drawable.ic_pause_small);
                else
                    playButton.setImageResource(R.drawable.ic_play_small);
            }
        } else {
            // A station that is not floating removes any overlay left by an earlier start.
            if (floatingShown && windowManager != null && floatingView != null)
                windowManager.removeView(floatingView);
            floatingShown = false;
        }
        // Resumes a countdown saved in CountDownStore when none is running. Example: an end time
        // 60000 ms ahead starts a 60 s timer; an end time already past gives a negative value, and
        // startCountDown then starts nothing.
        if (CountDownStore.endTimeMillis > 0 && !countDownActive) {
            remainingMillis = CountDownStore.endTimeMillis - System.currentTimeMillis();
            startCountDown(remainingMillis);
        }
        return START_NOT_STICKY;
    }

    /**
     * Records the time of this play, saves the station through the repository (its callback posts
     * OpenRadioEvent), and starts the service with the station as the "extra_playlist_video"
     * extra.
     */
    public static void startRadio(Context context, final Radio radio) {
        radio.timeRecent = System.currentTimeMillis();
        RadioRepository.getInstance().updateRadio(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                Integer res = (Integer) result;
                final OpenRadioEvent openRadioEvent = new OpenRadioEvent();
                openRadioEvent.radio = radio;
                EventBus.getDefault().post(openRadioEvent);
            }
        }, radio);
        Intent startServices = new Intent(context, VideoService.class);
        startServices.putExtra("extra_playlist_video", radio);
        context.startService(startServices);
    }

    /**
     * Does the same steps as startRadio: stamps the time, saves the station, posts OpenRadioEvent
     * from the callback and starts the service.
     */
    public static void startRadioPlayback(Context context, final Radio radio) {
        radio.timeRecent = System.currentTimeMillis();
        RadioRepository.getInstance().updateRadio(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                Integer res = (Integer) result;
                final OpenRadioEvent openRadioEvent = new OpenRadioEvent();
                openRadioEvent.radio = radio;
                EventBus.getDefault().post(openRadioEvent);
            }
        }, radio);
        Intent startServices = new Intent(context, VideoService.class);
        startServices.putExtra("extra_playlist_video", radio);
        context.startService(startServices);
    }

    /**
     * Broadcasts the stop action before stopping the service; onDestroy sends the same action
     * again.
     */
    public static class NotificationDismissedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent stopIntent = new Intent();
            stopIntent.setAction(NOTIFY_STOP);
            context.sendBroadcast(stopIntent);
            context.stopService(new Intent(context, VideoService.class));
        }
    }


    @Override
    public void onDestroy() {
        // Teardown order: stop taking events, clear the station, broadcast stop, stop the
        // notification and cancel both pending runnables, then free the player, effects and
        // session below.
        EventBus.getDefault().unregister(this);
        radio = null;
        sendAction(NOTIFY_STOP);
        notificationHelper.stop();
        if (controlLayout != null) {
            controlLayout.removeCallbacks(hideControlsRunnable);
        }
        handler.removeCallbacks(progressRunnable);
        Log.d("Contoso", "Service onDestroy");
        if (floatingShown) {
            Log.d("Contoso", "Service onDestroy isShowFloatVideo " + floatingShown);
            // Overlay removal is posted to mainHandler, and its errors are absorbed because
            // stopPlayback may already have removed the same view while floatingShown was still
            // true.
            Runnable removeFloatingViewTask = new Runnable() {

                @Override
                public void run() {
                    if (windowManager != null && floatingView != null) {
                        Log.d("Contoso", "Service onDestroy mWindowManager.removeView(mFloatingView) ");
                        try {
                            windowManager.removeView(floatingView);
                        } catch (Exception e) {
                        }
                    }
                }
            };
            mainHandler.post(removeFloatingViewTask);
        }
        super.onDestroy();
        // Reset so that no later code treats the overlay as still attached.
        floatingShown = false;
        if (player != null) {
            player.release();
            player = null;
        }
        // Each effect is released only if its constructor ran for this instance's audio session.
        if (equalizer != null) equalizer.release();
        if (bassBoost != null) bassBoost.release();
        if (presetReverb != null) presetReverb.release();
        // The session stops taking media buttons; a new onCreate makes a new one.
        mediaSession.setActive(false);
        mediaSession.release();
    }

    public Radio getRadio() {
        return radio;
    }

    /**
     * Broadcasts an intent that has only the action; any exception is printed so that a failed
     * broadcast does not interrupt the caller.
     */
    public final void sendAction(String actionName) {
        try {
            Intent i = new Intent();
            i.setAction(actionName);
            sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onMessageEvent(StartCountDownEvent event) {
        // A new countdown replaces any running one and is computed again from the stored end time.
        // Example: an end time 300000 ms ahead gives a 5 minute timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        remainingMillis = -1;
        if (CountDownStore.endTimeMillis > 0) {
            remainingMillis = CountDownStore.endTimeMillis - System.currentTimeMillis();
            startCountDown(remainingMillis);
        }
    }

    @Subscribe
    public void onMessageEvent(StopCountDownEvent event) {
        // Cancels the timer and clears both flags; CountDownStore.endTimeMillis is not changed
        // here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownActive = false;
        remainingMillis = -1;
    }

    public final void startCountDown(long remainingMillis) {
        // A negative remainder (end time already passed) cancels any running timer and returns,
        // leaving countDownActive and countDownTimer as they were.
        if (remainingMillis < 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownActive = true;
        // Ticks every 1000 ms to store the time left; on finish it clears the stored end time, so
        // a later start command does not start the countdown again, and then stops playback.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                VideoService.this.remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                CountDownStore.endTimeMillis = -1;
                stopPlayback();
            }
        };
        countDownTimer.start();
    }

    /**
     * Broadcasts stop, posts StopRadioEvent with the current station, stops the notification,
     * releases the player and removes any overlay; stopSelf then leads to onDestroy, which frees
     * the rest.
     */
    public final void stopPlayback() {
        sendAction(NOTIFY_STOP);
        final StopRadioEvent stopRadioEvent = new StopRadioEvent();
        stopRadioEvent.radio = radio;
        EventBus.getDefault().post(stopRadioEvent);
        notificationHelper.stop();
        if (player != null) {
            player.release();
            player = null;
        }
        if (floatingShown && windowManager != null && floatingView != null)
            windowManager.removeView(floatingView);
        stopSelf();
    }
}
