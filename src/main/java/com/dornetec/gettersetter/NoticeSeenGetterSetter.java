/*
 * Seen-by entry for a notice, with the same four fields as the post seen entry.
 */
package com.dornetec.gettersetter;

public class NoticeSeenGetterSetter extends PostSeenGetterSetter {

    public NoticeSeenGetterSetter(String userID, String name, String img, String seenTime) {
        super(userID, name, img, seenTime);
    }
}
