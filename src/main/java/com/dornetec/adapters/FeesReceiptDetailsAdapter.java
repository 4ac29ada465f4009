/*
 * Lists fee receipts in a RecyclerView, one row per FeesReceiptGetterSetter, showing amount,
 * receipt number, paying date and paying mode. A tap on a row asks FeesController for a receipt
 * path built from that entry's PDF URL. When the path is non-empty the file is opened with an
 * ACTION_VIEW intent. When it is empty, updatePdfDownloadAsyncTask downloads the PDF in the
 * background while the row's ProgressBar is visible. The caller's list is used as is, so its
 * current size and order drive every bind.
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
import com.dornetec.controllers.FeesController;
import com.dornetec.gettersetter.FeesReceiptGetterSetter;

import java.io.File;
import java.util.ArrayList;

public class FeesReceiptDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    FeesController feesController;
    /**
     * Not copied; the item count and every bind and tap index into this same list.
     */
    ArrayList<FeesReceiptGetterSetter> feesReceiptGetterSetterArrayList;


    public FeesReceiptDetailsAdapter(Context context, ArrayList<FeesReceiptGetterSetter> data) {
        feesReceiptGetterSetterArrayList = data;
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One controller instance serves every row's click handler.
        feesController = FeesController.getInstance(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.fees_receipt_list_item_layout, parent, false);
        return new EdgeViewHolder(view);

    }
    @Override
    public int getItemCount() {
        return feesReceiptGetterSetterArrayList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        // Binding errors are printed and swallowed, leaving that row partly filled without
        // stopping the list.
        try {
        final EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
        FeesReceiptGetterSetter obj = feesReceiptGetterSetterArrayList.get(position);
        edgeViewHolder.amount_txt.setText(obj.getAmount());
        edgeViewHolder.receipt_number_txt.setText(obj.getReceiptNumber());
        edgeViewHolder.paid_date_txt.setText(obj.getPayingDate());
        edgeViewHolder.paid_mode_txt.setText(obj.getPayingMode());
        // The handler indexes the list with the position captured at bind time.
        edgeViewHolder.fees_receipt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty path for this PDF URL skips the viewer and goes to the download
                    // branch.
                    if(!feesController.getFeesReceiptMediaPath(feesReceiptGetterSetterArrayList.get(position).getPdfURL()).equalsIgnoreCase("")){
                        File file = new File(feesController.getFeesReceiptMediaPath(feesReceiptGetterSetterArrayList.get(position).getPdfURL()));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The MIME type is derived from the file's path so the chosen viewer
                        // matches the file kind.
                        intent.setDataAndType(Uri.fromFile(file), CommonUtilities.getMimeType(file.getAbsolutePath()));
                        mContext.startActivity(intent);
                    } else{
                        // A new task starts on each such tap, downloading to the path from
                        // getOutputPdfFile(".pdf") and driving this row's ProgressBar.
                        new updatePdfDownloadAsyncTask(edgeViewHolder.progress,feesReceiptGetterSetterArrayList.get(position).getPdfURL(), CommonUtilities.getOutputPdfFile(".pdf").getAbsolutePath()).execute(mContext);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    @Override
    public int getItemViewType(int position){
        // Returning the position makes every row its own view type, so holders are reused only for
        // the same position.
        return position;
    }

    /**
     * Holds the row's views found once per inflated layout.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView paid_date_txt;
        TextView receipt_number_txt;
       TextView paid_mode_txt;
       TextView amount_txt;
        LinearLayout fees_receipt_layout;
        ProgressBar progress;
        public EdgeViewHolder(View itemView) {
            super(itemView);
            paid_date_txt = (TextView)  itemView.findViewById(R.id.paid_date_txt);
            receipt_number_txt = (TextView)  itemView.findViewById(R.id.receipt_number_txt);
            paid_mode_txt = (TextView)  itemView.findViewById(R.id.paid_mode_txt);
            amount_txt = (TextView)  itemView.findViewById(R.id.amount_txt);
            fees_receipt_layout = (LinearLayout)itemView.findViewById(R.id.fees_receipt_layout);
            progress =  itemView.findViewById(R.id.progress);
        }
    }



    /**
     * Runs the download in doInBackground off the main thread; the pre and post steps toggle the
     * bar on the UI thread.
     */
    class updatePdfDownloadAsyncTask extends AsyncTask<Context, Void, String> {
        String pdfURL="",pdfPath="";
        ProgressBar progressBar;
        public updatePdfDownloadAsyncTask(ProgressBar progressBar,String pdfURL,String pdfPath) {
            super();
            this.pdfURL=pdfURL;
            this.pdfPath=pdfPath;
            this.progressBar=progressBar;
        }

        @Override
        protected String doInBackground(Context... ctx) {
            try {
                // Errors are logged through AppLogs with the top stack frame's line number and
                // swallowed, so the bar is still hidden afterwards.
                CommonUtilities.downloadFeesReceiptPdfFile(pdfURL,pdfPath);
            } catch (Exception e) {
                AppLogs.setLogException("FeesReceiptDetailsAdapter","updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            // The task has no result; onPostExecute gets null.
            return null;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("FeesReceiptDetailsAdapter","updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Hiding the bar is the only follow-up; the downloaded file is not opened here.
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(s);
            } catch (Exception e) {
                AppLogs.setLogException("FeesReceiptDetailsAdapter","updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }


}
