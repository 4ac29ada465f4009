/*
 * Keeps a per-institute student table in the local SQLite store and reads it back into public list
 * fields that callers read after each call. Writes build SQL text by concatenation, quoting values
 * through the two escape helpers. Reads filter on the institute ID taken from the saved login
 * details. Query methods return nothing: each first replaces its own lists or ID strings, then
 * fills them from a cursor, so a caller must run the method before reading the matching fields.
 * The name search runs in two steps: it loads the distinct class/section pairs first, then fetches
 * students once per pair.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DataHelper;
import com.dornetec.gettersetter.StudentDetailsGetterSetter;

import java.util.ArrayList;

public class StudentModel {

    DataHelper dataHelper;
    Context context;
    /**
     * Together with studentPicList and studentNameList, a set of parallel lists filled by
     * getStudentDetails, where index i in each belongs to the same student.
     */
    public ArrayList<String> studentIDList;
    public ArrayList<String> studentPicList;
    /**
     * Filled by the name search alongside the detail objects below; these names keep any "amp;"
     * that the detail objects strip.
     */
    public ArrayList<String> studentNameArrayList;
    public ArrayList<String> studentNameList;
    public ArrayList<StudentDetailsGetterSetter> studentDetailsGetterSetterArrayList;

    /**
     * Distinct class and section names that match a name search; index j of this list and
     * sectionNameHeaderList is one pair, and the search walks them in this order.
     */
    public ArrayList<String> classNameHeaderList;
    public ArrayList<String> sectionNameHeaderList;
    /**
     * Set only by getClassIDSectionIDFromClassDetailsTable, and left empty when its candidate
     * class already has students.
     */
    public String classID = "", sectionID = "";
    /**
     * Set by getClassIDSectionIDFromStudentDetailsTable from the first student row, or empty when
     * there is none.
     */
    public String studentClassID = "", studentSectionID = "";

    public StudentModel(Context context) {
        dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Quotes a value as an SQL string literal and doubles single quotes, so O'Neil becomes
     * 'O''Neil'. A null becomes the quoted text 'null', not SQL NULL.
     */
    private static String toSqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Like toSqlText, but null becomes the bare NULL keyword; it is used for the class and section
     * ID columns.
     */
    private static String toSqlValue(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Writes one student row. instituteID goes in unquoted, so a null Integer appears as null in
     * the SQL text. Failures are printed and swallowed, and the caller gets no signal.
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

    public void getStudentDetails(String classID, String sectionID) {
        Cursor cur = null;
        try {
            studentIDList = new ArrayList<>();
            studentNameList = new ArrayList<>();
            studentPicList = new ArrayList<>();
            // A null class or section ID gives "classID=NULL", which SQL never treats as true, so
            // the lists come back empty.
            String query = "select * from student where classID=" + toSqlValue(classID) + " and sectionID=" + toSqlValue(sectionID) + " and instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + " ORDER BY studentName";
            cur = dataHelper.executeCursorQuery(query);
            while (cur.moveToNext()) {
                studentIDList.add(cur.getString(cur.getColumnIndex("studentID")));
                // Strips every "amp;" from the name, so "A &amp; B" becomes "A & B". A name that
                // really contains "amp;" loses it too.
                studentNameList.add(cur.getString(cur.getColumnIndex("studentName")).replaceAll("amp;", ""));
                studentPicList.add(cur.getString(cur.getColumnIndex("studentPic")));
            }

        } catch (Exception e) {
            // The lists keep whatever rows were read before the failure, since they were reset at
            // the start.
            AppLogs.setLogException("AdminModel", "getStudentDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * Returns true when the query yields at least one row for that class, section and institute;
     * the loop only sets the flag and reads no columns.
     */
    public boolean isStudentExist(String classID, String sectionID) {
        String query = "SELECT * FROM student where classID=" + toSqlValue(classID) + " and sectionID=" + toSqlValue(sectionID) + " and instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
        Cursor cur = dataHelper.executeCursorQuery(query);
        boolean isStudentExistFlag = false;
        while (cur.moveToNext()) {
            isStudentExistFlag = true;
        }
        cur.close();

        return isStudentExistFlag;
    }

    public void getStudentDetailsCorrespondingClassAndSection(String studentName) {
        Cursor cur = null;
        try {
            // Fills classNameHeaderList and sectionNameHeaderList, which the loop below walks, so
            // the results come out grouped by pair in that order.
            getDistinctStudentAndClassScheduleDate(studentName);
            studentNameArrayList = new ArrayList<>();
            studentDetailsGetterSetterArrayList = new ArrayList<>();
            // If the header query failed before reading any row, the lists are empty and this loop
            // runs zero times.
            for (int j = 0; j < classNameHeaderList.size(); j++) {

                // Class and section are matched by name here, and the header names already had
                // "amp;" removed, so the stored names are compared with "amp;" removed as well.
                String query = "select * from student where replace(className, 'amp;', '')=" + toSqlText(classNameHeaderList.get(j))
                        + " and replace(sectionName, 'amp;', '')=" + toSqlText(sectionNameHeaderList.get(j))
                        + " and studentName like " + toSqlText("%" + studentName + "%")
                        + " and instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);

                // The name matches anywhere as a substring. An empty name matches every student,
                // and a % or _ inside it acts as a wildcard.
                cur = dataHelper.executeCursorQuery(query);
                while (cur.moveToNext()) {
                    studentNameArrayList.add(cur.getString(cur.getColumnIndex("studentName")));
                    studentDetailsGetterSetterArrayList.add(new StudentDetailsGetterSetter(
                            cur.getString(cur.getColumnIndex("studentID")),
                            cur.getString(cur.getColumnIndex("studentName")).replaceAll("amp;", ""),
                            cur.getString(cur.getColumnIndex("studentPic")),
                            cur.getString(cur.getColumnIndex("className")).replaceAll("amp;", ""),
                            cur.getString(cur.getColumnIndex("sectionName")).replaceAll("amp;", ""),
                            cur.getString(cur.getColumnIndex("streamName")).replaceAll("amp;", ""),
                            cur.getString(cur.getColumnIndex("studentLastUpdatedOn"))
                    ));
                }
                // Each per-pair cursor is closed before the next query reuses the variable.
                cur.close();
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "getStudentDetailsCorrespondingClassAndSection", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * Loads the distinct class/section pairs of students whose names contain studentName, for the
     * logged-in institute.
     */
    public void getDistinctStudentAndClassScheduleDate(String studentName) {
        Cursor cur = null;
        try {
            classNameHeaderList = new ArrayList<>();
            sectionNameHeaderList = new ArrayList<>();
            // className*1 turns the text into a number for sorting, so classes "2", "10", "9" sort
            // as 2, 9, 10 rather than 10, 2, 9.
            String query = "SELECT distinct className,sectionName  FROM student where studentName like " + toSqlText("%" + studentName + "%") + " and instituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + " ORDER BY className*1 ASC";
            cur = dataHelper.executeCursorQuery(query);
            while (cur.moveToNext()) {
                classNameHeaderList.add(cur.getString(cur.getColumnIndex("className")).replaceAll("amp;", ""));
                sectionNameHeaderList.add(cur.getString(cur.getColumnIndex("sectionName")).replaceAll("amp;", ""));
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "getDistinctStudentAndClassScheduleDate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

    }


    /**
     * Removes every student of the logged-in institute and leaves other institutes' rows.
     */
    public void deleteStudents() {
        try {
            String sql = "Delete from student where instituteID=@instituteID";
            sql = sql.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(sql);
        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "deleteStudents", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    public void deleteStudentFromStudentDetailsTable(String studentID, String instituteID) {
        try {
            // The instituteID argument is pasted in unquoted, so it must be numeric text.
            String query = "Delete FROM student where studentID=" + toSqlText(studentID) + " and instituteID=" + instituteID;
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "deleteStudentFromStudentDetailsTable", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    /**
     * Looks for a class/section without students, taking the candidate from the institute's
     * classDetails rows.
     */
    public void getClassIDSectionIDFromClassDetailsTable() {
        Cursor cur = null;
        try {
            // Cleared first, so an unmatched or failed lookup leaves empty strings rather than
            // earlier values.
            classID = "";
            sectionID = "";
            // With limit 1, only one candidate is ever tested; if that pair already has students,
            // both IDs stay empty.
            String query = "SELECT * FROM classDetails where instituteID=@instituteID limit 1 ";
            query = query.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));

            cur = dataHelper.executeCursorQuery(query);
            while (cur.moveToNext()) {
                String classChkID = cur.getString(cur.getColumnIndex("classID"));
                String sectionChkID = cur.getString(cur.getColumnIndex("sectionID"));
                if (!isStudentExist(classChkID, sectionChkID)) {
                    classID = classChkID;
                    sectionID = sectionChkID;
                    // Returning inside the try still runs the finally block, which closes the
                    // cursor.
                    return;
                }
            }

        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "getClassIDSectionIDFromClassDetailsTable", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

    }

    public void getClassIDSectionIDFromStudentDetailsTable() {
        Cursor cur = null;
        try {
            studentClassID = "";
            studentSectionID = "";
            String query = "select * from student where instituteID=@instituteID limit 1";
            query = query.replaceAll("@instituteID",CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            cur = dataHelper.executeCursorQuery(query);
            // With limit 1 the loop runs at most once, and an empty table leaves both IDs as empty
            // strings.
            while (cur.moveToNext()) {
                studentClassID = cur.getString(cur.getColumnIndex("classID"));
                studentSectionID = cur.getString(cur.getColumnIndex("sectionID"));
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminModel", "getClassIDSectionIDFromStudentDetailsTable", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }
}
