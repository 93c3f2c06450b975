package app.ui.radio;

import com.welrilia.radio.listenradio.ui.setting.SettingActivity;

/**
 * Supplies the SettingActivity that ThemeClickListener reaches by casting the presenter's owner to
 * this class.
 */
public class ThemeDialogController implements ThemeDialogOwner {

    public final SettingActivity activity;

    public ThemeDialogController(SettingActivity activity) {
        this.activity = activity;
    }
}
