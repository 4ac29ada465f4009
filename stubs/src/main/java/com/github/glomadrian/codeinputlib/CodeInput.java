// Stand-in for CodeInput (glomadrian): a row of underlined character slots typed from the soft keyboard; reports the code when full.
package com.github.glomadrian.codeinputlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

public class CodeInput extends View {

    public interface codeReadyListener {
        void onCodeReady(Character[] code);
    }

    /**
     * The slot count is fixed at six, while the library reads it from the view's XML attributes.
     */
    private static final int LENGTH = 6;
    private final List<Character> code = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private codeReadyListener listener;

    public CodeInput(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet goes only to View here; the library also reads its own styled attributes,
     * such as slot count and colours.
     */
    public CodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    public void setCodeReadyListener(codeReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this, 0);
        }
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                for (int i = 0; i < text.length(); i++) type(text.charAt(i));
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                for (int i = 0; i < Math.max(1, beforeLength); i++) delete();
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            delete();
            return true;
        }
        char c = (char) event.getUnicodeChar();
        if (Character.isLetterOrDigit(c)) {
            type(c);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void type(char c) {
        if (code.size() >= LENGTH || !Character.isLetterOrDigit(c)) return;
        code.add(c);
        invalidate();
        if (code.size() == LENGTH && listener != null) listener.onCodeReady(code.toArray(new Character[0]));
    }

    private void delete() {
        if (!code.isEmpty()) code.remove(code.size() - 1);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize((int) (getResources().getDisplayMetrics().density * 56), heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) LENGTH, gap = slot / 6, base = getHeight() * 0.85f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() * 0.5f);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(i == code.size() && hasFocus() ? Color.rgb(63, 81, 181) : Color.GRAY);
            canvas.drawLine(i * slot + gap, base, (i + 1) * slot - gap, base, paint);
            if (i < code.size()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(String.valueOf(code.get(i)), i * slot + slot / 2, base - gap, paint);
            }
        }
    }
}
