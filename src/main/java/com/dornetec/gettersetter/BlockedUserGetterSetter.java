/*
 * Carries a blocked user's username, display name and image as mutable strings with no behaviour
 * beyond accessors. It is Serializable, so the whole record can be serialized.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class BlockedUserGetterSetter implements Serializable {
    String username, name, userImage;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
