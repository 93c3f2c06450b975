package com.welrilia.radio.listenradio.ui.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import d.m.c.h0;

import app.ui.radio.EqualizerFragment;
import app.ui.radio.ThemeManager;
import app.ads.popup.AppPreferences;
import app.ads.popup.EqualizerState;

public class EqualizerActivity extends AppCompatActivity {

    /**
     * Saves EqualizerState.equalizerSetting as JSON under "EQUALIZER_SETTING" before closing.
     * apply() writes it in the background.
     */
    @Override
    public void onBackPressed() {
        Gson gson = new Gson();
        String data = gson.toJson(EqualizerState.equalizerSetting);
        AppPreferences.getInstance().preferences.edit().putString("EQUALIZER_SETTING", data).apply();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the layout inflates with it.
        setTheme(ThemeManager.getThemeRes());
        setContentView(R.layout.activity_equalizer);

        FragmentManager fragmentManager = getSupportFragmentManager();
        h0 fragmentTransaction = new d.m.c.a(fragmentManager);
        fragmentTransaction.g(R.id.frameContainer, new EqualizerFragment());
        fragmentTransaction.c(null);
        fragmentTransaction.d();
    }
}
