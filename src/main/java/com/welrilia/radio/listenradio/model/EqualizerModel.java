/*
 * Holds equalizer state as a serializable bean. It stores a preset position, five slider positions
 * that start at zero, an enabled flag that starts true, and two short values that stay at -1 until
 * set.
 */
package com.welrilia.radio.listenradio.model;

import java.io.Serializable;

public class EqualizerModel implements Serializable {
    private int presetPos;
    private int[] seekbarpos = new int[5];
    private boolean isEqualizerEnabled = true;
    private short reverbPreset = -1;
    private short bassStrength = -1;

    public short getBassStrength() {
        return this.bassStrength;
    }

    public int getPresetPos() {
        return this.presetPos;
    }

    public short getReverbPreset() {
        return this.reverbPreset;
    }

    /**
     * Returns the live array, so a caller's edits change this object's state.
     */
    public int[] getSeekbarpos() {
        return this.seekbarpos;
    }

    public boolean isEqualizerEnabled() {
        return this.isEqualizerEnabled;
    }

    public void setBassStrength(short bassStrength) {
        this.bassStrength = bassStrength;
    }

    public void setEqualizerEnabled(boolean isEqualizerEnabled) {
        this.isEqualizerEnabled = isEqualizerEnabled;
    }

    public void setPresetPos(int presetPos) {
        this.presetPos = presetPos;
    }

    public void setReverbPreset(short reverbPreset) {
        this.reverbPreset = reverbPreset;
    }

    /**
     * Stores the given array as is, with no copy, null check or length check.
     */
    public void setSeekbarpos(int[] seekbarpos) {
        this.seekbarpos = seekbarpos;
    }
}
