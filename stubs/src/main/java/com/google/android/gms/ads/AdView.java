// Stand-in for play-services-ads (AdView): a banner that stays blank, as no ad is ever served here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    /** Measures as a banner, 50dp high, where the layout gives no size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize((int) (50 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }
}
