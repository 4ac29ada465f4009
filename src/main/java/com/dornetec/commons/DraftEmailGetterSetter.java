/*
 * All five values are set once by the constructor and only read back through getters; there are no
 * setters despite the class name.
 */
package com.dornetec.commons;

/**
 * A saved e-mail draft; sender names and images hold several values joined by "@#".
 */
public class DraftEmailGetterSetter {

    /**
     * Values are kept exactly as passed, including joined "@#" strings and nulls. Splitting them
     * is left to the reader.
     */
    private final String senderName, senderImage, time, message, description;

    public DraftEmailGetterSetter(String senderName, String senderImage, String time, String message, String description) {
        this.senderName = senderName;
        this.senderImage = senderImage;
        this.time = time;
        this.message = message;
        this.description = description;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }
}
