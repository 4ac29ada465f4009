/*
 * Keeps one Matrix for the picture: fit() sets it to scale and centre the drawable, and pinch and
 * drag steps post more scaling and translation onto it. zoom counts magnification above the fitted
 * size, so 1 means fitted; every change ends in keepInView(), which pulls the picture back within
 * the view. A new drawable or view size refits and resets zoom.
 */
package com.dornetec.commons;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** ImageView whose picture fits the view and can be pinched up to the max zoom and dragged while zoomed. */
public class TouchImageView extends AppCompatImageView {
    private final Matrix imageMatrix = new Matrix();
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    private float maxZoom = 3f;
    private float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamping makes factor the ratio actually applied: zoom 2.5 with a scale factor
                // of 1.5 gives 3.75, capped to 3, so factor is 1.2. Scaling about the focus keeps
                // the point between the fingers in place.
                float newZoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
        // Field initialisers run only after super() returns, so any setImageDrawable call made
        // during the super constructor found scaleDetector unset and fit() returned early; this
        // call fits that picture.
        fit();
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && zoom > 1f) {
                    imageMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInView();
                }
                // last updates even while scaling or unzoomed, so a drag that follows starts from
                // the current finger and doesn't jump.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (zoom == 1f) performClick();
                break;
        }
        // While zoomed the picture keeps the drag, not an enclosing pager.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        return true;
    }

    // Centers the whole picture in the view, unzoomed.
    private void fit() {
        Drawable d = getDrawable();
        // Before layout the width is 0, and some drawables report no intrinsic width;
        // onSizeChanged calls fit again once a size exists.
        if (scaleDetector == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        imageMatrix.setScale(scale, scale);
        // A 500x500 drawable in a 1000x800 view gets scale 1.6, becomes 800x800 and is shifted
        // 200px right.
        imageMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        zoom = 1f;
        setImageMatrix(imageMatrix);
    }

    // A picture smaller than the view stays centred; a larger one leaves no gap at its edges.
    private void keepInView() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageMatrix.mapRect(r);
        imageMatrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        setImageMatrix(imageMatrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) return size / 2f - (start + end) / 2;
        // For size 1000: a span from 200 to 800 shifts 0 and stays centred; 50 to 1550 shifts -50;
        // -700 to 800 shifts 200; -100 to 1400 stays.
        if (start > 0) return -start;
        return end < size ? size - end : 0;
    }
}
