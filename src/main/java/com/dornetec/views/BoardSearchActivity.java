/*
 * Runs a board search screen in which typing into the search box restarts a 300 ms timer on a
 * Handler. When the timer fires with non-blank text, the trimmed query goes into searchStr and is
 * sent with the language to the timeline controller. Replies come back through the static
 * updateBoardSearchHistory and updateBoardSearch methods. These post to the main-looper handler
 * and switch adapters and visibility among the history list, the result scroll view and the
 * no-result text. Views, lists, flags and the progress dialog are static fields shared by the
 * instance and those static callbacks, so onCreate must set them before any callback runs.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.BoardSearchHistoryListAdapter;
import com.dornetec.adapters.BoardSearchTagListAdapter;
import com.dornetec.adapters.BoardUserListAdapter;
import com.dornetec.commons.BoardUserDetailsGetterSetter;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.TimeLineController;

import java.util.ArrayList;

public class BoardSearchActivity extends AppCompatActivity {
    /**
     * Search input, kept static so the handler callback and every click listener read the current
     * query text straight from it.
     */
    public static EditText autoCompleteTextView;
    /**
     * Context for the layout managers and for the progress dialog that the static showProgressbar
     * builds, since static code has no activity of its own.
     */
    public static Activity class_instance;
    /**
     * Message code used to debounce typing; the handler callback acts on no other code.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Shared by the debounce messages and the posted UI updates. onCreate replaces it with a
     * handler carrying the debounce callback, and the static methods create a plain main-looper
     * handler only while it is still null.
     */
    public static Handler handler;
    static TimeLineController timeLineController;
    static RecyclerView tag_recyle_view;
    /**
     * Emptied in onCreate and replaced by the list passed to updateBoardSearch. Its size decides
     * whether the board section shows (nonzero) and whether board "see all" appears (exactly 4).
     */
    static ArrayList<String> boardIDList;
    static ArrayList<String> boardImageList;
    static ImageView boarder_cross_img;
    static ImageView board_cross_img;
    static TextView board_see_all;
    static TextView boarder_see_all;
    static RecyclerView boarder_recyle_view;
    static RecyclerView search_history_recyle_view;
    static RelativeLayout board_layout;
    static RelativeLayout boarder_layout;
    static NestedScrollView nested_scroll_view;
    static RelativeLayout main_layout;
    static TextView no_search_txt;

    /**
     * The 0/1 "see all" flags survive while the class stays loaded. The see-all and cross clicks
     * change them, and onCreate resets them to 0.
     */
    static int isAllBorder = 0;
    static int isAllBoard = 0;

    /**
     * The latest progress dialog. showProgressbar overwrites it on every call, so
     * dismissProgressbar and the timer reach only the newest one.
     */
    static SweetAlertDialog sweetAlertDialog;

    /**
     * Passed with every search request; onCreate derives it from the saved language preference.
     */
    String language = "English";

    /**
     * The last query that actually triggered a debounced search. The tag adapter and the no-result
     * message use it, while the see-all and cross clicks read the live text instead.
     */
    static String searchStr="";

    /**
     * The whole setup sits in one try, so a failure stops wiring at that step and is only printed;
     * later listeners are then never attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_search);
            timeLineController = TimeLineController.getInstance(this);
            class_instance = this;

            boardIDList = new ArrayList<String>();
            boardImageList = new ArrayList<String>();

            board_cross_img = (ImageView)findViewById(R.id.board_cross_img);
            boarder_cross_img = (ImageView)findViewById(R.id.boarder_cross_img);

            board_see_all = (TextView)findViewById(R.id.board_see_all);
            boarder_see_all = (TextView)findViewById(R.id.boarder_see_all);

            boarder_layout = (RelativeLayout)findViewById(R.id.boarder_layout);
            board_layout = (RelativeLayout)findViewById(R.id.board_layout);

            tag_recyle_view = (RecyclerView) findViewById(R.id.tag_recyle_view);
            no_search_txt = (TextView)findViewById(R.id.no_search_txt);

            nested_scroll_view = (NestedScrollView)findViewById(R.id.nested_scroll_view);

            boarder_recyle_view = (RecyclerView) findViewById(R.id.boarder_recyle_view);

            search_history_recyle_view = (RecyclerView) findViewById(R.id.search_history_recyle_view);

            // A separate LayoutManager is made for each RecyclerView because RecyclerView lets one
            // manager be attached to only one view at a time.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(class_instance);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(class_instance);
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

            boarder_recyle_view.setLayoutManager(linearLayoutManager2);
            tag_recyle_view.setLayoutManager(linearLayoutManager);

            main_layout = (RelativeLayout) findViewById(R.id.main_layout);

            String languageStr = CommonUtilities.loadLanguagePreferences();

            // The comparison ignores case, so any saved value other than "en", for example "hi",
            // maps to "Hindi".
            if (languageStr.equalsIgnoreCase("en")) {
                language = "English";
            } else {
                language = "Hindi";
            }

            // Statics outlive an earlier instance of this screen, so the query and both see-all
            // flags are reset here for a fresh start.
            searchStr="";
            isAllBorder = 0;
            isAllBoard = 0;

            autoCompleteTextView = (EditText) findViewById(R.id.auto_complete_edit_text);

            autoCompleteTextView.requestFocus();

            final ImageView cancel_img = (ImageView) findViewById(R.id.cancel_img);

            // Clearing the text fires onTextChanged with length 0, which shows the history list.
            // It also queues a debounce message that the handler ignores because the text is
            // blank.
            cancel_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        autoCompleteTextView.setText("");
                        cancel_img.setVisibility(View.INVISIBLE);
                        nested_scroll_view.setVisibility(View.GONE);
                        no_search_txt.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            autoCompleteTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        // Non-empty text only shows the cancel icon. Empty text returns the screen
                        // to the history list and hides the results and the no-result text.
                        if (charSequence.length() != 0) {
                            cancel_img.setVisibility(View.VISIBLE);
                        } else {
                            cancel_img.setVisibility(View.INVISIBLE);

                            search_history_recyle_view.setVisibility(View.VISIBLE);
                            nested_scroll_view.setVisibility(View.GONE);
                            no_search_txt.setVisibility(View.GONE);
                        }

                        // debounce: search only after typing pauses
                        handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        // Example: keys typed 100 ms apart each remove the pending message, so
                        // only one search runs, 300 ms after the last key.
                        handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Returning false leaves the message unconsumed, so the Handler's own empty
            // handleMessage also runs. Whitespace-only text sends no request.
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    try {
                        if (msg.what == TRIGGER_AUTO_COMPLETE) {
                            if (!TextUtils.isEmpty(autoCompleteTextView.getText().toString().trim())) {
                                // searchStr is set before the request so the reply's adapter and
                                // no-result message show this same query.
                                searchStr = autoCompleteTextView.getText().toString().trim();

                                timeLineController.boardSearchList(autoCompleteTextView.getText().toString().trim(),language);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            ImageView back_img = (ImageView) findViewById(R.id.back_img);

            back_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(class_instance);
            linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);

            search_history_recyle_view.setLayoutManager(linearLayoutManager3);

            // History is requested once per creation, and the reply arrives through
            // updateBoardSearchHistory.
            timeLineController.boardUserSearchHistory();

            // The flag is set to 1 before the request, so when results arrive updateBoardSearch
            // keeps board "see all" hidden while the cross icon offers the way back.
            board_see_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        isAllBoard = 1;
                        showProgressbar();
                        board_cross_img.setVisibility(View.VISIBLE);
                        board_see_all.setVisibility(View.GONE);
                        timeLineController.boardSearchByTag(autoCompleteTextView.getText().toString().trim(),language);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Returns the boarder section to the short list through boardSearchList, which reloads
            // both sections; the board flag keeps whatever value it had.
            boarder_cross_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        isAllBorder = 0;
                        boarder_cross_img.setVisibility(View.GONE);
                        boarder_see_all.setVisibility(View.VISIBLE);
                        showProgressbar();

                        timeLineController.boardSearchList(autoCompleteTextView.getText().toString().trim(),language);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Mirror of the boarder cross for the board section: the flag goes back to 0, so a
            // reply with exactly 4 boards shows "see all" again.
            board_cross_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        isAllBoard = 0;
                        board_cross_img.setVisibility(View.GONE);
                        board_see_all.setVisibility(View.VISIBLE);
                        showProgressbar();
                        timeLineController.boardSearchList(autoCompleteTextView.getText().toString().trim(),language);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Full boarder list through boardSearchByName; the flag set to 1 keeps boarder "see
            // all" hidden when the reply arrives.
            boarder_see_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        isAllBorder = 1;
                        showProgressbar();
                        boarder_cross_img.setVisibility(View.VISIBLE);
                        boarder_see_all.setVisibility(View.GONE);
                        timeLineController.boardSearchByName(autoCompleteTextView.getText().toString().trim(),language);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The work is posted to the main looper, so a caller on any thread can use it. Each call
     * builds a new adapter and leaves only the history list visible.
     */
    public static void updateBoardSearchHistory(final ArrayList<String> searchHistoryList) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        BoardSearchHistoryListAdapter boardSearchHistoryListAdapter = new BoardSearchHistoryListAdapter(searchHistoryList);
                        search_history_recyle_view.setAdapter(boardSearchHistoryListAdapter);
                        search_history_recyle_view.setVisibility(View.VISIBLE);
                        nested_scroll_view.setVisibility(View.GONE);
                        no_search_txt.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main looper. Each section shows only when its list is non-empty, and "see all"
     * appears only for a list of exactly 4 entries whose flag is 0. For example, 4 boards with
     * isAllBoard 0 shows board "see all", while 3 or 5 boards hide it. The board section depends
     * on the size of boardIDListValue, not on tagNameList.
     */
    public static void updateBoardSearch(final ArrayList<String> tagNameList, final ArrayList<String> boardIDListValue, final ArrayList<String> boardImageListValue, final ArrayList<BoardUserDetailsGetterSetter> boardUserDetailsGetterSetterArrayList, final ArrayList<String> boarderNameList, final ArrayList<String> boarderImageListValue, final ArrayList<String> boardUploadListValue) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        boardIDList = boardIDListValue;
                        boardImageList = boardImageListValue;
                        search_history_recyle_view.setVisibility(View.GONE);

                        if(boardIDList.size() !=0){
                            BoardSearchTagListAdapter boardSearchTagListAdapter = new BoardSearchTagListAdapter(tagNameList, boardImageList, boardIDList, searchStr, boarderNameList, boarderImageListValue, boardUploadListValue);
                            tag_recyle_view.setAdapter(boardSearchTagListAdapter);

                            board_layout.setVisibility(View.VISIBLE);

                            nested_scroll_view.setVisibility(View.VISIBLE);

                        } else {
                            board_layout.setVisibility(View.GONE);
                        }

                        if(boardUserDetailsGetterSetterArrayList.size() !=0){
                            BoardUserListAdapter boardUserListAdapter = new BoardUserListAdapter(boardUserDetailsGetterSetterArrayList);
                            boarder_recyle_view.setAdapter(boardUserListAdapter);

                            boarder_layout.setVisibility(View.VISIBLE);

                            nested_scroll_view.setVisibility(View.VISIBLE);
                        } else {
                            boarder_layout.setVisibility(View.GONE);
                        }

                        if(boardIDList.size() == 4){
                            if(isAllBoard == 0) {
                                board_see_all.setVisibility(View.VISIBLE);
                            } else {
                                board_see_all.setVisibility(View.GONE);
                            }
                        } else {
                            board_see_all.setVisibility(View.GONE);
                        }

                        if(boardUserDetailsGetterSetterArrayList.size() == 4){
                            if(isAllBorder==0) {
                                boarder_see_all.setVisibility(View.VISIBLE);
                            }else {
                                boarder_see_all.setVisibility(View.GONE);
                            }
                        } else {
                            boarder_see_all.setVisibility(View.GONE);
                        }

                        // Both lists empty: the scroll view hides and the message names searchStr,
                        // the last debounced query, even when the request came from a see-all
                        // click.
                        if(boardUserDetailsGetterSetterArrayList.size() == 0 && boardIDList.size() == 0){
                            no_search_txt.setVisibility(View.VISIBLE);
                            nested_scroll_view.setVisibility(View.GONE);

                            no_search_txt.setText("Sorry we couldn't find any result matching -"+searchStr);

                        } else {
                            no_search_txt.setVisibility(View.GONE);
                            nested_scroll_view.setVisibility(View.VISIBLE);
                        }

                        // Posted again, so the dismissal runs after this runnable. If an exception
                        // skips it, only the 5-second timer removes the dialog.
                        dismissProgressbar();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the normal back action, reopens the timeline screen that matches the saved user type,
     * but only when that screen's class_instance is null. The user type is compared with "Skipped
     * User" ignoring case.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            try {
                if (!CommonUtilities.loadUserTypeDetails()
                        .equalsIgnoreCase("Skipped User")) {
                    if (TimelineActivity.class_instance == null) {
                        startActivity(new Intent(
                                BoardSearchActivity.class_instance,
                                TimelineActivity.class));
                    }
                } else {
                    if (TimelineActivityForSkipedLoginUser.class_instance == null) {
                        startActivity(new Intent(
                                BoardSearchActivity.class_instance,
                                TimelineActivityForSkipedLoginUser.class));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call posts the creation of a new non-cancelable dialog with alert type 5 and schedules
     * its removal after 5000 ms, overwriting any earlier dialog held in the field.
     */
    public static void showProgressbar(){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        sweetAlertDialog = new SweetAlertDialog(
                                class_instance,
                                5).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });

                        timerDelayRemoveDialog(5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posted on the same handler as showProgressbar, so a dismiss queued after a show runs after
     * the dialog exists.
     */
    public static void dismissProgressbar(){
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(sweetAlertDialog != null){
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, which is the main one when called from
     * showProgressbar's runnable. The field is read when the timer fires, so it can close a newer
     * dialog, and only while that dialog still has type 5.
     */
    public static void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            if (sweetAlertDialog.getAlerType() == 5) {
                                sweetAlertDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
