/*
 * A mutable chart point. label and value come from the constructor, while x and y stay 0 until
 * something assigns them.
 */
package com.welrilia.radio.listenradio.model;

/**
 * One value of a chart set under its label. x and y are the screen position the chart gives it
 * at each layout.
 */
public class ChartEntry {
    public String label;
    public float value;
    public float x;
    public float y;

    public ChartEntry(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
