/*
 * Adds a designation to the student birthday entry, so one object carries both the class details
 * and a designation.
 */
package com.dornetec.gettersetter;

public class InstituteBirthdayListGetterSetter extends InstituteBirthdayStudentListGetterSetter {
    String designation;

    public InstituteBirthdayListGetterSetter(String studentName, String studentPic, String email, String contactNumber, String className, String sectionName, String streamName, String designation) {
        super(studentName, studentPic, email, contactNumber, className, sectionName, streamName);
        // The designation has no setter and is fixed at construction.
        this.designation = designation;
    }

    public String getDesignation() {
        return designation;
    }
}
