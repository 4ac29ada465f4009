/*
 * Holds one student's result row, fixed at construction and read only through getters. Marks and
 * grade stay text, so any percentage or comparison is left to the caller, who must parse
 * obtainedMarks and maxMarks first.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class ClassResultDetailsGetterSetter implements Serializable {
    String studentID, studentName, studentPic, obtainedMarks, maxMarks, grade;

    /**
     * Parameters are stored in the order given; swapping obtainedMarks and maxMarks still
     * compiles, since both are Strings.
     */
    public ClassResultDetailsGetterSetter(String studentID, String studentName, String studentPic, String obtainedMarks, String maxMarks, String grade) {
        this.studentID = studentID;
        this.studentName = studentName;
        this.studentPic = studentPic;
        this.obtainedMarks = obtainedMarks;
        this.maxMarks = maxMarks;
        this.grade = grade;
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

    public String getObtainedMarks() {
        return obtainedMarks;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public String getGrade() {
        return grade;
    }
}
