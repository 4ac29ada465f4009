/*
 * Shows the images of one owner within one event as swipeable pages, starting at the media that
 * was tapped, and lets the user like, comment on, list likers of, download, share or delete the
 * image on screen. onCreate reads the owner, event and media ids from the intent and loads the
 * matching cursor rows into a static list. It then builds one fragment per row and ties the tabs
 * to the pager. The selected index in position and the model in eventUserMediaGetterSetter drive
 * every button. Static fields hold the list, adapter, pager, dialog and handler so that the static
 * dismissProgressbar can reload the list and drop a page after a delete. Download and share both
 * fetch the full image with Glide off the main thread, optionally watermark it in a second
 * background task, then save it or hand it to a share intent.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.controllers.LoginController;
import com.dornetec.gettersetter.EventUserMediaGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Most state lives in static fields that each onCreate overwrites, so a second instance replaces
 * the first one's list, ids, adapter, pager and class_instance, and code that reads them sees the
 * most recent instance's values.
 */
public class EventMediaImageDetailsActivity extends AppCompatActivity {

    /**
     * Static so the static dismissProgressbar, which has no activity reference, can remove a page
     * and refresh; setupViewPager replaces it on every onCreate.
     */
    static ViewPagerAdapter viewPagerAdapter;
    /**
     * Static so dismissProgressbar can move the pager off a page it has just removed.
     */
    private static ViewPager viewPager;
    /**
     * Mirrors the pager's pages as tabs; its selection listener keeps position and the current
     * model in step with the page shown.
     */
    private TabLayout tabLayout;
    /**
     * One model per cursor row, in cursor order; index i is page i, tab i and the index handed to
     * fragment i through setMediaID. The list is rebuilt from scratch both at load and after a
     * successful delete.
     */
    public static ArrayList<EventUserMediaGetterSetter> eventUserMediaGetterSetterArrayList;
    /**
     * Used both for local reads and updates and for the server like, unlike and delete calls;
     * static so dismissProgressbar can rerun the load query.
     */
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Model of the page on screen, read by every button and changed in place by the like button.
     * It is reassigned at load and on each tab selection, so a button acts on whichever page was
     * last selected.
     */
    EventUserMediaGetterSetter eventUserMediaGetterSetter;
    static TextView like_count_txt;
    /**
     * Static and looked up again in the tab callback and at the end of setup; both lookups return
     * the same layout views.
     */
    static ImageView like_img, comment_img;
    /**
     * Filled from the intent extras; ownerID and eventID choose which rows load, while mediaID
     * only chooses the start page. They are kept so dismissProgressbar reruns exactly the same
     * query.
     */
    static String ownerID = "", eventID = "", mediaID = "";
    /**
     * The latest activity instance. It serves as Context for popups, dialogs and Glide, and
     * dismissProgressbar uses it to finish the screen when the list becomes empty.
     */
    public static Activity class_instance;
    /**
     * Main-looper handler created on first need by showProgressbar, dismissProgressbar or share.
     * Posting through it lets those calls start on any thread while dialog work runs on the UI
     * thread.
     */
    public static Handler handler;
    /**
     * Holds only the last dialog created. Progress, error and timeout code all act on this one
     * reference, so a new progress dialog replaces the old one, and each error branch converts
     * whatever dialog is held.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Index of the current page. Being static it keeps its last value across instances, so if no
     * loaded row matches mediaID in onCreate, the value left by an earlier screen or tab selection
     * is used.
     */
    static int position;
    LoginController loginController;
    /**
     * Bitmaps for one download or share run: the Glide task sets theBitmap and the watermark task
     * sets watermarkedBitmap. Both are cleared at the start of every run so a failed fetch cannot
     * reuse the previous run's image.
     */
    Bitmap theBitmap = null, watermarkedBitmap = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup is in one try. Any exception here, such as a null extras bundle or an
        // empty list, is printed and leaves the remaining buttons unwired without finishing the
        // activity.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_event_media_image_details);

            viewPager = findViewById(R.id.viewpager);
            // Set early because later steps use class_instance as Context, including
            // setupViewPager's catch, which calls finish on it.
            class_instance = this;
            loginController = LoginController.getInstance(this);
            // The controller's instituteImage field, read later by download and share, decides
            // whether a watermark is applied; an empty value means none.
            loginController.getInstituteImageName(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            Intent intent = getIntent();
            // getExtras() must be non-null; an intent with no extras throws here and the outer
            // catch skips the rest of setup.
            ownerID = intent.getExtras().getString("ownerID");
            eventID = intent.getExtras().getString("eventID");
            mediaID = intent.getExtras().getString("mediaID");

            like_count_txt = findViewById(R.id.like_count_txt);
            // Bound to the view with id comment_img_layout. Despite the local name, this is the
            // comment button: it opens the comments screen and is hidden unless commenting is
            // allowed.
            LinearLayout like_img_layout = findViewById(R.id.comment_img_layout);

            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this);
            // One row per media of ownerID in eventID; the order of the rows fixes the order of
            // pages and tabs.
            Cursor cursor = eventNoticeboardPostController.getEventMediaImageForSelectedUser(ownerID, eventID);
            eventUserMediaGetterSetterArrayList = new ArrayList<>();
            while (cursor.moveToNext()) {
                // mediaID is compared case-insensitively. Every row is added, so
                // cursor.getPosition() equals the list index this row is about to get; with rows
                // A, B, C and mediaID B, position becomes 1. If several rows match, the last one
                // wins.
                if (cursor.getString(cursor.getColumnIndex("mediaID")).equalsIgnoreCase(mediaID)){
                    position=cursor.getPosition();
                }
                // The first argument is always an empty string. The other 22 values are read by
                // column name, so the query's column order does not matter, but the argument order
                // must follow the model constructor's parameters.
                eventUserMediaGetterSetterArrayList.add(new EventUserMediaGetterSetter("",
                        cursor.getString(cursor.getColumnIndex("mediaID")),
                        cursor.getString(cursor.getColumnIndex("thumbnailURL")),
                        cursor.getString(cursor.getColumnIndex("mainURL")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getString(cursor.getColumnIndex("ownerID")),
                        cursor.getString(cursor.getColumnIndex("ownerImage")),
                        cursor.getString(cursor.getColumnIndex("ownerName")),
                        cursor.getString(cursor.getColumnIndex("mediaType")),
                        cursor.getString(cursor.getColumnIndex("eventID")),
                        cursor.getString(cursor.getColumnIndex("mediaTime")),
                        cursor.getString(cursor.getColumnIndex("isMeLike")),
                        cursor.getString(cursor.getColumnIndex("isMeComment")),
                        cursor.getString(cursor.getColumnIndex("commentUserImage")),
                        cursor.getString(cursor.getColumnIndex("commentUserName")),
                        cursor.getString(cursor.getColumnIndex("commentText")),
                        cursor.getString(cursor.getColumnIndex("commentTime")),
                        cursor.getString(cursor.getColumnIndex("isAlbumVisible")),
                        cursor.getString(cursor.getColumnIndex("likeTotal")),
                        cursor.getString(cursor.getColumnIndex("commentTotal")),
                        cursor.getString(cursor.getColumnIndex("mediaLocalPath")),
                        cursor.getString(cursor.getColumnIndex("localPathID")),
                        cursor.getString(cursor.getColumnIndex("downloadStatus"))
                ));
            }

            // Pages are built before setCurrentItem, since the pager has nothing to select until
            // the adapter is set.
            setupViewPager(viewPager);
            // On an empty list this get throws, and the outer catch ends setup with no buttons
            // wired.
            eventUserMediaGetterSetter = eventUserMediaGetterSetterArrayList.get(position);
            try {
                // Opens on the tapped media; the inner try lets tabs and buttons still be wired if
                // this call fails.
                viewPager.setCurrentItem(position);

            } catch (Exception e) {
                e.printStackTrace();
            }

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Creates one tab per adapter page and links tab selection with pager swipes, so
            // onTabSelected below also runs when the user swipes. getPageTitle returns null, so
            // the tabs carry no text.
            tabLayout.setupWithViewPager(viewPager);

            MaterialRippleLayout like_img_txt_layout = findViewById(R.id.like_count_txt_layout);
            MaterialRippleLayout more_img_layout = findViewById(R.id.more_img_layout);
            MaterialRippleLayout share_img_layout = findViewById(R.id.share_img_layout);
            // Re-renders the like and comment icons and the like text for each newly selected
            // page. The same rendering runs once further down for the start page.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    try {
                        position = tab.getPosition();
                        eventUserMediaGetterSetter = eventUserMediaGetterSetterArrayList.get(position);
                        like_img = findViewById(R.id.like_img);
                        comment_img = findViewById(R.id.comment_img);
                        // Only "1" means the current user liked this media; any other value,
                        // including an empty string, shows the unliked icon, and null throws into
                        // the catch below.
                        if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                            like_img.setImageResource(R.mipmap.liked);
                        } else {
                            like_img.setImageResource(R.mipmap.like);
                        }

                        if (eventUserMediaGetterSetter.getIsMeComment().equalsIgnoreCase("1")) {
                            comment_img.setImageResource(R.mipmap.commented);
                        } else {
                            comment_img.setImageResource(R.mipmap.comment);
                        }


                        // An empty string or "0" shows the invitation label. Any other value is
                        // parsed and joined to the label, so "12" gives "12 " followed by the
                        // label, and "007" is shown as "7". A non-numeric value throws, and the
                        // text keeps its previous content.
                        if (eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") || eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {
                            like_count_txt.setText(getResources().getString(R.string.be_the_first_to_like_this_lable));
                        } else {
                            like_count_txt.setText(String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal())) + " " + getResources().getString(R.string.person_like_this_lable));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });


            // The menu acts on the model current at the moment an item is picked, not when the
            // menu opened.
            more_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PopupMenu popup = new PopupMenu(class_instance, more_img_layout);
                        // The media's owner, or a user whose type is Principal or Institute, gets
                        // the menu variant with a download item; everyone else gets the plain
                        // menu. All comparisons ignore case.
                        if (eventUserMediaGetterSetter.getOwnerID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) ||
                                CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") ||
                                CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")) {
                            popup.getMenuInflater()
                                    .inflate(R.menu.media_more_menu_with_download, popup.getMenu());
                        } else {
                            popup.getMenuInflater()
                                    .inflate(R.menu.media_more_menu, popup.getMenu());
                        }

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                try {
                                    // Items are told apart by their title text, not by id, so
                                    // changing or translating the Delete and Download titles in
                                    // the menu resources stops these branches from matching.
                                    if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
                                        if (CommonUtilities.isInternetOn()) {
                                            // The progress dialog goes up first;
                                            // dismissProgressbar closes it on a "true" result, and
                                            // otherwise the 30-second timer closes it.
                                            showProgressbar();
                                            // The local selected-media row is removed in the same
                                            // click, right after the server delete call is issued.
                                            eventNoticeboardPostController.deleteEventMedia(eventUserMediaGetterSetter.getEventID(),
                                                    eventUserMediaGetterSetter.getMediaID());
                                            eventNoticeboardPostController.deleteEventSelectedMediaDetailsTable(eventUserMediaGetterSetter.getMediaID());
                                        } else {
                                            Toast.makeText(class_instance, getResources().getString(R.string.internet_unavailable_error), Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (item.getTitle().toString().equalsIgnoreCase("Download")) {
                                        // This toast appears before the fetch starts; no message
                                        // is shown when the save finishes or fails.
                                        Toast.makeText(class_instance, "Image download started", Toast.LENGTH_SHORT).show();
                                        theBitmap = null;
                                        watermarkedBitmap = null;
                                        // The pipeline runs as follows: the bitmap is fetched in
                                        // doInBackground, then onPostExecute on the main thread
                                        // either saves it directly or starts a second task that
                                        // watermarks it in the background and saves it afterwards.
                                        new AsyncTask<Void, Void, Void>() {
                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();

                                            }

                                            @Override
                                            protected Void doInBackground(Void... voids) {
                                                try {
                                                    // Glide's Target.SIZE_ORIGINAL asks for the original size,
                                                    // and get() blocks, so this call must stay on the
                                                    // background thread.
                                                    theBitmap = Glide.with(class_instance)
                                                            .asBitmap()
                                                            .load(eventUserMediaGetterSetter.getUrl())
                                                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                                            .get();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                try {
                                                    // A null bitmap means the fetch failed; nothing is
                                                    // saved and nothing is shown to the user.
                                                    if (theBitmap != null) {
                                                        // A non-empty institute image selects the watermark
                                                        // path; an empty one saves the plain bitmap
                                                        // directly.
                                                        if (!loginController.instituteImage.equalsIgnoreCase("")) {
                                                            new AsyncTask<Void, Void, Void>() {
                                                                @Override
                                                                protected void onPreExecute() {
                                                                    super.onPreExecute();
                                                                }

                                                                @Override
                                                                protected Void doInBackground(Void... voids) {
                                                                    try {
                                                                        // Runs in the background because it processes the
                                                                        // full-size bitmap fetched above.
                                                                        watermarkedBitmap = CommonUtilities.addWatermark(theBitmap, loginController.instituteImage);
                                                                    } catch (Exception e) {
                                                                        AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                    }
                                                                    return null;
                                                                }

                                                                @Override
                                                                protected void onPostExecute(Void aVoid) {
                                                                    try {
                                                                        // If watermarking threw, watermarkedBitmap stays
                                                                        // null and the plain bitmap is saved instead.
                                                                        if(watermarkedBitmap!=null) {
                                                                            // The file name is the URL's last path segment, so a
                                                                            // URL ending in media/abc.jpg is saved as abc.jpg.
                                                                            // Two images whose URLs end in the same segment map
                                                                            // to the same name.
                                                                            CommonUtilities.bitmapToFile(Uri.parse(eventUserMediaGetterSetter.getUrl()).getLastPathSegment(), watermarkedBitmap);
                                                                        }else{
                                                                            CommonUtilities.bitmapToFile(Uri.parse(eventUserMediaGetterSetter.getUrl()).getLastPathSegment(), theBitmap);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        AppLogs.setLogException("PostMediaAdapter", "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                    }
                                                                }
                                                            }.execute();
                                                        } else {
                                                            CommonUtilities.bitmapToFile(Uri.parse(eventUserMediaGetterSetter.getUrl()).getLastPathSegment(), theBitmap);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("PostMediaAdapter", "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        }.execute();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Returning true marks every menu click as handled, whichever item
                                // it was.
                                return true;
                            }
                        });
                        popup.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Mirrors the download pipeline but passes the bitmap and the progress dialog to
            // prepareShareIntent instead of writing a file.
            share_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if (CommonUtilities.isInternetOn()) {
                            if (handler == null) {
                                handler = new Handler(Looper.getMainLooper());
                            }
                            // Dialog creation is posted to the main looper; since the click
                            // already runs there, it runs on a later pass of the loop.
                            handler.post(new Runnable() {
                                public void run() {
                                    try {
                                        // Creates a new progress dialog, replacing any earlier
                                        // dialog held in the static field.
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
                                        // 30000 ms is 30 seconds; after that the dialog closes
                                        // even if the fetch is still running.
                                        timerDelayRemoveDialog(30000);
                                        theBitmap = null;
                                        watermarkedBitmap = null;
                                        new AsyncTask<Void, Void, Void>() {
                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();

                                            }

                                            @Override
                                            protected Void doInBackground(Void... voids) {
                                                try {
                                                    theBitmap = Glide.with(class_instance)
                                                            .asBitmap()
                                                            .load(eventUserMediaGetterSetter.getUrl())
                                                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                                            .get();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                try {
                                                    // When the fetch fails, nothing here dismisses the
                                                    // progress dialog, so it stays up until the
                                                    // 30-second timer closes it.
                                                    if (theBitmap != null) {
                                                        if (!loginController.instituteImage.equalsIgnoreCase("")) {
                                                            new AsyncTask<Void, Void, Void>() {
                                                                @Override
                                                                protected void onPreExecute() {
                                                                    super.onPreExecute();
                                                                }

                                                                @Override
                                                                protected Void doInBackground(Void... voids) {
                                                                    try {
                                                                        watermarkedBitmap = CommonUtilities.addWatermark(theBitmap, loginController.instituteImage);
                                                                    } catch (Exception e) {
                                                                        AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                    }
                                                                    return null;
                                                                }

                                                                @Override
                                                                protected void onPostExecute(Void aVoid) {
                                                                    try {
                                                                        if(watermarkedBitmap!=null) {
                                                                            // All three share calls pass the same text; they
                                                                            // differ only in which bitmap is sent, the
                                                                            // watermarked one when it exists.
                                                                            CommonUtilities.prepareShareIntent(class_instance, watermarkedBitmap, "", " via Campus Notes \n you can find app on https://play.google.com/store/apps/details?id=YOUR_APP_ID",sweetAlertDialog);
                                                                        }else{
                                                                            CommonUtilities.prepareShareIntent(class_instance, theBitmap, "", " via Campus Notes \n you can find app on https://play.google.com/store/apps/details?id=YOUR_APP_ID",sweetAlertDialog);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        AppLogs.setLogException("PostMediaAdapter", "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                    }
                                                                }
                                                            }.execute();
                                                        } else {
                                                            CommonUtilities.prepareShareIntent(class_instance, theBitmap, "", " via Campus Notes \n you can find app on https://play.google.com/store/apps/details?id=YOUR_APP_ID",sweetAlertDialog);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("PostMediaAdapter", "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        }.execute();
                                    } catch (Exception e) {
                                        AppLogs.setLogException("EventMediaImagePreviewActivity", "onCreate",
                                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                                    }
                                }
                            });
                        } else {
                            // The offline branch reuses the static dialog instead of creating one,
                            // turning it into a normal-type error. It needs an earlier dialog to
                            // exist; when the field is null, the call throws, the outer catch logs
                            // it, and no message appears.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                    .setContentText(getResources().getString(R.string.internet_unavailable_error))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sSweetAlertDialog) {
                                            try {
                                                sSweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("EventMediaImagePreviewActivity", "onCreate",
                                                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("EventMediaImagePreviewActivity", "onCreate",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });


            //check comment option
            try {
                // A static flag owned by EventMediaActivity: "1" shows the comment button and any
                // other value hides it. A null flag throws, leaving the layout's own visibility.
                if (EventMediaActivity.canAddCommentOnMedia.equalsIgnoreCase("1")) {
                    like_img_layout.setVisibility(View.VISIBLE);
                }else {
                    like_img_layout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Opens the comments screen for the current page's media, passing its event and media
            // ids.
            like_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Intent intent = new Intent(EventMediaImageDetailsActivity.this, EventMediaCommentsActivity.class);
                        intent.putExtra("eventID", eventUserMediaGetterSetter.getEventID());
                        intent.putExtra("mediaID", eventUserMediaGetterSetter.getMediaID());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Initial rendering for the start page, following the same rules as the tab callback
            // above.
            like_img = findViewById(R.id.like_img);
            comment_img = findViewById(R.id.comment_img);
            if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                like_img.setImageResource(R.mipmap.liked);
            } else {
                like_img.setImageResource(R.mipmap.like);
            }

            if (eventUserMediaGetterSetter.getIsMeComment().equalsIgnoreCase("1")) {
                comment_img.setImageResource(R.mipmap.commented);
            } else {
                comment_img.setImageResource(R.mipmap.comment);
            }


            // The same empty-or-"0" rule as in the tab callback: a total of "3" shows "3 "
            // followed by the label.
            if (eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") || eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {
                like_count_txt.setText(getResources().getString(R.string.be_the_first_to_like_this_lable));
            } else {
                like_count_txt.setText(String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal())) + " " + getResources().getString(R.string.person_like_this_lable));
            }

            // The likers list opens only when there is at least one like, using the same
            // empty-or-"0" test as the label, so tapping "be the first" text does nothing.
            like_img_txt_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") || eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {

                        } else {
                            Intent intent = new Intent(EventMediaImageDetailsActivity.this, EventMediaLikesActivity.class);
                            intent.putExtra("eventID", eventUserMediaGetterSetter.getEventID());
                            intent.putExtra("mediaID", eventUserMediaGetterSetter.getMediaID());
                            // The current user's own like flag travels as the isLike extra.
                            intent.putExtra("isLike", eventUserMediaGetterSetter.getIsMeLike());
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Toggles the like: it updates the model, both local tables and the server in one
            // click, animates the icon, then redraws the icon and text from the model.
            like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Offline, nothing is changed and the error dialog is shown instead.
                        if (CommonUtilities.isInternetOn()) {
                            if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                                // Unlike path: the total is parsed and reduced by one, so "5"
                                // becomes "4". An empty total throws NumberFormatException here,
                                // and the catch below leaves everything unchanged.
                                String likeCount = String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal()) - 1);
                                if (likeCount.equalsIgnoreCase("")) {
                                    likeCount = "0";
                                }
                                // Order: local like flag set to 0, model updated, stored count
                                // updated, icon changed, then the server unlike sent with "0".
                                eventNoticeboardPostController.updateEventAllUserMediaLikeDetails(0, eventUserMediaGetterSetter.getMediaID());
                                eventUserMediaGetterSetter.setIsMeLike("0");
                                eventUserMediaGetterSetter.setLikeTotal((likeCount));

                                eventNoticeboardPostController.updateEventMediaLikeCountDetails(likeCount, eventUserMediaGetterSetter.getMediaID());
                                like_img.setImageResource(R.mipmap.like);
                                eventNoticeboardPostController.eventMediaLikeUnLike(eventUserMediaGetterSetter.getEventID(), eventUserMediaGetterSetter.getMediaID(), "0");
                            } else {

                                String likeTotal = eventUserMediaGetterSetter.getLikeTotal();
                                // Like path: a null or empty total counts as 0, so "" becomes "1"
                                // and "4" becomes "5".
                                int likeCount = (likeTotal == null || likeTotal.equals("")) ? 0 : Integer.parseInt(likeTotal);
                                likeCount++;
                                eventUserMediaGetterSetter.setIsMeLike("1");
                                eventUserMediaGetterSetter.setLikeTotal((String.valueOf(likeCount)));

                                // Same order as the unlike path, with flag 1 and "1" sent to the
                                // server.
                                eventNoticeboardPostController.updateEventAllUserMediaLikeDetails(1, eventUserMediaGetterSetter.getMediaID());
                                eventNoticeboardPostController.updateEventMediaLikeCountDetails(String.valueOf(likeCount), eventUserMediaGetterSetter.getMediaID());
                                like_img.setImageResource(R.mipmap.liked);
                                eventNoticeboardPostController.eventMediaLikeUnLike(eventUserMediaGetterSetter.getEventID(), eventUserMediaGetterSetter.getMediaID(), "1");
                            }

                            // Bounce animation on the icon with an 800 ms duration set here in
                            // code; the interpolator values are passed as they stand. The listener
                            // only writes log lines.
                            Animation myAnim = AnimationUtils.loadAnimation(EventMediaImageDetailsActivity.this, R.anim.bounce);
                            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);
                            myAnim.setDuration(800);
                            myAnim.setInterpolator(interpolator);
                            like_img.startAnimation(myAnim);
                            myAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    Log.d("animation", "start"); // log for animation start
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                    Log.d("animation", "repeat");// log for animation repeat
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Log.d("animation", "end");  // log for animation end
                                }
                            });

                            // Redraws from the model after the toggle, so the icon and the like
                            // text follow the same rules as at load.
                            if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                                like_img.setImageResource(R.mipmap.liked);
                            } else {
                                like_img.setImageResource(R.mipmap.like);
                            }
                            if (eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") || eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {
                                like_count_txt.setText(getResources().getString(R.string.be_the_first_to_like_this_lable));
                            } else {
                                like_count_txt.setText(String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal())) + " " + getResources().getString(R.string.person_like_this_lable));
                            }

                        } else {
                            // Same reuse of the static dialog as the share button's offline
                            // branch, with the same need for an earlier dialog.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            sweetAlertDialog.setTitleText(getResources().getString(R.string.error_lable))
                                    .setContentText(getResources().getString(R.string.internet_unavailable_error))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sSweetAlertDialog) {
                                            try {
                                                sSweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            // The back control simply finishes the activity.
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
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
     * Posts to the main looper, so it can be called from any thread. It builds a new
     * non-cancelable progress dialog with no cancel button and starts the 30-second auto-dismiss.
     * Only dismissProgressbar or that timer close it.
     */
    public void showProgressbar() {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText(getResources().getString(R.string.please_wait_lable));
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.showCancelButton(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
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
     * new Handler() binds to the calling thread's looper; both callers run it inside main-thread
     * runnables. When the delay ends, it dismisses whatever dialog the static field holds at that
     * moment. For example, a delete at 0 s followed by a share at 20 s creates a newer dialog, and
     * the first timer closes the share dialog at 30 s.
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
     * Static so it can run with no activity reference, relying on the static fields set in
     * onCreate. A result equal to "true", ignoring case, reloads the list and drops a page; any
     * other value turns the held dialog into an error. A null result throws inside the runnable
     * and is only printed.
     */
    public static void dismissProgressbar(final String result) {
        try {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        if (result.equalsIgnoreCase("true")) {
                            // Reruns the load query with the saved ownerID and eventID; the list
                            // is one shorter when the deleted row is no longer in the queried
                            // data.
                            Cursor cursor = eventNoticeboardPostController.getEventMediaImageForSelectedUser(ownerID, eventID);
                            eventUserMediaGetterSetterArrayList = new ArrayList<>();
                            while (cursor.moveToNext()) {

                                eventUserMediaGetterSetterArrayList.add(new EventUserMediaGetterSetter("",
                                        cursor.getString(cursor.getColumnIndex("mediaID")),
                                        cursor.getString(cursor.getColumnIndex("thumbnailURL")),
                                        cursor.getString(cursor.getColumnIndex("mainURL")),
                                        cursor.getString(cursor.getColumnIndex("description")),
                                        cursor.getString(cursor.getColumnIndex("ownerID")),
                                        cursor.getString(cursor.getColumnIndex("ownerImage")),
                                        cursor.getString(cursor.getColumnIndex("ownerName")),
                                        cursor.getString(cursor.getColumnIndex("mediaType")),
                                        cursor.getString(cursor.getColumnIndex("eventID")),
                                        cursor.getString(cursor.getColumnIndex("mediaTime")),
                                        cursor.getString(cursor.getColumnIndex("isMeLike")),
                                        cursor.getString(cursor.getColumnIndex("isMeComment")),
                                        cursor.getString(cursor.getColumnIndex("commentUserImage")),
                                        cursor.getString(cursor.getColumnIndex("commentUserName")),
                                        cursor.getString(cursor.getColumnIndex("commentText")),
                                        cursor.getString(cursor.getColumnIndex("commentTime")),
                                        cursor.getString(cursor.getColumnIndex("isAlbumVisible")),
                                        cursor.getString(cursor.getColumnIndex("likeTotal")),
                                        cursor.getString(cursor.getColumnIndex("commentTotal")),
                                        cursor.getString(cursor.getColumnIndex("mediaLocalPath")),
                                        cursor.getString(cursor.getColumnIndex("localPathID")),
                                        cursor.getString(cursor.getColumnIndex("downloadStatus"))
                                ));

                            }
                            // Removes the fragment at the index equal to the new size, which is
                            // the last page. With 5 pages and a reloaded list of 4, index 4 goes.
                            // The remaining fragments keep indices 0 to 3, and POSITION_NONE
                            // rebuilds every page.
                            viewPagerAdapter.removeFragment(eventUserMediaGetterSetterArrayList.size());
                            viewPagerAdapter.notifyDataSetChanged();
                            try {
                                // Moves to a neighbour of the old index: 3 goes to 2, and 0 goes
                                // to 1. position itself is not changed here.
                                if (position != 0) {
                                    viewPager.setCurrentItem(position - 1);
                                } else {
                                    viewPager.setCurrentItem(position + 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // An empty list closes the screen; the dialog is still dismissed on
                            // the next line.
                            if (eventUserMediaGetterSetterArrayList.size() == 0) {
                                class_instance.finish();
                            }
                            sweetAlertDialog.dismiss();
                        } else {
                            // Failure reuses the progress dialog, switching it to the error type
                            // with a retry message and an OK button that closes it.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });

                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Please try again!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sSweetAlertDialog) {
                                            try {
                                                sSweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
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
     * Adds one EventMediaFragment per list entry, giving fragment i the index i. If anything
     * fails, the error is printed and the activity is finished.
     */
    private void setupViewPager(ViewPager viewPager) {

        try {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            for (int i = 0; i < eventUserMediaGetterSetterArrayList.size(); i++) {
                viewPagerAdapter.addFrag(new EventMediaFragment(), i);
            }

            viewPager.setAdapter(viewPagerAdapter);


        } catch (Exception e) {
            e.printStackTrace();
            class_instance.finish();
        }
    }


    /**
     * Pager adapter over its own fragment list; getItem returns the stored instance for each page.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<EventMediaFragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instance added by addFrag rather than a new one; an index outside the
            // list throws.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }


        /**
         * A null title for every page, so the tabs linked in onCreate show no text.
         */
        public CharSequence getPageTitle(int position) {
            return null;
        }
        /**
         * Stores the fragment and passes its page index through setMediaID, so fragment i receives
         * i.
         */
        public void addFrag(EventMediaFragment fragment, int position) {
            try {
                mFragmentList.add(fragment);
                fragment.setMediaID(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Removes by index; an invalid index is caught and printed, leaving the count unchanged.
         */
        public void removeFragment(int position) {
            try {
                mFragmentList.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages.
            // That rebuild is needed after removeFragment shifts the list.
            return POSITION_NONE;
        }
    }
}
