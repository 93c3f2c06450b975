/*
 * Draws a round knob and lets the user turn it by dragging. progressValue is a step on a 24-step
 * dial that dragging clamps to 3..21, and it is exposed as progress, which is progressValue minus
 * 2 (1..19 in normal use). onTouchEvent turns the finger angle into a 15-degree sector, adds each
 * sector change to progressValue and calls invalidate. onDraw then places the dots, two discs, the
 * label and the needle from that value. setOnProgressChangedListener must be called before any
 * touch reaches the view, because onTouchEvent calls the listener without a null check.
 */
package com.welrilia.radio.listenradio.ui.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.radio.core.main.ui.common.ThemeUtils;

public class AnalogController extends View {


    public interface ProgressListener {
        void onProgressChanged(int value);
    }

    public ProgressListener progressListener;
    //current value in the scale of the <min, max>
    public float progressValue = 3;
    public Paint inactiveDotPaint;
    // center (x coordinate) of this  component
    public float centerX;
    // center(y coordinate) of this component
    public float centerY;
    //previous position of the pointer
    public float previousSector;
    //position of the curent cursor
    public float currentSector;

    public int progressColor;
    public int lineColor;
    public Paint activeDotPaint;
    public Paint needlePaint;
    public Paint labelPaint;
    public String label;

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);

        labelPaint = new Paint();
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.neural_900));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(33);
        labelPaint.setFakeBoldText(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        inactiveDotPaint = new Paint();
        inactiveDotPaint.setColor(ContextCompat.getColor(getContext(), R.color.neural_300));
        inactiveDotPaint.setStyle(Paint.Style.FILL);

        activeDotPaint = new Paint();
        activeDotPaint.setColor(ContextCompat.getColor(getContext(), ThemeUtils.getAccentColorRes()));
        activeDotPaint.setStyle(Paint.Style.FILL);

        needlePaint = new Paint();
        needlePaint.setColor(ContextCompat.getColor(getContext(), ThemeUtils.getAccentColorRes()));
        needlePaint.setStrokeWidth(7);

        label = "Label";
    }

    public String getLabel() {
        return label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getProgress() {
        // Reverses the +2 offset applied in setProgress; for example, a progressValue of 7 gives
        // 5.
        return (int) (progressValue - 2);
    }

    public int getProgressColor() {
        return progressColor;
    }

    /**
     * Step i sits at angle 2π(1 − i/24), using sin for x and cos for y with y pointing down: step
     * 0 is at the bottom, step 6 on the left and step 12 at the top. The 3..21 scale therefore
     * runs clockwise from lower left over the top to lower right, leaving a gap at the bottom.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        // CENTER OF MY COMPONENT
        centerX = (w / 2);
        centerY =  (h / 2);

        // RADIUS OF MY ANALOGCONTROLLER COMPONENT
        int radius = (int) (Math.min(centerX, centerY) * 0.90625f);

        float minSector = Math.max(3, progressValue);
        float maxSector = Math.min(progressValue, 21);

        // INACTIVE DOTS
        for (int i = (int)minSector; i < 22; i++) {
            float dotX = centerX + (float) (radius * Math.sin(2 * Math.PI * (1.0 - (float) i / 24)));
            float dotY = centerY + (float) (radius * Math.cos(2 * Math.PI * (1.0 - (float) i / 24)));

            inactiveDotPaint.setColor(ContextCompat.getColor(getContext(), R.color.neural_300));

            canvas.drawCircle(dotX, dotY, radius / 15f, inactiveDotPaint);
        }

        // DRAW ACTIVE DOTS
        for (int i = 3; i <= maxSector; i++) {
            float activeDotX = centerX + (float) (radius * Math.sin(2 * Math.PI * (1.0 - (float) i / 24)));
            float activeDotY = centerY + (float) (radius * Math.cos(2 * Math.PI * (1.0 - (float) i / 24)));
            canvas.drawCircle(activeDotX, activeDotY, radius / 15f, activeDotPaint);
        }

        // The needle uses the same angle formula as the dots, so it points at the current step and
        // spans 0.4 to 0.6 of the radius.
        float needleTurnFraction = progressValue / 24;

        float needleX1 = centerX + (float) ((radius * .4f) * Math.sin(2 * Math.PI * (1.0 - needleTurnFraction)));
        float needleY1 = centerY + (float) ((radius * .4f) * Math.cos(2 * Math.PI * (1.0 - needleTurnFraction)));
        float needleX2 = centerX + (float) ((radius * .6f) * Math.sin(2 * Math.PI * (1.0 - needleTurnFraction)));
        float needleY2 = centerY + (float) ((radius * .6f) * Math.cos(2 * Math.PI * (1.0 - needleTurnFraction)));

        inactiveDotPaint.setColor(ContextCompat.getColor(getContext(), R.color.neural_300));
        // The grey disc and the lighter disc inside it are drawn after the dots, so they form the
        // knob face beneath the needle.
        canvas.drawCircle(centerX, centerY, radius * 0.8666667f, inactiveDotPaint);
        inactiveDotPaint.setColor(ContextCompat.getColor(getContext(), R.color.neural_100));
        canvas.drawCircle(centerX, centerY, radius * 0.73333335f, inactiveDotPaint);

        canvas.drawText(label, centerX, centerY + (float) (radius * 1.1), labelPaint);

        // DRAW NEEDLE
        canvas.drawLine(needleX1, needleY1, needleX2, needleY2, needlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Reports the value from before this event is processed, so the change from the last move
        // is reported when the next event, such as ACTION_UP, arrives.
        progressListener.onProgressChanged((int)(progressValue - 2));
        //when the user puts his finger down
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;

            // atan2 grows clockwise on screen with 0 pointing right. Subtracting 90 and wrapping
            // puts 0 at the bottom, matching the dot layout; for example, a touch straight left
            // gives 180 − 90 = 90 degrees, which is sector 6.
            previousSector = (float) (Math.atan2(dy, dx) * 180 / Math.PI);
            previousSector = previousSector - 90;
            if (previousSector < 0) {
                previousSector += 360;
            }

            // to transfer cursors position in the equivalent one on the scale
            previousSector = (float) Math.floor((previousSector / 15));

            return true;
        }

        //when the user moves his finger
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;

            currentSector = (float) (Math.atan2(dy, dx) * 180 / Math.PI);

            currentSector = currentSector - 90;
            if (currentSector < 0) {
                currentSector += 360;
            }
            currentSector = (float) Math.floor((currentSector / 15));


            // Crossing the bottom from sector 23 to 0 counts as +1 and from 0 to 23 as −1; any
            // other move adds the difference, so going from 5 to 8 adds 3. Each result is clamped
            // to 3..21.
            if (currentSector == 0 && previousSector == 23) {
                progressValue = progressValue + 1;
                if (progressValue > 21) {
                    progressValue = 21;
                }
            } else if (currentSector == 23 && previousSector == 0) {
                progressValue = progressValue - 1;
                if (progressValue < 3) {
                    progressValue = 3;
                }
            } else {
                progressValue = progressValue + currentSector - previousSector;
                if (progressValue > 21) {
                    progressValue = 21;
                }
                if (progressValue < 3) {
                    progressValue = 3;
                }
            }
            previousSector = currentSector;
            String.valueOf(progressValue);

            invalidate();
            return true;
        }

        // Events other than down, move and up, such as a cancel, fall through to the default View
        // handling.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }

        return true;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setOnProgressChangedListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Stores the value without clamping or redrawing; the new position shows on the next draw.
     */
    public void setProgress(int progress) {
        this.progressValue = progress + 2;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }
}
