/*
 * Dismisses the restart prompt held in SettingActivity.restartDialog when its Cancel button is
 * pressed, so the saved theme waits for a later restart.
 */
package app.ui.radio;

import android.content.DialogInterface;

import com.welrilia.radio.listenradio.ui.setting.SettingActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final SettingActivity activity;

    public CancelClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.restartDialog.dismiss();
    }
}
