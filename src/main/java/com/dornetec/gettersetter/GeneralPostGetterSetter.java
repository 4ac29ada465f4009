/*
 * Holds one post record as twenty-one strings: title and description, post and host identifiers,
 * host name and image, times, save, like and comment fields, a like total, fields for a single
 * attached media item with a media count, and seen state. The only constructor stores every
 * argument, passing title and description through CommonUtilities.convertHtmlString first. Getters
 * return fields and setters replace them as given, so a title or description set later is stored
 * without that conversion. It implements Serializable, and all its fields are Strings.
 */
package com.dornetec.gettersetter;

import com.dornetec.commons.CommonUtilities;

import java.io.Serializable;

public class GeneralPostGetterSetter implements Serializable{

    /**
     * One mediaID, mediaType, mediaURL and mediaThumbnailURL sit beside mediaCount, so the object
     * holds the details of only one media item even when mediaCount is a larger number;
     * isMediaAttached is a separate string and is not derived from mediaCount here.
     */
    String title,postID,description,createdOnTime,hostID,hostName,hostImage,isSaved,postTime,mediaCount,mediaID,mediaThumbnailURL,mediaType,mediaURL,isMeLike,isMeComment,likeTotal,commentOnPost,isMediaAttached;
    String isSeen,seenCount;

    /**
     * Parameter mediaType comes before mediaThumbnailURL, the reverse of the field order, and all
     * twenty-one parameters are Strings, so a misplaced argument compiles and lands in the wrong
     * field. Null arguments for the unconverted fields are stored as null.
     */
    public GeneralPostGetterSetter(String title, String postID, String description, String createdOnTime, String hostID, String hostName, String hostImage,String isSaved,String postTime,String mediaCount,String mediaID,String mediaType,String mediaThumbnailURL,String mediaURL,String isMeLike,String isMeComment,String likeTotal,String commentOnPost,String isMediaAttached,String isSeen,String seenCount) {
        // Only title and description are converted; hostName and the other fields are kept as
        // passed.
        this.title = CommonUtilities.convertHtmlString(title);
        this.postID = postID;
        this.description = CommonUtilities.convertHtmlString(description);
        this.createdOnTime = createdOnTime;
        this.hostID = hostID;
        this.hostName = hostName;
        this.hostImage = hostImage;
        this.isSaved = isSaved;
        this.postTime = postTime;
        this.mediaCount = mediaCount;
        this.mediaID = mediaID;
        this.mediaThumbnailURL = mediaThumbnailURL;
        this.mediaType = mediaType;
        this.mediaURL = mediaURL;
        this.isMeLike = isMeLike;
        this.isMeComment = isMeComment;
        this.likeTotal = likeTotal;
        this.commentOnPost = commentOnPost;
        this.isMediaAttached = isMediaAttached;
        this.isSeen = isSeen;
        this.seenCount = seenCount;
    }

    public String getCreatedOnTime() {
        return createdOnTime;
    }

    public void setCreatedOnTime(String createdOnTime) {
        this.createdOnTime = createdOnTime;
    }

    public String getHostID() {
        return hostID;
    }

    public void setHostID(String hostID) {
        this.hostID = hostID;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostImage() {
        return hostImage;
    }

    public void setHostImage(String hostImage) {
        this.hostImage = hostImage;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the title as given, without the constructor's conversion.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Same as setTitle: the description is stored without conversion.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(String isSeen) {
        this.isSeen = isSeen;
    }

    public String getSeenCount() {
        return seenCount;
    }

    public void setSeenCount(String seenCount) {
        this.seenCount = seenCount;
    }

    public String getCommentOnPost() {
        return commentOnPost;
    }

    public void setCommentOnPost(String commentOnPost) {
        this.commentOnPost = commentOnPost;
    }

    public String getIsMediaAttached() {
        return isMediaAttached;
    }

    public void setIsMediaAttached(String isMediaAttached) {
        this.isMediaAttached = isMediaAttached;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(String isSaved) {
        this.isSaved = isSaved;
    }

    public String getIsMeLike() {
        return isMeLike;
    }

    public void setIsMeLike(String isMeLike) {
        this.isMeLike = isMeLike;
    }

    public String getIsMeComment() {
        return isMeComment;
    }

    public void setIsMeComment(String isMeComment) {
        this.isMeComment = isMeComment;
    }

    public String getLikeTotal() {
        return likeTotal;
    }

    /**
     * Replaces the total string outright; nothing here keeps it in step with isMeLike, so a caller
     * toggling the like must update both.
     */
    public void setLikeTotal(String likeTotal) {
        this.likeTotal = likeTotal;
    }

    public String getPostID() {
        return postID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public String getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(String mediaCount) {
        this.mediaCount = mediaCount;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public void setMediaURL(String mediaURL) {
        this.mediaURL = mediaURL;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaThumbnailURL() {
        return mediaThumbnailURL;
    }

    public void setMediaThumbnailURL(String mediaThumbnailURL) {
        this.mediaThumbnailURL = mediaThumbnailURL;
    }
}
