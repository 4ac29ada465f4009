/*
 * Shows the driver routes loaded by AdminController and returns the tapped route's name and ID to
 * the activity that started this one. onCreate stores the activity and its views in static fields,
 * shows a progress wheel and asks the controller for the route list. The static
 * updateDriverRouteList then posts the list update to the main thread, reading the controller's
 * driverRouteNameList and driverRouteIDList. Because it reads views set in onCreate, it must run
 * only after onCreate has completed.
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
import com.dornetec.adapters.DriverRouteListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.AdminController;
import com.pnikosis.materialishprogress.ProgressWheel;

public class DriverRouteListActivity extends AppCompatActivity {

    /**
     * Static so that the click listener built in the static updateDriverRouteList can call
     * setResult and finish on the live screen.
     */
    public static Activity class_instance;

    static RelativeLayout no_content_layout;

    static ListView route_list_view;
    static DriverRouteListAdapter driverRouteListAdapter;
    public static Handler handler;
    static AdminController adminController;

    public static ProgressWheel progressWheel;


    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(DriverRouteListActivity.this);

            AppController.getInstance().trackScreenView("Driver Route List");
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public static void updateDriverRouteList(){
        try{
            // The handler is created lazily on the main looper, so a caller on any thread can
            // post, and the Runnable touches the views only on the UI thread.
            if (handler == null) handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A new adapter is built from the name list on every call, so a repeated
                        // call replaces the shown rows rather than appending to them.
                        driverRouteListAdapter = new DriverRouteListAdapter(AppController.getContext(), adminController.driverRouteNameList);
                        route_list_view.setAdapter(driverRouteListAdapter);
                        route_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    Intent i = new Intent();
                                    // The same position indexes both lists, so names and IDs must
                                    // stay in the same order and length; tapping position 2
                                    // returns the third name together with the third ID.
                                    i.putExtra("routeName",adminController.driverRouteNameList.get(position));
                                    i.putExtra("routeID",adminController.driverRouteIDList.get(position));
                                    // The caller receives RESULT_OK with the extras "routeName"
                                    // and "routeID" and must read them under those keys.
                                    class_instance.setResult(RESULT_OK,i); //use RESULT_CANCELED to cancel.
                                    class_instance.finish();
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                        progressWheel.setVisibility(View.GONE);

                        // The empty check counts the ID list while the adapter shows the name
                        // list, so both lists are expected to be filled together.
                        if(adminController.driverRouteIDList.size() != 0){
                            no_content_layout.setVisibility(View.GONE);
                            route_list_view.setVisibility(View.VISIBLE);
                        }else {
                            no_content_layout.setVisibility(View.VISIBLE);
                            route_list_view.setVisibility(View.GONE);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_driver_route_list);
            // Set before the route request so that a later update finds the activity to return a
            // result to.
            class_instance = this;

            adminController = AdminController.getInstance(this);

            route_list_view = (ListView) findViewById(R.id.route_list_view);
            no_content_layout = (RelativeLayout) findViewById(R.id.no_content_layout);

            progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
            // The wheel stays visible until updateDriverRouteList hides it.
            progressWheel.setVisibility(View.VISIBLE);




            // The request is keyed by the stored institute ID; the list appears only once
            // updateDriverRouteList runs.
            adminController.getDriverRouteList(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });


        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
