/*
 * Binds the mini-player's views into PlayerSongView and gives its four click targets their actions
 * directly, without calling any method on the view. Play toggles playback. Like flips the radio's
 * like flag, tints the icon and saves the radio. Tapping the container opens PlayerActivity with
 * the current radio. Close shuts the service down. Every handler does nothing while
 * songView.videoService is null, so the view's setVideoService call decides whether the buttons
 * work. All lookups are required, so unbind detaches each listener without null checks.
 */
package com.welrilia.radio.listenradio.ui.player;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrilia.radio.listenradio.model.StopRadioEvent;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.data.query.RadioRepository;
import app.ui.dialog.LikeCallback;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.greenrobot.eventbus.EventBus;

public class PlayerSongView_ViewBinding implements Unbinder {
    public PlayerSongView target;

    public View playButton;

    public View likeButton;

    public View playerContainer;

    public View closeButton;

    /**
     * All five lookups use findRequiredView, so a layout missing any of these ids fails during
     * binding rather than later on a click.
     */
    public PlayerSongView_ViewBinding(final PlayerSongView songView, View source) {
        this.target = songView;
        View view;
        songView.ivCoverPlayingSong = Utils.castView(Utils.findRequiredView(source, R.id.iv_cover_playing_song, "field 'ivCoverPlayingSong'"), R.id.iv_cover_playing_song, "field 'ivCoverPlayingSong'", ImageView.class);
        songView.tvPlayingSongTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_playing_song_title, "field 'tvPlayingSongTitle'"), R.id.tv_playing_song_title, "field 'tvPlayingSongTitle'", TextView.class);
        songView.tvPlayingSongAuthor = Utils.castView(Utils.findRequiredView(source, R.id.tv_playing_song_author, "field 'tvPlayingSongAuthor'"), R.id.tv_playing_song_author, "field 'tvPlayingSongAuthor'", TextView.class);
        songView.pbProgressbar = Utils.findRequiredView(source, R.id.rlProgress, "field 'pbProgressbar'");
        view = Utils.findRequiredView(source, R.id.iv_playing_play, "field 'ivPlayingPlay' and method 'onPlay'");
        songView.ivPlayingPlay = Utils.castView(view, R.id.iv_playing_play, "field 'ivPlayingPlay'", AppCompatImageView.class);
        playButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (songView.videoService != null) {
                    songView.videoService.togglePlayback();
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_playing_like, "field 'ivPlayingLike' and method 'onLike'");
        songView.ivPlayingLike = Utils.castView(view, R.id.ic_playing_like, "field 'ivPlayingLike'", AppCompatImageView.class);
        likeButton = view;
        // The like flag is only flipped when the service's radio field is set. likeToggled guards
        // both the tint and the save, so nothing happens without a radio.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (songView.videoService != null) {
                    boolean likeToggled = false;
                    if (songView.videoService.radio != null) {
                        songView.videoService.radio.isLike = !songView.videoService.radio.isLike;
                        likeToggled = true;
                    }
                    if (likeToggled) {
                        // A liked radio is tinted with the theme's colorAccent, but
                        // updatePlayerView tints it color_red. The icon can therefore change color
                        // at the next refresh.
                        if (songView.videoService.radio != null && songView.videoService.radio.isLike) {
                            TypedValue typedValue = new TypedValue();
                            // Resolving the colorAccent attribute yields a resource id, which
                            // ContextCompat.getColor turns into the actual color.
                            songView.getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                            songView.ivPlayingLike.setColorFilter(ContextCompat.getColor(songView.context, typedValue.resourceId), PorterDuff.Mode.SRC_IN);
                        } else {
                            songView.ivPlayingLike.setColorFilter(ContextCompat.getColor(songView.context, R.color.white), PorterDuff.Mode.SRC_IN);
                        }
                        // The save uses getRadio() while the toggle changed the radio field, so
                        // both must refer to the same object for the new flag to be stored.
                        RadioRepository.getInstance().saveRadio(new LikeCallback(songView), songView.videoService.getRadio());
                    }
                }
            }
        });
        // The container is both a bound field and a click target. Tapping anywhere on the bar
        // outside its buttons opens the full player.
        view = Utils.findRequiredView(source, R.id.rl_home_player_container, "field 'rlHomePlayerContainer' and method 'onOpenPlayerScreen'");
        songView.rlHomePlayerContainer = view;
        playerContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (songView.videoService != null) {
                    // The intent is built with the service as its context but started through the
                    // view's stored context. The current radio is passed as the
                    // "extra_playlist_video" extra.
                    Intent newIntent = new Intent(songView.videoService, PlayerActivity.class);
                    newIntent.putExtra("extra_playlist_video", songView.videoService.radio);
                    songView.context.startActivity(newIntent);
                }
            }
        });
        // The close button has no field in PlayerSongView; only this binding keeps it, so unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.ic_close, "method 'onClose'");
        closeButton = view;
        // The close handler sends the stop action, posts a StopRadioEvent carrying the radio,
        // stops the notification, releases the player, removes any floating view and stops the
        // service, in that order.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (songView.videoService != null) {
                    songView.videoService.sendAction("com.video.service.stop");
                    StopRadioEvent stopRadioEvent = new StopRadioEvent();
                    stopRadioEvent.radio = songView.videoService.radio;
                    EventBus.getDefault().post(stopRadioEvent);
                    songView.videoService.notificationHelper.stop();
                    SimpleExoPlayer player = songView.videoService.player;
                    if (player != null) {
                        // After releasing the player, the service's player field is nulled so
                        // later readers see no player instead of a released one.
                        player.release();
                        songView.videoService.player = null;
                    }
                    // The floating view is removed only if it is marked shown and both the window
                    // manager and the view exist.
                    if (songView.videoService.floatingShown && songView.videoService.windowManager != null && songView.videoService.floatingView != null) {
                        songView.videoService.windowManager.removeView(songView.videoService.floatingView);
                    }
                    songView.videoService.stopSelf();
                }
            }
        });
    }

    /**
     * All four click targets came from required lookups, so they are detached without null checks.
     * A second call throws because target is already null.
     */
    @Override
    public void unbind() {
        PlayerSongView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivCoverPlayingSong = null;
        target.tvPlayingSongTitle = null;
        target.tvPlayingSongAuthor = null;
        target.pbProgressbar = null;
        target.ivPlayingPlay = null;
        target.ivPlayingLike = null;
        target.rlHomePlayerContainer = null;
        playButton.setOnClickListener(null);
        playButton = null;
        likeButton.setOnClickListener(null);
        likeButton = null;
        playerContainer.setOnClickListener(null);
        playerContainer = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
