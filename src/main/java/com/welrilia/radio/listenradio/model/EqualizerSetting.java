/*
 * Serializable holder whose public fields mirror EqualizerModel. It adds a reload flag, a ratio
 * starting at 1.0, and a nested EqualizerModel that is null until assigned.
 */
package com.welrilia.radio.listenradio.model;

import java.io.Serializable;

public class EqualizerSetting implements Serializable {
    public short bassStrength = -1;
    public EqualizerModel equalizerModel;
    public boolean isEqualizerEnabled = true;
    public boolean isEqualizerReloaded = true;
    public int presetPos;
    public double ratio = 1.0d;
    public short reverbPreset = -1;
    public int[] seekbarpos = new int[5];
}
