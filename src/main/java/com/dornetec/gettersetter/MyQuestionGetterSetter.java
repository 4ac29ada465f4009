/*
 * Mutable question record with no constructor taking values, so it is filled field by field
 * through setters. Every field is null until its setter runs, and the list subclass adds board
 * fields the same way.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

/**
 * A question and its answer (text, image or video) with who replied and when it was asked.
 */
public class MyQuestionGetterSetter implements Serializable {
    /**
     * A text answer, an image and a video are separate fields, so any, all or none of them may be
     * set on one record.
     */
    String questionID, question, answer, image, video, questionTime, replyUserImage, replyUserName;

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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(String questionTime) {
        this.questionTime = questionTime;
    }

    public String getReplyUserImage() {
        return replyUserImage;
    }

    public void setReplyUserImage(String replyUserImage) {
        this.replyUserImage = replyUserImage;
    }

    /**
     * Returns null if setReplyUserName was never called.
     */
    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    /**
     * Second getter for the same field, spelled with a lower-case n; it always returns exactly
     * what getReplyUserName returns, so callers may use either name.
     */
    public String getReplyUsername() {
        return replyUserName;
    }
}
