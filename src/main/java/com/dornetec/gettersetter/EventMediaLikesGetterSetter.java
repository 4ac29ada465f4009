/*
 * Fixed record of one like, holding who liked (loginID, name and picture) and when. The post and
 * post-media like types extend it unchanged.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

/**
 * One person who liked something, with the time of the like.
 */
public class EventMediaLikesGetterSetter implements Serializable {
    String userImage, username, messageTime, loginID;

    /**
     * All four values are stored as given; messageTime stays text with no parsing, so its format
     * is whatever the caller passes.
     */
    public EventMediaLikesGetterSetter(String userImage, String username, String messageTime, String loginID) {
        this.userImage = userImage;
        this.username = username;
        this.messageTime = messageTime;
        this.loginID = loginID;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUsername() {
        return username;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getLoginID() {
        return loginID;
    }
}
