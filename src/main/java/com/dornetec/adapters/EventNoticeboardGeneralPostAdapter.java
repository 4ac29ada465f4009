/*
 * Binds a mixed list of events, notices and general posts into a RecyclerView, using one inflated
 * layout whose three sections are shown or hidden per row. For each position, a type string in the
 * combined list picks the section, and the row's data is read from the event, notice or post list
 * at that same index. Taps change the item object in place, pass the change to
 * EventNoticeboardPostController, and often end with notifyDataSetChanged so rows redraw from the
 * model. One shared SweetAlertDialog field serves both offline alerts and share spinners, and
 * timerDelayRemoveDialog later dismisses whichever dialog it then holds.
 */
package com.dornetec.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.gettersetter.EventNoticeboardGeneralPostGetterSetter;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.CreateNoticeActivity;
import com.dornetec.views.CreatePostActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.EventDetailsActivity;
import com.dornetec.views.EventInterestedGoingListActivity;
import com.dornetec.views.EventMediaDetailsGridViewActivity;
import com.dornetec.views.NoticeSeenListActivity;
import com.dornetec.views.PostLikeCommentListActivity;
import com.dornetec.views.PostMediaActivity;
import com.dornetec.views.StudentDashboardActivity;
import com.dornetec.views.TeacherActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView adapter over four lists owned by the caller. The combined list sets the row count
 * and each row's kind, and the other three are indexed only at positions of their own kind. So an
 * event at position 3 needs eventGetterSetterArrayList to have an element at index 3 as well.
 * Every view type is the position itself, so a recycled holder only ever comes back for the same
 * position, and binding can switch views on without switching the others off.
 */
public class EventNoticeboardGeneralPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once in the constructor from mContext and reused by onCreateViewHolder for every
     * row, so rows inflate with that context's theme.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Context for Glide loads, dialogs and activity launches. The interested-list click casts it
     * to Activity, so that one tap only works when the adapter was built with an Activity. The
     * other launches add FLAG_ACTIVITY_NEW_TASK and accept any Context.
     */
    private Context mContext;
    /**
     * Event rows, indexed by adapter position. Only positions whose combined-list type is "event"
     * are read, and those reads use the same index as the combined list, so this list must be at
     * least as long as the highest event position plus one.
     */
    private ArrayList<EventGetterSetter> eventGetterSetterArrayList;
    /**
     * Notice rows, read only at positions typed "Notice". The adapter keeps the caller's list
     * object itself, so edits made to it elsewhere show up the next time a row binds.
     */
    public ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList;
    /**
     * General post rows, read only at positions typed "Post". The like and save state of each
     * entry is changed in place by the click handlers in onBindViewHolder.
     */
    public ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList;
    /**
     * Drives the row count and, through getType, which section and which of the other three lists
     * each position uses. A null list makes getItemCount report zero rows, so nothing binds.
     */
    public ArrayList<EventNoticeboardGeneralPostGetterSetter> eventNoticeboardGeneralPostGetterSetterArrayList;

    RequestOptions options = new RequestOptions();
    /**
     * Receives every state change made here (interest, going, save, like, delete, notice seen) and
     * is also asked, while binding, for stored cover images and whether media exists for an event.
     */
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Shared dialog. Offline taps reconfigure and show this same instance; share taps replace it
     * with a new progress dialog; timerDelayRemoveDialog dismisses whatever this field points to
     * when its delay ends, not the dialog that existed when the delay was scheduled.
     */
    SweetAlertDialog sweetAlertDialog;
    /**
     * Name of the private field inside PopupMenu that holds its popup helper; the popup handlers
     * look it up by reflection to turn on item icons.
     */
    private static String POPUP_CONSTANT = "mPopup";
    /**
     * Name of the helper method that the popup handlers invoke reflectively with true so menu
     * items show their icons next to their titles.
     */
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    /**
     * Stores references to the caller's lists rather than copies, so the caller and this adapter
     * work on the same item objects. The controller and the shared dialog are set up here, which
     * is why later click handlers use them without null checks.
     */
    public EventNoticeboardGeneralPostAdapter(Context context, ArrayList<EventGetterSetter> eventGetterSetterArrayList, ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList, ArrayList<EventNoticeboardGeneralPostGetterSetter> eventNoticeboardGeneralPostGetterSetterArrayList, ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList)
    {
        mContext= context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.eventGetterSetterArrayList=eventGetterSetterArrayList;
        // Fetched through getInstance with the adapter's context and kept for the adapter's whole
        // lifetime; every toggle and lookup in the bind code goes through this one reference.
        eventNoticeboardPostController=EventNoticeboardPostController.getInstance(mContext);

        this.noticeBoardPostGetterSetterArrayList=noticeBoardPostGetterSetterArrayList;

        this.eventNoticeboardGeneralPostGetterSetterArrayList=eventNoticeboardGeneralPostGetterSetterArrayList;
        // Created up front so every offline branch can call changeAlertType and show on an
        // existing instance, even before any share tap has replaced it.
        sweetAlertDialog = new SweetAlertDialog(mContext);
        this.generalPostGetterSetterArrayList =generalPostGetterSetterArrayList;
        // Declares stable item IDs to RecyclerView before any row is bound; the ID values come
        // from getItemId, which this class does not override.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, whatever its type, gets the same layout holding the event, notice and post
        // sections. attachToRoot is false because RecyclerView attaches the view itself; passing
        // parent still lets the layout's own width and height parameters resolve correctly.
        View view = mLayoutInflater.inflate(R.layout.event_list_item_layout, parent, false);
        // The holder looks up all section views once at creation, so binding never calls
        // findViewById.
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // One try covers the whole bind. An exception anywhere (an unparsable number, a missing
        // list entry, a null field) stops binding the rest of this row and is only logged, so the
        // row can show partly filled views. Click handlers run later and have their own catches.
        try {
                // onCreateViewHolder only ever creates EdgeViewHolder, so this cast matches every
                // holder the adapter receives.
                final EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
                // A string switch compares with equals, so case matters: "event" is lower case
                // while "Notice" and "Post" are capitalised. Any other type string, including a
                // different capitalisation, matches no case and leaves the row's views as they
                // were.
                switch (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType()) {

                    case "event":
                        // Exactly one of the three sections is made visible; the other two are set
                        // to GONE so only the event card takes space in the row.
                        edgeViewHolder.event_layout.setVisibility(View.VISIBLE);
                        edgeViewHolder.notice_layout.setVisibility(View.GONE);
                        edgeViewHolder.post_list_item_layout.setVisibility(View.GONE);
                        // Same index as the combined list. The event list must have an element
                        // here, or get throws and the outer catch skips the rest of the row.
                        final EventGetterSetter eventGetterSetter = eventGetterSetterArrayList.get(position);
                        // Inner try so a failure while building the host avatar or initials is
                        // logged while the rest of the event row still binds.
                        try {
                            // An image counts as present only if it is non-null, non-empty and not
                            // the literal text "null"; any of those three cases falls back to
                            // initials.
                            if (eventGetterSetter.getHostImage() != null && !eventGetterSetter.getHostImage().equalsIgnoreCase("") && !eventGetterSetter.getHostImage().equalsIgnoreCase("null")) {
                                // Glide loads the URL into hostImage. add_cover shows while
                                // loading, thumbnail(0.5f) requests a half-size preview first, the
                                // result is cropped to a circle, and DiskCacheStrategy.ALL keeps
                                // both the downloaded data and the transformed image in the disk
                                // cache.
                                Glide.with(mContext)
                                        .load(eventGetterSetter.getHostImage())
                                        .thumbnail(0.5f)
                                        .placeholder(R.drawable.add_cover)
                                        .apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(edgeViewHolder.hostImage);

                            } else {
                                // No image: the avatar view is hidden and the initials view is
                                // shown instead. Nothing here switches them back, which relies on
                                // a holder only being reused for the same position.
                                edgeViewHolder.hostImage.setVisibility(View.GONE);
                                edgeViewHolder.event_user_name_text_img.setVisibility(View.VISIBLE);
                                // The name is trimmed before the space test, so only an inner
                                // space triggers two-letter initials; a name with just trailing
                                // spaces takes the single-letter path.
                                if (eventGetterSetter.getHostName().trim().contains(" ")) {
                                    String[] splitWord = eventGetterSetter.getHostName().split("\\s+");

                                    // Two-word names give two upper-case initials from the first
                                    // two tokens: "red fox" gives "RF", and "red fox den" also
                                    // gives "RF" because tokens after the second are ignored.
                                    edgeViewHolder.event_user_name_text_img.setText(String.valueOf(splitWord[0].toUpperCase().charAt(0)) + String.valueOf(splitWord[1].toUpperCase().charAt(0)));

                                } else {
                                    // Single-word names show only their first character, keeping
                                    // its case as given: "xyz" shows "x", not "X".
                                    edgeViewHolder.event_user_name_text_img.setText(String.valueOf(eventGetterSetter.getHostName().charAt(0)));
                                }
                            }
                        } catch (Exception e) {
                            // The logging helper receives the class name, the method name, the
                            // line number from the top stack frame, and the exception itself; the
                            // same call shape is used in every catch of this class.
                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }

                        // The cover is picked in priority order: the event's own cover URL, then a
                        // cover the controller has stored for this event ID, then a stock drawable
                        // chosen by category ID. Only IDs 1, 2, 3, 4, 5, 7, 8 and 9 have a
                        // drawable; any other ID leaves cover_img untouched.
                        if (!eventGetterSetter.getCoverImage().equalsIgnoreCase("")) {
                            Glide.with(mContext)
                                    .load(eventGetterSetter.getCoverImage()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.cover_img);
                        } else if (!eventNoticeboardPostController.getEventCoverImage(eventGetterSetter.getEventID()).equalsIgnoreCase("")) {
                            // Fallback cover from the controller, keyed by event ID. An empty
                            // string from getEventCoverImage moves on to the category drawables
                            // below.
                            Glide.with(mContext)
                                    .load(eventNoticeboardPostController.getEventCoverImage(eventGetterSetter.getEventID())).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.cover_img);
                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("1")) {

                            // Stock category covers go through the same Glide options as the URL
                            // covers, so a card looks the same whichever source supplied its
                            // picture.
                            Glide.with(mContext)
                                    .load(R.drawable.other_bg).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.cover_img);

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("2")) {

                            Glide.with(mContext)
                                    .load(R.drawable.drama_bg).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.cover_img);

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("3")) {

                            Glide.with(mContext)
                                    .load(R.drawable.dance_bg).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.cover_img);

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("4")) {

                            Glide.with(mContext)
                                    .load(R.drawable.sports).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.cover_img);

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("5")) {

                            Glide.with(mContext)
                                    .load(R.drawable.quiz_bg).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.cover_img);

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("9")) {

                            Glide.with(mContext)
                                    .load(R.drawable.knowledge).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.cover_img);

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("7")) {

                            Glide.with(mContext)
                                    .load(R.drawable.music_bg).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.cover_img);

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("8")) {

                            Glide.with(mContext)
                                    .load(R.drawable.paint_bg).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.cover_img);

                        }


                        // Empty description: hides the description view and adds a
                        // bottom-alignment rule to the title's RelativeLayout params, so the title
                        // sits at the bottom of the card instead of leaving a gap above an empty
                        // line.
                        if (eventGetterSetter.getEventDescription().equalsIgnoreCase("")) {
                            edgeViewHolder.event_decription.setVisibility(View.GONE);
                            // The cast assumes event_title sits directly inside a RelativeLayout;
                            // if the layout gave it a different parent type, this line would throw
                            // into the outer catch.
                            RelativeLayout.LayoutParams relParam = (RelativeLayout.LayoutParams) edgeViewHolder.event_title.getLayoutParams();
                            relParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                        }
                        // Removing "amp;" turns an HTML-escaped "&amp;" into "&". It also deletes
                        // the same four characters anywhere else in the text.
                        edgeViewHolder.event_decription.setText(eventGetterSetter.getEventDescription().replaceAll("amp;",""));

                        // The title is URL-decoded as UTF-8 before "amp;" is stripped:
                        // "Annual%20Day" becomes "Annual Day", and a plus sign becomes a space. A
                        // malformed percent sequence makes decode throw, and the outer catch
                        // abandons the rest of the row.
                        edgeViewHolder.event_title.setText(URLDecoder.decode(eventGetterSetter.getEventTitle(), "UTF-8").replaceAll("amp;",""));
                        // The host name gets the same "amp;" stripping as the description, without
                        // URL decoding.
                        edgeViewHolder.host_name_txt.setText(eventGetterSetter.getHostName().replaceAll("amp;",""));

                        // Start time, end time and location are shown exactly as stored, with no
                        // parsing or formatting.
                        edgeViewHolder.event_start_time.setText(eventGetterSetter.getStartTime());
                        edgeViewHolder.event_end_time.setText(eventGetterSetter.getEndTime());
                        edgeViewHolder.event_location.setText(eventGetterSetter.getLocation());

                        // Own try so a creation time that does not fit the patterns only loses
                        // this label. The result is upper-cased, so lower-case am/pm markers show
                        // as AM/PM.
                        try {
                            // The two patterns differ only in month width, MMMM (full month name)
                            // against MMM (short name). Notices pass a different first pattern, so
                            // their creation times arrive in another shape.
                            edgeViewHolder.created_on_txt.setText(CommonUtilities.formateDateFromstring("dd MMMM yyyy hh:mm aa", "dd MMM yyyy hh:mm aa", eventGetterSetter.getCreatedOnTime()).toUpperCase());
                        } catch (Exception e) {
                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }


                        // Tapping the event card opens a detail screen after the dashboard behind
                        // the list fades out. Which screen opens depends on isMedia. Both paths
                        // need a connection and show the shared offline dialog when there is none.
                        edgeViewHolder.event_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                try {
                                    // The connection check comes first, so offline taps neither
                                    // fade nor hide the dashboard.
                                    if (CommonUtilities.isInternetOn()) {
                                        // isMedia "1" goes to the media grid screen; any other
                                        // value, including an empty string, goes to the plain
                                        // details screen.
                                        if (eventGetterSetter.getIsMedia().equalsIgnoreCase("1")) {
                                            // Fade from full to zero opacity over 300 ms, slowing
                                            // as it ends, played once with no repeat.
                                            Animation fadeOutWithAlpha = new AlphaAnimation(1.0f, 0.0f);
                                            fadeOutWithAlpha.setInterpolator(new DecelerateInterpolator());
                                            fadeOutWithAlpha.setDuration(300);
                                            // setFillAfter(false) snaps the view back to full
                                            // opacity when the fade ends, which is why
                                            // onAnimationEnd hides the layouts with GONE straight
                                            // away; without that, the dashboard would flash back
                                            // before the new screen opens.
                                            fadeOutWithAlpha.setFillAfter(false);
                                            fadeOutWithAlpha.setRepeatCount(0);
                                            // The activity starts only when this fade ends, so the
                                            // dashboard has gone from view before the new screen
                                            // appears.
                                            fadeOutWithAlpha.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    try {

                                                        // Each of the four dashboard layouts is a static
                                                        // field that may be null when its screen is not in
                                                        // use, so only the ones that exist are hidden.
                                                        // Nothing in this class makes them visible again.
                                                        if(AdminActivity.admin_activity_layout!=null) {
                                                            AdminActivity.admin_activity_layout.setVisibility(View.GONE);
                                                        }
                                                        if(DashboardActivity.dashboard_activity_layout!=null) {
                                                            DashboardActivity.dashboard_activity_layout.setVisibility(View.GONE);
                                                        }
                                                        if(TeacherActivity.teacher_activity_layout!=null) {
                                                            TeacherActivity.teacher_activity_layout.setVisibility(View.GONE);
                                                        }
                                                        if(StudentDashboardActivity.dashboard_activity_layout!=null) {
                                                            StudentDashboardActivity.dashboard_activity_layout.setVisibility(View.GONE);
                                                        }
                                                        // The media grid receives the whole event plus its
                                                        // ID and title as separate extras. The target
                                                        // activity can only read them under these exact key
                                                        // names.
                                                        Intent intent = new Intent(mContext, EventMediaDetailsGridViewActivity.class);
                                                        intent.putExtra("eventDetailsGetterSetter", eventGetterSetter);
                                                        intent.putExtra("eventID", eventGetterSetter.getEventID());
                                                        intent.putExtra("eventTitle", eventGetterSetter.getEventTitle());
                                                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed
                                                        // when mContext is not an Activity, such as an
                                                        // application context.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        mContext.startActivity(intent);



                                                    } catch (Exception e) {
                                                        AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                    }

                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                            // Starts the fade on whichever layouts exist. Because
                                            // the launch happens only in onAnimationEnd, a tap
                                            // opens nothing unless at least one of the four
                                            // layouts is non-null.
                                            if(AdminActivity.admin_activity_layout!=null) {
                                                AdminActivity.admin_activity_layout.startAnimation(fadeOutWithAlpha);
                                            }
                                            if(DashboardActivity.dashboard_activity_layout!=null) {
                                                DashboardActivity.dashboard_activity_layout.startAnimation(fadeOutWithAlpha);
                                            }
                                            if(TeacherActivity.teacher_activity_layout!=null) {
                                                TeacherActivity.teacher_activity_layout.startAnimation(fadeOutWithAlpha);
                                            }
                                            if(StudentDashboardActivity.dashboard_activity_layout!=null) {
                                                StudentDashboardActivity.dashboard_activity_layout.startAnimation(fadeOutWithAlpha);
                                            }
                                        } else {
                                            // Non-media events use the same fade and the same
                                            // hide-then-launch order, only with a different target
                                            // screen.
                                            Animation fadeOutWithAlpha = new AlphaAnimation(1.0f, 0.0f);
                                            fadeOutWithAlpha.setInterpolator(new DecelerateInterpolator());
                                            fadeOutWithAlpha.setDuration(300);
                                            fadeOutWithAlpha.setFillAfter(false);
                                            fadeOutWithAlpha.setRepeatCount(0);
                                            fadeOutWithAlpha.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    try {

                                                        if(AdminActivity.admin_activity_layout!=null) {
                                                            AdminActivity.admin_activity_layout.setVisibility(View.GONE);
                                                        }
                                                        if(DashboardActivity.dashboard_activity_layout!=null) {
                                                            DashboardActivity.dashboard_activity_layout.setVisibility(View.GONE);
                                                        }
                                                        if(TeacherActivity.teacher_activity_layout!=null) {
                                                            TeacherActivity.teacher_activity_layout.setVisibility(View.GONE);
                                                        }
                                                        if(StudentDashboardActivity.dashboard_activity_layout!=null) {
                                                            StudentDashboardActivity.dashboard_activity_layout.setVisibility(View.GONE);
                                                        }
                                                        // The details screen gets only the event object,
                                                        // without the separate ID and title extras that the
                                                        // media grid receives.
                                                        Intent intent = new Intent(mContext, EventDetailsActivity.class);
                                                        intent.putExtra("eventDetailsGetterSetter", eventGetterSetter);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        mContext.startActivity(intent);

                                                    } catch (Exception e) {
                                                        AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                    }


                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                            if(AdminActivity.admin_activity_layout!=null) {
                                                AdminActivity.admin_activity_layout.startAnimation(fadeOutWithAlpha);
                                            }
                                            if(DashboardActivity.dashboard_activity_layout!=null) {
                                                DashboardActivity.dashboard_activity_layout.startAnimation(fadeOutWithAlpha);
                                            }
                                            if(StudentDashboardActivity.dashboard_activity_layout!=null) {
                                                StudentDashboardActivity.dashboard_activity_layout.startAnimation(fadeOutWithAlpha);
                                            }
                                            if(TeacherActivity.teacher_activity_layout!=null) {
                                                TeacherActivity.teacher_activity_layout.startAnimation(fadeOutWithAlpha);
                                            }
                                        }
                                    } else {

                                        // The offline path reuses the shared dialog.
                                        // changeAlertType resets it to a plain alert, because a
                                        // share tap may have left a progress-type dialog in the
                                        // field.
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        // Back presses and outside taps are disabled, so the
                                        // confirm button is the only way to close this alert.
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        // The empty dismiss listener replaces any listener set on
                                        // this shared instance by an earlier tap.
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialogInterface) {

                                            }
                                        });
                                        // Shows "Error!" and "Internet unavailable". The confirm
                                        // handler dismisses the dialog it is handed, whose
                                        // parameter shadows the field of the same name.
                                        sweetAlertDialog.setTitleText("Error!")
                                                .setContentText("Internet unavailable")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }

                                                    }
                                                }).show();

                                    }

                                } catch (Exception e) {
                                    // Exceptions from the tap itself are logged here. They cannot
                                    // reach the outer bind catch, because onBindViewHolder has
                                    // already returned by the time a click runs.
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });

                        // The category ID also sets the card styling: background, media badge
                        // background, location and time icons, and one text colour shared by start
                        // time, end time and location. The ID set matches the cover chain above;
                        // other IDs keep whatever styling the row already had.
                        if (eventGetterSetter.getCategoryID().equalsIgnoreCase("1")) {
                            edgeViewHolder.category_background_layout.setBackgroundResource(R.drawable.other);
                            edgeViewHolder.media_background_layout.setBackgroundResource(R.drawable.curve_media_other);
                            edgeViewHolder.event_location_icon.setImageResource(R.mipmap.details_address_others);
                            edgeViewHolder.event_time_icon.setImageResource(R.drawable.time_others_adapter);
                            // Color.parseColor takes the #rrggbb hex string and throws
                            // IllegalArgumentException on a malformed value, which would abort the
                            // rest of this bind.
                            edgeViewHolder.event_start_time.setTextColor(Color.parseColor("#ff9e5e"));
                            edgeViewHolder.event_end_time.setTextColor(Color.parseColor("#ff9e5e"));
                            edgeViewHolder.event_location.setTextColor(Color.parseColor("#ff9e5e"));

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("2")) {
                            edgeViewHolder.category_background_layout.setBackgroundResource(R.drawable.drama);
                            edgeViewHolder.media_background_layout.setBackgroundResource(R.drawable.curve_media_drama);
                            edgeViewHolder.event_location_icon.setImageResource(R.mipmap.details_address_drama);
                            edgeViewHolder.event_time_icon.setImageResource(R.drawable.time_drama_adapter);
                            edgeViewHolder.event_start_time.setTextColor(Color.parseColor("#ff7e5e"));
                            edgeViewHolder.event_end_time.setTextColor(Color.parseColor("#ff7e5e"));
                            edgeViewHolder.event_location.setTextColor(Color.parseColor("#ff7e5e"));

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("3")) {
                            edgeViewHolder.category_background_layout.setBackgroundResource(R.drawable.dance);
                            edgeViewHolder.media_background_layout.setBackgroundResource(R.drawable.curve_media_dance);
                            edgeViewHolder.event_location_icon.setImageResource(R.mipmap.details_address_dance);
                            edgeViewHolder.event_time_icon.setImageResource(R.drawable.time_dance_adater);
                            edgeViewHolder.event_start_time.setTextColor(Color.parseColor("#eb8ecb"));
                            edgeViewHolder.event_end_time.setTextColor(Color.parseColor("#eb8ecb"));
                            edgeViewHolder.event_location.setTextColor(Color.parseColor("#eb8ecb"));

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("4")) {
                            edgeViewHolder.category_background_layout.setBackgroundResource(R.drawable.sports_category);
                            edgeViewHolder.media_background_layout.setBackgroundResource(R.drawable.curve_media_sports);
                            edgeViewHolder.event_location_icon.setImageResource(R.mipmap.details_address_sports);
                            edgeViewHolder.event_time_icon.setImageResource(R.drawable.time_sports_adapter);
                            edgeViewHolder.event_start_time.setTextColor(Color.parseColor("#6bd4bf"));
                            edgeViewHolder.event_end_time.setTextColor(Color.parseColor("#6bd4bf"));
                            edgeViewHolder.event_location.setTextColor(Color.parseColor("#6bd4bf"));

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("5")) {
                            edgeViewHolder.category_background_layout.setBackgroundResource(R.drawable.quiz);
                            edgeViewHolder.media_background_layout.setBackgroundResource(R.drawable.curve_media_quiz);
                            edgeViewHolder.event_location_icon.setImageResource(R.mipmap.details_address_quiz);
                            edgeViewHolder.event_time_icon.setImageResource(R.drawable.time_quiz_adapter);
                            edgeViewHolder.event_start_time.setTextColor(Color.parseColor("#77d4f3"));
                            edgeViewHolder.event_end_time.setTextColor(Color.parseColor("#77d4f3"));
                            edgeViewHolder.event_location.setTextColor(Color.parseColor("#77d4f3"));

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("9")) {
                            edgeViewHolder.category_background_layout.setBackgroundResource(R.drawable.knowledge_category);
                            edgeViewHolder.media_background_layout.setBackgroundResource(R.drawable.curve_media_knowledge);
                            edgeViewHolder.event_location_icon.setImageResource(R.mipmap.details_address_knowledge);
                            edgeViewHolder.event_time_icon.setImageResource(R.drawable.time_knowledge_adapter);
                            edgeViewHolder.event_start_time.setTextColor(Color.parseColor("#b990e4"));
                            edgeViewHolder.event_end_time.setTextColor(Color.parseColor("#b990e4"));
                            edgeViewHolder.event_location.setTextColor(Color.parseColor("#b990e4"));

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("7")) {
                            edgeViewHolder.category_background_layout.setBackgroundResource(R.drawable.music);
                            edgeViewHolder.media_background_layout.setBackgroundResource(R.drawable.curve_media_music);
                            edgeViewHolder.event_location_icon.setImageResource(R.mipmap.details_address_music);
                            edgeViewHolder.event_time_icon.setImageResource(R.drawable.time_music_adapter);
                            edgeViewHolder.event_start_time.setTextColor(Color.parseColor("#ff6b9c"));
                            edgeViewHolder.event_end_time.setTextColor(Color.parseColor("#ff6b9c"));
                            edgeViewHolder.event_location.setTextColor(Color.parseColor("#ff6b9c"));

                        } else if (eventGetterSetter.getCategoryID().equalsIgnoreCase("8")) {
                            edgeViewHolder.category_background_layout.setBackgroundResource(R.drawable.painting);
                            edgeViewHolder.media_background_layout.setBackgroundResource(R.drawable.curve_media_painting);
                            edgeViewHolder.event_location_icon.setImageResource(R.mipmap.details_address_painting);
                            edgeViewHolder.event_time_icon.setImageResource(R.mipmap.details_time_painting);
                            edgeViewHolder.event_start_time.setTextColor(Color.parseColor("#8dd687"));
                            edgeViewHolder.event_end_time.setTextColor(Color.parseColor("#8dd687"));
                            edgeViewHolder.event_location.setTextColor(Color.parseColor("#8dd687"));

                        }

                        // The media badge shows when the event is flagged as media or the
                        // controller already holds media for this event ID. Because ||
                        // short-circuits, the controller is asked only when the flag is not "1".
                        if (eventGetterSetter.getIsMedia().equalsIgnoreCase("1") || eventNoticeboardPostController.checkIsEventMediaWithSpecificEventExist(eventGetterSetter.getEventID())) {
                            edgeViewHolder.media_background_layout.setVisibility(View.VISIBLE);
                        } else {
                            edgeViewHolder.media_background_layout.setVisibility(View.GONE);
                        }
                        // Builds the interest/going summary from four strings, compared as text,
                        // so "00" or " 1" would not count as 0 or 1. Branches are tried in order
                        // and the first match wins. Counts 0 and 0 give "Interested in this
                        // Event?". Me interested with counts 1 and 0 give "You Interested in
                        // this". Not me with counts 3 and 0 give "3 Person Interested in this".
                        // Neither me with counts 2 and 5 give "2 Interested & 5 Going". When no
                        // branch matches, the text stays as it was.
                        if (eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                            edgeViewHolder.interested_going_txt.setText("Interested in this Event?");
                        } else

                        if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                            edgeViewHolder.interested_going_txt.setText("You Interested in this");
                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Person Interested in this");
                        } else if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") && eventGetterSetter.getGoingCount().equalsIgnoreCase("1")) {
                            edgeViewHolder.interested_going_txt.setText("You Going in this");
                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("0") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Person Interested in this");
                        } else if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("0") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false) {
                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getGoingCount() + " Person Going in this");
                        } else
                        if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("0")) {
                            edgeViewHolder.interested_going_txt.setText("You Interested & " + eventGetterSetter.getGoingCount() + " Going");
                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("0") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Interested & You Going");
                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("0") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("0")) {
                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Interested & " + eventGetterSetter.getGoingCount() + " Going");
                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("0")) {
                            // parseInt and valueOf round-trip the count: "07" shows as "7", while
                            // a non-numeric count throws and ends the bind for this row.
                            edgeViewHolder.interested_going_txt.setText(String.valueOf(Integer.parseInt(eventGetterSetter.getInterestedCount())) + " Interested & " + eventGetterSetter.getGoingCount() + " Going");
                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                            edgeViewHolder.interested_going_txt.setText(String.valueOf(Integer.parseInt(eventGetterSetter.getInterestedCount())) + " Interested & " + String.valueOf(Integer.parseInt(eventGetterSetter.getGoingCount())) + " Going");
                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                            // Only when both counts are exactly "1" and both belong to the current
                            // user does the text collapse to "You Interested & You Going".
                            edgeViewHolder.interested_going_txt.setText("You Interested & You Going");
                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                            edgeViewHolder.interested_going_txt.setText(String.valueOf(Integer.parseInt(eventGetterSetter.getInterestedCount())) + " Interested &  You Going");
                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") == false && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Interested & " + String.valueOf(Integer.parseInt(eventGetterSetter.getGoingCount())) + " Going");
                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                            edgeViewHolder.interested_going_txt.setText("You Interested & " + String.valueOf(Integer.parseInt(eventGetterSetter.getGoingCount())) + " Going");
                        } else if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false) {
                            // Last branch: the user is going, nobody is interested, and the going
                            // count is not 0. For example, going "2" gives "2 Person Going in
                            // this", because the earlier "You Going" branch needs a going count of
                            // exactly 1.
                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getGoingCount() + " Person Going in this");
                        }

                        // Save, interested and going icons reflect the current flags; only the
                        // exact string "1" counts as on, and anything else shows the off icon.
                        if (eventGetterSetter.getIsSaved().equalsIgnoreCase("1")) {
                            edgeViewHolder.save_img.setImageResource(R.mipmap.saved);
                        } else {
                            edgeViewHolder.save_img.setImageResource(R.mipmap.save);
                        }
                        if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1")) {
                            edgeViewHolder.interested_img.setImageResource(R.mipmap.interested);
                        } else {
                            edgeViewHolder.interested_img.setImageResource(R.mipmap.not_interested);
                        }
                        if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                            edgeViewHolder.going_img.setImageResource(R.mipmap.going);
                        } else {
                            edgeViewHolder.going_img.setImageResource(R.mipmap.not_going);
                        }

                        if (eventGetterSetter.getLocation().equalsIgnoreCase("")) {
                            edgeViewHolder.address_layout.setVisibility(View.GONE);
                        } else {
                            edgeViewHolder.address_layout.setVisibility(View.GONE);
                        }
                        // Tapping the summary opens the interested/going list with a
                        // shared-element transition, passing "0" as isInterestedOrGoing.
                        edgeViewHolder.interested_going_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (CommonUtilities.isInternetOn()) {
                                        // The cast is needed by makeSceneTransitionAnimation. A
                                        // non-Activity mContext throws ClassCastException here,
                                        // which the catch below logs, and the tap then does
                                        // nothing.
                                        Activity activity = (Activity) mContext;
                                        // Three views travel into the new screen, each paired with
                                        // a transition name. The target layout must use the same
                                        // names for those views to animate across.
                                        ActivityOptionsCompat activityOptions =
                                                ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                                        Pair.create((View) edgeViewHolder.interested_img, "interestedImage"),
                                                        Pair.create((View) edgeViewHolder.going_img, "goingImage"),
                                                        Pair.create((View) edgeViewHolder.interested_going_txt, "interested_count_transaction"));
                                        Intent intent = new Intent(mContext, EventInterestedGoingListActivity.class);
                                        intent.putExtra("eventDetailsGetterSetter", eventGetterSetter);
                                        intent.putExtra("isInterestedOrGoing", "0");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // ActivityCompat.startActivity applies the transition
                                        // bundle on platform versions that support scene
                                        // transitions and starts the activity without it
                                        // otherwise.
                                        ActivityCompat.startActivity(activity, intent, activityOptions.toBundle());

                                    } else {

                                        // An offline tap on the summary shows the shared alert; no
                                        // transition or launch is attempted.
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
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }

                                                    }
                                                }).show();

                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                                }

                            }
                        });

                        // Interested toggle: flips the user's interest, moves the interested count
                        // by one, tells the controller, swaps the icon and rewrites the summary,
                        // all before the bounce animation finishes.
                        edgeViewHolder.interested_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (CommonUtilities.isInternetOn()) {
                                        try {
                                            // Bounce loaded from R.anim.bounce, stretched to 800
                                            // ms and driven by MyBounceInterpolator with the
                                            // amplitude and frequency given. It has its own try,
                                            // so an animation failure still lets the toggle below
                                            // run.
                                            Animation myAnim = null;
                                            myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
                                            myAnim.setDuration(800);
                                            final double amplitude = 0.13;
                                            final double frequency = 27.5;
                                            myAnim.setInterpolator(new MyBounceInterpolator(amplitude, frequency));
                                            edgeViewHolder.interested_img.startAnimation(myAnim);
                                            // The listener is attached right after startAnimation.
                                            // The animation only advances on later frames, so the
                                            // end callback still arrives.
                                            myAnim.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(final Animation animation) {
                                                    Log.d("animation", "start");
                                                }

                                                @Override
                                                public void onAnimationRepeat(final Animation animation) {
                                                    Log.d("animation", "repeat");
                                                }

                                                @Override
                                                public void onAnimationEnd(final Animation animation) {
                                                    Log.d("animation", "end");
                                                    // When the bounce ends, every bound row is rebound
                                                    // from the model, so this row redraws from whatever
                                                    // the edited item object now holds.
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        } catch (Exception e) {
                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }

                                        // Worked example: flag "1" with count "4" becomes flag "0"
                                        // with count "3", and the controller gets 0; the other
                                        // path turns "3" into "4" and sends 1. If the count is
                                        // empty or non-numeric, parseInt throws after the flag has
                                        // flipped, and the controller is not called.
                                        if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1")) {

                                            eventGetterSetter.setIsMeInterested("0");
                                            eventGetterSetter.setInterestedCount(String.valueOf(Integer.parseInt(eventGetterSetter.getInterestedCount()) - 1));

                                            // The controller receives the event ID, the stored
                                            // login ID and user type, and 0 to withdraw interest
                                            // or 1 to register it.
                                            eventNoticeboardPostController.updateEventInterestedNotInterested(eventGetterSetter.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);
                                            edgeViewHolder.interested_img.setImageResource(R.mipmap.not_interested);


                                        } else {
                                            eventGetterSetter.setIsMeInterested("1");
                                            eventGetterSetter.setInterestedCount(String.valueOf(Integer.parseInt(eventGetterSetter.getInterestedCount()) + 1));

                                            eventNoticeboardPostController.updateEventInterestedNotInterested(eventGetterSetter.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);
                                            edgeViewHolder.interested_img.setImageResource(R.mipmap.interested);
                                        }
                                        // Repeats the bind-time summary chain on the changed
                                        // values, so the text updates at once instead of waiting
                                        // for the rebind. Example: the user is not going, the
                                        // going count is "0", and withdrawing interest left "3",
                                        // which gives "3 Person Interested in this".
                                        if (eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText("Interested in this Event?");
                                        } else
                                        if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText("You Interested in this");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Person Interested in this");
                                        } else if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") && eventGetterSetter.getGoingCount().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText("You Going in this");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("0") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Person Interested in this");
                                        } else if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("0") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getGoingCount() + " Person Going in this");
                                        } else
                                        if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText("You Interested & " + eventGetterSetter.getGoingCount() + " Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("0") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Interested & You Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("0") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Interested & " + eventGetterSetter.getGoingCount() + " Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText(String.valueOf(Integer.parseInt(eventGetterSetter.getInterestedCount())) + " Interested & " + eventGetterSetter.getGoingCount() + " Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText(String.valueOf(Integer.parseInt(eventGetterSetter.getInterestedCount())) + " Interested & " + String.valueOf(Integer.parseInt(eventGetterSetter.getGoingCount())) + " Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText("You Interested & You Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText(String.valueOf(Integer.parseInt(eventGetterSetter.getInterestedCount())) + " Interested & You Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") == false && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Interested & " + String.valueOf(Integer.parseInt(eventGetterSetter.getGoingCount())) + " Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText("You Interested & " + String.valueOf(Integer.parseInt(eventGetterSetter.getGoingCount())) + " Going");
                                        } else if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getGoingCount() + " Person Going in this");
                                        }
                                    } else {

                                        // Offline: interest flag, count, icon and controller are
                                        // all left unchanged, and no bounce plays.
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
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }

                                                    }
                                                }).show();

                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                                }

                            }
                        });

                        // The going toggle works like the interested one, but on the going flag
                        // and count, and it reports through updateEventGoingNotGoing.
                        edgeViewHolder.going_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (CommonUtilities.isInternetOn()) {
                                        try {
                                            Animation myAnim = null;
                                            myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
                                            myAnim.setDuration(800);
                                            final double amplitude = 0.13;
                                            final double frequency = 27.5;
                                            myAnim.setInterpolator(new MyBounceInterpolator(amplitude, frequency));
                                            edgeViewHolder.going_img.startAnimation(myAnim);
                                            myAnim.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(final Animation animation) {
                                                    Log.d("animation", "start");
                                                }

                                                @Override
                                                public void onAnimationRepeat(final Animation animation) {
                                                    Log.d("animation", "repeat");
                                                }

                                                @Override
                                                public void onAnimationEnd(final Animation animation) {
                                                    Log.d("animation", "end");
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        } catch (Exception e) {
                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }

                                        // Example: going flag "0" with count "2" becomes "1" with
                                        // count "3", and the controller gets 1; withdrawing
                                        // reverses both and sends 0.
                                        if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {

                                            eventGetterSetter.setIsMeGoing("0");
                                            eventGetterSetter.setGoingCount(String.valueOf(Integer.parseInt(eventGetterSetter.getGoingCount()) - 1));

                                            eventNoticeboardPostController.updateEventGoingNotGoing(eventGetterSetter.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);
                                            edgeViewHolder.going_img.setImageResource(R.mipmap.not_going);


                                        } else {
                                            eventGetterSetter.setIsMeGoing("1");
                                            eventGetterSetter.setGoingCount(String.valueOf(Integer.parseInt(eventGetterSetter.getGoingCount()) + 1));

                                            eventNoticeboardPostController.updateEventGoingNotGoing(eventGetterSetter.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);
                                            edgeViewHolder.going_img.setImageResource(R.mipmap.going);
                                        }


                                        // The same summary chain again. With interested count "0"
                                        // and the user now going with count "1", and the user not
                                        // interested, the text reads "You Going in this".
                                        if (eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText("Interested in this Event?");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText("You Interested in this");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Person Interested in this");
                                        } else if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") && eventGetterSetter.getGoingCount().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText("You Going in this");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("0") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Person Interested in this");
                                        } else if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("0") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getGoingCount() + " Person Going in this");
                                        } else
                                        if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText("You Interested & " + eventGetterSetter.getGoingCount() + " Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("0") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Interested & You Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("0") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Interested & " + eventGetterSetter.getGoingCount() + " Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("0")) {
                                            edgeViewHolder.interested_going_txt.setText(String.valueOf(Integer.parseInt(eventGetterSetter.getInterestedCount())) + " Interested & " + eventGetterSetter.getGoingCount() + " Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText(String.valueOf(Integer.parseInt(eventGetterSetter.getInterestedCount())) + " Interested & " + String.valueOf(Integer.parseInt(eventGetterSetter.getGoingCount())) + " Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText("You Interested & You Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText(String.valueOf(Integer.parseInt(eventGetterSetter.getInterestedCount())) + " Interested & You Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") == false && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") == false && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getInterestedCount() + " Interested & " + String.valueOf(Integer.parseInt(eventGetterSetter.getGoingCount())) + " Going");
                                        } else if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("1") && eventGetterSetter.getGoingCount().equalsIgnoreCase("1") == false && eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {
                                            edgeViewHolder.interested_going_txt.setText("You Interested & " + String.valueOf(Integer.parseInt(eventGetterSetter.getGoingCount())) + " Going");
                                        } else if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1") && eventGetterSetter.getInterestedCount().equalsIgnoreCase("0") && eventGetterSetter.getGoingCount().equalsIgnoreCase("0") == false) {
                                            edgeViewHolder.interested_going_txt.setText(eventGetterSetter.getGoingCount() + " Person Going in this");
                                        }
                                    } else {

                                        // Offline: going flag and count stay as they were.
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
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }

                                                    }
                                                }).show();

                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                                }

                            }
                        });
                        // Save toggle: flips isSaved between "1" and "0", sends 1 or 0 to
                        // updateEventSaveUnsave and swaps the icon; no count is involved.
                        edgeViewHolder.save_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (CommonUtilities.isInternetOn()) {
                                        try {
                                            Animation myAnim = null;
                                            myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
                                            myAnim.setDuration(800);
                                            final double amplitude = 0.13;
                                            final double frequency = 27.5;
                                            myAnim.setInterpolator(new MyBounceInterpolator(amplitude, frequency));
                                            edgeViewHolder.save_img.startAnimation(myAnim);
                                            myAnim.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(final Animation animation) {
                                                    Log.d("animation", "start");
                                                }

                                                @Override
                                                public void onAnimationRepeat(final Animation animation) {
                                                    Log.d("animation", "repeat");
                                                }

                                                @Override
                                                public void onAnimationEnd(final Animation animation) {
                                                    Log.d("animation", "end");
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        } catch (Exception e) {
                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }
                                        // Any value other than "1", including empty, is treated as
                                        // unsaved, so the first tap on such an item saves it.
                                        if (eventGetterSetter.getIsSaved().equalsIgnoreCase("1")) {
                                            eventGetterSetter.setIsSaved("0");
                                            eventNoticeboardPostController.updateEventSaveUnsave(eventGetterSetter.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);
                                            edgeViewHolder.save_img.setImageResource(R.mipmap.save);

                                        } else {
                                            eventGetterSetter.setIsSaved("1");
                                            eventNoticeboardPostController.updateEventSaveUnsave(eventGetterSetter.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);

                                            edgeViewHolder.save_img.setImageResource(R.mipmap.saved);
                                        }
                                    } else {

                                        // Offline: the saved flag is not touched.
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
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }

                                                    }
                                                }).show();

                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });

                        // Share builds a share intent from the cover image currently on screen,
                        // behind a short progress dialog.
                        edgeViewHolder.share_img_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (CommonUtilities.isInternetOn()) {
                                        // The work is posted to the main looper, so the dialog is
                                        // created on the UI thread and timerDelayRemoveDialog's
                                        // Handler binds to that looper.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Replaces the shared dialog with a new progress
                                                    // dialog. Later offline taps will reuse this
                                                    // instance through changeAlertType.
                                                    sweetAlertDialog = (new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)).setTitleText("Please wait");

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
                                                    // The progress dialog closes itself after 2000 ms
                                                    // even if the share call below throws, because the
                                                    // timer is scheduled first.
                                                    timerDelayRemoveDialog(2000);

                                                    // Takes the bitmap currently shown in cover_img. If
                                                    // that view holds no drawable, or one that is not a
                                                    // BitmapDrawable, this line throws, the share is
                                                    // skipped, and the timer still closes the dialog.
                                                    Bitmap bitmap = ((BitmapDrawable) edgeViewHolder.cover_img.getDrawable()).getBitmap();
                                                    // The share text joins the event title, " at " and
                                                    // the start time with a fixed message, and the
                                                    // progress dialog is handed over along with the
                                                    // bitmap.
                                                    CommonUtilities.prepareShareIntent(mContext, bitmap, "", eventGetterSetter.getEventTitle() + " at " + eventGetterSetter.getStartTime() + " via Blackboard Edutech \n you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);

                                                } catch (Exception e) {
                                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        });

                                    } else {

                                        // Offline: no progress dialog is created, so the field
                                        // keeps its current instance for this alert.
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
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }

                                                    }
                                                }).show();

                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }


                            }
                        });
                        // Linkify marks links in the text already set, so it has to run after
                        // setText; ALL covers every link kind Linkify knows.
                        Linkify.addLinks(edgeViewHolder.event_title, Linkify.ALL);
                        Linkify.addLinks(edgeViewHolder.event_decription, Linkify.ALL);

                        break;
                    case "Notice":
                        edgeViewHolder.event_layout.setVisibility(View.GONE);
                        edgeViewHolder.notice_layout.setVisibility(View.VISIBLE);
                        edgeViewHolder.post_list_item_layout.setVisibility(View.GONE);

                        // Read at the same index as the combined list, like the event list; a
                        // shorter notice list throws here and ends the bind.
                        final NoticeBoardPostGetterSetter noticeBoardPostGetterSetter = noticeBoardPostGetterSetterArrayList.get(position);
                        try {
                            // Same avatar rule as events, but without a placeholder, so the view
                            // stays empty until the image arrives.
                            if (noticeBoardPostGetterSetter.getHostImage() != null && !noticeBoardPostGetterSetter.getHostImage().equalsIgnoreCase("") && !noticeBoardPostGetterSetter.getHostImage().equalsIgnoreCase("null")) {
                                Glide.with(mContext)
                                        .load(noticeBoardPostGetterSetter.getHostImage())
                                        .thumbnail(0.5f)
                                        .apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(edgeViewHolder.notice_hostImage);

                            } else {
                                edgeViewHolder.notice_hostImage.setVisibility(View.GONE);
                                edgeViewHolder.notice_user_name_text_img.setVisibility(View.VISIBLE);
                                if (noticeBoardPostGetterSetter.getHostName().trim().contains(" ")) {
                                    String[] splitWord = noticeBoardPostGetterSetter.getHostName().split("\\s+");

                                    edgeViewHolder.notice_user_name_text_img.setText(String.valueOf(splitWord[0].toUpperCase().charAt(0)) + String.valueOf(splitWord[1].toUpperCase().charAt(0)));

                                } else {
                                    edgeViewHolder.notice_user_name_text_img.setText(String.valueOf(noticeBoardPostGetterSetter.getHostName().charAt(0)));
                                }
                            }
                        } catch (Exception e) {
                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }

                        // Binding a notice counts as seeing it. The first bind with isSeen "0"
                        // flips the model to "1" and reports it once through saveNoticeSeen, so
                        // later binds of the same object do not report again.
                        if (noticeBoardPostGetterSetter.getIsSeen().equalsIgnoreCase("0")) {
                            noticeBoardPostGetterSetter.setIsSeen("1");
                            eventNoticeboardPostController.saveNoticeSeen(noticeBoardPostGetterSetter.getNoticeID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                        }

                        // Notice texts get the same "amp;" stripping as events; the notice title
                        // is not URL-decoded.
                        edgeViewHolder.notice_description.setText(noticeBoardPostGetterSetter.getNoticeDescription().replaceAll("amp;",""));
                        edgeViewHolder.notice_title.setText(noticeBoardPostGetterSetter.getNoticeTitle().replaceAll("amp;",""));
                        edgeViewHolder.notice_host_name_txt.setText(noticeBoardPostGetterSetter.getHostName().replaceAll("amp;",""));
                        // Notices pass "yyyy-MM-dd HH:mm:ss" as the first pattern, numeric with a
                        // 24-hour clock, while events and posts pass a month-name pattern. Unlike
                        // the event date, this call has no try of its own.
                        edgeViewHolder.notice_created_on_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm aa", noticeBoardPostGetterSetter.getCreatedOnTime()).toUpperCase());

                        // Notice save toggle: bounce, then flip isSaved, call
                        // updateNoticeSaveUnsave with 0 or 1, and swap the icon.
                        edgeViewHolder.notice_save_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (CommonUtilities.isInternetOn()) {
                                        try {
                                            Animation myAnim = null;
                                            // The animation has its own try nested inside the
                                            // toggle's try, so an animation failure still lets the
                                            // saved state change.
                                            try {
                                                myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
                                                myAnim.setDuration(800);
                                                final double amplitude = 0.13;
                                                final double frequency = 27.5;
                                                myAnim.setInterpolator(new MyBounceInterpolator(amplitude, frequency));
                                                edgeViewHolder.notice_save_img.startAnimation(myAnim);
                                                myAnim.setAnimationListener(new Animation.AnimationListener() {
                                                    @Override
                                                    public void onAnimationStart(final Animation animation) {
                                                        Log.d("animation", "start");
                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(final Animation animation) {
                                                        Log.d("animation", "repeat");
                                                    }

                                                    @Override
                                                    public void onAnimationEnd(final Animation animation) {
                                                        Log.d("animation", "end");
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                            } catch (Exception e) {
                                                AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                            // "1" becomes "0" and reports 0; any other value
                                            // becomes "1" and reports 1.
                                            if (noticeBoardPostGetterSetter.getIsSaved().equalsIgnoreCase("1")) {
                                                noticeBoardPostGetterSetter.setIsSaved("0");
                                                eventNoticeboardPostController.updateNoticeSaveUnsave(noticeBoardPostGetterSetter.getNoticeID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);
                                                edgeViewHolder.notice_save_img.setImageResource(R.mipmap.save);

                                            } else {
                                                noticeBoardPostGetterSetter.setIsSaved("1");
                                                eventNoticeboardPostController.updateNoticeSaveUnsave(noticeBoardPostGetterSetter.getNoticeID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);

                                                edgeViewHolder.notice_save_img.setImageResource(R.mipmap.saved);
                                            }

                                        } catch (Exception e) {
                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }
                                    } else {

                                        // Offline notice save keeps the saved flag and icon
                                        // unchanged.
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
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }

                                                    }
                                                }).show();

                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });

                        // The icon is set from the model after the listener is attached, so every
                        // bind shows the stored state.
                        if (noticeBoardPostGetterSetter.getIsSaved().equalsIgnoreCase("1")) {
                            edgeViewHolder.notice_save_img.setImageResource(R.mipmap.saved);
                        } else {
                            edgeViewHolder.notice_save_img.setImageResource(R.mipmap.save);
                        }

                        // The edit icon plays a bounce, then opens CreateNoticeActivity with the
                        // notice ID when online. The bounce runs before the connection check, so
                        // it plays offline too.
                        edgeViewHolder.edit_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    try {
                                        Animation myAnim = null;
                                        myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
                                        myAnim.setDuration(800);
                                        final double amplitude = 0.13;
                                        final double frequency = 27.5;
                                        myAnim.setInterpolator(new MyBounceInterpolator(amplitude, frequency));
                                        edgeViewHolder.save_img.startAnimation(myAnim);
                                        myAnim.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(final Animation animation) {
                                                Log.d("animation", "start");
                                            }

                                            @Override
                                            public void onAnimationRepeat(final Animation animation) {
                                                Log.d("animation", "repeat");
                                            }

                                            @Override
                                            public void onAnimationEnd(final Animation animation) {
                                                Log.d("animation", "end");
                                                notifyDataSetChanged();
                                            }
                                        });
                                    } catch (Exception e) {
                                        AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                    // The connection is checked only after the bounce has started.
                                    if (CommonUtilities.isInternetOn()) {
                                        Intent intent = new Intent(mContext, CreateNoticeActivity.class);
                                        intent.putExtra("noticeID", noticeBoardPostGetterSetter.getNoticeID());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    } else {

                                        // Offline edit: the bounce has already played, but no
                                        // editor opens.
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
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }

                                                    }
                                                }).show();

                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }


                            }
                        });

                        // Opens a popup menu for the notice; which menu resource is inflated, and
                        // therefore which actions appear, depends on who is viewing.
                        edgeViewHolder.notice_share_img_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The popup is built on AppController's current activity
                                    // rather than mContext, and anchored to the tapped view.
                                    final PopupMenu popup = new PopupMenu(AppController.getCurrentActivity(), view);
                                    // Force the popup menu to show item icons
                                    try {
                                        // getDeclaredFields lists only fields declared on the
                                        // popup's own class, not inherited ones. If the field is
                                        // missing, unreadable, or its helper lacks the method, the
                                        // exception is logged and the popup still opens, just
                                        // without icons.
                                        Field[] fields = popup.getClass().getDeclaredFields();
                                        for (Field field : fields) {
                                            if (POPUP_CONSTANT.equals(field.getName())) {
                                                field.setAccessible(true);
                                                Object menuPopupHelper = field.get(popup);
                                                // Class.forName on the helper's own class name
                                                // yields that same runtime class, on which getMethod
                                                // then finds the public icon method.
                                                Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                                                Method setForceIcons = classPopupHelper.getMethod(POPUP_FORCE_SHOW_ICON, boolean.class);
                                                setForceIcons.invoke(menuPopupHelper, true);
                                                // Stops at the first field whose name matches, so
                                                // the icon method is invoked at most once.
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                                    }
                                    // The notice's host, or a user type of "Principal" or
                                    // "Institute" (compared ignoring case), gets notice_menu;
                                    // everyone else gets notice_menu_for_student.
                                    if (noticeBoardPostGetterSetter.getHostID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")) {
                                        popup.getMenuInflater().inflate(R.menu.notice_menu, popup.getMenu());
                                    } else {
                                        popup.getMenuInflater().inflate(R.menu.notice_menu_for_student, popup.getMenu());
                                    }

                                    //registering popup with OnMenuItemClickListener
                                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        // Handles whichever item was tapped; every path returns
                                        // true.
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            try {
                                                // Actions are chosen by matching the item's
                                                // displayed title, ignoring case: "Seen", "Share" or
                                                // "Edit". Changing a title in the menu resource, or
                                                // translating it, turns that item into a tap that
                                                // does nothing.
                                                if (item.getTitle().toString().equalsIgnoreCase("Seen")) {
                                                    if (CommonUtilities.isInternetOn()) {
                                                        // The seen-list screen gets only the notice ID.
                                                        Intent intent = new Intent(mContext, NoticeSeenListActivity.class);
                                                        intent.putExtra("noticeID", noticeBoardPostGetterSetter.getNoticeID());
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        mContext.startActivity(intent);
                                                    } else {

                                                        // Offline: the seen list is not opened.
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
                                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                        try {
                                                                            sweetAlertDialog.dismiss();
                                                                        } catch (Exception e) {
                                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                        }

                                                                    }
                                                                }).show();

                                                    }
                                                } else if (item.getTitle().toString().equalsIgnoreCase("Share")) {
                                                    // Sharing also needs a connection; offline shows the
                                                    // shared alert instead of a progress dialog.
                                                    if (CommonUtilities.isInternetOn()) {
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    // Same progress-dialog pattern as the event share,
                                                                    // but closed after 1500 ms and with no cover bitmap
                                                                    // taken.
                                                                    sweetAlertDialog = (new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)).setTitleText("Please wait");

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
                                                                    timerDelayRemoveDialog(1500);


                                                                    // The notice share text joins host name, title and
                                                                    // notice time with a fixed message; producing an
                                                                    // image is left to shareNoticeImage.
                                                                    CommonUtilities.shareNoticeImage(mContext, "", noticeBoardPostGetterSetter.getHostName() + " create notice - " + noticeBoardPostGetterSetter.getNoticeTitle() + " at " + noticeBoardPostGetterSetter.getNoticeTime() + " via Blackboard Edutech \n you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);


                                                                } catch (Exception e) {
                                                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                }
                                                            }
                                                        });


                                                    } else {

                                                        // Offline share: no progress dialog is built, so the
                                                        // current instance in the field is reused for this
                                                        // alert.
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
                                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                        try {
                                                                            sweetAlertDialog.dismiss();
                                                                        } catch (Exception e) {
                                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                        }

                                                                    }
                                                                }).show();

                                                    }
                                                } else if (item.getTitle().toString().equalsIgnoreCase("Edit")) {
                                                    if (CommonUtilities.isInternetOn()) {
                                                        // Edit from the menu opens the same editor as the
                                                        // edit icon, passing the notice ID.
                                                        Intent intent = new Intent(mContext, CreateNoticeActivity.class);
                                                        intent.putExtra("noticeID", noticeBoardPostGetterSetter.getNoticeID());
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        mContext.startActivity(intent);
                                                    } else {

                                                        // Offline edit from the menu: the editor is not
                                                        // opened.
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
                                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                        try {
                                                                            sweetAlertDialog.dismiss();
                                                                        } catch (Exception e) {
                                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                        }

                                                                    }
                                                                }).show();

                                                    }
                                                }

                                            } catch (Exception e) {
                                                AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }

                                            // Returning true marks the click as handled, including
                                            // titles that matched no branch.
                                            return true;
                                        }
                                    });

                                    // Shown only after the menu is inflated and the listener set,
                                    // so the first tap on an item is already handled.
                                    popup.show();//showing popup menu

                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                                }

                            }
                        });
                        // Linkify runs after the notice title and description have their text.
                        Linkify.addLinks(edgeViewHolder.notice_title, Linkify.ALL);
                        Linkify.addLinks(edgeViewHolder.notice_description, Linkify.ALL);

                        break;

                    case "Post":
                        edgeViewHolder.event_layout.setVisibility(View.GONE);
                        edgeViewHolder.notice_layout.setVisibility(View.GONE);
                        edgeViewHolder.post_list_item_layout.setVisibility(View.VISIBLE);
                        // Read at the same index as the combined list; the post list must reach
                        // this position.
                        final GeneralPostGetterSetter generalPostGetterSetter = generalPostGetterSetterArrayList.get(position);
                        // Media fields are parallel comma-separated strings: entry i of
                        // thumbnails, IDs and types describes the same media item. Example:
                        // thumbnails "a.jpg, b.jpg" and types "image, video" each split into two
                        // entries, and the leading space on each second entry is removed later by
                        // trim().
                        String[] mediaImageUrl = generalPostGetterSetter.getMediaThumbnailURL().split(",");
                        String[] mediaids = generalPostGetterSetter.getMediaID().split(",");
                        String[] mediaType = generalPostGetterSetter.getMediaType().split(",");
                        List<String> mediaImageUrlarraylist = new ArrayList<>(Arrays.asList(mediaImageUrl));
                        List<String> mediaidsarraylist = new ArrayList<>(Arrays.asList(mediaids));
                        List<String> mediaTypearraylist = new ArrayList<>(Arrays.asList(mediaType));
                        ArrayList postcommentgettersetters = new ArrayList();
                        // The media count is parsed separately from the split lists, and the
                        // layout choice trusts it. Each list needs at least that many entries (up
                        // to four), or get throws and the outer catch stops the row.
                        int countedmedia = Integer.parseInt(generalPostGetterSetter.getMediaCount());
                        try {
                            // Same avatar rule as events, with the URL trimmed before loading.
                            if (generalPostGetterSetter.getHostImage() != null && !generalPostGetterSetter.getHostImage().equalsIgnoreCase("") && !generalPostGetterSetter.getHostImage().equalsIgnoreCase("null")) {
                                Glide.with(mContext)
                                        .load(generalPostGetterSetter.getHostImage().trim())
                                        .thumbnail(0.5f)
                                        .apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(edgeViewHolder.post_hostImage);

                            } else {
                                edgeViewHolder.post_hostImage.setVisibility(View.GONE);
                                edgeViewHolder.post_user_name_text_img.setVisibility(View.VISIBLE);
                                if (generalPostGetterSetter.getHostName().trim().contains(" ")) {
                                    String[] splitWord = generalPostGetterSetter.getHostName().split("\\s+");

                                    edgeViewHolder.post_user_name_text_img.setText(String.valueOf(splitWord[0].toUpperCase().charAt(0)) + String.valueOf(splitWord[1].toUpperCase().charAt(0)));

                                } else {
                                    edgeViewHolder.post_user_name_text_img.setText(String.valueOf(generalPostGetterSetter.getHostName().charAt(0)));
                                }
                            }
                        } catch (Exception e) {
                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }

                        // The count picks the media grid: 1, 2 or 3 items use a layout of that
                        // size, and 4 or more use the four-tile layout. A count of 0 or less shows
                        // no media layout. Each chosen layout is only made visible here, never
                        // hidden, which relies on each position keeping its own holder.
                        if (countedmedia == 1) {
                            edgeViewHolder.media_sepration_view.setVisibility(View.GONE);
                            edgeViewHolder.single_media_layout.setVisibility(View.VISIBLE);
                            // The single thumbnail URL is loaded without trim, unlike the
                            // multi-media cases.
                            Glide.with(mContext)
                                    .load(mediaImageUrlarraylist.get(0)).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.post_cover_img);

                            // The single item's media ID is kept as the cover view's tag.
                            edgeViewHolder.post_cover_img.setTag(mediaidsarraylist.get(0));

                            // Any type other than "image", after trimming and ignoring case, shows
                            // the play overlay: "video" does, " Image" does not.
                            if (!mediaTypearraylist.get(0).trim().equalsIgnoreCase("image")) {
                                edgeViewHolder.video_img_one.setVisibility(View.VISIBLE);
                            }


                        } else if (countedmedia == 2) {
                            // Two items: the separator is hidden, both tiles are loaded, and each
                            // tile gets its own overlay check.
                            edgeViewHolder.media_sepration_view.setVisibility(View.GONE);
                            edgeViewHolder.two_media_layout.setVisibility(View.VISIBLE);
                            Glide.with(mContext)
                                    .load(mediaImageUrlarraylist.get(0).trim()).fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.img_one);
                            Glide.with(mContext)
                                    .load(mediaImageUrlarraylist.get(1).trim()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.img_two);


                            // The overlay for each tile follows the same index as the thumbnail it
                            // sits on.
                            if (!mediaTypearraylist.get(0).trim().equalsIgnoreCase("image")) {
                                edgeViewHolder.video_img_two_img_one.setVisibility(View.VISIBLE);
                            }
                            if (!mediaTypearraylist.get(1).trim().equalsIgnoreCase("image")) {
                                edgeViewHolder.video_img_two_img_two.setVisibility(View.VISIBLE);
                            }
                        } else if (countedmedia == 3) {
                            // Three items: three tiles, three thumbnails and three overlay checks,
                            // at indexes 0 to 2.
                            edgeViewHolder.media_sepration_view.setVisibility(View.GONE);
                            edgeViewHolder.three_media_layout.setVisibility(View.VISIBLE);
                            Glide.with(mContext)
                                    .load(mediaImageUrlarraylist.get(0).trim()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.three_img_one);
                            Glide.with(mContext)
                                    .load(mediaImageUrlarraylist.get(1).trim()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.three_img_two);
                            Glide.with(mContext)
                                    .load(mediaImageUrlarraylist.get(2).trim()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.three_img_three);

                            if (!mediaTypearraylist.get(0).trim().equalsIgnoreCase("image")) {
                                edgeViewHolder.video_img_three_img_one.setVisibility(View.VISIBLE);
                            }
                            if (!mediaTypearraylist.get(1).trim().equalsIgnoreCase("image")) {
                                edgeViewHolder.video_img_three_img_two.setVisibility(View.VISIBLE);
                            }
                            if (!mediaTypearraylist.get(2).trim().equalsIgnoreCase("image")) {
                                edgeViewHolder.video_img_three_img_three.setVisibility(View.VISIBLE);
                            }
                        } else if (countedmedia >= 4) {
                            // Four or more: only indexes 0 to 3 are loaded and checked, so media
                            // after the fourth does not appear in the row.
                            edgeViewHolder.four_media_layout.setVisibility(View.VISIBLE);
                            edgeViewHolder.media_sepration_view.setVisibility(View.GONE);
                            Glide.with(mContext)
                                    .load(mediaImageUrlarraylist.get(0).trim()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.four_img_one);
                            Glide.with(mContext)
                                    .load(mediaImageUrlarraylist.get(1).trim()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.four_img_two);
                            Glide.with(mContext)
                                    .load(mediaImageUrlarraylist.get(2).trim()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.four_img_three);
                            Glide.with(mContext)
                                    .load(mediaImageUrlarraylist.get(3).trim()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                    .into(edgeViewHolder.four_img_four);

                            if (!mediaTypearraylist.get(0).trim().equalsIgnoreCase("image")) {
                                edgeViewHolder.video_img_four_img_one.setVisibility(View.VISIBLE);
                            }
                            if (!mediaTypearraylist.get(1).trim().equalsIgnoreCase("image")) {
                                edgeViewHolder.video_img_four_img_two.setVisibility(View.VISIBLE);
                            }
                            if (!mediaTypearraylist.get(2).trim().equalsIgnoreCase("image")) {
                                edgeViewHolder.video_img_four_img_three.setVisibility(View.VISIBLE);
                            }

                            if (!mediaTypearraylist.get(3).trim().equalsIgnoreCase("image")) {
                                edgeViewHolder.video_img_four_img_four.setVisibility(View.VISIBLE);
                            }
                        }

                        // The like summary opens PostLikeCommentListActivity on its likes side
                        // (isLikeOrComment "0"); the comment icon below opens the same screen with
                        // "1". Neither checks the connection.
                        edgeViewHolder.like_count_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(mContext, PostLikeCommentListActivity.class);
                                    intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                    intent.putExtra("isLikeOrComment","0");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });
                        edgeViewHolder.comment_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(mContext, PostLikeCommentListActivity.class);
                                    intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                    intent.putExtra("isLikeOrComment","1");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });

                        // The comment icon appears only when the post allows comments ("1");
                        // otherwise it is hidden and its listener cannot be reached.
                        if (generalPostGetterSetter.getCommentOnPost().equalsIgnoreCase("1")) {
                            edgeViewHolder.comment_img.setVisibility(View.VISIBLE);
                        } else {
                            edgeViewHolder.comment_img.setVisibility(View.GONE);
                        }
                        // post_title receives the post's description text.
                        edgeViewHolder.post_title.setText(generalPostGetterSetter.getDescription().replaceAll("amp;",""));
                        edgeViewHolder.post_host_name_txt.setText(generalPostGetterSetter.getHostName().replaceAll("amp;",""));
                        // Posts use the same date patterns as events, upper-cased. This call has
                        // no try of its own, unlike the event one.
                        edgeViewHolder.post_created_on_txt.setText(CommonUtilities.formateDateFromstring("dd MMMM yyyy hh:mm aa", "dd MMM yyyy hh:mm aa", generalPostGetterSetter.getCreatedOnTime()).toUpperCase());

                        // Every media tile opens PostMediaActivity with the whole post, so the
                        // screen is not told which tile was tapped.
                        edgeViewHolder.four_img_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(mContext, PostMediaActivity.class);
                                    intent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });
                        edgeViewHolder.four_img_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(mContext, PostMediaActivity.class);
                                    intent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });
                        edgeViewHolder.four_img_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(mContext, PostMediaActivity.class);
                                    intent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });
                        edgeViewHolder.four_img_four.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(mContext, PostMediaActivity.class);
                                    intent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });
                        edgeViewHolder.img_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(mContext, PostMediaActivity.class);
                                    intent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });

                        edgeViewHolder.img_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(mContext, PostMediaActivity.class);
                                    intent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });
                        edgeViewHolder.three_img_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(mContext, PostMediaActivity.class);
                                    intent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });
                        edgeViewHolder.three_img_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    Intent intent = new Intent(mContext, PostMediaActivity.class);
                                    intent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });
                        edgeViewHolder.three_img_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    Intent intent = new Intent(mContext, PostMediaActivity.class);
                                    intent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });
                        edgeViewHolder.post_cover_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    Intent intent = new Intent(mContext, PostMediaActivity.class);
                                    intent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });

                        // Like and comment icons reflect whether the current user has liked or
                        // commented; only "1" counts.
                        if (generalPostGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                            edgeViewHolder.like_img.setImageResource(R.mipmap.liked);
                        } else {
                            edgeViewHolder.like_img.setImageResource(R.mipmap.like);
                        }
                        if (generalPostGetterSetter.getIsMeComment().equalsIgnoreCase("1")) {
                            edgeViewHolder.comment_img.setImageResource(R.mipmap.commented);
                        } else {
                            edgeViewHolder.comment_img.setImageResource(R.mipmap.comment);
                        }
                        // The like summary comes from the total and the user's like. "" or "0"
                        // gives "Be the first to like this"; liked with "1" gives "You like this";
                        // liked with "5" gives "You & 4 People like this"; not liked with "5"
                        // gives "5 People like this". A non-numeric total throws in parseInt.
                        if (generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("") || generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {
                            edgeViewHolder.like_count_txt.setText("Be the first to like this");
                        } else if (generalPostGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                            if (generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("1")) {
                                edgeViewHolder.like_count_txt.setText("You like this");
                            } else {
                                edgeViewHolder.like_count_txt.setText("You & " + String.valueOf(Integer.parseInt(generalPostGetterSetter.getLikeTotal()) - 1) + " People like this");
                            }
                        } else {
                            edgeViewHolder.like_count_txt.setText(String.valueOf(Integer.parseInt(generalPostGetterSetter.getLikeTotal())) + " People like this");
                        }
                        // The options icon shows only for the post's host or a "Principal" or
                        // "Institute" user type, the same test that picks the full menu below.
                        if (generalPostGetterSetter.getHostID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")) {
                            edgeViewHolder.more_option_img.setVisibility(View.VISIBLE);

                        } else {
                            edgeViewHolder.more_option_img.setVisibility(View.GONE);
                        }
                        // Options popup for the post, built and given icons the same way as the
                        // notice popup.
                        edgeViewHolder.more_option_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    final PopupMenu popup = new PopupMenu(AppController.getCurrentActivity(), view);
                                    // Force the popup menu to show item icons
                                    try {
                                        Field[] fields = popup.getClass().getDeclaredFields();
                                        for (Field field : fields) {
                                            if (POPUP_CONSTANT.equals(field.getName())) {
                                                field.setAccessible(true);
                                                Object menuPopupHelper = field.get(popup);
                                                Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                                                Method setForceIcons = classPopupHelper.getMethod(POPUP_FORCE_SHOW_ICON, boolean.class);
                                                setForceIcons.invoke(menuPopupHelper, true);
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                                    }
                                    // Same test as the icon's visibility: full users get
                                    // general_post_menu, others general_post_menu_for_student.
                                    if (generalPostGetterSetter.getHostID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")) {
                                        popup.getMenuInflater().inflate(R.menu.general_post_menu, popup.getMenu());
                                    } else {
                                        popup.getMenuInflater().inflate(R.menu.general_post_menu_for_student, popup.getMenu());
                                    }

                                    //registering popup with OnMenuItemClickListener
                                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            try {
                                                // Delete only asks the controller to delete by post
                                                // ID; this handler neither removes the item from any
                                                // list nor notifies the adapter.
                                                if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
                                                    eventNoticeboardPostController.deletePost(generalPostGetterSetter.getPostID());
                                                } else if (item.getTitle().toString().equalsIgnoreCase("Save")) {
                                                    if (generalPostGetterSetter.getIsSaved().equalsIgnoreCase("1")) {
                                                        generalPostGetterSetter.setIsSaved("0");
                                                        eventNoticeboardPostController.updatePostSaveUnsave(generalPostGetterSetter.getPostID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);

                                                    } else {
                                                        generalPostGetterSetter.setIsSaved("1");
                                                        eventNoticeboardPostController.updatePostSaveUnsave(generalPostGetterSetter.getPostID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);
                                                    }
                                                } else if (item.getTitle().toString().equalsIgnoreCase("Edit")) {
                                                    // Edit opens CreatePostActivity with the post ID.
                                                    Intent intent = new Intent(mContext, CreatePostActivity.class);
                                                    intent.putExtra("postID", generalPostGetterSetter.getPostID());
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mContext.startActivity(intent);
                                                }

                                            } catch (Exception e) {
                                                AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }

                                            return true;
                                        }
                                    });

                                    popup.show();//showing popup menu

                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                                }

                            }
                        });

                        // Like toggle: updates the flag and total, tells the controller, redraws
                        // the summary, then plays the bounce, whose end rebinds every row.
                        edgeViewHolder.like_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (CommonUtilities.isInternetOn()) {

                                        // Unlike: "5" becomes "4". Here the controller call goes
                                        // out before the model changes, and an empty or
                                        // non-numeric total throws in parseInt before anything is
                                        // sent or changed.
                                        if (generalPostGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                                            String minuslikecount = String.valueOf(Integer.parseInt(generalPostGetterSetter.getLikeTotal()) - 1);
                                            if (minuslikecount.equalsIgnoreCase("")) {
                                                minuslikecount = "0";
                                            }

                                            // postLikeUnLike takes the post ID and "0" to unlike
                                            // or "1" to like; no user details are passed from
                                            // here.
                                            eventNoticeboardPostController.postLikeUnLike(generalPostGetterSetter.getPostID(), "0");
                                            generalPostGetterSetter.setIsMeLike("0");
                                            generalPostGetterSetter.setLikeTotal(minuslikecount);
                                            edgeViewHolder.like_img.setImageResource(R.mipmap.like);

                                        } else {
                                            // Like: the total is incremented, so "4" becomes "5".
                                            // An empty total is treated as "0".
                                            String pluslikecount = generalPostGetterSetter.getLikeTotal();
                                            if (pluslikecount.equalsIgnoreCase("")) {
                                                pluslikecount = "0";
                                            }
                                            pluslikecount = String.valueOf(Integer.parseInt(pluslikecount) + 1);
                                            generalPostGetterSetter.setIsMeLike("1");
                                            generalPostGetterSetter.setLikeTotal(pluslikecount);
                                            eventNoticeboardPostController.postLikeUnLike(generalPostGetterSetter.getPostID(), "1");
                                            edgeViewHolder.like_img.setImageResource(R.mipmap.liked);
                                        }

                                        // Same summary rules as at bind time, applied to the new
                                        // values: liking a post whose total was "0" gives "You
                                        // like this".
                                        if (generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("") || generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {
                                            edgeViewHolder.like_count_txt.setText("Be the first to like this");
                                        } else if (generalPostGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                                            if (generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("1")) {
                                                edgeViewHolder.like_count_txt.setText("You like this");
                                            } else {
                                                edgeViewHolder.like_count_txt.setText("You & " + String.valueOf(Integer.parseInt(generalPostGetterSetter.getLikeTotal()) - 1) + " People like this");
                                            }
                                        } else {
                                            edgeViewHolder.like_count_txt.setText(String.valueOf(Integer.parseInt(generalPostGetterSetter.getLikeTotal())) + " People like this");
                                        }


                                        // The animation follows the state change here, while the
                                        // event toggles start theirs first; in both cases the
                                        // rebind happens when it ends.
                                        Animation myAnim = null;
                                        try {
                                            myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
                                            myAnim.setDuration(800);
                                            final double amplitude = 0.13;
                                            final double frequency = 27.5;
                                            myAnim.setInterpolator(new MyBounceInterpolator(amplitude, frequency));
                                            edgeViewHolder.like_img.startAnimation(myAnim);

                                            myAnim.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(final Animation animation) {
                                                    Log.d("animation", "start");
                                                }

                                                @Override
                                                public void onAnimationRepeat(final Animation animation) {
                                                    Log.d("animation", "repeat");
                                                }

                                                @Override
                                                public void onAnimationEnd(final Animation animation) {
                                                    Log.d("animation", "end");
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        } catch (Exception e) {
                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }
                                    } else {

                                        // Offline like: flag, total and icon stay unchanged, and
                                        // no bounce plays.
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
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }

                                                    }
                                                }).show();

                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });
                        // Post share follows the same dialog pattern as the notice share, closing
                        // after 1500 ms.
                        edgeViewHolder.post_share_img_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (CommonUtilities.isInternetOn()) {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    sweetAlertDialog = (new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)).setTitleText("Please wait");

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
                                                    timerDelayRemoveDialog(1500);


                                                    // The share text uses the host name, description and
                                                    // post time with a fixed message.
                                                    CommonUtilities.shareNoticeImage(mContext, "", generalPostGetterSetter.getHostName() + " create Post - " + generalPostGetterSetter.getDescription() + " at " + generalPostGetterSetter.getPostTime() + " via Blackboard Edutech \n you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);

                                                } catch (Exception e) {
                                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        });


                                    } else {

                                        // Offline: the shared alert is shown and nothing is
                                        // shared.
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
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }

                                                    }
                                                }).show();

                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }

                            }
                        });
                        // Links are marked in post_title, which holds the description, and in
                        // post_description.
                        Linkify.addLinks(edgeViewHolder.post_title, Linkify.ALL);
                        Linkify.addLinks(edgeViewHolder.post_description, Linkify.ALL);
                        break;
                }
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Dismisses the shared dialog after the given number of milliseconds. It reads the field when
     * the delay ends, so a dialog put there in the meantime is the one closed. Example: a share at
     * 0 ms schedules a close at 2000 ms; an offline alert opened at 1000 ms reuses that same
     * instance and so closes at 2000 ms too.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // new Handler() takes the calling thread's looper and throws on a thread without one.
            // Callers here run inside main-looper runnables, so the delayed run lands on the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // The null check guards the field; an exception from dismiss is printed
                        // rather than logged through AppLogs.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardGeneralPostAdapter", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * The row count follows the combined list only; the three per-kind lists are not consulted.
     */
    @Override
    public int getItemCount() {
        return eventNoticeboardGeneralPostGetterSetterArrayList != null ? eventNoticeboardGeneralPostGetterSetterArrayList.size() : 0;
    }


    /**
     * Returns the position as the view type, so each position has its own type and RecyclerView
     * only hands a recycled holder back to the same position. That is what lets onBindViewHolder
     * switch views on without resetting the ones a previous item switched.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the views of all three sections of event_list_item_layout, looked up once per holder.
     * Fields are grouped loosely by section, with some notice and post views found beside the
     * event ones.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Share tap targets of the event, notice and post sections; the click listeners attach to
         * these ripple wrappers rather than to the icons inside.
         */
        MaterialRippleLayout share_img_layout;
        MaterialRippleLayout notice_share_img_layout;
        MaterialRippleLayout post_share_img_layout;

        //postView
        private ImageView like_img;
        private ImageView comment_img;
        private ImageView post_share_img;
        ImageView more_option_img;
        TextView post_host_name_txt;
        TextView post_created_on_txt;
        TextView post_title;
        TextView post_description;
        ImageView post_cover_img;
        ImageView three_img_one;
        ImageView three_img_two;
        ImageView three_img_three;
        ImageView four_img_four;
        ImageView four_img_three;
        ImageView four_img_two;
        ImageView four_img_one;
        ImageView img_two;
        ImageView img_one;
        /**
         * Containers for the one- to four-item media grids; onBindViewHolder makes one of them
         * visible for a post whose media count is positive.
         */
        LinearLayout single_media_layout;
        LinearLayout two_media_layout;
        LinearLayout three_media_layout;
        LinearLayout four_media_layout;

        ImageView post_hostImage;
        TextView post_user_name_text_img;
        View media_sepration_view;

        /**
         * Play overlays, shown on a tile when its media type is not "image".
         */
        ImageView video_img_four_img_one;
        ImageView video_img_four_img_two;
        ImageView video_img_four_img_three;
        ImageView video_img_four_img_four;
        ImageView video_img_one;
        ImageView video_img_three_img_one;
        ImageView video_img_three_img_two;
        ImageView video_img_three_img_three;
        ImageView video_img_two_img_one;
        ImageView video_img_two_img_two;

        TextView like_count_txt;
        LinearLayout post_list_item_layout;
        ImageView notice_hostImage;
        ImageView notice_save_img;
        TextView notice_host_name_txt;
        TextView notice_created_on_txt;
        TextView notice_title;
        TextView notice_description;
        TextView notice_user_name_text_img;
        LinearLayout notice_layout;
        private ImageView edit_img;
        /**
         * Event views that are restyled per category ID: backgrounds here, and the time and
         * location icons further down.
         */
        RelativeLayout media_background_layout;
        RelativeLayout category_background_layout;
        TextView interested_going_txt;
        TextView event_title;
        private ImageView going_img;
        ImageView save_img;
        TextView event_end_time;
        TextView event_start_time;
        TextView host_name_txt;
        TextView created_on_txt;
        private ImageView interested_img;
        ImageView cover_img;
        ImageView hostImage;

        private ImageView share_img;
        TextView event_user_name_text_img;
        LinearLayout event_layout;
        RelativeLayout share_layout;
        TextView event_decription;

        TextView event_location;
        LinearLayout address_layout;
        LinearLayout space_layout;

        ImageView event_time_icon;
        ImageView event_location_icon;

        /**
         * Looks up views by ID from the single layout. An ID absent from the layout leaves its
         * field null, and the first bind that touches it throws into the outer catch.
         */
        public EdgeViewHolder(View view) {
            super(view);
            // The ripple wrappers are cast to MaterialRippleLayout, so the layout must declare
            // these IDs with that class.
            notice_share_img_layout = (MaterialRippleLayout) view.findViewById(R.id.notice_share_img_layout);
            share_img_layout = (MaterialRippleLayout) view.findViewById(R.id.share_img_layout);

            edit_img = (ImageView) view.findViewById(R.id.edit_img);
            hostImage = (ImageView) view.findViewById(R.id.host_img);
            cover_img = (ImageView) view.findViewById(R.id.cover_img);
            space_layout = (LinearLayout) view.findViewById(R.id.space_layout);

            interested_img = (ImageView) view.findViewById(R.id.interested_img);
            going_img = (ImageView) view.findViewById(R.id.going_img);
            share_img = (ImageView) view.findViewById(R.id.share_img);
            save_img = (ImageView) view.findViewById(R.id.save_img);
            host_name_txt = (TextView) view.findViewById(R.id.host_name_txt);
            created_on_txt = (TextView) view.findViewById(R.id.created_on_txt);
            event_end_time = (TextView) view.findViewById(R.id.event_end_time);
            event_start_time = (TextView) view.findViewById(R.id.event_start_time);
            media_background_layout = (RelativeLayout) view.findViewById(R.id.media_background_layout);
            category_background_layout = (RelativeLayout) view.findViewById(R.id.category_background_layout);
            interested_going_txt = (TextView) view.findViewById(R.id.interested_going_txt);
            event_title = (TextView) view.findViewById(R.id.event_title);

            event_decription = (TextView) view.findViewById(R.id.event_decription);
            event_location = (TextView) view.findViewById(R.id.event_location);
            address_layout = (LinearLayout) view.findViewById(R.id.address_layout);

            event_time_icon = (ImageView) view.findViewById(R.id.event_time_icon);
            event_location_icon = (ImageView) view.findViewById(R.id.event_location_icon);

            /*****NoticeView*****/
            notice_hostImage = (ImageView) view.findViewById(R.id.notice_host_img);
            notice_save_img = (ImageView) view.findViewById(R.id.notice_save_img);
            notice_host_name_txt = (TextView) view.findViewById(R.id.notice_host_name_txt);
            notice_created_on_txt = (TextView) view.findViewById(R.id.notice_created_on_txt);
            notice_title = (TextView) view.findViewById(R.id.notice_title);
            notice_description = (TextView) view.findViewById(R.id.notice_description);
            // The initials views of all three sections are looked up in the notice group, though
            // each belongs to its own section.
            event_user_name_text_img = (TextView) view.findViewById(R.id.event_user_name_text_img);
            post_user_name_text_img = (TextView) view.findViewById(R.id.post_user_name_text_img);
            notice_user_name_text_img = (TextView) view.findViewById(R.id.notice_user_name_text_img);

            notice_layout = (LinearLayout) view.findViewById(R.id.notice_layout);
            event_layout = (LinearLayout) view.findViewById(R.id.event_layout);
            share_layout = (RelativeLayout) view.findViewById(R.id.share_layout);

            /*****PostView*****/
            media_sepration_view = view.findViewById(R.id.media_sepration_view);
            post_share_img_layout = (MaterialRippleLayout) view.findViewById(R.id.post_share_img_layout);
            like_count_txt = (TextView) view.findViewById(R.id.like_count_txt);
            post_list_item_layout = (LinearLayout) view.findViewById(R.id.post_list_item_layout);
            post_hostImage = (ImageView) view.findViewById(R.id.post_host_img);
            post_cover_img = (ImageView) view.findViewById(R.id.post_cover_img);
            three_img_one = (ImageView) view.findViewById(R.id.three_img_one);
            three_img_two = (ImageView) view.findViewById(R.id.three_img_two);
            three_img_three = (ImageView) view.findViewById(R.id.three_img_three);
            four_img_four = (ImageView) view.findViewById(R.id.four_img_four);
            four_img_three = (ImageView) view.findViewById(R.id.four_img_three);
            four_img_two = (ImageView) view.findViewById(R.id.four_img_two);
            four_img_one = (ImageView) view.findViewById(R.id.four_img_one);
            img_two = (ImageView) view.findViewById(R.id.img_two);
            img_one = (ImageView) view.findViewById(R.id.img_one);
            single_media_layout = (LinearLayout) view.findViewById(R.id.single_media_layout);
            two_media_layout = (LinearLayout) view.findViewById(R.id.two_media_layout);
            three_media_layout = (LinearLayout) view.findViewById(R.id.three_media_layout);
            four_media_layout = (LinearLayout) view.findViewById(R.id.four_media_layout);
            like_img = (ImageView) view.findViewById(R.id.like_img);
            comment_img = (ImageView) view.findViewById(R.id.comment_img);
            post_share_img = (ImageView) view.findViewById(R.id.post_share_img);
            more_option_img = (ImageView) view.findViewById(R.id.more_option_img);
            post_host_name_txt = (TextView) view.findViewById(R.id.post_host_name_txt);
            post_created_on_txt = (TextView) view.findViewById(R.id.post_created_on_txt);
            post_title = (TextView) view.findViewById(R.id.post_title);
            post_description = (TextView) view.findViewById(R.id.post_description);

            // Play overlays, one per tile position across the one-, two-, three- and four-item
            // layouts.
            video_img_four_img_one = (ImageView) view.findViewById(R.id.video_img_four_img_one);
            video_img_four_img_two = (ImageView) view.findViewById(R.id.video_img_four_img_two);
            video_img_four_img_three = (ImageView) view.findViewById(R.id.video_img_four_img_three);
            video_img_four_img_four = (ImageView) view.findViewById(R.id.video_img_four_img_four);
            video_img_one = (ImageView) view.findViewById(R.id.video_img_one);
            video_img_three_img_one = (ImageView) view.findViewById(R.id.video_img_three_img_one);
            video_img_three_img_two = (ImageView) view.findViewById(R.id.video_img_three_img_two);
            video_img_three_img_three = (ImageView) view.findViewById(R.id.video_img_three_img_three);
            video_img_two_img_one = (ImageView) view.findViewById(R.id.video_img_two_img_one);
            video_img_two_img_two = (ImageView) view.findViewById(R.id.video_img_two_img_two);


        }
    }
}
