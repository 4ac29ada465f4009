/*
 * Holds a type string and a creation-time string for one entry, both defaulting to empty strings;
 * the constructor overwrites both, possibly with null, and plain accessors read or replace them.
 */
package com.dornetec.gettersetter;

public class PostMediaWithDescriptionGetterSetter {
    String type = "", createdOnTime = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PostMediaWithDescriptionGetterSetter(String type, String createdOnTime) {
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
