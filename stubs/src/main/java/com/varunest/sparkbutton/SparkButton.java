// Stand-in for com.varunest:sparkbutton (SparkButton): a heart like-button with a burst animation.
package com.varunest.sparkbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SparkButton extends FrameLayout {

    private static final int ACTIVE = Color.rgb(239, 83, 80), INACTIVE = Color.rgb(158, 158, 158);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean checked;
    private float burst = 1f;

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes and defStyle only reach FrameLayout, so the active and inactive images and
     * colors that the library reads from them have no effect. A click also leaves the state
     * unchanged, whereas the library toggles and animates on click.
     */
    public SparkButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void playAnimation() {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(500);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator v) {
                burst = (float) v.getAnimatedValue();
                invalidate();
            }
        });
        a.start();
    }

    /** Measures as the heart icon, 48dp, where the layout gives no size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int icon = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(icon, widthMeasureSpec), resolveSize(icon, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.6f;
        if (burst < 1f) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ACTIVE);
            paint.setAlpha((int) (255 * (1 - burst)));
            for (int i = 0; i < 8; i++) {
                double a = Math.PI * i / 4;
                float d = r * (0.8f + 0.6f * burst);
                canvas.drawCircle(cx + (float) Math.cos(a) * d, cy + (float) Math.sin(a) * d, r * 0.12f, paint);
            }
            paint.setAlpha(255);
            r *= 0.7f + 0.3f * burst;
        }
        heart.reset();
        heart.moveTo(cx, cy + r);
        heart.cubicTo(cx - 2 * r, cy - 0.2f * r, cx - r, cy - 1.4f * r, cx, cy - 0.5f * r);
        heart.cubicTo(cx + r, cy - 1.4f * r, cx + 2 * r, cy - 0.2f * r, cx, cy + r);
        paint.setColor(checked ? ACTIVE : INACTIVE);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(r * 0.15f);
        canvas.drawPath(heart, paint);
    }
}
