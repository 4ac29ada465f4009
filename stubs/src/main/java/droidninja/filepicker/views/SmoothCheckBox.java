// Stand-in for droidninja FilePicker (SmoothCheckBox): a round check mark that fills when checked.
package droidninja.filepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SmoothCheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    /**
     * Attributes only reach View here, and no click listener is set, so taps don't toggle it; the
     * library's SmoothCheckBox reads its colours from attributes and toggles with an animation
     * when clicked.
     */
    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStrokeWidth(r / 6);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? Color.rgb(0, 150, 136) : Color.LTGRAY);
        canvas.drawCircle(cx, cy, r - r / 6, paint);
        if (!checked) return;
        tick.reset();
        tick.moveTo(cx - r / 2, cy);
        tick.lineTo(cx - r / 8, cy + r / 3);
        tick.lineTo(cx + r / 2, cy - r / 3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawPath(tick, paint);
    }
}
