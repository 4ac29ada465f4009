/*
 * The same feed pattern as the other board feeds, keyed by the static categoryId. onCreate reads
 * the extra into that field, sets up the feed layout, asks for the permission, shows progress and
 * loads the first page. The controller answers through the static update methods, which do nothing
 * when no instance is alive.
 */
package com.dornetec.views;

import android.os.Bundle;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.BoardGetterSetter;

import java.util.ArrayList;

/**
 * The board feed of one category (extra "categoryId"; "1" is all, "12" the quizzes, which get no
 * ad cards).
 */
public class TimelineWithSelectedCategoryActivity extends BoardFeedActivity {
    public static TimelineWithSelectedCategoryActivity class_instance;
    /** The controller's category list itself, so older pages appended to it show up here. */
    public static ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    /**
     * Shared by loadBoards and loadOlderBoards, so both requests always use the same category.
     */
    public static String categoryId = "1";

    public static void updateBoardList(String result) {
        if (class_instance == null) return;
        boardGetterSetterArrayList = class_instance.timeLineController.boardGetterSetterArrayListWithCategory;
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
        timeLineController.getBoardListResponseWithCategory(writerID(), "", resolution(), categoryId);
    }

    @Override
    void loadOlderBoards(String lastBoardTime, String seenBoards) {
        // Older pages are fetched by lastBoardTime and the category alone.
        timeLineController.getOldBoardListResponseWithCategory(writerID(), lastBoardTime, resolution(), categoryId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            class_instance = this;
            boardGetterSetterArrayList = new ArrayList<>();
            // Without an extras bundle, the previous static categoryId is kept. A bundle that
            // lacks the key gives "1".
            if (getIntent().getExtras() != null)
                categoryId = getIntent().getExtras().getString("categoryId", "1");
            setUpFeed(R.layout.activity_timeline_for_uploader, getString(R.string.homes_boards_lable));
            CallerFragmentPermissionsDispatcher.onPickPhotoCategoryUserTimeline(this);
            showProgressbar();
            loadBoards();
        } catch (Exception e) {
            AppLogs.setLogException("TimelineWithSelectedCategoryActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer instance has replaced it, so a late onDestroy cannot cut off
        // that instance's callbacks.
        if (class_instance == this) class_instance = null;
    }
}
