/*
 * Lists a board's unanswered single questions in a sticky-header list. onCreate binds the header
 * and views into static fields, shows a wait dialog and asks BoardController for the list of the
 * boardID extra. onRestart asks again, so the list is rebuilt whenever the screen comes back. The
 * answer arrives in the static unansweredSingleAskList. It posts to the main thread, installs a
 * fresh adapter, sets the count text and dismisses the dialog.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.UnansweredAskQuestionListAdapter;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * The single (ungrouped) unanswered questions of a board, the counterpart of
 * AnsweredAskQuestionListActivity. BoardController.unansweredSingleAskList answers through
 * unansweredSingleAskList(list, count).
 */
public class UnAnsweredAskQuestionListActivity extends AppCompatActivity {

    /**
     * Static so the static callback can reach the activity, its views and the dialog without
     * holding a reference passed in.
     */
    public static Activity class_instance;
    static SweetAlertDialog sweetAlertDialog;
    BoardController boardController;
    static ExpandableStickyListHeadersListView unanswered_question_recyler_view;
    /**
     * Created lazily on the main looper by the first callback and reused afterwards, so the
     * callback may be invoked from any thread.
     */
    public static Handler handler;
    static TextView total_question_count;
    public static String boardID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.screens_sticky_list_layout);
            class_instance = this;
            boardController = BoardController.getInstance(this);
            NoticeSeenListActivity.bindHeader(this, getString(R.string.screens_unanswered_questions));
            unanswered_question_recyler_view = (ExpandableStickyListHeadersListView) findViewById(R.id.unanswered_question_recyler_view);
            total_question_count = (TextView) findViewById(R.id.total_question_count);
            sweetAlertDialog = NoticeSeenListActivity.showWait(class_instance);
            // A launch without extras throws here and is caught below, so no request is made.
            boardID = getIntent().getExtras().getString("boardID");
            boardController.unansweredSingleAskList(boardID);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            // Repeats the request with the boardID kept in the static field each time the stopped
            // activity returns to the front.
            boardController.unansweredSingleAskList(boardID);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must not run before onCreate has bound the views; the posted runnable reads the static
     * fields only when it executes.
     */
    public static void unansweredSingleAskList(final ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList, final String unansweredCount) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    unanswered_question_recyler_view.setAdapter(new UnansweredAskQuestionListAdapter(class_instance, unAnsweredQuestionGetterSetterArrayList));
                    total_question_count.setText(unansweredCount);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the dialog closes even when setting the adapter or the count
                // throws.
                if (sweetAlertDialog != null)
                    sweetAlertDialog.dismiss();
            }
        });
    }
}
