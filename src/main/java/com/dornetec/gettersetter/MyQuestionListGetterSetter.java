/*
 * Question entry with its board's ID, tag and image URL added. Like the parent it starts empty and
 * is filled through setters, and it inherits Serializable from the parent.
 */
package com.dornetec.gettersetter;

public class MyQuestionListGetterSetter extends MyQuestionGetterSetter {
    String boardID, boardTag, boardImageURL;

    public String getBoardID() {
        return boardID;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public String getBoardTag() {
        return boardTag;
    }

    public void setBoardTag(String boardTag) {
        this.boardTag = boardTag;
    }

    public String getBoardImageURL() {
        return boardImageURL;
    }

    public void setBoardImageURL(String boardImageURL) {
        this.boardImageURL = boardImageURL;
    }
}
