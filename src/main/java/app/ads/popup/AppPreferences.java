/*
 * Wraps one private SharedPreferences file, opened through the application object, behind a lazily
 * created shared object. It offers typed access to an ads counter, a grid flag, a theme index and
 * a suggested location.
 */
package app.ads.popup;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrilia.radio.listenradio.RadioApplication;

/**
 * Application Preferences.
 */

public class AppPreferences {
    public static AppPreferences instance;
    public SharedPreferences preferences;

    /**
     * RadioApplication.instance must already be set before the first call, or opening the file
     * throws.
     */
    public AppPreferences() {
        if(preferences == null) {
            preferences = RadioApplication.instance.getSharedPreferences("RadioApp", Context.MODE_PRIVATE);
        }
    }

    public static AppPreferences getInstance() {
        if(instance == null) {
            instance = new AppPreferences();
        }

        return instance;
    }

    public void setCountShowAds(int count) {
        // apply() commits in the background, but later reads through this object already see the
        // new value.
        preferences.edit().putInt("COUNT_SHOW_ADS", count).apply();
    }

    public void setGrid(boolean b) {
        preferences.edit().putBoolean("IS_GRID", b).apply();
    }

    public boolean isGrid() {
        // Returns false when the key was never written.
        return preferences.getBoolean("IS_GRID", false);
    }

    public int getThemeIndex() {
        return preferences.getInt("THEME_SELECT", 0);
    }

    public String getSuggestLocation() {
        return preferences.getString("SUGGEST_LOCATION", "");
    }
}
