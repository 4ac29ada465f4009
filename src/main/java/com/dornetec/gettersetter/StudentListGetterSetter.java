/*
 * Serializable record of one student with id, name, class and section, all Strings set together by
 * the constructor and read or replaced one at a time by the accessors.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class StudentListGetterSetter implements Serializable {
    /**
     * The fields start with a capital letter, so the lowercase parameters in the constructor and
     * setters never shadow them, and the assignments need no this prefix.
     */
    String StudentId,StudentName,ClassName,SectionName;

    public StudentListGetterSetter(String studentId, String studentName, String cLassName, String sectionName) {
        StudentId = studentId;
        StudentName = studentName;
        ClassName = cLassName;
        SectionName = sectionName;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String cLassName) {
        ClassName = cLassName;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }
}
