/*
 * Reuses the going entry's fields and getters unchanged for an interested entry.
 */
package com.dornetec.gettersetter;

public class EventInterestedGetterSetter extends EventGoingGetterSetter {

    public EventInterestedGetterSetter(String userImage, String username) {
        super(userImage, username);
    }
}
