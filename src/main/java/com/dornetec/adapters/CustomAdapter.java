package com.dornetec.adapters;

import android.widget.BaseAdapter;

/**
 * The list adapter type the schedule fragments declare a field of; the lists they show are bound
 * to ClassScheduleAdapter and TeacherScheduleAdapter.
 */
public abstract class CustomAdapter extends BaseAdapter {
}
