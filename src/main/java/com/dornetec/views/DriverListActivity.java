/*
 * Shows a list of drivers and hands the picked driver back to the caller as an activity result.
 * onCreate shows a progress wheel and requests the driver list for the logged-in institute from
 * AdminController. The static updateDriverConductorList later posts to the main thread, fills the
 * list with the controller's parallel driver ID, name and image lists, and hides the wheel. A tap
 * returns that row's name, ID and image as driver extras and finishes the activity.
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

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.ConductorListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.AdminController;
import com.pnikosis.materialishprogress.ProgressWheel;

public class DriverListActivity extends AppCompatActivity {

    /**
     * A shared controller whose driver lists supply both the rows and the values returned on a
     * tap.
     */
    static AdminController adminController;

    /*
     * For handle driver conductor adapter
     */
    static ConductorListAdapter conductorListAdapter;

    static ListView conductor_list_view;

     /*
    For showing progresswheel
     */
    public  static ProgressWheel progressWheel;

    /**
     * Set in onCreate; used by onResume and by the static click listener to set the result and
     * finish.
     */
    public static Activity class_instance;

    /*
     * For Handling Ui thread
     */
    public static Handler handler;


    /*
   On Resume Override method

    */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Registers the activity stored in class_instance rather than this object, and records
            // a screen view each time the activity resumes.
            AppController.setCurrentActivity(class_instance);
            AppController.getInstance().trackScreenView("Driver List");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /*
   driver list
    */
    public static void updateDriverConductorList() {
        // Static callback for when the driver lists are filled; the work runs on the main looper,
        // so it is safe to call from any thread.
        try {
            if(handler==null)
            { handler = new Handler(Looper.getMainLooper()); }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // Reuses the conductor adapter with the driver lists; the ID, name and
                        // image lists must be equal in length and aligned by index.
                        conductorListAdapter = new ConductorListAdapter(AppController.getContext(),adminController.driverIDList,adminController.driverNameList,adminController.driverImageList);

                        conductor_list_view.setAdapter(conductorListAdapter);

                        conductor_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick (AdapterView < ? > arg0, View arg1,final int position, long arg3)
                            {
                                try
                                {

                                    Intent i = new Intent();
                                    // The extra keys start with "driver", so a caller reads
                                    // different keys here than from the conductor picker.
                                    i.putExtra("driverName", adminController.driverNameList.get(position));
                                    i.putExtra("driverID", adminController.driverIDList.get(position));
                                    i.putExtra("driverImage", adminController.driverImageList.get(position));
                                    class_instance.setResult(RESULT_OK, i);
                                    class_instance.finish();

                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }); //close setOnItemClickListener

                        // The wheel hides only after a successful bind, so an exception above
                        // leaves it showing.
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

    /*
   On Create override method
    */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_driver_list);

            class_instance = DriverListActivity.this;

            adminController = AdminController.getInstance(DriverListActivity.this);

            conductor_list_view = (ListView)findViewById(R.id.conductor_list_view);

            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            // Shown while waiting for the driver list request below.
            progressWheel.setVisibility(View.VISIBLE);

            // Sends the stored login value for the institute ID key; the results come back through
            // updateDriverConductorList.
            adminController.getDriverList(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout)findViewById(R.id.back_img_layout);

            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Going back this way sets no result, so the caller gets the cancelled
                        // result code.
                        finish();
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
