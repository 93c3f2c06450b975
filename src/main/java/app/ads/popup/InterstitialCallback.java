package app.ads.popup;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * Callback for interstitial ad loading, failure and dismissal.
 */
public interface InterstitialCallback {
  /**
   * Receives the interstitial that finished loading.
   */
  void onLoaded(MoPubInterstitial interstitial);

  void onFailed();

  void onAdDismissed();
}
