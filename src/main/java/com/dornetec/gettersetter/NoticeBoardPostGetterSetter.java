/*
 * Holds one notice as eleven strings: title, identifier, description, creation time, host
 * identifier, name and image, a saved flag, a notice time and seen state. The only constructor
 * stores them all, passing the title and description through CommonUtilities.convertHtmlString
 * first and keeping the rest as given. Getters and setters read and replace single fields with no
 * checks, and the setters store values without that conversion. It implements Serializable, and
 * every field is a String.
 */
package com.dornetec.gettersetter;

import com.dornetec.commons.CommonUtilities;

import java.io.Serializable;

public class NoticeBoardPostGetterSetter implements Serializable{

    String noticeTitle,noticeID,noticeDescription,createdOnTime,hostID,hostName,hostImage,isSaved,noticeTime;
    String isSeen,seenCount;

    /**
     * Arguments are positional Strings in the order title, ID, description, createdOnTime, host
     * ID, name and image, isSaved, noticeTime, isSeen, seenCount; a swap compiles and is stored in
     * the wrong field.
     */
    public NoticeBoardPostGetterSetter(String noticeTitle, String noticeID, String noticeDescription, String createdOnTime, String hostID, String hostName, String hostImage,String isSaved,String noticeTime,String isSeen,String seenCount) {
        this.noticeTitle = CommonUtilities.convertHtmlString(noticeTitle);
        this.noticeID = noticeID;
        this.noticeDescription = CommonUtilities.convertHtmlString(noticeDescription);
        this.createdOnTime = createdOnTime;
        this.hostID = hostID;
        this.hostName = hostName;
        this.hostImage = hostImage;
        this.isSaved = isSaved;
        this.noticeTime = noticeTime;
        this.isSeen = isSeen;
        this.seenCount = seenCount;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    /**
     * Stores the value as given, without the conversion the constructor applies;
     * setNoticeDescription behaves the same way.
     */
    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeID() {
        return noticeID;
    }

    public void setNoticeID(String noticeID) {
        this.noticeID = noticeID;
    }

    public String getNoticeDescription() {
        return noticeDescription;
    }

    public void setNoticeDescription(String noticeDescription) {
        this.noticeDescription = noticeDescription;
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

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(String isSaved) {
        this.isSaved = isSaved;
    }
}
