/*
 * Callback passing the changed button together with its new state.
 */
package com.dornetec.commons;

/**
 * Told when a {@link ToggleButton} is checked or unchecked.
 */
public interface OnCheckedChangeListener {

    void onCheckedChanged(ToggleButton toggleButton, boolean isChecked);
}
