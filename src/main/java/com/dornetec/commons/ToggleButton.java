/*
 * A Checkable contract that also lets callers register a checked-state change listener.
 */
package com.dornetec.commons;

import android.widget.Checkable;

public interface ToggleButton extends Checkable {
	 void setOnCheckedChangeListener(OnCheckedChangeListener listener);
}
