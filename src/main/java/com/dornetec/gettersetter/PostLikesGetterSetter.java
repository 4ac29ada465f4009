/*
 * Like entry for a post, with the same four fields as an event media like.
 */
package com.dornetec.gettersetter;

public class PostLikesGetterSetter extends EventMediaLikesGetterSetter {

    public PostLikesGetterSetter(String userImage, String username, String messageTime, String loginID) {
        super(userImage, username, messageTime, loginID);
    }
}
