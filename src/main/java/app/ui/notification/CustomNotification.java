/*
 * Builds the player notification from custom small and big RemoteViews layouts. refresh fills the
 * title and category, the play/pause and quit buttons and the builder settings, builds the
 * Notification, and posts a LoadArtworkTask to the service's main handler. That task's Glide
 * listener calls applyArtwork, which sets the image, background color and play/pause icon on the
 * same RemoteViews and posts the notification unless stop set cancelled in the meantime.
 */
package app.ui.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.ui.player.VideoService;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.media.session.MediaButtonReceiver;

import app.ads.popup.DefaultPreferences;
import app.ads.popup.ResourceIds;

public class CustomNotification extends PlayerNotification {

    @Override
    public synchronized void refresh() {
        // Reset here, so an artwork callback that arrives after this refresh can post unless
        // stop() runs again first.
        cancelled = false;
        Radio radio = service.getRadio();
        boolean playing = service.isPlaying();

        RemoteViews contentView = new RemoteViews(service.getPackageName(),
                R.layout.notification);
        RemoteViews bigContentView = new RemoteViews(service.getPackageName(), R.layout.notification_big);
        // An empty name hides the title block but keeps its space (INVISIBLE). An empty category
        // removes the text line completely (GONE), so only the title shows.
        if (TextUtils.isEmpty(radio.name)) {
            contentView.setViewVisibility(R.id.media_titles, View.INVISIBLE);
        } else {
            contentView.setViewVisibility(R.id.media_titles, View.VISIBLE);
            contentView.setTextViewText(R.id.title, radio.name);
            if (TextUtils.isEmpty(radio.category)) {
                contentView.setViewVisibility(R.id.text, View.GONE);
            } else {
                contentView.setViewVisibility(R.id.text, View.VISIBLE);
                contentView.setTextViewText(R.id.text, radio.category);
            }
        }

        // Same rules repeated for the expanded layout. Both views share the ids media_titles,
        // title and text.
        if (TextUtils.isEmpty(radio.name)) {
            bigContentView.setViewVisibility(R.id.media_titles, View.INVISIBLE);
        } else {
            bigContentView.setViewVisibility(R.id.media_titles, View.VISIBLE);
            bigContentView.setTextViewText(R.id.title, radio.name);
            if (TextUtils.isEmpty(radio.category)) {
                bigContentView.setViewVisibility(R.id.text, View.GONE);
            } else {
                bigContentView.setViewVisibility(R.id.text, View.VISIBLE);
                bigContentView.setTextViewText(R.id.text, radio.category);
            }
        }
        // A single media button intent serves the play/pause button in both layouts.
        PendingIntent pendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PLAY_PAUSE);
        contentView.setOnClickPendingIntent(R.id.action_play_pause,pendingIntent);
        bigContentView.setOnClickPendingIntent(R.id.action_play_pause,pendingIntent);


        Intent stopIntent = new Intent(service, VideoService.class);
        stopIntent.setAction("ACTION_STOP_SERVICE");
        // Request code 0 and no flags, the same stop intent the compat notification builds.
        PendingIntent stopPendingIntent = PendingIntent.getService(service, 0 , stopIntent,
                0);
        contentView.setOnClickPendingIntent(R.id.button_quit, stopPendingIntent);
        bigContentView.setOnClickPendingIntent(R.id.button_quit, stopPendingIntent);

        contentView.setImageViewResource(R.id.button_quit, R.drawable.ic_close_svg_24dp);
        bigContentView.setImageViewResource(R.id.button_quit, R.drawable.ic_close_svg_24dp);

        int color = ContextCompat.getColor(service, ResourceIds.notificationColor);
        NotificationCompat.Builder notificationBuilder = new
                NotificationCompat.Builder(service, "playing_notification");
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        // Placeholder large icon. The real artwork goes only into the RemoteViews image view,
        // through applyArtwork.
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(),
                R.drawable.radio_1));
        notificationBuilder.setContentIntent(service.getPlayerPendingIntent());
        Intent dismissIntent = new Intent(service, VideoService.NotificationDismissedReceiver.class);
        dismissIntent.setAction("com.alo.ol");
        notificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(service, 0, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));

        notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        notificationBuilder.setContent(contentView);
        notificationBuilder.setCustomBigContentView(bigContentView);
        // Ongoing only while playing, so the notification can be dismissed once paused.
        notificationBuilder.setOngoing(playing);
        // Built before the artwork is known. applyArtwork later changes these same RemoteViews
        // objects and posts this notification.
        Notification notification = notificationBuilder.build();

        // Read but not used.
        int bigNotificationImageSize = service.getResources()
                .getDimensionPixelSize(R.dimen.notification_big_image_size);
            LoadArtworkTask loadArtworkTask = new LoadArtworkTask(this, radio,
                    color, contentView, bigContentView, notification, playing);
            // Posting to the main handler means the Glide request starts on the main thread after
            // refresh returns, not inside this synchronized method.
            service.mainHandler.post(loadArtworkTask);


    }

    public static void applyArtwork(CustomNotification notificationCustom, Bitmap bitmap,
                                     int color, RemoteViews contentView, RemoteViews big, Notification notification, boolean playing) {
        // A null bitmap (failed load) falls back to the bundled radio_1 image in both layouts.
        if (bitmap != null) {
            contentView.setImageViewBitmap(R.id.image, bitmap);
            big.setImageViewBitmap(R.id.image, bitmap);
        } else {
            contentView.setImageViewResource(R.id.image, R.drawable.radio_1);
            big.setImageViewResource(R.id.image, R.drawable.radio_1);
        }
        Context context = notificationCustom.service;
        // Creates the shared preferences holder on first use, with the application context.
        if (DefaultPreferences.instance == null) {
            DefaultPreferences.instance = new DefaultPreferences(context.getApplicationContext());
        }
        // The colored_notification preference defaults to true. When it is false, the theme color
        // is replaced with gray.
        if (!DefaultPreferences.instance.preferences.getBoolean("colored_notification", true)) {
            color = Color.GRAY;
        }
        // Calls setBackgroundColor on the root view of each layout through RemoteViews.
        contentView.setInt(R.id.root, "setBackgroundColor", color);
        big.setInt(R.id.root, "setBackgroundColor", color);

        int playPauseResource;
        // Uses the playing value captured in refresh, not the service's current state.
        if (playing) {
            playPauseResource = R.drawable.ic_pause_white_24dp;
        } else {
            playPauseResource = R.drawable.ic_play_arrow_white_24dp;
        }

        contentView.setImageViewResource(R.id.action_play_pause, playPauseResource);
        big.setImageViewResource(R.id.action_play_pause, playPauseResource);
        // Skips posting if stop() ran after refresh, so a late image load cannot bring back a
        // stopped notification.
        if (!notificationCustom.cancelled) {
            notificationCustom.updateNotification(notification);
        }
    }



}
