/*
 * Keeps signed-in user profiles and institute holiday data in local SQLite tables (login,
 * instituteHoliday, weekHoliday) and answers role questions over them. The type column drives most
 * reads: one fixed list of staff types, one of Father, Mother and Guardian, and separate queries
 * for 'Student' and 'timeline'. The boolean methods run a query and return true when it yields at
 * least one row. The String getters keep the last matching row and otherwise fall back to a
 * default. The reset methods empty single tables or, in dropAllTableDatabase, every table, and all
 * values enter SQL through sqlText and sqlNumber.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DataHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoginModel {
    DataHelper dataHelper;
    Context context;
    public LoginModel(Context context) {
        dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }
    public void insertLoginDetailsData(
            Integer id, String type, String email,
            String contactNo, String image,
            String adharCardNumber, String name
            , final Integer instituteID, String instituteName,
            String classID, String className, String sectionID,
            String sectionName, String instituteAddress, String
            instituteImage, String isTracking, String attendanceType, String imagePath) {
        try {

            // Writes one login row with OR REPLACE, so a row that clashes on a unique key is
            // overwritten. name is passed through CommonUtilities.convertHtmlString before
            // quoting. id and instituteID are concatenated directly, so a null becomes SQL NULL.
            String query = "insert OR Replace into login" +
                    "(id ,type ,email ,contactNo ,image ,adharCardNumber ," +
                    "name ,instituteID,instituteName,instituteAddress,instituteImage,classID,className," +
                    "sectionID,sectionName,isTracking" +
                    ",attendanceType,imagePath)" +
                    " VALUES (" +
                    id + "," + sqlText(type) + "," + sqlText(email) + "," + sqlText(contactNo) + "," + sqlText(image) + "," + sqlText(adharCardNumber) + "," + sqlText(CommonUtilities.convertHtmlString(name)) + "," + instituteID + "," + sqlText(instituteName) + "," +
                    sqlText(instituteAddress) + "," + sqlText(instituteImage) + "," + sqlText(classID) + "," + sqlText(className) + "," +
                    sqlText(sectionID) +
                    "," + sqlText(sectionName) + "," + sqlText(isTracking) + "," + sqlText(attendanceType) + "," + sqlText(imagePath) + ")";
            // Only fixed text is logged, not the query or its values.
            Log.d("query", "insert OR Replace into login");
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            // AppLogs receives the class, the method and the line number of the top frame of the
            // exception's stack trace.
            AppLogs.setLogException("LoginModel","insertLoginDetailsData",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public Cursor getInstituteImageName(String instituteID) {
        // An instituteID of "12" is embedded unquoted as 12; a non-numeric value is quoted
        // instead.
        String instituteDetails = "Select instituteName,instituteImage from login " +
                "where instituteID=" + sqlNumber(instituteID);
        return dataHelper.executeCursorQuery(instituteDetails);
    }
    public void insertInstituteHolidayData(String holidayDate,String holidayName,String comment,String instituteID,Integer  status) {
        try {
            // status is an Integer concatenated as it stands, so a null becomes SQL NULL.
            String query = "insert OR REPLACE into  instituteHoliday" +
                    "(holidayDate,holidayName,comment,instituteID,status) " +
                    " VALUES (" + sqlText(holidayDate) + "," + sqlText(holidayName) + "," + sqlText(comment) + "," + sqlNumber(instituteID) + "," + status + ")";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("LoginModel","insertInstituteHolidayData",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    public void insertWeekHolidayData(String dayNameID,String dayName,String isActive,String instituteID,Integer status) {
        try {
            // dayNameID is stored as quoted text, and instituteID is stored as a bare number when
            // it is numeric.
            String query = "insert OR REPLACE into weekHoliday" +
                    "(dayNameId,dayName,isActive,instituteID,status) " +
                    " VALUES (" + sqlText(dayNameID) + "," + sqlText(dayName) + "," + sqlText(isActive) + "," + sqlNumber(instituteID) + "," + status + ")";
            dataHelper.executeQuery(query);

        } catch (Exception e) {
            AppLogs.setLogException("LoginModel","insertWeekHolidayData",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    public Cursor getAllUser(){
        String getUser = "Select * from login";
        return dataHelper.executeCursorQuery(getUser);
    }
    public Cursor getWeekHoliday(String instituteID){
        // Returns only rows with isActive=0 for the given institute.
        String weekHoliday = "Select * from weekHoliday where isActive=0 and instituteID=" + sqlNumber(instituteID);
        return dataHelper.executeCursorQuery(weekHoliday);
    }
    public Cursor getLoginType() {
        // distinct returns each type once, however many users share it.
        String loginType = "Select distinct type from login";
        return dataHelper.executeCursorQuery(loginType);
    }
    public Cursor getInstituteHoliday(String instituteID,String startDate,String endDate) {
        // Both date bounds are inclusive and are compared as quoted text values.
        String instituteHoliday = "Select * from instituteHoliday where holidayDate >= " +
                sqlText(startDate) + " and holidayDate <= " + sqlText(endDate) + " and instituteID=" + sqlNumber(instituteID);
        return dataHelper.executeCursorQuery(instituteHoliday);
    }
    public Cursor getUserTimelineDetals() {
        // Text after -- is an SQL comment, so every timeline row is returned, not only one.
        String UserTimelineDetails = "Select * from login where type='timeline'-- limit 1";
        return dataHelper.executeCursorQuery(UserTimelineDetails);
    }
    public boolean isLoginExist() {
        try {
            String query = "Select * from login";
            Cursor loginCursor = dataHelper.executeCursorQuery(query);
            boolean isLoginExist = false;
            // The flag becomes true as soon as any login row is read. An exception makes the
            // method return false.
            while (loginCursor.moveToNext()) {
                String type = loginCursor.getString(loginCursor
                        .getColumnIndex("type"));
                isLoginExist = true;
            }
            return isLoginExist;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public boolean isInstituteLoginExist() {
        // group by instituteID collapses staff rows to one per institute. Only whether any row
        // exists decides the result.
        String query = "SELECT * FROM login where type in('Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator') group by instituteID";
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isLoginExist = false;
        while (cursor.moveToNext()) {
            isLoginExist = true;
        }
        return isLoginExist;
    }

    public boolean isInstituteExist() {
        // Covers both the parent types and the staff types, and returns true when at least one row
        // exists.
        String query = "SELECT id FROM login where type in('Father','Mother','Guardian','Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator') group by instituteID";
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isLoginExist = false;
        while (cursor.moveToNext()) {
            isLoginExist = true;
        }
        return isLoginExist;
    }

    public boolean isOwnerExistWithoutInstitute() {
        // Matches on attendanceType rather than on type.
        String query = "SELECT attendanceType FROM login where attendanceType='Owner'";
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isLoginExist = false;
        while (cursor.moveToNext()) {
            isLoginExist = true;
        }
        return isLoginExist;
    }
    public Cursor getInstituteLoginDetails() {
        // Returns one row per institute that has a staff login. SQLite decides which staff row
        // stands for each group.
        String query = "SELECT * FROM login where type in('Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator') group by instituteID";
        return dataHelper.executeCursorQuery(query);
    }
    public Cursor getInstituteDetails(String instituteName) {
        // The % wildcards are added before quoting, so "high" matches any instituteName containing
        // high. SQLite LIKE ignores ASCII case by default.
        String query = "SELECT * FROM login where type in('Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator') and instituteName like " + sqlText("%" + instituteName + "%") + " group by instituteID";

        return dataHelper.executeCursorQuery(query);
    }
    public Cursor getInstituteLoginDetailsCount() {
        // Uses the same filter as getInstituteLoginDetails without grouping, so it returns one row
        // per staff login.
        String query = "SELECT * FROM login where type in('Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator')";
        return dataHelper.executeCursorQuery(query);
    }
    public Cursor getSelectedInstituteLoginDetails(String instituteID) {
        // Returns every staff row of one institute, ungrouped.
        String query = "SELECT * FROM login where instituteID=" + sqlNumber(instituteID) + " and type in('Principal','Vice Principal','Teacher','Driver','Institute','Conductor','Administrator') ";
        return dataHelper.executeCursorQuery(query);
    }
    public Cursor getInstituteLoginTypeDetails(String instituteID) {
        // Grouping on the filtered instituteID leaves at most one row.
        String query = "SELECT * FROM login where instituteID=" + sqlNumber(instituteID) + " and type in('Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator') group by instituteID";
        return dataHelper.executeCursorQuery(query);
    }
    public Cursor getStudentLoginDetails() {
        // Returns every Student row.
        String query = "SELECT * FROM login where type in('Student')";
        return dataHelper.executeCursorQuery(query);
    }
    public boolean isStudentLoginExist() {
        String query = "SELECT * FROM login where type in('Student')";
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isLoginExist = false;
        // True when at least one Student row exists.
        while (cursor.moveToNext()) {
            isLoginExist = true;
        }
        return isLoginExist;
    }
    public boolean isParentLoginExist(String instituteID) {
        // limit 1 stops after the first parent row of the institute, which is enough for the
        // existence check.
        String query = "SELECT * FROM login where type in('Father','Mother','Guardian') and instituteID=" + sqlNumber(instituteID) + " limit 1";
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isLoginExist = false;
        while (cursor.moveToNext()) {
            isLoginExist = true;
        }
        return isLoginExist;
    }
    public boolean isParentsLoginExist() {
        // Checks for a parent row in any institute.
        String query = "SELECT * FROM login where type in('Father','Mother','Guardian') limit 1";

        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isLoginExist = false;
        while (cursor.moveToNext()) {
            isLoginExist = true;
        }
        return isLoginExist;
    }
    /**
     * The result is not filtered by institute and holds at most one parent row.
     */
    public Cursor getParentDetails(String instituteID) {
        String query = "SELECT * FROM login where type in('Father','Mother','Guardian') limit 1";
        query = query.replaceAll("@id", instituteID);
        return dataHelper.executeCursorQuery(query);
    }
    public Cursor getParentDetailsWithoutLimit() {
        // Returns every parent row from every institute.
        String query = "SELECT * FROM login where type in('Father','Mother','Guardian')";
        return dataHelper.executeCursorQuery(query);
    }
    public Cursor getUserDetails(String id) {
        // Returns every row with that id, whatever its type.
        String getUserDetails = "Select * from login where id=" + sqlNumber(id);
        return dataHelper.executeCursorQuery(getUserDetails);
    }
    public String getSelectedStudentName(String studentID){
        String query = "SELECT name,adharCardNumber FROM login where id=" + sqlNumber(studentID);
        Cursor cursor=dataHelper.executeCursorQuery(query);
        String studentName="";
        while (cursor.moveToNext()) {
            // The name of the last matching row wins. With no match, the method returns "".
            studentName = cursor.getString(cursor.getColumnIndex("name"));
        }
        return studentName;
    }
    public String getSkippedUserName(){
        String getName = "Select name from login where type='timeline' limit 1";
        Cursor cursor= dataHelper.executeCursorQuery(getName);
        String name="";
        while (cursor.moveToNext()){
            name = cursor.getString(cursor.getColumnIndex("name"));
        }
        return name;
    }
    public String getUPIAddress(String studentID){
        String query = "SELECT name,adharCardNumber FROM login where id=" + sqlNumber(studentID);
        Cursor cursor=dataHelper.executeCursorQuery(query);
        String adharCardNumber="";
        // Reads the adharCardNumber column of the matching row, with "" when no row matches.
        while (cursor.moveToNext()) {
            adharCardNumber = cursor.getString(cursor.getColumnIndex("adharCardNumber"));
        }
        return adharCardNumber;
    }
    public Cursor getParentStudentLoginDetails() {
        // Returns the same rows as getStudentLoginDetails.
        String query = "SELECT * FROM login where type='Student'";
        return dataHelper.executeCursorQuery(query);
    }
    public Cursor getSelectedUserDetails(String selectedID, String instituteID, String type) {
        // All three conditions must match, and type is compared as exact quoted text.
        String getUserDetails = "SELECT * FROM login where instituteID=" + sqlNumber(instituteID)
                + " and id=" + sqlNumber(selectedID) + " and type=" + sqlText(type);
        return dataHelper.executeCursorQuery(getUserDetails);
    }
    public Cursor getSelectedUserNameAndImageDetails(String selectedID) {
        // Limited to the timeline row or rows with that id.
        String query = "SELECT image,name FROM login where id=" + sqlNumber(selectedID) + " and type='timeline'";
        return dataHelper.executeCursorQuery(query);
    }
    public String  getAttendanceType(String selectedID, final String instituteID, String type) {
        String query = "SELECT attendanceType FROM login where instituteID=" + sqlNumber(instituteID)
                + " and id=" + sqlNumber(selectedID) + " and type=" + sqlText(type);
        Cursor cursor=dataHelper.executeCursorQuery(query);
        // Returns "0" when no row matches. Otherwise it returns the stored value, which is null if
        // the column is empty.
        String attendanceType="0";
        while (cursor.moveToNext()) {
            attendanceType = cursor.getString(cursor.getColumnIndex("attendanceType"));
        }
        return attendanceType;
    }
    public String  getTrackingType(String selectedID, final String  instituteID, String type){

        String query = "SELECT isTracking FROM login where instituteID=" + sqlNumber(instituteID)
                + " and id=" + sqlNumber(selectedID) + " and type=" + sqlText(type);
        Cursor cursor=dataHelper.executeCursorQuery(query);
        // Uses the same lookup as getAttendanceType on the isTracking column, with "0" as the
        // default.
        String isTracking="0";
        while (cursor.moveToNext()) {
            isTracking = cursor.getString(cursor.getColumnIndex("isTracking"));
        }
        return isTracking;
    }
    public void deleteAppNotification(){
        try {
            // Removes every appNotification row.
            String query = "Delete from appNotification";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("LoginModel","deleteAppNotification",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    // deleting all tables data in one shot in the data base
    public void dropAllTableDatabase() {
        try {
            // selecting all the table in the database
            String selectAllTable = "SELECT * FROM sqlite_master WHERE type='table'";
            // sqlite_master lists every table in the database, including SQLite's own internal
            // tables if any exist.
            Cursor tableCursor = dataHelper.executeCursorQuery(selectAllTable);
            // adding all the table to a array list
            List<String> tableList = new ArrayList<>();
            // All names are collected before any delete runs, so the read finishes first.
            while (tableCursor.moveToNext()) {
                tableList.add(tableCursor.getString(tableCursor
                        .getColumnIndex("name")));
            }
            // deleting all the tables
            Iterator<String> iterator = tableList.iterator();
            while (iterator.hasNext()) {
                // DELETE removes only the rows and keeps each table and its schema. Table names
                // are concatenated unquoted.
                String deleteAllData = "Delete FROM " + iterator.next();
                dataHelper.executeQuery(deleteAllData);
            }
        } catch (Exception e) {
            // Reached on the first failure. Tables after the failing one keep their rows.
            AppLogs.setLogException("LoginModel","dropAllTableDatabase",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void deleteLoginTableData() {
        try {
            // Empties only the login table, leaving the holiday tables as they are.
            String query = "Delete from login";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("LoginModel","deleteLoginTableData",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }
    public void deleteWeekHoliday() {
        try {
            // Clears every week holiday of every institute.
            String query = "Delete from weekHoliday";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("LoginModel","deleteWeekHoliday",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }
    public void deleteInstituteHoliday() {
        try {
            // Clears every institute holiday.
            String query = "Delete from instituteHoliday";
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("LoginModel","deleteInstituteHoliday",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }
    public void updateLoginUserImagePath(String imagePath,String image) {
        try {
            // Every row whose image equals the given value receives the new imagePath.
            String query = "UPDATE login set imagePath=" + sqlText(imagePath) + " where image=" + sqlText(image);
            dataHelper.executeQuery(query);
        } catch (Exception e) {
            AppLogs.setLogException("LoginModel","updateLoginUserImagePath",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    public void updateLoginDetails(String name,String gender,String contactNumber) {
        try {
            // Only name is written. Rows are chosen by contactNo, so every row sharing that number
            // is renamed.
            String query = "Update login set name=" + sqlText(name) + " where contactNo=" + sqlText(contactNumber);
            dataHelper.executeQuery(query);

        } catch (Exception e) {
            AppLogs.setLogException("LoginModel","updateLoginDetails",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    public boolean checkIfStaffIsExist() {
        // Unlike isInstituteLoginExist there is no grouping, but the boolean result is the same.
        String query = "SELECT id FROM login where type in('Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator')";
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isExist = false;
        while (cursor.moveToNext()) {
            isExist = true;
        }
        return isExist;
    }

    private static String sqlText(Object value) {
        // Quotes the value and doubles any quote inside it. A null becomes the quoted text 'null'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private static String sqlNumber(String value) {
        // A numeric value such as "7" or "-2.5" stays unquoted, and null becomes SQL NULL. Other
        // text, e.g. "A7", is quoted by sqlText.
        if (value == null || value.trim().matches("-?\\d+(\\.\\d+)?")) {
            return String.valueOf(value);
        }
        return sqlText(value);
    }
}
