// Stand-in for MaterialChipsInput (ChipView): a rounded chip with a label and an optional letter avatar.
package com.pchmn.materialchips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChipView extends RelativeLayout {

    private final TextView avatar, label;

    public ChipView(Context context) {
        this(context, null);
    }

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout chip = new LinearLayout(context);
        chip.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(16 * dp);
        bg.setColor(Color.rgb(224, 224, 224));
        chip.setBackground(bg);
        avatar = new TextView(context);
        avatar.setGravity(Gravity.CENTER);
        avatar.setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(117, 117, 117));
        avatar.setBackground(circle);
        avatar.setVisibility(View.GONE);
        label = new TextView(context);
        label.setTextColor(Color.rgb(33, 33, 33));
        label.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
        chip.addView(avatar, new LinearLayout.LayoutParams((int) (32 * dp), (int) (32 * dp)));
        chip.addView(label, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) (32 * dp)));
        label.setGravity(Gravity.CENTER_VERTICAL);
        addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLabel(String text) {
        label.setText(text);
        avatar.setText(text == null || text.isEmpty() ? "" : text.substring(0, 1).toUpperCase());
    }

    public void setHasAvatarIcon(boolean hasAvatar) {
        avatar.setVisibility(hasAvatar ? View.VISIBLE : View.GONE);
    }
}
