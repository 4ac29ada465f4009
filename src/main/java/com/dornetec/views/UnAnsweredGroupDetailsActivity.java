/*
 * Shows the questions of one unanswered group in a RecyclerView tinted with the group's colour.
 * onCreate copies boardID, groupID and the colour from the extras into static fields and tints the
 * circle and both buttons. It then shows a wait dialog and asks BoardController for the group's
 * questions; onRestart asks again. The answer arrives in the static updateAnswerQuestionList,
 * which posts to the main thread, sets a new adapter and the count, and dismisses the dialog. Both
 * buttons forward the same group data to the next screen.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.AnsweredQuestionListAdapter;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;

import java.util.ArrayList;

/**
 * The questions of one unanswered group (extras boardID, groupID, colorID, selectedColorCode,
 * groupName), with buttons to answer them together or to edit the group. The counterpart of
 * AnsweredGroupDetailsActivity; BoardController.unAnsweredGroupDetail answers through
 * updateAnswerQuestionList(list, count), as it does for UnAnsweredGroupEditActivity.
 */
public class UnAnsweredGroupDetailsActivity extends AppCompatActivity {

    public static Activity class_instance;
    /**
     * Public and static; the edit button reads it again, so it passes on the name currently shown.
     */
    public static TextView group_name_txt;
    static TextView question_count_txt;
    static RecyclerView question_recyler_view;
    static SweetAlertDialog sweetAlertDialog;
    public static Handler handler;
    /**
     * Set from the extras in onCreate. The callback reads selectedColor for the adapter, and
     * onRestart re-requests with boardID and groupID.
     */
    public static String selectedColor, groupID, boardID;
    BoardController boardController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.screens_group_details_layout);
            class_instance = this;
            boardController = BoardController.getInstance(this);
            question_recyler_view = (RecyclerView) findViewById(R.id.answered_question_recyler_view);
            question_recyler_view.setLayoutManager(new LinearLayoutManager(this));
            group_name_txt = (TextView) findViewById(R.id.group_name_txt);
            question_count_txt = (TextView) findViewById(R.id.question_count_txt);
            NoticeSeenListActivity.bindHeader(this, getString(R.string.screens_unanswered_group));

            // Final so the edit listener can still read colorID at click time. A null bundle
            // throws, and the whole setup ends in the catch.
            final Bundle extras = getIntent().getExtras();
            boardID = extras.getString("boardID");
            groupID = extras.getString("groupID");
            // Color.parseColor reads selectedColor for the circle and both buttons. A null value,
            // or any form other than #RRGGBB, #AARRGGBB or a colour name, throws; the catch then
            // skips the rest of setup, including the request.
            selectedColor = extras.getString("selectedColorCode");
            group_name_txt.setText(extras.getString("groupName"));
            ((ImageView) findViewById(R.id.circle_img)).setColorFilter(Color.parseColor(selectedColor));

            findViewById(R.id.answer_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(class_instance, BoardQuestionReplyActivity.class);
                    intent.putExtra("groupID", groupID);
                    // The reply is tied to the group by groupID, with questionID fixed at "-1" and
                    // isEdit at "0".
                    intent.putExtra("questionID", "-1");
                    intent.putExtra("isEdit", "0");
                    intent.putExtra("boardID", boardID);
                    startActivity(intent);
                }
            });
            findViewById(R.id.edit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(class_instance, UnAnsweredGroupEditActivity.class);
                    intent.putExtra("boardID", boardID);
                    intent.putExtra("groupID", groupID);
                    // colorID is taken from the launching extras, since no field keeps it; only
                    // selectedColorCode is held in selectedColor.
                    intent.putExtra("colorID", extras.getString("colorID"));
                    intent.putExtra("selectedColorCode", selectedColor);
                    // Sends the text currently shown rather than the extra, so a name set through
                    // the public group_name_txt is passed on.
                    intent.putExtra("groupName", group_name_txt.getText().toString());
                    startActivity(intent);
                }
            });
            ViewCompat.setBackgroundTintList(findViewById(R.id.answer_btn), ColorStateList.valueOf(Color.parseColor(selectedColor)));
            ViewCompat.setBackgroundTintList(findViewById(R.id.edit_btn), ColorStateList.valueOf(Color.parseColor(selectedColor)));

            sweetAlertDialog = NoticeSeenListActivity.showWait(class_instance);
            // The request comes last, after the wait dialog exists, so the callback's dismiss
            // finds it set.
            boardController.unAnsweredGroupDetail(boardID, groupID);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            // Reuses the static ids to refresh the list whenever the screen returns, for example
            // from the edit screen.
            boardController.unAnsweredGroupDetail(boardID, groupID);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateAnswerQuestionList(final ArrayList<UnAnsweredQuestionGetterSetter> questionList, final String questionCount) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new adapter per answer replaces the previous list; the rows get the colour
                    // from the static selectedColor.
                    question_recyler_view.setAdapter(new AnsweredQuestionListAdapter(class_instance, questionList, selectedColor));
                    question_count_txt.setText(questionCount);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the dialog closes even if the list or count could not be
                // set.
                if (sweetAlertDialog != null)
                    sweetAlertDialog.dismiss();
            }
        });
    }
}
