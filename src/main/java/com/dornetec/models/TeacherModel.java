/*
 * Maintains local SQLite copies of teacher, class, event-selection, student and vehicle-location
 * rows per institute, and reads teachers and event selections back. The insert methods build
 * INSERT OR REPLACE statements through the two escape helpers. Inserting a class also writes an
 * eventClassDetails row with isSelected set to 0. Most reads and deletes take the institute ID
 * from the saved login details, while the teacher and class bulk deletes take it as an argument.
 * getTeacherDetails fills the public list fields in place, and the event methods hand back open
 * cursors.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DataHelper;
import com.dornetec.commons.TeacherDetailsGetterSetter;

import java.util.ArrayList;

public class TeacherModel {

    DataHelper dataHelper;
    Context context;
    public String lastLatitude,lastLongitude;
    public ArrayList<String> teacherProfilePicList,teacherProfilePathList,teacherSubjectNameList;
    public ArrayList<String> teacherLastActiveTimeList;

    public TeacherModel(Context context) {
        dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Quotes a value with single quotes doubled; null becomes the text 'null'.
     */
    private static String toSqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Quotes a value, but a null becomes the bare NULL keyword.
     */
    private static String toSqlValue(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Writes one teacher row. A null teacherID is stored as NULL, while null text fields become
     * the text 'null'. Errors are printed and swallowed.
     */
    public void insertTeacherDetailsData(String teacherID, String teacherName, String teacherPicURL,String picPath, String subjects, String teacherLastUpdatedOn, Integer instituteID) {
        try {
            String sql = "insert OR REPLACE into teacherDetails(instituteID,teacherID,teacherName,teacherPicURL, PicPath,subjects,teacherLastUpdatedOn) " +
                    " VALUES (" + instituteID + "," + toSqlValue(teacherID) + "," + toSqlText(teacherName) + "," + toSqlText(teacherPicURL) + "," + toSqlText(picPath) + "," + toSqlText(subjects) + "," + toSqlText(teacherLastUpdatedOn) + ")";
            dataHelper.executeQuery(sql);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the class/section row, then an eventClassDetails row for the same pair with
     * isSelected 0. Both share one try, so if the first write throws, the second is skipped.
     */
    public void insertClassDetailsData(String classID, String className, String sectionID, String sectionName, String teacherNames, String classLastUpdatedOn, String sectionLastUpdatedOn, Integer instituteID, String streamID, String streamName, String studentCount) {
        try {
            String sql = "insert OR REPLACE into classDetails(instituteID,classID,className,sectionID, sectionName,teacherNames,ClassLastUpdatedOn,SectionLastUpdatedOn,streamID,streamName,studentCount) " +
                    " VALUES (" + instituteID + "," + toSqlValue(classID) + "," + toSqlText(className) + "," + toSqlValue(sectionID) + "," + toSqlText(sectionName) + "," + toSqlText(teacherNames) + "," + toSqlText(classLastUpdatedOn) + "," + toSqlText(sectionLastUpdatedOn) + "," + toSqlText(streamID) + "," + toSqlText(streamName) + "," + toSqlValue(studentCount) + ")";
            dataHelper.executeQuery(sql);

            insertEventClassDetailsData(instituteID,classID,className, sectionID, sectionName,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isSelected is concatenated as a number. The selection queries below read 1 as a chosen
     * section and 0 as an unchosen one.
     */
    public void insertEventClassDetailsData(Integer instituteID, String classID,String className, String sectionID,String sectionName,Integer isSelected) {
        try {
            String sql = "insert OR REPLACE into eventClassDetails(instituteID,classID,className,sectionID,sectionName,isSelected) " +
                    " VALUES (" + instituteID + "," + toSqlValue(classID) + "," + toSqlText(className) + "," + toSqlValue(sectionID) + "," + toSqlText(sectionName) + "," + isSelected + ")";
            dataHelper.executeQuery(sql);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A null studentID becomes the text 'null', while a null class or section ID becomes NULL.
     */
    public void insertStudentDetailsData(String studentID, String studentName, String studentPic, String classID, String className, String sectionID, String sectionName, String studentLastUpdatedOn, Integer instituteID, String streamName) {
        try {
            String sql = "insert OR REPLACE into student(instituteID,studentID,studentName,studentPic,classID, className,sectionID,sectionName,studentLastUpdatedOn,streamName) VALUES (" +
                    "" + instituteID + "," + toSqlText(studentID) + "," + toSqlText(studentName) + "," + toSqlText(studentPic) + "," + toSqlValue(classID) + "," + toSqlText(className) + "," + toSqlValue(sectionID) + "," + toSqlText(sectionName) + "," + toSqlText(studentLastUpdatedOn) + "," + toSqlText(streamName) + ")";
            dataHelper.executeQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertVehicleLAstLocationDetails(Integer vehicleID, String latitude, String Longitude, Integer instituteID) {
        try {
            // Latitude goes through toSqlValue and longitude through toSqlText, so a null latitude
            // is stored as NULL but a null longitude as the text 'null'.
            String sql = "insert OR REPLACE into vehicleLastLocation(vehicleID,latitude ,longitude,instituteID) VALUES (" + vehicleID + " ," + toSqlValue(latitude) + "," + toSqlText(Longitude) + "," + instituteID + ")";
            dataHelper.executeQuery(sql);
        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "insertVehicleLAstLocationDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Clears vehicle positions for the logged-in institute only.
     */
    public void deleteVehicleLastLocation() {
        try {
            String sql = "Delete FROM vehicleLastLocation where instituteID=@instituteID";
            sql = sql.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(sql);
        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "deleteVehicleLastLocation", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void deleteTeacherTableData(String instituteID) {
        try {
            String sql = "Delete FROM teacherDetails where instituteID=@instituteID";
            sql = sql.replaceAll("@instituteID", instituteID);
            dataHelper.executeQuery(sql);
        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "deleteTeacherTableData", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void deleteClassTableData(String instituteID) {
        try {
            String sql = "Delete FROM classDetails where instituteID=@instituteID";
            sql = sql.replaceAll("@instituteID", instituteID);
            dataHelper.executeQuery(sql);
        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "deleteClassTableData", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Returns the newest teacher update time for the institute, or the all-zero timestamp when
     * there is none.
     */
    public String getTeacherLastUpdatedOnTime() {
        // max() always yields exactly one row. With no matching teachers its value is NULL, which
        // getString returns as null.
        String query = "SELECT  max(teacherLastUpdatedOn) as teacherLastUpdatedOn FROM teacherDetails where instituteID=@instituteID";
        query = query.replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cur = dataHelper.executeCursorQuery(query);
        String teacherLastUpdatedOn = "0000-00-00 00:00:00";
        String teacherLastUpdatedOnDb = "0000-00-00 00:00:00";
        try {
            while (cur.moveToNext()) {
                teacherLastUpdatedOnDb = cur.getString(cur.getColumnIndex("teacherLastUpdatedOn"));
            }
            // The text check matters because toSqlText stores a null time as 'null'. Since 'n'
            // sorts after digits, max() returns that text whenever any row holds it.
            if (teacherLastUpdatedOnDb != null && !teacherLastUpdatedOnDb.equalsIgnoreCase("null")) {
                teacherLastUpdatedOn = teacherLastUpdatedOnDb;
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "getTeacherLastUpdatedOnTime", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            // On failure, returns whatever was read so far, which is the zero timestamp if nothing
            // was read.
            teacherLastUpdatedOn = teacherLastUpdatedOnDb;
        }
        return teacherLastUpdatedOn;
    }


    /**
     * Filled by getTeacherDetails with one object per teacher, in the same order as the parallel
     * lists.
     */
    public ArrayList<TeacherDetailsGetterSetter> teacherDetailsGetterSetter;
    /**
     * These lists share indexes with teacherProfilePicList and teacherLastActiveTimeList; all are
     * rebuilt by getTeacherDetails.
     */
    public ArrayList<String> teacherNameList,teacherIDList,staffDesignationList;


    public void getTeacherDetails(String teacherName) {
        Cursor cur = null;
        try {
            // Every list is replaced before the query, so a failed search leaves them empty or
            // partly filled.
            teacherDetailsGetterSetter = new ArrayList<>();
            teacherNameList = new ArrayList<>();
            staffDesignationList = new ArrayList<>();
            teacherIDList = new ArrayList<>();
            teacherProfilePicList = new ArrayList<>();
            teacherLastActiveTimeList = new ArrayList<>();

            // Substring match on the name. COLLATE NOCASE sorts without regard to case, so "bob"
            // comes before "Carl".
            String query = "select * from teacherDetails where teacherName like " + toSqlText("%" + teacherName + "%") + " and instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + " ORDER BY teacherName COLLATE NOCASE ";

            cur = dataHelper.executeCursorQuery(query);
            while (cur.moveToNext()) {
                // Names are stripped of "amp;" both here and in the object below; subjects are
                // exposed only through the object.
                teacherNameList.add(cur.getString(cur.getColumnIndex("teacherName")).replaceAll("amp;", ""));
                teacherIDList.add(cur.getString(cur.getColumnIndex("teacherID")));                teacherProfilePicList.add(cur.getString(cur.getColumnIndex("teacherPicURL")));
                teacherLastActiveTimeList.add(cur.getString(cur.getColumnIndex("teacherLastUpdatedOn")));
                // The PicPath column holds the staff designation.
                staffDesignationList.add(cur.getString(cur.getColumnIndex("PicPath")));

                teacherDetailsGetterSetter.add(new TeacherDetailsGetterSetter(
                        cur.getString(cur.getColumnIndex("teacherName")).replaceAll("amp;", ""),
                        cur.getString(cur.getColumnIndex("teacherID")),
                        cur.getString(cur.getColumnIndex("teacherPicURL")),
                        cur.getString(cur.getColumnIndex("subjects")).replaceAll("amp;", ""),
                        cur.getString(cur.getColumnIndex("teacherLastUpdatedOn")),
                        cur.getString(cur.getColumnIndex("PicPath"))

                ));
            }

        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "getTeacherDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * group by classID returns one row per class, with the section columns taken from one of that
     * class's rows. The caller must close the returned cursor.
     */
    public Cursor getEventClassDetails() {
        String query = "SELECT * FROM eventClassDetails where instituteID=@instituteID group by classID";
        query = query.replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Returns the institute's rows with isSelected 1; the caller closes the cursor.
     */
    public Cursor getSelectedEventClassSectionDetails() {
        String query = "SELECT * FROM eventClassDetails where instituteID=@instituteID and isSelected=1";
        query = query.replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Returns every section row of one class, whatever its selection state.
     */
    public Cursor getEventSectionDetails(String classID) {
        String query = "SELECT * FROM eventClassDetails where instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + " and classID=" + toSqlText(classID);
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Returns true when at least one section of the class still has isSelected 0, that is, when
     * not every section is chosen.
     */
    public boolean checkIsEventClassSelectionIsSelected(String classID) {
        String query = "SELECT * FROM eventClassDetails where instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + " and classID=" + toSqlText(classID) + " and isSelected=0";
        Cursor cur = dataHelper.executeCursorQuery(query);
        boolean isSelectionFlage = false;
        while(cur.moveToNext()){
            isSelectionFlage = true;
        }
        cur.close();
        return isSelectionFlage;
    }

    /**
     * Returns true when any event row in the institute still has isSelected 0.
     */
    public boolean checkIsEventAllClassSelectionIsSelected() {
        String query = "SELECT * FROM eventClassDetails where instituteID=@instituteID and  isSelected=0";
        query = query.replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cur = dataHelper.executeCursorQuery(query);
        boolean isSelectionFlage = false;
        while(cur.moveToNext()){
            isSelectionFlage = true;
        }
        return isSelectionFlage;
    }


    /**
     * teacherID is quoted, but instituteID is pasted in unquoted, so it must be numeric text.
     */
    public void deleteTeacherFromTeacherDetailsTable(String teacherID, String instituteID) {
        try {
            String query = "Delete FROM teacherDetails where teacherID=" + toSqlText(teacherID) + " and instituteID=" + instituteID;
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "deleteTeacherFromTeacherDetailsTable", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
