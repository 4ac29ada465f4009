/*
 * Stores and reads student and teacher homework in local SQL tables through DataHelper. Each
 * statement is built as a string, with values joined in by concatenation or by replacing @name
 * placeholders; writes go through executeQuery and reads through executeCursorQuery. Most write
 * and list methods catch any exception, log it through AppLogs and return normally. List methods
 * fill the public ArrayList fields as parallel columns, so index i in each list describes the same
 * row. Teacher attachment rows move through integer Status values 0, 1, 2 and 3, and each method
 * documents the step it performs.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DataHelper;

import java.util.ArrayList;

/**
 * Exposes one method per table operation and holds the results of the list queries in public
 * fields, so a caller calls a get method and then reads the matching lists.
 */
public class HomeworkModel {
    /**
     * Every query in the class runs through this object, which the constructor assigns once from
     * DataHelper.getInstance.
     */
    DataHelper dataHelper=null;
    Context context=null;
    /**
     * Each fill method assigns new ArrayList instances to its lists before querying, so a
     * reference kept from an earlier call still shows the old rows. A list stays null until its
     * fill method first runs. Lists filled by the same method are parallel: entry i of each
     * belongs to the same database row.
     */
    public  ArrayList<String> studentHomeworkDateHeaderList,teacherHomeworkDateHeaderList,
            homeworkIDList,teacherSectionIDArrayList,teacherHomworkTitleArrayList,teacherHomeworkSubjectIDArrayList,
            teacherClassIDArrayList,teacherHomeworkConfirmationIDArrayList,studentHomeworkIDArrayList,
            studentHomeworkDayDateArrayList,teacherHomeworkDayDateArrayList,studenthomeworkTeacherNameArrayList,studenthomeworkTeacherImageArrayList,
            studenthomeworkStartDateArrayList,studenthomeworkDueDateArrayList,studenthomeworkSubjectNameArrayList,studenthomeworkTitleArrayList,
            studenthomeworkDescriptionArrayList,studentHomeworkSeenCountList,
            teacherHomeworkStartDateArrayList,teacherHomeworkSubjectNameArrayList,teacherHomeworkIDArrayList,
            teacherHomeworkClassNameArrayList,teacherHomeworkSectionNameArrayList,teacherHomeworkDescriptionArrayList,
            teacherHomeworkDueDateArrayList,teacherHomeworkAttachmentArrayList,teacherHomeworkSeenCountArrayList,
            homeworkAttachmentTypeList,studenthomeworkAttachmentList,studentHomeworkIsSeenList,
            homeWorkAttachmentPathList,homeWorkAttachmentURLList,homeWorkAttachmentIDList,homeWorkAttachmentVideoThumbURLList,
            homeWorkAttachmentExtensionList,latitudeList,longitudeList,stopIDList,radiusList,stopNameList;
    /**
     * Keeps the context passed in and obtains the DataHelper from it, so the model can run queries
     * as soon as it is constructed.
     */
    public HomeworkModel(Context context){
        dataHelper = DataHelper.getInstance(context);
        this.context=context;

    }
    /**
     * Doubles every single quote so a value placed between quotes in SQL cannot end the literal
     * early. For example, teacher's note becomes teacher''s note in the statement, and the
     * database stores teacher's note. A null value returns null, and string concatenation then
     * writes the four letters null between the quotes.
     */
    private static String escapeQuotes(String value)
    {
        return value==null ? null : value.replace("'","''");
    }
    /**
     * Writes one studentHomework row. With INSERT OR REPLACE, a row that clashes on a unique key
     * of the table is replaced, so the same homework received twice leaves one row holding the
     * newer values.
     */
    public void insertStudentHomeworkData(String homeworkID,String startDate,
                                          String subject,String teacherName,String dueDate,
                                          String title,
                                          String description,Integer instituteID,
                                          String teacherImage,String classID,String sectionID,
                                          String isFileAttached,String isSeen,String seenCount)
    {
        try
        {
            // instituteID, homeworkID and isFileAttached are joined in without quotes, so they
            // must be numeric literals. Every other value goes through escapeQuotes and sits
            // inside quotes; for example, homeworkID 17 and title Unit 2 produce ...,17,... and
            // ...,'Unit 2',...
            String query="insert OR REPLACE into studentHomework(instituteID,homeworkID, startDate,subject,teacherName,"+
                    " dueDate,title,description,teacherImage,classID,sectionID,isFileAttached,isSeen,seenCount) "+
                    " VALUES ("+instituteID+","+homeworkID+",'"+escapeQuotes(startDate)+"','"+escapeQuotes(subject)+"','"+escapeQuotes(teacherName)+"','"+escapeQuotes(dueDate)+"','"+escapeQuotes(title)+"','"+
                    escapeQuotes(description)+"','"+escapeQuotes(teacherImage)+"','"+escapeQuotes(classID)+"','"+escapeQuotes(sectionID)+"',"+isFileAttached+",'"+escapeQuotes(isSeen)+"','"+escapeQuotes(seenCount)+"')";
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){
            // The log entry records the class, the method and the line number taken from the top
            // stack frame, so the failing statement can be traced; the exception is not rethrown.
            AppLogs.setLogException("HomeworkModel","insertStudentHomeworkData",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }
    /**
     * Writes one teacherHomework row with INSERT OR REPLACE. homeworkConfirmationID is quoted
     * text, while homeworkID, subjectID, classID, sectionID, status, teacherID and isFileAttached
     * go in unquoted as numbers.
     */
    public void insertTeacherHomeworkData(String homeworkConfirmationID,String homeworkID,
                                          String subjectID,String classID,
                                          String className,String sectionName,String sectionID,String startDate,String subject,
                                          String dueDate,
                                          String title,
                                          String description,Integer isFileAttached,String homeworkGivenDate,Integer status,
                                          Integer instituteID,Integer teacherID,String seenCount)
    {
        try
        {
            // The column list and the VALUES list must stay in the same order, because SQL pairs
            // them by position; for example, className is the sixth column and the sixth value.
            String query="insert OR REPLACE into teacherHomework(instituteID,homeworkConfirmationID ,homeworkID ,"+
                    "subjectID ,classID ,className ,"+
                    "sectionID ,sectionName ,startDate ,subject , dueDate ,title ,"+
                    "description ,isFileAttached ,"+
                    "homeworkGivenDate,status,teacherID,seenCount) "+
                    " VALUES ("+instituteID+",'"+escapeQuotes(homeworkConfirmationID)+"',"+homeworkID+","+subjectID+","+classID+",'"+escapeQuotes(className)+
                    "',"+sectionID+",'"+escapeQuotes(sectionName)+"','"+
                    escapeQuotes(startDate)+"','"+escapeQuotes(subject)+"','"+escapeQuotes(dueDate)+"','"+escapeQuotes(title)+"','"+escapeQuotes(description)+"',"+isFileAttached+",'"+escapeQuotes(homeworkGivenDate)+
                    "',"+status+","+teacherID+",'"+escapeQuotes(seenCount)+"')";
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){
            AppLogs.setLogException("HomeworkModel","insertTeacherHomeworkData",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }
    /**
     * Writes one studentHomeworkAttachment row with INSERT OR REPLACE. attachmentID, homeworkID
     * and instituteID are numeric literals, and every text value is quote-escaped.
     */
    public void insertStudentHomeworkAttachment(String attachmentID,String homeworkID,String attachmentURL,
                                                String attachmentType,String attachmentDesc,
                                                String attachmentPath,
                                                String fileExtension,Integer instituteID,String videosThumb)
    {
        try
        {
            // attachmentPath is stored here as passed, and updateStudentHomeworkAttachmentPath can
            // replace it later, for example after a file is saved on the device.
            String query="insert OR REPLACE into studentHomeworkAttachment(instituteID,attachmentID,homeworkID,attachmentURL,"+
                    " attachmentPath,attachmentDesc,attachmentType,fileExtension,videosThumb) "+
                    " VALUES ("+instituteID+","+attachmentID+","+homeworkID+",'"+escapeQuotes(attachmentURL)+"','"+escapeQuotes(attachmentPath)+"','"+
                    escapeQuotes(attachmentDesc)+"','"+escapeQuotes(attachmentType)+"','"+escapeQuotes(fileExtension)+"','"+escapeQuotes(videosThumb)+"')";
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){
            AppLogs.setLogException("HomeworkModel","insertStudentHomeworkAttachment",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }
    /**
     * Writes one teacherHomeworkAttachment row. Unlike the student table, attachmentID and
     * attachmentConfirmationID are quoted text here, and homeworkID is unquoted. The caller's
     * status value places the row in the Status steps that the update methods below move it
     * through.
     */
    public void insertTeacherHomeworkAttachment(String attachmentID,
                                                String attachmentConfirmationID,
                                                String homeworkID,
                                                String homeworkConfirmationID,
                                                String attachmentType,
                                                String attachmentPath,
                                                Integer status,
                                                String attachmentURL,
                                                String attachmentExtension,
                                                Integer instituteID,
                                                String thumbnailURL)
    {
        try
        {
            // Status is written with a capital S, which matches the column name the update and
            // select statements use.
            String query="insert OR REPLACE into teacherHomeworkAttachment("+
                    "instituteID,"+
                    "attachmentID,"+
                    "attachmentConfirmationID,"+
                    "homeworkID,"+
                    "attachmentPath,"+
                    "homeworkConfirmationID,"+
                    "attachmentType,Status,attachmentURL,attachmentExtension,"+
                    "thumbnailURL) "+
                    " VALUES ("+
                    instituteID+","+
                    "'"+escapeQuotes(attachmentID)+"',"+
                    "'"+escapeQuotes(attachmentConfirmationID)+"',"+
                    ""+homeworkID+","+
                    "'"+escapeQuotes(attachmentPath)+"',"+
                    "'"+escapeQuotes(homeworkConfirmationID)+"',"+
                    "'"+escapeQuotes(attachmentType)+"',"+status+",'"+escapeQuotes(attachmentURL)+"','"+escapeQuotes(attachmentExtension)+"',"+
                    "'"+escapeQuotes(thumbnailURL)+"')";
            // Writes the full statement to logcat under the tag query before it runs.
            Log.d("query",query);
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){
            AppLogs.setLogException("HomeworkModel","insertTeacherHomeworkAttachment",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
        }
    }
    /**
     * Stamps syncTime on the attachment rows with the given confirmation ID, across all
     * institutes.
     */
    public void updateTeacherHomeworkAttachmentSyncTime(String syncTime,String attachmentConfirmationID)
    {
        try
        {
            String syncTimeQuery="";
            // Both placeholders sit inside quotes in the template, so the values become text
            // literals after substitution.
            syncTimeQuery="UPDATE teacherHomeworkAttachment set "+
                    "syncTime='@syncTime' where attachmentConfirmationID='@attachmentConfirmationID'";

            String query=syncTimeQuery.replaceAll("@syncTime",syncTime)
                    .replaceAll("@attachmentConfirmationID",attachmentConfirmationID);
            Log.d("query",query);
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){ex.printStackTrace();}
    }
    /**
     * Returns at most one teacher attachment row for the current institute with Status 1 and a
     * homeworkID that is neither -1 nor empty. Rows are taken in descending
     * attachmentConfirmationID order, so the newest is picked first; for example, with pending
     * rows 5 and 9, row 9 comes back. The caller owns the returned cursor.
     */
    public Cursor getUnsavedHomeworkAttachments()
    {
        // The -1 and empty checks skip rows whose homework has no homeworkID yet, so an attachment
        // is not picked before updateTeacherHomeworkAttachmentTableHomeworkID sets one.
        String query = "SELECT * FROM teacherHomeworkAttachment where homeworkID<>-1 " +
                "and homeworkID<>'' and Status=1 and instituteID=@instituteID order by attachmentConfirmationID desc LIMIT 1";
        query=query.replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Log.d("query",query);
        return dataHelper.executeCursorQuery(query);
    }
    /**
     * Returns the attachmentID values of the Status 2 rows for one homework. Status 2 is the value
     * updateTeacherHomeworkAttachmentID sets. The list is empty when none match.
     */
    public ArrayList<String> getTeacherHomeworkAttachmentIDList(String homeworkID)
    {
        ArrayList<String> attachmentIDList=new ArrayList<>();
        // homeworkID is compared unquoted, so it must be a numeric literal.
        String query = "select attachmentID from teacherHomeworkAttachment where homeworkID=@homeworkID " +
                "and Status=2";
        query=query.replaceAll("@homeworkID",homeworkID).replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor attachmentIDListCursor = dataHelper.executeCursorQuery(query);
        // moveToNext returns false at the end and on an empty result, so the loop adds one ID per
        // row and stops.
        while(attachmentIDListCursor.moveToNext())
        {
            attachmentIDList.add(attachmentIDListCursor.getString(attachmentIDListCursor.getColumnIndex("attachmentID")));
        }
        return attachmentIDList;
    }
    /**
     * Fills the seven homeWorkAttachment lists, which are parallel, with the student attachments
     * of one homework in the current institute. If the query fails, the lists stay empty, or hold
     * the rows read before the failure.
     */
    public void getHomeworkAttachment(String homeworkID)
    {
        try
        {
            // All seven lists are recreated together so they keep the same length; a list left
            // over from an earlier homework would put entries out of line.
            homeWorkAttachmentPathList=new ArrayList<>();
            homeworkIDList=new ArrayList<>();
            homeWorkAttachmentIDList=new ArrayList<>();
            homeworkAttachmentTypeList=new ArrayList<>();
            homeWorkAttachmentURLList=new ArrayList<>();
            homeWorkAttachmentVideoThumbURLList=new ArrayList<>();
            homeWorkAttachmentExtensionList=new ArrayList<>();
            // This query compares homeworkID as quoted text, while the insert stores it unquoted,
            // so the match depends on the database comparing the two equally.
            String query="select videosThumb,attachmentPath,homeworkID,attachmentURL," +
            "attachmentID,attachmentType,fileExtension from studentHomeworkAttachment where homeworkID='@homeworkID' and instituteID=@instituteID";
            query=query.replaceAll("@homeworkID",homeworkID).replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor homeworkAttachmentCursor =dataHelper.executeCursorQuery(query);
            // Each pass appends one value to every list in the same order, which keeps index i
            // pointing at the same attachment across all seven lists.
            while(homeworkAttachmentCursor.moveToNext())
            {
                homeWorkAttachmentPathList.add(homeworkAttachmentCursor.getString(homeworkAttachmentCursor.getColumnIndex("attachmentPath")));
                homeworkIDList.add(homeworkAttachmentCursor.getString(homeworkAttachmentCursor.getColumnIndex("homeworkID")));
                homeWorkAttachmentURLList.add(homeworkAttachmentCursor.getString(homeworkAttachmentCursor.getColumnIndex("attachmentURL")));
                homeWorkAttachmentIDList.add(homeworkAttachmentCursor.getString(homeworkAttachmentCursor.getColumnIndex("attachmentID")));
                homeworkAttachmentTypeList.add(homeworkAttachmentCursor.getString(homeworkAttachmentCursor.getColumnIndex("attachmentType")));
                homeWorkAttachmentExtensionList.add(homeworkAttachmentCursor.getString(homeworkAttachmentCursor.getColumnIndex("fileExtension")));
                homeWorkAttachmentVideoThumbURLList.add(homeworkAttachmentCursor.getString(homeworkAttachmentCursor.getColumnIndex("videosThumb")));
            }
        }
        catch (Exception ex) {
            AppLogs.setLogException("HomeworkModel", "getHomeworkAttachment", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Sets the local file path of one student attachment in the current institute.
     */
    public void updateStudentHomeworkAttachmentPath(String attachmentPath,String attachmentID)
    {
        try
        {
            String query = "UPDATE studentHomeworkAttachment set attachmentPath='@attachmentPath'"+
                    " where attachmentID='@attachmentID' and instituteID=@instituteID";
            // String.replace substitutes literally, and both values are quote-escaped, so a path
            // that contains a quote still stays inside its literal.
            query=query.replace("@attachmentPath",escapeQuotes(attachmentPath))
                    .replace("@attachmentID",escapeQuotes(attachmentID)).replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            Log.d("query",query);
            dataHelper.executeQuery(query);
        }
        catch (Exception ex) {
            AppLogs.setLogException("HomeworkModel", "updateStudentHomeworkAttachmentPath", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Records the attachmentID returned for an uploaded teacher attachment and sets Status to 2 in
     * the same statement. The row then appears in getTeacherHomeworkAttachmentIDList and can be
     * removed by deleteTeacherHomeworkSelectedAttachment.
     */
    public void updateTeacherHomeworkAttachmentID(String attachmentConfirmationID,String attachmentID)
    {
        try
        {
            String query = "UPDATE teacherHomeworkAttachment set attachmentID='@attachmentID',Status=2"+
                    " where attachmentConfirmationID='@attachmentConfirmationID'";
            // @attachmentConfirmationID is not matched by @attachmentID, because its text differs
            // after @attachment, so each placeholder receives only its own value.
            query=query.replaceAll("@attachmentConfirmationID",attachmentConfirmationID)
                    .replaceAll("@attachmentID",attachmentID);

            Log.d("query",query);
            dataHelper.executeQuery(query);
        }
        catch (Exception ex) {
            AppLogs.setLogException("HomeworkModel", "updateTeacherHomeworkAttachmentID", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Sets Status to 3 for one attachment. Rows with Status 3 are the ones
     * getTeacherHomeworkAttachmentFailedMedia returns.
     */
    public void updateTeacherHomeworkAttachmentLoadingStatus(String attachmentConfirmationID)
    {
        try
        {
            String query = "UPDATE teacherHomeworkAttachment set Status=3"+
                    " where attachmentConfirmationID='@attachmentConfirmationID'";
            query=query.replaceAll("@attachmentConfirmationID",attachmentConfirmationID);

            Log.d("query",query);
            dataHelper.executeQuery(query);
        }
        catch (Exception ex) {
            AppLogs.setLogException("HomeworkModel", "updateTeacherHomeworkAttachmentID", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Returns every Status 3 teacher attachment row, across all institutes. The caller owns the
     * cursor.
     */
    public Cursor getTeacherHomeworkAttachmentFailedMedia()
    {
        String query = "select * from teacherHomeworkAttachment where status=3";
        return dataHelper.executeCursorQuery(query);
    }
    /**
     * Puts a Status 3 attachment back to Status 1. getUnsavedHomeworkAttachments can then pick it
     * again once its homeworkID is set.
     */
    public void updateTeacherHomeworkAttachmentStatusToReSynced(String attachmentConfirmationID)
    {
        try
        {
            String query = "UPDATE teacherHomeworkAttachment set status=1"+
                    " where attachmentConfirmationID='@attachmentConfirmationID'";
            query=query.replaceAll("@attachmentConfirmationID",attachmentConfirmationID);
            dataHelper.executeQuery(query);
        }
        catch (Exception ex) {
            AppLogs.setLogException("HomeworkModel", "updateTeacherHomeworkAttachmentStatusToReSynced", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Copies the homeworkID into every attachment row that carries the given homework confirmation
     * ID. These are the rows that getUnsavedHomeworkAttachments waits on, because it skips rows
     * with an empty or -1 homeworkID.
     */
    public void updateTeacherHomeworkAttachmentTableHomeworkID(String homeworkID,String homeworkConfirmationID)
    {
        try {
            String query = "UPDATE teacherHomeworkAttachment set homeworkID='@homeworkID'" +
                    " where homeworkConfirmationID='@homeworkConfirmationID'";
            query = query.replaceAll("@homeworkID", homeworkID)
                    .replaceAll("@homeworkConfirmationID", homeworkConfirmationID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            dataHelper.executeQuery(query);
        }
        catch (Exception ex) {
            AppLogs.setLogException("HomeworkModel", "updateTeacherHomeworkAttachmentTableHomeworkID", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Overwrites the editable fields of the teacherHomework row with this homeworkID. Every value,
     * including the numeric ones, is written inside quotes.
     */
    public void updateTeacherHomework(String homeworkID,
                                      String subjectID,String classID,String className,String sectionID,String sectionName,
                                      String startDate,String subject,String dueDate,
                                      String title,
                                      String description,Integer isFileAttached,
                                      Integer status)
    {
        try
        {
            String query = "UPDATE teacherHomework set subjectID='@subjectID',classID='@classID',className='@className',"+
                    "sectionID='@sectionID',sectionName='@sectionName',startDate='@startDate',"+
                    "subject='@subject',dueDate='@dueDate',"+
                    "title='@title',description='@description',"+
                    "isFileAttached='@isFileAttached',status='@status' where homeworkID='@homeworkID'";
            // The order matters: @subjectID is replaced before @subject, because @subject is a
            // prefix of @subjectID. Reversed, the subject Maths would turn @subjectID into
            // MathsID, and the subject ID would never be inserted.
            query=query.replace("@homeworkID",escapeQuotes(homeworkID))
                    .replace("@subjectID",escapeQuotes(subjectID)).replace("@classID",escapeQuotes(classID))
                    .replace("@className",escapeQuotes(className)).replace("@sectionID",escapeQuotes(sectionID))
                    .replace("@sectionName",escapeQuotes(sectionName)).replace("@startDate",escapeQuotes(startDate))
                    .replace("@subject",escapeQuotes(subject)).replace("@dueDate",escapeQuotes(dueDate))
                    .replace("@title",escapeQuotes(title)).replace("@description",escapeQuotes(description))
                    .replaceAll("@isFileAttached",String.valueOf(isFileAttached))
                    .replaceAll("@status",String.valueOf(status))
                    .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel","updateTeacherHomework",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Stores the homeworkID for the homework identified by its confirmation ID and sets status to
     * 1. getUnSyncedHomework, which picks only status 0 rows, then no longer returns that
     * homework.
     */
    public void updateTeacherHomeworkID(String homeworkID,String homeworkConfirmationID)
    {
        try
        {
            String query="UPDATE teacherHomework set homeworkID='@homeworkID',status=1 where homeworkConfirmationID='@homeworkConfirmationID'";
            query=query.replaceAll("@homeworkID",homeworkID).replaceAll("@homeworkConfirmationID",homeworkConfirmationID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel","insertStudentHomeworkData",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Replaces the URL of the teacher attachment with the given attachmentID, across all
     * institutes.
     */
    public void updateTeacherHomeworkAttachmentURL(String attachmentURL,String attachmentID)
    {
        try
        {
            String query="UPDATE teacherHomeworkAttachment set attachmentURL='@attachmentURL'"+
                         " where attachmentID='@attachmentID'";
            query=query.replaceAll("@attachmentURL",attachmentURL).replaceAll("@attachmentID",attachmentID)
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel","insertStudentHomeworkData",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Sets the local path of the teacher attachment with the given attachmentID, using literal
     * replacement and quote escaping like the student version.
     */
    public void updateTeacherHomeworkAttachmentPath(String attachmentPath,String attachmentID)
    {
        try
        {
            String query="UPDATE teacherHomeworkAttachment set attachmentPath='@attachmentPath'"+
                    " where attachmentID='@attachmentID'";
            query=query.replace("@attachmentPath",escapeQuotes(attachmentPath)).replace("@attachmentID",escapeQuotes(attachmentID))
            .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel","updateTeacherHomeworkAttachmentPath",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Stamps the given homework confirmation ID on every Status 0 attachment row in the table and
     * moves those rows to Status 1. All pending Status 0 rows therefore join this homework, so a
     * second homework's attachments must not be added as Status 0 before this call runs.
     */
    public void updateTeacherHomeworkAttachmentHomeworkConfirmationID(String homeworkConfirmationID)
    {
        try
        {
            String query="UPDATE teacherHomeworkAttachment set homeworkConfirmationID='@homeworkConfirmationID',Status=1 where Status=0";
            query=query.replaceAll("@homeworkConfirmationID",homeworkConfirmationID)
                        .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel","updateTeacherHomeworkAttachmentHomeworkConfirmationID",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Removes the Status 0 attachment rows of the current institute, which are the rows that have
     * not yet been stamped with a homework confirmation ID.
     */
    public void deleteHomeworkAttachment()
    {
        try
        {
            String query="Delete FROM teacherHomeworkAttachment where Status=0 and instituteID=@instituteID";
            query=query.replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel","deleteHomeworkAttachment",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Removes every studentHomework row, for all institutes.
     */
    public void deleteStudentHomework()
    {
        try
        {
            String query="Delete from studentHomework"
                    .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel","deleteStudentHomework",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Removes every teacherHomework row, for all institutes.
     */
    public void deleteTeacherHomework()
    {
        try
        {
            String query="Delete FROM teacherHomework";
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel","deleteTeacherHomework",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Deletes one teacher attachment of the current institute. attachmentID is compared unquoted
     * here, so it must be a numeric literal.
     */
    public void deleteTeacherHomeworkAttachment(String attachmentID)
    {
        try
        {
            String query="Delete FROM teacherHomeworkAttachment where attachmentID=@attachmentID"+
                          " and instituteID=@instituteID";
            query=query.replaceAll("@attachmentID",attachmentID)
                    .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel","deleteTeacherHomeworkAttachment",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Deletes the teacherHomework row with this confirmation ID in the current institute.
     */
    public void deleteTeacherHomeworkWithConfirmationID(String homeworkConfirmationID)
    {
        try
        {
            String query="Delete FROM teacherHomework where homeworkConfirmationID='@homeworkConfirmationID' and instituteID=@instituteID";
            query = query.replaceAll("@homeworkConfirmationID",homeworkConfirmationID)
                    .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel","deleteTeacherHomeworkWithConfirmationID",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Deletes the student attachment rows with this attachmentID, across all institutes.
     */
    public void deleteStudentHomeworkAttachment(String attachmentID)
    {
        try
        {
            String query="Delete from studentHomeworkAttachment where attachmentID='@attachmentID'";
            query=query.replaceAll("@attachmentID",attachmentID)
                    .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel",
                "deleteStudentHomeworkAttachment",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Deletes every student attachment of one homework, across all institutes.
     */
    public void deleteStudentHomeworkAllAttachment(String homeworkID)
    {
        try
        {
            String query="Delete from studentHomeworkAttachment where homeworkID='@homeworkID'";
            query=query.replaceAll("@homeworkID",homeworkID)
                    .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel",
                "deleteStudentHomeworkAllAttachment",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Deletes a teacher attachment only while it has Status 2, so rows that are pending or marked
     * 3 are kept.
     */
    public void deleteTeacherHomeworkSelectedAttachment(String attachmentID)
    {
        try
        {
            String query="Delete FROM teacherHomeworkAttachment where attachmentID='@attachmentID' and Status=2";
            query=query.replaceAll("@attachmentID",attachmentID)
                        .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel",
                "deleteTeacherHomeworkSelectedAttachment",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Deletes every teacher attachment row of one homework, whatever its Status; homeworkID is
     * compared as a number.
     */
    public void deleteTeacherHomeworkAllAttachment(String homeworkID)
    {
        try
        {
            String query="Delete FROM teacherHomeworkAttachment where homeworkID=@homeworkID";
            query=query.replaceAll("@homeworkID",homeworkID)
                        .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel","insertStudentHomeworkData",
                String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Deletes the teacher attachment rows with this attachment confirmation ID in the current
     * institute.
     */
    public void deleteTeacherHomeworkAttachmentCorrespondingAttachmentConfirmationID(String attachmentConfirmationID)
    {
        try
        {
            String query="Delete FROM teacherHomeworkAttachment where attachmentConfirmationID='@attachmentConfirmationID' and instituteID=@instituteID";
            query=query.replaceAll("@attachmentConfirmationID",attachmentConfirmationID)
                    .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception ex){AppLogs.setLogException("HomeworkModel","deleteTeacherHomeworkAttachmentCorrespondingAttachmentConfirmationID",
                String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);}
    }
    /**
     * Reports whether the current institute has at least one teacherHomework row with this numeric
     * homeworkID. The loop visits every row, but one row is enough to set the result to true, and
     * an empty result returns false.
     */
    public boolean isHomeworkExist(String homeworkID)
    {
        String query="select * from teacherHomework where homeworkID=@homeworkID"+
                " and instituteID=@instituteID";
        query=query.replaceAll("@homeworkID",homeworkID)
                .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor homeworkExistCursor=dataHelper.executeCursorQuery(query);
        boolean isHomeworkExist=false;
        while(homeworkExistCursor.moveToNext())
            isHomeworkExist=true;

        return  isHomeworkExist;
    }
    /**
     * Returns the teacher attachments of one homework confirmation ID that have the given
     * attachmentType. The type is compared as a number, because String.valueOf(3) becomes the
     * literal 3. The caller owns the cursor.
     */
    public Cursor getTeacherHomeworkAttachments(Integer attachmentType,String homeworkConfirmationID)
    {
        String query = "select * from teacherHomeworkAttachment where attachmentType=@attachmentType " +
                       "and homeworkConfirmationID='@homeworkConfirmationID'";
        query=query.replaceAll("@attachmentType",String.valueOf(attachmentType))
                     .replaceAll("@homeworkConfirmationID",homeworkConfirmationID)
                     .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }
    /**
     * Returns the attachments linked to one homework either way: as quoted text it matches
     * homeworkConfirmationID, and unquoted it matches homeworkID. Rows from before and after the
     * server assigned an ID are both returned.
     */
    public Cursor getTeacherSelectedHomeworkAttachments(String homeworkConfirmationID)
    {
        String query = "select * from teacherHomeworkAttachment where homeworkConfirmationID='@homeworkConfirmationID'"+
                " or homeworkID=@homeworkConfirmationID";
        query=query.replaceAll("@homeworkConfirmationID",homeworkConfirmationID)
                     .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }
    /**
     * Reports whether a teacher attachment with this homeworkID and attachmentID exists; true
     * needs one matching row, and no rows gives false.
     */
    public boolean isHomeworkAttachementExist(String attachmentID,String homeworkID)
    {
        String query = "select * from teacherHomeworkAttachment where homeworkID=@homeworkID"+
                " and attachmentID='@attachmentID'";
        query=query.replaceAll("@attachmentID",attachmentID).replaceAll("@homeworkID",homeworkID)
                    .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor attachmentExistCursor = dataHelper.executeCursorQuery(query);
        boolean isAttachmentExist=false;
        while(attachmentExistCursor.moveToNext())
            isAttachmentExist=true;

        return  isAttachmentExist;
    }
    /**
     * Same check on the student attachment table, limited to the current institute; both IDs are
     * compared as numbers.
     */
    public boolean isStudentHomeworkAttachementExist(String attachmentID,String homeworkID)
    {
        String query = "select * from studentHomeworkAttachment where homeworkID=@homeworkID"+
                " and attachmentID=@attachmentID and instituteID=@instituteID";
        query=query.replaceAll("@attachmentID",attachmentID).replaceAll("@homeworkID",homeworkID)
                    .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor attachmentExistCursor = dataHelper.executeCursorQuery(query);
        boolean isAttachmentExist=false;
        while(attachmentExistCursor.moveToNext())
            isAttachmentExist=true;

        return  isAttachmentExist;
    }
    /**
     * Reports whether any teacher attachment carries this homework confirmation ID.
     */
    public boolean isHomeworkAttachementCorrespondingConfirmationIDExist(String homeworkConfirmationID)
    {
        String query = "select * from teacherHomeworkAttachment where homeworkConfirmationID='@homeworkConfirmationID'";
        query=query.replaceAll("@homeworkConfirmationID",homeworkConfirmationID)
                .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor attachmentExistCursor = dataHelper.executeCursorQuery(query);
        boolean isAttachmentExist=false;
        while(attachmentExistCursor.moveToNext())
            isAttachmentExist=true;

        return  isAttachmentExist;
    }
    /**
     * Reports whether a file path is already attached to this homework confirmation ID. Callers
     * can use it to avoid adding the same file twice.
     */
    public boolean isHomeworkAttachementPathExist(String attachmentPath,String homeworkConfirmationID)
    {
        String query = "select * from teacherHomeworkAttachment where attachmentPath='@attachmentPath'"+
                " and homeworkConfirmationID='@homeworkConfirmationID'";
        // The path's quotes are doubled inline here rather than through escapeQuotes, so a null
        // path throws a NullPointerException. There is no catch in this method, so the exception
        // reaches the caller.
        query=query.replaceAll("@attachmentPath",attachmentPath.replaceAll("'","''")).replaceAll("@homeworkConfirmationID",homeworkConfirmationID)
                .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor attachmentExistCursor = dataHelper.executeCursorQuery(query);
        boolean isAttachmentExist=false;
        while(attachmentExistCursor.moveToNext())
            isAttachmentExist=true;

        return  isAttachmentExist;
    }
    /**
     * Returns the local path of a student attachment in the current institute. It returns an empty
     * string when no row matches, the path of the last row read when several match, and null when
     * the column is null.
     */
    public String getHomeworkAttachmentPath(String attachmentID)
    {
        String query = "select attachmentPath from studentHomeworkAttachment where attachmentID='@attachmentID' and instituteID=@instituteID";
        query=query.replaceAll("@attachmentID",attachmentID)
                    .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor attachmentExistCursor = dataHelper.executeCursorQuery(query);
        String attachmentPath="";
        while(attachmentExistCursor.moveToNext())
        {
            attachmentPath=attachmentExistCursor.getString(attachmentExistCursor.getColumnIndex("attachmentPath"));
        }
        return  attachmentPath;
    }
    /**
     * Same lookup on the teacher table by attachmentID, with the same empty-string result when
     * nothing matches.
     */
    public String getTeacherHomeworkAttachmentPath(String attachmentID)
    {
        String query = "select attachmentPath from teacherHomeworkAttachment where attachmentID='@attachmentID'";
        query=query.replaceAll("@attachmentID",attachmentID)
                .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor attachmentExistCursor = dataHelper.executeCursorQuery(query);
        String attachmentPath="";
        while(attachmentExistCursor.moveToNext())
        {
            attachmentPath=attachmentExistCursor.getString(attachmentExistCursor.getColumnIndex("attachmentPath"));
        }
        return  attachmentPath;
    }
    /**
     * Despite the parameter name, the value is matched against attachmentConfirmationID, so
     * callers pass the confirmation ID of the attachment.
     */
    public String getTeacherHomeworkAttachmentPathWithConfirmationID(String attachmentID)
    {
        String query = "select attachmentPath from teacherHomeworkAttachment where attachmentConfirmationID='@attachmentID'";
        query=query.replaceAll("@attachmentID",attachmentID)
                   .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor attachmentExistCursor = dataHelper.executeCursorQuery(query);
        String attachmentPath="";
        while(attachmentExistCursor.moveToNext())
        {
            attachmentPath=attachmentExistCursor.getString(attachmentExistCursor.getColumnIndex("attachmentPath"));
        }
        return  attachmentPath;
    }
    /**
     * Returns at most one status 0 teacherHomework row of the current institute. With no ORDER BY,
     * the database decides which pending row comes first. The caller owns the cursor.
     */
    public Cursor getUnSyncedHomework()
    {
        String query="select * from teacherHomework where status=0"+
                " and instituteID=@instituteID"+" LIMIT 1";
        query=query.replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }
    /**
     * Fills studentHomeworkDateHeaderList with the distinct start dates of the institute's student
     * homework, newest first.
     */
    public void getDistinctStudentAndClassHomeworkStartDate()
    {
        try
        {
            studentHomeworkDateHeaderList = new ArrayList<>();
            // The dates are sorted as text, so they come out in true date order only if they are
            // stored in a sortable form such as yyyy-MM-dd.
            String query = "SELECT distinct(startDate) FROM studentHomework"+
                    " where instituteID=@instituteID order by startDate desc";
            query=query.replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor homeWorkDateHeaderListCursor = dataHelper.executeCursorQuery(query);
            while(homeWorkDateHeaderListCursor.moveToNext())
            {
                studentHomeworkDateHeaderList.add(homeWorkDateHeaderListCursor.getString(homeWorkDateHeaderListCursor.getColumnIndex("startDate")));
            }
        }
        catch (Exception ex) {
            AppLogs.setLogException("HomeworkModel", "getDistinctStudentAndClassHomeworkStartDate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Fills teacherHomeworkDateHeaderList with the distinct teacherHomework start dates of the
     * current institute, sorted in descending text order.
     */
    public void getDistinctTeacherHomeworkStartDate()
    {
        try
        {
            teacherHomeworkDateHeaderList = new ArrayList<>();
            String query = "SELECT distinct(startDate) FROM teacherHomework"+
            " where instituteID=@instituteID order by startDate desc";

            query=query.replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor homeWorkDateHeaderListCursor = dataHelper.executeCursorQuery(query);
            while(homeWorkDateHeaderListCursor.moveToNext())
            {
                teacherHomeworkDateHeaderList.add(homeWorkDateHeaderListCursor.getString(homeWorkDateHeaderListCursor.getColumnIndex("startDate")));
            }
        }
        catch (Exception ex) {
            AppLogs.setLogException("HomeworkModel", "getDistinctTeacherHomeworkStartDate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Builds the student homework lists grouped by date. It first loads the date headers, then
     * runs one filtered query per date and appends the matching rows. The lists therefore come out
     * in header order, and within each date in the order the database returns them.
     */
    public void getStudentClassHomeworkDetails(String searchStr,String classID,String sectionID)
    {
        try
        {
            // Must run before the loop, because the loop walks studentHomeworkDateHeaderList; the
            // header method recreates that list, so it is never null here.
            getDistinctStudentAndClassHomeworkStartDate();
            studentHomeworkIDArrayList=new ArrayList<>();
            studentHomeworkDayDateArrayList=new ArrayList<>();
            studenthomeworkTeacherNameArrayList=new ArrayList<>();
            studenthomeworkTeacherImageArrayList=new ArrayList<>();
            studenthomeworkStartDateArrayList=new ArrayList<>();
            studenthomeworkDueDateArrayList=new ArrayList<>();
            studenthomeworkSubjectNameArrayList=new ArrayList<>();
            studenthomeworkDescriptionArrayList=new ArrayList<>();
            studenthomeworkTitleArrayList=new ArrayList<>();
            studenthomeworkAttachmentList=new ArrayList<>();
            studentHomeworkIsSeenList=new ArrayList<>();
            studentHomeworkSeenCountList=new ArrayList<>();
            // Each header date issues its own query. For example, three distinct dates mean three
            // queries, each returning only rows of that class and section.
            for(int i =0;i<studentHomeworkDateHeaderList.size();i++)
            {
                // Each search column is matched with %term% on both sides, so an empty search
                // string gives '%%', which matches every non-null value. The date and class
                // filters alone then decide the rows.
                String query = "select * from studentHomework where startDate='@startDate'"+
                        " and instituteID=@instituteID and (teacherName like  '%@searchStr%'"+
                        " or title like '%@searchStr%' or description like '%@searchStr%'"+
                        " or teacherName like '%@searchStr%') and classID='@classID' and sectionID='@sectionID'";
                // replace substitutes literally, and every value is quote-escaped. A % or _ typed
                // in the search still acts as a LIKE wildcard.
                query = query.replace("@startDate",escapeQuotes(studentHomeworkDateHeaderList.get(i)))
                        .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID))
                        .replace("@searchStr",escapeQuotes(searchStr)).replace("@classID",escapeQuotes(classID))
                        .replace("@sectionID",escapeQuotes(sectionID));
                Cursor studentHomeworkCursor = dataHelper.executeCursorQuery(query);

                while(studentHomeworkCursor.moveToNext())
                {
                    studentHomeworkIDArrayList.add(studentHomeworkCursor.getString(studentHomeworkCursor.getColumnIndex("homeworkID")));
                    // Removing amp; turns an HTML-escaped ampersand back into a plain one; for
                    // example, Maths &amp; Science becomes Maths & Science. A null column value
                    // throws here, and the catch leaves the lists filled up to that row.
                    studenthomeworkTeacherNameArrayList.add(studentHomeworkCursor.getString(studentHomeworkCursor.getColumnIndex("teacherName")).replaceAll("amp;",""));
                    studenthomeworkDueDateArrayList.add(studentHomeworkCursor.getString(studentHomeworkCursor.getColumnIndex("dueDate")));
                    studenthomeworkSubjectNameArrayList.add(studentHomeworkCursor.getString(studentHomeworkCursor.getColumnIndex("subject")).replaceAll("amp;",""));
                    studenthomeworkDescriptionArrayList.add(studentHomeworkCursor.getString(studentHomeworkCursor.getColumnIndex("description")).replaceAll("amp;",""));
                    studenthomeworkTitleArrayList.add(studentHomeworkCursor.getString(studentHomeworkCursor.getColumnIndex("title")).replaceAll("amp;",""));
                    studenthomeworkStartDateArrayList.add(studentHomeworkCursor.getString(studentHomeworkCursor.getColumnIndex("startDate")));
                    // Both the start-date list and the day-date list receive the startDate value,
                    // so the two lists always hold the same dates.
                    studentHomeworkDayDateArrayList.add(studentHomeworkCursor.getString(studentHomeworkCursor.getColumnIndex("startDate")));
                    studenthomeworkTeacherImageArrayList.add(studentHomeworkCursor.getString(studentHomeworkCursor.getColumnIndex("teacherImage")));
                    studenthomeworkAttachmentList.add(studentHomeworkCursor.getString(studentHomeworkCursor.getColumnIndex("isFileAttached")));
                    studentHomeworkIsSeenList.add(studentHomeworkCursor.getString(studentHomeworkCursor.getColumnIndex("isSeen")));
                    studentHomeworkSeenCountList.add(studentHomeworkCursor.getString(studentHomeworkCursor.getColumnIndex("seenCount")));
                }
            }
        }
        catch (Exception ex) {
            AppLogs.setLogException("HomeworkModel", "getStudentClassHomeworkDetails", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
    /**
     * Builds the teacher homework lists grouped by date, newest date first. It loads the date
     * headers and then adds every teacherHomework row of the institute for each date.
     */
    public void getTeacherHomeworkDetails(String searchStr)
    {
        try
        {
            getDistinctTeacherHomeworkStartDate();
            teacherHomeworkIDArrayList=new ArrayList<>();
            teacherHomeworkClassNameArrayList=new ArrayList<>();
            teacherHomeworkDescriptionArrayList=new ArrayList<>();
            teacherHomeworkDueDateArrayList=new ArrayList<>();
            teacherHomeworkSectionNameArrayList=new ArrayList<>();
            teacherHomeworkStartDateArrayList=new ArrayList<>();
            teacherHomeworkDayDateArrayList=new ArrayList<>();
            teacherHomeworkSubjectNameArrayList=new ArrayList<>();
            teacherHomeworkSubjectIDArrayList=new ArrayList<>();
            teacherClassIDArrayList=new ArrayList<>();
            teacherSectionIDArrayList=new ArrayList<>();
            teacherHomworkTitleArrayList=new ArrayList<>();
            teacherHomeworkConfirmationIDArrayList=new ArrayList<>();
            teacherHomeworkAttachmentArrayList=new ArrayList<>();
            teacherHomeworkSeenCountArrayList=new ArrayList<>();
            // Runs one query per header date, so the lists are ordered by date group, matching the
            // order of teacherHomeworkDateHeaderList.
            for(int i =0;i<teacherHomeworkDateHeaderList.size();i++)
            {
                String query = "select * from teacherHomework where startDate='@startDate'"+
                        " and instituteID=@instituteID";
                query = query.replace("@startDate",escapeQuotes(teacherHomeworkDateHeaderList.get(i)))
                        .replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                Cursor teacherHomeworkCursor = dataHelper.executeCursorQuery(query);

                while(teacherHomeworkCursor.moveToNext())
                {
                    // Every list gets exactly one entry per row, so index i lines up across all
                    // fifteen lists; adding a list means adding it both here and among the resets
                    // above.
                    teacherHomeworkIDArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("homeworkID")));
                    // Text fields have amp; stripped so an escaped ampersand shows as a single &;
                    // the ID, date and count columns are copied as stored.
                    teacherHomeworkClassNameArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("className")).replaceAll("amp;",""));
                    teacherHomeworkDescriptionArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("description")).replaceAll("amp;",""));
                    teacherHomeworkDueDateArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("dueDate")));
                    teacherHomeworkSectionNameArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("sectionName")).replaceAll("amp;",""));
                    teacherHomworkTitleArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("title")).replaceAll("amp;",""));
                    teacherHomeworkSubjectNameArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("subject")).replaceAll("amp;",""));
                    teacherClassIDArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("classID")));
                    teacherSectionIDArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("sectionID")));
                    teacherHomeworkStartDateArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("startDate")));
                    teacherHomeworkDayDateArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("startDate")));
                    teacherHomeworkConfirmationIDArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("homeworkConfirmationID")));
                    teacherHomeworkSubjectIDArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("subjectID")));
                    teacherHomeworkAttachmentArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("isFileAttached")));
                    teacherHomeworkSeenCountArrayList.add(teacherHomeworkCursor.getString(teacherHomeworkCursor.getColumnIndex("seenCount")));
                }
            }
        }
        catch (Exception ex) {
            AppLogs.setLogException("HomeworkModel", "getTeacherHomeworkDetails", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }
}
