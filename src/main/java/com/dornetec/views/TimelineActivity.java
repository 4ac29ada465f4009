/*
 * The home board feed. onCreate builds the side-menu items from which logins exist and whether the
 * user writes content. It then sets up the home screen, reads a pending notification, shows
 * progress and loads the first page of the current category. onResume restarts the background
 * receivers on every return and, for content writers, fetches unanswered questions. The static
 * methods forward controller callbacks to the live instance and do nothing while none exists.
 * onDestroy unregisters only its own instance.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.widget.TextView;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.BoardGetterSetter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Home screen after login: the board feed (boardService.php?method=newBoardSubList) with the
 * category filter and the side menu. The board screens keep boardGetterSetterArrayList in step
 * and call the static update methods; the controller answers through updateBoardList and
 * updateOldBoardList.
 */
public class TimelineActivity extends BoardFeedActivity {
    public static TimelineActivity class_instance;
    /** The controller's list itself, so boards it appends for older pages show up here. */
    public static ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    /**
     * loadBoards copies the active category into categoryId each time it runs.
     */
    public static String categoryId = "1", count = "", unSeenPolicy = "";
    /** Count views of a single shown board; the feed rows show their own counts, so none is set here. */
    public static TextView like_count_txt, comment_count_txt;

    public static void updateBoardList(String result, String type) {
        if (class_instance == null) return;
        // The controller's list is adopted before showBoards, so boards() returns it during the
        // redraw.
        boardGetterSetterArrayList = class_instance.timeLineController.boardGetterSetterArrayList;
        class_instance.showBoards(result);
    }

    public static void updateOldBoardList(String result, String type) {
        if (class_instance != null) class_instance.showOlderBoards(result);
    }

    public static void updateBoardDetails() {
        if (class_instance != null) class_instance.notifyBoards();
    }

    public static void toolBarShowHideAnimation() {
        if (class_instance != null) class_instance.toggleToolbar();
    }

    /** count and unSeenPolicy were just set; the "Asked to Me" row shows count. */
    public static void updateAskedMeQuestionCount() {
        if (class_instance != null) class_instance.refreshMenu();
    }

    public static void updateBoardCategoryView() {
        if (class_instance != null) class_instance.showCategories();
    }

    @Override
    ArrayList<BoardGetterSetter> boards() {
        return boardGetterSetterArrayList;
    }

    @Override
    void loadBoards() {
        // Recorded before the request, so categoryId names the category being loaded.
        categoryId = category;
        // A count of 1 lets the first page carry the "app updated" card.
        timeLineController.getBoardListResponse(writerID(), "", resolution(), category, "", 1);
    }

    @Override
    void loadOlderBoards(String lastBoardTime, String seenBoards) {
        // Older pages carry the boards already seen as well as the time of the last one.
        timeLineController.getOldBoardListResponse(writerID(), lastBoardTime, resolution(), category, seenBoards);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            class_instance = this;
            boardGetterSetterArrayList = new ArrayList<>();
            // Example: with an institute login and a content writer, the menu reads My Profile,
            // School, Following, My Questions, Asked to Me, Policy Center, Blocked Users,
            // Notifications, App Info, Feedback, Log Out.
            ArrayList<String> menu = new ArrayList<>(Arrays.asList("My Profile", "Following", "My Questions"));
            // "School" goes in at index 1, right after My Profile, when any of the three logins
            // exists.
            if (loginController.getInstituteLoginDetails().getCount() > 0 || loginController.isParentsLoginExist() || loginController.isStudentLoginExist())
                menu.add(1, "School");
            if (isContentWriter()) menu.addAll(Arrays.asList("Asked to Me", "Policy Center", "Blocked Users"));
            menu.addAll(Arrays.asList("Notifications", "App Info", "Feedback", "Log Out"));
            setUpHome(menu);
            readNotification();
            CallerFragmentPermissionsDispatcher.onPickPhotoTimeline(this);
            showProgressbar();
            loadBoards();
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // onResume runs on each return to the screen, so the receivers are started every time.
            CommonUtilities.startBackgroundReceiver(this);
            CommonUtilities.startEventBackgroundReceiver(this);
            if (isContentWriter()) timeLineController.getUnansweredQuestions();
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer home screen that has already registered is not unregistered.
        if (class_instance == this) class_instance = null;
    }
}
