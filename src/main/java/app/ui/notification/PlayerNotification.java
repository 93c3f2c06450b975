package app.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.welrilia.radio.listenradio.ui.player.VideoService;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

/**
 * Contains shared logic for different implementation of player notifications.
 */
public abstract class PlayerNotification {
    public VideoService service;

    public NotificationManager notificationManager;
    /**
     * 1 while posted through startForeground, 0 while posted as an ordinary notification.
     */
    public int foregroundState = 0;
    public boolean cancelled;

    /**
     * The channel is created only if none exists yet. Low importance with no lights, vibration or
     * badge keeps the ongoing player notification quiet.
     */
    public final void createChannel() {
        if (notificationManager.getNotificationChannel("playing_notification") == null) {
            NotificationChannel channel = new NotificationChannel(
                    "playing_notification", service.getString(R.string.playing_notification_name),
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(service.getString(R.string.playing_notification_description));
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Refreshes the notification.
     */
    public abstract void refresh();

    /**
     * Stops the notification and cancels pending tasks previously created by {@link #refresh()}.
     */
    public synchronized void stop() {
        // Set first, so a pending artwork callback sees it and skips posting after the stop.
        cancelled = true;
        service.stopForeground(true);
        notificationManager.cancel(1);
    }

    /**
     * Posts the notification, in the foreground while the player is playing.
     *
     * @param notification The prepared notification. Needs to be handled.
     */
    public void updateNotification(Notification notification) {
        // When playback moves from playing to paused, foreground is left without removing the
        // notification. It is then reposted normally under the same id 1, so it stays visible.
        int newState = service.isPlaying() ? 1 : 0;
        if (foregroundState != newState && newState == 0) {
            service.stopForeground(false);
        }
        if (newState == 1) {
            service.startForeground(1, notification);
        } else if (newState == 0) {
            notificationManager.notify(1, notification);
        }
        foregroundState = newState;
    }
}
