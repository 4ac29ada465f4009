/*
 * Comment row for a post, reusing every field and getter of the event media comment, including the
 * type marker.
 */
package com.dornetec.gettersetter;

public class PostCommentGetterSetter extends EventMediaCommentGetterSetter {

    public PostCommentGetterSetter(String userImage, String username, String commentText, String messageTime, String loginID, String commentID, String type) {
        super(userImage, username, commentText, messageTime, loginID, commentID, type);
    }
}
