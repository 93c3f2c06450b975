/*
 * Builds the player notification in the media style, using the radio's artwork as the large icon.
 * refresh reads a snapshot of the service's radio, playing flag and color, then starts a Glide
 * bitmap load. Either result calls buildNotification, which uses a fallback image when there is no
 * bitmap. buildNotification adds previous, play/pause, next and stop actions, links the style to
 * the static media session, and posts through updateNotification unless stop set cancelled while
 * the image was loading.
 */
package app.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.ui.player.VideoService;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.ads.popup.DefaultPreferences;
import app.ads.popup.ResourceIds;

import java.util.ArrayList;

/**
 * Player notification built with the media style.
 */
public class CompatNotification extends PlayerNotification {
    
    /**
     * Refreshes the notification.
     */
    @Override
    public synchronized void refresh() {
        // Clears the flag that stop() sets, so the build that follows this refresh is allowed to
        // post.
        cancelled = false;
        Radio radio = service.getRadio();
        String title = radio.name;
        boolean playing = service.isPlaying();
        String category = radio.category;
        // Title, category, playing and color are read now and captured by the listener, so the
        // notification shows the state from the time of the refresh, not from when the image
        // arrives.
        int color = ContextCompat.getColor(service, ResourceIds.notificationColor);

        // The size is read but its value is not used.
        service.getResources().getDimensionPixelSize(R.dimen.notification_big_image_size);

            RequestListener<Bitmap> artworkLoadListener = new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    buildNotification(resource, color, title, category, playing);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // On failure a null bitmap is passed, and buildNotification swaps in radio_1.
                    buildNotification(null, color, title, category, playing);
                    return false;
                }
            };

        // Same request setup as LoadArtworkTask, but started directly from refresh() rather than
        // posted to a handler.
        // the listener becomes the only request listener
        Glide.with(service).asBitmap().load(radio.pic).listener(artworkLoadListener).submit();

    }

    public void buildNotification(Bitmap bitmap, int color, String title, String category, boolean playing) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(service.getResources(),
                    R.drawable.radio_1);
        }

        int playPauseIcon;
        int playPauseLabel;

        // The icon and label come from service.isPlaying() at build time, while setOngoing uses
        // the playing value captured in refresh, so the two can differ if playback changed during
        // the load.
        if (service.isPlaying()) {
            playPauseIcon = R.drawable.exo_controls_pause;
            playPauseLabel = R.string.pause;
        } else {
            playPauseIcon = R.drawable.exo_controls_play;
            playPauseLabel = R.string.play;
        }

        // Previous and next both use the transparent color resource as their icon and the restart
        // string as their label. They differ only in the media button action sent.
        NotificationCompat.Action previous =
                new NotificationCompat.Action(R.color.transparent, service.getString(R.string.restart),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));

        NotificationCompat.Action playPauseAction =
                new NotificationCompat.Action(playPauseIcon, service.getString(playPauseLabel),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PLAY_PAUSE));

        NotificationCompat.Action nextAction = new NotificationCompat.Action(R.color.transparent, service.getString(R.string.restart),
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));

        Intent stopIntent = new Intent(service, VideoService.class);
        stopIntent.setAction("ACTION_STOP_SERVICE");
        // Request code 0 and flags 0. Any other service PendingIntent with an equal intent
        // resolves to the same one.
        PendingIntent stopPendingIntent = PendingIntent.getService(service, 0 , stopIntent,
                0);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(service, "playing_notification");
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(bitmap);
        builder.setContentIntent(service.getPlayerPendingIntent());
        Intent dismissIntent = new Intent(service, VideoService.NotificationDismissedReceiver.class);
        dismissIntent.setAction("com.alo.ol");
        // FLAG_UPDATE_CURRENT keeps a single broadcast PendingIntent for the dismiss action and
        // refreshes its extras on each build.
        builder.setDeleteIntent(PendingIntent.getBroadcast(service, 0, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContentTitle(title);
        builder.setContentText(category);
        // Ongoing only while playing, so a paused notification can be swiped away, which fires the
        // delete intent above.
        builder.setOngoing(playing);
        builder.setShowWhen(false);

        // Added in this order, so these three actions sit at indexes 0, 1 and 2, the indexes
        // passed to setShowActionsInCompactView below.
        builder.addAction(previous);
        builder.addAction(playPauseAction);
        builder.addAction(nextAction);

        // Added after the other three with addAction, so the stop action is index 3 and is not in
        // the compact view.
        builder.addAction(new NotificationCompat.Action(R.drawable.svg_ic_close_noti,
                "Stop", stopPendingIntent));

        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        // Links the style to the static session, so system media controls act on that session.
        mediaStyle.setMediaSession(VideoService.mediaSession.getSessionToken());
        mediaStyle.setShowActionsInCompactView(0, 1, 2);
        builder.setStyle(mediaStyle);

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // Only on API 26 and below, and only while colored notifications are on (default
            // true), the launcher icon replaces the small icon set above and setColor(color) is
            // applied.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                Context context = service;
                if (DefaultPreferences.instance == null) {
                    DefaultPreferences.instance = new DefaultPreferences(context.getApplicationContext());
                }
                if (DefaultPreferences.instance.preferences.getBoolean("colored_notification", true)) {
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setColor(color);
                }
            }

        // If stop() ran while the artwork was loading, the built notification is dropped and stays
        // hidden.
        if (cancelled) {
            return;
        }
        updateNotification(builder.build());
    }
}
