/*
 * Subclasses the library group only to change the listener's type: setOnCheckedChangeListener
 * wraps the app's listener in the library's and passes this view in place of the library group.
 */
package com.dornetec.commons;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The single-choice toggle group of com.nex3z.togglebuttongroup (library com.nex3z:toggle-button-group),
 * whose listener receives this class.
 */
public class SingleSelectToggleGroup extends com.nex3z.togglebuttongroup.SingleSelectToggleGroup {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SingleSelectToggleGroup group, int checkedId);
    }

    public SingleSelectToggleGroup(Context context) {
        super(context);
    }

    public SingleSelectToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // An overload, not an override, since the parameter type differs; null clears the listener
        // rather than wrapping it.
        super.setOnCheckedChangeListener(listener == null ? null : new com.nex3z.togglebuttongroup.SingleSelectToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.nex3z.togglebuttongroup.SingleSelectToggleGroup group, int checkedId) {
                // checkedId passes through unchanged.
                listener.onCheckedChanged(SingleSelectToggleGroup.this, checkedId);
            }
        });
    }
}
