/*
 * Glide callback for the bitmap request started by LoadArtworkTask. Both outcomes pass the task's
 * saved views, color, notification and playing flag to CustomNotification.applyArtwork, so the
 * notification is finished whether or not the artwork loads.
 */
package app.ui.notification;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ArtworkLoadListener implements RequestListener<Bitmap> {
    public final LoadArtworkTask loadArtworkTask;

    public ArtworkLoadListener(LoadArtworkTask loadArtworkTask) {
        this.loadArtworkTask = loadArtworkTask;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // A null bitmap makes applyArtwork use the bundled radio_1 drawable instead.
        CustomNotification.applyArtwork(loadArtworkTask.customNotification,null,
                loadArtworkTask.color, loadArtworkTask.views, loadArtworkTask.bigViews,
                loadArtworkTask.notification, loadArtworkTask.playing);
        // Returning false lets Glide go on with its normal handling of the failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        CustomNotification.applyArtwork(loadArtworkTask.customNotification, resource,
                loadArtworkTask.color, loadArtworkTask.views, loadArtworkTask.bigViews,
                loadArtworkTask.notification, loadArtworkTask.playing);
        // As in onLoadFailed, false leaves the resource to Glide's normal delivery.
        return false;
    }
}
