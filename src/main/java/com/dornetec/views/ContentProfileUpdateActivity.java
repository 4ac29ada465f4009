/*
 * Lets a content writer edit their profile: onCreate fills the form from intent extras, wires the
 * image pickers, the birth-date dialog, the gender radios and the upload button, and sends the
 * edited fields to BoardController. Picked images come back through onActivityResult, where a
 * profile photo first passes through a crop screen. Their file paths, resolved by getPath, are
 * kept in static fields until upload. The screen, image views and wait dialog are held in static
 * fields so the static updateProfileDetails can reach them from any thread by posting to a shared
 * main-thread handler. showProgressbar must run before an outcome arrives so that
 * updateProfileDetails and the 40-second timer have a dialog to dismiss.
 */
package com.dornetec.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.LoginController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.Calendar;

public class ContentProfileUpdateActivity extends AppCompatActivity {
    LoginController loginController;
    BoardController boardController;
    /**
     * Writer id from the "id" extra, sent as the first argument of the upload.
     */
    String contentWriterID;
    /**
     * Bound in onCreate; onActivityResult loads newly picked images into them.
     */
    static ImageView user_profile_photo, cover_image;
    /**
     * Local file paths of newly picked images; null means no new image, and they are passed as
     * they are to uploadUserDetails.
     */
    static String profile_img_path, cover_img_path;
    /**
     * Lowercase gender sent on upload; it starts as "male", is replaced from the "gender" extra,
     * and is then changed by the radio group.
     */
    String gender = "male";
    /**
     * Request codes that tell onActivityResult which picker returned; the crop screen returns with
     * the cropper library's own code.
     */
    public static final int PICK_IMAGE = 100, PICK_COVER_IMAGE=112;
    /**
     * Shared Glide options, used with centerInside for cover images.
     */
    static RequestOptions options = new RequestOptions();
    /**
     * Main-looper handler, created lazily and shared by the static result callback and
     * showProgressbar.
     */
    public static Handler handler;
    /**
     * Current screen instance, which the static callbacks use for toasts, dialogs and finish.
     */
    public static Activity class_instance;
    /**
     * The wait dialog; type 5 marks the progress style that both dismiss paths check for.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Today's date, captured when the date dialog opens and used as its initial selection.
     */
    static int mDay, mMonth, mYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every setup step runs inside this try, so an exception from a missing extra skips all
        // remaining steps and leaves the later views unwired.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_content_profile_update);
            class_instance = ContentProfileUpdateActivity.this;
            // Paths are cleared only on a fresh start; after recreation the static paths keep
            // earlier picks, so the upload still sends them.
            if (savedInstanceState == null) {
                profile_img_path = null;
                cover_img_path = null;
            }
            loginController = LoginController.getInstance(class_instance);
            contentWriterID = getIntent().getExtras().getString("id");
            boardController = BoardController.getInstance(class_instance);

            RelativeLayout cover_img_layout = findViewById(R.id.cover_img_layout);
            cover_image = findViewById(R.id.cover_image);
            user_profile_photo = findViewById(R.id.user_profile_photo);
            cover_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Cover picking goes through the permission dispatcher with this activity
                        // instead of starting the picker here.
                        CallerFragmentPermissionsDispatcher.onPickPhotoWithCheckCoverImage(ContentProfileUpdateActivity.this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            user_profile_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile photo picker starts directly, with no permission step, and the
                    // result is cropped in onActivityResult.
                    onProfilePickPhoto();
                }
            });
            final EditText name_edit_txt = findViewById(R.id.name_edit_txt);
            final EditText location_edit_txt = findViewById(R.id.location_edit_txt);
            final EditText about_me_txt = findViewById(R.id.about_me_txt);
            name_edit_txt.setText(getIntent().getExtras().getString("name"));
            location_edit_txt.setText(getIntent().getExtras().getString("location"));
            about_me_txt.setText(getIntent().getExtras().getString("aboutMe"));
            RadioGroup gender_radio_group = findViewById(R.id.gender_radio_group);
            final TextView age_details_edit_text = findViewById(R.id.age_details_edit_text);
            try {
                // The "age" extra holds a yyyy-MM-dd birth date that is shown as dd-MM-yyyy, so
                // 2001-07-09 becomes 09-07-2001; an empty value leaves the field blank.
                if (!getIntent().getExtras().getString("age").equalsIgnoreCase("")) {
                    String birth_date = CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd-MM-yyyy", getIntent().getExtras().getString("age"));
                    age_details_edit_text.setText(birth_date);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Lowercased to match the values the radio listener writes; a value outside the three
            // leaves no button checked but is still sent on upload.
            gender = getIntent().getExtras().getString("gender").toLowerCase();
            if (gender.equalsIgnoreCase("male")) {
                gender_radio_group.check(R.id.male_radio_button);
            } else if (gender.equalsIgnoreCase("female")) {
                gender_radio_group.check(R.id.female_radio_button);
            } else if (gender.equalsIgnoreCase("other")) {
                gender_radio_group.check(R.id.other_radio_button);
            }


            age_details_edit_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The dialog always opens at today's date, not at the date already in the
                        // field.
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);


                        DatePickerDialog dialog = new DatePickerDialog(class_instance,
                                new DatePickerDialog.OnDateSetListener() {
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {
                                        // Day and month are padded to two digits, and the
                                        // zero-based month index is shifted by one, so 5 March
                                        // 2024 (monthOfYear 2) becomes 05-03-2024, the format the
                                        // upload converts back.
                                        String dat = "0", add_month = "";

                                        if (dayOfMonth < 10) {
                                            dat += dayOfMonth;
                                        } else {
                                            dat = "" + dayOfMonth;
                                        }
                                        if (monthOfYear + 1 < 10) {
                                            add_month = "0" + (monthOfYear + 1);
                                        } else {
                                            add_month = (monthOfYear + 1) + "";
                                        }
                                        try {
                                            age_details_edit_text.setText(dat + "-" + add_month + "-" + year);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, mYear, mMonth, mDay);

                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            // Attached after the initial check above, so prefilling from the extra does not fire
            // it.
            gender_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    try {
                        View radioButton = gender_radio_group.findViewById(checkedId);
                        // Gender follows the button's position among the group's children, so the
                        // layout must keep male, female and other in that order; any other index
                        // leaves gender unchanged.
                        int index = gender_radio_group.indexOfChild(radioButton);

                        switch (index) {
                            case 0: // first button
                                gender = "male";
                                break;
                            case 1: // secondbutton
                                gender = "female";
                                break;
                            case 2: // to third button
                                gender = "other";
                                break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            Button upload_button = findViewById(R.id.upload_button);
            upload_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Name and birth date are required and are checked in that order; only the
                        // first failure is shown.
                        if (name_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Name can not be left blank", Toast.LENGTH_SHORT).show();
                        } else if (age_details_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Please enter your Birth date", Toast.LENGTH_SHORT).show();
                        } else {

                            // Converts the shown dd-MM-yyyy date to yyyy-MM-dd, so 05-03-2024
                            // becomes 2024-03-05.
                            String birth_date = CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", age_details_edit_text.getText().toString());
                            // Queued on the shared handler before the upload starts, so the dialog
                            // is created before any outcome posted through updateProfileDetails
                            // runs.
                            showProgressbar();
                            // Image paths are null when no new image was picked since a fresh
                            // start.
                            boardController.uploadUserDetails(contentWriterID, name_edit_txt.getText().toString().trim(), about_me_txt.getText().toString().trim(),location_edit_txt.getText().toString().trim(),profile_img_path,cover_img_path,birth_date,gender);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // When an institute exists the name cannot be edited, though its current text is still
            // sent.
            if (loginController.isInstituteExist()) {
                name_edit_txt.setEnabled(false);
            }
            String profile_image = getIntent().getExtras().getString("image");
            // A missing or empty image extra shows a placeholder drawable instead.
            if (profile_image != null && !profile_image.equalsIgnoreCase("")) {
                Glide.with(AppController.getContext()).load(profile_image).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
            } else {
                user_profile_photo.setImageResource(R.drawable.selected_profile_bottom_tab);
            }
            String coverImage = getIntent().getExtras().getString("coverImage");
            // An empty cover extra, unlike an empty profile image, leaves the cover view as it is.
            if(!coverImage.equalsIgnoreCase("")){
                // Both listener methods return false, so Glide keeps its default handling and sets
                // the drawable or error on the view itself.
                Glide.with(AppController.getContext()).load(coverImage).apply(options.centerInside()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(cover_image);
            }

            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system image picker for the cover; PICK_COVER_IMAGE routes the result to the cover
     * branch of onActivityResult.
     */
    public void onCoverPickPhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, PICK_COVER_IMAGE);
        } catch (Exception e) {
            // Logs the failure with the line number of the first stack frame.
            AppLogs.setLogException("CreateEventActivity", "onPickPhoto", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Uses the same picker as onCoverPickPhoto, but PICK_IMAGE sends the result on to the crop
     * screen.
     */
    public void onProfilePickPhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, PICK_IMAGE);
        } catch (Exception e) {
            AppLogs.setLogException("CreateEventActivity", "onPickPhoto", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
                Uri imageUri = data.getData();
                startCropImageActivity(imageUri);
            } else if (requestCode == PICK_COVER_IMAGE && resultCode == RESULT_OK) {
                Uri imageUri = data.getData();
                // A pick that cannot be resolved to a path is rejected before anything changes, so
                // the earlier cover stays.
                if (getPath(imageUri) == null) {
                    Toast.makeText(this, "Unable to use the selected image", Toast.LENGTH_SHORT).show();
                    return;
                }

                        Glide.with(AppController.getContext()).load(new File(getPath(imageUri))).apply(options.centerInside()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                return false;
                            }
                        }).into(cover_image);
                // Stores the same path that was just loaded into the view, so the upload sends the
                // image the user sees.
                cover_img_path = getPath(imageUri);
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The crop result is read before resultCode is checked; only RESULT_OK replaces
                // the profile photo and its path.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Glide.with(AppController.getContext()).load(new File(getPath(result.getUri()))).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_profile_photo);
                    profile_img_path = getPath(result.getUri());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Classifies a file name or URL as "image" or "video" by looking for image format names as
     * substrings after removing dots; anything unmatched stays "video". For example photo.PNG
     * becomes photoPNG, which contains png and gives image, while clip.mp4 gives video. A null url
     * throws, because replace runs before the try.
     */
    public static String getMimeType(String url) {
        String type = "video";
        url = url.replace(".", "");
        try {
            if (url.toLowerCase().contains("jpeg")
                    || url.toLowerCase().contains("jfif")
                    || url.toLowerCase().contains("exif")
                    || url.toLowerCase().contains("tiff")
                    || url.toLowerCase().contains("gif")
                    || url.toLowerCase().contains("bmp")
                    || url.toLowerCase().contains("png")
                    || url.toLowerCase().contains("ppm")
                    || url.toLowerCase().contains("pgm")
                    || url.toLowerCase().contains("pbm")
                    || url.toLowerCase().contains("pnm")
                    || url.toLowerCase().contains("webp")
                    || url.toLowerCase().contains("hdr")
                    || url.toLowerCase().contains("heif")
                    || url.toLowerCase().contains("bat")
                    || url.toLowerCase().contains("bpg")
                    || url.toLowerCase().contains("cgm")
                    || url.toLowerCase().contains("svg")
                    || url.toLowerCase().contains("indd")
                    || url.toLowerCase().contains("raw")
                    || url.toLowerCase().contains("eps")
                    || url.toLowerCase().contains("jpg")) {
                type = "image";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Opens the cropper with a minimum window of 105 by 105, guidelines shown and multi-touch on;
     * it returns with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        try {
            CropImage.activity(imageUri)
                    .setMinCropWindowSize(105, 105)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setMultiTouchEnabled(true)
                    .start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. It returns null
     * for a null URI or an empty result, the column value when a row exists, and the URI's own
     * path when the query gives no cursor.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        }
        return uri.getPath();
    }

    /**
     * Reports the upload outcome on the main thread: "true", in any letter case, shows a toast and
     * closes the screen, and a non-null result then dismisses the progress dialog. A null result
     * throws inside the runnable, which skips the dismissal and leaves the dialog to the 40-second
     * timer.
     */
    public static void updateProfileDetails(final String result) {
        try {
            // Created lazily, so a call that arrives before showProgressbar still gets a
            // main-thread handler.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {

                @Override
                public void run() {

                    try {
                        if(result.equalsIgnoreCase("true")){
                            Toast.makeText(class_instance,"Profile updated successfully",Toast.LENGTH_SHORT).show();
                            class_instance.finish();
                        }

                        if (sweetAlertDialog != null) {
                            // Only a dialog of type 5, the progress style made by showProgressbar,
                            // is dismissed.
                            if (sweetAlertDialog.getAlerType() == 5) {
                                sweetAlertDialog.dismiss();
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
     * Builds a non-cancelable wait dialog on the main thread, stores it in the static field, and
     * schedules its removal after 40000 ms (40 seconds) in case no outcome arrives.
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
                        // Called from inside the posted runnable, so the timer's handler binds to
                        // the main looper.
                        timerDelayRemoveDialog(40000);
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
     * Dismisses the stored dialog after the given number of milliseconds if it is still the
     * progress type. The field is read when the timer fires, so it acts on whichever dialog is
     * stored at that moment.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // new Handler() uses the calling thread's looper, so callers need one; showProgressbar
            // calls this method on the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    try {
                        if (sweetAlertDialog != null) {
                            if (sweetAlertDialog.getAlerType() == 5) {
                                sweetAlertDialog.dismiss();
                            }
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

    }
