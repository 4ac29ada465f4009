/*
 * Keeps attendance in three local tables through DataHelper: per-student marks in
 * studentAttendance, per-day subject summaries in studentSubjectAttendance, and teacher records in
 * teacherClassSectionSubjectAttendance. Student rows stored with an empty confirmationID are
 * handled as an unsaved draft. updateStudentAttendanceData stamps those drafts with class,
 * section, subject, date and a confirmation ID, and getUnSyncedStudentAttendance then reads back
 * the rows of one confirmation ID. Most queries are limited to the logged-in institute, read from
 * CommonUtilities.loadLoginDetails. The get methods that return void refill this object's public
 * lists and string fields, and callers read those fields after the call.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DataHelper;

import java.util.ArrayList;

public class AttendanceModel {
    DataHelper dataHelper;
    Context context;
    /**
     * studentPicList, studentNameList, studentIDList and studentStatusList are parallel:
     * getStudentsAttendance appends to all four once per draft row, so index i of each describes
     * the same student.
     */
    public ArrayList<String> studentPicList;
    public ArrayList<String> studentNameList;
    public ArrayList<String> studentIDList;
    public ArrayList<String> studentStatusList;
    /**
     * Parallel with studentAttendanceByIDList, studentAttendanceByNameList and
     * studentAttendanceByImageList; getSubjectAttendance appends one entry to each of the five
     * lists per studentSubjectAttendance row.
     */
    public ArrayList<String> subjectNameList;
    public ArrayList<String> subjectAttendanceStatusList;
    /**
     * Each name list pairs with the image list of the same kind by index. getAbsentStudents fills
     * the absent pair, and getLeaveStudents fills the leave pair.
     */
    public  ArrayList<String> leaveStudentNameList;
    public  ArrayList<String> absentStudentNameList;
    public  ArrayList<String> absentStudentImageList;
    public  ArrayList<String> leaveStudentImageList;
    /**
     * Holds the takenBy columns from getSubjectAttendance, aligned by index with subjectNameList.
     */
    public  ArrayList<String> studentAttendanceByIDList;
    public  ArrayList<String> studentAttendanceByNameList;
    public  ArrayList<String> studentAttendanceByImageList;
    /**
     * Header of the current draft, filled by getStudentsAttendance. Only confirmationID has an
     * initial "" here; the other fields stay null until that method runs.
     */
    public String classID,className,sectionID,sectionName,subjectID
            ,subjectName,selectedDate,confirmationID="";

    public AttendanceModel(Context context) {
        dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }

    /**
     * The Integer arguments are joined into the SQL as they are, so a null one becomes the SQL
     * keyword null (NULL) instead of the text 'null' that sqlText would produce.
     */
    public void insertStudentSubjectAttendance(String dayID, String subjectName,
                                               Integer subjectID, Integer status, Integer instituteID,
                                               String takenByID,String takenByName,String takenByImage) {
        try {
            String query = "insert OR REPLACE into " +
                    "studentSubjectAttendance" +
                    "(instituteID,dayID,subjectID,subjectName,status,takenByID,takenByName,takenByImage) " +
                    "VALUES (" + instituteID + "," + sqlText(dayID) + "," + subjectID + "," +
                    sqlText(subjectName) + "," + status + "," + sqlText(takenByID) + "," +
                    sqlText(takenByName) + "," + sqlText(takenByImage) + ")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            // The line number passed to the log comes from the top frame of the exception's stack
            // trace, which can lie inside DataHelper or SQLite rather than in this method.
            AppLogs.setLogException("AttendanceModel", "insertStudentSubjectAttendance",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Writes the teacher's record for one class, section and subject on a day. Unlike the student
     * insert, a failure here is only printed and never reaches AppLogs.
     */
    public void insertTeacherSubjectAttendance(String dayID, String subjectName, Integer subjectID,
                                               Integer status,
                                               Integer instituteID, String classID,String className,
                                               String sectionID, String sectionName) {
        try {
            String query = "insert OR REPLACE into " +
                    "teacherClassSectionSubjectAttendance" +
                    "(instituteID,dayID ,subjectID ,subjectName ,status ,classID ,className ,sectionID," +
                    "sectionName) " +
                    "VALUES " +
                    "(" + instituteID + "," + sqlText(dayID) + "," + subjectID + "," + sqlText(subjectName) + "," +
                    status + "," + sqlText(classID) + "," + sqlText(className) + "," + sqlText(sectionID) + "," + sqlText(sectionName) + ")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With DISTINCT and LIMIT 1 but no ORDER BY, any one confirmationID of the institute can come
     * back when several exist, including the empty draft value; when the table has no rows for the
     * institute, the result is "".
     */
    public String getDistinctAttendanceConfirmationID() {
        String query = "SELECT distinct(confirmationID) FROM studentAttendance where instituteID=@instituteID limit 1".
                replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        String confirmationID = "";
        // The query yields at most one row, so the loop assigns at most once.
        while (cursor.moveToNext()) {
            confirmationID = cursor.getString(cursor.getColumnIndex("confirmationID"));
        }
        return confirmationID;
    }

    /**
     * One call stores one student's mark. Rows saved with an empty confirmationID count as unsaved
     * drafts for the update, delete and load methods below.
     */
    public void insertStudentAttendance(String studentID, String studentName, String studentPic,
                                        String attendanceStatus,
                                        String confirmationID, String subjectID,
                                        String classID, String sectionID, String attendanceDate,
                                        String className, String sectionName, String subjectName,
                                        Integer instituteID) {
        try {
            String query = "insert OR REPLACE into " +
                    "studentAttendance" +
                    "(instituteID,studentID,studentName,studentPic,attendanceStatus,confirmationID,subjectID,classID," +
                    "sectionID,attendanceDate,className,sectionName,subjectName) " +
                    "VALUES " +
                    "(" + instituteID + "," + sqlText(studentID) + "," + sqlText(studentName) + "," +
                    sqlText(studentPic) + "," + sqlText(attendanceStatus) + "," + sqlText(confirmationID) + "," +
                    sqlText(subjectID) + "," + sqlText(classID) + "," + sqlText(sectionID) + "," +
                    sqlText(attendanceDate) + "," + sqlText(className) + "," +
                    sqlText(sectionName) + "," + sqlText(subjectName) + ")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceModel", "insertStudentAttendance",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Two queries run in turn: first a confirmation ID is picked, then every row carrying it is
     * selected. If the picked ID is "", the draft rows come back. The cursor is left open for the
     * caller.
     */
    public Cursor getUnSyncedStudentAttendance() {
        String query = "Select * from studentAttendance where confirmationID=" + sqlText(getDistinctAttendanceConfirmationID()) +
                " and instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Changes the status on every row of this student in the institute, whether or not the row has
     * been confirmed yet.
     */
    public void updateStudentAttendanceStatus(String studentID, String attendanceStatus) {
        try {
            String query = "UPDATE studentAttendance set attendanceStatus=" + sqlText(attendanceStatus) +
                    " where studentID=" + sqlText(studentID) +
                    " and instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceModel", "updateStudentAttendanceStatus",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Only rows whose confirmationID is '' are touched. Because the same statement sets
     * confirmationID, a second call with no new drafts changes nothing. For example, 30 drafts
     * stamped with 'C9' all stop being drafts at once.
     */
    public void updateStudentAttendanceData(String classID, String sectionID, String subjectID,
                                            String attendanceDate,
                                            String confirmationID) {
        try {
            String query = "UPDATE studentAttendance set classID=" + sqlText(classID) +
                    ", sectionID=" + sqlText(sectionID) +
                    ",subjectID=" + sqlText(subjectID) +
                    ", confirmationID=" + sqlText(confirmationID) +
                    ",attendanceDate=" + sqlText(attendanceDate) +
                    " where confirmationID='' and instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceModel", "updateStudentAttendanceData",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * If the student has several rows, for example a draft and a confirmed row, the loop keeps the
     * status of the last row in cursor order. It returns "" when there is none.
     */
    public String getStudentAttendanceStatus(String studentID) {
        String query = "select attendanceStatus from studentAttendance where studentID=" + sqlText(studentID) +
                " and instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
        Cursor cursor = dataHelper.executeCursorQuery(query);
        String attendanceStatus = "";
        while (cursor.moveToNext()) {
            attendanceStatus = cursor.getString(cursor.getColumnIndex("attendanceStatus"));
        }
        return attendanceStatus;
    }

    /**
     * Counts by stepping through every matching row. The filter is on status alone, so rows from
     * every day and institute in the table are included.
     */
    public int getAttendanceCount(Integer status) {
        String query = "select * from studentSubjectAttendance where status=@status"
                .replaceAll("@status", String.valueOf(status));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        int count = 0;
        while (cursor.moveToNext()) {
            count++;
        }
        return count;
    }

    /**
     * Removes every studentAttendance row of the current institute, confirmed rows as well as
     * drafts.
     */
    public void deleteFromStudentAttendanceTable() {
        try {
            String query = "Delete from studentAttendance where instituteID=@instituteID".
                    replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceModel", "deleteFromStudentAttendanceTable",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Removes only the draft rows, those with an empty confirmationID. Confirmed rows stay for
     * syncing.
     */
    public void deleteUnSavedFromStudentAttendanceTable() {
        try {
            String query = "Delete from studentAttendance where confirmationID='' and instituteID=@instituteID".
                    replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceModel", "deleteUnSavedFromStudentAttendanceTable",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Replaces all five lists with new empty ones before querying. If the query fails, callers see
     * empty or partly filled lists, not the results of an earlier call.
     */
    public void getSubjectAttendance(String dayID) {
        try {
            subjectNameList = new ArrayList<>();
            subjectAttendanceStatusList = new ArrayList<>();
            studentAttendanceByIDList = new ArrayList<>();
            studentAttendanceByNameList = new ArrayList<>();
            studentAttendanceByImageList = new ArrayList<>();
            String query = "select * from studentSubjectAttendance where dayID=" + sqlText(dayID) +
                    " and instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
            Cursor cursor = dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext()) {
                // Removing "amp;" turns an HTML-escaped "&amp;" back into "&". For example, "Maths
                // &amp; Science" becomes "Maths & Science".
                subjectNameList.add(cursor.getString(cursor.getColumnIndex("subjectName")).
                        replaceAll("amp;", ""));
                subjectAttendanceStatusList.add(cursor.getString(cursor.getColumnIndex("status")));
                studentAttendanceByIDList.add(cursor.getString(cursor.getColumnIndex("takenByID")));
                studentAttendanceByNameList.add(cursor.getString(cursor.getColumnIndex("takenByName")).
                        replaceAll("amp;", ""));
                studentAttendanceByImageList.add(cursor.getString(cursor.getColumnIndex("takenByImage")));
            }
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceModel", "getSubjectAttendance",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Selects rows whose attendanceStatus equals the text '2'. The placeholder sits inside quotes
     * in the template, so the comparison is against a string literal. The status is substituted
     * before the institute ID.
     */
    public void getAbsentStudents() {
        try {
            absentStudentNameList = new ArrayList<>();
            absentStudentImageList = new ArrayList<>();
            String query = "select * from studentAttendance where attendanceStatus='@attendanceStatus' and instituteID=@instituteID".
                    replaceAll("@attendanceStatus", "2").
                    replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor cursor = dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext()) {
                absentStudentImageList.add(cursor.getString(cursor.getColumnIndex("studentPic")));
                absentStudentNameList.add(cursor.getString(cursor.getColumnIndex("studentName")).
                        replaceAll("amp;", ""));
            }
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceModel", "getAbsentStudents",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Same as getAbsentStudents but for attendanceStatus '3', filling the leave lists instead.
     */
    public void getLeaveStudents() {
        try {
            leaveStudentImageList = new ArrayList<>();
            leaveStudentNameList = new ArrayList<>();
            String query = "select * from studentAttendance where attendanceStatus='@attendanceStatus' and instituteID=@instituteID".
                    replaceAll("@attendanceStatus", "3").
                    replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor cursor = dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext()) {
                leaveStudentImageList.add(cursor.getString(cursor.getColumnIndex("studentPic")));
                leaveStudentNameList.add(cursor.getString(cursor.getColumnIndex("studentName")).
                        replaceAll("amp;", ""));
            }
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceModel", "getLeaveStudents",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Returns true as soon as at least one draft row exists for the institute. The loop still
     * walks every row, and the ORDER BY has no effect on the result.
     */
    public boolean checkUnsavedStudentAttendanceExist() {
        String query = "select * from studentAttendance where confirmationID='' and instituteID=@instituteID ORDER BY studentName".
                replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isExist = false;
        while (cursor.moveToNext()) {
            isExist = true;
        }
        return isExist;
    }

    /**
     * Resets the header fields and lists, then appends one entry per draft row in studentName
     * order. The header fields are overwritten on each row, so they end up holding the last row's
     * values. For example, with three drafts the lists have size 3 and classID comes from the
     * third row. confirmationID is never read from the cursor and stays "".
     */
    public void getStudentsAttendance() {
        try {
            classID = "";className = "";sectionID = "";sectionName = "";subjectID = "";
            subjectName = "";selectedDate = "";confirmationID = "";
            studentPicList = new ArrayList<>();
            studentNameList = new ArrayList<>();
            studentIDList = new ArrayList<>();
            studentStatusList = new ArrayList<>();
            String query = "select * from studentAttendance where confirmationID='' and instituteID=@instituteID ORDER BY studentName".
                    replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor cursor = dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext()) {
                studentPicList.add(cursor.getString(cursor.getColumnIndex("studentPic")));
                studentNameList.add(cursor.getString(cursor.getColumnIndex("studentName")).
                        replaceAll("amp;", ""));
                studentIDList.add(cursor.getString(cursor.getColumnIndex("studentID")));
                studentStatusList.add(cursor.getString(cursor.getColumnIndex("attendanceStatus")));
                classID = cursor.getString(cursor.getColumnIndex("classID"));
                className = cursor.getString(cursor.getColumnIndex("className")).replaceAll("amp;", "");
                sectionID = cursor.getString(cursor.getColumnIndex("sectionID"));
                sectionName = cursor.getString(cursor.getColumnIndex("sectionName")).replaceAll("amp;", "");
                subjectID = cursor.getString(cursor.getColumnIndex("subjectID"));
                subjectName = cursor.getString(cursor.getColumnIndex("subjectName")).replaceAll("amp;", "");
                selectedDate = cursor.getString(cursor.getColumnIndex("attendanceDate"));
            }
        } catch (Exception e) {
            AppLogs.setLogException("AttendanceModel", "getStudentsAttendance",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Quotes a value as an SQL string literal with inner quotes doubled; null becomes the text
     * 'null'.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
