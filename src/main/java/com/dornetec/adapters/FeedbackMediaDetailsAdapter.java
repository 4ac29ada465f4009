/*
 * Binds feedback media items into list cells and reacts to taps on them. Images load from their
 * media path; other items load from a thumbnail URL and show an overlay whose state follows the
 * item's media status: "0" for download, "1" for progress and "2" for play. Tapping an image opens
 * an image detail screen. Tapping a status "0" item starts a download service after a permission
 * check and a connectivity check, and sets the item to "1". Tapping a status "2" item opens the
 * video player. One static dialog and one main-looper handler are shared by every instance:
 * showProgressbar opens the dialog, and dismissProgressbar or a 30-second timer closes it.
 */
package com.dornetec.adapters;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.gettersetter.FeedbackMediaDetailsGetterSetter;
import com.dornetec.services.DownloadFeedbackFileService;
import com.dornetec.views.CallerFragmentPermissionsDispatcher;
import com.dornetec.views.FeedbackDetailsActivity;
import com.dornetec.views.FeedbackImageDetailsActivity;
import com.dornetec.views.VideoViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class FeedbackMediaDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * The constructor stores the caller's list reference, so any later change to that list needs a
     * notify call before the RecyclerView shows it.
     */
    ArrayList<FeedbackMediaDetailsGetterSetter> feedbackMediaDetailsGetterSetterArrayList;
    /**
     * Created lazily on the main looper by showProgressbar or dismissProgressbar, then reused by
     * every adapter instance.
     */
    public static Handler handler;
    /**
     * Static, so all adapters share one dialog, and showProgressbar can replace the object this
     * field holds.
     */
    static SweetAlertDialog sweetAlertDialog;

    public FeedbackMediaDetailsAdapter(Context context, ArrayList<FeedbackMediaDetailsGetterSetter> feedbackMediaDetailsGetterSetterArrayList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        this.feedbackMediaDetailsGetterSetterArrayList = feedbackMediaDetailsGetterSetterArrayList;
        // A new dialog is built only while the field is null, so later adapters keep the existing
        // dialog built with an earlier context.
        if (sweetAlertDialog == null)
            sweetAlertDialog = new SweetAlertDialog(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View mView = mLayoutInflater.inflate(R.layout.feedback_media_list_item_layout, parent, false);
        return new EdgeViewHolder(mView);
    }

    /**
     * Closes whichever dialog the static field holds when the delay ends, which may be a dialog
     * shown after this timer was set.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            // The no-argument Handler binds to the calling thread's looper; showProgressbar calls
            // this from a main-looper runnable, so the dismissal also runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null)
                            sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        AppLogs.setLogException("FeedbackMediaDetailsAdapter", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("FeedbackMediaDetailsAdapter", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return feedbackMediaDetailsGetterSetterArrayList == null ? 0 : feedbackMediaDetailsGetterSetterArrayList.size();
    }

    // - get element from your dataset at this position
    // - replace the contents of the view with that element
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            final EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            final FeedbackMediaDetailsGetterSetter feedbackMediaDetailsGetterSetter = feedbackMediaDetailsGetterSetterArrayList.get(position);

            // The type check ignores case, so "IMAGE" also loads the full media path; every other
            // type loads the thumbnail URL.
            if (feedbackMediaDetailsGetterSetter.getMediaType().equalsIgnoreCase("image")) {
                Glide.with(mContext)
                        .load(feedbackMediaDetailsGetterSetter.getMediaPath().trim())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The spinner is hidden only when a resource arrives, and
                                // returning false still lets Glide put the drawable into the view.
                                edgeViewHolder.progress_bar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On failure the progress bar is left as it was, and returning
                                // false leaves the error handling to Glide.
                                return false;
                            }
                        })
                        .into(edgeViewHolder.rounded_cover_img);
            } else {
                Glide.with(mContext)
                        .load(feedbackMediaDetailsGetterSetter.getThumbnailURL().trim())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                edgeViewHolder.progress_bar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(edgeViewHolder.rounded_cover_img);
            }
            if (feedbackMediaDetailsGetterSetter.getMediaType().equalsIgnoreCase("image")) {
                edgeViewHolder.rounded_video_frame_layout.setVisibility(View.GONE);
            } else {
                edgeViewHolder.rounded_video_frame_layout.setVisibility(View.VISIBLE);
                // A status other than "0", "1" or "2" changes none of the three overlay views, so
                // a recycled cell keeps its previous overlay state.
                if (feedbackMediaDetailsGetterSetter.getMediaStatus().equalsIgnoreCase("0")) {
                    // Download view
                    edgeViewHolder.rounded_video_progress_bar.setVisibility(View.GONE);
                    edgeViewHolder.rounded_video_download_image_view.setVisibility(View.VISIBLE);
                    edgeViewHolder.rounded_video_download_play_image_view.setVisibility(View.GONE);
                } else if (feedbackMediaDetailsGetterSetter.getMediaStatus().equalsIgnoreCase("1")) {
                    // Progress bar view
                    edgeViewHolder.rounded_video_progress_bar.setVisibility(View.VISIBLE);
                    edgeViewHolder.rounded_video_download_image_view.setVisibility(View.GONE);
                    edgeViewHolder.rounded_video_download_play_image_view.setVisibility(View.GONE);
                } else if (feedbackMediaDetailsGetterSetter.getMediaStatus().equalsIgnoreCase("2")) {
                    // Play Indicator View
                    edgeViewHolder.rounded_video_progress_bar.setVisibility(View.GONE);
                    edgeViewHolder.rounded_video_download_image_view.setVisibility(View.GONE);
                    edgeViewHolder.rounded_video_download_play_image_view.setVisibility(View.VISIBLE);
                }
            }

            edgeViewHolder.post_layout.setTag(position);
            // The listener captures this position's model object, so a tap acts on and changes the
            // item that was bound here.
            edgeViewHolder.post_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (feedbackMediaDetailsGetterSetter.getMediaType().equalsIgnoreCase("image")) {
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is
                            // not an Activity.
                            Intent intent = new Intent(mContext, FeedbackImageDetailsActivity.class);
                            intent.putExtra("mediaPath", feedbackMediaDetailsGetterSetter.getMediaPath());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else {
                            if (feedbackMediaDetailsGetterSetter.getMediaStatus().equalsIgnoreCase("0")) {
                                // Download service starts here
                                if (CallerFragmentPermissionsDispatcher.getPermissionStatus(FeedbackDetailsActivity.class_instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                                    if (CommonUtilities.isInternetOn()) {
                                        // Progress bar view
                                        edgeViewHolder.rounded_video_progress_bar.setVisibility(View.VISIBLE);
                                        edgeViewHolder.rounded_video_download_image_view.setVisibility(View.GONE);
                                        edgeViewHolder.rounded_video_download_play_image_view.setVisibility(View.GONE);
                                        // Setting the model to "1" makes a rebind show the
                                        // progress state, and it means a second tap matches
                                        // neither the "0" nor the "2" branch, so the download is
                                        // not started again.
                                        feedbackMediaDetailsGetterSetter.setMediaStatus("1");

                                        // The service intent gets the server path, the folder
                                        // "DownloadManager/" and the media ID, and it is started
                                        // from the activity instance rather than from mContext.
                                        FeedbackDetailsActivity.class_instance.startService(DownloadFeedbackFileService.getDownloadService(FeedbackDetailsActivity.class_instance, feedbackMediaDetailsGetterSetter.getMediaServerPath(), "DownloadManager" + "/", feedbackMediaDetailsGetterSetter.getMediaID()));
                                    } else {
                                        Toast.makeText(FeedbackDetailsActivity.class_instance, "Internet unavailable", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    try {
                                        // Any failure while showing the permission request is
                                        // logged, and the item stays at status "0", so a later tap
                                        // tries again.
                                        FeedbackDetailsActivity.allowPermissionPopup();
                                    } catch (Exception e) {
                                        AppLogs.setLogException("FeedbackMediaDetailsAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            } else if (feedbackMediaDetailsGetterSetter.getMediaStatus().equalsIgnoreCase("2")) {
                                // Playback requires the same permission result of 0 as downloading
                                // does.
                                if (CallerFragmentPermissionsDispatcher.getPermissionStatus(FeedbackDetailsActivity.class_instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                                    // Open Video Player
                                    Intent intent = new Intent(FeedbackDetailsActivity.class_instance, VideoViewActivity.class);
                                    // The player gets the local media path together with the local
                                    // ID.
                                    intent.putExtra("videoPath", feedbackMediaDetailsGetterSetter.getMediaPath());
                                    intent.putExtra("localID", feedbackMediaDetailsGetterSetter.getLocalID());
                                    FeedbackDetailsActivity.class_instance.startActivity(intent);
                                } else {
                                    try {
                                        FeedbackDetailsActivity.allowPermissionPopup();
                                    } catch (Exception e) {
                                        AppLogs.setLogException("FeedbackMediaDetailsAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("FeedbackMediaDetailsAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception during binding is logged, and the cell keeps whatever views it had
            // from an earlier bind.
            AppLogs.setLogException("FeedbackMediaDetailsAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Looks up each child view once per inflated cell, so binding does not repeat the findViewById
     * calls.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout post_layout;
        FrameLayout rounded_video_frame_layout;
        ImageView rounded_cover_img, rounded_video_download_image_view, rounded_video_download_play_image_view;
        ProgressBar rounded_video_progress_bar, progress_bar;

        public EdgeViewHolder(View itemView) {
            super(itemView);

            post_layout = (RelativeLayout) itemView.findViewById(R.id.post_layout);
            rounded_video_frame_layout = (FrameLayout) itemView.findViewById(R.id.rounded_video_frame_layout);
            rounded_cover_img = (ImageView) itemView.findViewById(R.id.rounded_cover_img);
            rounded_video_download_image_view = (ImageView) itemView.findViewById(R.id.rounded_video_download_image_view);
            rounded_video_download_play_image_view = (ImageView) itemView.findViewById(R.id.rounded_video_download_play_image_view);
            rounded_video_progress_bar = (ProgressBar) itemView.findViewById(R.id.rounded_video_progress_bar);
            progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Posts to the main looper, so it can be called from any thread; the runnable replaces the
     * shared dialog with a non-cancelable progress dialog and arms a 30-second automatic
     * dismissal.
     */
    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {
                    try {

                        // Dismisses the old dialog before replacing the shared static one, so a
                        // second call leaves no earlier dialog unreachable by dismissProgressbar.
                        if (sweetAlertDialog != null)
                            sweetAlertDialog.dismiss();
                        // The dialog uses the static activity instance as its context, not this
                        // adapter's mContext.
                        sweetAlertDialog = new SweetAlertDialog(FeedbackDetailsActivity.class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        // Together with setCancelable(false), this stops the back key and outside
                        // touches from closing the dialog, so only a dismiss call or the timer
                        // closes it.
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.showCancelButton(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dlg) {
                            }
                        });
                        // 30000 ms is 30 seconds; if dismissProgressbar runs first, the timer
                        // later calls dismiss on whatever dialog the field then holds.
                        timerDelayRemoveDialog(30000);
                    } catch (Exception e) {
                        AppLogs.setLogException("FeedbackMediaDetailsAdapter", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("FeedbackMediaDetailsAdapter", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Static, so code without an adapter instance can close the dialog; because it posts to the
     * same main-looper handler, it runs after any showProgressbar runnable posted before it.
     */
    public static void dismissProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null)
                            sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        try {
                            // A failure during dismissal is printed; only a failure in the
                            // printing itself is logged.
                            e.printStackTrace();
                        } catch (Exception e1) {
                            AppLogs.setLogException("FeedbackMediaDetailsAdapter", "dismissProgressbar", String.valueOf(e1.getStackTrace()[0].getLineNumber()), e1);
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("FeedbackMediaDetailsAdapter", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
