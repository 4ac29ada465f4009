/*
 * Shows the institute's buses for selection. onCreate shows the progress wheel and asks the admin
 * controller for the bus list using the saved institute ID. The reply comes through the static
 * updateBusList, which posts to the main looper, fills the list from the controller's name and
 * registration lists, and hides the wheel. Tapping a row returns that bus's name and ID as a
 * RESULT_OK result and closes the screen.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.BusListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.AdminController;
import com.pnikosis.materialishprogress.ProgressWheel;

public class BusListActivity extends AppCompatActivity {

    /**
     * Holds the vehicle name, registration and ID lists read by updateBusList. A row's position
     * indexes both the name and ID lists, so those lists must stay in the same order.
     */
    static AdminController adminController;
    public static Activity class_instance;
    static ListView bus_list_view;
    static BusListAdapter busListAdapter;
    public static ProgressWheel progressWheel;
    static RelativeLayout no_content_layout;

    /**
     * Created on the main looper by the first updateBusList call and kept; onDestroy does not
     * clear it.
     */
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bus_list);
            class_instance = this;
            adminController = AdminController.getInstance(this);
            bus_list_view = (ListView) findViewById(R.id.bus_list_view);
            progressWheel = (ProgressWheel)findViewById(R.id.progressWheel);
            no_content_layout = (RelativeLayout)findViewById(R.id.no_content_layout);
            progressWheel.setVisibility(View.VISIBLE);
            // The wheel is shown before the request so it covers the wait until updateBusList
            // hides it.
            adminController.getBusList(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);

            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("BusListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("BusListActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Runs on every resume, so returning to this screen registers it again as current and
            // records another "Bus List" screen view.
            AppController.setCurrentActivity(BusListActivity.this);
            AppController.getInstance().trackScreenView("Bus List");
        } catch (Exception e) {
            AppLogs.setLogException("BusListActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Clears the statics only if this instance is still the registered one, so a newer
            // instance's views survive an older instance's teardown.
            if (class_instance == this) {
                class_instance = null;
                bus_list_view = null;
                busListAdapter = null;
                progressWheel = null;
                no_content_layout = null;
            }
        } catch (Exception e) {
            AppLogs.setLogException("BusListActivity", "onDestroy", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * This method reads the controller's lists when the runnable runs, not when it is posted. If
     * no live activity holds the views, the NPE is logged and nothing is shown.
     */
    public static void updateBusList(){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        busListAdapter = new BusListAdapter(AppController.getContext(),adminController.vehicleNameList,
                                adminController.vehicleRegistrationNumberList);
                        bus_list_view.setAdapter(busListAdapter);

                        // The result is set and the screen finished through class_instance, so it
                        // reaches whichever instance is live when the row is tapped.
                        bus_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                try{
                                    Intent intent = new Intent();
                                    intent.putExtra("busName",adminController.vehicleNameList.get(position));
                                    intent.putExtra("busID",adminController.vehicleIDList.get(position));
                                    class_instance.setResult(Activity.RESULT_OK,intent);
                                    class_instance.finish();
                                } catch(Exception e){
                                    AppLogs.setLogException("BusListActivity", "updateBusList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });

                        // An empty name list shows the no-content layout instead of the list. The
                        // wheel is hidden after either branch.
                        if(adminController.vehicleNameList.size() != 0){
                            no_content_layout.setVisibility(View.GONE);
                            bus_list_view.setVisibility(View.VISIBLE);
                        } else {
                            no_content_layout.setVisibility(View.VISIBLE);
                            bus_list_view.setVisibility(View.GONE);
                        }
                        progressWheel.setVisibility(View.GONE);
                    }catch (Exception e){
                        AppLogs.setLogException("BusListActivity", "updateBusList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        }catch (Exception e){
            AppLogs.setLogException("BusListActivity", "updateBusList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
