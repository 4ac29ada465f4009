/*
 * Shows a line chart and a total of earnings for a chosen date range, with a drop-down of Today,
 * Weekly, Monthly, Custom and All filters. Each filter sets the header labels, opens a "Please
 * wait" dialog through showProgressbar and asks MonetiseController.contentWriterEarning for a
 * start date, an end date and a type string. The static updateEarningData later receives the data
 * array and total, posts to the main thread, rebuilds the chart and closes the dialog. Views, the
 * dialog, the handler and class_instance are static fields so that the static method can reach
 * them, and onDestroy clears them.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DayAxisValueFormatter;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.commons.XYMarkerView;
import com.dornetec.controllers.MonetiseController;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the range listener of the material date-range picker, so a Custom selection arrives
 * in onDateSet with both a start and an end date.
 */
public class DailyEarningsActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{

    /**
     * Static views are written by updateEarningData, which has no activity reference, and are set
     * to null in onDestroy.
     */
    static LineChart chart;

    static TextView amount_txt;
    static TextView selected_filter_value;
    static TextView date_time_txt;

    MonetiseController monetiseController;

    /**
     * Points at the activity created last; it is the context for dialogs, menus and drawables, and
     * a null value tells posted runnables that the screen is gone.
     */
    public static Activity class_instance;

    /**
     * The one progress dialog. showProgressbar replaces it, and updateEarningData, the 20-second
     * timer or onDestroy dismisses it.
     */
    static SweetAlertDialog sweetAlertDialog;

    /*
     * For Handling Ui thread
     */
    public static Handler handler;

    /**
     * On Start Show Initializing dialog
     */

    public void showProgressbar() {
        // Builds and shows the wait dialog on the main thread; the surrounding try only covers
        // posting the runnable.
        try {
            // Lazily created on the main looper and shared with updateEarningData. Because both
            // post to the same queue in order, a dialog posted before a request is created before
            // any result runnable posted later, so that result's dismiss finds it.
            if(handler==null)
            { handler = new Handler(Looper.getMainLooper()); }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // The dialog is created inside the runnable so it is built on the main
                        // thread with class_instance as context; type 5 is the value
                        // timerDelayRemoveDialog checks.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, 5).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // Not cancelable and not closed by outside touches, so only code dismisses
                        // it.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);

                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface alertDialog) {
                            }
                        });
                        // Fallback of 20000 ms, which is 20 seconds, so the dialog closes even
                        // when no result comes back to dismiss it.
                        timerDelayRemoveDialog(20000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /*
    On Create override method
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_daily_earnings);
            class_instance = this;
            // An unshown dialog, so that a result for the first request finds a non-null dialog to
            // dismiss even though no wait dialog is opened for it.
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            monetiseController = MonetiseController.getInstance(DailyEarningsActivity.this);
            chart = (LineChart) findViewById(R.id.chart);
            chart.getDescription().setEnabled(false);
            chart.setDrawGridBackground(false);

            amount_txt = (TextView)findViewById(R.id.amount_txt);
            selected_filter_value = (TextView)findViewById(R.id.selected_filter_value);
            date_time_txt = (TextView)findViewById(R.id.date_time_txt);

            // The screen starts on Today: the header shows the current date and the request uses
            // today as both start and end with type "0".
            date_time_txt.setText(CommonUtilities.getCurrentDateMonthView());
            //default current date details
            monetiseController.contentWriterEarning(CommonUtilities.getCurrentDateYearFormat(),CommonUtilities.getCurrentDateYearFormat(),"0");

            LinearLayout drop_down_img_layout = (LinearLayout)findViewById(R.id.drop_down_img_layout);

            ImageView down_img = (ImageView) findViewById(R.id.down_img);


            /*
              Date ranges for the filter menu
             */

            SimpleDateFormat sdh1 = new SimpleDateFormat("dd", Locale.US);
            SimpleDateFormat sdh2 = new SimpleDateFormat("MMM", Locale.US);
            SimpleDateFormat sdh3 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


            // Seven days back from now; the same instant is formatted twice below.
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_YEAR, -7);
            Date dt = cal.getTime();

            // Only the day number goes into the Weekly menu label; the full yyyy-MM-dd form is
            // what the request sends.
            final String lastSevenDate = sdh1.format(dt);
            final String lastWeekDate = sdh3.format(dt);


            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(new Date());
            // One month back; the short month name labels the Monthly item, and the full date is
            // the start of the Monthly and All requests.
            cal1.add(Calendar.MONTH, -1);
            Date dt1 = cal1.getTime();

            final String lastMonth = sdh2.format(dt1);
            final String lastMonthDate = sdh3.format(dt1);


            // The menu is built anew on every tap, so its labels use the current date at tap time,
            // while the week and month dates stay fixed from onCreate.
            drop_down_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final PowerMenu powerMenu = new PowerMenu.Builder(class_instance)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                                .setMenuRadius(12)
                                .setMenuShadow(5)
                                .setTextSize(12)
                                .setTextColor(Color.parseColor("#545556"))
                                .setTextGravity(Gravity.LEFT)
                                .setSelectedTextColor(Color.WHITE)
                                .setWidth(600)
                                .setMenuColor(Color.parseColor("#ffffff"))
                                .setSelectedMenuColor(ContextCompat.getColor(class_instance, R.color.colorPrimary))
                                .build();


                        // Anchored under the arrow image and shifted up by 33 pixels.
                        powerMenu.showAsDropDown(down_img, 0, -33);
                        powerMenu.addItem(new PowerMenuItem("Today"+"    "+CommonUtilities.getCurrentDateMonthView())); // add an item.
                        powerMenu.addItem(new PowerMenuItem("Weekly"+"   "+lastSevenDate+" - "+CommonUtilities.getCurrentDateMonthView())); // add an item.
                        powerMenu.addItem(new PowerMenuItem("Monthly"+"  "+lastMonth+" - "+CommonUtilities.getCurrentMonthYear())); // add an item.
                        powerMenu.addItem(new PowerMenuItem("Custom"));
                        powerMenu.addItem(new PowerMenuItem("All"));



                        // Items are recognised by whether their title contains a keyword, checked
                        // in order, so the first keyword found in a title decides the branch.
                        powerMenu.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                            @Override
                            public void onItemClick(int position, PowerMenuItem item) {
                                try {
                                    //Today
                                    if (item.getTitle().toString().contains("Today")) {
                                        selected_filter_value.setText("Today");
                                        date_time_txt.setText(CommonUtilities.getCurrentDateMonthView());
                                        // The dialog is posted before the request, so by the
                                        // main-queue order described for the handler it exists
                                        // when the result is handled.
                                        showProgressbar();
                                        monetiseController.contentWriterEarning(CommonUtilities.getCurrentDateYearFormat(),CommonUtilities.getCurrentDateYearFormat(),"0");
                                    }else if (item.getTitle().toString().contains("Weekly")) {
                                        date_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", lastWeekDate)+" - "+CommonUtilities.getCurrentDateMonthView());
                                        selected_filter_value.setText("Weekly");
                                        showProgressbar();
                                        // Weekly covers seven days back to today with type "0", so
                                        // chart labels are reformatted to day and month.
                                        monetiseController.contentWriterEarning(lastWeekDate,CommonUtilities.getCurrentDateYearFormat(),"0");
                                    } else if (item.getTitle().toString().contains("Monthly")) {
                                        selected_filter_value.setText("Monthly");
                                        showProgressbar();
                                        monetiseController.contentWriterEarning(lastMonthDate,CommonUtilities.getCurrentDateYearFormat(),"0");
                                        date_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", lastMonthDate)+" - "+CommonUtilities.getCurrentDateMonthView());
                                    } else if (item.getTitle().toString().contains("Custom")) {

                                        final Calendar now = Calendar.getInstance();
                                        // The picker opens on today's date, and its chosen range
                                        // comes back through onDateSet rather than through this
                                        // branch.
                                        DatePickerDialog datePicker = DatePickerDialog.newInstance(DailyEarningsActivity.this, now.get(Calendar.YEAR), // Initial year selection
                                                        now.get(Calendar.MONTH), // Initial month selection
                                                        now.get(Calendar.DAY_OF_MONTH) // Initial day selection
                                        );
                                        datePicker.setAutoHighlight(true);

                                        datePicker.show(getFragmentManager(), "Datepickerdialog");
                                    } else if (item.getTitle().toString().contains("All")) {
                                        selected_filter_value.setText("All");
                                        showProgressbar();
                                        // All reuses the one-month-back start date but sends type
                                        // "2"; any type other than "0" makes updateEarningData
                                        // show the raw "time" strings as labels.
                                        monetiseController.contentWriterEarning(lastMonthDate,CommonUtilities.getCurrentDateYearFormat(),"2");
                                        date_time_txt.setText("All");
                                    }

                                    // The menu closes after every branch, including Custom, where
                                    // the picker dialog stays open on its own.
                                    powerMenu.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            MaterialRippleLayout back_img_layout = (MaterialRippleLayout)findViewById(R.id.back_img_layout);

            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing leads to onDestroy, which clears the static fields.
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * update earning chart details
     */
    public static void updateEarningData(final JSONArray dataListArray,final String TotalEarning,final String type) {
        // Static entry point for earnings results: the JSON array holds objects with "value" and
        // "time" strings, and the work is posted to the main looper, so the method may be called
        // from any thread.
        try {
            if(handler==null)
            { handler = new Handler(Looper.getMainLooper()); }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // After onDestroy has cleared class_instance, a late result is dropped
                        // here instead of touching released views.
                        if (class_instance == null) {
                            return;
                        }
                        ArrayList<Entry> yVals = new ArrayList<Entry>();
                        ArrayList<String> XVAL = new ArrayList<String>();

                        ArrayList<String> earning_value = new ArrayList<String>();

                        // The total is displayed exactly as received, before any entry is parsed.
                        amount_txt.setText(TotalEarning);


                        for (int i = 0; i < dataListArray.length(); i++) {
                            JSONObject dataJsonObject = dataListArray.getJSONObject(i);
                            // The x value of each point is its index i, and "value" must parse as
                            // a float. A bad value throws, the catch ends the runnable with the
                            // chart unchanged, and the dialog is then left for the timer to close.
                            yVals.add(new Entry(i, Float.parseFloat(dataJsonObject.getString("value"))));

                            // Type "0" turns "dd MMM yyyy" times into "dd MMM" labels; other types
                            // keep the time string as given.
                            if(type.equalsIgnoreCase("0")){
                                XVAL.add(CommonUtilities.formateDateFromstring("dd MMM yyyy", "dd MMM", dataJsonObject.getString("time")));
                            }else{
                                XVAL.add(dataJsonObject.getString("time"));
                            }

                            earning_value.add(dataJsonObject.getString("value"));

                        }

                        LineDataSet set1;

                        // create a dataset and give it a type
                        set1 = new LineDataSet(yVals, "");
                        // A single dataset with circles, no value text and a filled area under the
                        // line.
                        set1.setLineWidth(2.5f);
                        set1.setCircleRadius(3f);
                        set1.setCircleColor(Color.rgb(35, 203, 255));
                        set1.setHighLightColor(Color.rgb(35, 203, 255));

                        set1.setDrawValues(false);
                        set1.setDrawCircleHole(false);
                        set1.setDrawCircles(true);


                        set1.setDrawFilled(true);
                        // Fill drawables need API 18 or later; older devices get a plain black
                        // fill.
                        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            // fill drawable only supported on api level 18 and above
                            Drawable drawable = ContextCompat.getDrawable(class_instance, R.drawable.fade_white);
                            set1.setFillDrawable(drawable);
                        } else {
                            set1.setFillColor(Color.BLACK);
                        }

                        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                        dataSets.add(set1); // add the datasets

                        // create a data object with the datasets
                        LineData data = new LineData(dataSets);

                        // set data
                        chart.setData(data);

                        chart.getAxisRight().setEnabled(false); //right y axis

                        XAxis xAxis = chart.getXAxis();
                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                        xAxis.setDrawGridLines(false);
                        xAxis.setDrawAxisLine(true);
                        xAxis.setTextSize(10f);


                        // The x-label count follows the number of points: 1 point gives 0 labels
                        // and no centring, 2 gives 1, 3 gives 2, and 4 or more give 3, with
                        // centring.
                        if(XVAL.size()==1) {
                            xAxis.setLabelCount(0, false);
                            xAxis.setCenterAxisLabels(false);
                        }else if(XVAL.size()==2) {
                            xAxis.setLabelCount(1, false);
                            xAxis.setCenterAxisLabels(true);
                        }else if(XVAL.size()==3) {
                            xAxis.setLabelCount(2, false);
                            xAxis.setCenterAxisLabels(true);
                        }else {
                            xAxis.setLabelCount(3, false);
                            xAxis.setCenterAxisLabels(true);
                        }



                        YAxis leftAxis = chart.getAxisLeft();
                        leftAxis.setLabelCount(4, false);
                        // The left axis starts at 0, so the scale never begins above the smallest
                        // earning.
                        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
                        leftAxis.setDrawGridLines(true);
                        leftAxis.setDrawAxisLine(false);

                        YAxis yAxis = chart.getAxisRight();
                        yAxis.setLabelCount(4, false);
                        yAxis.setDrawGridLines(false);
                        yAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
                        yAxis.setDrawGridLines(false);
                        yAxis.setDrawAxisLine(false);
                        yAxis.setAxisLineColor(Color.parseColor("#ffffff"));
                        chart.getAxisRight().setEnabled(false);

                        // Each update replays a 750 ms horizontal animation; zoom by pinch or
                        // double tap is off.
                        chart.animateX(750);
                        chart.setPinchZoom(false);
                        chart.setDoubleTapToZoomEnabled(false);

                        /*
                          To show chart value
                         */
                        DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(chart);
                        // The marker is shown when a point is highlighted; it is built with the
                        // activity context and bound to this chart.
                        XYMarkerView mv = new XYMarkerView(class_instance,xAxisFormatter);
                        mv.setChartView(chart);
                        chart.setMarker(mv);


                        // Maps x index i back to XVAL[i], which is why entries use the loop index
                        // as their x value; an empty array gives an empty label list.
                        xAxis.setValueFormatter(new IndexAxisValueFormatter(XVAL));
                        // The dialog is closed only once the chart has its new data.
                        if (sweetAlertDialog!= null) {
                            sweetAlertDialog.dismiss();
                        }
                        chart.getLegend().setEnabled(false); // hide legend

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {

        // Called by the picker with zero-based months; it builds request dates and chooses the
        // request type from the length of the range.
        try {
            // The picker gives months as 0 to 11, so 0 becomes 1 here.
            monthOfYear=monthOfYear+1; //to calendar format
            monthOfYearEnd=monthOfYearEnd+1; //to calendar format
            //first day/month/year - last day/month/year



            String date = dayOfMonth + "/" + monthOfYear + "/" + year + " To " + dayOfMonthEnd + "/" + monthOfYearEnd + "/" + yearEnd;

            // Built without zero padding, for example a year followed by "-3-5". SimpleDateFormat
            // still parses single-digit numeric fields against the yyyy-MM-dd pattern.
            String startDate = year + "-" + monthOfYear + "-" + dayOfMonth;
            String endDtae = yearEnd + "-" + monthOfYearEnd + "-" + dayOfMonthEnd;

            selected_filter_value.setText("Custom");
            date_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", startDate)+" - "+CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", endDtae));


            // Uses the default time zone, so the day count can be cut by a daylight-saving shift
            // in the range.
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

            try {
                Date date1 = myFormat.parse(startDate);
                Date date2 = myFormat.parse(endDtae);
                // The end minus the start in milliseconds; an end before the start gives a
                // negative value and so type "0".
                long diff = date2.getTime() - date1.getTime();
                System.out.println("Days: " + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
               
                // The dialog opens only after both dates have parsed, so a parse failure skips
                // both the dialog and the request.
                showProgressbar();

                // TimeUnit conversion truncates toward zero: a 61-day span sends type "1", while a
                // 60-day span sends "0" and gets day-month labels.
                if(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)>60){
                    monetiseController.contentWriterEarning(startDate,endDtae,"1");
                }else{

                    monetiseController.contentWriterEarning(startDate,endDtae,"0");
                }




            } catch (Exception e) {
                e.printStackTrace();
            }



        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    @Override
    protected void onDestroy() {
        // Only the instance that owns the static fields clears them, so a newer instance that has
        // already replaced them keeps its references.
        if (class_instance == this) {
            try {
                if (sweetAlertDialog != null) {
                    sweetAlertDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sweetAlertDialog = null;
            chart = null;
            amount_txt = null;
            selected_filter_value = null;
            date_time_txt = null;
            class_instance = null;
        }
        // The superclass call comes after cleanup, whether or not this instance owned the statics.
        super.onDestroy();
    }

    /**
     * Closes the wait dialog after the given delay if it is still type 5; it is called from the
     * main-looper runnable in showProgressbar.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // A Handler made with no arguments binds to the calling thread's looper, which here is
            // the main looper.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if(sweetAlertDialog!=null) {
                            // Only a type 5 dialog is closed, so the unshown dialog from onCreate
                            // is left alone.
                            if (sweetAlertDialog.getAlerType() == 5) {
                                sweetAlertDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
