/*
 * Seen-by entry for homework, with the same four fields as the post seen entry.
 */
package com.dornetec.gettersetter;

public class HomeworkSeenGetterSetter extends PostSeenGetterSetter {

    public HomeworkSeenGetterSetter(String userID, String name, String img, String seenTime) {
        super(userID, name, img, seenTime);
    }
}
