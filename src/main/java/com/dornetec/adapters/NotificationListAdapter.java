/*
 * Shows a list of in-app notifications in a RecyclerView, built from fifteen parallel string lists
 * in which index i of every list describes the same notification. onCreateViewHolder inflates one
 * row layout whose views EdgeViewHolder looks up once. onBindViewHolder fills the time, message,
 * avatar or initials and the background for each row. It also installs a click listener that marks
 * the notification with status 1 through NotificationController, saves login details for some
 * types, opens an activity chosen first by type name and then by user type, and finally clears all
 * of the app's status-bar notifications.
 */
package com.dornetec.adapters;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.NotificationController;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.AppInfoNotificationListActivity;
import com.dornetec.views.AskedToMeListActivity;
import com.dornetec.views.BoardLikeListActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.MyQuestionListActivity;
import com.dornetec.views.RejectedBoardListActivity;
import com.dornetec.views.StaffAttendanceActivity;
import com.dornetec.views.StudentDashboardActivity;
import com.dornetec.views.TeacherActivity;
import com.dornetec.views.TimelineActivity;
import com.dornetec.views.TimelineActivityForSkipedLoginUser;
import com.dornetec.views.UploaderProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once from the constructor's context and reused by onCreateViewHolder for every row.
     */
    private LayoutInflater mLayoutInflater;
    Context ctx;
    /**
     * Parallel lists held by reference: getItemCount reads this list's size, so every other list
     * must have at least as many entries or binding throws an index error.
     */
    public ArrayList<String> notificationUserIDList;
    public ArrayList<String> notificationTypeNameList;
    public ArrayList<String> notificationClassIDList;
    public ArrayList<String> notificationSectionIDList;
    public ArrayList<String> notificationUserNameList;
    public ArrayList<String> notificationSectionNameList;
    public ArrayList<String> notificationClassNameList;
    public ArrayList<String> notificationInstituteIDList;
    /**
     * Each entry must match the pattern "yyyy-MM-dd HH:mm:ss", which onBindViewHolder parses
     * before reformatting.
     */
    public ArrayList<String> notificationTimeList;
    public ArrayList<String> notificationUserTypeList;
    public ArrayList<String> notificationUserImageList;
    public ArrayList<String> notificationTitleList;
    public ArrayList<String> notificationDescriptionList;
    /**
     * The value "1" is what the click listener writes through the controller; rows with it get a
     * white background and all others a light grey one.
     */
    public ArrayList<String> notificationStatusList;
    public ArrayList<String> notificationIDList;
    LoginController loginController;
    NotificationController notificationController;

    /**
     * The parameter order differs from the field order, so callers must pass the lists in this
     * signature's order or columns end up swapped. The lists are stored as given, not copied.
     */
    public NotificationListAdapter(Context context, ArrayList<String> notificationUserIDList, ArrayList<String> notificationUserNameList, ArrayList<String> notificationUserImageList, ArrayList<String> notificationTimeList, ArrayList<String> notificationClassIDList, ArrayList<String> notificationClassNameList, ArrayList<String> notificationSectionIDList, ArrayList<String> notificationSectionNameList, ArrayList<String> notificationInstituteIDList, ArrayList<String> notificationTypeNameList, ArrayList<String> notificationUserTypeList, ArrayList<String> notificationTitleList, ArrayList<String> notificationDescriptionList, ArrayList<String> notificationStatusList, ArrayList<String> notificationIDList) {
        this.ctx = context;
        this.notificationUserIDList = notificationUserIDList;
        this.notificationTypeNameList = notificationTypeNameList;
        this.notificationClassIDList = notificationClassIDList;
        this.notificationSectionIDList = notificationSectionIDList;
        this.notificationUserNameList = notificationUserNameList;
        this.notificationSectionNameList = notificationSectionNameList;
        this.notificationClassNameList = notificationClassNameList;
        this.notificationInstituteIDList = notificationInstituteIDList;
        this.notificationTimeList = notificationTimeList;
        this.notificationUserTypeList = notificationUserTypeList;
        this.notificationUserImageList = notificationUserImageList;
        this.notificationTitleList = notificationTitleList;
        this.notificationDescriptionList = notificationDescriptionList;
        this.notificationStatusList = notificationStatusList;
        this.notificationIDList = notificationIDList;
        mLayoutInflater = LayoutInflater.from(context);
        // Both controllers are fetched once here and used only inside the click listener.
        loginController = LoginController.getInstance(ctx);
        notificationController = NotificationController.getInstance(ctx);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, final int position) {
        try {
            // The cast always holds because onCreateViewHolder only ever creates an
            // EdgeViewHolder.
            final EdgeViewHolder holder = (EdgeViewHolder) mHolder;
            try{
                // Converts 24-hour time to 12-hour time with an AM/PM marker, so an hour of 14
                // shows as 02 PM. This has its own try block, so a time that fails to parse leaves
                // the time text unset while the rest of the row still binds.
                String formattedTime = CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a", notificationTimeList.get(position));
                holder.time.setText(formattedTime);
            }catch (Exception e)
            {
                // Logs the exception together with the line number taken from its first stack
                // frame.
                AppLogs.setLogException("NotificationListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            // For content writer and app info pushes the title carries the message; all other
            // types show the description. The "amp;" removal turns an escaped "&amp;" into "&".
            if (notificationUserTypeList.get(position).equalsIgnoreCase("contentWriterPush") || notificationUserTypeList.get(position).equalsIgnoreCase("appInfo"))
                holder.message_txt.setText(notificationTitleList.get(position).replaceAll("amp;", ""));
            else {
                holder.message_txt.setText(notificationDescriptionList.get(position).replaceAll("amp;", ""));
            }

            if (!notificationUserTypeList.get(position).equalsIgnoreCase("Student")) {
                if (!notificationTypeNameList.get(position).equalsIgnoreCase("schedule")) {
                }
            }
            RequestOptions options = new RequestOptions();
            // An image is loaded only when the URL is non-null, non-empty and not the literal text
            // "null". Otherwise the row falls back to initials.
            if (notificationUserImageList.get(position) != null && !notificationUserImageList.get(position).equalsIgnoreCase("") && !notificationUserImageList.get(position).equalsIgnoreCase("null")) {
                // Glide is given the application context rather than ctx. It shows a half-size
                // thumbnail first, crops the image to a circle and caches both the source and the
                // transformed image on disk.
                Glide.with(AppController.getContext())
                        .load(notificationUserImageList.get(position))
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.user_img);
            } else {
                // With no usable image, the image view is hidden and the initials text view takes
                // its place.
                holder.user_img.setVisibility(View.GONE);
                holder.name_text_img.setVisibility(View.VISIBLE);
                try {
                    // This check only guards an empty list. An index past the end throws and is
                    // caught below.
                    if (notificationUserNameList.size() != 0) {
                        // Initials from the first two whitespace-separated words, uppercased: "ab
                        // cd ef" gives "AC". A single word shows only its first character, with
                        // its case unchanged, so "ab" gives "a".
                        if (notificationUserNameList.get(position).trim().contains(" ")) {
                            String[] arrOfStr = notificationUserNameList.get(position).split("\\s+");
                            String nameCharacterStr = String.valueOf(arrOfStr[0].toUpperCase().charAt(0)) + String.valueOf(arrOfStr[1].toUpperCase().charAt(0));
                            holder.name_text_img.setText(nameCharacterStr);
                        } else {
                            if (!notificationUserNameList.get(position).equalsIgnoreCase(""))
                                holder.name_text_img.setText(String.valueOf(notificationUserNameList.get(position).charAt(0)));
                        }
                    }
                }catch (Exception e)
                {
                    // Any failure while building the initials is logged and leaves the text as it
                    // was.
                    AppLogs.setLogException("NotificationListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            // This runs after the avatar step. For these six user types the image view is set to
            // the app icon and made visible and the initials are hidden, whatever the earlier
            // branch set.
            if (notificationUserTypeList.get(position).equalsIgnoreCase("Board") || notificationUserTypeList.get(position).equalsIgnoreCase("contentWriterPush") ||
                    notificationUserTypeList.get(position).equalsIgnoreCase("appInfo") || notificationUserTypeList.get(position).equalsIgnoreCase("boardLike")
                    || notificationUserTypeList.get(position).equalsIgnoreCase("newQuestion") || notificationUserTypeList.get(position).equalsIgnoreCase("newAnswer")) {
                holder.user_img.setImageResource(R.drawable.app_icon);
                holder.user_img.setVisibility(View.VISIBLE);
                holder.name_text_img.setVisibility(View.GONE);
            }

            // Status "1" gives a white background; any other value, including an empty one, gives
            // light grey.
            if (notificationStatusList.get(position).equalsIgnoreCase("1"))
                holder.notification_list_item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            else
                holder.notification_list_item_layout.setBackgroundColor(Color.parseColor("#f5f5f5"));

         // A new listener is attached on every bind and replaces the one from the previous bind of
         // this holder.
         holder.notification_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Writes status 1 through the controller and repaints this row white at
                        // once. notificationStatusList itself keeps its old value.
                        notificationController.updateAppNotificationStatus(1, notificationIDList.get(position));
                        holder.notification_list_item_layout.setBackgroundColor(Color.parseColor("#ffffff"));

                        // The type name "teacherAttendance" is tested before any user type, so it
                        // wins whatever the user type is.
                        if (notificationTypeNameList.get(position).equalsIgnoreCase("teacherAttendance")) {
                            Intent staffIntent = new Intent(ctx, StaffAttendanceActivity.class);
                            staffIntent.putExtra("teacherID", notificationUserIDList.get(position));
                            staffIntent.putExtra("userType", notificationUserTypeList.get(position));
                            staffIntent.putExtra("menuType", notificationTypeNameList.get(position));
                            // Stores the notification's user, class, section, institute and user
                            // type before the staff attendance screen starts.
                            CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), notificationClassIDList.get(position), notificationSectionIDList.get(position), notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                            ctx.startActivity(staffIntent);
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("Teacher")) {
                            Intent ti = new Intent(ctx, TeacherActivity.class);
                            ti.putExtra("id", notificationUserIDList.get(position));
                            ti.putExtra("userType", notificationUserTypeList.get(position));
                            ti.putExtra("menuType", notificationTypeNameList.get(position));
                            CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), notificationClassIDList.get(position), notificationSectionIDList.get(position), notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                            ctx.startActivity(ti);
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("Student")) {
                            // The branch depends on whether a parent login exists for the saved
                            // institute ID. Without one, the student dashboard is opened with
                            // values parsed from the type name.
                            if (!loginController.isParentLoginExist(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))) {
                                Intent si = new Intent(ctx, StudentDashboardActivity.class);
                                // The type name is split on "|": "result|X" gives menuType
                                // "result" and tabType "X", while "attendance" gives menuType
                                // "attendance" and an empty tabType. A "result" with no "|" part
                                // throws, and the exception is only printed.
                                si.putExtra("menuType", notificationTypeNameList.get(position).split("\\|")[0]);
                                if (notificationTypeNameList.get(position).split("\\|")[0].toLowerCase().equalsIgnoreCase("result")) {
                                    si.putExtra("tabType", notificationTypeNameList.get(position).split("\\|")[1]);
                                } else {
                                    si.putExtra("tabType", "");
                                }
                                si.putExtra("id", notificationUserIDList.get(position));
                                ctx.startActivity(si);
                                CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), notificationClassIDList.get(position), notificationSectionIDList.get(position), notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                            } else {
                                // When a parent login exists, the whole type name is passed as
                                // menuType and the tab comes from the title split on "@", so
                                // "result@X" gives tabType "X".
                                Intent i = new Intent(ctx, DashboardActivity.class);
                                i.putExtra("id", notificationUserIDList.get(position));
                                i.putExtra("menuType", notificationTypeNameList.get(position));
                                if (notificationTitleList.get(position).split("@")[0].toLowerCase().equalsIgnoreCase("result")) {
                                    i.putExtra("tabType", notificationTitleList.get(position).split("@")[1]);
                                } else {
                                    i.putExtra("tabType", "");
                                }
                                ctx.startActivity(i);
                                CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), notificationClassIDList.get(position), notificationSectionIDList.get(position), notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                            }
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("Board")) {
                            // The intent is rebuilt in both branches below. Users whose saved type
                            // is "Skipped User" get the skipped-login timeline and everyone else
                            // gets the normal one.
                            Intent timeLineIntent = new Intent(AppController.getCurrentActivity(), TimelineActivity.class);
                            if (!CommonUtilities.loadUserTypeDetails().equalsIgnoreCase("Skipped User")) {
                                timeLineIntent = new Intent(AppController.getContext(), TimelineActivity.class);
                                // Any running instance held in the static class_instance is
                                // finished before the new timeline starts, so the new screen does
                                // not open on top of an old copy.
                                if (TimelineActivity.class_instance != null)
                                    TimelineActivity.class_instance.finish();
                            } else {
                                if (TimelineActivityForSkipedLoginUser.class_instance != null)
                                    TimelineActivityForSkipedLoginUser.class_instance.finish();
                                timeLineIntent = new Intent(AppController.getContext(), TimelineActivityForSkipedLoginUser.class);
                            }
                            timeLineIntent.putExtra("notificationID", notificationIDList.get(position));
                            ctx.startActivity(timeLineIntent);
                            // After starting the target, the activity currently in front, as
                            // AppController reports it, is finished. The branches below do the
                            // same.
                            AppController.getCurrentActivity().finish();
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("contentWriterPush")) {
                            Intent uploaderProfileIntent = new Intent(ctx, UploaderProfileActivity.class);
                            uploaderProfileIntent.putExtra("id", notificationUserIDList.get(position));
                            uploaderProfileIntent.putExtra("name", notificationUserNameList.get(position));
                            uploaderProfileIntent.putExtra("image", notificationUserImageList.get(position));
                            uploaderProfileIntent.putExtra("follow", "0");
                            // FLAG_ACTIVITY_NEW_TASK lets ctx start the activity even when it is
                            // not an Activity context.
                            uploaderProfileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(uploaderProfileIntent);
                            AppController.getCurrentActivity().finish();
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("appInfo")) {
                            Intent appInfoIntent = new Intent(ctx, AppInfoNotificationListActivity.class);
                            appInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(appInfoIntent);
                            AppController.getCurrentActivity().finish();
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("newQuestion")) {
                            Intent askedToMeIntent = new Intent(ctx, AskedToMeListActivity.class);
                            // The board ID passed here is taken from the class name list, not from
                            // a separate board column.
                            askedToMeIntent.putExtra("boardID", notificationClassNameList.get(position));
                            askedToMeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(askedToMeIntent);
                            AppController.getCurrentActivity().finish();
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("newAnswer")) {
                            Intent myQuestionsIntent = new Intent(ctx, MyQuestionListActivity.class);
                            myQuestionsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(myQuestionsIntent);
                            AppController.getCurrentActivity().finish();
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("boardLike")) {
                            Intent boardLikesIntent = new Intent(ctx, BoardLikeListActivity.class);
                            boardLikesIntent.putExtra("boardID", notificationClassNameList.get(position));
                            boardLikesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(boardLikesIntent);
                            AppController.getCurrentActivity().finish();
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("rejectPost")) {
                            Intent rejectedBoardsIntent = new Intent(ctx, RejectedBoardListActivity.class);
                            rejectedBoardsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(rejectedBoardsIntent);
                            AppController.getCurrentActivity().finish();
                        } else {
                            // Any other user type falls through to the admin screen. Class and
                            // section are saved as empty strings for this case.
                            Intent i = new Intent(ctx, AdminActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("id", notificationUserIDList.get(position));
                            i.putExtra("userType", notificationUserTypeList.get(position));
                            i.putExtra("menuType", notificationTypeNameList.get(position));
                            CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), "", "", notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                            ctx.startActivity(i);
                        }

                        // Runs only after a branch completes without throwing, and clears every
                        // status-bar notification the app has posted, not just this one.
                        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancelAll();
                    } catch (Exception e1) {
                        // Failures in the click path are only printed, so a failed navigation also
                        // skips clearing the notifications.
                        e1.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is logged, and the row keeps whatever was set before the
            // exception.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes only from the user ID list.
        return notificationUserIDList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to parent itself.
        View v = mLayoutInflater.inflate(R.layout.app_notification_list_item_layout, parent, false);
        return new EdgeViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        // The item ID is simply the position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only recycled
        // into the same position. Visibility changes from earlier binds therefore always belong to
        // that row's own data.
        return position;
    }

    /**
     * Static nested holder that looks up the row's views once with findViewById, so binding does
     * not repeat the lookups.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView message_txt;
        TextView name_text_img;
        ImageView user_img;
        LinearLayout notification_list_item_layout;

        public EdgeViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            message_txt = (TextView) itemView.findViewById(R.id.message_txt);
            name_text_img = (TextView) itemView.findViewById(R.id.name_text_img);
            user_img = (ImageView) itemView.findViewById(R.id.user_img);
            notification_list_item_layout = (LinearLayout) itemView.findViewById(R.id.notification_list_item_layout);
        }
    }
}
