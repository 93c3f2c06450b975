/*
 * Gives each ad screen at most one banner and one interstitial, both tied to the activity's
 * lifetime. loadBanner creates the banner once and puts it in the frame it is given. Subclasses
 * set interstitial themselves. onDestroy releases whichever of the two exists before the activity
 * goes away.
 */
package app.ads;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.popup.BannerListener;

import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

/**
 * Base of the screens that show ads: a banner in the screen's ad frame and the interstitial that
 * subclasses load into interstitial.
 */
public class AdActivity extends AppCompatActivity {
    public static final String BANNER_AD_UNIT_ID = "listenradio-banner";
    public MoPubInterstitial interstitial;
    public MoPubView banner;

    /**
     * Puts one banner into frameAds and loads it; later calls keep the banner already there.
     */
    public void loadBanner(FrameLayout frameAds) {
        // The banner is created once per activity, so a second call, even with a different frame,
        // leaves the first banner where it is.
        if (banner != null) {
            return;
        }
        banner = new MoPubView(this);
        banner.setAdUnitId(BANNER_AD_UNIT_ID);
        banner.setBannerAdListener(new BannerListener(frameAds));
        // Clears whatever the frame held so the banner is its only child; the listener is given
        // the same frame.
        frameAds.removeAllViews();
        frameAds.addView(banner);
        banner.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Both ads are released before super.onDestroy, and either one may still be null if it was
        // never created.
        if (banner != null) {
            banner.destroy();
        }
        if (interstitial != null) {
            interstitial.destroy();
        }
        super.onDestroy();
    }
}
