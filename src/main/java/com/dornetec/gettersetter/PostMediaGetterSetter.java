/*
 * Mutable, serializable record of one media item on a post: server id, thumbnail and media URLs,
 * type, local path and id, status, time, and the viewer's like and comment values with a like
 * total. The constructor fills every field at once, and each getter or setter reads or replaces
 * one field with no checks, so values pass through exactly as given.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class PostMediaGetterSetter implements Serializable {
    /**
     * All eleven fields are package-private Strings with no initial value, so each is null until
     * the constructor or its setter assigns it. Even count-like values such as likeTotal stay as
     * text and are never parsed here.
     */
    String mediaID, thumbnailURL, url, type, mediaLocalPath,isMeLike,isMeComment,likeTotal,mediaLocalID,mediaStatus,mediaTime;

    public String getMediaTime() {
        return mediaTime;
    }

    public void setMediaTime(String mediaTime) {
        this.mediaTime = mediaTime;
    }

    public String getMediaStatus() {
        return mediaStatus;
    }

    public void setMediaStatus(String mediaStatus) {
        this.mediaStatus = mediaStatus;
    }

    public String getMediaLocalID() {
        return mediaLocalID;
    }

    public void setMediaLocalID(String mediaLocalID) {
        this.mediaLocalID = mediaLocalID;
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

    public void setLikeTotal(String likeTotal) {
        this.likeTotal = likeTotal;
    }

    /**
     * Parameter order differs from the field declaration: mediaTime comes sixth, between
     * mediaLocalPath and isMeLike, so positional callers must follow this order. Nothing is
     * validated or defaulted.
     */
    public PostMediaGetterSetter(String mediaID, String thumbnailURL, String url, String type, String mediaLocalPath,
                                 String mediaTime,String isMeLike, String isMeComment,String likeTotal,String mediaLocalID,
                                 String mediaStatus) {
        this.mediaID = mediaID;
        this.thumbnailURL = thumbnailURL;
        this.url = url;
        this.type = type;
        this.mediaLocalPath = mediaLocalPath;
        this.isMeLike=isMeLike;
        this.isMeComment=isMeComment;
        this.likeTotal=likeTotal;
        this.mediaLocalID=mediaLocalID;
        this.mediaStatus=mediaStatus;
        this.mediaTime=mediaTime;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMediaLocalPath() {
        return mediaLocalPath;
    }

    public void setMediaLocalPath(String mediaLocalPath) {
        this.mediaLocalPath = mediaLocalPath;
    }
}
