/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class SavedEventGetterSetter implements Serializable {
}
