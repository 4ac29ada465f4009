/*
 * Mutable record of a rejected question: who asked it, their image, the question text and id, a
 * time and the rejection reason, all kept as Strings with plain getters and setters.
 */
package com.dornetec.gettersetter;

public class RejectListGetterSetter {
    String askedUsername,askedUserImage,question,questionID,time,rejectReason;

    /**
     * The constructor takes questionID before question, the reverse of the field order, so callers
     * must pass the id third and the text fourth. Any argument given as null stays null.
     */
    public RejectListGetterSetter(String askedUsername, String askedUserImage, String questionID, String question, String time, String rejectReason) {
        this.askedUsername = askedUsername;
        this.askedUserImage = askedUserImage;
        this.question = question;
        this.questionID = questionID;
        this.time = time;
        this.rejectReason=rejectReason;
    }

    public String getAskedUsername() {
        return askedUsername;
    }

    public void setAskedUsername(String askedUsername) {
        this.askedUsername = askedUsername;
    }

    public String getAskedUserImage() {
        return askedUserImage;
    }

    public void setAskedUserImage(String askedUserImage) {
        this.askedUserImage = askedUserImage;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
