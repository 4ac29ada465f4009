/*
 * Shows the admin noticeboard feed: one pull-to-refresh list that mixes events, notices and
 * general posts, with extra birthday and fees rows at the top and a shimmer placeholder until data
 * arrives. onCreateView wires the views into static fields, and those fields are shared by the
 * static update methods, the three loading tasks and the bottom-tab handlers on AdminActivity.
 * Each task calls EventNoticeboardPostController on the thread pool and then ignores its result.
 * updateEventList and updateOldEventList post to the main looper, store the paging cursors and
 * rebuild or refresh the adapter from the controller's lists. Views must exist before the update
 * methods run.
 */
package com.dornetec.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.DashboardAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.HalfHidingScrollListener;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.gettersetter.EventNoticeboardGeneralPostGetterSetter;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tabassum.shimmerRecyclerView.ShimmerRecyclerView;

/**
 * Almost all state is static, so it is shared by every instance and stays alive after the view is
 * gone; a later onCreateView overwrites it with the new views.
 */
public class AdminDashboardFragment extends Fragment {
    /**
     * The three buttons inside the floating menu; each opens a create screen.
     */
    FloatingActionButton notice_floating_button, event_floating_button, general_post_floating_button;
    /**
     * Placeholder list with two shimmer rows; it is hidden on the first updateEventList call that
     * finds the view created.
     */
    static ShimmerRecyclerView rvImages;
    /**
     * The real feed list; pull-to-refresh and load-more on it drive the new and old loading tasks.
     */
    private static XRecyclerView mRecyclerView;
    static LinearLayoutManager layoutManager;
    public static FloatingActionMenu materialDesignFAM;
    static DashboardAdapter dashboardAdapter;
    static AdminController adminController;
    static LinearLayout swipeRefreshLayout;
    static RelativeLayout no_content_layout;
    static RelativeLayout admin_dashboard_layout;
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Assigned only in setUserVisibleHint when the page becomes visible.
     */
    static Context context;
    /**
     * Holds the four lists the adapter renders and the shared detail objects cleared before the
     * create screens open.
     */
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Paging cursors; they start empty, are overwritten by both update methods, are reset to the
     * fixed zero timestamp by a refresh, and are passed unchanged to
     * getOldEventsNoticeGeneralPost.
     */
    static String lastEventTime = "", lastNoticeTime = "", lastPostTime = "";
    /**
     * Created lazily on the main looper by whichever update method runs first, then reused.
     */
    public static Handler handler;
    /**
     * "setting" means the feed is shown and "activity" means the activity panel is shown; the home
     * tab scrolls to the top only in the "setting" state.
     */
    static String dashboardSelectionType = "setting";
    /**
     * Bottom separator line; it slides out together with the tab bar when the list scrolls.
     */
    static View bottom_sepration_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.admin_dashboard_layout, container, false);
        // One dialog per view; both offline branches below reconfigure and reuse it instead of
        // creating a new one.
        sweetAlertDialog = new SweetAlertDialog(getActivity());

        bottom_sepration_view = view.findViewById(R.id.bottom_sepration_view);
        admin_dashboard_layout = (RelativeLayout) view.findViewById(R.id.admin_dashboard_layout);
        no_content_layout = (RelativeLayout) view.findViewById(R.id.no_content_layout);
        RelativeLayout noticeboard_layout = (RelativeLayout) view.findViewById(R.id.noticeboard_layout);
        /**
         * FLOATING ACTION MENU CODE START
         */
        materialDesignFAM = (FloatingActionMenu) view.findViewById(R.id.material_design_android_floating_action_menu);
        general_post_floating_button = (FloatingActionButton) view.findViewById(R.id.general_post_floating_button);
        notice_floating_button = (FloatingActionButton) view.findViewById(R.id.notice_floating_button);
        event_floating_button = (FloatingActionButton) view.findViewById(R.id.event_floating_button);
        final LinearLayout event_layout = (LinearLayout) view.findViewById(R.id.event_layout);
        final LinearLayout activity_layout = (LinearLayout) view.findViewById(R.id.activity_layout);

        swipeRefreshLayout = (LinearLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        ImageView activity_header_img = (ImageView) view.findViewById(R.id.activity_header_img);
        rvImages = (ShimmerRecyclerView) view.findViewById(R.id.rvImages);

        layoutManager = new LinearLayoutManager(getActivity());
        rvImages = (ShimmerRecyclerView) view.findViewById(R.id.rvImages);
        LinearLayoutManager shimmerLayoutManager = new LinearLayoutManager(getActivity());
        rvImages.setLayoutManager(shimmerLayoutManager);
        rvImages.setItemAnimator(new DefaultItemAnimator());
        rvImages.setDrawingCacheEnabled(false);
        // Two placeholder rows are drawn while real data is loading.
        rvImages.setDemoChildCount(2);

        // A touch outside the expanded menu closes it.
        materialDesignFAM.setClosedOnTouchOutside(true);

        // Activity tab in the host's bottom bar: when online it hides the feed container and the
        // floating menu, shows the activity panel and swaps both tab icons; when offline only the
        // dialog appears and nothing switches.
        AdminActivity.activity_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    materialDesignFAM.close(true);
                    if (CommonUtilities.isInternetOn()) {
                        CommonUtilities.saveCurrentFragment("AdminDashboard", getActivity());
                        AdminActivity.title_txt.setText(getResources().getString(R.string.activity_lable));
                        // Marks that the feed is no longer shown, so the home tab will skip its
                        // scroll to the top.
                        dashboardSelectionType = "activity";
                        activity_layout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        AdminActivity.home_img_view.setImageResource(R.mipmap.deselected_home);
                        AdminActivity.activity_img_view.setImageResource(R.mipmap.selected_noticeboard_activity);
                        materialDesignFAM.setVisibility(View.GONE);
                    } else {
                        // The dialog is made non-cancelable, so only the confirm button dismisses
                        // it.
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        // An empty listener replaces any dismiss listener set on this shared
                        // dialog earlier.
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
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();
                    }
                } catch (Exception e) {
                    // Every catch in this class logs the class name, the method name and the line
                    // number of the top stack frame through AppLogs instead of rethrowing.
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // Home tab: shows the floating menu again and starts a full reload before the connectivity
        // check, so the reload runs even offline; only the title, panel and icon switch depends on
        // being online.
        AdminActivity.home_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    materialDesignFAM.setVisibility(View.VISIBLE);
                    materialDesignFAM.close(true);
                    CommonUtilities.saveCurrentFragment("AdminDashboard", getActivity());
                    // Scrolls back only if the feed was already showing; coming back from the
                    // activity panel keeps the old position.
                    if (dashboardSelectionType.equalsIgnoreCase("setting")) {
                        mRecyclerView.getLayoutManager().smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), 0);
                    }
                    new getAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    if (CommonUtilities.isInternetOn()) {
                        AdminActivity.title_txt.setText("Noticeboard");
                        dashboardSelectionType = "setting";
                        activity_layout.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        AdminActivity.home_img_view.setImageResource(R.mipmap.selected_home);
                        AdminActivity.activity_img_view.setImageResource(R.mipmap.deselected_noticeboard_activity);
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
                                            AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                                                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                        }
                                    }
                                }).show();
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        // Both controllers come from getInstance; setUserVisibleHint fetches them again only when
        // these fields are still null.
        eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
        adminController = AdminController.getInstance(getActivity());
        // The category list is requested only when the controller reports it is not already
        // present.
        if (!eventNoticeboardPostController.checkIsEventCategoryListExist()) {
            eventNoticeboardPostController.getCategoryList();
        }
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);

        event_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Clears both shared detail objects before the event create screen opens; the
                    // notice button does the same, while the general post button does not touch
                    // them.
                    eventNoticeboardPostController.eventDetailsJsonObjectForUpdateEvent = null;
                    eventNoticeboardPostController.noticeDetailsJsonObject = null;
                    Intent intent = new Intent(getActivity(), CreateEventActivity.class);
                    startActivity(intent);
                    materialDesignFAM.close(true);
                } catch (Exception e) {
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });


        notice_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    eventNoticeboardPostController.eventDetailsJsonObjectForUpdateEvent = null;
                    eventNoticeboardPostController.noticeDetailsJsonObject = null;
                    Intent intent = new Intent(getActivity(), CreateNoticeActivity.class);
                    startActivity(intent);
                    materialDesignFAM.close(true);
                } catch (Exception e) {
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });


        general_post_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), CreatePostActivity.class);
                    startActivity(intent);
                    materialDesignFAM.close(true);
                } catch (Exception e) {
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });


        // This manager replaces the one created near the top of the method; only this one is
        // attached to the feed list.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setPullRefreshEnabled(true);
        // Pull-to-refresh reloads from the start with reset cursors, and reaching the end fetches
        // older entries using the current cursors. Both close the floating menu.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                try {
                    Log.d("onRefresh", "calling");
                    new getNewAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    materialDesignFAM.close(true);
                } catch (Exception e) {
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            @Override
            public void onLoadMore() {
                try {
                    materialDesignFAM.close(true);
                    new getOldAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    Log.d("onLoad", "calling");
                } catch (Exception e) {
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // When the list scrolls one way the floating menu, tab bar and separator slide off screen;
        // scrolling back brings them back.
        mRecyclerView.addOnScrollListener(new HalfHidingScrollListener() {
            @Override
            public void onHide() {
                try {
                    materialDesignFAM.close(true);
                    hideViews();
                } catch (Exception e) {
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

            @Override
            public void onShow() {
                try {
                    materialDesignFAM.close(true);
                    showViews();
                } catch (Exception e) {
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        // The three header tiles open the full lists of events, notices and general posts.
        MaterialRippleLayout events_add_layout = (MaterialRippleLayout) view.findViewById(R.id.events_add_layout);
        events_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    materialDesignFAM.close(true);
                    Intent intent = new Intent(getActivity(), AllEventsActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });

        MaterialRippleLayout notice_add_layout = (MaterialRippleLayout) view.findViewById(R.id.notice_add_layout);
        notice_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    materialDesignFAM.close(true);
                    Intent intent = new Intent(getActivity(), AllNoticeActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });


        MaterialRippleLayout post_add_layout = (MaterialRippleLayout) view.findViewById(R.id.post_add_layout);
        post_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    materialDesignFAM.close(true);
                    Intent intent = new Intent(getActivity(), AllGeneralPostActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    AppLogs.setLogException("AdminDashboardFragment", "onCreateView",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
        // The tab icons start in the home-selected state, which matches the initial "setting"
        // selection type.
        AdminActivity.home_img_view.setImageResource(R.mipmap.selected_home);
        AdminActivity.activity_img_view.setImageResource(R.mipmap.deselected_noticeboard_activity);
        return view;
    }


    /**
     * Slides the floating menu down by its height plus its bottom margin so it leaves the screen
     * completely: a 56 px menu with a 16 px margin moves 72 px. The tab bar moves by its own
     * height and the separator by its height plus its margin.
     */
    private void hideViews() {
        try {
            int fabBottomMargin = ((RelativeLayout.LayoutParams) materialDesignFAM.getLayoutParams()).bottomMargin;
            materialDesignFAM.animate().translationY(materialDesignFAM.getHeight() + fabBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
        /****** Bottom Tabs Code ********/
            AdminActivity.tab_layout.animate().translationY(AdminActivity.tab_layout.getHeight()).setInterpolator(new AccelerateInterpolator(2));
            int separation_view_fabBottomMargin = ((RelativeLayout.LayoutParams) bottom_sepration_view.getLayoutParams()).bottomMargin;
            bottom_sepration_view.animate().translationY(bottom_sepration_view.getHeight() + separation_view_fabBottomMargin).setInterpolator(new AccelerateInterpolator(2));
        } catch (Exception e) {
            AppLogs.setLogException("AdminDashboardFragment", "hideViews",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Static so other classes can bring the bars back; it resets all three translations to 0.
     */
    public static void showViews() {

        try {
            AdminActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            bottom_sepration_view.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            materialDesignFAM.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        } catch (Exception e) {
            AppLogs.setLogException("AdminDashboardFragment", "showViews",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Called with the new cursors and a result flag. All work is posted to the main looper, so the
     * caller may be on any thread. It rebuilds the adapter from the controller's lists, inserts
     * the birthday and fees rows when they are missing, and keeps the scroll position.
     */
    public static void updateEventList(final String lastEventTimeStr, final String lastNoticeTimeStr, final String lastPostTimeStr, final String result) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        lastEventTime = lastEventTimeStr;
                        lastNoticeTime = lastNoticeTimeStr;
                        lastPostTime = lastPostTimeStr;
                        // Set to 1 when a birthday or fees row is already present, so a repeated
                        // call does not insert a second one.
                        int isBirthdayAdded = 0;
                        int isFeesAdded = 0;
                        // The cursors above are stored even when the view has not been created
                        // yet; only the view work is skipped.
                        if (mRecyclerView != null) {
                            mRecyclerView.refreshComplete();
                            rvImages.hideShimmerAdapter();
                            rvImages.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            no_content_layout.setVisibility(View.GONE);
                            admin_dashboard_layout.setVisibility(View.VISIBLE);
                            // The layout state is saved before the adapter is replaced and
                            // restored right after, so a reload does not jump the list back to the
                            // top.
                            Parcelable state = mRecyclerView.getLayoutManager().onSaveInstanceState();
                            // Inserted rows always sit at the front, so with more than three items
                            // only positions 0 and 1 are checked; with three or fewer, every item
                            // is checked. Example: with 5 items whose first two are "fees" and
                            // "birthday", both flags become 1 and nothing is inserted.
                            if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.size() > 3) {

                                for (int i = 0; i < 2; i++) {
                                    if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.get(i).getType().equalsIgnoreCase("birthday")) {
                                        isBirthdayAdded = 1;
                                    }
                                    if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.get(i).getType().equalsIgnoreCase("fees")) {
                                        isFeesAdded = 1;
                                    }
                                }
                            } else {
                                for (int i = 0; i < eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.size(); i++) {
                                    if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.get(i).getType().equalsIgnoreCase("birthday")) {
                                        isBirthdayAdded = 1;
                                    }
                                    if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.get(i).getType().equalsIgnoreCase("fees")) {
                                        isFeesAdded = 1;
                                    }
                                }
                            }
                            // The birthday row is added only when the host holds at least one
                            // birthday. A blank entry goes into each of the other three lists at
                            // index 0 too, so the same position points at matching entries in all
                            // four lists.
                            if (isBirthdayAdded == 0 && AdminActivity.instituteBirthdayListGetterSetterArrayList.size() != 0) {
                                //Birthday position in list while filling new event array list from new post
                                eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.add(0, new EventNoticeboardGeneralPostGetterSetter("birthday", ""));
                                eventNoticeboardPostController.eventGetterSetterArrayList.add(0, new EventGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                                eventNoticeboardPostController.generalPostGetterSetterArrayList.add(0, new GeneralPostGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                                eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList.add(0, new NoticeBoardPostGetterSetter("", "", "", "", "", "", "", "", "", "", ""));
                            }
                            // The fees row is added only when the host's fees text is non-null,
                            // not the text "null" and not empty. It is inserted after the birthday
                            // row, so the final order is fees at 0 and birthday at 1.
                            if (isFeesAdded == 0 && AdminActivity.todayFeesCollection != null && !AdminActivity.todayFeesCollection.equalsIgnoreCase("null") && !AdminActivity.todayFeesCollection.equalsIgnoreCase("")) {
                                //Fees position in list while filling new event array list from new post
                                eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.add(0, new EventNoticeboardGeneralPostGetterSetter("fees", ""));
                                eventNoticeboardPostController.eventGetterSetterArrayList.add(0, new EventGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                                eventNoticeboardPostController.generalPostGetterSetterArrayList.add(0, new GeneralPostGetterSetter("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                                eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList.add(0, new NoticeBoardPostGetterSetter("", "", "", "", "", "", "", "", "", "", ""));
                            }

                            // A new adapter is built on every call from the four controller lists,
                            // the host's birthday list and the "Admin" role string.
                            dashboardAdapter = new DashboardAdapter(AdminActivity.class_instance, eventNoticeboardPostController.eventGetterSetterArrayList, eventNoticeboardPostController.noticeBoardPostGetterSetterArrayList, eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList, eventNoticeboardPostController.generalPostGetterSetterArrayList, AdminActivity.instituteBirthdayListGetterSetterArrayList, "Admin");
                            mRecyclerView.setAdapter(dashboardAdapter);
                            mRecyclerView.getLayoutManager().onRestoreInstanceState(state);

                            // The type list drives the empty check; when it is empty, the empty
                            // layout replaces both the list and the dashboard layout.
                            if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.size() == 0) {
                                no_content_layout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                admin_dashboard_layout.setVisibility(View.GONE);
                            }
                        }

                        // A "false" result turns off load-more and shows a short snackbar 600 ms
                        // later. This branch sits outside the null check on the list above.
                        if (result.equalsIgnoreCase("false")) {
                            mRecyclerView.setLoadingMoreEnabled(false);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Snackbar.make(mRecyclerView, "Great Work, Nothing to Show More", Snackbar.LENGTH_SHORT).show();
                                }
                            }, 600);
                        }

                    } catch (Exception e) {
                        AppLogs.setLogException("AdminDashboardFragment", "updateEventList",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AdminDashboardFragment", "updateEventList",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Only tells the current adapter its data changed; it relies on updateEventList having created
     * dashboardAdapter first.
     */
    public static void updateNewEventList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        dashboardAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminDashboardFragment", "updateNewEventList",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AdminDashboardFragment", "updateNewEventList",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Full reload task. It is a static nested class, so it reaches the feed only through the
     * static fields, never through a fragment instance.
     */
    private static class getAllEventsTask extends AsyncTask<Context, Void, String> {
        protected void onPreExecute() {
            try {
                if (mRecyclerView != null) {
                    // Jumps to the top only while the feed is selected, then turns load-more back
                    // on, which undoes an earlier "false" result.
                    if (dashboardSelectionType.equalsIgnoreCase("setting")) {
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }
                mRecyclerView.setLoadingMoreEnabled(true);
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("AdminDashboardFragment", "getAllEventsTask",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        /**
         * Fetches with the fixed zero timestamp for all four arguments; the returned string is
         * only a status and is never read.
         */
        protected String doInBackground(Context... params) {
            try {
                eventNoticeboardPostController.getAllEventsNoticeGeneralPost("0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                return "executed";
            }
            catch (Exception e) {
                AppLogs.setLogException("AdminDashboardFragment", "getAllEventsTask",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        /**
         * Empty: the list is updated by the static update methods, not here.
         */
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Pull-to-refresh task. Unlike the full reload, it neither scrolls nor turns load-more back
     * on, but it does reset the cursors first.
     */
    private static class getNewAllEventsTask extends AsyncTask<Context, Void, String> {
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(Context... params) {
            try {
                // The cursors are reset on the background thread before the same fetch the full
                // reload makes.
                lastEventTime = "0000-00-00 00:00:00";
                lastNoticeTime = "0000-00-00 00:00:00";
                lastPostTime = "0000-00-00 00:00:00";
                eventNoticeboardPostController.getAllEventsNoticeGeneralPost("0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                return "executed";
            }
            catch (Exception e) {
                AppLogs.setLogException("AdminDashboardFragment", "getNewAllEventsTask",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        protected void onPostExecute(String result) {
        }
    }

    /**
     * Load-more task: it sends the created time of an entry near the end of the feed together with
     * the current cursors.
     */
    private static class getOldAllEventsTask extends AsyncTask<Context, Void, String> {
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(Context... params) {
            try {
                String createdAt = "0000-00-00 00:00:00";
                // With an empty type list the fixed zero timestamp is sent. Otherwise the entry at
                // index (event list size minus 1) in the type list supplies the created time.
                if (eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.size() != 0) {
                    createdAt = eventNoticeboardPostController.eventNoticeboardGeneralPostGetterSetterArrayList.get(eventNoticeboardPostController.eventGetterSetterArrayList.size() - 1).getCreatedOnTime();
                }
                eventNoticeboardPostController.getOldEventsNoticeGeneralPost(createdAt, lastEventTime, lastNoticeTime, lastPostTime);
                return "executed";
            }
            catch (Exception e) {
                AppLogs.setLogException("AdminDashboardFragment", "getOldAllEventsTask",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        protected void onPostExecute(String result) {
        }
    }

    /**
     * Called after older entries are fetched: it stores the new cursors, ends the loading
     * indicator and notifies the existing adapter instead of building a new one, so it needs
     * updateEventList to have run once. Like updateEventList, a "false" result ends paging with a
     * delayed snackbar.
     */
    public static void updateOldEventList(final String lastEventTimeStr, final String lastNoticeTimeStr, final String lastPostTimeStr, final String result) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        lastEventTime = lastEventTimeStr;
                        lastNoticeTime = lastNoticeTimeStr;
                        lastPostTime = lastPostTimeStr;
                        mRecyclerView.refreshComplete();
                        dashboardAdapter.notifyDataSetChanged();
                        if (result.equalsIgnoreCase("false")) {
                            mRecyclerView.setLoadingMoreEnabled(false);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Snackbar.make(mRecyclerView, "Great Work, Nothing to Show More", Snackbar.LENGTH_SHORT).show();
                                }
                            }, 600);
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminDashboardFragment", "updateOldEventList",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AdminDashboardFragment", "updateOldEventList",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * The menu field may still be null if this runs before onCreateView, hence the check before
     * closing it.
     */
    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        try {
            super.setMenuVisibility(menuVisibile);
            if (materialDesignFAM != null) {
                materialDesignFAM.close(true);
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminDashboardFragment", "setMenuVisibility",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * When the page becomes visible, it hides the calendar and search views of the other dashboard
     * activities if they exist, fills in any missing controller, saves this fragment as current
     * and starts a full reload. When it is hidden, it brings back the toolbar, tab bar and
     * separator, so other pages do not inherit bars that a scroll here slid away.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                if (DashboardActivity.calendar_layout != null) {
                    DashboardActivity.calendar_layout.setVisibility(View.INVISIBLE);
                }
                if (DashboardActivity.robotoCalendarView != null) {
                    CommonUtilities.collapse(DashboardActivity.robotoCalendarView);
                    // The calendar is collapsed, marked as not expanded and today's mark is
                    // removed from it.
                    DashboardActivity.isExpanded = false;
                    DashboardActivity.removeTodayMarkInCalendar();
                }
                if (DashboardActivity.search_view_layout != null) {
                    DashboardActivity.search_view_layout.setVisibility(View.INVISIBLE);
                }
                if (StudentDashboardActivity.search_view_layout != null) {
                    StudentDashboardActivity.search_view_layout.setVisibility(View.INVISIBLE);
                }
                // Stores the hosting activity in the static context field.
                context = getActivity();


                if (eventNoticeboardPostController == null) {
                    eventNoticeboardPostController = EventNoticeboardPostController.getInstance(getActivity());
                }
                if (adminController == null) {
                    adminController = AdminController.getInstance(getActivity());
                }
                CommonUtilities.saveCurrentFragment("AdminDashboard", getActivity());
                new getAllEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                AdminActivity.toolbar.setVisibility(View.VISIBLE);
                AdminActivity.tab_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
                if (bottom_sepration_view != null) {
                    bottom_sepration_view.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));

                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminDashboardFragment", "setUserVisibleHint",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
