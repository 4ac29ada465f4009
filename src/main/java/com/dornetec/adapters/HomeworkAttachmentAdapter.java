/*
 * Shows a grid of homework attachments and opens or downloads each one when it is tapped. Each
 * attachment is described by the same index across several parallel lists. A non-empty entry in
 * paths means a local file exists, and binding follows one of two branches based on that. Taps
 * first check storage write permission through the homework details activity. If it is granted,
 * the tap either opens the file with a viewer intent or the video screen, or starts the download
 * service through one of three small AsyncTasks that toggle the cell's progress bar. The path
 * field is shared by every bind and click, and HomeworkController supplies each attachment's
 * stored local path by ID, with an empty string treated as not downloaded.
 */
package com.dornetec.adapters;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.HomeworkController;
import com.dornetec.services.DownloadClassHomeworkFileService;
import com.dornetec.views.CallerFragmentPermissionsDispatcher;
import com.dornetec.views.StudentClassHomeworkDetailsActivity;
import com.dornetec.views.VideoViewActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class HomeworkAttachmentAdapter extends RecyclerView.Adapter<HomeworkAttachmentAdapter.FileViewHolder> {
    private final Context context;
    /**
     * Local file path for each position; a null or empty entry sends that row to the
     * not-downloaded branch of onBindViewHolder.
     */
    public ArrayList<String> paths;
    /**
     * All of these lists are read by adapter position, and getItemCount uses attachmentIDList.
     * Every other list therefore needs at least as many entries, or a get throws, which the catch
     * in onBindViewHolder logs, leaving that row partly bound. The type codes the code compares
     * are "1", "2", "3" and "video", ignoring case. Extensions are compared with their leading
     * dot, for example ".pdf".
     */
    public ArrayList<String> attachmentIDList, attachmentTypeList,attachmentURlList,homeWorkIDList,homeWorkAttachmentExtensionList,
            homeWorkAttachmentVideoThumbURLList;
    /**
     * Cell width in pixels set by setColumnNumber; it stays 0 if reading the display fails.
     */
    private int imageSize;
    /**
     * The path field holds whatever the most recent bind or click wrote.
     */
    String type = "", path = "";
    /**
     * Singleton from HomeworkController.getInstance. Its getHomeworkAttachmentPath(id) result is
     * treated as the stored local file path, where an empty string means no stored copy.
     */
    HomeworkController homeworkController;
    /**
     * The lists are assigned, not copied, so later changes the caller makes to them are seen on
     * the next bind.
     */
    public HomeworkAttachmentAdapter(Context context, ArrayList<String> paths, ArrayList<String> attachmentURlList,ArrayList<String> attachmentIDList,
                              ArrayList<String> attachmentTypeList,ArrayList<String> homeWorkIDList,ArrayList<String> homeWorkAttachmentExtensionList,
                                     ArrayList<String> homeWorkAttachmentVideoThumbURLList) {
        this.context = context;
        this.paths = paths;
        this.attachmentIDList = attachmentIDList;
        this.attachmentTypeList = attachmentTypeList;
        this.attachmentURlList = attachmentURlList;
        this.homeWorkIDList = homeWorkIDList;
        this.homeWorkAttachmentVideoThumbURLList = homeWorkAttachmentVideoThumbURLList;
        this.homeWorkAttachmentExtensionList = homeWorkAttachmentExtensionList;
        // Three columns, so each cell gets a third of the screen width.
        setColumnNumber(context, 3);
        homeworkController = HomeworkController.getInstance(context);
    }

    /**
     * Divides the default display's pixel width by the column count using integer division. For
     * example, 1080 / 3 = 360, and 1000 / 3 = 333 with the remainder dropped.
     */
    private void setColumnNumber(Context context, int columnNum) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            imageSize = widthPixels / columnNum;
        } catch (Exception e) {
            // The exception is logged with the top stack frame's line number and swallowed, so the
            // constructor still finishes with imageSize left at 0.
            AppLogs.setLogException("HomeworkAttachmentAdapter", "showAlertPopup", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, final int position) {
        try {
            // The shared path field is overwritten on every bind, so the click handlers below
            // set it again for their own position before reading it.
            path = paths.get(position);
            // A non-empty local path means the file is already on the device; otherwise the else
            // branch shows remote placeholders and the download icon.
            if (path != null && !path.equalsIgnoreCase("")) {
                // Images ("1") and videos are loaded from the local file by Glide, center-cropped,
                // with a placeholder shown while loading; no fixed icon is used.
                if (attachmentTypeList.get(position).equalsIgnoreCase("1") || attachmentTypeList.get(position).equalsIgnoreCase("video")) {
                    Glide.with(context).load(new File(path)).centerCrop()
                            .dontAnimate().placeholder(R.drawable.image_placeholder).into(holder.imageView);
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    // Other types get a fixed icon chosen by extension. Any extension not listed
                    // sets no image, so the view keeps whatever drawable it already had.
                    if (homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".pdf")) {
                        holder.imageView.setImageResource(R.drawable.ic_pdf);
                    } else if (homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".doc") || homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".docx") ||
                            homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".dot") || homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".dotx") ) {
                        holder.imageView.setImageResource(R.drawable.ic_word);
                    } else if(homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".ppt") || homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".pptx")) {
                        holder.imageView.setImageResource(R.drawable.ic_ppt);
                    } else if(homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".xls") || homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".xlsx")) {
                        holder.imageView.setImageResource(R.drawable.ic_excel);
                    } else if(homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".txt")) {
                        holder.imageView.setImageResource(R.drawable.ic_txt);
                    }
                }
                // The rounded video overlay is shown only for "video" and hidden for every other
                // type, so a recycled cell never keeps it by mistake.
                if (attachmentTypeList.get(position).equalsIgnoreCase("video")) {
                    holder.rounded_video_frame_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.rounded_video_frame_layout.setVisibility(View.GONE);
                }
                // The bound position is stored as a string tag and parsed back in the listener, so
                // the click uses the row index from bind time.
                holder.imageView.setTag(String.valueOf(position));
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int tagPosition = Integer.parseInt(view.getTag().toString());
                            // Resets the shared field to this row's local path, since later binds
                            // may have overwritten it.
                            path = paths.get(tagPosition);

                            // Permission is checked against the details activity's static
                            // instance; only PERMISSION_GRANTED lets the tap open anything.
                            int status = CallerFragmentPermissionsDispatcher.getPermissionStatus(StudentClassHomeworkDetailsActivity.class_instance, WRITE_EXTERNAL_STORAGE);
                            if (status == PackageManager.PERMISSION_GRANTED) {

                                // Type "2" prefers the controller's stored path over the paths
                                // entry when it is non-empty. The MIME type comes from
                                // CommonUtilities.getMimeType on the absolute path.
                                if (attachmentTypeList.get(tagPosition).equalsIgnoreCase("2")) {
                                    // The controller lookup runs twice, once to test for empty and
                                    // once to read the value.
                                    if (!homeworkController.getHomeworkAttachmentPath(attachmentIDList.get(tagPosition)).equalsIgnoreCase("")) {
                                        path = homeworkController.getHomeworkAttachmentPath(attachmentIDList.get(tagPosition));
                                    }
                                    File file = new File(path);
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), CommonUtilities.getMimeType(file.getAbsolutePath()));
                                    context.startActivity(intent);
                                } else if (attachmentTypeList.get(tagPosition).equalsIgnoreCase("1")) {
                                    if (!homeworkController.getHomeworkAttachmentPath(attachmentIDList.get(tagPosition)).equalsIgnoreCase("")) {
                                        path = homeworkController.getHomeworkAttachmentPath(attachmentIDList.get(tagPosition));
                                    }
                                    Intent intent = new Intent();
                                    intent.setAction(android.content.Intent.ACTION_VIEW);
                                    // Images are always sent with the MIME type "image/png",
                                    // whatever their real extension.
                                    intent.setDataAndType(Uri.fromFile(new File(path)), "image/png");
                                    context.startActivity(intent);
                                } else if (attachmentTypeList.get(position).equalsIgnoreCase("3")) {
                                    File file = new File("path_to_the_file.ppt");

                                    Intent intent = new Intent(Intent.ACTION_VIEW);

                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
                                    context.startActivity(intent);
                                } else if (attachmentTypeList.get(position).equalsIgnoreCase("video")) {
                                    if (!homeworkController.getHomeworkAttachmentPath(attachmentIDList.get(tagPosition)).equalsIgnoreCase("")) {
                                        path = homeworkController.getHomeworkAttachmentPath(attachmentIDList.get(tagPosition));
                                    }
                                    // Videos open in VideoViewActivity rather than an external
                                    // viewer, with the path and the attachment ID passed as the
                                    // "videoPath" and "localID" extras.
                                    Intent intent = new Intent(context, VideoViewActivity.class);
                                    intent.putExtra("videoPath", path);
                                    intent.putExtra("localID", attachmentIDList.get(tagPosition));
                                    context.startActivity(intent);
                                }
                            } else {
                                try {
                                    // Without permission the tap only asks the activity to show
                                    // its permission popup; this has its own catch, so a failure
                                    // there is logged separately.
                                    StudentClassHomeworkDetailsActivity.allowPermissionPopup();
                                } catch (Exception e) {
                                    AppLogs.setLogException("HomeworkAttachmentAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        } catch (Exception e) {
                            // Any other failure during the tap is logged and swallowed, so the tap
                            // simply does nothing visible.
                            AppLogs.setLogException("HomeworkAttachmentAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });
                // The download icon is hidden because this row already has a local file.
                holder.download_img.setVisibility(View.GONE);
            } else {
                // Not-downloaded rows: images get a generic picture icon, videos load their remote
                // thumbnail URL through Glide, and other types get icons chosen by extension.
                if (attachmentTypeList.get(position).equalsIgnoreCase("1")) {
                    holder.imageView.setImageResource(R.mipmap.picture);
                } else if (attachmentTypeList.get(position).equalsIgnoreCase("video")) {
                    Glide.with(context).load(homeWorkAttachmentVideoThumbURLList.get(position)).centerCrop()
                            .dontAnimate().placeholder(R.drawable.image_placeholder).into(holder.imageView);
                } else {
                    if (homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".pdf")) {
                        holder.imageView.setImageResource(R.mipmap.pdf);
                    } else if (homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".doc") || homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".docx") ||
                            homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".dot") || homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".dotx") ) {
                        holder.imageView.setImageResource(R.mipmap.doc);
                    } else if(homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".ppt") || homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".pptx")) {
                        holder.imageView.setImageResource(R.mipmap.ppt);
                    } else if(homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".xls") || homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".xlsx")) {
                        holder.imageView.setImageResource(R.mipmap.xls);
                    } else if(homeWorkAttachmentExtensionList.get(position).equalsIgnoreCase(".txt")) {
                        // ".txt" reuses the same doc icon as the Word extensions here, unlike the
                        // local branch, which has a separate text icon.
                        holder.imageView.setImageResource(R.mipmap.doc);
                    }
                }

                // The download icon is shown and the video overlay hidden, even for videos, until
                // the file is local.
                holder.download_img.setVisibility(View.VISIBLE);
                holder.rounded_video_frame_layout.setVisibility(View.GONE);
                holder.imageView.setTag(String.valueOf(position));
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Unlike the local branch, the shared path field is not set from paths
                            // here; it is set only at the controller lookup in the else branch.
                            int tagPosition = Integer.parseInt(view.getTag().toString());

                            int status = CallerFragmentPermissionsDispatcher.getPermissionStatus(StudentClassHomeworkDetailsActivity.class_instance, WRITE_EXTERNAL_STORAGE);
                            if (status == PackageManager.PERMISSION_GRANTED) {

                                // Download state is checked at tap time, not bind time. After a
                                // download finishes, the next tap on the same row opens the file
                                // even if the row has not been rebound.
                                if (homeworkController.getHomeworkAttachmentPath(attachmentIDList.get(tagPosition)).equalsIgnoreCase("")) {
                                    // not downloaded yet: start the download service through an AsyncTask
                                    if (attachmentTypeList.get(tagPosition).equalsIgnoreCase("1")) {
                                        // Every download type, including images and videos, gets
                                        // its target file from CommonUtilities.getOutputPdfFile
                                        // with the attachment's extension. The holder's progress
                                        // bar is handed to the task so it can show and hide it.
                                        updateImageDownloadAsyncTask updateImageDownloadAsyncTask = new updateImageDownloadAsyncTask(holder.progress,attachmentURlList.get(tagPosition), CommonUtilities.getOutputPdfFile(homeWorkAttachmentExtensionList.get(tagPosition)).getAbsolutePath(),
                                                holder.imageView, attachmentIDList.get(tagPosition), holder.download_img);
                                        // execute runs onPreExecute on the UI thread first, so the
                                        // spinner appears before the service is started.
                                        updateImageDownloadAsyncTask.execute(context);
                                    } else if (attachmentTypeList.get(tagPosition).equalsIgnoreCase("video")) {
                                        updateVideoDownloadAsyncTask updateVideoDownloadAsyncTask = new updateVideoDownloadAsyncTask(holder.progress,attachmentURlList.get(tagPosition), CommonUtilities.getOutputPdfFile(homeWorkAttachmentExtensionList.get(tagPosition)).getAbsolutePath(),
                                                holder.imageView, attachmentIDList.get(tagPosition), holder.download_img, homeWorkAttachmentExtensionList.get(tagPosition));
                                        updateVideoDownloadAsyncTask.execute(context);
                                    } else {
                                        updatePdfDownloadAsyncTask updatePdfDownloadAsyncTask = new updatePdfDownloadAsyncTask(holder.progress,attachmentURlList.get(tagPosition),
                                                CommonUtilities.getOutputPdfFile(homeWorkAttachmentExtensionList.get(tagPosition)).getAbsolutePath(), holder.imageView,
                                                attachmentIDList.get(tagPosition),holder.download_img, homeWorkAttachmentExtensionList.get(tagPosition));
                                        updatePdfDownloadAsyncTask.execute(context);
                                    }
                                } else {
                                    // The stored local path replaces the field value before the
                                    // type checks below use it.
                                    path = homeworkController.getHomeworkAttachmentPath(attachmentIDList.get(tagPosition));
                                    try {
                                        // The same type dispatch as the local branch, but the path
                                        // always comes from the controller here.
                                        if (attachmentTypeList.get(tagPosition).equalsIgnoreCase("2")) {
                                            File file = new File(path);
                                            Uri path = Uri.fromFile(file);
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.fromFile(file), CommonUtilities.getMimeType(file.getAbsolutePath()));
                                            context.startActivity(intent);
                                        } else if (attachmentTypeList.get(tagPosition).equalsIgnoreCase("1")) {
                                            // The path was already read at the line above, so this
                                            // second lookup gives the same value unless the stored
                                            // path changed in between.
                                            if (!homeworkController.getHomeworkAttachmentPath(attachmentIDList.get(tagPosition)).equalsIgnoreCase("")) {
                                                path = homeworkController.getHomeworkAttachmentPath(attachmentIDList.get(tagPosition));
                                            }
                                            Intent intent = new Intent();
                                            intent.setAction(android.content.Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.fromFile(new File(path)), "image/png");
                                            context.startActivity(intent);
                                        } else if (attachmentTypeList.get(position).equalsIgnoreCase("3")) {
                                            File file = new File("path_to_the_file.ppt");
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
                                            context.startActivity(intent);
                                        } else if (attachmentTypeList.get(position).equalsIgnoreCase("video")) {
                                            // Videos use the field path set from the controller
                                            // above.
                                            Intent intent = new Intent(context, VideoViewActivity.class);
                                            intent.putExtra("videoPath", path);
                                            intent.putExtra("localID", attachmentIDList.get(tagPosition));
                                            context.startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        // Failures while opening are logged here and do not reach
                                        // the outer catch.
                                        AppLogs.setLogException("HomeworkAttachmentAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                    }

                                }
                            } else {
                                try {
                                    StudentClassHomeworkDetailsActivity.allowPermissionPopup();
                                } catch (Exception e) {
                                    AppLogs.setLogException("HomeworkAttachmentAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        } catch (Exception e) {
                            AppLogs.setLogException("HomeworkAttachmentAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogs.setLogException("HomeworkAttachmentAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        // The item count comes from attachmentIDList alone; the other lists are assumed to match
        // its length.
        return this.attachmentIDList.size();
    }

    /**
     * Holds the cell's views, found by ID after ButterKnife.bind. The progress bar starts hidden
     * and is shown only while a download task runs.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, download_img;
        ProgressBar progress;
        FrameLayout rounded_video_frame_layout;

        public FileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            progress = itemView.findViewById(R.id.progress);
            download_img = itemView.findViewById(R.id.download_img);

            imageView = itemView.findViewById(R.id.iv_photo);
            rounded_video_frame_layout = itemView.findViewById(R.id.rounded_video_frame_layout);

            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Requests an image download. doInBackground only hands an intent to
     * DownloadClassHomeworkFileService and returns null at once, so the progress bar covers the
     * start request rather than the whole transfer.
     */
    class updateImageDownloadAsyncTask extends AsyncTask<Context, Void, String> {
        String imageURL, imagePath, imageID;
        ImageView imageView,download_img;
        ProgressBar progressBar;
        public updateImageDownloadAsyncTask(ProgressBar progressBar, String imageURL, String imagePath, ImageView imageView, String imageID, ImageView download_img) {
            this.imageURL = imageURL;
            this.imagePath = imagePath;
            this.imageView = imageView;
            this.imageID = imageID;
            this.download_img = download_img;
            this.progressBar = progressBar;
        }

        @Override
        protected String doInBackground(Context... params) {
            try {
                // The service intent is built from the download URL, the target file path and the
                // attachment ID, using the adapter's context rather than the execute argument.
                context.startService(DownloadClassHomeworkFileService.getDownloadService(context,imageURL,imagePath,imageID));
            } catch (Exception e) {
                // A failure to start the service is logged; onPostExecute still runs and hides the
                // spinner.
                AppLogs.setLogException("HomeworkAttachmentAdapter", "updateImageDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            try {
                // Runs on the UI thread before doInBackground, so touching the view here is
                // allowed.
                progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("HomeworkAttachmentAdapter", "updateImageDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                super.onPostExecute(response);
                // Runs on the UI thread after doInBackground returns, hiding the spinner shown in
                // onPreExecute.
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                AppLogs.setLogException("HomeworkAttachmentAdapter", "updateImageDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

    /**
     * Same flow as the image task, used for every type that is neither "1" nor "video". The
     * extension is kept with the other values, but the service call receives only the URL, path
     * and ID.
     */
    class updatePdfDownloadAsyncTask extends AsyncTask<Context, Void, String> {
        String pdfURL, pdfPath, pdfID,extention;
        ImageView imageView, download_img;
        ProgressBar progressBar;

        public updatePdfDownloadAsyncTask(ProgressBar progressBar, String pdfURL, String pdfPath, ImageView imageView, String pdfID, ImageView download_img, String extention) {
            this.pdfURL = pdfURL;
            this.pdfPath = pdfPath;
            this.pdfID = pdfID;
            this.progressBar = progressBar;
            this.imageView = imageView;
            this.download_img = download_img;
            this.extention = extention;
        }

        @Override
        protected String doInBackground(Context... params) {
            try {
                // The intent is built the same way as for images; the spinner shows only while
                // this start request runs.
                context.startService(DownloadClassHomeworkFileService.getDownloadService(context,pdfURL,pdfPath,pdfID));
            } catch (Exception e) {
                AppLogs.setLogException("HomeworkAttachmentAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("HomeworkAttachmentAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // Hides the spinner once startService has returned, whether or not the file has
                // arrived yet.
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(response);
            } catch (Exception e) {
                AppLogs.setLogException("HomeworkAttachmentAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

    /**
     * Video counterpart of the same flow: the service is started with the URL, target path and
     * attachment ID, and the cell's spinner is shown before the start request and hidden after it.
     */
    class updateVideoDownloadAsyncTask extends AsyncTask<Context, Void, String> {
        String pdfURL, pdfPath, pdfID,extention;
        ImageView imageView, download_img;
        ProgressBar progressBar;

        public updateVideoDownloadAsyncTask(ProgressBar progressBar, String pdfURL, String pdfPath, ImageView imageView, String pdfID, ImageView download_img, String extention) {
            this.pdfURL = pdfURL;
            this.pdfPath = pdfPath;
            this.pdfID = pdfID;
            this.progressBar = progressBar;
            this.imageView = imageView;
            this.download_img = download_img;
            this.extention = extention;
        }

        @Override
        protected String doInBackground(Context... params) {
            try {
                // As in the other tasks, only the start request happens on the background thread;
                // the transfer itself is left to the service.
                context.startService(DownloadClassHomeworkFileService.getDownloadService(context,pdfURL,pdfPath,pdfID));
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
        protected void onPostExecute(String response) {
            try {
                // The spinner is hidden before the superclass call, as in the PDF task, and the
                // download icon stays visible until the row is rebound.
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(response);
            } catch (Exception e) {
                AppLogs.setLogException("ImageAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }
}
