/*
 * Holds one comment row for display. Only the text and commentID can change after construction, so
 * a row can be edited or given its ID later while the author, time and type stay as built. The
 * post and post-media comment types extend it without adding anything.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

/**
 * One comment as shown in a comment list; "type" is "web" for a comment from the server and
 * "local" for one just typed and not yet confirmed.
 */
public class EventMediaCommentGetterSetter implements Serializable {
    String userImage, username, commentText, messageTime, loginID, commentID, type;

    /**
     * Seven Strings in a fixed order, so swapping two of them still compiles and shows the wrong
     * value; keep callers in this order.
     */
    public EventMediaCommentGetterSetter(String userImage, String username, String commentText, String messageTime, String loginID, String commentID, String type) {
        this.userImage = userImage;
        this.username = username;
        this.commentText = commentText;
        this.messageTime = messageTime;
        this.loginID = loginID;
        this.commentID = commentID;
        this.type = type;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUsername() {
        return username;
    }

    public String getCommentText() {
        return commentText;
    }

    /**
     * Replacing the text keeps every other field, so the same row object stays in any list that
     * holds it.
     */
    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getLoginID() {
        return loginID;
    }

    public String getCommentID() {
        return commentID;
    }

    /**
     * Lets the ID be filled in after construction; getCommentID returns whatever was last set.
     */
    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public String getType() {
        return type;
    }
}
