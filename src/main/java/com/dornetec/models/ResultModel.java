/*
 * Stores and reads exam results and grade bands in a local SQL database through the shared
 * DataHelper, building each statement as literal SQL text. Text values are escaped with quote, and
 * every statement except the two inserts is limited to the logged-in institute ID read from
 * CommonUtilities. Rows in studentResult are grouped by confirmation ID: marks are filled in per
 * student, cleared or checked per group, and updateStudentResultStatus stamps a whole group with
 * shared exam details and status 1. Writes catch and log their exceptions, while reads let them
 * reach the caller.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DataHelper;

public class ResultModel {
    /**
     * Obtained once through DataHelper.getInstance, so every ResultModel works on the same helper
     * that getInstance returns for the context.
     */
    DataHelper dataHelper;
    Context context;

    public ResultModel(Context context) {
        dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it, so "O'Brien" becomes
     * 'O''Brien'. String.valueOf turns a null argument into the text null, which is stored as the
     * quoted word 'null' rather than SQL NULL.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    //----------------- result grade type tab insert query =----------------//
    public void insertResultGradeType(Integer gradeID,String gradeName,String minimumPercentage,String maxPercentage,String lastSyncedOn,Integer instituteID,String remark){
        try{
            // With OR REPLACE, a row that clashes on a unique or primary key is deleted and this
            // one inserted, so re-inserting a grade overwrites it instead of failing. The Integer
            // IDs are added unquoted, so a null one becomes SQL NULL.
            String sql="insert OR Replace into resultGrade(instituteID,gradeID,gradeName,minimumPercentage,maxPercentage,lastSyncedOn,remark) VALUES ("+instituteID+","+gradeID+","+quote(gradeName)+","+quote(minimumPercentage)+","+quote(maxPercentage)+","+quote(lastSyncedOn)+","+quote(remark)+")";
            dataHelper.executeQuery(sql);
        }catch(Exception ex){
            // Logs the line number from the first frame of the exception's stack trace, then
            // returns normally, so the caller cannot tell that the insert failed.
            AppLogs.setLogException("ResultModel", "insertResultGradeType", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    //----------------- student result insert query =----------------//
    public void insertStudentResult(String studentID,String obtainedMarks,String examDate,String subjectID,String classID,String sectionID,
                                    String confirmationID, String resultTypeID, String maxMarks,Integer status, String grade, String studentName, String studentPic, String className,String sectionName,String resulttypeName, String subjectName, Integer instituteID){
        try{
            // Only instituteID and status are added unquoted; every other value goes through quote
            // and is stored as text, including IDs and marks.
            String sql="insert OR REPLACE into studentResult(instituteID,studentID ,studentName ,studentPic ,obtainedMarks ,examDate ," +
                    "subjectID ,subjectName ,classID ,className ,sectionID ,sectionName ,maxMarks ,resultTypeID ,resultTypeName ,confirmationID ," +
                    "status,grade) VALUES ("+instituteID+","+quote(studentID)+","+quote(studentName)+","+quote(studentPic)+","+quote(obtainedMarks)+"," +
                    quote(examDate)+","+quote(subjectID)+","+quote(subjectName)+","+quote(classID)+","+quote(className)+"," +
                    quote(sectionID)+","+quote(sectionName)+","+quote(maxMarks)+","+quote(resultTypeID)+","+quote(resulttypeName)+"," +
                    quote(confirmationID)+","+status+","+quote(grade)+")";
            dataHelper.executeQuery(sql);
        }catch(Exception ex){
            AppLogs.setLogException("ResultModel", "insertStudentResult", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    //-----------------  get result Grade query ----------------//
    public String getResultGrade(Double percentage) {
        // Both bounds are inclusive, so a percentage equal to one band's maximum and the next
        // band's minimum matches both rows.
        String sql = "SELECT gradeName,remark FROM resultGrade where @percentage>=minimumPercentage and @percentage<=maxPercentage and instituteID=@instituteID";
        // String.valueOf(Double) gives text such as 72.5; a null percentage gives null, which
        // makes both comparisons NULL, so no row matches and an empty string is returned.
        sql = sql.replaceAll("@percentage", String.valueOf(percentage));
        sql = sql.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(sql);
        String grade = "";
        // If several bands match, the loop keeps the value from the last row the cursor returns;
        // with no match the empty default is returned.
        while (cursor.moveToNext()) {
            // Removing "amp;" turns a stored HTML entity back into a plain ampersand: "A&amp;B"
            // becomes "A&B".
            grade = cursor.getString(cursor.getColumnIndex("gradeName")).replaceAll("amp;","");
        }
        return grade;
    }

    //-----------------  get result Remark query ----------------//
    public String getResultRemark(Double percentage) {
        String sql = "SELECT gradeName,remark FROM resultGrade where @percentage>=minimumPercentage and @percentage<=maxPercentage and instituteID=@instituteID";
        sql = sql.replaceAll("@percentage", String.valueOf(percentage));
        sql = sql.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(sql);
        String remark = "";
        while (cursor.moveToNext()) {
            remark = cursor.getString(cursor.getColumnIndex("remark")).replaceAll("amp;","");
        }
        return remark;
    }

    public String getDistinctResultConfirmationID(){
        // LIMIT 1 with no ORDER BY returns one confirmation ID chosen by the database, or no row,
        // in which case the method returns an empty string.
        String sql="SELECT distinct(confirmationID) FROM studentResult where instituteID=@instituteID limit 1";
        sql=sql.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor=dataHelper.executeCursorQuery(sql);
        String confirmationID="";
        while (cursor.moveToNext()){
            confirmationID=cursor.getString(cursor.getColumnIndex("confirmationID"));
        }
        return  confirmationID;
    }

    /**
     * Returns true when at least one row of the group exists, whether or not its marks are filled
     * in.
     */
    public boolean checkUnsavedStudentExamResultExist(String confirmationID){
        String sql="Select studentID from studentResult where confirmationID=@confirmationID and instituteID=@instituteID";
        sql=sql.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        // replace is used instead of replaceAll because the quoted value is user text, and
        // replaceAll would read any $ or backslash in it as a replacement pattern.
        sql=sql.replace("@confirmationID", quote(confirmationID));
        Cursor cursor=dataHelper.executeCursorQuery(sql);
        boolean isExist=false;
        while (cursor.moveToNext()){
            isExist=true;
        }
        return  isExist;
    }

    public boolean checkUnsavedStudentResultExist(String confirmationID){
        // The obtainedMarks<>'' test skips rows cleared by
        // updateStudentResultObtainedMarksToBlank, so this returns true only while some row still
        // has marks; a NULL mark also fails the test.
        String sql="Select * from studentResult where confirmationID=@confirmationID and obtainedMarks<>'' and instituteID=@instituteID";
        sql=sql.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        sql=sql.replace("@confirmationID", quote(confirmationID));
        Cursor cursor=dataHelper.executeCursorQuery(sql);
        boolean isExist=false;
        while (cursor.moveToNext()){
            isExist=true;
        }
        return  isExist;
    }

    /**
     * Picks the group through getDistinctResultConfirmationID; when the table has no rows for the
     * institute, that ID is empty and the query matches rows whose confirmationID is ''. The
     * caller receives an open Cursor.
     */
    public Cursor getUnSyncedStudentResult(){
        String sql="Select * from studentResult where confirmationID=@confirmationID and instituteID=@instituteID";
        sql=sql.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        sql=sql.replace("@confirmationID", quote(getDistinctResultConfirmationID()));
        return dataHelper.executeCursorQuery(sql);
    }
    /**
     * Removes every row of one group for the current institute, whatever its status.
     */
    public void deleteStudentResultWithConfirmationID(String confirmationID){
        try {
            String sql = "Delete from studentResult where confirmationID=@confirmationID and instituteID=@instituteID";
            sql=sql.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            sql = sql.replace("@confirmationID", quote(confirmationID));
            dataHelper.executeQuery(sql);
        } catch (Exception ex) {
            AppLogs.setLogException("ResultModel", "deleteStudentResultWithConfirmationID", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Removes the rows marked status 1, which includes every group passed through
     * updateStudentResultStatus.
     */
    public void deleteStudentSavedResult(){
        try {
            String sql = "Delete FROM studentResult where status=1 and instituteID=@instituteID";
            sql=sql.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(sql);
        } catch (Exception ex) {
            AppLogs.setLogException("ResultModel", "deleteStudentSavedResult", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }

    /**
     * Removes only rows with status 0 and leaves status 1 rows in place.
     */
    public void deleteStudentResult(){
        try {
            String sql = "Delete FROM studentResult where status=0 and instituteID=@instituteID";
            sql=sql.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(sql);
        } catch (Exception ex) {
            AppLogs.setLogException("ResultModel", "deleteStudentResult", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    //----------------- student result status update query ----------------//
    public void updateStudentResultStatus(String sectionID,String classID,String confirmationID,String examDate,String resultTypeID,String maxMarks,String subjectID) {
        try {
            // Overwrites the subject, class, section, date, max marks and result type of every row
            // in the group with the same values and sets status to 1.
            String sql = "UPDATE studentResult set subjectID=" + quote(subjectID) + ",classID=" + quote(classID) + ",sectionID=" + quote(sectionID)
                    + ",examDate=" + quote(examDate) + ",maxMarks=" + quote(maxMarks) + ",resultTypeID=" + quote(resultTypeID)
                    + ",status=1 where confirmationID=" + quote(confirmationID) + " and instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
            dataHelper.executeQuery(sql);
        } catch (Exception ex) {
            AppLogs.setLogException("ResultModel", "updateStudentResultStatus", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    //----------------- clear obtained marks and grade query ----------------//
    public void updateStudentResultObtainedMarksToBlank(String confirmationId) {
        try {
            // The @obtainedMarks and @grade markers sit inside single quotes, so replacing them
            // with nothing leaves obtainedMarks='' and grade='' rather than NULL.
            String sql = "UPDATE studentResult set obtainedMarks='@obtainedMarks',grade='@grade' where confirmationID=@confirmationID and instituteID=@instituteID";
            sql = sql.replaceAll("@obtainedMarks", "");
            sql = sql.replaceAll("@grade", "");
            sql=sql.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            // After this runs, checkUnsavedStudentResultExist returns false for the group, because
            // every cleared row now fails its obtainedMarks<>'' test.
            sql = sql.replace("@confirmationID", quote(confirmationId));
            dataHelper.executeQuery(sql);
        } catch (Exception ex) {
            AppLogs.setLogException("ResultModel", "updateStudentResultObtainedMarksToBlank", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    //----------------- update obtained marks query ----------------//
    public void updateStudentResultObtainedMarks(String studentID, String obtainedMarks, String confirmationID, String grade,String maxMarks) {
        try {
            // Updates one student's row within a group; if no row matches the student and
            // confirmation ID, nothing changes and no error is raised.
            String sql = "UPDATE studentResult set obtainedMarks=" + quote(obtainedMarks) + ",grade=" + quote(grade) + ",maxMarks=" + quote(maxMarks)
                    + " where studentID=" + quote(studentID) + " and confirmationID=" + quote(confirmationID)
                    + " and instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
            dataHelper.executeQuery(sql);
        } catch (Exception ex) {
            AppLogs.setLogException("ResultModel", "updateStudentResultObtainedMarks", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }


}
