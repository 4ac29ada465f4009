/*
 * Loads and shows the unanswered question groups of one board, whose ID arrives in the launching
 * intent's "boardID" extra. onCreate shows a blocking progress dialog, finds the list and count
 * views and asks BoardController for the board's groups; the controller answers through the static
 * unAnsweredGroupList, which posts to the main looper, installs a fresh adapter on the
 * sticky-header list and sets the count text. The instance and the static callback share state
 * only through static fields, so a result always lands on the instance that most recently ran
 * onCreate. Returning to the screen repeats the request.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.UnansweredGroupListAdapter;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.AskedGroupGetterSetter;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class UnAnsweredGroupListActivity extends AppCompatActivity{


  /**
   * These static fields let the static callback reach the views and dialog of the instance that
   * last ran onCreate.
   */
  static SweetAlertDialog sweetAlertDialog;
  public static Handler handler;
  BoardController boardController;
  public static Activity class_instance=null;
    public static String boardID="";
    static ExpandableStickyListHeadersListView unanswered_question_recyler_view;
    static TextView total_question_count;

  /**
   * Shows a progress dialog that cannot be cancelled, built on the main looper; class_instance
   * must be set before this is called, because the posted runnable uses it as the dialog's
   * context.
   */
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
            sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE)
                    .setTitleText("Please wait");
            sweetAlertDialog.show();
            sweetAlertDialog.setContentText("");
            sweetAlertDialog.setCancelable(false);
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialogInterface) {

              }
            });

          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_un_answered_group_list);
      boardController = BoardController.getInstance(this);
      class_instance = this;
      // This placeholder is replaced once showProgressbar's runnable runs; that runnable and the
      // callback's runnable share the main-looper queue in posting order, so a result posted later
      // dismisses the dialog that was shown.
      sweetAlertDialog = new SweetAlertDialog(this.class_instance);
      showProgressbar();
      unanswered_question_recyler_view=(ExpandableStickyListHeadersListView) findViewById(R.id.unanswered_question_recyler_view);
       // Without extras this line throws and the outer catch skips the rest of setup, so no
       // request is sent, no back listener is set and the dialog stays up.
       boardID=getIntent().getExtras().getString("boardID");
      total_question_count=(TextView)findViewById(R.id.total_question_count);
      // Both views the callback writes are found before this request is made.
      boardController.unAnsweredGroupList(boardID);
      MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
      back_img_layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            UnAnsweredGroupListActivity.this.finish();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onRestart() {
    try {
      super.onRestart();
      // Repeats the request for the same boardID but does not show the progress dialog again.
      boardController.unAnsweredGroupList(boardID);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Result callback, safe from any thread. Each list that arrives, even an empty one, replaces
   * the adapter and count, and the spinner is dismissed either way.
   */
  public static void unAnsweredGroupList(final ArrayList<AskedGroupGetterSetter> unansweredGroupGetterSetterArrayList,final String unansweredGroupCount)
  {
      try {
          if (handler == null) {
              handler = new Handler(Looper.getMainLooper());
          }
          handler.post(new Runnable() {
              @Override
              public void run() {
                  try
                  {
                      // A null list leaves the previous adapter and count on screen.
                      if (unansweredGroupGetterSetterArrayList != null) {
                          UnansweredGroupListAdapter unansweredGroupListAdapter = new UnansweredGroupListAdapter(class_instance,unansweredGroupGetterSetterArrayList);
                          unanswered_question_recyler_view.setAdapter(unansweredGroupListAdapter);
                        total_question_count.setText(unansweredGroupCount);
                      }
                  }
                  catch (Exception e) {
                      e.printStackTrace();
                  }
                  // Placed outside the inner try so that a failure while building the adapter
                  // cannot keep the dialog open.
                  if(sweetAlertDialog!=null) {
                      sweetAlertDialog.dismiss();
                  }
              }
          });

      }
      catch (Exception e) {
          e.printStackTrace();
      }

  }

}
