/*
 * Settings screen that shows the saved location and theme. It opens the country picker, add radio,
 * equalizer and timer screens, plus the rate dialog and a theme bottom sheet. Navigation to the
 * four screens is gated by a counter stored in preferences under COUNT_SHOW_ADS. adCount is reread
 * in onResume, onClick decides whether to show an interstitial and writes the next count, and when
 * an ad is shown pendingAdAction records the screen that onAdDismissed opens afterwards. The
 * country picker is started for result with request code 100, so onActivityResult can refresh the
 * location label.
 */
package com.welrilia.radio.listenradio.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mopub.mobileads.MoPubInterstitial;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import androidx.appcompat.app.AlertDialog;

import app.ads.AdActivity;
import app.ui.radio.CloseClickListener;
import app.ui.radio.RateAppDialog;
import app.ui.radio.SettingActivityRef;
import app.ui.radio.ThemeAdapter;
import app.ui.radio.ThemeDialogController;
import app.ui.radio.ThemeDialogPresenter;
import app.radio.core.main.ui.common.ThemeUtils;
import app.radio.core.main.util.AppUtils;
import app.ads.popup.AppPreferences;
import app.ads.popup.InterstitialCallback;

public class SettingActivity extends AdActivity {
    /**
     * Default of pendingAdAction; onAdDismissed opens nothing for it.
     */
    public static final int NO_ACTION = 0;

    @BindView(R.id.tvLocation)
    public TextView tvLocation;
    @BindView(R.id.frameAds)
    public FrameLayout frameAds;

    @BindView(R.id.vTheme)
    public View vTheme;

    /**
     * Read from COUNT_SHOW_ADS at each onResume. The clicks below write the new count to
     * preferences.
     */
    public int adCount = 0;

    // Screen to open once the interstitial is dismissed: 1 location, 2 add radio, 3 equalizer, 4 timer
    public int pendingAdAction = NO_ACTION;

    public AlertDialog restartDialog;


    // An interstitial is tried when the stored counter is 0 or has reached 3, otherwise the counter goes up
    @OnClick({R.id.ivBack, R.id.llAddRadio, R.id.llTimer, R.id.llRate, R.id.llTheme, R.id.llEqualizer, R.id.llLocation})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                return;

            case R.id.llEqualizer:
                // Worked cycle: a stored 0 on first run takes the ad path and writes 1. Later
                // visits write 2, then 3, and the visit that finds 3 takes the ad path again and
                // writes 1. adCount itself only changes in onResume.
                if (adCount == 0 || adCount >= 3) {
                    AppPreferences.getInstance().setCountShowAds(1);

                    // When an ad is ready the screen is deferred: pendingAdAction is set and the
                    // onAdDismissed callback opens it. Otherwise a new ad load starts for next
                    // time and the screen opens at once, so the user never waits for an ad.
                    if (interstitial != null && interstitial.isReady()) {
                        pendingAdAction = 3;
                        interstitial.show();
                    }else {
                        loadInterstitialAd();
                        Intent intentEqualizer = new Intent(this, EqualizerActivity.class);
                        startActivity(intentEqualizer);
                    }
                }else {
                    AppPreferences.getInstance().setCountShowAds(adCount + 1);
                    intent = new Intent(this, EqualizerActivity.class);
                    startActivity(intent);
                }
                return;

            case R.id.llTimer:
                if (adCount == 0 || adCount >= 3) {
                    AppPreferences.getInstance().setCountShowAds(1);

                    if (interstitial != null && interstitial.isReady()) {
                        pendingAdAction = 4;
                        interstitial.show();
                    }else {
                        loadInterstitialAd();
                        Intent intentTimer = new Intent(this, TimerActivity.class);
                        startActivity(intentTimer);
                    }
                }else {
                    AppPreferences.getInstance().setCountShowAds(adCount + 1);
                    intent = new Intent(this, TimerActivity.class);
                    startActivity(intent);
                }
                return;

            case R.id.llAddRadio:
                if (adCount == 0 || adCount >= 3) {
                    AppPreferences.getInstance().setCountShowAds(1);

                    if (interstitial != null && interstitial.isReady()) {
                        pendingAdAction = 2;
                        interstitial.show();
                    }else {
                        loadInterstitialAd();
                        Intent intentAddRadio = new Intent(this, AddRadioActivity.class);
                        startActivity(intentAddRadio);
                    }
                }else {
                    AppPreferences.getInstance().setCountShowAds(adCount + 1);
                    intent = new Intent(this, AddRadioActivity.class);
                    startActivity(intent);
                }
                return;

            // Rating and theme leave the ad counter untouched.
            case R.id.llRate:
                RateAppDialog rateAppDialog = new RateAppDialog();
                rateAppDialog.listener = new SettingActivityRef(this);
                rateAppDialog.show(getSupportFragmentManager(), null);

                return;

            case R.id.llLocation:
                if (adCount == 0 || adCount >= 3) {
                    AppPreferences.getInstance().setCountShowAds(1);

                    if (interstitial != null && interstitial.isReady()) {
                        pendingAdAction = 1;
                        interstitial.show();
                    }else {
                        loadInterstitialAd();
                        Intent suggestLocationIntent = new Intent(this, SelectCountryActivity.class);
                        // Request code 100 must match onActivityResult and the launch in
                        // onAdDismissed.
                        startActivityForResult(suggestLocationIntent,100);
                    }
                }else {
                    intent = new Intent(this, SelectCountryActivity.class);
                    startActivityForResult(intent,100);
                    // Here the count is written after the launch. The order makes no difference,
                    // since adCount is reread in onResume.
                    AppPreferences.getInstance().setCountShowAds(adCount + 1);
                }
                return;

            case R.id.llTheme:
                // A new bottom sheet and adapter are built on every click. The close button
                // listener and the presenter are both given this dialog.
                ThemeDialogController themeDialogController = new ThemeDialogController(this);

                BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
                View sheetView = LayoutInflater.from(this).inflate(R.layout.view_bottom_choose_theme, null);

                ImageView imgClose = sheetView.findViewById(R.id.ivClose);
                imgClose.setOnClickListener(new CloseClickListener(dialog));

                RecyclerView recyclerView = sheetView.findViewById(R.id.rvType);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                ThemeAdapter adapter = new ThemeAdapter(this, new ThemeDialogPresenter(themeDialogController, dialog));
                recyclerView.setAdapter(adapter);

                dialog.setContentView(sheetView);
                dialog.show();

                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme runs before setContentView so that the inflated layout uses the saved theme.
        setTheme(ThemeUtils.getThemeRes());
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this, getWindow().getDecorView());

        // Starts loading an interstitial up front, so one may be ready by the first navigation
        // click.
        loadInterstitialAd();

        String location = AppPreferences.getInstance().getSuggestLocation();
        if (TextUtils.isEmpty(location)) {
            tvLocation.setText("All Country");
        }else {
            tvLocation.setText(location);
        }

        // The stored theme index selects an entry of ThemeUtils.backgrounds and must be within
        // that array.
        vTheme.setBackgroundResource(ThemeUtils.backgrounds[AppPreferences.getInstance().getThemeIndex()]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's RESULT_OK refreshes the label; Back in the picker leaves the text as
        // it is. An empty preference shows All Country, matching onCreate.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String location = AppPreferences.getInstance().getSuggestLocation();
            if (TextUtils.isEmpty(location)) {
                tvLocation.setText("All Country");
            }else {
                tvLocation.setText(location);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reread on every resume because the clicks write the counter to preferences, not to this
        // field. The default of 0 makes the first navigation take the ad path.
        adCount = AppPreferences.getInstance().preferences.getInt("COUNT_SHOW_ADS", 0);

        // Without a network the ad frame is hidden instead of loading a banner.
        if (AppUtils.isNetworkConnected(this)) {
            loadBanner(frameAds);
        }else {
            frameAds.setVisibility(View.GONE);
        }
    }

    public final void loadInterstitialAd() {
        // Each call replaces the interstitial field with a fresh load. onLoaded and onFailed do
        // nothing, so readiness is only checked at click time through isReady.
        interstitial = AppUtils.loadInterstitial(this, new InterstitialCallback() {
            @Override
            public void onLoaded(MoPubInterstitial interstitial) {

            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onAdDismissed() {
                Intent intent;
                // pendingAdAction is set only just before interstitial.show, so this opens the
                // screen the user tapped. NO_ACTION matches no case and opens nothing, and case 1
                // uses request code 100 like onClick.
                switch (pendingAdAction) {
                    case 1:
                        intent = new Intent(SettingActivity.this, SelectCountryActivity.class);
                        startActivityForResult(intent,100);
                        return;

                    case 2:
                        intent = new Intent(SettingActivity.this, AddRadioActivity.class);
                        startActivity(intent);
                        return;

                    case 3:
                        intent = new Intent(SettingActivity.this, EqualizerActivity.class);
                        startActivity(intent);
                        return;

                    case 4:
                        intent = new Intent(SettingActivity.this, TimerActivity.class);
                        startActivity(intent);
                        return;
                }

            }
        });
    }
}
