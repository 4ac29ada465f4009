/*
 * Comment row for a post's media item; it adds nothing and passes all seven values to the event
 * media comment.
 */
package com.dornetec.gettersetter;

public class PostMediaCommentGetterSetter extends EventMediaCommentGetterSetter {

    public PostMediaCommentGetterSetter(String userImage, String username, String commentText, String messageTime, String loginID, String commentID, String type) {
        super(userImage, username, commentText, messageTime, loginID, commentID, type);
    }
}
