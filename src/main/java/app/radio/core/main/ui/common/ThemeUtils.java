/*
 * Maps the saved theme index to its style and accent colour resources through parallel arrays.
 */
package app.radio.core.main.ui.common;

import app.ads.popup.AppPreferences;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

/**
 * The app's themes. The index saved under THEME_SELECT picks the style, its accent colour and the
 * background that the theme chooser shows for it.
 */
public class ThemeUtils {
    /**
     * The arrays share one index order: entry i of each belongs to the same theme, so a new theme
     * must go at the same position in all three. Example: index 2 gives the green style and the
     * green accent.
     */
    public static int[] themes = {R.style.AppTheme_Blue, R.style.AppTheme_Red, R.style.AppTheme_Green, R.style.AppTheme_Purple};
    public static int[] accentColors = {R.color.theme_blue_accent, R.color.theme_red_accent, R.color.theme_green_accent, R.color.theme_purple_accent};
    public static int[] backgrounds = {R.drawable.bg_theme_blue, R.drawable.bg_theme_red, R.drawable.bg_theme_green, R.drawable.bg_theme_purple};

    public static int getThemeRes() {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return themes[AppPreferences.getInstance().getThemeIndex()];
    }

    public static int getAccentColorRes() {
        return accentColors[AppPreferences.getInstance().getThemeIndex()];
    }
}
