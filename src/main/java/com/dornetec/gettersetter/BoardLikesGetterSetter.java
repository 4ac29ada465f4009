/*
 * Adds nothing to the media-likes record; the constructor forwards its four arguments in the same
 * order.
 */
package com.dornetec.gettersetter;

public class BoardLikesGetterSetter extends EventMediaLikesGetterSetter {

    public BoardLikesGetterSetter(String userImage, String username, String messageTime, String loginID) {
        super(userImage, username, messageTime, loginID);
    }
}
