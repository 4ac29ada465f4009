/*
 * Keeps a local SQLite copy of one institute's admin data through DataHelper: teachers, classes
 * with sections and streams, subjects, students, bus routes, last vehicle positions, and an
 * eventClassDetails table that marks class-sections as picked (isSelected 1) or not (0). Each SQL
 * statement is built as text, and most come from private template methods whose @-placeholders are
 * filled with String.replaceAll. Almost every template is scoped by the institute ID read from the
 * saved login details. Inserts use INSERT OR REPLACE, so a row that clashes on a unique constraint
 * overwrites the stored one. Reads either hand a Cursor back to the caller, reduce it to a
 * boolean, String or int, or refill public list fields that callers read after the call.
 */
package com.dornetec.models;

import android.content.Context;
import android.database.Cursor;

import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DataHelper;
import com.dornetec.commons.TeacherDetailsGetterSetter;
import com.dornetec.gettersetter.ClassDetailsGetterSetter;
import com.dornetec.gettersetter.StudentDetailsGetterSetter;

import java.util.ArrayList;

public class AdminModel {
    /**
     * Result of getClassIDSectionIDFromClassDetailsTable: both stay "" unless a class-section with
     * no students was found.
     */
    public String classID = "", sectionID = "";
    /**
     * Result lists read by callers after a getter runs. Each getter that fills a list first
     * replaces it with a new ArrayList, so a reference taken before the call keeps the old
     * contents.
     */
    public ArrayList<String> subjectNameList, studentNameList, subjectIDList, classNameList, teacherNameList, teacherSubjectNameList, teacherIDList,
            studentPicList, studentIDList, teacherLastActiveTimeList, teacherProfilePathList, teacherProfilePicList, classSectionStreamList;
    public ArrayList<TeacherDetailsGetterSetter> teacherDetailsGetterSetter;
    DataHelper dataHelper;
    Context context;
    /**
     * Set by getVehicleLastLocationDetails, which resets both to "" before the lookup, so "" means
     * no stored position for that vehicle.
     */
    public String lastLatitude, lastLongitude;
    public String studentClassID = "", studentSectionID = "";
    //Search result
    public ArrayList<ClassDetailsGetterSetter> classDetailsGetterSetterArrayList;
    /**
     * Filled by getStudentDetailsCorrespondingClassAndSection in the order of classNameHeaderList,
     * so students arrive grouped by class-section.
     */
    public ArrayList<StudentDetailsGetterSetter> studentDetailsGetterSetterArrayList;
    /**
     * The two header lists are parallel: index i of classNameHeaderList and index i of
     * sectionNameHeaderList form one class-section pair.
     */
    public ArrayList<String> classNameHeaderList, sectionNameHeaderList, studentNameArrayList;

    public AdminModel(Context context) {
        // Every query in this class goes through this one DataHelper, obtained from its
        // getInstance factory.
        dataHelper = DataHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
     * becomes O''Neil. A null stays null; joined with + it then appears as the text null, and
     * passed to replaceAll it throws.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Numbers and teacherID go in unquoted as numeric literals, and only the name and subject pass
     * through escapeSql. Example: instituteID 7, teacherID "12" and name D'Souza give VALUES
     * (7,12,'D''Souza',...). Failures are only printed with printStackTrace, not sent to AppLogs.
     */
    public void insertTeacherDetailsData(String teacherID, String teacherName, String teacherPicURL, String picPath, String subject, String teacherLastUpdatedOn, Integer instituteID) {

        String sqlQuery;
        try {
            sqlQuery = "insert OR REPLACE into teacherDetails(instituteID,teacherID,teacherName,teacherPicURL, PicPath,subjects,teacherLastUpdatedOn)";
            sqlQuery += "  VALUES (" + instituteID + "," + teacherID + ",'" + escapeSql(teacherName) + "'" + ",'" + teacherPicURL + "','" + picPath + "','" + escapeSql(subject) + "','" + teacherLastUpdatedOn + "')";
            dataHelper.executeQuery(sqlQuery);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * classID and sectionID go in unquoted; the remaining text values are quoted, and only
     * streamName is escaped.
     */
    public void insertClassDetailsData(String classID, String className, String sectionID, String sectionName, String teacherName, String classLastUpdatedOn,
                                       String sectionLastUpdatedOn, Integer instituteID, String streamID, String streamName, String studentCount) {

        String sqlQuery;
        try {
            sqlQuery = "insert OR REPLACE into classDetails(instituteID,classID,className,sectionID, sectionName,teacherNames,ClassLastUpdatedOn,SectionLastUpdatedOn,streamID,streamName,studentCount)";
            // An empty studentCount becomes the literal '' and any other value is inserted
            // unquoted: "" gives '', while "32" gives 32.
            sqlQuery += "  VALUES (" + instituteID + "," + classID + ",'" + className + "'," + sectionID + ",'" + sectionName + "'" + ",'" + teacherName + "','" + classLastUpdatedOn + "'" + ",'" + sectionLastUpdatedOn + "','" + streamID + "','" + escapeSql(streamName) + "'," + ("".equals(studentCount) ? "''" : studentCount) + ")";
            dataHelper.executeQuery(sqlQuery);
            // Mirrors each class-section into eventClassDetails with isSelected 0, so a newly
            // synced class-section starts unpicked; where the insert replaces an existing row, an
            // earlier selection is reset. If the classDetails insert throws, this step is skipped
            // because both share one try.
            insertEventClassDetailsData(instituteID, classID, className, sectionID, sectionName, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * isSelected is expected to be 0 or 1, the only values the eventClassDetails read queries
     * compare against.
     */
    public void insertEventClassDetailsData(Integer instituteID, String classID, String className, String sectionID, String sectionName, Integer isSelected) {

        String sqlQuery;
        try {
            sqlQuery = "insert OR REPLACE into eventClassDetails(instituteID,classID,className,sectionID,sectionName,isSelected)";
            sqlQuery += "  VALUES (" + instituteID + "," + classID + ",'" + className + "'," + sectionID + ",'" + sectionName + "'," + isSelected + ")";
            dataHelper.executeQuery(sqlQuery);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void insertVehicleLAstLocationDetails(Integer vehicleId, String latitude, String longitude, Integer instituteId) {

        String sqlQuery;
        try {
            // vehicleId, latitude and instituteId go in unquoted, while longitude is quoted as
            // text.
            sqlQuery = "insert OR REPLACE into vehicleLastLocation(vehicleID,latitude ,longitude,instituteID) VALUES (" + vehicleId + " ," + latitude + ",'" + longitude + "'," + instituteId + ")";
            dataHelper.executeQuery(sqlQuery);
        } catch (Exception ex) {
            // AppLogs receives the class name, the method name, the line number of the top stack
            // frame and the exception; every later catch block follows this pattern.
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "insertVehicleLAstLocationDetails", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }


    /**
     * Removes every stored vehicle position of the logged-in institute.
     */
    public void deleteVehicleLastLocation() {
        String query;
        try {

            query = DeleteVehicleLastLocationQuery().replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "deleteVehicleLastLocation", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }

    /**
     * Unlike most methods here, the institute ID comes from the caller rather than from the login
     * details.
     */
    public void deleteTeacherTableData(String instituteID) {
        String query;
        try {

            query = DeleteTeacherDetailsTableQuery().replaceAll("@instituteID", instituteID);
            dataHelper.executeQuery(query);
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "deleteTeacherTableData", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Only classDetails rows go; the matching eventClassDetails rows stay in place.
     */
    public void deleteClassTableData(String instituteID) {
        String query;
        try {

            query = DeleteClassTableQuery().replaceAll("@instituteID", instituteID);
            dataHelper.executeQuery(query);
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "deleteClassTableData", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Returns one row per classID, because the template groups by classID. The caller owns the
     * cursor and closes it.
     */
    public Cursor getEventClassDetails() {
        String query;
        query = getEventClassDetailsQuery().replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * Returns the rows of every picked class-section of the institute.
     */
    public Cursor getSelectedEventClassSectionDetails() {
        String query;
        query = getSelectedEventClassSectionQuery().replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * True when at least one class-section is picked. The query stops at one row, so the loop runs
     * at most once.
     */
    public boolean checkIsClassSectionExist() {
        String query;
        query = checkIsClassSectionExistQuery().replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isClassSectionExist = false;
        while (cursor.moveToNext()) {
            isClassSectionExist = true;
        }
        return isClassSectionExist;
    }

    /**
     * classID lands inside quotes in the template, so it is compared as a text literal.
     */
    public Cursor getEventSectionDetails(String classID) {
        String query;
        query = getEventSectionQuery().replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)).replaceAll("@classID", classID);
        return dataHelper.executeCursorQuery(query);
    }

    /**
     * True when the class still has at least one section with isSelected 0. For sections A=1 and
     * B=0 it returns true; it returns false only when every section is picked or the class has no
     * rows.
     */
    public boolean checkIsEventClassSelectionIsSelected(String classID) {
        String query;
        query = checkEventClassSelectionIsSelectedQuery().replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)).replaceAll("@classID", classID);
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isClassUnSelected = false;
        while (cursor.moveToNext()) {
            isClassUnSelected = true;
        }
        return isClassUnSelected;
    }

    /**
     * Same test over the whole institute: true while any class-section is still unpicked.
     */
    public boolean checkIsEventAllClassSelectionIsSelected() {
        String query;
        query = checkEventAllClassSelectionIsSelectedQuery().replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isClassUnSelected = false;
        while (cursor.moveToNext()) {
            isClassUnSelected = true;
        }
        return isClassUnSelected;
    }

    /**
     * Fills three lists at matching indices for each row: the plain class name, a
     * ClassDetailsGetterSetter and a display label. searchStr is matched as a substring of
     * className or sectionName, so "" matches every class.
     */
    public void getClassDetails(String searchStr) {
        String query;
        try {
            classSectionStreamList = new ArrayList<>();
            classNameList = new ArrayList<>();
            classDetailsGetterSetterArrayList = new ArrayList<>();
            query = getClassDetailsQuery().replaceAll("@searchStr", searchStr).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor cursor = dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext()) {
                // Removing "amp;" turns a stored "&amp;" into "&", e.g. "Arts &amp; Crafts"
                // becomes "Arts & Crafts". A NULL column makes replaceAll throw; the catch then
                // ends the loop, and the lists keep the rows read so far.
                classNameList.add(cursor.getString(cursor.getColumnIndex("className")).replaceAll("amp;", ""));
                classDetailsGetterSetterArrayList.add(new ClassDetailsGetterSetter(cursor.getString(cursor.getColumnIndex("className")).replaceAll("amp;", ""),
                        cursor.getString(cursor.getColumnIndex("classID")),
                        cursor.getString(cursor.getColumnIndex("sectionName")).replaceAll("amp;", ""),
                        cursor.getString(cursor.getColumnIndex("sectionID")),
                        cursor.getString(cursor.getColumnIndex("teacherNames")).replaceAll("amp;", ""),
                        cursor.getString(cursor.getColumnIndex("streamID")),
                        cursor.getString(cursor.getColumnIndex("streamName")).replaceAll("amp;", ""),
                        cursor.getString(cursor.getColumnIndex("studentCount"))));

                // The label takes the stream only when one exists: className "11", sectionName "A"
                // and streamName "Science" give "11 - Science (A)", while an empty stream gives
                // "11 (A)".
                if (cursor.getString(cursor.getColumnIndex("streamName")).replaceAll("amp;", "").equalsIgnoreCase("")) {
                    classSectionStreamList.add(cursor.getString(cursor.getColumnIndex("className")).replaceAll("amp;", "") + " (" + cursor.getString(cursor.getColumnIndex("sectionName")).replaceAll("amp;", "") + ")");
                } else {
                    classSectionStreamList.add(cursor.getString(cursor.getColumnIndex("className")).replaceAll("amp;", "") + " - " + cursor.getString(cursor.getColumnIndex("streamName")).replaceAll("amp;", "") + " (" + cursor.getString(cursor.getColumnIndex("sectionName")).replaceAll("amp;", "") + ")");
                }

            }
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "getClassDetails", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * subjectIDList and subjectNameList are parallel, so index i of each describes the same
     * subject.
     */
    public void getSubjectDetails(String classID, String sectionID) {
        String query;
        try {
            subjectIDList = new ArrayList<>();
            subjectNameList = new ArrayList<>();
            query = getSubjectDetailsQuery().replaceAll("@classID", classID).replaceAll("@sectionID", sectionID).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor cursor = dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext()) {
                subjectIDList.add(cursor.getString(cursor.getColumnIndex("subjectID")));
                subjectNameList.add(cursor.getString(cursor.getColumnIndex("subjectName")).replaceAll("amp;", ""));
            }
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "getSubjectDetails", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * The template ends in limit 1, so only the first classDetails row of the institute is
     * checked. If that class-section has no students, its IDs are stored in the fields; otherwise
     * both stay "".
     */
    public void getClassIDSectionIDFromClassDetailsTable() {
        String query;
        try {
            // Reset first so values from an earlier call never survive a lookup that finds nothing
            // or throws.
            classID = "";
            sectionID = "";
            query = getClassDetailsWhereStudentIsAlreadyAddQuery().replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor cursor = dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext()) {
                // These locals shadow the fields, which is why the assignments below need this.
                String classID = cursor.getString(cursor.getColumnIndex("classID"));
                String sectionID = cursor.getString(cursor.getColumnIndex("sectionID"));
                if (!isStudentExist(classID, sectionID)) {
                    this.classID = classID;
                    this.sectionID = sectionID;
                    break;
                }
            }

        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "getClassIDSectionIDFromClassDetailsTable", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * True when the student table holds at least one row for this class, section and institute.
     */
    public boolean isStudentExist(String classID, String sectionID) {
        String query;
        query = getStudentCorrespondingClassIDQuery().replaceAll("@classID", classID).replaceAll("@sectionID", sectionID).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isStudentPresent = false;
        while (cursor.moveToNext()) {
            isStudentPresent = true;
        }
        return isStudentPresent;
    }


    /**
     * Runs in two phases. It first collects the distinct class-section pairs of students whose
     * name contains studentName, then runs one student query per pair. Example: a search for "ra"
     * that matches students in 5/A and 6/B gives headers [5, 6] and [A, B], followed by two
     * queries.
     */
    public void getStudentDetailsCorrespondingClassAndSection(String studentName) {
        String query;
        try {
            // Must run first, because the loop below iterates over the header lists it rebuilds.
            getDistinctStudentAndClassScheduleDate(studentName);
            studentNameArrayList = new ArrayList<>();
            studentDetailsGetterSetterArrayList = new ArrayList<>();
            for (int i = 0; i < classNameHeaderList.size(); i++) {
                query = getStudentDetailsCorrespondingClassAndSectionQuery().replaceAll("@className", classNameHeaderList.get(i)).
                        replaceAll("@sectionName", sectionNameHeaderList.get(i)).replaceAll("@studentName", escapeSql(studentName)).
                        replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                Cursor cursor = dataHelper.executeCursorQuery(query);
                while (cursor.moveToNext()) {
                    // This list keeps the name exactly as stored, while the
                    // StudentDetailsGetterSetter below receives it with "amp;" removed.
                    studentNameArrayList.add(cursor.getString(cursor.getColumnIndex("studentName")));
                    studentDetailsGetterSetterArrayList.add(new StudentDetailsGetterSetter(
                            cursor.getString(cursor.getColumnIndex("studentID")),
                            cursor.getString(cursor.getColumnIndex("studentName")).replaceAll("amp;", ""),
                            cursor.getString(cursor.getColumnIndex("studentPic")),
                            cursor.getString(cursor.getColumnIndex("className")).replaceAll("amp;", ""),
                            cursor.getString(cursor.getColumnIndex("sectionName")).replaceAll("amp;", ""),
                            cursor.getString(cursor.getColumnIndex("streamName")).replaceAll("amp;", ""),
                            cursor.getString(cursor.getColumnIndex("studentLastUpdatedOn"))));
                }
            }
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "getStudentDetailsCorrespondingClassAndSection", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Fills classNameHeaderList and sectionNameHeaderList with each distinct class-section that
     * holds a matching student, in the order the query returns them.
     */
    public void getDistinctStudentAndClassScheduleDate(String studentName) {
        String query;
        try {
            classNameHeaderList = new ArrayList<>();
            sectionNameHeaderList = new ArrayList<>();
            query = getDistinctStudentAndClassScheduleDateQuery().replaceAll("@studentName", escapeSql(studentName)).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor cursor = dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext()) {
                classNameHeaderList.add(cursor.getString(cursor.getColumnIndex("className")).replaceAll("amp;", ""));
                sectionNameHeaderList.add(cursor.getString(cursor.getColumnIndex("sectionName")).replaceAll("amp;", ""));
            }
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "getDistinctStudentAndClassScheduleDate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Integer fields and driverId go in unquoted, and every other text value is wrapped in quotes
     * exactly as given.
     */
    public void insertRouteDetails(Integer routeId, String routeNumber, String routeName, String routeStartLocation,
                                   String routeEndLocation, String routeWayPoints, String routeWayPointsName, String routeWayPointsTime, Integer busId,
                                   String busNo, String busName, String busType, Integer busCapacity, String busDescription, Integer busStaffId, String busStaffName, String busStaffContactNumber, String busStaffImage, String busStaffAddress, Integer isFavorite, Integer instituteId, String routeStartAddress, String routeEndAddress,
                                   String driverId, String driverName, String driverImage, String driverAddress, String driverContactNumber, String startTime, String endTime) {

        String sqlQuery;
        try {
            sqlQuery = "insert OR REPLACE into routeDetails(instituteID,routeID,routeNumber,routeName,routeStartLocation ,routeEndLocation ,routeStartAddress,routeEndAddress,routeWayPoints ,routeWayPointsName ,routeWayPointsTime ,busID ,busName ,busType ,busNo,busCapacity ,busDescription,driverID ,driverName ,driverImage ,driverContactNumber ,driverAddress,busStaffID,busStaffName,busStaffImage,busStaffContactNumber,busStaffAddress,isFavorite,startTime,endTime)";
            sqlQuery += " VALUES (" + instituteId + " ," + routeId + ",'" + routeNumber + "','" + routeName + "','" + routeStartLocation + "','" + routeEndLocation + "','" + routeStartAddress + "','"
                    + routeEndAddress + "','" + routeWayPoints + "','" + routeWayPointsName + "','" + routeWayPointsTime + "'," + busId + ",'" + busName + "','" + busType + "','" + busNo
                    + "'," + busCapacity + ",'" + busDescription + "'," + driverId + ",'" + driverName + "','" + driverImage + "','" + driverContactNumber + "','" + driverAddress
                    + "'," + busStaffId + ",'" + busStaffName + "','" + busStaffImage + "','" + busStaffContactNumber + "','" + busStaffAddress + "'," + isFavorite + ",'"
                    + startTime + "','" + endTime + "')";
            dataHelper.executeQuery(sqlQuery);
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "insertRouteDetails", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }

    /**
     * IDs go in unquoted, and the names and the timestamp are quoted as given.
     */
    public void insertSubjectDetails(Integer SubjectId, String SubjectName, Integer ClassId, String ClassName, Integer
            SectionId, String SectionName, String subjectLastUpdatedOn, Integer instituteID) {

        String sqlQuery;
        try {
            sqlQuery = "insert OR REPLACE into subjectDetails(instituteID,subjectID,subjectName ,classID ,className,sectionID,sectionName,subjectLastUpdatedOn)";
            sqlQuery += " VALUES (" + instituteID + "," + SubjectId + ",'" + SubjectName + "'," + ClassId + ",'" + ClassName + "'," + SectionId + ",'" + SectionName + "','" + subjectLastUpdatedOn + "')";
            dataHelper.executeQuery(sqlQuery);
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "insertSubjectDetails", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Changes the flag of a single route of the logged-in institute.
     */
    public void updateRouteFavoriteStatus(Integer isFavorite, String routeId) {
        String query;
        try {

            query = UpdateRouteFavoriteStatusQuery().replaceAll("@isFavorite", String.valueOf(isFavorite)).replaceAll("@routeID", routeId).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "updateRouteFavoriteStatus", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }

     /**
      * Picks or unpicks one class-section. The template puts isSelected, classID and sectionID
      * inside quotes.
      */
     public void updateEventClassSectionIsSelected(Integer isSelected, String classId, String sectionId) {
        String query;
        try {

            query = updateEventStudentIsSelectedQuery().replaceAll("@isSelected", String.valueOf(isSelected)).replaceAll("@classID", classId).replaceAll("@sectionID", sectionId).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "updateEventClassSectionIsSelected", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }
    /**
     * Unpicks every class-section of the institute at once.
     */
    public void updateEventAllClassSectionUnSelected() {
        String query;
        try {
            query = updateEventAllStudentUnSelectedQuery().replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "updateEventAllClassSectionUnSelected", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }
    /**
     * Applies one isSelected value to every section of the given class.
     */
    public void updateEventClassIsSelected(Integer isSelected, String classId) {
        String query;
        try {
            query = updateEventClassIsSelectedQuery().replaceAll("@isSelected", String.valueOf(isSelected)).replaceAll("@classID",classId).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "updateEventClassIsSelected", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }
    /**
     * Applies one isSelected value to every class-section of the institute, for selecting or
     * clearing them all together.
     */
    public void updateEventAllClassIsSelected(Integer isSelected) {
        String query;
        try {
            query = updateEventAllClassIsSelectedQuery().replaceAll("@isSelected", String.valueOf(isSelected)).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "updateEventAllClassIsSelected", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }

    /**
     * True when a route with this ID exists for the logged-in institute.
     */
    public boolean isRouteExist(String routeId) {
        String query;
        query = checkRouteIsExistQuery().replaceAll("@routeID", routeId).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean isStudentPresent = false;
        while (cursor.moveToNext()) {
            isStudentPresent = true;
        }
        return isStudentPresent;
    }

    /**
     * Writes the same isFavorite value onto every route of the institute.
     */
    public void updateAllRouteUnFavoriteStatus(Integer isFavorite) {
        String query;
        try {

            query = UpdateAllRouteUnFavoriteStatusQuery().replaceAll("@isFavorite", String.valueOf(isFavorite)).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            dataHelper.executeQuery(query);
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "updateAllRouteUnFavoriteStatus", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }

    }


    /**
     * A value of 1 gives in(1), so only favourites come back; any other value gives in(0,1), so
     * every route flagged 0 or 1 comes back. A null Integer throws on the == 1 comparison. The
     * caller closes the cursor.
     */
    public Cursor getRouteDetails(Integer isFavorite) {
        String query;

        query = getRouteDetailsQuery().replaceAll("@isFavorite", isFavorite == 1 ? "1" : "0,1").replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }

    public Cursor getRouteDetailsCorrespondingRouteID(String routeId) {
        String query;
        query = getRouteDetailsCorrespondingRouteIDQuery().replaceAll("@routeID", routeId).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        return dataHelper.executeCursorQuery(query);
    }


    private String getRouteDetailsCorrespondingRouteIDQuery() {
        return "SELECT * FROM routeDetails where  instituteID=@instituteID and routeID=@routeID";
    }

    /**
     * Returns the flag parsed from the last row read, or 0 when the route is not stored.
     */
    public int getRouteISFavoriteStatus(String routeId) {
        String query;

        query = checkRouteISFavoriteStatusQuery().replaceAll("@routeID", routeId).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        int status = 0;
        while (cursor.moveToNext()) {
            status = Integer.parseInt((cursor.getString(cursor.getColumnIndex("isFavorite"))));
        }
        return status;
    }

    /**
     * If several rows match, the last one read wins.
     */
    public void getVehicleLastLocationDetails(String vehicleId) {
        String query;
        try {
            lastLatitude = "";
            lastLongitude = "";
            query = getVehicleLastLocationDetailsQuery().replaceAll("@vehicleID", vehicleId).replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            Cursor cursor = dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext()) {
                lastLatitude = cursor.getString(cursor.getColumnIndex("latitude"));
                lastLongitude = cursor.getString(cursor.getColumnIndex("longitude"));
            }

        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "getVehicleLastLocationDetails", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }


    /**
     * MAX over an institute with no teachers still yields one row holding NULL, so getString
     * returns null and the default stays. The text "null" is treated as missing in the same way.
     * On an exception, the value read so far is returned.
     */
    public String getTeacherLastUpdatedOnTime() {
        String query = "SELECT  max(teacherLastUpdatedOn) as teacherLastUpdatedOn FROM teacherDetails where instituteID=@instituteID";
        query = query.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        String teacherLastUpdatedOnTime = "0000-00-00 00:00:00";
        String lastUpdatedOn = "0000-00-00 00:00:00";
        try {
            while (cursor.moveToNext()) {
                lastUpdatedOn = cursor.getString(cursor.getColumnIndex("teacherLastUpdatedOn"));
            }
            if (lastUpdatedOn != null && !lastUpdatedOn.equalsIgnoreCase("null")) {
                teacherLastUpdatedOnTime = lastUpdatedOn;
            }
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "getTeacherLastUpdatedOnTime", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
            teacherLastUpdatedOnTime = lastUpdatedOn;
        }
        return teacherLastUpdatedOnTime;

    }

    /**
     * The aggregate always yields exactly one row, so moveToFirst succeeds; the method returns
     * null when the institute has no students, because there is no default here.
     */
    public String getStudentLastUpdatedOnTime() {
        String query = "SELECT  max(studentLastUpdatedOn) as studentLastUpdatedOn FROM student where instituteID=@instituteID";
        query = query.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex("studentLastUpdatedOn"));

    }

    /**
     * Runs the same MAX query as the teacher variant, on ClassLastUpdatedOn in classDetails.
     */
    public String getClassLastUpdatedOnTime() {
        String query = "SELECT  max(ClassLastUpdatedOn) as ClassLastUpdatedOn FROM classDetails where instituteID=@instituteID";
        query = query.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        String classLastUpdatedOnTime = "0000-00-00 00:00:00";
        String lastUpdatedOn = "0000-00-00 00:00:00";
        try {
            while (cursor.moveToNext()) {
                lastUpdatedOn = cursor.getString(cursor.getColumnIndex("ClassLastUpdatedOn"));

            }
            if (lastUpdatedOn != null) {
                lastUpdatedOn.equalsIgnoreCase("null");
            }
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "getClassLastUpdatedOnTime", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
            classLastUpdatedOnTime = lastUpdatedOn;
        }
        return classLastUpdatedOnTime;
    }

    /**
     * Falls back to the default when MAX yields null or the text "null". On an exception, whatever
     * value was last assigned is returned.
     */
    public String getSubjectLastUpdatedOnTime() {
        String query = "SELECT  max(subjectLastUpdatedOn) as subjectLastUpdatedOn FROM subjectDetails where instituteID=@instituteID";
        query = query.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        String subjectLastUpdatedOnTime = "0000-00-00 00:00:00";
        try {
            Cursor cursor = dataHelper.executeCursorQuery(query);
            while (cursor.moveToNext()) {
                subjectLastUpdatedOnTime = cursor.getString(cursor.getColumnIndex("subjectLastUpdatedOn"));

            }
            if (subjectLastUpdatedOnTime != null) {
                if (subjectLastUpdatedOnTime.equalsIgnoreCase("null"))
                    subjectLastUpdatedOnTime = "0000-00-00 00:00:00";
            } else
                subjectLastUpdatedOnTime = "0000-00-00 00:00:00";
        } catch (Exception ex) {
            AppLogs.setLogException(AdminModel.class.getSimpleName(), "getSubjectLastUpdatedOnTime", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);

        }
        return subjectLastUpdatedOnTime;
    }

    /**
     * The three exists checks test whether any row exists for the institute with moveToFirst, then
     * close their cursor before returning.
     */
    public boolean checkSubjectListExist() {
        String query = "select * from subjectDetails where instituteID=@instituteID";
        query = query.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean exists = (cursor.moveToFirst());
        cursor.close();
        return exists;
    }

    public boolean checkTeacherListExist() {
        String query = "select * from teacherDetails where instituteID=@instituteID";
        query = query.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean exists = (cursor.moveToFirst());
        cursor.close();
        return exists;
    }

    public boolean checkClassListExist() {
        String query = "select * from classDetails where instituteID=@instituteID";
        query = query.replaceAll("@instituteID", CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
        Cursor cursor = dataHelper.executeCursorQuery(query);
        boolean exists = (cursor.moveToFirst());
        cursor.close();
        return exists;
    }

    private String DeleteVehicleLastLocationQuery() {
        return "Delete FROM vehicleLastLocation where instituteID=@instituteID";
    }

    private String DeleteTeacherDetailsTableQuery() {
        return "Delete FROM teacherDetails where instituteID=@instituteID";
    }

    private String DeleteClassTableQuery() {
        return "Delete FROM classDetails where instituteID=@instituteID";
    }

    private String getEventClassDetailsQuery() {
        // GROUP BY classID collapses the sections of a class into one row; which section's columns
        // fill that row is left to SQLite.
        return "SELECT * FROM eventClassDetails where instituteID=@instituteID group by classID";
    }

    private String getSelectedEventClassSectionQuery() {
        return "SELECT * FROM eventClassDetails where instituteID=@instituteID and isSelected=1";
    }

    private String checkIsClassSectionExistQuery() {
        return "SELECT className FROM eventClassDetails where instituteID=@instituteID and isSelected=1 limit 1";
    }

    private String getEventSectionQuery() {
        // The class ID is quoted, so it is compared as text.
        return "SELECT * FROM eventClassDetails where instituteID=@instituteID and classID='@classID'";
    }

    private String checkEventClassSelectionIsSelectedQuery() {
        return "SELECT * FROM eventClassDetails where instituteID=@instituteID and classID='@classID' and isSelected=0";
    }

    private String checkEventAllClassSelectionIsSelectedQuery() {
        return "SELECT * FROM eventClassDetails where instituteID=@instituteID and  isSelected=0";
    }

    private String getClassDetailsQuery() {
        // Both LIKE patterns wrap the search text in % on each side, so it matches anywhere in the
        // name.
        return "SELECT * FROM classDetails where instituteID=@instituteID and (className like '%@searchStr%' or sectionName like '%@searchStr%')";
    }

    private String getSubjectDetailsQuery() {
        return "select * from subjectDetails where classID=@classID and sectionID=@sectionID and instituteID=@instituteID";
    }

    private String getClassDetailsWhereStudentIsAlreadyAddQuery() {
        // The limit 1 is why getClassIDSectionIDFromClassDetailsTable inspects at most one
        // class-section.
        return "SELECT * FROM classDetails where instituteID=@instituteID limit 1 ";
    }

    private String getStudentCorrespondingClassIDQuery() {
        return "SELECT * FROM student where classID=@classID and sectionID=@sectionID and instituteID=@instituteID";
    }

    private String getStudentDetailsCorrespondingClassAndSectionQuery() {
        // Class and section must match exactly, while the student name is a substring match.
        return "select * from student where className='@className' and sectionName='@sectionName' and studentName like '%@studentName%' and instituteID=@instituteID";
    }

    private String getDistinctStudentAndClassScheduleDateQuery() {
        // className*1 sorts numerically, placing "9" before "10", unlike text order; SQLite turns
        // a name without a leading number into 0, so such names sort first.
        return "SELECT distinct className,sectionName  FROM student where studentName like '%@studentName%' and instituteID=@instituteID ORDER BY className*1 ASC";
    }

    private String UpdateRouteFavoriteStatusQuery() {
        return "UPDATE routeDetails set isFavorite=@isFavorite where routeID=@routeID and instituteID=@instituteID";
    }

    private String updateEventStudentIsSelectedQuery() {
        // Unlike the isSelected=0 and isSelected=1 reads, the value here is written inside quotes.
        return "UPDATE eventClassDetails set isSelected='@isSelected' where classID='@classID' and sectionID='@sectionID' and instituteID=@instituteID";
    }

    private String updateEventAllStudentUnSelectedQuery() {
        return "UPDATE eventClassDetails set isSelected=0 where  instituteID=@instituteID";
    }

    private String updateEventClassIsSelectedQuery() {
        return "UPDATE eventClassDetails set isSelected='@isSelected' where classID='@classID' and instituteID=@instituteID";
    }

    private String updateEventAllClassIsSelectedQuery() {
        return "UPDATE eventClassDetails set isSelected='@isSelected' where instituteID=@instituteID";
    }

    private String checkRouteIsExistQuery() {
        return "select * from routeDetails where routeID =@routeID and instituteID=@instituteID";
    }

    private String UpdateAllRouteUnFavoriteStatusQuery() {
        return "UPDATE routeDetails set isFavorite=@isFavorite where  instituteID=@instituteID";
    }

    private String getRouteDetailsQuery() {
        // The @isFavorite placeholder takes a list ("1" or "0,1") from getRouteDetails, which is
        // why the template uses in( ).
        return "select * from routeDetails where isFavorite in(@isFavorite) and instituteID=@instituteID";
    }

    private String checkRouteISFavoriteStatusQuery() {
        return "select isFavorite from routeDetails where routeID =@routeID and instituteID=@instituteID";
    }

    private String getVehicleLastLocationDetailsQuery() {
        // Returns only the coordinate columns that getVehicleLastLocationDetails copies into
        // lastLatitude and lastLongitude.
        return "Select latitude,longitude from vehicleLastLocation where vehicleID=@vehicleID and instituteID =@instituteID";
    }


}
