/*
 * ShapeDrawable whose RoundRectShape is filled in the given colour, with draw() painting the text
 * centred in the current bounds at half their shorter side. Instances come only from Builder,
 * whose radius stays 0, giving square corners, if roundRect isn't called.
 */
package com.dornetec.commons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/** Letter avatar: a text in white on a rounded rectangle of one colour. */
public class TextDrawable extends ShapeDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    private TextDrawable(float radius, String text, int color) {
        super(new RoundRectShape(radii(radius), null, null));
        getPaint().setColor(color);
        this.text = text;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private static float[] radii(float radius) {
        // RoundRectShape takes an x and a y radius for each of the four corners, eight values, all
        // equal here.
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        return radii;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        // ascent is negative, so subtracting the half-sum lowers the baseline to centre the
        // glyphs: ascent -28 and descent 7 move it down 10.5px.
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    public static Builder builder() {
        return new Builder();
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    public static class Builder implements IBuilder {
        private float radius;

        /** Rounded corners of the given radius in px. */
        public IBuilder roundRect(int radius) {
            this.radius = radius;
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(radius, text, color);
        }
    }
}
