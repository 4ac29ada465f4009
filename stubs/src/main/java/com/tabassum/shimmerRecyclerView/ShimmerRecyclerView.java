// Stand-in for ShimmerRecyclerView (com.tabassum.shimmerRecyclerView): placeholder rows with a moving shine until the data arrives.
package com.tabassum.shimmerRecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    private final ShimmerAdapter shimmerAdapter = new ShimmerAdapter();
    private Adapter actualAdapter;
    private int demoCount = 10, gridColumns;
    private boolean shimmering;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The columns make each placeholder a square cell of the grid. */
    public void setLayoutManager(LayoutManager manager, int columns) {
        gridColumns = columns;
        setLayoutManager(manager);
    }

    public void setDemoChildCount(int count) {
        demoCount = count;
        shimmerAdapter.notifyDataSetChanged();
    }

    public void setGridChildCount(int count) {
        setDemoChildCount(count);
    }

    public void showShimmerAdapter() {
        if (!shimmering) actualAdapter = getAdapter();
        shimmering = true;
        super.setAdapter(shimmerAdapter);
    }

    public void hideShimmerAdapter() {
        if (!shimmering) return;
        shimmering = false;
        super.setAdapter(actualAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        if (!shimmering) super.setAdapter(adapter);
    }

    private class ShimmerAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return demoCount;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = new ShineView(parent.getContext());
            int side = gridColumns > 0 ? parent.getWidth() / gridColumns : (int) (96 * getResources().getDisplayMetrics().density);
            v.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side > 0 ? side : 200));
            return new ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }
    }

    private static class ShineView extends View {
        private final Paint base = new Paint(Paint.ANTI_ALIAS_FLAG), shine = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF box = new RectF();

        ShineView(Context context) {
            super(context);
            base.setColor(Color.rgb(224, 224, 224));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float pad = 6 * getResources().getDisplayMetrics().density, w = getWidth();
            box.set(pad, pad, w - pad, getHeight() - pad);
            canvas.drawRoundRect(box, pad, pad, base);
            float x = (SystemClock.uptimeMillis() % 1500) / 1500f * 2 * w - w / 2;
            shine.setShader(new LinearGradient(x - w / 4, 0, x + w / 4, 0,
                    new int[]{0x00FFFFFF, 0x88FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(box, pad, pad, shine);
            if (isShown()) postInvalidateOnAnimation();
        }
    }
}
