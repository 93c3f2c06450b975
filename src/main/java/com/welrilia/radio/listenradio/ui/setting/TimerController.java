/*
 * A custom view that draws a dial of 24 positions, of which 3 to 21 can be selected, and moves its
 * position as a finger drags around it. onDraw records the view centre in centerX and centerY and
 * paints the dots, the hand and a text label. onTouchEvent reads that centre to turn each touch
 * into one of 24 sectors of 15 degrees and changes progress by the sectors crossed. A centre of 0,
 * 0 is used until the first draw. Each move or release stores progress - 2, the number of
 * ten-minute steps, in the activity and redraws.
 */
package com.welrilia.radio.listenradio.ui.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.radio.core.main.ui.common.ThemeUtils;

public class TimerController extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(int tenMinutes);
    }

    public Paint textPaint;
    public Paint ringPaint;
    public Paint dotPaint;
    public float ringScale = 1.1f;
    public Paint linePaint;

    /**
     * Sector under the finger at the previous touch event, 0 to 23, counted clockwise from the
     * bottom of the dial.
     */
    public float lastSector;
    public float currentSector;

    public int lineColor;
    public int progressColor;

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        progressListener = onProgressChangedListener;
    }

    // Position on the 24-step dial, kept between 3 and 21; progress - 2 is the timer in steps of ten minutes.
    public float progress = 3;
    public OnProgressChangedListener progressListener;
    public float centerY;
    public float centerX;
    public String label;

    public TimerController(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.neural_900));
        textPaint.setStyle(Paint.Style.FILL);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources()
        .getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        ringPaint = new Paint();
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.neural_300));
        ringPaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint();
        dotPaint.setColor(ContextCompat.getColor(getContext(), ThemeUtils.getAccentColorRes()));
        dotPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(getContext(), ThemeUtils.getAccentColorRes()));
        linePaint.setStrokeWidth(7);

        label = "Off";
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // atan2 gives degrees from the positive x axis, turning clockwise on screen because y
            // grows downward. Subtracting 90 puts 0 at the bottom, and adding 360 keeps the angle
            // in 0 to 360, so angle/15 matches dot i in onDraw. A touch straight left of the
            // centre gives 180 - 90 = 90, which is sector 6.
            lastSector = (float) (Math.atan2(event.getY() - centerY, event.getX() - centerX) * 180 / Math.PI);
            lastSector -= 90;
            if (lastSector < 0) {
                lastSector += 360;
            }
            lastSector = (float) Math.floor(lastSector / 15f);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            currentSector = (float) (Math.atan2(event.getY() - centerY, event.getX() - centerX) * 180 / Math.PI);
            currentSector -= 90;
            if (currentSector < 0) {
                currentSector += 360;
            }

            currentSector = (float) Math.floor(currentSector / 15f);
            // Sectors 23 and 0 are neighbours at the bottom of the dial, so crossing between them
            // counts as one step instead of a jump of 23.
            if (currentSector == 0 && lastSector == 23) {
                // clock forward
                progress += 1;
                if (progress > 21) {
                    progress = 21;
                }
            } else if (currentSector == 23 && lastSector == 0) {
                // clock backward
                progress -= 1;
                if (progress < 3) {
                    progress = 3;
                }
            } else {
                // The position moves by the number of sectors crossed since the last event. At
                // progress 5, going from sector 7 to sector 9 gives 7; the result is then kept
                // within 3 to 21.
                progress = progress + currentSector - lastSector;
                if (progress > 21) {
                    progress = 21;
                }
                if (progress < 3) {
                    progress = 3;
                }
            }
            // The listener must be a TimerActivity.TimerProgressListener, because the count
            // progress - 2 (1 to 19) is written straight into its activity's selectedTenMinutes.
            lastSector = currentSector;
            ((TimerActivity.TimerProgressListener) progressListener).timerActivity.selectedTenMinutes =
                    (int) (progress - 2);
            String.valueOf(progress);
            invalidate();

            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            currentSector = (float) (Math.atan2(event.getY() - centerY, event.getX() - centerX) * 180
                    / Math.PI);
            currentSector -= 90;
            if (currentSector < 0) {
                currentSector += 360;
            }

            currentSector = (float) Math.floor(currentSector / 15f);
            if (currentSector == 0 && lastSector == 23) {
                // clock forward
                progress += 1;
                if (progress > 21) {
                    progress = 21;
                }
            } else if (currentSector == 23 && lastSector == 0) {
                // clock backward
                progress -= 1;
                if (progress < 3) {
                    progress = 3;
                }
            } else {
                // On release the position snaps to the sector under the finger. A release over
                // sector 10 gives progress 10, a count of 8, which reads "1 hours 20 minutes".
                progress = currentSector;
                if (progress > 21) {
                    progress = 21;
                }
                if (progress < 3) {
                    progress = 3;
                }
            }
            lastSector = currentSector;
            ((TimerActivity.TimerProgressListener) progressListener).timerActivity.selectedTenMinutes =
                    (int) (progress - 2);
            String.valueOf(progress);
            invalidate();

            return true;
        }
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_UP;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getProgress() {
        return (int) (progress - 2);
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    /**
     * Unlike touches, this does not clamp, so setProgress(0) stores 2 and the label reads Off.
     */
    public void setProgress(int progress) {
        this.progress = progress + 2;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        centerX = canvas.getWidth() / 2;
        centerY = canvas.getHeight() / 2;
        // Dots lie on a circle at 90.625% of the smaller half-size of the view, each at i/24 of a
        // turn clockwise from the bottom, the same layout as the touch sectors.
        int radius = (int) (Math.min(centerX, centerY) * 0.90625f);
        // Grey dots run from the current position to 21 and accent dots from 3 to the position.
        // The dot at the position is drawn grey first and then covered in the accent colour.
        float start = Math.max(3.0f, progress);
        float end = Math.min(progress, 21);
        for (int i = (int)start; i < 22; i++) {
            float x = centerX + (float) (radius * Math.sin((1 - i / 24.0f) * 2 * Math.PI));
            float y = centerY + (float) (radius * Math.cos((1 - i / 24.0f) * 2 * Math.PI));
            ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.neural_300));
            canvas.drawCircle(x, y, radius/15f*1.4f, ringPaint);
        }
        for (int i = 3; i <= end; i++) {
            float x = centerX + (float) (radius * Math.sin((1 - i / 24.0f) * 2 * Math.PI));
            float y = centerY + (float) (radius * Math.cos((1 - i / 24.0f) * 2 * Math.PI));
            canvas.drawCircle(x, y, radius/15f*1.4f, dotPaint);
        }

        // The hand runs from 20% to 60% of the radius, pointing toward the current position.
        float handTurnFraction = progress / 24.0f;

        float percentRadius1 = 0.2f;
        float x1 = centerX + (float) (radius * percentRadius1 * Math.sin((1 - handTurnFraction) * 2 * Math.PI));
        float y1 = centerY + (float) (radius * percentRadius1 * Math.cos((1 - handTurnFraction) * 2 * Math.PI));

        float percentRadius = 0.6f;
        float x = centerX + (float) (radius * percentRadius * Math.sin((1 - handTurnFraction) * 2 * Math.PI));
        float y = centerY + (float) (radius * percentRadius * Math.cos((1 - handTurnFraction) * 2 * Math
                .PI));

        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.neural_300));
        // The two discs are painted before the hand so that the hand stays on top.
        canvas.drawCircle(centerX, centerY, radius*0.8666667f/ringScale, ringPaint);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.neural_100));
        canvas.drawCircle(centerX, centerY, radius*0.73333335f/ringScale, ringPaint);

        // A count of 19 gives 190 minutes, which reads "3 hours 10 minutes"; a count of 4 reads
        // "40 minutes".
        if ((int) (progress - 2) <= 0) {
            label = "Off";
        } else {
            int hour = (int) (progress - 2) * 10 / 60;
            label = ((int) (progress - 2) * 10) / 60 >= 1 ? hour + " hours " + ((int) (progress - 2) *
                    10) % 60 + " minutes" : ((int) (progress - 2) * 10) + " minutes";
        }

        canvas.drawText(label, centerX, centerY + (float) (radius * 1.1), textPaint);
        canvas.drawLine(x1, y1, x, y, linePaint);
    }
}
