/*
 * Static helpers for network state, interstitial loading and short toasts.
 */
package app.radio.core.main.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import app.ads.popup.InterstitialCallback;
import app.ads.popup.InterstitialListener;

import com.mopub.mobileads.MoPubInterstitial;
import com.welrilia.radio.listenradio.RadioApplication;

/**
 * The app's static helpers.
 */
public class AppUtils {
    public static final String INTERSTITIAL_AD_UNIT_ID = "listenradio-interstitial";

    /**
     * Whether the banner is shown: only with a connected network.
     */
    public static boolean isNetworkConnected(Context context) {
        // A missing service and a missing active network both count as not connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A loaded interstitial whose events go to callback.
     */
    public static MoPubInterstitial loadInterstitial(Activity activity, InterstitialCallback callback) {
        // Each call builds a new interstitial, which the caller keeps. AdActivity.onDestroy
        // destroys the one held in its interstitial field.
        MoPubInterstitial interstitial = new MoPubInterstitial(activity, INTERSTITIAL_AD_UNIT_ID);
        interstitial.setInterstitialAdListener(new InterstitialListener(callback));
        // Loading starts here; its events reach callback through InterstitialListener.
        interstitial.load();
        return interstitial;
    }

    public static void showToast(String message) {
        // Uses the application context, so no activity is needed.
        Toast.makeText(RadioApplication.instance, message, Toast.LENGTH_SHORT).show();
    }
}
