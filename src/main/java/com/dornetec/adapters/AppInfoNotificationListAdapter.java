/*
 * Shows app notifications as RecyclerView rows, each row built from the same index across fifteen
 * parallel string lists that the caller passes in. Binding formats the timestamp, chooses the
 * title and description text, and shades the row by its status value. Tapping a row sets that
 * notification's status to 1 through NotificationController, may open a screen chosen by the
 * user-type entry, and then clears the app's status-bar notifications. The lists are kept by
 * reference, so the caller must keep them aligned and notify the adapter after changing them.
 */
package com.dornetec.adapters;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.NotificationController;
import com.dornetec.views.BoardAppInfoBlogActivity;
import com.dornetec.views.RejectedBoardListActivity;
import com.dornetec.views.UploaderProfileActivity;

import java.util.ArrayList;

public class AppInfoNotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Parallel lists: index i of every list describes row i. getItemCount uses
     * notificationUserIDList, so each other list needs at least that many entries or binding that
     * row throws.
     */
    public ArrayList<String> notificationUserIDList;
    public ArrayList<String> notificationTypeNameList;
    public ArrayList<String> notificationClassIDList;
    public ArrayList<String> notificationSectionIDList;
    public ArrayList<String> notificationUserNameList;
    public ArrayList<String> notificationSectionNameList;
    public ArrayList<String> notificationClassNameList;
    public ArrayList<String> notificationInstituteIDList;
    public ArrayList<String> notificationTimeList;
    public ArrayList<String> notificationUserTypeList;
    public ArrayList<String> notificationUserImageList;
    public ArrayList<String> notificationTitleList;
    public ArrayList<String> notificationDescriptionList;
    public ArrayList<String> notificationStatusList;
    public ArrayList<String> notificationIDList;
    LoginController loginController;
    NotificationController notificationController;
    private LayoutInflater mLayoutInflater;
    Context ctx;

    public AppInfoNotificationListAdapter(Context ctx, ArrayList<String> notificationUserIDList, ArrayList<String> notificationUserNameList,
                                      ArrayList<String> notificationUserImageList, ArrayList<String> notificationTimeList,
                                      ArrayList<String> notificationClassIDList, ArrayList<String> notificationClassNameList,
                                      ArrayList<String> notificationSectionIDList, ArrayList<String> notificationSectionNameList,
                                      ArrayList<String> notificationInstituteIDList, ArrayList<String> notificationTypeNameList,
                                      ArrayList<String> notificationUserTypeList, ArrayList<String> notificationTitleList,
                                      ArrayList<String> notificationDescriptionList, ArrayList<String> notificationStatusList,
                                      ArrayList<String> notificationIDList) {
        this.ctx = ctx;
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
        mLayoutInflater = LayoutInflater.from(ctx);

        loginController = LoginController.getInstance(this.ctx);
        // Shared controller instances are fetched once; notificationController stores status
        // changes when a row is tapped.
        notificationController = NotificationController.getInstance(this.ctx);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position itself, so it names a slot in the list rather than a particular
        // notification.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only hands a holder back to the same
        // position; onCreateViewHolder ignores the type and inflates one layout for all rows.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final EdgeViewHolder edgeHolder = (EdgeViewHolder) holder;

            try {
                // Reparses the stored timestamp from yyyy-MM-dd HH:mm:ss into day, short month
                // name, year and 12-hour time with AM/PM.
                edgeHolder.time.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss",
                        "dd MMM yyyy hh:mm a", notificationTimeList.get(position)));
            } catch (Exception e) {
                // A parse failure is only logged, with the line number of the top stack frame, and
                // binding goes on with the time view left unset.
                AppLogs.setLogException("NotificationListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            // rejectPost rows show a fixed label instead of the title; the comparison ignores
            // case.
            if (notificationUserTypeList.get(position).equalsIgnoreCase("rejectPost")) {
                edgeHolder.message_txt.setText("Reject Post");
            }else {
                // The "amp;" leftover is stripped, so "&amp;" displays as "&". The pattern has no
                // special regex characters, so replaceAll matches it literally.
                edgeHolder.message_txt.setText(notificationTitleList.get(position).replaceAll("amp;", ""));
            }

            edgeHolder.description_txt.setText(notificationDescriptionList.get(position).replaceAll("amp;", ""));


            if (!notificationUserTypeList.get(position).equalsIgnoreCase("Student")) {
                if (notificationTypeNameList.get(position).equalsIgnoreCase("schedule")) {

                }
            }

            // Status "1" paints the row white; any other value, including an empty string, paints
            // it light grey.
            if (notificationStatusList.get(position).equalsIgnoreCase("1")) {
                edgeHolder.notification_list_item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                edgeHolder.notification_list_item_layout.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }

            edgeHolder.notification_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String updateStatus = "1";
                        // parseInt of "1" gives 1. The status is saved for this row's notification
                        // ID before any screen is opened, so the row is marked even if the launch
                        // below fails.
                        notificationController.updateAppNotificationStatus(Integer.parseInt(updateStatus), notificationIDList.get(position));
                        // Repaints straight to the status-1 colour without waiting for a rebind.
                        edgeHolder.notification_list_item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        Intent intent = null;
                        // Routing by user type: contentWriterPush opens the uploader profile,
                        // rejectPost opens the rejected list, appInfo opens the blog screen. Any
                        // other type opens nothing, but the status update and the notification
                        // clearing still run.
                        if (notificationUserTypeList.get(position).equalsIgnoreCase("contentWriterPush")) {
                            intent = new Intent(ctx, UploaderProfileActivity.class);
                            intent.putExtra("id", notificationUserIDList.get(position));
                            intent.putExtra("name", notificationUserNameList.get(position));
                            intent.putExtra("image", notificationUserImageList.get(position));
                            // The profile screen receives follow as "0" for every row.
                            intent.putExtra("follow", "0");
                            // NEW_TASK lets startActivity work when ctx is not an Activity
                            // context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                            // After the profile launches, the activity that AppController reports
                            // as current is finished. The rejectPost branch does not do this.
                            AppController.getCurrentActivity().finish();
                        }else if (notificationUserTypeList.get(position).equalsIgnoreCase("rejectPost")) {
                            intent = new Intent(ctx, RejectedBoardListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                        }else if (notificationUserTypeList.get(position).equalsIgnoreCase("appInfo")) {
                            intent = new Intent(ctx, BoardAppInfoBlogActivity.class);
                            // appInfo rows carry the blog address in the class-name list, and it
                            // is passed on as blogURL.
                            intent.putExtra("blogURL",notificationClassNameList.get(position));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                            AppController.getCurrentActivity().finish();
                        }
                        // cancelAll removes every notification this app has posted, not only the
                        // one that matches the tapped row.
                        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancelAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            // An exception anywhere in binding, such as a short list, is logged here, and the row
            // stays partly bound.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the user-ID list alone.
        return notificationUserIDList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.app_info_notification_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }


    /**
     * Caches the three text views and the row layout, which takes both the background colour and
     * the click listener.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView message_txt, description_txt, time;

        LinearLayout notification_list_item_layout;

        public EdgeViewHolder(View v) {
            super(v);

            time = (TextView) v.findViewById(R.id.time);
            description_txt = (TextView) v.findViewById(R.id.description_txt);
            message_txt = (TextView) v.findViewById(R.id.message_txt);

            notification_list_item_layout = (LinearLayout) v.findViewById(R.id.notification_list_item_layout);
        }
    }
}
