/*
 * Base of list rows: each subclass reports an integer view type, such as TYPE_EDGE, and keeps a
 * label.
 */
package com.dornetec.commons;

/** A row of the attendance lists; its type is the adapter's view type. */
public abstract class AbstractItem {
    public static final int TYPE_EDGE = 1;

    protected final String label;

    protected AbstractItem(String label) {
        this.label = label;
    }

    public abstract int getType();
}
