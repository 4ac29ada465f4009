/*
 * Holds four strings for one media attachment, a path, a type, a confirmation identifier and a
 * status, set by the only constructor and replaceable through setters with no checks; its shape
 * and argument order match FeedbackAddMediaGetterSetter.
 */
package com.dornetec.gettersetter;

public class PostAddMediaGetterSetter {
    String mediaPath,mediaType,confirmationID,mediaStatus;

    /**
     * Arguments run path, confirmationID, type, status, not the field order; all are Strings, so a
     * swap compiles.
     */
    public PostAddMediaGetterSetter(String mediaPath, String confirmationID, String mediaType, String mediaStatus) {
        this.mediaPath = mediaPath;
        this.mediaType = mediaType;
        this.confirmationID = confirmationID;
        this.mediaStatus = mediaStatus;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaStatus() {
        return mediaStatus;
    }

    public void setMediaStatus(String mediaStatus) {
        this.mediaStatus = mediaStatus;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getConfirmationID() {
        return confirmationID;
    }

    public void setConfirmationID(String confirmationID) {
        this.confirmationID = confirmationID;
    }
}
