/*
 * Dot options for one LineSet entry: fill color, radius, an optional outline and an optional
 * Drawable. They sit on top of ChartEntry's label, value and position.
 */
package com.welrilia.radio.listenradio.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import app.ads.popup.DpConverter;

/**
 * An entry of a LineSet drawn as a dot. Dots start hidden, so a line shows only its path.
 */
public class Point extends ChartEntry {
    public boolean visible;
    public int color = Color.BLACK;
    /**
     * Computed by DpConverter.toPx when the Point is constructed: 3 for the radius here and 1 for
     * the outline thickness below.
     */
    public float radius = DpConverter.toPx(3);
    /**
     * The outline is off by default. strokeThickness and strokeColor are kept, but hasStroke
     * reports false until stroke is set.
     */
    public boolean stroke;
    public float strokeThickness = DpConverter.toPx(1);
    public int strokeColor = Color.BLACK;
    /**
     * Stays null unless something assigns it.
     */
    public Drawable drawable;

    public Point(String label, float value) {
        super(label, value);
    }

    public boolean isVisible() {
        return visible;
    }

    public int getColor() {
        return color;
    }

    public float getRadius() {
        return radius;
    }

    public boolean hasStroke() {
        return stroke;
    }

    public float getStrokeThickness() {
        return strokeThickness;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
