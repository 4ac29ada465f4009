/*
 * Immutable value object: both kept strings are final, set once in the constructor and read
 * through the two getters; null values are stored as given.
 */
package com.dornetec.commons;

/**
 * One spinner entry: the text shown and the id it stands for. The middle constructor value is
 * not kept (its only caller passes "").
 */
public class SpinnerData {

    private final String spinnerText;
    private final String spinnerID;

    public SpinnerData(String spinnerText, String spinnerValue, String spinnerID) {
        this.spinnerText = spinnerText;
        this.spinnerID = spinnerID;
    }

    public String getSpinnerText() {
        return spinnerText;
    }

    public String getSpinnerID() {
        return spinnerID;
    }
}
