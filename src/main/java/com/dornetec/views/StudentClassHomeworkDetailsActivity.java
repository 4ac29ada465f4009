/*
 * Shows one homework item from the intent extras: title, description and subject text, start and
 * due dates in a new format, the teacher's name, and either the teacher's photo loaded with Glide
 * or the teacher's initials. When a student opens an item the extras mark as unseen, it saves a
 * seen record through HomeworkController. It then asks the controller for the homework's
 * attachments and, in a runnable posted to the main looper, binds the controller's attachment
 * lists to a RecyclerView adapter. Views, the controller, the homework ID and the current instance
 * sit in static fields so public static methods such as updatedHomeworkAttachments and
 * allowPermissionPopup can reach them. Photo permission handling goes to
 * CallerFragmentPermissionsDispatcher on create, on restart and on permission results.
 */
package com.dornetec.views;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.HomeworkAttachmentAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.HomeworkController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class StudentClassHomeworkDetailsActivity extends AppCompatActivity {
    /**
     * Static so the static updatedHomeworkAttachments can use it; each onCreate reassigns it, so
     * it points at the list of the most recently created instance.
     */
    static RecyclerView recyclerView;
    static HomeworkController homeworkController;
    TextView title_edit_text, name_text_img, description_edit_text,subject_edit_text,teacher_edit_text;
    static TextView homework_due_date;
    static TextView start_date;
    /**
     * Read from the "homeworkID" extra and used both for the attachment request and the seen
     * record; being static and assigned only inside the extras branch, it keeps its earlier value
     * when the screen opens without extras.
     */
    static String homeWorkID;
    /**
     * Assigned in onCreate; static code uses it as the adapter context, the target of
     * overridePendingTransition, and the activity for permission requests.
     */
    public static StudentClassHomeworkDetailsActivity class_instance;
    /**
     * On resume.
     */
    protected void onResume() {
        try {
            super.onResume();
            // Registers this screen as the current activity in AppController each time it returns
            // to the foreground.
            AppController.setCurrentActivity(this);
            AppController.getInstance().trackScreenView("Student Class Homework Details");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // Runs the slide-out animation on class_instance, the most recently created instance
            // of this screen.
            class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The Back key is consumed here and routed through onBackPressed so the
        // custom exit animation always plays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The saved language is applied before super.onCreate and setContentView, so the
            // layout inflates with that language's strings; Locale.setDefault also changes the
            // default locale for the whole process.
            String languageToLoad = CommonUtilities.loadLanguagePreferences();
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_student_class_homework_details);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
            // Must be set before updatedHomeworkAttachments runs below, because its posted
            // runnable passes class_instance to the adapter.
            class_instance = this;
            homeworkController = HomeworkController.getInstance(this);

            // Initializing the text view
            title_edit_text = (TextView) findViewById(R.id.title_edit_text);
            name_text_img = (TextView) findViewById(R.id.name_text_img);
            description_edit_text = (TextView) findViewById(R.id.description_edit_text);
            subject_edit_text = (TextView) findViewById(R.id.title_txt);
            teacher_edit_text = (TextView) findViewById(R.id.teacher_edit_text);
            homework_due_date = (TextView) findViewById(R.id.homework_due_date);
            start_date = (TextView) findViewById(R.id.start_date);
            ImageView image =(ImageView)findViewById(R.id.teacher_img);
            // The title, description and subject extras are required: getString returns null for a
            // missing key, replaceAll on null throws, and the outer catch then skips the rest of
            // onCreate.
            if (getIntent().getExtras() != null)
            {
                // Get the homework title, description, due date, teacher name and teacher image and store the values into the text view
                title_edit_text.setText(getIntent().getExtras().getString("homeworkTitle").replaceAll("amp;", ""));
                description_edit_text.setText(getIntent().getExtras().getString("homeworkDescription").replaceAll("amp;", ""));
                subject_edit_text.setText(getIntent().getExtras().getString("subjectName").replaceAll("amp;", ""));
                // Dates arrive as yyyy-MM-dd and are shown as two-digit day, short month name and
                // four-digit year.
                homework_due_date.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", getIntent().getExtras().getString("dueDate")));
                start_date.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", getIntent().getExtras().getString("startDate")));
                teacher_edit_text.setText(getIntent().getExtras().getString("teacherName"));
                // Store the homework id in the class variable based on the homework id, it will get the respective homework attachment
                homeWorkID = getIntent().getExtras().getString("homeworkID");

                // If there is no teacher image, hide the image and show the teacher's initials instead
                try
                {
                    // A non-empty image URL takes priority; without one, the initials badge
                    // replaces the image only when the teacher name is not blank, and otherwise
                    // both views keep their layout defaults.
                    if (getIntent().getExtras().getString("teacherImage") != null && !getIntent().getExtras().getString("teacherImage").equalsIgnoreCase("")) {
                        Glide.with(AppController.getContext()).load(getIntent().getExtras().getString("teacherImage")).dontAnimate().dontTransform().into(image);
                    } else {
                        if (!getIntent().getExtras().getString("teacherName").trim().equalsIgnoreCase("")) {
                            image.setVisibility(View.GONE);
                            name_text_img.setVisibility(View.VISIBLE);
                            try {
                                // Two or more words take the uppercased first letter of the first
                                // two words, for example "ab cd ef" gives "AC"; a single word
                                // gives its first character unchanged, so "ab" gives "a". Errors
                                // here are caught, so at most the badge text is lost.
                                if (getIntent().getExtras().getString("teacherName").trim().contains(" ")) {
                                    String[] split = getIntent().getExtras().getString("teacherName").split("\\s+");
                                    String Fchar = String.valueOf(split[0].toUpperCase().charAt(0));
                                    String Schar = String.valueOf(split[1].toUpperCase().charAt(0));
                                    name_text_img.setText(Fchar + Schar);
                                } else {
                                    String Fchar = String.valueOf(getIntent().getExtras().getString("teacherName").charAt(0));
                                    name_text_img.setText(Fchar);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // If a student has not seen the homework yet (isSeen is 0), save it as seen

                String isSeen = getIntent().getExtras().getString("isSeen");
                // The seen record is saved only when the "type" extra is "student" and "isSeen" is
                // "0", using the login ID from saved login details.
                if(getIntent().getExtras().getString("type").equalsIgnoreCase("student")) {

                    if (isSeen.equalsIgnoreCase("0")) {
                        homeworkController.saveHomeworkSeen(homeWorkID, CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                    }
                }
            }

            // Requests attachments for homeWorkID; the runnable that updatedHomeworkAttachments
            // posts requests them again before it reads the controller's lists.
            homeworkController.getHomeworkAttachment(homeWorkID);
            updatedHomeworkAttachments();
            MaterialRippleLayout done_layout = (MaterialRippleLayout) findViewById(R.id.done_img_layout);
            // The done and back buttons act the same way: both call finish, which already plays
            // the slide animation, and then set the same transition again.
            done_layout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    try {
                        StudentClassHomeworkDetailsActivity.this.finish();
                        class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

            // Set click listener to close the activity
            MaterialRippleLayout back_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_layout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    try {
                        StudentClassHomeworkDetailsActivity.this.finish();
                        class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            // Add links for the homework title and description if any links exists
            Linkify.addLinks(title_edit_text, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS
                    | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);
            // Makes web links, phone numbers, email and map addresses in the title and description
            // clickable.
            Linkify.addLinks(description_edit_text, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS
                    | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);

            try {
                // Starts the photo permission flow through the dispatcher; a failure is only
                // printed and does not stop the rest of onCreate.
                CallerFragmentPermissionsDispatcher.onPickPhotoStudent(this);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

              // To load the banner
            final AdView adView = findViewById(R.id.adView);
            // Posting the ad load to the main looper runs it after onCreate returns, not during
            // layout setup.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            // Only the "homeWorkBannerId" extra decides if the banner is visible; the ad request
            // above is sent either way.
            if (getIntent().getExtras().getString("homeWorkBannerId") != null && !getIntent().getExtras().getString("homeWorkBannerId").equalsIgnoreCase("")) {
                adView.setVisibility(View.VISIBLE);
            }
            else
            {
                adView.setVisibility(View.GONE);
            }

            // Add links for the homework title and description if any links exists
            Linkify.addLinks(title_edit_text, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS
                    | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);
            Linkify.addLinks(description_edit_text, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS
                    | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finish.
     */
    public void finish() {
        try
        {
            super.finish();
            // Called after super.finish so this slide replaces the default exit transition.
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shared main-looper handler, created on first use by either update method and reused by later
     * calls.
     */
    public static Handler handler;

    /**
     * Updated home work attachments.
     */
    public void updatedHomeWorkAttachments() {
       try
       {
           try {
               if(handler==null){
                   handler = new Handler(Looper.getMainLooper());}
               handler.post(
                       new Runnable() {
                           public void run() {
                           }
                       });
           }catch (Exception e){e.printStackTrace();}
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
    }

    /**
     * Updated home work attachments.
     */
    public static void updatedHomeworkAttachments() {
        try {

            try {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(
                        new Runnable() {
                            public void run() {
                                try
                                {
                                    homeworkController.getHomeworkAttachment(homeWorkID);
                                    recyclerView.setNestedScrollingEnabled(false);
                                    if (recyclerView != null) {
                                        // Each call creates a new layout manager, adapter and item
                                        // animator, replacing the previous ones instead of
                                        // updating them.
                                        LinearLayoutManager layoutManagerSubject = new LinearLayoutManager(AppController.getContext());
                                        recyclerView.setLayoutManager(layoutManagerSubject);
                                        HomeworkAttachmentAdapter homeworkAttachmentAdapter = new HomeworkAttachmentAdapter(class_instance, homeworkController.homeWorkAttachmentPathList, homeworkController.homeWorkAttachmentURLList,
                                                homeworkController.homeWorkAttachmentIDList, homeworkController.homeworkAttachmentTypeList, homeworkController.homeWorkIDList,
                                                homeworkController.homeWorkAttachmentExtensionList,homeworkController.homeWorkAttachmentVideoThumbURLList);
                                        recyclerView.setAdapter(homeworkAttachmentAdapter);
                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            CallerFragmentPermissionsDispatcher.onRequestPermissionsResultForStudent(this, requestCode, grantResults);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Closes any permission dialog the dispatcher still holds before restarting the photo
     * permission flow on class_instance, so two dialogs are not open at once.
     */
    public  static void allowPermissionPopup()
    {
        try
        {
            try {
                if (CallerFragmentPermissionsDispatcher.builder != null)
                {
                    CallerFragmentPermissionsDispatcher.builder.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                CallerFragmentPermissionsDispatcher.onPickPhotoStudent(class_instance);
            }
            catch (Exception e) {e.printStackTrace();}

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
      protected void onRestart() {
        try
        {
            super.onRestart();

            try {
                if (CallerFragmentPermissionsDispatcher.builder != null)
                {
                    CallerFragmentPermissionsDispatcher.builder.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                CallerFragmentPermissionsDispatcher.onPickPhotoStudent(this);
            }
            catch (Exception e) {e.printStackTrace();}
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
