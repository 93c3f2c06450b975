package app.ui.radio;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrilia.radio.listenradio.ui.setting.SettingActivity;

import app.radio.core.main.util.AppUtils;

/**
 * Handles the Yes button of the restart prompt. It dismisses SettingActivity.restartDialog, shows
 * a wait toast, then relaunches the app through its own launcher intent so that a newly saved
 * theme takes effect.
 */
public class RestartClickListener implements DialogInterface.OnClickListener {

    public final SettingActivity activity;

    public RestartClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.restartDialog.dismiss();

        AppUtils.showToast("Please wait...");
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // Asks for the existing task to be cleared before the launcher activity starts.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(launchIntent);
    }
}
