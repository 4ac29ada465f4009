/*
 * Draws two 90-degree arcs half a turn apart with a round-capped 3dp stroke. Each onDraw while
 * started moves the start angle on by 10 degrees and asks for the next animation frame, so one
 * full turn takes 36 frames; stop() makes onDraw return before drawing and re-posting, which ends
 * the loop. The angle isn't reset, so a restart picks up where it stopped.
 */
package com.dornetec.commons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Loading spinner: two arcs that turn while started. */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private boolean started;
    private int angle;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#2196F3"));
    }

    /** Measures 40dp square where the layout gives no size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // resolveSize takes the spec size for EXACTLY and caps the 40dp at it for AT_MOST.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The arcs turn in a centred square, so a wide view draws a circle, not an oval.
        float r = Math.min(w, h) / 2f - paint.getStrokeWidth();
        // Insetting the radius by the stroke width keeps the stroke inside the view: an 80px
        // square with a 6px stroke gives r = 34, so the bounds run from 6 to 74.
        arcBounds.set(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) return;
        canvas.drawArc(arcBounds, angle, 90, false, paint);
        canvas.drawArc(arcBounds, angle + 180, 90, false, paint);
        angle = (angle + 10) % 360;
        postInvalidateOnAnimation();
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }
}
