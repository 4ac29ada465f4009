/*
 * Holds one media item of a feedback record as eight strings: a local path, a server path, a type,
 * the feedback and media identifiers, a status, a local identifier and a thumbnail address. The
 * constructor stores each argument unchanged, and each field has a getter and setter that read or
 * replace it with no checks. It implements Serializable, and since all fields are Strings the
 * whole object can be serialized.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class FeedbackMediaDetailsGetterSetter implements Serializable{
    String mediaPath,mediaType,mediaServerPath,feedbackID,mediaID,mediaStatus,localID;

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    String thumbnailURL;

    /**
     * Argument order is mediaPath, mediaServerPath, mediaType, then feedbackID, mediaID,
     * mediaStatus, localID, thumbnailURL, which differs from the field declaration; every slot is
     * a String, so a swap is not caught at compile time.
     */
    public FeedbackMediaDetailsGetterSetter(String mediaPath, String mediaServerPath,String mediaType,String feedbackID,String mediaID,String mediaStatus,String localID,String thumbnailURL){
        this.mediaPath = mediaPath;
        this.mediaType = mediaType;
        this.mediaServerPath = mediaServerPath;
        this.feedbackID = feedbackID;
        this.mediaID = mediaID;
        this.mediaStatus = mediaStatus;
        this.localID = localID;
        this.thumbnailURL = thumbnailURL;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public String getFeedbackID() {
        return feedbackID;
    }

    public void setFeedbackID(String feedbackID) {
        this.feedbackID = feedbackID;
    }

    public String getMediaServerPath() {
        return mediaServerPath;
    }

    public void setMediaServerPath(String mediaServerPath) {
        this.mediaServerPath = mediaServerPath;
    }

    public String getLocalID() {
        return localID;
    }

    public void setLocalID(String localID) {
        this.localID = localID;
    }

    public String getMediaStatus() {
        return mediaStatus;
    }

    public void setMediaStatus(String mediaStatus) {
        this.mediaStatus = mediaStatus;
    }
}
