package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.AnswerLikeListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.BoardLikesGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class AnswerLikeListActivity extends AppCompatActivity {

    static XRecyclerView recyclerview;
    public static Handler handler;
    public static android.app.Activity class_instance;
    static SweetAlertDialog sweetAlertDialog;
    BoardController boardController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_answer_like_list);

            class_instance = this;
            boardController = BoardController.getInstance(class_instance);

            recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
            recyclerview.setPullRefreshEnabled(false);
            recyclerview.setLoadingMoreEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(layoutManager);

            sweetAlertDialog = new SweetAlertDialog(AppController.getContext());

            showProgressbar();

            MaterialRippleLayout back_img_layout=(MaterialRippleLayout)findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            String groupID = getIntent().getExtras().getString("groupID");
            String questionID = getIntent().getExtras().getString("questionID");

            boardController.questionLikeList(groupID, questionID);

        } catch (final Exception e) {
            e.printStackTrace();
        }


    }

    public void showProgressbar()
    {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE);
                        sweetAlertDialog.setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        timerDelayRemoveDialog(30000);
                    } catch (final Exception e) {
                        AppLogs.setLogException("BoardLikeListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (final Exception e) {
            AppLogs.setLogException("BoardLikeListActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void timerDelayRemoveDialog(long time)
    {
        try {
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    try {
                        if(sweetAlertDialog!=null)
                            sweetAlertDialog.dismiss();
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (final Exception e) {
            AppLogs.setLogException("BoardLikeListActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public static void updateMessageList(final ArrayList<BoardLikesGetterSetter> boardLikesGetterSetterArrayList)
    {
        try
        {
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        recyclerview.setVisibility(View.VISIBLE);
                        AnswerLikeListAdapter answerLikeListAdapter = new AnswerLikeListAdapter(class_instance, boardLikesGetterSetterArrayList);
                        recyclerview.setAdapter(answerLikeListAdapter);
                        recyclerview.smoothScrollToPosition(recyclerview.getAdapter().getItemCount());
                        recyclerview.getLayoutManager().scrollToPosition(recyclerview.getAdapter().getItemCount());
                        sweetAlertDialog.dismiss();
                    } catch (final Exception e) {
                        AppLogs.setLogException("BoardLikeListActivity", "updateMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        }
        catch(final Exception e)
        {
            AppLogs.setLogException("BoardLikeListActivity", "updateMessageList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }
}
