/*
 * Adapts interstitial ad events to an InterstitialCallback. Load, failure and dismissal are
 * forwarded; shown and clicked events are ignored.
 */
package app.ads.popup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Listener class for Interstitial Ad.
 */

public final class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {
  public final InterstitialCallback callback;

  public InterstitialListener(InterstitialCallback callback) {
    this.callback = callback;
  }

  @Override public void onInterstitialLoaded(MoPubInterstitial mi) {
    callback.onLoaded(mi);
  }

  /**
   * The error code is not passed on, so the callback cannot tell one failure cause from another.
   */
  @Override public void onInterstitialFailed(MoPubInterstitial mi, MoPubErrorCode errorCode) {
    callback.onFailed();
  }

  @Override public void onInterstitialShown(MoPubInterstitial mi) {

  }

  @Override public void onInterstitialClicked(MoPubInterstitial mi) {

  }

  @Override public void onInterstitialDismissed(MoPubInterstitial mi) {
    callback.onAdDismissed();
  }
}
