/*
 * Launches the camera to take a photo into a new temporary JPEG in the activity's cache "images/"
 * directory. The file's path is stored on the activity before the capture intent starts, so the
 * result handling can find the image. The camera receives a FileProvider content URI as the output
 * target rather than the raw path. The avatar dialog is closed whether or not the capture was
 * launched.
 */
package app.ui.radio;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.welrilia.radio.listenradio.ui.setting.AddRadioActivity;

import java.io.File;

public class CaptureImageListener implements View.OnClickListener {
    public final AddRadioActivity activity;

    @Override
    public void onClick(View ignore) {
        File photoFile = null;
        try {
            File cache = new File(activity.getCacheDir(), "images/");

            // The result of mkdir is ignored; if the directory still does not exist,
            // createTempFile throws, the exception is caught, and photoFile stays null.
            if (!cache.exists()) {
                cache.mkdir();
            }

            photoFile = File.createTempFile("temp_", ".jpg", cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the temp file could not be created, no camera intent is started, but the dialog is
        // still dismissed.
        if (photoFile != null) {
            // Stored before launching so the result for request 102 can locate the file the camera
            // writes to through the EXTRA_OUTPUT extra.
            activity.imagePath = photoFile.getAbsolutePath();
            // The authority must match a registered FileProvider whose paths cover the cache
            // "images/" directory, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, "com.welrilia.radio.file_provider", photoFile);
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // 102: request code for a camera capture
            activity.startActivityForResult(captureIntent, 102);
        }
        activity.avatarDialog.dismiss();
    }

    public CaptureImageListener(AddRadioActivity activity) {
        this.activity = activity;
    }
}
