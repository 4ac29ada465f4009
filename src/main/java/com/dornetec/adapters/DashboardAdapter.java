/*
 * Binds a mixed dashboard feed to a RecyclerView: events, notices, general posts, a birthday
 * strip, a fees figure and a profile card. getItemViewType reads the type string of the combined
 * list at each position, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * then reads the item from the per-type list at that same position, so each per-type list must
 * hold an entry at every index where the combined list has that type. Click handlers change the
 * bound item in place, call EventNoticeboardPostController, and often end in notifyDataSetChanged
 * after a bounce animation. One SweetAlertDialog field and one Bitmap field are shared by all rows
 * and handlers.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.gettersetter.EventNoticeboardGeneralPostGetterSetter;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.InstituteBirthdayListGetterSetter;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import java.util.ArrayList;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.util.Linkify;
import android.util.Log;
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
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.BirthdayListActivity;
import com.dornetec.views.CreateNoticeActivity;
import com.dornetec.views.CreatePostActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.EventDetailsActivity;
import com.dornetec.views.EventInterestedGoingListActivity;
import com.dornetec.views.EventMediaDetailsGridViewActivity;
import com.dornetec.views.EventSeenListActivity;
import com.dornetec.views.NoticeSeenListActivity;
import com.dornetec.views.PostLikeCommentListActivity;
import com.dornetec.views.PostMediaActivity;
import com.dornetec.views.PostSeenListActivity;
import com.dornetec.views.StudentDashboardActivity;
import com.dornetec.views.TeacherActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import android.os.Handler;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.RotateLoading;

/**
 * Uses the generic RecyclerView.ViewHolder so that one adapter can return six unrelated holder
 * classes. Each bind casts the holder back according to getItemViewType, so a view type code and
 * its holder class must stay paired in both switches and in getItemViewType.
 */
public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types shown on the dashboard
    private final int event = 0, notice = 1, post = 2, isBirthday = 3, isFees = 4, userProfile = 5;
    /**
     * Used for resources, Glide requests, dialogs and startActivity. The interested/going text
     * handler casts it to Activity, so that path works only when the adapter is built with an
     * Activity.
     */
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * One dialog shared by every row and handler. Offline errors and the delete confirmation
     * reconfigure it, and the share handlers replace it with a new progress dialog. Settings left
     * by an earlier use carry over unless they are set again. timerDelayRemoveDialog dismisses
     * whichever instance the field holds when its timer fires.
     */
    SweetAlertDialog sweetAlertDialog;
    /**
     * Singleton obtained from getInstance(mContext). All seen, like, save, delete, interested and
     * going writes go through it, as do the cover-image and media-path lookups.
     */
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Event items are read at the adapter position, both by the event case and by the profile
     * case.
     */
    private ArrayList<EventGetterSetter> eventGetterSetterArrayList;
    /**
     * Name of the PopupMenu field that the reflection code looks up to reach the menu's helper
     * object.
     */
    private static String POPUP_CONSTANT = "mPopup";
    /**
     * Name of the public method that the reflection code calls with true on that helper, so that
     * menu items show their icons.
     */
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    /**
     * Notice items are read at the adapter position. The list must be at least as long as the
     * highest position that the combined list marks as a notice.
     */
    public ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList;
    /**
     * Drives the whole adapter: its size is the item count, and the getType() string at each
     * position picks the view type.
     */
    public ArrayList<EventNoticeboardGeneralPostGetterSetter> eventNoticeboardGeneralPostGetterSetterArrayList;
    /**
     * Post items are read at the adapter position, in the same way as the notice list.
     */
    public ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList;
    /**
     * Shown in full inside the single birthday row. It is not indexed by adapter position.
     */
    ArrayList<InstituteBirthdayListGetterSetter> instituteBirthdayListGetterSetterArrayList;
    /**
     * Passed unchanged to BirthdayListActivity as the "type" extra when "view all" is tapped.
     */
    String type;
    /**
     * The event share task writes this field on its worker thread and reads it back in
     * onPostExecute. It is set to null before each share, so a failed load shows up as null rather
     * than as the bitmap from an earlier share.
     */
    Bitmap theBitmap = null;

    /**
     * Stores the list references as given, so later changes the caller makes to these lists show
     * up here after a notify call. Only the combined list is checked for null, and only in
     * getItemCount; every other list is assumed non-null when its view type appears.
     */
    public DashboardAdapter(Context mContext, ArrayList<EventGetterSetter> eventGetterSetterArrayList, ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList, ArrayList<EventNoticeboardGeneralPostGetterSetter> eventNoticeboardGeneralPostGetterSetterArrayList, ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList, ArrayList<InstituteBirthdayListGetterSetter> instituteBirthdayListGetterSetterArrayList, String type) {
        super();
        this.mContext = mContext;
        // The inflater is taken from the constructor's context. onCreateViewHolder inflates
        // through the parent's context instead, and the birthday rows use a system-service
        // inflater.
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.eventGetterSetterArrayList = eventGetterSetterArrayList;
        this.eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this.mContext);
        this.noticeBoardPostGetterSetterArrayList = noticeBoardPostGetterSetterArrayList;
        this.eventNoticeboardGeneralPostGetterSetterArrayList = eventNoticeboardGeneralPostGetterSetterArrayList;
        // The default dialog is created without a type. Each handler that reuses it sets its type
        // with changeAlertType before showing it.
        this.sweetAlertDialog = new SweetAlertDialog(this.mContext);
        this.generalPostGetterSetterArrayList = generalPostGetterSetterArrayList;
        this.instituteBirthdayListGetterSetterArrayList = instituteBirthdayListGetterSetterArrayList;
        this.type = type;
    }

    /**
     * Holds the views of user_profile_layout. The profile case fills them from fields of an
     * EventGetterSetter.
     */
    private static class UserProfileViewHolder extends RecyclerView.ViewHolder {
        TextView username;
        TextView class_section_txt;
        TextView institute_name_text;
        TextView name_text_img;
        ImageView user_profile_photo;

        public UserProfileViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so rebinding a recycled row does not search
            // the view tree again.
            username = (TextView) itemView.findViewById(R.id.username);
            class_section_txt = (TextView) itemView.findViewById(R.id.class_section_txt);
            institute_name_text = (TextView) itemView.findViewById(R.id.institute_name_text);
            name_text_img = (TextView) itemView.findViewById(R.id.name_text_img);
            user_profile_photo = (ImageView) itemView.findViewById(R.id.user_profile_photo);


        }
    }

    /**
     * Holds the one label in dashboard_today_fees_collection_layout that shows the collected
     * amount.
     */
    private static class FeesViewHolder extends RecyclerView.ViewHolder {


        TextView receive_lable_txt;

        public FeesViewHolder(View itemView) {
            super(itemView);
            // The label receives the currency sign followed by AdminActivity.todayFeesCollection
            // at bind time.
            receive_lable_txt = (TextView) itemView.findViewById(R.id.receive_lable_txt);
         }
    }


    /**
     * birthday_list_item_layout is an empty container that gets one inflated row per birthday
     * entry at bind time. view_all_txt opens the full list.
     */
    private static class BirthdayViewHolder extends RecyclerView.ViewHolder {


        LinearLayout birthday_list_item_layout;
        TextView view_all_txt;

        public BirthdayViewHolder(View itemView) {
            super(itemView);
            // The container is cleared and refilled on every bind, so whatever it held from an
            // earlier bind does not matter.
            birthday_list_item_layout = (LinearLayout) itemView.findViewById(R.id.birthday_list_item_layout);
            view_all_txt = (TextView) itemView.findViewById(R.id.view_all_txt);
        }
    }


    /**
     * Casts the holder to the class that onCreateViewHolder made for this position's code, then
     * fills it. Everything runs in one outer try, so any exception (a short media list, a
     * non-numeric count, a bad escape in a title) stops binding the row at that point and only
     * prints a stack trace. Views set before the failure keep their new values; views after it
     * keep what the recycled holder showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {
            RequestOptions requestOptions = new RequestOptions();

            // This is the same lookup RecyclerView used to pick the holder, so the cast in each
            // case matches. A code of -1 matches no case and nothing is bound.
            int viewType = getItemViewType(position);
            switch (viewType){

                case post:
                    // Post rows take their item from generalPostGetterSetterArrayList at the
                    // adapter position, not from the combined list.
                    final PostViewHolder postViewHolder = (PostViewHolder)holder;
                    final GeneralPostGetterSetter generalPostGetterSetter = generalPostGetterSetterArrayList.get(position);

                    // Thumbnail URLs, media ids and media types arrive as parallel comma-separated
                    // strings, and index i in each refers to the same media. For example, URLs
                    // "u1,u2", ids "7,8" and types "image,video" give tile 0 = u1, id 7, image and
                    // tile 1 = u2, id 8, video.
                    String[] mediaUrl = generalPostGetterSetter.getMediaThumbnailURL().split(",");
                    String[] mediaId = generalPostGetterSetter.getMediaID().split(",");
                    String[] mediaType = generalPostGetterSetter.getMediaType().split(",");

                    // Only get(index) is used on these lists below. Each list must therefore be at
                    // least as long as the number of tiles the media count asks for; otherwise get
                    // throws and the outer catch ends the bind.
                    final List<String> mediaTumbnailurlList = new ArrayList<String>(Arrays.asList(mediaUrl));
                    final List<String> mediaTypeList = new ArrayList<String>(Arrays.asList(mediaType));
                    final List<String> mediaIdList = new ArrayList<String>(Arrays.asList(mediaId));

                    // The media count is parsed separately from the lists and chooses the grid. A
                    // non-numeric count throws NumberFormatException into the outer catch before
                    // any view of this row is touched.
                    int postMediaCount = Integer.parseInt(generalPostGetterSetter.getMediaCount());

                    try {
                        // The host image is used only when the string is non-null, non-empty and
                        // not the literal "null" (in any case). Otherwise the host's initials are
                        // drawn in post_user_name_text_img.
                        if(generalPostGetterSetter.getHostImage()!=null && !generalPostGetterSetter.getHostImage().equalsIgnoreCase("") && !generalPostGetterSetter.getHostImage().equalsIgnoreCase("null")){
                            // Glide loads a half-size thumbnail first, crops the result to a
                            // circle, and caches both the source and the transformed image on
                            // disk. The URL is trimmed before loading.
                            Glide.with(mContext).load(generalPostGetterSetter.getHostImage().trim())
                                    .thumbnail(0.5f)
                                    .apply(RequestOptions.circleCropTransform())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(postViewHolder.hostImage);
                            // Both visibilities are set in each branch because holders are
                            // recycled. A holder that last showed initials must hide them when an
                            // image is available, and the reverse.
                            postViewHolder.hostImage.setVisibility(View.VISIBLE);
                            postViewHolder.post_user_name_text_img.setVisibility(View.GONE);
                        } else {
                            postViewHolder.hostImage.setVisibility(View.GONE);
                            postViewHolder.post_user_name_text_img.setVisibility(View.VISIBLE);
                            // The two initials come from the first two whitespace-separated words:
                            // "Ab Cd Ef" splits into [Ab, Cd, Ef] and shows "AC". The space test
                            // runs on the trimmed name but split runs on the untrimmed one, so a
                            // leading space gives an empty first token and charAt throws. The
                            // local catch then lets the rest of the row bind.
                            if(generalPostGetterSetter.getHostName().trim().contains(" ")) {
                                String[] hostName = generalPostGetterSetter.getHostName().split("\\s+");
                                postViewHolder.post_user_name_text_img.setText(String.valueOf(hostName[0].toUpperCase().charAt(0)) + String.valueOf(hostName[1].toUpperCase().charAt(0)));
                            } else {
                                // A one-word name shows only its first character as stored,
                                // without upper-casing, so "ab" shows "a". An empty name throws
                                // here and is caught by the local catch.
                                postViewHolder.post_user_name_text_img.setText(String.valueOf(generalPostGetterSetter.getHostName().charAt(0)));
                            }
                        }
                    } catch (Exception e){
                        // The local try keeps a failure in the avatar from skipping the rest of
                        // the row.
                        e.printStackTrace();
                    }

                    // The item is marked seen in memory before the background save starts. A later
                    // rebind of the same row then finds "1" and does not send the save again.
                    if(generalPostGetterSetter.getIsSeen().equalsIgnoreCase("0")){
                        generalPostGetterSetter.setIsSeen("1");
                        // The AsyncTask runs savePostSeen off the main thread. Its failures are
                        // only printed, and the in-memory flag stays "1" even when the save
                        // failed.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    eventNoticeboardPostController.savePostSeen(generalPostGetterSetter.getPostID(),CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        }.execute();
                    }
                    // The stored seen count is shown as is, followed by a space and the viewers
                    // label; it is not parsed.
                    postViewHolder.seen_count.setText(generalPostGetterSetter.getSeenCount() + " " + mContext.getResources().getString(R.string.viewers_lable));

                    // Opens the viewer list for this post. There is no internet check here, unlike
                    // the event and notice seen lists.
                    postViewHolder.seen_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext,PostSeenListActivity.class);
                                intent.putExtra("postID",generalPostGetterSetter.getPostID());
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is
                                // not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });

                    // Chooses the grid. Counts 1, 2 and 3 each have their own layout, any count of
                    // 4 or more uses the four-tile layout, and 0 or a negative count shows no
                    // grid. Each branch sets the visibility of every sibling layout because the
                    // holder may have shown a different count before.
                    if(postMediaCount==1){

                        postViewHolder.media_sepration_view.setVisibility(View.GONE);
                        postViewHolder.single_media_layout.setVisibility(View.VISIBLE);
                        postViewHolder.two_media_layout.setVisibility(View.GONE);
                        postViewHolder.three_media_layout.setVisibility(View.GONE);
                        postViewHolder.four_media_layout.setVisibility(View.GONE);
                        postViewHolder.media_layout.setVisibility(View.GONE);
                        // The spinner starts before the load and stops only in onResourceReady.
                        // onLoadFailed returns false without touching it, so a failed thumbnail
                        // leaves the spinner running.
                        postViewHolder.progress_bar.start();

                        // Both listener callbacks return false, so Glide carries on with its
                        // normal handling and still puts the result into cover_img. The listener
                        // only manages the spinner.
                        Glide.with(mContext).load(mediaTumbnailurlList.get(0))
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        postViewHolder.progress_bar.setVisibility(View.GONE);
                                        postViewHolder.progress_bar.stop();
                                        return false;
                                    }
                                })
                                .into(postViewHolder.cover_img);

                        // Any type other than "image" (ignoring case and surrounding spaces) shows
                        // the play overlay. So "video", an empty string or an unknown word all get
                        // the overlay.
                        if (!mediaTypeList.get(0).trim().equalsIgnoreCase("image")) {
                            postViewHolder.video_img_one.setVisibility(View.VISIBLE);
                        } else {
                            postViewHolder.video_img_one.setVisibility(View.GONE);
                        }

                        // The tile's tag carries the media id. The click handler below reads it
                        // back with getTag().toString() and passes it to PostMediaActivity as
                        // "mediaID".
                        postViewHolder.single_media_layout.setTag(mediaIdList.get(0));
                    } else if(postMediaCount==2){
                        // Two tiles need indexes 0 and 1 in the URL, type and id lists, so each
                        // comma list must have at least two entries.
                        postViewHolder.media_sepration_view.setVisibility(View.GONE);
                        postViewHolder.media_layout.setVisibility(View.GONE);
                        // Each tile has its own spinner, which only that tile's onResourceReady
                        // stops.
                        postViewHolder.two_progress_bar_one.start();
                        postViewHolder.two_progress_bar_two.start();

                        postViewHolder.two_media_layout.setVisibility(View.VISIBLE);
                        postViewHolder.single_media_layout.setVisibility(View.GONE);
                        postViewHolder.three_media_layout.setVisibility(View.GONE);
                        postViewHolder.four_media_layout.setVisibility(View.GONE);

                        // Each URL is trimmed, so a list written with spaces after the commas
                        // ("u1, u2") still loads.
                        Glide.with(mContext).load(mediaTumbnailurlList.get(0).trim())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        postViewHolder.two_progress_bar_one.setVisibility(View.GONE);
                                        postViewHolder.two_progress_bar_one.stop();
                                        return false;
                                    }
                                })
                                .into(postViewHolder.img_one);

                        // The second URL is trimmed in the same way. Its listener stops only the
                        // second spinner.
                        Glide.with(mContext).load(mediaTumbnailurlList.get(1).trim())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        postViewHolder.two_progress_bar_two.setVisibility(View.GONE);
                                        postViewHolder.two_progress_bar_two.stop();
                                        return false;
                                    }
                                })
                                .into(postViewHolder.img_two);

                        // The overlay for the first of two tiles follows the first media type.
                        if (!mediaTypeList.get(0).trim().equalsIgnoreCase("image")) {
                            postViewHolder.video_img_two_img_one.setVisibility(View.VISIBLE);
                        } else {
                            postViewHolder.video_img_two_img_one.setVisibility(View.GONE);
                        }

                        // The overlay for the second tile follows the second media type.
                        if (!mediaTypeList.get(1).trim().equalsIgnoreCase("image")) {
                            postViewHolder.video_img_two_img_two.setVisibility(View.VISIBLE);
                        } else {
                            postViewHolder.video_img_two_img_two.setVisibility(View.GONE);
                        }

                        // The tags are written on the RelativeLayout tiles inside
                        // two_media_layout, and those same tiles get the click handlers below.
                        postViewHolder.two_media_layout_two.setTag(mediaIdList.get(1));
                        postViewHolder.two_media_layout_one.setTag(mediaIdList.get(0));

                    } else if(postMediaCount==3){

                        // Three tiles need at least three entries in each comma list.
                        postViewHolder.media_sepration_view.setVisibility(View.GONE);
                        postViewHolder.two_media_layout.setVisibility(View.GONE);
                        postViewHolder.single_media_layout.setVisibility(View.GONE);
                        postViewHolder.three_media_layout.setVisibility(View.VISIBLE);
                        postViewHolder.four_media_layout.setVisibility(View.GONE);
                        postViewHolder.media_layout.setVisibility(View.GONE);
                        // All three spinners start together; each stops when its own thumbnail is
                        // ready.
                        postViewHolder.three_progress_bar_one.start();
                        postViewHolder.three_progress_bar_two.start();
                        postViewHolder.three_progress_bar_three.start();

                        // The first of three thumbnails goes into three_img_one.
                        Glide.with(mContext).load(mediaTumbnailurlList.get(0).trim())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        postViewHolder.three_progress_bar_one.setVisibility(View.GONE);
                                        postViewHolder.three_progress_bar_one.stop();
                                        return false;
                                    }
                                })
                                .into(postViewHolder.three_img_one);

                        // The second of three thumbnails goes into three_img_two.
                        Glide.with(mContext).load(mediaTumbnailurlList.get(1).trim())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        postViewHolder.three_progress_bar_two.setVisibility(View.GONE);
                                        postViewHolder.three_progress_bar_two.stop();
                                        return false;
                                    }
                                })
                                .into(postViewHolder.three_img_two);

                        // The third thumbnail goes into three_img_three and stops the third
                        // spinner.
                        Glide.with(mContext).load(mediaTumbnailurlList.get(2).trim())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        postViewHolder.three_progress_bar_three.setVisibility(View.GONE);
                                        postViewHolder.three_progress_bar_three.stop();
                                        return false;
                                    }
                                })
                                .into(postViewHolder.three_img_three);


                        // Each of the three overlays follows the media type at the same index.
                        if (!mediaTypeList.get(0).trim().equalsIgnoreCase("image")) {
                            postViewHolder.video_img_three_img_one.setVisibility(View.VISIBLE);
                        } else {
                            postViewHolder.video_img_three_img_one.setVisibility(View.GONE);
                        }

                        if (!mediaTypeList.get(1).trim().equalsIgnoreCase("image")) {
                            postViewHolder.video_img_three_img_two.setVisibility(View.VISIBLE);
                        } else {
                            postViewHolder.video_img_three_img_two.setVisibility(View.GONE);
                        }

                        if (!mediaTypeList.get(2).trim().equalsIgnoreCase("image")) {
                            postViewHolder.video_img_three_img_three.setVisibility(View.VISIBLE);
                        } else {
                            postViewHolder.video_img_three_img_three.setVisibility(View.GONE);
                        }

                        // The ids at indexes 2, 1 and 0 go to the third, second and first tiles.
                        // The order of these calls does not matter.
                        postViewHolder.three_media_layout_three.setTag(mediaIdList.get(2));
                        postViewHolder.three_media_layout_two.setTag(mediaIdList.get(1));
                        postViewHolder.three_media_layout_one.setTag(mediaIdList.get(0));

                    } else if(postMediaCount>=4){
                        // Counts above four still use only indexes 0 to 3. For a count of 6, the
                        // fifth and sixth media get no tile in this row.
                        postViewHolder.four_media_layout.setVisibility(View.VISIBLE);
                        postViewHolder.media_sepration_view.setVisibility(View.GONE);
                        postViewHolder.two_media_layout.setVisibility(View.GONE);
                        postViewHolder.single_media_layout.setVisibility(View.GONE);
                        postViewHolder.three_media_layout.setVisibility(View.GONE);
                        postViewHolder.media_layout.setVisibility(View.GONE);
                        // The four spinners start together and are stopped one by one by their own
                        // listeners.
                        postViewHolder.four_progress_bar_one.start();
                        postViewHolder.four_progress_bar_two.start();
                        postViewHolder.four_progress_bar_three.start();
                        postViewHolder.four_progress_bar_four.start();

                        // The first of four thumbnails goes into four_img_one.
                        Glide.with(mContext).load(mediaTumbnailurlList.get(0).trim())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        postViewHolder.four_progress_bar_one.setVisibility(View.GONE);
                                        postViewHolder.four_progress_bar_one.stop();
                                        return false;
                                    }
                                })
                                .into(postViewHolder.four_img_one);

                        // The second of four thumbnails goes into four_img_two.
                        Glide.with(mContext).load(mediaTumbnailurlList.get(1).trim())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        postViewHolder.four_progress_bar_two.setVisibility(View.GONE);
                                        postViewHolder.four_progress_bar_two.stop();
                                        return false;
                                    }
                                })
                                .into(postViewHolder.four_img_two);

                        // The third of four thumbnails goes into four_img_three.
                        Glide.with(mContext).load(mediaTumbnailurlList.get(2).trim())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        postViewHolder.four_progress_bar_three.setVisibility(View.GONE);
                                        postViewHolder.four_progress_bar_three.stop();
                                        return false;
                                    }
                                })
                                .into(postViewHolder.four_img_three);

                        // The fourth thumbnail goes into four_img_four and stops the fourth
                        // spinner.
                        Glide.with(mContext).load(mediaTumbnailurlList.get(3).trim())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        postViewHolder.four_progress_bar_four.setVisibility(View.GONE);
                                        postViewHolder.four_progress_bar_four.stop();
                                        return false;
                                    }
                                })
                                .into(postViewHolder.four_img_four);

                        // Each of the four overlays follows the media type at the same index.
                        if (!mediaTypeList.get(0).trim().equalsIgnoreCase("image")) {
                            postViewHolder.video_img_four_img_one.setVisibility(View.VISIBLE);
                        } else {
                            postViewHolder.video_img_four_img_one.setVisibility(View.GONE);
                        }

                        if (!mediaTypeList.get(1).trim().equalsIgnoreCase("image")) {
                            postViewHolder.video_img_four_img_two.setVisibility(View.VISIBLE);
                        } else {
                            postViewHolder.video_img_four_img_two.setVisibility(View.GONE);
                        }

                        if (!mediaTypeList.get(2).trim().equalsIgnoreCase("image")) {
                            postViewHolder.video_img_four_img_three.setVisibility(View.VISIBLE);
                        } else {
                            postViewHolder.video_img_four_img_three.setVisibility(View.GONE);
                        }

                        if (!mediaTypeList.get(3).trim().equalsIgnoreCase("image")) {
                            postViewHolder.video_img_four_img_four.setVisibility(View.VISIBLE);
                        } else {
                            postViewHolder.video_img_four_img_four.setVisibility(View.GONE);
                        }

                        // The ids at indexes 0 to 3 are tagged on the four tiles for the shared
                        // click handler.
                        postViewHolder.four_media_layout_four.setTag(mediaIdList.get(3));
                        postViewHolder.four_media_layout_three.setTag(mediaIdList.get(2));
                        postViewHolder.four_media_layout_two.setTag(mediaIdList.get(1));
                        postViewHolder.four_media_layout_one.setTag(mediaIdList.get(0));
                    } else {
                        // For a count of 0 or below, every grid is hidden and the separator is
                        // shown. media_layout is hidden first and then shown only when the
                        // controller has a media path for the post.
                        postViewHolder.single_media_layout.setVisibility(View.GONE);
                        postViewHolder.two_media_layout.setVisibility(View.GONE);
                        postViewHolder.three_media_layout.setVisibility(View.GONE);
                        postViewHolder.four_media_layout.setVisibility(View.GONE);
                        postViewHolder.media_sepration_view.setVisibility(View.VISIBLE);
                        postViewHolder.media_layout.setVisibility(View.GONE);

                        // An empty path keeps media_layout hidden. A null result would throw on
                        // equalsIgnoreCase and end the bind through the outer catch.
                        if (!eventNoticeboardPostController.getPostMediaPath(generalPostGetterSetter.getPostID()).equalsIgnoreCase("")) {
                            postViewHolder.media_layout.setVisibility(View.VISIBLE);
                            postViewHolder.media_sepration_view.setVisibility(View.VISIBLE);
                        }
                    }

                    // Tapping the like count opens PostLikeCommentListActivity with
                    // isLikeOrComment set to "0". The whole item is passed as an extra, so its
                    // class must fit one of Intent's putExtra overloads.
                    postViewHolder.like_count_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext, PostLikeCommentListActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.putExtra("isLikeOrComment","0");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The comment icon opens the same screen with isLikeOrComment set to "1".
                    postViewHolder.comment_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext, PostLikeCommentListActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.putExtra("isLikeOrComment","1");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The comment text does exactly what the comment icon does.
                    postViewHolder.comment_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext, PostLikeCommentListActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.putExtra("isLikeOrComment","1");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The comment controls appear only when getCommentOnPost is "1". Any other
                    // value, including an empty string, hides both.
                    if(generalPostGetterSetter.getCommentOnPost().equalsIgnoreCase("1")){
                        postViewHolder.comment_img.setVisibility(View.VISIBLE);
                        postViewHolder.comment_txt.setVisibility(View.VISIBLE);
                    } else {
                        postViewHolder.comment_img.setVisibility(View.GONE);
                        postViewHolder.comment_txt.setVisibility(View.GONE);
                    }


                    // "amp;" is removed wherever it appears, so "&amp;" becomes "&". Any other
                    // text containing "amp;" loses those four characters as well.
                    postViewHolder.post_title.setText(generalPostGetterSetter.getDescription().replaceAll("amp;",""));
                    // The literal string "null" (in any case) means there is no host name, and "No
                    // name" is shown. An actual null would throw on equalsIgnoreCase.
                    if(generalPostGetterSetter.getHostName().equalsIgnoreCase("null")){
                        postViewHolder.host_name_txt.setText("No name");
                    } else {
                        postViewHolder.host_name_txt.setText(generalPostGetterSetter.getHostName().replaceAll("amp;", ""));
                    }
                    // Parses the stored time with "dd MMMM yyyy hh:mm aa" (full month name,
                    // 12-hour clock) and reformats it with a short month. Upper-casing the result
                    // also upper-cases the month abbreviation and the am/pm marker.
                    postViewHolder.created_on_txt.setText(CommonUtilities.formateDateFromstring("dd MMMM yyyy hh:mm aa", "dd MMM yyyy hh:mm aa",generalPostGetterSetter.getCreatedOnTime()).toUpperCase());

                    // Click handlers go onto all nine tiles on every bind, whichever grid is
                    // visible. Each sends the item and the tapped tile's media id tag to
                    // PostMediaActivity. Only visible tiles can be tapped, and every visible tile
                    // got its tag earlier in this bind.
                    postViewHolder.four_media_layout_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext,PostMediaActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // v is the tapped tile, so the media id comes from that tile's
                                // tag, not from a captured index.
                                intent.putExtra("mediaID", v.getTag().toString());
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The second tile of the four-tile grid forwards its own tag in the same way.
                    postViewHolder.four_media_layout_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext,PostMediaActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("mediaID", v.getTag().toString());
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The third tile of the four-tile grid.
                    postViewHolder.four_media_layout_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext,PostMediaActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("mediaID", v.getTag().toString());
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The fourth tile of the four-tile grid.
                    postViewHolder.four_media_layout_four.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext,PostMediaActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("mediaID", v.getTag().toString());
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The first tile of the two-tile grid, tagged with the id at index 0.
                    postViewHolder.two_media_layout_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext,PostMediaActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("mediaID", v.getTag().toString());
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The second tile of the two-tile grid, tagged with the id at index 1.
                    postViewHolder.two_media_layout_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext,PostMediaActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("mediaID", v.getTag().toString());
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The first tile of the three-tile grid.
                    postViewHolder.three_media_layout_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext,PostMediaActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("mediaID", v.getTag().toString());
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The second tile of the three-tile grid.
                    postViewHolder.three_media_layout_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext,PostMediaActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("mediaID", v.getTag().toString());
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The third tile of the three-tile grid.
                    postViewHolder.three_media_layout_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext,PostMediaActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("mediaID", v.getTag().toString());
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The single-media tile, tagged with the only id.
                    postViewHolder.single_media_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext,PostMediaActivity.class);
                                intent.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("mediaID", v.getTag().toString());
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The like icon follows getIsMeLike: "1" shows the liked image, and any other
                    // value shows the plain one. These static icons load through AppController's
                    // context rather than mContext.
                    if(generalPostGetterSetter.getIsMeLike().equalsIgnoreCase("1")){
                        Glide.with(AppController.getContext())
                                .load(R.mipmap.liked)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(postViewHolder.like_img);
                    } else {
                        Glide.with(AppController.getContext())
                                .load(R.mipmap.like)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(postViewHolder.like_img);
                    }

                    // The comment icon follows getIsMeComment in the same way.
                    if(generalPostGetterSetter.getIsMeComment().equalsIgnoreCase("1")){
                        Glide.with(AppController.getContext())
                                .load(R.mipmap.commented)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(postViewHolder.comment_img);
                    } else {
                        Glide.with(AppController.getContext())
                                .load(R.mipmap.comment)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(postViewHolder.comment_img);
                    }

                    // An empty or "0" total shows the "be the first" label. Any other total is
                    // parsed and printed back, so "007" shows "7", and a non-numeric total throws
                    // into the outer catch.
                    if(!generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("") && !generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {
                        postViewHolder.like_count_txt.setText(String.valueOf(Integer.parseInt(generalPostGetterSetter.getLikeTotal())) + " " + mContext.getResources().getString(R.string.person_like_this_lable));
                    } else {
                        postViewHolder.like_count_txt.setText(mContext.getResources().getString(R.string.be_the_first_to_like_this_lable));
                    }

                    // Shows the menu button to the post's host (host id equals the logged-in id)
                    // and to the user types Principal, Institute and Vice Principal, compared
                    // ignoring case. The button is hidden for everyone else.
                    if(generalPostGetterSetter.getHostID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")|| CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal")){
                        postViewHolder.more_option_img.setVisibility(View.VISIBLE);
                    } else {
                        postViewHolder.more_option_img.setVisibility(View.GONE);
                    }
                    postViewHolder.more_option_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The popup is built on AppController.getCurrentActivity() and
                                // anchored to the tapped button.
                                PopupMenu popup = new PopupMenu(AppController.getCurrentActivity(), v);
                                // force the popup menu to show its item icons
                                try {
                                    // Walks PopupMenu's own declared fields for the one named
                                    // POPUP_CONSTANT, makes it accessible, and calls
                                    // POPUP_FORCE_SHOW_ICON(true) on the object it holds.
                                    // getDeclaredFields does not include superclass fields. If
                                    // nothing matches, the loop ends quietly, and any reflection
                                    // error is caught, so the menu still opens, only without
                                    // icons.
                                    Field[] fields = popup.getClass().getDeclaredFields();
                                    for (Field field : fields) {
                                        if (POPUP_CONSTANT.equals(field.getName())) {
                                            field.setAccessible(true);
                                            Object menuPopupHelper = field.get(popup);
                                            // Class.forName on the object's own class name gives
                                            // the same class as getClass(). getMethod finds only
                                            // public methods, inherited ones included.
                                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                                            Method setForceIcons = classPopupHelper.getMethod(POPUP_FORCE_SHOW_ICON, boolean.class);
                                            setForceIcons.invoke(menuPopupHelper, true);
                                            // Stops after the first matching field.
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Uses the same role test as the button's visibility: privileged
                                // users get general_post_menu and everyone else gets
                                // general_post_menu_for_student.
                                if(generalPostGetterSetter.getHostID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")|| CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal")){
                                    popup.getMenuInflater().inflate(R.menu.general_post_menu, popup.getMenu());
                                } else {
                                    popup.getMenuInflater().inflate(R.menu.general_post_menu_for_student, popup.getMenu());
                                }

                                // Items are told apart by their visible titles ("Delete", "Save",
                                // "Edit", "Seen", ignoring case). Renaming or translating a title
                                // in the menu resource therefore stops its action here.
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        try {
                                            if(item.getTitle().toString().equalsIgnoreCase("Delete")){
                                                // Delete reconfigures the shared dialog as a
                                                // non-cancelable warning. The texts and listeners
                                                // set below replace those left by any earlier use.
                                                sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                                                sweetAlertDialog.setCancelable(false);
                                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                // Replaces any dismiss listener left by an earlier
                                                // use with one that does nothing.
                                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {

                                                    }
                                                });
                                                sweetAlertDialog.setCancelText(mContext.getResources().getString(R.string.cancel_lable));
                                                // Cancel only dismisses. The callback parameter
                                                // hides the field of the same name, so dismiss acts
                                                // on the dialog that raised the click.
                                                sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                                sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.alert_lable))
                                                        .setContentText(mContext.getResources().getString(R.string.delete_post_alert_lable))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                try {
                                                                    eventNoticeboardPostController.deletePost(generalPostGetterSetter.getPostID());
                                                                    sweetAlertDialog.dismiss();
                                                                } catch (Exception e){
                                                                    // Logs the line number of the top stack frame along
                                                                    // with the exception.
                                                                    AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else if(item.getTitle().toString().equalsIgnoreCase("Save")){
                                                // Save toggles: isSaved is flipped in memory, then
                                                // the controller is called with 0 to unsave or 1 to
                                                // save. No notify follows, so the row is not redrawn
                                                // by this action.
                                                if(generalPostGetterSetter.getIsSaved().equalsIgnoreCase("1")){
                                                    generalPostGetterSetter.setIsSaved("0");
                                                    eventNoticeboardPostController.updatePostSaveUnsave(generalPostGetterSetter.getPostID(),CommonUtilities.loadLoginDetails(CommonUtilities.loginID),CommonUtilities.loadLoginDetails(CommonUtilities.userType),0);
                                                } else {
                                                    generalPostGetterSetter.setIsSaved("1");
                                                    eventNoticeboardPostController.updatePostSaveUnsave(generalPostGetterSetter.getPostID(),CommonUtilities.loadLoginDetails(CommonUtilities.loginID),CommonUtilities.loadLoginDetails(CommonUtilities.userType),1);
                                                }
                                            } else if(item.getTitle().toString().equalsIgnoreCase("Edit")){
                                                // Edit opens CreatePostActivity with only the post
                                                // id; the full item is not passed.
                                                Intent intent = new Intent(mContext, CreatePostActivity.class);
                                                intent.putExtra("postID", generalPostGetterSetter.getPostID());
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(intent);
                                            }
                                            else  if(item.getTitle().toString().equalsIgnoreCase("Seen")){
                                                // Seen opens the same viewer list as tapping the
                                                // seen count.
                                                Intent intent = new Intent(mContext,PostSeenListActivity.class);
                                                intent.putExtra("postID",generalPostGetterSetter.getPostID());
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(intent);
                                            }
                                        }catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Returns true for every item, so the click counts as
                                        // handled even when no title matched.
                                        return true;
                                    }
                                });

                                // The popup is shown only after its menu and listener are in
                                // place; an exception before this point means no menu appears.
                                popup.show();
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The like toggle runs only when CommonUtilities.isInternetOn() is true.
                    // Offline, the shared dialog shows the no-internet error and nothing changes.
                    postViewHolder.like_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if(CommonUtilities.isInternetOn()) {
                                    String likeCount = "0";
                                    // Unliking subtracts one from the total, so "5" becomes "4",
                                    // and then calls postLikeUnLike with "0" before updating the
                                    // flag and total in memory. An empty total throws in parseInt
                                    // before the controller call, so the outer catch leaves the
                                    // state unchanged.
                                    if(generalPostGetterSetter.getIsMeLike().equalsIgnoreCase("1")){
                                        likeCount = String.valueOf(Integer.parseInt(generalPostGetterSetter.getLikeTotal())-1);
                                        if(likeCount.equalsIgnoreCase("")){
                                            likeCount = "0";
                                        }
                                        eventNoticeboardPostController.postLikeUnLike(generalPostGetterSetter.getPostID(),"0");
                                        generalPostGetterSetter.setIsMeLike("0");
                                        generalPostGetterSetter.setLikeTotal(likeCount);
                                        Glide.with(AppController.getContext())
                                                .load(R.mipmap.like)
                                                .fitCenter()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .centerCrop()
                                                .into(postViewHolder.like_img);
                                    } else {
                                        // Liking treats an empty total as "0" before adding one,
                                        // so "" becomes "1" and "5" becomes "6". The flag and
                                        // total are set before postLikeUnLike is called with "1".
                                        likeCount = generalPostGetterSetter.getLikeTotal();
                                        if(likeCount.equalsIgnoreCase("")){
                                            likeCount = "0";
                                        }
                                        likeCount = String.valueOf(Integer.parseInt(likeCount)+1);
                                        generalPostGetterSetter.setIsMeLike("1");
                                        generalPostGetterSetter.setLikeTotal(likeCount);
                                        eventNoticeboardPostController.postLikeUnLike(generalPostGetterSetter.getPostID(),"1");
                                        Glide.with(AppController.getContext())
                                                .load(R.mipmap.liked)
                                                .fitCenter()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .centerCrop()
                                                .into(postViewHolder.like_img);
                                    }

                                    // The like text is refreshed immediately with the same rule as
                                    // the bind, so the new count shows before the rebind at the
                                    // end of the animation.
                                    if(!generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("") && !generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {
                                        postViewHolder.like_count_txt.setText(String.valueOf(Integer.parseInt(generalPostGetterSetter.getLikeTotal())) + " " + mContext.getResources().getString(R.string.person_like_this_lable));
                                    } else {
                                        postViewHolder.like_count_txt.setText(mContext.getResources().getString(R.string.be_the_first_to_like_this_lable));
                                    }

                                    // A bounce plays on the like icon for 800 ms using
                                    // MyBounceInterpolator with the arguments shown.
                                    final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
                                    animation.setDuration(800);
                                    animation.setInterpolator(new MyBounceInterpolator(0.13, 27.5));
                                    postViewHolder.like_img.startAnimation(animation);
                                    animation.setAnimationListener(new Animation.AnimationListener() {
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
                                            // Calls notifyDataSetChanged rather than
                                            // notifyItemChanged, so every row binds again,
                                            // including the seen checks and all image loads.
                                            notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    try {
                                        // Reuses whatever dialog the field holds at this moment
                                        // (after a share, the instance that the share handler
                                        // created) and switches it to NORMAL_TYPE.
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        // The title and message come from string resources. The
                                        // confirm button only dismisses the dialog that raised it.
                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.error_lable))
                                                .setContentText(mContext.getResources().getString(R.string.internet_unavailable_error))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Sharing a post sends text only: host name, description, post time and a
                    // store link. shareNoticeImage receives an empty string as its second argument
                    // and the new progress dialog as its last.
                    postViewHolder.post_share_img_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (CommonUtilities.isInternetOn()) {
                                    // Posts to the main looper so that the dialog is created and
                                    // shown on the UI thread.
                                    new android.os.Handler(Looper.getMainLooper()).post(
                                            new Runnable() {
                                                public void run() {
                                                    try {
                                                        // Replaces the shared field with a new progress
                                                        // dialog. Later handlers that reuse the field now
                                                        // work with this instance, not the one made in the
                                                        // constructor.
                                                        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
                                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.please_wait_lable));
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
                                                        // Schedules a dismissal 1500 ms later, whatever
                                                        // shareNoticeImage does with the dialog. The timer
                                                        // dismisses whichever dialog the field holds when it
                                                        // fires, so a second share within that time has its
                                                        // own dialog closed early.
                                                        timerDelayRemoveDialog(1500);
                                                        // The description is sent as stored, so the "amp;"
                                                        // removal done for display does not apply to the
                                                        // shared text.
                                                        CommonUtilities.shareNoticeImage(mContext, "", generalPostGetterSetter.getHostName()+ " create Post - "+ generalPostGetterSetter.getDescription() + " at " + generalPostGetterSetter.getPostTime() + "\n via Board you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }

                                                }
                                            });
                                } else {
                                    try {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.error_lable))
                                                .setContentText(mContext.getResources().getString(R.string.internet_unavailable_error))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The share text runs the same code as the share icon layout above: a progress
                    // dialog, a 1500 ms timer and the same text.
                    postViewHolder.share_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (CommonUtilities.isInternetOn()) {
                                    new android.os.Handler(Looper.getMainLooper()).post(
                                            new Runnable() {
                                                public void run() {
                                                    try {
                                                        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
                                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.please_wait_lable));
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
                                                        timerDelayRemoveDialog(1500);
                                                        CommonUtilities.shareNoticeImage(mContext, "", generalPostGetterSetter.getHostName()+ " create Post - "+ generalPostGetterSetter.getDescription() + " at " + generalPostGetterSetter.getPostTime() + "\n via Board you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }

                                                }
                                            });
                                } else {
                                    try {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.error_lable))
                                                .setContentText(mContext.getResources().getString(R.string.internet_unavailable_error))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    // Ends the post case; the notice, event and other cases do not run for this
                    // row.
                    break;

                case notice:
                    // Notice rows take their item from noticeBoardPostGetterSetterArrayList at the
                    // adapter position.
                    final NoticeViewHolder noticeViewHolder = (NoticeViewHolder)holder;
                    final NoticeBoardPostGetterSetter noticeBoardPostGetterSetter = noticeBoardPostGetterSetterArrayList.get(position);

                    try {
                        // Makes the same choice between image and initials as for posts. The image
                        // URL is not trimmed here.
                        if(noticeBoardPostGetterSetter.getHostImage()!=null && !noticeBoardPostGetterSetter.getHostImage().equalsIgnoreCase("") && !noticeBoardPostGetterSetter.getHostImage().equalsIgnoreCase("null")){
                            Glide.with(mContext).load(noticeBoardPostGetterSetter.getHostImage())
                                    .thumbnail(0.5f)
                                    .apply(RequestOptions.circleCropTransform())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(noticeViewHolder.hostImage);
                        } else {
                            noticeViewHolder.hostImage.setVisibility(View.GONE);
                            noticeViewHolder.notice_user_name_text_img.setVisibility(View.VISIBLE);
                            if(noticeBoardPostGetterSetter.getHostName().trim().contains(" ")) {
                                String[] hostName = noticeBoardPostGetterSetter.getHostName().split("\\s+");
                                // Two-letter initials use the same split rule as posts: "Ab Cd"
                                // shows "AC".
                                noticeViewHolder.notice_user_name_text_img.setText(String.valueOf(hostName[0].toUpperCase().charAt(0)) + String.valueOf(hostName[1].toUpperCase().charAt(0)));
                            } else {
                                noticeViewHolder.notice_user_name_text_img.setText(String.valueOf(noticeBoardPostGetterSetter.getHostName().charAt(0)));
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    // Marks the notice seen in memory before saving it in the background, so
                    // rebinding does not save it again.
                    if(noticeBoardPostGetterSetter.getIsSeen().equalsIgnoreCase("0")){
                        noticeBoardPostGetterSetter.setIsSeen("1");
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    eventNoticeboardPostController.saveNoticeSeen(noticeBoardPostGetterSetter.getNoticeID(),CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        }.execute();
                    }
                    // Only the description has "amp;" removed here; the title goes through URL
                    // decoding instead.
                    noticeViewHolder.notice_description.setText(noticeBoardPostGetterSetter.getNoticeDescription().replaceAll("amp;",""));
                    // The title is URL-decoded as UTF-8, so "Exam%20Hall+B" becomes "Exam Hall B".
                    // A "%" that is not followed by two hex digits makes decode throw, which ends
                    // the bind through the outer catch.
                    noticeViewHolder.notice_title.setText(URLDecoder.decode(noticeBoardPostGetterSetter.getNoticeTitle(), "UTF-8"));
                    if(noticeBoardPostGetterSetter.getHostName().equalsIgnoreCase("null")){
                        noticeViewHolder.host_name_txt.setText("No name");
                    } else {
                        noticeViewHolder.host_name_txt.setText(noticeBoardPostGetterSetter.getHostName().replaceAll("amp;", ""));
                    }
                    // Notice times are stored as "yyyy-MM-dd HH:mm:ss" (24-hour clock) and
                    // reformatted to the same display pattern as posts.
                    noticeViewHolder.created_on_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm aa",noticeBoardPostGetterSetter.getCreatedOnTime()).toUpperCase());


                    // The seen row and its count appear only for the notice's host and the three
                    // privileged user types. For others the count text is left as it was.
                    if(noticeBoardPostGetterSetter.getHostID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")|| CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal")){
                        noticeViewHolder.seen_layout.setVisibility(View.VISIBLE);
                        noticeViewHolder.seen_count.setText(noticeBoardPostGetterSetter.getSeenCount() + " " + mContext.getResources().getString(R.string.viewers_lable));
                    } else {
                        noticeViewHolder.seen_layout.setVisibility(View.GONE);
                    }

                    // Opening the seen list needs internet; offline, the shared dialog shows the
                    // resource-based error.
                    noticeViewHolder.seen_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (CommonUtilities.isInternetOn()) {
                                    Intent intent = new Intent(mContext,NoticeSeenListActivity.class);
                                    intent.putExtra("noticeID",noticeBoardPostGetterSetter.getNoticeID());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } else {
                                    try {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.error_lable))
                                                .setContentText(mContext.getResources().getString(R.string.internet_unavailable_error))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            // The callback's parameter hides the field, so the
                                                            // dialog that raised the click is the one dismissed.
                                                            AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });


                    // This share button opens a popup menu whose items are matched by title:
                    // "Seen", "Share" and "Edit".
                    noticeViewHolder.notice_share_img_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                PopupMenu popup = new PopupMenu(AppController.getCurrentActivity(), v);
                                // force the popup menu to show its item icons
                                try {
                                    // Uses the same reflection as the post menu to make item icons
                                    // show. Failures go to AppLogs and the menu still opens.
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
                                    AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                                // Privileged users and the host get notice_menu; everyone else
                                // gets notice_menu_for_student.
                                if(noticeBoardPostGetterSetter.getHostID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")|| CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal")){
                                    popup.getMenuInflater().inflate(R.menu.notice_menu, popup.getMenu());
                                } else {
                                    popup.getMenuInflater().inflate(R.menu.notice_menu_for_student, popup.getMenu());
                                }
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        try {
                                        // Seen checks internet again at tap time, even though the
                                        // menu is already open.
                                        if(item.getTitle().toString().equalsIgnoreCase("Seen")){
                                            if (CommonUtilities.isInternetOn()) {
                                                Intent intent = new Intent(mContext, NoticeSeenListActivity.class);
                                                intent.putExtra("noticeID", noticeBoardPostGetterSetter.getNoticeID());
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
                                                // This offline branch uses literal texts instead of
                                                // the string resources used elsewhere.
                                                sweetAlertDialog.setTitleText("Error!")
                                                        .setContentText("Internet unavailable")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                try {
                                                                    sweetAlertDialog.dismiss();
                                                                } catch (Exception e) {
                                                                    AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }
                                        else if(item.getTitle().toString().equalsIgnoreCase("Share")){
                                            // Sharing a notice sends text only: host name, the
                                            // title as stored (not URL-decoded as on screen), the
                                            // notice time and a store link.
                                            if (CommonUtilities.isInternetOn()) {
                                                new android.os.Handler(Looper.getMainLooper()).post(
                                                        new Runnable() {
                                                            public void run() {
                                                                try {
                                                                    // Replaces the shared field with a fresh progress
                                                                    // dialog in the same way as the post share.
                                                                    sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
                                                                    sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.please_wait_lable));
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
                                                                    // Schedules the same 1500 ms dismissal as the post
                                                                    // share.
                                                                    timerDelayRemoveDialog(1500);
                                                                    CommonUtilities.shareNoticeImage(mContext, "", noticeBoardPostGetterSetter.getHostName() + " create notice - " + noticeBoardPostGetterSetter.getNoticeTitle() + " at " + noticeBoardPostGetterSetter.getNoticeTime() + "\n via Board  you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                                                } catch (Exception e) {
                                                                    AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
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
                                                // Offline, this branch uses string resources, unlike
                                                // the literal texts of the Seen and Edit branches.
                                                sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.error_lable))
                                                        .setContentText(mContext.getResources().getString(R.string.internet_unavailable_error))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                try {
                                                                    sweetAlertDialog.dismiss();
                                                                } catch (Exception e) {
                                                                    AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }
                                        else if(item.getTitle().toString().equalsIgnoreCase("Edit")){
                                            // Edit needs internet and opens CreateNoticeActivity
                                            // with only the notice id.
                                            if (CommonUtilities.isInternetOn()) {
                                                Intent intent = new Intent(mContext, CreateNoticeActivity.class);
                                                intent.putExtra("noticeID", noticeBoardPostGetterSetter.getNoticeID());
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
                                                // Uses literal error texts, as in the Seen branch.
                                                sweetAlertDialog.setTitleText("Error!")
                                                        .setContentText("Internet unavailable")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                try {
                                                                    sweetAlertDialog.dismiss();
                                                                } catch (Exception e) {
                                                                    AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }



                                        } catch (Exception e) {
                                            AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }
                                        // Returns true for every item, matched or not.
                                        return true;
                                    }
                                });

                                popup.show();
                            } catch (Exception e) {
                                AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }
                    });

                    // Runs after the texts are set, because Linkify works on a TextView's current
                    // text. It turns web addresses, email addresses, phone numbers and map
                    // addresses in the title and description into tappable links.
                    Linkify.addLinks(noticeViewHolder.notice_title, Linkify.ALL );
                    Linkify.addLinks(noticeViewHolder.notice_description, Linkify.ALL );
                    break;

                case event:
                    final EventViewHolder eventViewHolder = (EventViewHolder)holder;
                    // Event rows take their item from eventGetterSetterArrayList at the adapter
                    // position.
                    final EventGetterSetter eventItem = eventGetterSetterArrayList.get(position);


                    try {
                        // Makes the same choice between image and initials as the other row types,
                        // using the event's host fields.
                        if(eventItem.getHostImage()!=null && !eventItem.getHostImage().equalsIgnoreCase("") && !eventItem.getHostImage().equalsIgnoreCase("null")){
                            Glide.with(mContext).load(eventItem.getHostImage())
                                    .thumbnail(0.5f)
                                    .apply(RequestOptions.circleCropTransform())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(eventViewHolder.hostImage);
                        } else {
                            eventViewHolder.hostImage.setVisibility(View.GONE);
                            eventViewHolder.event_user_name_text_img.setVisibility(View.VISIBLE);
                            if(eventItem.getHostName().trim().contains(" ")) {
                                String[] hostName = eventItem.getHostName().split("\\s+");
                                // The two initials are joined through an empty string, which gives
                                // the same result as the other cases: "Ab Cd" shows "AC".
                                eventViewHolder.event_user_name_text_img.setText(String.valueOf(hostName[0].toUpperCase().charAt(0)) + "" + String.valueOf(hostName[1].toUpperCase().charAt(0)));
                            } else {
                                eventViewHolder.event_user_name_text_img.setText(String.valueOf(eventItem.getHostName().charAt(0)));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Marks the event seen in memory before saving it with saveEventSeen in the
                    // background.
                    if(eventItem.getIsSeen().equalsIgnoreCase("0")){
                        eventItem.setIsSeen("1");
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    eventNoticeboardPostController.saveEventSeen(eventItem.getEventID(),CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        }.execute();
                    }

                    // Picks the cover in this order: the item's own URL, then the cover the
                    // controller returns for the event id, then a built-in background chosen by
                    // category id. Category ids other than 1 to 5, 7, 8 and 9 start no load at
                    // all.
                    if(!eventItem.getCoverImage().equalsIgnoreCase("")) {
                        Glide.with(mContext).load(eventItem.getCoverImage())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(eventViewHolder.cover_img);
                    } else if (!eventNoticeboardPostController.getEventCoverImage(eventItem.getEventID()).equalsIgnoreCase("")) {
                        // getEventCoverImage is called twice, once for the test and once for the
                        // load.
                        Glide.with(mContext).load(eventNoticeboardPostController.getEventCoverImage(eventItem.getEventID()))
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(eventViewHolder.cover_img);
                    } else {
                        // Switching on a String throws NullPointerException when the id is null,
                        // which ends the bind through the outer catch.
                        switch(eventItem.getCategoryID()){

                            case "1":
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.other_bg)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(eventViewHolder.cover_img);
                                break;

                            case "2":
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.drama_bg)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(eventViewHolder.cover_img);
                                break;

                            case "3":
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.dance_bg)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(eventViewHolder.cover_img);
                                break;

                            case "4":
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.sports)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(eventViewHolder.cover_img);
                                break;

                            case "5":
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.quiz_bg)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(eventViewHolder.cover_img);
                                break;

                            case "9":
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.knowledge)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(eventViewHolder.cover_img);
                                break;

                            case "7":
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.music_bg)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(eventViewHolder.cover_img);
                                break;

                            case "8":
                                Glide.with(AppController.getContext())
                                        .load(R.drawable.paint_bg)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(eventViewHolder.cover_img);
                                break;
                        }
                    }

                    // With no description, the description view is hidden and the title is pinned
                    // to the bottom of its RelativeLayout. Otherwise the description is shown and
                    // the rule is cleared.
                    if(eventItem.getEventDescription().equalsIgnoreCase("")){
                        eventViewHolder.event_decription.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) eventViewHolder.event_title.getLayoutParams();
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else {
                        eventViewHolder.event_decription.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) eventViewHolder.event_title.getLayoutParams();
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        eventViewHolder.event_title.setLayoutParams(lp);
                    }
                    // The description has "amp;" removed but is not URL-decoded.
                    eventViewHolder.event_decription.setText(eventItem.getEventDescription().replaceAll("amp;",""));
                    // The title is URL-decoded first and then has "amp;" removed, so "A%26amp%3BB"
                    // decodes to "A&amp;B" and shows as "A&B".
                    eventViewHolder.event_title.setText(URLDecoder.decode(eventItem.getEventTitle(), "UTF-8").replaceAll("amp;",""));
                    if(eventItem.getHostName().equalsIgnoreCase("null")){
                        eventViewHolder.host_name_txt.setText("No name");
                    } else {
                        eventViewHolder.host_name_txt.setText(eventItem.getHostName().replaceAll("amp;", ""));
                    }
                    // Start and end times are shown as stored, without date formatting.
                    eventViewHolder.event_start_time.setText(eventItem.getStartTime());
                    eventViewHolder.event_end_time.setText(eventItem.getEndTime());
                    // The date is formatted in its own try, so a parse failure only leaves
                    // created_on_txt as it was instead of ending the bind.
                    try {
                        eventViewHolder.created_on_txt.setText(CommonUtilities.formateDateFromstring("dd MMMM yyyy hh:mm aa", "dd MMM yyyy hh:mm aa",eventItem.getCreatedOnTime()).toUpperCase());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The seen count for events is shown to every user, unlike notices, where it
                    // is limited to the host and privileged roles.
                    eventViewHolder.seen_count.setText(eventItem.getSeenCount() + " " + mContext.getResources().getString(R.string.viewers_lable));

                    // Tapping the event fades out the dashboard layout and then opens either the
                    // details screen or the media grid, chosen by getIsMedia.
                    eventViewHolder.event_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (CommonUtilities.isInternetOn()) {
                                    // Any value other than "1" counts as "no media" and opens
                                    // EventDetailsActivity.
                                    if(!eventItem.getIsMedia().equalsIgnoreCase("1")) {

                                        // Fades alpha from 1 to 0 over 300 ms, slowing down
                                        // towards the end. Because fillAfter is false, the view
                                        // would return to full opacity when the animation ends,
                                        // which is why onAnimationEnd also sets the layouts to
                                        // GONE.
                                        final Animation animFadeOut = new AlphaAnimation(1, 0);
                                        animFadeOut.setInterpolator(new DecelerateInterpolator());
                                        animFadeOut.setDuration(300);
                                        animFadeOut.setFillAfter(false);
                                        animFadeOut.setRepeatCount(0);
                                        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                try {
                                                    // Each of the four static layout fields may be null,
                                                    // so each is checked before it is hidden.
                                                    if(AdminActivity.admin_activity_layout!=null){
                                                        AdminActivity.admin_activity_layout.setVisibility(View.GONE);
                                                    }
                                                    if(DashboardActivity.dashboard_activity_layout!=null){
                                                        DashboardActivity.dashboard_activity_layout.setVisibility(View.GONE);
                                                    }
                                                    if(TeacherActivity.teacher_activity_layout!=null){
                                                        TeacherActivity.teacher_activity_layout.setVisibility(View.GONE);
                                                    }
                                                    if(StudentDashboardActivity.dashboard_activity_layout!=null){
                                                        StudentDashboardActivity.dashboard_activity_layout.setVisibility(View.GONE);
                                                    }
                                                    Intent intent = new Intent(mContext, EventDetailsActivity.class);
                                                    // The whole event item travels as the
                                                    // "eventDetailsGetterSetter" extra.
                                                    intent.putExtra("eventDetailsGetterSetter", eventItem);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mContext.startActivity(intent);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });

                                        // Navigation happens only in onAnimationEnd, so it needs
                                        // at least one of these four static layouts to be
                                        // non-null. The same Animation instance is started on each
                                        // layout that exists.
                                        if(AdminActivity.admin_activity_layout!=null){
                                            AdminActivity.admin_activity_layout.startAnimation(animFadeOut);
                                        }
                                        if(DashboardActivity.dashboard_activity_layout!=null){
                                            DashboardActivity.dashboard_activity_layout.startAnimation(animFadeOut);
                                        }

                                        if(StudentDashboardActivity.dashboard_activity_layout!=null){
                                            StudentDashboardActivity.dashboard_activity_layout.startAnimation(animFadeOut);
                                        }

                                        if(TeacherActivity.teacher_activity_layout!=null){
                                            TeacherActivity.teacher_activity_layout.startAnimation(animFadeOut);
                                        }


                                    } else {

                                        // For media events, the same fade runs, but the end action
                                        // opens EventMediaDetailsGridViewActivity.
                                        final Animation animFadeOut = new AlphaAnimation(1, 0);
                                        animFadeOut.setInterpolator(new DecelerateInterpolator());
                                        animFadeOut.setDuration(300);
                                        animFadeOut.setFillAfter(false);
                                        animFadeOut.setRepeatCount(0);
                                        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                try {
                                                    if(AdminActivity.admin_activity_layout!=null){
                                                        AdminActivity.admin_activity_layout.setVisibility(View.GONE);
                                                    }
                                                    if(DashboardActivity.dashboard_activity_layout!=null){
                                                        DashboardActivity.dashboard_activity_layout.setVisibility(View.GONE);
                                                    }
                                                    if(TeacherActivity.teacher_activity_layout!=null){
                                                        TeacherActivity.teacher_activity_layout.setVisibility(View.GONE);
                                                    }
                                                    if(StudentDashboardActivity.dashboard_activity_layout!=null){
                                                        StudentDashboardActivity.dashboard_activity_layout.setVisibility(View.GONE);
                                                    }
                                                    // Along with the item, the event id and the raw (not
                                                    // decoded) title are sent as separate extras.
                                                    Intent intent = new Intent(mContext, EventMediaDetailsGridViewActivity.class);
                                                    intent.putExtra("eventDetailsGetterSetter", eventItem);
                                                    intent.putExtra("eventID", eventItem.getEventID());
                                                    intent.putExtra("eventTitle", eventItem.getEventTitle());
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mContext.startActivity(intent);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });

                                        // The same four static layouts are faded here, in a
                                        // different check order from the branch above.
                                        if(AdminActivity.admin_activity_layout!=null){
                                            AdminActivity.admin_activity_layout.startAnimation(animFadeOut);
                                        }
                                        if(DashboardActivity.dashboard_activity_layout!=null){
                                            DashboardActivity.dashboard_activity_layout.startAnimation(animFadeOut);
                                        }
                                        if(TeacherActivity.teacher_activity_layout!=null){
                                            TeacherActivity.teacher_activity_layout.startAnimation(animFadeOut);
                                        }
                                        if(StudentDashboardActivity.dashboard_activity_layout!=null){
                                            StudentDashboardActivity.dashboard_activity_layout.startAnimation(animFadeOut);
                                        }
                                    }
                                } else {
                                    try {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        // This offline branch uses literal error texts.
                                        sweetAlertDialog.setTitleText("Error!")
                                                .setContentText("Internet unavailable")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });

                    // Styles the row by category id: time icon, media badge background, category
                    // background, and one text colour for both start and end times. Ids outside
                    // this switch leave whatever styling the recycled holder had.
                    switch(eventItem.getCategoryID()){
                        case "1":
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.time_others_adapter)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.event_time_icon);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.curve_media_other)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.media_background_layout);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.other)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.category_background_layout);
                            // The colour string is parsed on every bind and applies to both time
                            // labels.
                            eventViewHolder.event_start_time.setTextColor(Color.parseColor("#ff9e5e"));
                            eventViewHolder.event_end_time.setTextColor(Color.parseColor("#ff9e5e"));

                            break;

                        case "2":
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.time_drama_adapter)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.event_time_icon);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.curve_media_drama)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.media_background_layout);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.drama)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.category_background_layout);
                            eventViewHolder.event_start_time.setTextColor(Color.parseColor("#ff7e5e"));
                            eventViewHolder.event_end_time.setTextColor(Color.parseColor("#ff7e5e"));
                            break;

                        case "3":
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.time_dance_adater)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.event_time_icon);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.curve_media_dance)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.media_background_layout);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.dance)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.category_background_layout);
                            eventViewHolder.event_start_time.setTextColor(Color.parseColor("#eb8ecb"));
                            eventViewHolder.event_end_time.setTextColor(Color.parseColor("#eb8ecb"));
                            break;

                        case "4":
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.time_sports_adapter)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.event_time_icon);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.curve_media_sports)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.media_background_layout);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.sports_category)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.category_background_layout);
                            eventViewHolder.event_start_time.setTextColor(Color.parseColor("#6bd4bf"));
                            eventViewHolder.event_end_time.setTextColor(Color.parseColor("#6bd4bf"));
                            break;

                        case "5":
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.time_quiz_adapter)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.event_time_icon);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.curve_media_quiz)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.media_background_layout);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.quiz)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.category_background_layout);
                            eventViewHolder.event_start_time.setTextColor(Color.parseColor("#77d4f3"));
                            eventViewHolder.event_end_time.setTextColor(Color.parseColor("#77d4f3"));
                            break;

                        case "9":
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.time_knowledge_adapter)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.event_time_icon);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.curve_media_knowledge)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.media_background_layout);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.knowledge_category)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.category_background_layout);
                            eventViewHolder.event_start_time.setTextColor(Color.parseColor("#b990e4"));
                            eventViewHolder.event_end_time.setTextColor(Color.parseColor("#b990e4"));
                            break;

                        case "7":
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.time_music_adapter)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.event_time_icon);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.curve_media_music)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.media_background_layout);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.music)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.category_background_layout);
                            eventViewHolder.event_start_time.setTextColor(Color.parseColor("#ff6b9c"));
                            eventViewHolder.event_end_time.setTextColor(Color.parseColor("#ff6b9c"));
                            break;

                        case "8":
                            // Category 8 takes its time icon from mipmap resources, unlike the
                            // other categories, which use drawables.
                            Glide.with(AppController.getContext())
                                    .load(R.mipmap.details_time_painting)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.event_time_icon);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.curve_media_painting)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.media_background_layout);
                            Glide.with(AppController.getContext())
                                    .load(R.drawable.painting)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(eventViewHolder.category_background_layout);
                            eventViewHolder.event_start_time.setTextColor(Color.parseColor("#8dd687"));
                            eventViewHolder.event_end_time.setTextColor(Color.parseColor("#8dd687"));
                            break;
                    }

                    // The media badge shows when the item says "1" or the controller reports media
                    // for the event id. Its image was already chosen by the category switch above.
                    if(eventItem.getIsMedia().equalsIgnoreCase("1") || eventNoticeboardPostController.checkIsEventMediaWithSpecificEventExist(eventItem.getEventID())) {
                        eventViewHolder.media_background_layout.setVisibility(View.VISIBLE);

                    } else {
                        eventViewHolder.media_background_layout.setVisibility(View.GONE);
                    }

                    // Shows one of four texts based on whether each count equals "0". For example,
                    // interested "3" and going "0" shows "3" with the interested label, and "3"
                    // and "2" shows both parts joined by " & ". Counts are compared as strings, so
                    // "00" counts as non-zero.
                    if(eventItem.getInterestedCount().equalsIgnoreCase("0") && eventItem.getGoingCount().equalsIgnoreCase("0")){
                        eventViewHolder.interested_going_txt.setText(mContext.getResources().getString(R.string.interested_in_this_event_lable));
                    } else if(!eventItem.getInterestedCount().equalsIgnoreCase("0") && eventItem.getGoingCount().equalsIgnoreCase("0")){
                        eventViewHolder.interested_going_txt.setText(eventItem.getInterestedCount() +" "+ mContext.getResources().getString(R.string.people_interested_in_this_lable));
                    } else if(eventItem.getInterestedCount().equalsIgnoreCase("0") && !eventItem.getGoingCount().equalsIgnoreCase("0")){
                        eventViewHolder.interested_going_txt.setText(eventItem.getGoingCount() +" " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                    } else if(!eventItem.getInterestedCount().equalsIgnoreCase("0") && !eventItem.getGoingCount().equalsIgnoreCase("0")) {
                        eventViewHolder.interested_going_txt.setText(eventItem.getInterestedCount() + " " + mContext.getResources().getString(R.string.people_interested_in_this_lable) + " & "+eventItem.getGoingCount()+" " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                    }

                    // The interested icon follows getIsMeInterested, where "1" means set.
                    if(eventItem.getIsMeInterested().equalsIgnoreCase("1")){
                        Glide.with(AppController.getContext())
                                .load(R.mipmap.interested)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(eventViewHolder.interested_img);

                    } else {
                        Glide.with(AppController.getContext())
                                .load(R.mipmap.not_interested)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(eventViewHolder.interested_img);
                    }

                    // The going icon follows getIsMeGoing in the same way.
                    if(eventItem.getIsMeGoing().equalsIgnoreCase("1")){
                        Glide.with(AppController.getContext())
                                .load(R.mipmap.going)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(eventViewHolder.going_img);
                    } else {
                        Glide.with(AppController.getContext())
                                .load(R.mipmap.not_going)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(eventViewHolder.going_img);
                    }

                    // Opens the interested/going list with a shared-element transition. The
                    // interested icon, going icon and count text are paired with the transition
                    // names given here.
                    eventViewHolder.interested_going_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (CommonUtilities.isInternetOn()) {
                                    // Casting to Activity throws ClassCastException when the
                                    // adapter was built with any other context. The outer catch
                                    // only prints it, so nothing opens.
                                    Activity activity = (Activity) DashboardAdapter.this.mContext;
                                    ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                            new Pair<>(eventViewHolder.interested_img, "interestedImage"),
                                            new Pair<>(eventViewHolder.going_img, "goingImage"),
                                            new Pair<>(eventViewHolder.interested_going_txt, "interested_count_transaction"));
                                    Intent intent = new Intent(DashboardAdapter.this.mContext,EventInterestedGoingListActivity.class);
                                    intent.putExtra("eventDetailsGetterSetter", eventItem);
                                    // From this entry point isInterestedOrGoing is always "0".
                                    intent.putExtra("isInterestedOrGoing","0");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // ActivityCompat.startActivity applies the transition bundle.
                                    ActivityCompat.startActivity(activity, intent, activityOptions.toBundle());
                                } else {
                                    try {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.error_lable))
                                                .setContentText(mContext.getResources().getString(R.string.internet_unavailable_error))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });


                    // Tapping the interested icon starts the bounce at once and toggles the state
                    // right after. The rebind from notifyDataSetChanged happens only when the 800
                    // ms animation ends.
                    eventViewHolder.interested_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (CommonUtilities.isInternetOn()) {
                                    try {
                                        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
                                        animation.setDuration(800);
                                        animation.setInterpolator(new MyBounceInterpolator(0.13, 27.5));
                                        eventViewHolder.interested_img.startAnimation(animation);
                                        animation.setAnimationListener(new Animation.AnimationListener() {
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
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // Clearing interest sets the flag to "0" before parsing the
                                    // count, so a non-numeric count leaves the flag flipped while
                                    // the count and the controller call are skipped. With a valid
                                    // count, "4" becomes "3" and the controller gets 0.
                                    if (eventItem.getIsMeInterested().equalsIgnoreCase("1")) {
                                        eventItem.setIsMeInterested("0");
                                        eventItem.setInterestedCount(String.valueOf(Integer.parseInt(eventItem.getInterestedCount()) - 1));
                                        eventNoticeboardPostController.updateEventInterestedNotInterested(eventItem.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);
                                        Glide.with(AppController.getContext())
                                                .load(R.mipmap.not_interested)
                                                .fitCenter()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .centerCrop()
                                                .into(eventViewHolder.interested_img);

                                    } else {
                                        // Setting interest adds one to the count ("3" becomes "4")
                                        // and passes 1 to the controller, with the login id and
                                        // user type.
                                        eventItem.setIsMeInterested("1");
                                        eventItem.setInterestedCount(String.valueOf(Integer.parseInt(eventItem.getInterestedCount()) + 1));
                                        eventNoticeboardPostController.updateEventInterestedNotInterested(eventItem.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);
                                        Glide.with(AppController.getContext())
                                                .load(R.mipmap.interested)
                                                .fitCenter()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .centerCrop()
                                                .into(eventViewHolder.interested_img);
                                    }

                                    // Refreshes the text with the same four-case rule as the bind,
                                    // using the updated interested count.
                                    if(eventItem.getInterestedCount().equalsIgnoreCase("0") && eventItem.getGoingCount().equalsIgnoreCase("0")){
                                        eventViewHolder.interested_going_txt.setText(mContext.getResources().getString(R.string.interested_in_this_event_lable));
                                    } else if(!eventItem.getInterestedCount().equalsIgnoreCase("0") && eventItem.getGoingCount().equalsIgnoreCase("0")){
                                        eventViewHolder.interested_going_txt.setText(eventItem.getInterestedCount() +" "+ mContext.getResources().getString(R.string.people_interested_in_this_lable));
                                    } else if(eventItem.getInterestedCount().equalsIgnoreCase("0") && !eventItem.getGoingCount().equalsIgnoreCase("0")){
                                        eventViewHolder.interested_going_txt.setText(eventItem.getGoingCount() +" " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                                    } else if(!eventItem.getInterestedCount().equalsIgnoreCase("0") && !eventItem.getGoingCount().equalsIgnoreCase("0")) {
                                        eventViewHolder.interested_going_txt.setText(eventItem.getInterestedCount() + " " + mContext.getResources().getString(R.string.people_interested_in_this_lable) + " & "+eventItem.getGoingCount()+" " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                                    }
                                } else {
                                    try {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.error_lable))
                                                .setContentText(mContext.getResources().getString(R.string.internet_unavailable_error))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });


                    // Tapping the surrounding layout runs the same toggle as the icon and bounces
                    // the icon, not the layout.
                    eventViewHolder.intrested_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (CommonUtilities.isInternetOn()) {
                                    try {
                                        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
                                        animation.setDuration(800);
                                        animation.setInterpolator(new MyBounceInterpolator(0.13, 27.5));
                                        eventViewHolder.interested_img.startAnimation(animation);
                                        animation.setAnimationListener(new Animation.AnimationListener() {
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
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // Same clearing steps as the icon handler: the flag is set
                                    // first, then the count is reduced by one.
                                    if (eventItem.getIsMeInterested().equalsIgnoreCase("1")) {
                                        eventItem.setIsMeInterested("0");
                                        eventItem.setInterestedCount(String.valueOf(Integer.parseInt(eventItem.getInterestedCount()) - 1));
                                        eventNoticeboardPostController.updateEventInterestedNotInterested(eventItem.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);
                                        Glide.with(AppController.getContext())
                                                .load(R.mipmap.not_interested)
                                                .fitCenter()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .centerCrop()
                                                .into(eventViewHolder.interested_img);

                                    } else {
                                        // Same setting steps as the icon handler: the count is
                                        // increased by one, then the controller gets 1.
                                        eventItem.setIsMeInterested("1");
                                        eventItem.setInterestedCount(String.valueOf(Integer.parseInt(eventItem.getInterestedCount()) + 1));
                                        eventNoticeboardPostController.updateEventInterestedNotInterested(eventItem.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);
                                        Glide.with(AppController.getContext())
                                                .load(R.mipmap.interested)
                                                .fitCenter()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .centerCrop()
                                                .into(eventViewHolder.interested_img);
                                    }

                                    // Refreshes the same combined text after the toggle.
                                    if(eventItem.getInterestedCount().equalsIgnoreCase("0") && eventItem.getGoingCount().equalsIgnoreCase("0")){
                                        eventViewHolder.interested_going_txt.setText(mContext.getResources().getString(R.string.interested_in_this_event_lable));
                                    } else if(!eventItem.getInterestedCount().equalsIgnoreCase("0") && eventItem.getGoingCount().equalsIgnoreCase("0")){
                                        eventViewHolder.interested_going_txt.setText(eventItem.getInterestedCount() +" "+ mContext.getResources().getString(R.string.people_interested_in_this_lable));
                                    } else if(eventItem.getInterestedCount().equalsIgnoreCase("0") && !eventItem.getGoingCount().equalsIgnoreCase("0")){
                                        eventViewHolder.interested_going_txt.setText(eventItem.getGoingCount() +" " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                                    } else if(!eventItem.getInterestedCount().equalsIgnoreCase("0") && !eventItem.getGoingCount().equalsIgnoreCase("0")) {
                                        eventViewHolder.interested_going_txt.setText(eventItem.getInterestedCount() + " " + mContext.getResources().getString(R.string.people_interested_in_this_lable) + " & "+eventItem.getGoingCount()+" " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                                    }
                                } else {
                                    try {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.error_lable))
                                                .setContentText(mContext.getResources().getString(R.string.internet_unavailable_error))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });


                    // The going toggle mirrors the interested one, but writes through
                    // updateEventGoingNotGoing and the going count.
                    eventViewHolder.going_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (CommonUtilities.isInternetOn()) {
                                    try {
                                        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
                                        animation.setDuration(800);
                                        animation.setInterpolator(new MyBounceInterpolator(0.13, 27.5));
                                        eventViewHolder.going_img.startAnimation(animation);
                                        animation.setAnimationListener(new Animation.AnimationListener() {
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
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // Clearing going sets the flag to "0" and then reduces the
                                    // count by one ("2" becomes "1"). A non-numeric count throws
                                    // after the flag has already changed.
                                    if (eventItem.getIsMeGoing().equalsIgnoreCase("1")) {
                                        eventItem.setIsMeGoing("0");
                                        eventItem.setGoingCount(String.valueOf(Integer.parseInt(eventItem.getGoingCount()) - 1));
                                        eventNoticeboardPostController.updateEventGoingNotGoing(eventItem.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);
                                        Glide.with(AppController.getContext())
                                                .load(R.mipmap.not_going)
                                                .fitCenter()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .centerCrop()
                                                .into(eventViewHolder.going_img);
                                    } else {
                                        // Setting going adds one to the going count and passes 1
                                        // to the controller.
                                        eventItem.setIsMeGoing("1");
                                        eventItem.setGoingCount(String.valueOf(Integer.parseInt(eventItem.getGoingCount()) + 1));
                                        eventNoticeboardPostController.updateEventGoingNotGoing(eventItem.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);
                                        Glide.with(AppController.getContext())
                                                .load(R.mipmap.going)
                                                .fitCenter()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .centerCrop()
                                                .into(eventViewHolder.going_img);
                                    }

                                    // The text refresh reads the new going count together with the
                                    // unchanged interested count.
                                    if(eventItem.getInterestedCount().equalsIgnoreCase("0") && eventItem.getGoingCount().equalsIgnoreCase("0")){
                                        eventViewHolder.interested_going_txt.setText(mContext.getResources().getString(R.string.interested_in_this_event_lable));
                                    } else if(!eventItem.getInterestedCount().equalsIgnoreCase("0") && eventItem.getGoingCount().equalsIgnoreCase("0")){
                                        eventViewHolder.interested_going_txt.setText(eventItem.getInterestedCount() +" "+ mContext.getResources().getString(R.string.people_interested_in_this_lable));
                                    } else if(eventItem.getInterestedCount().equalsIgnoreCase("0") && !eventItem.getGoingCount().equalsIgnoreCase("0")){
                                        eventViewHolder.interested_going_txt.setText(eventItem.getGoingCount() +" " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                                    } else if(!eventItem.getInterestedCount().equalsIgnoreCase("0") && !eventItem.getGoingCount().equalsIgnoreCase("0")) {
                                        eventViewHolder.interested_going_txt.setText(eventItem.getInterestedCount() + " " + mContext.getResources().getString(R.string.people_interested_in_this_lable) + " & "+eventItem.getGoingCount()+" " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                                    }
                                } else {
                                    try {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        // This offline branch uses literal error texts rather than
                                        // resources.
                                        sweetAlertDialog.setTitleText("Error!")
                                                .setContentText("Internet unavailable")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });

                    // The going layout runs the same toggle as the going icon and bounces the
                    // icon.
                    eventViewHolder.going_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (CommonUtilities.isInternetOn()) {
                                    try {
                                        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
                                        animation.setDuration(800);
                                        animation.setInterpolator(new MyBounceInterpolator(0.13, 27.5));
                                        eventViewHolder.going_img.startAnimation(animation);
                                        animation.setAnimationListener(new Animation.AnimationListener() {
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
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // Same steps as the going icon's clearing branch.
                                    if (eventItem.getIsMeGoing().equalsIgnoreCase("1")) {
                                        eventItem.setIsMeGoing("0");
                                        eventItem.setGoingCount(String.valueOf(Integer.parseInt(eventItem.getGoingCount()) - 1));
                                        eventNoticeboardPostController.updateEventGoingNotGoing(eventItem.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);
                                        Glide.with(AppController.getContext())
                                                .load(R.mipmap.not_going)
                                                .fitCenter()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .centerCrop()
                                                .into(eventViewHolder.going_img);
                                    } else {
                                        // Same steps as the going icon's setting branch.
                                        eventItem.setIsMeGoing("1");
                                        eventItem.setGoingCount(String.valueOf(Integer.parseInt(eventItem.getGoingCount()) + 1));
                                        eventNoticeboardPostController.updateEventGoingNotGoing(eventItem.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);
                                        Glide.with(AppController.getContext())
                                                .load(R.mipmap.going)
                                                .fitCenter()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .centerCrop()
                                                .into(eventViewHolder.going_img);
                                    }

                                    if(eventItem.getInterestedCount().equalsIgnoreCase("0") && eventItem.getGoingCount().equalsIgnoreCase("0")){
                                        eventViewHolder.interested_going_txt.setText(mContext.getResources().getString(R.string.interested_in_this_event_lable));
                                    } else if(!eventItem.getInterestedCount().equalsIgnoreCase("0") && eventItem.getGoingCount().equalsIgnoreCase("0")){
                                        eventViewHolder.interested_going_txt.setText(eventItem.getInterestedCount() +" "+ mContext.getResources().getString(R.string.people_interested_in_this_lable));
                                    } else if(eventItem.getInterestedCount().equalsIgnoreCase("0") && !eventItem.getGoingCount().equalsIgnoreCase("0")){
                                        eventViewHolder.interested_going_txt.setText(eventItem.getGoingCount() +" " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                                    } else if(!eventItem.getInterestedCount().equalsIgnoreCase("0") && !eventItem.getGoingCount().equalsIgnoreCase("0")) {
                                        eventViewHolder.interested_going_txt.setText(eventItem.getInterestedCount() + " " + mContext.getResources().getString(R.string.people_interested_in_this_lable) + " & "+eventItem.getGoingCount()+" " + mContext.getResources().getString(R.string.people_going_in_this_lable));
                                    }
                                } else {
                                    try {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        // Same literal error texts as the going icon's offline
                                        // branch.
                                        sweetAlertDialog.setTitleText("Error!")
                                                .setContentText("Internet unavailable")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });

                    // Sharing an event sends an image along with the text, so the bitmap must be
                    // loaded before the share can happen.
                    eventViewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (CommonUtilities.isInternetOn()) {
                                    new android.os.Handler(Looper.getMainLooper()).post(
                                            new Runnable() {
                                                public void run() {
                                                    try {
                                                        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
                                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.please_wait_lable));
                                                        sweetAlertDialog.show();
                                                        sweetAlertDialog.setContentText("");
                                                        sweetAlertDialog.setCancelable(false);
                                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {

                                                            }
                                                        });
                                                        // Dismissal is scheduled after 30000 ms, against
                                                        // 1500 ms for text-only shares. A download that
                                                        // takes longer finds the dialog already dismissed
                                                        // while the task is still running.
                                                        timerDelayRemoveDialog(30000);
                                                        // Cleared before the task starts, so onPostExecute
                                                        // can tell a failed load from a bitmap left by an
                                                        // earlier share.
                                                        theBitmap = null;
                                                        // submit().get() blocks until the bitmap is ready,
                                                        // so it runs in doInBackground on a worker thread
                                                        // rather than on the main thread.
                                                        new AsyncTask<Void, Void, Void>() {
                                                            @Override
                                                            protected Void doInBackground(Void... params) {
                                                                try {
                                                                    // Uses the same cover order as the bind: the item
                                                                    // URL, then the controller's cover for the event id,
                                                                    // then the category background.
                                                                    if(!eventItem.getCoverImage().equalsIgnoreCase("")) {
                                                                        theBitmap = Glide.with(mContext)
                                                                                .asBitmap()
                                                                                .load(eventItem.getCoverImage())
                                                                                .submit()
                                                                                .get();
                                                                    } else if ( !eventNoticeboardPostController.getEventCoverImage(eventItem.getEventID()).equalsIgnoreCase("")) {
                                                                        theBitmap = Glide.with(mContext)
                                                                                .asBitmap()
                                                                                .load(eventNoticeboardPostController.getEventCoverImage(eventItem.getEventID()))
                                                                                .submit()
                                                                                .get();
                                                                    } else {
                                                                        // The category mapping matches the cover switch in
                                                                        // the bind, so the shared image is the one the row
                                                                        // shows. Other ids leave theBitmap null.
                                                                        switch(eventItem.getCategoryID()){
                                                                            case "1":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.other_bg)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "2":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.drama_bg)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "3":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.dance_bg)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "4":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.sports)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "5":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.quiz_bg)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "9":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.knowledge)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "7":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.music_bg)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "8":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.paint_bg)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;
                                                                        }
                                                                    }
                                                                } catch (Exception e){
                                                                    // Any load failure is logged and leaves theBitmap
                                                                    // null, which onPostExecute treats as "do not
                                                                    // share".
                                                                    AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                                                }
                                                                return null;
                                                            }

                                                            @Override
                                                            protected void onPostExecute(Void result) {
                                                                try {
                                                                    // Without a bitmap nothing is shared, and the
                                                                    // progress dialog stays until the 30-second timer
                                                                    // closes it.
                                                                    if(theBitmap!=null) {
                                                                        // The text uses the raw title and start time as
                                                                        // stored, with the store link on a new line.
                                                                        CommonUtilities.prepareShareIntent(mContext, theBitmap, "", eventItem.getEventTitle() + " at " + eventItem.getStartTime() + "\n via Board  you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                                                    }
                                                                } catch (Exception e){
                                                                    AppLogs.setLogException("DashboardAdapter", "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                }
                                                            }

                                                            @Override
                                                            protected void onPreExecute() {
                                                                super.onPreExecute();
                                                            }
                                                        }.execute();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }

                                                }
                                            });
                                } else {
                                    try {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.error_lable))
                                                .setContentText(mContext.getResources().getString(R.string.internet_unavailable_error))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The share text runs the same image share as the share layout: the same
                    // 30-second timer, task and text.
                    eventViewHolder.share_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (CommonUtilities.isInternetOn()) {
                                    new android.os.Handler(Looper.getMainLooper()).post(
                                            new Runnable() {
                                                public void run() {
                                                    try {
                                                        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
                                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.please_wait_lable));
                                                        sweetAlertDialog.show();
                                                        sweetAlertDialog.setContentText("");
                                                        sweetAlertDialog.setCancelable(false);
                                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {

                                                            }
                                                        });
                                                        // Uses the same 30000 ms fallback dismissal as the
                                                        // share layout handler.
                                                        timerDelayRemoveDialog(30000);
                                                        theBitmap = null;
                                                        new AsyncTask<Void, Void, Void>() {
                                                            @Override
                                                            protected Void doInBackground(Void... params) {
                                                                try {
                                                                    // Uses the same cover order and category mapping as
                                                                    // the other event share path.
                                                                    if(!eventItem.getCoverImage().equalsIgnoreCase("")) {
                                                                        theBitmap = Glide.with(mContext)
                                                                                .asBitmap()
                                                                                .load(eventItem.getCoverImage())
                                                                                .submit()
                                                                                .get();
                                                                    } else if ( !eventNoticeboardPostController.getEventCoverImage(eventItem.getEventID()).equalsIgnoreCase("")) {
                                                                        theBitmap = Glide.with(mContext)
                                                                                .asBitmap()
                                                                                .load(eventNoticeboardPostController.getEventCoverImage(eventItem.getEventID()))
                                                                                .submit()
                                                                                .get();
                                                                    } else {
                                                                        switch(eventItem.getCategoryID()){
                                                                            case "1":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.other_bg)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "2":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.drama_bg)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "3":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.dance_bg)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "4":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.sports)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "5":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.quiz_bg)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "9":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.knowledge)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "7":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.music_bg)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;

                                                                            case "8":
                                                                                theBitmap = Glide.with(mContext)
                                                                                        .asBitmap()
                                                                                        .load(R.drawable.paint_bg)
                                                                                        .submit()
                                                                                        .get();
                                                                                break;
                                                                        }
                                                                    }
                                                                } catch (Exception e){
                                                                    AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                                                }
                                                                return null;
                                                            }

                                                            @Override
                                                            protected void onPostExecute(Void result) {
                                                                try {
                                                                    // Shares only when a bitmap was loaded, as in the
                                                                    // other path.
                                                                    if(theBitmap!=null) {
                                                                        CommonUtilities.prepareShareIntent(mContext, theBitmap, "", eventItem.getEventTitle() + " at " + eventItem.getStartTime() + "\n via Board  you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                                                    }
                                                                } catch (Exception e){
                                                                    AppLogs.setLogException("DashboardAdapter", "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                }
                                                            }

                                                            @Override
                                                            protected void onPreExecute() {
                                                                super.onPreExecute();
                                                            }
                                                        }.execute();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }

                                                }
                                            });
                                } else {
                                    try {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.error_lable))
                                                .setContentText(mContext.getResources().getString(R.string.internet_unavailable_error))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // Opening the event seen list needs internet and passes only the event id.
                    eventViewHolder.seen_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (CommonUtilities.isInternetOn()) {
                                    Intent intent = new Intent(mContext,EventSeenListActivity.class);
                                    intent.putExtra("eventID",eventItem.getEventID());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } else {
                                    try {
                                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        });
                                        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.error_lable))
                                                .setContentText(mContext.getResources().getString(R.string.internet_unavailable_error))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            sweetAlertDialog.dismiss();
                                                        }catch (Exception e){
                                                            AppLogs.setLogException("DashboardAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                        }
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    break;


                case isBirthday:
                    // One birthday row shows the whole birthday list, whatever its position in the
                    // feed.
                    final BirthdayViewHolder birthdayViewHolder = (BirthdayViewHolder)holder;
                    // Clears the rows from an earlier bind first; without this, every rebind would
                    // append a second copy of the list.
                    birthdayViewHolder.birthday_list_item_layout.removeAllViews();
                    LayoutInflater mInflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Adds one horizontal row per birthday entry, in list order. An empty list
                    // leaves the container empty, with only "view all" shown.
                    for(int i =0;i<instituteBirthdayListGetterSetterArrayList.size();i++){
                        View view1 = new View(mContext);
                        ViewGroup parent = (ViewGroup) view1.getParent();
                        if (parent != null) {
                            parent.removeView(view1);
                        }

                        // The row is inflated without a parent, so the layout attributes on its
                        // root in XML are not turned into LayoutParams. addView below gives it the
                        // container's default params instead.
                        View view = mInflater1.inflate(R.layout.birthay_list_horizontal_view_layout , null, false);
                        TextView student_name_txt = (TextView) view.findViewById(R.id.student_name_txt);
                        TextView name_text_img = (TextView) view.findViewById(R.id.name_text_img);
                        ImageView user_img_view = (ImageView) view.findViewById(R.id.user_img_view);
                        TextView class_name_txt = (TextView) view.findViewById(R.id.class_name_txt);


                        // Treats only null and an empty string as "no picture". The literal "null"
                        // is not checked here, unlike the host images.
                        if(instituteBirthdayListGetterSetterArrayList.get(i).getStudentPic()!=null && !instituteBirthdayListGetterSetterArrayList.get(i).getStudentPic().equalsIgnoreCase("")){
                            Glide.with(AppController.getContext())
                                    .load(instituteBirthdayListGetterSetterArrayList.get(i).getStudentPic())
                                    .thumbnail(0.5f)
                                    .apply(RequestOptions.circleCropTransform())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(user_img_view);
                        } else {
                            user_img_view.setVisibility(View.GONE);
                            name_text_img.setVisibility(View.VISIBLE);
                            // The initials follow the same rule as elsewhere: "Ab Cd" shows "AC".
                            // A leading space or an empty name throws, and there is no local try
                            // here, so the outer catch ends the whole birthday bind.
                            if(instituteBirthdayListGetterSetterArrayList.get(i).getStudentName().trim().contains(" ")) {
                                String[] userName = instituteBirthdayListGetterSetterArrayList.get(i).getStudentName().split("\\s+");
                                name_text_img.setText(String.valueOf(userName[0].toUpperCase().charAt(0)) + String.valueOf(userName[1].toUpperCase().charAt(0)));
                            } else {
                                name_text_img.setText(String.valueOf(instituteBirthdayListGetterSetterArrayList.get(i).getStudentName().charAt(0)));
                            }
                        }

                        // Students show class and section, with the stream in between when it is
                        // set. For class "X", section "A" and an empty stream the text is "X (A)";
                        // with stream "Sci" it is "X - Sci (A)".
                        if(instituteBirthdayListGetterSetterArrayList.get(i).getDesignation().equalsIgnoreCase("Student")){
                            if(instituteBirthdayListGetterSetterArrayList.get(i).getStreamName().equalsIgnoreCase("")){
                                class_name_txt.setText(instituteBirthdayListGetterSetterArrayList.get(i).getClassName().replaceAll("amp;","") + " ("+instituteBirthdayListGetterSetterArrayList.get(i).getSectionName().replaceAll("amp;","")+")");
                            } else {
                                class_name_txt.setText(instituteBirthdayListGetterSetterArrayList.get(i).getClassName().replaceAll("amp;","") + " - " +instituteBirthdayListGetterSetterArrayList.get(i).getStreamName().replaceAll("amp;","") + " ("+instituteBirthdayListGetterSetterArrayList.get(i).getSectionName().replaceAll("amp;","")+")");
                            }

                        } else {
                            // Anyone whose designation is not "Student" shows the designation text
                            // instead of a class.
                            class_name_txt.setText(instituteBirthdayListGetterSetterArrayList.get(i).getDesignation());
                        }
                        student_name_txt.setText(instituteBirthdayListGetterSetterArrayList.get(i).getStudentName());
                        // The filled row is added to the end of the container.
                        birthdayViewHolder.birthday_list_item_layout.addView(view);
                    }

                    // "View all" opens BirthdayListActivity with this adapter's type string.
                    birthdayViewHolder.view_all_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(mContext,BirthdayListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("type",type);
                                mContext.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    break;


                case isFees: // today's fees collection
                    FeesViewHolder viewHolder = (FeesViewHolder)holder;
                    // Reads the static AdminActivity.todayFeesCollection when the row binds. A new
                    // total shows only after the field changes and the row is bound again.
                    viewHolder.receive_lable_txt.setText("\u20b9" + AdminActivity.todayFeesCollection);
                    break;


                case userProfile:
                    final UserProfileViewHolder userProfileViewHolder = (UserProfileViewHolder)holder;
                    // The profile card reads an EventGetterSetter at this position, so the event
                    // list must hold the profile entry at the same index as the "profile" item in
                    // the combined list.
                    final EventGetterSetter eventGetterSetter = eventGetterSetterArrayList.get(position);
                    // The profile fields come from event fields: start time is the institute name,
                    // event title is the user's name, description plus cover image in brackets is
                    // the class and section, and event id is the photo URL.
                    userProfileViewHolder.institute_name_text.setText(eventGetterSetter.getStartTime());
                    userProfileViewHolder.username.setText(eventGetterSetter.getEventTitle());
                    userProfileViewHolder.class_section_txt.setText(eventGetterSetter.getEventDescription()+"("+eventGetterSetter.getCoverImage()+")");
                    // The photo loads only when the id field is non-null, non-empty and not the
                    // literal "null"; otherwise the initials are drawn.
                    if(eventGetterSetter.getEventID()!=null && !eventGetterSetter.getEventID().equalsIgnoreCase("") && !eventGetterSetter.getEventID().equalsIgnoreCase("null")){
                        Glide.with(mContext).load(eventGetterSetter.getEventID())
                                .thumbnail(0.5f)
                                .apply(RequestOptions.circleCropTransform())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(userProfileViewHolder.user_profile_photo);
                    } else {
                        userProfileViewHolder.user_profile_photo.setVisibility(View.GONE);
                        userProfileViewHolder.name_text_img.setVisibility(View.VISIBLE);
                        // The initials come from the title field with the same two-word rule: "Ab
                        // Cd" shows "AC".
                        if(eventGetterSetter.getEventTitle().trim().contains(" ")) {
                            String[] userName = eventGetterSetter.getEventTitle().split("\\s+");
                            userProfileViewHolder.name_text_img.setText(String.valueOf(userName[0].toUpperCase().charAt(0)) + "" + String.valueOf(userName[1].toUpperCase().charAt(0)));
                        } else {
                            userProfileViewHolder.name_text_img.setText(String.valueOf(eventGetterSetter.getEventTitle().charAt(0)));
                        }
                    }
                    break;


            }
        } catch (Exception e){
            // Catches everything thrown while binding. The row keeps whatever views were set
            // before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null combined list counts as empty, so RecyclerView then asks for no view types or
        // bindings.
        return eventNoticeboardGeneralPostGetterSetterArrayList != null ? eventNoticeboardGeneralPostGetterSetterArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Lower-casing before equalsIgnoreCase is redundant but harmless: "Notice", "NOTICE" and
        // "notice" all give the notice code. A null type string throws NullPointerException.
        if (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType().toLowerCase().equalsIgnoreCase("event")) {
            viewType = event;
        } else if (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType().toLowerCase().equalsIgnoreCase("notice")) {
            viewType = notice;
        } else if (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType().toLowerCase().equalsIgnoreCase("post")) {
            viewType = post;
        } else if (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType().toLowerCase().equalsIgnoreCase("birthday")) {
            viewType = isBirthday;
        } else if (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType().toLowerCase().equalsIgnoreCase("fees")) {
            viewType = isFees;
        } else if (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType().toLowerCase().equalsIgnoreCase("profile")) {
            viewType = userProfile;
        } else {
            // Any other type string gets -1, which onCreateViewHolder and onBindViewHolder do not
            // handle.
            viewType = -1;
        }
        return viewType;
    }

    /**
     * RecyclerView passes the value returned by getItemViewType as viewType. It is a view type
     * code, not an adapter position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder = null;
        // For a code outside 0 to 5, no case runs and viewHolder stays null.
        switch (viewType) {
            case event:
                // Inflates with the parent so that the root's XML layout parameters apply, but
                // with attachToRoot false, because RecyclerView adds the view itself.
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_event_list_item_layout, viewGroup, false);
                viewHolder = new EventViewHolder(v);
                break;
            case notice:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.noticeboard_list_item_layout, viewGroup, false);
                viewHolder = new NoticeViewHolder(v);
                break;
            case post:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.general_post_list_item_layout, viewGroup, false);
                viewHolder = new PostViewHolder(v);
                break;
            case isBirthday:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dashboard_birthday_list_item_layout, viewGroup, false);
                viewHolder = new BirthdayViewHolder(v);
                break;
            case isFees:

                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dashboard_today_fees_collection_layout, viewGroup, false);
                viewHolder = new FeesViewHolder(v);
                break;
            case userProfile:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_profile_layout, viewGroup, false);
                viewHolder = new UserProfileViewHolder(v);
                break;
        }
        return viewHolder;
    }


    /**
     * Dismisses the shared dialog after the given number of milliseconds. Share handlers call it
     * as a fallback so the progress dialog does not stay on screen indefinitely.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // new Handler() binds to the calling thread's looper. The callers here run inside
            // runnables posted to the main looper, so the dismissal runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Reads the field when the timer fires, not when it is scheduled, so it
                        // closes whichever dialog is current at that moment.
                        if (sweetAlertDialog != null)
                            sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("DashboardAdapter", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. Its views are set
     * up in the constructor and filled by the event case.
     */
    private class EventViewHolder extends RecyclerView.ViewHolder {
        TextView name_text_img;
        LinearLayout event_layout;
        ImageView event_seen_img;
        ImageView hostImage;
        ImageView cover_img;
        LinearLayout space_layout;
        /**
         * The interested and going icons show the toggle state and receive the bounce animation.
         */
        private ImageView interested_img;
        private ImageView going_img;
        private ImageView share_img;
        TextView seen_count;
        TextView host_name_txt;
        TextView created_on_txt;
        TextView event_end_time;
        TextView event_start_time;
        ImageView media_background_layout;
        ImageView category_background_layout;
        TextView interested_going_txt;
        TextView event_title;
        TextView event_decription;
        LinearLayout address_layout;
        ImageView event_time_icon;
        TextView event_user_name_text_img;
        TextView intrested_txt;
        TextView going_txt;
        TextView share_txt;
        LinearLayout intrested_layout;
        LinearLayout going_layout;
        LinearLayout share_layout;

        public EventViewHolder(View itemView) {
            super(itemView);

            // Looks up every view once per holder; the bind switches their images, texts,
            // visibilities and listeners.
            event_layout = (LinearLayout) itemView.findViewById(R.id.event_layout);
            event_seen_img = (ImageView) itemView.findViewById(R.id.event_seen_img);
            // The hostImage field is the view with id host_img in the event layout.
            hostImage = (ImageView) itemView.findViewById(R.id.host_img);
            cover_img = (ImageView) itemView.findViewById(R.id.cover_img);
            space_layout = (LinearLayout) itemView.findViewById(R.id.space_layout);
            interested_img = (ImageView) itemView.findViewById(R.id.interested_img);
            going_img = (ImageView) itemView.findViewById(R.id.going_img);
            share_img = (ImageView) itemView.findViewById(R.id.share_img);
            seen_count = (TextView) itemView.findViewById(R.id.seen_count);
            host_name_txt = (TextView) itemView.findViewById(R.id.host_name_txt);
            created_on_txt = (TextView) itemView.findViewById(R.id.created_on_txt);
            event_end_time = (TextView) itemView.findViewById(R.id.event_end_time);
            event_start_time = (TextView) itemView.findViewById(R.id.event_start_time);
            // media_background_layout and category_background_layout are ImageViews that receive
            // category drawables, despite their names.
            media_background_layout = (ImageView) itemView.findViewById(R.id.media_background_layout);
            category_background_layout = (ImageView) itemView.findViewById(R.id.category_background_layout);
            interested_going_txt = (TextView) itemView.findViewById(R.id.interested_going_txt);
            event_title = (TextView) itemView.findViewById(R.id.event_title);
            event_decription = (TextView) itemView.findViewById(R.id.event_decription);
            address_layout = (LinearLayout) itemView.findViewById(R.id.address_layout);
            event_time_icon = (ImageView) itemView.findViewById(R.id.event_time_icon);
            // Holds the initials shown when the event host has no usable image.
            event_user_name_text_img = (TextView) itemView.findViewById(R.id.event_user_name_text_img);
            intrested_txt = (TextView) itemView.findViewById(R.id.intrested_txt);
            going_txt = (TextView) itemView.findViewById(R.id.going_txt);
            share_txt = (TextView) itemView.findViewById(R.id.share_txt);
            // The interested, going and share layouts are the larger tap targets that run the same
            // actions as their icons or texts.
            intrested_layout = (LinearLayout) itemView.findViewById(R.id.intrested_layout);
            going_layout = (LinearLayout) itemView.findViewById(R.id.going_layout);
            share_layout = (LinearLayout) itemView.findViewById(R.id.share_layout);
        }
    }

    /**
     * Holds the noticeboard row. Its view ids carry a "notice_" prefix where the field names do
     * not.
     */
    private static class NoticeViewHolder extends RecyclerView.ViewHolder {
        MaterialRippleLayout notice_share_img_layout;
        LinearLayout seen_layout;
        ImageView hostImage;
        TextView seen_count;
        LinearLayout space_layout;
        TextView host_name_txt;
        TextView notice_user_name_text_img;
        TextView created_on_txt;
        TextView notice_title;
        TextView notice_description;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            // The share control is a MaterialRippleLayout, and tapping it opens the notice popup
            // menu.
            notice_share_img_layout = (MaterialRippleLayout) itemView.findViewById(R.id.notice_share_img_layout);
            // seen_layout wraps the seen count and is hidden for users outside the host and
            // privileged roles.
            seen_layout = (LinearLayout) itemView.findViewById(R.id.seen_layout);
            // The hostImage field is the view with id notice_host_img.
            hostImage = (ImageView) itemView.findViewById(R.id.notice_host_img);
            seen_count = (TextView) itemView.findViewById(R.id.seen_count);
            space_layout = (LinearLayout) itemView.findViewById(R.id.space_layout);
            // The host name and creation time use ids with the "notice_" prefix.
            host_name_txt = (TextView) itemView.findViewById(R.id.notice_host_name_txt);
            notice_user_name_text_img = (TextView) itemView.findViewById(R.id.notice_user_name_text_img);
            created_on_txt = (TextView) itemView.findViewById(R.id.notice_created_on_txt);
            notice_title = (TextView) itemView.findViewById(R.id.notice_title);
            notice_description = (TextView) itemView.findViewById(R.id.notice_description);
        }
    }

    /**
     * Holds the post row, including the four alternative media grids, of which the bind shows at
     * most one.
     */
    private static class PostViewHolder extends RecyclerView.ViewHolder {
        TextView name_text_img;
        /**
         * These RelativeLayout tiles receive media-id tags and click handlers; the LinearLayouts
         * further down are the grid containers whose visibility is switched.
         */
        RelativeLayout three_media_layout_three;
        RelativeLayout three_media_layout_two;
        RelativeLayout three_media_layout_one;
        RelativeLayout four_media_layout_four;
        RelativeLayout four_media_layout_three;
        RelativeLayout four_media_layout_two;
        RelativeLayout four_media_layout_one;
        RelativeLayout two_media_layout_two;
        RelativeLayout two_media_layout_one;
        TextView share_txt;
        TextView comment_txt;
        /**
         * The separator view is shown only when no grid is shown.
         */
        View media_sepration_view;
        TextView like_count_txt;
        LinearLayout post_list_item_layout;
        LinearLayout media_layout;
        ImageView single_cover_img;
        TextView post_user_name_text_img;
        /**
         * Play overlays, one per tile, made visible when that tile's media type is not "image".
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
        /**
         * Spinners, one per tile, started before each thumbnail load and stopped in its
         * onResourceReady.
         */
        RotateLoading progress_bar;
        RotateLoading two_progress_bar_one;
        RotateLoading two_progress_bar_two;
        RotateLoading four_progress_bar_one;
        RotateLoading four_progress_bar_two;
        RotateLoading four_progress_bar_three;
        RotateLoading four_progress_bar_four;
        RotateLoading three_progress_bar_one;
        RotateLoading three_progress_bar_two;
        RotateLoading three_progress_bar_three;
        ImageView hostImage;
        /**
         * cover_img is the single-media image view, and img_one and img_two belong to the two-tile
         * grid.
         */
        ImageView cover_img;
        ImageView three_img_one;
        ImageView three_img_two;
        ImageView three_img_three;
        ImageView four_img_four;
        ImageView four_img_three;
        ImageView four_img_two;
        ImageView four_img_one;
        ImageView img_two;
        ImageView img_one;
        LinearLayout space_layout;
        /**
         * Grid containers for counts 1, 2, 3 and 4 or more. Every bind sets their visibility
         * explicitly.
         */
        LinearLayout single_media_layout;
        LinearLayout two_media_layout;
        LinearLayout three_media_layout;
        LinearLayout four_media_layout;


        /**
         * The like and comment icons change images with the item's flags; the bind also attaches
         * click handlers to them.
         */
        private ImageView like_img;
        private ImageView comment_img;
        private ImageView share_img;
        /**
         * The menu button is shown only to the post's host and the privileged roles.
         */
        ImageView more_option_img;

        TextView host_name_txt;
        TextView created_on_txt;
        TextView post_title;
        TextView post_description;

        /**
         * Share control for posts; share_txt above runs the same handler.
         */
        MaterialRippleLayout post_share_img_layout;
        TextView seen_count;

        public PostViewHolder(View itemView) {
            super(itemView);
            // Looks up the tile layouts, then text views, overlays, spinners, images and
            // containers, once per holder.
            three_media_layout_three = (RelativeLayout) itemView.findViewById(R.id.three_media_layout_three);
            three_media_layout_two = (RelativeLayout) itemView.findViewById(R.id.three_media_layout_two);
            three_media_layout_one = (RelativeLayout) itemView.findViewById(R.id.three_media_layout_one);
            four_media_layout_four = (RelativeLayout) itemView.findViewById(R.id.four_media_layout_four);
            four_media_layout_three = (RelativeLayout) itemView.findViewById(R.id.four_media_layout_three);
            four_media_layout_two = (RelativeLayout) itemView.findViewById(R.id.four_media_layout_two);
            four_media_layout_one = (RelativeLayout) itemView.findViewById(R.id.four_media_layout_one);
            two_media_layout_two = (RelativeLayout) itemView.findViewById(R.id.two_media_layout_two);
            two_media_layout_one = (RelativeLayout) itemView.findViewById(R.id.two_media_layout_one);
            share_txt = (TextView) itemView.findViewById(R.id.share_txt);
            comment_txt = (TextView) itemView.findViewById(R.id.comment_txt);
            media_sepration_view = itemView.findViewById(R.id.media_sepration_view);
            like_count_txt = (TextView) itemView.findViewById(R.id.like_count_txt);
            post_list_item_layout = (LinearLayout) itemView.findViewById(R.id.post_list_item_layout);
            media_layout = (LinearLayout) itemView.findViewById(R.id.media_layout);
            single_cover_img = (ImageView) itemView.findViewById(R.id.single_cover_img);
            post_user_name_text_img = (TextView) itemView.findViewById(R.id.post_user_name_text_img);
            video_img_four_img_one = (ImageView) itemView.findViewById(R.id.video_img_four_img_one);
            video_img_four_img_two = (ImageView) itemView.findViewById(R.id.video_img_four_img_two);
            video_img_four_img_three = (ImageView) itemView.findViewById(R.id.video_img_four_img_three);
            video_img_four_img_four = (ImageView) itemView.findViewById(R.id.video_img_four_img_four);
            video_img_one = (ImageView) itemView.findViewById(R.id.video_img_one);
            video_img_three_img_one = (ImageView) itemView.findViewById(R.id.video_img_three_img_one);
            video_img_three_img_two = (ImageView) itemView.findViewById(R.id.video_img_three_img_two);
            video_img_three_img_three = (ImageView) itemView.findViewById(R.id.video_img_three_img_three);
            video_img_two_img_one = (ImageView) itemView.findViewById(R.id.video_img_two_img_one);
            video_img_two_img_two = (ImageView) itemView.findViewById(R.id.video_img_two_img_two);


            // The single-media spinner is progress_bar; the multi-tile spinners are named by grid
            // and tile.
            progress_bar = (RotateLoading) itemView.findViewById(R.id.progress_bar);
            two_progress_bar_one = (RotateLoading) itemView.findViewById(R.id.two_progress_bar_one);
            two_progress_bar_two = (RotateLoading) itemView.findViewById(R.id.two_progress_bar_two);
            four_progress_bar_one = (RotateLoading) itemView.findViewById(R.id.four_progress_bar_one);
            four_progress_bar_two = (RotateLoading) itemView.findViewById(R.id.four_progress_bar_two);
            four_progress_bar_three = (RotateLoading) itemView.findViewById(R.id.four_progress_bar_three);
            four_progress_bar_four = (RotateLoading) itemView.findViewById(R.id.four_progress_bar_four);
            three_progress_bar_one = (RotateLoading) itemView.findViewById(R.id.three_progress_bar_one);
            three_progress_bar_two = (RotateLoading) itemView.findViewById(R.id.three_progress_bar_two);
            three_progress_bar_three = (RotateLoading) itemView.findViewById(R.id.three_progress_bar_three);

            // hostImage maps to host_img, the same id name the event layout uses.
            hostImage = (ImageView) itemView.findViewById(R.id.host_img);
            cover_img = (ImageView) itemView.findViewById(R.id.cover_img);
            three_img_one = (ImageView) itemView.findViewById(R.id.three_img_one);
            three_img_two = (ImageView) itemView.findViewById(R.id.three_img_two);
            three_img_three = (ImageView) itemView.findViewById(R.id.three_img_three);
            four_img_four = (ImageView) itemView.findViewById(R.id.four_img_four);
            four_img_three = (ImageView) itemView.findViewById(R.id.four_img_three);
            four_img_two = (ImageView) itemView.findViewById(R.id.four_img_two);
            four_img_one = (ImageView) itemView.findViewById(R.id.four_img_one);
            img_two = (ImageView) itemView.findViewById(R.id.img_two);
            img_one = (ImageView) itemView.findViewById(R.id.img_one);
            space_layout = (LinearLayout) itemView.findViewById(R.id.space_layout);
            single_media_layout = (LinearLayout) itemView.findViewById(R.id.single_media_layout);
            two_media_layout = (LinearLayout) itemView.findViewById(R.id.two_media_layout);
            three_media_layout = (LinearLayout) itemView.findViewById(R.id.three_media_layout);
            four_media_layout = (LinearLayout) itemView.findViewById(R.id.four_media_layout);

            // Looks up the action icons and the menu button used by the like, comment and menu
            // handlers.
            like_img = (ImageView) itemView.findViewById(R.id.like_img);
            comment_img = (ImageView) itemView.findViewById(R.id.comment_img);
            share_img = (ImageView) itemView.findViewById(R.id.share_img);
            more_option_img = (ImageView) itemView.findViewById(R.id.more_option_img);

            host_name_txt = (TextView) itemView.findViewById(R.id.host_name_txt);
            created_on_txt = (TextView) itemView.findViewById(R.id.created_on_txt);
            // post_title receives the post description text with "amp;" removed.
            post_title = (TextView) itemView.findViewById(R.id.post_title);
            post_share_img_layout = (MaterialRippleLayout) itemView.findViewById(R.id.post_share_img_layout);
            seen_count = (TextView) itemView.findViewById(R.id.seen_count);
            post_description = (TextView) itemView.findViewById(R.id.post_description);


        }
    }
}
