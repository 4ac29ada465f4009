/*
 * Shows homework attachments in a RecyclerView grid, one row per index of several parallel lists,
 * all read at the same position. A row whose local path is non-empty shows the file itself or an
 * icon chosen by its extension, and a tap opens it. A row with no local path shows a download
 * badge; a tap either starts a download or, if the controller already has a stored path for the
 * attachment, opens that file. A download goes through a small AsyncTask that starts
 * DownloadHomeworkFileService. A long press, when online, opens a delete dialog. Permission
 * checks, dialogs, services and list refresh all go through the static
 * HomeworkDetailsActivity.class_instance.
 */
package com.dornetec.adapters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.HomeworkController;
import com.dornetec.services.DownloadHomeworkFileService;
import com.dornetec.views.CallerFragmentPermissionsDispatcher;
import com.dornetec.views.HomeworkDetailsActivity;
import com.dornetec.views.VideoViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter over parallel attachment lists; each list is read at the adapter position, so every list
 * must have at least paths.size() entries. A shorter list throws IndexOutOfBoundsException, which
 * the catch in onBindViewHolder logs, leaving that row partly bound.
 */
@SuppressLint("CheckResult")
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.FileViewHolder> {

    /**
     * Local file path per row; null or an empty string marks an attachment that is not yet on the
     * device and selects the download branch when binding.
     */
    public ArrayList<String> paths;
    /**
     * Remote URL per row, handed to the download service when a row without a local file is
     * tapped.
     */
    public ArrayList<String> attachmentURlList;
    /**
     * Server attachment ID per row; an empty entry means the attachment has no server ID and is
     * handled through its confirmation ID instead.
     */
    public ArrayList<String> attachmentIDList;
    /**
     * Local confirmation ID per row, used to look up a stored path and to delete attachments that
     * have no server ID.
     */
    public ArrayList<String> attachmentConfirmationIDList;
    /**
     * Attachment type per row, compared case-insensitively: "1" is an image, "2" and "3" are
     * documents opened through ACTION_VIEW, and "video" plays in VideoViewActivity.
     */
    public ArrayList<String> attachmentTypeList;
    /**
     * File extension per row, with its leading dot (".pdf", ".docx"), used to pick the icon and
     * the output file for downloads.
     */
    public ArrayList<String> attachmentExtensionList;
    /**
     * Video thumbnail location per row, read only for video rows that have no local file.
     */
    public ArrayList<String> thumbnailURLList;
    private final Context context;
    /**
     * Screen width divided by the column count, set once in the constructor; it stays 0 if
     * setColumnNumber fails.
     */
    private int imageSize;
    /**
     * Controller singleton that resolves stored attachment paths and performs deletes.
     */
    HomeworkController homeworkController;
    /**
     * Homework ID sent with server deletes so the attachment is removed from the right homework.
     */
    String homeworkID;
    /**
     * path is one field shared by the whole adapter, not a per-row value. Each bind overwrites it,
     * and the click handlers read it at click time. Unless a click reassigns it, a click opens
     * whatever path was stored last.
     */
    String type = "",path="";

    /**
     * Keeps the caller's lists by reference, not as copies, so later changes the caller makes to
     * them are seen at the next bind. The URL list comes before the ID list in the parameters, so
     * callers must keep that order.
     */
    public ImageAdapter(Context context, ArrayList<String> paths, ArrayList<String> attachmentURlListArray
            , ArrayList<String>attachmentIDListArray, ArrayList<String>attachmentConfirmationArray,
                        ArrayList<String>attachmentType,ArrayList<String>ExtensionArray, String hID, ArrayList<String> ThumbnailURLArray) {
        this.context = context;
        this.paths = paths;
        this.attachmentIDList=attachmentIDListArray;
        this.attachmentURlList=attachmentURlListArray;
        this.attachmentConfirmationIDList=attachmentConfirmationArray;
        this.attachmentTypeList=attachmentType;
        this.attachmentExtensionList=ExtensionArray;
        homeworkController=HomeworkController.getInstance(context);
        homeworkID=hID;
        this.thumbnailURLList=ThumbnailURLArray;
        // The grid is sized for a fixed three columns.
        setColumnNumber(context,3);
    }

    /**
     * Computes each image width from the screen width and the column count.
     *
     * @param context   Context
     * @param columnNum integer
     */
    @SuppressLint("LongLogTag")
    private void setColumnNumber(Context context, int columnNum) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
          // Integer division drops the remainder: a 1080-pixel screen gives 360, and a 1081-pixel
          // screen also gives 360.
          imageSize = widthPixels / columnNum;
        } catch (Exception e) {
            // The top stack frame's line number is logged as a string, along with the class and
            // method names.
            AppLogs.setLogException("ImageAdapter", "setColumnNumber", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout, parent, false);
        return new FileViewHolder(view);

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull final FileViewHolder holder, final int position) {
        try {
            // Overwrites the adapter-wide path field on every bind, so its value depends on which
            // row was bound last.
            path = paths.get(position);
            Log.d("pdfPath:",String.valueOf(path));
            // A non-null, non-empty path means the file is already on the device; anything else
            // falls through to the download branch.
            if (path != null && !path.equalsIgnoreCase("")) {
                holder.file_path_txt.setVisibility(View.VISIBLE);
                holder.file_path_txt.setText(path);
                // Images and videos are drawn from the local file by Glide, centre-cropped and
                // with a placeholder while loading. Every other type gets a static icon chosen by
                // its extension.
                if (attachmentTypeList.get(position).equalsIgnoreCase("1") || attachmentTypeList.get(position).equalsIgnoreCase("video")) {
                    Glide.with(context)
                            .load(new File(path))
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.drawable.image_placeholder)
                            .into(holder.imageView);
                }else {
                    // Extensions match case-insensitively and must include the dot, so ".PDF"
                    // matches and "pdf" does not. An unlisted extension such as ".zip" sets no
                    // image, so the view keeps whatever drawable it showed before.
                    if (attachmentExtensionList.get(position).equalsIgnoreCase(".pdf")){
                        holder.imageView.setImageResource(R.drawable.ic_pdf);
                    }else if (attachmentExtensionList.get(position).equalsIgnoreCase(".doc") || attachmentExtensionList.get(position).equalsIgnoreCase(".docx") || attachmentExtensionList.get(position).equalsIgnoreCase(".dot") || attachmentExtensionList.get(position).equalsIgnoreCase(".dotx")){
                        holder.imageView.setImageResource(R.drawable.ic_word);
                    }else if(attachmentExtensionList.get(position).equalsIgnoreCase(".ppt") || attachmentExtensionList.get(position).equalsIgnoreCase(".pptx")) {
                        holder.imageView.setImageResource(R.drawable.ic_ppt);
                    }else if(attachmentExtensionList.get(position).equalsIgnoreCase(".xls") || attachmentExtensionList.get(position).equalsIgnoreCase(".xlsx")) {
                        holder.imageView.setImageResource(R.drawable.ic_excel);
                    }else if(attachmentExtensionList.get(position).equalsIgnoreCase(".txt")) {
                    holder.imageView.setImageResource(R.drawable.ic_txt);
                }

                }

                // The video overlay frame is shown only for local video rows.
                if (attachmentTypeList.get(position).equalsIgnoreCase("video")) {
                    holder.rounded_video_frame_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.rounded_video_frame_layout.setVisibility(View.GONE);
                }

                // Keyed tags carry the ids to the long-press listener; reading them back from the
                // view at press time gives the ids of the row the view currently shows.
                holder.imageView.setTag(R.id.attachmentID,attachmentIDList.get(position));
                holder.imageView.setTag(R.id.attachmentConfirmationID,attachmentConfirmationIDList.get(position));
                holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Deleting needs the network, so offline presses only show a toast and
                        // change nothing.
                        if (CommonUtilities.isInternetOn()) {
                            String attachmentID=v.getTag(R.id.attachmentID).toString();
                            String attachmentConfirmationID=v.getTag(R.id.attachmentConfirmationID).toString();
                            // showAlertPopup posts to the main looper, so the dialog is built on
                            // the UI thread.
                            showAlertPopup(attachmentID,attachmentConfirmationID);
                        }else {
                            Toast.makeText(context, "Internet unavailable", Toast.LENGTH_SHORT).show();
                        }
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });

                // The untagged setTag is stored apart from the keyed tags, so it does not clash
                // with them; row 4 stores "4", which the click parses back.
                holder.imageView.setTag(String.valueOf(position));
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            final int temp_position = Integer.parseInt(v.getTag().toString());
                            Log.d("pdfPath:", "onclick");
                            // Opening files requires WRITE_EXTERNAL_STORAGE on the details
                            // activity; without it, the activity is asked to show its permission
                            // popup and nothing opens.
                            if (CallerFragmentPermissionsDispatcher.getPermissionStatus(HomeworkDetailsActivity.class_instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                String confirmationID;
                                // The confirmation ID is the default key, and a non-empty
                                // attachment ID replaces it: ID "17" with confirmation "c9" gives
                                // "17", while ID "" keeps "c9". The result is the key for the
                                // stored-path lookup and the localID extra.
                                confirmationID = attachmentConfirmationIDList.get(temp_position);
                                if (!attachmentIDList.get(position).equalsIgnoreCase("")) {
                                    confirmationID = attachmentIDList.get(temp_position);
                                }
                                // The path is resolved in order and the last non-empty value wins:
                                // the list entry, then the stored path by attachment ID, then the
                                // stored path by the key above. If a lookup returns null,
                                // equalsIgnoreCase throws, the outer catch logs it and nothing
                                // opens.
                                path = paths.get(temp_position);
                                if (!homeworkController.getTeacherHomeworkAttachmentPath(attachmentIDList.get(temp_position)).equalsIgnoreCase("")) {
                                    path = homeworkController.getTeacherHomeworkAttachmentPath(attachmentIDList.get(temp_position));
                                }
                                if (!homeworkController.getTeacherHomeworkAttachmentPathWithConfirmationID(confirmationID).equalsIgnoreCase("")) {
                                    path = homeworkController.getTeacherHomeworkAttachmentPathWithConfirmationID(confirmationID);
                                }
                                // Type "2" lets the system pick a viewer from the MIME type that
                                // CommonUtilities derives from the file name. If startActivity
                                // throws, for example when no app handles the type, the outer
                                // catch logs it.
                                if(attachmentTypeList.get(temp_position).equalsIgnoreCase("2")){
                                    File file = new File(path);
                                    Log.d("pdfPath:","2");
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setAction(android.content.Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), CommonUtilities.getMimeType(file.getAbsolutePath()));
                                    context.startActivity(intent);
                                }else if (attachmentTypeList.get(temp_position).equalsIgnoreCase("1")) {
                                    Intent intent = new Intent();
                                    intent.setAction(android.content.Intent.ACTION_VIEW);
                                    // Images are always sent as image/png, whatever their
                                    // extension.
                                    intent.setDataAndType(Uri.fromFile(new File(path)), "image/png");
                                    context.startActivity(intent);
                                }else if(attachmentTypeList.get(temp_position).equalsIgnoreCase("3")){
                                    File file = new File("path_to_the_file.ppt");
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
                                    context.startActivity(intent);
                                }
                                else if(attachmentTypeList.get(temp_position).equalsIgnoreCase("video")){
                                    // Videos play inside the app, and both the resolved path and
                                    // the lookup key travel as extras.
                                    Intent intent = new Intent(context, VideoViewActivity.class);
                                    intent.putExtra("videoPath",path);
                                    intent.putExtra("localID",confirmationID);
                                    context.startActivity(intent);
                                }
                            }else{
                                try {
                                    HomeworkDetailsActivity.allowPermissionPopup();
                                }catch(Exception e1){
                                    AppLogs.setLogException("ImageAdapter", "onBindViewHolder", String.valueOf(e1.getStackTrace()[0].getLineNumber()), e1);
                                }
                            }
                        } catch(Exception e1){
                            AppLogs.setLogException("ImageAdapter", "onBindViewHolder", String.valueOf(e1.getStackTrace()[0].getLineNumber()), e1);
                        }
                    }
                });

                // A file already on the device needs no download badge.
                holder.download_img.setVisibility(View.GONE);
            }else{
                // Download branch: the file is not on the device, so images get a generic picture,
                // videos get their thumbnail, and other types get the same extension icons as
                // above.
                if(attachmentTypeList.get(position).equalsIgnoreCase("1")) {
                    holder.imageView.setImageResource(R.mipmap.picture);
                }else if(attachmentTypeList.get(position).equalsIgnoreCase("video")) {
                    // The thumbnail entry is handed to Glide wrapped in a File, so it is loaded as
                    // a local path.
                    Glide.with(context)
                            .load(new File(thumbnailURLList.get(position)))
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.drawable.image_placeholder)
                            .into(holder.imageView);
                }
                else {
                    if (attachmentExtensionList.get(position).equalsIgnoreCase(".pdf")){
                        holder.imageView.setImageResource(R.drawable.ic_pdf);
                    }else if (attachmentExtensionList.get(position).equalsIgnoreCase(".doc") || attachmentExtensionList.get(position).equalsIgnoreCase(".docx") || attachmentExtensionList.get(position).equalsIgnoreCase(".dot") || attachmentExtensionList.get(position).equalsIgnoreCase(".dotx")){
                        holder.imageView.setImageResource(R.drawable.ic_word);
                    }else if(attachmentExtensionList.get(position).equalsIgnoreCase(".ppt") || attachmentExtensionList.get(position).equalsIgnoreCase(".pptx")) {
                        holder.imageView.setImageResource(R.drawable.ic_ppt);
                    }else if(attachmentExtensionList.get(position).equalsIgnoreCase(".xls") || attachmentExtensionList.get(position).equalsIgnoreCase(".xlsx")) {
                        holder.imageView.setImageResource(R.drawable.ic_excel);
                    }else if(attachmentExtensionList.get(position).equalsIgnoreCase(".txt")) {
                        holder.imageView.setImageResource(R.drawable.ic_txt);
                    }
                }
                // The badge marks the row as not yet downloaded.
                holder.download_img.setVisibility(View.VISIBLE);

                // Both branches hide the overlay, so a video row without a local file shows no
                // play frame.
                if(attachmentTypeList.get(position).equalsIgnoreCase("video")) {
                    holder.rounded_video_frame_layout.setVisibility(View.GONE);
                }else{
                    holder.rounded_video_frame_layout.setVisibility(View.GONE);
                }
                holder.imageView.setTag(R.id.attachmentID,attachmentIDList.get(position));
                holder.imageView.setTag(R.id.attachmentConfirmationID,attachmentConfirmationIDList.get(position));
                holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (CommonUtilities.isInternetOn()) {
                            String attachmentID=v.getTag(R.id.attachmentID).toString();
                            String attachmentConfirmationID=v.getTag(R.id.attachmentConfirmationID).toString();
                            showAlertPopup(attachmentID,attachmentConfirmationID);
                        }else {
                            Toast.makeText(context, "Internet unavailable", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                });

                holder.imageView.setTag(String.valueOf(position));
                // Click for a row without a local file: either download it or, if a stored copy is
                // known, open it through the same type dispatch as the local-row click.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            final int temp_position = Integer.parseInt(v.getTag().toString());
                            Log.d("pdfPath new:", "onclick");
                            if (CallerFragmentPermissionsDispatcher.getPermissionStatus(HomeworkDetailsActivity.class_instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                String confirmationID;
                                confirmationID = attachmentConfirmationIDList.get(temp_position);
                                if (!attachmentIDList.get(position).equalsIgnoreCase("")) {
                                    confirmationID = attachmentIDList.get(temp_position);
                                }
                                // Stored paths can replace the shared path field; the lookup by
                                // the confirmation-or-ID key runs second, so it wins when both are
                                // found.
                                if (!homeworkController.getTeacherHomeworkAttachmentPath(attachmentIDList.get(temp_position)).equalsIgnoreCase("")) {
                                    path = homeworkController.getTeacherHomeworkAttachmentPath(attachmentIDList.get(temp_position));
                                }
                                if (!homeworkController.getTeacherHomeworkAttachmentPathWithConfirmationID(confirmationID).equalsIgnoreCase("")) {
                                    path = homeworkController.getTeacherHomeworkAttachmentPathWithConfirmationID(confirmationID);
                                }
                                // The download-or-open choice checks only the stored path for the
                                // attachment ID. A file found only through the confirmation ID
                                // still triggers a download.
                                if(homeworkController.getTeacherHomeworkAttachmentPath(attachmentIDList.get(position)).equalsIgnoreCase("")) {
                                    try {
                                        if (attachmentTypeList.get(position).equalsIgnoreCase("1")) {
                                            // Each task gets this row's progress bar and views,
                                            // plus an output file from
                                            // CommonUtilities.getOutputPdfFile keyed by the
                                            // extension. That helper is used for images, videos
                                            // and documents alike.
                                            new updateImageDownloadAsyncTask(holder.progress, attachmentURlList.get(position), CommonUtilities.getOutputPdfFile(attachmentExtensionList.get(position)).getAbsolutePath(), holder.imageView, attachmentIDList.get(position), holder.download_img).execute(context);
                                        } else if (attachmentTypeList.get(position).equalsIgnoreCase("video")) {
                                            new updateVideoDownloadAsyncTask(holder.progress, attachmentURlList.get(position), CommonUtilities.getOutputPdfFile(attachmentExtensionList.get(position)).getAbsolutePath(), holder.imageView, attachmentIDList.get(position), holder.download_img, attachmentExtensionList.get(position)).execute(context);
                                        } else {
                                            // Every type other than "1" and "video" goes through
                                            // the document task.
                                            new updatePdfDownloadAsyncTask(holder.progress, attachmentURlList.get(position), CommonUtilities.getOutputPdfFile(attachmentExtensionList.get(position)).getAbsolutePath(), holder.imageView, attachmentIDList.get(position), holder.download_img, attachmentExtensionList.get(position)).execute(context);
                                        }
                                    }catch(Exception e){
                                        AppLogs.setLogException("ImageAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }else{
                                    try {
                                        // A stored copy exists, so the file opens the same way a
                                        // local row does, using the path resolved above.
                                        if (attachmentTypeList.get(temp_position).equalsIgnoreCase("2")) {
                                            Log.d("pdfPath new:","2");
                                            File file = new File(path);
                                            Intent intent = new Intent();
                                            intent.setAction(android.content.Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.fromFile(file), CommonUtilities.getMimeType(file.getAbsolutePath()));
                                            context.startActivity(intent);
                                        } else if (attachmentTypeList.get(temp_position).equalsIgnoreCase("1")) {
                                            Intent intent = new Intent();
                                            intent.setAction(android.content.Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.fromFile(new File(path)), "image/png");
                                            context.startActivity(intent);
                                        }else if(attachmentTypeList.get(temp_position).equalsIgnoreCase("3")){
                                            File file = new File("path_to_the_file.ppt");
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
                                            context.startActivity(intent);
                                        }
                                        else if(attachmentTypeList.get(temp_position).equalsIgnoreCase("video")){
                                            // VideoViewActivity receives the resolved path and the
                                            // lookup key as extras.
                                            Intent intent = new Intent(context, VideoViewActivity.class);
                                            intent.putExtra("videoPath",path);
                                            intent.putExtra("localID",confirmationID);
                                            context.startActivity(intent);
                                        }
                                    }catch (Exception e){
                                        AppLogs.setLogException("ImageAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }
                                }
                            }else{
                                try {
                                    // Permission missing: the details activity asks for it, and
                                    // this tap does nothing else.
                                    HomeworkDetailsActivity.allowPermissionPopup();
                                }catch(Exception e1){
                                    AppLogs.setLogException("ImageAdapter", "onBindViewHolder", String.valueOf(e1.getStackTrace()[0].getLineNumber()), e1);
                                }
                            }
                        } catch(Exception e1){
                            AppLogs.setLogException("ImageAdapter", "onBindViewHolder", String.valueOf(e1.getStackTrace()[0].getLineNumber()), e1);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogs.setLogException("ImageAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks DownloadHomeworkFileService to fetch a video. onPreExecute shows the row's progress bar
     * on the UI thread, and doInBackground only starts the service, so the task finishes as soon
     * as the start request returns, not when the download completes.
     */
    class updateVideoDownloadAsyncTask extends AsyncTask<Context, Void, String> {
        String pdfURL;
        String pdfPath;
        ImageView imageView,download_img;
        String pdfID;
        String extention;
        ProgressBar progressBar;
        public updateVideoDownloadAsyncTask(ProgressBar progress,String videoURL, String videoPath, ImageView videoImageView, String vdID,ImageView dwnldImg,String extensionVideo) {
            this.pdfURL = videoURL;
            this.pdfPath = videoPath;
            this.pdfID = vdID;
            this.progressBar=progress;
            this.imageView=videoImageView;
            this.download_img=dwnldImg;
            this.extention=extensionVideo;
        }

        @Override
        protected String doInBackground(Context... contexts) {
            try {
                // The Context passed to execute() is not read; the service is started from
                // HomeworkDetailsActivity.class_instance with the URL, target path and attachment
                // ID.
                HomeworkDetailsActivity.class_instance.startService(DownloadHomeworkFileService.getDownloadService(HomeworkDetailsActivity.class_instance, pdfURL, pdfPath,pdfID));
            } catch (Exception e) {
                AppLogs.setLogException("ImageAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            try {
                    // Runs on the UI thread before the background step, so touching the view here
                    // is allowed.
                    progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("ImageAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Only calls the superclass; this task leaves the progress bar's visibility
                // unchanged.
                super.onPostExecute(result);
            } catch (Exception e) {
                AppLogs.setLogException("ImageAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

    /**
     * Same flow as the video task for documents. The difference is that onPostExecute hides the
     * progress bar again, and because the background step only starts the service, the bar shows
     * just while that start request is made.
     */
    class updatePdfDownloadAsyncTask extends AsyncTask<Context, Void, String> {
        String pdfURL;
        String pdfPath;
        ImageView imageView,download_img;
        String pdfID;
        String extention;
        ProgressBar progressBar;
        public updatePdfDownloadAsyncTask(ProgressBar progress,String videoURL, String videoPath, ImageView videoImageView, String vdID,ImageView dwnldImg,String extensionVideo) {
            this.pdfURL = videoURL;
            this.pdfPath = videoPath;
            this.pdfID = vdID;
            this.progressBar=progress;
            this.imageView=videoImageView;
            this.download_img=dwnldImg;
            this.extention=extensionVideo;
        }

        @Override
        protected String doInBackground(Context... contexts) {
            try {
                Log.d("path:","pdf download");
                // The download itself runs in the service; this call returns once the start
                // request is handed off.
                HomeworkDetailsActivity.class_instance.startService(DownloadHomeworkFileService.getDownloadService(HomeworkDetailsActivity.class_instance, pdfURL, pdfPath,pdfID));
            } catch (Exception e) {
                AppLogs.setLogException("ImageAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("ImageAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // onPostExecute runs on the UI thread, so hiding the bar here is allowed.
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(result);
            } catch (Exception e) {
                AppLogs.setLogException("ImageAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from paths alone; the other lists are expected to match it.
        return paths.size();
    }

    /**
     * Image version of the download task: it shows the row's progress bar, starts
     * DownloadHomeworkFileService with the URL, output path and ID from the details activity, then
     * hides the bar once the start call returns.
     */
    class updateImageDownloadAsyncTask extends AsyncTask<Context, Void, String> {
        String imageURL;
        String imagePath;
        ImageView imageView,download_img;
        String imageID;
        ProgressBar progressBar;

        public updateImageDownloadAsyncTask(ProgressBar progress,String ImageURL, String ImagePath, ImageView imgVw, String imgID,ImageView dwnldImg) {
            this.imageURL = ImageURL;
            this.imagePath = ImagePath;
            this.imageView = imgVw;
            this.imageID = imgID;
            this.download_img=dwnldImg;
            this.progressBar=progress;
        }

        @Override
        protected String doInBackground(Context... contexts) {
            try {
                // The execute() Context is ignored here as well; the details activity instance
                // starts the service.
                HomeworkDetailsActivity.class_instance.startService(DownloadHomeworkFileService.getDownloadService(HomeworkDetailsActivity.class_instance, imageURL, imagePath,imageID));
            } catch (Exception e) {
                AppLogs.setLogException("ImageAdapter", "updateImageDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("ImageAdapter", "updateImageDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(result);
            } catch (Exception e) {
                AppLogs.setLogException("ImageAdapter", "updateImageDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

    /**
     * Shows a message dialog with the given text, where both buttons only dismiss it. The font
     * comes from the asset named by the light_font string and is loaded again on each call.
     */
    public void showMessagePopup(String text) {
        try {
            final AlertDialog alertDialog;
            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.alert_popup_layout, null);
            TextView cancel_click = (TextView) dialogLayout.findViewById(R.id.cancel_click);
            TextView ok_txt = (TextView) dialogLayout.findViewById(R.id.ok_click);
            TextView message_txt = (TextView) dialogLayout.findViewById(R.id.title_txt);
            message_txt.setText(text);
            // The typeface is read through AppController's context, not the adapter's, so it does
            // not depend on what context was passed in.
            Typeface type = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
            message_txt.setTypeface(type);
            ok_txt.setTypeface(type);
            cancel_click.setTypeface(type);

            // The dialog is built on the adapter's context, so showing it needs that context to be
            // an Activity.
            alertDialog = new android.app.AlertDialog.Builder(context).create();
            alertDialog.setView(dialogLayout);
            // requestWindowFeature has to come before show(); after content is added it would
            // throw.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the inflated layout's own shape and background
            // show.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
            // Called after show(), so a touch outside the dialog closes it.
            alertDialog.setCanceledOnTouchOutside(true);

            ok_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cancel_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        alertDialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether to delete an attachment. The dialog is built inside a Runnable posted to the
     * main looper, so callers on any thread can use it, and it uses
     * HomeworkDetailsActivity.class_instance as its context.
     */
    public void showAlertPopup(final String attachmentID, final String attachmentConfirmationID) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    try {
                        final AlertDialog alertDialog;
                        // Inflated with a null parent because the dialog supplies the window.
                        View dialogLayout = LayoutInflater.from(HomeworkDetailsActivity.class_instance).inflate(R.layout.attachment_alert_popup_layout, null);
                        LinearLayout delete_click_layout = (LinearLayout) dialogLayout.findViewById(R.id.delete_layout);
                        LinearLayout cancel_click = (LinearLayout) dialogLayout.findViewById(R.id.cancel_layout);
                        alertDialog = new android.app.AlertDialog.Builder(HomeworkDetailsActivity.class_instance).create();
                        alertDialog.setView(dialogLayout);
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The later setCanceledOnTouchOutside(true) call comes last and wins, so
                        // an outside touch still closes the dialog.
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(true);
                        delete_click_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // A non-empty attachment ID means the server knows the file:
                                    // it is deleted there with the homework ID and then from local
                                    // storage. Without an ID, only the local record matched by the
                                    // confirmation ID is removed.
                                    if(attachmentID!=null && !attachmentID.equalsIgnoreCase("")) {
                                        homeworkController.deleteTeacherHomeworkAttachmentFromServer(attachmentID, homeworkID);
                                        homeworkController.deleteTeacherHomeworkAttachment(attachmentID);
                                    }else{
                                        homeworkController.deleteTeacherHomeworkAttachmentCorrespondingAttachmentConfirmationID(attachmentConfirmationID);
                                    }
                                   // The activity rebuilds its attachment views after the delete.
                                   // The dismiss comes last, so if any step throws, the dialog
                                   // stays open and the error is logged.
                                   HomeworkDetailsActivity.addThemToView();
                                    alertDialog.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("ImageAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                        cancel_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Cancel only closes the dialog; nothing is deleted.
                                    alertDialog.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("ImageAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("ImageAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ImageAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Holds one row's views. Each is looked up by id after the ButterKnife bind, and the
     * onBindViewHolder calls reach them directly.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ProgressBar progress;
        ImageView download_img;
        TextView file_path_txt;
        FrameLayout rounded_video_frame_layout;

        public FileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            progress = (ProgressBar) itemView.findViewById(R.id.progress);
            download_img = (ImageView) itemView.findViewById(R.id.download_img);
            file_path_txt = (TextView) itemView.findViewById(R.id.file_path_txt);
            imageView=(ImageView) itemView.findViewById(R.id.iv_photo);
            rounded_video_frame_layout=(FrameLayout)itemView.findViewById(R.id.rounded_video_frame_layout);
            // The progress bar starts hidden and appears only while a download task is starting.
            progress.setVisibility(View.GONE);
        }
    }
}
