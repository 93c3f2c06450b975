package app.ui.notification;

import android.app.Notification;
import android.widget.RemoteViews;

import com.welrilia.radio.listenradio.model.Radio;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Carries everything applyArtwork needs across the asynchronous artwork load. It is posted to the
 * service's main handler by refresh().
 */
public class LoadArtworkTask implements Runnable {
    public final CustomNotification customNotification;
    public final RemoteViews views;
    public final int color;
    public final Notification notification;
    public final Radio radio;
    public final RemoteViews bigViews;
    public final boolean playing;

    public LoadArtworkTask(CustomNotification customNotification, Radio radio, int color,
                    RemoteViews views, RemoteViews bigViews, Notification notification, boolean playing
    ) {
        this.customNotification = customNotification;
        this.radio = radio;
        this.color = color;
        this.views = views;
        this.bigViews = bigViews;
        this.notification = notification;
        this.playing = playing;
    }


    @Override
    public void run() {
        ArtworkLoadListener artworkLoadListener = new ArtworkLoadListener(LoadArtworkTask.this);

        // the listener becomes the only request listener
        // The result arrives only through ArtworkLoadListener. Both of its paths end in
        // applyArtwork, so the notification is posted whether or not radio.pic loads.
        Glide.with(customNotification.service).asBitmap().load(radio.pic).listener(artworkLoadListener).submit();
    }
}
