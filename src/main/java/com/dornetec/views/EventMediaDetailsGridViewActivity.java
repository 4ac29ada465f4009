/*
 * Shows an event's media as a three-column grid. A 24-cell shimmer placeholder stays up until the
 * first load result arrives. onCreate stores the activity, event ID, title and event object in
 * static fields, then asks EventNoticeboardPostController for the first page, the media users and
 * any later refreshes. The controller's eventMediaGetterSetterArrayList is handed directly to the
 * grid adapter, so the controller fills the list and the static update methods here only rebuild
 * or notify the adapter and recount. Those update methods post their work to a main-looper
 * Handler. Other static methods open EventMediaActivity for one item or show a wait dialog that
 * dismisses itself after 30 seconds. Every static method reads fields that onCreate sets, so
 * onCreate must have run before any of them is called.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.EventMediaGridViewAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.gettersetter.EventMediaGetterSetter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tabassum.shimmerRecyclerView.ShimmerRecyclerView;

public class EventMediaDetailsGridViewActivity extends AppCompatActivity
{
    static TextView media_count_txt;
    static EventMediaGridViewAdapter eventMediaGridViewAdapter;
    static XRecyclerView recyclerView;
    static ShimmerRecyclerView rvImages;
    static EventNoticeboardPostController eventNoticeboardPostController;
    /**
     * Created lazily on the main looper by whichever static method needs it first. Posting through
     * it moves UI work to the main thread whatever thread the caller is on.
     */
    public static Handler handler;
    /**
     * The most recently created instance. Static methods use it as the Context for intents,
     * dialogs, the adapter and string resources.
     */
    public static Activity class_instance;
    /**
     * Read by every server request and local cursor query below, including those run from static
     * callbacks after onCreate has returned.
     */
    static String eventID="";
    static String eventTitle="";
    static EventGetterSetter eventGetterSetter;
    /**
     * Read together with ownerTypeStr and mediaIDStr by updateEventMediaAllUser when it opens the
     * media viewer.
     */
    static String ownerIDStr;
    static String ownerTypeStr;
    static String mediaIDStr;
    /**
     * Assigned a plain dialog in onCreate and replaced by showProgressbar. Dismissed by
     * updateEventMediaAllUser and by the delayed timer.
     */
    static SweetAlertDialog sweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            class_instance = this;
            // getExtras() must be non-null and carry "eventID". If it does not, the exception goes
            // to the outer catch and the rest of the screen is never set up.
            eventID = getIntent().getExtras().getString("eventID");
            sweetAlertDialog = new SweetAlertDialog(class_instance);

            // Later lines call this object's getters without a null check, so a missing extra also
            // ends onCreate at the outer catch.
            eventGetterSetter=(EventGetterSetter) getIntent().getSerializableExtra("eventDetailsGetterSetter");

            setContentView(R.layout.activity_event_media_details_grid_view);
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this);
            recyclerView =  findViewById(R.id.recycle_view);
            rvImages=findViewById(R.id.rvImages);
            recyclerView.setLoadingMoreProgressStyle(7);// set progress style here
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            GridLayoutManager layoutManager = new GridLayoutManager(class_instance, 3);

            final TextView title_txt = findViewById(R.id.title_txt);
            // Strips "amp;" for display only, so "Rock &amp; Roll" shows as "Rock & Roll". The
            // next line keeps the raw title in eventTitle for passing on to other screens.
            title_txt.setText(getIntent().getExtras().getString("eventTitle").replaceAll("amp;",""));
            eventTitle=getIntent().getExtras().getString("eventTitle");
            MaterialRippleLayout back_img_layout =findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        finish();
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            rvImages.setLayoutManager(gridLayoutManager, 3);
            rvImages.setItemAnimator(new DefaultItemAnimator());
            rvImages.setDrawingCacheEnabled(true);
            // The shimmer grid fills the screen with 24 placeholder cells until
            // updateMediaGridView hides it and shows recyclerView.
            rvImages.showShimmerAdapter();
            rvImages.setGridChildCount(24);
            recyclerView.setLayoutManager(layoutManager);
            // First load for this event; until updateMediaGridView runs, the shimmer stays visible
            // and recyclerView has no adapter.
            eventNoticeboardPostController.getEventMediaFromServer(eventID,"0000-00-00 00:00:00");

            ImageView headerImg = (ImageView) findViewById(R.id.category_header_img);
            final FloatingActionButton add_media =  findViewById(R.id.add_media);
            // The comparison ignores case, so "1" is the only value that shows the button. Any
            // other value leaves whatever visibility the layout gives it.
            if(eventGetterSetter.getCanAddAlbum().equalsIgnoreCase("1"))
            {
                add_media.setVisibility(View.VISIBLE);
            }
            add_media.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        Intent i = new Intent(EventMediaDetailsGridViewActivity.this,EventAddMediaActivity.class);
                        i.putExtra("eventID",eventID);
                        // Passes the displayed title (already stripped of "amp;" and trimmed), not
                        // the raw eventTitle.
                        i.putExtra("eventTitle",title_txt.getText().toString().trim());
                        startActivity(i);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            headerImg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Sends the whole serialized event object as well as its ID and title, the
                        // same extras this screen itself reads.
                        Intent i = new Intent(EventMediaDetailsGridViewActivity.this,EventDetailsActivity.class);
                        i.putExtra("eventDetailsGetterSetter", eventGetterSetter);
                        i.putExtra("eventID", eventGetterSetter.getEventID());
                        i.putExtra("eventTitle", eventGetterSetter.getEventTitle());
                        startActivity(i);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            media_count_txt = findViewById(R.id.media_count_txt);
            if(eventGetterSetter.getCanAddAlbum().equalsIgnoreCase("1"))
            {
                add_media.setVisibility(View.VISIBLE);
            }
            // Picks the header art by category ID. An ID with no branch here, such as "6", keeps
            // the layout's default background.
            if(eventGetterSetter.getCategoryID().equalsIgnoreCase("1"))
            {
                headerImg.setBackgroundResource(R.drawable.curve_header_event_other);
            }else if(eventGetterSetter.getCategoryID().equalsIgnoreCase("2"))
            {
                headerImg.setBackgroundResource(R.drawable.curve_header_event_drama);
            }else if(eventGetterSetter.getCategoryID().equalsIgnoreCase("3"))
            {
                headerImg.setBackgroundResource(R.drawable.curve_header_event_dance);
            }else if(eventGetterSetter.getCategoryID().equalsIgnoreCase("4"))
            {
                headerImg.setBackgroundResource(R.drawable.curve_header_event_sports);
            }else if(eventGetterSetter.getCategoryID().equalsIgnoreCase("5"))
            {
                headerImg.setBackgroundResource(R.drawable.curve_header_event_quiz);
            }else if(eventGetterSetter.getCategoryID().equalsIgnoreCase("7"))
            {
                headerImg.setBackgroundResource(R.drawable.curve_header_event_music);
            }else if(eventGetterSetter.getCategoryID().equalsIgnoreCase("8"))
            {
                headerImg.setBackgroundResource(R.drawable.curve_header_event_painting);
            }else if(eventGetterSetter.getCategoryID().equalsIgnoreCase("9"))
            {
                headerImg.setBackgroundResource(R.drawable.curve_header_event_knowledge);
            }
            // Moves the header 120dp up and the button down so the animations at the end of
            // onCreate can slide both back to 0.
            headerImg.setTranslationY(-CommonUtilities.dpToPx(120));
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) add_media.getLayoutParams();
            int fabBottomMargin = layoutParams1.bottomMargin;
            // In onCreate the view has not been laid out, so getHeight() is still 0 and the offset
            // is effectively five bottom margins. For example, a 16px margin gives an 80px offset.
            add_media.setTranslationY(add_media.getHeight()+(fabBottomMargin*5));

            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    try
                    {
                        String refreshTimeStamp= "0000-00-00 00:00:00";
                        // The list is kept newest first, so the first server item (status "1",
                        // after any local pending rows) holds the newest server time; a list with
                        // no server items falls back to the all-zero timestamp.
                        for(EventMediaGetterSetter eventMediaGetterSetter : eventNoticeboardPostController.eventMediaGetterSetterArrayList)
                        {
                            if(eventMediaGetterSetter.getMediaStatus().equalsIgnoreCase("1"))
                            {
                                refreshTimeStamp=eventMediaGetterSetter.getMediaTime();
                                break;
                            }
                        }
                        eventNoticeboardPostController.getEventLatestMediaFromServer(eventID,refreshTimeStamp);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadMore() {
                try
                {
                    String refreshTimeStamp= "0000-00-00 00:00:00";
                    if(eventNoticeboardPostController.eventMediaGetterSetterArrayList.size()!=0)
                    {
                        refreshTimeStamp=eventNoticeboardPostController.eventMediaGetterSetterArrayList.get((eventNoticeboardPostController.eventMediaGetterSetterArrayList.size() - 1)).getMediaTime();
                    }
                    eventNoticeboardPostController.getEventOldMediaFromServer(eventID,refreshTimeStamp);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                }
            });
            // The header slides in over 300ms right away. The button follows with a 500ms delay,
            // so it appears after the header.
            headerImg.animate().translationY(0).setDuration(300).setStartDelay(0);
            add_media.animate().translationY(0).setStartDelay(500).setDuration(300).start();

            // Requested on every creation. getEventMediaUser can repeat this request later from
            // any thread.
            eventNoticeboardPostController.getEventMediaUsers(eventID);
            }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Posts a getEventMediaUsers call for the stored eventID to the main looper, so a caller on
     * any thread can trigger it.
     */
    public static void getEventMediaUser()
    {
        try
        {

            if(handler==null)
            {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        eventNoticeboardPostController.getEventMediaUsers(eventID);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume()
    {
        try {
            super.onResume();

            AppController.getInstance().trackScreenView("Event Media Gridview");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onRestart()
    {
        try
        {
            super.onRestart();
            // Runs when the activity returns from the stopped state, for example after
            // EventAddMediaActivity finishes. It requests the first page again so media added in
            // the meantime is fetched.
            eventNoticeboardPostController.getEventMediaFromServer(eventID,"0000-00-00 00:00:00");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the grid after a first-page load. It swaps the shimmer for the real list, puts
     * locally stored media first, creates a fresh adapter over the controller's list and sets the
     * count text.
     */
    public static void updateMediaGridView(final String mediaCount)
    {
        try {
            if(handler==null)
            {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        // rvImages is null until onCreate has run past findViewById. In that case
                        // nothing is shown or counted.
                        if(rvImages!=null)
                        {
                            rvImages.hideShimmerAdapter();
                            rvImages.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Local media rows for this event, read by confirmationID, mediaType
                            // and mediaPath. They get status "0" and the current time, so
                            // onRefresh's search for the newest status "1" item passes over them.
                            Cursor eventMediaCursor=eventNoticeboardPostController.getEventMediaWithSpecificEvent(eventID);
                            int index=0;
                            int mediaCountInt=0;
                            // A null mediaCount, or the literal text "null", counts as 0.
                            // Non-numeric text throws NumberFormatException after the views have
                            // already been switched, so the grid is visible but gets no adapter.
                            if(mediaCount!=null&&!mediaCount.equalsIgnoreCase("null"))
                            {
                                mediaCountInt= Integer.parseInt(mediaCount);
                            }
                            while (eventMediaCursor.moveToNext())
                            {
                                // Inserting at a rising index keeps the cursor's order and places
                                // all local rows ahead of the server items already in the list.
                                eventNoticeboardPostController.eventMediaGetterSetterArrayList.add(index,new EventMediaGetterSetter(eventMediaCursor.getString(eventMediaCursor.getColumnIndex("confirmationID")),"","","","",eventMediaCursor.getString(eventMediaCursor.getColumnIndex("mediaType")),eventMediaCursor.getString(eventMediaCursor.getColumnIndex("mediaPath")),"0",eventID,"",CommonUtilities.getCurrentDateTimeIn24FormatWithSecond()));
                                mediaCountInt++;
                                index++;
                            }
                            eventMediaGridViewAdapter = new EventMediaGridViewAdapter(class_instance,eventNoticeboardPostController.eventMediaGetterSetterArrayList,eventTitle,eventGetterSetter.getCategoryID());
                            recyclerView.setAdapter(eventMediaGridViewAdapter);
                            // Total is the server count plus the local rows. For example,
                            // mediaCount "10" with two local rows shows 12 followed by the label.
                            media_count_txt.setText(mediaCountInt+class_instance.getResources().getString(R.string.media_file_lable));
                            // Ends the XRecyclerView load-more indicator.
                            recyclerView.loadMoreComplete();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Called after newer media has been added to the shared list. It refreshes the existing
     * adapter and recounts server media plus local rows without inserting the local rows again.
     */
    public static void updateLatestMediaGridView(final String mediaCount)
    {
        try
        {
            if(handler==null)
            {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        // Needs the adapter created by updateMediaGridView. If that has not run,
                        // this throws NullPointerException and the catch leaves the count text and
                        // refresh indicator unchanged.
                        eventMediaGridViewAdapter.notifyDataSetChanged();
                        Cursor eventMediaCursor=eventNoticeboardPostController.getEventMediaWithSpecificEvent(eventID);
                        int mediaCountInt=0;
                        if(mediaCount!=null&&!mediaCount.equalsIgnoreCase("null"))
                        {
                            mediaCountInt= Integer.parseInt(mediaCount);
                        }

                        // Only counts the cursor rows. The rows themselves are already in the list
                        // from updateMediaGridView.
                        while (eventMediaCursor.moveToNext())
                        {
                            mediaCountInt++;
                        }

                        media_count_txt.setText(mediaCountInt+class_instance.getResources().getString(R.string.media_file_lable));
                        // Stops the pull-to-refresh indicator started by onRefresh.
                        recyclerView.refreshComplete();
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Same steps as updateLatestMediaGridView, used after older media has been appended to the
     * shared list by the load-more path.
     */
    public static void updateOldMediaGridView(final String mediaCount)
    {
        try
        {
            if(handler==null)
            {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        eventMediaGridViewAdapter.notifyDataSetChanged();
                        // The count is recomputed in full, the server total plus one for each
                        // local row, rather than added to the number already displayed.
                        Cursor eventMediaCursor=eventNoticeboardPostController.getEventMediaWithSpecificEvent(eventID);
                        int mediaCountInt=0;
                        if(mediaCount!=null&&!mediaCount.equalsIgnoreCase("null"))
                        {
                            mediaCountInt= Integer.parseInt(mediaCount);
                        }

                        while (eventMediaCursor.moveToNext())
                        {
                            mediaCountInt++;
                        }

                        media_count_txt.setText(mediaCountInt+class_instance.getResources().getString(R.string.media_file_lable));
                        recyclerView.refreshComplete();
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


 /**
  * Opens the media viewer for a tapped item, from the calling thread and without the Handler. The
  * parameters shadow the static fields of the same name, so the stored ownerIDStr, ownerTypeStr
  * and eventID are left unchanged.
  */
 public static void getEventMediaUserList(final String eventID,final String mediaID,final String ownerIDStr,final String ownerTypeStr)
 {
     try
     {
         Intent i = new Intent(class_instance, EventMediaActivity.class);
         i.putExtra("eventID", eventID);
         i.putExtra("ownerID", ownerIDStr);
         i.putExtra("ownerType", ownerTypeStr);
         i.putExtra("eventTitle",eventTitle);
         i.putExtra("categoryID",eventGetterSetter.getCategoryID());
         i.putExtra("mediaID",mediaID);
         // The comment permission comes from the event object stored in onCreate, not from the
         // item.
         i.putExtra("canAddCommentOnMedia",eventGetterSetter.getCanCommentOnMedia());
         i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         class_instance.startActivity(i);
     }catch (Exception e)
     {
         e.printStackTrace();
     }
}
 /**
  * Closes the wait dialog from showProgressbar, then opens the viewer using the stored static
  * owner and media fields instead of parameters.
  */
 public static void updateEventMediaAllUser()
 {
     try
     {
         if(handler==null)
         {
             handler = new Handler(Looper.getMainLooper());
         }
         handler.post(new Runnable() {
             @Override
             public void run()
             {
                 try
                 {
                     // sweetAlertDialog is non-null once onCreate has run. If the dialog is not
                     // showing, dismiss simply has no visible effect.
                     sweetAlertDialog.dismiss();
                     Intent i = new Intent(class_instance, EventMediaActivity.class);
                     i.putExtra("eventID", eventID);
                     i.putExtra("ownerID", ownerIDStr);
                     i.putExtra("ownerType", ownerTypeStr);
                     i.putExtra("eventTitle",eventTitle);
                     i.putExtra("categoryID",eventGetterSetter.getCategoryID());
                     i.putExtra("mediaID",mediaIDStr);
                     i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     class_instance.startActivity(i);
                 }catch (Exception e)
                 {
                     e.printStackTrace();
                 }
                 }
                 });
                 }catch (Exception e)
                 {
                 e.printStackTrace();
                 }
                 }
     /**
      * Shows a non-cancelable "Please wait" dialog on the main thread. It also schedules that
      * dialog's removal after 30 seconds, so the dialog closes even if updateEventMediaAllUser
      * never runs.
      */
     public static void showProgressbar()
     {
         try
         {
             if(handler==null)
             {
                 handler = new Handler(Looper.getMainLooper());
             }
             handler.post(new Runnable() {
                 @Override
                 public void run()
                 {
                     try
                     {
                         // Replaces the static reference, so both updateEventMediaAllUser and the
                         // timer act on this newest dialog.
                         sweetAlertDialog = new SweetAlertDialog(class_instance, 5).setTitleText("Please wait");
                         sweetAlertDialog.show();
                         sweetAlertDialog.setContentText("");
                         sweetAlertDialog.setCancelable(false);
                         sweetAlertDialog.setCanceledOnTouchOutside(false);
                         sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                             @Override
                             public void onDismiss(DialogInterface dialogInterface) {

                             }
                         });
                         // 30000 ms is 30 seconds, after which timerDelayRemoveDialog dismisses
                         // the dialog.
                         timerDelayRemoveDialog(30000);
                     }catch (Exception e)
                     {
                         e.printStackTrace();
                     }
                 }
             });
         }catch (Exception e)
         {
             e.printStackTrace();
         }
     }
    /**
     * new Handler() binds to the calling thread's looper. showProgressbar calls this from a
     * main-looper runnable, so the dismissal also runs on the main thread.
     */
    public  static void timerDelayRemoveDialog(long time)
    {
        try
        {
            new Handler().postDelayed(new Runnable() {
                public void run()
                {
                    try
                    {
                        // The dismissal reads the field when it fires, not when it was scheduled.
                        // If showProgressbar ran again in between, the newer dialog is the one
                        // closed.
                        if(sweetAlertDialog!=null)
                        {
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
