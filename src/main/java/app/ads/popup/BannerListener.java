/*
 * Shows the ad container when a banner loads and hides it when loading fails; expand, collapse and
 * click events change nothing.
 */
package app.ads.popup;

import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Listener class for Banner Ad.
 */

public final class BannerListener implements MoPubView.BannerAdListener {
  public final ViewGroup container;

  public BannerListener(ViewGroup container) {
    this.container = container;
  }

  @Override public void onBannerLoaded(MoPubView banner) {
    container.setVisibility(View.VISIBLE);
  }

  @Override public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
    // GONE rather than INVISIBLE, so the empty ad slot takes no layout space.
    container.setVisibility(View.GONE);
  }

  @Override public void onBannerExpanded(MoPubView banner) {

  }

  @Override public void onBannerCollapsed(MoPubView banner) {

  }

  @Override public void onBannerClicked(MoPubView banner) {

  }
}
