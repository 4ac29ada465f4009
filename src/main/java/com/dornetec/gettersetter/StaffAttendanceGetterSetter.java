/*
 * Mutable record of one staff member's attendance: identity, picture, start and end times, an
 * activity count, attendance and status ids, a selected date and a designation, all as Strings.
 * Every field starts as an empty string, the constructor sets all but selectedDate, and each
 * accessor reads or replaces one field without checks.
 */
package com.dornetec.gettersetter;

public class StaffAttendanceGetterSetter {

    /**
     * Each field defaults to an empty string rather than null, so a field never assigned reads as
     * empty. A null argument to the constructor or a setter still replaces that default.
     */
    String teacherID = "", teacherName = "", teacherPic = "", startTime = "", endTime = "", activityCount = "",
            attendanceID = "", attendanceStatusID = "", selectedDate = "",designation="";

    /**
     * selectedDate is not a constructor parameter, so it stays empty until setSelectedDate is
     * called. The other nine arguments map onto the fields in declaration order.
     */
    public StaffAttendanceGetterSetter(String teacherID, String teacherName, String teacherPic, String startTime, String endTime, String activityCount, String attendanceID, String attendanceStatusID,String designation) {
        this.teacherID = teacherID;
        this.teacherName = teacherName;
        this.teacherPic = teacherPic;
        this.startTime = startTime;
        this.endTime = endTime;
        this.activityCount = activityCount;
        this.attendanceID = attendanceID;
        this.attendanceStatusID = attendanceStatusID;
        this.designation=designation;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPic() {
        return teacherPic;
    }

    public void setTeacherPic(String teacherPic) {
        this.teacherPic = teacherPic;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(String activityCount) {
        this.activityCount = activityCount;
    }

    public String getAttendanceID() {
        return attendanceID;
    }

    public void setAttendanceID(String attendanceID) {
        this.attendanceID = attendanceID;
    }

    public String getAttendanceStatusID() {
        return attendanceStatusID;
    }

    public void setAttendanceStatusID(String attendanceStatusID) {
        this.attendanceStatusID = attendanceStatusID;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }
}
