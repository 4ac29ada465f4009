/*
 * Holds one class-section entry, set once through the constructor and then only read. Every value,
 * the student count included, is a string, so nothing here validates or parses it. Serializable
 * lets the whole record be serialized as one object.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class ClassDetailsGetterSetter implements Serializable {
    String className, classID, sectionName, sectionID, teacherNames, streamID, streamName, studentCount;

    /**
     * All eight parameters are Strings, so passing two in the wrong order compiles and stores each
     * under the other's name.
     */
    public ClassDetailsGetterSetter(String className, String classID, String sectionName, String sectionID, String teacherNames, String streamID, String streamName, String studentCount) {
        this.className = className;
        this.classID = classID;
        this.sectionName = sectionName;
        this.sectionID = sectionID;
        this.teacherNames = teacherNames;
        this.streamID = streamID;
        this.streamName = streamName;
        this.studentCount = studentCount;
    }

    public String getClassName() {
        return className;
    }

    public String getClassID() {
        return classID;
    }

    public String getSectionName() {
        return sectionName;
    }

    /**
     * The accessor is spelled getsectionID with a lowercase s, so callers must use that exact
     * name.
     */
    public String getsectionID() {
        return sectionID;
    }

    public String getTeacherNames() {
        return teacherNames;
    }

    public String getStreamID() {
        return streamID;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getStudentCount() {
        return studentCount;
    }
}
