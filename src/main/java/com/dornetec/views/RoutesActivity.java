/*
 * Shows a list of routes with their start and end addresses, or an empty-state panel when there
 * are none. onCreate stores the views and the controller in static fields and asks the controller
 * for route details. updateRouteDetailsList is static and reads those same fields, so onCreate
 * must have run before it is called. It posts its work to the main looper, queries the controller,
 * builds parallel lists and binds them to a RouteListAdapter, then stops the swipe spinner and
 * hides the progress wheel. Pull-to-refresh repeats the controller request, and finishing marks
 * the bus tracking screen as current.
 */
package com.dornetec.views;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.RouteListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.AdminController;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class RoutesActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the running instance, and public and static, so it can be reached without
     * a reference to the activity.
     */
    public static Activity class_instance;
    static RelativeLayout no_routes_layout;
    static RecyclerView lst_items;
    static AdminController adminController;
    static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created lazily on the main looper by updateRouteDetailsList and then reused for every later
     * post.
     */
    public static Handler handler;
    static ProgressWheel progressWheel;

    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Routes");

        } catch (Exception ex) {
            AppLogs.setLogException("RoutesActivity", "onResume", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Can be called from any thread, because all view work is posted to the main looper, the only
     * thread allowed to touch these views. It returns before the list is rebuilt.
     */
    public static void updateRouteDetailsList() {
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            Runnable myRunnable = new Runnable() {

                @Override
                public void run() {
                    try {
                        ArrayList<String> idArrayList = new ArrayList<String>();
                        ArrayList<String> numberArrayList = new ArrayList<String>();
                        ArrayList<String> startAddressArrayList = new ArrayList<String>();
                        ArrayList<String> endAddressArrayList = new ArrayList<String>();
                        // Queries with argument 0, unlike the institute ID passed in onCreate and
                        // onRefresh; the cursor is read row by row until moveToNext returns false.
                        Cursor cursor = adminController.getRouteDetails(0);
                        // Each row adds one entry to every list, so index i means the same route
                        // in all four; a cursor with three rows gives four lists of size three.
                        while (cursor.moveToNext()) {
                            idArrayList.add(cursor.getString(cursor.getColumnIndex("routeID")));
                            numberArrayList.add(cursor.getString(cursor.getColumnIndex("routeNumber")));
                            startAddressArrayList.add(cursor.getString(cursor.getColumnIndex("routeStartAddress")));
                            endAddressArrayList.add(cursor.getString(cursor.getColumnIndex("routeEndAddress")));
                        }

                        try {
                            // An empty result shows no_routes_layout and hides the list rather
                            // than binding an empty adapter.
                            if (idArrayList.size() != 0) {
                                RouteListAdapter adapter = new RouteListAdapter(AppController.getContext(), idArrayList, numberArrayList, startAddressArrayList, endAddressArrayList);
                                lst_items.setAdapter(adapter);
                                // A new vertical layout manager is attached on every refresh,
                                // together with the new adapter.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getContext());
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                lst_items.setLayoutManager(layoutManager);
                                no_routes_layout.setVisibility(View.GONE);
                                lst_items.setVisibility(View.VISIBLE);
                            } else {
                                no_routes_layout.setVisibility(View.VISIBLE);
                                lst_items.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            AppLogs.setLogException("RoutesActivity", "updateRouteDetailsList", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                        }
                        // Runs whether or not binding succeeded, because the inner catch swallows
                        // binding errors; this clears the spinner shown after a pull-to-refresh.
                        swipeRefreshLayout.setRefreshing(false);

                        progressWheel.setVisibility(View.GONE);

                    } catch (Exception ex) {
                        AppLogs.setLogException("RoutesActivity", "updateRouteDetailsList", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                        // If the query itself fails, only the swipe spinner is cleared; the
                        // progress wheel keeps its current visibility.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            };
            handler.post(myRunnable);


        } catch (Exception ex) {
            AppLogs.setLogException("RoutesActivity", "updateRouteDetailsList", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_route_details);
            progressWheel = findViewById(R.id.progressWheel);

            class_instance = this;
            no_routes_layout = findViewById(R.id.no_routes_layout);
            adminController = AdminController.getInstance(this);
            // Made visible before the request, and hidden again only by the runnable in
            // updateRouteDetailsList.
            progressWheel.setVisibility(View.VISIBLE);
            // The returned cursor is not used here; the list is filled only when
            // updateRouteDetailsList runs.
            adminController.getRouteDetails(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            lst_items = findViewById(R.id.lst_items);
            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception ex) {
                        AppLogs.setLogException("RoutesActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });
            swipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            try {
                                // Same request as in onCreate; the spinner from the pull is
                                // cleared later by updateRouteDetailsList.
                                adminController.getRouteDetails(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                            } catch (Exception ex) {
                                AppLogs.setLogException("RoutesActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                            }
                        }
                    }
            );

        } catch (Exception ex) {
            AppLogs.setLogException("RoutesActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    @Override
    public void finish() {
        try {
            // The parent finish runs first, then the bus tracking screen is saved as current and
            // its favourite route details are refreshed. A failure in either step is only logged.
            super.finish();
            CommonUtilities.saveCurrentFragment("busTracking",this);
            BusTrackingFragment.changeFavoriteRouteDetails();

        } catch (Exception ex) {
            AppLogs.setLogException("RoutesActivity", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
}
