/*
 * Backs the content-writer monetisation screens. It reads account details, monetisation details
 * and earnings, switches monetisation on or off, and uploads individual or company bank and
 * identity details with optional files. Every call identifies the writer by the contentWriterId
 * loaded from the saved username and password details at call time. The reads and the switch use a
 * fresh OkHttpClient per call, while the two saves run an Apache HttpClient multipart POST inside
 * an AsyncTask. Results reach the UI only through static methods on three activities, and these
 * are called from background threads.
 */
package com.dornetec.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.views.ContentWriterPaymentListActivity;
import com.dornetec.views.DailyEarningsActivity;
import com.dornetec.views.MonetiseAccountDetailsActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MonetiseController {

    /**
     * Created by the first getInstance call, whose ctx is the one kept.
     */
    private static MonetiseController monetiseController;
    private Context ctx;

    private MonetiseController(Context ctx) {
        this.ctx = ctx;
    }

    public static MonetiseController getInstance(Context ctx) {
        if (monetiseController == null) {
            monetiseController = new MonetiseController(ctx);
        }
        return monetiseController;
    }

    /**
     * Fetches the writer's payout account and hands the reply's accountType and nested response
     * object to MonetiseAccountDetailsActivity.
     */
    public void getAccountDetails() {
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "monetizeDetails.php?method=getAccountDetails&contentWriterID=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId);
            Log.d("url", url);
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the call is only cancelled, and the activity is not
                    // told.
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // string() reads the whole body and consumes it, so it can be read only
                        // once.
                        String myResponse = response.body().string();
                        Log.d("response", myResponse);
                        JSONObject jsonObject = new JSONObject(myResponse);
                        // The response value is taken as text and parsed again into its own
                        // JSONObject. A missing key, or text that is not an object, throws and
                        // skips the update.
                        MonetiseAccountDetailsActivity.updateAccountDetails(jsonObject.getString("accountType"), new JSONObject(jsonObject.getString("response")));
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
     * Fetches monetisation details and passes the reply's data value, parsed as an object, to
     * ContentWriterPaymentListActivity.
     */
    public void getMonetizeDetails() {
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "monetizeDetails.php?method=getMonetizeDetails&contentWriterID=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId);
            Log.d("url", url);
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The failed call is only cancelled, and the activity gets no call.
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String myResponse = response.body().string();
                        Log.d("response", myResponse);
                        JSONObject jsonObject = new JSONObject(myResponse);

                        // Called on OkHttp's background thread, not the main thread.
                        ContentWriterPaymentListActivity.getMonetizeDetails(new JSONObject(jsonObject.getString("data")));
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
     * Sends monetizationflag unchanged as isMonetization; the reply is only logged, and no screen
     * is updated.
     */
    public void updateMonetization(String monetizationflag) {
        try {
            OkHttpClient client = new OkHttpClient();
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("contentWriterID", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId))
                    .addFormDataPart("isMonetization", monetizationflag)
                    .build();

            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "monetizeDetails.php?method=updateMonetization")
                    .post(requestBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        call.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        Log.d("response", response.body().string());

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
     * Uploads an individual's bank and identity details plus one optional file. The blocking
     * HttpClient call runs on an AsyncTask background thread, so it stays off the main thread. The
     * outcome is reported to MonetiseAccountDetailsActivity.dismissProgressbar.
     */
    public void saveIndividualAccountDetails(String accountNumber, String ifsc, String swift, String panNumber
            , String address, String detail, String fileType, String filePath) {
        try {

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        File sourceFile = null;
                        // A file part is attached only when the path is non-null, non-empty and
                        // not the word null in any case: "NULL" or "" send no file, while a real
                        // path does.
                        if (filePath != null && !filePath.equalsIgnoreCase("null") && !filePath.equalsIgnoreCase("")) {
                            sourceFile = new File(filePath);
                        }

                        HttpClient httpClient = new DefaultHttpClient();


                        HttpPost httppost = new HttpPost(AppController.getContext().getResources().getString(R.string.service_url) + "monetizeDetails.php?method=saveIndividualAccountDetails");
                        // BROWSER_COMPATIBLE mode writes the part headers the way a browser form
                        // upload does.
                        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                        // The id is read from the saved details when the task runs, not when the
                        // method was called.
                        entity.addPart("contentWriterID", new StringBody(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId)));
                        entity.addPart("accountNumber", new StringBody(accountNumber));
                        entity.addPart("swiftCode", new StringBody(swift));
                        entity.addPart("ifscCode", new StringBody(ifsc));
                        entity.addPart("panCard", new StringBody(panNumber));
                        entity.addPart("address", new StringBody(address));
                        // The detail argument is sent under the adharCardDetails key.
                        entity.addPart("adharCardDetails", new StringBody(detail));
                        entity.addPart("fileType", new StringBody(fileType));
                        if (sourceFile != null) {
                            entity.addPart("file", new FileBody(sourceFile));
                        }
                        httppost.setEntity(entity);

                        // Making server call
                        ResponseHandler<Object> responseHandler = new ResponseHandler<Object>() {

                            // Runs on the AsyncTask thread. Parsing exceptions are caught here, so
                            // a reply without result or msg is only printed and the activity is
                            // never called. The outer catch therefore sees only network and I/O
                            // errors.
                            public Object handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {
                                String myResponse = EntityUtils.toString(response.getEntity());
                                System.out.println(myResponse);
                                try {
                                    JSONObject jsonObject = new JSONObject(myResponse);

                                    MonetiseAccountDetailsActivity.dismissProgressbar(jsonObject.getString("result"), jsonObject.getString("msg"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return null;
                            }

                        };

                        // Blocks this background thread until the handler has returned.
                        httpClient.execute(httppost, responseHandler);
                        return null;
                    } catch (Exception e) {
                        // Any failure ends here. The activity is told the upload failed and the
                        // error is logged under the "board" tag.
                        MonetiseAccountDetailsActivity.dismissProgressbar("false", e.toString());
                        Log.e("board", e.getMessage());
                    }


                    return null;
                }


                // Empty, because all reporting already happened in doInBackground.
                @Override
                protected void onPostExecute(Void aVoid) {

                }
            }.execute();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Follows the same flow as saveIndividualAccountDetails, but for a company. Representative and
     * company details go in one multipart POST, with up to two optional files, each attached under
     * the same non-empty, not-"null" path rule.
     */
    public void saveCompanyAccountDetails(String riprestentativeAccountNumber, String riprestentativeIfsc,
                                          String riprestentativeSwift, String riprestentativePanNumber
            , String riprestentativeAddress, String riprestentativeDetail, String riprestentativeFileType, String riprestentativeFilePath
            , String accountNumber, String ifsc, String swift, String panNumber
            , String fileType, String address
            , String cin, String gstInum, String filePath) {
        try {

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        File riprestentativeFile = null;
                        File companyFile = null;
                        if (riprestentativeFilePath != null && !riprestentativeFilePath.equalsIgnoreCase("null") && !riprestentativeFilePath.equalsIgnoreCase("")) {
                            riprestentativeFile = new File(riprestentativeFilePath);
                        }
                        if (filePath != null && !filePath.equalsIgnoreCase("null") && !filePath.equalsIgnoreCase("")) {
                            companyFile = new File(filePath);
                        }

                        HttpClient httpClient = new DefaultHttpClient();


                        HttpPost httppost = new HttpPost(AppController.getContext().getResources().getString(R.string.service_url) + "monetizeDetails.php?method=saveCompanyAccountDetails");
                        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                        entity.addPart("contentWriterID", new StringBody(CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId)));
                        entity.addPart("reprentativeAccountNumber", new StringBody(riprestentativeAccountNumber));
                        entity.addPart("reprentativeSwiftCode", new StringBody(riprestentativeSwift));
                        entity.addPart("reprentativeIfscCode", new StringBody(riprestentativeIfsc));
                        entity.addPart("reprentativePanCard", new StringBody(riprestentativePanNumber));
                        // Both Aadhaar fields are always sent as empty text; no parameter feeds
                        // them.
                        entity.addPart("reprentativeAdharCardDetails", new StringBody(""));
                        entity.addPart("reprentativeAddress", new StringBody(riprestentativeAddress));
                        entity.addPart("reprentativeFileType", new StringBody(riprestentativeFileType));
                        entity.addPart("companyAccountNumber", new StringBody(accountNumber));
                        entity.addPart("companySwiftCode", new StringBody(swift));
                        entity.addPart("companyIfscCode", new StringBody(ifsc));
                        entity.addPart("companyPanCard", new StringBody(panNumber));
                        entity.addPart("companyAadharCode", new StringBody(""));
                        entity.addPart("companyAddress", new StringBody(address));
                        entity.addPart("companyFileType", new StringBody(fileType));
                        entity.addPart("companyCin", new StringBody(cin));
                        entity.addPart("gstNo", new StringBody(gstInum));

                        // Either file can be present without the other, and a missing one just
                        // leaves its part out.
                        if (riprestentativeFile != null) {
                            entity.addPart("reprentativeFile", new FileBody(riprestentativeFile));
                        }
                        if (companyFile != null) {
                            entity.addPart("companyFile", new FileBody(companyFile));
                        }
                        httppost.setEntity(entity);

                        // Making server call
                        ResponseHandler<Object> responseHandler = new ResponseHandler<Object>() {

                            // Same handling as the individual upload: parse errors are printed
                            // here and do not call the activity.
                            public Object handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {
                                String myResponse = EntityUtils.toString(response.getEntity());
                                System.out.println(myResponse);
                                try {
                                    JSONObject jsonObject = new JSONObject(myResponse);

                                    MonetiseAccountDetailsActivity.dismissProgressbar(jsonObject.getString("result"), jsonObject.getString("msg"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return null;
                            }

                        };

                        httpClient.execute(httppost, responseHandler);
                        return null;
                    } catch (Exception e) {

                        // Network and I/O failures report "false" with the exception text, as in
                        // the individual upload.
                        MonetiseAccountDetailsActivity.dismissProgressbar("false", e.toString());
                        e.printStackTrace();

                    }


                    return null;
                }


                @Override
                protected void onPostExecute(Void aVoid) {

                }
            }.execute();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Fetches earnings for a date range and a type. startDate, endDate and type are appended
     * without encoding, so they must be safe inside a query string.
     */
    public void contentWriterEarning(String startDate, String endDate, String type) {
        try {

            OkHttpClient okHttpClient = new OkHttpClient();
            String url = AppController.getContext().getResources().getString(R.string.service_url) + "monetizeDetails.php?method=contentWriterEarning&contentWriterID=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId) + "&startDate=" + startDate + "&endDate=" + endDate + "&type=" + type;
            Log.d("url", url);
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String myResponse = response.body().string();
                        Log.d("response", myResponse);
                        JSONObject jsonObject = new JSONObject(myResponse);
                        // The total is read under the capitalised key TotalEarning, and it must be
                        // present or the update is skipped.
                        String totalEarning = jsonObject.getString("TotalEarning");
                        // type is passed back to the activity unchanged, alongside the data array
                        // and the total.
                        DailyEarningsActivity.updateEarningData(jsonObject.getJSONArray("data"), totalEarning, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
