/*
 * Fixed record of one student: ID, name, picture, class, section, stream and the last active
 * date-time, all kept as text with no setters.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class StudentDetailsGetterSetter implements Serializable {
    String studentID, studentName, studentPic, className, sectionName, streamName, lastActiveDateTime;

    /**
     * Seven Strings in a fixed order, with class, section and stream in the same order the student
     * birthday entry uses; swapping two still compiles.
     */
    public StudentDetailsGetterSetter(String studentID, String studentName, String studentPic, String className, String sectionName, String streamName, String lastActiveDateTime) {
        this.studentID = studentID;
        this.studentName = studentName;
        this.studentPic = studentPic;
        this.className = className;
        this.sectionName = sectionName;
        this.streamName = streamName;
        // Kept unparsed; any "last active" wording is built by whoever reads it.
        this.lastActiveDateTime = lastActiveDateTime;
    }

    public String getStudentID() {
        return studentID;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getLastActiveDateTime() {
        return lastActiveDateTime;
    }
}
