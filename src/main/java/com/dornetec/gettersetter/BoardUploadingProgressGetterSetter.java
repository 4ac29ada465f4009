/*
 * Tracks the upload state of one board with five Strings: board ID, title, confirmation ID,
 * progress and media path. Progress is text, so callers convert to and from a number when they
 * update or show it. The setter stores whatever it is given, with no range check.
 */
package com.dornetec.gettersetter;

public class BoardUploadingProgressGetterSetter {
    String boardID;
    String title;
    String confirmationID;
    String progress;
    String mediaPath;

    public String getBoardID() {
        return boardID;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConfirmationID() {
        return confirmationID;
    }

    public void setConfirmationID(String confirmationID) {
        this.confirmationID = confirmationID;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    /**
     * The arguments follow the field declaration order and are stored unchanged.
     */
    public BoardUploadingProgressGetterSetter(String boardID, String title, String confirmationID, String progress, String mediaPath) {
        this.boardID = boardID;
        this.title = title;
        this.confirmationID = confirmationID;
        this.progress = progress;
        this.mediaPath = mediaPath;
    }
}
