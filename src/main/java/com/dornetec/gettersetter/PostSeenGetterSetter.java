/*
 * Base seen-by record shared by the event, homework, notice and result seen types. It stores the
 * four values as given and has no setters.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

/**
 * One person who has seen something, with the time they saw it.
 */
public class PostSeenGetterSetter implements Serializable {
    /**
     * userID can be an empty string, since the result seen subclass always passes one.
     */
    String userID, name, img, seenTime;

    public PostSeenGetterSetter(String userID, String name, String img, String seenTime) {
        this.userID = userID;
        this.name = name;
        this.img = img;
        this.seenTime = seenTime;
    }

    public String getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSeenTime() {
        return seenTime;
    }
}
