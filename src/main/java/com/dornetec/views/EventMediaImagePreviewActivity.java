/*
 * Shows one event media image full screen from an item passed as a serialized Intent extra. The
 * image is zoomable and loaded with Glide, with like and comment icons, a like-count sentence and
 * handlers for delete or download, share, like toggling and the likes and comments screens.
 * onCreate fills the static fields handler, class_instance, sweetAlertDialog, like_img,
 * comment_img and like_count_txt. The public static methods dismissProgressbar,
 * updateEventMediaLikeList and updateMessageList then reach the screen through those fields, so
 * onCreate must have run first. Every UI change in those methods is posted to a main-looper
 * Handler, and onResume asks the controller for the top comment and likes list on each resume.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.commons.TouchImageView;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventUserMediaGetterSetter;
import com.dornetec.services.DownloadImageService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

public class EventMediaImagePreviewActivity extends AppCompatActivity {

    /**
     * Media item read from the "eventUserMediaGetterSetter" extra in onCreate; every listener
     * reads it, and the like toggle writes its isMeLike and likeTotal in place so later clicks see
     * the new state.
     */
    EventUserMediaGetterSetter eventUserMediaGetterSetter;

    /**
     * Obtained with getInstance(this) in onCreate and used for deleting, for like updates and for
     * requesting comments and likes; stays null if onCreate fails before that line.
     */
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Shared main-looper handler, created lazily by whichever method first needs it; posting
     * through it keeps dialog and view work on the UI thread even when a static method is called
     * from another thread.
     */
    public static Handler handler;
    /**
     * Set in onCreate to the most recently created instance; used as the Context for popups,
     * dialogs, Glide and resources, including inside the static methods.
     */
    public static Activity class_instance;
    /**
     * Written by the share task's background thread and read in onPostExecute; reset to null
     * before each share so a failed load cannot resend an earlier image.
     */
    Bitmap theBitmap = null;
    /**
     * Static and replaced by a new progress dialog on each share or showProgressbar call;
     * dismissProgressbar, the offline alerts and the delayed dismiss all act on whichever dialog
     * it holds at that moment.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Static so updateEventMediaLikeList and updateMessageList can swap these icons without an
     * instance reference.
     */
    static ImageView like_img,comment_img;
    /**
     * Receives the like sentence both from onCreate and the like toggle and from
     * updateEventMediaLikeList.
     */
    static TextView like_count_txt;

    /**
     * Builds the screen and wires every listener inside one try block, so any exception (for
     * example a missing extra, which leaves the item null) stops setup at that point, prints the
     * trace, and leaves later listeners unwired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_event_media_image_preview);
            // Assigned first because the dialog, popup menu, Glide load and static methods all use
            // class_instance as their Context.
            class_instance = this;
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this);
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            // getSerializableExtra returns null when the extra is absent; the first getter call on
            // it then throws into the outer catch.
            eventUserMediaGetterSetter = (EventUserMediaGetterSetter) getIntent().getSerializableExtra("eventUserMediaGetterSetter");
            // A plain dialog exists from the start so the offline branches can switch its type and
            // show it without creating one.
            sweetAlertDialog = new SweetAlertDialog(this);

            final MaterialRippleLayout share_img_layout = (MaterialRippleLayout) findViewById(R.id.share_img_layout);
            final TouchImageView image_review_layout = (TouchImageView) findViewById(R.id.image_review_layout);
            // Limits pinch zoom to four times the fitted size.
            image_review_layout.setMaxZoom(4f);

            MaterialRippleLayout like_count_txt_layout = (MaterialRippleLayout) findViewById(R.id.like_count_txt_layout);
            final MaterialRippleLayout more_img_layout = (MaterialRippleLayout) findViewById(R.id.more_img_layout);
            // Builds a fresh PopupMenu on every tap, so the menu choice below is re-evaluated each
            // time from the stored login details.
            more_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        PopupMenu mymenu = new PopupMenu(class_instance, more_img_layout);

                        // The owner of the media, or a user whose stored type is "Principal" or
                        // "Institute" (case-insensitive), gets the menu that includes a download
                        // entry; everyone else gets the plain menu.
                        if (eventUserMediaGetterSetter.getOwnerID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) ||
                                CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") ||
                                CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")) {
                            mymenu.getMenuInflater().inflate(R.menu.media_more_menu_with_download, mymenu.getMenu());
                        } else {
                            mymenu.getMenuInflater().inflate(R.menu.media_more_menu, mymenu.getMenu());
                        }

                        // Items are matched by their title text, not by id, so changing a title in
                        // either menu resource changes which branch runs.
                        mymenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                              public boolean onMenuItemClick(final MenuItem item) {
                                                                  try {

                                                                      if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
                                                                          // The progress dialog is posted before the delete
                                                                          // request; dismissProgressbar closes it or turns it
                                                                          // into an error, and the 30-second timer closes it
                                                                          // if neither happens.
                                                                          showProgressbar();
                                                                          eventNoticeboardPostController.deleteEventMedia(eventUserMediaGetterSetter.getEventID(), eventUserMediaGetterSetter.getMediaID());

                                                                      }else if (item.getTitle().toString().equalsIgnoreCase("Download")) {
                                                                          // The toast appears as soon as the service is
                                                                          // started; nothing on this screen reports whether
                                                                          // the download finished.
                                                                          Toast.makeText(class_instance,"Image download started",Toast.LENGTH_SHORT).show();
                                                                          class_instance.startService(DownloadImageService.getDownloadService(class_instance, eventUserMediaGetterSetter.getUrl(), "DownloadManager".concat("/")));
                                                                      }

                                                                  } catch (Exception e) {
                                                                      e.printStackTrace();
                                                                  }

                                                                  // Returning true marks every item as handled,
                                                                  // including titles that match neither branch.
                                                                  return true;
                                                              }
                                                          }

                        );

                        mymenu.show();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Share loads the full image as a Bitmap off the main thread, then hands it to
            // CommonUtilities.prepareShareIntent together with the progress dialog.
            share_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Connectivity is checked before any dialog or load, so the offline branch
                        // only shows an error alert.
                        if (CommonUtilities.isInternetOn()) {
                            if (handler == null) {
                                handler = new Handler(Looper.getMainLooper());
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A new progress dialog replaces the static reference; the
                                        // one it replaces is no longer reachable from this class.
                                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setContentText("");
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                            }
                                        });
                                        // 30 * 1000 = 30000 ms, after which whatever dialog
                                        // sweetAlertDialog then holds is dismissed, even if the
                                        // share never completes.
                                        timerDelayRemoveDialog(30 * 1000);

                                        theBitmap = null;
                                        // Anonymous AsyncTask: doInBackground fetches the bitmap
                                        // and onPostExecute runs back on the main thread to start
                                        // sharing.
                                        new AsyncTask<Void, Void, Void>() {

                                            @Override
                                            protected Void doInBackground(Void... params) {
                                                try {
                                                    // Glide's submit(...).get() blocks, so it must stay
                                                    // in doInBackground; calling it on the main thread
                                                    // would throw. Target.SIZE_ORIGINAL asks for the image at
                                                    // its original size rather than a view-sized one.
                                                    theBitmap = Glide.
                                                            with(class_instance).
                                                            asBitmap().
                                                            load(eventUserMediaGetterSetter.getUrl()).
                                                            submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).
                                                            get();
                                                } catch (Exception e) {
                                                    // On failure theBitmap stays null, so onPostExecute
                                                    // skips sharing and the progress dialog remains
                                                    // until the 30-second timer closes it.
                                                    AppLogs.setLogException("EventMediaImagePreviewActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                                return null;
                                            }

                                            protected void onPreExecute() {
                                                super.onPreExecute();
                                            }

                                            @Override
                                            protected void onPostExecute(Void result) {
                                                try {
                                                    // Sharing starts only when a bitmap arrived;
                                                    // otherwise nothing happens and no error is shown.
                                                    if (theBitmap != null) {
                                                        CommonUtilities.prepareShareIntent(class_instance, theBitmap, "", " via Sample Classroom \n you can find app on https://play.google.com/store/apps/details?id=org.example.classroom", sweetAlertDialog);
                                                    }
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("EventMediaImagePreviewActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        }.execute();
                                    } catch (Exception e) {
                                        AppLogs.setLogException("EventMediaImagePreviewActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }

                            });
                        } else {
                            // Offline: the current static dialog is switched to NORMAL_TYPE and
                            // reused as an error alert instead of building a new one.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Internet unavailable")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("EventMediaImagePreviewActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("EventMediaImagePreviewActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            final LinearLayout like_dislike_img_layout_img_layout = (LinearLayout) findViewById(R.id.like_dislike_img_layout_img_layout);
            like_count_txt = (TextView) findViewById(R.id.like_count_txt);
            final LinearLayout comment_img_layout = (LinearLayout) findViewById(R.id.comment_img_layout);

            // An empty URL skips loading and leaves the view as laid out; otherwise the add_cover
            // placeholder shows until the image arrives, and DiskCacheStrategy.ALL keeps both the
            // source and the resized result on disk.
            if (!eventUserMediaGetterSetter.getUrl().equalsIgnoreCase("")) {
                Glide.with(AppController.getContext()).load(eventUserMediaGetterSetter.getUrl())
                        .fitCenter()
                        .placeholder(R.drawable.add_cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(image_review_layout);
            }

            final MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Closes this screen and returns to the previous activity on the back
                        // stack.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            like_img = (ImageView) findViewById(R.id.like_img);
            comment_img = (ImageView) findViewById(R.id.comment_img);
            // Only the exact string "1" (case-insensitive) counts as liked or commented; any other
            // value, including "0" or "", shows the plain icon.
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

            // Like sentence rules: total "" or "0" gives the be-first string; liked with total "1"
            // gives the you-like-this string; liked with total "5" gives "You & 4 People like
            // this"; not liked with "5" gives "5 People like this". A non-numeric total makes
            // parseInt throw, ending onCreate setup here.
            if (! eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") && ! eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {
                if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                    if (! eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("1")) {
                        like_count_txt.setText("You & " + String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal()) - 1) + " People like this");
                    } else {
                        like_count_txt.setText(getResources().getString(R.string.you_like_this_lable));
                    }

                } else {
                    like_count_txt.setText(String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal())) + " People like this");
                }
            } else
            {
                like_count_txt.setText(getResources().getString(R.string.be_the_first_to_like_this_lable));
            }

            // The likes list opens only when the stored total is non-empty and not "0", and passes
            // the current isMeLike so that screen knows the user's own state.
            like_count_txt_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        if (!eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") && !eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {

                            Intent intent = new Intent(EventMediaImagePreviewActivity.this, EventMediaLikesActivity.class);
                            intent.putExtra("eventID", eventUserMediaGetterSetter.getEventID());
                            intent.putExtra("mediaID", eventUserMediaGetterSetter.getMediaID());
                            intent.putExtra("isLike", eventUserMediaGetterSetter.getIsMeLike());
                            startActivity(intent);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            // Toggles the like optimistically: the item, the controller's stored values and the
            // icon change immediately, then eventMediaLikeUnLike is called with the new state "0"
            // or "1".
            like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        if (CommonUtilities.isInternetOn()) {
                            String like_count = "";
                            if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                                // Unliking subtracts one from the parsed total, e.g. "3" becomes
                                // "2"; a non-numeric total throws before any state changes.
                                like_count = String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal()) - 1);
                                if (like_count.equalsIgnoreCase(""))
                                    like_count = "0";

                                // The stored flag and count are updated through the controller,
                                // and on the item, before eventMediaLikeUnLike is called, so the
                                // screen never waits on it.
                                eventNoticeboardPostController.updateEventAllUserMediaLikeDetails(0, eventUserMediaGetterSetter.getMediaID());

                                eventUserMediaGetterSetter.setIsMeLike("0");
                                eventUserMediaGetterSetter.setLikeTotal(like_count);
                                eventNoticeboardPostController.updateEventMediaLikeCountDetails(like_count, eventUserMediaGetterSetter.getMediaID());
                                like_img.setImageResource(R.mipmap.like);

                                eventNoticeboardPostController.eventMediaLikeUnLike(eventUserMediaGetterSetter.getEventID(), eventUserMediaGetterSetter.getMediaID(), "0");

                            } else {
                                // Liking treats a null or empty total as "0" before adding one,
                                // e.g. "" becomes "1" and "4" becomes "5".
                                like_count = eventUserMediaGetterSetter.getLikeTotal();
                                if (like_count == null || like_count.equalsIgnoreCase(""))
                                    like_count = "0";
                                like_count = String.valueOf(Integer.parseInt(like_count) + 1);
                                eventUserMediaGetterSetter.setIsMeLike("1");
                                eventUserMediaGetterSetter.setLikeTotal(like_count);
                                eventNoticeboardPostController.updateEventAllUserMediaLikeDetails(1, eventUserMediaGetterSetter.getMediaID());
                                eventNoticeboardPostController.updateEventMediaLikeCountDetails(like_count, eventUserMediaGetterSetter.getMediaID());
                                like_img.setImageResource(R.mipmap.liked);

                                eventNoticeboardPostController.eventMediaLikeUnLike(eventUserMediaGetterSetter.getEventID(), eventUserMediaGetterSetter.getMediaID(), "1");
                            }

                            //---------------------  code for bounce animation --------------------
                            Animation myAnim = AnimationUtils.loadAnimation(EventMediaImagePreviewActivity.this, R.anim.bounce);
                            // The bounce runs for 800 ms with the custom interpolator.
                            myAnim.setDuration(800);
                            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);
                            myAnim.setInterpolator(interpolator);
                            like_img.startAnimation(myAnim);

                            //animation listener
                            myAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    Log.d("animation", "start");
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Log.d("animation", "end");
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                    Log.d("animation", "repeat");
                                }
                            });

                            // Re-applies the icon from the item's updated flag, matching what each
                            // branch above already set.
                            if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                                like_img.setImageResource(R.mipmap.liked);
                            } else {
                                like_img.setImageResource(R.mipmap.like);
                            }

                            // Same sentence rules as in onCreate, now using the updated item, e.g.
                            // liking when the total was "0" makes it "1" and shows the
                            // you-like-this string.
                            if (!eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") && !eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {
                                if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                                    if (!eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("1")) {
                                        like_count_txt.setText("You & " + String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal()) - 1) + " People like this");
                                    } else {
                                        like_count_txt.setText(getResources().getString(R.string.you_like_this_lable));
                                    }

                                } else {
                                    like_count_txt.setText(String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal())) + " People like this");
                                }
                            } else
                            {
                                like_count_txt.setText(getResources().getString(R.string.be_the_first_to_like_this_lable));
                            }

                        } else {
                            // Offline: no state changes at all; the reused dialog shows "Internet
                            // unavailable" and closes on confirm.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Internet unavailable")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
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

            // The comments screen opens whatever the comment count is, receiving only the event
            // and media ids.
            comment_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent intent = new Intent(EventMediaImagePreviewActivity.this, EventMediaCommentsActivity.class);
                        intent.putExtra("eventID", eventUserMediaGetterSetter.getEventID());
                        intent.putExtra("mediaID", eventUserMediaGetterSetter.getMediaID());
                        startActivity(intent);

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
     * Only delegates to the superclass; the try block just catches and prints any exception it
     * throws.
     */
    @Override
    protected void onRestart() {
        try {
            super.onRestart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every resume, including the first one after onCreate, so returning from the likes or
     * comments screens requests fresh data.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Both requests pass the same fixed timestamp string with the event and media ids; if
            // onCreate failed before assigning the controller, the resulting exception is logged
            // by the catch.
            eventNoticeboardPostController.getEventMediaTopComment(eventUserMediaGetterSetter.getEventID(),eventUserMediaGetterSetter.getMediaID(),"0000-00-00 00:00:00");
            eventNoticeboardPostController.getEventMediaLikesList(eventUserMediaGetterSetter.getEventID(),eventUserMediaGetterSetter.getMediaID(),"0000-00-00 00:00:00");

            AppController.getInstance().trackScreenView("Event Media Image preview");
        } catch (Exception e) {
            AppLogs.setLogException("EventMediaImagePreviewActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Can be called from any thread because the dialog work is posted to the main-looper handler;
     * it replaces the static dialog with a non-cancelable progress dialog without a cancel button,
     * backed by a 30-second auto-dismiss.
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
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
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
                        timerDelayRemoveDialog(30 * 1000);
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
     * new Handler() binds to the calling thread's looper; both callers here run on the main
     * thread. When the delay ends it dismisses whatever sweetAlertDialog holds then, which can be
     * a newer dialog than the one shown when the timer was set.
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
     * Result "true" (case-insensitive) simply closes the current dialog; any other string turns
     * that same dialog into a non-cancelable "Please try again!" error. A null result throws
     * inside the posted runnable and is only printed.
     */
    public static void dismissProgressbar(final String result) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                       if (result.equalsIgnoreCase("true")) {
                           sweetAlertDialog.dismiss();
                        }else
                       {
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
                                       public void onClick(SweetAlertDialog sDialog) {
                                           try {
                                               sDialog.dismiss();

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
     * Updates only the icon and sentence views, not the media item, so the next like tap still
     * computes from the item's own isMeLike and likeTotal.
     */
    public static void updateEventMediaLikeList(final String likeCount,final String isMeLike)
    {
        try
        {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (!likeCount.equalsIgnoreCase("") && !likeCount.equalsIgnoreCase("0")) {
                            // This " - count" text is replaced later in the same runnable by the
                            // like sentence, so it never stays on screen.
                            like_count_txt.setText(" - " +likeCount);
                        } else {
                            like_count_txt.setText(" - 0");
                        }

                        // null, the text "null", "" and "0" all count as not liked for the icon;
                        // any other value shows the liked icon.
                        if (isMeLike == null || isMeLike.equalsIgnoreCase("null") || isMeLike.equalsIgnoreCase("") || isMeLike.equalsIgnoreCase("0")) {
                            like_img.setImageResource(R.mipmap.like);
                        } else {
                            like_img.setImageResource(R.mipmap.liked);
                        }

                        // Same sentence rules as onCreate, e.g. likeCount "4" with isMeLike "1"
                        // gives "You & 3 People like this", and "4" with "0" gives "4 People like
                        // this".
                        if (!likeCount.equalsIgnoreCase("") && !likeCount.equalsIgnoreCase("0")) {
                            if (isMeLike.equalsIgnoreCase("1")) {
                                if (!likeCount.equalsIgnoreCase("1")) {
                                    like_count_txt.setText("You & " + String.valueOf(Integer.parseInt(likeCount) - 1) + " People like this");
                                } else
                                {
                                    like_count_txt.setText(class_instance.getResources().getString(R.string.you_like_this_lable));
                                }

                            } else {
                                like_count_txt.setText(String.valueOf(Integer.parseInt(likeCount)) + " People like this");
                            }
                        } else
                        {
                            like_count_txt.setText(class_instance.getResources().getString(R.string.be_the_first_to_like_this_lable));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Parameters come in the order isMeComment, then commentCount; only comment_img changes, never
     * the item or any text.
     */
    public static void updateMessageList(final String isMeComment,final String commentCount)
    {
        try
        {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The plain icon shows when isMeComment is null, "null" or "", or when
                        // commentCount is "0"; any other pair, even isMeComment "0" with a nonzero
                        // count, shows the commented icon.
                        if (isMeComment == null || isMeComment.equalsIgnoreCase("null") || isMeComment.equalsIgnoreCase("") || commentCount.equalsIgnoreCase("0")) {
                            comment_img.setImageResource(R.mipmap.comment);
                        } else {
                            comment_img.setImageResource(R.mipmap.commented);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
