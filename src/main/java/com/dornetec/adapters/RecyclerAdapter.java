/*
 * Shows event media items (images and videos) as RecyclerView rows and handles each row's delete,
 * share, like, comment, download and playback actions. onCreateViewHolder inflates a row, and the
 * ItemViewHolder constructor finds its views and installs click listeners that read the holder's
 * current item when tapped. onBindViewHolder then stores the item on the holder, picks a compact
 * rounded card or a full card from the item's album-visible flag, loads pictures through Glide,
 * and installs per-bind listeners that capture that item. Dialogs, intents, toasts and services
 * all use the static EventMediaActivity.class_instance as their context, so that activity must be
 * set before the adapter is built and for as long as rows can be tapped. The adapter's
 * sweetAlertDialog field, the static bitmaps and the static controller are shared by every row.
 */
package com.dornetec.adapters;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DownloadTask;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.OptAnimationLoader;
import com.dornetec.commons.RotateLoading;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventUserMediaGetterSetter;
import com.dornetec.services.DownloadFileService;
import com.dornetec.views.CallerFragmentPermissionsDispatcher;
import com.dornetec.views.EventMediaActivity;
import com.dornetec.views.EventMediaCommentsActivity;
import com.dornetec.views.EventMediaImageDetailsActivity;
import com.dornetec.views.EventMediaLikesActivity;
import com.dornetec.views.RecyclerViewFragment;
import com.dornetec.views.VideoViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * Rows use a single view type, so one ItemViewHolder class serves both image and video items and
 * both card styles; every bind must set each view's visibility explicitly because holders are
 * recycled across items of different type and style.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ItemViewHolder> {

    /**
     * Same list object the caller passed in, not a copy, so items the caller adds or removes show
     * up here once the caller notifies the adapter; click handlers also change these item objects
     * in place.
     */
    private ArrayList<EventUserMediaGetterSetter> eventUserMediaGetterSetterArrayList;

    /**
     * Static, so all adapter instances share one controller; each constructor call reassigns it
     * from the activity instance current at that moment.
     */
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * One dialog reference shared by every row. The share flow replaces it with a new progress
     * dialog, and the offline branches reuse whatever dialog it currently holds by switching its
     * type to NORMAL_TYPE.
     */
    SweetAlertDialog sweetAlertDialog;
    /**
     * Static main-looper handler created lazily by showAlertPopup and then kept for every later
     * popup.
     */
    public static Handler handler;
    /**
     * Static slots the share flow fills from background threads: theBitmap holds the downloaded
     * image and watermarkedBitmap the stamped copy. Both are cleared at the start of each share so
     * an earlier share's result is never sent again.
     */
    static Bitmap watermarkedBitmap, theBitmap;
    /**
     * Set by each holder's constructor, so it refers to whichever holder was created most
     * recently.
     */
    ItemViewHolder currentVideoViewHolder;
    private AnimationSet mModalInAnim;

    /**
     * Log tag used by most catch blocks below, so errors from this adapter are logged under the
     * fragment's name.
     */
    public static final String TAG = "RecyclerViewFragment";

    /**
     * Requires EventMediaActivity.class_instance to be set already, because both the initial
     * dialog and the controller singleton are built from it here.
     */
    public RecyclerAdapter(ArrayList<EventUserMediaGetterSetter> eventUserMediaGetterSetterArrayList) {
        this.eventUserMediaGetterSetterArrayList = eventUserMediaGetterSetterArrayList;

        sweetAlertDialog = new SweetAlertDialog(EventMediaActivity.class_instance);
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(EventMediaActivity.class_instance);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still lets the row's XML layout_* attributes be resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_view, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int i) {
        try
        {
            final EventUserMediaGetterSetter eventUserMediaGetterSetter = eventUserMediaGetterSetterArrayList.get(i);

            // The holder's own listeners (cover taps, download cancel, close button) read these
            // two fields at click time, so they always act on the item bound most recently rather
            // than on the one present when the holder was created.
            holder.eventUserMediaGetterSetter = eventUserMediaGetterSetter;
            holder.position = i;

            // The item is stored as the play area's tag so code holding only that view can get
            // back to its media item.
            holder.playArea.setTag(eventUserMediaGetterSetter);

            // Album-visible "0" selects the compact style: no owner header or description, and the
            // picture goes into the rounded CardView instead of the full-width cover. Any other
            // value, including "1", takes the full-card branch further down.
            if (eventUserMediaGetterSetter.getIsAlbumVisible().equalsIgnoreCase("0"))
            {
                holder.user_profile_relative_layout.setVisibility(View.GONE);
                holder.event_media_description.setVisibility(View.GONE);
                holder.aspect_ratio_card_view.setVisibility(View.VISIBLE);

                holder.cover_img.setVisibility(View.GONE);
                holder.rounded_cover_img.setVisibility(View.VISIBLE);

                // A non-empty URL is required before anything is requested; with an empty URL this
                // branch neither starts the spinner nor calls Glide for this row.
                if (!eventUserMediaGetterSetter.getUrl().equalsIgnoreCase(""))
                {
                    holder.rounded_progress_bar.setVisibility(View.VISIBLE);
                    holder.rounded_progress_bar.start();

                    // Image items load the media URL itself; every other type is treated as video
                    // and loads the separate thumbnail URL.
                    if (eventUserMediaGetterSetter.getType().equalsIgnoreCase("image"))
                    {
                        holder.rounded_cover_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // The stored screen width is read back as a string and parsed, and the
                        // image is made a square of that many pixels; for example a stored "1080"
                        // gives 1080 by 1080 layout params. A missing or non-numeric value throws
                        // and is caught by the outer catch.
                        int coverImageSize = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth));
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(coverImageSize, coverImageSize);
                        holder.rounded_cover_img.setLayoutParams(layoutParams);

                        // Both listener callbacks only stop and hide the rounded spinner, so it
                        // disappears whether the load succeeds or fails.
                        Glide.with(AppController.getContext()).load(eventUserMediaGetterSetter.getUrl()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                        holder.rounded_progress_bar.setVisibility(View.GONE);
                                        holder.rounded_progress_bar.stop();

                                        // Returning false tells Glide the event was not consumed,
                                        // so it still puts the loaded image (or its error
                                        // drawable) into the ImageView after the spinner is
                                        // hidden.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                        holder.rounded_progress_bar.setVisibility(View.GONE);
                                        holder.rounded_progress_bar.stop();

                                        return false;
                                    }
                                }).into(holder.rounded_cover_img);
                    }
                    else
                    {
                        // Video rows use the same square sizing and spinner as images; the
                        // thumbnail request does not add centerCrop.
                        holder.rounded_progress_bar.start();
                        holder.rounded_progress_bar.setVisibility(View.VISIBLE);

                        holder.rounded_cover_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        int coverImageSize = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth));
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(coverImageSize, coverImageSize);
                        holder.rounded_cover_img.setLayoutParams(layoutParams);

                        Glide.with(AppController.getContext()).load(eventUserMediaGetterSetter.getThumbnailURL()).fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                holder.rounded_progress_bar.setVisibility(View.GONE);
                                holder.rounded_progress_bar.stop();

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                holder.rounded_progress_bar.setVisibility(View.GONE);
                                holder.rounded_progress_bar.stop();

                                return false;
                            }
                        }).into(holder.rounded_cover_img);
                    }
                }

                // Each style sets its own background, so a holder recycled from a full-card row
                // loses the full-card background here.
                holder.event_layout.setBackgroundResource(R.drawable.bg_without_to_parent_rounded_corner);

                // In the compact style, delete goes through the confirmation popup; the full-card
                // style further down deletes straight away without asking.
                holder.delete_img_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (CommonUtilities.isInternetOn()) {
                                // Only the event and media ids are passed, and showAlertPopup
                                // deletes them if the user confirms while still online.
                                showAlertPopup(eventUserMediaGetterSetter.getEventID(), eventUserMediaGetterSetter.getMediaID(), "Delete", "Do you want to delete this video?");

                            } else {
                                // The adapter's shared dialog is reused as an error alert, with
                                // its type changed to NORMAL_TYPE.
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface arg0) {

                                    }
                                });
                                sweetAlertDialog
                                        .setTitleText("Error!")
                                        .setContentText("Internet unavailable")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                                try {
                                                    sweetAlertDialog.dismiss();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        })
                                        .show();
                            }
                        } catch (Exception e) {
                            AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });

                // Only image items are shared; for any other type an online tap does nothing, and
                // the share button is hidden for them at the end of the bind.
                holder.share_img_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        try {
                            if (CommonUtilities.isInternetOn())
                            {
                                try
                                {
                                    if (eventUserMediaGetterSetter.getType().equalsIgnoreCase("image"))
                                    {
                                        // A new progress dialog replaces the shared field, so
                                        // after any share the offline alerts in all rows reuse
                                        // this dialog object.
                                        sweetAlertDialog = new SweetAlertDialog(EventMediaActivity.class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                                .setTitleText(EventMediaActivity.class_instance.getResources().getString(R.string.please_wait_lable));
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setContentText("");
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);

                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface arg0) {
                                            }
                                        });

                                        // postDelayed takes milliseconds, so 30000 dismisses the
                                        // dialog after 30 seconds even if the download or
                                        // watermarking never finishes.
                                        timerDelayRemoveDialog(30000);

                                        // Clearing both slots before the task starts means the
                                        // later null checks see only this share's results.
                                        theBitmap = null;
                                        watermarkedBitmap = null;

                                        // The image is fetched on a background thread and the
                                        // share is started from onPostExecute, which runs on the
                                        // main thread where dialogs and activities may be touched.
                                        new AsyncTask<Void, Void, Void>() {

                                            @Override
                                            protected Void doInBackground(Void... arg0) {
                                                try {
                                                    theBitmap = null;

                                                    try {
                                                        // submit().get() blocks until Glide has the
                                                        // full-size bitmap, which Glide permits only off the
                                                        // main thread; any failure is logged and leaves
                                                        // theBitmap null.
                                                        theBitmap = Glide.with(EventMediaActivity.class_instance)
                                                                .asBitmap()
                                                                .load(eventUserMediaGetterSetter.getUrl())
                                                                .submit()
                                                                .get();
                                                    } catch (Exception e) {
                                                        AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                    }
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }

                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void result) {
                                                try {
                                                    if (theBitmap != null) {
                                                        // A non-empty institute image from the activity's
                                                        // login controller triggers a second background task
                                                        // that stamps it onto the picture; an empty value
                                                        // shares the plain bitmap straight away.
                                                        if (!EventMediaActivity.loginController.instituteImage.equalsIgnoreCase("")) {
                                                            new AsyncTask<Void, Void, Void>() {
                                                                @Override
                                                                protected void onPreExecute() {
                                                                    super.onPreExecute();
                                                                }

                                                                @Override
                                                                protected Void doInBackground(Void... params) {
                                                                    try {
                                                                        // The watermark is drawn on a background thread. If
                                                                        // it throws, watermarkedBitmap stays null and the plain
                                                                        // image is shared as a fallback.
                                                                        watermarkedBitmap = CommonUtilities.addWatermark(theBitmap, EventMediaActivity.loginController.instituteImage);
                                                                    } catch (Exception e) {
                                                                        AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                    }

                                                                    return null;
                                                                }

                                                                @Override
                                                                protected void onPostExecute(Void aVoid) {
                                                                    try {
                                                                        if (watermarkedBitmap != null) {
                                                                            // The progress dialog is handed to
                                                                            // prepareShareIntent together with the bitmap and
                                                                            // the share text.
                                                                            CommonUtilities.prepareShareIntent(EventMediaActivity.class_instance, watermarkedBitmap, "", " via Campus Notes \n you can find app on https://play.google.com/store/apps/details?id=com.example.campusnotes", sweetAlertDialog);
                                                                        } else {
                                                                            CommonUtilities.prepareShareIntent(EventMediaActivity.class_instance, theBitmap, "", " via Campus Notes \n you can find app on https://play.google.com/store/apps/details?id=com.example.campusnotes", sweetAlertDialog);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        AppLogs.setLogException("PostMediaAdapter", "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                    }
                                                                }
                                                            }.execute();
                                                        } else {
                                                            // No institute image is configured, so the
                                                            // downloaded bitmap is shared without a watermark.
                                                            CommonUtilities.prepareShareIntent(EventMediaActivity.class_instance, theBitmap, "", " via Campus Notes \n you can find app on https://play.google.com/store/apps/details?id=com.example.campusnotes", sweetAlertDialog);
                                                        }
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
                                    }
                                }
                                catch (Exception e)
                                {
                                    AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            } else
                                {
                                // The shared dialog may be the original one or the last share's
                                // progress dialog; converting it to NORMAL_TYPE lets it serve as
                                // the error alert in either case.
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface arg0) {

                                    }
                                });
                                sweetAlertDialog
                                        .setTitleText("Error!")
                                        .setContentText("Internet unavailable")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                                try {
                                                    sweetAlertDialog.dismiss();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        })
                                        .show();

                            }
                        } catch (Exception e) {
                            AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });
            }
            else
            {
                // Full-card style: the owner header and full-width cover are shown and the rounded
                // card is hidden, the reverse of the compact branch.
                holder.event_layout.setBackgroundResource(R.drawable.bg_parent_rounded_corner);
                holder.aspect_ratio_card_view.setVisibility(View.GONE);
                holder.cover_img.setVisibility(View.VISIBLE);
                holder.user_profile_relative_layout.setVisibility(View.VISIBLE);

                // An empty description hides the description view, so a recycled holder does not
                // keep showing an older description here.
                if (!eventUserMediaGetterSetter.getDescription().equalsIgnoreCase(""))
                {
                    holder.event_media_description.setText(eventUserMediaGetterSetter.getDescription());
                    holder.event_media_description.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.event_media_description.setVisibility(View.GONE);
                }
                try
                {
                    RequestOptions requestOptions = new RequestOptions();

                    // A null owner image, an empty string, or the literal text "null" all mean
                    // there is no picture, and initials are shown instead.
                    if (eventUserMediaGetterSetter.getOwnerImage() == null || eventUserMediaGetterSetter.getOwnerImage().equalsIgnoreCase("") || eventUserMediaGetterSetter.getOwnerImage().equalsIgnoreCase("null"))
                    {
                        holder.hostImage.setVisibility(View.GONE);
                        holder.event_user_name_text_img.setVisibility(View.VISIBLE);

                        String ownerName = eventUserMediaGetterSetter.getOwnerName();

                        // A name holding a space after trimming takes the first letters of its
                        // first two words, upper-cased; for example "Owner Name" becomes "ON".
                        if (ownerName.trim().contains(" "))
                        {
                            String words [] = ownerName.split("\\s+");

                            holder.event_user_name_text_img.setText(String.valueOf(words[0].toUpperCase().charAt(0)) + String.valueOf(words[1].toUpperCase().charAt(0)));
                        }
                        else
                        {
                            // A single-word name shows only its first character, which is not
                            // upper-cased, so "owner" shows "o".
                            holder.event_user_name_text_img.setText(String.valueOf(eventUserMediaGetterSetter.getOwnerName().charAt(0)));
                        }
                    }
                    else
                    {
                        // thumbnail(0.5f) shows a half-size version while the full image loads,
                        // and circleCropTransform crops the avatar to a circle.
                        Glide.with(AppController.getContext())
                                .load(eventUserMediaGetterSetter.getOwnerImage())
                                .thumbnail(0.5f)
                                .dontAnimate()
                                .apply(RequestOptions.circleCropTransform())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(holder.hostImage);
                    }
                }
                catch(Exception e)
                {
                    AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

                // Name and time are set on every bind regardless of the branch taken above, so a
                // recycled holder never keeps an older item's values.
                holder.host_name_txt.setText(eventUserMediaGetterSetter.getOwnerName());
                holder.created_on_txt.setText(eventUserMediaGetterSetter.getMediaTime());

                // Same empty-URL rule as the compact style, applied to the full-width cover and
                // its spinner.
                if (!eventUserMediaGetterSetter.getUrl().equalsIgnoreCase(""))
                {
                    holder.progress_bar.setVisibility(View.VISIBLE);
                    holder.progress_bar.start();

                    if (eventUserMediaGetterSetter.getType().equalsIgnoreCase("image"))
                    {
                        holder.cover_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // The cover sits in a RelativeLayout here, so RelativeLayout params are
                        // built; the size is the same stored width used for the square, e.g. "720"
                        // gives 720 by 720 pixels.
                        int coverImageSize = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth));
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(coverImageSize, coverImageSize);
                        holder.cover_img.setLayoutParams(layoutParams);

                        // asBitmap makes Glide decode a Bitmap, which is why these listeners are
                        // typed RequestListener<Bitmap>.
                        Glide.with(AppController.getContext())
                                .asBitmap()
                                .load(eventUserMediaGetterSetter.getUrl())
                                .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                                        holder.progress_bar.setVisibility(View.GONE);
                                        holder.progress_bar.stop();

                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap drawable, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                                        holder.progress_bar.setVisibility(View.GONE);
                                        holder.progress_bar.stop();

                                        return false;
                                    }
                                }).into(holder.cover_img);
                    }
                    else
                    {
                        // Video thumbnails use the same square cover and spinner handling as
                        // images in this style.
                        holder.progress_bar.start();

                        holder.cover_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        int coverImageSize = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth));
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(coverImageSize, coverImageSize);
                        holder.cover_img.setLayoutParams(layoutParams);

                        Glide.with(AppController.getContext())
                                .asBitmap()
                                .load(eventUserMediaGetterSetter.getThumbnailURL())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                                holder.progress_bar.setVisibility(View.GONE);
                                holder.progress_bar.stop();

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap drawable, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                                holder.progress_bar.setVisibility(View.GONE);
                                holder.progress_bar.stop();

                                return false;
                            }
                        }).into(holder.cover_img);
                    }
                }

                // Tapping delete here removes the media without a confirmation popup, after
                // showing the fragment's progress bar.
                holder.delete_img_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (CommonUtilities.isInternetOn()) {
                                // The progress bar is shown before the delete call; hiding it
                                // again is left to code outside this adapter.
                                RecyclerViewFragment.showProgressbar();

                                eventNoticeboardPostController.deleteEventMedia(eventUserMediaGetterSetter.getEventID(), eventUserMediaGetterSetter.getMediaID());
                            } else {
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface arg0) {

                                    }
                                });
                                sweetAlertDialog
                                        .setTitleText("Error!")
                                        .setContentText("Internet unavailable")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                                try {
                                                    sweetAlertDialog.dismiss();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        })
                                        .show();
                            }
                        } catch (Exception e) {
                            AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });

                // Same share flow as the compact style, including replacing the shared dialog
                // field and the 30-second dismiss timer.
                holder.share_img_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        try {
                            if (CommonUtilities.isInternetOn())
                            {
                                try
                                {
                                    if (eventUserMediaGetterSetter.getType().equalsIgnoreCase("image"))
                                    {
                                        sweetAlertDialog = new SweetAlertDialog(EventMediaActivity.class_instance, SweetAlertDialog.PROGRESS_TYPE)
                                                .setTitleText(EventMediaActivity.class_instance.getResources().getString(R.string.please_wait_lable));
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setContentText("");
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);

                                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface arg0) {
                                            }
                                        });

                                        // Each share arms its own timer, and every timer dismisses
                                        // whatever dialog the field holds when it fires.
                                        timerDelayRemoveDialog(30000);

                                        theBitmap = null;
                                        watermarkedBitmap = null;

                                        new AsyncTask<Void, Void, Void>() {

                                            @Override
                                            protected Void doInBackground(Void... arg0) {
                                                try {
                                                    theBitmap = null;

                                                    try {
                                                        theBitmap = Glide.with(EventMediaActivity.class_instance)
                                                                .asBitmap()
                                                                .load(eventUserMediaGetterSetter.getUrl())
                                                                .submit()
                                                                .get();
                                                    } catch (Exception e) {
                                                        AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                    }
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }

                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void result) {
                                                try {
                                                    if (theBitmap != null) {
                                                        if (!EventMediaActivity.loginController.instituteImage.equalsIgnoreCase("")) {
                                                            new AsyncTask<Void, Void, Void>() {
                                                                @Override
                                                                protected void onPreExecute() {
                                                                    super.onPreExecute();
                                                                }

                                                                @Override
                                                                protected Void doInBackground(Void... params) {
                                                                    try {
                                                                        // Watermarking runs off the main thread; on failure
                                                                        // the plain image is shared from onPostExecute.
                                                                        watermarkedBitmap = CommonUtilities.addWatermark(theBitmap, EventMediaActivity.loginController.instituteImage);
                                                                    } catch (Exception e) {
                                                                        AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                    }

                                                                    return null;
                                                                }

                                                                @Override
                                                                protected void onPostExecute(Void aVoid) {
                                                                    try {
                                                                        if (watermarkedBitmap != null) {
                                                                            CommonUtilities.prepareShareIntent(EventMediaActivity.class_instance, watermarkedBitmap, "", " via Campus Notes \n you can find app on https://play.google.com/store/apps/details?id=com.example.campusnotes", sweetAlertDialog);
                                                                        } else {
                                                                            CommonUtilities.prepareShareIntent(EventMediaActivity.class_instance, theBitmap, "", " via Campus Notes \n you can find app on https://play.google.com/store/apps/details?id=com.example.campusnotes", sweetAlertDialog);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        AppLogs.setLogException("PostMediaAdapter", "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                                    }
                                                                }
                                                            }.execute();
                                                        } else {
                                                            CommonUtilities.prepareShareIntent(EventMediaActivity.class_instance, theBitmap, "", " via Campus Notes \n you can find app on https://play.google.com/store/apps/details?id=com.example.campusnotes", sweetAlertDialog);
                                                        }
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
                                    }
                                }
                                catch (Exception e)
                                {
                                    AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            } else
                            {
                                // Offline, the current shared dialog is turned into an "Internet
                                // unavailable" alert that closes when confirmed.
                                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setCanceledOnTouchOutside(false);
                                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface arg0) {

                                    }
                                });
                                sweetAlertDialog
                                        .setTitleText("Error!")
                                        .setContentText("Internet unavailable")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                                try {
                                                    sweetAlertDialog.dismiss();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        })
                                        .show();

                            }
                        } catch (Exception e) {
                            AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });
            }

            // Comment and like handlers are set after the style branch, so they apply to both
            // compact and full cards.
            holder.comment_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // The comments screen receives only the event and media ids as string
                        // extras.
                        Intent mediaCommentsIntent = new Intent(EventMediaActivity.class_instance, EventMediaCommentsActivity.class);
                        mediaCommentsIntent.putExtra("eventID", eventUserMediaGetterSetter.getEventID());
                        mediaCommentsIntent.putExtra("mediaID", eventUserMediaGetterSetter.getMediaID());
                        EventMediaActivity.class_instance.startActivity(mediaCommentsIntent);
                    }
                    catch(Exception e)
                    {
                        AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Comment visibility comes from one activity-wide flag, so every row shows or hides it
            // together; only the exact value "1", in any case, shows it.
            if (EventMediaActivity.canAddCommentOnMedia.equalsIgnoreCase("1"))
            {
                holder.comment_img_layout.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.comment_img_layout.setVisibility(View.GONE);
            }

            // Icons are set from the item's flags on every bind so a recycled row never shows
            // another item's like or comment state.
            if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1"))
            {
                holder.like_img.setImageResource(R.mipmap.liked);
            }
            else
            {
                holder.like_img.setImageResource(R.mipmap.like);
            }

            if (eventUserMediaGetterSetter.getIsMeComment().equalsIgnoreCase("1"))
            {
                holder.comment_img.setImageResource(R.mipmap.commented);
            }
            else
            {
                holder.comment_img.setImageResource(R.mipmap.comment);
            }

            // An empty total or "0" shows the be-the-first text; any other total is parsed and
            // joined to the label, so "007" shows "7 " followed by the label.
            if (!eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") && !eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0"))
            {
                holder.like_count_txt.setText(String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal())) + " " + EventMediaActivity.class_instance.getResources().getString(R.string.person_like_this_lable));
            }
            else
            {
                holder.like_count_txt.setText(EventMediaActivity.class_instance.getResources().getString(R.string.be_the_first_to_like_this_lable));
            }

            // The likes list opens only when someone has liked the item; the current user's own
            // like flag is passed along as "isLike".
            holder.like_count_txt_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        if (!eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") && !eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0"))
                        {
                            Intent mediaLikesIntent = new Intent(EventMediaActivity.class_instance, EventMediaLikesActivity.class);
                            mediaLikesIntent.putExtra("eventID", eventUserMediaGetterSetter.getEventID());
                            mediaLikesIntent.putExtra("mediaID", eventUserMediaGetterSetter.getMediaID());
                            mediaLikesIntent.putExtra("isLike", eventUserMediaGetterSetter.getIsMeLike());
                            EventMediaActivity.class_instance.startActivity(mediaLikesIntent);
                        }
                    }catch(Exception e)
                    {
                        AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Likes toggle only while online. The controller is told first, then the item object
            // and the icon are updated, and a bounce animation ends in a full rebind.
            holder.like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        if (CommonUtilities.isInternetOn())
                        {
                            // An item already liked by the user ("1") is unliked; any other value,
                            // including empty, is treated as not liked and gets liked.
                            if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1"))
                            {
                                // The count is decremented from the stored text, so "3" becomes
                                // "2"; a non-numeric total throws and is caught, leaving the like
                                // state unchanged.
                                String mediaLikeCount = String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal()) - 1);
                                mediaLikeCount = mediaLikeCount.equalsIgnoreCase("") ? "0" : mediaLikeCount;

                                // When unliking, the like flag is cleared in both tables, matching
                                // the like path.
                                eventNoticeboardPostController.updateEventAllUserMediaLikeDetails(0, eventUserMediaGetterSetter.getMediaID());
                                eventNoticeboardPostController.updateEventMediaLikeDetails(0, eventUserMediaGetterSetter.getMediaID());
                                eventNoticeboardPostController.eventMediaLikeUnLike(eventUserMediaGetterSetter.getEventID(), eventUserMediaGetterSetter.getMediaID(), "0");
                                // The in-memory item is updated after the controller calls so the
                                // rebind at the end of the animation shows the new state.
                                eventUserMediaGetterSetter.setIsMeLike("0");
                                eventUserMediaGetterSetter.setLikeTotal(mediaLikeCount);

                                eventNoticeboardPostController.updateEventMediaLikeCountDetails(mediaLikeCount, eventUserMediaGetterSetter.getMediaID());
                                holder.like_img.setImageResource(R.mipmap.like);
                            }
                            else
                            {
                                String likeTotal = eventUserMediaGetterSetter.getLikeTotal();
                                // A null or empty total counts as 0, so the first like gives "1";
                                // "4" becomes "5".
                                int myMediaCount = (likeTotal == null || likeTotal.equalsIgnoreCase("")) ? 0 : Integer.parseInt(likeTotal);
                                myMediaCount = myMediaCount + 1;

                                String mediaLikeCount = String.valueOf(myMediaCount);

                                eventUserMediaGetterSetter.setIsMeLike("1");
                                eventUserMediaGetterSetter.setLikeTotal(mediaLikeCount);

                                eventNoticeboardPostController.updateEventAllUserMediaLikeDetails(1, eventUserMediaGetterSetter.getMediaID());
                                eventNoticeboardPostController.updateEventMediaLikeDetails(1, eventUserMediaGetterSetter.getMediaID());
                                // The last argument is the new like flag as a string, "1" here and
                                // "0" on the unlike path.
                                eventNoticeboardPostController.eventMediaLikeUnLike(eventUserMediaGetterSetter.getEventID(), eventUserMediaGetterSetter.getMediaID(), "1");
                                // The new count is stored through the controller as well as on the
                                // item, so both hold the same text.
                                eventNoticeboardPostController.updateEventMediaLikeCountDetails(mediaLikeCount, eventUserMediaGetterSetter.getMediaID());
                                holder.like_img.setImageResource(R.mipmap.liked);
                            }

                            // The label is refreshed at once with the same empty-or-zero rule used
                            // during binding, before the animation-end rebind redraws the row.
                            if (!eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") && !eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0"))
                            {
                                holder.like_count_txt.setText(String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal())) + " " + EventMediaActivity.class_instance.getResources().getString(R.string.person_like_this_lable));
                            }
                            else
                            {
                                holder.like_count_txt.setText(EventMediaActivity.class_instance.getResources().getString(R.string.be_the_first_to_like_this_lable));
                            }

                            Animation bounceAnimation = AnimationUtils.loadAnimation(EventMediaActivity.class_instance, R.anim.bounce);
                            // 800 ms replaces whatever duration the bounce XML declares.
                            bounceAnimation.setDuration(800);

                            // The custom interpolator replaces the XML one and receives these two
                            // values unchanged.
                            MyBounceInterpolator myBounceInterpolator = new MyBounceInterpolator(0.13, 27.5);
                            bounceAnimation.setInterpolator(myBounceInterpolator);

                            holder.like_img.startAnimation(bounceAnimation); // start animating

                            // Only the end callback does work; start and repeat just log.
                            bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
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

                                    // Rebinding every row after the bounce redraws this row from
                                    // the updated item, so the icon and label match the stored
                                    // values.
                                    notifyDataSetChanged();
                                }
                            });
                        }
                        else
                        {
                            // Offline taps change nothing: the like flag, the count and the
                            // controller stay as they were, and only the error alert is shown.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {

                                }
                            });
                            sweetAlertDialog
                                    .setTitleText("Error!")
                                    .setContentText("Internet unavailable")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }catch(Exception e)
                    {
                        AppLogs.setLogException(TAG, "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Runs after the style branch for both styles, so these visibilities, including
            // delete, override nothing set earlier and decide the final state of the action
            // buttons.
            if (eventUserMediaGetterSetter.getType().equalsIgnoreCase("image"))
            {
                holder.play_img.setVisibility(View.GONE);
                holder.rounded_play_img.setVisibility(View.GONE);

                holder.share_img.setImageResource(R.mipmap.share);
                holder.share_img_layout.setVisibility(View.VISIBLE);

                holder.rounded_video_frame_layout.setVisibility(View.GONE);
                holder.video_frame_layout.setVisibility(View.GONE);
                // Delete is always hidden for images in both styles, so only video rows can be
                // deleted from the list.
                holder.delete_img_layout.setVisibility(View.GONE);
            }
            else
            {
                holder.play_img.setVisibility(View.GONE);
                holder.rounded_play_img.setVisibility(View.GONE);
                holder.share_img_layout.setVisibility(View.GONE);

                // Delete appears for videos the logged-in user owns, or for any video when the
                // stored user type is Principal, Institute or Vice Principal, compared
                // case-insensitively.
                if (eventUserMediaGetterSetter.getOwnerID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute") || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal"))
                {
                    holder.delete_img_layout.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.delete_img_layout.setVisibility(View.GONE);
                }

                holder.share_img.setImageResource(R.mipmap.share);
                holder.rounded_video_frame_layout.setVisibility(View.VISIBLE);
                holder.video_frame_layout.setVisibility(View.VISIBLE);

                // Status "0" shows only the download icons: the tap handler on the cover then
                // starts a download. Progress, cancel and play icons are hidden.
                if (eventUserMediaGetterSetter.getMediaStatus().equalsIgnoreCase("0"))
                {
                    holder.rounded_video_progress_bar.setVisibility(View.GONE);
                    holder.video_progress_bar.setVisibility(View.GONE);

                    holder.rounded_video_download_image_view.setVisibility(View.VISIBLE);
                    holder.video_download_image_view.setVisibility(View.VISIBLE);

                    holder.rounded_video_image_view.setVisibility(View.GONE);
                    holder.video_image_view.setVisibility(View.GONE);

                    holder.rounded_video_download_play_image_view.setVisibility(View.GONE);
                    holder.video_download_play_image_view.setVisibility(View.GONE);
                }
                else if (eventUserMediaGetterSetter.getMediaStatus().equalsIgnoreCase("1"))
                {
                    // Status "1" shows the spinner and video_image_view, whose tap cancels the
                    // running download; the download and play icons are hidden.
                    holder.rounded_video_progress_bar.setVisibility(View.VISIBLE);
                    holder.video_progress_bar.setVisibility(View.VISIBLE);

                    holder.rounded_video_download_image_view.setVisibility(View.GONE);
                    holder.video_download_image_view.setVisibility(View.GONE);

                    holder.rounded_video_image_view.setVisibility(View.VISIBLE);
                    holder.video_image_view.setVisibility(View.VISIBLE);

                    holder.rounded_video_download_play_image_view.setVisibility(View.GONE);
                    holder.video_download_play_image_view.setVisibility(View.GONE);
                }
                else if (eventUserMediaGetterSetter.getMediaStatus().equalsIgnoreCase("2"))
                {

                    // Status "2" shows only the play icons; tapping the cover then opens the
                    // stored local file in the video player. Any status other than these three
                    // leaves these views as they were.
                    holder.rounded_video_progress_bar.setVisibility(View.GONE);
                    holder.video_progress_bar.setVisibility(View.GONE);

                    holder.rounded_video_download_image_view.setVisibility(View.GONE);
                    holder.video_download_image_view.setVisibility(View.GONE);

                    holder.rounded_video_image_view.setVisibility(View.GONE);
                    holder.video_image_view.setVisibility(View.GONE);

                    holder.rounded_video_download_play_image_view.setVisibility(View.VISIBLE);
                    holder.video_download_play_image_view.setVisibility(View.VISIBLE);
                }
            }
        }catch(Exception e)
        {
            // Exceptions from any step of the bind end up here and are only logged, so the row is
            // drawn with whatever was set before the failing step.
            AppLogs.setLogException("RecyclerViewFragment", "onViewCreated", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so callers must notify the adapter after changing the list
        // they passed in.
        return eventUserMediaGetterSetterArrayList.size();
    }

    /**
     * Inner (non-static) class so its listeners can use the adapter's controller and dialog
     * fields; each click handler reads the item stored by the latest bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView play_img, rounded_play_img, share_img, delete_img;
        public View playArea;
        /**
         * Set by onBindViewHolder; holder listeners dereference it at click time, so a tap before
         * the first bind would throw and be logged.
         */
        EventUserMediaGetterSetter eventUserMediaGetterSetter;
        /**
         * Adapter index at the most recent bind, sent as a string in the image-details intent.
         */
        int position = 0;

        /* For video card */
        public ProgressBar video_progress_bar, rounded_video_progress_bar;
        /**
         * Compact and full card each have their own copy of every video control, and every state
         * change below updates both so switching styles shows the same status.
         */
        private FrameLayout video_frame_layout, rounded_video_frame_layout;
        public ImageView video_image_view, rounded_video_download_play_image_view, video_download_play_image_view, rounded_video_image_view, rounded_video_download_image_view;
        public ImageView video_download_image_view;
        /* For video card end */

        LinearLayout event_layout;
        MaterialRippleLayout share_img_layout, delete_img_layout, like_count_txt_layout;
        LinearLayout like_dislike_img_layout_img_layout;
        ImageView hostImage, cover_img;
        LinearLayout space_layout;
        ImageView like_img, comment_img;
        TextView name_text_img, host_name_txt, created_on_txt, like_count_txt;
        RelativeLayout user_profile_relative_layout;
        TextView event_media_description, event_user_name_text_img;
        LinearLayout comment_img_layout;
        CardView aspect_ratio_card_view;
        ImageView rounded_cover_img;
        /**
         * RotateLoading spinners need explicit start and stop calls, unlike the plain ProgressBars
         * used for video downloads.
         */
        RotateLoading progress_bar, rounded_progress_bar;
        ImageView more_option_img, video_close_btn;

        public ItemViewHolder(View v)
        {
            super(v);

            play_img = (ImageView) v.findViewById(R.id.play_img);
            rounded_play_img = (ImageView) v.findViewById(R.id.rounded_play_img);
            share_img = (ImageView)v.findViewById(R.id.share_img);
            delete_img = (ImageView)v.findViewById(R.id.delete_img);
            playArea = v.findViewById(R.id.layout_play_area);

            /* For video card */
            video_frame_layout  = (FrameLayout) v.findViewById(R.id.video_frame_layout);
            rounded_video_frame_layout  = (FrameLayout) v.findViewById(R.id.rounded_video_frame_layout);

            video_progress_bar = (ProgressBar) v.findViewById(R.id.video_progress_bar);
            rounded_video_progress_bar = (ProgressBar) v.findViewById(R.id.rounded_video_progress_bar);

            progress_bar = (RotateLoading) v.findViewById(R.id.progress_bar);
            rounded_progress_bar = (RotateLoading) v.findViewById(R.id.rounded_progress_bar);

            video_image_view = (ImageView) v.findViewById(R.id.video_image_view);
            rounded_video_download_play_image_view = (ImageView) v.findViewById(R.id.rounded_video_download_play_image_view);
            video_download_play_image_view = (ImageView) v.findViewById(R.id.video_download_play_image_view);
            rounded_video_image_view = (ImageView) v.findViewById(R.id.rounded_video_image_view);
            rounded_video_download_image_view = (ImageView) v.findViewById(R.id.rounded_video_download_image_view);
            video_download_image_view = (ImageView) v.findViewById(R.id.video_download_image_view);
            // Every constructed holder overwrites the adapter's field, so it refers to the latest
            // created one.
            currentVideoViewHolder = this;
            /* For video card end */

            event_layout = (LinearLayout)v.findViewById(R.id.event_layout);
            share_img_layout = (MaterialRippleLayout)v.findViewById(R.id.share_img_layout);
            delete_img_layout = (MaterialRippleLayout)v.findViewById(R.id.delete_img_layout);
            like_count_txt_layout = (MaterialRippleLayout)v.findViewById(R.id.like_count_txt_layout);
            like_dislike_img_layout_img_layout = (LinearLayout)v.findViewById(R.id.like_dislike_img_layout_img_layout);

            hostImage = (ImageView)v.findViewById(R.id.host_img);
            cover_img = (ImageView)v.findViewById(R.id.img_cover);
            space_layout = (LinearLayout) v.findViewById(R.id.space_layout);
            like_img = (ImageView)v.findViewById(R.id.like_img);
            comment_img = (ImageView)v.findViewById(R.id.comment_img);

            host_name_txt = (TextView)v.findViewById(R.id.host_name_txt);
            created_on_txt = (TextView)v.findViewById(R.id.created_on_txt);
            like_count_txt = (TextView)v.findViewById(R.id.like_count_txt);

            user_profile_relative_layout = (RelativeLayout)v.findViewById(R.id.user_profile_relative_layout);
            event_media_description = (TextView)v.findViewById(R.id.event_media_description);
            event_user_name_text_img = (TextView)v.findViewById(R.id.event_user_name_text_img);
            aspect_ratio_card_view = (CardView)v.findViewById(R.id.aspect_ratio_card_view);
            rounded_cover_img = (ImageView)v.findViewById(R.id.rounded_cover_img);

            comment_img_layout = (LinearLayout)v.findViewById(R.id.comment_img_layout);
            more_option_img = (ImageView)v.findViewById(R.id.more_option_img);
            video_close_btn = (ImageView)v.findViewById(R.id.video_close_btn);

            // Starts a DownloadTask for the bound item's URL and then disables the button, so
            // further taps on this holder do nothing.
            video_close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        // The file name is the URL text after its last slash: for "a/b/clip.mp4",
                        // substring gives "/clip.mp4" and removing slashes gives "clip.mp4". A URL
                        // without any slash makes substring(-1) throw, which is logged.
                        String fileName = eventUserMediaGetterSetter.getUrl().substring(eventUserMediaGetterSetter.getUrl().lastIndexOf("/"));

                        Log.d("fileName", fileName.replaceAll("/", ""));
                        DownloadTask task = new DownloadTask(EventMediaActivity.class_instance, eventUserMediaGetterSetter.getUrl(), fileName.replaceAll("/", ""));

                        // Both clickable and enabled are cleared; nothing in this adapter sets
                        // them back, even when the holder is rebound to another item.
                        video_close_btn.setClickable(false);
                        video_close_btn.setEnabled(false);
                    }
                    catch(Exception e)
                    {
                        AppLogs.setLogException(TAG, "ItemViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Full-card cover tap: images open the details screen; videos start a download at
            // status "0" or open the local file at status "2", and do nothing at status "1".
            cover_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        if (eventUserMediaGetterSetter.getType().equalsIgnoreCase("image"))
                        {
                            // Only a status of 0 from the dispatcher, the value of
                            // PackageManager.PERMISSION_GRANTED, continues; anything else asks the
                            // activity to show its permission popup.
                            if (CallerFragmentPermissionsDispatcher.getPermissionStatus(EventMediaActivity.class_instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0)
                            {
                                Intent imageDetailsIntent = new Intent(EventMediaActivity.class_instance, EventMediaImageDetailsActivity.class);
                                // The details screen receives the whole item plus its ids and the
                                // bind-time position as separate extras.
                                imageDetailsIntent.putExtra("eventUserMediaGetterSetter", eventUserMediaGetterSetter);
                                imageDetailsIntent.putExtra("eventID", eventUserMediaGetterSetter.getEventID());
                                imageDetailsIntent.putExtra("ownerID", eventUserMediaGetterSetter.getOwnerID());
                                imageDetailsIntent.putExtra("position", String.valueOf(position));
                                imageDetailsIntent.putExtra("mediaID", eventUserMediaGetterSetter.getMediaID());
                                EventMediaActivity.class_instance.startActivity(imageDetailsIntent);
                            }
                            else
                            {
                                try {
                                    EventMediaActivity.allowPermissionPopup();
                                }catch(Exception e)
                                {
                                    AppLogs.setLogException(TAG, "ItemViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        }
                        else
                        {
                            // Downloading also needs the write permission and a connection;
                            // offline it shows only a short toast and leaves the status at "0".
                            if (eventUserMediaGetterSetter.getMediaStatus().equalsIgnoreCase("0"))
                            {
                                if (CallerFragmentPermissionsDispatcher.getPermissionStatus(EventMediaActivity.class_instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                                    if (CommonUtilities.isInternetOn()) {
                                        // The views are switched to the downloading state right
                                        // away, matching what onBindViewHolder shows for status
                                        // "1", so the row looks the same after a rebind.
                                        rounded_video_progress_bar.setVisibility(View.VISIBLE);
                                        video_progress_bar.setVisibility(View.VISIBLE);

                                        rounded_video_download_image_view.setVisibility(View.GONE);
                                        video_download_image_view.setVisibility(View.GONE);

                                        rounded_video_image_view.setVisibility(View.VISIBLE);
                                        video_image_view.setVisibility(View.VISIBLE);

                                        rounded_video_download_play_image_view.setVisibility(View.GONE);
                                        video_download_play_image_view.setVisibility(View.GONE);

                                        // Only the in-memory item is set to "1" here; the started
                                        // service receives the URL, the folder text
                                        // "DownloadManager/" and the media id.
                                        eventUserMediaGetterSetter.setMediaStatus("1");

                                        EventMediaActivity.class_instance.startService(DownloadFileService.getDownloadService(EventMediaActivity.class_instance, eventUserMediaGetterSetter.getUrl(), "DownloadManager".concat("/"), eventUserMediaGetterSetter.getMediaID()));
                                    } else {
                                        Toast.makeText(EventMediaActivity.class_instance, "Internet unavailable", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    try {
                                        EventMediaActivity.allowPermissionPopup();
                                    } catch (Exception e) {
                                        AppLogs.setLogException(TAG, "ItemViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            }
                            else if (eventUserMediaGetterSetter.getMediaStatus().equalsIgnoreCase("2"))
                            {
                                // Playback passes the stored local path and local id to the video
                                // activity; the write permission is still checked first.
                                if (CallerFragmentPermissionsDispatcher.getPermissionStatus(EventMediaActivity.class_instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                                    Intent videoViewIntent = new Intent(EventMediaActivity.class_instance, VideoViewActivity.class);
                                    videoViewIntent.putExtra("videoPath", eventUserMediaGetterSetter.getMediaLocalPath());
                                    videoViewIntent.putExtra("localID", eventUserMediaGetterSetter.getMediaLocalID());
                                    EventMediaActivity.class_instance.startActivity(videoViewIntent);
                                } else {
                                    try {
                                        EventMediaActivity.allowPermissionPopup();
                                    } catch (Exception e) {
                                        AppLogs.setLogException(TAG, "ItemViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            }
                        }
                    }catch(Exception e)
                    {
                        AppLogs.setLogException(TAG, "ItemViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Cancels a running download: the views return to the status "0" look, the system
            // download is removed by its stored id, and the status is reset to 0 both through the
            // controller and on the item.
            video_image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        rounded_video_progress_bar.setVisibility(View.GONE);
                        video_progress_bar.setVisibility(View.GONE);

                        rounded_video_download_image_view.setVisibility(View.VISIBLE);
                        video_download_image_view.setVisibility(View.VISIBLE);

                        rounded_video_image_view.setVisibility(View.GONE);
                        video_image_view.setVisibility(View.GONE);

                        rounded_video_frame_layout.setBackgroundResource(R.drawable.circle_transparent);
                        video_frame_layout.setBackgroundResource(R.drawable.circle_transparent);

                        // The controller returns the stored download id as text; the parseLong
                        // below turns it into the number DownloadManager expects.
                        String mediaLocalId = eventNoticeboardPostController.getEventMediaLocalPathID(eventUserMediaGetterSetter.getMediaID());

                        DownloadManager manager = (DownloadManager) EventMediaActivity.class_instance. getSystemService(Context.DOWNLOAD_SERVICE);
                        // DownloadManager.remove cancels the download and deletes any partial
                        // file; if the stored id is empty or not numeric, parseLong throws first
                        // and the status reset below is skipped while the views already show "0".
                        manager.remove(Long.parseLong(mediaLocalId));

                        // Status 0 is saved through the controller together with empty strings in
                        // its two text arguments.
                        eventNoticeboardPostController.updateEventAllUserMediaStatusAndLocalID(0, eventUserMediaGetterSetter.getMediaID(), "", "");
                        eventUserMediaGetterSetter.setMediaStatus("0");
                    }catch(Exception e)
                    {
                        AppLogs.setLogException(TAG, "ItemViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Same cancel as the full-card control, except this one also hides the play icons.
            rounded_video_image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        rounded_video_progress_bar.setVisibility(View.GONE);
                        video_progress_bar.setVisibility(View.GONE);

                        rounded_video_download_image_view.setVisibility(View.VISIBLE);
                        video_download_image_view.setVisibility(View.VISIBLE);

                        rounded_video_image_view.setVisibility(View.GONE);
                        video_image_view.setVisibility(View.GONE);

                        rounded_video_download_play_image_view.setVisibility(View.GONE);
                        video_download_play_image_view.setVisibility(View.GONE);

                        rounded_video_frame_layout.setBackgroundResource(R.drawable.circle_transparent);
                        video_frame_layout.setBackgroundResource(R.drawable.circle_transparent);

                        String mediaLocalId = eventNoticeboardPostController.getEventMediaLocalPathID(eventUserMediaGetterSetter.getMediaID());

                        DownloadManager manager = (DownloadManager) EventMediaActivity.class_instance.getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.remove(Long.parseLong(mediaLocalId));

                        eventNoticeboardPostController.updateEventAllUserMediaStatusAndLocalID(0, eventUserMediaGetterSetter.getMediaID(), "", "");
                        eventUserMediaGetterSetter.setMediaStatus("0");
                    } catch(Exception e)
                    {
                        AppLogs.setLogException(TAG, "ItemViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // Compact-card counterpart of the cover tap above, with the same permission,
            // connection and status rules.
            rounded_cover_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        if (eventUserMediaGetterSetter.getType().equalsIgnoreCase("image"))
                        {
                            if (CallerFragmentPermissionsDispatcher.getPermissionStatus(EventMediaActivity.class_instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0)
                            {
                                Intent imageDetailsIntent = new Intent(EventMediaActivity.class_instance, EventMediaImageDetailsActivity.class);
                                imageDetailsIntent.putExtra("eventUserMediaGetterSetter", eventUserMediaGetterSetter);
                                imageDetailsIntent.putExtra("eventID", eventUserMediaGetterSetter.getEventID());
                                imageDetailsIntent.putExtra("ownerID", eventUserMediaGetterSetter.getOwnerID());
                                imageDetailsIntent.putExtra("position", String.valueOf(position));
                                imageDetailsIntent.putExtra("mediaID", eventUserMediaGetterSetter.getMediaID());
                                EventMediaActivity.class_instance.startActivity(imageDetailsIntent);
                            }
                            else
                            {
                                try {
                                    EventMediaActivity.allowPermissionPopup();
                                }catch(Exception e)
                                {
                                    AppLogs.setLogException(TAG, "ItemViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        }
                        else
                        {
                            if (eventUserMediaGetterSetter.getMediaStatus().equalsIgnoreCase("0"))
                            {
                                if (CallerFragmentPermissionsDispatcher.getPermissionStatus(EventMediaActivity.class_instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                                    if (CommonUtilities.isInternetOn()) {
                                        rounded_video_progress_bar.setVisibility(View.VISIBLE);
                                        video_progress_bar.setVisibility(View.VISIBLE);

                                        rounded_video_download_image_view.setVisibility(View.GONE);
                                        video_download_image_view.setVisibility(View.GONE);

                                        rounded_video_image_view.setVisibility(View.VISIBLE);
                                        video_image_view.setVisibility(View.VISIBLE);

                                        rounded_video_download_play_image_view.setVisibility(View.GONE);
                                        video_download_play_image_view.setVisibility(View.GONE);

                                        eventUserMediaGetterSetter.setMediaStatus("1");

                                        EventMediaActivity.class_instance.startService(DownloadFileService.getDownloadService(EventMediaActivity.class_instance, eventUserMediaGetterSetter.getUrl(), "DownloadManager".concat("/"), eventUserMediaGetterSetter.getMediaID()));
                                    } else {
                                        Toast.makeText(EventMediaActivity.class_instance, "Internet unavailable", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    try {
                                        EventMediaActivity.allowPermissionPopup();
                                    } catch (Exception e) {
                                        AppLogs.setLogException(TAG, "ItemViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            }
                            else if (eventUserMediaGetterSetter.getMediaStatus().equalsIgnoreCase("2"))
                            {
                                if (CallerFragmentPermissionsDispatcher.getPermissionStatus(EventMediaActivity.class_instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                                    Intent videoViewIntent = new Intent(EventMediaActivity.class_instance, VideoViewActivity.class);
                                    videoViewIntent.putExtra("videoPath", eventUserMediaGetterSetter.getMediaLocalPath());
                                    videoViewIntent.putExtra("localID", eventUserMediaGetterSetter.getMediaLocalID());
                                    EventMediaActivity.class_instance.startActivity(videoViewIntent);
                                } else {
                                    try {
                                        EventMediaActivity.allowPermissionPopup();
                                    } catch (Exception e) {
                                        AppLogs.setLogException(TAG, "ItemViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            }
                        }
                    }catch(Exception e)
                    {
                        AppLogs.setLogException(TAG, "ItemViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // MULTIPLY multiplies every pixel of the delete icon by the color resource, tinting it
            // once when the holder is created rather than on every bind.
            delete_img.setColorFilter(ContextCompat.getColor(EventMediaActivity.class_instance,R.color.delete_img_background_color), PorterDuff.Mode.MULTIPLY);
        }

        /**
         * Returns true only when the view's visibility flag is VISIBLE and getLocalVisibleRect
         * reports that no part of it lies within its visible area; the rectangle from getHitRect
         * is overwritten by that call, and only the boolean is used.
         */
        public boolean isViewNotVisible(final View view, RecyclerView rv_list) {
            Rect scrollBounds = new Rect();
            rv_list.getHitRect(scrollBounds);

            return view.getVisibility() == View.VISIBLE &&
                    !view.getLocalVisibleRect(scrollBounds);
        }
    }

    /**
     * Dismisses the dialog referenced by the shared field after the given delay in milliseconds,
     * such as 30000 for 30 seconds; the field is read when the timer fires, not when it is armed.
     */
    public void timerDelayRemoveDialog(long time)
    {
        try
        {
            // new Handler() binds to the calling thread's looper; it is called from click handlers
            // on the main thread, so the dismissal also runs there.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // The null check only guards against a missing field; dismissing a dialog
                        // that was already closed still goes through the dismiss call.
                        if(sweetAlertDialog != null)
                        {
                            sweetAlertDialog.dismiss();
                        }
                    }catch(Exception e)
                    {
                        AppLogs.setLogException("RecyclerViewFragment", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        }catch(Exception e)
        {
            AppLogs.setLogException("RecyclerViewFragment", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Confirmation popup for deleting one media item; the title text goes into the schedule_time
     * view and the message into message_txt, and it can be called from any thread because the work
     * is posted to the main looper.
     */
    public void showAlertPopup(final String eventID, final String mediaID, final String title, final String message)
    {
        try {
            // Created once on the main looper and then reused by every later popup, since the
            // field is static.
            if (handler == null)
            {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable()
            {
                public void run()
                {
                    try {
                        LayoutInflater i = LayoutInflater.from(EventMediaActivity.class_instance);
                        // With a null root the layout's own root layout_* attributes are not
                        // applied; the dialog decides the view's size.
                        View viewx = i.inflate(R.layout.schedule_alert_popup_layout, null);
                        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(EventMediaActivity.class_instance, R.anim.modal_in);

                        final TextView message_txt = (TextView) viewx.findViewById(R.id.message_txt);
                        final TextView schedule_time = (TextView) viewx.findViewById(R.id.schedule_time);
                        final LinearLayout yesLayout = (LinearLayout) viewx.findViewById(R.id.yes_layout);
                        final LinearLayout cancelLayout = (LinearLayout) viewx.findViewById(R.id.cancel_layout);

                        schedule_time.setText(title);
                        message_txt.setText(message);

                        final AlertDialog.Builder builder = new AlertDialog.Builder(EventMediaActivity.class_instance);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setView(viewx);
                        // requestWindowFeature must come before show, which is why the title bar
                        // is removed here and not after.
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        // A transparent window background lets the custom layout's own shape be
                        // the only visible frame.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        // The dialog must be shown before the buttons can be tapped; their
                        // listeners are added right after and capture this dialog to dismiss it.
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);

                        // Confirming while online shows the fragment's progress bar, deletes
                        // through the controller, closes the popup and resets the activity's media
                        // id to "0"; offline only a toast appears and the popup stays open.
                        yesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (CommonUtilities.isInternetOn()) {
                                        RecyclerViewFragment.showProgressbar();
                                        eventNoticeboardPostController.deleteEventMedia(eventID, mediaID);
                                        alertDialog.dismiss();
                                        // Clearing the activity-wide media id after the delete is
                                        // requested means later code does not treat the deleted
                                        // item as still selected.
                                        EventMediaActivity.mediaID = "0";
                                    } else {
                                        Toast.makeText(EventMediaActivity.class_instance, "Internet unavailable", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Cancel only closes the popup; nothing is deleted and no progress bar is
                        // shown.
                        cancelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("RecyclerViewFragment", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }catch(Exception e)
        {
            AppLogs.setLogException(TAG, "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
