/*
 * Holds the picture and name of one person going to an event as a fixed pair; being Serializable,
 * it can be written into a Bundle or an object stream.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class EventGoingGetterSetter implements Serializable {
    /**
     * Package-private, so subclasses and other classes in this package can read these fields
     * directly.
     */
    String userImage, username;

    public EventGoingGetterSetter(String userImage, String username) {
        this.userImage = userImage;
        this.username = username;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUsername() {
        return username;
    }
}
