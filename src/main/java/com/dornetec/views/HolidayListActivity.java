/*
 * Shows the institute's holiday list. onCreate sets up the XRecyclerView, shows a progress wheel
 * and asks AdminController for holidays using the stored institute ID. updateHolidayList then
 * builds the adapter, on the main thread, from the list the controller holds in
 * holidayListGetterSetterArrayList. Each resume reports a "Holiday list" screen view through
 * AppController.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.HolidayListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.AdminController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class HolidayListActivity extends AppCompatActivity {
    public static Handler handler;
    public static Activity class_instance;
    /**
     * Static so updateHolidayList, which takes no arguments, can read the fetched list from it.
     */
    static AdminController adminController;
    static XRecyclerView holiday_recyclerview;
    static ProgressWheel progressWheel;

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Reported on every resume, so returning from another screen counts as a view too.
            AppController.getInstance().trackScreenView("Holiday list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_holiday_list);
            class_instance = HolidayListActivity.this;
            holiday_recyclerview = (XRecyclerView) findViewById(R.id.holiday_recyclerview);
            // The layout manager is set before the fetch starts, so the view is ready when the
            // adapter arrives.
            LinearLayoutManager layoutManager = new LinearLayoutManager(class_instance);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holiday_recyclerview.setLayoutManager(layoutManager);
            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            progressWheel.setVisibility(View.VISIBLE);
            adminController = AdminController.getInstance(HolidayListActivity.this);
            adminController.getHolidayList(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no data and reads adminController's list, so it must run after that list has been
     * filled. The work is posted to the main looper so callers on any thread can use it; the wheel
     * is hidden after the adapter is set.
     */
    public static void updateHolidayList() {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        HolidayListAdapter holidayListAdapter = new HolidayListAdapter(class_instance, adminController.holidayListGetterSetterArrayList);
                        holiday_recyclerview.setAdapter(holidayListAdapter);
                        progressWheel.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
