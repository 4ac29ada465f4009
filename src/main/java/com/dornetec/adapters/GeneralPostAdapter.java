/*
 * Adapter that turns a list of post records into scrolling rows. Each row shows an avatar or
 * initials, a description, the host name, a date, a viewer count, a media grid picked by the
 * post's media count, like and comment icons, a like-count line, an options menu and a share
 * button. The media thumbnails, IDs and types arrive as comma-separated strings. They are split
 * into three lists matched by index, so slot N of the grid shows thumbnail N, is tagged with ID N
 * and gets its video marker from type N. Taps launch other screens with the record in the intent,
 * or change the record in place and call the shared controller. Liking redraws every row once its
 * bounce animation ends. A single dialog field is shared by the offline alerts, the share progress
 * spinner and the delayed dismiss timer, so whichever dialog the field holds when a timer fires is
 * the one that closes.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.RotateLoading;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.views.CreatePostActivity;
import com.dornetec.views.PostLikeCommentListActivity;
import com.dornetec.views.PostMediaActivity;
import com.dornetec.views.PostSeenListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One view type per position and one layout for all of them; every row's state is rebuilt in
 * onBindViewHolder from the record at that position.
 */
public class GeneralPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Bitmap theBitmap = null;

    /**
     * Context used for Glide loads, string resources, starting activities and building dialogs;
     * every intent started from it carries FLAG_ACTIVITY_NEW_TASK so a context that is not an
     * Activity can still launch screens.
     */
    private Context mContext;
    /**
     * Built from the application context, not mContext, so rows are inflated with the
     * application's theme.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied, so records changed here (seen, like, save flags) are the
     * caller's objects and getItemCount sees the caller's current size.
     */
    private ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList;

    /**
     * Exact names looked up by reflection when the options menu opens: the first must match a
     * declared field of PopupMenu, the second a public method on that field's object taking one
     * boolean.
     */
    private static String POPUP_CONSTANT = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    /**
     * Singleton controller shared by every row for seen marking, likes, deletes, save toggles and
     * the media path lookup.
     */
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * The mContext given here is the one used for dialogs and intents, while inflation and Glide
     * icon loads use the application context instead.
     */
    public GeneralPostAdapter(Context mContext, ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(AppController.getContext());
        this.generalPostGetterSetterArrayList = generalPostGetterSetterArrayList;
        eventNoticeboardPostController=EventNoticeboardPostController.getInstance(AppController.getContext());
        // Creating a dialog up front means the offline branches of the like and share handlers
        // always find a non-null instance to reconfigure, even before any progress dialog was
        // made.
        sweetAlertDialog = new SweetAlertDialog(mContext);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try{
            // This cast holds because onCreateViewHolder only ever returns PostViewHolder.
            final PostViewHolder postViewHolder = (PostViewHolder) holder;

            final GeneralPostGetterSetter generalPostGetterSetter =  generalPostGetterSetterArrayList.get(position);
            // Each split yields one entry per comma-separated item, e.g. "a.jpg,b.jpg" gives
            // ["a.jpg","b.jpg"] and an empty string gives one empty entry; the three lists are
            // read by the same index below, so they must come in the same order.
            String[] thumbnail_url=generalPostGetterSetter.getMediaThumbnailURL().split(",");
            String[] mediaID=generalPostGetterSetter.getMediaID().split(",");
            String[] mediaType=generalPostGetterSetter.getMediaType().split(",");
            List<String> media_url=new ArrayList<>(Arrays.asList(thumbnail_url));
            List<String> media_type=new ArrayList<>(Arrays.asList(mediaType));
            List<String> media_id=new ArrayList<>(Arrays.asList(mediaID));
            RequestOptions requestOptions = new RequestOptions();
            // The grid layout is chosen from this count, not from the list sizes; a count larger
            // than the number of split entries makes a later get(i) throw, which the outer catch
            // absorbs and the rest of the row stays unbound, as it does for a non-numeric count
            // here.
            int mediaCount=Integer.parseInt(generalPostGetterSetter.getMediaCount());

            // Separate try so a bad avatar or host name only skips the avatar part and the rest of
            // the row still binds.
            try{
                // The avatar is treated as missing when it is null, empty, or the literal text
                // "null" in any letter case.
                if(generalPostGetterSetter.getHostImage()!=null &&
                        !generalPostGetterSetter.getHostImage().equalsIgnoreCase("") &&
                        !generalPostGetterSetter.getHostImage().equalsIgnoreCase("null")){
                    // A half-size thumbnail is shown first, the image is cropped to a circle and
                    // both original and transformed results go to the disk cache.
                    Glide.with(mContext).load(generalPostGetterSetter.getHostImage().trim())
                            .thumbnail(0.5f)
                            .apply(RequestOptions.circleCropTransform())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(postViewHolder.hostImage);
                }else{
                    // Without an avatar the image view is removed from layout and the initials
                    // text view is shown in its place.
                    postViewHolder.hostImage.setVisibility(View.GONE);
                    postViewHolder.post_user_name_text_img.setVisibility(View.VISIBLE);
                    // One word gives its first character as stored, e.g. "asha" gives "a"; more
                    // words give the first letters of the first two words upper-cased, e.g. "Ravi
                    // Kumar Singh" gives "RK". An empty name makes charAt throw and the inner
                    // catch lets binding go on.
                    if(!generalPostGetterSetter.getHostName().trim().contains(" ")){
                        postViewHolder.post_user_name_text_img.setText(String.valueOf(generalPostGetterSetter.getHostName().charAt(0)));
                    }else{
                        String[] initial=generalPostGetterSetter.getHostName().split("\\s+");
                        postViewHolder.post_user_name_text_img.setText(String.valueOf(initial[0].toUpperCase().charAt(0))+""+
                                String.valueOf(initial[1].toUpperCase().charAt(0)));
                    }

                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            // The flag is set to "1" on the record before the request is sent, so later rebinds of
            // the same record (such as after a like) never send it twice; if the request fails the
            // flag still stays "1" for this list.
            if(generalPostGetterSetter.getIsSeen().equalsIgnoreCase("0")){
                generalPostGetterSetter.setIsSeen("1");

                // The controller call runs on an AsyncTask background thread so the bind on the
                // main thread does not wait for it; only errors are printed and nothing is
                // returned to the row.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {

                        try {
                            eventNoticeboardPostController.savePostSeen(generalPostGetterSetter.getPostID(),
                                    CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;

                    }
                }.execute();
            }
            // Shows the stored count followed by a space and the localized label, e.g. "12 " plus
            // the label; marking this post seen does not raise the number locally.
            postViewHolder.seen_count.setText(generalPostGetterSetter.getSeenCount()+" "+
                    mContext.getResources().getString(R.string.viewers_lable));
            // Tapping the viewer count opens the viewers list for this post, passing its ID under
            // the "postID" key.
            postViewHolder.seen_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Intent intent=new Intent(mContext, PostSeenListActivity.class);
                        intent.putExtra("postID",generalPostGetterSetter.getPostID());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
             //------------Handle Media Function Start Here --------
            if(mediaCount==1){
                postViewHolder.media_sepration_view.setVisibility(View.GONE);
                postViewHolder.single_media_layout.setVisibility(View.VISIBLE);
                postViewHolder.two_media_layout.setVisibility(View.GONE);
                postViewHolder.three_media_layout.setVisibility(View.GONE);
                postViewHolder.four_media_layout.setVisibility(View.GONE);
                postViewHolder.media_layout.setVisibility(View.GONE);
                // Each slot's spinner is started before its load and stopped only in
                // onResourceReady; onLoadFailed just returns false, leaving Glide's default
                // failure handling to apply.
                postViewHolder.progress_bar.start();
                // Unlike the other slots, the single-media URL is passed to Glide without trim().
                Glide.with(mContext).load(media_url.get(0))
                        .fitCenter()

                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            // Returning false from both callbacks lets Glide still place the
                            // result on the target itself.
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

                // Any type other than "image" (trimmed, any case), including an empty one, shows
                // the video marker over the slot.
                if(!media_type.get(0).trim().equalsIgnoreCase("image")){
                    postViewHolder.video_img_one.setVisibility(View.VISIBLE);
                }else{
                    postViewHolder.video_img_one.setVisibility(View.GONE);
                }
                // The media ID is stored as the container's tag; the click listener set later
                // reads it back with getTag() and sends it as "mediaID".
                postViewHolder.single_media_layout.setTag(media_id.get(0));
            }else if(mediaCount==2){
                postViewHolder.media_sepration_view.setVisibility(View.GONE);
                postViewHolder.media_layout.setVisibility(View.GONE);
                postViewHolder.two_progress_bar_one.start();
                postViewHolder.two_progress_bar_two.start();
                postViewHolder.two_media_layout.setVisibility(View.VISIBLE);
                postViewHolder.single_media_layout.setVisibility(View.GONE);
                postViewHolder.three_media_layout.setVisibility(View.GONE);
                postViewHolder.four_media_layout.setVisibility(View.GONE);
                Glide.with(mContext).load(media_url.get(0).trim())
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

                Glide.with(mContext).load(media_url.get(1).trim())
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
                if(!media_type.get(0).trim().equalsIgnoreCase("image")){
                    postViewHolder.video_img_two_img_one.setVisibility(View.VISIBLE);
                }else{
                    postViewHolder.video_img_two_img_one.setVisibility(View.GONE);
                }
                if(!media_type.get(1).trim().equalsIgnoreCase("image")){
                    postViewHolder.video_img_two_img_two.setVisibility(View.VISIBLE);
                }else{
                    postViewHolder.video_img_two_img_two.setVisibility(View.GONE);
                }
                // Tags are set per slot index so each tap reports the ID of the item shown in that
                // slot.
                postViewHolder.two_media_layout_two.setTag(media_id.get(1));
                postViewHolder.two_media_layout_one.setTag(media_id.get(0));
            }else if(mediaCount==3){
                postViewHolder.media_sepration_view.setVisibility(View.GONE);
                postViewHolder.two_media_layout.setVisibility(View.GONE);
                postViewHolder.single_media_layout.setVisibility(View.GONE);
                postViewHolder.three_media_layout.setVisibility(View.VISIBLE);
                postViewHolder.four_media_layout.setVisibility(View.GONE);
                postViewHolder.media_layout.setVisibility(View.GONE);
                postViewHolder.three_progress_bar_one.start();
                postViewHolder.three_progress_bar_two.start();
                postViewHolder.three_progress_bar_three.start();
                Glide.with(mContext).load(media_url.get(0).trim())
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

                Glide.with(mContext).load(media_url.get(1).trim())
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

                Glide.with(mContext).load(media_url.get(2).trim())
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

                if(!media_type.get(0).trim().equalsIgnoreCase("image")){
                    postViewHolder.video_img_three_img_one.setVisibility(View.VISIBLE);
                }else{
                    postViewHolder.video_img_three_img_one.setVisibility(View.GONE);
                }
                if(!media_type.get(1).trim().equalsIgnoreCase("image")){
                    postViewHolder.video_img_three_img_two.setVisibility(View.VISIBLE);
                }else{
                    postViewHolder.video_img_three_img_two.setVisibility(View.GONE);
                }
                if(!media_type.get(2).trim().equalsIgnoreCase("image")){
                    postViewHolder.video_img_three_img_three.setVisibility(View.VISIBLE);
                }else{
                    postViewHolder.video_img_three_img_three.setVisibility(View.GONE);
                }
                postViewHolder.three_media_layout_three.setTag(media_id.get(2));
                postViewHolder.three_media_layout_two.setTag(media_id.get(1));
                postViewHolder.three_media_layout_one.setTag(media_id.get(0));

            }else if(mediaCount >= 4){
                postViewHolder.four_media_layout.setVisibility(View.VISIBLE);
                postViewHolder.media_sepration_view.setVisibility(View.GONE);
                postViewHolder.two_media_layout.setVisibility(View.GONE);
                postViewHolder.single_media_layout.setVisibility(View.GONE);
                postViewHolder.three_media_layout.setVisibility(View.GONE);
                postViewHolder.media_layout.setVisibility(View.GONE);
                postViewHolder.four_progress_bar_one.start();
                postViewHolder.four_progress_bar_two.start();
                postViewHolder.four_progress_bar_three.start();
                postViewHolder.four_progress_bar_four.start();
                Glide.with(mContext).load(media_url.get(0).trim())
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

                Glide.with(mContext).load(media_url.get(1).trim())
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

                Glide.with(mContext).load(media_url.get(2).trim())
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

                Glide.with(mContext).load(media_url.get(3).trim())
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

                if(!media_type.get(0).trim().equalsIgnoreCase("image")){
                    postViewHolder.video_img_four_img_one.setVisibility(View.VISIBLE);
                }else{
                    postViewHolder.video_img_four_img_one.setVisibility(View.GONE);
                }
                if(!media_type.get(1).trim().equalsIgnoreCase("image")){
                    postViewHolder.video_img_four_img_two.setVisibility(View.VISIBLE);
                }else{
                    postViewHolder.video_img_four_img_two.setVisibility(View.GONE);
                }
                if(!media_type.get(2).trim().equalsIgnoreCase("image")){
                    postViewHolder.video_img_four_img_three.setVisibility(View.VISIBLE);
                }else{
                    postViewHolder.video_img_four_img_three.setVisibility(View.GONE);
                }

                if(!media_type.get(3).trim().equalsIgnoreCase("image")){
                    postViewHolder.video_img_four_img_four.setVisibility(View.VISIBLE);
                }else{
                    postViewHolder.video_img_four_img_four.setVisibility(View.GONE);
                }
                postViewHolder.four_media_layout_four.setTag(media_id.get(3));
                postViewHolder.four_media_layout_three.setTag(media_id.get(2));
                postViewHolder.four_media_layout_two.setTag(media_id.get(1));
                postViewHolder.four_media_layout_one.setTag(media_id.get(0));

            }else{
                postViewHolder.single_media_layout.setVisibility(View.GONE);
                postViewHolder.two_media_layout.setVisibility(View.GONE);
                postViewHolder.three_media_layout.setVisibility(View.GONE);
                postViewHolder.four_media_layout.setVisibility(View.GONE);
                postViewHolder.media_sepration_view.setVisibility(View.VISIBLE);
                postViewHolder.media_layout.setVisibility(View.GONE);
                 if(!eventNoticeboardPostController.getPostMediaPath(generalPostGetterSetter.getPostID()).equalsIgnoreCase("")){
                    postViewHolder.media_layout.setVisibility(View.VISIBLE);
                    postViewHolder.media_sepration_view.setVisibility(View.VISIBLE);
                }
            }

            // Tapping the like line opens the shared like/comment list screen with
            // "isLikeOrComment" set to "0"; the comment icon opens the same screen with "1".
            postViewHolder.like_count_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent likeCommentActivity=new Intent(mContext, PostLikeCommentListActivity.class);
                        // The whole record is put in the intent, so its type must be one that
                        // putExtra accepts, such as Serializable or Parcelable.
                        likeCommentActivity.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                        likeCommentActivity.putExtra("isLikeOrComment","0");
                        likeCommentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(likeCommentActivity);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            postViewHolder.comment_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent commentActivity=new Intent(mContext, PostLikeCommentListActivity.class);
                        commentActivity.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                        commentActivity.putExtra("isLikeOrComment","1");
                        commentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(commentActivity);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            // Only the value "1" (any case) shows the comment icon; any other value hides it.
            if(generalPostGetterSetter.getCommentOnPost().equalsIgnoreCase("1")){
                postViewHolder.comment_img.setVisibility(View.VISIBLE);
            }else{
                postViewHolder.comment_img.setVisibility(View.GONE);
            }
            // Strips the text "amp;" wherever it appears, so an encoded "&amp;" shows as "&". Any
            // other occurrence of "amp;" in the text is removed too.
            postViewHolder.post_title.setText(generalPostGetterSetter.getDescription().replaceAll("amp;",""));
            // A host name stored as the text "null" shows as "No name"; otherwise it gets the same
            // "amp;" stripping as the description.
            if(generalPostGetterSetter.getHostName().equalsIgnoreCase("null")){
                postViewHolder.host_name_txt.setText("No name");
            }else{
                postViewHolder.host_name_txt.setText(generalPostGetterSetter.getHostName().replaceAll("amp;",""));
            }

            // Reformats the creation time between the two patterns passed, which differ only in
            // full versus short month name, then upper-cases the result so the month and AM/PM
            // marker print in capitals.
            postViewHolder.created_on_txt.setText(CommonUtilities.formateDateFromstring("dd MMMM yyyy hh:mm aa",
                    "dd MMM yyyy hh:mm aa",generalPostGetterSetter.getCreatedOnTime()).toUpperCase());
            // All nine grid containers get the same kind of listener on every bind, whichever grid
            // is visible; each reads its tag at tap time, so it sends the ID set by the most
            // recent bind. A container whose tag was never set throws in toString and the catch
            // leaves the tap without effect.
            postViewHolder.four_media_layout_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent goToMediaActivity=new Intent(mContext, PostMediaActivity.class);
                        goToMediaActivity.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                        goToMediaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMediaActivity.putExtra("mediaID",view.getTag().toString());
                        mContext.startActivity(goToMediaActivity);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            postViewHolder.four_media_layout_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent goToMediaActivity=new Intent(mContext, PostMediaActivity.class);
                        goToMediaActivity.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                        goToMediaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMediaActivity.putExtra("mediaID",view.getTag().toString());
                        mContext.startActivity(goToMediaActivity);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            postViewHolder.four_media_layout_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent goToMediaActivity=new Intent(mContext, PostMediaActivity.class);
                        goToMediaActivity.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                        goToMediaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMediaActivity.putExtra("mediaID",view.getTag().toString());
                        mContext.startActivity(goToMediaActivity);

                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            postViewHolder.four_media_layout_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent goToMediaActivity=new Intent(mContext, PostMediaActivity.class);
                        goToMediaActivity.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                        goToMediaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMediaActivity.putExtra("mediaID",view.getTag().toString());
                        mContext.startActivity(goToMediaActivity);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            postViewHolder.two_media_layout_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent goToMediaActivity=new Intent(mContext, PostMediaActivity.class);
                        goToMediaActivity.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                        goToMediaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMediaActivity.putExtra("mediaID",view.getTag().toString());
                        mContext.startActivity(goToMediaActivity);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            postViewHolder.two_media_layout_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent goToMediaActivity=new Intent(mContext, PostMediaActivity.class);
                        goToMediaActivity.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                        goToMediaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMediaActivity.putExtra("mediaID",view.getTag().toString());
                        mContext.startActivity(goToMediaActivity);

                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            postViewHolder.three_media_layout_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent goToMediaActivity=new Intent(mContext, PostMediaActivity.class);
                        goToMediaActivity.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                        goToMediaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMediaActivity.putExtra("mediaID",view.getTag().toString());
                        mContext.startActivity(goToMediaActivity);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            postViewHolder.three_media_layout_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent goToMediaActivity=new Intent(mContext, PostMediaActivity.class);
                        goToMediaActivity.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                        goToMediaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMediaActivity.putExtra("mediaID",view.getTag().toString());
                        mContext.startActivity(goToMediaActivity);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            postViewHolder.three_media_layout_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent goToMediaActivity=new Intent(mContext, PostMediaActivity.class);
                        goToMediaActivity.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                        goToMediaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMediaActivity.putExtra("mediaID",view.getTag().toString());
                        mContext.startActivity(goToMediaActivity);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            postViewHolder.single_media_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent goToMediaActivity=new Intent(mContext, PostMediaActivity.class);
                        goToMediaActivity.putExtra("generalPostGetterSetter",generalPostGetterSetter);
                        goToMediaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMediaActivity.putExtra("mediaID",view.getTag().toString());
                        mContext.startActivity(goToMediaActivity);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            // Like icon reflects whether the current user has liked the post ("1"); icons are
            // loaded through Glide from mipmap resources using the application context.
            if(generalPostGetterSetter.getIsMeLike().equalsIgnoreCase("1")){
                Glide.with(AppController.getContext())
                        .load(R.mipmap.liked)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(postViewHolder.like_img);
            }else{
                Glide.with(AppController.getContext())
                        .load(R.mipmap.like)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(postViewHolder.like_img);
            }
            // Comment icon reflects whether the current user has commented; its visibility was
            // already decided from the post's comment setting above.
            if(generalPostGetterSetter.getIsMeComment().equalsIgnoreCase("1")){
                Glide.with(AppController.getContext())
                        .load(R.mipmap.commented)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(postViewHolder.comment_img);
            }else{
                Glide.with(AppController.getContext())
                        .load(R.mipmap.comment)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(postViewHolder.comment_img);
            }
            // An empty or "0" total shows the first-like prompt; otherwise the total is parsed and
            // printed back, e.g. "007" becomes "7 " plus the label. A non-numeric total throws and
            // the outer catch ends the bind.
            if((!generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("")) &&
                    (!generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("0"))){
                postViewHolder.like_count_txt.setText(String.valueOf(Integer.parseInt(generalPostGetterSetter.getLikeTotal()))+" "+
                        mContext.getResources().getString(R.string.person_like_this_lable));
            }else{
                postViewHolder.like_count_txt.setText(mContext.getResources().getString(R.string.be_the_first_to_like_this_lable));
            }

            // The options icon appears for the post's host or for users whose stored type is
            // Principal, Institute or Vice Principal, compared in any letter case.
            if(generalPostGetterSetter.getHostID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))
                    || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal")
                    || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")
                    || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal")){
                postViewHolder.more_option_img.setVisibility(View.VISIBLE);
            }else{
                postViewHolder.more_option_img.setVisibility(View.GONE);
            }

            // The menu is built fresh on each tap, anchored to the tapped icon and owned by the
            // activity the app reports as current.
            postViewHolder.more_option_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        PopupMenu popup = new PopupMenu(AppController.getCurrentActivity(),view);
                        try {
                            // Scans PopupMenu's own declared fields for the name in
                            // POPUP_CONSTANT, opens it up and calls the POPUP_FORCE_SHOW_ICON
                            // method with true on the object it holds, so menu items show their
                            // icons; any reflection failure is printed and the menu still opens
                            // without icons.
                            Field[] fields = popup.getClass().getDeclaredFields();
                            for (Field field : fields) {
                                if (POPUP_CONSTANT.equals(field.getName())) {
                                    field.setAccessible(true);
                                    Object menuPopupHelper = field.get(popup);
                                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                                    // getMethod finds only public methods, so the lookup relies on
                                    // the helper exposing this method publicly.
                                    Method setForceIcons = classPopupHelper.getMethod(POPUP_FORCE_SHOW_ICON, boolean.class);
                                    setForceIcons.invoke(menuPopupHelper, true);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The same host-or-role check is run again at tap time to pick which menu
                        // resource to inflate.
                        if(generalPostGetterSetter.getHostID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))
                                || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal")
                                || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")
                                || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal")){
                            popup.getMenuInflater().inflate(R.menu.general_post_menu, popup.getMenu());
                        }else{
                            popup.getMenuInflater().inflate(R.menu.general_post_menu_for_student, popup.getMenu());
                        }

                        // Items are matched by their displayed title text, ignoring case, against
                        // "Delete", "Save", "Edit" and "Seen"; changing a title in the menu
                        // resource changes which branch, if any, runs.
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                try{
                                    if(item.getTitle().toString().equalsIgnoreCase("Delete")){
                                        // Delete only calls the controller; this adapter does not
                                        // remove the record from its list or notify the view.
                                        eventNoticeboardPostController.deletePost(generalPostGetterSetter.getPostID());
                                    }else if(item.getTitle().toString().equalsIgnoreCase("Save")){
                                        // Save toggles: a stored "1" becomes "0" and the
                                        // controller gets 0, anything else becomes "1" and it gets
                                        // 1, along with the post ID, login ID and user type.
                                        if(generalPostGetterSetter.getIsSaved().equalsIgnoreCase("1")){
                                            generalPostGetterSetter.setIsSaved("0");
                                            eventNoticeboardPostController.updatePostSaveUnsave(generalPostGetterSetter.getPostID(),
                                                    CommonUtilities.loadLoginDetails(CommonUtilities.loginID),CommonUtilities.loadLoginDetails(CommonUtilities.userType),0);

                                        }else{
                                            generalPostGetterSetter.setIsSaved("1");
                                            eventNoticeboardPostController.updatePostSaveUnsave(generalPostGetterSetter.getPostID(),
                                                    CommonUtilities.loadLoginDetails(CommonUtilities.loginID),CommonUtilities.loadLoginDetails(CommonUtilities.userType),1);
                                        }
                                    }else if(item.getTitle().toString().equalsIgnoreCase("Edit")){
                                        // Edit reopens the post editor for this post by passing
                                        // its ID under "postID".
                                        Intent createPostActivity=new Intent(mContext, CreatePostActivity.class);
                                        createPostActivity.putExtra("postID",generalPostGetterSetter.getPostID());
                                        createPostActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(createPostActivity);
                                    } else if(item.getTitle().toString().equalsIgnoreCase("Seen")){
                                        Intent postSeenActivity=new Intent(mContext, PostSeenListActivity.class);
                                        postSeenActivity.putExtra("postID",generalPostGetterSetter.getPostID());
                                        postSeenActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(postSeenActivity);
                                    }
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }
                                // Returning true marks every item click as handled, including
                                // titles that match none of the branches.
                                return true;
                            }
                        });
                        popup.show();
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            // Likes change only while a connection is reported; the record is updated in place so
            // the later full redraw shows the new state without a reload.
            postViewHolder.like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if(CommonUtilities.isInternetOn()){
                            if(generalPostGetterSetter.getIsMeLike().equalsIgnoreCase("1")){
                                // Unliking subtracts one from the parsed total, e.g. "4" becomes
                                // "3"; a non-numeric total throws here before any state changes
                                // and the catch ends the tap.
                                String newLikeTotlStr=String.valueOf(Integer.parseInt(generalPostGetterSetter.getLikeTotal())-1);
                                if(newLikeTotlStr.equalsIgnoreCase("")){
                                    newLikeTotlStr="0";
                                }
                                eventNoticeboardPostController.postLikeUnLike(generalPostGetterSetter.getPostID(),"0");
                                 generalPostGetterSetter.setIsMeLike("0");
                                 generalPostGetterSetter.setLikeTotal(newLikeTotlStr);
                                 Glide.with(AppController.getContext())
                                        .load(R.mipmap.like)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(postViewHolder.like_img);
                            }else{
                                // Liking treats an empty total as "0" before adding one, so ""
                                // becomes "1" and "4" becomes "5"; the record is updated before
                                // the controller call, the reverse of the unlike order.
                                String beforeTotalStr=generalPostGetterSetter.getLikeTotal();
                                if(beforeTotalStr.equalsIgnoreCase("")){
                                    beforeTotalStr="0";
                                }
                                String newLikeTotlStr=String.valueOf(Integer.parseInt(beforeTotalStr)+1);
                                generalPostGetterSetter.setIsMeLike("1");
                                generalPostGetterSetter.setLikeTotal(newLikeTotlStr);
                                eventNoticeboardPostController.postLikeUnLike(generalPostGetterSetter.getPostID(),"1");
                                Glide.with(AppController.getContext())
                                        .load(R.mipmap.liked)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(postViewHolder.like_img);
                            }

                            // Recomputes the like line with the same rule as the bind, so the text
                            // changes at once instead of waiting for the redraw.
                            if((!generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("")) &&
                                    (!generalPostGetterSetter.getLikeTotal().equalsIgnoreCase("0"))){
                                postViewHolder.like_count_txt.setText(String.valueOf(Integer.parseInt(generalPostGetterSetter.getLikeTotal()))+" "+
                                        mContext.getResources().getString(R.string.person_like_this_lable));
                            }else{
                                postViewHolder.like_count_txt.setText(mContext.getResources().getString(R.string.be_the_first_to_like_this_lable));
                            }

                            // The bounce resource's duration is overridden to 800 ms and its
                            // interpolator replaced by one built from the two numbers given.
                            final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bounce);

                            animation.setDuration(800);
                            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);
                            animation.setInterpolator(interpolator);
                            // The listener is attached just after startAnimation; the animation
                            // only advances on later frames, so it still receives its callbacks.
                            postViewHolder.like_img.startAnimation(animation);
                            // Set animation listener if you want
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
                                    // After the bounce ends every row is rebound from its record;
                                    // records already marked seen do not send the seen request
                                    // again.
                                    notifyDataSetChanged();

                                }
                            });
                        }else{
                            // With no connection, the shared dialog is switched to NORMAL_TYPE
                            // and reused. No like state or count changes when offline.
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
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    })
                                    .show();
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            // Sharing, like liking, first checks connectivity; online it posts the work to the
            // main thread's queue so it runs after this tap handler returns.
            postViewHolder.post_share_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if(CommonUtilities.isInternetOn()){
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A new progress dialog replaces the one held in the
                                        // shared field, so later offline alerts and timers act on
                                        // this instance.
                                        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)
                                                .setTitleText(mContext.getResources().getString(R.string.please_wait_lable));

                                        sweetAlertDialog.setContentText("");
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        sweetAlertDialog.showCancelButton(false);
                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                            }
                                        });
                                        sweetAlertDialog.show();
                                        // The spinner is closed 1.5 seconds later by whatever
                                        // dialog the field holds at that moment; the dialog is
                                        // also handed to the share helper.
                                        timerDelayRemoveDialog(1500);
                                        // The shared text is built from the host name, description
                                        // and post time, followed by a fixed line about the app;
                                        // the second argument is an empty string.
                                        CommonUtilities.shareNoticeImage(mContext,"",generalPostGetterSetter.getHostName()+" create Post - "
                                                + generalPostGetterSetter.getDescription()+" at "+ generalPostGetterSetter.getPostTime()
                                                +" via Campusnest Learning \n you can find app on https://play.google.com/store/apps/details?id=com.dornetec",sweetAlertDialog);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }else{
                            // Without a connection share shows the same reused error alert as the
                            // like handler and shares nothing.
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
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    })
                                    .show();
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            // Links are added after setText because Linkify scans the text already in the view;
            // calling it first would mark nothing in the new text.
            Linkify.addLinks(postViewHolder.post_title, Linkify.ALL);
            Linkify.addLinks(postViewHolder.event_decription, Linkify.ALL);
        }catch(Exception ex){
            // Logs the class name, method name and the line of the exception's first stack frame,
            // as text, together with the exception.
            AppLogs.setLogException("GeneralPostAdapter","onBindViewHolder",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }

    /**
     * Reads the size of the caller's list at call time.
     */
    @Override
    public int getItemCount() {
        return generalPostGetterSetterArrayList.size();
    }

    /**
     * The same layout is inflated for every view type, so viewType does not change what is
     * created.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.general_post_list_item_layout, parent, false);
        return new PostViewHolder(view);
    }

    /**
     * Shared dialog used by the constructor, showProgressBar, the share handler, both offline
     * alerts and timerDelayRemoveDialog; each new progress dialog replaces the previous reference.
     */
    SweetAlertDialog sweetAlertDialog;
    /**
     * Shows a new progress dialog, then configures it as not cancelable with no cancel button, and
     * arranges for whatever the field holds to be dismissed after 20 seconds.
     */
    void showProgressBar(){
        try {
            sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)
                    .setTitleText(mContext.getResources().getString(R.string.please_wait_lable));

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

            timerDelayRemoveDialog(20000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The runnable reads the field when it fires, not when scheduled, so it closes whichever
     * dialog is current then; e.g. called with 1500 from the share handler it fires 1.5 seconds
     * later.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // Handler() with no looper binds to the calling thread's looper, so this must run on a
            // thread that has one; both callers here run on the main thread.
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
     * Returning the position makes every row its own view type, so a holder is only recycled for
     * the same position and state left by one post's bind is never reused for another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds every view of a row, looked up once when the row is created; being static it keeps no
     * reference to the adapter, and the adapter reads its fields directly.
     */
    private static class PostViewHolder extends RecyclerView.ViewHolder {
        private ImageView like_img,comment_img,share_img;
        ImageView more_option_img;
        TextView host_name_txt,created_on_txt,post_title,seen_count;
        ImageView hostImage,cover_img,three_img_one,three_img_two,three_img_three,four_img_four,four_img_three,four_img_two,four_img_one,
                img_two,img_one,single_cover_img,video_img_one,video_img_two_img_one,video_img_two_img_two,video_img_three_img_one,video_img_three_img_two,
                video_img_three_img_three,video_img_four_img_one,video_img_four_img_two,video_img_four_img_three,video_img_four_img_four;
        LinearLayout single_media_layout,two_media_layout,three_media_layout,four_media_layout,space_layout,media_layout,post_list_item_layout;
        TextView name_text_img,post_user_name_text_img,event_decription;
        RelativeLayout two_media_layout_one,two_media_layout_two,three_media_layout_one,three_media_layout_two,three_media_layout_three;
        RelativeLayout four_media_layout_one,four_media_layout_two,four_media_layout_three,four_media_layout_four;
        MaterialRippleLayout post_share_img_layout;
         View media_sepration_view;
        RotateLoading progress_bar,two_progress_bar_one,two_progress_bar_two,four_progress_bar_one,four_progress_bar_two,four_progress_bar_three,
                 four_progress_bar_four,three_progress_bar_one,three_progress_bar_two,three_progress_bar_three;
        TextView like_count_txt;

        /**
         * Each lookup is cast to the type the layout is expected to have; a wrong type fails here
         * when the row is created, while a missing ID leaves a null that fails later inside the
         * bind's outer catch.
         */
        public PostViewHolder(View itemView) {
            super(itemView);
            like_img = (ImageView) itemView.findViewById(R.id.like_img);
            comment_img = (ImageView) itemView.findViewById(R.id.comment_img);
            share_img = (ImageView) itemView.findViewById(R.id.share_img);
            more_option_img = (ImageView) itemView.findViewById(R.id.more_option_img);
            host_name_txt = (TextView) itemView.findViewById(R.id.host_name_txt);
            created_on_txt = (TextView) itemView.findViewById(R.id.created_on_txt);
            post_title = (TextView) itemView.findViewById(R.id.post_title);
            seen_count = (TextView) itemView.findViewById(R.id.seen_count);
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
            // The ripple wrapper, not the share image inside it, is what receives the share tap.
            post_share_img_layout=(MaterialRippleLayout)itemView.findViewById(R.id.post_share_img_layout);
            space_layout = (LinearLayout) itemView.findViewById(R.id.space_layout);
            single_media_layout = (LinearLayout) itemView.findViewById(R.id.single_media_layout);
            two_media_layout = (LinearLayout) itemView.findViewById(R.id.two_media_layout);
            three_media_layout = (LinearLayout) itemView.findViewById(R.id.three_media_layout);
            four_media_layout = (LinearLayout) itemView.findViewById(R.id.four_media_layout);
            two_media_layout_one=(RelativeLayout)itemView.findViewById(R.id.two_media_layout_one);
            two_media_layout_two=(RelativeLayout)itemView.findViewById(R.id.two_media_layout_two);
            three_media_layout_one=(RelativeLayout)itemView.findViewById(R.id.three_media_layout_one);
            three_media_layout_two=(RelativeLayout)itemView.findViewById(R.id.three_media_layout_two);
            three_media_layout_three=(RelativeLayout)itemView.findViewById(R.id.three_media_layout_three);
            four_media_layout_one=(RelativeLayout)itemView.findViewById(R.id.four_media_layout_one);
            four_media_layout_two=(RelativeLayout)itemView.findViewById(R.id.four_media_layout_two);
            four_media_layout_three=(RelativeLayout)itemView.findViewById(R.id.four_media_layout_three);
            four_media_layout_four=(RelativeLayout)itemView.findViewById(R.id.four_media_layout_four);
            // One spinner per grid slot; progress_bar belongs to the single-media slot, and the
            // others follow the two-, three- and four-slot naming.
            progress_bar=(RotateLoading)itemView.findViewById(R.id.progress_bar);
            two_progress_bar_one=(RotateLoading)itemView.findViewById(R.id.two_progress_bar_one);
            two_progress_bar_two=(RotateLoading)itemView.findViewById(R.id.two_progress_bar_two);
            four_progress_bar_one=(RotateLoading)itemView.findViewById(R.id.four_progress_bar_one);
            four_progress_bar_two=(RotateLoading)itemView.findViewById(R.id.four_progress_bar_two);
            four_progress_bar_three=(RotateLoading)itemView.findViewById(R.id.four_progress_bar_three);
            four_progress_bar_four=(RotateLoading)itemView.findViewById(R.id.four_progress_bar_four);
            three_progress_bar_one=(RotateLoading)itemView.findViewById(R.id.three_progress_bar_one);
            three_progress_bar_two=(RotateLoading)itemView.findViewById(R.id.three_progress_bar_two);
            three_progress_bar_three=(RotateLoading)itemView.findViewById(R.id.three_progress_bar_three);
            // Video marker views, one per slot, shown or hidden from the matching media type.
            video_img_one=(ImageView)itemView.findViewById(R.id.video_img_one);
            video_img_two_img_one=(ImageView)itemView.findViewById(R.id.video_img_two_img_one);
            video_img_two_img_two=(ImageView)itemView.findViewById(R.id.video_img_two_img_two);
            video_img_three_img_one=(ImageView)itemView.findViewById(R.id.video_img_three_img_one);
            video_img_three_img_two=(ImageView)itemView.findViewById(R.id.video_img_three_img_two);
            video_img_three_img_three=(ImageView)itemView.findViewById(R.id.video_img_three_img_three);
            video_img_four_img_one=(ImageView)itemView.findViewById(R.id.video_img_four_img_one);
            video_img_four_img_two=(ImageView)itemView.findViewById(R.id.video_img_four_img_two);
            video_img_four_img_three=(ImageView)itemView.findViewById(R.id.video_img_four_img_three);
            video_img_four_img_four=(ImageView)itemView.findViewById(R.id.video_img_four_img_four);
            // Generic media area and separator used only when the media count is below one.
            media_layout=(LinearLayout)itemView.findViewById(R.id.media_layout);
            media_sepration_view=itemView.findViewById(R.id.media_sepration_view);
            like_count_txt=(TextView)itemView.findViewById(R.id.like_count_txt);
            post_list_item_layout=(LinearLayout)itemView.findViewById(R.id.post_list_item_layout);
            single_cover_img=(ImageView)itemView.findViewById(R.id.single_cover_img);
            post_user_name_text_img=(TextView)itemView.findViewById(R.id.post_user_name_text_img);
            // This field is looked up under the post_description ID; the bind only adds links to
            // it and never sets its text.
            event_decription=(TextView)itemView.findViewById(R.id.post_description);
        }
    }

       }
