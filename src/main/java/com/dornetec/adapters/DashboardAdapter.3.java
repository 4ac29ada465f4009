package com.dornetec.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.RotateLoading;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.gettersetter.EventNoticeboardGeneralPostGetterSetter;
import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<EventNoticeboardGeneralPostGetterSetter> eventNoticeboardGeneralPostGetterSetterArrayList;

    SweetAlertDialog sweetAlertDialog;

    @Override
    public int getItemCount() {
        // A null list is reported as zero items, so the adapter can be attached before any data
        // has been assigned.
        return eventNoticeboardGeneralPostGetterSetterArrayList != null ? eventNoticeboardGeneralPostGetterSetterArrayList.size() : 0;
    }

    /**
     * Maps each item's type string to a view type code. Matching ignores case, so "Event" and
     * "EVENT" both give 0. Every item's getType() must be non-null, because toLowerCase() is
     * called on it directly. Codes 0 to 5 must stay in step with the cases in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Each branch calls get(position) again, so the list must not change while this method
        // runs.
        if (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType().toLowerCase().equalsIgnoreCase("event")) {
            viewType = 0;
        } else if (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType().toLowerCase().equalsIgnoreCase("notice")) {
            viewType = 1;
        } else if (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType().toLowerCase().equalsIgnoreCase("post")) {
            viewType = 2;
        } else if (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType().toLowerCase().equalsIgnoreCase("birthday")) {
            viewType = 3;
        } else if (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType().toLowerCase().equalsIgnoreCase("fees")) {
            viewType = 4;
        } else if (eventNoticeboardGeneralPostGetterSetterArrayList.get(position).getType().toLowerCase().equalsIgnoreCase("profile")) {
            viewType = 5;
        } else {
            // Any type string other than the six known ones gives -1.
            viewType = -1;
        }
        return viewType;
    }

    /**
     * RecyclerView passes the value returned by getItemViewType as the second argument, despite
     * its name. It is a view type code, not an adapter position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v;
        // Stays null for any code that has no case below, and that null is what gets returned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (position) {
            case 0:
                // Inflating with attachToRoot false lets the row take its layout params from the
                // parent without being added to it. RecyclerView adds the row itself.
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_event_list_item_layout, viewGroup, false);
                viewHolder = new EventViewHolder(v);
                break;
            case 1:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.noticeboard_list_item_layout, viewGroup, false);
                viewHolder = new NoticeViewHolder(v);
                break;
            case 2:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.general_post_list_item_layout, viewGroup, false);
                viewHolder = new PostViewHolder(v);
                break;
            case 3:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dashboard_birthday_list_item_layout, viewGroup, false);
                viewHolder = new BirthdayViewHolder(v);
                break;
            case 4:

                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dashboard_today_fees_collection_layout, viewGroup, false);
                viewHolder = new FeesViewHolder(v);
                break;
            case 5:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_profile_layout, viewGroup, false);
                viewHolder = new UserProfileViewHolder(v);
                break;
        }
        return viewHolder;
    }


    /**
     * Schedules a dismissal of sweetAlertDialog after time milliseconds. The no-argument Handler
     * binds to the calling thread's Looper, so this must be called from a thread that has one,
     * such as the main thread. The field is read when the delay ends, not when the call is made,
     * so a dialog assigned in the meantime is the one dismissed.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // The null check lets the timer run when no dialog was ever set.
                        // Exceptions from dismiss are caught so a dismissal that happens too late
                        // cannot escape the Handler callback.
                        if (sweetAlertDialog != null)
                            sweetAlertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e) {
            // Logs the class name, the method name and the line number of the top stack frame,
            // which tells apart failures from different places in this method.
            AppLogs.setLogException("DashboardAdapter", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Holds the views of an event row, inflated from all_event_list_item_layout for view type 0.
     * Every lookup runs once when the holder is created, and the references are reused each time
     * the holder is bound. Unlike the other holders, this class is not static, so each instance
     * keeps a reference to the adapter.
     */
    private class EventViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field is never assigned in the constructor, so it remains null.
         */
        TextView name_text_img;
        LinearLayout event_layout;
        ImageView event_seen_img;
        ImageView hostImage;
        ImageView cover_img;
        LinearLayout space_layout;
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

            // findViewById returns null for any id that is missing from the inflated layout. Each
            // id here must therefore exist in all_event_list_item_layout for its field to be
            // usable.
            event_layout = (LinearLayout) itemView.findViewById(R.id.event_layout);
            event_seen_img = (ImageView) itemView.findViewById(R.id.event_seen_img);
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
            media_background_layout = (ImageView) itemView.findViewById(R.id.media_background_layout);
            category_background_layout = (ImageView) itemView.findViewById(R.id.category_background_layout);
            interested_going_txt = (TextView) itemView.findViewById(R.id.interested_going_txt);
            event_title = (TextView) itemView.findViewById(R.id.event_title);
            event_decription = (TextView) itemView.findViewById(R.id.event_decription);
            address_layout = (LinearLayout) itemView.findViewById(R.id.address_layout);
            event_time_icon = (ImageView) itemView.findViewById(R.id.event_time_icon);
            event_user_name_text_img = (TextView) itemView.findViewById(R.id.event_user_name_text_img);
            intrested_txt = (TextView) itemView.findViewById(R.id.intrested_txt);
            going_txt = (TextView) itemView.findViewById(R.id.going_txt);
            share_txt = (TextView) itemView.findViewById(R.id.share_txt);
            intrested_layout = (LinearLayout) itemView.findViewById(R.id.intrested_layout);
            going_layout = (LinearLayout) itemView.findViewById(R.id.going_layout);
            share_layout = (LinearLayout) itemView.findViewById(R.id.share_layout);
        }
    }

    /**
     * Holds the views of a notice row for view type 1. Most ids carry a notice_ prefix, while
     * seen_count and space_layout use the same ids as the event and post rows.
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
            notice_share_img_layout = (MaterialRippleLayout) itemView.findViewById(R.id.notice_share_img_layout);
            seen_layout = (LinearLayout) itemView.findViewById(R.id.seen_layout);
            // The host image comes from notice_host_img, not host_img as in the event and post
            // holders.
            hostImage = (ImageView) itemView.findViewById(R.id.notice_host_img);
            seen_count = (TextView) itemView.findViewById(R.id.seen_count);
            space_layout = (LinearLayout) itemView.findViewById(R.id.space_layout);
            host_name_txt = (TextView) itemView.findViewById(R.id.notice_host_name_txt);
            notice_user_name_text_img = (TextView) itemView.findViewById(R.id.notice_user_name_text_img);
            created_on_txt = (TextView) itemView.findViewById(R.id.notice_created_on_txt);
            notice_title = (TextView) itemView.findViewById(R.id.notice_title);
            notice_description = (TextView) itemView.findViewById(R.id.notice_description);
        }
    }


    /**
     * Holds the birthday row for view type 3. Only the container and its "view all" text are
     * looked up, so the entries inside the container are not held here.
     */
    private static class BirthdayViewHolder extends RecyclerView.ViewHolder {


        LinearLayout birthday_list_item_layout;
        TextView view_all_txt;

        public BirthdayViewHolder(View itemView) {
            super(itemView);
            birthday_list_item_layout = (LinearLayout) itemView.findViewById(R.id.birthday_list_item_layout);
            view_all_txt = (TextView) itemView.findViewById(R.id.view_all_txt);
        }
    }

    /**
     * Holds the fees collection row for view type 4. Only the receive label is looked up.
     */
    private static class FeesViewHolder extends RecyclerView.ViewHolder {


        TextView receive_lable_txt;

        public FeesViewHolder(View itemView) {
            super(itemView);
            receive_lable_txt = (TextView) itemView.findViewById(R.id.receive_lable_txt);
         }
    }

    /**
     * Holds the user profile row for view type 5.
     */
    private static class UserProfileViewHolder extends RecyclerView.ViewHolder {
        TextView username;
        TextView class_section_txt;
        TextView institute_name_text;
        TextView name_text_img;
        ImageView user_profile_photo;

        public UserProfileViewHolder(View itemView) {
            super(itemView);
            username = (TextView) itemView.findViewById(R.id.username);
            class_section_txt = (TextView) itemView.findViewById(R.id.class_section_txt);
            institute_name_text = (TextView) itemView.findViewById(R.id.institute_name_text);
            name_text_img = (TextView) itemView.findViewById(R.id.name_text_img);
            user_profile_photo = (ImageView) itemView.findViewById(R.id.user_profile_photo);


        }
    }

    /**
     * Holds the views of a general post row for view type 2. The media area has separate groups
     * for one, two, three and four items. Each slot in a group has its own image, video overlay
     * image and RotateLoading, so each slot can show loading independently.
     */
    private static class PostViewHolder extends RecyclerView.ViewHolder {
        TextView name_text_img;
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
        View media_sepration_view;
        TextView like_count_txt;
        LinearLayout post_list_item_layout;
        LinearLayout media_layout;
        ImageView single_cover_img;
        TextView post_user_name_text_img;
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
        LinearLayout single_media_layout;
        LinearLayout two_media_layout;
        LinearLayout three_media_layout;
        LinearLayout four_media_layout;


        private ImageView like_img;
        private ImageView comment_img;
        private ImageView share_img;
        ImageView more_option_img;

        TextView host_name_txt;
        TextView created_on_txt;
        TextView post_title;
        /**
         * The field keeps the name event_decription, but it is bound to R.id.post_description
         * below.
         */
        TextView event_decription;

        MaterialRippleLayout post_share_img_layout;
        TextView seen_count;

        public PostViewHolder(View itemView) {
            super(itemView);
            // The one-to-four media containers are all looked up here regardless of how much media
            // a post has. Which group is shown is decided outside this constructor.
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
            media_sepration_view = (View) itemView.findViewById(R.id.media_sepration_view);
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


            // progress_bar belongs to the single-media slot. The prefixed bars map to slots by
            // name, so two_progress_bar_two is the second slot of the two-item group.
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

            // host_img and cover_img are the same ids used by EventViewHolder. Each holder only
            // searches its own inflated row, so the shared names do not collide.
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

            like_img = (ImageView) itemView.findViewById(R.id.like_img);
            comment_img = (ImageView) itemView.findViewById(R.id.comment_img);
            share_img = (ImageView) itemView.findViewById(R.id.share_img);
            more_option_img = (ImageView) itemView.findViewById(R.id.more_option_img);

            host_name_txt = (TextView) itemView.findViewById(R.id.host_name_txt);
            created_on_txt = (TextView) itemView.findViewById(R.id.created_on_txt);
            post_title = (TextView) itemView.findViewById(R.id.post_title);
            post_share_img_layout = (MaterialRippleLayout) itemView.findViewById(R.id.post_share_img_layout);
            seen_count = (TextView) itemView.findViewById(R.id.seen_count);
            // The description view comes from post_description, not from the event_decription id.
            event_decription = (TextView) itemView.findViewById(R.id.post_description);


        }
    }

}
