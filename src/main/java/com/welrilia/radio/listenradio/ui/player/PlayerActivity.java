/*
 * Plays one Radio stream full screen through an ExoPlayer and surrounds it with volume,
 * brightness, equalizer, like, lock and sleep-timer controls. startPlayer or startPlayerFromRecent
 * put the radio into the intent, and onCreate reads it back and fills the views. The player is
 * built in onStart or onResume and released in onStop or onPause, depending on Util.SDK_INT. Each
 * time the audio session id changes, the equalizer, bass boost and reverb effects are rebuilt from
 * EqualizerState. The floating-window and audio-only buttons pass the radio to VideoService and
 * close this screen. The sleep timer keeps timerRemain current so a saved instance state can
 * restart the countdown.
 */
package com.welrilia.radio.listenradio.ui.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.welrilia.radio.listenradio.model.LikeRadioEvent;
import com.welrilia.radio.listenradio.model.OpenRadioEvent;
import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.ui.setting.EqualizerActivity;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import io.reactivex.functions.Consumer;
import app.ads.AdActivity;
import app.ads.popup.EqualizerState;
import app.data.query.RadioRepository;
import app.ui.dialog.BaseDialogFragment;
import app.radio.core.main.ui.common.ThemeUtils;
import app.radio.core.main.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Full-screen player for a single radio stream.
 */
public class PlayerActivity extends AdActivity implements View.OnClickListener, TimerDialog.OnTimerSelectedListener {

    /**
     * The annotated views are filled in by ButterKnife.bind in onCreate and stay null before that
     * call.
     */
    @BindView(R.id.btn_like)
    public ImageView btn_like;
    @BindView(R.id.ll_banner_bottom)
    public FrameLayout frameAds;
    @BindView(R.id.ivAvatar)
    public ImageView ivAvatar;
    @BindView(R.id.ic_volume)
    public ImageView icVolume;
    @BindView(R.id.sk_volume)
    public AppCompatSeekBar skVolume;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvBit)
    public TextView tvBit;
    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.tv_volume)
    public TextView tvVolume;
    @BindView(R.id.tv_scale_type)
    public TextView tvScaleType;
    @BindView(R.id.timer_count)
    public TextView tvTimerCount;
    @BindView(R.id.view_more)
    public View viewMore;
    @BindView(R.id.locked_view)
    public View viewLocked;
    @BindView(R.id.free_view)
    public View viewFree;
    @BindView(R.id.llTimer)
    public View llTimer;

    /**
     * playerView is looked up in initPlayer, and progressBar in onCreate, so neither is set until
     * that method has run.
     */
    public PlayerView playerView;
    public ProgressBar progressBar;
    public DataSource.Factory dataSourceFactory;
    /**
     * Only one countdown runs at a time: startTimer, btnCancel, onTimerSelected and onDestroy
     * cancel it before replacing or dropping it.
     */
    public CountDownTimer sleepTimer;
    public AudioManager audioManager;

    public SimpleExoPlayer player;
    /**
     * This is the play or pause state that initPlayer passes to the new player. releasePlayer
     * copies it from the old player and onCreate restores it from the saved state.
     */
    public boolean playWhenReady;

    /**
     * savePlayerState fills these from the live player, and onSaveInstanceState writes them into
     * the bundle.
     */
    public int savedWindowIndex;
    public long savedPosition;
    public boolean savedPlayWhenReady;

    /**
     * When true, locked_view is shown and free_view is hidden. The lock and unlock buttons flip
     * it.
     */
    public boolean locked = false;
    /**
     * Set only by onTimerSelected, and true only for the 1111 choice. It is written to the saved
     * state under key_is_timer_end.
     */
    public boolean timerEnded;
    /**
     * Milliseconds left on the sleep timer, updated on each tick. It is -1 after onTimerSelected
     * clears the timer, and only a positive value makes onCreate restart the countdown.
     */
    public long timerRemain = 0L;

    // The radio to play
    public Radio radio;
    /**
     * Read from the IS_FROM_RECENT extra. It chooses VideoService.startRadioPlayback (true) or
     * startRadio (false) when playback moves to the service.
     */
    public boolean isFromRecent;
    public static final int DEFAULT_WINDOW_INDEX = 0;
    /**
     * The effects on the current player's audio session. Held so they are not collected (which
     * releases them); releasePlayer releases them with the player.
     */
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public PresetReverb presetReverb;

    @Override
    @OnClick
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_brightess:
                BaseDialogFragment brightnessDialog = new BrightnessDialog();
                Bundle args = new Bundle();
                brightnessDialog.setArguments(args);
                brightnessDialog.show(getSupportFragmentManager(), "BrightnessDialog");
                playerView.hideController();
                break;
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_unlock:
            case R.id.btn_lock:
                // The views are switched according to the old value before it is flipped. From the
                // start value of false, the first tap shows locked_view.
                if (locked) {
                    viewLocked.setVisibility(View.GONE);
                    viewFree.setVisibility(View.VISIBLE);
                } else {
                    viewLocked.setVisibility(View.VISIBLE);
                    viewFree.setVisibility(View.GONE);
                }
                locked = !locked;
                break;
            case R.id.btn_go_popup:
                // Below API 23 there is no runtime overlay check, so the service starts straight
                // away.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                    radio.isFloating = true;
                    if (!isFromRecent)
                        VideoService.startRadio(PlayerActivity.this, radio);
                    else
                        VideoService.startRadioPlayback(PlayerActivity.this, radio);
                } else {

                    //Check if the application has draw over other apps permission or not?
                    //This permission is by default available for API<23. But for API >= 23
                    //you have to ask for the permission in runtime.
                    if (!Settings.canDrawOverlays(this)) {

                        //If the draw over permission is not available open the settings screen
                        //to grant the permission.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        // 2084 is the request code that onActivityResult matches when the settings
                        // screen returns.
                        startActivityForResult(intent, 2084);
                        Toast.makeText(PlayerActivity.this,
                                "You need System Alert Window Permission to do this", Toast.LENGTH_SHORT).show();
                        // Returning here skips finish(), so the player stays open while the user
                        // grants the permission.
                        return;
                    }

                    radio.isFloating = true;
                    if (!isFromRecent)
                        VideoService.startRadio(PlayerActivity.this, radio);
                    else
                        VideoService.startRadioPlayback(PlayerActivity.this, radio);
                }

                // Both popup branches end here once the service has been handed the radio flagged
                // as floating.
                finish();
                break;
            case R.id.btn_play_audio:

                // A radio opened from the floating window still has the flag set.
                radio.isFloating = false;
                // The recent flag picks the service entry point in the same way as the popup
                // branch.
                if (isFromRecent)
                    VideoService.startRadioPlayback(PlayerActivity.this, radio);
                else
                    VideoService.startRadio(PlayerActivity.this, radio);

                finish();
                break;
            case R.id.btn_more:
                if (viewMore.getVisibility() == View.VISIBLE) {
                    viewMore.setVisibility(View.GONE);
                } else {
                    viewMore.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_equalizer:
                playerView.hideController();
                startActivity(new Intent(this, EqualizerActivity.class));
                break;
            case R.id.btn_like:
                // The flag is flipped in memory before the save. The heart colour and the
                // LikeRadioEvent wait for the repository callback.
                radio.isLike = !radio.isLike;
                // The callback tints the heart red for a liked radio and white otherwise, then
                // posts the updated radio on the EventBus.
                RadioRepository.getInstance().saveRadio(new Consumer<Integer>() {
                                                            @Override
                                                            public void accept(Integer updatedRows) {
                                                                btn_like.setColorFilter(ContextCompat.getColor(PlayerActivity.this, radio.isLike ? R.color.color_red : R.color.white),
                                                                        android.graphics.PorterDuff.Mode.SRC_IN);
                                                                LikeRadioEvent event = new LikeRadioEvent();
                                                                event.radio = radio;
                                                                EventBus.getDefault().post(event);
                                                            }
                                                        },
                        radio);
                break;
            case R.id.btn_timer:
            case R.id.timer_count:
                // The dialog reports its choice through onTimerSelected, which this activity
                // implements.
                BaseDialogFragment fragment = new TimerDialog();
                Bundle args1 = new Bundle();
                fragment.setArguments(args1);
                fragment.show(getSupportFragmentManager(), "TimerDialog");
                playerView.hideController();
                break;
            case R.id.btnCancel:
                // The countdown stops before the row is hidden, so onFinish can no longer close
                // the activity.
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }
                llTimer.setVisibility(View.GONE);

                break;
            default:
                break;

        }

    }

    // Activity lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.getThemeRes());
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        // Any running VideoService is stopped before this activity builds its own player in
        // onStart or onResume.
        stopService(new Intent(PlayerActivity.this, VideoService.class));
        if (getIntent().getExtras() != null) {
            // extra_playlist_video holds the serialized Radio written by startPlayer and
            // startPlayerFromRecent.
            radio = (Radio) getIntent().getExtras().getSerializable("extra_playlist_video");

            isFromRecent = getIntent().getBooleanExtra("IS_FROM_RECENT", false);
        }
        // The finish happens before any radio field is read, so a missing or wrong-typed extra
        // never reaches the views.
        if (radio == null) {
            finish();
            return;
        }


        // Plays at once unless a saved state says otherwise.
        playWhenReady = true;
        // The user agent is built from the app name and sent with the stream requests made through
        // dataSourceFactory.
        String userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        progressBar = findViewById(R.id.progress_bar);

        // After a rotation the saved play state and the timer's remaining time are read back.
        if (savedInstanceState != null) {
            playWhenReady = savedInstanceState.getBoolean("play_when_ready");
            timerRemain = savedInstanceState.getLong("TIMER_REMAIN");
        }
        // timerRemain is 0 unless restored above; at 0 the row starts hidden. Only a positive remaining
        // time restarts the countdown.
        llTimer.setVisibility(timerRemain > 0 ? View.VISIBLE : View.GONE);
        if (timerRemain > 0) {
            startTimer(timerRemain);
        }

        tvName.setText(radio.name);
        tvType.setText(radio.category);
        tvBit.setText(radio.bitrate);
        btn_like.setColorFilter(ContextCompat.getColor(PlayerActivity.this, radio.isLike ? R.color.color_red : R.color.white),
                android.graphics.PorterDuff.Mode.SRC_IN);

        // If radio.pic fails to load, Glide shows svg_ic_browser instead.
        Glide.with(this)
                .load(radio.pic).error(R.drawable.svg_ic_browser)
                .into(ivAvatar);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Because the seek bar's maximum is the music stream's maximum, a progress value maps one
        // to one to a volume index. For example, with a maximum of 15, progress 7 sets volume 7.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        skVolume.setMax(maxVolume);
        // volume carries the current music-stream volume here and in the listener below.
        EqualizerState.getInstance().volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        tvVolume.setText(EqualizerState.getInstance().volume + "");
        skVolume.setProgress(EqualizerState.getInstance().volume);
        // The listener is attached after the initial setProgress, so loading the current volume
        // does not call setStreamVolume. Moving the bar writes the volume at once, with flags 0,
        // so no system volume panel appears.
        skVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                icVolume.setImageResource(progress == 0 ? R.drawable.svg_ic_mute : R.drawable.svg_ic_speaker);
                tvVolume.setText(progress + "");
                EqualizerState.getInstance().volume = progress;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on each focus gain, so the immersive flags are set again after a dialog or
        // another window held focus.
        if (hasFocus) {
            // Hides the ui for a fullscreen experience.
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE
                                    // lay the content out behind the system bars
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    // hide nav bar
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    // hide status bar
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    // Internal methods

    public final void initPlayer() {
        playerView = findViewById(R.id.player_view);
        playerView.requestFocus();
        // The controller stays visible for 60000 ms, one minute, after the last interaction.
        playerView.setControllerShowTimeoutMs(60000);
        player = new SimpleExoPlayer.Builder(this).build();
        // Movie content type, no flags, media usage
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();
        // Passing true lets ExoPlayer request and react to audio focus for this media-usage
        // stream.
        player.setAudioAttributes(audioAttributes, true);
        // Every callback except the audio session one delegates to the interface's default implementation.
        AnalyticsListener analyticsListener = new AnalyticsListener() {
            public void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int audioSessionId) {
                try {
                    if (EqualizerState.equalizerSetting != null
                            && EqualizerState.equalizerSetting.isEqualizerEnabled) {

                        // The equalizer is stored before the other effects are tried, so
                        // releasePlayer can still release it if they fail. If the Equalizer
                        // constructor itself throws, the outer catch leaves the stream playing
                        // with no effects.
                        Equalizer mEqualizer = new Equalizer(0, audioSessionId);
                        equalizer = mEqualizer;
                        // Each effect has its own try: one the device lacks leaves the others set.
                        try {
                            BassBoost bassBoost = new BassBoost(0, audioSessionId);
                            PlayerActivity.this.bassBoost = bassBoost;
                            bassBoost.setEnabled(EqualizerState.equalizerSetting.isEqualizerEnabled);
                            BassBoost.Settings currentSettings = bassBoost.getProperties();
                            // The new Settings is parsed from the current properties' string form,
                            // and only strength is replaced before it is applied.
                            BassBoost.Settings newSettings = new BassBoost.Settings(currentSettings.toString());
                            newSettings.strength = EqualizerState.equalizerSetting.equalizerModel.getBassStrength();
                            bassBoost.setProperties(newSettings);
                        } catch (Exception e) {
                        }

                        try {
                            PresetReverb reverb = new PresetReverb(0, audioSessionId);
                            presetReverb = reverb;
                            reverb.setPreset(EqualizerState.equalizerSetting.equalizerModel.getReverbPreset());
                            reverb.setEnabled(EqualizerState.equalizerSetting.isEqualizerEnabled);
                        } catch (Exception e) {
                        }

                        mEqualizer.setEnabled(EqualizerState.equalizerSetting.isEqualizerEnabled);
                        // presetPos 0 means custom band levels taken from seekbarpos. Any other
                        // value N selects preset N-1.
                        if (EqualizerState.equalizerSetting.presetPos == 0) {
                            // seekbarpos is indexed by band. If it holds fewer entries than
                            // getNumberOfBands(), the throw is caught by the outer catch and the
                            // bands already set are kept.
                            for (short bandIdx = 0; bandIdx < mEqualizer.getNumberOfBands(); bandIdx++) {
                                mEqualizer.setBandLevel(bandIdx, (short) EqualizerState.equalizerSetting.seekbarpos[bandIdx]);
                            }
                        } else {
                            // For example, presetPos 3 selects preset 2.
                            mEqualizer.usePreset((short) (EqualizerState.equalizerSetting.presetPos - 1));
                        }

                    }
                } catch (Exception exception) {

                }
            }
        };
        // The listener is added before the session id is set and before preparation, so it sees
        // the first session change.
        player.addAnalyticsListener(analyticsListener);
        // As in VideoService: the listener runs only for a session that is set.
        player.setAudioSessionId(C.AUDIO_SESSION_ID_UNSET);
        playerView.setPlayer(player);
        PlayerEventListener eventListener = new PlayerEventListener();
        player.addListener(eventListener);
        player.setPlayWhenReady(playWhenReady);
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
            }
        });

        // A single progressive source for radio.link is wrapped in a concatenating source.
        ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        Uri uri = Uri.parse(radio.link);
        MediaSource mediaSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(uri);
        synchronized (concatenatingMediaSource) {
            // getSize() is 0 for the new source, so the stream becomes its only and first item.
            concatenatingMediaSource.addMediaSource(concatenatingMediaSource.getSize(), mediaSource);
        }

        // savedWindowIndex is 0 by default and otherwise holds what savePlayerState read, so with
        // either value this is true.
        boolean haveStartPosition = savedWindowIndex != -1;
        // The second argument is resetPosition and the third is resetState. With a start position
        // known, the position is not reset.
        player.prepare(concatenatingMediaSource, !haveStartPosition, false);
        // With repeat off, the single stream plays once, and STATE_ENDED hides the progress bar.
        player.setRepeatMode(Player.REPEAT_MODE_OFF);

        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // brightness is divided by 100 into the window's 0 to 1 scale. For example, brightness 50
        // gives 0.5.
        layout.screenBrightness = EqualizerState.getInstance().brightness / 100.0f;
        getWindow().setAttributes(layout);
    }

    public static void startPlayer(final Context context, final Radio radio) {
        // The open time is stamped on the radio before it is saved, for recent ordering.
        radio.timeRecent = System.currentTimeMillis();
        // After the update, an OpenRadioEvent carrying this radio is posted. The activity start
        // below does not wait for it.
        RadioRepository.getInstance().updateRadio(new Consumer<Integer>() {
                                                      @Override
                                                      public void accept(Integer updatedRows) {
                                                          OpenRadioEvent event = new OpenRadioEvent();
                                                          event.radio = radio;
                                                          EventBus.getDefault().post(event);
                                                      }
                                                  },
                radio);

        // The radio travels as the serialized extra that onCreate reads back.
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("extra_playlist_video", radio);
        context.startActivity(intent);
    }

    /**
     * Like startPlayer, but posts no event and marks the intent so playback later goes through
     * startRadioPlayback.
     */
    public static void startPlayerFromRecent(final Context context, final Radio radio) {
        radio.timeRecent = System.currentTimeMillis();
        RadioRepository.getInstance().updateRadio(new Consumer<Integer>() {
                                                      @Override
                                                      public void accept(Integer updatedRows) {
                                                      }
                                                  },
                radio);

        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("IS_FROM_RECENT", true);
        intent.putExtra("extra_playlist_video", radio);
        context.startActivity(intent);
    }

    public final void releasePlayer() {
        if (player != null) {
            // State has to be read before release() and the null assignment. After that there is no
            // player to read from.
            savePlayerState();
            // Kept so the next initPlayer calls setPlayWhenReady with the same play or pause state.
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
            // The effects belong to that player's session; initPlayer makes new ones.
            if (equalizer != null) equalizer.release();
            if (bassBoost != null) bassBoost.release();
            if (presetReverb != null) presetReverb.release();
        }
    }

    /**
     * Drives the progress bar from the playback state. Registered on each new player in
     * initPlayer.
     */
    public class PlayerEventListener implements Player.EventListener {
        // Player event listener implementation

        @Override
        public void onTracksChanged(
                TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Idle and buffering show the spinner, while ready and ended hide it. Any other state
            // leaves it as it is.
            switch (playbackState) {
                case Player.STATE_IDLE:
                case Player.STATE_BUFFERING:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_READY:
                case Player.STATE_ENDED:
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
            }
            updateRepeatButton();
        }
    }

    private void updateRepeatButton() {
    }

    /**
     * onDestroy removes any pending post of this runnable from tvScaleType.
     */
    public Runnable hideScaleTypeRunnable = new Runnable() {
        @Override
        public void run() {
            // tv_scale_type is a required binding, so this check is only defensive.
            if (tvScaleType != null) {
                tvScaleType.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Without a player this returns early. Values stored by releasePlayer then survive to
     * onSaveInstanceState.
     */
    public final void savePlayerState() {
        if (player == null) {
            return;
        }
        savedPosition = player.getCurrentPosition();
        savedWindowIndex = player.getCurrentWindowIndex();
        savedPlayWhenReady = player.getPlayWhenReady();
    }

    /**
     * Starts a countdown that updates timerRemain and the timer text every second and closes the
     * activity when it ends. A negative length only stops and hides the timer.
     */
    public final void startTimer(long millis) {
        if (millis < 0) {
            if (sleepTimer != null) {
                sleepTimer.cancel();
            }
            llTimer.setVisibility(View.GONE);
            return;
        }

        // The previous countdown is cancelled so that two timers never both tick or both call
        // finish().
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        // CountDownTimer with a 1000 ms interval. A length of 0 passes the check above and makes
        // start() call onFinish straight away.
        sleepTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRemain = millisUntilFinished;
                // The text shows minutes within the hour and seconds. For example, 3725000 ms
                // gives 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, shown as 02:05.
                tvTimerCount.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            @Override
            public void onFinish() {
                // When time runs out, the player screen closes, and releasePlayer runs through the
                // lifecycle callbacks.
                llTimer.setVisibility(View.GONE);
                finish();
            }
        };
        // The row is shown before start() so the first tick has a visible place to write.
        llTimer.setVisibility(View.VISIBLE);
        sleepTimer.start();
    }

    /**
     * Handles the TimerDialog choice in minutes. Every choice first sets the player to play.
     */
    @Override
    public void onTimerSelected(int minute) {
        player.setPlayWhenReady(true);
        // A negative choice clears the timer. timerRemain becomes -1, so a restored state will not
        // restart it.
        if (minute <= -1) {
            timerRemain = -1;
            timerEnded = false;
            if (sleepTimer != null) {
                sleepTimer.cancel();
            }
            llTimer.setVisibility(View.GONE);
            return;
        }

        // The value 1111 sets timerEnded, clears timerRemain and stops any countdown without
        // starting a new one.
        if (minute == 1111) {
            timerEnded = true;
            timerRemain = -1;
            if (sleepTimer != null) {
                sleepTimer.cancel();
            }
        } else {
            timerEnded = false;
            // Minutes become milliseconds. For example, 30 gives 30 × 60 × 1000 = 1800000.
            long timeMilis = minute * 60 * 1000;
            startTimer(timeMilis);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2084 matches the request code used when the overlay settings screen was opened.
        if (requestCode == 2084) {
            // The result of the permission check is not used.
            Settings.canDrawOverlays(this);
        }
    }

    @Override
    public void onDestroy() {
        // A pending hide posted to tvScaleType is dropped so it does not run after destroy.
        if (tvScaleType != null) {
            tvScaleType.removeCallbacks(hideScaleTypeRunnable);
        }
        // Cancelling stops onTick and onFinish from running against a destroyed activity.
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // When Util.SDK_INT is above 23, the player is built in onStart and released in onStop.
        // Otherwise it is built in onResume and released in onPause. The two checks must stay
        // mirror images, or a player is built twice or never released.
        if (Util.SDK_INT > 23) {
            initPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isNetworkConnected(this)) {
            // The banner loads only with a network connection. Otherwise its frame is hidden.
            loadBanner(frameAds);
        } else {
            frameAds.setVisibility(View.GONE);
        }
        // The player == null test also builds a player on SDK above 23 when none exists at resume.
        if (Util.SDK_INT <= 23 || player == null) {
            initPlayer();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Refreshes the saved fields from a live player first. Without one, the values stored at
        // release are kept.
        savePlayerState();

        // onCreate reads play_when_ready and TIMER_REMAIN back from this bundle.
        outState.putBoolean("play_when_ready", savedPlayWhenReady);
        outState.putBoolean("key_is_timer_end", timerEnded);
        outState.putInt("window", savedWindowIndex);
        outState.putLong("position", savedPosition);
        outState.putLong("TIMER_REMAIN", timerRemain);
        super.onSaveInstanceState(outState);
    }
}
