/*
 * A board feed filled from the timeline controller's searched lists, using the boardID and
 * searchString extras. onCreate registers the instance, starts with an empty list, sets up the
 * feed, shows progress and requests the first page. The controller answers through the static
 * updateBoardList, which adopts the controller's list and shows it. updateOldBoardList and
 * updateBoardDetails redraw after further pages or board changes. All static entry points do
 * nothing while no screen is alive.
 */
package com.dornetec.views;

import android.os.Bundle;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.BoardGetterSetter;

import java.util.ArrayList;

/**
 * Boards found for a search tag (boardService.php?method=newSearchedBoardList), opened from the
 * search results at the tapped board.
 */
public class SearchedUserTimelineActivity extends BoardFeedActivity {
    /**
     * Cleared in onDestroy only while it still points at that screen.
     */
    public static SearchedUserTimelineActivity class_instance;
    /** The controller's searched list itself, so older pages appended to it show up here. */
    public static ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    /**
     * Both stay empty when the intent carries no extras.
     */
    String boardID = "", searchString = "";

    public static void updateBoardList(String result) {
        if (class_instance == null) return;
        // The reference is swapped before showBoards, so boards() already returns the controller's
        // list when the feed redraws.
        boardGetterSetterArrayList = class_instance.timeLineController.boardSearchedGetterSetterArrayList;
        class_instance.showBoards(result);
    }

    public static void updateOldBoardList(String result) {
        if (class_instance != null) class_instance.showOlderBoards(result);
    }

    public static void updateBoardDetails() {
        if (class_instance != null) class_instance.notifyBoards();
    }

    @Override
    ArrayList<BoardGetterSetter> boards() {
        return boardGetterSetterArrayList;
    }

    @Override
    void loadBoards() {
        timeLineController.getBoardSearchedList(boardID, resolution(), "", searchString);
    }

    @Override
    void loadOlderBoards(String lastBoardTime, String seenBoards) {
        // Older pages are asked for after lastBoardTime, with the same board and search text.
        timeLineController.getBoardSearchedOldList(boardID, resolution(), lastBoardTime, searchString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            class_instance = this;
            // Starts empty so boards() is never null before the first answer arrives.
            boardGetterSetterArrayList = new ArrayList<>();
            if (getIntent().getExtras() != null) {
                boardID = getIntent().getExtras().getString("boardID", "");
                searchString = getIntent().getExtras().getString("searchString", "");
            }
            scrollBoardID = boardID;
            setUpFeed(R.layout.activity_timeline_for_uploader, searchString);
            CallerFragmentPermissionsDispatcher.onPickPhotoSearchedUserTimeline(this);
            // Progress is shown before the request. The answer comes back through updateBoardList.
            showProgressbar();
            loadBoards();
        } catch (Exception e) {
            AppLogs.setLogException("SearchedUserTimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer screen that has already registered is not wiped when an older one is destroyed.
        if (class_instance == this) class_instance = null;
    }
}
