/*
 * Shows and collects payout account details for monetisation, either for an individual or for a
 * business together with its representative, and lets the user attach one identity file for each
 * party. onCreate binds the views into static fields, shows a progress dialog and calls
 * getAccountDetails on MonetiseController. updateAccountDetails fills and locks the form from a
 * JSON object, then closes the dialog. The submit buttons check the required fields and
 * attachments, show the progress dialog again and pass the values to the controller, and
 * dismissProgressbar turns that dialog into a success or error result. Attachments go from a
 * bottom sheet to the file picker and come back through onActivityResult, where attachmentSlot
 * picks which party gets the file.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.dornetec.R;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.MonetiseController;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.PickerManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Almost all views and attachment state are static so that the static methods below can reach them
 * without an instance. onCreate of each new instance overwrites these fields, so after it runs
 * they refer to the newest screen.
 */
public class MonetiseAccountDetailsActivity extends AppCompatActivity {

    /**
     * updateAccountDetails checks one of these to match the saved account type. Checking a button
     * also fires the type group's listener set in onCreate, which swaps the visible layout.
     */
    static RadioButton individual_radio_btn, business_radio_btn;
    /**
     * Set in onCreate to the newest instance and used as the Context for toasts, dialogs, Glide
     * loads and startActivity, including from the static methods. It stays null until the first
     * onCreate runs.
     */
    public static Activity class_instance;

    /**
     * Individual form inputs. Submit requires the account number, IFSC code and PAN number to be
     * non-blank after trimming; the SWIFT code and address may be empty.
     */
    static EditText ind_ifsc_code, ind_account_number, ind_swift_code, ind_pan_number, ind_address;
    /**
     * Company form inputs. Submit requires the account number, IFSC code, PAN and GST number; the
     * SWIFT code and CIN are sent even when empty.
     */
    static EditText company_account_number, company_ifsc_code, company_swift_code, company_pan_number, company_gst_num, company_cin;
    /**
     * Representative inputs. They are filled from the same unprefixed JSON keys as the individual
     * form, and submit requires the account number, IFSC code and PAN.
     */
    static EditText rep_account_number, rep_ifsc_code, rep_swift_code, rep_pan_number, rep_address;
    /**
     * Hidden together with the submit buttons once saved details have been loaded into the form.
     */
    static LinearLayout ind_check_box_layout, company_check_box_layout;
    /**
     * Each shows either a Glide preview of a picked or saved image or a fixed icon chosen from a
     * document extension. Each is made visible whenever a file is attached to its slot or a saved
     * file is loaded.
     */
    static ImageView company_attachment_img, ind_attachment_img, rep_attachment_img;
    /**
     * Tap targets that open the image-or-document bottom sheet. updateAccountDetails disables
     * both, so no new file can be picked for a locked form.
     */
    static RelativeLayout company_attachment_layout, ind_attachment_layout;
    static Button ind_details_submit_btn, company_details_submit_btn;

    /**
     * Instance field, unlike the views. The listeners created in onCreate use it for
     * updateMonetization, getAccountDetails and the two save calls.
     */
    MonetiseController monetiseController;
    /**
     * An empty string means nothing is attached, and the submit checks treat that as missing. The
     * type is "image" for a photo pick, or the file's extension with its dot, such as ".pdf", for
     * a document pick.
     */
    static String indvidualFilePath, indvidualFileType;
    /**
     * Same convention for the company attachment (slot 1) and, on the next line, the
     * representative attachment (slot 2).
     */
    static String companyFilePath, companyFileType;
    static String representativeFilePath, representativeFileType;
    /**
     * Request codes checked in onActivityResult. Both codes serve all three attachment slots,
     * and attachmentSlot decides which slot gets the file.
     */
    private final static int REQUEST_CODE_PHOTO_PICKER = 233;
    private final static int REQUEST_CODE_DOC_PICKER = 234;

    /**
     * Copied from the launching intent's isMonetization extra. A value of 1 turns the switch on
     * and shows the details; any other value turns it off, including a missing key, which getInt
     * reads as 0.
     */
    int isMonetization = 0;
    // Which attachment is being picked: 0 = individual, 1 = company, 2 = representative
    static int attachmentSlot = 0;
    /**
     * Holds the account forms and is shown only while the monetisation switch is on.
     */
    RelativeLayout details_layout;

    /**
     * Main-looper handler, created lazily and shared by the three dialog and form methods so their
     * UI work runs on the main thread whichever thread calls them. Runnables posted through it run
     * in the order they were posted.
     */
    public static Handler handler;
    /**
     * The single dialog that moves from progress to success or error, and that
     * updateAccountDetails closes. showProgressbar replaces it with a new dialog each time, so the
     * other methods act on whichever dialog was created last.
     */
    static SweetAlertDialog sweetAlertDialog;

    /**
     * Posts the creation of a fresh, non-cancelable progress dialog and stores it in
     * sweetAlertDialog. The dialog is built inside the posted runnable, so the field points to it
     * only once the main thread has run that runnable. Runnables posted later through the same
     * handler see the new dialog.
     */
    public void showProgressbar(){
        try {

            // Checked on every call because this static field may not have been created by any
            // earlier call.
            if(handler == null){
                handler =  new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Uses class_instance as the Context, so onCreate must have set it before
                        // this runnable runs.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // Back press and outside touches cannot close it. It stays until
                        // dismissProgressbar changes it or updateAccountDetails dismisses it.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        // Replaces any earlier dismiss listener with one that does nothing, so
                        // closing the dialog triggers no further work.
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns the current dialog into the outcome of a save. Only a result equal to "true" in any
     * letter case counts as success; any other string, such as "false" or "", shows the error
     * variant. A null result makes equalsIgnoreCase throw inside the runnable, and the catch
     * leaves the progress dialog showing.
     */
    public static void dismissProgressbar(String result, String message){

        try {

            if(handler == null){
                handler =  new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // message is shown only on success; the error branch always shows a fixed
                        // text instead.
                        if(result.equalsIgnoreCase("true")){

                            // Changes the type of the existing dialog instead of creating a new
                            // one. This is the dialog from the most recent showProgressbar call.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            // Set again after the type change so the result dialog, too, can only
                            // be closed through its confirm button.
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            // Confirming success finishes the whole screen through class_instance,
                            // so the user leaves the form once the save has reported success.
                            sweetAlertDialog.setTitleText("Details!")
                                    .setContentText(message)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                                            try {

                                                class_instance.finish();

                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                        }
                                    }).show();

                        }else {
                            // Any result other than "true" lands here. The activity stays open so
                            // the user can correct the form and submit again.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Check!")
                                    .setContentText("Please try again!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                                            try {

                                                // The parameter shadows the static sweetAlertDialog
                                                // field, so this dismisses the dialog that was
                                                // clicked. Both refer to the same dialog unless
                                                // showProgressbar has replaced the field in the
                                                // meantime.
                                                sweetAlertDialog.dismiss();

                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                        }
                                    }).show();



                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Order matters here: class_instance is set before the controller and dialog use it, the
     * progress dialog is requested before getAccountDetails is called, and the switch's initial
     * state is set before its listener is attached. Everything sits in one try, so any exception
     * skips every later setup step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {


            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_monetise_account_details);
            // Set first because the controller, dialogs, toasts and the static methods all use it
            // as their Context.
            class_instance = this;
            monetiseController = MonetiseController.getInstance(class_instance);
            // Gives the static field a non-null dialog at once; showProgressbar replaces it when
            // its posted runnable runs.
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            // Requested before getAccountDetails is called. updateAccountDetails dismisses
            // whatever dialog the field holds when its own runnable runs.
            showProgressbar();
            // The attachment fields are static and outlive any single instance, so they are
            // cleared here. Otherwise a file picked on an earlier visit to this screen would pass
            // the submit checks.
            indvidualFilePath = "";
            indvidualFileType = "";
            companyFilePath = "";
            companyFileType = "";
            representativeFilePath = "";
            representativeFileType = "";

            ind_check_box_layout = findViewById(R.id.ind_check_box_layout);
            company_check_box_layout = findViewById(R.id.company_check_box_layout);
            company_attachment_img = findViewById(R.id.company_attachment_img);
            ind_attachment_img = findViewById(R.id.ind_attachment_img);
            rep_attachment_img = findViewById(R.id.rep_attachment_img);
            ind_details_submit_btn = findViewById(R.id.ind_details_submit_btn);
            company_details_submit_btn = findViewById(R.id.company_details_submit_btn);

            LinearLayout individual_layout = findViewById(R.id.individual_layout);
            LinearLayout company_layout = findViewById(R.id.company_layout);

            RadioGroup type_radio_group = findViewById(R.id.type_radio_group);
            // Any checked id other than the business button shows the individual layout, including
            // -1 when the group is cleared. The setChecked calls in updateAccountDetails also
            // reach this listener.
            type_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    try {

                        if(id == R.id.business_radio_btn){
                            company_layout.setVisibility(View.VISIBLE);
                            individual_layout.setVisibility(View.GONE);
                        }else {
                            company_layout.setVisibility(View.GONE);
                            individual_layout.setVisibility(View.VISIBLE);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            // Closes the screen without saving; the next onCreate clears the attachment paths
            // again.
            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        finish();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            individual_radio_btn = findViewById(R.id.individual_radio_btn);
            business_radio_btn = findViewById(R.id.business_radio_btn);
            ind_ifsc_code = findViewById(R.id.ind_ifsc_code);
            ind_account_number = findViewById(R.id.ind_account_number);
            ind_swift_code = findViewById(R.id.ind_swift_code);
            ind_pan_number = findViewById(R.id.ind_pan_number);
            ind_address = findViewById(R.id.ind_address);
            company_account_number = findViewById(R.id.company_account_number);
            company_ifsc_code = findViewById(R.id.company_ifsc_code);
            company_swift_code = findViewById(R.id.company_swift_code);
            company_pan_number = findViewById(R.id.company_pan_number);
            company_gst_num = findViewById(R.id.company_gst_num);
            company_cin = findViewById(R.id.company_cin);
            rep_account_number = findViewById(R.id.rep_account_number);
            rep_ifsc_code = findViewById(R.id.rep_ifsc_code);
            rep_swift_code = findViewById(R.id.rep_swift_code);
            rep_pan_number = findViewById(R.id.rep_pan_number);
            rep_address = findViewById(R.id.rep_address);
            details_layout = findViewById(R.id.details_layout);

            SwitchCompat switchButton = (SwitchCompat) findViewById(R.id.monetise_switch_compact);

            // getExtras() returns null when the intent carries no extras. That throws here, and
            // through the outer catch it skips the listener setup, getAccountDetails and every
            // click handler below. With extras but no such key, getInt returns 0 and the switch
            // starts off.
            isMonetization = getIntent().getExtras().getInt("isMonetization");
            if(isMonetization == 1){
                switchButton.setChecked(true);
                details_layout.setVisibility(View.VISIBLE);
            }else {
                switchButton.setChecked(false);
                details_layout.setVisibility(View.GONE);
            }
            // Attached after the initial setChecked so that showing the starting state sends no
            // update; later toggles call updateMonetization with "1" or "0".
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {

                    if(isChecked){
                        // Visibility changes before the controller call, so the form still toggles
                        // if updateMonetization throws; that exception is caught and printed.
                        details_layout.setVisibility(View.VISIBLE);
                        monetiseController.updateMonetization("1");
                    }else {
                        details_layout.setVisibility(View.GONE);
                        monetiseController.updateMonetization("0");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });




            // Called after every view field above is bound, so the static fields that
            // updateAccountDetails writes to are already set.
            monetiseController.getAccountDetails();

            ind_attachment_layout = findViewById(R.id.ind_attachment_layout);
            // The three attachment handlers differ only in the slot number they store. The slot is
            // set before the sheet opens because the picked file comes back later in
            // onActivityResult, which reads attachmentSlot to decide which party gets it.
            ind_attachment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        attachmentSlot = 0;

                        // A new bottom sheet is inflated on every tap, so each sheet gets its own
                        // fresh listeners.
                        View selectBottomSheet = getLayoutInflater().inflate(R.layout.file_select_bottom_sheet_layout, null);
                        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MonetiseAccountDetailsActivity.this);
                        bottomSheetDialog.setContentView(selectBottomSheet);

                        // Both views come from file_select_bottom_sheet_layout. If either id were
                        // missing, the null result would make setOnClickListener throw and the
                        // sheet would not be shown.
                        LinearLayout doc_layout = (LinearLayout) bottomSheetDialog.findViewById(R.id.doc_layout);
                        LinearLayout image_layout = (LinearLayout) bottomSheetDialog.findViewById(R.id.image_layout);

                        image_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    // Passes this activity to CallerFragmentPermissionsDispatcher
                                    // and then closes the sheet once that call returns.
                                    CallerFragmentPermissionsDispatcher.onPickPhotoWithCheckForMonetise(MonetiseAccountDetailsActivity.this);
                                    bottomSheetDialog.dismiss();

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                        doc_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    // Same pattern for the document choice; the sheet closes after
                                    // the call returns.
                                    CallerFragmentPermissionsDispatcher.onPickDocWithCheckWithMonetise(MonetiseAccountDetailsActivity.this);
                                    bottomSheetDialog.dismiss();

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });


                        // Shown last, after both choices have their listeners.
                        bottomSheetDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            company_attachment_layout = findViewById(R.id.company_attachment_layout);
            company_attachment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Slot 1 routes the next picked file to the company attachment.
                        attachmentSlot = 1;
                        View selectBottomSheet = getLayoutInflater().inflate(R.layout.file_select_bottom_sheet_layout, null);
                        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MonetiseAccountDetailsActivity.this);
                        bottomSheetDialog.setContentView(selectBottomSheet);

                        LinearLayout doc_layout = (LinearLayout) bottomSheetDialog.findViewById(R.id.doc_layout);
                        LinearLayout image_layout = (LinearLayout) bottomSheetDialog.findViewById(R.id.image_layout);

                        image_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    CallerFragmentPermissionsDispatcher.onPickPhotoWithCheckForMonetise(MonetiseAccountDetailsActivity.this);
                                    bottomSheetDialog.dismiss();

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                        doc_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    CallerFragmentPermissionsDispatcher.onPickDocWithCheckWithMonetise(MonetiseAccountDetailsActivity.this);
                                    bottomSheetDialog.dismiss();

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });


                        bottomSheetDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            RelativeLayout rep_attachment_layout = findViewById(R.id.rep_attachment_layout);
            rep_attachment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Slot 2 routes the next picked file to the representative attachment.
                        // This layout is a local variable, not one of the static fields.
                        attachmentSlot = 2;
                        View selectBottomSheet = getLayoutInflater().inflate(R.layout.file_select_bottom_sheet_layout, null);
                        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MonetiseAccountDetailsActivity.this);
                        bottomSheetDialog.setContentView(selectBottomSheet);

                        LinearLayout doc_layout = (LinearLayout) bottomSheetDialog.findViewById(R.id.doc_layout);
                        LinearLayout image_layout = (LinearLayout) bottomSheetDialog.findViewById(R.id.image_layout);

                        image_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    CallerFragmentPermissionsDispatcher.onPickPhotoWithCheckForMonetise(MonetiseAccountDetailsActivity.this);
                                    bottomSheetDialog.dismiss();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        doc_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    CallerFragmentPermissionsDispatcher.onPickDocWithCheckWithMonetise(MonetiseAccountDetailsActivity.this);
                                    bottomSheetDialog.dismiss();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                        bottomSheetDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Checks run in order and stop at the first failure, showing one toast each time:
            // account number, IFSC code, PAN number, then the attachment. Each value is trimmed
            // first, so whitespace-only input counts as blank.
            ind_details_submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (ind_account_number.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Account number can not be left blank", Toast.LENGTH_SHORT).show();
                        }else if(ind_ifsc_code.getText().toString().trim().equalsIgnoreCase("")){
                            Toast.makeText(class_instance, "IFSC code can not be left blank", Toast.LENGTH_SHORT).show();
                        }else if(ind_pan_number.getText().toString().trim().equalsIgnoreCase("")){
                            Toast.makeText(class_instance, "Pan number can not be left blank", Toast.LENGTH_SHORT).show();
                        }else if(indvidualFilePath.equalsIgnoreCase("")){
                            Toast.makeText(class_instance, "please attach Govt Identity", Toast.LENGTH_SHORT).show();
                        }else {
                            // Shows a new progress dialog before the save call. dismissProgressbar
                            // is the method that changes this dialog into a success or error
                            // message.
                            showProgressbar();
                            // Arguments in order: account number, IFSC, SWIFT, PAN, address, an
                            // empty string, then the file type and path stored by
                            // onActivityResult. SWIFT and address may be empty strings.
                            monetiseController.saveIndividualAccountDetails(ind_account_number.getText().toString().trim(),ind_ifsc_code.getText().toString().trim(),ind_swift_code.getText().toString().trim(),ind_pan_number.getText().toString().trim(),ind_address.getText().toString().trim(),"",indvidualFileType,indvidualFilePath);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Company fields are checked first, then the representative's, and each group ends
            // with its attachment. For example, with the company details and file filled in but
            // the representative IFSC blank, only the representative IFSC toast appears and
            // nothing is sent.
            company_details_submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {

                        if(company_account_number.getText().toString().trim().equalsIgnoreCase("")){
                            Toast.makeText(class_instance, "Company Account number can not be left blank", Toast.LENGTH_SHORT).show();
                        }else if(company_ifsc_code.getText().toString().trim().equalsIgnoreCase("")){
                            Toast.makeText(class_instance, "Company IFSC code can not be left blank", Toast.LENGTH_SHORT).show();
                        }else if(company_pan_number.getText().toString().trim().equalsIgnoreCase("")){
                            Toast.makeText(class_instance, "Company Pan number can not be left blank", Toast.LENGTH_SHORT).show();
                        }else if(company_gst_num.getText().toString().trim().equalsIgnoreCase("")){
                            Toast.makeText(class_instance, "Company GST number can not be left blank", Toast.LENGTH_SHORT).show();
                        }
                        else if (companyFilePath.equalsIgnoreCase("")){
                            Toast.makeText(class_instance, "please attach Company Govt Identity", Toast.LENGTH_SHORT).show();
                        }else if(rep_account_number.getText().toString().trim().equalsIgnoreCase("")){
                            Toast.makeText(class_instance, "Representative Account number can not be left blank", Toast.LENGTH_SHORT).show();
                        }else if(rep_ifsc_code.getText().toString().trim().equalsIgnoreCase("")){
                            Toast.makeText(class_instance, "Representative IFSC code can not be left blank", Toast.LENGTH_SHORT).show();
                        }else if(rep_pan_number.getText().toString().trim().equalsIgnoreCase("")){
                            Toast.makeText(class_instance, "Representative Pan card can not be left blank", Toast.LENGTH_SHORT).show();
                        }
                        else if (representativeFilePath.equalsIgnoreCase("")){
                            Toast.makeText(class_instance, "please attach Representative  Govt Identity", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            showProgressbar();
                            // The representative group comes first (account, IFSC, SWIFT, PAN,
                            // address, empty string, file type, path), then the company group
                            // (account, IFSC, SWIFT, PAN, file type, empty string, CIN, GST,
                            // path). Positions must match the controller method's parameter order
                            // when either list changes.
                            monetiseController.saveCompanyAccountDetails(rep_account_number.getText().toString().trim(),rep_ifsc_code.getText().toString().trim(),rep_swift_code.getText().toString().trim(),rep_pan_number.getText().toString().trim(),rep_address.getText().toString().trim(),"",representativeFileType,representativeFilePath,company_account_number.getText().toString().trim(),company_ifsc_code.getText().toString().trim(),company_swift_code.getText().toString().trim(),company_pan_number.getText().toString().trim(),companyFileType,"",company_cin.getText().toString().trim(),company_gst_num.getText().toString().trim(),companyFilePath);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Opens the photo picker for a single image, with no camera and no folder view. It passes an
     * empty selection list, so each pick starts with nothing selected.
     */
    public void onPickPhoto() {
        try {


            ArrayList<String> photoPaths = new ArrayList<>();
            // Replaces the picker's shared static list, dropping whatever an earlier pick left in
            // it.
            PickerManager.mediaFiles = new ArrayList<>();
            FilePickerBuilder.getInstance().setActivityTheme(R.style.FilePickerTheme)
                    .setSelectedFiles(photoPaths)
                    .setMaxCount(1)
                    .enableCameraSupport(false)
                    .showFolderView(false)
                    .pickPhoto(this);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the document picker for one file with document support on. As in onPickPhoto, the
     * static PickerManager.docFiles list is replaced first.
     */
    public void onPickDoc() {
        try {


            ArrayList<String> docPaths = new ArrayList<>();
            PickerManager.docFiles = new ArrayList<>();
            FilePickerBuilder.getInstance().setActivityTheme(R.style.FilePickerTheme)
                    .showFolderView(false)
                    .enableDocSupport(true)
                    .setSelectedFiles(docPaths)
                    .setMaxCount(1)
                    .pickFile(MonetiseAccountDetailsActivity.this);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a returned file in the slot chosen by attachmentSlot. Other request codes fall
     * through the switch unchanged, and a result other than RESULT_OK leaves the slot's earlier
     * file in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Calls super first so the base activity still gets its normal chance to handle the
            // result.
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode) {
                case REQUEST_CODE_PHOTO_PICKER:
                    if (resultCode == RESULT_OK && data != null) {
                        ArrayList<String> photoPaths = new ArrayList<>();
                        // getStringArrayListExtra returns null when the key is absent, and
                        // addAll(null) throws; the outer catch then leaves every slot as it was.
                        photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                       if(attachmentSlot == 0) {
                           // The picker is limited to one file, so only the first path is used. A
                           // value of attachmentSlot outside 0 to 2 leaves every slot unchanged.
                           Glide.with(class_instance).load(new File(photoPaths.get(0))).centerCrop().dontAnimate().into(ind_attachment_img);
                           ind_attachment_img.setVisibility(View.VISIBLE);
                           // Photo picks always store the type "image", the same word
                           // updateAccountDetails checks for saved image attachments.
                           indvidualFilePath = photoPaths.get(0).toString();
                           indvidualFileType = "image";
                       }else if(attachmentSlot == 1){
                           Glide.with(class_instance).load(new File(photoPaths.get(0))).centerCrop().dontAnimate().into(company_attachment_img);
                           company_attachment_img.setVisibility(View.VISIBLE);
                           companyFilePath = photoPaths.get(0).toString();
                           companyFileType = "image";
                       }else if(attachmentSlot == 2){
                           Glide.with(class_instance).load(new File(photoPaths.get(0))).centerCrop().dontAnimate().into(rep_attachment_img);
                           rep_attachment_img.setVisibility(View.VISIBLE);
                           representativeFilePath = photoPaths.get(0).toString();
                           representativeFileType = "image";
                       }

                    }
                    break;


                case REQUEST_CODE_DOC_PICKER:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            ArrayList<String> docPaths = new ArrayList<>();
                            // Documents get no preview, only an icon chosen from the extension.
                            docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));


                            if(attachmentSlot == 0){
                                ind_attachment_img.setVisibility(View.VISIBLE);
                                indvidualFilePath = docPaths.get(0).toString();
                                // The type is the path from its last dot onward. For example,
                                // "/sdcard/ids/pan.v2.PDF" gives ".PDF", which matches the pdf
                                // icon because the comparison ignores case. A path with no dot
                                // makes lastIndexOf return -1 and substring(-1) throw, so the
                                // catch exits after the path was stored but before the type and
                                // icon change.
                                indvidualFileType = docPaths.get(0).toString().substring(docPaths.get(0).toString().lastIndexOf("."));
                                // An extension outside this list still keeps the path and type,
                                // but the view goes on showing whatever image it already had.
                                if (indvidualFileType.equalsIgnoreCase(".pdf")) {
                                    ind_attachment_img.setImageResource(R.drawable.ic_pdf);
                                } else if (indvidualFileType.equalsIgnoreCase(".doc") || indvidualFileType.equalsIgnoreCase(".docx") || indvidualFileType.equalsIgnoreCase(".dot") || indvidualFileType.equalsIgnoreCase(".dotx")) {
                                    ind_attachment_img.setImageResource(R.drawable.ic_word);
                                } else if (indvidualFileType.equalsIgnoreCase(".ppt") || indvidualFileType.equalsIgnoreCase(".pptx")) {
                                    ind_attachment_img.setImageResource(R.drawable.ic_ppt);
                                } else if (indvidualFileType.equalsIgnoreCase(".xls") || indvidualFileType.equalsIgnoreCase(".xlsx")) {
                                    ind_attachment_img.setImageResource(R.drawable.ic_excel);
                                } else if (indvidualFileType.equalsIgnoreCase(".txt")) {
                                    ind_attachment_img.setImageResource(R.drawable.ic_txt);
                                }


                            }else if(attachmentSlot == 1){
                                company_attachment_img.setVisibility(View.VISIBLE);
                                // Same extension handling as slot 0, applied to the company
                                // attachment.
                                companyFilePath = docPaths.get(0).toString();
                                companyFileType = docPaths.get(0).toString().substring(docPaths.get(0).toString().lastIndexOf("."));
                                if (companyFileType.equalsIgnoreCase(".pdf")) {
                                    company_attachment_img.setImageResource(R.drawable.ic_pdf);
                                } else if (companyFileType.equalsIgnoreCase(".doc") || companyFileType.equalsIgnoreCase(".docx") || companyFileType.equalsIgnoreCase(".dot") || companyFileType.equalsIgnoreCase(".dotx")) {
                                    company_attachment_img.setImageResource(R.drawable.ic_word);
                                } else if (companyFileType.equalsIgnoreCase(".ppt") || companyFileType.equalsIgnoreCase(".pptx")) {
                                    company_attachment_img.setImageResource(R.drawable.ic_ppt);
                                } else if (companyFileType.equalsIgnoreCase(".xls") || companyFileType.equalsIgnoreCase(".xlsx")) {
                                    company_attachment_img.setImageResource(R.drawable.ic_excel);
                                } else if (companyFileType.equalsIgnoreCase(".txt")) {
                                    company_attachment_img.setImageResource(R.drawable.ic_txt);
                                }
                            }else if(attachmentSlot == 2){

                                rep_attachment_img.setVisibility(View.VISIBLE);
                                // Same extension handling again, for the representative
                                // attachment.
                                representativeFilePath = docPaths.get(0).toString();
                                representativeFileType = docPaths.get(0).toString().substring(docPaths.get(0).toString().lastIndexOf("."));
                                if (representativeFileType.equalsIgnoreCase(".pdf")) {
                                    rep_attachment_img.setImageResource(R.drawable.ic_pdf);
                                } else if (representativeFileType.equalsIgnoreCase(".doc") || representativeFileType.equalsIgnoreCase(".docx") || representativeFileType.equalsIgnoreCase(".dot") || representativeFileType.equalsIgnoreCase(".dotx")) {
                                    rep_attachment_img.setImageResource(R.drawable.ic_word);
                                } else if (representativeFileType.equalsIgnoreCase(".ppt") || representativeFileType.equalsIgnoreCase(".pptx")) {
                                    rep_attachment_img.setImageResource(R.drawable.ic_ppt);
                                } else if (representativeFileType.equalsIgnoreCase(".xls") || representativeFileType.equalsIgnoreCase(".xlsx")) {
                                    rep_attachment_img.setImageResource(R.drawable.ic_excel);
                                } else if (representativeFileType.equalsIgnoreCase(".txt")) {
                                    rep_attachment_img.setImageResource(R.drawable.ic_txt);
                                }

                            }


                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    /**
     * Fills the form from saved account details and then locks it read-only, because details are
     * shown but not edited once they exist. An accountType of "Individual" (in any letter case)
     * fills the individual form. An empty accountType means no account is saved yet, so the form
     * stays open for a first entry. Any other value fills the company and representative forms.
     * getString throws for a missing key, which stops the rest, including the dialog dismissal at
     * the end.
     */
    public static void updateAccountDetails(String accountType, JSONObject jsonObject){
        // accountType and jsonObject are used inside the posted runnable, so they are read on the
        // main thread after this method returns. A null accountType throws there, and the catch
        // leaves the progress dialog open.
        try {

            if(handler == null){
                handler =  new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The individual branch reads the unprefixed keys accountNo, address,
                        // ifscCode, panCard and swiftCode.
                        if(accountType.equalsIgnoreCase("Individual")){

                            individual_radio_btn.setChecked(true);

                            ind_account_number.setText(jsonObject.getString("accountNo"));
                            ind_address.setText(jsonObject.getString("address"));
                            ind_ifsc_code.setText(jsonObject.getString("ifscCode"));
                            ind_pan_number.setText(jsonObject.getString("panCard"));
                            ind_swift_code.setText(jsonObject.getString("swiftCode"));

                            // An empty govtIdentityUrl skips the attachment entirely, leaving the
                            // image view as it was and with no click handler.
                            if(!jsonObject.getString("govtIdentityUrl").equalsIgnoreCase("")){


                                // imageType is either "image", loaded from the URL through Glide
                                // with a placeholder, or an extension with its dot, mapped to the
                                // same icons used for picked documents. Any other value leaves the
                                // image unchanged, though the view is still made visible.
                                if (jsonObject.getString("imageType").equalsIgnoreCase("image")) {
                                    Glide.with(class_instance).load(jsonObject.getString("govtIdentityUrl")).centerCrop().dontAnimate().placeholder(R.drawable.image_placeholder).into(ind_attachment_img);
                                } else if (jsonObject.getString("imageType").equalsIgnoreCase(".pdf")) {
                                    ind_attachment_img.setImageResource(R.drawable.ic_pdf);
                                } else if (jsonObject.getString("imageType").equalsIgnoreCase(".doc") || jsonObject.getString("imageType").equalsIgnoreCase(".docx") || jsonObject.getString("imageType").equalsIgnoreCase(".dot") || jsonObject.getString("imageType").equalsIgnoreCase(".dotx")) {
                                    ind_attachment_img.setImageResource(R.drawable.ic_word);
                                } else if (jsonObject.getString("imageType").equalsIgnoreCase(".ppt") || jsonObject.getString("imageType").equalsIgnoreCase(".pptx")) {
                                    ind_attachment_img.setImageResource(R.drawable.ic_ppt);
                                } else if (jsonObject.getString("imageType").equalsIgnoreCase(".xls") || jsonObject.getString("imageType").equalsIgnoreCase(".xlsx")) {
                                    ind_attachment_img.setImageResource(R.drawable.ic_excel);
                                } else if (jsonObject.getString("imageType").equalsIgnoreCase(".txt")) {
                                    ind_attachment_img.setImageResource(R.drawable.ic_txt);
                                }



                                ind_attachment_img.setVisibility(View.VISIBLE);


                                // The viewer's MIME type comes from the same imageType value;
                                // .docx and .dotx share application/msword, .pptx shares the .ppt
                                // type and .xlsx the .xls type. An imageType outside the list
                                // leaves the intent without data or type, and any exception from
                                // the launch is caught here.
                                ind_attachment_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {

                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            if (jsonObject.getString("imageType").equalsIgnoreCase("image")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("govtIdentityUrl")),"image/*");
                                            } else if (jsonObject.getString("imageType").equalsIgnoreCase(".pdf")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("govtIdentityUrl")),"application/pdf");
                                            } else if (jsonObject.getString("imageType").equalsIgnoreCase(".doc") || jsonObject.getString("imageType").equalsIgnoreCase(".docx") || jsonObject.getString("imageType").equalsIgnoreCase(".dot") || jsonObject.getString("imageType").equalsIgnoreCase(".dotx")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("govtIdentityUrl")),"application/msword");
                                            } else if (jsonObject.getString("imageType").equalsIgnoreCase(".ppt") || jsonObject.getString("imageType").equalsIgnoreCase(".pptx")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("govtIdentityUrl")),"application/vnd.ms-powerpoint");
                                            } else if (jsonObject.getString("imageType").equalsIgnoreCase(".xls") || jsonObject.getString("imageType").equalsIgnoreCase(".xlsx")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("govtIdentityUrl")),"application/vnd.ms-excel");
                                            } else if (jsonObject.getString("imageType").equalsIgnoreCase(".txt")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("govtIdentityUrl")),"text/plain");
                                            }


                                            // Launched through class_instance because this
                                            // listener belongs to a static method and has no
                                            // activity reference of its own.
                                            MonetiseAccountDetailsActivity.class_instance.startActivity(intent);

                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }

                            // Locks both forms whichever branch ran: submit buttons and checkbox
                            // layouts are hidden, the two static attachment layouts stop
                            // responding, and every text field is disabled and made non-clickable.
                            // Nothing here touches the type radio buttons, so the user can still
                            // switch between the locked layouts.
                            company_details_submit_btn.setVisibility(View.GONE);
                            ind_details_submit_btn.setVisibility(View.GONE);
                            company_check_box_layout.setVisibility(View.GONE);
                            ind_check_box_layout.setVisibility(View.GONE);
                            company_attachment_layout.setEnabled(false);
                            ind_attachment_layout.setEnabled(false);
                            company_attachment_layout.setClickable(false);
                            ind_attachment_layout.setClickable(false);
                            rep_account_number.setEnabled(false);
                            rep_account_number.setClickable(false);
                            rep_swift_code.setEnabled(false);
                            rep_swift_code.setClickable(false);
                            rep_pan_number.setEnabled(false);
                            rep_pan_number.setClickable(false);
                            rep_ifsc_code.setEnabled(false);
                            rep_ifsc_code.setClickable(false);
                            rep_address.setEnabled(false);
                            rep_address.setClickable(false);
                            ind_swift_code.setEnabled(false);
                            ind_swift_code.setClickable(false);
                            ind_pan_number.setEnabled(false);
                            ind_pan_number.setClickable(false);
                            ind_address.setEnabled(false);
                            ind_address.setClickable(false);
                            ind_account_number.setEnabled(false);
                            ind_account_number.setClickable(false);
                            ind_ifsc_code.setEnabled(false);
                            ind_ifsc_code.setClickable(false);
                            company_swift_code.setEnabled(false);
                            company_swift_code.setClickable(false);
                            company_pan_number.setEnabled(false);
                            company_pan_number.setClickable(false);
                            company_ifsc_code.setEnabled(false);
                            company_ifsc_code.setClickable(false);
                            company_gst_num.setEnabled(false);
                            company_gst_num.setClickable(false);
                            company_cin.setEnabled(false);
                            company_cin.setClickable(false);
                            company_account_number.setEnabled(false);
                            company_account_number.setClickable(false);


                        }else if (!accountType.equalsIgnoreCase("")) {

                            // Business branch: company values use the company-prefixed keys plus
                            // gstNo, while the representative values come from the same unprefixed
                            // keys that the individual branch reads.
                            company_account_number.setText(jsonObject.getString("companyAccountNo"));
                            company_cin.setText(jsonObject.getString("companyCin"));
                            company_gst_num.setText(jsonObject.getString("gstNo"));
                            company_ifsc_code.setText(jsonObject.getString("companyIfscCode"));
                            company_pan_number.setText(jsonObject.getString("companyPanCard"));
                            company_swift_code.setText(jsonObject.getString("companySwiftCode"));
                            rep_account_number.setText(jsonObject.getString("accountNo"));
                            rep_address.setText(jsonObject.getString("address"));
                            rep_ifsc_code.setText(jsonObject.getString("ifscCode"));
                            rep_pan_number.setText(jsonObject.getString("panCard"));
                            rep_swift_code.setText(jsonObject.getString("swiftCode"));
                            // Checked after the fields are filled. This fires the type group's
                            // listener, which shows the company layout.
                            business_radio_btn.setChecked(true);


                            // The representative attachment uses govtIdentityUrl and imageType,
                            // the same keys as the individual attachment.
                            if(!jsonObject.getString("govtIdentityUrl").equalsIgnoreCase("")){


                                if (jsonObject.getString("imageType").equalsIgnoreCase("image")) {
                                    Glide.with(class_instance).load(jsonObject.getString("govtIdentityUrl")).centerCrop().dontAnimate().placeholder(R.drawable.image_placeholder).into(rep_attachment_img);
                                } else if (jsonObject.getString("imageType").equalsIgnoreCase(".pdf")) {
                                    rep_attachment_img.setImageResource(R.drawable.ic_pdf);
                                } else if (jsonObject.getString("imageType").equalsIgnoreCase(".doc") || jsonObject.getString("imageType").equalsIgnoreCase(".docx") || jsonObject.getString("imageType").equalsIgnoreCase(".dot") || jsonObject.getString("imageType").equalsIgnoreCase(".dotx")) {
                                    rep_attachment_img.setImageResource(R.drawable.ic_word);
                                } else if (jsonObject.getString("imageType").equalsIgnoreCase(".ppt") || jsonObject.getString("imageType").equalsIgnoreCase(".pptx")) {
                                    rep_attachment_img.setImageResource(R.drawable.ic_ppt);
                                } else if (jsonObject.getString("imageType").equalsIgnoreCase(".xls") || jsonObject.getString("imageType").equalsIgnoreCase(".xlsx")) {
                                    rep_attachment_img.setImageResource(R.drawable.ic_excel);
                                } else if (jsonObject.getString("imageType").equalsIgnoreCase(".txt")) {
                                    rep_attachment_img.setImageResource(R.drawable.ic_txt);
                                }



                                rep_attachment_img.setVisibility(View.VISIBLE);


                                rep_attachment_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {

                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            if (jsonObject.getString("imageType").equalsIgnoreCase("image")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("govtIdentityUrl")),"image/*");
                                            } else if (jsonObject.getString("imageType").equalsIgnoreCase(".pdf")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("govtIdentityUrl")),"application/pdf");
                                            } else if (jsonObject.getString("imageType").equalsIgnoreCase(".doc") || jsonObject.getString("imageType").equalsIgnoreCase(".docx") || jsonObject.getString("imageType").equalsIgnoreCase(".dot") || jsonObject.getString("imageType").equalsIgnoreCase(".dotx")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("govtIdentityUrl")),"application/msword");
                                            } else if (jsonObject.getString("imageType").equalsIgnoreCase(".ppt") || jsonObject.getString("imageType").equalsIgnoreCase(".pptx")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("govtIdentityUrl")),"application/vnd.ms-powerpoint");
                                            } else if (jsonObject.getString("imageType").equalsIgnoreCase(".xls") || jsonObject.getString("imageType").equalsIgnoreCase(".xlsx")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("govtIdentityUrl")),"application/vnd.ms-excel");
                                            } else if (jsonObject.getString("imageType").equalsIgnoreCase(".txt")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("govtIdentityUrl")),"text/plain");
                                            }


                                            MonetiseAccountDetailsActivity.class_instance.startActivity(intent);

                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }


                            // The company attachment has its own pair of keys,
                            // companyGovtIdentityUrl and companyImageType, checked independently
                            // of the representative's, so either attachment may be shown without
                            // the other.
                            if(!jsonObject.getString("companyGovtIdentityUrl").equalsIgnoreCase("")){


                                if (jsonObject.getString("companyImageType").equalsIgnoreCase("image")) {
                                    Glide.with(class_instance).load(jsonObject.getString("companyGovtIdentityUrl")).centerCrop().dontAnimate().placeholder(R.drawable.image_placeholder).into(company_attachment_img);
                                } else if (jsonObject.getString("companyImageType").equalsIgnoreCase(".pdf")) {
                                    company_attachment_img.setImageResource(R.drawable.ic_pdf);
                                } else if (jsonObject.getString("companyImageType").equalsIgnoreCase(".doc") || jsonObject.getString("companyImageType").equalsIgnoreCase(".docx") || jsonObject.getString("companyImageType").equalsIgnoreCase(".dot") || jsonObject.getString("companyImageType").equalsIgnoreCase(".dotx")) {
                                    company_attachment_img.setImageResource(R.drawable.ic_word);
                                } else if (jsonObject.getString("companyImageType").equalsIgnoreCase(".ppt") || jsonObject.getString("companyImageType").equalsIgnoreCase(".pptx")) {
                                    company_attachment_img.setImageResource(R.drawable.ic_ppt);
                                } else if (jsonObject.getString("companyImageType").equalsIgnoreCase(".xls") || jsonObject.getString("companyImageType").equalsIgnoreCase(".xlsx")) {
                                    company_attachment_img.setImageResource(R.drawable.ic_excel);
                                } else if (jsonObject.getString("companyImageType").equalsIgnoreCase(".txt")) {
                                    company_attachment_img.setImageResource(R.drawable.ic_txt);
                                }



                                company_attachment_img.setVisibility(View.VISIBLE);

                                // The listener reads the JSON again on each tap instead of keeping
                                // the URL.
                                company_attachment_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {

                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            if (jsonObject.getString("companyImageType").equalsIgnoreCase("image")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("companyGovtIdentityUrl")),"image/*");
                                            } else if (jsonObject.getString("companyImageType").equalsIgnoreCase(".pdf")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("companyGovtIdentityUrl")),"application/pdf");
                                            } else if (jsonObject.getString("companyImageType").equalsIgnoreCase(".doc") || jsonObject.getString("companyImageType").equalsIgnoreCase(".docx") || jsonObject.getString("companyImageType").equalsIgnoreCase(".dot") || jsonObject.getString("companyImageType").equalsIgnoreCase(".dotx")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("companyGovtIdentityUrl")),"application/msword");
                                            } else if (jsonObject.getString("companyImageType").equalsIgnoreCase(".ppt") || jsonObject.getString("companyImageType").equalsIgnoreCase(".pptx")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("companyGovtIdentityUrl")),"application/vnd.ms-powerpoint");
                                            } else if (jsonObject.getString("companyImageType").equalsIgnoreCase(".xls") || jsonObject.getString("companyImageType").equalsIgnoreCase(".xlsx")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("companyGovtIdentityUrl")),"application/vnd.ms-excel");
                                            } else if (jsonObject.getString("companyImageType").equalsIgnoreCase(".txt")) {
                                                intent.setDataAndType(Uri.parse(jsonObject.getString("companyGovtIdentityUrl")),"text/plain");
                                            }


                                            MonetiseAccountDetailsActivity.class_instance.startActivity(intent);

                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }

                            // Same lock as in the individual branch, so the read-only state does
                            // not depend on the account type.
                            company_details_submit_btn.setVisibility(View.GONE);
                            ind_details_submit_btn.setVisibility(View.GONE);
                            company_check_box_layout.setVisibility(View.GONE);
                            ind_check_box_layout.setVisibility(View.GONE);
                            company_attachment_layout.setEnabled(false);
                            ind_attachment_layout.setEnabled(false);
                            company_attachment_layout.setClickable(false);
                            ind_attachment_layout.setClickable(false);
                            rep_account_number.setEnabled(false);
                            rep_account_number.setClickable(false);
                            rep_swift_code.setEnabled(false);
                            rep_swift_code.setClickable(false);
                            rep_pan_number.setEnabled(false);
                            rep_pan_number.setClickable(false);
                            rep_ifsc_code.setEnabled(false);
                            rep_ifsc_code.setClickable(false);
                            rep_address.setEnabled(false);
                            rep_address.setClickable(false);
                            ind_swift_code.setEnabled(false);
                            ind_swift_code.setClickable(false);
                            ind_pan_number.setEnabled(false);
                            ind_pan_number.setClickable(false);
                            ind_address.setEnabled(false);
                            ind_address.setClickable(false);
                            ind_account_number.setEnabled(false);
                            ind_account_number.setClickable(false);
                            ind_ifsc_code.setEnabled(false);
                            ind_ifsc_code.setClickable(false);
                            company_swift_code.setEnabled(false);
                            company_swift_code.setClickable(false);
                            company_pan_number.setEnabled(false);
                            company_pan_number.setClickable(false);
                            company_ifsc_code.setEnabled(false);
                            company_ifsc_code.setClickable(false);
                            company_gst_num.setEnabled(false);
                            company_gst_num.setClickable(false);
                            company_cin.setEnabled(false);
                            company_cin.setClickable(false);
                            company_account_number.setEnabled(false);
                            company_account_number.setClickable(false);



                        }

                        // Also reached for an empty accountType, where nothing else was changed.
                        // sweetAlertDialog here is whichever dialog showProgressbar created last.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
