package app.ads.popup;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * Callback for interstitial ad loading, failure and dismissal.
 */
public interface InterstitialCallback {
  /**
   * Receives the interstitial that finished loading.
   */
  void onLoaded(MoPubInterstitial p0);

  void onFailed();

  void onAdDismissed();
}
