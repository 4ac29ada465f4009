/*
 * Feed of one content writer's boards in one category. onCreate takes the writer id, the category
 * id and the board to scroll to from the extras. It then sets up the feed, shows progress and
 * loads the first page; older pages are requested by lastBoardTime. The controller reaches the
 * live instance through the static update methods, which do nothing once that instance is gone.
 */
package com.dornetec.views;

import android.os.Bundle;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.BoardGetterSetter;

import java.util.ArrayList;

/**
 * One content writer's boards of one category (boardService.php?method=newContentWriterCategoryWiseBoards),
 * opened from the writer's category grid at the tapped board. The controller fills
 * boardGetterSetterArrayList itself.
 */
public class UploaderTimelineWithCategoryActivity extends BoardFeedActivity {
    public static UploaderTimelineWithCategoryActivity class_instance;
    public static ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    /**
     * Per instance, unlike the static state of the other feeds. Both stay empty strings when the
     * extras lack them.
     */
    String userUploadedUserID = "", categoryID = "";

    public static void updateBoardList(String result) {
        if (class_instance != null) class_instance.showBoards(result);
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
        // The empty string sits in the place where loadOlderBoards passes lastBoardTime, asking
        // for the first page.
        timeLineController.getContentWriterCategoryWiseBoardsList(userUploadedUserID, resolution(), "", categoryID);
    }

    @Override
    void loadOlderBoards(String lastBoardTime, String seenBoards) {
        timeLineController.getContentWriterCategoryWiseBoardsOldList(userUploadedUserID, resolution(), lastBoardTime, categoryID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            class_instance = this;
            // Reset before loading, so boards() returns a non-null empty list until the first
            // answer.
            boardGetterSetterArrayList = new ArrayList<>();
            if (getIntent().getExtras() != null) {
                // "-1" when the launching intent names no board to scroll to.
                scrollBoardID = getIntent().getExtras().getString("boardID", "-1");
                userUploadedUserID = getIntent().getExtras().getString("userUploadedUserID", "");
                categoryID = getIntent().getExtras().getString("categoryID", "");
            }
            setUpFeed(R.layout.activity_timeline_for_uploader, getString(R.string.homes_boards_lable));
            showProgressbar();
            loadBoards();
        } catch (Exception e) {
            AppLogs.setLogException("UploaderTimelineWithCategoryActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points to this instance, so a newer feed keeps receiving
        // callbacks.
        if (class_instance == this) class_instance = null;
    }
}
