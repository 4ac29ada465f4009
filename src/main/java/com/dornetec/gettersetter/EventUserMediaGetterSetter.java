/*
 * Builds one event album item by handing the shared media fields to PostMediaGetterSetter and
 * keeping the event-specific ones here. Only the description, owner, eventID and isAlbumVisible
 * have getters in this class; ownerType, the latest-comment fields and commentTotal are stored
 * with package access only.
 */
package com.dornetec.gettersetter;

/**
 * One media item of an event album: the media fields shared with post media, plus the event, its
 * owner, the latest comment and the comment count. Arguments follow the eventAllUserMedia columns.
 */
public class EventUserMediaGetterSetter extends PostMediaGetterSetter {
    /**
     * Every value is a String, including the isAlbumVisible flag and the commentTotal count, so
     * readers compare or parse the text themselves.
     */
    String ownerType, description, ownerID, ownerImage, ownerName, eventID, commentUserImage, commentUserName,
            commentText, commentTime, isAlbumVisible, commentTotal;

    public EventUserMediaGetterSetter(String ownerType, String mediaID, String thumbnailURL, String url, String description,
                                      String ownerID, String ownerImage, String ownerName, String type, String eventID,
                                      String mediaTime, String isMeLike, String isMeComment, String commentUserImage,
                                      String commentUserName, String commentText, String commentTime, String isAlbumVisible,
                                      String likeTotal, String commentTotal, String mediaLocalPath, String mediaLocalID,
                                      String mediaStatus) {
        // The parent takes a different order from this constructor: mediaTime, the 11th argument
        // here, is sixth for the parent, after mediaLocalPath, which is 21st here. Adding a column
        // means keeping both orders in step, since every argument is a String and a slip still
        // compiles.
        super(mediaID, thumbnailURL, url, type, mediaLocalPath, mediaTime, isMeLike, isMeComment, likeTotal, mediaLocalID, mediaStatus);
        this.ownerType = ownerType;
        this.description = description;
        this.ownerID = ownerID;
        this.ownerImage = ownerImage;
        this.ownerName = ownerName;
        this.eventID = eventID;
        this.commentUserImage = commentUserImage;
        this.commentUserName = commentUserName;
        this.commentText = commentText;
        this.commentTime = commentTime;
        this.isAlbumVisible = isAlbumVisible;
        this.commentTotal = commentTotal;
    }

    public String getDescription() {
        return description;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public String getOwnerImage() {
        return ownerImage;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getEventID() {
        return eventID;
    }

    public String getIsAlbumVisible() {
        return isAlbumVisible;
    }
}
