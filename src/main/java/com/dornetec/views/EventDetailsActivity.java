/*
 * Shows one event, received in the launching intent as a serialized EventGetterSetter, in a
 * collapsing app bar with detail rows, and wires buttons for save, share, the interested and going
 * lists, adding media, edit and delete. onCreate binds the views into static fields, styles them
 * from the event's category ID and flags, then slides the content in with staggered animations.
 * The static methods updateEventDetailsResponse, updateEventDetailsResponseForNotification and
 * dismissProgressbar post their work to the main looper through the shared handler and act on the
 * static views and class_instance, so onCreate must have run before any of them is called. One
 * shared sweetAlertDialog field serves offline errors, delete confirmation and progress.
 * showProgressbar and the share action replace it with a new dialog, so later calls act on
 * whichever dialog was created last.
 */
package com.dornetec.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.codetail.animation.ViewAnimationUtils;

import static com.dornetec.commons.CommonUtilities.LoadMobileDimentionPreferences;
import static com.dornetec.commons.CommonUtilities.isInternetOn;
import static com.dornetec.commons.CommonUtilities.loadLoginDetails;
import static com.dornetec.commons.CommonUtilities.loginID;
import static com.dornetec.commons.CommonUtilities.mobileWidth;
import static com.dornetec.commons.CommonUtilities.prepareShareIntent;
import static com.dornetec.commons.CommonUtilities.userType;

/**
 * Most views and the event are kept in static fields so that static callbacks can update this
 * screen without holding a reference to it. Each new instance overwrites them in onCreate, so they
 * always belong to the most recently created screen.
 */
public class EventDetailsActivity extends AppCompatActivity {
    private AppBarLayout appBarLayout;
    private Menu collapsedMenu;
    Toolbar toolbar;
    /**
     * Starts true. The app bar offset listener resets it, so it is true only while the bar is
     * fully collapsed.
     */
    boolean shouldScroll = true;
    /**
     * Set by the offset listener: false only when the bar is fully collapsed, and true at full
     * expansion and at every offset in between.
     */
    private boolean appBarExpanded = true;
    /**
     * Static so that updateEventDetailsResponseForNotification can retitle it and recolour its
     * scrim from outside an instance.
     */
    private static CollapsingToolbarLayout collapsingToolbar;
    static ImageView cover_img, category_header_img, category_img, not_intrested_img, not_going_img, save_img;
    /**
     * The event on screen. The save toggle mutates it in place, and
     * updateEventDetailsResponseForNotification replaces it when an update arrives with the same
     * event ID.
     */
    public static EventGetterSetter eventGetterSetter;
    /**
     * Shared-element transition names. interestedImage and goingImage are paired with the interest
     * and going icons when the interested/going list is launched, so the target screen has to use
     * the same strings.
     */
    public static final String categoryHeader_img = "category_header_img",
            coverImage = "coverImage", hostImage = "hostImage", hostName = "hostName",
            eventDescription = "eventDescription", eventTitle = "eventTitle",
            interestedImage = "interestedImage", goingImage = "goingImage", eventStartTime = "eventStartTime",
            eventEndTime = "eventEndTime", eventLocation = "eventLocation",
            saveImage = "saveImage", shareImage = "shareImage";
    /**
     * Obtained in onCreate with this activity as context, then used for save/unsave, edit, delete,
     * media lookups and cover image lookups.
     */
    static EventNoticeboardPostController eventNoticeboardPostController;
    static TextView event_user_name_text_img, description_text, host_name_txt, start_time, end_time,
            address, interested_count_txt, going_count_txt, co_host_txt, ticket_details_txt;
    /**
     * The latest created instance. It is the context for dialogs and intents, and the target of
     * finish() after a successful delete.
     */
    public static Activity class_instance;
    /**
     * Created lazily on the main looper by whichever method first needs it, then shared by all of
     * them. Work posted through it therefore always runs on the UI thread, even when the caller is
     * a background thread.
     */
    public static Handler handler;
    /**
     * Shared dialog. Offline branches change its type in place, while showProgressbar and the
     * share action replace it with a new progress dialog. Timed dismissal and dismissProgressbar
     * act on whatever it refers to when they run.
     */
    static SweetAlertDialog sweetAlertDialog;
    public static FloatingActionMenu materialDesignFAM;
    static com.github.clans.fab.FloatingActionButton
            edit_floating_button, delete_floating_button, add_media_floating_button;
    static FloatingActionButton add_media;
    static LinearLayout co_host_layout, ticket_layout, address_layout;
    RequestOptions options = new RequestOptions();
    MaterialRippleLayout event_interested_img_layout, event_going_img_layout, event_share_img_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup sits in one try. If any step throws, for example because the intent
        // carried no event and eventGetterSetter is null, the stack trace is printed and every
        // later step in onCreate is skipped.
        try {
            super.onCreate(savedInstanceState);
            // class_instance must be set first because the controller, the dialog and every
            // listener below take it as their context.
            class_instance = this;
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(class_instance);
            // The extra key "eventDetailsGetterSetter" is the same one this screen uses when it
            // passes the event on to the interested/going list and the media grid.
            eventGetterSetter = (EventGetterSetter) getIntent().getSerializableExtra("eventDetailsGetterSetter");
            setContentView(R.layout.event_details_layout);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            RelativeLayout event_details_layout = (RelativeLayout) findViewById(R.id.event_details_layout);
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            MaterialRippleLayout side_menu_layout = (MaterialRippleLayout) findViewById(R.id.side_menu_layout);
            //Initializing the toolbar
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // This custom layout in the toolbar acts as the back control and simply finishes the
            // screen.
            side_menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
            final LinearLayout category_header_layout = (LinearLayout) findViewById(R.id.category_header_layout);
            collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
            // The expanded title colour is set three times: here, again just before content is
            // loaded, and back to this value when the cover slide-in ends. At that last moment the
            // title text is also set for the first time.
            collapsingToolbar.setExpandedTitleColor(Color.parseColor("#555555"));
            collapsingToolbar.setCollapsedTitleGravity(Gravity.LEFT);
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
            collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    try {
                        // verticalOffset is 0 at full expansion and reaches -getTotalScrollRange()
                        // at full collapse. For example, with a range of 400 an offset of -400
                        // counts as collapsed, while -399 and 0 both count as expanded.
                        shouldScroll = Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange();
                        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                            appBarExpanded = false;
                            // The category header strip is shown at full collapse only when the
                            // event is flagged as media ("1"). Every other offset hides it.
                            if (eventGetterSetter.getIsMedia().equalsIgnoreCase("1")) {
                                category_header_layout.setVisibility(View.VISIBLE);
                            }
                        } else if (verticalOffset == 0) {
                            appBarExpanded = true;
                            category_header_layout.setVisibility(View.GONE);
                        } else {
                            appBarExpanded = true;
                            category_header_layout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The view lookups below store most views in static fields. Only those needed by
            // static methods or by listeners created in onResume and onRestart need to outlive
            // onCreate.
            event_user_name_text_img = (TextView) findViewById(R.id.event_user_name_text_img);
            ImageView host_img = (ImageView) findViewById(R.id.host_img);
            address_layout = (LinearLayout) findViewById(R.id.address_layout);
            LinearLayout save_layout = (LinearLayout) findViewById(R.id.save_layout);
            event_interested_img_layout = (MaterialRippleLayout) findViewById(R.id.event_interested_img_layout);
            event_going_img_layout = (MaterialRippleLayout) findViewById(R.id.event_going_img_layout);
            event_share_img_layout = (MaterialRippleLayout) findViewById(R.id.event_share_img_layout);
            ticket_layout = (LinearLayout) findViewById(R.id.ticket_layout);
            co_host_layout = (LinearLayout) findViewById(R.id.co_host_layout);
            ticket_details_txt = (TextView) findViewById(R.id.ticket_details_txt);
            co_host_txt = (TextView) findViewById(R.id.co_host_txt);
            category_header_img = (ImageView) findViewById(R.id.category_header_img);
            category_img = (ImageView) findViewById(R.id.category_img);
            host_name_txt = (TextView) findViewById(R.id.host_name_txt);
            start_time = (TextView) findViewById(R.id.start_time);
            end_time = (TextView) findViewById(R.id.end_time);
            address = (TextView) findViewById(R.id.address);
            not_intrested_img = (ImageView) findViewById(R.id.not_intrested_img);
            not_going_img = (ImageView) findViewById(R.id.not_going_img);
            ImageView share_img = (ImageView) findViewById(R.id.share_img);
            save_img = (ImageView) findViewById(R.id.save_img);
            description_text = (TextView) findViewById(R.id.description_text);
            interested_count_txt = (TextView) findViewById(R.id.interested_count_txt);
            going_count_txt = (TextView) findViewById(R.id.going_count_txt);
            cover_img = (ImageView) findViewById(R.id.cover_img);
            cover_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover is forced to a square whose side is the device width stored in preferences
            // as a string. For example, "1080" gives a 1080×1080 cover. A value that is not a
            // number throws NumberFormatException, and the outer catch then ends setup.
            int w = Integer.parseInt(LoadMobileDimentionPreferences(AppController.getContext(), mobileWidth));
            CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(w, w);
            cover_img.setLayoutParams(params);
            LinearLayout time_layout = (LinearLayout) findViewById(R.id.time_layout);
            LinearLayout interested_going_layout = (LinearLayout) findViewById(R.id.interested_going_layout);
            RelativeLayout host_details_layout = (RelativeLayout) findViewById(R.id.host_details_layout);
            materialDesignFAM = (FloatingActionMenu) findViewById(R.id.material_design_android_floating_action_menu);
            edit_floating_button = (com.github.clans.fab.FloatingActionButton) findViewById(R.id.edit_floating_button);
            delete_floating_button = (com.github.clans.fab.FloatingActionButton) findViewById(R.id.delete_floating_button);
            add_media_floating_button = (com.github.clans.fab.FloatingActionButton) findViewById(R.id.add_media_floating_button);
            add_media = (FloatingActionButton) findViewById(R.id.add_media);

            // Lets a touch outside the open floating menu close it. Every click handler below also
            // closes it first, so the menu never stays open over another action.
            materialDesignFAM.setClosedOnTouchOutside(true);

            save_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    try {
                        materialDesignFAM.close(true);
                        if (isInternetOn()) {
                            // Toggles the save state locally first, then tells the controller with
                            // 0 for unsave or 1 for save, together with the stored login ID and
                            // user type. The icon changes at once, so it does not wait for the
                            // controller's outcome.
                            if (eventGetterSetter.getIsSaved().equalsIgnoreCase("1")) {
                                eventGetterSetter.setIsSaved("0");
                                eventNoticeboardPostController.updateEventSaveUnsave(eventGetterSetter.getEventID(),
                                        loadLoginDetails(loginID), loadLoginDetails(userType), 0);
                                save_img.setImageResource(R.mipmap.save);
                            } else {
                                save_img.setImageResource(R.mipmap.saved);
                                eventGetterSetter.setIsSaved("1");
                                eventNoticeboardPostController.updateEventSaveUnsave(eventGetterSetter.getEventID(),
                                        loadLoginDetails(loginID), loadLoginDetails(userType), 1);
                            }
                            // The bounce plays for 800 ms with the custom interpolator's two
                            // parameters. The listener is attached after startAnimation and only
                            // logs the animation stages.
                            Animation myAnim = AnimationUtils.loadAnimation(class_instance, R.anim.bounce);

                            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);
                            myAnim.setDuration(800);
                            myAnim.setInterpolator(interpolator);
                            save_img.startAnimation(myAnim);
                            myAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    Log.d("animation", "start");
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                    Log.d("animation", "repeat");
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Log.d("animation", "end");
                                }
                            });

                        } else {
                            // The offline branch reuses the shared dialog, switching its type to
                            // normal and making it non-cancelable. Only its confirm button
                            // dismisses it, and the dismiss listener does nothing.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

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

            event_share_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        materialDesignFAM.close(true);
                        if (isInternetOn()) {
                            // The handler is created on the main looper the first time it is
                            // needed and is reused after that.
                            if (handler == null) {
                                handler = new Handler(Looper.getMainLooper());
                            }
                            // The share work is posted rather than run inline, so the progress
                            // dialog is created and shown on the main thread before the bitmap is
                            // read.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // This replaces the shared dialog field with a fresh
                                        // progress dialog. Later offline branches and the delete
                                        // flow will reuse this new instance.
                                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                                .setTitleText("Please wait");
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setContentText("");
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.showCancelButton(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialogInterface) {
                                            }
                                        });
                                        // Schedules dismissal of whatever the dialog field refers
                                        // to after 1500 ms, so the spinner disappears even if
                                        // preparing the share fails.
                                        timerDelayRemoveDialog(1500);
                                        // The cast assumes the cover currently holds a
                                        // BitmapDrawable. If it holds nothing or another drawable
                                        // type, getDrawable or the cast throws, the catch below
                                        // prints it, and the timed dismissal still clears the
                                        // spinner.
                                        Bitmap icon = ((BitmapDrawable) cover_img.getDrawable()).getBitmap();
                                        // The share text is the title with every "amp;" removed,
                                        // then " at ", the start time and a fixed suffix. For
                                        // example, "Art &amp; Craft" with start "10:00" becomes
                                        // "Art & Craft at 10:00" followed by the suffix. The
                                        // dialog is passed on to the helper.
                                        prepareShareIntent(class_instance, icon, "",
                                                eventGetterSetter.getEventTitle().replaceAll("amp;", "") + " at " +
                                                        eventGetterSetter.getStartTime() + " via Blackboard edutech \n you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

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

            // Both the interested and the going layouts are disabled before launching, so a second
            // tap cannot open the list twice. onResume re-enables them when this screen returns.
            event_going_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        materialDesignFAM.close(true);
                        if (isInternetOn()) {
                            event_interested_img_layout.setClickable(false);
                            event_interested_img_layout.setEnabled(false);
                            event_going_img_layout.setClickable(false);
                            event_going_img_layout.setEnabled(false);
                            // Four shared elements are paired with their transition names: the two
                            // icons and the two count texts. The list screen must declare the same
                            // names for the transition to connect.
                            ActivityOptionsCompat options = ActivityOptionsCompat.
                                    makeSceneTransitionAnimation(class_instance,
                                            new Pair<>(not_intrested_img, EventDetailsActivity.interestedImage),
                                            new Pair<>(not_going_img, EventDetailsActivity.goingImage),
                                            new Pair<>(interested_count_txt, "interested_count_transaction"),
                                            new Pair<>(going_count_txt, "going_count_transaction"));
                            Intent intent = new Intent(AppController.getContext(), EventInterestedGoingListActivity.class);
                            intent.putExtra("eventDetailsGetterSetter", eventGetterSetter);
                            // "1" opens the list on going. The interested handler below passes "0"
                            // for the same screen and the same event.
                            intent.putExtra("isInterestedOrGoing", "1");
                            // NEW_TASK is set although the launch uses this activity's context
                            // with scene-transition options.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityCompat.startActivity(class_instance, intent, options.toBundle());
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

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

            // Mirrors the going handler: both layouts are disabled, the same four shared elements
            // are used, and the list is opened with isInterestedOrGoing "0".
            event_interested_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        materialDesignFAM.close(true);
                        if (isInternetOn()) {
                            event_going_img_layout.setClickable(false);
                            event_going_img_layout.setEnabled(false);
                            event_interested_img_layout.setClickable(false);
                            event_interested_img_layout.setEnabled(false);
                            ActivityOptionsCompat options = ActivityOptionsCompat.
                                    makeSceneTransitionAnimation(class_instance,
                                            new Pair<>(not_intrested_img, EventDetailsActivity.interestedImage),
                                            new Pair<>(not_going_img, EventDetailsActivity.goingImage),
                                            new Pair<>(interested_count_txt, "interested_count_transaction"),
                                            new Pair<>(going_count_txt, "going_count_transaction"));
                            Intent intent = new Intent(AppController.getContext(), EventInterestedGoingListActivity.class);
                            intent.putExtra("eventDetailsGetterSetter", eventGetterSetter);
                            intent.putExtra("isInterestedOrGoing", "0");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityCompat.startActivity(class_instance, intent, options.toBundle());
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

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
            // The media header is hidden only when the event is not flagged as media and the
            // controller reports no stored media for this event ID. Either condition alone is
            // enough to show it.
            if (!eventGetterSetter.getIsMedia().equalsIgnoreCase("1")
                    && !eventNoticeboardPostController.checkIsEventMediaWithSpecificEventExist(eventGetterSetter.getEventID())) {
                category_header_img.setVisibility(View.GONE);
            } else {
                category_header_img.setVisibility(View.VISIBLE);
            }
            // The event's host, and users whose type is Principal, Institute or Vice Principal
            // (compared case-insensitively), get the full floating menu with edit, delete and add
            // media. Everyone else loses the menu and sees the standalone add-media button only
            // when canAddAlbum is "1". Otherwise that button keeps its layout visibility.
            if (!eventGetterSetter.getHostID().equalsIgnoreCase(loadLoginDetails(loginID)) &&
                    !loadLoginDetails(userType).equalsIgnoreCase("Principal") &&
                    !loadLoginDetails(userType).equalsIgnoreCase("Institute") &&
                    !loadLoginDetails(userType).equalsIgnoreCase("Vice Principal")
            ) {

                if (eventGetterSetter.getCanAddAlbum().equalsIgnoreCase("1")) {
                    materialDesignFAM.setVisibility(View.GONE);
                    add_media.setVisibility(View.VISIBLE);
                } else {
                    materialDesignFAM.setVisibility(View.GONE);
                }
            } else {
                materialDesignFAM.setVisibility(View.VISIBLE);
                add_media.setVisibility(View.GONE);
            }
            // Edit shows a progress dialog that times out after 30 s, then asks the controller for
            // this event's details. updateEventDetailsResponse is the static entry point that
            // dismisses that dialog and opens CreateEventActivity.
            edit_floating_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        materialDesignFAM.close(true);
                        if (isInternetOn()) {
                            showProgressbar();
                            eventNoticeboardPostController.getEventDetailsForUpdateEvent(eventGetterSetter.getEventID());
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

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
            // Delete first asks for confirmation. Only Yes shows progress and calls the
            // controller, and dismissProgressbar later turns the result into a success or error
            // dialog.
            delete_floating_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        materialDesignFAM.close(true);
                        if (isInternetOn()) {
                            // The shared dialog is switched to a warning in place, with No and Yes
                            // buttons. The No listener dismisses whatever the field refers to, not
                            // the sDialog argument it receives.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText("Delete")
                                    .setContentText("Do you want to delete this Event?")
                                    .setCancelText("No")
                                    .setConfirmText("Yes")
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
                                                // showProgressbar posts the creation of a new
                                                // progress dialog into the field. That new dialog,
                                                // not this confirmation, is the one
                                                // dismissProgressbar will change.
                                                showProgressbar();
                                                eventNoticeboardPostController.deleteEvent(eventGetterSetter.getEventID());
                                            } catch (Exception e) {
                                                e.printStackTrace();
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
                                public void onDismiss(DialogInterface dialogInterface) {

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

            // The add-media item in the floating menu and the standalone add_media button below
            // start EventAddMediaActivity in the same way: the event ID plus the title with "amp;"
            // removed.
            add_media_floating_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        materialDesignFAM.close(true);
                        Intent intent = new Intent(EventDetailsActivity.this, EventAddMediaActivity.class);
                        intent.putExtra("eventID", eventGetterSetter.getEventID());
                        intent.putExtra("eventTitle", eventGetterSetter.getEventTitle().replaceAll("amp;", ""));
                        EventDetailsActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            add_media.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        materialDesignFAM.close(true);
                        Intent intent = new Intent(EventDetailsActivity.this, EventAddMediaActivity.class);
                        intent.putExtra("eventID", eventGetterSetter.getEventID());
                        intent.putExtra("eventTitle", eventGetterSetter.getEventTitle().replaceAll("amp;", ""));
                        EventDetailsActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Tapping the cover opens a full preview with the event's cover URL and category ID.
            // When the cover came from a stored or bundled fallback, the URL passed here is the
            // event's own, possibly empty, value.
            cover_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        materialDesignFAM.close(true);
                        Intent intent = new Intent(class_instance, ImagePreviewActivity.class);
                        intent.putExtra("url", eventGetterSetter.getCoverImage());
                        intent.putExtra("categoryID", eventGetterSetter.getCategoryID());
                        EventDetailsActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // An empty location hides the address row. Nothing in onCreate shows it again for a
            // non-empty location, so its default visibility comes from the layout.
            if (eventGetterSetter.getLocation().equalsIgnoreCase("")) {
                address_layout.setVisibility(View.GONE);
            }
            // The expanded title is switched to a different colour while the cover loads. The
            // cover animation's end callback switches it back and sets the title text.
            collapsingToolbar.setExpandedTitleColor(Color.parseColor("#ffffff"));
            // A host image is loaded, circle-cropped and disk-cached, only when the value is
            // non-null, non-empty and not the literal text "null". Otherwise the image is hidden
            // and an initials badge is shown instead.
            if (eventGetterSetter.getHostImage() != null && !eventGetterSetter.getHostImage().equalsIgnoreCase("")
                    && !eventGetterSetter.getHostImage().equalsIgnoreCase("null")) {
                Glide.with(AppController.getContext()).load(eventGetterSetter.getHostImage()).
                        thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.add_cover).diskCacheStrategy(DiskCacheStrategy.ALL).into(host_img);
            } else {
                host_img.setVisibility(View.GONE);
                event_user_name_text_img.setVisibility(View.VISIBLE);
                // Names with a space use the upper-cased first letters of the first two words, so
                // "art club" shows "AC". A single word shows its first character unchanged, so
                // "admin" shows "a". An empty name makes charAt throw, and the outer catch then
                // ends setup.
                if (eventGetterSetter.getHostName().trim().contains(" ")) {
                    String[] host_name = eventGetterSetter.getHostName().trim().split("\\s+");
                    event_user_name_text_img.setText(host_name[0].toUpperCase().charAt(0)
                            + "" + host_name[1].toUpperCase().charAt(0));
                } else {
                    event_user_name_text_img.setText(eventGetterSetter.getHostName().charAt(0) + "");
                }
            }
            // Empty co-host or ticket details hide their rows. The text is still set below,
            // possibly to an empty string.
            if (eventGetterSetter.getCoHost().equalsIgnoreCase("")) {
                co_host_layout.setVisibility(View.GONE);
            }
            if (eventGetterSetter.getTicketDetails().equalsIgnoreCase("")) {
                ticket_layout.setVisibility(View.GONE);
            }
            co_host_txt.setText(eventGetterSetter.getCoHost().replaceAll("amp;", ""));
            ticket_details_txt.setText(eventGetterSetter.getTicketDetails().replaceAll("amp;", ""));
            // Cover image precedence: the event's own URL, then the cover stored by the controller
            // for this event ID, then a bundled background for category IDs 1, 2, 3, 4, 5, 9, 7
            // and 8. Any other category ID with no URL leaves the cover without an image from
            // here.
            if (!eventGetterSetter.getCoverImage().equalsIgnoreCase("")) {
                Glide.with(AppController.getContext())
                        .load(eventGetterSetter.getCoverImage()).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().centerCrop().into(cover_img);
            } else if (!eventNoticeboardPostController.getEventCoverImage(eventGetterSetter.getEventID()).equalsIgnoreCase("")) {
                Glide.with(AppController.getContext())
                        .load(eventNoticeboardPostController.getEventCoverImage(eventGetterSetter.getEventID())).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().centerCrop().into(cover_img);
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("1")) {
                Glide.with(AppController.getContext())
                        .load(R.drawable.other_bg).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().centerCrop().fitCenter().into(cover_img);
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("2")) {
                Glide.with(AppController.getContext())
                        .load(R.drawable.drama_bg).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().centerCrop().into(cover_img);
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("3")) {
                Glide.with(AppController.getContext())
                        .load(R.drawable.dance_bg).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().fitCenter().centerCrop().into(cover_img);
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("4")) {
                Glide.with(AppController.getContext())
                        .load(R.drawable.sports).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().fitCenter().centerCrop().into(cover_img);
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("5")) {
                Glide.with(AppController.getContext())
                        .load(R.drawable.quiz_bg).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().fitCenter().centerCrop().into(cover_img);
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("9")) {
                Glide.with(AppController.getContext())
                        .load(R.drawable.knowledge).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().fitCenter().centerCrop().into(cover_img);
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("7")) {
                Glide.with(AppController.getContext())
                        .load(R.drawable.music_bg).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().fitCenter().centerCrop().into(cover_img);
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("8")) {
                Glide.with(AppController.getContext())
                        .load(R.drawable.paint_bg).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().fitCenter().centerCrop().into(cover_img);
            }
            // The save icon reflects the current flag. The save click handler keeps the flag and
            // the icon in step after each toggle.
            if (eventGetterSetter.getIsSaved().equalsIgnoreCase("1")) {
                save_img.setImageResource(R.mipmap.saved);
            } else {
                save_img.setImageResource(R.mipmap.save);
            }
            collapsingToolbar.setScrimsShown(true);

            // An empty description hides the text view, and any other value shows it. The text is
            // set right after either way, with "amp;" removed.
            if (eventGetterSetter.getEventDescription().equalsIgnoreCase("")) {
                description_text.setVisibility(View.GONE);
            } else {
                description_text.setVisibility(View.VISIBLE);
            }
            description_text.setText(eventGetterSetter.getEventDescription().replaceAll("amp;", ""));
            host_name_txt.setText(eventGetterSetter.getHostName().replaceAll("amp;", ""));
            start_time.setText(eventGetterSetter.getStartTime());
            end_time.setText(eventGetterSetter.getEndTime());
            address.setText(eventGetterSetter.getLocation().replaceAll("amp;", ""));
            // A count of "0" is not written, so the text keeps the layout's default. Any other
            // value, including text that is not a number, is shown as given.
            if (!eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                going_count_txt.setText(eventGetterSetter.getGoingCount());
            }
            if (!eventGetterSetter.getInterestedCount().equalsIgnoreCase("0")) {
                interested_count_txt.setText(eventGetterSetter.getInterestedCount());
            }
            // The interest and going icons show the current user's own state: "1" uses the filled
            // icon and any other value uses the outline icon.
            if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1")) {
                not_intrested_img.setImageResource(R.mipmap.interested);
            } else {
                not_intrested_img.setImageResource(R.mipmap.not_interested);
            }
            if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                not_going_img.setImageResource(R.mipmap.going);
            } else {
                not_going_img.setImageResource(R.mipmap.not_going);
            }
            // Each known category ID sets the header strip background, the category icon and the
            // collapsed toolbar's scrim colour. IDs not listed keep the layout defaults for all
            // three.
            if (eventGetterSetter.getCategoryID().equalsIgnoreCase("1")) {
                category_header_img.setBackgroundResource(R.drawable.curve_header_media_other);
                category_img.setBackgroundResource(R.drawable.other);
                collapsingToolbar.setContentScrimColor(Color.parseColor("#ff9e5e"));
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("2")) {
                collapsingToolbar.setContentScrimColor(Color.parseColor("#ff7e5e"));
                category_header_img.setBackgroundResource(R.drawable.curve_header_media_drama);
                category_img.setBackgroundResource(R.drawable.drama);
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("3")) {
                collapsingToolbar.setContentScrimColor(Color.parseColor("#eb8ecb"));
                category_header_img.setBackgroundResource(R.drawable.curve_header_media_dance);
                category_img.setBackgroundResource(R.mipmap.dance);
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("4")) {
                category_header_img.setBackgroundResource(R.drawable.curve_header_media_sports);
                category_img.setBackgroundResource(R.drawable.sports_category);
                collapsingToolbar.setContentScrimColor(Color.parseColor("#6bd4bf"));
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("5")) {
                category_header_img.setBackgroundResource(R.drawable.curve_header_media_quiz);
                category_img.setBackgroundResource(R.drawable.quiz);
                collapsingToolbar.setContentScrimColor(Color.parseColor("#77d4f3"));
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("9")) {
                category_header_img.setBackgroundResource(R.drawable.curve_header_media_knowledge);
                category_img.setBackgroundResource(R.drawable.knowledge_category);
                collapsingToolbar.setContentScrimColor(Color.parseColor("#b990e4"));
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("7")) {
                category_header_img.setBackgroundResource(R.drawable.curve_header_media_music);
                category_img.setBackgroundResource(R.mipmap.music);
                collapsingToolbar.setContentScrimColor(Color.parseColor("#ff6b9c"));
            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("8")) {
                category_header_img.setBackgroundResource(R.drawable.curve_header_media_painting);
                category_img.setBackgroundResource(R.drawable.painting);
                collapsingToolbar.setContentScrimColor(Color.parseColor("#8dd687"));
            }
            // When online, tapping the header opens the media grid with the event ID, the cleaned
            // title and the whole event object, under the same extra key used to open this screen.
            category_header_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        materialDesignFAM.close(true);
                        if (isInternetOn()) {
                            Intent event_media_details_activity = new Intent(EventDetailsActivity.this, EventMediaDetailsGridViewActivity.class);
                            event_media_details_activity.putExtra("eventID", eventGetterSetter.getEventID());
                            event_media_details_activity.putExtra("eventTitle", eventGetterSetter.getEventTitle().replaceAll("amp;", ""));
                            event_media_details_activity.putExtra("eventDetailsGetterSetter", eventGetterSetter);
                            EventDetailsActivity.this.startActivity(event_media_details_activity);
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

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
            // These views have not been measured yet in onCreate, so getHeight() is 0. The content
            // views therefore start 1000 px below their place, and add_media starts five bottom
            // margins down; a 16 px margin gives 80 px.
            int fabBottomMargin = ((RelativeLayout.LayoutParams) add_media.getLayoutParams()).bottomMargin;
            add_media.setTranslationY(add_media.getHeight() + fabBottomMargin * 5);
            cover_img.setTranslationY(cover_img.getHeight() + 1000);
            description_text.setTranslationY(cover_img.getHeight() + 1000);
            time_layout.setTranslationY(cover_img.getHeight() + 1000);
            address_layout.setTranslationY(cover_img.getHeight() + 1000);
            interested_going_layout.setTranslationY(cover_img.getHeight() + 1000);
            host_details_layout.setTranslationY(cover_img.getHeight() + 1000);
            co_host_layout.setTranslationY(cover_img.getHeight() + 1000);
            // The cover slides up over 350 ms. Its end callback sets the cleaned title and
            // restores the expanded title colour, so the title appears only once the cover is in
            // place.
            cover_img.animate().translationY(0).setStartDelay(0).setDuration(350).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        collapsingToolbar.setTitle(eventGetterSetter.getEventTitle().replaceAll("amp;", ""));
                        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#555555"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // All detail rows wait 400 ms, then take 300 to 500 ms, so they settle from top to
            // bottom after the cover. add_media waits 1000 ms, so it arrives last.
            description_text.animate().translationY(0).setStartDelay(400).setDuration(300).start();
            time_layout.animate().translationY(0).setStartDelay(400).setDuration(350).start();
            address_layout.animate().translationY(0).setStartDelay(400).setDuration(400).start();
            interested_going_layout.animate().translationY(0).setStartDelay(400).setDuration(450).start();
            host_details_layout.animate().translationY(0).setStartDelay(400).setDuration(500).start();
            co_host_layout.animate().translationY(0).setStartDelay(400).setDuration(500).start();
            add_media.animate().translationY(0).setStartDelay(1000).setDuration(300).start();
            // Linkify runs after the text has been set, turning URLs, emails, phone numbers and
            // addresses in the ticket details and description into tappable links.
            Linkify.addLinks(ticket_details_txt, Linkify.ALL);
            Linkify.addLinks(description_text, Linkify.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs the slide-down transition pair when the screen stops.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept and true is returned, but nothing is inflated here, so the menu has no
        // items from this method.
        collapsedMenu = menu;
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items without a title, such as the home button, close the screen
        if (item.getTitle() == null) {
            this.finish();
        }
        // Every item counts as handled, including items that have a title and do nothing here.
        return true;
    }

    /**
     * Posted to the main looper: dismisses the shared dialog, such as the edit progress dialog,
     * and opens CreateEventActivity with no extras, using the latest screen as context.
     */
    public static void updateEventDetailsResponse() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sweetAlertDialog.dismiss();
                        Intent myIntent = new Intent(class_instance, CreateEventActivity.class);
                        class_instance.startActivity(myIntent);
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
     * Applies an updated event only when its ID matches the one on screen, compared
     * case-insensitively. The stored event is then replaced, and every view is redrawn from it on
     * the main thread.
     */
    public static void updateEventDetailsResponseForNotification(final EventGetterSetter changedEvent) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (changedEvent.getEventID().equalsIgnoreCase(eventGetterSetter.getEventID())) {
                            Log.d("update", changedEvent.getEventDescription());
                            eventGetterSetter = changedEvent;
                            // Counts are written several times in this method. Whatever the value,
                            // the final text equals the count itself, with "0" written explicitly
                            // by the branch further down.
                            interested_count_txt.setText(eventGetterSetter.getInterestedCount());
                            going_count_txt.setText(eventGetterSetter.getGoingCount());
                            collapsingToolbar.setTitle(eventGetterSetter.getEventTitle().replaceAll("amp;", ""));

                            if (eventGetterSetter.getEventDescription().equalsIgnoreCase("")) {
                                description_text.setVisibility(View.GONE);
                            } else {
                                description_text.setVisibility(View.VISIBLE);
                            }
                            description_text.setText(eventGetterSetter.getEventDescription().replaceAll("amp;", ""));
                            // The description colour is forced to a fixed value on each update,
                            // which onCreate never does.
                            description_text.setTextColor(Color.parseColor("#000000"));
                            start_time.setText(eventGetterSetter.getStartTime());
                            end_time.setText(eventGetterSetter.getEndTime());
                            try {
                                // The media header check has its own try, so a controller failure
                                // here leaves the header as it was and the rest of the refresh
                                // still runs.
                                if (eventGetterSetter.getIsMedia().equalsIgnoreCase("1")
                                        || eventNoticeboardPostController.checkIsEventMediaWithSpecificEventExist(eventGetterSetter.getEventID())) {
                                    category_header_img.setVisibility(View.VISIBLE);
                                } else {
                                    category_header_img.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            address.setText(eventGetterSetter.getLocation().replaceAll("amp;", ""));
                            if (!eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                                going_count_txt.setText(eventGetterSetter.getGoingCount());
                            } else {
                                going_count_txt.setText("0");
                            }
                            if (!eventGetterSetter.getInterestedCount().equalsIgnoreCase("0")) {
                                interested_count_txt.setText(eventGetterSetter.getInterestedCount());
                            } else {
                                interested_count_txt.setText("0");
                            }
                            // Empty co-host or ticket details hide their rows. A later update that
                            // fills them does not show the rows again from here.
                            if (eventGetterSetter.getCoHost().equalsIgnoreCase("")) {
                                co_host_layout.setVisibility(View.GONE);
                            }
                            if (eventGetterSetter.getTicketDetails().equalsIgnoreCase("")) {
                                ticket_layout.setVisibility(View.GONE);
                            }
                            co_host_txt.setText(eventGetterSetter.getCoHost().replaceAll("amp;", ""));
                            ticket_details_txt.setText(eventGetterSetter.getTicketDetails().replaceAll("amp;", ""));
                            // Same cover precedence as onCreate: the event URL, then the cover
                            // stored by the controller for this ID, then the bundled background
                            // for the category. Other categories leave the current image in place.
                            if (!eventGetterSetter.getCoverImage().equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext())
                                        .load(eventGetterSetter.getCoverImage()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(cover_img);
                            } else if (!eventNoticeboardPostController.getEventCoverImage(eventGetterSetter.getEventID()).equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext())
                                        .load(eventNoticeboardPostController.getEventCoverImage(eventGetterSetter.getEventID())).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(cover_img);
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("1")) {
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.other_bg).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter().into(cover_img);
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("2")) {
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.drama_bg).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(cover_img);
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("3")) {
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.dance_bg).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().centerCrop().into(cover_img);
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("4")) {
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.sports).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().centerCrop().into(cover_img);
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("5")) {
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.quiz_bg).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().centerCrop().into(cover_img);
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("9")) {
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.knowledge).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().centerCrop().into(cover_img);
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("7")) {
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.music_bg).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().centerCrop().into(cover_img);
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("8")) {
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.paint_bg).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().centerCrop().into(cover_img);
                            }

                            if (eventGetterSetter.getIsSaved().equalsIgnoreCase("1")) {
                                save_img.setImageResource(R.mipmap.saved);
                            } else {
                                save_img.setImageResource(R.mipmap.save);
                            }
                            // Title, description, times and address are written a second time from
                            // the same object, so the result matches the first write.
                            collapsingToolbar.setTitle(eventGetterSetter.getEventTitle().replaceAll("amp;", ""));
                            description_text.setText(eventGetterSetter.getEventDescription().replaceAll("amp;", ""));
                            host_name_txt.setText(eventGetterSetter.getHostName());
                            start_time.setText(eventGetterSetter.getStartTime());
                            end_time.setText(eventGetterSetter.getEndTime());
                            address.setText(eventGetterSetter.getLocation().replaceAll("amp;", ""));
                            if (!eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                                going_count_txt.setText(eventGetterSetter.getGoingCount());
                            }
                            if (!eventGetterSetter.getInterestedCount().equalsIgnoreCase("0")) {
                                interested_count_txt.setText(eventGetterSetter.getInterestedCount());
                            }
                            if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1")) {
                                not_intrested_img.setImageResource(R.mipmap.interested);
                            } else {
                                not_intrested_img.setImageResource(R.mipmap.not_interested);
                            }
                            if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                not_going_img.setImageResource(R.mipmap.going);
                            } else {
                                not_going_img.setImageResource(R.mipmap.not_going);
                            }
                            // Category styling repeats onCreate, but the dance and music icons
                            // here come from drawable resources, while onCreate uses mipmap
                            // resources for those two.
                            if (eventGetterSetter.getCategoryID().equalsIgnoreCase("1")) {
                                category_header_img.setBackgroundResource(R.drawable.curve_header_media_other);
                                category_img.setBackgroundResource(R.drawable.other);
                                collapsingToolbar.setContentScrimColor(Color.parseColor("#ff9e5e"));
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("2")) {
                                collapsingToolbar.setContentScrimColor(Color.parseColor("#ff7e5e"));
                                category_header_img.setBackgroundResource(R.drawable.curve_header_media_drama);
                                category_img.setBackgroundResource(R.drawable.drama);
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("3")) {
                                collapsingToolbar.setContentScrimColor(Color.parseColor("#eb8ecb"));
                                category_header_img.setBackgroundResource(R.drawable.curve_header_media_dance);
                                category_img.setBackgroundResource(R.drawable.dance);
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("4")) {
                                category_header_img.setBackgroundResource(R.drawable.curve_header_media_sports);
                                category_img.setBackgroundResource(R.drawable.sports_category);
                                collapsingToolbar.setContentScrimColor(Color.parseColor("#6bd4bf"));
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("5")) {
                                category_header_img.setBackgroundResource(R.drawable.curve_header_media_quiz);
                                category_img.setBackgroundResource(R.drawable.quiz);
                                collapsingToolbar.setContentScrimColor(Color.parseColor("#77d4f3"));
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("9")) {
                                category_header_img.setBackgroundResource(R.drawable.curve_header_media_knowledge);
                                category_img.setBackgroundResource(R.drawable.knowledge_category);
                                collapsingToolbar.setContentScrimColor(Color.parseColor("#b990e4"));
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("7")) {
                                category_header_img.setBackgroundResource(R.drawable.curve_header_media_music);
                                category_img.setBackgroundResource(R.drawable.music);
                                collapsingToolbar.setContentScrimColor(Color.parseColor("#ff6b9c"));
                            } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("8")) {
                                category_header_img.setBackgroundResource(R.drawable.curve_header_media_painting);
                                category_img.setBackgroundResource(R.drawable.painting);
                                collapsingToolbar.setContentScrimColor(Color.parseColor("#8dd687"));
                            }
                            // The same permission rule as onCreate, written positively. The host
                            // or a Principal, Institute or Vice Principal user gets the full menu;
                            // otherwise only canAddAlbum "1" shows the standalone add button.
                            if (eventGetterSetter.getHostID().equalsIgnoreCase(loadLoginDetails(loginID)) ||
                                    loadLoginDetails(userType).equalsIgnoreCase("Principal") ||
                                    loadLoginDetails(userType).equalsIgnoreCase("Institute") ||
                                    loadLoginDetails(userType).equalsIgnoreCase("Vice Principal")) {
                                materialDesignFAM.setVisibility(View.VISIBLE);
                                add_media.setVisibility(View.GONE);
                            } else {
                                if (eventGetterSetter.getCanAddAlbum().equalsIgnoreCase("1")) {
                                    materialDesignFAM.setVisibility(View.GONE);
                                    add_media.setVisibility(View.VISIBLE);
                                } else {
                                    materialDesignFAM.setVisibility(View.GONE);
                                }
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
     * Posts the creation of a new non-cancelable progress dialog into the shared field, replacing
     * the previous one. A 30 s timed dismissal is scheduled so the spinner cannot stay forever.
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
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.showCancelButton(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {

                            }
                        });
                        // Because this runs inside the posted runnable, the delayed handler in
                        // timerDelayRemoveDialog is bound to the main looper.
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

    @Override
    public void onBackPressed() {
        try {
            // Back first closes an open floating menu. Only a second press, with the menu closed,
            // leaves the screen.
            if (materialDesignFAM.isOpened()) {
                materialDesignFAM.close(true);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses a Handler for the calling thread's looper and dismisses whatever the dialog field
     * refers to when the delay ends. If a newer dialog replaced the field within that time, for
     * example a share followed within 1.5 s by a delete, the newer one is dismissed.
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
     * Reports the delete result on the main thread. Only "true", compared case-insensitively,
     * counts as success; any other string shows an error asking to try again. A null result throws
     * inside the runnable and is only printed.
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
                            // The progress dialog is turned into a success dialog in place, so the
                            // spinner and the success message are the same window.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.showCancelButton(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Event!")
                                    .setContentText("Event deleted successfully")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                // Confirming success finishes this screen and, if a
                                                // media grid is open, that screen too, because both
                                                // show the deleted event.
                                                class_instance.finish();
                                                if (EventMediaDetailsGridViewActivity.class_instance != null) {
                                                    EventMediaDetailsGridViewActivity.class_instance.finish();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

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

    @Override
    protected void onResume() {
        try {
            super.onResume();
            materialDesignFAM.close(true);
            // Re-enables the interested and going layouts that were disabled before launching the
            // list, and shows the shared-element views again after the return transition.
            event_interested_img_layout.setClickable(true);
            event_interested_img_layout.setEnabled(true);
            event_going_img_layout.setClickable(true);
            event_going_img_layout.setEnabled(true);
            not_intrested_img.setVisibility(View.VISIBLE);
            not_going_img.setVisibility(View.VISIBLE);
            interested_count_txt.setVisibility(View.VISIBLE);
            going_count_txt.setVisibility(View.VISIBLE);
            // Records a screen view named "Event Details" through the application's tracker each
            // time the screen resumes.
            AppController.getInstance().trackScreenView("Event Details");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            // On return from another screen, the media header is re-evaluated, since media may
            // have been added meanwhile.
            if (!eventGetterSetter.getIsMedia().equalsIgnoreCase("1")
                    && !eventNoticeboardPostController.checkIsEventMediaWithSpecificEventExist(eventGetterSetter.getEventID())) {
                category_header_img.setVisibility(View.GONE);
            } else {
                category_header_img.setVisibility(View.VISIBLE);
            }
            // Asks the controller for fresh details. The lines below redraw from the event as it
            // stands now, and newer values appear only if
            // updateEventDetailsResponseForNotification is later called with a matching ID.
            eventNoticeboardPostController.getEventUpdatedDetails(eventGetterSetter.getEventID());
            if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1")) {
                not_intrested_img.setImageResource(R.mipmap.interested);
            } else {
                not_intrested_img.setImageResource(R.mipmap.not_interested);
            }
            if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                not_going_img.setImageResource(R.mipmap.going);
            } else {
                not_going_img.setImageResource(R.mipmap.not_going);
            }
            // Unlike onCreate, a zero count is written as "0" here, so the count texts never keep
            // stale numbers.
            if (!eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                going_count_txt.setText(eventGetterSetter.getGoingCount());
            } else {
                going_count_txt.setText("0");
            }
            if (!eventGetterSetter.getInterestedCount().equalsIgnoreCase("0")) {
                interested_count_txt.setText(eventGetterSetter.getInterestedCount());
            } else {
                interested_count_txt.setText("0");
            }
            materialDesignFAM.close(true);
            // Hides the add-media item inside the floating menu after a restart.
            add_media_floating_button.hide(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Circular reveal growing from the view's centre with radius 0 up to half its larger side. For
     * a 200×100 view the centre is (100, 50) and the radius ends at 100. The view is made visible
     * before the animation starts so the growth can be seen.
     */
    private void enterReveal(View view) {
        Animator anim = ViewAnimationUtils.createCircularReveal(view,
                view.getMeasuredWidth() / 2,
                view.getMeasuredHeight() / 2,
                0,
                Math.max(view.getWidth(), view.getHeight()) / 2);
        view.setVisibility(View.VISIBLE);
        anim.start();
    }

    /**
     * Circular hide shrinking from half the view's width to 0 around its centre; a 200-wide view
     * goes from radius 100 to 0. The view is set to GONE only when the animation ends, so it stays
     * visible while shrinking.
     */
    private void exitReveal(final View view) {
        Animator anim = ViewAnimationUtils.createCircularReveal(view,
                view.getMeasuredWidth() / 2,
                view.getMeasuredHeight() / 2,
                view.getWidth() / 2,
                0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        anim.start();
    }

    /**
     * Holds the last pulse animator so that its infinite run can be reached and stopped later.
     */
    private ObjectAnimator objAnim;

    /**
     * Scales the view to 1.8× on both axes while fading it to alpha 0 over 1000 ms. The animator
     * then restarts from the view's starting values with no limit on repeats.
     */
    private void pulseAnimation(View view) {
        objAnim = ObjectAnimator.ofPropertyValuesHolder(view
                , PropertyValuesHolder.ofFloat("scaleX", 1.8f)
                , PropertyValuesHolder.ofFloat("scaleY", 1.8f)
                , PropertyValuesHolder.ofFloat("alpha", 0f));
        objAnim.setDuration(1000);
        objAnim.setRepeatCount(ObjectAnimator.INFINITE);
        objAnim.setRepeatMode(ObjectAnimator.RESTART);
        objAnim.start();
    }
}
