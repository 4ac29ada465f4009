/*
 * Passes its label to the parent constructor and reports TYPE_EDGE as its row type.
 */
package com.dornetec.commons;

/** An attendance row, labelled with its position. */
public class EdgeItem extends AbstractItem {

    public EdgeItem(String label) {
        super(label);
    }

    @Override
    public int getType() {
        return TYPE_EDGE;
    }
}
