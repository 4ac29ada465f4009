/*
 * Holds a post type and its creation time as two strings.
 */
package com.dornetec.gettersetter;

public class EventNoticeboardGeneralPostGetterSetter {
    /**
     * The empty-string initializers run before the constructor body, which then overwrites both,
     * so a null argument leaves the field null.
     */
    String type="",createdOnTime="";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public EventNoticeboardGeneralPostGetterSetter(String type, String createdOnTime){
        this.type = type;
        this.createdOnTime = createdOnTime;
    }

    public String getCreatedOnTime() {
        return createdOnTime;
    }

    public void setCreatedOnTime(String createdOnTime) {
        this.createdOnTime = createdOnTime;
    }
}
