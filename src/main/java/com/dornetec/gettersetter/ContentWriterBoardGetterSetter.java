/*
 * Pairs a board ID with its media URL in a small Serializable object. Both fields are Strings, so
 * the pair serializes with no custom handling, and values are stored as given.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class ContentWriterBoardGetterSetter implements Serializable {

    String boardID;
    String mediaURL;

    public String getBoardID() {
        return boardID;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public void setMediaURL(String mediaURL) {
        this.mediaURL = mediaURL;
    }

    public ContentWriterBoardGetterSetter(String boardID, String mediaURL) {
        this.boardID = boardID;
        this.mediaURL = mediaURL;

    }
}
