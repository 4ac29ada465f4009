/*
 * Only a nested YoYoString type with no members is defined.
 */
package com.dornetec.commons;

/** View animations; the app only declares a handle (YoYoString) of one. */
public class YoYo {

    public static final class YoYoString {
    }
}
