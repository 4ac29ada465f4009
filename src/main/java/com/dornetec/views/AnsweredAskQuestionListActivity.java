package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.AnsweredAskQuestionListAdapter;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class AnsweredAskQuestionListActivity extends AppCompatActivity {

    public static Activity class_instance;
    static SweetAlertDialog sweetAlertDialog;
    BoardController boardController;
    static ExpandableStickyListHeadersListView unanswered_question_recyler_view;
    public static Handler handler;
    static TextView total_question_count;
    public static String boardID = "";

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
            setContentView(R.layout.activity_answered_ask_question_list);
            boardController = BoardController.getInstance(this);
            class_instance = this;
            sweetAlertDialog = new SweetAlertDialog(class_instance);

            showProgressbar();

            unanswered_question_recyler_view=(ExpandableStickyListHeadersListView)findViewById(R.id.unanswered_question_recyler_view);

            boardID = getIntent().getExtras().getString("boardID");
            boardController.answeredSingleAskList(boardID);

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

            total_question_count = (TextView)findViewById(R.id.total_question_count);

        } catch(final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            boardController.answeredSingleAskList(boardID);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void answeredSingleAskList(final ArrayList<UnAnsweredQuestionGetterSetter> answeredQuestions, final String answeredQuestionCount) {
        try
        {
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        AnsweredAskQuestionListAdapter answeredAskQuestionListAdapter = new AnsweredAskQuestionListAdapter(class_instance, answeredQuestions);
                        unanswered_question_recyler_view.setAdapter(answeredAskQuestionListAdapter);
                        total_question_count.setText(answeredQuestionCount);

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
