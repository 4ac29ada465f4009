/*
 * Describes one piece of media attached to a board post: its local path, type, confirmation ID,
 * status and resolution, all as Strings. The constructor sets them, and the setters change them
 * one at a time. Status and resolution are kept as text, so updating them means calling the setter
 * with the new value, and nothing here validates or parses it.
 */
package com.dornetec.gettersetter;

public class BoardPostAddMediaGetterSetter {
    String mediaPath;
    String mediaType;
    String confirmationID;
    String mediaStatus;
    String resolution;

    /**
     * confirmationID is the second argument and mediaType the third, while among the fields
     * mediaType is declared first, so positional callers must follow this signature.
     */
    public BoardPostAddMediaGetterSetter(String mediaPath, String confirmationID, String mediaType,
                                         String mediaStatus, String resolution) {
        this.mediaPath = mediaPath;
        this.mediaType = mediaType;
        this.confirmationID = confirmationID;
        this.mediaStatus = mediaStatus;
        this.resolution = resolution;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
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
