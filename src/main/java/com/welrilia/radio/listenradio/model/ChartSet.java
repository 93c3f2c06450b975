/*
 * Base series type. It holds a mutable list of ChartEntry objects plus visibility and alpha, and
 * getEntries hands out the list itself.
 */
package com.welrilia.radio.listenradio.model;

import java.util.ArrayList;

/**
 * The entries of one series of a chart, in label order.
 */
public class ChartSet {
    public ArrayList<ChartEntry> entries = new ArrayList<>();
    /**
     * False by default, so a new set reports itself as not visible until setVisible(true).
     */
    public boolean visible;
    public float alpha = 1f;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int size() {
        return entries.size();
    }

    public ArrayList<ChartEntry> getEntries() {
        return entries;
    }

    public ChartEntry getEntry(int index) {
        return entries.get(index);
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Replaces the values entry by entry; the chart moves them at its next refresh.
     */
    public void updateValues(float[] values) {
        // Loops over the entries, not over the array. values needs at least size() elements or
        // values[i] throws, and extra values are ignored. For example, 3 entries and {5, 6, 7, 8}
        // get 5, 6 and 7.
        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).value = values[i];
        }
    }
}
