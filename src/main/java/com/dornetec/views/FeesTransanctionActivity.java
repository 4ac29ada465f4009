/*
 * Shows fee history for the logged-in user's class and section in two tabs, receipts and online
 * transactions, each with its own RecyclerView and one shared empty-state panel. onCreate asks
 * FeesController for both lists using the stored login, class and section IDs. The two static
 * update methods take delivered lists, post to the main thread, store the list and redraw only if
 * its tab is the one showing. The tab click listeners redraw from the stored lists, so switching
 * tabs never starts a new fetch. Views and lists are static fields so those static methods can
 * reach the current screen.
 */
package com.dornetec.views;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.FeesOnlineTransactionDetailsAdapter;
import com.dornetec.adapters.FeesReceiptDetailsAdapter;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.FeesController;
import com.dornetec.gettersetter.FeesOnlineTransactionGetterSetter;
import com.dornetec.gettersetter.FeesReceiptGetterSetter;

import java.util.ArrayList;

public class FeesTransanctionActivity extends AppCompatActivity {
    /**
     * Main-thread handler shared by both update methods, created by whichever runs first and then
     * kept for the process.
     */
    public static Handler handler;
    /**
     * Context handed to the adapters, set in onCreate.
     */
    static Activity class_instance;
    static FeesController feesController ;
    /**
     * Last receipt list stored; update methods replace it whole and the receipt tab listener reads
     * it.
     */
    static ArrayList<FeesReceiptGetterSetter> feesReceiptGetterSetterArrayList;
    /**
     * Last online-transaction list stored; read by the online tab listener.
     */
    static ArrayList<FeesOnlineTransactionGetterSetter> feesOnlineTransactionGetterSetterArrayList;
    static LinearLayout no_content_layout;
    static TextView no_inbox_desc;
    static RecyclerView online_recyle_view;
    static RecyclerView receipt_recyle_view;
    /**
     * Which tab is showing, "receipt" or "online"; the update methods compare it
     * case-insensitively to decide whether to redraw.
     */
    static String currentTab = "receipt";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_fees_transanction);
            // Assigned before the controller lookup because the controller is obtained with this
            // activity.
            class_instance = FeesTransanctionActivity.this;
            feesController = FeesController.getInstance(class_instance);
            // Fresh empty lists so a tab clicked before any data arrives falls into the
            // empty-panel branch rather than showing a list left in the static field from an
            // earlier visit.
            feesReceiptGetterSetterArrayList = new ArrayList<>();
            feesOnlineTransactionGetterSetterArrayList = new ArrayList<>();
            no_content_layout = (LinearLayout) findViewById(R.id.no_content_layout);
            no_inbox_desc = (TextView) findViewById(R.id.no_inbox_desc);
            final TextView receipt_txt_lable = (TextView)findViewById(R.id.receipt_txt_lable);
            final TextView online_txt_lable = (TextView)findViewById(R.id.online_txt_lable);
            online_recyle_view = (RecyclerView)findViewById(R.id.online_recyle_view);
            receipt_recyle_view = (RecyclerView)findViewById(R.id.receipt_recyle_view);

            // Active tab label is white, inactive grey; receipts start selected, matching
            // currentTab.
            online_txt_lable.setTextColor(Color.parseColor("#dddddd"));
            receipt_txt_lable.setTextColor(Color.parseColor("#ffffff"));
            currentTab = "receipt";

            // Each fetch has its own try so a failure starting the receipt request does not stop
            // the online request.
            try {
                feesController.getFeeReceiptList(
                        CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                        CommonUtilities.loadLoginDetails(CommonUtilities.classID),
                        CommonUtilities.loadLoginDetails(CommonUtilities.sectionID)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                feesController.getOnlineTransactionList(
                        CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                        CommonUtilities.loadLoginDetails(CommonUtilities.classID),
                        CommonUtilities.loadLoginDetails(CommonUtilities.sectionID)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Receipts shown by default; the receipt update method switches to the empty panel if
            // the list it gets is empty.
            online_recyle_view.setVisibility(View.GONE);
            receipt_recyle_view.setVisibility(View.VISIBLE);
            // The empty-panel text is shared by both tabs, so each tab switch rewrites it.
            no_inbox_desc.setText("Currently there are no Receipts to show");


            receipt_txt_lable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try{
                        online_recyle_view.setVisibility(View.GONE);
                        receipt_recyle_view.setVisibility(View.VISIBLE);
                        online_txt_lable.setTextColor(Color.parseColor("#dddddd"));
                        receipt_txt_lable.setTextColor(Color.parseColor("#ffffff"));
                        no_inbox_desc.setText("Currently there are no Receipts to show");
                        currentTab = "receipt";
                        // Redraws from the stored list, building a new adapter on every switch; an
                        // empty list hides the RecyclerView and shows the panel.
                        if (feesReceiptGetterSetterArrayList.size() == 0) {
                            receipt_recyle_view.setVisibility(View.GONE);
                            no_content_layout.setVisibility(View.VISIBLE);
                        } else {
                            receipt_recyle_view.setVisibility(View.VISIBLE);
                            no_content_layout.setVisibility(View.GONE);
                            FeesReceiptDetailsAdapter feesReceiptDetailsAdapter = new FeesReceiptDetailsAdapter(class_instance, feesReceiptGetterSetterArrayList);
                            receipt_recyle_view.setAdapter(feesReceiptDetailsAdapter);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            online_txt_lable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        online_txt_lable.setTextColor(Color.parseColor("#ffffff"));
                        receipt_txt_lable.setTextColor(Color.parseColor("#dddddd"));
                        online_recyle_view.setVisibility(View.VISIBLE);
                        receipt_recyle_view.setVisibility(View.GONE);
                        no_inbox_desc.setText("Currently there are no Mobile Transactions to show");
                        currentTab = "online";
                        // Same decision as the receipt tab, made on the stored online list.
                        if (feesOnlineTransactionGetterSetterArrayList.size() == 0) {
                            online_recyle_view.setVisibility(View.GONE);
                            no_content_layout.setVisibility(View.VISIBLE);
                        } else {
                            online_recyle_view.setVisibility(View.VISIBLE);
                            no_content_layout.setVisibility(View.GONE);
                            FeesOnlineTransactionDetailsAdapter feesOnlineTransactionDetailsAdapter = new FeesOnlineTransactionDetailsAdapter(class_instance, feesOnlineTransactionGetterSetterArrayList);
                            online_recyle_view.setAdapter(feesOnlineTransactionDetailsAdapter);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Each RecyclerView gets its own layout manager because one instance cannot be
            // attached to two views. Setting these after the fetches start is fine: the update
            // methods post to the main thread, so their work runs only after onCreate returns.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            online_recyle_view.setLayoutManager(layoutManager);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
            layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            receipt_recyle_view.setLayoutManager(layoutManager1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Can be called from any thread: the work is posted to the main looper, so the list is stored
     * and views touched only there. The list is always stored, but views change only while the
     * receipt tab is showing; otherwise the receipt tab click draws it later. Example: a list of 3
     * arriving while the online tab is open just replaces the stored list, and the next receipt
     * tab click shows its 3 rows.
     */
    public static void updateFeesReceiptDetails( final ArrayList<FeesReceiptGetterSetter> feesReceiptGetterSetterArrayListValue) {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        feesReceiptGetterSetterArrayList = feesReceiptGetterSetterArrayListValue;
                        if(currentTab.equalsIgnoreCase("receipt")) {
                            if (feesReceiptGetterSetterArrayList.size() == 0) {
                                receipt_recyle_view.setVisibility(View.GONE);
                                no_content_layout.setVisibility(View.VISIBLE);
                            } else {
                                receipt_recyle_view.setVisibility(View.VISIBLE);
                                no_content_layout.setVisibility(View.GONE);
                                FeesReceiptDetailsAdapter feesReceiptDetailsAdapter = new FeesReceiptDetailsAdapter(class_instance, feesReceiptGetterSetterArrayList);
                                receipt_recyle_view.setAdapter(feesReceiptDetailsAdapter);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of updateFeesReceiptDetails for the online tab: stores the list on the main thread
     * and redraws only when currentTab is "online", showing the empty panel for a list of size 0.
     */
    public static void updateOnlineTransactionDetails( final ArrayList<FeesOnlineTransactionGetterSetter>  feesOnlineTransactionGetterSetterArrayListValue) {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        feesOnlineTransactionGetterSetterArrayList = feesOnlineTransactionGetterSetterArrayListValue;
                        if(currentTab.equalsIgnoreCase("online")) {
                            if (feesOnlineTransactionGetterSetterArrayList.size() == 0) {
                                online_recyle_view.setVisibility(View.GONE);
                                no_content_layout.setVisibility(View.VISIBLE);
                            } else {
                                online_recyle_view.setVisibility(View.VISIBLE);
                                no_content_layout.setVisibility(View.GONE);
                                FeesOnlineTransactionDetailsAdapter feesOnlineTransactionDetailsAdapter = new FeesOnlineTransactionDetailsAdapter(class_instance, feesOnlineTransactionGetterSetterArrayList);
                                online_recyle_view.setAdapter(feesOnlineTransactionDetailsAdapter);
                            }
                        }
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
