/*
 * Applies a theme pick: it saves the clicked row's index as the theme preference, asks whether to
 * restart now, and closes the theme picker. To reach the SettingActivity it walks from
 * ThemeAdapter to ThemeDialogPresenter to ThemeDialogController.
 */
package app.ui.radio;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welrilia.radio.listenradio.ui.setting.SettingActivity;

import java.util.Objects;

import app.ads.popup.AppPreferences;

public class ThemeClickListener implements View.OnClickListener {

    public final ThemeAdapter adapter;

    public ThemeClickListener(ThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        // Both casts require the adapter to be built with a ThemeDialogPresenter whose owner is a
        // ThemeDialogController; any other type throws ClassCastException.
        ThemeDialogPresenter presenter = (ThemeDialogPresenter) adapter.listener;
        ThemeDialogController controller = (ThemeDialogController) presenter.owner;
        Objects.requireNonNull(controller);
        // The choice is saved before the prompt, so it persists whether the user restarts or
        // cancels; apply() writes asynchronously.
        AppPreferences.getInstance().preferences.edit().putInt("THEME_SELECT", position).apply();
        SettingActivity activity = controller.activity;
        Objects.requireNonNull(activity);

        // The saved theme only takes effect after a restart, so offer one
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("The selected theme will be applied after app restart. Do you want to restart?");
        CancelClickListener cancelListener = new CancelClickListener(activity);
        builder.setNegativeButton("Cancel", cancelListener);
        RestartClickListener restartListener = new RestartClickListener(activity);
        builder.setPositiveButton("Yes", restartListener);
        // Stored on the activity because both the Cancel and Yes listeners dismiss it through
        // activity.restartDialog.
        activity.restartDialog = builder.show();
        // The picker closes only after the restart prompt is on screen.
        presenter.dialog.dismiss();
    }
}
