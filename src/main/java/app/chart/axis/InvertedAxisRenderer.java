/*
 * Lays out a vertical axis at the chart's inner left edge with label positions reversed, building
 * on ChartRenderer. layoutAxis sets the axis x first, then the label x, then the bounds and label
 * positions. valueAt then maps a value or index to a y coordinate.
 */
package app.chart.axis;

import android.content.res.TypedArray;

import java.util.Collections;

/**
 * Axis renderer that reverses the label positions computed by {@link ChartRenderer}.
 */
public class InvertedAxisRenderer extends ChartRenderer {
    public InvertedAxisRenderer(ChartView chart, TypedArray attributes) {
        super(chart, attributes);
    }

    public float valueAt(int index, double value) {
        if (handleValues) {
            // Linear map with minValue at area.bottom. For example, with bottom 500, axisLength
            // 400, min 0 and max 100, a value of 25 gives 500 - 25*400/100 = 400.
            return (float) (chartView.area.bottom - (value - minValue) * axisLength / (valueBounds.get(1).intValue() - minValue));
        } else {
            return labelPositions.get(index).floatValue();
        }
    }

    public void layoutAxis() {
        computeStart();
        computeLabelPosition();
        defineAxisBounds(chartView.getInnerChartTop(), chartView.getChartBottom());
        // Calls the super method directly, because the override would reverse the list as well.
        super.defineLabelPositions(chartView.getInnerChartTop(), chartView.getInnerChartBottom());
        Collections.reverse(labelPositions);
    }

    @Override
    public void defineLabelPositions(float start, float end) {
        super.defineLabelPositions(start, end);
        Collections.reverse(labelPositions);
    }

    public void computeStart() {
        axisPosition = chartView.getInnerChartLeft();
        if (hasAxis) {
            // Moves the axis left by half its thickness, so the stroke ends flush with the inner
            // edge.
            axisPosition -= chartView.style.axisThickness / 2.0F;
        }
    }

    public void computeLabelPosition() {
        labelsStaticPosition = axisPosition;

        // INSIDE and OUTSIDE offset the labels by labelDistance plus half the axis thickness; any
        // other value leaves them on the axis line.
        if (labelPosition == LabelPosition.INSIDE) {
            labelsStaticPosition = axisPosition + labelDistance;
            if (hasAxis) {
                labelsStaticPosition += chartView.style.axisThickness / 2.0F;
            }
        } else if (labelPosition == LabelPosition.OUTSIDE) {
            labelsStaticPosition = axisPosition - labelDistance;
            if (hasAxis) {
                labelsStaticPosition -= chartView.style.axisThickness / 2.0F;
            }
        }
    }
}
