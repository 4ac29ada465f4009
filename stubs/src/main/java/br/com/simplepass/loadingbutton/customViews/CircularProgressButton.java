// Stand-in for loading-button-android (CircularProgressButton): a button that morphs into a spinning circle and back.
package br.com.simplepass.loadingbutton.customViews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CircularProgressButton extends AppCompatButton {

    private enum State {IDLE, MORPHING, PROGRESS, REVERTING}

    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<Function0<Unit>> onReverted = new ArrayList<>();
    private State state = State.IDLE;
    private CharSequence savedText;
    private int savedLayoutWidth, savedWidth;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Shrinks the button to a circle with a spinning arc. */
    public void startAnimation() {
        if (state != State.IDLE) return;
        state = State.MORPHING;
        savedText = getText();
        savedLayoutWidth = getLayoutParams().width;
        savedWidth = getWidth();
        setText("");
        setEnabled(false);
        animateWidth(savedWidth, getHeight(), new Runnable() {
            @Override
            public void run() {
                if (state == State.MORPHING) state = State.PROGRESS;
            }
        });
    }

    public void revertAnimation() {
        revertAnimation(null);
    }

    public void revertAnimation(Function0<Unit> onAnimationEndListener) {
        if (onAnimationEndListener != null) onReverted.add(onAnimationEndListener);
        if (state == State.REVERTING) return;
        if (state == State.IDLE) {
            finishRevert();
            return;
        }
        state = State.REVERTING;
        animateWidth(getWidth(), savedWidth, new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.width = savedLayoutWidth;
                setLayoutParams(lp);
                setText(savedText);
                setEnabled(true);
                state = State.IDLE;
                finishRevert();
            }
        });
    }

    private void finishRevert() {
        List<Function0<Unit>> done = new ArrayList<>(onReverted);
        onReverted.clear();
        for (Function0<Unit> f : done) f.invoke();
    }

    private void animateWidth(int from, int to, Runnable end) {
        ValueAnimator a = ValueAnimator.ofInt(from, to);
        a.setDuration(300);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator v) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.width = (int) v.getAnimatedValue();
                setLayoutParams(lp);
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        a.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state != State.PROGRESS) return;
        float size = Math.min(getWidth(), getHeight()), stroke = size / 12;
        arc.setStrokeWidth(stroke);
        arc.setColor(getCurrentTextColor());
        oval.set((getWidth() - size) / 2 + stroke * 2, (getHeight() - size) / 2 + stroke * 2,
                (getWidth() + size) / 2 - stroke * 2, (getHeight() + size) / 2 - stroke * 2);
        canvas.drawArc(oval, (SystemClock.uptimeMillis() % 1000) * 0.36f, 270, false, arc);
        postInvalidateOnAnimation();
    }
}
