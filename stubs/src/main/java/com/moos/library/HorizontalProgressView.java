// Stand-in for Moos' progress views (HorizontalProgressView): a rounded horizontal bar with a gradient fill that animates to its end value.
package com.moos.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int duration = 1200, cornerRadius, textSize, trackColor = 0xFFE0E0E0, startColor = 0xFF72C0FF, endColor = 0xFF3F51B5;
    private boolean trackEnabled = true;
    private float progress, endProgress;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressDuration(int millis) {
        duration = millis;
    }

    public void setProgressCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setTrackEnabled(boolean enabled) {
        trackEnabled = enabled;
        invalidate();
    }

    /** 0 hides the percentage text. */
    public void setProgressTextSize(int size) {
        textSize = size;
        invalidate();
    }

    public void setTrackColor(int color) {
        trackColor = color;
        invalidate();
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        invalidate();
    }

    /** Percent, 0 to 100, shown at once. */
    public void setProgress(float percent) {
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void setEndProgress(float percent) {
        endProgress = Math.max(0, Math.min(100, percent));
    }

    public void startProgressAnimation() {
        ValueAnimator a = ValueAnimator.ofFloat(progress, endProgress);
        a.setDuration(duration);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator v) {
                setProgress((float) v.getAnimatedValue());
            }
        });
        a.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        paint.setShader(null);
        if (trackEnabled) {
            paint.setColor(trackColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        rect.right = getWidth() * progress / 100f;
        if (rect.right > 0) {
            paint.setShader(new LinearGradient(0, 0, rect.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        if (textSize > 0) {
            paint.setShader(null);
            paint.setColor(0xFF212121);
            paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(Math.round(progress) + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
        }
    }
}
