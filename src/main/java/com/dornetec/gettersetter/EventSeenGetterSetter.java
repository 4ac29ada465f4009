/*
 * Seen-by entry for an event, with the same four fields as the post seen entry.
 */
package com.dornetec.gettersetter;

public class EventSeenGetterSetter extends PostSeenGetterSetter {

    public EventSeenGetterSetter(String userID, String name, String img, String seenTime) {
        super(userID, name, img, seenTime);
    }
}
