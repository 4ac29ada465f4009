// Stand-in for alorma TimelineView: a vertical line with a dot; type 0 starts the line at the dot, 3 ends it there, others pass through.
package com.alorma.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    public static final int TYPE_START = 0, TYPE_MIDDLE = 1, TYPE_END = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type = TYPE_MIDDLE;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is fixed and attrs go unread, whereas the library reads its line and marker
        // styling from XML attributes.
        paint.setColor(Color.rgb(33, 150, 243));
    }

    public void setTimelineType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(getWidth(), getHeight()) / 4f;
        paint.setStrokeWidth(r / 2);
        if (type != TYPE_START) canvas.drawLine(cx, 0, cx, cy, paint);
        if (type != TYPE_END) canvas.drawLine(cx, cy, cx, getHeight(), paint);
        canvas.drawCircle(cx, cy, r, paint);
    }
}
