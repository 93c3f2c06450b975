/*
 * Draws line-chart series on a ChartView. For each visible LineSet, drawSeries builds a straight
 * or smoothed path over the entries from begin to end and can fill the area beneath it down to the
 * chart's inner bottom. It then strokes the line and draws each visible point with its stroke and
 * drawable. buildRegions gives every entry a square touch area of dotRadius around it. All series
 * share one PaintSet, which exists only between onAttachedToWindow and onDetachedFromWindow, so
 * drawing needs the view attached.
 */
package com.welrilia.radio.listenradio.ui.widget.equalizer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.welrilia.radio.listenradio.model.ChartEntry;
import com.welrilia.radio.listenradio.model.ChartSet;
import com.welrilia.radio.listenradio.model.LineSet;
import com.welrilia.radio.listenradio.model.Point;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.chart.axis.ChartView;
import app.ui.splash.ChartAttrs;

import java.util.ArrayList;
import java.util.Iterator;

public class LineChartView extends ChartView {

  public float dotRadius;
  public final LineChartView.PaintSet paints;

  public LineChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    super.setOrientation(Orientation.VERTICAL);

    context.getTheme().obtainStyledAttributes(attrs, ChartAttrs.ids, 0, 0).recycle();
    paints = new LineChartView.PaintSet();
    dotRadius = getResources().getDimension(R.dimen.dot_region_radius);
  }

  /**
   * Keeps a neighbour index within 0 to size-1. With size 5, an index of -1 gives 0 and an index
   * of 6 gives 4.
   */
  public static int clampIndex(int size, int index) {
    if (index > size - 1) return size - 1;
    if (index < 0) return 0;
    return index;
  }

  @Override
  public void drawSeries(Canvas canvas, ArrayList<ChartSet> series) {
    for (ChartSet set : series) {
      LineSet line = (LineSet) set;
      if (!line.isVisible()) continue;
      paints.linePaint.setColor(line.getColor());
      paints.linePaint.setStrokeWidth(line.getThickness());
      paints.linePaint.setAlpha((int) (line.getAlpha() * 255));
      float shadowRadius = line.getShadowRadius();
      float shadowDx = line.getShadowDx();
      float shadowDy = line.getShadowDy();
      // The shadow keeps its colour channels, but its alpha is capped by the line's alpha. A line
      // alpha of 0.5 gives 127, so a shadow alpha of 200 is drawn at 127.
      int shadowColor = Color.argb(
          (int) (line.getAlpha() * 255) < line.getShadowColor()[0] ? (int) (line.getAlpha() * 255)
              : line.getShadowColor()[0], line.getShadowColor()[1], line.getShadowColor()[2],
          line.getShadowColor()[3]);
      paints.linePaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
      DashPathEffect e;
      // The dash effect is set or cleared for every set because the shared linePaint would
      // otherwise carry it over from the previous set.
      if (line.isDashed()) {
        e = new DashPathEffect(line.getDashedIntervals(), line.getDashedPhase());
        paints.linePaint.setPathEffect(e);
      } else {
        paints.linePaint.setPathEffect(null);
      }
      if (!line.isSmooth()) {
        // top starts at the inner chart bottom and falls to the smallest y among the entries,
        // which is the highest point on screen. drawFill starts its gradient there.
        float top = this.getInnerChartBottom();
        Path path = new Path();
        Path fillPath = new Path();
        int begin = line.getBegin();
        int end = line.getEnd();
        for (int i = begin; i < end; ++i) {
          float xx = line.getEntry(i).getX();
          float yy = line.getEntry(i).getY();
          if (yy < top) top = yy;
          if (i == begin) {
            path.moveTo(xx, yy);
            fillPath.moveTo(xx, yy);
          } else {
            path.lineTo(xx, yy);
            fillPath.lineTo(xx, yy);
          }
        }
        if (line.hasFill() || line.hasGradientFill()) {
          drawFill(canvas, fillPath, line, top);
        }
        canvas.drawPath(path, paints.linePaint);
      } else {
        float top = this.getInnerChartBottom();
        Path path = new Path();
        path.moveTo(line.getEntry(line.getBegin()).getX(), line.getEntry(line.getBegin()).getY());
        Path fillPath = new Path();
        fillPath.moveTo(line.getEntry(line.getBegin()).getX(), line.getEntry(line.getBegin()).getY());
        int sBegin = line.getBegin();
        int end = line.getEnd();
        for (int i = sBegin; i < end - 1; ++i) {
          float xx = line.getEntry(i).getX();
          float yy = line.getEntry(i).getY();
          if (yy < top) top = yy;
          int np = i + 1;
          float npx = line.getEntry(np).getX();
          float npy = line.getEntry(np).getY();
          // Each segment from entry i to i+1 is a cubic curve. Its first control point is p(i) +
          // 0.15 × (p(i+1) − p(i−1)) and its second is p(i+1) − 0.15 × (p(i+2) − p(i)). Indices
          // that fall outside the whole set are clamped, so at the first and last entries the
          // entry itself stands in for the missing neighbour.
          float dx = npx - line.getEntry(clampIndex(line.size(), i - 1)).getX();
          float dy = npy - line.getEntry(clampIndex(line.size(), i - 1)).getY();
          float dxx = line.getEntry(clampIndex(line.size(), i + 2)).getX() - xx;
          float dyy = line.getEntry(clampIndex(line.size(), i + 2)).getY() - yy;
          path.cubicTo(xx + dx * 0.15F, yy + dy * 0.15F, npx - dxx * 0.15F, npy - dyy * 0.15F, npx,
              npy);
          fillPath.cubicTo(xx + dx * 0.15F, yy + dy * 0.15F, npx - dxx * 0.15F, npy - dyy * 0.15F,
              npx, npy);
        }
        // The loop stops before the last entry, so its height is checked here.
        if (line.getEntry(end - 1).getY() < top) top = line.getEntry(end - 1).getY();
        if (line.hasFill() || line.hasGradientFill()) {
          drawFill(canvas, fillPath, line, top);
        }
        canvas.drawPath(path, paints.linePaint);
      }
      int begin = line.getBegin();
      int end = line.getEnd();
      for (; begin < end; ++begin) {
        // Entries must be Point objects. Each visible point is drawn at the line's alpha, and both
        // its fill and its stroke get the same shadow.
        Point node = (Point) line.getEntry(begin);
        if (node.isVisible()) {
          paints.pointPaint.setColor(node.getColor());
          paints.pointPaint.setAlpha((int) (line.getAlpha() * 255));
          this.applyShadow(paints.pointPaint, line.getAlpha(), node);
          canvas.drawCircle(node.getX(), node.getY(), node.getRadius(), paints.pointPaint);
          if (node.hasStroke()) {
            paints.strokePaint.setStrokeWidth(node.getStrokeThickness());
            paints.strokePaint.setColor(node.getStrokeColor());
            paints.strokePaint.setAlpha((int) (line.getAlpha() * 255));
            this.applyShadow(paints.strokePaint, line.getAlpha(), node);
            canvas.drawCircle(node.getX(), node.getY(), node.getRadius(), paints.strokePaint);
          }
          if (node.getDrawable() != null) {
            Drawable drawable = node.getDrawable();
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
              bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
              bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                  Bitmap.Config.ARGB_8888);
              Canvas canvas2 = new Canvas(bitmap);
              drawable.setBounds(0, 0, canvas2.getWidth(), canvas2.getHeight());
              drawable.draw(canvas2);
            }
            canvas.drawBitmap(bitmap, node.getX() - bitmap.getWidth() / 2,
                node.getY() - bitmap.getHeight() / 2, paints.pointPaint);
          }
        }
      }
    }
  }

  /**
   * regions[s][e] is the touch square for entry e of series s. With dotRadius 10, an entry at
   * (50.6, 80) gets Region(40, 70, 60, 90), because the casts truncate.
   */
  @Override public ArrayList<ArrayList<Region>> buildRegions(ArrayList<ChartSet> series) {
    ArrayList<ArrayList<Region>> regions = new ArrayList(series.size());
    Iterator setIterator = series.iterator();
    while (setIterator.hasNext()) {
      ChartSet set = (ChartSet) setIterator.next();
      ArrayList<Region> bucket = new ArrayList(set.size());
      Iterator entryIterator = set.getEntries().iterator();
      while (entryIterator.hasNext()) {
        ChartEntry item = (ChartEntry) entryIterator.next();
        float x = item.getX();
        float y = item.getY();
        bucket.add(new Region((int) (x - dotRadius), (int) (y - dotRadius), (int) (x + dotRadius),
            (int) (y + dotRadius)));
      }
      regions.add(bucket);
    }
    return regions;
  }

  /**
   * Extends the path already traced along the entries down to the chart bottom under the last
   * entry, back along the bottom to below the first entry, and closes it.
   */
  public final void drawFill(Canvas canvas, Path fillPath, LineSet line, float gradientTop) {
    float chartBottom = super.getInnerChartBottom();
    if (line.hasFill()) {
      paints.fillPaint.setColor(line.getFillColor());
    }
    // After setColor, which would replace it with the fill colour's own alpha.
    paints.fillPaint.setAlpha((int) (line.getAlpha() * 255));
    // The paint is shared by all sets: a gradient left by an earlier set is cleared first.
    paints.fillPaint.setShader(null);
    // The gradient runs vertically, since both ends share the inner left x. It goes from
    // gradientTop, the highest entry, to the chart bottom and is mirrored beyond those ends.
    if (line.hasGradientFill()) {
      paints.fillPaint.setShader(new LinearGradient(super.getInnerChartLeft(), gradientTop,
          super.getInnerChartLeft(), chartBottom, line.getGradientColors(), line.getGradientPositions(),
          Shader.TileMode.MIRROR));
    }
    fillPath.lineTo(line.getEntry(line.getEnd() - 1).getX(), chartBottom);
    fillPath.lineTo(line.getEntry(line.getBegin()).getX(), chartBottom);
    fillPath.close();
    canvas.drawPath(fillPath, paints.fillPaint);
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    LineChartView.PaintSet set = paints;
    set.pointPaint = new Paint();
    set.pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    set.pointPaint.setAntiAlias(true);
    set.strokePaint = new Paint();
    set.strokePaint.setStyle(Paint.Style.STROKE);
    set.strokePaint.setAntiAlias(true);
    set.linePaint = new Paint();
    set.linePaint.setStyle(Paint.Style.STROKE);
    set.linePaint.setAntiAlias(true);
    set.fillPaint = new Paint();
    set.fillPaint.setStyle(Paint.Style.FILL);
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    LineChartView.PaintSet set = paints;
    set.linePaint = null;
    set.fillPaint = null;
    set.pointPaint = null;
  }

  public class PaintSet {

    public Paint pointPaint;
    public Paint strokePaint;
    public Paint linePaint;
    public Paint fillPaint;
  }
}
