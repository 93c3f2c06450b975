/*
 * Builds an equalizer screen for one audio session, with five band sliders, a preset spinner, bass
 * and 3D controllers and a line chart of the band levels. onCreate creates the Equalizer,
 * BassBoost and PresetReverb effects and applies the settings held in the static
 * EqualizerState.equalizerSetting. onViewCreated binds the views to those effects, and onDestroy
 * releases them. Each control writes its change both to the live effect and to that shared
 * setting, so a later open restores the same state. PresetSpinnerListener reads this fragment's
 * public fields to move the sliders and chart when a preset is picked.
 */
package app.ui.radio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ads.popup.DpConverter;
import app.ads.popup.EqualizerState;
import app.chart.axis.ChartRenderer;
import app.chart.axis.ChartView;

import com.welrilia.radio.listenradio.model.ChartSet;
import com.welrilia.radio.listenradio.model.EqualizerModel;
import com.welrilia.radio.listenradio.model.EqualizerSetting;
import com.welrilia.radio.listenradio.model.LineSet;
import com.welrilia.radio.listenradio.ui.setting.AnalogController;
import com.welrilia.radio.listenradio.ui.widget.equalizer.view.LineChartView;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EqualizerFragment extends Fragment {

    /**
     * Resolved from the theme's colorPrimary in onAttach, which runs before onCreate and
     * onViewCreated. Being static, it holds the value of the last attached instance; it colors the
     * controller needles, slider thumbs and chart line.
     */
    public static int themeColor;


    public BassBoost bassBoost;
    public FrameLayout blocker;
    public ImageView backButton;
    public SwitchCompat equalizerSwitch;
    public Spinner presetSpinner;
    public Context context;

    public LineSet chartData;
    public LineChartView chartView;

    public ImageView dropdownIcon;
    public short bandCount;
    public Equalizer equalizer;
    public PresetReverb presetReverb;
    /**
     * Per-band slider offsets, each a level minus the lowest band level, in the same units as
     * slider progress; shared with PresetSpinnerListener and fed to the chart.
     */
    public float[] bandLevels;
    public int audioSessionId;
    /**
     * Last 3D controller step, from 0 to 19; written in onViewCreated and by the reverb listener.
     */
    public int reverbProgress = 0;
    public AnalogController bassControl;
    public AnalogController reverbControl;
    public Paint gridPaint;
    /**
     * Keyed by band index as Short; PresetSpinnerListener looks sliders up with a short index,
     * which boxes to the same key.
     */
    public Map<Short, SeekBar> seekBars = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("audio_session_id")) {
                audioSessionId = getArguments().getInt("audio_session_id");
            }

        }
        // The shared setting is created lazily, so the first fragment to run sets the defaults:
        // reverb preset 0 and bass strength 52.
        if (EqualizerState.equalizerSetting == null) {
            EqualizerState.equalizerSetting = new EqualizerSetting();

        }

        if (EqualizerState.equalizerSetting.equalizerModel == null) {
            EqualizerState.equalizerSetting.equalizerModel = new EqualizerModel();
            EqualizerState.equalizerSetting.equalizerModel.setReverbPreset((short) 0);
            EqualizerState.equalizerSetting.equalizerModel.setBassStrength((short) 52);

        }
        // Failures are swallowed. Equalizer and BassBoost share one try, so if the Equalizer fails
        // bassBoost stays null too; PresetReverb has its own try. If no "audio_session_id"
        // argument was passed, audioSessionId stays 0.
        try {
            equalizer = new Equalizer(0, audioSessionId);
            bassBoost = new BassBoost(0, audioSessionId);
            // Each effect starts enabled or disabled according to the saved switch state, and bass
            // strength comes from the model, which the bass controller writes.
            bassBoost.setEnabled(EqualizerState.equalizerSetting.isEqualizerEnabled);
            BassBoost.Settings bassBoostSettingTemp = bassBoost.getProperties();
            // A copy of the current settings is built from their string form, and only its
            // strength is replaced before it is written back.
            BassBoost.Settings bassBoostSetting = new BassBoost.Settings(bassBoostSettingTemp.toString());
            bassBoostSetting.strength = EqualizerState.equalizerSetting.equalizerModel.getBassStrength();
            bassBoost.setProperties(bassBoostSetting);
        } catch (Exception e) {
        }
        try {

            presetReverb = new PresetReverb(0, audioSessionId);
            presetReverb.setPreset(EqualizerState.equalizerSetting.equalizerModel.getReverbPreset());
            presetReverb.setEnabled(EqualizerState.equalizerSetting.isEqualizerEnabled);
        } catch (Exception e) {
        }
        try {

            equalizer.setEnabled(EqualizerState.equalizerSetting.isEqualizerEnabled);
            // presetPos counts spinner positions, where 0 is "Custom" and position p is equalizer
            // preset p-1. So 0 replays the saved per-band levels from seekbarpos, and any other
            // value applies that preset. If the equalizer was not created, the call throws and the
            // exception is ignored.
            if (EqualizerState.equalizerSetting.presetPos == 0) {
                for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
                    equalizer.setBandLevel(i, (short) EqualizerState.equalizerSetting.seekbarpos[i]);

                }
            } else {
                equalizer.usePreset((short) (EqualizerState.equalizerSetting.presetPos - 1));
            }
        } catch (Exception e) {
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each effect is released only if its constructor succeeded in onCreate.
        if (equalizer != null) {
            equalizer.release();
        }

        if (bassBoost != null) {
            bassBoost.release();
        }

        if (presetReverb != null) {
            presetReverb.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        backButton = view.findViewById(R.id.equalizer_back_btn);
        backButton.setVisibility(View.VISIBLE);
        // Goes back through the host activity, and does nothing while detached.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {

                    getActivity().onBackPressed();
                }
            }
        });
        TextView title = view.findViewById(R.id.equalizer_fragment_title);

        equalizerSwitch = view.findViewById(R.id.equalizer_switch);
        equalizerSwitch.setChecked(EqualizerState.equalizerSetting.isEqualizerEnabled);
        // Toggles all three effects together and records the state in both the setting and its
        // model, so onCreate of the next open enables or disables them the same way.
        equalizerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (equalizer != null) {
                        equalizer.setEnabled(isChecked);
                    }
                    if (bassBoost != null) {
                        bassBoost.setEnabled(isChecked);
                    }
                    if (presetReverb != null) {
                        presetReverb.setEnabled(isChecked);
                    }
                    EqualizerState.equalizerSetting.isEqualizerEnabled = isChecked;
                    EqualizerState.equalizerSetting.equalizerModel.setEqualizerEnabled(isChecked);
                } catch (Exception e) {
                }

            }
        });

        dropdownIcon = view.findViewById(R.id.spinner_dropdown_icon);
        dropdownIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is a second tap target that opens the spinner.
                presetSpinner.performClick();
            }
        });


        presetSpinner = view.findViewById(R.id.equalizer_preset_spinner);
        blocker = view.findViewById(R.id.equalizerBlocker);


        chartView = view.findViewById(R.id.lineChart);
        gridPaint = new Paint();
        chartData = new LineSet();


        bassControl = view.findViewById(R.id.controllerBass);
        reverbControl = view.findViewById(R.id.controller3D);
// Set the labels of both controllers
        bassControl.setLabel("BASS");

        reverbControl.setLabel("3D");


        // The paints are public fields of the controllers, so they are recolored directly and then
        // redrawn.
        bassControl.activeDotPaint.setColor(themeColor);
        bassControl.needlePaint.setColor(themeColor);
        bassControl.invalidate(); // Refresh the view to apply the new color

        reverbControl.activeDotPaint.setColor(themeColor);
        reverbControl.needlePaint.setColor(themeColor);
        reverbControl.invalidate(); // Refresh the view to apply the new color

        // On a first open, controller steps come from the live effects; on later opens they come
        // from values saved in the setting. Both paths map a 0 to 1000 strength and a 0 to 6
        // preset onto 0 to 19 steps.
        if (!EqualizerState.equalizerSetting.isEqualizerReloaded) {

            int bassProgress = 0;
            if (bassBoost != null) {
                try {
                    // Integer division, so the default strength 52 gives 52*19/1000 = 0, and 500
                    // gives 9.
                    bassProgress = bassBoost.getRoundedStrength() * 19 / 1000;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (presetReverb != null) {
                try {
                    // Preset 6 maps to step 19, and preset 2 maps to 38/6 = step 6.
                    reverbProgress = presetReverb.getPreset() * 19 / 6;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Step 0 is never passed to the controller; it is shown as step 1 instead.
            if (bassProgress == 0) {
                bassControl.setProgress(1);
            } else {
                bassControl.setProgress(bassProgress);
            }

            if (reverbProgress != 0) {
                reverbControl.setProgress(reverbProgress);
            } else {
                reverbControl.setProgress(1);
            }
        } else {
            // Same mapping as above, but read from the saved setting instead of the effects.
            int bassProgress = EqualizerState.equalizerSetting.bassStrength * 19 / 1000;
            reverbProgress = EqualizerState.equalizerSetting.reverbPreset * 19 / 6;


            if (bassProgress == 0) {
                bassControl.setProgress(1);
            } else {
                bassControl.setProgress(bassProgress);
            }

            if (reverbProgress != 0) {
                reverbControl.setProgress(reverbProgress);
            } else {
                reverbControl.setProgress(1);
            }
        }


        bassControl.setOnProgressChangedListener(new AnalogController.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                try {

                    // Inverse of the step mapping, about 52.63 per step, rounded up. Step 9 gives
                    // 474, which maps back to step 9 on the next open.
                    float ratio = 1000 / 19.0f;
                    EqualizerState.equalizerSetting.bassStrength = (short) Math.ceil(ratio * progress);



                    // The strength is saved before it is applied, so a missing or failing effect
                    // still leaves the new value in the setting.
                    bassBoost.setStrength(EqualizerState.equalizerSetting.bassStrength);
                    EqualizerState.equalizerSetting.equalizerModel.setBassStrength(EqualizerState.equalizerSetting.bassStrength);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        reverbControl.setOnProgressChangedListener(new AnalogController.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                try {
                    // Inverse mapping with integer division: step 10 gives 60/19 = 3 and step 19
                    // gives 6, while steps up to 3 give preset 0.
                    EqualizerState.equalizerSetting.reverbPreset = (short) (progress * 6 / 19);
                    EqualizerState.equalizerSetting.equalizerModel.setReverbPreset(EqualizerState.equalizerSetting.reverbPreset);
                    // The setting and model are updated before the effect, so they keep the new
                    // preset even if setPreset throws.
                    presetReverb.setPreset(EqualizerState.equalizerSetting.reverbPreset);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stored outside the try, so it follows the controller even when the effect call
                // fails.
                reverbProgress = progress;
            }
        });


        LinearLayout linearLayout = view.findViewById(R.id.equalizerContainer);


        // Five bands, one for each slider and label view looked up below.
        bandCount = 5;
        bandLevels = new float[5];

        // Band levels are in millibels; dividing by 100 below gives whole dB for the labels.
        final short minLevel = equalizer.getBandLevelRange()[0]; // Lowest band level
        final short maxLevel = equalizer.getBandLevelRange()[1]; // Highest band level
        TextView textViewMax = view.findViewById(R.id.textViewMax);
        TextView textViewCenter = view.findViewById(R.id.textViewCenter);
        textViewCenter.setText("0" + "dB");

        TextView textViewMin = view.findViewById(R.id.textViewMin);


        for (short i = 0; i < bandCount; i++) {

            // Band Frequency TextView
            TextView textViewFrequency = new TextView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewFrequency.setLayoutParams(layoutParams);
            textViewFrequency.setGravity(Gravity.CENTER_HORIZONTAL);
            textViewFrequency.setTextColor(Color.WHITE);
            // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz; for example, 60000
            // becomes "60Hz".
            textViewFrequency.setText(((equalizer.getCenterFreq(i) / 1000) + "Hz"));

            // Band LinearLayout
            LinearLayout bandLayout = new LinearLayout(getContext());
            bandLayout.setOrientation(LinearLayout.VERTICAL);

            // Min and Max level TextViews


            textViewMin.setText((minLevel / 100) + "dB");
            textViewMax.setText((maxLevel / 100) + "dB");

            SeekBar bandSeekbar = new SeekBar(getContext());
            TextView equalizerBottomText = new TextView(getContext());


            // Band i uses the i-th slider and label from the layout.
            switch (i) {
                case 0:
                    bandSeekbar = view.findViewById(R.id.seekBar1);
                    equalizerBottomText = view.findViewById(R.id.textView1);
                    break;
                case 1:
                    bandSeekbar = view.findViewById(R.id.seekBar2);
                    equalizerBottomText = view.findViewById(R.id.textView2);
                    break;
                case 2:
                    bandSeekbar = view.findViewById(R.id.seekBar3);
                    equalizerBottomText = view.findViewById(R.id.textView3);
                    break;
                case 3:
                    bandSeekbar = view.findViewById(R.id.seekBar4);
                    equalizerBottomText = view.findViewById(R.id.textView4);
                    break;
                case 4:
                    bandSeekbar = view.findViewById(R.id.seekBar5);
                    equalizerBottomText = view.findViewById(R.id.textView5);
                    break;
            }

            seekBars.put(i, bandSeekbar);

            // Setting Colors for Track and Thumb
            int trackColor = Color.DKGRAY;
            int thumbColor = themeColor;
            // SRC_IN tints each drawable's shape with one color, giving a dark gray track and a
            // theme-colored thumb.
            bandSeekbar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(trackColor, PorterDuff.Mode.SRC_IN));
            bandSeekbar.getThumb().setColorFilter(new PorterDuffColorFilter(thumbColor, PorterDuff.Mode.SRC_IN));

            final short band = i;
            // The tag carries the band index into the listener code, which reads it back as a
            // Short.
            bandSeekbar.setTag(band);

            // Progress runs from 0 to max minus min, with progress = level - minLevel; for a range
            // of -1500 to 1500 millibels, a flat level of 0 sits at progress 1500 of 3000.
            bandSeekbar.setMax(maxLevel - minLevel);
            equalizerBottomText.setText(textViewFrequency.getText());

            equalizerBottomText.setTextColor(ContextCompat.getColor(getContext(),R.color.neural_900));
            equalizerBottomText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            // Later opens restore the sliders from the absolute levels saved in seekbarpos, while
            // the first open reads the live equalizer and saves its levels there. Both paths
            // subtract minLevel to get the slider offset.
            if (EqualizerState.equalizerSetting.isEqualizerReloaded) {
                bandLevels[i] = EqualizerState.equalizerSetting.seekbarpos[i] - minLevel;
                // The chart gets one point per band, in band order, labelled with the frequency
                // text.
                chartData.addPoint(textViewFrequency.getText().toString(), bandLevels[i]);
                bandSeekbar.setProgress(EqualizerState.equalizerSetting.seekbarpos[i] - minLevel);
            } else {
                bandLevels[i] = equalizer.getBandLevel(i) - minLevel;
                chartData.addPoint(textViewFrequency.getText().toString(), bandLevels[i]);
                bandSeekbar.setProgress(equalizer.getBandLevel(i) - minLevel);
                EqualizerState.equalizerSetting.seekbarpos[i] = equalizer.getBandLevel(i);
            }


            bandSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        // Only user drags change the equalizer and the saved levels; progress set
                        // in code, as by PresetSpinnerListener, only redraws the chart from
                        // bandLevels.
                        if (fromUser) {
                            short band = (Short) seekBar.getTag();
                            equalizer.setBandLevel(band, (short) (minLevel + progress));
                            // The chart follows the level the equalizer reports back, while the
                            // saved setting keeps minLevel + progress.
                            bandLevels[band] = equalizer.getBandLevel(band) - minLevel;
                            EqualizerState.equalizerSetting.seekbarpos[band] = minLevel + progress;
                            EqualizerState.equalizerSetting.equalizerModel.getSeekbarpos()[band] = minLevel + progress;
                        }
                        chartData.updateValues(bandLevels);
                        chartView.refresh();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Touching any slider switches the spinner to "Custom" at position 0 and saves
                    // that, so the next open replays the per-band levels instead of a preset.
                    presetSpinner.setSelection(0);
                    EqualizerState.equalizerSetting.presetPos = 0;
                    EqualizerState.equalizerSetting.equalizerModel.setPresetPos(0);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        // Set only after the loop, so all five bands of a first open read the live equalizer.
        EqualizerState.equalizerSetting.isEqualizerReloaded = true;


        final ArrayList<String> equalizerPresetNames = new ArrayList<>();

        // Uses the context stored in onAttach. Position 0 is "Custom" and the equalizer presets
        // follow it, so spinner position p is preset p-1.
        final ArrayAdapter spinnerAdapter = new ArrayAdapter(context, R.layout.spinner_item, equalizerPresetNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        equalizerPresetNames.add("Custom");
        for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
            equalizerPresetNames.add(equalizer.getPresetName(i));
        }

        presetSpinner.setAdapter(spinnerAdapter);
        // The flag was set just above, so this restores a saved preset position; position 0 needs
        // no call because it is the spinner's initial selection.
        if (EqualizerState.equalizerSetting.isEqualizerReloaded) {
            if (EqualizerState.equalizerSetting.presetPos != 0) {
                presetSpinner.setSelection(EqualizerState.equalizerSetting.presetPos);
            }
        }
        // Attached after the restored selection is set; selection changes are handled by
        // PresetSpinnerListener.
        presetSpinner.setOnItemSelectedListener(new PresetSpinnerListener(this));

        gridPaint.setColor(Color.parseColor("#555555"));
        // Grid line width scales with the ratio saved in the setting.
        gridPaint.setStrokeWidth((float) (EqualizerState.equalizerSetting.ratio * 1.1));

        chartData.setColor(EqualizerFragment.themeColor);
        chartData.setSmooth(true);
        chartData.setThickness(DpConverter.toPx(3.0F));


        chartView.xAxis.visible = false;  // Hide the x axis
        chartView.yAxis.visible = false;  // Hide the y axis
        chartView.xAxis.labelPosition = ChartRenderer.LabelPosition.NONE;
        chartView.yAxis.labelPosition = ChartRenderer.LabelPosition.NONE;
        chartView.gridType = ChartView.GridType.NONE;
        chartView.gridRows = 7;
        chartView.gridColumns = 10;
        chartView.style.gridPaint = gridPaint;

        (chartView.orientation == ChartView.Orientation.VERTICAL ? chartView.yAxis : chartView.xAxis)
                .setRange(-300, 3300);

        // Add the data set to the chart, then show all sets and draw
        if (!chartView.data.isEmpty() && chartData.size() != chartView.data.get(0).size()) {
            Log.e("chart.view.ChartView", "The number of entries between sets doesn't match.",
                    new IllegalArgumentException());
        }
        if (chartData == null) {
            Log.e("chart.view.ChartView", "Chart data set can't be null", new IllegalArgumentException());
        }
        // The checks above only log an error; the set is added either way, and every set in the
        // chart is then made visible.
        chartView.data.add(chartData);
        for (ChartSet set : chartView.data) {
            set.setVisible(true);
        }
        // The chart's own pre-draw listener is registered before postInvalidate asks for a redraw
        // on the UI thread.
        chartView.getViewTreeObserver().addOnPreDrawListener(chartView.preDrawListener);
        chartView.postInvalidate();

        Button applyButton = new Button(getContext());
        applyButton.setBackgroundColor(EqualizerFragment.themeColor);
        applyButton.setTextColor(Color.WHITE);


    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        TypedValue primaryColorValue = new TypedValue();
        // With resolveRefs true, resolveAttribute yields the color's resource id, which
        // ContextCompat turns into a color int.
        getContext().getTheme().resolveAttribute(R.attr.colorPrimary, primaryColorValue, true);
        themeColor = ContextCompat.getColor(getContext(), primaryColorValue.resourceId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up in onViewCreated, after this layout has been inflated.
        return inflater.inflate(R.layout.fragment_equalizer, container, false);
    }
}
