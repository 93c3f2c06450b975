/*
 * Keeps a static handle to the running Application. At startup it reloads the equalizer setting
 * that was saved as JSON and puts it into EqualizerState.
 */
package com.welrilia.radio.listenradio;

import android.app.Application;

import com.google.gson.Gson;
import com.welrilia.radio.listenradio.model.EqualizerSetting;

import app.ads.popup.AppPreferences;
import app.ads.popup.EqualizerState;

public class RadioApplication extends Application {
    /**
     * Assigned in onCreate, so it is null until the framework has created the application.
     */
    public static RadioApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The equalizer that EqualizerActivity saved, applied again by the players after a restart.
        String data = AppPreferences.getInstance().preferences.getString("EQUALIZER_SETTING", null);
        // With no stored value, EqualizerState.equalizerSetting is left as it was.
        if (data != null) {
            EqualizerState.equalizerSetting = new Gson().fromJson(data, EqualizerSetting.class);
        }
    }
}
