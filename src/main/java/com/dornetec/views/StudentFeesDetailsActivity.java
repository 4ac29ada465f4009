/*
 * Shows one month's fee breakdown for the logged-in student and runs the payment round trip for
 * it. onCreate asks FeesController for the details, and studentFeesDetails fills the rows and sums
 * amountToBePaid. The pay button hands that total to registerStudentFees, and
 * updateFeeDetailsStatus then opens a UPI payment intent. onActivityResult reports the outcome
 * through payStudentFees, and dismissProgressbar shows the final dialog. The static methods share
 * the static views, the total and the IDs. They post their work to a main-looper handler so they
 * can be called from off the UI thread.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.FeesController;
import com.dornetec.controllers.LoginController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Nearly all state is static so the static callbacks can reach it without an instance;
 * class_instance and the view fields point at the most recently created activity.
 */
public class StudentFeesDetailsActivity extends AppCompatActivity {
    /**
     * Created lazily on the main looper by whichever static method runs first, then reused by all
     * of them.
     */
    public static Handler handler = null;
    /**
     * Replaced by showProgressbar with a progress-type dialog; dismissProgressbar and
     * timerDelayRemoveDialog act on whichever instance is current.
     */
    static SweetAlertDialog sweetAlertDialog;
    private static String TAG = "Response";
    /**
     * Running total set by studentFeesDetails; it is both the pay-button guard and the "am" value
     * in the payment URI and server calls.
     */
    static double amountToBePaid;
    static String currencyUnit = "INR";
    static String transactionNote = "Fees Payment";
    /**
     * Starts as the intent extra and is overwritten with the controller's string in
     * studentFeesDetails; it is sent unchanged to registerStudentFees and payStudentFees.
     */
    static String detailsJson = "";
    /**
     * Both IDs are stored by updateFeeDetailsStatus and later passed to payStudentFees, so they
     * must be set before the payment result arrives.
     */
    static String detailPaymentID;
    static String refereneNumber;
    static LoginController loginController;
    static TextView transport_text;
    static TextView due_txt;
    static TextView total_amount_txt;
    static LinearLayout fine_fees_details_layout;
    static LinearLayout other_fees_details_layout;
    static FeesController feesController;
    static Activity class_instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            // The views must be looked up before the details request below, because its result is
            // drawn into these static fields.
            setContentView(R.layout.activity_student_fees_details);

            sweetAlertDialog = new SweetAlertDialog(this);

            transport_text = findViewById(R.id.transport_text);
            due_txt = findViewById(R.id.due_txt);
            total_amount_txt = findViewById(R.id.total_amount_txt);

            fine_fees_details_layout = findViewById(R.id.fine_fees_details_layout);
            other_fees_details_layout = findViewById(R.id.other_fees_details_layout);

            // Assigned before the controllers are fetched, since they and every posted runnable
            // use it as their Context.
            class_instance = this;

            feesController = FeesController.getInstance(class_instance);

            loginController = LoginController.getInstance(class_instance);

            // Throws, and is caught below, if the activity was started without extras; the
            // listeners after this point are then never attached.
            String selectedMonth = getIntent().getExtras().getString("selectedMonth");
            getIntent().getExtras().getString("amount");
            detailsJson = getIntent().getExtras().getString("detailsJson");
            //  call on Student Fees Details
            feesController.getStudentFeesDetails(selectedMonth, CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                    CommonUtilities.loadLoginDetails(CommonUtilities.classID), CommonUtilities.loadLoginDetails(CommonUtilities.sectionID));

            MaterialRippleLayout bckImgLayout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            bckImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            LinearLayout payLayout = (LinearLayout) findViewById(R.id.pay_layout);
            payLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A total of exactly 0 means nothing was summed or every amount was zero;
                        // only a nonzero total is registered with the server.
                        if (amountToBePaid == 0){
                            Toast.makeText(class_instance, "No amount to be paid", Toast.LENGTH_SHORT).show();
                        } else {
                            feesController.registerStudentFees(CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.classID),
                                    CommonUtilities.loadLoginDetails(CommonUtilities.sectionID), detailsJson, String.valueOf(amountToBePaid));
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Stores the two IDs for onActivityResult and opens a UPI pay link on the UI thread. The link
     * is built from the UPI address and student name looked up for the stored login ID, plus the
     * fixed note, the current total and INR. Its result comes back to onActivityResult with
     * request code 1.
     */
    public static void updateFeeDetailsStatus(String detailPaymentIDStr, String refereneNumberStr){
        try {
          if (handler == null) {
              handler = new Handler(Looper.getMainLooper());
          }
          handler.post(new Runnable() {
              public void run() {
                  try {
                      detailPaymentID = detailPaymentIDStr;
                      // Saved in statics rather than passed along because onActivityResult gets
                      // only the returned Intent.
                      refereneNumber = refereneNumberStr;
                      //  payment code here
                      Uri uri = Uri.parse("upi://pay?pa=" + loginController.getUPIAddress(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) + "&pn=" + loginController.getSelectedStudentName(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) + "&tn="+ transactionNote +"&am=" + String.valueOf(amountToBePaid) + "&cu="+ currencyUnit);
                      // String.valueOf of a double always has a decimal point, e.g. a total of
                      // 1100 is sent as am=1100.0.
                      Log.d(TAG, "onClick: uri: "+ uri);
                      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                      class_instance.startActivityForResult(intent, 1);


                  }catch (Exception e) {
                      e.printStackTrace();
                  }
              }
          });
      }catch (Exception e){
          e.printStackTrace();
      }
    }

    /**
     * Fills the breakdown on the UI thread and recomputes amountToBePaid from zero. Each "other"
     * value is a comma-separated list summed into one row, e.g. "500,250" shows 750.0. Each fine
     * value is one number. The transport and due lists are each summed into one text view. With
     * other {Tuition: "500,250"}, fine {Late: "50"}, transport ["300"] and no dues, the total is
     * 750 + 50 + 300 = 1100.0. A non-numeric value throws, is caught, and leaves the total and
     * rows at whatever had been added so far.
     */
    public static void studentFeesDetails(String detailsJsonStr, HashMap<String, String> otherFeesTypeHashMap,
                                          HashMap<String, String> fineFeesTypeHashMap, ArrayList<String> transportFeesAmountList,
                                          ArrayList<String> dueFeesAmountList) {
        try{
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        detailsJson = detailsJsonStr;
                        // Reset so a second call does not add onto the previous total; rows
                        // already in the layouts are not removed, only appended to.
                        amountToBePaid = 0;
                        //Add student details view for variable values
                        if (!otherFeesTypeHashMap.isEmpty()){
                            // Fetched only when there are rows to inflate; the fine block below
                            // fetches its own.
                            LayoutInflater inflater = (LayoutInflater) class_instance.getSystemService(LAYOUT_INFLATER_SERVICE);

                            Iterator hmIterator = otherFeesTypeHashMap.entrySet().iterator();

                            // Iterate through the HashMap
                            // and print the key-value pairs
                            while (hmIterator.hasNext()) {
                                Map.Entry mapElement = (Map.Entry)hmIterator.next();
                                System.out.println("Key: " + mapElement.getKey() + " & Value: "+ mapElement.getValue());

                                View view = new View(class_instance);
                                ViewGroup parent = (ViewGroup) view.getParent();
                                if (parent != null) {
                                    parent.removeView(view);
                                }
                                // Inflated with no parent so the row keeps its own layout params
                                // until addView attaches it.
                                View addView = inflater.inflate(R.layout.student_fees_details_list_item_layout, null, false);

                                TextView fees_type = addView.findViewById(R.id.fees_type);
                                TextView fees_value = addView.findViewById(R.id.fees_value);

                                fees_type.setText(mapElement.getKey().toString());

                                double totalAmount = 0;
                                String [] split_value;
                                split_value = mapElement.getValue().toString().split(",");
                                for (int k = 0; k < split_value.length; k++) {
                                    totalAmount = totalAmount + Double.parseDouble(split_value[k]);
                                }
                                // Adds the per-key sum, not the last entry, so a key with several
                                // amounts counts all of them.
                                amountToBePaid = amountToBePaid + totalAmount;
                                fees_value.setText(String.valueOf(totalAmount));
                                other_fees_details_layout.addView(addView);
                            }
                        }

                        if (!fineFeesTypeHashMap.isEmpty()){
                            LayoutInflater inflater = (LayoutInflater) class_instance.getSystemService(LAYOUT_INFLATER_SERVICE);

                            Iterator hmIterator = fineFeesTypeHashMap.entrySet().iterator();

                            // Iterate through the HashMap
                            // and print the key-value pairs
                            while (hmIterator.hasNext()) {
                                Map.Entry mapElement = (Map.Entry)hmIterator.next();
                                System.out.println("Key: " + mapElement.getKey() + " & Value: "+ mapElement.getValue());

                                View view = new View(class_instance);
                                ViewGroup parent = (ViewGroup) view.getParent();
                                if (parent != null) {
                                    parent.removeView(view);
                                }
                                View addView = inflater.inflate(R.layout.student_fees_details_list_item_layout, null, false);

                                TextView fees_type = addView.findViewById(R.id.fees_type);
                                TextView fees_value = addView.findViewById(R.id.fees_value);

                                fees_type.setText(mapElement.getKey().toString());
                                // Shows the raw string, while the total uses its parsed value, so
                                // "50" displays as 50 but adds 50.0.
                                fees_value.setText(mapElement.getValue().toString());

                                amountToBePaid = amountToBePaid + Double.parseDouble(mapElement.getValue().toString());
                                fine_fees_details_layout.addView(addView);
                            }
                        }

                        // An empty list leaves transport_text as laid out in XML, and adds nothing
                        // to the total; the due block behaves the same way.
                        if (transportFeesAmountList.size() != 0){
                            double totalAmount = 0;
                            for (int k = 0; k < transportFeesAmountList.size(); k++) {
                                totalAmount = totalAmount + Double.parseDouble(transportFeesAmountList.get(k).toString());
                            }
                            transport_text.setText(String.valueOf(totalAmount));
                            amountToBePaid = amountToBePaid + totalAmount;
                        }

                        if (dueFeesAmountList.size() != 0){
                            double totalAmount = 0;
                            for (int k = 0; k < dueFeesAmountList.size(); k++) {
                                totalAmount = totalAmount + Double.parseDouble(dueFeesAmountList.get(k).toString());
                            }
                            due_txt.setText(String.valueOf(totalAmount));
                            amountToBePaid = amountToBePaid + totalAmount;
                        }

                        // Written even when every input is empty, in which case it shows 0.0 and
                        // the pay button will refuse to proceed.
                        total_amount_txt.setText(String.valueOf(amountToBePaid));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Log.d(TAG, "onActivityResult: requestCode: "+ requestCode);
            Log.d(TAG, "onActivityResult: resultCode: "+ resultCode);
            String txnRef="";
            if (data != null) {
                Log.d(TAG, "onActivityResult: data: "+ data);
                // A missing extra becomes an empty string, which then counts as a failure below.
                String response = data.getStringExtra("response") != null ? data.getStringExtra("response") : "";
                try {
                    if (response.contains("txnRef")) {
                        String[] responseParts = response.split("txnRef=");
                        // Keeps the text from the first "txnRef=" up to any second one, e.g.
                        // "txnId=9&txnRef=AB12&Status=SUCCESS" yields "AB12&Status=SUCCESS".
                        txnRef = responseParts[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // A case-insensitive substring test, so "Status=success" or "SUCCESS" anywhere in
                // the response counts as paid.
                if (response.toLowerCase().contains("SUCCESS".toLowerCase())){
                    Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
                    // Shown before the server call so dismissProgressbar finds a progress dialog
                    // to convert when the call completes; the failure path shows no progress
                    // dialog.
                    showProgressbar();
                    feesController.payStudentFees(CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.classID),
                            CommonUtilities.loadLoginDetails(CommonUtilities.sectionID), detailsJson, txnRef,
                            String.valueOf(amountToBePaid), "Success", detailPaymentID, refereneNumber);

                }else {
                    Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
                    feesController.payStudentFees(CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.classID),
                            CommonUtilities.loadLoginDetails(CommonUtilities.sectionID), detailsJson, txnRef,
                            String.valueOf(amountToBePaid), "Failed", detailPaymentID, refereneNumber);
                }

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Replaces sweetAlertDialog with a non-cancellable progress dialog on the UI thread, then arms
     * a 30-second auto-dismiss so the screen cannot stay blocked if no reply arrives.
     */
    public static void  showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText(class_instance.getResources().getString(R.string.please_wait_lable));
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        // Runs inside the main-looper runnable, so the Handler created in
                        // timerDelayRemoveDialog is bound to the main thread too.
                        timerDelayRemoveDialog(30000);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * After time ms, closes the current dialog only if it is still a progress dialog, so a dialog
     * already switched to success or error by dismissProgressbar stays open.
     */
    public static void timerDelayRemoveDialog(long time)
    {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if ((sweetAlertDialog != null) && (sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE)) {
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Turns the progress dialog into the final result on the UI thread. A toastMessage of "Failed"
     * (any case) changes nothing, leaving the progress dialog to the 30-second timer. A message of
     * "true" shows the success text; anything else shows an error whose text is toastMessage.
     * Either call throws on a null argument, and the exception is caught.
     */
    public static void dismissProgressbar(String message, String toastMessage){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        if (!toastMessage.equalsIgnoreCase("Failed")){
                            if (message.equalsIgnoreCase("true")) {
                                // Changes the existing dialog in place rather than creating one,
                                // so showProgressbar must have run first or sweetAlertDialog is
                                // the plain dialog made in onCreate.
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                });
                                sweetAlertDialog.setTitleText("Fees Payment")
                                        .setContentText("Fees paid successfully, Please contact to school administrator for update fees status(On Hold-Success)")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                try {
                                                    // Reloads the month list before closing this screen
                                                    // so the previous screen can reflect the payment.
                                                    feesController.getStudentMonthList(CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                                                            CommonUtilities.loadLoginDetails(CommonUtilities.classID), CommonUtilities.loadLoginDetails(CommonUtilities.sectionID));
                                                    class_instance.finish();
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }
                                            }
                                        })
                                        .show();

                            } else {
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                });

                                sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                        .setContentText(toastMessage)
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                try {
                                                    sweetAlertDialog.dismiss();
                                                }catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        })
                                        .show();
                            }
                        }

                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
