/*
 * Applies the preset chosen in the equalizer screen's spinner, then brings the fragment's five
 * sliders, band levels and chart, and the saved setting, in line with the levels that preset sets.
 * Position 0 is "Custom" and leaves the equalizer alone; position p uses equalizer preset p-1.
 */
package app.ui.radio;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Toast;

import app.ads.popup.EqualizerState;

public class PresetSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final EqualizerFragment fragment;

    public PresetSpinnerListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            try {
                fragment.equalizer.usePreset((short) (position - 1));
                EqualizerState.equalizerSetting.presetPos = position;

                final short bandLevelRangeMin = fragment.equalizer.getBandLevelRange()[0]; // Lowest band level

                // Each of the five band levels is read back from the equalizer. When a value
                // changes, setProgress fires the slider listener with fromUser false, which only
                // redraws the chart, and the update after the loop redraws it with all bands.
                for (short i = 0; i < 5; i++) {
                    SeekBar seekBar = fragment.seekBars.get(i);
                    seekBar.setProgress(fragment.equalizer.getBandLevel(i) - bandLevelRangeMin);
                    fragment.bandLevels[i] = fragment.equalizer.getBandLevel(i) - bandLevelRangeMin;
                    EqualizerState.equalizerSetting.seekbarpos[i] = fragment.equalizer.getBandLevel(i);
                    EqualizerState.equalizerSetting.equalizerModel.getSeekbarpos()[i] = fragment.equalizer.getBandLevel(i);
                }

                fragment.chartData.updateValues(fragment.bandLevels);
                fragment.chartView.refresh();
            } catch (Exception e) {
                // Any failure, including a missing equalizer, stops the update at that point and
                // shows a short toast.
                Toast.makeText(fragment.context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
            }
        }
        // The model's preset position is saved for every selection, "Custom" included.
        EqualizerState.equalizerSetting.equalizerModel.setPresetPos(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing when nothing is selected.
    }
}
