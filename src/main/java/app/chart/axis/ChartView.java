/*
 * Base view that turns data sets into screen positions and draws the axis lines; subclasses draw
 * the sets and build their touch regions. layoutData runs on size changes, on refresh and once
 * from the pre-draw listener. It sets the inner area from the padding, lays out both axes, writes
 * x and y into every entry and rebuilds regions. onDraw then draws the visible axis lines and
 * calls drawSeries.
 */
package app.chart.axis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.welrilia.radio.listenradio.model.ChartEntry;
import com.welrilia.radio.listenradio.model.ChartSet;

import java.util.ArrayList;

/**
 * A chart of value sets over shared labels: the labels run along xAxis, the values up yAxis.
 * Subclasses draw the sets once their entries have screen positions.
 */
public abstract class ChartView extends View {

    public enum Orientation {
        VERTICAL
    }

    // The grid behind the chart; NONE draws none.
    public enum GridType {
        NONE
    }

    public Orientation orientation = Orientation.VERTICAL;
    public ChartRenderer xAxis;
    public ChartRenderer yAxis;
    public GridType gridType = GridType.NONE;
    // Grid rows and columns.
    public int gridRows;
    public int gridColumns;
    public Style style = new Style();
    /**
     * Unless the x axis has a range, the first set decides how many label slots it has.
     */
    public ArrayList<ChartSet> data = new ArrayList<>();
    // The inner chart, inside the padding.
    public RectF area = new RectF();
    /**
     * Rebuilt from scratch by buildRegions at every layout, and empty until the first layout with
     * data.
     */
    public ArrayList<ArrayList<Region>> regions = new ArrayList<>();

    /**
     * Lays the data out once the view has its size, before its first frame.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removes itself first so the layout runs for this one frame only; returning true lets
            // the frame draw.
            getViewTreeObserver().removeOnPreDrawListener(this);
            layoutData();
            return true;
        }
    };

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No chart attributes are read: aapt gives attrs type 0x01, so ChartAttrs' 0x7f04 ids
        // can't be pinned to them.
        xAxis = new ChartRenderer(this, null);
        // The y axis uses the InvertedAxisRenderer subclass. Both get a null TypedArray, which
        // ChartRenderer's constructor never reads.
        yAxis = new InvertedAxisRenderer(this, null);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * Moves the entries to their new values and redraws.
     */
    public void refresh() {
        // Layout runs before invalidate so the next onDraw sees the new positions. With no data or
        // no width yet, layout does nothing and the old positions are drawn.
        layoutData();
        invalidate();
    }

    public void layoutData() {
        // Nothing can be placed before the view is measured or while there is no set, so the
        // previous layout, if any, is kept.
        if (data.isEmpty() || getWidth() == 0) {
            return;
        }
        // Example: a 400 by 300 view with 16 px padding on every side gives the area 16, 16, 384,
        // 284.
        area.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // hasAxis must be set before layoutAxis, which reads it to offset the axis position.
        xAxis.hasAxis = xAxis.visible;
        yAxis.hasAxis = yAxis.visible;
        xAxis.layoutAxis();
        yAxis.layoutAxis();
        // Each entry's x and y come from its index in its set, so entry i of every set shares the
        // i-th slot.
        for (ChartSet set : data) {
            for (int i = 0; i < set.size(); i++) {
                ChartEntry entry = set.getEntry(i);
                entry.x = xAxis.valueAt(i, entry.value);
                entry.y = yAxis.valueAt(i, entry.value);
            }
        }
        // Built last, once every entry has its new x and y.
        regions = buildRegions(data);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Lays out again for the new size; before data is set, this returns at once.
        layoutData();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The x axis is drawn horizontally at axisPosition from axisStart to axisEnd. The y axis
        // reads the same fields the other way round to draw a vertical line.
        if (xAxis.visible) {
            canvas.drawLine(xAxis.axisStart, xAxis.axisPosition, xAxis.axisEnd, xAxis.axisPosition, style.axisPaint);
        }
        if (yAxis.visible) {
            canvas.drawLine(yAxis.axisPosition, yAxis.axisStart, yAxis.axisPosition, yAxis.axisEnd, style.axisPaint);
        }
        // Sets are drawn after the axes, so they appear on top of them.
        drawSeries(canvas, data);
    }

    public float getInnerChartLeft() {
        return area.left;
    }

    public float getInnerChartRight() {
        return area.right;
    }

    public float getInnerChartTop() {
        return area.top;
    }

    public float getInnerChartBottom() {
        return area.bottom;
    }

    /**
     * Unlike getInnerChartBottom, this comes from the current height rather than from the area
     * saved at the last layout.
     */
    public float getChartBottom() {
        return getHeight() - getPaddingBottom();
    }

    /**
     * Entries carry no shadow of their own, so only the set's alpha applies.
     */
    public void applyShadow(Paint paint, float alpha, ChartEntry entry) {
        // alpha runs from 0 to 1 and is scaled to 0 to 255; 0.5 gives 127 because the cast
        // truncates. The entry is not read.
        paint.setAlpha((int) (alpha * 255));
    }

    public abstract void drawSeries(Canvas canvas, ArrayList<ChartSet> data);

    // Touch regions of each set's entries.
    public abstract ArrayList<ArrayList<Region>> buildRegions(ArrayList<ChartSet> data);

    /**
     * axisPaint's stroke width is copied from axisThickness only once, in this constructor. A
     * later change to axisThickness moves axisPosition at the next layout but does not change the
     * drawn stroke.
     */
    public static class Style {
        public Paint gridPaint = new Paint();
        public float axisThickness = 2f;
        public Paint axisPaint = new Paint();

        public Style() {
            axisPaint.setColor(Color.GRAY);
            axisPaint.setStrokeWidth(axisThickness);
        }
    }
}
