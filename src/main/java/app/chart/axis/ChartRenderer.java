/*
 * Turns the inner chart rectangle into axis geometry: the line's position and span, and evenly
 * spaced label positions along it. ChartView.layoutData sets hasAxis and then calls layoutAxis.
 * layoutAxis reads the view's inner bounds and fills axisPosition, axisStart, axisEnd,
 * labelPositions and axisLength. valueAt then hands those positions back for each entry. setRange
 * switches from one slot per entry to just the two bounds, min and max.
 */
package app.chart.axis;

import android.content.res.TypedArray;

import java.util.ArrayList;

/**
 * Lays out one axis of a ChartView: where the axis line sits and where each label (or value
 * bound) falls along it. This one is the label axis along the bottom; InvertedAxisRenderer is the
 * value axis up the left side.
 */
public class ChartRenderer {

    public enum LabelPosition {
        NONE, OUTSIDE, INSIDE
    }

    public final ChartView chartView;
    // Whether the axis line is drawn.
    public boolean visible = true;
    // Set from visible at each layout; room is kept for the line only when it is drawn.
    public boolean hasAxis;
    public LabelPosition labelPosition = LabelPosition.OUTSIDE;
    public float labelDistance;
    public float labelsStaticPosition;
    public float axisPosition;
    public float axisStart;
    public float axisEnd;
    // With values handled, the axis runs from minValue through the bounds in valueBounds;
    // otherwise it has one position per entry.
    public boolean handleValues;
    public int minValue;
    public ArrayList<Integer> valueBounds = new ArrayList<>();
    public ArrayList<Float> labelPositions = new ArrayList<>();
    // Screen distance from one value bound to the next.
    public float axisLength;

    public ChartRenderer(ChartView chart, TypedArray attributes) {
        this.chartView = chart;
        // 5 dp in pixels; at density 2 this is 10 px.
        labelDistance = 5 * chart.getResources().getDisplayMetrics().density;
    }

    /**
     * Leaves exactly two bounds, so the next layout gives two positions, at start and end, and
     * axisLength becomes end minus start.
     */
    public void setRange(int min, int max) {
        handleValues = true;
        minValue = min;
        valueBounds.clear();
        valueBounds.add(min);
        valueBounds.add(max);
    }

    public void layoutAxis() {
        // Sits on the inner chart's bottom edge. When the line is drawn, it moves down by half the
        // axis thickness so the stroke lies just below the area; a thickness of 2 moves it by 1.
        axisPosition = chartView.getInnerChartBottom();
        if (hasAxis) {
            axisPosition += chartView.style.axisThickness / 2.0F;
        }
        // Both calls get the same left and right edges, so the first and last labels land on the
        // ends of the axis.
        defineAxisBounds(chartView.getInnerChartLeft(), chartView.getInnerChartRight());
        defineLabelPositions(chartView.getInnerChartLeft(), chartView.getInnerChartRight());
    }

    public void defineAxisBounds(float start, float end) {
        axisStart = start;
        axisEnd = end;
    }

    /**
     * Spreads the positions evenly from start to end, one per bound or per entry.
     */
    public void defineLabelPositions(float start, float end) {
        // Without a range, the count is the size of the first set, and every set is laid out
        // against it. layoutData returns early when data is empty, so from there get(0) always
        // finds a set.
        int count = handleValues ? valueBounds.size() : chartView.data.get(0).size();
        labelPositions.clear();
        for (int i = 0; i < count; i++) {
            // Example: start 0, end 300 and count 4 give 0, 100, 200 and 300. A single slot sits
            // at start, which avoids dividing by zero.
            labelPositions.add(count == 1 ? start : start + (end - start) * i / (count - 1));
        }
        // Same spacing as the positions, so 100 in that example; a single slot gives 0.
        axisLength = count == 1 ? 0 : (end - start) / (count - 1);
    }

    /**
     * Returns the index-th label position. value plays no part here, so entries are placed by
     * index alone.
     */
    public float valueAt(int index, double value) {
        return labelPositions.get(index).floatValue();
    }
}
