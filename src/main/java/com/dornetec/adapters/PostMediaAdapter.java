/*
 * Shows a post's header and its media in one RecyclerView. Each position takes its view type from
 * typeList and its data from postMediaGetterSetterArrayList at the same index, while the item
 * count comes from the media list alone. Media rows offer like, the like and comment lists, share,
 * and an owner menu for delete and download. A like updates the row's object first and then makes
 * three controller calls with the same values. A delete opens the static wait dialog;
 * dismissProgressbar later closes it and asks an open PostMediaActivity to reload.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.PostMediaGetterSetter;
import com.dornetec.gettersetter.PostMediaWithDescriptionGetterSetter;
import com.dornetec.services.DownloadImageService;
import com.dornetec.views.PostMediaActivity;
import com.dornetec.views.PostMediaDetailsActivity;
import com.dornetec.views.PostMediaLikeCommentListActivity;
import com.dornetec.views.VideoViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * The media of one general post: the row typed "description" shows the post itself, every "list"
 * row one photo or video with its likes and comments. The three lists run in parallel.
 */
public class PostMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final ArrayList<PostMediaGetterSetter> postMediaGetterSetterArrayList;
    /**
     * Used only to choose each position's view type; for the description position, the media entry
     * at that index is never read.
     */
    private final ArrayList<PostMediaWithDescriptionGetterSetter> typeList;
    /**
     * hostID is compared with the logged-in id to decide who sees the delete and download menu;
     * postID goes with every controller call and screen opened.
     */
    private final String postID, hostID;
    private final GeneralPostGetterSetter generalPostGetterSetter;
    private final EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * The "please wait" dialog of a media delete; the controller closes it through
     * dismissProgressbar when the server has answered, and the open media list is then rebuilt.
     */
    static SweetAlertDialog sweetAlertDialog;

    public PostMediaAdapter(Context mContext, ArrayList<PostMediaGetterSetter> postMediaGetterSetterArrayList, String postID, String hostID,
                            GeneralPostGetterSetter generalPostGetterSetter, ArrayList<PostMediaWithDescriptionGetterSetter> typeList,
                            ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList) {
        this.mContext = mContext;
        this.postMediaGetterSetterArrayList = postMediaGetterSetterArrayList;
        this.postID = postID;
        this.hostID = hostID;
        this.generalPostGetterSetter = generalPostGetterSetter;
        this.typeList = typeList;
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(AppController.getContext());
    }

    /**
     * Being static, it needs no adapter instance. It closes the dialog only if it is still
     * showing, then reloads media when a PostMediaActivity instance is set. Errors are logged,
     * never thrown.
     */
    public static void dismissProgressbar() {
        try {
            if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            if (PostMediaActivity.class_instance != null) {
                PostMediaActivity.updatePostMedia();
            }
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaAdapter", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "description", e.g. "list" or "", gives view type 1, a media row.
        // typeList must be at least as long as the media list, or later positions throw here.
        return typeList.get(position).getType().equalsIgnoreCase("description") ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return postMediaGetterSetterArrayList == null ? 0 : postMediaGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == 0) {
            return new DescriptionViewHolder(inflater.inflate(R.layout.post_media_description_list_item_layout, parent, false));
        }
        return new MediaViewHolder(inflater.inflate(R.layout.event_media_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Dispatch goes by holder class, which matches the view type chosen in
            // getItemViewType.
            if (holder instanceof DescriptionViewHolder) {
                bindDescription((DescriptionViewHolder) holder);
            } else {
                bindMedia((MediaViewHolder) holder, postMediaGetterSetterArrayList.get(position));
            }
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private void bindDescription(DescriptionViewHolder holder) {
        // The cleaned name is reused below to build the initials.
        String hostName = generalPostGetterSetter.getHostName().replaceAll("amp;", "");
        holder.host_name_txt.setText(hostName);
        holder.title_txt.setText(generalPostGetterSetter.getTitle().replaceAll("amp;", ""));
        holder.description_txt.setText(generalPostGetterSetter.getDescription().replaceAll("amp;", ""));
        // The two patterns differ only in month-name length; upper-casing makes the am/pm marker
        // and the month name capitals.
        holder.created_on_txt.setText(CommonUtilities.formateDateFromstring("dd MMMM yyyy hh:mm aa", "dd MMM yyyy hh:mm aa", generalPostGetterSetter.getCreatedOnTime()).toUpperCase());
        String hostImage = generalPostGetterSetter.getHostImage();
        // A literal "null" string counts as no image, like null and "".
        if (hostImage != null && !hostImage.equalsIgnoreCase("") && !hostImage.equalsIgnoreCase("null")) {
            holder.name_text_img.setVisibility(View.GONE);
            holder.host_img.setVisibility(View.VISIBLE);
            Glide.with(AppController.getContext()).load(hostImage).apply(RequestOptions.circleCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.host_img);
        } else if (!hostName.trim().equalsIgnoreCase("")) {
            holder.host_img.setVisibility(View.GONE);
            holder.name_text_img.setVisibility(View.VISIBLE);
            // Initials are the first letters of the first two words, upper-cased: "alpha beta
            // gamma" gives "AB". A one-word name gives its first letter as typed, so "alpha" gives
            // "a".
            String[] parts = hostName.trim().split("\\s+");
            holder.name_text_img.setText(parts.length > 1 ? String.valueOf(parts[0].toUpperCase().charAt(0)) + parts[1].toUpperCase().charAt(0)
                    : String.valueOf(parts[0].charAt(0)));
        }
    }

    private void bindMedia(final MediaViewHolder holder, final PostMediaGetterSetter media) {
        // The row layout has parts this adapter does not use; they are hidden and the rounded card
        // is shown on every bind, because holders are recycled.
        holder.user_profile_relative_layout.setVisibility(View.GONE);
        holder.event_media_description.setVisibility(View.GONE);
        holder.cover_img.setVisibility(View.GONE);
        holder.aspect_ratio_card_view.setVisibility(View.VISIBLE);
        // Prefers the thumbnail and falls back to the media URL when the thumbnail is null or
        // empty.
        String image = media.getThumbnailURL() != null && !media.getThumbnailURL().equalsIgnoreCase("") ? media.getThumbnailURL() : media.getUrl();
        Glide.with(AppController.getContext()).load(image).fitCenter().placeholder(R.drawable.add_cover)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.rounded_cover_img);
        holder.like_img.setImageResource(media.getIsMeLike().equalsIgnoreCase("1") ? R.mipmap.liked : R.mipmap.like);
        holder.comment_img.setImageResource(media.getIsMeComment().equalsIgnoreCase("1") ? R.mipmap.commented : R.mipmap.comment);
        holder.like_count_txt.setText(likeText(media));
        // The comment button shows only when the post's comment flag is "1".
        holder.comment_img_layout.setVisibility(generalPostGetterSetter.getCommentOnPost().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
        // The menu shows for the post's host and for users of type Principal or Institute;
        // everyone else gets no delete or download option.
        boolean canManage = hostID.equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))
                || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal")
                || CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute");
        holder.more_option_img.setVisibility(canManage ? View.VISIBLE : View.GONE);

        holder.event_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent;
                    // Videos open the player with a local file path when one is set, otherwise
                    // with the URL. Everything else opens the media details screen with the post,
                    // host and media.
                    if (media.getType().equalsIgnoreCase("video")) {
                        intent = new Intent(mContext, VideoViewActivity.class);
                        String localPath = media.getMediaLocalPath();
                        intent.putExtra("videoPath", localPath != null && !localPath.equalsIgnoreCase("") ? localPath : media.getUrl());
                        intent.putExtra("localID", media.getMediaLocalID());
                    } else {
                        intent = new Intent(mContext, PostMediaDetailsActivity.class);
                        intent.putExtra("postID", postID);
                        intent.putExtra("hostID", hostID);
                        intent.putExtra("postMediaGetterSetter", media);
                        intent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
                    }
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        holder.like_count_txt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like list opens only when there is at least one like; a total of "" or "0"
                // does nothing.
                if (!media.getLikeTotal().equalsIgnoreCase("") && !media.getLikeTotal().equalsIgnoreCase("0")) {
                    openLikeCommentList(media, "0");
                }
            }
        });
        holder.comment_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLikeCommentList(media, "1");
            }
        });
        holder.like_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Checked first, so nothing changes locally while offline.
                    if (!CommonUtilities.isInternetOn()) {
                        Toast.makeText(mContext, R.string.internet_unavailable_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Worked toggle: total "3" with isMeLike "0" becomes "1" and "4"; a second tap
                    // returns to "0" and "3". An empty total counts as 0.
                    int total = media.getLikeTotal().equalsIgnoreCase("") ? 0 : Integer.parseInt(media.getLikeTotal());
                    String isLike = media.getIsMeLike().equalsIgnoreCase("1") ? "0" : "1";
                    String likeTotal = String.valueOf(isLike.equals("1") ? total + 1 : total - 1);
                    // The list's own object changes first, so a later rebind shows the new state;
                    // the same isLike and likeTotal values then go to all three controller calls.
                    media.setIsMeLike(isLike);
                    media.setLikeTotal(likeTotal);
                    eventNoticeboardPostController.updatePostMediaLikeDetails(Integer.parseInt(isLike), media.getMediaID());
                    eventNoticeboardPostController.updatePostMediaLikeCountDetails(likeTotal, media.getMediaID());
                    eventNoticeboardPostController.postMediaLikeUnLike(postID, media.getMediaID(), isLike);
                    // The row is redrawn in place rather than notifying the adapter.
                    holder.like_img.setImageResource(isLike.equals("1") ? R.mipmap.liked : R.mipmap.like);
                    holder.like_count_txt.setText(likeText(media));
                } catch (Exception e) {
                    AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        holder.share_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SweetAlertDialog shareDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                    shareDialog.show();
                    // Shares the bitmap taken from the cover view's current drawable and hands the
                    // wait dialog to prepareShareIntent.
                    CommonUtilities.prepareShareIntent(mContext, ((BitmapDrawable) holder.rounded_cover_img.getDrawable().getCurrent()).getBitmap(), "",
                            "Via Blackboard edutech \n you can find app on https://play.google.com/store/apps/details?id=com.dornetec", shareDialog);
                } catch (Exception e) {
                    AppLogs.setLogException("PostMediaAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        holder.more_option_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(mContext, holder.more_option_img);
                // Items are told apart by title text in the listener below, so the titles here and
                // there must match.
                popup.getMenu().add("Delete");
                popup.getMenu().add("Download");
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        try {
                            if (item.getTitle().toString().equalsIgnoreCase("Delete")) {
                                // Kept in the static field so dismissProgressbar can close it.
                                // Because it is not cancelable, it stays up until that call.
                                sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.show();
                                // Both delete calls receive the same post and media ids.
                                eventNoticeboardPostController.deletePostMedia(postID, media.getMediaID());
                                eventNoticeboardPostController.deletePostMediaFromDownloadProcess(postID, media.getMediaID());
                            } else {
                                Toast.makeText(mContext, "Image download started", Toast.LENGTH_SHORT).show();
                                // Downloads the media URL itself, never the thumbnail.
                                mContext.startService(DownloadImageService.getDownloadService(mContext, media.getUrl(), "DownloadManager" + "/"));
                            }
                        } catch (Exception e) {
                            AppLogs.setLogException("PostMediaAdapter", "onMenuItemClick", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                        // Returning true marks the click as handled for both items.
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    private String likeText(PostMediaGetterSetter media) {
        String total = media.getLikeTotal();
        // "" or "0" gives the be-the-first text. Otherwise, when the user has not liked it, total
        // "5" gives 5 plus the people text.
        if (total.equalsIgnoreCase("") || total.equalsIgnoreCase("0")) {
            return mContext.getResources().getString(R.string.be_the_first_to_like_this_lable);
        }
        if (!media.getIsMeLike().equalsIgnoreCase("1")) {
            return Integer.parseInt(total) + mContext.getResources().getString(R.string.person_like_this_lable);
        }
        // Liked by the user: total "1" gives the you-like text, while "5" gives "You & 4" plus the
        // people text, so the user is counted once.
        return total.equalsIgnoreCase("1") ? mContext.getResources().getString(R.string.you_like_this_lable)
                : "You & " + (Integer.parseInt(total) - 1) + mContext.getResources().getString(R.string.person_like_this_lable);
    }

    /**
     * isLikeOrComment "0" opens the like list and "1" the comment list.
     */
    private void openLikeCommentList(PostMediaGetterSetter media, String isLikeOrComment) {
        try {
            Intent intent = new Intent(mContext, PostMediaLikeCommentListActivity.class);
            intent.putExtra("postID", postID);
            intent.putExtra("isLikeOrComment", isLikeOrComment);
            intent.putExtra("generalPostGetterSetter", generalPostGetterSetter);
            intent.putExtra("postMediaGetterSetter", media);
            mContext.startActivity(intent);
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaAdapter", "openLikeCommentList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private static class DescriptionViewHolder extends RecyclerView.ViewHolder {
        ImageView host_img;
        TextView name_text_img, host_name_txt, created_on_txt, title_txt, description_txt;

        /**
         * Looks up the header row's views once per holder.
         */
        DescriptionViewHolder(View itemView) {
            super(itemView);
            host_img = itemView.findViewById(R.id.host_img);
            name_text_img = itemView.findViewById(R.id.name_text_img);
            host_name_txt = itemView.findViewById(R.id.host_name_txt);
            created_on_txt = itemView.findViewById(R.id.created_on_txt);
            title_txt = itemView.findViewById(R.id.title_txt);
            description_txt = itemView.findViewById(R.id.description_txt);
        }
    }

    /**
     * The ids of event_media_list_item_layout, the row EventMediaAdapter shows for event media.
     */
    private static class MediaViewHolder extends RecyclerView.ViewHolder {
        LinearLayout event_layout, comment_img_layout;
        MaterialRippleLayout share_img_layout, like_count_txt_layout;
        CardView aspect_ratio_card_view;
        ImageView cover_img, like_img, comment_img, rounded_cover_img, more_option_img;
        TextView like_count_txt, event_media_description;
        RelativeLayout user_profile_relative_layout;

        /**
         * Looks up every view once per holder; bindMedia only shows, hides or fills them.
         */
        MediaViewHolder(View itemView) {
            super(itemView);
            event_layout = itemView.findViewById(R.id.event_layout);
            comment_img_layout = itemView.findViewById(R.id.comment_img_layout);
            share_img_layout = itemView.findViewById(R.id.share_img_layout);
            like_count_txt_layout = itemView.findViewById(R.id.like_count_txt_layout);
            aspect_ratio_card_view = itemView.findViewById(R.id.aspect_ratio_card_view);
            cover_img = itemView.findViewById(R.id.cover_img);
            like_img = itemView.findViewById(R.id.like_img);
            comment_img = itemView.findViewById(R.id.comment_img);
            rounded_cover_img = itemView.findViewById(R.id.rounded_cover_img);
            more_option_img = itemView.findViewById(R.id.more_option_img);
            like_count_txt = itemView.findViewById(R.id.like_count_txt);
            event_media_description = itemView.findViewById(R.id.event_media_description);
            user_profile_relative_layout = itemView.findViewById(R.id.user_profile_relative_layout);
        }
    }
}
