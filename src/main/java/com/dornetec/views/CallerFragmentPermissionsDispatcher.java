/*
 * Gates photo, document and media picking in many screens behind the two external-storage
 * permissions, and turns the system's answers into follow-up actions. Most picking entry points
 * call the screen's pick method at once when both permissions are already held, and otherwise ask
 * the system for them under a request code. A result handler, which the screen calls with that
 * code and the grant array, then resumes the pick, or for code 5 shows a popup that leads to the
 * app's settings page. The request codes and permission arrays are static and shared by every
 * entry point. The popup is built on the main thread through a Handler created on first use. Two
 * status helpers sort one permission into granted, denied or blocked.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.OptAnimationLoader;

import permissions.dispatcher.PermissionUtils;

/**
 * Holds only static members, and the private constructor below stops instances, so every caller
 * goes through the static methods.
 */
public class CallerFragmentPermissionsDispatcher {
  /**
   * Request code sent with photo-pick requests; the screen gets it back in its own permission
   * callback and must pass it to a handler here for onPickPhoto to run after a grant.
   */
  private static final int REQUEST_ONPICKPHOTO = 2;

  /**
   * Both entries must be granted together: hasSelfPermissions passes only when every listed
   * permission is held, and verifyPermissions passes only when every result is granted.
   */
  private static String[] PERMISSION_ONPICKPHOTO =
      new String[] {
          "android.permission.READ_EXTERNAL_STORAGE",
          "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * A separate code for document picks, although the permissions match the photo array, so the
   * result handler can tell whether to resume onPickDoc or onPickPhoto.
   */
  private static final int REQUEST_ONPICKDOC = 3;

  /**
   * Same two storage permissions as the photo array, kept in its own array for the document path.
   */
  private static String[] PERMISSION_ONPICKDOC =
      new String[] {
          "android.permission.READ_EXTERNAL_STORAGE",
          "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Code used by the request-only entry points; its result handlers never resume a pick and only
   * react to a refusal by showing the settings popup.
   */
  private static final int REQUEST_ONPICKPERMISSION = 5;

  /**
   * Return values of the two status helpers; a caller compares against these three constants.
   */
  public static final int GRANTED = 0;
  public static final int DENIED = 1;
  public static final int BLOCKED_OR_NEVER_ASKED = 2;

  /**
   * Main-looper handler, created by the first popup request and reused by later ones.
   */
  public static Handler handler;

  /**
   * The most recently built popup dialog; each popup request replaces it.
   */
  static AlertDialog builder;

  //Modal-in animation loaded for the permission popup
  private static AnimationSet mModalInAnim;

  /**
   * Private so the class cannot be instantiated.
   */
  private CallerFragmentPermissionsDispatcher() {
  }

  /**
   * When both permissions are held, onPickPhoto runs synchronously inside this call. Otherwise the
   * system dialog is requested with code 2, and the pick happens later only if the activity
   * forwards the result to onRequestPermissionsResult, which calls onPickPhoto once every result
   * is granted. Any exception is logged rather than rethrown, so the caller never sees a failure.
   */
  static void onPickPhotoWithCheck(@NonNull HomeworkDetailsActivity target) {

    try {

      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        target.onPickPhoto();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
      }
    } catch (Exception e) {
      // Logs the line number from the top stack frame of the exception, which points to where it
      // was thrown, often inside the called code rather than this method.
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }

  /**
   * The same check-then-pick pattern for the board media picker; a missing permission leads to a
   * code 2 request.
   */
  static void onPickPhotoForBoard(@NonNull BoardMediaPickerActivity target) {

    try {

      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        target.onPickPhoto();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }

  /**
   * Photo pick for the account details screen, with a code 2 request when a permission is missing.
   */
  static void onPickPhotoWithCheckForMonetise(@NonNull MonetiseAccountDetailsActivity target){

    try {

      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        target.onPickPhoto();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }

  /**
   * Photo pick for the student details screen; a missing permission starts a code 2 request, so
   * the pick resumes only after that result is handled.
   */
  static void onPickPhotoWithCheckAddStudentDetailsActivity(@NonNull AddStudentDetailActivity target){

    try {

      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        target.onPickPhoto();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }//onPickPhotoWithCheckAddStudentDetailsActivity()

  /**
   * Photo pick for the teacher details screen, following the same rule: pick now if both
   * permissions are held, otherwise request with code 2.
   */
  static void onPickPhotoWithCheckAddTeacherDetailsActivity(@NonNull AddTeacherDeatilActivty target){

    try {

      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        target.onPickPhoto();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }//onPickPhotoWithCheckAddTeacherDetailsActivity

  /**
   * Photo pick for the timeline screen of a user who skipped login, with a code 2 request when a
   * permission is missing.
   */
  static void onPickPhotoWithCheckAddTimelineSkippedUserDetailsActivity(@NonNull TimelineActivityForSkipedLoginUser target){

    try {

      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        target.onPickPhoto();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoWithCheckAddTimelineSkippedUserDetailsActivity",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }//onPickPhotoWithCheckAddTimelineSkippedUserDetailsActivity()

  /**
   * Document pick for the account details screen; a missing permission leads to a request with
   * code 3 instead of the photo code.
   */
  static void onPickDocWithCheckWithMonetise(@NonNull MonetiseAccountDetailsActivity target) {

    try {
      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKDOC)) {
        target.onPickDoc();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKDOC, REQUEST_ONPICKDOC);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickDocWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);
    }
  }

  /**
   * Document pick for the homework screen. A code 3 request sent here is routed by
   * onRequestPermissionsResult to onPickDoc once every result is granted.
   */
  static void onPickDocWithCheck(@NonNull HomeworkDetailsActivity target) {

    try {
      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKDOC)) {
        target.onPickDoc();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKDOC, REQUEST_ONPICKDOC);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickDocWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }

  /**
   * Only asks for permissions when one is missing and starts no pick itself; when both are held
   * the call does nothing. Because it uses code 3, a grant that reaches onRequestPermissionsResult
   * leads to onPickDoc.
   */
  static void onVideoWithCheck(@NonNull HomeworkDetailsActivity target) {

    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKDOC)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKDOC, REQUEST_ONPICKDOC);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickDocWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);
    }

  }

  /**
   * Has no try/catch, so unlike its neighbours an exception from the check, the pick or the
   * request reaches the caller.
   */
  static void onPostPickPhotoforfeedback(@NonNull CreateFeedBackIssueActivity target) {

    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
      target.onPickPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
    }

  }


  /**
   * Routes a permission result from the homework screen by request code: codes 2 and 3 resume the
   * matching pick, code 5 may show the settings popup, and other codes are ignored.
   */
  static void onRequestPermissionsResult(@NonNull HomeworkDetailsActivity target, int requestCode,
                                         @NonNull int[] grantResults) {

    try {
      switch (requestCode) {
        case REQUEST_ONPICKPHOTO:
          // Apps targeting M or later always go on to the grant array. Older targets go on only if
          // the permissions are already held, because runtime grants do not apply to them.
          if (target.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M ||
              PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {


            // Needs every entry granted. For example, {0, 0} calls onPickPhoto, while {0, -1} or
            // an empty array from a dismissed dialog does nothing.
            if (PermissionUtils.verifyPermissions(grantResults)) {
              target.onPickPhoto();

            }

          }
          break;
        // Same gate as the photo case, but it checks the document array and resumes onPickDoc.
        case REQUEST_ONPICKDOC:
          if (target.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M ||
              PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKDOC)) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
              target.onPickDoc();
            }
          }

          break;

        // Code 5 comes from the request-only entry points; this case resumes nothing and only
        // reacts to a refusal.
        case REQUEST_ONPICKPERMISSION:
          if (target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
              && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
            // Older targets without the permissions leave here without showing the popup.
            return;
          }

          // Any denied entry, or an empty array, counts as a refusal and leads to the settings
          // popup.
          if (!PermissionUtils.verifyPermissions(grantResults)) {

            showPermissionSettingsPopup();

            return;
          }
          break;
        default:
          break;
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onRequestPermissionsResult",
          ("" + e.getStackTrace()[0].getLineNumber()), e);
    }
  }

  /**
   * Handles only code 5 for the student homework screen: a refusal shows the settings popup, and
   * every other code is ignored. The try sits inside the case, so the early returns also leave the
   * method.
   */
  static void onRequestPermissionsResultForStudent(@NonNull StudentClassHomeworkDetailsActivity target, int requestCode,
                                                   @NonNull int[] grantResults) {

    switch (requestCode) {
      case REQUEST_ONPICKPERMISSION:
        try {
          if (target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
              && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
            return;
          }
          if (!PermissionUtils.verifyPermissions(grantResults)) {
            showPermissionSettingsPopup();
            return;
          }
        } catch (Exception e) {
          AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
              "onRequestPermissionsResultForStudent",
              ("" + e.getStackTrace()[0].getLineNumber()), e);
        }

        break;
      default:
        break;
    }
  }

  /**
   * The same code 5 handling for the event media screen, showing the settings popup when any
   * result is not granted.
   */
  static void onRequestPermissionsResultForEvent(@NonNull EventMediaActivity target, int requestCode,
                                                 @NonNull int[] grantResults) {

    switch (requestCode) {
      case REQUEST_ONPICKPERMISSION:

        try {
          if (target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
              && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
            return;
          }

          if (!PermissionUtils.verifyPermissions(grantResults)) {
            showPermissionSettingsPopup();
            return;
          }
        } catch (Exception e) {
          AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
              "onRequestPermissionsResultForEvent",
              ("" + e.getStackTrace()[0].getLineNumber()), e);
        }

        break;
      default:
        break;
    }

  }

  /**
   * Photo pick for the event add-media screen; its code 2 result is handled by
   * onEventRequestPermissionsResult, which resumes onPickPhoto.
   */
  static void onEVentPickPhotoWithCheck(@NonNull EventAddMediaActivity target) {
    try {
      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        target.onPickPhoto();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onEVentPickPhotoWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }

  /**
   * Photo pick for the post creation screen, with a code 2 request when a permission is missing.
   */
  static void onPostPickPhotoWithCheck(@NonNull CreatePostActivity target) {

    try {
      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        target.onPickPhoto();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onEVentPickPhotoWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }

  /**
   * Photo pick for the question reply screen, following the same check-then-request rule.
   */
  static void onQuestionDetailsPickPhotoWithCheck(@NonNull BoardQuestionReplyActivity target) {

    try {


      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        target.onPickPhoto();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onEVentPickPhotoWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }



  }

  /**
   * Photo pick for the board creation screen, with a code 2 request when a permission is missing.
   */
  static void onPostPickPhotoWithCheckBoard(@NonNull CreateBoardActivity target) {

    try {


      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        target.onPickPhoto();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onEVentPickPhotoWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }


  }


  /**
   * Has no try/catch. For code 2 it calls onPickPhoto only when every result is granted; older
   * targets without the permissions return at once.
   */
  static void onEventRequestPermissionsResult(@NonNull EventAddMediaActivity target, int requestCode,
                                              @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONPICKPHOTO:
        if (target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
            && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
          return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPickPhoto();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Accepts codes 2 and 3 from the homework screen; for older targets that lack the permissions it
   * returns before reading the grant array.
   */
  static void onPicDocRequestPermissionsResultTeacher(@NonNull HomeworkDetailsActivity target,
                                                      int requestCode, @NonNull int[] grantResults) {

    switch (requestCode) {
      case REQUEST_ONPICKPHOTO:

        if (target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M &&
            !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
          return;
        }

        PermissionUtils.verifyPermissions(grantResults);
        break;
      case REQUEST_ONPICKDOC:
        if (target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
            && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKDOC)) {
          return;
        }

        PermissionUtils.verifyPermissions(grantResults);
        break;
      default:
        break;
    }
  }

  /**
   * Request-only entry point: it asks with code 5 only when a permission is missing and does
   * nothing when both are held, so the caller must go on with its own action. A refusal routed to
   * onRequestPermissionsResult shows the settings popup.
   */
  public static void onPickPhotoTeacher(@NonNull HomeworkDetailsActivity target) {
    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPERMISSION);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoTeacher",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }

  /**
   * The same request-only code 5 pattern for the student details screen.
   */
  public static void onPickPhotoAddStudentDetails(@NonNull AddStudentDetailActivity target){
    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPERMISSION);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoTeacher",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }//onPickPhotoAddStudentDetails

  /**
   * The same request-only code 5 pattern for the teacher details screen.
   */
  public static void onPickPhotoAddTeacherDetails(@NonNull AddTeacherDeatilActivty target){
    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPERMISSION);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoTeacher",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }//onPickPhotoAddTeacherDetails

  /**
   * The same request-only code 5 pattern for the main timeline screen.
   */
  public static void onPickPhotoTimeline(@NonNull TimelineActivity target){
    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPERMISSION);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoTeacher",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }

  }//onPickPhotoTimeline

  /**
   * The same request-only code 5 pattern for a searched user's timeline.
   */
  public static void onPickPhotoSearchedUserTimeline(@NonNull SearchedUserTimelineActivity target){
    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPERMISSION);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoTeacher",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }//onPickPhotoSearchedUserTimeline

  /**
   * The same request-only code 5 pattern for the category timeline.
   */
  public static void onPickPhotoCategoryUserTimeline(@NonNull TimelineWithSelectedCategoryActivity target){

    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPERMISSION);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoTeacher",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }

  }//onPickPhotoCategoryUserTimeline

  /**
   * The same request-only code 5 pattern for the uploader timeline.
   */
  public static void onPickPhotoUploaderTimeline(@NonNull UploaderTimelineActivity target){

    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPERMISSION);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoTeacher",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }

  }//onPickPhotoUploaderTimeline

  /**
   * The same request-only code 5 pattern for the user timeline.
   */
  public static void onPickPhotoUserTimeline(@NonNull UserTimelineActivity target){

    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPERMISSION);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoTeacher",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }

  }//onPickPhotoUserTimeline

  /**
   * The same request-only code 5 pattern for the skipped-login timeline.
   */
  public static void onPickPhotoTimelineForNonLoginUser(@NonNull TimelineActivityForSkipedLoginUser target) {

    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPERMISSION);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoTeacher",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }

  }//onPickPhotoTimelineForNonLoginUser

  /**
   * Request-only code 5 for event media; onRequestPermissionsResultForEvent handles the answer.
   */
  public static void onPickEventMedia(@NonNull EventMediaActivity target) {
    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPERMISSION);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickEventMedia",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }


  }

  /**
   * Request-only code 5 for the post media screen.
   */
  public static void onPickPostMedia(@NonNull PostMediaActivity target) {
    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPERMISSION);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPostMedia",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }


  }

  /**
   * Request-only code 5 for the student homework screen; onRequestPermissionsResultForStudent
   * handles the answer.
   */
  public static void onPickPhotoStudent(@NonNull StudentClassHomeworkDetailsActivity target) {
    try {
      if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPERMISSION);
      }

    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoStudent",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }

  /**
   * Can be called from any thread because the dialog work is posted to the main looper, and the
   * method returns before the dialog appears. The dialog uses whatever
   * AppController.getCurrentActivity returns when the runnable runs, not when it was posted.
   */
  public static void showPermissionSettingsPopup() {
    try {

      // Created once and kept in the static field, so later calls post to the same main-thread
      // handler.
      if (handler == null) {
        handler = new Handler(Looper.getMainLooper());
      }

      // Each layer has its own catch: failures while building the dialog or handling the tap are
      // logged inside the runnable and never reach the poster.
      handler.post(new Runnable() {
        @Override
        public void run() {
          try {


            final LayoutInflater factory = LayoutInflater.from(AppController.getCurrentActivity());
            // Inflated with a null parent, so the dialog supplies the layout parameters once the
            // view is set.
            final View alert_popup = factory.inflate(R.layout.version_update_alert_popup_layout, null);

            final LinearLayout yes = (LinearLayout) alert_popup.findViewById(R.id.yes_layout);

            mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(AppController.getCurrentActivity(),
                R.anim.modal_in);

            final TextView title = (TextView) alert_popup.findViewById(R.id.message_txt);
            final TextView header = (TextView) alert_popup.findViewById(R.id.schedule_time);
            final TextView txtyes = (TextView) alert_popup.findViewById(R.id.yes_txt);
            txtyes.setText("Allow");
            header.setText("Permission");
            title.setText("In order to download this attachment(s), we need your permission to store this in your Phone storage device. We assure you that we will not misuse your given permission");

            // Loads the typeface from the asset path named by the light_font string resource,
            // again on every popup.
            Typeface typeface = Typeface.createFromAsset(AppController.getContext().getAssets(),
                AppController.getContext().getString(R.string.light_font));
            title.setTypeface(typeface);

            // create() builds the dialog without showing it, so the window feature and styling
            // below can be set first; requestWindowFeature must come before show.
            builder = new AlertDialog.Builder(AppController.getCurrentActivity()).create();
            builder.setView(alert_popup);
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);

            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            // A transparent window background leaves only the inflated layout's own drawing
            // visible, without the dialog's default frame.
            builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Set before show() so the style's enter animation applies to this showing.
            builder.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

            builder.show();
            builder.setCanceledOnTouchOutside(true);

            title.setTypeface(typeface);
            header.setTypeface(typeface);

            // Tapping the Allow layout opens the system details page for this app, where the user
            // can grant storage access by hand.
            yes.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                try {
                  Intent intent = new Intent();
                  intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  intent.addCategory(Intent.CATEGORY_DEFAULT);
                  // The details-settings action expects a package: URI naming the app whose page
                  // should open.
                  intent.setData(Uri.parse("package:" + AppController.getContext().getPackageName()));
                  // Needed because the intent is started from the application context, which has
                  // no task of its own.
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  // Together with the next flag, this keeps the settings screen out of the back
                  // stack and the recent-apps list after the user leaves it.
                  intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                  intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                  AppController.getContext().startActivity(intent);
                } catch (Exception e) {
                  AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
                      "showPermissionSettingsPopup",
                      ("" + e.getStackTrace()[0].getLineNumber()), e);
                }

              }
            });

          } catch (Exception e) {
            AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
                "showPermissionSettingsPopup",
                ("" + e.getStackTrace()[0].getLineNumber()), e);
          }
        }
      });
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "showPermissionSettingsPopup",
          ("" + e.getStackTrace()[0].getLineNumber()), e);
    }
  }

  /**
   * Returns GRANTED when the permission is held. Otherwise it returns DENIED when the system says
   * a rationale should be shown, meaning the user refused before without blocking further prompts.
   * In every other case it returns BLOCKED_OR_NEVER_ASKED, because
   * shouldShowRequestPermissionRationale is false both before the first request and after a
   * permanent refusal.
   */
  public static int getPermissionStatus(@NonNull Activity activity, @NonNull String permission) {
    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
      // Should we ask for the permission?
      if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
        return DENIED;
      } else {
        return BLOCKED_OR_NEVER_ASKED;
      }
    } else {
      return GRANTED;
    }
  }

  /**
   * Uses the same three-way logic as getPermissionStatus, so the two helpers return identical
   * values for the same activity and permission.
   */
  public static int getDashboardPermissionStatus(@NonNull Activity activity, @NonNull String permission) {
    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
      // Should we ask for the permission?
      if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
        return DENIED;
      } else {
        return BLOCKED_OR_NEVER_ASKED;
      }
    } else {
      return GRANTED;
    }
  }

  /**
   * Cover-image variant: when both permissions are held it calls onCoverPickPhoto instead of
   * onPickPhoto; otherwise it requests with code 2.
   */
  static void onPickPhotoWithCheckCoverImage(@NonNull ContentProfileUpdateActivity target) {
    try {
      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        target.onCoverPickPhoto();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }

  /**
   * The same cover-image rule for the user profile screen, calling onCoverPickPhoto or requesting
   * with code 2.
   */
  static void onPickPhotoWithCheckUserCoverImage(@NonNull UserProfileUpdateActivity target) {
    try {
      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
        target.onCoverPickPhoto();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, REQUEST_ONPICKPHOTO);
      }
    } catch (Exception e) {
      AppLogs.setLogException("CallerFragmentPermissionsDispatcher",
          "onPickPhotoWithCheck",
          ("" + e.getStackTrace()[0].getLineNumber()), e);

    }
  }
}
