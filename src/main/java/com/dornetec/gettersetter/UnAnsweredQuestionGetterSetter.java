/*
 * Fixed row of a question awaiting an answer: its ID and text, the asker's picture and name, the
 * asked and reply times and an edited flag.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class UnAnsweredQuestionGetterSetter implements Serializable {
    /**
     * isEdited is stored as a String, not a boolean, so readers compare its text; no field is
     * checked or parsed here.
     */
    String questionID, question, userImage, userName, time, replyTime, isEdited;

    public UnAnsweredQuestionGetterSetter(String questionID, String question, String userImage, String userName, String time, String replyTime, String isEdited) {
        this.questionID = questionID;
        this.question = question;
        this.userImage = userImage;
        this.userName = userName;
        this.time = time;
        this.replyTime = replyTime;
        this.isEdited = isEdited;
    }

    public String getQuestionID() {
        return questionID;
    }

    public String getQuestion() {
        return question;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getIsEdited() {
        return isEdited;
    }
}
