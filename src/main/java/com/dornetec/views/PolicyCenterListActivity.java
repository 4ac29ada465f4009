/*
 * Shows the policy center list in a vertical XRecyclerView with pull-to-refresh and load-more
 * turned off, and shows an empty-state view when there are no items. onCreate stores the views and
 * the activity in static fields, resets the shared item list, and asks PolicyController for the
 * list. updatePolicyCenterList then posts to the main thread and renders whatever the static list
 * holds at that time. finish is overridden, so closing this screen always starts a timeline
 * activity chosen by the stored user type.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.PolicyCenterListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.PolicyController;
import com.dornetec.gettersetter.PolicyCenterGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class PolicyCenterListActivity extends AppCompatActivity {
    /**
     * The views and the list are static so that the static updatePolicyCenterList can reach them
     * without an instance.
     */
    private static XRecyclerView mRecyclerView;
    public static Handler handler;
    static RelativeLayout no_content_layout;
    /**
     * Set to the activity created most recently; finish uses it as the context for starting the
     * timeline.
     */
    public static Activity class_instance;
    public static ArrayList<PolicyCenterGetterSetter> policyCenterGetterSetterArrayList;
    PolicyController policyController;
    static LinearLayoutManager layoutManager;
    /**
     * Holds the "id" extra from the launching intent.
     */
    public static String policyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_policy_center_list);

            class_instance = this;
            policyID = getIntent().getExtras().getString("id");

            mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
            no_content_layout = (RelativeLayout) findViewById(R.id.no_content_layout);
            policyController = PolicyController.getInstance(this);
            // A fresh empty list on each onCreate means the rows from an earlier visit do not
            // appear until the list is filled again.
            policyCenterGetterSetterArrayList = new ArrayList<PolicyCenterGetterSetter>();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            // Pull-to-refresh and load-more are turned off, so the list changes only when
            // updatePolicyCenterList runs.
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setLoadingMoreEnabled(false);

            MaterialRippleLayout backImgLayout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            backImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PolicyCenterListActivity.this.finish();
                    }catch (Exception e){
                        AppLogs.setLogException("NoticeSeenListActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });

            // This only starts the request; the rows appear when updatePolicyCenterList is called.
            policyController.getPolicyCenterList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void updatePolicyCenterList() {
        try {
            if (handler == null) {
                // Created once on the main looper, so the recycler and the empty-state view are
                // changed only on the UI thread.
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A non-empty list gets a new adapter and hides the empty-state view; an
                        // empty list hides the recycler and shows the empty-state view.
                        if (policyCenterGetterSetterArrayList.size() != 0) {
                            PolicyCenterListAdapter policyCenterListAdapter = new PolicyCenterListAdapter(AppController.getContext(), policyCenterGetterSetterArrayList);
                            mRecyclerView.setAdapter(policyCenterListAdapter);
                            no_content_layout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }else {
                            no_content_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostSeenListActivity", "updatePostSeenUserList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch (Exception e){
            AppLogs.setLogException("NoticeSeenListActivity","updateNoticeSeenUserList",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }


    /**
     * Overridden, so the back control and any other caller of finish also open a timeline after
     * this screen closes.
     */
    public void finish(){
        try {
            super.finish();
            // A stored type of "Skipped User", in any letter case, opens the timeline for skipped
            // logins; any other type opens the normal timeline.
            if(CommonUtilities.loadUserTypeDetails().equalsIgnoreCase("Skipped User")){
                Intent i2 = new Intent(class_instance,TimelineActivityForSkipedLoginUser.class);
                class_instance.startActivity(i2);
            }else {
                Intent i2 = new Intent(class_instance, TimelineActivity.class);
                class_instance.startActivity(i2);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
