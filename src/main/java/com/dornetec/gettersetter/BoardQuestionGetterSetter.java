/*
 * Adds an int total to the question record; it stays 0 until setTotalCount is called.
 */
package com.dornetec.gettersetter;

public class BoardQuestionGetterSetter extends MyQuestionGetterSetter {
    int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
