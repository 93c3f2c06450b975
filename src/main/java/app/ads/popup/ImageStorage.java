/*
 * Saves a bitmap as a PNG in an avatars folder under the app's files directory and returns the
 * file's absolute path.
 */
package app.ads.popup;

import android.graphics.Bitmap;

import com.welrilia.radio.listenradio.RadioApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps station avatars as PNG files in the app's files directory.
 */
public class ImageStorage {

    /**
     * Writes the bitmap to a new file and returns its path.
     */
    public static String saveBitmap(Bitmap bitmap) throws IOException {
        File dir = new File(RadioApplication.instance.getFilesDir(), "avatars");
        // Creates the folder on first use and leaves an existing folder as it is.
        dir.mkdirs();
        File file = new File(dir, "avatar_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the encoder ignores the quality argument 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even when compress throws; an IOException from opening or
            // closing the file reaches the caller.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
