package app.ui.notification;

import android.app.Notification;
import android.widget.RemoteViews;

import com.welrilia.radio.listenradio.model.Radio;

import f.b.a.g_2;
import f.b.a.p.d_2;
import f.b.a.r.e_2;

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
        g_2 requestBuilder = f.b.a.b.d(customNotification.service).f();
        requestBuilder.x(radio.pic);
        ArtworkLoadListener artworkLoadListener = new ArtworkLoadListener(LoadArtworkTask.this);

        // the listener becomes the only request listener
        requestBuilder.Q = null;
        ArrayList list = new ArrayList<>();
        requestBuilder.Q = list;
        // The result arrives only through ArtworkLoadListener. Both of its paths end in
        // applyArtwork, so the notification is posted whether or not radio.pic loads.
        list.add(artworkLoadListener);
        d_2 target = new d_2(Integer.MIN_VALUE, Integer.MIN_VALUE);
        requestBuilder.u(target, target, requestBuilder, e_2.b);
    }
}
