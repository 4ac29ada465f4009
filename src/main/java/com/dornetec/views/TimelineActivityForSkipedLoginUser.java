/*
 * Ties the skipped-login feed to the controller's static callbacks. onCreate records the live
 * instance in class_instance, builds the side menu, asks for the permission, shows the progress
 * bar and requests the first page through loadBoards. The controller then calls the static update
 * methods. These do nothing while class_instance is null; otherwise they hand the result to the
 * feed's own showBoards, showOlderBoards, notifyBoards, refreshMenu or showCategories. boards()
 * gives the feed the shared boardGetterSetterArrayList.
 */
package com.dornetec.views;

import android.os.Bundle;

import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.BoardGetterSetter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The board feed of a user who skipped the login ("Skipped User"): the same feed as
 * TimelineActivity through the skipped-login board calls, with a side menu that offers the login.
 */
public class TimelineActivityForSkipedLoginUser extends BoardFeedActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to that instance, so an
     * older instance finishing late never unsets a newer one.
     */
    public static TimelineActivityForSkipedLoginUser class_instance;
    public static ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    /**
     * categoryId is overwritten with the feed's category on every loadBoards call.
     */
    public static String categoryId = "1", count = "", unSeenPolicy = "";

    public static void updateBoardList(String result, String type) {
        if (class_instance == null) return;
        // Re-pointed to the controller's own list before showing, so boards() returns exactly what
        // the controller has just filled.
        boardGetterSetterArrayList = class_instance.timeLineController.boardGetterSetterArrayList;
        class_instance.showBoards(result);
    }

    public static void updateOldBoardList(String result, String type) {
        if (class_instance != null) class_instance.showOlderBoards(result);
    }

    public static void updateBoardDetails() {
        if (class_instance != null) class_instance.notifyBoards();
    }

    public static void updateAskedMeQuestionCount() {
        if (class_instance != null) class_instance.refreshMenu();
    }

    public static void updateBoardCategoryView() {
        if (class_instance != null) class_instance.showCategories();
    }

    /** Storage access is granted; the feed's downloads can go ahead, so only the permission popup goes. */
    void onPickPhoto() {
        try {
            if (CallerFragmentPermissionsDispatcher.builder != null)
                CallerFragmentPermissionsDispatcher.builder.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    ArrayList<BoardGetterSetter> boards() {
        return boardGetterSetterArrayList;
    }

    @Override
    void loadBoards() {
        // The category is copied into the static field before the request, so it reflects the last
        // page asked for, not the last one received.
        categoryId = category;
        timeLineController.getBoardListForSkippedLoginResponse(writerID(), "", resolution(), category, "", 1);
    }

    @Override
    void loadOlderBoards(String lastBoardTime, String seenBoards) {
        timeLineController.getOldBoardListForSkippedLoginResponse(writerID(), lastBoardTime, resolution(), category, seenBoards);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            class_instance = this;
            // Reset to an empty list so boards() never returns null before the first
            // updateBoardList arrives.
            boardGetterSetterArrayList = new ArrayList<>();
            setUpHome(new ArrayList<>(Arrays.asList("Log In", "Following", "My Questions", "Notifications", "App Info")));
            readNotification();
            CallerFragmentPermissionsDispatcher.onPickPhotoWithCheckAddTimelineSkippedUserDetailsActivity(this);
            showProgressbar();
            loadBoards();
        } catch (Exception e) {
            // Only the line number of the top stack frame is logged with the exception; the steps
            // after the failing one do not run.
            AppLogs.setLogException("TimelineActivityForSkipedLoginUser", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (class_instance == this) class_instance = null;
    }
}
