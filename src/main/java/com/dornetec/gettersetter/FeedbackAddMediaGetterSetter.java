/*
 * Holds four strings for one media attachment, a path, a type, a confirmation identifier and a
 * status, each set by the only constructor and replaceable through its setter with no checks.
 */
package com.dornetec.gettersetter;

public class FeedbackAddMediaGetterSetter {
    String mediaPath,mediaType,confirmationID,mediaStatus;

    /**
     * Parameter order is path, confirmationID, type, status, not the field order; all four are
     * Strings, so a swapped call compiles.
     */
    public FeedbackAddMediaGetterSetter(String mediaPath, String confirmationID, String mediaType, String mediaStatus){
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
