/*
 * Lets the user pick photos and videos for an event, shows them in a three-column grid, deletes
 * items chosen by long-press selection, and sends the set off as one album. Picks go through the
 * file picker, onActivityResult replaces the event's stored media rows through
 * EventNoticeboardPostController, and updateMediaGridView rebuilds the grid from those stored
 * rows, so the grid always reflects the controller's rows rather than the raw picker result. The
 * selection state in isMultiSelect and selectedIds is shared by the item-touch listener,
 * multiSelect, the delete dialog and the selection bar's back button. Sharing passes the album ID
 * to the status and description updates, starts eventMediaUpload and closes the screen.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.EventAddMediaGridViewAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.RecyclerItemClickListener;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventAddMediaGetterSetter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.PickerManager;

import java.util.ArrayList;
import java.util.List;

public class EventAddMediaActivity extends AppCompatActivity {

    /**
     * Used as the context for the grid layout manager and the grid adapter.
     */
    public static Activity class_instance;

    EventNoticeboardPostController eventNoticeboardPostController;

    LinearLayout delete_media_layout,title_layout;
    TextView delete_media_count_txt;
    static SweetAlertDialog sweetAlertDialog;

    EventAddMediaGridViewAdapter eventAddMediaGridViewAdapter;
    EditText media_description_edit_txt;

    XRecyclerView recyclerView;

    /**
     * Filled only by updateMediaGridView; multiSelect indexes it by grid position, so it must be
     * in the same order as the adapter's items.
     */
    ArrayList<EventAddMediaGetterSetter> eventMediaGetterSetterArrayList;

    static TextView save_txt;
    static MaterialRippleLayout share_layout;
    /**
     * albumID is the creation time in milliseconds, so each opening of the screen gets its own
     * album value, shared by every row inserted here and by the share step.
     */
    String eventID = "",albumID = "";

    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.getInstance().trackScreenView("Event Add Media");
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_event_add_media);
            class_instance = this;

            // The eventID extra is required; without an extras bundle this line throws, the outer
            // catch prints it, and the rest of the screen setup is skipped.
            eventID = getIntent().getExtras().getString("eventID");
            albumID = String.valueOf(System.currentTimeMillis());

            sweetAlertDialog = new SweetAlertDialog(this);
            eventNoticeboardPostController =EventNoticeboardPostController.getInstance(this);
            // Clears the media rows already stored for this event, so the screen starts with an
            // empty grid.
            eventNoticeboardPostController.deleteEventMedia(eventID);
            media_description_edit_txt = (EditText) findViewById(R.id.media_description_edit_txt);
            media_description_edit_txt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // strip pasted formatting that changes text metrics
                        CharacterStyle[] ss = s.getSpans(0, s.length(),
                                MetricAffectingSpan.class);
                        for (int i = 0; i < ss.length; i++) {
                            s.removeSpan(ss[i]);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            save_txt = (TextView) findViewById(R.id.save_txt);


            TextView title_txt = (TextView) findViewById(R.id.title_txt);
            // Every "amp;" is removed from the title, so "A &amp; B" shows as "A & B".
            title_txt.setText(getIntent().getExtras().getString("eventTitle").replaceAll("amp;", ""));

            MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });






            delete_media_count_txt = (TextView) findViewById(R.id.delete_media_count_txt);
            delete_media_layout = (LinearLayout) findViewById(R.id.delete_media_layout);
            title_layout = (LinearLayout) findViewById(R.id.title_layout);

            MaterialRippleLayout delete_layout = (MaterialRippleLayout) findViewById(R.id.delete_layout);
            delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        sweetAlertDialog.changeAlertType(3);
                        sweetAlertDialog.setTitleText("Delete")
                                .setContentText("Do you want to delete selected media ?")
                                .setCancelText("No")
                                .setConfirmText("Yes")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sweetAlertDialog.dismiss();
                                    }

                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try {

                                            // selectedIds prints as "[a, b]"; the brackets are
                                            // stripped and each comma becomes "','", so IDs 10 and
                                            // 11 give "10',' 11", the space after each comma kept.
                                            // The grid is then rebuilt, which also hides the
                                            // selection bar.
                                            eventNoticeboardPostController.deleteEventMultipleMedia(selectedIds.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(",", "','"),eventID);
                                            updateMediaGridView();
                                            sweetAlertDialog.dismiss();
                                        }catch(Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                }).show();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });


            MaterialRippleLayout delete_media_img_back_layout = (MaterialRippleLayout) findViewById(R.id.delete_media_img_back_layout);
            delete_media_img_back_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Leaves selection mode: the count and bar are hidden, the flag is cleared
                        // and the adapter receives a new empty list.
                        delete_media_count_txt.setText("");
                        delete_media_layout.setVisibility(View.GONE);
                        isMultiSelect = false;
                        selectedIds = new ArrayList<>();
                        eventAddMediaGridViewAdapter.setSelectedIds(selectedIds);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });


            share_layout = (MaterialRippleLayout)findViewById(R.id.share_layout);
            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Status first, then description, then upload, all tied to this screen's
                        // albumID; the description is the trimmed text at the moment of sharing.
                        eventNoticeboardPostController.updateEventMediaStatus(albumID);
                        eventNoticeboardPostController.updateEventMediaDescription(media_description_edit_txt.getText().toString().trim(),albumID);
                        eventNoticeboardPostController.eventMediaUpload();
                        finish();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });



            // Starts the picker flow as soon as the screen opens, through the same dispatcher call
            // the add button uses.
            CallerFragmentPermissionsDispatcher.onEVentPickPhotoWithCheck(this);


            recyclerView = (XRecyclerView) findViewById(R.id.recycle_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadingMoreEnabled(false);
            // Three columns per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(class_instance,3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);






            FloatingActionButton add_media = (FloatingActionButton) findViewById(R.id.add_media);
            add_media.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CallerFragmentPermissionsDispatcher.onEVentPickPhotoWithCheck(EventAddMediaActivity.this);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });



            // positions are shifted by one for the XRecyclerView header
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
                // A short tap only acts while selection mode is on, where it toggles the tapped
                // item.
                @Override public void onItemClick(View view, int position) {
                    try {
                        if (isMultiSelect)
                            multiSelect(position - 1);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                // A long press outside selection mode starts it with an empty list, then toggles
                // the pressed item, so the first long press selects exactly that item.
                @Override public void onItemLongClick(View view, int position) {
                    try {
                        if (!isMultiSelect) {
                            selectedIds = new ArrayList<>();
                            isMultiSelect = true;
                        }
                        multiSelect(position - 1);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }));


        }catch(Exception e){
            e.printStackTrace();
        }
    }








    /**
     * True while the selection bar is active; cleared by multiSelect when the last item is
     * deselected, by the bar's back button and by updateMediaGridView.
     */
    private boolean isMultiSelect = false;

    /**
     * Holds confirmation IDs of the selected rows, not grid positions.
     */
    private List<String> selectedIds = new ArrayList<>();


    /**
     * Toggles the row's confirmation ID in selectedIds and updates the count bar: with two
     * selected, a third tap shows "3"; deselecting the only remaining item hides the bar and ends
     * selection mode. The adapter gets the updated list to redraw the marks.
     */
    private void multiSelect(int position) {
        try {
            EventAddMediaGetterSetter eventAddMediaGetterSetter;


            // A tap on the header yields position -1, so get throws; the catch below prints it and
            // nothing changes.
            if ((eventAddMediaGetterSetter = eventMediaGetterSetterArrayList.get(position)) != null) {

                if (selectedIds.contains(eventAddMediaGetterSetter.getConfirmationID()))
                    selectedIds.remove(eventAddMediaGetterSetter.getConfirmationID());
                else
                    selectedIds.add(eventAddMediaGetterSetter.getConfirmationID().trim());

                if (selectedIds.size() > 0) {
                    delete_media_count_txt.setText(String.valueOf(selectedIds.size()));
                    delete_media_layout.setVisibility(View.VISIBLE);
                }else{
                    delete_media_count_txt.setText("");
                    delete_media_layout.setVisibility(View.GONE);
                    isMultiSelect = false;
                }
                eventAddMediaGridViewAdapter.setSelectedIds(selectedIds);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void onPickPhoto() {


        try {

            // The paths already stored for this event are read so the picker opens with them
            // preselected.
            Cursor cursor = eventNoticeboardPostController.getEventMedia(eventID);

            ArrayList<String> selectedAttachments = new ArrayList<>();
            while (cursor.moveToNext()) {
                String filepath = cursor.getString(cursor.getColumnIndex("mediaPath"));
                selectedAttachments.add(filepath);
            }

            // PickerManager.mediaFiles is reset to a new empty list before each pick.
            PickerManager.mediaFiles = new ArrayList<>();

            // Photos and videos, at most 30 files, browsable by folder.
            FilePickerBuilder.getInstance().setActivityTheme(R.style.FilePickerTheme)
                    .showFolderView(true)
                    .setSelectedFiles(selectedAttachments)
                    .addVideoPicker()
                    .setMaxCount(30)
                    .pickPhoto(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);

            switch (requestCode) {
                // result of the file picker
                case FilePickerBuilder.REQUEST_CODE_PHOTO: {
                    // Only a confirmed pick with data is handled; a cancelled pick leaves the
                    // stored rows and the grid as they were.
                    if (resultCode == RESULT_OK && intent != null) {

                        ArrayList<String> selectedMedia = new ArrayList<>();
                        selectedMedia.addAll(intent.getStringArrayListExtra("SELECTED_PHOTOS"));

                        // The event's rows are deleted before the returned paths are inserted, so
                        // the stored rows end up matching exactly the returned list.
                        eventNoticeboardPostController.deleteEventMedia(eventID);


                        for (int i = 0; i < selectedMedia.size(); i++) {
                            // The extension is taken from after the last ".". A path with no dot
                            // passes the whole path to getMimeType.
                            Log.d("selectedMedia", getMimeType(selectedMedia.get(i).substring(selectedMedia.get(i).lastIndexOf(".") + 1))+"");

                            // Adding the loop index keeps the IDs of one pick distinct: at time
                            // 1000 three files get 1000, 1001 and 1002.
                            String confirmationID = String.valueOf(System.currentTimeMillis()+i);
                            // The institute, event and login IDs are parsed as ints; a non-numeric
                            // value throws here, the outer catch stops the remaining inserts and
                            // the grid is not rebuilt. The description typed so far is stored with
                            // each row.
                            eventNoticeboardPostController.insertEventMedia(Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)), Integer.parseInt(eventID), Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)), CommonUtilities.loadLoginDetails(CommonUtilities.userType), confirmationID, getMimeType(selectedMedia.get(i).substring(selectedMedia.get(i).lastIndexOf(".") + 1)), selectedMedia.get(i), albumID,media_description_edit_txt.getText().toString().trim());

                        }
                        updateMediaGridView();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }}

    /**
     * Resets the selection bar and flag, reads the event's stored rows into a new list and sets a
     * new adapter built from it.
     */
    public void updateMediaGridView(){
        try {

            delete_media_count_txt.setText("");
            delete_media_layout.setVisibility(View.GONE);
            isMultiSelect = false;
            Cursor cursor = eventNoticeboardPostController.getEventMedia(eventID);

            eventMediaGetterSetterArrayList = new ArrayList<>();
            while (cursor.moveToNext()) {


                EventAddMediaGetterSetter eventAddMediaGetterSetter = new EventAddMediaGetterSetter(cursor.getString(cursor.getColumnIndex("mediaPath")), cursor.getString(cursor.getColumnIndex("confirmationID")), cursor.getString(cursor.getColumnIndex("mediaType")));
                eventMediaGetterSetterArrayList.add(eventAddMediaGetterSetter);
            }

            eventAddMediaGridViewAdapter = new EventAddMediaGridViewAdapter(class_instance, eventMediaGetterSetterArrayList);
            recyclerView.setAdapter(eventAddMediaGridViewAdapter);

            // Share is clickable and enabled only when at least one media row is stored.
            if(eventMediaGetterSetterArrayList.size() != 0) {
                share_layout.setClickable(true);
                save_txt.setTextColor(Color.parseColor("#ffffff"));
                share_layout.setEnabled(true);
            }else{
                share_layout.setClickable(false);
                share_layout.setEnabled(false);
                save_txt.setTextColor(Color.parseColor("#ffffff"));
            }



        }catch(Exception e){
            e.printStackTrace();
        }
    }





    /**
     * Returns only "image" or "video": dots are removed, the text is lowercased and checked for
     * any listed image extension as a substring, and anything else is taken as video. "JPG" gives
     * "image", "mp4" gives "video", and "jpeg2" gives "image" because it contains "jpeg". A whole
     * path with no dot, as passed from onActivityResult, also gives "video" unless it happens to
     * contain one of the listed strings.
     */
    public static String getMimeType(String fileExt) {
        String type = fileExt.replace(".", "");
        if (type.toLowerCase().contains("jpeg")
                || type.toLowerCase().contains("jfif")
                || type.toLowerCase().contains("exif")
                || type.toLowerCase().contains("tiff")
                || type.toLowerCase().contains("gif")
                || type.toLowerCase().contains("bmp")
                || type.toLowerCase().contains("png")
                || type.toLowerCase().contains("ppm")
                || type.toLowerCase().contains("pgm")
                || type.toLowerCase().contains("pbm")
                || type.toLowerCase().contains("pnm")
                || type.toLowerCase().contains("webp")
                || type.toLowerCase().contains("hdr")
                || type.toLowerCase().contains("heif")
                || type.toLowerCase().contains("bat")
                || type.toLowerCase().contains("bpg")
                || type.toLowerCase().contains("cgm")
                || type.toLowerCase().contains("svg")
                || type.toLowerCase().contains("indd")
                || type.toLowerCase().contains("raw")
                || type.toLowerCase().contains("eps")
                || type.toLowerCase().contains("jpg")) {
            type = "image";

        } else
            type = "video";


        return type;
    }





}
