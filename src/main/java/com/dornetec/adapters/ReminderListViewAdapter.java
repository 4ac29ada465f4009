/*
 * Holds four lists of reminder strings for a ListView: titles, descriptions, notification times
 * and repeat types, meant to be read by position. The row count comes from the title list alone.
 * getItem and getItemId both return the position itself, and the context is taken from
 * AppController rather than from the caller.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dornetec.commons.AppController;

import java.util.ArrayList;

public class ReminderListViewAdapter extends BaseAdapter {
/**
 * The four public lists are read by position, so each should be as long as reminderTitleList.
 */
public ArrayList<String> reminderTitleList;
public ArrayList<String> reminderDescriptionList;
public ArrayList<String> notificationDateTimeList;
public ArrayList<String> notificationRepeatTypeList;
Context ctx;





public ReminderListViewAdapter(ArrayList<String> reminderTitleList, ArrayList<String> reminderDescriptionList, ArrayList<String> notificationDateTimeList, ArrayList<String> notificationRepeatTypeList) {
        this.reminderTitleList = reminderTitleList;
        this.reminderDescriptionList = reminderDescriptionList;
        this.notificationDateTimeList = notificationDateTimeList;
        this.notificationRepeatTypeList = notificationRepeatTypeList;
        this.ctx = AppController.getContext();

        }

@Override
public int getCount() {
        return reminderTitleList.size();
        }

@Override
public Object getItem(int position) {
        return position;
        }

@Override
public long getItemId(int position) {
        return position;
        }

@Override
public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
        }
}
