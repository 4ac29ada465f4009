/*
 * Extends the question record with the asker's details and a block flag, all set after
 * construction.
 */
package com.dornetec.gettersetter;

public class AskedToMeDetailsGetterSetter extends MyQuestionGetterSetter {
    /**
     * Package-private fields start null; isBlock is a String, not a boolean, so callers compare
     * its text themselves.
     */
    String askedUsername, askedName, askedImage, isBlock;

    public String getAskedUsername() {
        return askedUsername;
    }

    public void setAskedUsername(String askedUsername) {
        this.askedUsername = askedUsername;
    }

    public String getAskedName() {
        return askedName;
    }

    public void setAskedName(String askedName) {
        this.askedName = askedName;
    }

    public String getAskedImage() {
        return askedImage;
    }

    public void setAskedImage(String askedImage) {
        this.askedImage = askedImage;
    }

    public String getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(String isBlock) {
        this.isBlock = isBlock;
    }
}
