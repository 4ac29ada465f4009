/*
 * Mutable record of a rejected board item, filled through setters: tag, image, time, media type,
 * video URL and the reason it was rejected.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class RejectedBoardGetterSetter implements Serializable {
    /**
     * No constructor sets these, so each stays null until its setter runs; mediaType is plain text
     * that readers compare against themselves.
     */
    String tag, image, time, mediaType, videoURL, reason;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
