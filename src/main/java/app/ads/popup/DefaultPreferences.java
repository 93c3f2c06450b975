/*
 * Keeps the app's default SharedPreferences, obtained once from the given Context.
 */
package app.ads.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the default shared preferences.
 */

public final class DefaultPreferences {
    public static DefaultPreferences instance;
    public final SharedPreferences preferences;

    public DefaultPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
