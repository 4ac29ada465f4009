/*
 * Shows a content writer's monetization summary above a tab pager holding one Payouts fragment.
 * onCreate shows a wait dialog, binds the summary text views into static fields and asks
 * MonetiseController for the details, and onRestart asks again. The static getMonetizeDetails
 * takes the reply as JSON and fills the summary on the main thread through a shared handler. It
 * also stores the monetization flag and total payout, pushes the total into the fragment's text
 * view when that view exists, and closes the dialog.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.MonetiseController;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContentWriterPaymentListActivity extends AppCompatActivity {
    MonetiseController monetiseController;
    /**
     * Current screen instance, which the static methods use to build the dialog.
     */
    public static Activity class_instance;
    /**
     * Main-looper handler shared by showProgressbar and getMonetizeDetails, created lazily by
     * whichever runs first.
     */
    public static Handler handler;
    /**
     * Wait dialog; within this class only getMonetizeDetails dismisses it, and no timer does.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Last reported monetization flag and total payout, both reset in onCreate before each new
     * request.
     */
    static int isMonetization = 0;
    /**
     * Bound in onCreate before the details request, so getMonetizeDetails has views to fill.
     */
    static TextView start_date, current_date, end_date, current_payment_txt;
    static String allPaymentAmount = "";

    /**
     * Posts the creation of a non-cancelable wait dialog to the main thread; unlike the profile
     * screen, nothing here times it out.
     */
    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {

                @Override
                public void run() {

                    try {
                        sweetAlertDialog = new SweetAlertDialog(class_instance, 5).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {

                            }
                        });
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
    protected void onRestart() {
        try {
            super.onRestart();
            // Returning to the screen fetches the details again, without showing the wait dialog.
            monetiseController.getMonetizeDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_content_writer_payment_list);
            class_instance = ContentWriterPaymentListActivity.this;
            // Gives the field a dialog until the runnable queued by showProgressbar replaces it
            // with the one that is shown.
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            // Queued on the shared handler before the details request, so the dialog is created
            // before any reply posted through getMonetizeDetails is handled.
            showProgressbar();
            isMonetization = 0;
            allPaymentAmount = "";
            monetiseController = MonetiseController.getInstance(class_instance);
            ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            start_date = findViewById(R.id.start_date);
            current_date = findViewById(R.id.current_date);
            end_date = findViewById(R.id.end_date);
            current_payment_txt = findViewById(R.id.current_payment_txt);
            monetiseController.getMonetizeDetails();
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Payouts fragment is added before setAdapter because addFrag does not notify the pager of
     * later additions.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFrag(new ContentWriterPayoutsFragment(), "Payouts");
            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            AppLogs.setLogException("ClassDetailsActivity", "setupViewPager", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Pager adapter backed by two parallel lists, so each title belongs to the fragment at the
     * same index.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            try {
                mFragmentList.add(fragment);
                mFragmentTitleList.add(title);
            } catch (Exception e) {
                AppLogs.setLogException("ClassDetailsActivity", "ViewPagerAdapter", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Fills the summary from the reply on the main thread. The total is kept in allPaymentAmount
     * as well as pushed to the fragment's view, so the value is held even when that view is not
     * yet created. A missing key throws into the catch and skips the fields that follow it.
     */
    public static void getMonetizeDetails(final JSONObject jsonObject) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        current_payment_txt.setText(jsonObject.getString("currentPaymentAmount"));
                        // An empty startDate means there is no period, so only today's date is
                        // shown; otherwise the start and end dates are filled.
                        if(!jsonObject.getString("startDate").equalsIgnoreCase("")){
                            end_date.setText(jsonObject.getString("endDate"));
                            start_date.setText(jsonObject.getString("startDate"));
                        }else {
                            current_date.setText(CommonUtilities.getCurrentOnlyDate());
                        }


                        // "isMonetization" arrives as a string; a non-numeric value throws here,
                        // skipping the totals, and the wait dialog is then dismissed in the catch.
                        isMonetization = Integer.parseInt(jsonObject.getString("isMonetization"));
                        allPaymentAmount = jsonObject.getString("allPaymentAmount");
                        // The fragment's view may not exist yet; the total then stays only in
                        // allPaymentAmount.
                        if(ContentWriterPayoutsFragment.all_payment_amount_txt != null){
                            ContentWriterPayoutsFragment.all_payment_amount_txt.setText(allPaymentAmount);
                        }
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
