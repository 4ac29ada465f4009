/*
 * Mutable holder of one subject name, set through its setter; the syllabus entry extends it.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class SubjectDetailsGetterSetter implements Serializable {
    String subjectName;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
