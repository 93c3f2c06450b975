/*
 * Opens the system gallery so the user can pick an image, under request code 101. If no app can
 * handle the pick intent, nothing is launched. In either case the avatar dialog is closed
 * afterwards.
 */
package app.ui.radio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.welrilia.radio.listenradio.ui.setting.AddRadioActivity;

public class PickImageListener implements View.OnClickListener {
    public final AddRadioActivity activity;

    @Override
    public void onClick(View ignore) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Grants the receiving app read access to the content URIs carried by the intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 101: request code for picking an image from the gallery
            activity.startActivityForResult(intent, 101);
        } catch (ActivityNotFoundException e) {
            // Intent open gallery not support
        }
        activity.avatarDialog.dismiss();
    }

    public PickImageListener(AddRadioActivity activity) {
        this.activity = activity;
    }
}
