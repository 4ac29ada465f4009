/*
 * getView receives convertView, so a row can reuse a recycled view instead of inflating a new one.
 */
package com.dornetec.commons;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A row of TwoTextArrayAdapter: its row type and the view that shows it.
 */
public interface Item {

    int getViewType();

    View getView(LayoutInflater inflater, View convertView);
}
