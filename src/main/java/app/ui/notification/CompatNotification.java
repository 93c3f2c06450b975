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

import d.j.c.j_2;

import f.b.a.g_2;
import f.b.a.l.o.r;
import f.b.a.p.e_2;
import f.b.a.p.i.h_2;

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
        // Cleared so that a refresh after stop() can post again.
        cancelled = false;
        Radio radio = service.getRadio();
        // Title, category, playing state and color are captured now. The notification is built
        // later, once the image request finishes.
        String title = radio.name;
        boolean playing = service.isPlaying();
        String category = radio.category;
        int color = d.j.d.a.b(service, ResourceIds.notificationColor);

        service.getResources().getDimensionPixelSize(R.dimen.notification_big_image_size);

            // Both outcomes build the notification. On failure, the null bitmap makes
            // buildNotification fall back to the bundled image.
            e_2 artworkLoadListener = new e_2() {
                @Override
                public boolean e(Object resource, Object model, h_2 target, f.b.a.l.a dataSource, boolean isFirstResource) {
                    Bitmap bitmap = (Bitmap) resource;
                    buildNotification(bitmap, color, title, category, playing);
                    return false;
                }

                @Override
                public boolean n(r e, Object model, h_2 target, boolean isFirstResource) {
                    buildNotification(null, color, title, category, playing);
                    return false;
                }
            };

        // Same request setup as LoadArtworkTask, but started directly from refresh() rather than
        // posted to a handler.
        g_2 requestBuilder = f.b.a.b.d(service).f();
        requestBuilder.x(radio.pic);

        // the listener becomes the only request listener
        requestBuilder.Q = null;
        ArrayList list = new ArrayList<>();
        requestBuilder.Q = list;
        list.add(artworkLoadListener);
        f.b.a.p.d_2 target = new f.b.a.p.d_2(Integer.MIN_VALUE, Integer.MIN_VALUE);
        requestBuilder.u(target, target, requestBuilder, f.b.a.r.e_2.b);

    }

    /**
     * Builds the media-style notification and posts it, unless stop() ran in the meantime.
     */
    public void buildNotification(Bitmap bitmap, int color, String title, String category, boolean playing) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(service.getResources(),
                    R.drawable.radio_1);
        }

        int playPauseIcon;
        int playPauseLabel;

        if (service.isPlaying()) {
            playPauseIcon = R.drawable.exo_controls_pause;
            playPauseLabel = R.string.pause;
        } else {
            playPauseIcon = R.drawable.exo_controls_play;
            playPauseLabel = R.string.play;
        }

        d.j.c.h_2 previous =
                new d.j.c.h_2(R.color.transparent, service.getString(R.string.restart),
                        d.s.e.a.a(service, 16L));

        d.j.c.h_2 playPauseAction =
                new d.j.c.h_2(playPauseIcon, service.getString(playPauseLabel),
                        d.s.e.a.a(service, 512L));

        d.j.c.h_2 nextAction = new d.j.c.h_2(R.color.transparent, service.getString(R.string.restart),
                d.s.e.a.a(service, 32L));

        Intent stopIntent = new Intent(service, VideoService.class);
        stopIntent.setAction("ACTION_STOP_SERVICE");
        PendingIntent stopPendingIntent = PendingIntent.getService(service, 0 , stopIntent,
                0);

        j_2 builder =
                new j_2(service, "playing_notification");
        // small icon drawable resource
        builder.t.icon = 2131230969;
        builder.g(bitmap);
        builder.g = service.getPlayerPendingIntent();
        Intent dismissIntent = new Intent(service, VideoService.NotificationDismissedReceiver.class);
        dismissIntent.setAction("com.alo.ol");
        builder.t.deleteIntent = PendingIntent.getBroadcast(service, 0, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.e(title);
        builder.d(category);
        builder.f(2, playing);
        builder.j = false;

        // Added in this order, so these three actions sit at indexes 0, 1 and 2, the indexes
        // listed in mediaStyle.b below.
        builder.a(previous);
        builder.a(playPauseAction);
        builder.a(nextAction);

        // Added straight to builder.b after the other three, so the stop action is index 3 and is
        // not in mediaStyle.b.
        builder.b.add(new d.j.c.h_2(R.drawable.svg_ic_close_noti,
                "Stop", stopPendingIntent));

        d.s.d.a mediaStyle = new d.s.d.a();
        mediaStyle.c = VideoService.mediaSessionHolder.mediaSession.b();
        mediaStyle.b = new int[]{0, 1, 2};
        if (builder.k != mediaStyle) {
            builder.k = mediaStyle;
            mediaStyle.f(builder);
        }

        builder.p = 1;

            // Only on API 26 and below, and only while colored notifications are on (default
            // true), the launcher icon replaces the small icon set above and color is assigned to
            // builder.o.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                Context context = service;
                if (DefaultPreferences.instance == null) {
                    DefaultPreferences.instance = new DefaultPreferences(context.getApplicationContext());
                }
                if (DefaultPreferences.instance.preferences.getBoolean("colored_notification", true)) {
                builder.t.icon = R.mipmap.ic_launcher;
                builder.o = color;
                }
            }

        // stop() may have run while the image was loading; nothing is posted in that case.
        if (cancelled) {
            return;
        }
        updateNotification(builder.b());
    }
}
