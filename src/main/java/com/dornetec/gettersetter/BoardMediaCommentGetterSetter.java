/*
 * Builds a comment record in one constructor call: the first seven arguments go to the parent and
 * the last four are kept here.
 */
package com.dornetec.gettersetter;

/**
 * A board comment or reply: the comment fields plus its likes, replies and, for a reply, the
 * comment it answers.
 */
public class BoardMediaCommentGetterSetter extends EventMediaCommentGetterSetter {
    /**
     * Counts and the like flag are held as text, so callers parse them; likeCount and commentTotal
     * are never derived from each other in this class.
     */
    String likeCount, isMeLike, commentTotal, inReplyToCommentID;

    public BoardMediaCommentGetterSetter(String userImage, String username, String commentText, String messageTime, String loginID, String commentID, String type, String likeCount, String isMeLike, String commentTotal, String inReplyToCommentID) {
        // Java requires the parent call first, so the four extra fields are assigned only after
        // the shared comment fields are set.
        super(userImage, username, commentText, messageTime, loginID, commentID, type);
        this.likeCount = likeCount;
        this.isMeLike = isMeLike;
        this.commentTotal = commentTotal;
        this.inReplyToCommentID = inReplyToCommentID;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getIsMeLike() {
        return isMeLike;
    }

    public void setIsMeLike(String isMeLike) {
        this.isMeLike = isMeLike;
    }

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

    /**
     * inReplyToCommentID has no setter, so it is fixed once constructed, unlike the other three
     * fields.
     */
    public String getInReplyToCommentID() {
        return inReplyToCommentID;
    }
}
