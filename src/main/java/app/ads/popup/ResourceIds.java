package app.ads.popup;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

/**
 * Holds a raw resource id.
 */

public final class ResourceIds {
    /**
     * Static and not final, so any code can replace this id at runtime.
     */
    public static int notificationColor = R.color.notification_color;
}
