/*
 * Describes one board category with four String values and plain accessors. Every field is a
 * String, so the whole object goes through Java serialization with no custom handling.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class BoardCategoryGetterSetter implements Serializable {

    String mediaURL;
    String boardCount;
    String categoryID;
    String categoryName;

    public String getBoardCount() {
        return boardCount;
    }

    public void setBoardCount(String boardCount) {
        this.boardCount = boardCount;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public void setMediaURL(String mediaURL) {
        this.mediaURL = mediaURL;
    }

    /**
     * The argument order (media, ID, name, count) differs from the field declaration order, so
     * positional callers must follow this signature and not the field list.
     */
    public BoardCategoryGetterSetter(String mediaURL, String categoryID, String categoryName, String boardCount) {
        this.boardCount = boardCount;
        this.categoryID = categoryID;
        this.mediaURL = mediaURL;
        this.categoryName = categoryName;

    }
}
