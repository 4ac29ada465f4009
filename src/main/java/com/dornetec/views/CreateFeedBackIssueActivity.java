/*
 * Lets the user write a feedback or issue report with a title, a description, an optional mobile
 * number and up to 30 picked photos or videos, then submits it through FeedBackController. Views,
 * the shared dialog, the selection lists and the draft keys sit in static fields, so the static
 * helpers updateMediaGridView and dismissProgressbar can use them without an instance, posting
 * their work to one main-looper handler. Picked media is stored by the controller under the
 * draft's confirmation ID, read back to fill the grid, and deleted or replaced through the same
 * ID. Submitting shows a progress dialog and calls createFeedBack; dismissProgressbar later turns
 * that dialog into a success or error message.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.FeedbackMediaRecycleAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.RecyclerItemClickListener;
import com.dornetec.commons.SegmentedButton;
import com.dornetec.commons.SegmentedButtonGroup;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.FeedBackController;
import com.dornetec.gettersetter.FeedbackAddMediaGetterSetter;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.PickerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CreateFeedBackIssueActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the newest instance; the static helpers use it for resources, for
     * building the progress dialog and for finishing the screen after a successful save.
     */
    public static Activity class_instance = null;
    static LinearLayout add_gallery_img_layout, horizontal_gallery_layout;
    static TextView delete_image_txt, add_more_file_txt, file_count_txt;
    /**
     * Rebuilt by updateMediaGridView in adapter order, so a grid position passed to multiSelect
     * indexes straight into this list.
     */
    static ArrayList<FeedbackAddMediaGetterSetter> feedbackAddMediaGetterSetters;
    /**
     * Both are reset in onCreate: feedbackID is parsed as an int when media rows are inserted, and
     * feedbackConfirmationID keys every media row of the current draft in the controller.
     */
    static String feedbackID = "-1", feedbackConfirmationID = "";
    static FeedbackMediaRecycleAdapter feedbackMediaRecycleAdapter;
    /**
     * 1 when the grid holds at least one item and 0 when it is empty; set only by
     * updateMediaGridView and passed to createFeedBack.
     */
    static int isFileAttached;
    /**
     * One dialog shared by the validation alerts, the delete and discard prompts and the progress
     * display; showProgressbar replaces it, and dismissProgressbar changes whichever instance is
     * current.
     */
    static SweetAlertDialog sweetAlertDialog;
    static RecyclerView recyclerView;
    /**
     * True while the grid is in selection mode; a long press turns it on, and clearing the last
     * selection or reloading the grid turns it off.
     */
    private static boolean isMultiSelect = false;
    /**
     * Selected items whose status is "0" (the rows read back from storage); these values are what
     * the delete prompt passes to the controller.
     */
    private static List<String> selectedIds = new ArrayList<>();
    /**
     * Selected items with any other status, kept apart so the adapter can mark both kinds.
     */
    private static List<String> selectedMediaIds = new ArrayList<>();
    /**
     * Created lazily on the main looper by the first helper that needs it, so work posted from any
     * thread touches views on the UI thread.
     */
    public static Handler handler;
    static FeedBackController feedBackController;
    TextView title_txt;
    /**
     * Either "Feedback" or "Issue"; the default matches segment 0, and the value is sent with
     * createFeedBack.
     */
    String type = "Feedback";

    /**
     * Wires every control of the form. The stored language is applied before super.onCreate and
     * setContentView so inflated text uses it; if that step throws, the default locale stays and
     * setup goes on.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        try {
            String lang = "";
            lang = CommonUtilities.loadLanguagePreferences();
            Locale locale = null;
            locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_create_feedback_issue);
            // Published before any listener can fire, because the static helpers read this
            // reference.
            CreateFeedBackIssueActivity.class_instance = CreateFeedBackIssueActivity.this;
            MaterialRippleLayout done_img_layout = (MaterialRippleLayout) findViewById(R.id.done_img_layout);
            final ImageView dial_number_button = (ImageView) findViewById(R.id.dial_number_button);
            final ImageView whatsup_number_button = (ImageView) findViewById(R.id.whatsup_number_button);
            final EditText feedback_title_edit_text = (EditText) findViewById(R.id.feedback_title_edit_text);
            final EditText feedback_description_edit_text = (EditText) findViewById(R.id.feedback_description_edit_text);
            title_txt = findViewById(R.id.title_txt);
            title_txt.setText(getResources().getString(R.string.create_feedback_lable));

            SegmentedButton segmentedButtonGroup_feedback = findViewById(R.id.segmentedButtonGroup_feedback);
            SegmentedButton segmentedButtonGroup_issue = findViewById(R.id.segmentedButtonGroup_issue);

            MaterialRippleLayout back_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);

            sweetAlertDialog = new SweetAlertDialog(this);

            // The controller is fetched once and kept in a static field for the static helpers
            // that read and change media.
            feedBackController = FeedBackController.getInstance(this);

            file_count_txt = findViewById(R.id.file_count_txt);

            // updateMediaGridView appends this controller list after the stored rows, so emptying
            // it here keeps items from an earlier visit out of the grid and the file count.
            feedBackController.feedbackAddMediaGetterSetters = new ArrayList<>();

            // A new confirmation ID from the clock starts a fresh draft each time the screen
            // opens; only media rows stored under this ID show up in the grid.
            feedbackID = "-1";
            feedbackConfirmationID = String.valueOf(System.currentTimeMillis());

            delete_image_txt = findViewById(R.id.delete_image_txt);
            add_more_file_txt = findViewById(R.id.add_more_file_txt);

            horizontal_gallery_layout = findViewById(R.id.horizontal_gallery_layout);
            add_gallery_img_layout = findViewById(R.id.add_feedabck_img_layout);

            final LinearLayout username_layout = findViewById(R.id.username_layout);
            final EditText username_title_edit_text = findViewById(R.id.username_title_edit_text);

            // An empty stored login ID means the mobile number cannot come from stored details, so
            // the field for typing it is shown.
            if (CommonUtilities.loadLoginDetails(CommonUtilities.loginID).equalsIgnoreCase("")) {
                username_layout.setVisibility(View.VISIBLE);
            }

            SegmentedButtonGroup segmentGroup = (SegmentedButtonGroup) findViewById(R.id.segment_group);

            recyclerView = findViewById(R.id.recyclerView);
            // Three columns, so 7 attachments fill two full rows and one item on a third.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            try {
                                // A plain tap only toggles an item once selection mode is on;
                                // otherwise it does nothing.
                                if (isMultiSelect) {
                                    multiSelect(position);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {
                            try {
                                // The first long press starts selection mode with empty lists;
                                // later long presses just toggle items like taps.
                                if (!isMultiSelect) {
                                    selectedIds = new ArrayList<>();
                                    selectedMediaIds = new ArrayList<>();
                                    isMultiSelect = true;
                                }
                                multiSelect(position);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    })
            );

            segmentGroup.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
                @Override
                public void onClickedButton(int position) {
                    try {
                        // Segment 0 selects Feedback and any other position selects Issue; the
                        // heading changes to match.
                        if (position == 0) {
                            type = "Feedback";
                            title_txt.setText(getResources().getString(R.string.create_feedback_lable));
                        } else {
                            type = "Issue";
                            title_txt.setText(getResources().getString(R.string.create_issue_lable));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //---------------------Add Gallery image layout on click event-----------------------
            add_gallery_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The empty-state tile and the "add more" text below start the same picker
                        // request through CallerFragmentPermissionsDispatcher.
                        CallerFragmentPermissionsDispatcher.onPostPickPhotoforfeedback(CreateFeedBackIssueActivity.this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


            //---------------------Add more files text on click event-----------------------
            add_more_file_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CallerFragmentPermissionsDispatcher.onPostPickPhotoforfeedback(CreateFeedBackIssueActivity.this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            //WhatsApp button on click event
            whatsup_number_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String feedback_title = feedback_title_edit_text.getText().toString().trim();
                        String feedback_description = feedback_description_edit_text.getText().toString().trim();
                        // Title and description go on two lines; openWhatsApp URI-encodes the
                        // newline before building the link.
                        String message = feedback_title + "\n" + feedback_description;

                        openWhatsApp(message);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            //Dial number button on click event
            dial_number_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call; any failure is logged through AppLogs with the first stack
                        // frame.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:01234567890"));
                        startActivity(intent);
                    } catch (Exception ex) {
                        AppLogs.setLogException("CreateFeedBackIssueActivity", "onCreate",
                                String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
                    }
                }
            });
            //---------------------Save feedback button on click event-----------------------
            done_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Checks run in a fixed order (network, mobile number present, its format,
                        // title, description) and the first failure shows one error dialog and
                        // stops; only when all pass is anything saved.
                        if (CommonUtilities.isInternetOn()) {
                            // The stored user name acts as the mobile number; the typed field is
                            // read only when nothing is stored.
                            String mobile_number = CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName);

                            if (mobile_number.equalsIgnoreCase("")) {
                                mobile_number = username_title_edit_text.getText().toString().trim();
                            }

                            //Display alert for mobile number
                            if (mobile_number.equalsIgnoreCase("")) {
                                sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                        .setContentText(getResources().getString(R.string.mobile_number_can_not_be_left_blank)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try {
                                            sDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();
                            } else if (!mobile_number.contains("@") && mobile_number.length() != 10) {
                                //Display alert for mobile number is invalid
                                sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                        .setContentText(getResources().getString(R.string.please_enter_valid_mobile_number)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try {
                                            sDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();
                            } else if (feedback_title_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                                //Display alert for blank title
                                sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                        .setContentText(getResources().getString(R.string.title_can_not_be_left_blank_lable)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try {
                                            sDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();

                            } else if (feedback_description_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                                sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                        .setContentText(getResources().getString(R.string.please_enter_description_lable)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try {
                                            sDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();
                            } else {
                                // The progress dialog is posted first, then the draft's media rows
                                // are updated by confirmation ID, and only after that is the
                                // report created with the same ID.
                                showProgressbar();

                                feedBackController.updateFeedbackMediaStatus(feedbackConfirmationID);

                                feedBackController.createFeedBack(String.valueOf(feedbackID),
                                        type,
                                        feedback_title_edit_text.getText().toString().trim(),
                                        feedback_description_edit_text.getText().toString().trim(),
                                        feedbackConfirmationID,
                                        isFileAttached,
                                        mobile_number);
                            }

                        } else {
                            //Display alert for internet unvailable
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                }
                            });
                            sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                    .setContentText(getResources().getString(R.string.internet_unavailable_error)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    try {
                                        sDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            //---------------------Delete selected image on click event-----------------------
            delete_image_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The shared dialog is reused for the delete prompt; No only closes it,
                        // Yes deletes and reloads.
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText(getResources().getString(R.string.delete_lable))
                                .setContentText(getResources().getString(R.string.do_you_want_to_delete_selected_media_lable))
                                .setCancelText(getResources().getString(R.string.no))
                                .setConfirmText(getResources().getString(R.string.yes))
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try {
                                            // The list's toString gives "[101, 102]"; removing
                                            // brackets and turning commas into "','" yields
                                            // "101',' 102", a single string handed to the
                                            // controller. updateMediaGridView then reloads the
                                            // grid and clears the selection.
                                            feedBackController.deletefeedbackMultipleMedia(selectedIds.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(",", "','"));
                                            updateMediaGridView();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //-------------------Backlayout OnclickEvents--------------------
            back_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Leaving with both text fields blank finishes at once; any text brings a
                        // discard prompt first, while attachments alone do not.
                        if (feedback_title_edit_text.getText().toString().trim().equalsIgnoreCase("") && feedback_description_edit_text.getText().toString().trim().equalsIgnoreCase("")) {

                            CreateFeedBackIssueActivity.this.finish();
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText(getResources().getString(R.string.cancel_lable))
                                    .setContentText(getResources().getString(R.string.changes_alert_lable))
                                    .setCancelText(getResources().getString(R.string.no))
                                    .setConfirmText(getResources().getString(R.string.yes))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sweetAlertDialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                CreateFeedBackIssueActivity.this.finish();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).show();

                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });

            // Runs after all views exist so the keyboard-hiding touch listener reaches every view
            // in the tree.
            setupUI((RelativeLayout) findViewById(R.id.activity_layout));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the view tree depth first and gives each view that is not an EditText a touch listener
     * that hides the keyboard. The listener returns false, so the touch is not consumed and the
     * view still handles it. setOnTouchListener replaces any touch listener a view already had.
     */
    public void setupUI(View view) {
        try {
            //Set up touch listener for non-text box views to hide keyboard.
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideSoftKeyboard(CreateFeedBackIssueActivity.this);
                        return false;
                    }
                });
            }

            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView);
                }
            }
        } catch (Exception ex) {
            AppLogs.setLogException("CreatePostActivity", "onCreate",
                    String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Closes the keyboard for the focused window. With no focused view, getCurrentFocus returns
     * null; the resulting exception is caught and logged through AppLogs.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            AppLogs.setLogException("CreatePostActivity", "hideSoftKeyboard",
                    String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Posts to the main looper, replaces the shared dialog with a new non-cancelable progress
     * dialog built on class_instance, and starts a 30000 ms (30 s) timer that dismisses the shared
     * dialog.
     */
    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        sweetAlertDialog = new SweetAlertDialog(CreateFeedBackIssueActivity.class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getResources().getString(R.string.please_wait_lable));
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                            }
                        });

                        // Called inside the posted runnable, so the timer's Handler is tied to the
                        // main looper.
                        timerDelayRemoveDialog(30000);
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
     * new Handler() binds to the calling thread's looper, so this must run on a thread that has
     * one, as the main thread does. The field is read when the timer fires, so the dialog
     * dismissed is whichever one is shared at that moment, not necessarily the one that existed
     * when the timer started.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the current shared dialog into a result on the main thread. "true" in any case ("TRUE"
     * too) shows a success message whose confirm finishes the screen, "" just dismisses, and any
     * other string shows a please-try-again error. A null value throws inside the runnable and is
     * caught there.
     */
    public static void dismissProgressbar(final String value) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        if (value.equalsIgnoreCase("true")) {
                            // The existing dialog is changed in place instead of replaced, so the
                            // progress dialog from showProgressbar becomes the success message.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Congratulation!")
                                    .setContentText(class_instance.getResources().getString(R.string.details_saved_succesfully_lable)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    try {
                                        class_instance.finish();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
                        } else if (value.equalsIgnoreCase("")) {

                            // updateMediaGridView calls this branch after every reload, which
                            // closes whatever dialog is shared then, including the delete prompt.
                            sweetAlertDialog.dismiss();

                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                }
                            });
                            sweetAlertDialog.setTitleText(class_instance.getResources().getString(R.string.error_lable))
                                    .setContentText(class_instance.getResources().getString(R.string.please_try_again_lable)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    try {
                                        sDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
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
     * Reads the paths already stored for this draft and passes them to the picker as preselected,
     * so the picker returns the whole chosen set. onActivityResult then replaces every stored row
     * with that set.
     */
    public void onPickPhoto() {
        try {
            Cursor cursor = feedBackController.getfeedbackMedia(feedbackConfirmationID);
            ArrayList<String> selectedmedia = new ArrayList<>();

            while (cursor.moveToNext()) {
                String paths = cursor.getString(cursor.getColumnIndex("mediaPath"));

                selectedmedia.add(paths);
            }

            // Cleared before each launch so the picker starts from the paths passed in below.
            PickerManager.mediaFiles = new ArrayList<>();
            // With 12 paths stored this gives 18; the picker opens unless exactly 30 are stored,
            // and in that case the toast shows instead.
            int max_size = 30 - (0 + selectedmedia.size());

            if (max_size != 0) {
                FilePickerBuilder.getInstance().setActivityTheme(R.style.FilePickerTheme).showFolderView(false)
                        .addVideoPicker().setSelectedFiles(selectedmedia).setMaxCount(30)
                        .pickPhoto(this);
            } else {
                Toast.makeText(class_instance, class_instance.getResources().getString(R.string.you_can_not_add_more_than_30_media_lable), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Only the photo picker's request code is handled, and only for RESULT_OK with data. The
     * returned list replaces all of the draft's stored media, and the grid is then reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode) {
                case FilePickerBuilder.REQUEST_CODE_PHOTO: {
                    if (resultCode == RESULT_OK && data != null) {
                        ArrayList<String> selectedMediaList = new ArrayList<>();

                        // getStringArrayListExtra returns null when the extra is missing; addAll
                        // then throws, the outer catch takes it, and stored media stays as it was.
                        selectedMediaList.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));

                        // Deleting first and inserting the full returned list means deselected
                        // files disappear and nothing picked twice gets stored twice.
                        feedBackController.deleteFeedbackAllMedia(feedbackConfirmationID);

                        for (int i = 0; i < selectedMediaList.size(); i++) {

                            String mediaPath = selectedMediaList.get(i);
                            // The extension is everything after the last '.'. A path with no dot
                            // passes the whole path, which getMimeType treats as unknown.
                            String extension = mediaPath.substring(mediaPath.lastIndexOf(".") + 1);
                            String type = getMimeType(extension);

                            Log.d("selectedMedia", type);

                            // The loop index is added to the clock value so IDs within one batch
                            // differ even in the same millisecond: at 1000 ms, three files get
                            // 1000, 1001 and 1002.
                            String mediaID = String.valueOf(System.currentTimeMillis() + i);

                            // The institute ID and feedbackID must be numeric strings; a
                            // NumberFormatException stops the loop, skips the grid reload and
                            // leaves the rows inserted so far.
                            feedBackController.insertFeedbackMedia(
                                    Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)),
                                    feedbackConfirmationID,
                                    Integer.parseInt(feedbackID),
                                    mediaID,
                                    getMimeType(selectedMediaList.get(i).substring(selectedMediaList.get(i).lastIndexOf(".") + 1)), selectedMediaList.get(i));
                        }

                        updateMediaGridView();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reduces an extension to one of two media kinds. Any MIME type containing "image" gives
     * "image", and everything else gives "video". If MimeTypeMap knows no type for the extension,
     * the result is "video".
     */
    public static String getMimeType(String extension) {

        // Dots are removed before the lookup: "jpg" maps to image/jpeg and gives "image", "mp4"
        // maps to video/mp4 and gives "video", and "pdf" maps to application/pdf and also gives
        // "video".
        extension = extension.replace(".", "");
        String mime_type = "image";
        MimeTypeMap mime;

        if (extension != null) {
            mime = MimeTypeMap.getSingleton();
            mime_type = mime.getMimeTypeFromExtension(extension);
        }

        if (mime_type != null && mime_type.contains("image")) {
            mime_type = "image";
        } else {
            mime_type = "video";
        }
        return mime_type;
    }

    /**
     * Reloads the grid on the main thread and does nothing if recyclerView is still null because
     * onCreate has not run. It clears the selection, builds the list from stored rows followed by
     * the controller's list, sets the count text and empty-state views, and finally dismisses the
     * shared dialog.
     */
    public static void updateMediaGridView() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        if (recyclerView != null) {

                            // The adapter is rebuilt below, so old selections would point at stale
                            // positions; clearing them and leaving selection mode keeps the two in
                            // step.
                            selectedIds = new ArrayList<>();
                            selectedMediaIds = new ArrayList<>();
                            delete_image_txt.setText("");
                            isMultiSelect = false;
                            horizontal_gallery_layout.removeAllViews();

                            // Stored rows get status "0", which multiSelect uses to send them to
                            // selectedIds; the confirmationID column value is the key a selection
                            // holds.
                            Cursor cursor = feedBackController.getfeedbackMedia(feedbackConfirmationID);
                            feedbackAddMediaGetterSetters = new ArrayList<>();

                            int i = 0;

                            while (cursor.moveToNext()) {
                                feedbackAddMediaGetterSetters.add(new FeedbackAddMediaGetterSetter(
                                        cursor.getString(cursor.getColumnIndex("mediaPath")),
                                        cursor.getString(cursor.getColumnIndex("confirmationID")),
                                        cursor.getString(cursor.getColumnIndex("mediaType")), "0"));
                                i++;
                            }
                            // The cursor is closed here because the rows have already been copied
                            // into the list.
                            cursor.close();

                            // Items from the controller's list keep their own status, so selecting
                            // them fills selectedMediaIds instead.
                            if (feedBackController.feedbackAddMediaGetterSetters != null) {
                                for (int j = 0; j < feedBackController.feedbackAddMediaGetterSetters.size(); j++) {
                                    feedbackAddMediaGetterSetters.add(feedBackController.feedbackAddMediaGetterSetters.get(j));
                                    i++;
                                }
                            }

                            feedbackMediaRecycleAdapter = new FeedbackMediaRecycleAdapter(class_instance, feedbackAddMediaGetterSetters);
                            recyclerView.setAdapter(feedbackMediaRecycleAdapter);
                            feedbackMediaRecycleAdapter.notifyDataSetChanged();

                            // i counts both sources, so 2 stored rows plus 1 controller item show
                            // "3 files attached".
                            file_count_txt.setText(i + " files attached");

                            // With any item the grid and "add more" text show and the large add
                            // tile hides; with none the reverse, and isFileAttached follows the
                            // same test.
                            if (i != 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                add_more_file_txt.setVisibility(View.VISIBLE);
                                add_gallery_img_layout.setVisibility(View.GONE);

                                isFileAttached = 1;
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                add_more_file_txt.setVisibility(View.GONE);
                                add_gallery_img_layout.setVisibility(View.VISIBLE);

                                isFileAttached = 0;
                            }

                            dismissProgressbar("");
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

    //-------------------Add and remove selected id--------------------
    private void multiSelect(int position) {
        try {
            // Toggles one item's key in the list chosen by its status: "0" goes to selectedIds and
            // any other status to selectedMediaIds. Keys are trimmed when added.
            FeedbackAddMediaGetterSetter item = feedbackAddMediaGetterSetters.get(position);
            if (item != null) {
                if (item.getMediaStatus().equalsIgnoreCase("0")) {
                    if (selectedIds.contains(item.getConfirmationID()))
                        selectedIds.remove(item.getConfirmationID());
                    else
                        selectedIds.add(item.getConfirmationID().trim());
                } else {
                    if (selectedMediaIds.contains(item.getConfirmationID()))
                        selectedMediaIds.remove(item.getConfirmationID());
                    else
                        selectedMediaIds.add(item.getConfirmationID().trim());
                }

                // The label counts both lists: 2 stored plus 1 other reads "Delete (3) selected
                // files". When both are empty the label clears and selection mode ends, so the
                // next plain tap selects nothing.
                if ((selectedIds.size() > 0) || (selectedMediaIds.size() > 0)) {
                    int total_selected = selectedIds.size() + selectedMediaIds.size();
                    delete_image_txt.setText("Delete" + " (" + total_selected + ") selected files");
                } else {
                    delete_image_txt.setText("");
                    isMultiSelect = false;
                }
                // The adapter gets both lists on every toggle so it can redraw the marks.
                feedbackMediaRecycleAdapter.setSelectedIds(selectedIds, selectedMediaIds);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Open whatsapp application
    public void openWhatsApp(String message) {
        try {
            // Uri.encode escapes the message, turning "Bug\nCrash" into "Bug%0ACrash"; if no app
            // can open the link, startActivity throws and the catch below swallows it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + "+911234567890" + "&text=" + Uri.encode(message)));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
