/*
 * Reuses the post-seen record for attendance, forwarding all four values to the parent
 * constructor.
 */
package com.dornetec.gettersetter;

public class AttendanceSeenGetterSetter extends PostSeenGetterSetter {

    public AttendanceSeenGetterSetter(String userID, String name, String img, String seenTime) {
        super(userID, name, img, seenTime);
    }
}
