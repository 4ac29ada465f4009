/*
 * Seen-by entry for a result; getUserID always returns an empty string.
 */
package com.dornetec.gettersetter;

public class ResultSeenGetterSetter extends PostSeenGetterSetter {

    public ResultSeenGetterSetter(String name, String img, String seenTime) {
        super("", name, img, seenTime);
    }
}
