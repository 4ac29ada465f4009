/*
 * Shows one media item of a post full screen with pinch zoom, and wires like, comment, share,
 * download and delete actions around it. onCreate reads the post ID, host ID and two serialized
 * objects (the media item and its parent post) from the launching Intent, then binds every view
 * and click listener. Static fields hold the current instance, a main-thread Handler, several
 * views and a single progress/alert dialog, so the static dismissProgressbar can reach them. The
 * delete flow runs in order: showProgressbar puts up a progress dialog, the controller is asked to
 * delete, and dismissProgressbar(result) later closes the dialog or turns it into an error.
 * timerDelayRemoveDialog closes whatever dialog is current after a delay in any case.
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
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.PostMediaGetterSetter;
import com.dornetec.services.DownloadImageService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

public class PostMediaDetailsActivity extends AppCompatActivity {

    /**
     * Media item received as a serializable extra. The like toggle changes its like flag and like
     * total in place, and the same object is passed on to the like/comment list screen, so that
     * screen receives the updated values.
     */
    PostMediaGetterSetter postMediaGetterSetter;

    /**
     * Latest created instance of this screen, stored by each onCreate. Popups, toasts, the
     * download service, dialogs and the background Glide load use it as their Context.
     */
    public static Activity class_instance;
    /**
     * Both come from the Intent extras. hostID is compared with the logged-in user's ID to decide
     * which more-menu is inflated.
     */
    String postID = "", hostID = "";
    /**
     * Written by the share task's background thread and read in onPostExecute. It is reset to null
     * before each share, so a failed load never shares the previous image.
     */
    Bitmap theBitmap = null;
    /**
     * Created lazily on the main looper by whichever method needs it first, and shared by the
     * instance methods and the static dismissProgressbar so dialog work always runs on the UI
     * thread.
     */
    public static Handler handler;
    GeneralPostGetterSetter generalPostGetterSetter;
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Static views, assigned in onCreate. The like toggle below swaps the like_img icon.
     */
    static TextView like_count_txt;
    static ImageView like_img;
    static ImageView comment_img;
    /**
     * One shared dialog slot. onCreate fills it with a plain dialog used for the no-internet
     * alert. The share action and showProgressbar replace it with a new progress dialog. The timer
     * and dismissProgressbar act on whichever instance is in the field when they run.
     */
    static SweetAlertDialog sweetAlertDialog;

    /**
     * Reports the "Post media details" screen view to AppController on each resume. A failure is
     * only logged.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.getInstance().trackScreenView("Post media details");
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaDetailsActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_post_media_details);
            final PostMediaDetailsActivity postMediaDetailsActivity = this;
            class_instance = postMediaDetailsActivity;

            // getExtras() returns null when the Intent carries no extras. The resulting exception
            // lands in the outer catch and skips the rest of the setup, so callers must send
            // postID and hostID.
            Intent getPostData = getIntent();
            postID = getPostData.getExtras().getString("postID");
            hostID = getPostData.getExtras().getString("hostID");
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(postMediaDetailsActivity);

            // Both objects are dereferenced without null checks further down, so the launching
            // Intent must include both extras.
            postMediaGetterSetter = (PostMediaGetterSetter) getPostData.getSerializableExtra("postMediaGetterSetter");
            generalPostGetterSetter = (GeneralPostGetterSetter) getPostData.getSerializableExtra("generalPostGetterSetter");

            sweetAlertDialog = new SweetAlertDialog(postMediaDetailsActivity);

            MaterialRippleLayout share_img_layout = (MaterialRippleLayout) findViewById(R.id.share_img_layout);
            final TouchImageView image_review_layout = (TouchImageView) findViewById(R.id.image_review_layout);
            // Allows zooming up to four times the fitted size.
            image_review_layout.setMaxZoom(4f);

            MaterialRippleLayout like_count_txt_layout = (MaterialRippleLayout) findViewById(R.id.like_count_txt_layout);

            final MaterialRippleLayout more_img_layout = (MaterialRippleLayout) findViewById(R.id.more_img_layout);
            // The more button builds a popup menu only when the device is online. Offline, it
            // shows a toast instead.
            more_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (CommonUtilities.isInternetOn()) {
                            // create the popup menu
                            final PopupMenu popup = new PopupMenu(class_instance, more_img_layout);

                            // Users get the menu that includes download when they are the post's
                            // host, or when their stored user type is Principal or Institute
                            // (compared case-insensitively). Everyone else gets media_more_menu.
                            if (hostID.equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")) {
                                popup.getMenuInflater().inflate(R.menu.media_more_menu_with_download, popup.getMenu());
                            } else {
                                popup.getMenuInflater().inflate(R.menu.media_more_menu, popup.getMenu());
                            }

                            // register the click listener
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    try {
                                        // Menu items are matched by their visible title, ignoring
                                        // case, not by ID. Changing the menu titles in resources
                                        // therefore changes which branch runs. Delete first shows
                                        // the progress dialog, then asks the controller to delete
                                        // the media and to remove it from the download process.
                                        // The dialog is closed by dismissProgressbar or by the 30
                                        // s timer.
                                        if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
                                            showProgressbar();
                                            eventNoticeboardPostController.deletePostMedia(postID, postMediaGetterSetter.getMediaID());
                                            eventNoticeboardPostController.deletePostMediaFromDownloadProcess(postID, postMediaGetterSetter.getMediaID());

                                        } else if (item.getTitle().toString().equalsIgnoreCase("Download")) {
                                            Toast.makeText(class_instance, "Image download started", Toast.LENGTH_SHORT).show();
                                            // Download starts DownloadImageService with the full
                                            // media URL and the folder name "DownloadManager/". A
                                            // toast tells the user it began.
                                            class_instance.startService(DownloadImageService.getDownloadService(class_instance, postMediaGetterSetter.getUrl(), "DownloadManager" + "/"));
                                        }
                                    } catch (Exception e) {
                                        AppLogs.setLogException("PostMediaDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                    // Returns true for every item, so the click counts as handled
                                    // even when the title matches neither branch.
                                    return true;
                                }
                            });
                            popup.show(); // show the popup menu
                        } else {
                            // Offline: a toast is shown and no popup is created.
                            Toast.makeText(class_instance, "Internet unavailable", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            like_count_txt = (TextView) findViewById(R.id.like_count_txt);
            LinearLayout comment_img_layout = (LinearLayout) findViewById(R.id.comment_img_layout);

            // The image is loaded only when the URL is non-empty. It uses the application context,
            // fits it centered, shows add_cover until loaded and caches all variants on disk.
            if (!postMediaGetterSetter.getUrl().equalsIgnoreCase("")) {
                Glide.with(AppController.getContext())
                        .load(postMediaGetterSetter.getUrl())
                        .fitCenter()
                        .placeholder(R.drawable.add_cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(image_review_layout);
            }

            final MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button only finishes this activity. No result is returned.
                    finish();
                }
            });

            like_img = (ImageView) findViewById(R.id.like_img);
            comment_img = (ImageView) findViewById(R.id.comment_img);
            // The flag "1" means the current user has liked (or commented). Any other value,
            // including "", shows the plain icon.
            if (postMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                like_img.setImageResource(R.mipmap.liked);
            } else {
                like_img.setImageResource(R.mipmap.like);
            }
            if (postMediaGetterSetter.getIsMeComment().equalsIgnoreCase("1")) {
                comment_img.setImageResource(R.mipmap.commented);
            } else {
                comment_img.setImageResource(R.mipmap.comment);
            }

            // Chooses the like caption. For an empty or "0" total it invites the first like. If
            // the user liked and the total is "1", it says you like this. If the user liked and
            // the total is "5", it shows "You & 4" plus the person label. If the user has not
            // liked, "5" becomes "5" plus the label. A non-numeric total makes parseInt throw into
            // the outer catch.
            if (postMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") || postMediaGetterSetter
                    .getLikeTotal().equalsIgnoreCase("0")) {
                like_count_txt.setText(getResources().getString(R.string.be_the_first_to_like_this_lable));
            } else {
                if (postMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                    if (!postMediaGetterSetter.getLikeTotal().equalsIgnoreCase("1")) {
                        like_count_txt.setText("You & " + String.valueOf(Integer.parseInt(postMediaGetterSetter.getLikeTotal()) - 1) + getResources().getString(R.string.person_like_this_lable));
                    } else {
                        like_count_txt.setText(getResources().getString(R.string.you_like_this_lable));
                    }
                } else {
                    like_count_txt.setText(String.valueOf(Integer.parseInt(postMediaGetterSetter.getLikeTotal())) + getResources().getString(R.string.person_like_this_lable));
                }
            }

            // Opens the like list only when the total is non-empty and not "0". isLikeOrComment
            // "0" selects likes in the list screen, which also gets both objects and postID.
            like_count_txt_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!postMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") && !postMediaGetterSetter
                                .getLikeTotal().equalsIgnoreCase("0")) {
                            Intent postLikeIntent = new Intent(PostMediaDetailsActivity.this, PostMediaLikeCommentListActivity.class);
                            postLikeIntent.putExtra("postID", postID);
                            postLikeIntent.putExtra("isLikeOrComment", "0");
                            postLikeIntent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                            postLikeIntent.putExtra("postMediaGetterSetter", postMediaGetterSetter);
                            // NEW_TASK flag is set on the launch, as in the comment handler below.
                            postLikeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(postLikeIntent);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // The comment entry is shown only when the parent post's comment setting is "1". A
            // GONE view receives no clicks, so the listener below is inert in that case.
            if (generalPostGetterSetter.getCommentOnPost().equalsIgnoreCase("1")) {
                comment_img_layout.setVisibility(View.VISIBLE);
            } else {
                comment_img_layout.setVisibility(View.GONE);
            }
            // Opens the same list screen with isLikeOrComment "1" for comments. The two objects
            // and postID are passed as for likes.
            comment_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent postCommentIntent = new Intent(PostMediaDetailsActivity.this, PostMediaLikeCommentListActivity.class);
                        postCommentIntent.putExtra("postMediaGetterSetter", postMediaGetterSetter);
                        postCommentIntent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                        postCommentIntent.putExtra("isLikeOrComment", "1");
                        postCommentIntent.putExtra("postID", postID);
                        postCommentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(postCommentIntent);
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Toggles the like when online. Unliking subtracts one: "3" becomes "2". Liking treats
            // an empty total as zero: "" becomes "1". In both branches the controller's local
            // update (0 or 1) and the like/unlike request are sent, the media object's flag and
            // total are rewritten, and the icon is swapped. like_count_txt is set only in
            // onCreate, so the caption keeps its earlier text.
            like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonUtilities.isInternetOn()) {
                            if (postMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {

                                // Unliking assumes a numeric total. An empty total makes parseInt
                                // throw before any state changes, and the exception is only
                                // logged.
                                String likeTotal = String.valueOf(Integer.parseInt(postMediaGetterSetter.getLikeTotal()) - 1);
                                if (likeTotal.equalsIgnoreCase("")) {
                                    likeTotal = "0";
                                }
                                eventNoticeboardPostController.updatePostMediaLikeDetails(0, postMediaGetterSetter.getMediaID());
                                eventNoticeboardPostController.postMediaLikeUnLike(postID, postMediaGetterSetter.getMediaID(), "0");

                                postMediaGetterSetter.setIsMeLike("0");
                                postMediaGetterSetter.setLikeTotal(likeTotal);

                                like_img.setImageResource(R.mipmap.like);
                            } else {
                                String currentTotal = postMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") ? "0" : postMediaGetterSetter.getLikeTotal();
                                String likeTotal = String.valueOf(Integer.parseInt(currentTotal) + 1);

                                postMediaGetterSetter.setIsMeLike("1");
                                postMediaGetterSetter.setLikeTotal(likeTotal);

                                eventNoticeboardPostController.updatePostMediaLikeDetails(1, postMediaGetterSetter.getMediaID());
                                eventNoticeboardPostController.postMediaLikeUnLike(postID, postMediaGetterSetter.getMediaID(), "1");

                                like_img.setImageResource(R.mipmap.liked);
                            }

                            // Plays a bounce on the like icon for 800 ms. The listener is attached
                            // after the animation starts and only logs its phases.
                            Animation myAnim = AnimationUtils.loadAnimation(PostMediaDetailsActivity.this, R.anim.bounce);
                            // Use bounce interpolator with amplitude 0.13 and frequency 27.5
                            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);
                            myAnim.setDuration(800);
                            myAnim.setInterpolator(interpolator);
                            like_img.startAnimation(myAnim);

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
                        } else {
                            // Offline: the shared dialog is reused as a non-cancellable alert
                            // titled Error! with an Internet unavailable message. Its confirm
                            // button only dismisses it.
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
                                        public void onClick(SweetAlertDialog dialog) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("PostMediaDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            share_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Sharing runs only when online. The work is posted to the main-thread
                        // handler, which creates the handler first if needed.
                        if (CommonUtilities.isInternetOn()) {
                            if (handler == null) {
                                handler = new Handler(Looper.getMainLooper());
                            }

                            handler.post(new Runnable() {
                                public void run() {
                                    try {

                                        // Replaces the shared dialog with a non-cancellable
                                        // progress dialog and arms the 30 000 ms auto-dismiss
                                        // timer before the background load starts.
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
                                        timerDelayRemoveDialog(30000);
                                        theBitmap = null;
                                        // The AsyncTask loads the bitmap off the UI thread.
                                        // onPostExecute then runs back on the UI thread to build
                                        // the share.
                                        new AsyncTask<Void, Void, Void>() {
                                            @Override
                                            protected Void doInBackground(Void... params) {
                                                try {
                                                    // Loads the thumbnail URL, not the full media URL,
                                                    // at its original size. submit().get() blocks, which
                                                    // is why it runs in doInBackground. Any failure
                                                    // leaves theBitmap null.
                                                    theBitmap = Glide.with(class_instance)
                                                            .asBitmap()
                                                            .load(postMediaGetterSetter.getThumbnailURL())
                                                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                                            .get();

                                                } catch (Exception e) {
                                                    AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void result) {
                                                try {
                                                    // The share intent is prepared only when the bitmap
                                                    // loaded. The shared dialog is handed along with the
                                                    // image and share text. On a failed load nothing is
                                                    // shared, and the progress dialog stays until the 30
                                                    // s timer closes it.
                                                    if (theBitmap != null) {
                                                        CommonUtilities.prepareShareIntent(class_instance, theBitmap, "", " via Blackboard edutech \n you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                                    }
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("PostMediaAdapter", "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }

                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();

                                            }
                                        }.execute();
                                    } catch (Exception e) {
                                        AppLogs.setLogException("PostMediaDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            });
                        } else {
                            // Offline share attempt: same Error! / Internet unavailable alert as
                            // the like button, built on the current shared dialog.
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
                                        public void onClick(SweetAlertDialog dialog) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("PostMediaDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaDetailsActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Callable from any thread, because the dialog work is posted to the main-looper handler. It
     * replaces the shared dialog with a progress dialog that cannot be cancelled by back, outside
     * touch or a cancel button. It also arms a 30 s auto-dismiss in case dismissProgressbar never
     * arrives.
     */
    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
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
                        timerDelayRemoveDialog(30000);
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaDetailsActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaDetailsActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * new Handler() binds to the calling thread's looper. In this class it is called from
     * runnables already on the main looper. After the delay (for example 30000 ms, which is 30 s),
     * it dismisses whatever dialog is in the static field at that moment, which may be a newer one
     * than the dialog that armed it. It does nothing if either static is null.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (class_instance != null && sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaDetailsActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaDetailsActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Ends the delete progress. A result of "true" (any case) just dismisses the current dialog.
     * Any other string turns that same dialog into an error alert with "Please try again!" and a
     * confirm button that closes it. A null result throws inside the runnable, and the exception
     * is only logged. It relies on sweetAlertDialog having been assigned by onCreate.
     */
    public static void dismissProgressbar(final String result) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            // Posted to the main-looper handler, so a caller on a background thread can report the
            // result safely.
            handler.post(new Runnable() {
                public void run() {
                    try {
                        if (result.equalsIgnoreCase("true")) {
                            sweetAlertDialog.dismiss();
                        } else {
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
                                        public void onClick(SweetAlertDialog dialog) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("PostMediaDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("PostMediaDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
