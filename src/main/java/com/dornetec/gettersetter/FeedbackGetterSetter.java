/*
 * Holds one record of seven strings, type, title, created date, description, status, an identifier
 * and a response, set by the only constructor and read or replaced through getters and setters
 * with no checks or conversion.
 */
package com.dornetec.gettersetter;

public class FeedbackGetterSetter {
    /**
     * These five fields start with a capital letter, so in the constructor and setters the
     * lowercase parameter of the same word is a separate name, and a bare assignment like Type =
     * type writes the field without this.
     */
    String Type;
    String Title;
    String CreatedDate;
    String Description;
    String Status;
    String feedbackID;
    String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getFeedbackID() {
        return feedbackID;
    }

    public void setFeedbackID(String feedbackID) {
        this.feedbackID = feedbackID;
    }

    public FeedbackGetterSetter(String type, String title,String createdDate, String description, String status,String feedbackID, String response) {
        Type = type;
        Title = title;
        CreatedDate = createdDate;
        Description = description;
        Status = status;
        this.feedbackID = feedbackID;
        this.response = response;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
