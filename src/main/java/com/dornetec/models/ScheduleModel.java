/*
 * Caches class and teacher timetables in two local SQLite tables, studentSchedule and
 * teacherSchedule, and reads them back into public parallel string lists for callers to index.
 * Insert methods build each row as literal SQL text, quoting strings through escapeSql. Read
 * methods first collect the distinct date and day-name pairs for the logged-in institute, then run
 * one query per date and append each row's columns at the same index across every list. Reads and
 * deletes are scoped by the institute ID from CommonUtilities.loadLoginDetails, while inserts take
 * the ID as a parameter. Every method catches and logs all exceptions through AppLogs, so a caller
 * sees failure only as missing or short lists.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DataHelper;

import java.util.ArrayList;

public class ScheduleModel
{
    /**
     * Obtained from DataHelper.getInstance in the constructor and used for every insert, delete
     * and cursor query in this class.
     */
    DataHelper dataHelper;
    Context context;

    public ScheduleModel(Context context)
    {
        dataHelper=DataHelper.getInstance(context);
        this.context=context;
    }

    /**
     * Student-side results. scheduleHeaderList and scheduleHeaderNameList hold one entry per
     * distinct date and day-name pair; the other lists are parallel, so index k in each describes
     * the same studentSchedule row. All stay null until a read method runs, and each read replaces
     * them with new lists, so a caller holding an old reference keeps the old data.
     */
    public ArrayList<String> scheduleSubjectList,scheduleStartTimeList,scheduleEndTimeList,
            scheduleTeacherList,scheduleDayNameList,scheduleHeaderList,scheduleYearlyIDList,
            scheduleTimeTableIDList,schedulePeriodIDList,scheduleSubjectIDList,scheduleTeacherIDList,
            scheduleUpdatedSubjectIDList,scheduleUpdatedTeacherIDList,scheduleUpdatedSubjectNameList,
            scheduleUpdatedTeacherNameList,scheduleUpdatedTeacherImageList,
            scheduleDayDateList,scheduleHeaderNameList,scheduleTeacherPicList;

    public ArrayList<String> stopIDList,stopNameList,latitudeList,longitudeList,radiusList;

    /**
     * Teacher-side counterparts, filled by getDistinctTeacherScheduleDate and
     * getTeacherUpdatedSchedule under the same parallel-index rule and null until those run.
     */
    public ArrayList<String> teacherScheduleSubjectList,teacherScheduleStartTimeList,teacherScheduleEndTimeList,
            teacherScheduleClassNameList,teacherScheduleDayNameList,teacherScheduleHeaderList,teacherScheduleScheduleYearlyIDArrayList,
            teacherScheduleTimeTableIDList,teacherSchedulePeriodIDList,teacherScheduleSubjectIDList,teacherScheduleClassIDList,
            teacherScheduleSectionIDList,teacherScheduleUpdatedSubjectIDList,teacherScheduleUpdatedSubjectList,
            teacherScheduleUpdatedClassNameList,teacherScheduleUpdatedClassIDList,teacherScheduleUpdatedSectionNameList,teacherScheduleUpdatedSectionIDList,
            teacherScheduleDayDateList,teacherScheduleHeaderNameList,teacherScheduleSectionNameList,teacherScheduleStreamNameList,teacherScheduleUpdatedStreamNameList;

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value)
    {
        // Example: O'Neil becomes O''Neil. A null passes through as null, which the string
        // concatenation in the insert methods then writes as the four letters null.
        return value==null ? null : value.replace("'","''");
    }

    //region |---STUDENT AND CLASS SCHEDULE---|
    public void insertStudentScheduleData(String ScheduleYearlyID,String TimeTableID,Integer DayID,String dayName,
                                          String teacherName,String subjectName,String updatedTeacherName,
                                          String updatedSubjectName,String PeriodID,String PeriodStartTime,
                                          String PeriodEndTime,String TeacherID,String SubjectID,String dayDate,
                                          String updatedTeacherID,String updatedSubjectID,String teacherImage,
                                          String updatedTeacherImage,Integer instituteID)
    {
        try
        {
            // instituteID and DayID are spliced in unquoted, and every other value sits inside
            // single quotes after escapeSql. A null String is therefore stored as the text 'null',
            // while a null Integer becomes SQL NULL. The VALUES chain must follow the column list,
            // not the parameter order, so both must be edited together. With OR REPLACE, a row
            // that clashes with an existing one on a unique or primary key replaces it instead of
            // failing.
            String query="insert OR REPLACE into studentSchedule(instituteID,timeTableID,ScheduleYearlyID,DayID," +
                    "dayName,teacherName,subjectName,updatedTeacherName,updatedSubjectName,PeriodID," +
                    "PeriodStartTime,PeriodEndTime,TeacherID,SubjectID,dayDate,updatedTeacherID,updatedSubjectID,teacherImage,updatedTeacherImage) " +
                    " VALUES (" + "" + instituteID + ",'" +
                    "" + escapeSql(TimeTableID) + "','" +
                    "" + escapeSql(ScheduleYearlyID) + "'," +
                    "" + DayID + ",'" +
                    "" + escapeSql(dayName) + "','" +
                    "" + escapeSql(teacherName) + "','" +
                    "" + escapeSql(subjectName) + "','" +
                    "" + escapeSql(updatedTeacherName) + "','" +
                    "" + escapeSql(updatedSubjectName) + "','" +
                    "" + escapeSql(PeriodID) + "','" +
                    "" + escapeSql(PeriodStartTime) + "','" +
                    "" + escapeSql(PeriodEndTime) + "','" +
                    "" + escapeSql(TeacherID) + "','" +
                    "" + escapeSql(SubjectID) + "','" +
                    "" + escapeSql(dayDate) + "','" +
                    "" + escapeSql(updatedTeacherID) + "','" +
                    "" + escapeSql(updatedSubjectID) + "','" +
                    "" + escapeSql(teacherImage) + "','" +
                    "" + escapeSql(updatedTeacherImage) + "')" ;
             dataHelper.executeQuery(query);
        }
        catch (Exception e)
        {
            // The error is logged with the line number of the top stack frame and swallowed, so
            // the caller cannot tell whether the row was stored.
            AppLogs.setLogException("ScheduleModel","insertStudentScheduleData",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Rebuilds all student lists from studentSchedule. Rows come out grouped by header date, in
     * the order the distinct query returned the dates, and within a date in cursor order.
     */
    public void getStudentAndClassSchedule()
    {
        try
        {
            // Must run before the loop, because the loop bound is scheduleHeaderList. If it fails
            // partway, only the dates it already collected are read.
            getDistinctStudentAndClassScheduleDate();
            scheduleSubjectList=new ArrayList<>();
            scheduleStartTimeList=new ArrayList<>();
            scheduleEndTimeList=new ArrayList<>();
            scheduleTeacherList=new ArrayList<>();
            scheduleDayNameList =new ArrayList<>();
            scheduleDayDateList=new ArrayList<>();
            scheduleYearlyIDList=new ArrayList<>();
            scheduleTimeTableIDList=new ArrayList<>();
            schedulePeriodIDList=new ArrayList<>();
            scheduleSubjectIDList=new ArrayList<>();
            scheduleTeacherIDList=new ArrayList<>();
            scheduleTeacherPicList=new ArrayList<>();
            scheduleUpdatedSubjectIDList=new ArrayList<>();
            scheduleUpdatedSubjectNameList=new ArrayList<>();
            scheduleUpdatedTeacherIDList=new ArrayList<>();
            scheduleUpdatedTeacherNameList=new ArrayList<>();
            scheduleUpdatedTeacherImageList=new ArrayList<>();

            // The headers are distinct (dayDate, dayName) pairs, so a date stored under two
            // different day names appears twice, and its rows are then read and appended twice.
            for(int i=0;i<scheduleHeaderList.size();i++)
            {
                // dayDate goes in with replace, a literal substitution, after escaping.
                // instituteID goes in with replaceAll, whose replacement text treats $ and
                // backslash specially, and it lands unquoted, so it has to be a bare number to
                // match the stored column.
                String query="select * from studentSchedule where dayDate='@dayDate' and instituteID=@instituteID"
                        .replace("@dayDate",escapeSql(scheduleHeaderList.get(i)))
                        .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                Cursor c=dataHelper.executeCursorQuery(query);
                // The finally closes each per-date cursor even when a row throws, before the
                // exception reaches the outer catch.
                try
                {

                while (c.moveToNext())
                {
                    // Turning "&amp;" into "&" works by deleting the text "amp;", so "A &amp; B"
                    // becomes "A & B". Any literal "amp;" elsewhere in a name is also removed. A
                    // null column makes replaceAll throw, which stops the loop and goes to the
                    // catch below.
                    scheduleSubjectList.add(c.getString(c.getColumnIndex("subjectName")).replaceAll("amp;",""));
                    scheduleStartTimeList.add(c.getString(c.getColumnIndex("PeriodStartTime")));
                    scheduleEndTimeList.add(c.getString(c.getColumnIndex("PeriodEndTime")));
                    // Lists earlier in the row have already grown when a later column throws, so
                    // after a failure the lists can differ in length. For example, a null
                    // teacherName leaves the subject, start and end lists one entry longer than
                    // the rest.
                    scheduleTeacherList.add(c.getString(c.getColumnIndex("teacherName")).replaceAll("amp;",""));
                    // Adding (char)i to a String joins i as one character, not as digits. Rows of
                    // the first date get the character with code 0 before the name, rows of the
                    // second date code 1, and so on, so readers of scheduleDayNameList must allow
                    // for this leading character.
                    scheduleDayNameList.add((char)i+c.getString(c.getColumnIndex("dayName")).replaceAll("amp;",""));
                    scheduleDayDateList.add(c.getString(c.getColumnIndex("dayDate")));
                    scheduleYearlyIDList.add(c.getString(c.getColumnIndex("ScheduleYearlyID")));
                    schedulePeriodIDList.add(c.getString(c.getColumnIndex("PeriodID")));
                    scheduleSubjectIDList.add(c.getString(c.getColumnIndex("SubjectID")));
                    scheduleTeacherIDList.add(c.getString(c.getColumnIndex("TeacherID")));
                    scheduleTeacherPicList.add(c.getString(c.getColumnIndex("teacherImage")));
                    scheduleUpdatedSubjectIDList.add(c.getString(c.getColumnIndex("updatedSubjectID")));
                    scheduleUpdatedSubjectNameList.add(c.getString(c.getColumnIndex("updatedSubjectName")).replaceAll("amp;",""));
                    scheduleUpdatedTeacherIDList.add(c.getString(c.getColumnIndex("updatedTeacherID")));
                    scheduleUpdatedTeacherNameList.add(c.getString(c.getColumnIndex("updatedTeacherName")).replaceAll("amp;",""));
                    scheduleUpdatedTeacherImageList.add(c.getString(c.getColumnIndex("updatedTeacherImage")));
                    scheduleTimeTableIDList.add(c.getString(c.getColumnIndex("timeTableID")));
                }
                }
                finally
                {
                    c.close();
                }

            }
        }
        catch (Exception e)
        {
            AppLogs.setLogException("ScheduleModel","getStudentAndClassSchedule",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Fills the two student header lists for the logged-in institute. getStudentAndClassSchedule
     * calls it itself, so a caller needs it directly only when it wants the headers alone.
     */
    public void getDistinctStudentAndClassScheduleDate()
    {
        try
        {
            scheduleHeaderList=new ArrayList<>();
            scheduleHeaderNameList=new ArrayList<>();
            String query="SELECT distinct dayDate,dayName FROM studentSchedule where instituteID=@instituteID"
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor cursor=dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext())
            {
                scheduleHeaderList.add(cursor.getString(cursor.getColumnIndex("dayDate")));
                // dayDate is added before dayName is stripped. A null day name therefore throws
                // with scheduleHeaderList already one entry longer than scheduleHeaderNameList,
                // and no later pairs are read.
                scheduleHeaderNameList.add(cursor.getString(cursor.getColumnIndex("dayName")).replaceAll("amp;",""));
            }
        }
        catch (Exception e)
        {
            AppLogs.setLogException("ScheduleModel","getDistinctStudentAndClassScheduleDate",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Removes every teacherSchedule row of the logged-in institute; rows stored under other
     * institute IDs stay.
     */
    public void deleteTeacherSchedule()
    {
        try
        {
            String query="Delete FROM teacherSchedule where instituteID=@instituteID"
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception e)
        {
            AppLogs.setLogException("ScheduleModel","deleteTeacherSchedule",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Same as deleteTeacherSchedule but for studentSchedule. Lists already filled in memory keep
     * their entries until the next read replaces them.
     */
    public void deleteClassSchedule()
    {
        try
        {
            String query="Delete FROM studentSchedule where instituteID=@instituteID"
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        }
        catch (Exception e)
        {
            AppLogs.setLogException("ScheduleModel","deleteClassSchedule",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    //endregion

    //region |---TEACHER SCHEDULE---|
    public void insertTeacherScheduleData(String ScheduleYearlyID,String TimeTableID,Integer DayID,String dayName,
                                          String subjectName,String updatedSubjectName,String PeriodID,String PeriodStartTime,
                                          String PeriodEndTime,String SubjectID,String dayDate,String updatedClassID,
                                          String updatedSubjectID,String classID,String sectionID,String className,
                                          String sectionName,String updatedClassName,String updatedSectionID,String updatedSectionName,
                                          Integer instituteID,String streamName,String updatedStreamName)
    {
        try
        {

            // Built like the student insert: instituteID and DayID unquoted, every other value
            // quoted after escapeSql, so null text is stored as 'null'. The column list places
            // updatedClassName after subjectName and sectionName before className, and the VALUES
            // chain follows that order rather than the parameter order; keep the two in step.
            String query="insert OR REPLACE into teacherSchedule(instituteID,timeTableID,ScheduleYearlyID,DayID," +
                    "dayName,subjectName,updatedClassName,updatedSubjectName,PeriodID," +
                    "PeriodStartTime,PeriodEndTime,SubjectID,dayDate,updatedClassID,updatedSubjectID,classID,sectionID,sectionName,className,updatedSectionID ,updatedSectionName,streamName,updatedStreamName) " +
                    " VALUES (" + "" + instituteID + ",'" +
                    "" + escapeSql(TimeTableID) + "','" +
                    "" + escapeSql(ScheduleYearlyID) + "'," +
                    "" + DayID + ",'" +
                    "" + escapeSql(dayName) + "','" +
                    "" + escapeSql(subjectName) + "','" +
                    "" + escapeSql(updatedClassName) + "','" +
                    "" + escapeSql(updatedSubjectName) + "','" +
                    "" + escapeSql(PeriodID) + "','" +
                    "" + escapeSql(PeriodStartTime) + "','" +
                    "" + escapeSql(PeriodEndTime) + "','" +
                    "" + escapeSql(SubjectID) + "','" +
                    "" + escapeSql(dayDate) + "','" +
                    "" + escapeSql(updatedClassID) + "','" +
                    "" + escapeSql(updatedSubjectID) + "','" +
                    "" + escapeSql(classID) + "','" +
                    "" + escapeSql(sectionID) + "','" +
                    "" + escapeSql(sectionName) + "','" +
                    "" + escapeSql(className) + "','" +
                    "" + escapeSql(updatedSectionID) + "','" +
                    "" + escapeSql(updatedSectionName) + "','" +
                    "" + escapeSql(streamName) + "','" +
                    "" + escapeSql(updatedStreamName) + "')" ;
            dataHelper.executeQuery(query);
        }
        catch (Exception e)
        {
            // As in the student insert, the exception is only logged, so a missing row shows up
            // later only as absent list entries.
            AppLogs.setLogException("ScheduleModel","insertTeacherScheduleData",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Teacher counterpart of getDistinctStudentAndClassScheduleDate, filling
     * teacherScheduleHeaderList and teacherScheduleHeaderNameList from teacherSchedule with the
     * same null-name behaviour.
     */
    public void getDistinctTeacherScheduleDate()
    {
        try
        {
            teacherScheduleHeaderList=new ArrayList<>();
            teacherScheduleHeaderNameList=new ArrayList<>();
            String query="SELECT distinct dayDate,dayName FROM teacherSchedule where instituteID=@instituteID"
                    .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor cursor=dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext())
            {
                teacherScheduleHeaderList.add(cursor.getString(cursor.getColumnIndex("dayDate")));
                teacherScheduleHeaderNameList.add(cursor.getString(cursor.getColumnIndex("dayName")).replaceAll("amp;",""));
            }
        }
        catch (Exception e)
        {
            AppLogs.setLogException("ScheduleModel","getDistinctTeacherScheduleDate",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Rebuilds every teacher list: it refreshes the headers, then reads teacherSchedule date by
     * date and appends each row at the same index across all lists. The student-read edge cases
     * hold here too: a date listed under two day names is read twice, and a null text column that
     * is stripped of amp; ends the read.
     */
    public void getTeacherUpdatedSchedule()
    {
        try
        {
            getDistinctTeacherScheduleDate();
            teacherScheduleClassNameList=new ArrayList<>();
            teacherScheduleDayNameList=new ArrayList<>();
            teacherScheduleDayDateList=new ArrayList<>();
            teacherScheduleEndTimeList=new ArrayList<>();
            teacherScheduleStartTimeList=new ArrayList<>();
            teacherScheduleSectionNameList=new ArrayList<>();
            teacherScheduleSubjectList=new ArrayList<>();
            teacherScheduleSubjectIDList=new ArrayList<>();
            teacherScheduleClassIDList=new ArrayList<>();
            teacherScheduleSectionIDList=new ArrayList<>();
            teacherScheduleScheduleYearlyIDArrayList=new ArrayList<>();
            teacherScheduleTimeTableIDList=new ArrayList<>();
            teacherSchedulePeriodIDList=new ArrayList<>();

            // The updated and stream lists come from the same row as the base columns, so index k
            // pairs each original class, section, subject and stream with its updated value.
            teacherScheduleUpdatedClassIDList=new ArrayList<>();
            teacherScheduleUpdatedClassNameList=new ArrayList<>();
            teacherScheduleUpdatedSectionIDList=new ArrayList<>();
            teacherScheduleUpdatedSectionNameList=new ArrayList<>();
            teacherScheduleUpdatedSubjectIDList=new ArrayList<>();
            teacherScheduleUpdatedSubjectList=new ArrayList<>();
            teacherScheduleStreamNameList=new ArrayList<>();
            teacherScheduleUpdatedStreamNameList=new ArrayList<>();

            for(int i=0;i<teacherScheduleHeaderList.size();i++)
            {
                // Same query shape as the student read; the escaped date is quoted and the
                // institute ID is substituted unquoted.
                String query="select * from teacherSchedule where dayDate='@dayDate' and instituteID=@instituteID"
                        .replace("@dayDate",escapeSql(teacherScheduleHeaderList.get(i)))
                        .replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                Cursor c=dataHelper.executeCursorQuery(query);
                try
                {

                while (c.moveToNext())
                {
                    teacherScheduleSubjectList.add(c.getString(c.getColumnIndex("subjectName")).replaceAll("amp;",""));
                    teacherScheduleStartTimeList.add(c.getString(c.getColumnIndex("PeriodStartTime")));
                    teacherScheduleEndTimeList.add(c.getString(c.getColumnIndex("PeriodEndTime")));
                    teacherScheduleClassNameList.add(c.getString(c.getColumnIndex("className")).replaceAll("amp;",""));
                    // Same one-character index prefix as the student day names: rows of the third
                    // date start with the character of code 2.
                    teacherScheduleDayNameList.add((char)i+c.getString(c.getColumnIndex("dayName")).replaceAll("amp;",""));
                    teacherScheduleSectionNameList.add(c.getString(c.getColumnIndex("sectionName")).replaceAll("amp;",""));
                    teacherScheduleSubjectIDList.add(c.getString(c.getColumnIndex("SubjectID")));
                    teacherScheduleClassIDList.add(c.getString(c.getColumnIndex("classID")));
                    teacherScheduleSectionIDList.add(c.getString(c.getColumnIndex("sectionID")));
                    teacherScheduleScheduleYearlyIDArrayList.add(c.getString(c.getColumnIndex("ScheduleYearlyID")));
                    teacherSchedulePeriodIDList.add(c.getString(c.getColumnIndex("PeriodID")));
                    teacherScheduleUpdatedSubjectIDList.add(c.getString(c.getColumnIndex("updatedSubjectID")));
                    teacherScheduleUpdatedSubjectList.add(c.getString(c.getColumnIndex("updatedSubjectName")).replaceAll("amp;",""));
                    teacherScheduleUpdatedClassIDList.add(c.getString(c.getColumnIndex("updatedClassID")));
                    teacherScheduleUpdatedClassNameList.add(c.getString(c.getColumnIndex("updatedClassName")).replaceAll("amp;",""));
                    teacherScheduleUpdatedSectionIDList.add(c.getString(c.getColumnIndex("updatedSectionID")));
                    teacherScheduleUpdatedSectionNameList.add(c.getString(c.getColumnIndex("updatedSectionName")).replaceAll("amp;",""));
                    teacherScheduleTimeTableIDList.add(c.getString(c.getColumnIndex("timeTableID")));
                    teacherScheduleDayDateList.add(c.getString(c.getColumnIndex("dayDate")));
                    // The stream names are stripped last, so a null streamName throws only after
                    // the twenty lists above have already taken this row's entry, leaving both
                    // stream lists one shorter.
                    teacherScheduleStreamNameList.add(c.getString(c.getColumnIndex("streamName")).replaceAll("amp;",""));
                    teacherScheduleUpdatedStreamNameList.add(c.getString(c.getColumnIndex("updatedStreamName")).replaceAll("amp;",""));
                }
                }
                finally
                {
                    c.close();
                }

            }
        }
        catch (Exception e)
        {
            // Any failure, including a null column above, is logged here, and the lists keep
            // whatever rows were appended before it.
            AppLogs.setLogException("ScheduleModel","getTeacherUpdatedSchedule",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    //endregion
}
