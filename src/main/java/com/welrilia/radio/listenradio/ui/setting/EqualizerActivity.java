/*
 * Hosts EqualizerFragment in frameContainer under the theme from ThemeUtils. Leaving by back
 * serializes EqualizerState.equalizerSetting to JSON with Gson, stores it under EQUALIZER_SETTING,
 * then finishes.
 */
package com.welrilia.radio.listenradio.ui.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import androidx.fragment.app.FragmentTransaction;

import app.ui.radio.EqualizerFragment;
import app.radio.core.main.ui.common.ThemeUtils;
import app.ads.popup.AppPreferences;
import app.ads.popup.EqualizerState;

public class EqualizerActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        Gson gson = new Gson();
        String data = gson.toJson(EqualizerState.equalizerSetting);
        // apply writes the preference asynchronously, so finish does not wait for the write.
        AppPreferences.getInstance().preferences.edit().putString("EQUALIZER_SETTING", data).apply();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflates with this theme.
        setTheme(ThemeUtils.getThemeRes());
        setContentView(R.layout.activity_equalizer);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameContainer, new EqualizerFragment());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
