// Stand-in for MaterialDateRangePicker (DatePickerDialog): a dialog with From/To date pickers that reports the chosen range.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener callBack;
    private int year, month, day;
    private boolean autoHighlight;

    /**
     * The dates are held only in fields set here and nothing goes to the saved instance state, so
     * a dialog the framework recreates opens on zeroed fields; the library saves the chosen dates
     * and restores them.
     */
    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog d = new DatePickerDialog();
        d.callBack = callBack;
        d.year = year;
        d.month = monthOfYear;
        d.day = dayOfMonth;
        return d;
    }

    /** When on, the end date is kept on or after the start date. */
    public void setAutoHighlight(boolean autoHighlight) {
        this.autoHighlight = autoHighlight;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(getActivity());
        TextView fromTab = tab("FROM"), toTab = tab("TO");
        tabs.addView(fromTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(toTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        DatePicker from = new DatePicker(getActivity()), to = new DatePicker(getActivity());
        from.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker v, int y, int m, int d) {
                if (!autoHighlight) return;
                Calendar c = Calendar.getInstance();
                c.set(y, m, d, 0, 0, 0);
                to.setMinDate(c.getTimeInMillis());
                if (c.after(dateOf(to))) to.updateDate(y, m, d);
            }
        });
        to.init(year, month, day, null);
        to.setVisibility(View.GONE);
        fromTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from.setVisibility(View.VISIBLE);
                to.setVisibility(View.GONE);
            }
        });
        toTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to.setVisibility(View.VISIBLE);
                from.setVisibility(View.GONE);
            }
        });
        root.addView(tabs);
        root.addView(from);
        root.addView(to);
        return new AlertDialog.Builder(getActivity()).setView(root)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) callBack.onDateSet(DatePickerDialog.this, from.getYear(), from.getMonth(), from.getDayOfMonth(),
                                to.getYear(), to.getMonth(), to.getDayOfMonth());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    private static Calendar dateOf(DatePicker p) {
        Calendar c = Calendar.getInstance();
        c.set(p.getYear(), p.getMonth(), p.getDayOfMonth(), 0, 0, 0);
        return c;
    }

    private TextView tab(String text) {
        TextView t = new TextView(getActivity());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setTypeface(Typeface.DEFAULT_BOLD);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }
}
