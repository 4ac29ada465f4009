/*
 * Like entry for a post's media item, passing all four values to the event media like.
 */
package com.dornetec.gettersetter;

public class PostMediaLikesGetterSetter extends EventMediaLikesGetterSetter {

    public PostMediaLikesGetterSetter(String userImage, String username, String messageTime, String loginID) {
        super(userImage, username, messageTime, loginID);
    }
}
