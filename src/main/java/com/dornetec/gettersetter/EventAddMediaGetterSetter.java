/*
 * Wraps a picked media file for an event album by reusing the post media holder unchanged.
 */
package com.dornetec.gettersetter;

/**
 * A picked file waiting to be added to an event album; same as a post's picked media, with no
 * upload status yet.
 */
public class EventAddMediaGetterSetter extends PostAddMediaGetterSetter {

    public EventAddMediaGetterSetter(String mediaPath, String confirmationID, String mediaType) {
        // The parent's fourth argument is always an empty string here, whatever the caller picked.
        super(mediaPath, confirmationID, mediaType, "");
    }
}
