/*
 * Holds one writer found by the search. The ID, name and photo are fixed when it is built, and
 * only the follow flag can change, so a follow or unfollow updates the row in place through
 * setIsFollowed.
 */
package com.dornetec.commons;

/**
 * A content writer found by the board search; isFollowed is "1" when the user follows them.
 */
public class BoardUserDetailsGetterSetter {

    private final String contentWriterID, name, photoUrl;
    private String isFollowed;

    public BoardUserDetailsGetterSetter(String contentWriterID, String name, String photoUrl, String isFollowed) {
        this.contentWriterID = contentWriterID;
        this.name = name;
        this.photoUrl = photoUrl;
        this.isFollowed = isFollowed;
    }

    public String getContentWriterID() {
        return contentWriterID;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }
}
