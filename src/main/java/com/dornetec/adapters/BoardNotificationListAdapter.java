/*
 * Adapts a set of parallel string lists, one slot per notification, into rows of a sticky-header
 * list whose headers group rows by calendar day. getHeaderId and getHeaderView turn each row's
 * time into a day key and a label. getView binds one inflated row that holds two alternative
 * layouts and shows one of them, chosen from the row's board tag and user type. Tapping a row
 * marks it read through NotificationController, opens a screen picked mostly by user type, and
 * then clears the app's status-bar notifications. Every list is read by position, so all of them
 * must stay aligned with notificationUserIDList, which sets the row count.
 */
package com.dornetec.adapters;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.NotificationController;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.AnswerDetailsActivity;
import com.dornetec.views.AppInfoNotificationListActivity;
import com.dornetec.views.AskedToMeListActivity;
import com.dornetec.views.BoardCommentActivity;
import com.dornetec.views.BoardLikeListActivity;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.FollowersListActivity;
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

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The list asks this one object for both rows and day headers, so getCount, getView, getHeaderId
 * and getHeaderView all index the same parallel lists by the same position.
 */
public class BoardNotificationListAdapter extends BaseAdapter implements StickyListHeadersAdapter
{
    private final int board = 0;
    private final int other = 1;
    /**
     * Singleton from LoginController.getInstance; the click handlers ask it whether a parent login
     * exists before choosing a dashboard for Student notifications.
     */
    LoginController loginController;
    /**
     * Singleton from NotificationController.getInstance; each tap calls
     * updateAppNotificationStatus with 1 and the row's notification id before any navigation.
     */
    NotificationController notificationController;
    RequestOptions options = new RequestOptions();
    /**
     * The caller's context; every destination screen is started through it, and the notification
     * system service is fetched from it after a tap.
     */
    Context ctx;
    /**
     * Parallel lists: index i in each one describes notification i. The constructor keeps the
     * caller's list objects by reference, so later changes by the caller show up on the next bind
     * or tap. Any list shorter than notificationUserIDList makes get(position) throw
     * IndexOutOfBoundsException.
     */
    public ArrayList<String> notificationUserIDList, notificationTypeNameList, notificationClassIDList, notificationSectionIDList;
    public ArrayList<String> notificationUserNameList, notificationSectionNameList, notificationClassNameList, notificationInstituteIDList;
    public ArrayList<String> notificationTimeList, notificationUserTypeList, notificationUserImageList;
    public ArrayList<String> notificationTitleList, notificationDescriptionList, notificationStatusList, notificationIDList, notificationBoardTagList, notificationBoardImageList;
    private LayoutInflater mLayoutInflater;
    /**
     * Fetched from the layout inflater system service in the constructor; both getHeaderView and
     * getView inflate through this field.
     */
    protected LayoutInflater inflater;

    /**
     * A single view type; getItemViewType marks every row as ignored, so ListView does not
     * reuse row views.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Takes the lists in this parameter order, which differs from the field declaration order, so
     * a caller must match the parameter positions, for example user image third and time fourth.
     * Nothing is copied or checked for length here.
     */
    public BoardNotificationListAdapter(Context mContext, ArrayList<String> notificationUserIDList, ArrayList<String> notificationUserNameList,
                                        ArrayList<String> notificationUserImageList, ArrayList<String> notificationTimeList,
                                        ArrayList<String> notificationClassIDList, ArrayList<String> notificationClassNameList,
                                        ArrayList<String> notificationSectionIDList, ArrayList<String> notificationSectionNameList,
                                        ArrayList<String> notificationInstituteIDList, ArrayList<String> notificationTypeNameList,
                                        ArrayList<String> notificationUserTypeList,
                                        ArrayList<String> notificationTitleList, ArrayList<String> notificationDescriptionList,
                                        ArrayList<String> notificationStatusList, ArrayList<String> notificationIDList,
                                        ArrayList<String> notificationBoardTagList, ArrayList<String> notificationBoardImageList) {

        this.ctx = mContext;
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
        this.notificationBoardTagList = notificationBoardTagList;
        this.notificationBoardImageList = notificationBoardImageList;

        mLayoutInflater =  LayoutInflater.from(mContext);
        // getInstance is called with the same context the adapter keeps, so both controllers are
        // ready before the first tap reaches a click handler.
        loginController = LoginController.getInstance(ctx);
        notificationController = NotificationController.getInstance(ctx);

        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Draws the day header for a position. A header view is inflated and given a DividerViewHolder
     * only when the list passes none; a passed view is reused through its tag, so the text has to
     * be set again on every call.
     */
    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        DividerViewHolder holder;

        if (view == null) {
            holder = new DividerViewHolder();
            view = inflater.inflate(R.layout.notification_header, parent, false);
            holder.groupName = (TextView) view.findViewById(R.id.text1);
            view.setTag(holder);
        } else {
            holder = (DividerViewHolder) view.getTag();
        }

        // Any exception here, such as a null time, is printed and the header keeps whatever text
        // it had, which on a reused view is the label of the day it showed before.
        try {
            // split(" ")[0] keeps the part of the stored time before the first space, the date in
            // the yyyy-MM-dd HH:mm:ss form used throughout this file. It matches Today or
            // Yesterday only when the CommonUtilities helpers return the same date text, compared
            // case-insensitively.
            if (CommonUtilities.getCurrentDateYearFormat().equalsIgnoreCase(notificationTimeList.get(position).split(" ")[0])) {
                holder.groupName.setText("Today");
            } else if (CommonUtilities.getYesterdayDate().equalsIgnoreCase(notificationTimeList.get(position).split(" ")[0])) {
                holder.groupName.setText("Yesterday");
            } else {
                // Older days are reformatted from the full time with the input pattern yyyy-MM-dd
                // HH:mm:ss and the output pattern dd MMM yyyy; getHeaderId uses the same input
                // pattern, so the label and the grouping key come from the same stored text.
                holder.groupName.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy", notificationTimeList.get(position)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Rows with equal ids share one sticky header. The id is the date, so a time of
     * "2024-03-05 10:00:00" gives 20240305. A time that does not parse makes parseLong throw here.
     */
    @Override
    public long getHeaderId(int position) {
        return Long.parseLong(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "yyyyMMdd", notificationTimeList.get(position)));
    }

    /**
     * Caches the header's text view in the view's tag so a reused header skips findViewById.
     */
    public static class DividerViewHolder {
        TextView groupName;
    }

    @Override
    public int getCount() {
        // The row count comes only from the user id list; the other lists are expected to be at
        // least this long.
        return notificationUserIDList.size();
    }

    @Override
    public Object getItem(int position) {
            return notificationUserIDList.size();
    }

    /**
     * The position doubles as the id, so ids shift whenever rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row is marked as ignored, so its view is not recycled for another position.
     */
    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    /**
     * Binds one row. A new row is inflated when convertView is null, and because every position
     * reports IGNORE_ITEM_VIEW_TYPE that is the usual case. The row then shows either other_layout
     * for app-wide pushes or board_layout for board activity. It fills the text, avatar and read
     * shading and installs a click listener that captures position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final BoardEdgeViewHolder holder;
        if ((convertView == null) ) {
            view = inflater.inflate(R.layout.board_notification_list_item_layout, parent, false);
            holder = new BoardEdgeViewHolder(view);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.message_txt = (TextView) view.findViewById(R.id.message_txt);
            holder.name_text_img = (TextView) view.findViewById(R.id.name_text_img);
            holder.user_img = (ImageView) view.findViewById(R.id.user_img);
            holder.board_img = (ImageView) view.findViewById(R.id.board_img);

            holder.other_time = (TextView) view.findViewById(R.id.other_time);
            holder.other_message_txt = (TextView) view.findViewById(R.id.other_message_txt);
            holder.other_name_text_img = (TextView) view.findViewById(R.id.other_name_text_img);
            holder.other_user_img = (ImageView) view.findViewById(R.id.other_user_img);

            holder.notification_list_item_layout = (LinearLayout) view.findViewById(R.id.notification_list_item_layout);
            holder.other_layout = (LinearLayout) view.findViewById(R.id.other_layout);
            holder.board_layout = (RelativeLayout) view.findViewById(R.id.board_layout);

            // The holder is stored as the row's tag so that a reused row can recover it in the
            // else branch without new lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BoardEdgeViewHolder) view.getTag();
        }
        // A tag of contentWriterPush, appInfo or the empty string selects the other layout; the
        // comparisons ignore case. A null tag throws NullPointerException out of getView because
        // this test sits outside any try. A row with any other tag is bound only if its user type
        // is in the list checked in the else branch.
        if (notificationBoardTagList.get(position).equalsIgnoreCase("contentWriterPush") ||
                notificationBoardTagList.get(position).equalsIgnoreCase("appInfo") ||
                notificationBoardTagList.get(position).equalsIgnoreCase("")) {
            // Only one of the two layouts inside the row is visible at a time.
            holder.other_layout.setVisibility(View.VISIBLE);
            holder.board_layout.setVisibility(View.GONE);
            try {
                // Shows date and 12-hour clock through the output pattern dd MMM yyyy hh:mm a; a
                // failure is logged through AppLogs and leaves the text unset.
                holder.other_time.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a", notificationTimeList.get(position)));
            } catch (Exception e) {
                AppLogs.setLogException("NotificationListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            // App-wide pushes show their title; every other type shows its description. Removing
            // "amp;" turns a "&amp;" escape into "&".
            if (notificationUserTypeList.get(position).equalsIgnoreCase("contentWriterPush") || notificationUserTypeList.get(position).equalsIgnoreCase("appInfo")) {
                holder.other_message_txt.setText(notificationTitleList.get(position).replaceAll("amp;", ""));
            } else {
                holder.other_message_txt.setText(notificationDescriptionList.get(position).replaceAll("amp;", ""));
            }
            if (!notificationUserTypeList.get(position).equalsIgnoreCase("Student")) {
                notificationTypeNameList.get(position).equalsIgnoreCase("schedule");
            }

            options = new RequestOptions();
            // An avatar is loaded only when the URL is non-null, non-empty and not the text null
            // in any letter case. Glide shows a half-size thumbnail first, crops to a circle, and
            // with DiskCacheStrategy.ALL caches both the source and the transformed result on
            // disk.
            if (notificationUserImageList.get(position) != null && !notificationUserImageList.get(position).equalsIgnoreCase("") && !notificationUserImageList.get(position).equalsIgnoreCase("null")) {
                Glide.with(AppController.getContext())
                        .load(notificationUserImageList.get(position)).thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.other_user_img);
                holder.other_user_img.setVisibility(View.VISIBLE);
                holder.other_name_text_img.setVisibility(View.GONE);
            } else {
                holder.other_user_img.setVisibility(View.GONE);
                holder.other_name_text_img.setVisibility(View.VISIBLE);
                // Initials example: "alpha beta" still contains a space after trim, splits on runs
                // of whitespace into alpha and beta, and shows "AB". A single word "alpha" shows
                // "a", since that branch does not uppercase. A name with leading spaces splits
                // into an empty first word, so charAt(0) throws; the exception is logged and the
                // text is left unset.
                try {
                    // This guards only an empty list; a list that is non-empty but shorter than
                    // position throws and is caught below.
                    if (notificationUserNameList.size() != 0) {
                        if (notificationUserNameList.get(position).trim().contains(" ")) {
                            String[] split = notificationUserNameList.get(position).split("\\s+");
                            holder.other_name_text_img.setText(String.valueOf(split[0].toUpperCase().charAt(0)) + String.valueOf(split[1].toUpperCase().charAt(0)));
                        } else if (!notificationUserNameList.get(position).equalsIgnoreCase("")) {
                            holder.other_name_text_img.setText(String.valueOf(notificationUserNameList.get(position).charAt(0)));
                        }
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("NotificationListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            // These types show the app icon. It is set after the avatar step, so the initials view
            // is hidden again even when no URL was present.
            if (notificationUserTypeList.get(position).equalsIgnoreCase("Board") || notificationUserTypeList.get(position).equalsIgnoreCase("contentWriterPush") ||
                    notificationUserTypeList.get(position).equalsIgnoreCase("appInfo") ||
                    notificationUserTypeList.get(position).equalsIgnoreCase("boardLike")
                    || notificationUserTypeList.get(position).equalsIgnoreCase("newQuestion") ||
                    notificationUserTypeList.get(position).equalsIgnoreCase("newAnswer")) {
                holder.other_user_img.setImageResource(R.drawable.app_icon);
                holder.other_user_img.setVisibility(View.VISIBLE);
                holder.other_name_text_img.setVisibility(View.GONE);
            }

            // Status "1" means read and gets a white background; any other value, including empty,
            // gets light grey. The click handler sets white itself after marking the notification
            // read, so the row changes without a rebind.
            if (notificationStatusList.get(position).equalsIgnoreCase("1")) {
                holder.notification_list_item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.notification_list_item_layout.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }

            final BoardEdgeViewHolder finalHolder = holder;
            // The listener captures the final position and reads the lists when tapped, not when
            // bound, so it acts on whatever those lists hold at that index at tap time.
            holder.notification_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Marking read happens before the dispatch below, so it takes effect even
                        // if a later step throws.
                        notificationController.updateAppNotificationStatus(1, notificationIDList.get(position));
                        finalHolder.notification_list_item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        // The type name is tested first, so a teacherAttendance notification opens
                        // StaffAttendanceActivity whatever its user type. The remaining branches
                        // test the user type case-insensitively in order, and the first match
                        // wins.
                        if (notificationTypeNameList.get(position).equalsIgnoreCase("teacherAttendance")) {
                            Intent intent = new Intent(ctx, StaffAttendanceActivity.class);
                            intent.putExtra("teacherID", notificationUserIDList.get(position));
                            intent.putExtra("userType", notificationUserTypeList.get(position));
                            intent.putExtra("menuType", notificationTypeNameList.get(position));
                            // saveLoginDetails receives the row's user, class, section, institute
                            // and user type before the screen starts.
                            CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), notificationClassIDList.get(position), notificationSectionIDList.get(position), notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                            ctx.startActivity(intent);
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("Teacher")) {
                            Intent intent = new Intent(ctx, TeacherActivity.class);
                            intent.putExtra("id", notificationUserIDList.get(position));
                            intent.putExtra("userType", notificationUserTypeList.get(position));
                            intent.putExtra("menuType", notificationTypeNameList.get(position));

                            CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), notificationClassIDList.get(position), notificationSectionIDList.get(position), notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                            ctx.startActivity(intent);
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("Student")) {
                            // The stored institute id is read through loadLoginDetails and passed
                            // to LoginController; a true result opens DashboardActivity, otherwise
                            // StudentDashboardActivity.
                            if (loginController.isParentLoginExist(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))) {
                                Intent intent = new Intent(ctx, DashboardActivity.class);
                                intent.putExtra("id", notificationUserIDList.get(position));
                                intent.putExtra("menuType", notificationTypeNameList.get(position));
                                // The tab comes from the text before and after the first @ in the
                                // title. For "Result@2" the first part is Result, which matches
                                // result, so tabType is 2. A title exactly equal to result, with
                                // no @, makes split("@")[1] throw ArrayIndexOutOfBoundsException;
                                // the outer catch prints it and no screen opens.
                                if (notificationTitleList.get(position).split("@")[0].toLowerCase().equalsIgnoreCase("result")) {
                                    intent.putExtra("tabType", notificationTitleList.get(position).split("@")[1]);
                                } else {
                                    intent.putExtra("tabType", "");
                                }
                                // Saving after startActivity still completes before the new screen
                                // is created, since that happens in a later main-thread message
                                // after this handler returns.
                                ctx.startActivity(intent);
                                CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), notificationClassIDList.get(position), notificationSectionIDList.get(position), notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                            } else {
                                Intent intent = new Intent(ctx, StudentDashboardActivity.class);
                                // Here the menu and tab come from the type name split on a literal
                                // pipe. The backslashes are needed because split takes a regular
                                // expression in which a bare | matches the empty string. For
                                // "result|3" menuType is result and tabType is 3; "result" without
                                // a pipe throws on index 1 and is caught by the outer try.
                                intent.putExtra("menuType", notificationTypeNameList.get(position).split("\\|")[0]);
                                if (notificationTypeNameList.get(position).split("\\|")[0].toLowerCase().equalsIgnoreCase("result")) {
                                    intent.putExtra("tabType", notificationTypeNameList.get(position).split("\\|")[1]);
                                } else {
                                    intent.putExtra("tabType", "");
                                }
                                intent.putExtra("id", notificationUserIDList.get(position));
                                ctx.startActivity(intent);
                                CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), notificationClassIDList.get(position), notificationSectionIDList.get(position), notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                            }
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("Board")) {
                            // The intent built here is replaced in both branches below. The user
                            // type stored by CommonUtilities picks TimelineActivity for a normal
                            // login, or TimelineActivityForSkipedLoginUser when it equals Skipped
                            // User. Any running instance of that screen, held in its static
                            // class_instance, is finished before the new one is started with the
                            // notification id as an extra.
                            Intent timelineIntent = new Intent(AppController.getCurrentActivity(), TimelineActivity.class);
                            if (!CommonUtilities.loadUserTypeDetails().equalsIgnoreCase("Skipped User")) {
                                timelineIntent = new Intent(AppController.getContext(), TimelineActivity.class);
                                if (TimelineActivity.class_instance != null) {
                                    TimelineActivity.class_instance.finish();
                                }
                            } else {
                                if (TimelineActivityForSkipedLoginUser.class_instance != null) {
                                    TimelineActivityForSkipedLoginUser.class_instance.finish();
                                }
                                timelineIntent = new Intent(AppController.getContext(), TimelineActivityForSkipedLoginUser.class);
                            }
                            timelineIntent.putExtra("notificationID", notificationIDList.get(position));
                            ctx.startActivity(timelineIntent);
                            // The screen returned by AppController.getCurrentActivity is finished
                            // after the launch; if that call returns null, the
                            // NullPointerException is caught below and cancelAll is skipped.
                            AppController.getCurrentActivity().finish();
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("contentWriterPush")) {
                            Intent intent = new Intent(ctx, UploaderProfileActivity.class);
                            intent.putExtra("id", notificationUserIDList.get(position));
                            intent.putExtra("name", notificationUserNameList.get(position));
                            intent.putExtra("image", notificationUserImageList.get(position));
                            intent.putExtra("follow", "0");
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when ctx is not an
                            // Activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                            AppController.getCurrentActivity().finish();
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("appInfo")) {
                            Intent intent = new Intent(ctx, AppInfoNotificationListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                            AppController.getCurrentActivity().finish();
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("newQuestion")) {
                            Intent intent = new Intent(ctx, AskedToMeListActivity.class);
                            // For question and board notifications the class-name slot carries the
                            // board id and the class-id slot carries the question or comment id,
                            // as the extras in this handler and the board-row handler show.
                            intent.putExtra("boardID", notificationClassNameList.get(position));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                            AppController.getCurrentActivity().finish();
                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("newAnswer")) {
                            Intent intent = new Intent(ctx, MyQuestionListActivity.class);
                            intent.putExtra("questionID", notificationClassIDList.get(position));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                            AppController.getCurrentActivity().finish();
                        }
                        else if (notificationUserTypeList.get(position).equalsIgnoreCase("boardLike")) {
                            Intent intent = new Intent(ctx, BoardLikeListActivity.class);
                            intent.putExtra("boardID", notificationClassNameList.get(position));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                            AppController.getCurrentActivity().finish();

                        } else if (notificationUserTypeList.get(position).equalsIgnoreCase("rejectPost")) {
                            Intent intent = new Intent(ctx, RejectedBoardListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                            AppController.getCurrentActivity().finish();
                        }else {
                            // Any other user type falls through to AdminActivity, and
                            // saveLoginDetails gets empty strings for class and section.
                            Intent intent = new Intent(ctx, AdminActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", notificationUserIDList.get(position));
                            intent.putExtra("userType", notificationUserTypeList.get(position));
                            intent.putExtra("menuType", notificationTypeNameList.get(position));
                            CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), "", "", notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                            ctx.startActivity(intent);
                        }
                        // After a dispatch that throws nothing, every notification this app has
                        // posted is removed from the status bar, not just the one tapped.
                        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancelAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Board activity types get board_layout, which adds board_img, the picture of the
            // board involved, next to the sender's avatar and message. A set tag whose user type
            // is not in this list gets no layout choice, text or click listener here, so the row
            // keeps its inflated defaults.
            if (notificationUserTypeList.get(position).equalsIgnoreCase("Board") || notificationUserTypeList.get(position).equalsIgnoreCase("boardComment") ||
                    notificationUserTypeList.get(position).equalsIgnoreCase("boardLike") ||
                    notificationUserTypeList.get(position).equalsIgnoreCase("newQuestion") ||
                    notificationUserTypeList.get(position).equalsIgnoreCase("newAnswer") ||
                    notificationUserTypeList.get(position).equalsIgnoreCase("commentLike") ||
                    notificationUserTypeList.get(position).equalsIgnoreCase("followPush") ||
                    notificationUserTypeList.get(position).equalsIgnoreCase("rejectQuestion") ||
                    notificationUserTypeList.get(position).equalsIgnoreCase("reportQuestion") ||
                    notificationUserTypeList.get(position).equalsIgnoreCase("likeQuestion")
                    ) {
                holder.other_layout.setVisibility(View.GONE);
                holder.board_layout.setVisibility(View.VISIBLE);
                try {
                    // Same time formatting as the other layout, written to the board layout's time
                    // view.
                    holder.time.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a", notificationTimeList.get(position)));
                } catch (Exception e) {
                    AppLogs.setLogException("NotificationListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                // Each message is HTML with the sender's name in bold, followed by fixed wording
                // and, for most types, the board tag. Example: name alpha, type boardLike and tag
                // Science render as alpha in bold, then "liked your Board Science". Because
                // Html.fromHtml parses the text, markup characters inside a name or tag are
                // treated as HTML.
                if (notificationUserTypeList.get(position).equalsIgnoreCase("Board")) {
                    holder.message_txt.setText(Html.fromHtml("<b>" + notificationUserNameList.get(position).replaceAll("amp;", "") + "</b> uploaded a Board " + notificationBoardTagList.get(position).replaceAll("amp;", "")));
                } else if (notificationUserTypeList.get(position).equalsIgnoreCase("boardComment")) {
                    holder.message_txt.setText(Html.fromHtml("<b>" + notificationUserNameList.get(position).replaceAll("amp;", "") + "</b> comment on Board " + notificationBoardTagList.get(position).replaceAll("amp;", "")));
                } else if (notificationUserTypeList.get(position).equalsIgnoreCase("boardLike")) {
                    holder.message_txt.setText(Html.fromHtml("<b>" + notificationUserNameList.get(position).replaceAll("amp;", "") + "</b> liked your Board " + notificationBoardTagList.get(position).replaceAll("amp;", "")));
                } else if (notificationUserTypeList.get(position).equalsIgnoreCase("newQuestion")) {
                    holder.message_txt.setText(Html.fromHtml("<b>" + notificationUserNameList.get(position).replaceAll("amp;", "") + "</b> asked a question on Board " + notificationBoardTagList.get(position).replaceAll("amp;", "")));
                } else if (notificationUserTypeList.get(position).equalsIgnoreCase("newAnswer")) {
                    holder.message_txt.setText(Html.fromHtml("<b>" + notificationUserNameList.get(position).replaceAll("amp;", "") + "</b> replied the question on Board " + notificationBoardTagList.get(position).replaceAll("amp;", "")));
                }else if (notificationUserTypeList.get(position).equalsIgnoreCase("commentLike")) {
                    holder.message_txt.setText(Html.fromHtml("<b>" + notificationUserNameList.get(position).replaceAll("amp;", "") + "</b> like your comment on Board " + notificationBoardTagList.get(position).replaceAll("amp;", "")));
                }else if (notificationUserTypeList.get(position).equalsIgnoreCase("followPush")) {
                    // followPush names no board, so the tag is left out.
                    holder.message_txt.setText(Html.fromHtml("<b>" + notificationUserNameList.get(position).replaceAll("amp;", "") + "</b> has followed you" ));
                }else if (notificationUserTypeList.get(position).equalsIgnoreCase("rejectQuestion")) {
                    holder.message_txt.setText(Html.fromHtml("<b>" + notificationUserNameList.get(position).replaceAll("amp;", "") + "</b> has rejected the question on Board " + notificationBoardTagList.get(position).replaceAll("amp;", "")));
                }else if (notificationUserTypeList.get(position).equalsIgnoreCase("reportQuestion")) {
                    holder.message_txt.setText(Html.fromHtml("<b>" + notificationUserNameList.get(position).replaceAll("amp;", "") + "</b> has reported your answer on Board  " + notificationBoardTagList.get(position).replaceAll("amp;", "")));
                }else if (notificationUserTypeList.get(position).equalsIgnoreCase("likeQuestion")) {
                    holder.message_txt.setText(Html.fromHtml("<b>" + notificationUserNameList.get(position).replaceAll("amp;", "") + "</b> has liked your question on Board " + notificationBoardTagList.get(position).replaceAll("amp;", "")));
                }

                new RequestOptions();
                // Same avatar and initials logic as the other layout, bound to user_img and
                // name_text_img.
                if (notificationUserImageList.get(position) != null && !notificationUserImageList.get(position).equalsIgnoreCase("") && !notificationUserImageList.get(position).equalsIgnoreCase("null")) {
                    Glide.with(AppController.getContext())
                            .load(notificationUserImageList.get(position)).thumbnail(0.5f)
                            .apply(RequestOptions.circleCropTransform())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.user_img);
                    holder.user_img.setVisibility(View.VISIBLE);
                    holder.name_text_img.setVisibility(View.GONE);
                } else {
                    holder.user_img.setVisibility(View.GONE);
                    holder.name_text_img.setVisibility(View.VISIBLE);
                    try {
                        if (notificationUserNameList.size() != 0) {
                            if (notificationUserNameList.get(position).trim().contains(" ")) {
                                String[] split = notificationUserNameList.get(position).split("\\s+");
                                holder.name_text_img.setText(String.valueOf(split[0].toUpperCase().charAt(0)) + String.valueOf(split[1].toUpperCase().charAt(0)));
                            } else if (!notificationUserNameList.get(position).equalsIgnoreCase("")) {
                                holder.name_text_img.setText(String.valueOf(notificationUserNameList.get(position).charAt(0)));
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("NotificationListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }

                // The board image is loaded uncropped. The try only catches errors thrown while
                // the request is started; Glide reports load failures later through its own
                // callbacks, not here.
                try {
                    Glide.with(AppController.getContext())
                            .load(notificationBoardImageList.get(position))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.board_img);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same read shading as the other layout.
                if (notificationStatusList.get(position).equalsIgnoreCase("1")) {
                    holder.notification_list_item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    holder.notification_list_item_layout.setBackgroundColor(Color.parseColor("#f5f5f5"));
                }

                final BoardEdgeViewHolder finalHolder = holder;
                // This handler repeats the dispatch of the other layout's handler. It adds
                // branches for rejectQuestion, reportQuestion, likeQuestion, boardComment,
                // commentLike and followPush, types that only this layout shows.
                holder.notification_list_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            notificationController.updateAppNotificationStatus(1, notificationIDList.get(position));
                            finalHolder.notification_list_item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                            if (notificationTypeNameList.get(position).equalsIgnoreCase("teacherAttendance")) {
                                Intent intent = new Intent(ctx, StaffAttendanceActivity.class);
                                intent.putExtra("teacherID", notificationUserIDList.get(position));
                                intent.putExtra("userType", notificationUserTypeList.get(position));
                                intent.putExtra("menuType", notificationTypeNameList.get(position));
                                CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), notificationClassIDList.get(position), notificationSectionIDList.get(position), notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                                ctx.startActivity(intent);
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("Teacher")) {
                                Intent intent = new Intent(ctx, TeacherActivity.class);
                                intent.putExtra("id", notificationUserIDList.get(position));
                                intent.putExtra("userType", notificationUserTypeList.get(position));
                                intent.putExtra("menuType", notificationTypeNameList.get(position));

                                CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), notificationClassIDList.get(position), notificationSectionIDList.get(position), notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                                ctx.startActivity(intent);
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("Student")) {
                                if (loginController.isParentLoginExist(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))) {
                                    Intent intent = new Intent(ctx, DashboardActivity.class);
                                    intent.putExtra("id", notificationUserIDList.get(position));
                                    intent.putExtra("menuType", notificationTypeNameList.get(position));
                                    if (notificationTitleList.get(position).split("@")[0].toLowerCase().equalsIgnoreCase("result")) {
                                        intent.putExtra("tabType", notificationTitleList.get(position).split("@")[1]);
                                    } else {
                                        intent.putExtra("tabType", "");
                                    }
                                    ctx.startActivity(intent);
                                    CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), notificationClassIDList.get(position), notificationSectionIDList.get(position), notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                                } else {
                                    Intent intent = new Intent(ctx, StudentDashboardActivity.class);
                                    intent.putExtra("menuType", notificationTypeNameList.get(position).split("\\|")[0]);
                                    if (notificationTypeNameList.get(position).split("\\|")[0].toLowerCase().equalsIgnoreCase("result")) {
                                        intent.putExtra("tabType", notificationTypeNameList.get(position).split("\\|")[1]);
                                    } else {
                                        intent.putExtra("tabType", "");
                                    }
                                    intent.putExtra("id", notificationUserIDList.get(position));
                                    ctx.startActivity(intent);
                                    CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), notificationClassIDList.get(position), notificationSectionIDList.get(position), notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                                }
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("Board")) {
                                Intent timelineIntent = new Intent(AppController.getCurrentActivity(), TimelineActivity.class);
                                if (!CommonUtilities.loadUserTypeDetails().equalsIgnoreCase("Skipped User")) {
                                    timelineIntent = new Intent(AppController.getContext(), TimelineActivity.class);
                                    if (TimelineActivity.class_instance != null) {
                                        TimelineActivity.class_instance.finish();
                                    }
                                } else {
                                    if (TimelineActivityForSkipedLoginUser.class_instance != null) {
                                        TimelineActivityForSkipedLoginUser.class_instance.finish();
                                    }
                                    timelineIntent = new Intent(AppController.getContext(), TimelineActivityForSkipedLoginUser.class);
                                }
                                timelineIntent.putExtra("notificationID", notificationIDList.get(position));
                                ctx.startActivity(timelineIntent);
                                AppController.getCurrentActivity().finish();
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("contentWriterPush")) {
                                Intent intent = new Intent(ctx, UploaderProfileActivity.class);
                                intent.putExtra("id", notificationUserIDList.get(position));
                                intent.putExtra("name", notificationUserNameList.get(position));
                                intent.putExtra("image", notificationUserImageList.get(position));
                                intent.putExtra("follow", "0");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(intent);
                                AppController.getCurrentActivity().finish();
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("appInfo")) {
                                Intent intent = new Intent(ctx, AppInfoNotificationListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(intent);
                                AppController.getCurrentActivity().finish();
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("newQuestion")) {
                                Intent intent = new Intent(ctx, AskedToMeListActivity.class);
                                intent.putExtra("boardID", notificationClassNameList.get(position));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(intent);
                                AppController.getCurrentActivity().finish();
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("newAnswer")) {
                                Intent intent = new Intent(ctx, MyQuestionListActivity.class);
                                intent.putExtra("questionID", notificationClassIDList.get(position));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(intent);
                                AppController.getCurrentActivity().finish();
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("rejectQuestion")) {
                                // A rejected question opens the same list as a new answer, keyed
                                // by the question id from the class-id slot.
                                Intent intent = new Intent(ctx, MyQuestionListActivity.class);
                                intent.putExtra("questionID", notificationClassIDList.get(position));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(intent);
                                AppController.getCurrentActivity().finish();
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("reportQuestion")) {
                                // reportQuestion and likeQuestion both open AnswerDetailsActivity
                                // with the question and board ids, a fixed groupID of -1 and type
                                // answer.
                                Intent intent = new Intent(ctx, AnswerDetailsActivity.class);
                                intent.putExtra("questionID", notificationClassIDList.get(position));
                                intent.putExtra("boardID", notificationClassNameList.get(position));
                                intent.putExtra("groupID", "-1");
                                intent.putExtra("type", "answer");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(intent);
                                AppController.getCurrentActivity().finish();
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("likeQuestion")) {
                                Intent intent = new Intent(ctx, AnswerDetailsActivity.class);
                                intent.putExtra("questionID", notificationClassIDList.get(position));
                                intent.putExtra("boardID", notificationClassNameList.get(position));
                                intent.putExtra("groupID", "-1");
                                intent.putExtra("type", "answer");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(intent);
                                AppController.getCurrentActivity().finish();
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("boardLike")) {
                                Intent intent = new Intent(ctx, BoardLikeListActivity.class);
                                intent.putExtra("boardID", notificationClassNameList.get(position));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(intent);
                                AppController.getCurrentActivity().finish();
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("boardComment")) {
                                // boardComment opens the board's comments; commentLike below opens
                                // the same screen and also passes the comment id from the class-id
                                // slot.
                                Intent intent = new Intent(ctx, BoardCommentActivity.class);
                                intent.putExtra("boardID", notificationClassNameList.get(position));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(intent);
                                AppController.getCurrentActivity().finish();

                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("commentLike")) {
                                Intent intent = new Intent(ctx, BoardCommentActivity.class);
                                intent.putExtra("boardID", notificationClassNameList.get(position));
                                intent.putExtra("commentID", notificationClassIDList.get(position));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(intent);
                                AppController.getCurrentActivity().finish();
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("rejectPost")) {
                                Intent intent = new Intent(ctx, RejectedBoardListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(intent);
                                AppController.getCurrentActivity().finish();
                            } else if (notificationUserTypeList.get(position).equalsIgnoreCase("followPush")) {
                                Intent intent = new Intent(ctx, FollowersListActivity.class);
                                // The user id comes from CommonUtilities storage under the
                                // contentWriterId key, not from the row. The followers screen
                                // therefore opens for the stored account rather than for the
                                // follower named in the notification.
                                intent.putExtra("userID", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId));
                                intent.putExtra("type", "push");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(intent);
                                AppController.getCurrentActivity().finish();
                            }else {
                                Intent intent = new Intent(ctx, AdminActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("id", notificationUserIDList.get(position));
                                intent.putExtra("userType", notificationUserTypeList.get(position));
                                intent.putExtra("menuType", notificationTypeNameList.get(position));
                                CommonUtilities.saveLoginDetails(notificationUserIDList.get(position), "", "", notificationInstituteIDList.get(position), notificationUserTypeList.get(position));
                                ctx.startActivity(intent);
                            }
                            // As in the other handler, the app's status-bar notifications are
                            // cleared only when every earlier step succeeded.
                            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancelAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        // The same row view is returned whether it was inflated or reused.
        return  view;
    }

    /**
     * Holds the views of both layouts inside one row so binding can reach them without lookups. It
     * extends RecyclerView.ViewHolder only for its itemView slot; in this adapter it lives in the
     * row's tag.
     */
    private static class BoardEdgeViewHolder extends RecyclerView.ViewHolder {
        TextView time, message_txt, name_text_img;
        ImageView user_img, board_img;
        LinearLayout notification_list_item_layout, other_layout;
        RelativeLayout board_layout;
        TextView other_time;
        TextView other_message_txt;
        TextView other_name_text_img;
        ImageView other_user_img;

        /**
         * Looks up every view of both layouts; super(v) needs a non-null row view.
         */
        public BoardEdgeViewHolder(View v) {
            super(v);
            time = (TextView) v.findViewById(R.id.time);
            message_txt = (TextView) v.findViewById(R.id.message_txt);
            name_text_img = (TextView) v.findViewById(R.id.name_text_img);
            user_img = (ImageView) v.findViewById(R.id.user_img);
            board_img = (ImageView) v.findViewById(R.id.board_img);

            other_time = (TextView) v.findViewById(R.id.other_time);
            other_message_txt = (TextView) v.findViewById(R.id.other_message_txt);
            other_name_text_img = (TextView) v.findViewById(R.id.other_name_text_img);
            other_user_img = (ImageView) v.findViewById(R.id.other_user_img);

            notification_list_item_layout = (LinearLayout) v.findViewById(R.id.notification_list_item_layout);
            other_layout = (LinearLayout) v.findViewById(R.id.other_layout);
            board_layout = (RelativeLayout) v.findViewById(R.id.board_layout);
        }
    }
}
