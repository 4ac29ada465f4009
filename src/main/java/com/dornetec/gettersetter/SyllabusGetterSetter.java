/*
 * Extends the subject holder with a subject ID and one media file.
 */
package com.dornetec.gettersetter;

/**
 * The syllabus file of one subject.
 */
public class SyllabusGetterSetter extends SubjectDetailsGetterSetter {
    String subjectID, mediaType, mediaPath;

    public SyllabusGetterSetter(String subjectID, String subjectName, String mediaType, String mediaPath) {
        this.subjectID = subjectID;
        // The parent has no constructor taking a name, so the inherited package-private field is
        // written directly; setSubjectName can still replace it later.
        this.subjectName = subjectName;
        this.mediaType = mediaType;
        this.mediaPath = mediaPath;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaPath() {
        return mediaPath;
    }
}
