/*
 * Binds a list of event media entries into RecyclerView cards and wires each card's actions. Rows
 * whose album flag is "0" show a rounded cover image only; other rows also show the owner's avatar
 * or initials, the description, the time and the cover. Taps open the comments, preview and likes
 * screens, or share the bitmap on screen behind a progress dialog. The like button changes the
 * item in memory, calls the controller to store and send the change, redraws the count text,
 * bounces, and calls notifyDataSetChanged when the bounce ends. All rows share one dialog field,
 * which each share tap replaces and timerDelayRemoveDialog dismisses when its delay ends.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.OptAnimationLoader;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventUserMediaGetterSetter;
import com.dornetec.views.EventMediaActivity;
import com.dornetec.views.EventMediaCommentsActivity;
import com.dornetec.views.EventMediaImagePreviewActivity;
import com.dornetec.views.EventMediaLikesActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class EventMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The list given to the constructor is kept by reference, not copied. getItemCount and binding
     * read it directly, and like taps change its elements in place before the adapter is told to
     * rebind.
     */
    private ArrayList<EventUserMediaGetterSetter> eventUserMediaGetterSetterArrayList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Filled each time showAlertPopup runs, with the modal-in animation loaded for that popup.
     */
    private AnimationSet mModalInAnim;
    /**
     * Single controller instance, got with the application context. It stores like state and
     * counts, sends like changes, and fetches the media list again.
     */
    EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Shared by every row. The constructor makes a default dialog that the offline alerts reuse,
     * and each share tap replaces it with a new progress dialog. timerDelayRemoveDialog dismisses
     * whatever this field holds when its delay ends.
     */
    SweetAlertDialog sweetAlertDialog;

    /**
     * Static, so every adapter instance shares it. showAlertPopup creates it on first use, bound
     * to the main looper.
     */
    public static Handler handler;


    /**
     * Rows are inflated through an inflater built from the application context, while dialogs and
     * activity launches use mContext. So mContext must be able to show dialogs and start
     * activities.
     */
    public EventMediaAdapter(Context mContext, ArrayList<EventUserMediaGetterSetter> datas) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(AppController.getContext());
        this.eventUserMediaGetterSetterArrayList = datas;
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(AppController.getContext());
        sweetAlertDialog = new SweetAlertDialog(mContext);
    }

    /**
     * There is a single view type: every row inflates the same item layout into an EdgeViewHolder,
     * and viewType is not read.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = mLayoutInflater.inflate(R.layout.event_media_list_item_layout, parent, false);
        return new EdgeViewHolder(layout);
    }

    /**
     * Every bind sets the visibility, images and texts again and makes new click listeners that
     * capture this row's item and holder. The whole body sits in one try, so an exception part way
     * through is logged and the row keeps whatever was bound before the failure.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            // The cast holds because onCreateViewHolder only ever returns EdgeViewHolder.
            EdgeViewHolder edgeHolder = (EdgeViewHolder) holder;

            EventUserMediaGetterSetter eventUserMediaGetterSetter = eventUserMediaGetterSetterArrayList.get(position);

            // The first row has its top spacer made visible.
            if (position == 0) {
                edgeHolder.space_layout.setVisibility(View.VISIBLE);
            }

            // Album items show only the rounded cover image, without the owner header and description
            if (eventUserMediaGetterSetter.getIsAlbumVisible().equalsIgnoreCase("0")) {
                edgeHolder.user_profile_relative_layout.setVisibility(View.GONE);
                edgeHolder.event_media_description.setVisibility(View.GONE);
                edgeHolder.aspect_ratio_card_view.setVisibility(View.VISIBLE);
                edgeHolder.cover_img.setVisibility(View.GONE);

                // An empty URL skips the load. A non-empty one is fitted inside the view, with the
                // add-cover placeholder shown until it loads and both source and resized images
                // kept in Glide's disk cache.
                if (!eventUserMediaGetterSetter.getUrl().equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext())
                            .load(eventUserMediaGetterSetter.getUrl())
                            .fitCenter()
                            .placeholder(R.drawable.add_cover)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(edgeHolder.rounded_cover_img);
                }
                // Album rows get this background drawable, and full posts get
                // bg_parent_rounded_corner below.
                edgeHolder.event_layout.setBackgroundResource(R.drawable.bg_without_to_parent_rounded_corner);
                // Shares whatever bitmap the rounded cover view shows at tap time, so the image
                // must have finished loading for the share to carry it.
                edgeHolder.share_img_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (CommonUtilities.isInternetOn()) {
                                try {
                                    // Replaces the shared dialog field with a new progress dialog
                                    // that cannot be cancelled by back or an outside touch. The
                                    // same object is passed to prepareShareIntent below.
                                    sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)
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

                                    // Dismissal is scheduled for 1500 ms later, before the share
                                    // intent is built. The progress dialog therefore closes on
                                    // that timer, whatever prepareShareIntent does with it.
                                    timerDelayRemoveDialog(1500);

                                    // If the view holds no drawable, or a drawable that is not a
                                    // BitmapDrawable, this line throws and the catch below runs.
                                    Bitmap image=  ((BitmapDrawable) edgeHolder.rounded_cover_img.getDrawable()).getBitmap();
                                    CommonUtilities.prepareShareIntent(mContext, image, "", "Via Blackboard edutech \n you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // After a failure in the first attempt, the bitmap read and
                                    // share are tried once more. A second failure logs the first
                                    // exception's stack position.
                                    try {
                                        Bitmap image=  ((BitmapDrawable) edgeHolder.rounded_cover_img.getDrawable()).getBitmap();
                                        CommonUtilities.prepareShareIntent(mContext, image, "", "Via Blackboard edutech \n you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                    } catch (Exception e1) {
                                        AppLogs.setLogException("EventMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            } else {
                                // Offline: the current shared dialog, whether the constructor's or
                                // a finished progress dialog, is switched to the normal type and
                                // shown as a non-cancellable error. Its only way out is the
                                // confirm button.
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
                                                    AppLogs.setLogException("EventMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        })
                                        .show();
                            }
                        } catch (Exception e) {
                            AppLogs.setLogException("EventMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });
            } else {
                // Full post rows swap the rounded card for the plain cover view and show the owner
                // header. This undoes the album settings if the row was recycled from an album
                // item.
                edgeHolder.event_layout.setBackgroundResource(R.drawable.bg_parent_rounded_corner);
                edgeHolder.aspect_ratio_card_view.setVisibility(View.GONE);
                edgeHolder.cover_img.setVisibility(View.VISIBLE);
                edgeHolder.user_profile_relative_layout.setVisibility(View.VISIBLE);
                if (!eventUserMediaGetterSetter.getDescription().equalsIgnoreCase("")) {
                    // Every "amp;" is removed, so an encoded "&amp;" is shown as "&".
                    edgeHolder.event_media_description.setText(eventUserMediaGetterSetter.getDescription().replaceAll("amp;", ""));
                    edgeHolder.event_media_description.setVisibility(View.VISIBLE);
                } else {
                    edgeHolder.event_media_description.setVisibility(View.GONE);
                }

                try {
                    RequestOptions requestOptions = new RequestOptions();
                    // An owner image counts as present only if it is non-null, not empty, and not
                    // the literal text "null". Any other value falls through to the initials.
                    if (eventUserMediaGetterSetter.getOwnerImage() != null && !eventUserMediaGetterSetter.getOwnerImage().equalsIgnoreCase("") && !eventUserMediaGetterSetter.getOwnerImage().equalsIgnoreCase("null")) {
                        edgeHolder.hostImage.setVisibility(View.VISIBLE);
                        edgeHolder.event_user_name_text_img.setVisibility(View.GONE);
                        // Loads a half-size thumbnail first, then the full image cropped to a
                        // circle. dontAnimate stops the crossfade between placeholder and image.
                        Glide.with(AppController.getContext())
                                .load(eventUserMediaGetterSetter.getOwnerImage())
                                .thumbnail(0.5f)
                                .placeholder(R.drawable.add_cover)
                                .dontAnimate()
                                .apply(RequestOptions.circleCropTransform())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(edgeHolder.hostImage);
                    } else {
                        // No owner image: show the owner's initials instead
                        edgeHolder.hostImage.setVisibility(View.GONE);
                        edgeHolder.event_user_name_text_img.setVisibility(View.VISIBLE);
                        // With a space inside the trimmed name, the first letters of the first two
                        // words are upper-cased and joined, e.g. "ab cd" becomes "AC".
                        if (eventUserMediaGetterSetter.getOwnerName().trim().contains(" ")) {
                            String[] ownerName = eventUserMediaGetterSetter.getOwnerName().split("\\s+");
                            edgeHolder.event_user_name_text_img.setText(String.valueOf(ownerName[0].toUpperCase().charAt(0)) + String.valueOf(ownerName[1].toUpperCase().charAt(0)));
                        } else {
                            // A one-word name shows its first character without upper-casing, e.g.
                            // "ab" shows "a". An empty name throws here, and the catch below
                            // prints it.
                            edgeHolder.event_user_name_text_img.setText(String.valueOf(eventUserMediaGetterSetter.getOwnerName().charAt(0)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The owner name goes through the same "amp;" removal as the description.
                edgeHolder.host_name_txt.setText(eventUserMediaGetterSetter.getOwnerName().replaceAll("amp;", ""));
                edgeHolder.created_on_txt.setText(eventUserMediaGetterSetter.getMediaTime());
                // The cover image loads only when the URL is non-empty; otherwise it is cleared.
                if (!eventUserMediaGetterSetter.getUrl().equalsIgnoreCase("")) {
                    Glide.with(AppController.getContext())
                            .load(eventUserMediaGetterSetter.getUrl())
                            .fitCenter()
                            .placeholder(R.drawable.add_cover)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(edgeHolder.cover_img);
                } else {
                    // Clearing the Glide request cancels any load still pending into this recycled
                    // view before the drawable is emptied. That stops an earlier item's image from
                    // arriving later.
                    Glide.with(AppController.getContext()).clear(edgeHolder.cover_img);
                    edgeHolder.cover_img.setImageDrawable(null);
                }
                // The same share flow as for albums, but it reads the bitmap from cover_img.
                edgeHolder.share_img_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (CommonUtilities.isInternetOn()) {
                                try {
                                    sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)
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

                                    timerDelayRemoveDialog(1500);

                                    // getCurrent() is applied before the cast, so for a drawable
                                    // that wraps others the active inner drawable is the one cast
                                    // to BitmapDrawable.
                                    Bitmap image=  ((BitmapDrawable) edgeHolder.cover_img.getDrawable().getCurrent()).getBitmap();
                                    CommonUtilities.prepareShareIntent(mContext, image, "", "Via Blackboard edutech \n you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                } catch (Exception e) {
                                    AppLogs.setLogException("EventMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    try {
                                        Bitmap image=  ((BitmapDrawable) edgeHolder.cover_img.getDrawable().getCurrent()).getBitmap();
                                        CommonUtilities.prepareShareIntent(mContext, image, "", "Via Blackboard edutech \n you can find app on https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
                                    } catch (Exception e1) {
                                        AppLogs.setLogException("EventMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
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
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                try {
                                                    sweetAlertDialog.dismiss();
                                                } catch (Exception e) {
                                                    AppLogs.setLogException("EventMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                                }
                                            }
                                        })
                                        .show();
                            }
                        } catch (Exception e) {
                            AppLogs.setLogException("EventMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });
            }

            // Opens the comments screen for this media, identified by the eventID and mediaID
            // extras.
            edgeHolder.comment_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(mContext, EventMediaCommentsActivity.class);
                        intent.putExtra("eventID", eventUserMediaGetterSetter.getEventID());
                        intent.putExtra("mediaID", eventUserMediaGetterSetter.getMediaID());
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        AppLogs.setLogException("EventMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // A tap anywhere on the card opens the image preview screen.
            edgeHolder.event_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(mContext, EventMediaImagePreviewActivity.class);
                        // The whole item goes as one extra. For this putExtra call to compile, its
                        // type must be Serializable or Parcelable.
                        intent.putExtra("eventUserMediaGetterSetter", eventUserMediaGetterSetter);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        AppLogs.setLogException("EventMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // The like and comment icons follow the "1" flags; any other value, including empty,
            // shows the plain icon.
            if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                edgeHolder.like_img.setImageResource(R.mipmap.liked);
            } else {
                edgeHolder.like_img.setImageResource(R.mipmap.like);
            }

            if (eventUserMediaGetterSetter.getIsMeComment().equalsIgnoreCase("1")) {
                edgeHolder.comment_img.setImageResource(R.mipmap.commented);
            } else {
                edgeHolder.comment_img.setImageResource(R.mipmap.comment);
            }

            // The count text has four cases. A total of "" or "0" asks for the first like. Total
            // "1" with my like gives "You like this". Total "5" with my like gives "You & 4 People
            // like this". Total "3" without my like gives "3 People like this". A total that is
            // not numeric throws, and the outer catch ends the bind.
            if (eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") || eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {
                edgeHolder.like_count_txt.setText("Be the first to like this");
            } else {
                if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {

                    if (!eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("1")) {
                        edgeHolder.like_count_txt.setText("You & " + String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal()) - 1) + " People like this");
                    } else {
                        edgeHolder.like_count_txt.setText("You like this");
                    }
                } else {
                    edgeHolder.like_count_txt.setText(String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal())) + " People like this");
                }
            }

            // The likes list opens only when the total is neither empty nor "0". The viewer's own
            // like flag is passed along with the event and media ids.
            edgeHolder.like_count_txt_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") && !eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {
                            Intent intent = new Intent(mContext, EventMediaLikesActivity.class);
                            intent.putExtra("eventID", eventUserMediaGetterSetter.getEventID());
                            intent.putExtra("mediaID", eventUserMediaGetterSetter.getMediaID());
                            intent.putExtra("isLike", eventUserMediaGetterSetter.getIsMeLike());
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("EventMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });


            // Toggles the like state locally and on the server, then refreshes the like count text
            edgeHolder.like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (CommonUtilities.isInternetOn()) {
                            // Unlike path: the total drops by one, e.g. "4" to "3". The stored
                            // like flag is set to 0, the unlike is sent, then the item in memory
                            // and the stored count are updated.
                            if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {
                                String countValue = String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal()) - 1);
                                if (countValue.equalsIgnoreCase("")) {
                                    countValue = "0";
                                }
                                eventNoticeboardPostController.updateEventAllUserMediaLikeDetails(0, eventUserMediaGetterSetter.getMediaID());

                                eventNoticeboardPostController.eventMediaLikeUnLike(eventUserMediaGetterSetter.getEventID(), eventUserMediaGetterSetter.getMediaID(), "0");

                                eventUserMediaGetterSetter.setIsMeLike("0");
                                eventUserMediaGetterSetter.setLikeTotal(countValue);

                                eventNoticeboardPostController.updateEventMediaLikeCountDetails(countValue, eventUserMediaGetterSetter.getMediaID());

                                edgeHolder.like_img.setImageResource(R.mipmap.like);
                            } else {
                                // Like path: a null or empty total counts as 0, so "" becomes "1"
                                // and "2" becomes "3". The item in memory is updated first, then
                                // the stored flag, the server call and the stored count.
                                String currentTotal = eventUserMediaGetterSetter.getLikeTotal();
                                String countValue = String.valueOf((currentTotal == null || currentTotal.equalsIgnoreCase("") ? 0 : Integer.parseInt(currentTotal)) + 1);

                                eventUserMediaGetterSetter.setIsMeLike("1");
                                eventUserMediaGetterSetter.setLikeTotal(countValue);

                                // The like path uses updateEventMediaLikeDetails, while the unlike
                                // path above uses updateEventAllUserMediaLikeDetails. Both receive
                                // the new flag as an int.
                                eventNoticeboardPostController.updateEventMediaLikeDetails(1, eventUserMediaGetterSetter.getMediaID());

                                eventNoticeboardPostController.eventMediaLikeUnLike(eventUserMediaGetterSetter.getEventID(), eventUserMediaGetterSetter.getMediaID(), "1");

                                eventNoticeboardPostController.updateEventMediaLikeCountDetails(countValue, eventUserMediaGetterSetter.getMediaID());

                                edgeHolder.like_img.setImageResource(R.mipmap.liked);
                            }
                            // The count text is rebuilt from the item just changed, with the same
                            // rules as at bind time, so it is correct at once, before the rebind
                            // at the end of the animation.
                            if (eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("") || eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("0")) {
                                edgeHolder.like_count_txt.setText("Be the first to like this");
                            } else {
                                if (eventUserMediaGetterSetter.getIsMeLike().equalsIgnoreCase("1")) {

                                    if (!eventUserMediaGetterSetter.getLikeTotal().equalsIgnoreCase("1")) {
                                        edgeHolder.like_count_txt.setText("You & " + String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal()) - 1) + " People like this");
                                    } else {
                                        edgeHolder.like_count_txt.setText("You like this");
                                    }
                                } else {
                                    edgeHolder.like_count_txt.setText(String.valueOf(Integer.parseInt(eventUserMediaGetterSetter.getLikeTotal())) + " People like this");
                                }
                            }

                            // The bounce runs for 800 ms, with MyBounceInterpolator given 0.13 and
                            // 27.5.
                            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
                            animation.setDuration(800);
                            animation.setInterpolator(new MyBounceInterpolator(0.13, 27.5));

                            edgeHolder.like_img.startAnimation(animation);
                            // When the animation ends, notifyDataSetChanged rebinds every visible
                            // row from the changed list. That redraws icons and texts so they
                            // match the new like state.
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    Log.d("animation", "start");
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Log.d("animation", "end");
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                    Log.d("animation", "repeat");
                                }
                            });

                            // Asks the controller for the media list again. It reads the event and
                            // user ids from EventMediaActivity's static fields, so those must
                            // already be set, and passes an empty third argument.
                            eventNoticeboardPostController.getEventMediaWithSelectedUser(EventMediaActivity.eventID, EventMediaActivity.userID, "");
                        } else {
                            // Offline: the same reused error dialog as the share buttons. Nothing
                            // is changed or sent, and no animation runs.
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
                                                AppLogs.setLogException("EventMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("EventMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("EventMediaAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * A null list gives zero rows, so the adapter can be created before data arrives.
     */
    @Override
    public int getItemCount() {
        return eventUserMediaGetterSetterArrayList == null ? 0 : eventUserMediaGetterSetterArrayList.size();
    }

    /**
     * Looks up each row's views once, when the row is created, so binding does not repeat the
     * findViewById calls.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout event_layout,like_dislike_img_layout_img_layout,space_layout,comment_img_layout;
        MaterialRippleLayout share_img_layout,like_count_txt_layout;
        CardView aspect_ratio_card_view;
        ImageView hostImage,cover_img,like_img,comment_img,rounded_cover_img,more_option_img;
        TextView host_name_txt,created_on_txt,like_count_txt,event_media_description,event_user_name_text_img,name_text_img;

        RelativeLayout user_profile_relative_layout;

        public EdgeViewHolder(View itemView) {
            super(itemView);

            event_layout = itemView.findViewById(R.id.event_layout);
            share_img_layout = itemView.findViewById(R.id.share_img_layout);
            like_count_txt_layout = itemView.findViewById(R.id.like_count_txt_layout);
            like_dislike_img_layout_img_layout = itemView.findViewById(R.id.like_dislike_img_layout_img_layout);
            // The host_img view in the layout is kept in the hostImage field, which holds the
            // owner's avatar.
            hostImage = itemView.findViewById(R.id.host_img);
            cover_img = itemView.findViewById(R.id.cover_img);
            space_layout = itemView.findViewById(R.id.space_layout);
            like_img = itemView.findViewById(R.id.like_img);
            comment_img = itemView.findViewById(R.id.comment_img);
            host_name_txt = itemView.findViewById(R.id.host_name_txt);
            created_on_txt = itemView.findViewById(R.id.created_on_txt);
            like_count_txt = itemView.findViewById(R.id.like_count_txt);
            user_profile_relative_layout = itemView.findViewById(R.id.user_profile_relative_layout);
            event_media_description = itemView.findViewById(R.id.event_media_description);
            event_user_name_text_img = itemView.findViewById(R.id.event_user_name_text_img);
            comment_img_layout = itemView.findViewById(R.id.comment_img_layout);
            aspect_ratio_card_view = itemView.findViewById(R.id.aspect_ratio_card_view);
            rounded_cover_img = itemView.findViewById(R.id.rounded_cover_img);
            more_option_img = itemView.findViewById(R.id.more_option_img);
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must run on a thread with a
     * looper; the share taps call it on the main thread. When the delay ends it dismisses whatever
     * the shared field holds then, which is a newer dialog if another share tap came in between.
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
                        AppLogs.setLogException("EventMediaAdapter", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("EventMediaAdapter", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Posting through the static main-looper handler lets this be called from any thread, while
     * the dialog is still built and shown on the main thread. The popup has a transparent window,
     * no title, uses the dialog_animation style, and cannot be closed by back or an outside touch.
     */
    public void showAlertPopup() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Inflating with a null root means the layout's root layout parameters are
                        // not applied until the dialog hosts the view.
                        View alertView = LayoutInflater.from(mContext).inflate(R.layout.schedule_alert_popup_layout, null);
                        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(mContext, R.anim.modal_in);
                        TextView message_txt = alertView.findViewById(R.id.message_txt);
                        TextView schedule_time = alertView.findViewById(R.id.schedule_time);

                        final AlertDialog alert = new AlertDialog.Builder(mContext).create();
                        alert.setView(alertView);
                        // Window features have to be requested before the dialog shows its
                        // content, so this comes before show().
                        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alert.setCancelable(false);
                        alert.setCanceledOnTouchOutside(false);
                        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The window animation style is set before show() so that the opening of
                        // the dialog uses it.
                        alert.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        alert.show();
                        // Repeated after show(), so the dialog still cannot be closed by an
                        // outside touch once it is shown.
                        alert.setCanceledOnTouchOutside(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
