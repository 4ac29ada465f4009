/*
 * Binds a list of noticeboard posts into RecyclerView rows and wires up each row's actions. Each
 * bind shows the poster's photo through Glide or, when there is none, their initials. It fills in
 * the title, description, poster name and a reformatted creation time, and it marks an unseen post
 * as seen both in memory and through the notice controller. The stored login details decide
 * whether the seen count and the full edit menu appear. Row taps open the seen-list or edit
 * screens or start a share behind a short progress dialog; when offline, they instead show an
 * error in a single alert dialog that the whole adapter shares.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import com.dornetec.views.CreateNoticeActivity;
import com.dornetec.views.NoticeSeenListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * All rows use one layout. Binding and every click handler catch their own exceptions and log
 * them, so a post with bad data leaves its row partly filled instead of stopping the list.
 */
public class AllNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList;
    /**
     * Process-wide controller, fetched once; here it is used only to report that a notice has been
     * seen.
     */
    EventNoticeboardPostController eventNoticeboardPostController;
    RequestOptions options = new RequestOptions();

    /**
     * One dialog shared by every row. The offline error paths reconfigure and show it. The share
     * path replaces it with a progress dialog, which later offline errors then reuse and which
     * timerDelayRemoveDialog dismisses.
     */
    SweetAlertDialog sweetAlertDialog;
    /**
     * Caller's context, used for the dialogs and for sharing; inflation, Glide and activity
     * launches use the application context instead.
     */
    private Context mContext;

    public AllNoticeAdapter(Context context, ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList1) {
        mContext = context;
        // Inflation uses the application context, not the context passed in.
        mLayoutInflater = LayoutInflater.from(AppController.getContext());
        // The caller's list is kept by reference, not copied, so later changes to it show only
        // after the usual RecyclerView notify calls.
        noticeBoardPostGetterSetterArrayList = noticeBoardPostGetterSetterArrayList1;
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(AppController.getContext());
        // A dialog is shown in a window, so it is built from the caller's context rather than the
        // application context.
        sweetAlertDialog = new SweetAlertDialog(mContext);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the position it was built for. This keeps per-row visibility changes made while
     * binding (hidden photo, shown initials) from carrying over to other posts.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored: every row inflates the same layout, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.noticeboard_list_item_layout, viewGroup, false);
        return new EdgeViewHolder(view);

    }

    /**
     * Fills one row from the post at this position and attaches fresh click listeners that capture
     * that post; the listeners are replaced on every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            final EdgeViewHolder holder = (EdgeViewHolder) viewHolder;
            final NoticeBoardPostGetterSetter noticeBoardPost = noticeBoardPostGetterSetterArrayList.get(position);
            try {
                // A photo is used only when the URL is non-null, non-empty and not the literal
                // text "null". Glide first loads a half-size thumbnail, crops it to a circle, and
                // caches both the source and the result on disk.
                if (noticeBoardPost.getHostImage() != null && !noticeBoardPost.getHostImage().equalsIgnoreCase("") && !noticeBoardPost.getHostImage().equalsIgnoreCase("null")) {

                    Glide.with(AppController.getContext()).load(noticeBoardPost.getHostImage()).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).
                            diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.hostImage);
                } else {
                    // Without a photo, the image view is hidden and a text view shows initials.
                    // For "anna maria lee", the first letters of the first two words give "AM"; a
                    // single word gives its first character unchanged, so "anna" gives "a".
                    holder.hostImage.setVisibility(View.GONE);
                    holder.notice_user_name_text_img.setVisibility(View.VISIBLE);
                    if (noticeBoardPost.getHostName().trim().contains(" ")) {
                        String splitStringbyspace[] = noticeBoardPost.getHostName().split("\\s+");
                        holder.notice_user_name_text_img.setText(String.valueOf(splitStringbyspace[0].toUpperCase().charAt(0)) + String.valueOf(splitStringbyspace[1].toUpperCase().charAt(0)));
                    } else {
                        holder.notice_user_name_text_img.setText(String.valueOf(noticeBoardPost.getHostName().charAt(0)));
                    }

                }
            } catch (Exception e) {
                // Failures in the photo or initials step are logged here, and binding carries on
                // with the text fields. For example, an empty name or an empty first token makes
                // charAt throw.
                AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

            }



            // Marks the post seen only once. The in-memory flag is set to "1" before the report is
            // sent with the logged-in user's ID, so later binds of the same object do not report
            // it again. Any value other than "0" is left alone.
            if (noticeBoardPost.getIsSeen().equalsIgnoreCase("0")) {
                noticeBoardPost.setIsSeen("1");
                eventNoticeboardPostController.saveNoticeSeen(noticeBoardPost.getNoticeID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
            }
            // Removing "amp;" turns an escaped "&amp;" back into "&". Any other text that contains
            // "amp;" loses it too.
            holder.notice_description.setText(noticeBoardPost.getNoticeDescription().replaceAll("amp;", ""));
            // Also strips "amp;", in the same way as the description above.
            holder.notice_title.setText(noticeBoardPost.getNoticeTitle().replaceAll("amp;", ""));
            // The literal text "null" stands for a missing name and is shown as "No name".
            if (noticeBoardPost.getHostName().equalsIgnoreCase("null")) {
                holder.host_name_txt.setText("No name");
            } else {
                holder.host_name_txt.setText(noticeBoardPost.getHostName().replaceAll("amp;", ""));
            }
            // Converts the stored 24-hour timestamp into day, short month name, year, and 12-hour
            // time with an am/pm marker.
            holder.created_on_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm aa", noticeBoardPost.getCreatedOnTime()));

            // The seen count is shown to the post's own author and to Principal, Institute and
            // Vice Principal users, with case-insensitive matching. A count of 12, for example,
            // reads "12 viewers".
            if (noticeBoardPost.getHostID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) ||
                    CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") ||
                    CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")||CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Vice Principal")) {
                holder.seen_layout.setVisibility(View.VISIBLE);
                holder.seen_count.setText(noticeBoardPost.getSeenCount() + " viewers");
            } else {
                holder.seen_layout.setVisibility(View.GONE);

            }
            // Online, a tap opens the seen list for this notice; offline, it shows the shared
            // dialog as an error instead. A GONE layout receives no taps, so only the users shown
            // the count can reach this.
            holder.seen_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonUtilities.isInternetOn()) {
                            Intent intent = new Intent(AppController.getContext(), NoticeSeenListActivity.class);
                            intent.putExtra("noticeID", noticeBoardPost.getNoticeID());
                            // Starting an activity from the application context, which is not an
                            // activity, needs the new-task flag.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppController.getContext().startActivity(intent);
                        } else {
                            // Switches the shared dialog back to a plain alert in case the share
                            // path left it as a progress dialog. It cannot be cancelled by back or
                            // by an outside tap, only closed through its confirm button.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            // This empty listener replaces any dismiss listener set earlier on the
                            // shared dialog.
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                            sweetAlertDialog.setTitleText("Error!")
                                    .setContentText("Internet unavailable")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception e) {
                                                AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                                            }
                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                    }
                }
            });

            // Each tap builds a new popup menu anchored to the tapped view, so menu state is never
            // kept between taps.
            holder.notice_share_img_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        // Built from the activity currently tracked by AppController, not from the
                        // stored context.
                        PopupMenu popup = new PopupMenu(AppController.getCurrentActivity(), view);
                        try {
                            // Force the popup menu to show item icons via its hidden helper
                            Field[] fields = popup.getClass().getDeclaredFields();
                            // If no field matches the name, the loop simply ends; if the lookup or
                            // the call throws, the catch below logs it. Either way the menu still
                            // opens, only without forced icons.
                            for (Field field : fields) {
                                if (POPUP_CONSTANT.equals(field.getName())) {
                                    field.setAccessible(true);
                                    Object menuPopupHelper = field.get(popup);
                                    // Resolves the helper's runtime class. getMethod finds only
                                    // public methods, including inherited ones.
                                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                                    Method setForceIcons = classPopupHelper.getMethod(POPUP_FORCE_SHOW_ICON, boolean.class);
                                    setForceIcons.invoke(menuPopupHelper, true);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                        }

                        // Authors, Principal and Institute users get the full notice menu, and
                        // everyone else gets the student menu. Unlike the seen-count check, this
                        // one does not include Vice Principal.
                        if (noticeBoardPost.getHostID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)) ||
                                CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Principal") ||
                                CommonUtilities.loadLoginDetails(CommonUtilities.userType).equalsIgnoreCase("Institute")
                                ) {
                            popup.getMenuInflater().inflate(R.menu.notice_menu, popup.getMenu());

                        } else {

                            popup.getMenuInflater().inflate(R.menu.notice_menu_for_student, popup.getMenu());

                        }
                        // Items are matched case-insensitively by their displayed title against
                        // "Seen", "Share" and "Edit", so renaming a title in the menu resources
                        // stops it from matching. Any other item does nothing.
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                try {
                                    if (menuItem.getTitle().toString().equalsIgnoreCase("Seen")) {
                                        try {
                                            // Same behaviour as tapping the seen-count row: open
                                            // the seen list when online, otherwise show the
                                            // offline alert.
                                            if (CommonUtilities.isInternetOn()) {
                                                Intent intent = new Intent(AppController.getContext(), NoticeSeenListActivity.class);
                                                intent.putExtra("noticeID", noticeBoardPost.getNoticeID());
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                AppController.getContext().startActivity(intent);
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
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try {
                                                                    sDialog.dismiss();
                                                                } catch (Exception e) {
                                                                    AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                                                                }
                                                            }
                                                        }).show();
                                            }
                                        } catch (Exception e) {
                                            AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                                        }
                                    } else if (menuItem.getTitle().toString().equalsIgnoreCase("Share")) {
                                        try {
                                            if (CommonUtilities.isInternetOn()) {
                                                // Queues the share work on the main thread, so the
                                                // progress dialog is built and shown there after
                                                // this menu click has returned.
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {


                                                        try {
                                                            // Replaces the shared dialog with a new progress
                                                            // dialog. From here on, the offline error paths and
                                                            // the timer act on this instance.
                                                            sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)
                                                                    .setTitleText("Please wait");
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

                                                            // Schedules the dismissal 1500 milliseconds from
                                                            // now, whether or not the sharing has finished by
                                                            // then.
                                                            timerDelayRemoveDialog(1500);
                                                            try {
                                                                String noticePath = "";

                                                                // The share text combines the poster name, notice
                                                                // title and notice time, and the progress dialog is
                                                                // passed along with it.
                                                                CommonUtilities.shareNoticeImage(mContext, noticePath, noticeBoardPost.getHostName() + " create notice - " + noticeBoardPost.getNoticeTitle()
                                                                        + " at " + noticeBoardPost.getNoticeTime() + " via Coach \n you can find app on https://play.google.com/store/apps/details?id=com.blackboardcoach", sweetAlertDialog);
                                                            } catch (Exception e) {
                                                                AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                                            }

                                                        } catch (Exception e) {
                                                            AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                                        }

                                                    }
                                                });
                                            } else {
                                                // Offline share: the same error alert as the other
                                                // actions, shown on the shared dialog.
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
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try {
                                                                    sDialog.dismiss();
                                                                } catch (Exception e) {
                                                                    AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                                                }
                                                            }
                                                        }).show();
                                            }
                                        } catch (Exception e) {
                                            AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                        }
                                    } else if (menuItem.getTitle().toString().equalsIgnoreCase("Edit")) {
                                        try {
                                            if (CommonUtilities.isInternetOn()) {
                                                // Opens the notice editor for this notice ID,
                                                // launched with the new-task flag for the same
                                                // reason as the other screens.
                                                Intent intent = new Intent(AppController.getContext(), CreateNoticeActivity.class);
                                                intent.putExtra("noticeID", noticeBoardPost.getNoticeID());
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                AppController.getContext().startActivity(intent);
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
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try {
                                                                    sDialog.dismiss();
                                                                } catch (Exception e) {
                                                                    AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                                                }
                                                            }
                                                        }).show();
                                            }
                                        } catch (Exception e) {
                                            AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                        }
                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                                }
                                // Returning true marks every click as handled, including items
                                // that matched no title.
                                return true;
                            }
                        });
                        popup.show();
                    } catch (Exception e) {
                        AppLogs.setLogException("AllNoticeAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                    }
                }
            });

            // Links are added after the text is set, because addLinks scans the view's current
            // text; setting the text again afterwards would drop them.
            Linkify.addLinks(holder.notice_title, Linkify.ALL);
            Linkify.addLinks(holder.notice_description, Linkify.ALL);
        } catch (Exception e) {
            // Anything not handled further in, such as a null field on the post, is only printed,
            // and the row keeps whatever was set before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Names used by the reflection in the menu tap: a field on PopupMenu, and a method on the
     * object held in that field.
     */
    private static String POPUP_CONSTANT = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so it changes as soon as that list does.
        return noticeBoardPostGetterSetterArrayList.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binds do not repeat findViewById.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView seen_count;
        LinearLayout seen_layout;
        LinearLayout space_layout;
        MaterialRippleLayout notice_share_img_layout;
        TextView host_name_txt;
        TextView created_on_txt;
        TextView notice_title;
        ImageView hostImage;
        TextView notice_description;
        TextView notice_user_name_text_img;


        public EdgeViewHolder(View view) {
            super(view);

            notice_share_img_layout = view.findViewById(R.id.notice_share_img_layout);
            seen_layout = view.findViewById(R.id.seen_layout);
            hostImage = view.findViewById(R.id.notice_host_img);
            seen_count = view.findViewById(R.id.seen_count);
            space_layout = view.findViewById(R.id.space_layout);
            host_name_txt = view.findViewById(R.id.notice_host_name_txt);
            notice_user_name_text_img = (TextView) view.findViewById(R.id.notice_user_name_text_img);

            created_on_txt = view.findViewById(R.id.notice_created_on_txt);
            notice_title = view.findViewById(R.id.notice_title);
            notice_description = view.findViewById(R.id.notice_description);

        }
    }

    /**
     * Dismisses whatever dialog the shared field holds when the delay ends, which is not
     * necessarily the one showing when this was called. The Handler is bound to the calling
     * thread's looper, which in the shown call is the main thread.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // The field is read when the delay ends, not when the dismissal is
                        // scheduled.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e) {
            // Only scheduling failures reach this catch; a failure inside the delayed run is
            // printed by its own catch.
            AppLogs.setLogException("AllNoticeAdapter","timerDelayRemoveDialog",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
}
