/*
 * A mini-player bar that inflates its own layout, binds its child views, and shows the current
 * radio of an attached VideoService. setVideoService must be called before updatePlayerView;
 * without a service the bar stays hidden. Click handling for the bar's buttons lives in
 * PlayerSongView_ViewBinding, which reads videoService and context from here.
 */
package com.welrilia.radio.listenradio.ui.player;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class PlayerSongView extends RelativeLayout {

    @BindView(R.id.iv_cover_playing_song)
    public ImageView ivCoverPlayingSong;
    @BindView(R.id.tv_playing_song_title)
    public TextView tvPlayingSongTitle;
    @BindView(R.id.tv_playing_song_author)
    public TextView tvPlayingSongAuthor;
    @BindView(R.id.rlProgress)
    public View pbProgressbar;
    @BindView(R.id.iv_playing_play)
    public AppCompatImageView ivPlayingPlay;
    @BindView(R.id.ic_playing_like)
    public AppCompatImageView ivPlayingLike;
    @BindView(R.id.rl_home_player_container)
    public View rlHomePlayerContainer;


    /**
     * Supplies the radio and playback state that updatePlayerView displays. It stays null until
     * setVideoService is called.
     */
    public VideoService videoService;
    public Context context;

    public PlayerSongView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.subview_home_player, this, true);
        // The view acts as both the binding target and the view root, because the layout was
        // inflated into this view on the line above.
        ButterKnife.bind(this, PlayerSongView.this);
        this.context = context;
    }

    /**
     * Shows the bar only when the service has a radio that is not floating. Every other case,
     * including a null service, falls through to hiding it.
     */
    public void updatePlayerView() {
        if (videoService != null && videoService.getRadio() != null) {
            // The outer check calls getRadio() while this one reads the radio field. If the field
            // is null, the bar is still shown, using the values from getRadio().
            if (videoService.radio == null || !videoService.radio.isFloating) {
                rlHomePlayerContainer.setVisibility(View.VISIBLE);
                tvPlayingSongTitle.setText(videoService.getRadio().name);
                tvPlayingSongAuthor.setText(videoService.getRadio().category);
                if (videoService.isPlaying()) {
                    ivPlayingPlay.setImageResource(R.drawable.ic_pause_small);
                    // The progress view is hidden once playback runs. This method never shows it
                    // again when playback is paused.
                    if (pbProgressbar.getVisibility() != View.GONE) {
                        pbProgressbar.setVisibility(View.GONE);
                    }
                } else {
                    ivPlayingPlay.setImageResource(R.drawable.ic_play_small);
                }
                // Liked radios get a red tint on the like icon and all others a white one. The
                // color filter with SRC_IN replaces the icon's own color.
                ivPlayingLike.setColorFilter(ContextCompat.getColor(context,
                        videoService.radio != null && videoService.radio.isLike ? R.color.color_red : R.color.white),
                        PorterDuff.Mode.SRC_IN);
                // The dp_eight dimension, converted to pixels, sets the corner radius of the cover
                // image. The browser icon is shown if the image fails to load.
                int radius = getResources().getDimensionPixelSize(R.dimen.dp_eight);
                Glide.with(ivCoverPlayingSong.getContext())
                        .load(videoService.getRadio().pic)
                        .transform(new RoundedCorners(radius))
                        .error(R.drawable.svg_ic_browser)
                        .into(ivCoverPlayingSong);
                return;
            }
        }
        // Hidden when the service is null, has no radio, or its radio is floating.
        rlHomePlayerContainer.setVisibility(GONE);
    }

    public void setVideoService(VideoService videoService) {
        this.videoService = videoService;
    }
}
