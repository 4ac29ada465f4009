/*
 * Shows the questions asked on one board, grouped into six sections: unanswered groups, answered
 * groups, answered single questions, unanswered single questions, rejected questions and reported
 * questions. onCreate reads the board details from the launching intent, opens a non-cancelable
 * progress dialog and asks BoardController for the board's question list. The static
 * updateAskedMeQuestionDetailsList fills the sections and counts on the main thread, then stops
 * the swipe spinner and closes the dialog. Views, the dialog, the board id and the activity are
 * kept in static fields, so that static method can reach the screen and the other methods share
 * them. Swipe-to-refresh and onRestart repeat the same request for the current board id.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornetec.R;
import com.dornetec.adapters.QuestionAnsweredGroupListAdapter;
import com.dornetec.adapters.QuestionAnsweredQuestionListAdapter;
import com.dornetec.adapters.QuestionRejectListAdapter;
import com.dornetec.adapters.QuestionReportListAdapter;
import com.dornetec.adapters.QuestionUnAnsweredQuestionListAdapter;
import com.dornetec.adapters.QuestionUnansweredGroupListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.AskedGroupGetterSetter;
import com.dornetec.gettersetter.RejectListGetterSetter;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class AskedMeQuestionDetailsActivity extends AppCompatActivity {
    /**
     * Created lazily on the main looper by whichever method needs it first. Anything posted
     * through it runs on the UI thread, even when the poster is on another thread.
     */
    public static Handler handler;
    /**
     * These views are static so the static update method can reach them. They are only valid after
     * onCreate has assigned them, and each new instance of this screen overwrites them.
     */
    static RecyclerView unanswered_group_recylerview, unanswered_ask_recylerview, replied_group_recylerview,
            single_ask_recylerview, reject_ask_recylerview, report_ask_recylerview;
    static TextView replied_ask_count, unanswered_ask_count, single_ask_count, unanswered_group_count,
            reject_ask_count, report_ask_count;
    static LinearLayout unanswered_group_layout, unanswered_ask_layout, replied_group_layout, single_ask_layout,
            rejected_ask_layout, report_ask_layout;
    static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the last unanswered single-question count, as text, received by the update method. The
     * create-group button is blocked only when this equals "0". onCreate resets it to "", which
     * lets the button through until data arrives.
     */
    public static String unAnsweredSingleCount = "";
    /**
     * The context used for dialogs, toasts, adapters and intents started from listeners and from
     * the static update method.
     */
    public static Activity class_instance;
    /**
     * The progress dialog opened by showProgressbar. The update method dismisses it.
     */
    static SweetAlertDialog sweetAlertDialog;
    static NestedScrollView nested_scroll_view;
    BoardController boardController;
    /**
     * The icon on the create-group button. A click greys it, and onRestart restores it.
     */
    ImageView circle_img;
    String totalQuestion = "";
    /**
     * The id of the board whose questions are shown, taken from the intent extra. It is static, so
     * it keeps the previous value when an intent carries no extras.
     */
    public static String boardID = "";

    /**
     * Builds and shows the dialog inside a posted runnable, so the dialog is always created on the
     * main thread. Because of the post, it appears after the current UI work finishes.
     */
    public void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // Back presses and outside touches cannot close the dialog, so only the
                        // update method's dismiss removes it.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_asked_me_question_details);
            // Both the controller and class_instance must be set before showProgressbar runs,
            // because the posted runnable reads class_instance when it executes.
            boardController = BoardController.getInstance(AskedMeQuestionDetailsActivity.this);
            class_instance = AskedMeQuestionDetailsActivity.this;
            sweetAlertDialog = new SweetAlertDialog(class_instance);
            showProgressbar();
            // Cleared for each new screen so a count left from an earlier board cannot block the
            // create-group button.
            unAnsweredSingleCount = "";
            nested_scroll_view = (NestedScrollView) findViewById(R.id.nested_scroll_view);
            ImageView boardImage = (ImageView) findViewById(R.id.board_img);
            ImageView bgImage = (ImageView) findViewById(R.id.bg_img);
            unanswered_group_count = (TextView) findViewById(R.id.unanswered_group_count);
            unanswered_ask_count = (TextView) findViewById(R.id.unanswered_ask_count);
            replied_ask_count = (TextView) findViewById(R.id.replied_ask_count);
            single_ask_count = (TextView) findViewById(R.id.single_ask_count);
            reject_ask_count = (TextView) findViewById(R.id.reject_ask_count);
            report_ask_count = (TextView) findViewById(R.id.report_ask_count);
            TextView boardTitleTxt = (TextView) findViewById(R.id.board_title_txt);
            TextView boardTimeTxt = (TextView) findViewById(R.id.board_time_txt);
            unanswered_group_layout = (LinearLayout) findViewById(R.id.unanswered_group_layout);
            unanswered_ask_layout = (LinearLayout) findViewById(R.id.unanswered_ask_layout);
            replied_group_layout = (LinearLayout) findViewById(R.id.replied_group_layout);
            single_ask_layout = (LinearLayout) findViewById(R.id.single_ask_layout);
            rejected_ask_layout = (LinearLayout) findViewById(R.id.rejected_ask_layout);
            report_ask_layout = (LinearLayout) findViewById(R.id.report_ask_layout);
            report_ask_recylerview = (RecyclerView) findViewById(R.id.report_ask_recylerview);
            reject_ask_recylerview = (RecyclerView) findViewById(R.id.reject_ask_recylerview);
            single_ask_recylerview = (RecyclerView) findViewById(R.id.single_ask_recylerview);
            replied_group_recylerview = (RecyclerView) findViewById(R.id.replied_group_recylerview);
            unanswered_ask_recylerview = (RecyclerView) findViewById(R.id.unanswered_ask_recylerview);
            unanswered_group_recylerview = (RecyclerView) findViewById(R.id.unanswered_group_recylerview);

            TextView totalAskCountTxt = (TextView) findViewById(R.id.total_ask_count_txt);
            // Only the unanswered-group list scrolls horizontally. The other five lists stack
            // vertically inside the nested scroll view.
            LinearLayoutManager unansweredGroupLayoutManager = new LinearLayoutManager(AskedMeQuestionDetailsActivity.this);
            unansweredGroupLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            LinearLayoutManager singleAskLayoutManager = new LinearLayoutManager(AskedMeQuestionDetailsActivity.this);
            singleAskLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            LinearLayoutManager repliedGroupLayoutManager = new LinearLayoutManager(AskedMeQuestionDetailsActivity.this);
            repliedGroupLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            LinearLayoutManager rejectAskLayoutManager = new LinearLayoutManager(AskedMeQuestionDetailsActivity.this);
            rejectAskLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            LinearLayoutManager unansweredAskLayoutManager = new LinearLayoutManager(AskedMeQuestionDetailsActivity.this);
            unansweredAskLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            LinearLayoutManager reportAskLayoutManager = new LinearLayoutManager(AskedMeQuestionDetailsActivity.this);
            reportAskLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            unanswered_group_recylerview.setLayoutManager(unansweredGroupLayoutManager);
            single_ask_recylerview.setLayoutManager(singleAskLayoutManager);
            replied_group_recylerview.setLayoutManager(repliedGroupLayoutManager);
            reject_ask_recylerview.setLayoutManager(rejectAskLayoutManager);
            report_ask_recylerview.setLayoutManager(reportAskLayoutManager);
            unanswered_ask_recylerview.setLayoutManager(unansweredAskLayoutManager);

            // Without extras, the title, time, images and total stay unset, and the request below
            // still goes out with whatever boardID already holds.
            if (getIntent().getExtras() != null) {
                boardTitleTxt.setText(getIntent().getExtras().getString("boardTag"));
                boardTimeTxt.setText(getIntent().getExtras().getString("boardTime"));
                boardID = getIntent().getExtras().getString("boardID");
                Glide.with(AppController.getContext()).load(getIntent().getExtras().getString("boardImage")).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(boardImage);
                totalQuestion = getIntent().getExtras().getString("totalQuestion");
                totalAskCountTxt.setText("Ask " + totalQuestion);
                // This has its own try so that a missing or failing blur-image extra only skips
                // the background image. The listeners set up later in onCreate are still attached.
                try {
                    if (!getIntent().getExtras().getString("boardBlurImage").equalsIgnoreCase("") && !getIntent().getExtras().getString("boardBlurImage").equalsIgnoreCase("")) {
                        Glide.with(AppController.getContext()).asBitmap().load(getIntent().getExtras().getString("boardBlurImage")).diskCacheStrategy(DiskCacheStrategy.ALL).into(bgImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sent after the progress dialog has been scheduled and boardID has been read, so the
            // request uses this board's id.
            boardController.askedMeQuestionList(boardID);
            MaterialRippleLayout backImgLayout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            backImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            // A pull reissues the same request. The spinner stays visible until the update method
            // calls setRefreshing(false).
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        boardController.askedMeQuestionList(boardID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Moves the refresh spinner's resting position to 30 pixels from the top, starting
            // from 0, without scaling it.
            swipeRefreshLayout.setProgressViewOffset(false, 0, 30);
            circle_img = (ImageView) findViewById(R.id.circle_img);
            RelativeLayout answerMultipleLayout = (RelativeLayout) findViewById(R.id.answer_multiple_layout);
            TextView answerMultipleTxt = (TextView) findViewById(R.id.answer_multiple_txt);
            answerMultipleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Only the exact text "0" blocks the button. For example, "3" or the
                        // initial "" both open the group screen, and "0" shows the toast instead.
                        if (!unAnsweredSingleCount.equalsIgnoreCase("0")) {
                            // Greys and fades the icon as click feedback. onRestart removes the
                            // filter when the user comes back.
                            circle_img.startAnimation(AnimationUtils.loadAnimation(class_instance, R.anim.alpha));
                            circle_img.setColorFilter(Color.parseColor("#bbbbbb"));
                            Intent intent = new Intent(class_instance, CreateAskQuestionGroupActivity.class);
                            intent.putExtra("boardID", boardID);
                            startActivity(intent);
                        } else {
                            Toast.makeText(class_instance, "Sorry you don't have any Question left to create a Group", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // This link and the five after it each open a full-list screen for one section:
            // unanswered groups, unanswered singles, answered groups, answered singles, rejected
            // and reported. Each passes only the current boardID.
            TextView unanswered_see_txt = (TextView) findViewById(R.id.unanswered_group_see_all_txt);
            unanswered_see_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent unansweredGroupIntent = new Intent(class_instance, UnAnsweredGroupListActivity.class);
                        unansweredGroupIntent.putExtra("boardID", boardID);
                        startActivity(unansweredGroupIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            TextView unanswered_ask_see_all_txt = (TextView) findViewById(R.id.unanswered_ask_see_all_txt);
            unanswered_ask_see_all_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent unansweredSingleIntent = new Intent(class_instance, UnAnsweredAskQuestionListActivity.class);
                        unansweredSingleIntent.putExtra("boardID", boardID);
                        startActivity(unansweredSingleIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            TextView replied_see_txt = (TextView) findViewById(R.id.replied_ask_see_all_txt);
            replied_see_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent answeredGroupIntent = new Intent(class_instance, AnsweredGroupListActivity.class);
                        answeredGroupIntent.putExtra("boardID", boardID);
                        startActivity(answeredGroupIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            TextView singleAsk_see_txt = (TextView) findViewById(R.id.single_ask_see_all_txt);
            singleAsk_see_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent answeredSingleIntent = new Intent(class_instance, AnsweredAskQuestionListActivity.class);
                        answeredSingleIntent.putExtra("boardID", boardID);
                        startActivity(answeredSingleIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            TextView reject_ask_see_all_txt = (TextView) findViewById(R.id.reject_ask_see_all_txt);
            reject_ask_see_all_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent rejectedListIntent = new Intent(class_instance, QuestionRejectListDetailsActivity.class);
                        rejectedListIntent.putExtra("boardID", boardID);
                        startActivity(rejectedListIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            TextView report_ask_see_all_txt = (TextView) findViewById(R.id.report_ask_see_all_txt);
            report_ask_see_all_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent reportedListIntent = new Intent(class_instance, QuestionReportListActivity.class);
                        reportedListIntent.putExtra("boardID", boardID);
                        startActivity(reportedListIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Makes the board image and its background square, sized to the stored screen width
            // minus 24. For a stored width of "1080" that is 1056 by 1056. A non-numeric stored
            // width makes parseInt throw, and the outer catch then skips this sizing.
            int imgWidth = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth)) - 24;
            boardImage.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
            // CENTER_CROP fills the square background without distortion, cutting off whatever
            // falls outside.
            bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bgImage.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the user comes back from one of the screens opened here. It undoes the grey
     * feedback on the create-group icon and reloads the lists so changes made elsewhere appear.
     */
    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            // circle_img is null if onCreate failed before assigning it. The resulting exception
            // is caught here, and the reload below is then skipped.
            circle_img.clearColorFilter();
            circle_img.setImageResource(R.drawable.circle);
            boardController.askedMeQuestionList(boardID);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the whole update to the main thread, so it can be called from any thread. It needs
     * onCreate to have set the static views first. Each of the six lists has its own section: a
     * non-empty list gets a new adapter and a visible section, and an empty list hides the
     * section, leaving its old adapter unseen. The six count strings are shown exactly as given.
     */
    public static void updateAskedMeQuestionDetailsList(final ArrayList<AskedGroupGetterSetter> unAskedGroupArrayList, final ArrayList<AskedGroupGetterSetter> askedGroupArrayList, final ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionArrayList, final ArrayList<UnAnsweredQuestionGetterSetter> answeredQuestionArrayList, final ArrayList<RejectListGetterSetter> rejectedAskQuestionArrayList, final ArrayList<RejectListGetterSetter> reportedAskQuestionArrayList, final String totalUnAnsweredGroupAskCount, final String totalGroupAskCount, final String totalSingleAskCount, final String totalUnAnsweredSingleAskCount, final String totalRejectedAskCount, final String totalReportedAskCount) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // If a list is null or a view was never assigned, the exception stops the rest
                    // of this block. The sections and counts after that point keep their earlier
                    // content.
                    try {
                        // Keep the current scroll position across the list refresh
                        int mScrollY = nested_scroll_view.getScrollY();
                        // Horizontal row of unanswered groups.
                        if (unAskedGroupArrayList.size() != 0) {
                            QuestionUnansweredGroupListAdapter questionUnansweredGroupListAdapter = new QuestionUnansweredGroupListAdapter(class_instance, unAskedGroupArrayList);
                            unanswered_group_recylerview.setAdapter(questionUnansweredGroupListAdapter);
                            unanswered_group_layout.setVisibility(View.VISIBLE);
                        } else {
                            unanswered_group_layout.setVisibility(View.GONE);
                        }
                        // askedGroupArrayList feeds the answered-group section, which uses the
                        // replied_* views.
                        if (askedGroupArrayList.size() != 0) {
                            QuestionAnsweredGroupListAdapter questionAnsweredGroupListAdapter = new QuestionAnsweredGroupListAdapter(class_instance, askedGroupArrayList);
                            replied_group_recylerview.setAdapter(questionAnsweredGroupListAdapter);
                            replied_group_layout.setVisibility(View.VISIBLE);
                        } else {
                            replied_group_layout.setVisibility(View.GONE);
                        }
                        // answeredQuestionArrayList feeds the single_ask_* views, and
                        // unAnsweredQuestionArrayList feeds the unanswered_ask_* views just below.
                        if (answeredQuestionArrayList.size() != 0) {
                            QuestionAnsweredQuestionListAdapter questionAnsweredQuestionListAdapter = new QuestionAnsweredQuestionListAdapter(class_instance, answeredQuestionArrayList);
                            single_ask_recylerview.setAdapter(questionAnsweredQuestionListAdapter);
                            single_ask_layout.setVisibility(View.VISIBLE);
                        } else {
                            single_ask_layout.setVisibility(View.GONE);
                        }
                        if (unAnsweredQuestionArrayList.size() != 0) {
                            QuestionUnAnsweredQuestionListAdapter questionUnAnsweredQuestionListAdapter = new QuestionUnAnsweredQuestionListAdapter(class_instance, unAnsweredQuestionArrayList);
                            unanswered_ask_recylerview.setAdapter(questionUnAnsweredQuestionListAdapter);
                            unanswered_ask_layout.setVisibility(View.VISIBLE);
                        } else {
                            unanswered_ask_layout.setVisibility(View.GONE);
                        }
                        // Both the rejected and the reported lists use RejectListGetterSetter
                        // items, each with its own adapter and section.
                        if (rejectedAskQuestionArrayList.size() != 0) {
                            QuestionRejectListAdapter questionRejectListAdapter = new QuestionRejectListAdapter(class_instance, rejectedAskQuestionArrayList);
                            reject_ask_recylerview.setAdapter(questionRejectListAdapter);
                            rejected_ask_layout.setVisibility(View.VISIBLE);
                        } else {
                            rejected_ask_layout.setVisibility(View.GONE);
                        }
                        if (reportedAskQuestionArrayList.size() != 0) {
                            QuestionReportListAdapter questionReportListAdapter = new QuestionReportListAdapter(class_instance, reportedAskQuestionArrayList);
                            report_ask_recylerview.setAdapter(questionReportListAdapter);
                            report_ask_layout.setVisibility(View.VISIBLE);
                        } else {
                            report_ask_layout.setVisibility(View.GONE);
                        }
                        // The counts come from the caller rather than from the list sizes, so they
                        // can differ from the number of rows shown. totalGroupAskCount goes to the
                        // replied count view.
                        single_ask_count.setText(totalSingleAskCount);
                        unanswered_ask_count.setText(totalUnAnsweredSingleAskCount);
                        unanswered_group_count.setText(totalUnAnsweredGroupAskCount);
                        replied_ask_count.setText(totalGroupAskCount);
                        reject_ask_count.setText(totalRejectedAskCount);
                        report_ask_count.setText(totalReportedAskCount);
                        // Saved for the create-group button check in onCreate's click listener.
                        unAnsweredSingleCount = totalUnAnsweredSingleAskCount;
                        // Restores the scroll offset read before the adapters changed, so a
                        // refresh does not jump the page back to the top.
                        nested_scroll_view.setScrollY(mScrollY);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This sits outside the try so the pull spinner and the progress dialog close
                    // even when filling the sections fails.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
