/*
 * Student birthday entry that keeps the staff entry's contact fields and adds class, section and
 * stream.
 */
package com.dornetec.gettersetter;

public class InstituteBirthdayStudentListGetterSetter extends InstituteBirthdayStaffListGetterSetter {
    String className, sectionName, streamName;

    /**
     * The order is name, picture, email, phone, then class, section, stream; the first four go to
     * the parent unchanged.
     */
    public InstituteBirthdayStudentListGetterSetter(String studentName, String studentPic, String email, String contactNumber, String className, String sectionName, String streamName) {
        super(studentName, studentPic, email, contactNumber);
        this.className = className;
        this.sectionName = sectionName;
        this.streamName = streamName;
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
}
