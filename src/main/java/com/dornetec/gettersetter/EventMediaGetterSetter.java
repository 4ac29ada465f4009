/*
 * Holds one media item tied to an event as eleven String values: identifiers for the media, its
 * event and owner, remote and thumbnail addresses, a local file path, a status, a type, an owner
 * type, a time and a description. The constructor stores each argument as given, and the getters
 * and setters read and replace single fields with no conversion or checks. Unlike the event,
 * general post and notice holders, it does not implement Serializable and does not convert its
 * description.
 */
package com.dornetec.gettersetter;

public class EventMediaGetterSetter {

    String mediaID, thumbnailURL, url, description, ownerID, type,mediaLocalPath,mediaStatus,eventID;
    String mediaTime,ownerType;

    /**
     * The last two parameters are ownerType then mediaTime, the reverse of the field declaration;
     * both are Strings, so passing them swapped compiles and silently stores each in the other's
     * field.
     */
    public EventMediaGetterSetter(String mediaID, String thumbnailURL, String url, String description, String ownerID, String type,String mediaLocalPath,String mediaStatus,String eventID,String ownerType,String mediaTime) {
        this.mediaID = mediaID;
        this.thumbnailURL = thumbnailURL;
        this.url = url;
        this.description = description;
        this.ownerID = ownerID;
        this.type = type;
        this.mediaLocalPath = mediaLocalPath;
        this.mediaStatus = mediaStatus;
        this.eventID = eventID;
        this.mediaTime = mediaTime;
        this.ownerType = ownerType;
    }

    public String  getMediaID() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public String getMediaTime() {
        return mediaTime;
    }

    public void setMediaTime(String mediaTime) {
        this.mediaTime = mediaTime;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getMediaLocalPath() {
        return mediaLocalPath;
    }

    public void setMediaLocalPath(String mediaLocalPath) {
        this.mediaLocalPath = mediaLocalPath;
    }

    public String getMediaStatus() {
        return mediaStatus;
    }

    public void setMediaStatus(String mediaStatus) {
        this.mediaStatus = mediaStatus;
    }
}
