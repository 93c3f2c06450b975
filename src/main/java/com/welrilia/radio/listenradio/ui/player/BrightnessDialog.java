/*
 * A dialog whose 0–100 seek bar sets the host activity's window brightness live, shows the value
 * in a label, and stores it in the shared EqualizerState so the dialog reopens at the last value.
 * The slider listener writes to the activity window, while onStart adjusts the dialog's own window
 * so that no dimming is drawn behind it.
 */
package com.welrilia.radio.listenradio.ui.player;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.ui.dialog.BaseDialogFragment;
import app.ads.popup.EqualizerState;

public class BrightnessDialog extends BaseDialogFragment {

    @BindView(R.id.sk_brightness)
    public AppCompatSeekBar skBrightness;
    @BindView(R.id.tv_brightness)
    public TextView tvBrightnessValue;

    public WindowManager.LayoutParams windowAttributes;

    @Override
    public void initViews(View view) {
        // Fetched once here, then edited and reapplied on each slider change.
        windowAttributes = this.getActivity().getWindow().getAttributes();
        skBrightness.setMax(100);
        skBrightness.setProgress(EqualizerState.getInstance().brightness);
        tvBrightnessValue.setText(EqualizerState.getInstance().brightness + "");
        skBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps 0–100 onto screenBrightness 0.0–1.0, e.g. 45 gives 0.45; without the float
                // cast, integer division would give 0 for every value below 100.
                windowAttributes.screenBrightness = (float) progress / 100;
                BrightnessDialog.this.getActivity().getWindow().setAttributes(windowAttributes);
                EqualizerState.getInstance().brightness = progress;
                tvBrightnessValue.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_brightness;
    }

    @Override
    public int getWidthTenths() {
        return 9;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // A dim amount of zero means no darkening is drawn even with FLAG_DIM_BEHIND set.
        windowParams.dimAmount = 0.0f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }

}
