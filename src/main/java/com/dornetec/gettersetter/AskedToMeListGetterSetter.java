/*
 * Holds one row of a list of boards as seven String values. They are set once through the
 * constructor and read or replaced through matching getters and setters. Nothing is parsed or
 * checked: counts, times and image links stay as the text the caller passed, and null is stored as
 * null. The fields are package-private, so other code in this package can also read or write them
 * without the accessors.
 */
package com.dornetec.gettersetter;

public class AskedToMeListGetterSetter {
    String boardID;
    String boardImage;
    String boardTag;
    String boardTime;
    /**
     * Both question counts are Strings, so a caller that needs arithmetic must parse them itself
     * and handle null or non-numeric text.
     */
    String noOfQuestion;
    String totalQuestion;
    String thumbnailImage;

    public AskedToMeListGetterSetter(String boardID, String boardImage, String boardTag, String boardTime,
                                     String noOfQuestion, String totalQuestion, String thumbnailImage) {
        this.boardID = boardID;
        this.boardImage = boardImage;
        this.boardTag = boardTag;
        this.boardTime = boardTime;
        this.noOfQuestion = noOfQuestion;
        this.totalQuestion = totalQuestion;
        this.thumbnailImage = thumbnailImage;
    }

    public String getBoardID() {
        return boardID;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public String getBoardImage() {
        return boardImage;
    }

    public void setBoardImage(String boardImage) {
        this.boardImage = boardImage;
    }

    public String getBoardTag() {
        return boardTag;
    }

    public void setBoardTag(String boardTag) {
        this.boardTag = boardTag;
    }

    public String getBoardTime() {
        return boardTime;
    }

    public void setBoardTime(String boardTime) {
        this.boardTime = boardTime;
    }

    public String getNoOfQuestion() {
        return noOfQuestion;
    }

    public void setNoOfQuestion(String noOfQuestion) {
        this.noOfQuestion = noOfQuestion;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public String getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(String totalQuestion) {
        this.totalQuestion = totalQuestion;
    }
}
