/*
 * Lists online fee transactions in a RecyclerView, one row per FeesOnlineTransactionGetterSetter,
 * showing amount, receipt number, paying date, status, bank reference and institute reference.
 * Tapping a row asks FeesController for a receipt path built from that entry's PDF URL. A
 * non-empty path is opened with an ACTION_VIEW intent. An empty one starts
 * updatePdfDownloadAsyncTask, which downloads the PDF off the main thread and shows the row's
 * ProgressBar until the task ends. The adapter keeps the caller's list by reference, so item count
 * and binding always read its current contents.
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
import com.dornetec.gettersetter.FeesOnlineTransactionGetterSetter;

import java.io.File;
import java.util.ArrayList;

public class FeesOnlineTransactionDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    FeesController feesController;
    /**
     * Held by reference, not copied; its size is the item count and each bind and tap indexes into
     * it.
     */
    ArrayList<FeesOnlineTransactionGetterSetter> feesOnlineTransactionGetterSetterArrayList;


    public FeesOnlineTransactionDetailsAdapter(Context context, ArrayList<FeesOnlineTransactionGetterSetter> data) {
        feesOnlineTransactionGetterSetterArrayList = data;
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Looked up once here and shared by every row's click handler.
        feesController = FeesController.getInstance(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.fees_online_transaction_list_item_layout, parent, false);
        return new EdgeViewHolder(view);

    }
    @Override
    public int getItemCount() {
        return feesOnlineTransactionGetterSetterArrayList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        // Any failure while binding is printed and swallowed, so one bad entry leaves only that
        // row partly filled.
        try {
        final EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
        final FeesOnlineTransactionGetterSetter obj = feesOnlineTransactionGetterSetterArrayList.get(position);
        edgeViewHolder.amount_txt.setText(obj.getAmount());
        edgeViewHolder.receipt_number_txt.setText(obj.getReceiptNumber());
        edgeViewHolder.paid_date_txt.setText(obj.getPayingDate());
        edgeViewHolder.status_txt.setText(obj.getStatus());
        edgeViewHolder.bank_reference_number_txt.setText(obj.getOnlineReceiptNumber());
        edgeViewHolder.institute_reference_number_txt.setText(obj.getRefrenceNumber());
        // The handler re-reads the list at the position captured at bind time, not the holder's
        // current adapter position.
        edgeViewHolder.fees_online_transaction_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The path comes from the entry's PDF URL; an empty string sends the tap to
                    // the download branch instead of the viewer.
                    if(!feesController.getFeesReceiptMediaPath(feesOnlineTransactionGetterSetterArrayList.get(position).getPdfURL()).equalsIgnoreCase("")){
                        File file = new File(feesController.getFeesReceiptMediaPath(feesOnlineTransactionGetterSetterArrayList.get(position).getPdfURL()));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The MIME type is derived from the file's absolute path, so the system
                        // picks a viewer that matches the file kind.
                        intent.setDataAndType(Uri.fromFile(file), CommonUtilities.getMimeType(file.getAbsolutePath()));
                        mContext.startActivity(intent);
                    } else{
                        // Each tap with an empty path starts a new task, writing to the path
                        // returned by getOutputPdfFile(".pdf") and passing this row's ProgressBar
                        // for the task to show and hide.
                        new updatePdfDownloadAsyncTask(edgeViewHolder.progress,feesOnlineTransactionGetterSetterArrayList.get(position).getPdfURL(), CommonUtilities.getOutputPdfFile(".pdf").getAbsolutePath()).execute(mContext);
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
        // Each position is reported as its own view type, so RecyclerView reuses a holder only for
        // the same position.
        return position;
    }

    /**
     * Looks up the row's views once per inflated layout so binding does not repeat findViewById.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView paid_date_txt;
       TextView receipt_number_txt;
       TextView status_txt;
       TextView amount_txt;
       TextView bank_reference_number_txt;
       TextView institute_reference_number_txt;
        LinearLayout fees_online_transaction_layout;
        ProgressBar progress;
        public EdgeViewHolder(View itemView) {
            super(itemView);
            paid_date_txt = (TextView)  itemView.findViewById(R.id.paid_date_txt);
            receipt_number_txt = (TextView)  itemView.findViewById(R.id.receipt_number_txt);
            status_txt = (TextView)  itemView.findViewById(R.id.status_txt);
            amount_txt = (TextView)  itemView.findViewById(R.id.amount_txt);
            bank_reference_number_txt = (TextView)  itemView.findViewById(R.id.bank_reference_number_txt);
            institute_reference_number_txt = (TextView)  itemView.findViewById(R.id.institute_reference_number_txt);
            fees_online_transaction_layout = (LinearLayout)itemView.findViewById(R.id.fees_online_transaction_layout);
            progress =  itemView.findViewById(R.id.progress);
        }
    }



    /**
     * Downloads one receipt PDF off the main thread; onPreExecute and onPostExecute run on the UI
     * thread around it.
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
                // Any exception is logged through AppLogs with the line number of its top stack
                // frame and swallowed, so onPostExecute still runs.
                CommonUtilities.downloadFeesReceiptPdfFile(pdfURL,pdfPath);
            } catch (Exception e) {
                AppLogs.setLogException("FeesOnlineTransactionDetailsAdapter","updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            // No result is produced, so onPostExecute always receives null.
            return null;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            } catch (Exception e) {
                AppLogs.setLogException("FeesOnlineTransactionDetailsAdapter","updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Hiding the bar here is the only step after the download; nothing is opened.
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(s);
            } catch (Exception e) {
                AppLogs.setLogException("FeesOnlineTransactionDetailsAdapter","updatePdfDownloadAsyncTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }


}
