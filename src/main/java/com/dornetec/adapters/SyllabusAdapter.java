/*
 * Lists syllabus entries in a RecyclerView, one row per subject, and on tap either opens the
 * syllabus file already stored on the device or downloads it. The tap handler asks
 * SyllabusController for a local path: a non-empty path opens the file with a view intent, and an
 * empty one starts a background download into a new output file named with the entry's media type.
 * The download tasks show the row's progress bar before running, download on a background thread,
 * and hide the bar afterwards whatever the outcome. Opening the downloaded file is left to a later
 * tap.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.SyllabusController;
import com.dornetec.gettersetter.SyllabusGetterSetter;

import java.io.File;
import java.util.ArrayList;

public class SyllabusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    ArrayList<SyllabusGetterSetter> syllabusGetterSetterArrayList;
    SyllabusController syllabusController;

    public SyllabusAdapter(Context context, ArrayList<SyllabusGetterSetter> syllabusGetterSetterArrayList) {
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.syllabusGetterSetterArrayList = syllabusGetterSetterArrayList;
        // The controller is obtained once here and shared by every row's click handler.
        syllabusController = SyllabusController.getInstance(mContext);
    }

    /**
     * The second argument is the view type, which getItemViewType sets to the position, so each
     * row index gets its own holder type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int position) {
        View view = mLayoutInflater.inflate(R.layout.syllabus_list_item_layout, viewGroup, false);
        return new SyllabusAdapter.EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            SyllabusAdapter.EdgeViewHolder edgeViewHolder = (SyllabusAdapter.EdgeViewHolder) holder;
            edgeViewHolder.subject_name.setText(syllabusGetterSetterArrayList.get(position).getSubjectName());

            // The listener captures the position and holder from this bind but reads the list at
            // tap time, so it uses whatever entry sits at that index then.
            edgeViewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Open the local copy if it exists, otherwise download it
                        if(!syllabusController.getSyllabusMediaPath(syllabusGetterSetterArrayList.get(position).getMediaPath()).equalsIgnoreCase("")){
                            // The path lookup runs a second time here to build the File.
                            File file = new File(syllabusController.getSyllabusMediaPath(syllabusGetterSetterArrayList.get(position).getMediaPath()));
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            // The MIME type is derived from the file's absolute path so the system
                            // can pick a viewer for that type.
                            intent.setDataAndType(Uri.fromFile(file), CommonUtilities.getMimeType(file.getAbsolutePath()));
                            mContext.startActivity(intent);
                        }else {
                            // For media type "pdf" the output file is requested with the suffix
                            // ".pdf"; the media path value is passed as the download URL, and the
                            // arguments follow the task constructor's order of progress bar, URL,
                            // type, path.
                            new SyllabusAdapter.updatePdfDownloadAsyncTask(edgeViewHolder.progress,syllabusGetterSetterArrayList.get(position).getMediaPath(), syllabusGetterSetterArrayList.get(position).getMediaType(), CommonUtilities.getOutputPdfFile("."+syllabusGetterSetterArrayList.get(position).getMediaType()).getAbsolutePath()).execute(mContext);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return syllabusGetterSetterArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the subject name, the tappable row layout and the progress bar that the download tasks
     * toggle.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView subject_name;
        LinearLayout item_layout;

        ProgressBar progress;

        public EdgeViewHolder(View itemView) {
            super(itemView);
            subject_name = (TextView) itemView.findViewById(R.id.subject_name);
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            progress = (ProgressBar) itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Its constructor takes the path before the media type, unlike the PDF task where the path
     * comes last, and it calls the image download helper instead of the file helper.
     */
    class updateImageDownloadAsyncTask extends AsyncTask<Context, Void, String> {


        String imageURL;
        String imagePath;
        String mediaType;
        ProgressBar progressBar;

        public updateImageDownloadAsyncTask(ProgressBar progressBar, String imageURL, String imagePath, String mediaType)
        {
            this.imageURL = imageURL;
            this.imagePath = imagePath;
            this.mediaType = mediaType;
            this.progressBar = progressBar;
        }

        /**
         * Runs off the main thread; a failed download is only logged, and the task always returns
         * null.
         */
        @Override
        protected String doInBackground(Context... params)
        {
            try
            {
                CommonUtilities.downloadSyllabusImageFile(imageURL, imagePath, mediaType);
            }
            catch(Exception e)
            {
                AppLogs.setLogException("ImageAdapter", "updateImageDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            return null;
        }


        @Override
        protected void onPreExecute()
        {

            try
            {
                // Runs on the main thread before the background work starts.
                progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }
            catch(Exception e)
            {
                AppLogs.setLogException("ImageAdapter", "updateImageDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String result)
        {
            try
            {
                // Runs on the main thread after doInBackground returns, including after a logged
                // failure.
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(result);
            }
            catch(Exception e)
            {
                AppLogs.setLogException("ImageAdapter", "updateImageDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

    /**
     * Downloads one syllabus file to pdfPath while the row's progress bar is visible.
     */
    class updatePdfDownloadAsyncTask extends AsyncTask<Context, Void, String>
    {


        String pdfURL;
        String pdfPath;
        String mediaType;
        ProgressBar progressBar;

        public updatePdfDownloadAsyncTask(ProgressBar progressBar, String pdfURL, String mediaType, String pdfPath)
        {
            this.pdfURL = pdfURL;
            this.pdfPath = pdfPath;
            this.mediaType = mediaType;
            this.progressBar = progressBar;
        }

        @Override
        protected String doInBackground(Context... params)
        {
            try
            {
                // Whether the download succeeded is not reported, and onPostExecute only hides the
                // progress bar.
                CommonUtilities.downloadSyllabusFile(pdfURL, pdfPath, mediaType);
            }
            catch(Exception e)
            {
                AppLogs.setLogException("FeesOnlineTransactionDetailsAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            return null;
        }


        @Override
        protected void onPreExecute()
        {

            try
            {
                progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }
            catch(Exception e)
            {
                AppLogs.setLogException("FeesOnlineTransactionDetailsAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String result)
        {
            try
            {
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(result);
            }
            catch(Exception e)
            {
                AppLogs.setLogException("FeesOnlineTransactionDetailsAdapter", "updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }
}
