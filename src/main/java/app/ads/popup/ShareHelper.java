/*
 * Opens the system share chooser with a plain-text message that holds a store link built from the
 * app's package name.
 */
package app.ads.popup;

import android.content.Context;
import android.content.Intent;

/**
 * Shares the app (its store link), not a radio, through the system chooser.
 */
public class ShareHelper {

    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // Wraps the send intent in a chooser so the user picks a target each time; no new-task
        // flag is added, so context should be an Activity.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
