/*
 * Holds one group's asked-question summary as plain mutable strings, filled through setters and
 * read back through getters. No method checks or converts a value, so counts and times stay as
 * whatever text the caller stored. Implementing Serializable lets the whole object go through Java
 * serialization.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class AskedGroupGetterSetter implements Serializable {
    /**
     * Fields are package-private, so other classes in this package can read or set them without
     * the accessors; each starts null until set.
     */
    String groupID, groupName, color, colorID, noOfAsk, time, repliedOn;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColorID() {
        return colorID;
    }

    public void setColorID(String colorID) {
        this.colorID = colorID;
    }

    public String getNoOfAsk() {
        return noOfAsk;
    }

    public void setNoOfAsk(String noOfAsk) {
        this.noOfAsk = noOfAsk;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepliedOn() {
        return repliedOn;
    }

    public void setRepliedOn(String repliedOn) {
        this.repliedOn = repliedOn;
    }
}
