package app.ui.radio;

import com.welrilia.radio.listenradio.ui.setting.SettingActivity;

/**
 * Holds the SettingActivity so it can act as a RateAppDialog.Listener.
 */
public class SettingActivityRef implements RateAppDialog.Listener {

    public final SettingActivity activity;

    public SettingActivityRef(SettingActivity activity) {
        this.activity = activity;
    }

}
