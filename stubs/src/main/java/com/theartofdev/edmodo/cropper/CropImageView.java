// Stand-in for android-image-cropper (CropImageView): shows a bitmap with a movable, resizable crop window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

public class CropImageView extends FrameLayout {

    /**
     * Only OFF and ON exist here, while the library's Guidelines also has ON_TOUCH, which draws
     * the grid only while the crop window is being touched.
     */
    public enum Guidelines {OFF, ON}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF(), window = new RectF();
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final float touchSlop;
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON;
    private boolean multiTouch;
    private int minWidth = 40, minHeight = 40, dragEdges;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = 24 * getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float cx = window.centerX(), cy = window.centerY();
                float w = window.width() * d.getScaleFactor() / 2, h = window.height() * d.getScaleFactor() / 2;
                setWindow(cx - w, cy - h, cx + w, cy + h);
                return true;
            }
        });
    }

    void setOptions(Guidelines guidelines, boolean multiTouch, int minWidth, int minHeight) {
        this.guidelines = guidelines;
        this.multiTouch = multiTouch;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        window.setEmpty();
        requestLayout();
        invalidate();
    }

    /** The part of the bitmap under the crop window. */
    Bitmap getCroppedImage() {
        // With no bitmap set, this line throws on the null bitmap, whereas the library's
        // getCroppedImage returns null in that case.
        float s = bitmap.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((window.left - imageRect.left) * s)), y = Math.max(0, Math.round((window.top - imageRect.top) * s));
        int w = Math.min(bitmap.getWidth() - x, Math.round(window.width() * s)), h = Math.min(bitmap.getHeight() - y, Math.round(window.height() * s));
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        window.setEmpty();
    }

    private void fit() {
        float s = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * s, h = bitmap.getHeight() * s;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), imageRect, Matrix.ScaleToFit.FILL);
        if (window.isEmpty()) {
            window.set(imageRect);
            window.inset(imageRect.width() / 10, imageRect.height() / 10);
        }
    }

    private void setWindow(float l, float t, float r, float b) {
        if (r - l < minWidth || b - t < minHeight || l < imageRect.left || t < imageRect.top || r > imageRect.right || b > imageRect.bottom) return;
        window.set(l, t, r, b);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) return;
        fit();
        canvas.drawBitmap(bitmap, matrix, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, window.top, paint);
        canvas.drawRect(imageRect.left, window.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, window.top, window.left, window.bottom, paint);
        canvas.drawRect(window.right, window.top, imageRect.right, window.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(window, paint);
        if (guidelines == Guidelines.ON) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3, y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, paint);
                canvas.drawLine(window.left, y, window.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null) return false;
        if (multiTouch) scaleDetector.onTouchEvent(e);
        if (e.getPointerCount() > 1) return true;
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragEdges = (Math.abs(x - window.left) < touchSlop ? 1 : 0) | (Math.abs(x - window.right) < touchSlop ? 2 : 0)
                        | (Math.abs(y - window.top) < touchSlop ? 4 : 0) | (Math.abs(y - window.bottom) < touchSlop ? 8 : 0);
                if (dragEdges == 0 && !window.contains(x, y)) dragEdges = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                if (dragEdges == 0) {
                    dx = Math.max(imageRect.left - window.left, Math.min(dx, imageRect.right - window.right));
                    dy = Math.max(imageRect.top - window.top, Math.min(dy, imageRect.bottom - window.bottom));
                    setWindow(window.left + dx, window.top + dy, window.right + dx, window.bottom + dy);
                } else if (dragEdges > 0) {
                    setWindow(window.left + ((dragEdges & 1) != 0 ? dx : 0), window.top + ((dragEdges & 4) != 0 ? dy : 0),
                            window.right + ((dragEdges & 2) != 0 ? dx : 0), window.bottom + ((dragEdges & 8) != 0 ? dy : 0));
                }
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
