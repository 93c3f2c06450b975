/*
 * Draws a coloured shape with a centred white letter on top, scaled to whatever bounds it is
 * given. A LetterAvatarBuilder collects the shape, colour and text, and the constructor copies
 * them. draw fills the shape and then sizes the text to the bounds again on every draw.
 */
package app.ads.popup;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * A shape filled with one colour and a white letter in its middle (the category avatar).
 */
public class LetterAvatarDrawable extends ShapeDrawable {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final String text;

    public static class LetterAvatarBuilder {
        public Shape shape;
        public int color;
        public String text;
    }

    /**
     * The builder is read only here, so changing it later has no effect on this drawable. text
     * must not be null, since draw passes it to drawText.
     */
    public LetterAvatarDrawable(LetterAvatarBuilder builder) {
        super(builder.shape);
        this.text = builder.text;
        getPaint().setColor(builder.color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /**
     * No size of its own: an ImageView stretches it over the whole view.
     */
    @Override
    public int getIntrinsicWidth() {
        return -1;
    }

    /**
     * Same as the width: there is no intrinsic height either.
     */
    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        // The text size is half the shorter side; bounds of 100 by 80 give a size of 40.
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically. With centerY 40, ascent -37 and descent 10, the baseline is 40 + 13.5 =
        // 53.5.
        float y = r.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2);
        canvas.drawText(text, r.centerX(), y, textPaint);
    }
}
