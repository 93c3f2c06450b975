package app.ads.popup;

/**
 * Holds a raw resource id.
 */

public final class ResourceIds {
    /**
     * Static and not final, so any code can replace this id at runtime.
     */
    public static int notificationColor = 2131099710;
}
