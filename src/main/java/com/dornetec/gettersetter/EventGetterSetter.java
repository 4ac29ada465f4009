/*
 * Holds one event record as plain String values: title, identifiers, description, cover image,
 * place and coordinates, start and end times, host and co-host details, counts, per-user flags,
 * ticket and media permissions, and seen state. The only constructor takes all twenty-seven values
 * by position and stores them, passing the title and description through
 * CommonUtilities.convertHtmlString on the way in; every other field is kept exactly as given.
 * Getters return the stored strings and setters replace them with no conversion or checks, so a
 * title or description written through a setter skips the conversion the constructor applies.
 */
package com.dornetec.gettersetter;

import com.dornetec.commons.CommonUtilities;

import java.io.Serializable;

/**
 * Implements Serializable and holds only String fields, so a whole instance can go through Java
 * object serialization as one unit. The fields have no access modifier, so other classes in this
 * package can read and write them directly, bypassing both the setters and the constructor's
 * conversion.
 */
public class EventGetterSetter implements Serializable{

    String eventTitle;
    String eventID;
    String eventDescription;
    String coverImage;
    /**
     * Coordinates are kept as text; nothing here parses them into numbers, so a malformed value is
     * stored and returned unchanged.
     */
    String latitude,longitude,location;
    /**
     * Counts and yes/no style flags are plain strings too; this class offers no numeric or boolean
     * form, so any arithmetic or test on them is done by the caller on the string.
     */
    String interestedCount,goingCount,categoryID,isMeGoing,isMeInterested;
    String startTime,endTime;
    String createdOnTime,hostID,hostName,hostImage,isMedia,isSaved,coHost;
    String ticketDetails,eventTime,canAddAlbum,canCommentOnMedia;
    String isSeen,seenCount;

    /**
     * Every parameter is a String, and the order differs from the field declarations: startTime
     * and endTime come before location, location comes before latitude and longitude, and
     * createdOnTime, interestedCount, goingCount, isMeInterested, isMeGoing, categoryID follow.
     * Swapping two arguments still compiles and stores each value in the wrong field, so call
     * sites must follow this exact sequence. Null arguments for the plain fields are stored as
     * null.
     */
    public EventGetterSetter(String eventTitle, String eventID, String eventDescription, String coverImage, String startTime, String endTime, String location, String latitude, String longitude, String createdOnTime, String interestedCount, String goingCount, String isMeInterested, String isMeGoing, String categoryID, String hostID, String hostName, String hostImage,String isMedia,String isSaved,String coHost,String ticketDetails,String eventTime,String canAddAlbum,String canCommentOnMedia,String isSeen,String seenCount) {
        // Only the title and description are converted here; every other argument, including
        // hostName and location, is assigned untouched.
        this.eventTitle = CommonUtilities.convertHtmlString(eventTitle);
        this.eventID = eventID;
        this.eventDescription = CommonUtilities.convertHtmlString(eventDescription);
        this.coverImage = coverImage;
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
        this.interestedCount = interestedCount;
        this.goingCount = goingCount;
        this.categoryID = categoryID;
        this.isMeGoing = isMeGoing;
        this.isMeInterested = isMeInterested;
        this.startTime = startTime;
        this.endTime = endTime;
        this.createdOnTime = createdOnTime;
        this.hostID = hostID;
        this.hostName = hostName;
        this.hostImage = hostImage;
        this.isMedia = isMedia;
        this.isSaved = isSaved;
        this.coHost = coHost;
        this.ticketDetails = ticketDetails;
        this.eventTime = eventTime;
        this.canAddAlbum = canAddAlbum;
        this.canCommentOnMedia = canCommentOnMedia;
        this.isSeen = isSeen;
        this.seenCount = seenCount;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    /**
     * Stores the value as given; unlike the constructor, it does not call
     * CommonUtilities.convertHtmlString.
     */
    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    /**
     * Also stores the description as given, without the constructor's conversion.
     */
    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCreatedOnTime() {
        return createdOnTime;
    }

    public void setCreatedOnTime(String createdOnTime) {
        this.createdOnTime = createdOnTime;
    }

    public String getInterestedCount() {
        return interestedCount;
    }

    /**
     * Replaces the count string outright; there is no increment, so the caller computes the new
     * number.
     */
    public void setInterestedCount(String interestedCount) {
        this.interestedCount = interestedCount;
    }

    public String getGoingCount() {
        return goingCount;
    }

    public void setGoingCount(String goingCount) {
        this.goingCount = goingCount;
    }

    public String getIsMeInterested() {
        return isMeInterested;
    }

    public void setIsMeInterested(String isMeInterested) {
        this.isMeInterested = isMeInterested;
    }

    public String getIsMeGoing() {
        return isMeGoing;
    }

    public void setIsMeGoing(String isMeGoing) {
        this.isMeGoing = isMeGoing;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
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

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getCanAddAlbum() {
        return canAddAlbum;
    }

    public void setCanAddAlbum(String canAddAlbum) {
        this.canAddAlbum = canAddAlbum;
    }

    public String getCanCommentOnMedia() {
        return canCommentOnMedia;
    }

    public void setCanCommentOnMedia(String canCommentOnMedia) {
        this.canCommentOnMedia = canCommentOnMedia;
    }

    public String getCoHost() {
        return coHost;
    }

    public void setCoHost(String coHost) {
        this.coHost = coHost;
    }

    public String getTicketDetails() {
        return ticketDetails;
    }

    public void setTicketDetails(String ticketDetails) {
        this.ticketDetails = ticketDetails;
    }

    public String getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(String isSaved) {
        this.isSaved = isSaved;
    }

    public String getIsMedia() {
        return isMedia;
    }

    public void setIsMedia(String isMedia) {
        this.isMedia = isMedia;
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
}
