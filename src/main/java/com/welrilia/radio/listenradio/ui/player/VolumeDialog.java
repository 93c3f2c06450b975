/*
 * A volume dialog whose slider mirrors and sets the music stream volume, on a scale from 0 to the
 * stream's maximum. initViews reads the current volume, copies it into EqualizerState.volume and
 * the slider, and then attaches a listener that writes each new position back to the stream. onKey
 * moves the slider back in line after hardware volume keys change the volume.
 */
package com.welrilia.radio.listenradio.ui.player;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.ads.popup.EqualizerState;
import app.ui.dialog.BaseDialogFragment;

import butterknife.BindView;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class VolumeDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener {

    @BindView(R.id.tv_volume)
    public TextView tvVolume;
    @BindView(R.id.ic_volume)
    public ImageView icVolume;
    @BindView(R.id.sk_volume)
    public AppCompatSeekBar skVolume;

    public AudioManager audioManager;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_volume;
    }

    @Override
    public int getWidthTenths() {
        return 9;
    }

    @Override
    public void initViews(View view) {
        // The AudioManager comes from the hosting activity, so initViews must run while the dialog
        // is attached.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        getDialog().setOnKeyListener(this);
        // The slider's range equals the stream's volume steps. For example, a maximum of 15 gives
        // positions 0 to 15, one per step.
        skVolume.setMax(maxVolume);
        // The current volume is mirrored into EqualizerState.volume and updated on every
        // slider change.
        EqualizerState.getInstance().volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        tvVolume.setText(EqualizerState.getInstance().volume + "");
        // The listener is attached only after this call, so this initial setProgress does not
        // trigger it. The icon therefore keeps its layout image even when the volume is 0.
        skVolume.setProgress(EqualizerState.getInstance().volume);
        skVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position 0 shows the mute icon and any higher position the speaker icon.
                icVolume.setImageResource(progress == 0 ? R.drawable.svg_ic_mute : R.drawable.svg_ic_speaker);
                tvVolume.setText(progress + "");
                EqualizerState.getInstance().volume = progress;
                // Flags of 0 change the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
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
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Both key-down and key-up events of the volume keys pass this check. Each one reads the
        // stream volume and moves the slider, which then runs the listener and writes that same
        // volume back.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            skVolume.setProgress(progress);
        }
        // Returning false leaves the key unconsumed, so its normal handling still runs.
        return false;
    }

}
