// Stand-in for MPAndroidChart (LineChart): draws line data sets with axes, grid, fill and a marker on the tapped point.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    /**
     * The description can be configured but is never drawn; MPAndroidChart draws its text in the
     * bottom-right corner when it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float dp;
    private LineData data;
    private IMarker marker;
    private Entry highlighted;
    private LineDataSet highlightedSet;
    /**
     * This starts true, so the grey plot background shows unless it is turned off, whereas
     * MPAndroidChart starts with it off.
     */
    private boolean drawGridBackground = true;
    private float phaseX = 1f, xMin, xMax, yMin, yMax, yStep;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dp = getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean b) {
        drawGridBackground = b;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    // Zooming is not offered by this chart, which is what the callers ask for.
    public void setPinchZoom(boolean b) {
    }

    public void setDoubleTapToZoomEnabled(boolean b) {
    }

    public void animateX(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator v) {
                phaseX = (float) v.getAnimatedValue();
                invalidate();
            }
        });
        a.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only a finished tap picks a point; MPAndroidChart also moves the highlight while
        // dragging and scrolls or zooms on gestures.
        if (data == null || e.getAction() != MotionEvent.ACTION_UP) return true;
        Entry best = null;
        LineDataSet bestSet = null;
        float bestDist = Float.MAX_VALUE;
        for (ILineDataSet s : data.getDataSets())
            for (Entry en : s.getEntries()) {
                float d = Math.abs(px(en.getX()) - e.getX());
                if (d < bestDist) {
                    bestDist = d;
                    best = en;
                    bestSet = (LineDataSet) s;
                }
            }
        highlighted = best == highlighted ? null : best;
        highlightedSet = bestSet;
        invalidate();
        return true;
    }

    private float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private void computeRanges() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (ILineDataSet s : data.getDataSets())
            for (Entry e : s.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        if (xMin > xMax) xMin = yMin = xMax = yMax = 0;
        if (xMax == xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        if (!Float.isNaN(axisLeft.axisMinimum)) yMin = axisLeft.axisMinimum;
        if (yMax <= yMin) yMax = yMin + 1;
        float raw = (yMax - yMin) / Math.max(1, axisLeft.labelCount);
        float mag = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float norm = raw / mag;
        yStep = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * mag;
        // The top is rounded up to a whole step, with no added space: data 0..37 with labelCount 6
        // gives raw 6.17, step 10 and a top of 40. MPAndroidChart instead widens the range by its
        // default 10% space above and below the data.
        yMax = yMin + (float) Math.ceil((yMax - yMin) / yStep) * yStep;
    }

    private float axisWidth(YAxis axis) {
        if (!axis.isEnabled()) return 0;
        paint.setTextSize(axis.textSize * dp);
        return Math.max(paint.measureText(axis.format(yMin)), paint.measureText(axis.format(yMax))) + 6 * dp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = 8 * dp;
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRanges();
        float xText = xAxis.isEnabled() ? xAxis.textSize * dp + 6 * dp : 0;
        boolean top = xAxis.position == XAxis.XAxisPosition.TOP;
        float legendH = legend.isEnabled() ? 16 * dp : 0;
        content.set(pad + axisWidth(axisLeft), pad + (top ? xText : 0), getWidth() - pad - axisWidth(axisRight),
                getHeight() - pad - legendH - (top ? 0 : xText));
        if (content.width() <= 0 || content.height() <= 0) return;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas, top);

        int save = canvas.save();
        canvas.clipRect(0, 0, content.left + phaseX * content.width() + pad, getHeight());
        for (ILineDataSet s : data.getDataSets()) drawSet(canvas, (LineDataSet) s);
        canvas.restoreToCount(save);

        if (highlighted != null) {
            float hx = px(highlighted.getX()), hy = py(highlighted.getY());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp);
            paint.setColor(highlightedSet.highLightColor);
            // Only a vertical highlight line is drawn, whereas MPAndroidChart's line data sets by
            // default also draw a horizontal one through the point.
            canvas.drawLine(hx, content.top, hx, content.bottom, paint);
            if (marker != null) {
                marker.refreshContent(highlighted);
                marker.draw(canvas, hx, hy);
            }
        }
        if (legend.isEnabled()) {
            float x = content.left;
            paint.setTextSize(10 * dp);
            paint.setTextAlign(Paint.Align.LEFT);
            for (ILineDataSet s : data.getDataSets()) {
                if (s.getLabel() == null || s.getLabel().isEmpty()) continue;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(((LineDataSet) s).color);
                canvas.drawRect(x, getHeight() - pad - 10 * dp, x + 8 * dp, getHeight() - pad - 2 * dp, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(s.getLabel(), x + 12 * dp, getHeight() - pad - 2 * dp, paint);
                x += 20 * dp + paint.measureText(s.getLabel());
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        paint.setStrokeWidth(dp / 2);
        paint.setTextSize(axis.textSize * dp);
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v = yMin; v <= yMax + yStep / 2; v += yStep) {
            float y = py(v);
            if (axis.drawGridLines) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(axis.format(v), left ? content.left - 4 * dp : content.right + 4 * dp, y + axis.textSize * dp / 3, paint);
        }
        if (axis.drawAxisLine) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.axisLineColor);
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean top) {
        if (!xAxis.isEnabled()) return;
        float edge = top ? content.top : content.bottom;
        paint.setStrokeWidth(dp / 2);
        if (xAxis.drawAxisLine) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.axisLineColor);
            canvas.drawLine(content.left, edge, content.right, edge, paint);
        }
        if (xAxis.labelCount <= 0) return;
        float step = Math.max(1, (float) Math.ceil((xMax - xMin) / xAxis.labelCount));
        paint.setTextSize(xAxis.textSize * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v = (float) Math.ceil(xMin) + (xAxis.centerAxisLabels ? step / 2 : 0); v <= xMax; v += step) {
            float x = px(v);
            if (xAxis.drawGridLines) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(xAxis.format(v), x, top ? edge - 4 * dp : edge + xAxis.textSize * dp + 2 * dp, paint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        if (set.getEntries().isEmpty()) return;
        Path line = new Path();
        for (int i = 0; i < set.getEntries().size(); i++) {
            Entry e = set.getEntries().get(i);
            if (i == 0) line.moveTo(px(e.getX()), py(e.getY()));
            else line.lineTo(px(e.getX()), py(e.getY()));
        }
        if (set.drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(px(set.getEntries().get(set.getEntries().size() - 1).getX()), content.bottom);
            fill.lineTo(px(set.getEntries().get(0).getX()), content.bottom);
            fill.close();
            if (set.fillDrawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                set.fillDrawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                set.fillDrawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor);
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.lineWidth * dp);
        paint.setColor(set.color);
        canvas.drawPath(line, paint);
        paint.setTextSize(9 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : set.getEntries()) {
            float x = px(e.getX()), y = py(e.getY()), r = set.circleRadius * dp;
            paint.setStyle(Paint.Style.FILL);
            if (set.drawCircles) {
                paint.setColor(set.circleColor);
                canvas.drawCircle(x, y, r, paint);
                if (set.drawCircleHole) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, r / 2, paint);
                }
            }
            if (set.drawValues) {
                paint.setColor(Color.DKGRAY);
                // Point values are formatted with the left axis's formatter; MPAndroidChart uses
                // the data set's own value formatter.
                canvas.drawText(axisLeft.format(e.getY()), x, y - r - 2 * dp, paint);
            }
        }
    }
}
