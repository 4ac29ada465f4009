/*
 * Fetches fee data for admin and parent screens from the service's fees.php endpoint and pushes
 * each parsed reply into static update methods on those screens. The public request methods build
 * a query string and call send, which tags the request with a numeric ID. The shared
 * HttpRequestToResponse calls back onResponse, and parse branches on that ID to decode the JSON. A
 * single shared instance holds the model and the latest student month lists. Payment outcomes skip
 * this path and post a multipart form directly through OkHttp.
 */
package com.dornetec.controllers;

import android.content.Context;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.FeesOnlineTransactionGetterSetter;
import com.dornetec.gettersetter.FeesReceiptGetterSetter;
import com.dornetec.gettersetter.StudentFeesDetailsGetterSetter;
import com.dornetec.models.FeesModel;
import com.dornetec.views.AdminFeesFragment;
import com.dornetec.views.FeesTransanctionActivity;
import com.dornetec.views.StudentFeesDetailsActivity;
import com.dornetec.views.StudentFeesFragment;
import com.dornetec.views.StudentFeesStatusList;
import com.dornetec.views.StudentNonPaidFeesListFragment;
import com.dornetec.views.StudentPaidFeesListFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fees: the admin's month, day and class collections, the student status lists, a parent's dues,
 * receipts and online payments. Results are handed to the fees screens' static update methods.
 */
public class FeesController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * Request IDs passed to send and handed back to onResponse; parse picks its branch by these
     * values, so each must stay distinct.
     */
    private static final int getFeesMonthList = 1, getDayWiseFeesDetails = 2, getClassSectionFeesDetailsList = 3, getStudentFeesDetailsList = 4,
            getStudentMonthList = 5, getStudentFeesDetails = 6, getFeeReceiptList = 7, getOnlineTransactionList = 8, registerStudentFees = 9;
    /**
     * Created on the first getInstance call and reused afterwards, so the Context of later calls
     * is ignored.
     */
    private static FeesController feesController;
    FeesModel feesModel;
    /**
     * Built with this controller as listener, so every reply to a send call arrives in onResponse.
     */
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);
    /** A parent's fee months (getStudentMonthList): name and amount due, same index. */
    public ArrayList<String> studentMonthNameList = new ArrayList<>(), studentMonthAmountList = new ArrayList<>();

    /**
     * Private so instances come only from getInstance; the model is built from the first caller's
     * Context.
     */
    private FeesController(Context ctx) {
        feesModel = new FeesModel(ctx);
    }

    public static FeesController getInstance(Context ctx) {
        if (feesController == null) {
            feesController = new FeesController(ctx);
        }
        return feesController;
    }

    /**
     * Delegates to FeesModel for the media path of a receipt's pdfURL.
     */
    public String getFeesReceiptMediaPath(String pdfURL) {
        return feesModel.getFeesReceiptMediaPath(pdfURL);
    }

    /**
     * The params argument must begin with "&" because it is joined between the instituteID and
     * otherOptions pairs. For example, method feesMonthList with empty params gives service_url +
     * "fees.php?method=feesMonthList&instituteID=<saved id>&otherOptions=". All values travel in
     * the query string and the POST carries an empty body.
     */
    private void send(String method, String params, int requestID) {
        String url = AppController.getContext().getResources().getString(R.string.service_url) + "fees.php?method=" + method
                + "&instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + params + "&otherOptions=";
        // The requestID goes along so the reply can be routed back through onResponse to the right
        // parse branch.
        httpRequestToResponse.hTTPPost(AppController.getContext(), url, requestID, "", "post", true, null, false);
    }

    public void getFeesMonthList() {
        send("feesMonthList", "", getFeesMonthList);
    }

    /**
     * Only month strings go through EncodeURL here and in the other builders; ID values are
     * appended as given.
     */
    public void getDayWiseFeesDetails(String month) {
        send("dayWiseFeesDetails", "&month=" + EncodeURL.encode(month), getDayWiseFeesDetails);
    }

    /**
     * Same parameters as getStudentFeesDetailsList, but the reply is summarised for
     * AdminFeesFragment instead of filling the student status lists.
     */
    public void getClassSectionFeesDetailsList(String classID, String sectionID, String streamID, String month) {
        send("classSectionFeesDetails", "&classID=" + classID + "&sectionID=" + sectionID + "&streamID=" + streamID + "&month=" + EncodeURL.encode(month), getClassSectionFeesDetailsList);
    }

    public void getStudentFeesDetailsList(String classID, String sectionID, String streamID, String month) {
        send("studentFeesDetailsList", "&classID=" + classID + "&sectionID=" + sectionID + "&streamID=" + streamID + "&month=" + EncodeURL.encode(month), getStudentFeesDetailsList);
    }

    /**
     * The reply replaces studentMonthNameList and studentMonthAmountList, then StudentFeesFragment
     * is told to refresh.
     */
    public void getStudentMonthList(String studentID, String classID, String sectionID) {
        send("studentFeesMonthList", "&studentID=" + studentID + "&classID=" + classID + "&sectionID=" + sectionID, getStudentMonthList);
    }

    /**
     * The reply is split into detail JSON, other, fine, transport and due fees for
     * StudentFeesDetailsActivity.
     */
    public void getStudentFeesDetails(String month, String studentID, String classID, String sectionID) {
        send("studentFeesDetails", "&month=" + EncodeURL.encode(month) + "&studentID=" + studentID + "&classID=" + classID + "&sectionID=" + sectionID, getStudentFeesDetails);
    }

    /**
     * Receipts and online transactions take the same parameters and both end in
     * FeesTransanctionActivity, through different update methods.
     */
    public void getFeeReceiptList(String studentID, String classID, String sectionID) {
        send("feesReceiptList", "&studentID=" + studentID + "&classID=" + classID + "&sectionID=" + sectionID, getFeeReceiptList);
    }

    public void getOnlineTransactionList(String studentID, String classID, String sectionID) {
        send("onlineTransactionList", "&studentID=" + studentID + "&classID=" + classID + "&sectionID=" + sectionID, getOnlineTransactionList);
    }

    /** Registers the pending payment on Pay; its payment id and reference go to StudentFeesDetailsActivity.updateFeeDetailsStatus, which hands off to the UPI app. */
    public void registerStudentFees(String studentID, String classID, String sectionID, String detailsJson, String amount) {
        // detailsJson is encoded because it is JSON text inside a query string; amount is appended
        // raw.
        send("registerStudentFees", "&studentID=" + studentID + "&classID=" + classID + "&sectionID=" + sectionID + "&detailsJson=" + EncodeURL.encode(detailsJson) + "&amount=" + amount, registerStudentFees);
    }

    /**
     * Records the outcome of a UPI payment; the reply closes the progress dialog of
     * StudentFeesDetailsActivity ("Failed" payments show nothing more).
     */
    public void payStudentFees(String studentID, String classID, String sectionID, String detailsJson, String txnRef,
                               String amount, final String status, String detailPaymentID, String referenceNumber) {
        // An exception while building or enqueuing the request is only logged, so the activity's
        // progress dialog gets no dismissProgressbar call in that case.
        try {
            // String.valueOf turns a null detailsJson, detailPaymentID or referenceNumber into the
            // text "null" instead of passing null to addFormDataPart. Unlike send, instituteID is
            // sent here as a form field.
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                    .addFormDataPart("studentID", studentID)
                    .addFormDataPart("classID", classID)
                    .addFormDataPart("sectionID", sectionID)
                    .addFormDataPart("detailsJson", String.valueOf(detailsJson))
                    .addFormDataPart("txnRef", txnRef)
                    .addFormDataPart("amount", amount)
                    .addFormDataPart("status", status)
                    .addFormDataPart("detailPaymentID", String.valueOf(detailPaymentID))
                    .addFormDataPart("referenceNumber", String.valueOf(referenceNumber))
                    .build();
            Request request = new Request.Builder()
                    .url(AppController.getContext().getResources().getString(R.string.service_url) + "fees.php?method=payStudentFees")
                    .post(body).build();
            // enqueue returns at once; a fresh OkHttpClient is built for each payment call.
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the result is always "false". The message is the status
                    // itself when it equals "Failed" ignoring case, otherwise "Please try again".
                    StudentFeesDetailsActivity.dismissProgressbar("false", status.equalsIgnoreCase("Failed") ? status : "Please try again");
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        // The reply must be a JSON object with "result" and "msg"; a missing key
                        // or non-JSON body throws into the catch below.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The server's result is passed through. Its msg is shown only for
                        // non-failed payments; for example status "Success" with reply
                        // {"result":"true","msg":"Paid"} gives ("true","Paid"), while status
                        // "Failed" gives ("true","Failed").
                        StudentFeesDetailsActivity.dismissProgressbar(jsonObject.getString("result"),
                                status.equalsIgnoreCase("Failed") ? status : jsonObject.getString("msg"));
                    } catch (Exception e) {
                        // Logs the line number from the top stack frame, then still closes the
                        // dialog so the screen is not left waiting.
                        AppLogs.setLogException("FeesController", "payStudentFees", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        StudentFeesDetailsActivity.dismissProgressbar("false", status.equalsIgnoreCase("Failed") ? status : "Please try again");
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("FeesController", "payStudentFees", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onResponse(int requestId, int httpResponseCode, String response) {
        try {
            // Any exception while parsing, including a body that is not JSON, is logged and no
            // screen is updated.
            parse(requestId, new JSONObject(response));
        } catch (Exception e) {
            AppLogs.setLogException("FeesController", "onResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Every branch reads keys with getString or getJSONArray, which throw on a missing key, so one
     * absent field stops the whole update for that reply. An ID matching no branch does nothing.
     */
    private void parse(int requestId, JSONObject json) throws Exception {
        if (requestId == getFeesMonthList) {
            JSONArray months = json.getJSONArray("data");
            // Per-month name and received-money columns from "data", plus institute-wide expected
            // and received totals from the top level.
            AdminFeesFragment.updateFeesMonthList(ResultController.column(months, "monthName"), ResultController.column(months, "receiveMoney"),
                    json.getString("expectedMoney"), json.getString("receiveMoney"));
        } else if (requestId == getDayWiseFeesDetails) {
            JSONArray days = json.getJSONArray("data");
            AdminFeesFragment.updateFeesDayListDetails(ResultController.column(days, "dayName"), ResultController.column(days, "receiveMoney"), json.getString("dueDate"),
                    json.getString("expectedMoney"), json.getString("receiveMoney"), json.getString("dueMoney"));
        } else if (requestId == getClassSectionFeesDetailsList) {
            JSONArray students = json.getJSONArray("data");
            // paidMoney runs parallel to paidNames by index, while dueNames has no money list.
            ArrayList<String> paidNames = new ArrayList<>(), dueNames = new ArrayList<>(), paidMoney = new ArrayList<>();
            for (int i = 0; i < students.length(); i++) {
                JSONObject o = students.getJSONObject(i);
                // Only an isPaid of "1" counts as paid; any other value, such as "0" or "", goes
                // to the due list.
                if (o.getString("isPaid").equalsIgnoreCase("1")) {
                    paidNames.add(o.getString("studentName"));
                    paidMoney.add(o.getString("receiveMoney"));
                } else {
                    dueNames.add(o.getString("studentName"));
                }
            }
            // Counts are sent as strings. For example, three students with isPaid "1","0","1" give
            // paidNames of size 2, dueNames of size 1, and "2" and "3" as the last two arguments.
            AdminFeesFragment.updateClassSectionFeesDetails(ResultController.column(students, "studentName"), paidNames, dueNames, paidMoney,
                    ResultController.column(students, "receiveMoney"), json.getString("dueDate"), json.getString("expectedMoney"), json.getString("receiveMoney"),
                    json.getString("dueMoney"), String.valueOf(paidNames.size()), String.valueOf(students.length()));
        } else if (requestId == getStudentFeesDetailsList) {
            ArrayList<StudentFeesDetailsGetterSetter> all = new ArrayList<>(), paid = new ArrayList<>(), nonPaid = new ArrayList<>();
            JSONArray students = json.getJSONArray("data");
            for (int i = 0; i < students.length(); i++) {
                JSONObject o = students.getJSONObject(i);
                // A paidDetails of "1" routes the object to paid, otherwise to nonPaid. The same
                // object also sits in all, so the two filtered lists share instances with it.
                StudentFeesDetailsGetterSetter student = new StudentFeesDetailsGetterSetter(o.getString("studentName"), o.getString("contactNumber"),
                        o.getString("expectedAmount"), o.getString("paidAmount"), o.getString("totalAmount"), o.getString("paidDetails"));
                all.add(student);
                (o.getString("paidDetails").equalsIgnoreCase("1") ? paid : nonPaid).add(student);
            }
            // The three static lists are replaced as a whole, not merged, before both fragment
            // refreshes are triggered.
            StudentFeesStatusList.studentFeesDetailsGetterSetterArrayList = all;
            StudentFeesStatusList.studentPaidFeesDetailsGetterSetterArrayList = paid;
            StudentFeesStatusList.studentNonPaidFeesDetailsGetterSetterArrayList = nonPaid;
            StudentPaidFeesListFragment.updateFeesList();
            StudentNonPaidFeesListFragment.updateFeesList();
        } else if (requestId == getStudentMonthList) {
            JSONArray months = json.getJSONArray("data");
            // Both fields are replaced before updateMonthList runs, and index i of each list
            // describes the same month.
            studentMonthNameList = ResultController.column(months, "monthName");
            studentMonthAmountList = ResultController.column(months, "amount");
            StudentFeesFragment.updateMonthList();
        } else if (requestId == registerStudentFees) {
            StudentFeesDetailsActivity.updateFeeDetailsStatus(json.getString("detailPaymentID"), json.getString("referenceNumber"));
        } else if (requestId == getStudentFeesDetails) {
            HashMap<String, String> otherFees = new HashMap<>(), fineFees = new HashMap<>();
            JSONArray other = json.getJSONArray("otherFees");
            for (int i = 0; i < other.length(); i++) {
                JSONObject o = other.getJSONObject(i);
                String type = o.getString("feesType");
                // Repeated fee types are joined with commas, so (Books,200), (Books,50) and
                // (Lab,100) give {Books="200,50", Lab="100"}.
                otherFees.put(type, otherFees.containsKey(type) ? otherFees.get(type) + "," + o.getString("amount") : o.getString("amount"));
            }
            JSONArray fine = json.getJSONArray("fineFees");
            for (int i = 0; i < fine.length(); i++) {
                // Unlike otherFees, a repeated fine type keeps only the last amount, because put
                // overwrites the earlier value.
                fineFees.put(fine.getJSONObject(i).getString("feesType"), fine.getJSONObject(i).getString("amount"));
            }
            // The details array is passed on as raw JSON text, while transport and due fees are
            // reduced to their amount columns.
            StudentFeesDetailsActivity.studentFeesDetails(json.getJSONArray("details").toString(), otherFees, fineFees,
                    ResultController.column(json.getJSONArray("transportFees"), "amount"), ResultController.column(json.getJSONArray("dueFees"), "amount"));
        } else if (requestId == getFeeReceiptList) {
            ArrayList<FeesReceiptGetterSetter> list = new ArrayList<>();
            JSONArray receipts = json.getJSONArray("data");
            // Receipts keep the server's order.
            for (int i = 0; i < receipts.length(); i++) {
                JSONObject o = receipts.getJSONObject(i);
                list.add(new FeesReceiptGetterSetter(o.getString("receiptNumber"), o.getString("amount"), o.getString("payingDate"),
                        o.getString("payingMode"), o.getString("pdfURL")));
            }
            FeesTransanctionActivity.updateFeesReceiptDetails(list);
        } else if (requestId == getOnlineTransactionList) {
            ArrayList<FeesOnlineTransactionGetterSetter> list = new ArrayList<>();
            JSONArray payments = json.getJSONArray("data");
            for (int i = 0; i < payments.length(); i++) {
                JSONObject o = payments.getJSONObject(i);
                // Online entries add status and two reference values to the receipt fields; each
                // entry keeps its pdfURL.
                list.add(new FeesOnlineTransactionGetterSetter(o.getString("receiptNumber"), o.getString("amount"), o.getString("payingDate"),
                        o.getString("status"), o.getString("onlineReceiptNumber"), o.getString("refrenceNumber"), o.getString("pdfURL")));
            }
            FeesTransanctionActivity.updateOnlineTransactionDetails(list);
        }
    }
}
