/*
 * Lets the user edit their profile and send it for upload. onCreate fills the form from the
 * launching intent's extras and wires the listeners. Gallery results come back through
 * onActivityResult; a profile photo goes through a crop step first, while a cover image is used as
 * picked. Upload checks the name and age, shows a progress dialog and passes the form values and
 * stored image paths to BoardController.uploadUserProfile. The outcome comes back through the
 * static updateProfileDetails, which reaches the screen through static fields that hold the last
 * created instance, its views and its dialog.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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

public class UserProfileUpdateActivity extends AppCompatActivity {
    /**
     * Static so that the static callback and anonymous listeners can reach them; each new instance
     * overwrites them with its own views.
     */
    static ImageView user_profile_photo;
    static ImageView cover_image;
    /**
     * One RequestOptions is shared across loads, and centerInside is applied to it for both
     * cover-image loads.
     */
    static RequestOptions options = new RequestOptions();

    /**
     * Request codes that let onActivityResult tell the two gallery picks apart; the crop step
     * returns under the cropping library's own request code.
     */
    public static final int PICK_IMAGE = 100;
    public static final int PICK_COVER_IMAGE = 112;

    /**
     * Set in onCreate to the newest instance and used as the Context for dialogs, toasts and the
     * static updateProfileDetails.
     */
    public static Activity class_instance;
    LoginController loginController;
    BoardController boardController;
    /**
     * File paths of newly chosen images; an empty string means no new image was picked, and that
     * value is passed on unchanged to uploadUserProfile.
     */
    static String profile_img_path;
    static String cover_img_path;

    /**
     * Main-looper handler, created lazily by whichever of showProgressbar or updateProfileDetails
     * runs first, so both can be called from any thread.
     */
    public static Handler handler;
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Gender sent on upload: "male" by default, then replaced by the lowercased extra and later by
     * radio-group changes.
     */
    String gender = "male";
    /**
     * Initial date shown by the date picker, reset to today on each tap.
     */
    static int mYear;
    static int mMonth;
    static int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only printed, and the steps after it do not run, so later
        // listeners may stay unattached.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_user_profile_update);
            class_instance = this;
            loginController = LoginController.getInstance(this);
            user_profile_photo = (ImageView) findViewById(R.id.user_profile_photo);
            user_profile_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onProfilePickPhoto();
                }
            });
            boardController = BoardController.getInstance(this);
            // Static fields outlive an instance, so the paths are cleared here to keep a previous
            // screen's picks from being uploaded.
            profile_img_path = "";
            cover_img_path = "";
            cover_image = (ImageView) findViewById(R.id.cover_image);
            final TextView age_details_edit_text = (TextView) findViewById(R.id.age_details_edit_text);
            final EditText name_edit_txt = (EditText) findViewById(R.id.name_edit_txt);
            final EditText location_edit_txt = (EditText) findViewById(R.id.location_edit_txt);
            final EditText about_me_txt = (EditText) findViewById(R.id.about_me_txt);

            final RadioGroup gender_radio_group = (RadioGroup) findViewById(R.id.gender_radio_group);

            // getExtras() is dereferenced directly, so the launching intent must carry a Bundle
            // with these keys.
            name_edit_txt.setText(getIntent().getExtras().getString("name"));
            about_me_txt.setText(getIntent().getExtras().getString("aboutMe"));
            location_edit_txt.setText(getIntent().getExtras().getString("location"));

            try {
                // The age extra is expected as yyyy-MM-dd and is shown reordered as dd-MM-yyyy; a
                // missing or unparsable value is caught here so the rest of setup still runs.
                if (!getIntent().getExtras().getString("age").equalsIgnoreCase("")) {
                    age_details_edit_text.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd-MM-yyyy", getIntent().getExtras().getString("age")));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A null gender extra throws into the outer catch; a value other than the three known
            // ones checks no radio button but is still kept for upload.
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

                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        // The picker starts from today rather than from the date already shown in
                        // the field.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(class_instance, new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, so one is added, and day and month
                                // get a leading zero below 10: dayOfMonth 5 with monthOfYear 2
                                // shows as 05 and 03, matching the dd-MM-yyyy form used at load.
                                String dayStr = "";
                                String monthStr = "";
                                if (dayOfMonth < 10)
                                    dayStr = "0";

                                if ((monthOfYear + 1) < 10)
                                    monthStr = "0";
                                try {
                                    age_details_edit_text.setText(dayStr + dayOfMonth + "-" + monthStr + (monthOfYear + 1) + "-" + year);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            MaterialRippleLayout back_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);

            back_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            gender_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    try {
                        // Gender is chosen by child position, not view id, so the layout must list
                        // male, female, other in that order; any other index leaves gender
                        // unchanged.
                        View radioButton = gender_radio_group.findViewById(i);
                        int index = gender_radio_group.indexOfChild(radioButton);
                        switch (index) {
                            case 0:
                                gender = "male";
                                break;
                            case 1:
                                gender = "female";
                                break;
                            case 2:
                                gender = "other";
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            Button upload_button = (Button) findViewById(R.id.upload_button);
            upload_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Only name and age are required; about-me and location may be empty, and
                        // the empty-string prefixes make each argument a String.
                        if (name_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Name can not be left blank", Toast.LENGTH_SHORT).show();
                        } else if (age_details_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Age can not be left blank", Toast.LENGTH_SHORT).show();
                        } else {
                            // The progress dialog stays up until updateProfileDetails dismisses it
                            // or the 40-second timer in showProgressbar does.
                            showProgressbar();
                            boardController.uploadUserProfile(name_edit_txt.getText().toString().trim(), "" + about_me_txt.getText().toString().trim(), "" + location_edit_txt.getText().toString().trim(), profile_img_path, cover_img_path, "" + age_details_edit_text.getText().toString().trim(), gender);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
            // Unlike the profile image below, this value is not null-checked, so a missing
            // coverImage extra throws into the outer catch.
            String img_path_cover = getIntent().getExtras().getString("coverImage");
            if (!img_path_cover.equalsIgnoreCase("")) {

                // Both listener methods return false, so Glide still puts the image or its error
                // into the target as usual.
                Glide.with(AppController.getContext()).load(img_path_cover).apply(options.centerInside()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                }).into(cover_image);
            }
            String img_path = getIntent().getExtras().getString("image");
            if (img_path == null || img_path.equalsIgnoreCase("")) {
                // With no image URL, a bundled drawable is shown instead of a network load.
                user_profile_photo.setImageResource(R.drawable.selected_profile_bottom_tab);
            } else {
                Glide
                        .with(AppController.getContext()).load(img_path).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(user_profile_photo);
            }
            cover_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The cover tap goes through the permissions dispatcher with this
                        // activity, while the profile-photo tap calls onProfilePickPhoto directly.
                        CallerFragmentPermissionsDispatcher.onPickPhotoWithCheckUserCoverImage(UserProfileUpdateActivity.this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Opens a gallery picker limited to images; the chosen item comes back to onActivityResult
     * under PICK_IMAGE.
     */
    public void onProfilePickPhoto() {

        try {

            Intent gintent = new Intent(Intent.ACTION_PICK);
            gintent.setType("image/*");
            gintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            gintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(gintent, PICK_IMAGE);

        } catch (Exception ex) {
            AppLogs.setLogException("CreateEventActivity", "onPickPhoto", "" + ex.getStackTrace()[0].getLineNumber(), ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // A profile photo takes two trips: the picked URI is sent to the cropper, and the
            // cropped result comes back in the next branch.
            if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {


                Uri imageUri = data.getData();
                startCropImageActivity(imageUri);

            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // This branch matches on request code alone; the result is used only when the crop
                // finished with RESULT_OK, so a cancelled crop leaves the previous path and
                // preview.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Glide
                            .with(AppController.getContext()).load(new File(getPath(result.getUri()))).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(user_profile_photo);
                    // The path is stored after the preview load starts; the upload later uses this
                    // stored path.
                    profile_img_path = getPath(result.getUri());


                }
            } else if (requestCode == PICK_COVER_IMAGE && resultCode == RESULT_OK) {
                Uri imageUri = data.getData();
                // Cover images skip cropping; an image with no resolvable path is rejected with a
                // toast and leaves cover_img_path as it was.
                if (getPath(imageUri) == null) {
                    Toast.makeText(this, "Unable to use the selected image", Toast.LENGTH_SHORT).show();
                    return;
                }
                Glide.with(AppController.getContext()).load(new File(getPath(imageUri))).apply(options.centerInside()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                }).into(cover_image);
                // Later picks overwrite this path, so only the last chosen cover is uploaded.
                cover_img_path = getPath(imageUri);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Opens the crop screen with a minimum crop window of 105 by 105, guidelines shown and
     * multi-touch enabled; its result returns under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        try {
            CropImage.activity(imageUri)
                    .setMinCropWindowSize(105, 105)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setMultiTouchEnabled(true)
                    .start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Resolves a content URI to a file path through the media store, falling back to the URI's own path
    public String getPath(Uri uri) {
        // A null URI, or a media-store query that returns no rows, yields null, which callers
        // treat as an unusable image.
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        }
        return uri.getPath();
    }

    public void showProgressbar() {
        try {
            // All dialog work is posted to the main looper, so this can be called from a
            // background thread too.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The progress type marks this as the progress dialog. The dismiss checks below
                        // rely on that type to avoid closing any other kind of dialog held in the
                        // same field.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                        // 40000 ms, so the progress dialog closes on its own after 40 seconds even
                        // if no result arrives.
                        timerDelayRemoveDialog(40000);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dismisses whatever dialog is stored in the static field when the delay ends, not necessarily
     * the one that was showing when the timer started.
     */
    public void timerDelayRemoveDialog(long time) {

        try {
            // new Handler() binds to the calling thread's looper; showProgressbar calls this from
            // inside a main-looper runnable, so the delay also runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {

                        if (sweetAlertDialog != null) {
                            // Only a progress dialog is dismissed, so a dialog of another type
                            // stored in this field is left open.
                            if (sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                                sweetAlertDialog.dismiss();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Result callback for the upload: only the string "true", in any case, counts as success, and
     * other values leave the screen open with just the progress dialog closed.
     */
    public static void updateProfileDetails(final String result) {
        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null result throws here into the catch below, so the dismiss step is
                        // skipped and the 40-second timer is left to close the dialog.
                        if (result.equalsIgnoreCase("true")) {
                            Toast.makeText(class_instance,"Profile updated successfully",Toast.LENGTH_SHORT).show();
                            // The activity finishes before the progress dialog is dismissed, so on
                            // success both the screen and its dialog close in this one runnable.
                            class_instance.finish();
                        }

                        if (sweetAlertDialog != null) {
                            if (sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                                sweetAlertDialog.dismiss();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Same gallery picker as for the profile photo, but its result returns under PICK_COVER_IMAGE
     * and is used without cropping.
     */
    public void onCoverPickPhoto() {

        try {

            Intent gintent = new Intent(Intent.ACTION_PICK);
            gintent.setType("image/*");
            gintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            gintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(gintent, PICK_COVER_IMAGE);

        } catch (Exception ex) {
            AppLogs.setLogException("CreateEventActivity", "onPickPhoto", "" + ex.getStackTrace()[0].getLineNumber(), ex);
        }
    }
}
