/*
 * Runs the post form for both new and edited posts. onCreate binds the shared notice form and sets
 * up a three-column media grid. It also gives the form a fresh confirmation ID, which keys every
 * file picked here in the local postMedia table. With a postID extra, the controller is asked for
 * the post's details and uploaded media, and its answers fill the form through the static
 * updatePostDetailsResponse and updateMediaGridView. All state is static, so controller callbacks
 * reach the open screen through class_instance and these fields; onCreate must run first. Saving
 * marks the picked files, calls createPost, and the result returns through dismissProgressbar.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.PostMediaRecycleViewAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.RecyclerItemClickListener;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.PostAddMediaGetterSetter;

import org.json.JSONObject;

import java.util.ArrayList;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.PickerManager;

/**
 * Writes a general post with photos and videos (the CreateNoticeActivity form plus a media grid
 * and a comments switch) or, with the extra "postID", edits that post. Picked files wait in the
 * postMedia table under this form's confirmation ID and are uploaded once the post is saved; a
 * long press removes a picked file, or deletes an already uploaded one from the post.
 */
public class CreatePostActivity extends AppCompatActivity {
    /**
     * The open form, through which the static callbacks find views and a context. onDestroy clears
     * it only while it still points at the closing instance, so a newer form keeps its reference.
     */
    public static Activity class_instance;
    /**
     * The wait dialog shown while a post is loaded or saved; updatePostDetailsResponse and
     * dismissProgressbar close it.
     */
    static SweetAlertDialog sweetAlertDialog;
    static EventNoticeboardPostController eventNoticeboardPostController;
    static RecyclerView media_recycler_view;
    /**
     * What the grid shows, rebuilt by updateMediaGridView. The long-press handler indexes it by
     * adapter position, so it must stay the same list the adapter was given.
     */
    static ArrayList<PostAddMediaGetterSetter> mediaList = new ArrayList<>();
    /**
     * postID stays "-1" for a new post and otherwise holds the post being edited;
     * postConfirmationID keys this form's waiting files in postMedia.
     */
    static String postID = "-1", postConfirmationID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.screens_create_form_layout);
            class_instance = this;
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this);
            CreateNoticeActivity.bindForm(this, R.string.screens_post);
            findViewById(R.id.post_section).setVisibility(View.VISIBLE);
            media_recycler_view = findViewById(R.id.media_recycler_view);
            media_recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
            // The current time in milliseconds becomes this form's key. Each opening gets a new
            // key, so files left waiting under an earlier form are not listed or sent here.
            postConfirmationID = String.valueOf(System.currentTimeMillis());
            // Reset because the static field may still hold the ID from an earlier edit.
            postID = "-1";
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("postID") != null) {
                postID = getIntent().getExtras().getString("postID");
                // Emptied before the requests so the grid cannot show another post's server media
                // while the new list is loading.
                eventNoticeboardPostController.postAddMediaGetterSetterArrayList = new ArrayList<>();
                sweetAlertDialog = NoticeSeenListActivity.showWait(this);
                eventNoticeboardPostController.getPostDetails(postID);
                // Both requests answer later through the static callbacks; the wait dialog stays
                // open until updatePostDetailsResponse.
                getPostMediaFromServer();
            }
            // Draws the grid at once; a new post with a new key starts with no files.
            updateMediaGridView();
            findViewById(R.id.add_media_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking goes through CallerFragmentPermissionsDispatcher, not straight to
                    // onPickPhoto.
                    CallerFragmentPermissionsDispatcher.onPostPickPhotoWithCheck(CreatePostActivity.this);
                }
            });
            media_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, media_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemLongClick(View view, final int position) {
                    // Taken before the dialog opens so the confirm handler acts on the pressed
                    // item even if mediaList is replaced meanwhile.
                    final PostAddMediaGetterSetter media = mediaList.get(position);
                    new SweetAlertDialog(class_instance, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.alert_lable))
                            .setContentText(getString(R.string.screens_remove_media)).setCancelText(getString(R.string.cancel_lable))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismiss();
                                    // Status "0" marks a file picked on this form that is still
                                    // waiting locally: its row is deleted by its own confirmation
                                    // ID and the grid is redrawn here. Any other status is
                                    // uploaded media, deleted from the post through the
                                    // controller, and the grid is not redrawn in this branch.
                                    if (media.getMediaStatus().equalsIgnoreCase("0")) {
                                        eventNoticeboardPostController.deletePostMultipleMedia(media.getConfirmationID());
                                        updateMediaGridView();
                                    } else {
                                        eventNoticeboardPostController.deletePostMedia(postID, media.getConfirmationID());
                                    }
                                }
                            }).show();
                }
            }));
            findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Activity form = class_instance;
                        // readyToSend checks the shared form before anything is marked or sent.
                        if (CreateNoticeActivity.readyToSend(form)) {
                            sweetAlertDialog = NoticeSeenListActivity.showWait(form);
                            // Counts this form's waiting files before they are marked. Any count
                            // above zero sends 1 to createPost, for example two picked files; none
                            // sends 0.
                            boolean hasNewMedia = eventNoticeboardPostController.getPostMedia(postConfirmationID).getCount() != 0;
                            // Marks the picked files ready, so postMediaUpload sends them once the post ID is known.
                            eventNoticeboardPostController.updatePostMediaStatus(postConfirmationID);
                            // A new post sends postID "-1", an edit sends its own ID, and both
                            // send the confirmation ID that keys the picked files. Comments are
                            // allowed when comment_check is ticked.
                            eventNoticeboardPostController.createPost(postID, CreateNoticeActivity.text(form, R.id.title_edit_text), CreateNoticeActivity.text(form, R.id.description_edit_text),
                                    CreateNoticeActivity.checked(form, R.id.everyone_check), CreateNoticeActivity.checked(form, R.id.staff_check), CreateNoticeActivity.checked(form, R.id.student_check),
                                    CreateNoticeActivity.selectedClassIDs(), postConfirmationID, hasNewMedia ? 1 : 0, CreateNoticeActivity.checked(form, R.id.comment_check));
                        }
                    } catch (Exception e) {
                        // The logged line number is taken from the exception's first stack frame.
                        AppLogs.setLogException("CreatePostActivity", "save", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("CreatePostActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the current form is cleared, so a form opened later is not cut off by an older one
        // closing.
        if (class_instance == this) {
            class_instance = null;
        }
    }

    /** Opens the photo and video picker with this form's picked files already ticked. */
    public void onPickPhoto() {
        try {
            ArrayList<String> picked = new ArrayList<>();
            // Paths of the files already waiting under this form's key, passed to the picker as
            // its ticked selection.
            Cursor cursor = eventNoticeboardPostController.getPostMedia(postConfirmationID);
            while (cursor.moveToNext()) {
                picked.add(cursor.getString(cursor.getColumnIndex("mediaPath")));
            }
            // Empties the picker's shared list before opening it, so no choice from an earlier
            // pick carries over.
            PickerManager.mediaFiles = new ArrayList<>();
            // Photos and videos together are capped at 30 files per selection.
            FilePickerBuilder.getInstance().setActivityTheme(R.style.FilePickerTheme).showFolderView(true)
                    .setSelectedFiles(picked).addVideoPicker().setMaxCount(30).pickPhoto(this);
        } catch (Exception e) {
            AppLogs.setLogException("CreatePostActivity", "onPickPhoto", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Only a finished photo-picker request with data is handled; cancelling leaves the
            // waiting files untouched.
            if (requestCode == FilePickerBuilder.REQUEST_CODE_PHOTO && resultCode == RESULT_OK && intent != null) {
                ArrayList<String> selected = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                // The picker returns the whole selection, so this form's waiting files are replaced by it.
                eventNoticeboardPostController.deletePostMedia(postConfirmationID);
                // An empty selection leaves no waiting files after the delete above.
                for (int i = 0; i < selected.size(); i++) {
                    // Each file gets its own confirmation ID: the time plus its index, so t, t+1,
                    // t+2 stay distinct within one millisecond. The MIME type is looked up from
                    // the text after the last dot, for example "mp4" from "clip.mp4". With no dot,
                    // lastIndexOf gives -1 and the whole path is passed. A new post stores postID
                    // -1.
                    String path = selected.get(i);
                    // Arguments in the order of the postMedia columns, as EventNoticeboardPostModel.insertPostMedia stores them.
                    eventNoticeboardPostController.insertPostMedia(Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)), postConfirmationID,
                            Integer.parseInt(postID), Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)), CommonUtilities.loadLoginDetails(CommonUtilities.userType),
                            String.valueOf(System.currentTimeMillis() + i), EventAddMediaActivity.getMimeType(path.substring(path.lastIndexOf(".") + 1)), path, "", "");
                }
                // Redraws with the new selection after every row is stored.
                updateMediaGridView();
            }
        } catch (Exception e) {
            AppLogs.setLogException("CreatePostActivity", "onActivityResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /** Reloads the uploaded media of the post being edited; the answer comes to updateMediaGridView. */
    public static void getPostMediaFromServer() {
        // A new post has nothing on the server, so no request is sent.
        if (!postID.equalsIgnoreCase("-1")) {
            eventNoticeboardPostController.getPostMediaFromServerForCreatePost(postID, "0000-00-00 00:00:00");
        }
    }

    /** Shows the post's uploaded media (edit only) followed by the files picked on this form. */
    public static void updateMediaGridView() {
        // Posted to the main looper so controller callbacks on any thread can redraw the grid.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh list each time, so the old adapter keeps its own list until
                    // replaced.
                    mediaList = new ArrayList<>();
                    // When editing, server media comes first, then files picked on this form.
                    if (!postID.equalsIgnoreCase("-1") && eventNoticeboardPostController.postAddMediaGetterSetterArrayList != null) {
                        mediaList.addAll(eventNoticeboardPostController.postAddMediaGetterSetterArrayList);
                    }
                    Cursor cursor = eventNoticeboardPostController.getPostMedia(postConfirmationID);
                    while (cursor.moveToNext()) {
                        // Local files get status "0", which the long-press handler reads as a
                        // waiting file to delete locally.
                        mediaList.add(new PostAddMediaGetterSetter(cursor.getString(cursor.getColumnIndex("mediaPath")),
                                cursor.getString(cursor.getColumnIndex("confirmationID")), cursor.getString(cursor.getColumnIndex("mediaType")), "0"));
                    }
                    // A new adapter per redraw, built on the open form.
                    media_recycler_view.setAdapter(new PostMediaRecycleViewAdapter(class_instance, mediaList));
                } catch (Exception e) {
                    AppLogs.setLogException("CreatePostActivity", "updateMediaGridView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }

    /** The post being edited arrived in the controller's postDetailsJsonObject. */
    public static void updatePostDetailsResponse() {
        // Runs on the main looper because it writes to views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The controller stores the fetched post here before this callback runs.
                    JSONObject post = eventNoticeboardPostController.postDetailsJsonObject;
                    ((EditText) class_instance.findViewById(R.id.title_edit_text)).setText(post.optString("title"));
                    ((EditText) class_instance.findViewById(R.id.description_edit_text)).setText(post.optString("descrpition"));
                    ((CheckBox) class_instance.findViewById(R.id.comment_check)).setChecked(!post.optString("canAddCommentOnPost", "1").equalsIgnoreCase("0"));
                    // Ticks the audience and classes from the post's "SelectedClassesForView"
                    // value.
                    CreateNoticeActivity.showAudience(class_instance, post, "SelectedClassesForView");
                    // Closes the wait dialog opened in onCreate for the edit.
                    sweetAlertDialog.dismiss();
                } catch (Exception e) {
                    AppLogs.setLogException("CreatePostActivity", "updatePostDetailsResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }

    /**
     * Hands createPost's result, together with this form's wait dialog, to the shared
     * CreateNoticeActivity.showResult.
     */
    public static void dismissProgressbar(String result) {
        CreateNoticeActivity.showResult(class_instance, sweetAlertDialog, result);
    }
}
