/*
 * Connects the test and exam screens to the result.php web service and to the local ResultModel
 * tables. Requests go out through send with a numeric ID, and onResponse reads the reply's data
 * array and fills lists by that ID. Some lists are public fields here and others are static fields
 * of the screens, and the matching screen's update method runs afterward. Teachers' marks are
 * written locally with insertStudentResult and updateStudentResultObtainedMarks;
 * updateStudentResultStatus or updateStudentExamResultStatus then upload them through
 * uploadResult. The local copy is deleted once the server answers with result "true". The
 * class-result detail requests carry a counter in their ID, so only the reply to the latest one is
 * used.
 */
package com.dornetec.controllers;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.ClassResultDetailsGetterSetter;
import com.dornetec.gettersetter.ResultSeenGetterSetter;
import com.dornetec.models.ResultModel;
import com.dornetec.views.AdminStudentExamResultDetailsActivity;
import com.dornetec.views.AdminStudentResultDetailsActivity;
import com.dornetec.views.AdminStudentResultFragment;
import com.dornetec.views.ClassResultDetailsActivity;
import com.dornetec.views.ClassResultFragment;
import com.dornetec.views.ClassStudentResultDetailsActivity;
import com.dornetec.views.ResultExamSeenListActivity;
import com.dornetec.views.ResultFragment;
import com.dornetec.views.ResultSeenListActivity;
import com.dornetec.views.ResultTypeListActivity;
import com.dornetec.views.StudentExamResultDetailsActivity;
import com.dornetec.views.StudentResultDetailsActivity;
import com.dornetec.views.TeacherResultDetailsActivity;
import com.dornetec.views.TeacherResultListFragment;
import com.dornetec.views.TeacherTestResultDetailsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tests and exams: a teacher's tests/exams and their marks (typed into the local studentResult
 * table, then uploaded), student/parent and admin result views, class results, grades and seen
 * marks. Lists read by the screens are public fields here or static fields of the screens.
 */
public class ResultController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * Request IDs echoed back to onResponse. classResultDetails is sent as 23 plus 100 times a
     * load counter (123, 223, ...), so any new ID must avoid those values as well as the ones
     * listed.
     */
    private static final int getResultGradeType = 1, teacherTestList = 2, teacherExamList = 3, createTest = 4, testUploadedDetails = 5,
            examUploadedDetails = 6, saveTestResult = 7, saveExamResult = 8, deleteTestOrExam = 9, getExamDetails = 10, testSeenList = 11,
            examSeenList = 12, upcomingTestExam = 13, studentTestList = 14, studentExamList = 15, studentTestDetails = 16, studentExamDetails = 17,
            adminTestList = 18, adminExamList = 19, adminTestDetails = 20, adminExamDetails = 21, classResultType = 22, classResultDetails = 23,
            studentResultDetails = 24, saveSeen = 25;
    /**
     * Single shared instance; it also owns the ResultModel opened with the first Context passed to
     * getInstance.
     */
    private static ResultController resultController;
    ResultModel resultModel;
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);
    /**
     * Holds the type of the latest createStudentTestResult call so the createTest reply can hand
     * it back; a second call before the reply arrives overwrites it.
     */
    private String createTestType = "";
    /**
     * Counts getClassResultDetails calls. The current value is part of the request ID, and
     * onResponse compares replies against it, so replies to earlier loads are dropped.
     */
    private volatile int classResultDetailsLoads;

    /** teacherUploadedTestResultList, read by TeacherResultListFragment (same index everywhere). */
    public ArrayList<String> resultIDList = new ArrayList<>(), resultNameList = new ArrayList<>(), resultClassIDList = new ArrayList<>(),
            resultClassNameList = new ArrayList<>(), resutSectionIDList = new ArrayList<>(), resultSectionNameList = new ArrayList<>(),
            resultSubjectIDList = new ArrayList<>(), resultSubjectNameList = new ArrayList<>(), resultTestMaxMarksList = new ArrayList<>(),
            resultTestTimeList = new ArrayList<>(), resultTimeList = new ArrayList<>(), resultTestStreamID = new ArrayList<>(),
            resultTestStreamNamw = new ArrayList<>(), resultConfirmationIDList = new ArrayList<>(), resultExamOrTestList = new ArrayList<>(),
            resultSeenCountList = new ArrayList<>(), resultstdResultCountList = new ArrayList<>(), resulttotalStdCountList = new ArrayList<>();
    /** getClassResultType, read by ClassResultFragment. */
    public ArrayList<String> classResultIDList = new ArrayList<>(), classResultTypeIDList = new ArrayList<>(), classResultTypeNameList = new ArrayList<>(),
            classResultSubjectNameList = new ArrayList<>(), classResultExamOrTestList = new ArrayList<>();
    /**
     * Filled by the classResultDetails reply. It is replaced by a new list rather than cleared, so
     * a screen must read the field again after updateClassResultDetails.
     */
    public ArrayList<ClassResultDetailsGetterSetter> classResultDetailsGetterSetterArrayList = new ArrayList<>();
    /** getStudentResultDetails, read by ClassStudentResultDetailsActivity. */
    public ArrayList<String> subjectNameList = new ArrayList<>(), obtainedMarksList = new ArrayList<>(), maxMarksList = new ArrayList<>(),
            gradeList = new ArrayList<>(), examTimeList = new ArrayList<>();

    private ResultController(Context ctx) {
        resultModel = new ResultModel(ctx);
    }

    public static ResultController getInstance(Context ctx) {
        if (resultController == null) {
            resultController = new ResultController(ctx);
        }
        return resultController;
    }

    /**
     * Every request carries method and instituteID first and ends with an empty otherOptions
     * parameter. params is appended unencoded and must start with "&".
     */
    private void send(String method, String params, int requestID) {
        String url = AppController.getContext().getResources().getString(R.string.service_url) + "result.php?method=" + method
                + "&instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + params + "&otherOptions=";
        httpRequestToResponse.hTTPPost(AppController.getContext(), url, requestID, "", "post", true, null, false);
    }

    /**
     * Builds the four query parameters shared by the student and admin list/detail requests,
     * without encoding, in this fixed order.
     */
    private static String student(String classID, String sectionID, String streamID, String studentID) {
        return "&classID=" + classID + "&sectionID=" + sectionID + "&streamID=" + streamID + "&studentID=" + studentID;
    }

    /**
     * The instituteID argument is not sent; send adds the saved login institute ID instead. The
     * reply's grades are stored locally, one row per data item.
     */
    public void getResultGradeType(String instituteID) {
        send("resultGradeType", "", getResultGradeType);
    }

    public void teacherUploadedTestResultList(String instituteID, String teacherID) {
        send("teacherTestList", "&teacherID=" + teacherID, teacherTestList);
    }

    public void teacherUploadedExamResultList(String teacherID, String instituteID) {
        send("teacherExamList", "&teacherID=" + teacherID, teacherExamList);
    }

    /** type: "create", "update", "continue" or "uploadmarks", handed back to updateCreateTestResult. */
    public void createStudentTestResult(String classID, String sectionID, String streamID, String maxMarks, String testDate, String publishDate,
                                        String testName, String subjectID, String testID, String instituteID, String type) {
        // Stored before sending so the value is already set when the reply comes back on another
        // thread.
        createTestType = type;
        // Dates are converted before encoding: testDate from dd-MM-yyyy to yyyy-MM-dd, and
        // publishDate from 12-hour time with AM/PM to 24-hour time, so 02:30 PM becomes 14:30. The
        // teacher ID comes from the saved login.
        send("createTest", "&classID=" + classID + "&sectionID=" + sectionID + "&streamID=" + streamID + "&maxMarks=" + EncodeURL.encode(maxMarks)
                + "&testDate=" + EncodeURL.encode(CommonUtilities.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", testDate))
                + "&publishDate=" + EncodeURL.encode(CommonUtilities.formateDateFromstring("dd-MM-yyyy hh:mm aa", "yyyy-MM-dd HH:mm", publishDate))
                + "&testName=" + EncodeURL.encode(testName) + "&subjectID=" + subjectID + "&testID=" + testID
                + "&teacherID=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID), createTest);
    }

    public void teacherTestResultUploadedDetails(String testID) {
        send("testResultUploadedDetails", "&testID=" + testID, testUploadedDetails);
    }

    public void teacherExamResultUploadedDetails(String examTypeID) {
        // Class, section and subject are read from TeacherResultDetailsActivity's static fields,
        // so that screen must set them before this call.
        send("examResultUploadedDetails", "&examTypeID=" + examTypeID + "&classID=" + TeacherResultDetailsActivity.classID
                + "&sectionID=" + TeacherResultDetailsActivity.sectionID + "&subjectID=" + TeacherResultDetailsActivity.subjectID, examUploadedDetails);
    }

    /** Marks the typed test marks as final and uploads them; the reply closes the teacher's screen. */
    public void updateStudentResultStatus(String sectionID, String classID, String confirmationID, String examDate, String resultTypeID, String maxMarks, String subjectID) {
        // The local status update runs before uploadResult reads the unsynced rows, so the upload
        // sees what this call wrote.
        resultModel.updateStudentResultStatus(sectionID, classID, confirmationID, examDate, resultTypeID, maxMarks, subjectID);
        uploadResult("saveTestResult", confirmationID, saveTestResult);
    }

    public void updateStudentExamResultStatus(String sectionID, String classID, String examID, String examDate, String examTypeID, String maxMarks, String subjectID) {
        resultModel.updateStudentResultStatus(sectionID, classID, examID, examDate, examTypeID, maxMarks, subjectID);
        uploadResult("saveExamResult", examID, saveExamResult);
    }

    /**
     * Sends every row the unsynced cursor returns as one marks JSON array with studentID,
     * obtainedMarks and grade. The date, max marks, subject, class, section and result type are
     * taken from the last row read; they are the same for all rows only if the rows belong to one
     * sheet.
     */
    private void uploadResult(String method, String confirmationID, int requestID) {
        try {
            JSONArray marks = new JSONArray();
            String examDate = "", maxMarks = "", subjectID = "", classID = "", sectionID = "", resultTypeID = "";
            Cursor cursor = resultModel.getUnSyncedStudentResult();
            // With an empty cursor nothing is added: the request still goes out with marks "[]"
            // and empty values for the shared fields.
            while (cursor.moveToNext()) {
                marks.put(new JSONObject().put("studentID", cursor.getString(cursor.getColumnIndex("studentID")))
                        .put("obtainedMarks", cursor.getString(cursor.getColumnIndex("obtainedMarks")))
                        .put("grade", cursor.getString(cursor.getColumnIndex("grade"))));
                examDate = cursor.getString(cursor.getColumnIndex("examDate"));
                maxMarks = cursor.getString(cursor.getColumnIndex("maxMarks"));
                subjectID = cursor.getString(cursor.getColumnIndex("subjectID"));
                classID = cursor.getString(cursor.getColumnIndex("classID"));
                sectionID = cursor.getString(cursor.getColumnIndex("sectionID"));
                resultTypeID = cursor.getString(cursor.getColumnIndex("resultTypeID"));
            }
            cursor.close();
            // The marks array is URL-encoded and placed in the query string with the other fields;
            // the confirmation ID comes from the caller, not from the rows.
            send(method, "&confirmationID=" + confirmationID + "&resultTypeID=" + resultTypeID + "&classID=" + classID + "&sectionID=" + sectionID
                    + "&subjectID=" + subjectID + "&maxMarks=" + EncodeURL.encode(maxMarks) + "&examDate=" + EncodeURL.encode(examDate)
                    + "&teacherID=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID) + "&marks=" + EncodeURL.encode(marks.toString()), requestID);
        } catch (Exception e) {
            // A cursor or JSON error stops the upload before send, so no reply arrives and the
            // teacher's progress bar is not dismissed by onResponse.
            AppLogs.setLogException("ResultController", "uploadResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void deleteTest(String testID, String remark) {
        // Tests and exams share one reply ID; its branch reloads both of the teacher's lists.
        send("deleteTest", "&testID=" + testID + "&remark=" + EncodeURL.encode(remark), deleteTestOrExam);
    }

    public void deleteExam(String examID) {
        send("deleteExam", "&examID=" + examID + "&teacherID=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID), deleteTestOrExam);
    }

    public void getExamDetails(String classID, String sectionID, String subjectID, String instituteID) {
        send("examTypeList", "&classID=" + classID + "&sectionID=" + sectionID + "&subjectID=" + subjectID, getExamDetails);
    }

    public void getResultTestSeenListResponse(String testID) {
        send("testSeenList", "&testID=" + testID, testSeenList);
    }

    public void getResultExamSeenListResponse(String examID) {
        send("examSeenList", "&examID=" + examID, examSeenList);
    }

    public void saveTestSeenInfo(String testID) {
        // The logged-in user's ID is sent as studentID; saveSeen has no branch of its own, so its
        // reply is only logged.
        send("saveTestSeen", "&testID=" + testID + "&studentID=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID), saveSeen);
    }

    public void saveExamSeenInfo(String examID) {
        send("saveExamSeen", "&examID=" + examID + "&studentID=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID), saveSeen);
    }

    public void getUpcomingTestExam(String classID, String sectionID, String streamID) {
        send("upcomingTestExam", "&classID=" + classID + "&sectionID=" + sectionID + "&streamID=" + streamID, upcomingTestExam);
    }

    public void studentTestList(String classID, String sectionID, String streamID, String studentID, String instituteID) {
        send("studentTestList", student(classID, sectionID, streamID, studentID), studentTestList);
    }

    public void studentExamList(String classID, String sectionID, String streamID, String studentID, String instituteID) {
        send("studentExamList", student(classID, sectionID, streamID, studentID), studentExamList);
    }

    public void studentTestResultDetails(String subjectID, String classID, String sectionID, String streamID, String instituteID, String studentID, String testID) {
        send("studentTestResultDetails", student(classID, sectionID, streamID, studentID) + "&subjectID=" + subjectID + "&testID=" + testID, studentTestDetails);
    }

    public void studentExamResultDetails(String examID, String classID, String sectionID, String streamID, String instituteID, String studentID) {
        send("studentExamResultDetails", student(classID, sectionID, streamID, studentID) + "&examID=" + examID, studentExamDetails);
    }

    public void adminstudentTestList(String classID, String sectionID, String streamID, String studentID, String instituteID) {
        send("studentTestList", student(classID, sectionID, streamID, studentID), adminTestList);
    }

    public void adminstudentExamList(String classID, String sectionID, String streamID, String studentID, String instituteID) {
        send("studentExamList", student(classID, sectionID, streamID, studentID), adminExamList);
    }

    public void adminstudentTestResultDetails(String subjectID, String classID, String sectionID, String streamID, String instituteID, String studentID) {
        // Sends an empty testID, unlike studentTestResultDetails, and its reply goes to the admin
        // screen through adminTestDetails.
        send("studentTestResultDetails", student(classID, sectionID, streamID, studentID) + "&subjectID=" + subjectID + "&testID=", adminTestDetails);
    }

    public void adminstudentExamResultDetails(String examID, String classID, String sectionID, String streamID, String instituteID, String studentID) {
        send("studentExamResultDetails", student(classID, sectionID, streamID, studentID) + "&examID=" + examID, adminExamDetails);
    }

    public void getClassResultType(String instituteID, String classID, String sectionID) {
        send("classResultType", "&classID=" + classID + "&sectionID=" + sectionID, classResultType);
    }

    public void getClassResultDetails(String instituteID, String classID, String sectionID, String resultID, String resultTypeID) {
        // The counter is increased before the ID is built. For example, the third load is sent as
        // 23 + 100 × 3 = 323, and replies numbered 123 or 223 are then ignored.
        send("classResultDetails", "&classID=" + classID + "&sectionID=" + sectionID + "&resultID=" + resultID + "&resultTypeID=" + resultTypeID, classResultDetails + 100 * ++classResultDetailsLoads);
    }

    public void getStudentResultDetails(String instituteID, String studentID, String resultTypeID) {
        send("studentResultDetails", "&studentID=" + studentID + "&resultTypeID=" + resultTypeID, studentResultDetails);
    }

    /** One key of every item of a JSON array; BoardController and FeesController use it too. */
    static ArrayList<String> column(JSONArray array, String key) throws Exception {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i).getString(key));
        }
        return list;
    }

    /** Totals of a marks list: {obtained, maximum, percentage with two decimals}. */
    private static String[] totals(ArrayList<String> obtained, ArrayList<String> max) {
        // An empty obtained mark counts as 0, but every maximum must parse, so an empty maximum
        // throws. For example, obtained {"40","","35"} and maximum {"50","50","50"} give
        // {"75.0","150.0","50.00"}.
        double totalObtained = 0, total = 0;
        for (String marks : obtained) {
            totalObtained += marks.equalsIgnoreCase("") ? 0 : Double.parseDouble(marks);
        }
        for (String marks : max) {
            total += Double.parseDouble(marks);
        }
        // A zero maximum total makes the percentage NaN or Infinity. String.format uses the
        // default locale, so the decimal sign can differ from ".".
        return new String[]{String.valueOf(totalObtained), String.valueOf(total), String.format("%.2f", totalObtained * 100 / total)};
    }

    @Override
    public void onResponse(int requestId, int httpResponseCode, String response) {
        try {
            // The reply must be a JSON object, or the catch below logs it. A missing or non-array
            // data becomes an empty array, so list branches still run and show empty lists.
            JSONObject json = new JSONObject(response);
            JSONArray data = json.optJSONArray("data");
            if (data == null) {
                data = new JSONArray();
            }
            if (requestId == getResultGradeType) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    // gradeID and the saved institute ID are parsed as integers; a non-numeric
                    // value stops the loop, keeping the grades already inserted.
                    resultModel.insertResultGradeType(Integer.parseInt(o.getString("gradeID")), o.getString("gradeName"), o.getString("minimumPercentage"),
                            o.getString("maxPercentage"), o.getString("lastSyncedOn"), Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)), o.getString("remark"));
                }
            } else if (requestId == teacherTestList) {
                resultIDList = column(data, "testID");
                resultNameList = column(data, "testName");
                resultClassIDList = column(data, "classID");
                resultClassNameList = column(data, "className");
                resutSectionIDList = column(data, "sectionID");
                resultSectionNameList = column(data, "sectionName");
                resultSubjectIDList = column(data, "subjectID");
                resultSubjectNameList = column(data, "subjectName");
                resultTestMaxMarksList = column(data, "maxMarks");
                resultTestTimeList = column(data, "testDate");
                resultTimeList = column(data, "publishDate");
                resultTestStreamID = column(data, "streamID");
                resultTestStreamNamw = column(data, "streamName");
                resultConfirmationIDList = column(data, "confirmationID");
                resultExamOrTestList = column(data, "examOrTest");
                resultSeenCountList = column(data, "seenCount");
                resultstdResultCountList = column(data, "resultCount");
                resulttotalStdCountList = column(data, "totalStudentCount");
                // All public teacher-test lists are replaced before the fragment is told to
                // refresh; a key missing from any item leaves the earlier lists replaced and the
                // rest untouched.
                TeacherResultListFragment.updateTeacherResultList();
            } else if (requestId == teacherExamList) {
                TeacherResultListFragment.examresultIDList = column(data, "examTypeID");
                TeacherResultListFragment.examresultNameList = column(data, "examName");
                TeacherResultListFragment.examresultTimeList = column(data, "examDate");
                TeacherResultListFragment.examresultClassIDList = column(data, "classID");
                TeacherResultListFragment.examresultClassNameList = column(data, "className");
                TeacherResultListFragment.examresutSectionIDList = column(data, "sectionID");
                TeacherResultListFragment.examresultSectionNameList = column(data, "sectionName");
                TeacherResultListFragment.examresultConfirmationIDList = column(data, "confirmationID");
                TeacherResultListFragment.examresultSubjectIDList = column(data, "subjectID");
                TeacherResultListFragment.examresultSubjectNameList = column(data, "subjectName");
                TeacherResultListFragment.examResultStudentCountList = column(data, "resultCount");
                TeacherResultListFragment.examResultTotalStudentCountList = column(data, "totalStudentCount");
                TeacherResultListFragment.examresultPublishTimeList = column(data, "publishDate");
                TeacherResultListFragment.examResultSeenCountList = column(data, "seenCount");
                TeacherResultListFragment.examresultStreamIDList = column(data, "streamID");
                TeacherResultListFragment.examresultStreamNameList = column(data, "streamName");
                TeacherResultListFragment.examResultMaxMarksList = column(data, "maxMarks");
                TeacherResultListFragment.updateTeacherExamResultList();
            } else if (requestId == createTest) {
                // The new testID is kept only on success, but the screen is always told the result
                // together with the type stored at request time.
                if (json.getString("result").equalsIgnoreCase("true")) {
                    TeacherTestResultDetailsActivity.testID = json.getString("testID");
                }
                TeacherTestResultDetailsActivity.updateCreateTestResult(json.getString("result"), createTestType);
            } else if (requestId == testUploadedDetails) {
                if (data.length() == 0) {
                    // The sheet's class is fetched anew (another class's list may have replaced the local pupils); getStudents refreshes the sheet.
                    StudentController.getInstance(AppController.getContext()).getStudents(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                            TeacherTestResultDetailsActivity.classID, TeacherTestResultDetailsActivity.sectionID);
                } else {
                    TeacherTestResultDetailsActivity.updateStudentResultList(column(data, "studentID"), column(data, "studentName"), column(data, "studentPic"),
                            column(data, "obtainedMarks"), column(data, "grade"), column(data, "remark"));
                }
            } else if (requestId == examUploadedDetails) {
                // Same as the test branch: with no uploaded marks yet, the class's students are
                // fetched so the sheet can be built from them.
                if (data.length() == 0) {
                    StudentController.getInstance(AppController.getContext()).getStudents(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID),
                            TeacherResultDetailsActivity.classID, TeacherResultDetailsActivity.sectionID);
                } else {
                    TeacherResultDetailsActivity.updateStudentResultList(column(data, "studentID"), column(data, "studentName"), column(data, "studentPic"),
                            column(data, "obtainedMarks"), column(data, "grade"), column(data, "remark"));
                }
            } else if (requestId == saveTestResult || requestId == saveExamResult) {
                // The local marks are deleted only when the server reports "true". Otherwise they
                // stay in the table, so the teacher can upload again.
                if (json.getString("result").equalsIgnoreCase("true")) {
                    resultModel.deleteStudentSavedResult();
                }
                if (requestId == saveTestResult) {
                    TeacherTestResultDetailsActivity.dismissProgressbar(json.getString("msg"), json.getString("result"));
                } else {
                    TeacherResultDetailsActivity.dismissProgressbar(json.getString("msg"), json.getString("result"));
                }
            } else if (requestId == deleteTestOrExam) {
                // Runs whatever the delete reply says. Both lists are reloaded with the saved
                // login IDs, so the two screens refresh through their own branches.
                teacherUploadedTestResultList(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.loadLoginDetails(CommonUtilities.loginID));
                teacherUploadedExamResultList(CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            } else if (requestId == getExamDetails) {
                ResultTypeListActivity.updateResultType(column(data, "examID"), column(data, "examName"), column(data, "publishDate"),
                        column(data, "examDate"), column(data, "maxMarks"));
            } else if (requestId == testSeenList || requestId == examSeenList) {
                // The test and exam seen lists share one parser; the request ID only decides which
                // screen receives the list.
                ArrayList<ResultSeenGetterSetter> list = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    list.add(new ResultSeenGetterSetter(o.getString("name"), o.getString("img"), o.getString("seenTime")));
                }
                if (requestId == testSeenList) {
                    ResultSeenListActivity.resultSeenGetterSetterArrayList = list;
                    ResultSeenListActivity.updateResultSeenUserList();
                } else {
                    ResultExamSeenListActivity.resultSeenGetterSetterArrayList = list;
                    ResultExamSeenListActivity.updateResultSeenUserList();
                }
            } else if (requestId == upcomingTestExam) {
                ResultFragment.updateUpcomingTestExam(column(data, "type"), column(data, "name"), column(data, "subjectName"), column(data, "date"),
                        column(data, "time"), column(data, "teacherName"), column(data, "teacherPhoto"));
            } else if (requestId == studentTestList) {
                ResultFragment.testIDList = column(data, "testID");
                ResultFragment.testNameList = column(data, "testName");
                ResultFragment.testDateList = column(data, "testDate");
                ResultFragment.testSubjectNameList = column(data, "subjectName");
                ResultFragment.testSubjectIDList = column(data, "subjectID");
                ResultFragment.testPublishDateList = column(data, "publishDate");
                ResultFragment.testMaxMarksList = column(data, "maxMarks");
                ResultFragment.updateResultTypeDetails();
            } else if (requestId == studentExamList) {
                ResultFragment.examIDList = column(data, "examID");
                ResultFragment.examNameList = column(data, "examName");
                ResultFragment.examDateList = column(data, "examDate");
                ResultFragment.examSubjectNameList = column(data, "subjectName");
                ResultFragment.examPublishDateList = column(data, "publishDate");
                ResultFragment.examMaxMarksList = column(data, "maxMarks");
                ResultFragment.updateExamResultTypeDetails();
            } else if (requestId == adminTestList) {
                AdminStudentResultFragment.testNameList = column(data, "testName");
                AdminStudentResultFragment.testDateList = column(data, "testDate");
                AdminStudentResultFragment.testSubjectNameList = column(data, "subjectName");
                AdminStudentResultFragment.testSubjectIDList = column(data, "subjectID");
                AdminStudentResultFragment.testPublishDateList = column(data, "publishDate");
                AdminStudentResultFragment.testMaxMarksList = column(data, "maxMarks");
                AdminStudentResultFragment.updateResultTypeDetails();
            } else if (requestId == adminExamList) {
                AdminStudentResultFragment.examIDList = column(data, "examID");
                AdminStudentResultFragment.examNameList = column(data, "examName");
                AdminStudentResultFragment.examDateList = column(data, "examDate");
                AdminStudentResultFragment.examSubjectNameList = column(data, "subjectName");
                AdminStudentResultFragment.examPublishDateList = column(data, "publishDate");
                AdminStudentResultFragment.examMaxMarksList = column(data, "maxMarks");
                AdminStudentResultFragment.updateExamResultTypeDetails();
            } else if (requestId == studentTestDetails) {
                StudentResultDetailsActivity.testNameList = column(data, "name");
                StudentResultDetailsActivity.testDateList = column(data, "date");
                StudentResultDetailsActivity.testObtainedMarksList = column(data, "obtainedMarks");
                StudentResultDetailsActivity.testMarksList = column(data, "maxMarks");
                StudentResultDetailsActivity.testGradeList = column(data, "grade");
                StudentResultDetailsActivity.testStatusList = column(data, "status");
                StudentResultDetailsActivity.updateResultDetails();
            } else if (requestId == adminTestDetails) {
                AdminStudentResultDetailsActivity.testNameList = column(data, "name");
                AdminStudentResultDetailsActivity.testDateList = column(data, "date");
                AdminStudentResultDetailsActivity.testObtainedMarksList = column(data, "obtainedMarks");
                AdminStudentResultDetailsActivity.testMarksList = column(data, "maxMarks");
                AdminStudentResultDetailsActivity.testGradeList = column(data, "grade");
                AdminStudentResultDetailsActivity.testStatusList = column(data, "status");
                AdminStudentResultDetailsActivity.updateResultDetails();
            } else if (requestId == studentExamDetails) {
                StudentExamResultDetailsActivity.examSubjectNameList = column(data, "name");
                StudentExamResultDetailsActivity.examDateList = column(data, "date");
                StudentExamResultDetailsActivity.examObtainedMarksList = column(data, "obtainedMarks");
                StudentExamResultDetailsActivity.examMarksList = column(data, "maxMarks");
                StudentExamResultDetailsActivity.examGradeList = column(data, "grade");
                StudentExamResultDetailsActivity.examStatusList = column(data, "status");
                // The totals are computed from the lists just stored on the screen, so obtained
                // and maximum marks are paired by position.
                String[] totals = totals(StudentExamResultDetailsActivity.examObtainedMarksList, StudentExamResultDetailsActivity.examMarksList);
                StudentExamResultDetailsActivity.updateResultDetails(totals[0], totals[1], totals[2]);
            } else if (requestId == adminExamDetails) {
                AdminStudentExamResultDetailsActivity.examSubjectNameList = column(data, "name");
                AdminStudentExamResultDetailsActivity.examDateList = column(data, "date");
                AdminStudentExamResultDetailsActivity.examObtainedMarksList = column(data, "obtainedMarks");
                AdminStudentExamResultDetailsActivity.examMarksList = column(data, "maxMarks");
                AdminStudentExamResultDetailsActivity.examGradeList = column(data, "grade");
                AdminStudentExamResultDetailsActivity.examStatusList = column(data, "status");
                String[] totals = totals(AdminStudentExamResultDetailsActivity.examObtainedMarksList, AdminStudentExamResultDetailsActivity.examMarksList);
                AdminStudentExamResultDetailsActivity.updateResultDetails(totals[0], totals[1], totals[2]);
            } else if (requestId == classResultType) {
                classResultIDList = column(data, "resultID");
                classResultTypeIDList = column(data, "resultTypeID");
                classResultTypeNameList = column(data, "resultTypeName");
                classResultSubjectNameList = column(data, "subjectName");
                classResultExamOrTestList = column(data, "examOrTest");
                ClassResultFragment.updateResultTypeDetails();
            } else if (requestId == classResultDetails + 100 * classResultDetailsLoads) {
                ArrayList<ClassResultDetailsGetterSetter> list = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    list.add(new ClassResultDetailsGetterSetter(o.getString("studentID"), o.getString("studentName"), o.getString("studentPic"),
                            o.getString("obtainedMarks"), o.getString("maxMarks"), o.getString("grade")));
                }
                // The list is built fully before being assigned, so the screen never sees a
                // half-filled list.
                classResultDetailsGetterSetterArrayList = list;
                ClassResultDetailsActivity.updateClassResultDetails();
            } else if (requestId == studentResultDetails) {
                subjectNameList = column(data, "subjectName");
                obtainedMarksList = column(data, "obtainedMarks");
                maxMarksList = column(data, "maxMarks");
                gradeList = column(data, "grade");
                examTimeList = column(data, "date");
                ClassStudentResultDetailsActivity.updateResultDetails();
            } else {
                // Reached by saveSeen replies, stale class-result replies and any request ID
                // without a branch.
                Log.d("response", response);
            }
        } catch (Exception e) {
            // A parse error in any branch skips that branch's screen update and is logged with the
            // top stack frame's line number.
            AppLogs.setLogException("ResultController", "onResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Writes one student's row to the local result table; these rows are what uploadResult later
     * reads and sends.
     */
    public void insertStudentResult(String studentID, String obtainedMarks, String examDate, String subjectID, String classID, String sectionID,
                                    String confirmationID, String resultTypeID, String maxMarks, Integer status, String grade, String studentName,
                                    String studentPic, String className, String sectionName, String resultTypeName, String subjectName, Integer instituteID) {
        resultModel.insertStudentResult(studentID, obtainedMarks, examDate, subjectID, classID, sectionID, confirmationID, resultTypeID, maxMarks,
                status, grade, studentName, studentPic, className, sectionName, resultTypeName, subjectName, instituteID);
    }

    public String getResultGrade(double percentage) {
        return resultModel.getResultGrade(percentage);
    }

    /**
     * The string is parsed with Double.parseDouble, so an empty or non-numeric value throws
     * NumberFormatException here rather than returning a grade.
     */
    public String getResultGrade(String percentage) {
        return resultModel.getResultGrade(Double.parseDouble(percentage));
    }

    public String getResultRemark(double percentage) {
        return resultModel.getResultRemark(percentage);
    }

    /**
     * Same parsing rule as getResultGrade(String): the text must be a valid number.
     */
    public String getResultRemark(String percentage) {
        return resultModel.getResultRemark(Double.parseDouble(percentage));
    }

    public boolean checkUnsavedStudentExamResultExist(String confirmationID) {
        return resultModel.checkUnsavedStudentExamResultExist(confirmationID);
    }

    public boolean checkUnsavedStudentResultExist(String confirmationID) {
        return resultModel.checkUnsavedStudentResultExist(confirmationID);
    }

    public void deleteStudentResultWithConfirmationID(String confirmationID) {
        resultModel.deleteStudentResultWithConfirmationID(confirmationID);
    }

    public void deleteStudentResult() {
        resultModel.deleteStudentResult();
    }

    /**
     * Clears the typed marks for one confirmation ID in the local table without removing the rows.
     */
    public void updateStudentResultObtainedMarksToBlank(String confirmationID) {
        resultModel.updateStudentResultObtainedMarksToBlank(confirmationID);
    }

    /**
     * Changes one student's row for the given confirmation ID. Nothing is sent until one of the
     * status update methods runs uploadResult.
     */
    public void updateStudentResultObtainedMarks(String studentID, String obtainedMarks, String confirmationID, String grade, String maxMarks) {
        resultModel.updateStudentResultObtainedMarks(studentID, obtainedMarks, confirmationID, grade, maxMarks);
    }
}
