/*
 * Binds a list of event records to card rows in a RecyclerView and wires every tap on those cards.
 * onBindViewHolder fills a cached EdgeViewHolder from one EventGetterSetter: host avatar or
 * initials, a cover picked by a three-step fallback, and category-specific icons and colours. It
 * then attaches listeners that open the details, media, attendee and viewer screens, toggle
 * interest or attendance, and share the cover. Toggles edit the list's records in place and call
 * EventNoticeboardPostController, and a bounce animation's end then rebinds every row. Each online
 * action checks connectivity first; offline, the one sweetAlertDialog field shows an error, and
 * the share path swaps that field for a progress dialog that timerDelayRemoveDialog later
 * dismisses.
 */
package com.dornetec.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.views.AllEventsActivity;
import com.dornetec.views.EventDetailsActivity;
import com.dornetec.views.EventInterestedGoingListActivity;
import com.dornetec.views.EventMediaDetailsGridViewActivity;
import com.dornetec.views.EventSeenListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Every position inflates the same card layout. The adapter shows the caller's ArrayList by
 * reference, and bound rows change its records directly: the seen flag, the interested and going
 * flags, and both counts. Those changes are what later rebinds read back.
 */
public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Bitmap produced by the latest share task. doInBackground writes it and onPostExecute reads
     * it. The share path sets it to null before each load, so a load that fails or matches no
     * branch leaves null, and no share intent is prepared.
     */
    Bitmap theBitmap = null;
    RequestOptions options = new RequestOptions();
    /**
     * Singleton taken from the application context in the constructor. Binding and the click
     * handlers use it to record seen marks, to look up a stored cover or stored media for an event
     * ID, and to send interested and going changes.
     */
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * One dialog for the whole adapter. The offline branches reconfigure and show this same
     * instance. The share path replaces the field with a new progress dialog, and
     * timerDelayRemoveDialog dismisses whichever instance the field refers to when its delay ends.
     */
    SweetAlertDialog sweetAlertDialog;
    /**
     * Used for Glide loads in binding, string resources, starting the viewer list and building
     * dialogs. The attendee-list tap casts it to Activity, so that tap only opens the list when an
     * Activity was passed in; any other Context makes the cast throw, and the listener's catch
     * prints it.
     */
    private Context mContext;
    /**
     * Shared with the caller, not copied, so a record's position here is its adapter position, and
     * getItemCount follows the list's current size.
     */
    private ArrayList<EventGetterSetter> eventGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;

    /**
     * Expects an Activity or other context that can host a dialog, because the error dialog is
     * built from it straight away. The list may already hold records, and nothing here copies or
     * sorts it.
     */
    public EventsAdapter(Context mContext, ArrayList<EventGetterSetter> eventGetterSetterArrayList) {
        this.mContext = mContext;
        // The inflater comes from the application context, not mContext, so row views are inflated
        // without the screen's theme overrides.
        mLayoutInflater = LayoutInflater.from(AppController.getContext());
        this.eventGetterSetterArrayList = eventGetterSetterArrayList;
        // Resolved once here, so every bind and click reuses the same controller instead of
        // looking it up per row.
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(AppController.getContext());
        // Built up front so the offline branches can always call changeAlertType and show it
        // without a null check, even before any share has replaced it.
        sweetAlertDialog = new SweetAlertDialog(this.mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // viewType is ignored: whatever type getItemViewType reports, the same card layout is
        // inflated. attachToRoot is false because the RecyclerView adds the view itself.
        View view = mLayoutInflater.inflate(R.layout.all_event_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    /**
     * Everything below runs inside one outer try. Any uncaught exception, such as a null field or
     * a bad URL-encoded title, logs through AppLogs and skips the rest of this bind, including the
     * listeners and Linkify still to come, so the row keeps whatever a previous bind left on it.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {

        try {

            // This cast holds because onCreateViewHolder only ever returns EdgeViewHolder.
            final EdgeViewHolder holder1 = (EdgeViewHolder) holder;

            // Captured as final so every listener below acts on this exact record. The listeners
            // read its fields at click time, so flags changed by an earlier toggle are seen by
            // later taps.
            final EventGetterSetter currentEvent = eventGetterSetterArrayList.get(i);

            // Avatar failures, such as a null host name in the initials branch, are printed here
            // and do not end the bind, unlike failures elsewhere in this method.
            try {
                // An avatar URL counts only when it is non-null, non-empty and not the literal
                // text "null" in any case. Circle cropping, a half-size thumbnail shown first and
                // caching of both source and result all apply to this load.
                if (currentEvent.getHostImage() != null && !currentEvent.getHostImage().equalsIgnoreCase("") && !currentEvent.getHostImage().equalsIgnoreCase("null")) {
                    Glide.with(mContext)
                            .load(currentEvent.getHostImage())
                            .thumbnail(0.5f)
                            .apply(RequestOptions.circleCropTransform())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder1.hostImage);

                } else {
                    // With no usable avatar, the image view is hidden and a text badge with the
                    // host's initials takes its place.
                    holder1.hostImage.setVisibility(View.GONE);
                    holder1.event_user_name_text_img.setVisibility(View.VISIBLE);

                    // The contains test runs on the trimmed name, while the split below runs on
                    // the untrimmed name. For "jane doe" the split gives ["jane", "doe"], and the
                    // badge reads "JD"; a third word is ignored.
                    if (currentEvent.getHostName().trim().contains(" ")) {
                        String[] parts = (currentEvent.getHostName()).split("\\s+");

                        holder1.event_user_name_text_img.setText(String.valueOf(parts[0].toUpperCase().charAt(0)) + String.valueOf(parts[1].toUpperCase().charAt(0)));
                    } else {
                        // A single-word name shows its first character as written, without
                        // upper-casing: "anna" gives "a".
                        holder1.event_user_name_text_img.setText(String.valueOf(currentEvent.getHostName().charAt(0)));
                    }

                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // The seen mark is sent at most once per record while it is in memory. Any value other
            // than "0" sends nothing.
            if (currentEvent.getIsSeen().equalsIgnoreCase("0")) {
                // The flag is flipped before the task starts, so rebinding this row (for example
                // after notifyDataSetChanged) finds "1" and does not queue a second save. A failed
                // save is only printed; the flag stays "1".
                currentEvent.setIsSeen("1");

                @SuppressLint("StaticFieldLeak")
                AsyncTask<Void, Void, Void> saveEventSeenAsyncTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            // Sends the event ID together with the login ID read from the stored
                            // login details.
                            eventNoticeboardPostController.saveEventSeen(currentEvent.getEventID(),
                                    CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                };
                // execute() queues the task on AsyncTask's serial executor, so seen saves from
                // many freshly bound rows run one after another.
                saveEventSeenAsyncTask.execute();
            }


            // Cover order: the record's own cover URL first, then a cover the controller holds for
            // this event ID, then a drawable chosen by category. A null cover field throws here,
            // and the outer catch ends the bind.
            if (!currentEvent.getCoverImage().equalsIgnoreCase("")) {

                Glide.with(mContext)
                        .load(currentEvent.getCoverImage())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(holder1.cover_img);


            } else if (!eventNoticeboardPostController.getEventCoverImage(currentEvent.getEventID()).equalsIgnoreCase("")) {

                // The stored cover is fetched a second time for the load itself, so the controller
                // is asked twice on this branch.
                Glide.with(mContext)
                        .load(eventNoticeboardPostController.getEventCoverImage(currentEvent.getEventID()))
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(holder1.cover_img);

            } else {
                // Category IDs are compared as strings. Eight IDs have a background; any other ID
                // matches no case, and no cover is loaded into cover_img during this bind.
                switch (currentEvent.getCategoryID()) {

                    case "1":

                        // Bundled drawables load through the application context, so these
                        // requests follow the app's lifecycle rather than the screen's.
                        Glide.with(AppController.getContext())
                                .load(R.drawable.other_bg)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(holder1.cover_img);

                        break;

                    case "2":
                        Glide.with(AppController.getContext())
                                .load(R.drawable.drama_bg)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(holder1.cover_img);

                        break;

                    case "3":
                        Glide.with(AppController.getContext())
                                .load(R.drawable.dance_bg)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(holder1.cover_img);

                        break;

                    case "4":

                        Glide.with(AppController.getContext())
                                .load(R.drawable.sports)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(holder1.cover_img);

                        break;

                    case "5":

                        Glide.with(AppController.getContext())
                                .load(R.drawable.quiz_bg)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(holder1.cover_img);

                        break;

                    case "9":

                        Glide.with(AppController.getContext())
                                .load(R.drawable.knowledge)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(holder1.cover_img);

                        break;

                    case "7":

                        Glide.with(AppController.getContext())
                                .load(R.drawable.music_bg)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(holder1.cover_img);

                        break;

                    case "8":

                        Glide.with(AppController.getContext())
                                .load(R.drawable.paint_bg)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(holder1.cover_img);

                        break;
                }
            }

            // An empty description hides its view and pins the title to the bottom of its parent,
            // so the title fills the space the description used. The rule is added to the title's
            // existing layout params in place.
            if (currentEvent.getEventDescription().equalsIgnoreCase("")) {
                holder1.event_decription.setVisibility(View.GONE);

                ((RelativeLayout.LayoutParams) (holder1.event_title).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            }

            // Every "amp;" is removed, so an "&amp;" in the text shows as "&". The same rule is
            // applied to the title and the host name.
            holder1.event_decription.setText(currentEvent.getEventDescription().replaceAll("amp;", ""));
            // The title is URL-decoded as UTF-8 before the amp; removal: "Art%20Fair" becomes "Art
            // Fair", and "+" becomes a space. A malformed "%" sequence throws
            // IllegalArgumentException, which the outer catch logs, ending the bind.
            holder1.event_title.setText(URLDecoder.decode(currentEvent.getEventTitle(), "UTF-8").replaceAll("amp;", ""));

            // The literal text "null" in any case stands for a missing host name and shows the
            // fixed label "No name".
            if (currentEvent.getHostName().equalsIgnoreCase("null")) {
                holder1.host_name_txt.setText("No name");
            } else {
                holder1.host_name_txt.setText(currentEvent.getHostName().replaceAll("amp;", ""));
            }


            // Start and end times are shown exactly as stored, with no parsing or reformatting.
            holder1.event_start_time.setText(currentEvent.getStartTime());
            holder1.event_end_time.setText(currentEvent.getEndTime());

            try {
                // The creation time is parsed with a full month name and rewritten with the short
                // month form, then upper-cased, so "March" shows as "MAR". A parse failure is only
                // printed, and the field keeps its previous text.
                holder1.created_on_txt.setText(CommonUtilities.formateDateFromstring("dd MMMM yyyy hh:mm aa", "dd MMM yyyy hh:mm aa", currentEvent.getCreatedOnTime()).toUpperCase());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Opens the card. Media events go to the media grid, and all others go to the details
            // screen. The list screen's static layout fades out first, and the new screen starts
            // when the fade ends.
            holder1.event_layout.

                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                // The connectivity check runs at tap time, not bind time, so the
                                // same row can open or show the offline error depending on the
                                // current connection.
                                if (CommonUtilities.isInternetOn()) {

                                    // Only the exact value "1" (any case) counts as media. Empty
                                    // or other values take the details path.
                                    if (!currentEvent.getIsMedia().equalsIgnoreCase("1")) {

                                        // Alpha runs from 1 to 0 over 300 ms with a decelerating
                                        // curve, played once. fillAfter is false, so the layout's
                                        // alpha returns to full when the fade ends; onAnimationEnd
                                        // sets the layout to GONE so it stays out of sight.
                                        Animation animation = new AlphaAnimation(1.0f, 0.0f);
                                        animation.setInterpolator(new DecelerateInterpolator()); //to change the animation style show that it will change gradually.
                                        animation.setDuration(300);
                                        animation.setFillAfter(false);
                                        animation.setRepeatCount(0);
                                        animation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                try {
                                                    // The static layout is checked for null again here
                                                    // because it can change between the tap and the end
                                                    // of the fade.
                                                    if (AllEventsActivity.activity_all_event_layout != null) {
                                                        AllEventsActivity.activity_all_event_layout.setVisibility(View.GONE);
                                                    }
                                                    Intent intent = new Intent(AppController.getContext(), EventDetailsActivity.class);
                                                    intent.putExtra("eventDetailsGetterSetter", currentEvent);
                                                    // FLAG_ACTIVITY_NEW_TASK is set because the start
                                                    // goes through the application context, which is not
                                                    // an Activity and needs this flag to launch one.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    AppController.getContext().startActivity(intent);
                                                } catch (Exception e) {
                                                    // Logs the class name, method name and the line
                                                    // number of the first stack frame, along with the
                                                    // exception.
                                                    AppLogs.setLogException("EventsAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        // The fade only starts when the static layout exists. If
                                        // it is null, no animation runs, onAnimationEnd is never
                                        // called and no screen opens for this tap.
                                        if (AllEventsActivity.activity_all_event_layout != null) {
                                            AllEventsActivity.activity_all_event_layout.startAnimation(animation);
                                        }
                                    } else {

                                        Animation animation = new AlphaAnimation(1.0f, 0.0f);
                                        animation.setInterpolator(new DecelerateInterpolator()); //to change the animation style show that it will change gradually.
                                        animation.setDuration(300);
                                        animation.setFillAfter(false);
                                        animation.setRepeatCount(0);
                                        animation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                try {
                                                    if (AllEventsActivity.activity_all_event_layout != null) {
                                                        AllEventsActivity.activity_all_event_layout.setVisibility(View.GONE);
                                                    }
                                                    // Besides the full record, the media grid gets the
                                                    // event ID and the title as it is stored, without
                                                    // the URL decoding applied to the card's title.
                                                    Intent intent = new Intent(AppController.getContext(), EventMediaDetailsGridViewActivity.class);
                                                    intent.putExtra("eventDetailsGetterSetter", currentEvent);
                                                    intent.putExtra("eventID", currentEvent.getEventID());
                                                    intent.putExtra("eventTitle", currentEvent.getEventTitle());
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    AppController.getContext().startActivity(intent);
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("EventsAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        if (AllEventsActivity.activity_all_event_layout != null) {
                                            AllEventsActivity.activity_all_event_layout.startAnimation(animation);
                                        }
                                    }
                                } else {
                                    // The offline dialog reuses the adapter's single dialog
                                    // instance. Its type is reset to NORMAL_TYPE each time
                                    // because the share path below replaces this field with a
                                    // progress-type dialog.
                                    sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                    // Back presses and outside taps are disabled, so the confirm
                                    // button is the only way to close this error.
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                                    // An empty dismiss listener is set each time, replacing any
                                    // listener a previous use of this dialog attached.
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
                                                        AppLogs.setLogException("EventsAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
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

            // A second switch on the same category string picks the time icon, the media badge
            // background, the category badge and the time text colour. An ID outside the eight
            // cases changes none of them, and the row keeps the values from its last bind.
            switch (currentEvent.getCategoryID()) {

                case "1":

                    Glide.with(AppController.getContext())
                            .load(R.drawable.time_others_adapter)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.event_time_icon);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.curve_media_other)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.media_background_layout);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.other)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.category_background_layout);

                    // Start and end time share one colour per category, parsed from a hex string
                    // by Color.parseColor.
                    holder1.event_start_time.setTextColor(Color.parseColor("#ff9e5e"));
                    holder1.event_end_time.setTextColor(Color.parseColor("#ff9e5e"));

                    break;

                case "2":

                    Glide.with(AppController.getContext())
                            .load(R.drawable.time_drama_adapter)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.event_time_icon);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.curve_media_drama)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.media_background_layout);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.drama)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.category_background_layout);

                    holder1.event_start_time.setTextColor(Color.parseColor("#ff7e5e"));
                    holder1.event_end_time.setTextColor(Color.parseColor("#ff7e5e"));

                    break;

                case "3":

                    Glide.with(AppController.getContext())
                            .load(R.drawable.time_dance_adater)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.event_time_icon);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.curve_media_dance)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.media_background_layout);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.dance)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.category_background_layout);

                    holder1.event_start_time.setTextColor(Color.parseColor("#eb8ecb"));
                    holder1.event_end_time.setTextColor(Color.parseColor("#eb8ecb"));

                    break;

                case "4":

                    Glide.with(AppController.getContext())
                            .load(R.drawable.time_sports_adapter)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.event_time_icon);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.curve_media_sports)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.media_background_layout);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.sports_category)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.category_background_layout);

                    holder1.event_start_time.setTextColor(Color.parseColor("#6bd4bf"));
                    holder1.event_end_time.setTextColor(Color.parseColor("#6bd4bf"));

                    break;

                case "5":

                    Glide.with(AppController.getContext())
                            .load(R.drawable.time_quiz_adapter)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.event_time_icon);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.curve_media_quiz)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.media_background_layout);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.quiz)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.category_background_layout);

                    holder1.event_start_time.setTextColor(Color.parseColor("#77d4f3"));
                    holder1.event_end_time.setTextColor(Color.parseColor("#77d4f3"));

                    break;

                case "9":

                    Glide.with(AppController.getContext())
                            .load(R.drawable.time_knowledge_adapter)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.event_time_icon);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.curve_media_knowledge)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.media_background_layout);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.knowledge_category)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.category_background_layout);

                    holder1.event_start_time.setTextColor(Color.parseColor("#b990e4"));
                    holder1.event_end_time.setTextColor(Color.parseColor("#b990e4"));

                    break;

                case "7":

                    Glide.with(AppController.getContext())
                            .load(R.drawable.time_music_adapter)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.event_time_icon);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.curve_media_music)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.media_background_layout);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.music)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.category_background_layout);

                    holder1.event_start_time.setTextColor(Color.parseColor("#ff6b9c"));
                    holder1.event_end_time.setTextColor(Color.parseColor("#ff6b9c"));

                    break;

                case "8":

                    Glide.with(AppController.getContext())
                            .load(R.mipmap.details_time_painting)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.event_time_icon);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.curve_media_painting)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.media_background_layout);

                    Glide.with(AppController.getContext())
                            .load(R.drawable.painting)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder1.category_background_layout);

                    holder1.event_start_time.setTextColor(Color.parseColor("#8dd687"));
                    holder1.event_end_time.setTextColor(Color.parseColor("#8dd687"));

                    break;
            }

            // The media badge shows when the record says media ("1") or when the controller
            // reports stored media for this event ID. Otherwise the badge is hidden.
            if (currentEvent.getIsMedia().equalsIgnoreCase("1") ||
                    eventNoticeboardPostController.checkIsEventMediaWithSpecificEventExist(currentEvent.getEventID())) {
                holder1.media_background_layout.setVisibility(View.VISIBLE);
            } else {
                holder1.media_background_layout.setVisibility(View.GONE);
            }

            // Counts are compared as strings with "0". Both zero shows an invitation label; one
            // non-zero shows that count with its label. With interested "3" and going "2", the
            // text is "3 " + interested label + " &2 " + going label, with no space after "&".
            if (currentEvent.getInterestedCount().equalsIgnoreCase("0") && currentEvent.getGoingCount().equalsIgnoreCase("0")) {
                holder1.interested_going_txt.setText(mContext.getResources().getString(R.string.interested_in_this_event_lable));
            } else if (!currentEvent.getInterestedCount().equalsIgnoreCase("0") && currentEvent.getGoingCount().equalsIgnoreCase("0")) {
                holder1.interested_going_txt.setText(currentEvent.getInterestedCount() + " " + mContext.getResources().getString(R.string.people_interested_in_this_lable));
            } else if (currentEvent.getInterestedCount().equalsIgnoreCase("0") && !currentEvent.getGoingCount().equalsIgnoreCase("0")) {
                holder1.interested_going_txt.setText(currentEvent.getGoingCount() + " " + mContext.getResources().getString(R.string.people_going_in_this_lable));
            } else if (!currentEvent.getInterestedCount().equalsIgnoreCase("0") && !currentEvent.getGoingCount().equalsIgnoreCase("0")) {
                holder1.interested_going_txt.setText(currentEvent.getInterestedCount() + " " + mContext.getResources().getString(R.string.people_interested_in_this_lable) + " &" + currentEvent.getGoingCount() + " " + mContext.getResources().getString(R.string.people_going_in_this_lable));
            }

            // The interested icon follows the user's own flag. Only "1" shows the marked icon; any
            // other value shows the unmarked one.
            if (currentEvent.getIsMeInterested().equalsIgnoreCase("1")) {

                Glide.with(AppController.getContext())
                        .load(R.mipmap.interested)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(holder1.interested_img);
            } else {
                Glide.with(AppController.getContext())
                        .load(R.mipmap.not_interested)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(holder1.interested_img);
            }

            // The going icon follows the same rule on the going flag.
            if (currentEvent.getIsMeGoing().equalsIgnoreCase("1")) {

                Glide.with(AppController.getContext())
                        .load(R.mipmap.going)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(holder1.going_img);
            } else {
                Glide.with(AppController.getContext())
                        .load(R.mipmap.not_going)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(holder1.going_img);
            }

            // Opens the interested/going list with a shared-element transition. The three views
            // are paired with fixed transition names, which the target screen's views need to
            // carry for the transition to match them.
            holder1.interested_going_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        if (CommonUtilities.isInternetOn()) {
                            // Fails with ClassCastException when mContext is not an Activity. The
                            // catch below prints it and nothing opens.
                            Activity activity = (Activity) mContext;
                            ActivityOptionsCompat optionsCompat =
                                    ActivityOptionsCompat.
                                            makeSceneTransitionAnimation(activity, Pair.create((View) holder1.interested_img, "interestedImage"),
                                                    Pair.create((View) holder1.going_img, "goingImage"),
                                                    Pair.create((View) holder1.interested_going_txt, "interested_count_transaction")
                                            );
                            Intent intent = new Intent(mContext, EventInterestedGoingListActivity.class);
                            intent.putExtra("eventDetailsGetterSetter", currentEvent);
                            // This entry point always sends "0" for isInterestedOrGoing, along
                            // with the whole record.
                            intent.putExtra("isInterestedOrGoing", "0");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // ActivityCompat.startActivity applies the transition bundle where the
                            // platform supports it and starts the screen without it otherwise.
                            ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
                        } else {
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

            // Toggles the user's interest. The icon bounces, the record's flag and count change in
            // place, the controller is told, and the summary text updates at once. The bounce's
            // end then rebinds every row.
            holder1.intrested_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        if (CommonUtilities.isInternetOn()) {

                            try {
                                // The shared bounce animation is stretched to 800 ms and given
                                // MyBounceInterpolator with the two constants passed here.
                                Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bounce);

                                myAnim.setDuration(800);
                                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);
                                myAnim.setInterpolator(interpolator);

                                holder1.interested_img.startAnimation(myAnim);
                                // The listener is attached right after startAnimation. The
                                // animation only begins on a later frame, so its end callback
                                // still fires.
                                myAnim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation arg0) {
                                        Log.d("animation", "start");
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation arg0) {
                                        Log.d("animation", "repeat");
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation arg0) {
                                        Log.d("animation", "end");
                                        // notifyDataSetChanged rebinds every row from the updated
                                        // records, so icons and texts reflect all changes made
                                        // since the tap.
                                        notifyDataSetChanged();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Example: flag "1" with count "3" becomes flag "0" and count "2";
                            // flag "0" with "3" becomes "1" and "4". The flag changes before the
                            // count is parsed, so a non-numeric count throws after the flip,
                            // skipping the controller call; the outer catch prints it.
                            if (currentEvent.getIsMeInterested().equalsIgnoreCase("1")) {
                                currentEvent.setIsMeInterested("0");

                                currentEvent.setInterestedCount(String.valueOf(Integer.parseInt(currentEvent.getInterestedCount()) - 1));

                                // The controller call runs on the main thread inside the click. It
                                // sends the event ID, login ID, user type, then 0 after un-marking
                                // or 1 after marking.
                                eventNoticeboardPostController.updateEventInterestedNotInterested(currentEvent.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);

                                Glide.with(AppController.getContext())
                                        .load(R.mipmap.not_interested)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(holder1.interested_img);


                            } else {
                                currentEvent.setIsMeInterested("1");

                                currentEvent.setInterestedCount(String.valueOf(Integer.parseInt(currentEvent.getInterestedCount()) + 1));

                                eventNoticeboardPostController.updateEventInterestedNotInterested(currentEvent.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);

                                Glide.with(AppController.getContext())
                                        .load(R.mipmap.interested)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(holder1.interested_img);
                            }

                            // Same four-case text as in binding, recomputed now so the summary
                            // changes without waiting for the rebind at the animation's end.
                            if (currentEvent.getInterestedCount().equalsIgnoreCase("0") && currentEvent.getGoingCount().equalsIgnoreCase("0")) {
                                holder1.interested_going_txt.setText(mContext.getResources().getString(R.string.interested_in_this_event_lable));
                            } else if (!currentEvent.getInterestedCount().equalsIgnoreCase("0") && currentEvent.getGoingCount().equalsIgnoreCase("0")) {
                                holder1.interested_going_txt.setText(currentEvent.getInterestedCount() + " " + mContext.getResources().getString(R.string.people_interested_in_this_lable));
                            } else if (currentEvent.getInterestedCount().equalsIgnoreCase("0") && !currentEvent.getGoingCount().equalsIgnoreCase("0")) {
                                holder1.interested_going_txt.setText(currentEvent.getGoingCount() + " " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                            } else if (!currentEvent.getInterestedCount().equalsIgnoreCase("0") && !currentEvent.getGoingCount().equalsIgnoreCase("0")) {
                                holder1.interested_going_txt.setText(currentEvent.getInterestedCount() + " " + mContext.getResources().getString(R.string.people_interested_in_this_lable) + " &" + currentEvent.getGoingCount() + " " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                            }

                        } else {
                            // Offline, neither the flag, the count nor the controller changes;
                            // only the error dialog shows.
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

            // Toggles attendance exactly as the interested toggle does, but on the going flag,
            // going count, going icon and updateEventGoingNotGoing.
            holder1.going_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        if (CommonUtilities.isInternetOn()) {

                            try {

                                Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bounce);

                                myAnim.setDuration(800);
                                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);
                                myAnim.setInterpolator(interpolator);

                                holder1.going_img.startAnimation(myAnim);
                                myAnim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation arg0) {
                                        Log.d("animation", "start");
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation arg0) {
                                        Log.d("animation", "repeat");
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation arg0) {
                                        Log.d("animation", "end");
                                        notifyDataSetChanged();
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Example: going "1" with count "5" becomes "0" and "4"; going "0"
                            // with "0" becomes "1" and "1".
                            if (currentEvent.getIsMeGoing().equalsIgnoreCase("1")) {
                                currentEvent.setIsMeGoing("0");


                                currentEvent.setGoingCount(String.valueOf(Integer.parseInt(currentEvent.getGoingCount()) - 1));

                                // Sends the event ID, login ID and user type, then 0 after
                                // un-marking or 1 after marking, on the main thread.
                                eventNoticeboardPostController.updateEventGoingNotGoing(currentEvent.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);

                                Glide.with(AppController.getContext())
                                        .load(R.mipmap.not_going)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(holder1.going_img);
                            } else {
                                currentEvent.setIsMeGoing("1");


                                currentEvent.setGoingCount(String.valueOf(Integer.parseInt(currentEvent.getGoingCount()) + 1));

                                eventNoticeboardPostController.updateEventGoingNotGoing(currentEvent.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);

                                Glide.with(AppController.getContext())
                                        .load(R.mipmap.going)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(holder1.going_img);
                            }

                            // Recomputed from both counts, so a change in attendance can move the
                            // text between any of the four cases.
                            if (currentEvent.getInterestedCount().equalsIgnoreCase("0") && currentEvent.getGoingCount().equalsIgnoreCase("0")) {
                                holder1.interested_going_txt.setText(mContext.getResources().getString(R.string.interested_in_this_event_lable));
                            } else if (!currentEvent.getInterestedCount().equalsIgnoreCase("0") && currentEvent.getGoingCount().equalsIgnoreCase("0")) {
                                holder1.interested_going_txt.setText(currentEvent.getInterestedCount() + " " + mContext.getResources().getString(R.string.people_interested_in_this_lable));
                            } else if (currentEvent.getInterestedCount().equalsIgnoreCase("0") && !currentEvent.getGoingCount().equalsIgnoreCase("0")) {
                                holder1.interested_going_txt.setText(currentEvent.getGoingCount() + " " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                            } else if (!currentEvent.getInterestedCount().equalsIgnoreCase("0") && !currentEvent.getGoingCount().equalsIgnoreCase("0")) {
                                holder1.interested_going_txt.setText(currentEvent.getInterestedCount() + " " + mContext.getResources().getString(R.string.people_interested_in_this_lable) + " &" + currentEvent.getGoingCount() + " " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                            }
                        } else {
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

            // The viewer count is shown as stored followed by a label, for example "12 " + viewers
            // label; the seen mark sent earlier in this bind does not change it.
            holder1.seen_count.setText(currentEvent.getSeenCount() + " " + mContext.getResources().getString(R.string.viewers_lable));
            holder1.seen_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        // Opens the viewer list for this event ID through mContext with
                        // FLAG_ACTIVITY_NEW_TASK, without a transition.
                        if (CommonUtilities.isInternetOn()) {
                            Intent intent = new Intent(mContext, EventSeenListActivity.class);
                            intent.putExtra("eventID", currentEvent.getEventID());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else {

                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            // Unlike the other offline branches, this one takes its title and
                            // message from string resources.
                            sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.error_lable))
                                    .setContentText(mContext.getResources().getString(R.string.internet_unavailable_error))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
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
            // Shares the event's cover. A progress dialog shows, the cover loads as a bitmap in
            // the background using the same fallback order as binding, and the share intent is
            // prepared with a caption built from the title and start time.
            holder1.share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        if (CommonUtilities.isInternetOn()) {
                            // Dialog creation and AsyncTask creation both run on the main looper.
                            // Posting defers them until this click handler has returned.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // A new progress dialog replaces the shared field. The
                                        // offline branches then reuse this instance, which is why
                                        // they reset its type to NORMAL_TYPE.
                                        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)
                                                .setTitleText("Please wait");
                                        sweetAlertDialog.show();
                                        // The content text is cleared after show(), leaving only
                                        // the "Please wait" title visible.
                                        sweetAlertDialog.setContentText("");
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });

                                        // Fallback close after 30000 ms (30 s) in case the share
                                        // never finishes. It dismisses whichever dialog the field
                                        // holds at that moment, which may be a later one.
                                        timerDelayRemoveDialog(30000);
                                        // Cleared so that a previous share's bitmap cannot be sent
                                        // if this load fails.
                                        theBitmap = null;
                                        @SuppressLint("StaticFieldLeak")
                                        AsyncTask<Void, Void, Void> convertAsyncTask = new AsyncTask<Void, Void, Void>() {
                                            @Override
                                            protected Void doInBackground(Void... voids) {

                                                try {

                                                    // Same order as the displayed cover: own URL, then
                                                    // the controller's stored cover, then the category
                                                    // drawable.
                                                    if (!currentEvent.getCoverImage().equalsIgnoreCase("")) {
                                                        // submit().get() blocks until Glide delivers the
                                                        // full bitmap. That is why this runs in
                                                        // doInBackground and not on the main thread.
                                                        theBitmap = Glide.
                                                                with(mContext).
                                                                asBitmap().
                                                                load(currentEvent.getCoverImage()).
                                                                submit().
                                                                get();
                                                    } else if (!eventNoticeboardPostController.getEventCoverImage(currentEvent.getEventID()).equalsIgnoreCase("")) {
                                                        theBitmap = Glide.
                                                                with(mContext).
                                                                asBitmap().
                                                                load(eventNoticeboardPostController.getEventCoverImage(currentEvent.getEventID())).
                                                                submit().
                                                                get();
                                                    } else {
                                                        // A category ID outside the eight cases loads
                                                        // nothing, so theBitmap stays null and no share
                                                        // happens.
                                                        switch (currentEvent.getCategoryID()) {

                                                            case "1":

                                                                theBitmap = Glide.
                                                                        with(mContext).
                                                                        asBitmap().
                                                                        load(R.drawable.other_bg).
                                                                        submit().
                                                                        get();
                                                                break;

                                                            case "2":

                                                                theBitmap = Glide.
                                                                        with(mContext).
                                                                        asBitmap().
                                                                        load(R.drawable.drama_bg).
                                                                        submit().
                                                                        get();
                                                                break;

                                                            case "3":

                                                                theBitmap = Glide.
                                                                        with(mContext).
                                                                        asBitmap().
                                                                        load(R.drawable.dance_bg).
                                                                        submit().
                                                                        get();
                                                                break;

                                                            case "4":

                                                                theBitmap = Glide.
                                                                        with(mContext).
                                                                        asBitmap().
                                                                        load(R.drawable.sports).
                                                                        submit().
                                                                        get();
                                                                break;

                                                            case "5":

                                                                theBitmap = Glide.
                                                                        with(mContext).
                                                                        asBitmap().
                                                                        load(R.drawable.quiz_bg).
                                                                        submit().
                                                                        get();
                                                                break;

                                                            case "9":

                                                                theBitmap = Glide.
                                                                        with(mContext).
                                                                        asBitmap().
                                                                        load(R.drawable.knowledge).
                                                                        submit().
                                                                        get();
                                                                break;

                                                            case "7":

                                                                theBitmap = Glide.
                                                                        with(mContext).
                                                                        asBitmap().
                                                                        load(R.drawable.music_bg).
                                                                        submit().
                                                                        get();
                                                                break;

                                                            case "8":

                                                                theBitmap = Glide.
                                                                        with(mContext).
                                                                        asBitmap().
                                                                        load(R.drawable.paint_bg).
                                                                        submit().
                                                                        get();
                                                                break;
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    // Any load failure is logged, and theBitmap stays
                                                    // null.
                                                    AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void unused) {
                                                try {
                                                    // With no bitmap, nothing is shared and the progress
                                                    // dialog stays open until the 30-second timer closes
                                                    // it.
                                                    if (theBitmap != null) {

                                                        // Passes the context, the bitmap, an empty string, a
                                                        // caption of title plus " at " plus start time
                                                        // followed by fixed app text, and the progress
                                                        // dialog, so prepareShareIntent has the dialog at
                                                        // hand.
                                                        CommonUtilities.prepareShareIntent(mContext, theBitmap, "", currentEvent.getEventTitle() + " at " + currentEvent.getStartTime() + " via Blackboard edutech \n you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                                    }
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("DashboardAdapter", "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }

                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();
                                            }

                                        };
                                        convertAsyncTask.execute();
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

            // Linkify runs after setText because it marks web addresses, e-mail addresses, phone
            // numbers and map addresses inside the text already set. A bind that fails earlier
            // never reaches it.
            Linkify.addLinks(holder1.event_title, Linkify.ALL);
            Linkify.addLinks(holder1.event_decription, Linkify.ALL);
        } catch (Exception e) {
            AppLogs.setLogException("EventsAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position. onCreateViewHolder ignores the type, so every type still gets the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        //treat these like a list, ie send position back.
        return position;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size. Items added by the caller appear once the adapter
        // is notified.
        return eventGetterSetterArrayList.size();
    }

    /**
     * Schedules one dismissal of the shared dialog after the given delay in milliseconds. No
     * handle is kept, so a scheduled dismissal cannot be cancelled.
     */
    public void timerDelayRemoveDialog(long time) {

        try {

            // new Handler() binds to the calling thread's Looper. The share path calls this from a
            // main-looper runnable, so the dismissal runs on the main thread. A caller on a thread
            // without a Looper gets an exception, which the catch below logs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The field is read when the delay ends, not when it is scheduled, so the
                        // dialog dismissed is whatever instance is stored then.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);

        } catch (Exception e) {
            AppLogs.setLogException("EventsAdapter", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Caches the card's child views once per inflated row, so binding does no repeated lookups.
     * Being static, it holds no reference to the adapter.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout event_layout;
        ImageView hostImage;
        ImageView cover_img;
        ImageView event_seen_img;
        TextView seen_count;
        LinearLayout space_layout;
        private ImageView interested_img;
        private ImageView going_img;
        private ImageView share_img;
        TextView host_name_txt;
        TextView created_on_txt;
        TextView event_end_time;
        TextView event_start_time;
        ImageView media_background_layout;
        ImageView category_background_layout;
        TextView interested_going_txt;
        TextView event_title;
        TextView event_decription;
        TextView event_location;
        LinearLayout address_layout;
        ImageView event_time_icon;
        ImageView event_location_icon;
        TextView name_text_img;
        TextView event_user_name_text_img;
        LinearLayout intrested_layout;
        LinearLayout going_layout;
        LinearLayout share_layout;


        /**
         * Each field is filled by id from the inflated card. An id missing from the layout leaves
         * null, and the first use of that field during binding throws into the outer catch.
         */
        public EdgeViewHolder(View itemView) {
            super(itemView);

            event_layout = (LinearLayout) itemView.findViewById(R.id.event_layout);
            hostImage = (ImageView) itemView.findViewById(R.id.host_img);
            cover_img = (ImageView) itemView.findViewById(R.id.cover_img);
            event_seen_img = (ImageView) itemView.findViewById(R.id.event_seen_img);
            seen_count = (TextView) itemView.findViewById(R.id.seen_count);
            space_layout = (LinearLayout) itemView.findViewById(R.id.space_layout);
            interested_img = (ImageView) itemView.findViewById(R.id.interested_img);
            going_img = (ImageView) itemView.findViewById(R.id.going_img);
            share_img = (ImageView) itemView.findViewById(R.id.share_img);
            host_name_txt = (TextView) itemView.findViewById(R.id.host_name_txt);
            created_on_txt = (TextView) itemView.findViewById(R.id.created_on_txt);
            event_end_time = (TextView) itemView.findViewById(R.id.event_end_time);
            event_start_time = (TextView) itemView.findViewById(R.id.event_start_time);
            media_background_layout = (ImageView) itemView.findViewById(R.id.media_background_layout);
            category_background_layout = (ImageView) itemView.findViewById(R.id.category_background_layout);
            interested_going_txt = (TextView) itemView.findViewById(R.id.interested_going_txt);
            event_title = (TextView) itemView.findViewById(R.id.event_title);
            event_decription = (TextView) itemView.findViewById(R.id.event_decription);
            event_location = (TextView) itemView.findViewById(R.id.event_location);
            address_layout = (LinearLayout) itemView.findViewById(R.id.address_layout);
            event_time_icon = (ImageView) itemView.findViewById(R.id.event_time_icon);
            event_location_icon = (ImageView) itemView.findViewById(R.id.event_location_icon);
            event_user_name_text_img = (TextView) itemView.findViewById(R.id.event_user_name_text_img);
            intrested_layout = (LinearLayout) itemView.findViewById(R.id.intrested_layout);
            going_layout = (LinearLayout) itemView.findViewById(R.id.going_layout);
            share_layout = (LinearLayout) itemView.findViewById(R.id.share_layout);

        }
    }
}
