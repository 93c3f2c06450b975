/*
 * Converts dp to pixels using the system display density; at density 2, 16 dp gives 32 px.
 */
package app.ads.popup;

import android.content.res.Resources;

public class DpConverter {

    /**
     * Density-independent pixels to pixels on this screen.
     */
    public static float toPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
