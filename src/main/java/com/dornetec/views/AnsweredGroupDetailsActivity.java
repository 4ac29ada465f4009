package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.AnsweredQuestionListAdapter;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnsweredGroupDetailsActivity extends AppCompatActivity {

    public static Activity class_instance;
    static SweetAlertDialog sweetAlertDialog;
    BoardController boardController;
    static RecyclerView answered_question_recyler_view;
    public static Handler handler;
    public static String selectedColor, groupID, boardID;
    static TextView question_count_txt;
    static Button edit_btn, view_all_btn;

    public void showProgressbar()
    {
        try {
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch(final Exception n) {
            n.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_answered_group_details);

            class_instance = this;
            boardController = BoardController.getInstance(this);
            sweetAlertDialog = new SweetAlertDialog(class_instance);

            showProgressbar();

            answered_question_recyler_view = (RecyclerView) findViewById(R.id.answered_question_recyler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            answered_question_recyler_view.setLayoutManager(layoutManager);

            ImageView edit_img = (ImageView) findViewById(R.id.edit_img);
            TextView group_name_txt = (TextView) findViewById(R.id.group_name_txt);
            question_count_txt = (TextView) findViewById(R.id.question_count_txt);

            ImageView circle_img = (ImageView) findViewById(R.id.circle_img);

            boardID = getIntent().getExtras().getString("boardID");
            groupID = getIntent().getExtras().getString("groupID");
            selectedColor = getIntent().getExtras().getString("selectedColorCode");
            getIntent().getExtras().getString("colorID");
            String groupName = getIntent().getExtras().getString("groupName");

            group_name_txt.setText(groupName);
            circle_img.setColorFilter(Color.parseColor(selectedColor));

            MaterialRippleLayout back_img_layout=(MaterialRippleLayout)findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        finish();
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            boardController.answeredGroupDetail(boardID, groupID);

            edit_btn = (Button) findViewById(R.id.edit_btn);
            view_all_btn = (Button) findViewById(R.id.view_all_btn);

            edit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent boardQuestionReplyActivity = new Intent(class_instance, BoardQuestionReplyActivity.class);
                        boardQuestionReplyActivity.putExtra("groupID", groupID);
                        boardQuestionReplyActivity.putExtra("questionID", "-1");
                        boardQuestionReplyActivity.putExtra("isEdit", "1");
                        boardQuestionReplyActivity.putExtra("boardID", boardID);
                        startActivity(boardQuestionReplyActivity);

                    } catch (final Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            view_all_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent answerDetailsActivity = new Intent(class_instance, AnswerDetailsActivity.class);
                        answerDetailsActivity.putExtra("groupID", groupID);
                        answerDetailsActivity.putExtra("questionID", "-1");
                        answerDetailsActivity.putExtra("boardID", boardID);
                        answerDetailsActivity.putExtra("type", "answer");
                        startActivity(answerDetailsActivity);

                    } catch (final Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            ViewCompat.setBackgroundTintList(edit_btn, ColorStateList.valueOf(Color.parseColor(selectedColor)));
            ViewCompat.setBackgroundTintList(view_all_btn, ColorStateList.valueOf(Color.parseColor(selectedColor)));

        } catch(final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            boardController.answeredGroupDetail(boardID, groupID);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateUnAnswerQuestionList(final ArrayList<UnAnsweredQuestionGetterSetter> questionList, final String count, final String replyTime) {
        try
        {
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        AnsweredQuestionListAdapter answeredQuestionListAdapter = new AnsweredQuestionListAdapter(class_instance, questionList, selectedColor);
                        answered_question_recyler_view.setAdapter(answeredQuestionListAdapter);
                        question_count_txt.setText(count);

                        DateFormat df_medium_us = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                        Date startDate = df_medium_us.parse(replyTime);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate);
                        cal.add(Calendar.HOUR, 24);
                        System.out.println("Time here " + cal.getTime());

                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        String newTimeString = df.format(cal.getTime());

                        // Editing stays possible until 24 hours after the reply time
                        if (CommonUtilities.checkIsSecondDateIsBig(CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(), newTimeString)) {
                            edit_btn.setVisibility(View.VISIBLE);
                            view_all_btn.setVisibility(View.GONE);
                        } else {
                            edit_btn.setVisibility(View.GONE);
                            view_all_btn.setVisibility(View.VISIBLE);
                        }

                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    if (sweetAlertDialog != null)
                        sweetAlertDialog.dismiss();
                }
            });
        }
        catch(final Exception e)
        {
            e.printStackTrace();
        }

    }
}
