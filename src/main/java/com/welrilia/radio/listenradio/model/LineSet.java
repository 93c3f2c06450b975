/*
 * Line series. It adds drawing options to the inherited entries: color, thickness, smoothing,
 * shadow, dash, and solid or gradient fill. addPoint appends Point entries, so every entry of a
 * line carries dot options. Dashing and gradient are switched on only by their arrays being
 * non-null, while solid fill has its own flag.
 */
package com.welrilia.radio.listenradio.model;

import android.graphics.Color;

/**
 * A series drawn as a line through its points, straight or smoothed. No shadow, dash or fill
 * unless set.
 */
public class LineSet extends ChartSet {
    /**
     * Defaults: black, thickness 1, not smoothed, and shadow radius and offsets of 0.
     */
    public int color = Color.BLACK;
    public boolean smooth;
    public float thickness = 1f;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    // {alpha, red, green, blue}
    public int[] shadowColor = {0, 0, 0, 0};
    /**
     * null means not dashed. isDashed tests only this array, so assigning it is what turns dashing
     * on.
     */
    public float[] dashedIntervals;
    public int dashedPhase;
    public int fillColor;
    /**
     * The flags are independent: hasFill reads only fill, and hasGradientFill only whether
     * gradientColors is non-null.
     */
    public boolean fill;
    public int[] gradientColors;
    public float[] gradientPositions;

    /**
     * Each entry added here is a Point, whose visible flag starts false.
     */
    public void addPoint(String label, float value) {
        entries.add(new Point(label, value));
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public int[] getShadowColor() {
        return shadowColor;
    }

    public boolean isDashed() {
        return dashedIntervals != null;
    }

    public float[] getDashedIntervals() {
        return dashedIntervals;
    }

    public int getDashedPhase() {
        return dashedPhase;
    }

    /**
     * The whole set is drawn: from the first entry to past the last.
     */
    public int getBegin() {
        return 0;
    }

    /**
     * The end is exclusive. With 5 entries, getBegin() is 0 and getEnd() is 5, covering indexes 0
     * to 4.
     */
    public int getEnd() {
        return size();
    }

    public boolean hasFill() {
        return fill;
    }

    public boolean hasGradientFill() {
        return gradientColors != null;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public float[] getGradientPositions() {
        return gradientPositions;
    }
}
