package app.ui.notification;

import android.graphics.Bitmap;

import f.b.a.l.o.r;
import f.b.a.p.e_2;
import f.b.a.p.i.h_2;

/**
 * Routes both load outcomes to applyArtwork. A failure passes a null bitmap, which selects the
 * fallback image; a success passes the loaded bitmap.
 */
public class ArtworkLoadListener implements e_2 {
    public final LoadArtworkTask loadArtworkTask;

    public ArtworkLoadListener(LoadArtworkTask loadArtworkTask) {
        this.loadArtworkTask = loadArtworkTask;
    }

    @Override
    public boolean n(r e, Object model, h_2 target, boolean isFirstResource) {
        CustomNotification.applyArtwork(loadArtworkTask.customNotification,null,
                loadArtworkTask.color, loadArtworkTask.views, loadArtworkTask.bigViews,
                loadArtworkTask.notification, loadArtworkTask.playing);
        return false;
    }

    @Override
    public boolean e(Object resource, Object model, h_2 target, f.b.a.l.a dataSource, boolean isFirstResource) {
        // Assumes the resource is a Bitmap; any other type throws ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        CustomNotification.applyArtwork(loadArtworkTask.customNotification, bitmap,
                loadArtworkTask.color, loadArtworkTask.views, loadArtworkTask.bigViews,
                loadArtworkTask.notification, loadArtworkTask.playing);
        return false;
    }
}
