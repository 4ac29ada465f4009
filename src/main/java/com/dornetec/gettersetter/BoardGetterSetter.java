/*
 * Carries everything one board item needs in a single Serializable object. It holds the board's
 * identity and time, media links, engagement counters and flags, paired English and Hindi
 * question, option and styling text, quiz answer data, content-writer details, and one comment
 * with its author. Every field is a String filled by the single positional constructor, then read
 * or replaced through getters and setters that store and return values unchanged. The only
 * transformation is in the constructor, which passes the tag through
 * CommonUtilities.convertHtmlString; setTag does not do this. The fields are package-private, so
 * other classes in this package can bypass the accessors.
 */
package com.dornetec.gettersetter;

import com.dornetec.commons.CommonUtilities;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String, so Java serialization writes all 53 fields
 * with no custom handling.
 */
public class BoardGetterSetter implements Serializable {
    /**
     * Kept as text, with no format or null check anywhere in this class.
     */
    String boardID;
    String description;
    String time;
    String mediaURL;
    String mediaType;
    /**
     * isSeen, isMeLike, isVideo, isSaved, isFollowed, isAskAQuestion and isLayer are flags stored
     * as Strings. This class never interprets them, so any comparison with a particular value
     * happens in calling code and must match the text the data source sends.
     */
    String isSeen;
    String isMeLike;
    /**
     * The counters are also Strings, so changing a like or comment count means parsing it, doing
     * the arithmetic and writing the new text back through the setter.
     */
    String likeTotal;
    String commentTotal;
    String seenCount;
    String isVideo;
    String videoURL;
    String category;
    /**
     * The constructor stores this only after CommonUtilities.convertHtmlString has run on it, but
     * a value written later through setTag is stored exactly as given.
     */
    String tag;
    String blogURL;
    /**
     * The Hindi media link is kept next to mediaURL, and the class never picks between the two;
     * callers choose which one to read.
     */
    String hindiMediaURL;
    /**
     * Question and option text, and the option IDs below, come in parallel English and Hindi
     * pairs. Each one is a single String, so any splitting into separate options is left to the
     * caller.
     */
    String englishQuestions;
    String hindiQuestions;
    String englishOptions;
    String hindiOptions;
    String englishOptionsID;
    String hindiOptionsID;
    String boardType;
    String textColor;
    /**
     * correctOptionsID and myAnswer are separate Strings with no link enforced between them, so
     * deciding whether an answer is right means comparing them outside this class.
     */
    String correctOptionsID;
    String myAnswer;
    String questionID;
    String englishHeading;
    String hindiHeading;
    /**
     * Font and colour values are kept per language and per text part (heading, question, options).
     * No defaults are applied, so a value that was never supplied stays null.
     */
    String englishHeadingFont;
    String hindiHeadingFont;
    String isSaved;
    String hindiHeadingTextColor;
    String englishQuestionColor;
    String hindiQuestionColor;
    String englishQuestionFont;
    String hindiQuestionFont;
    String englishOptionsFont;
    String hindiOptionsFont;
    /**
     * optionURL and thumbnailURL are single Strings, each separate from mediaURL. Nothing ties
     * optionURL to a particular option ID.
     */
    String optionURL;
    String thumbnailURL;
    String themeName;
    /**
     * questionPercentage is text, so any numeric display or comparison needs parsing by the
     * caller.
     */
    String questionPercentage;
    String questionOptionID;

    /**
     * The content-writer fields describe who produced the board, and isFollowed records the follow
     * state for that writer as text.
     */
    String contentWriterId;
    String contentWriterName;
    String contentWriterImage;
    String isFollowed;
    String isAskAQuestion;
    String isLayer;

    /**
     * Holds a single comment's text and its author's name and image, not a list, so one board
     * object carries at most one comment.
     */
    String commentTxt;
    String commentProfileName;
    String commentProfileImage;

    public String getCommentTxt() {
        return commentTxt;
    }

    public void setCommentTxt(String commentTxt) {
        this.commentTxt = commentTxt;
    }

    public String getCommentProfileImage() {
        return commentProfileImage;
    }

    public void setCommentProfileImage(String commentProfileImage) {
        this.commentProfileImage = commentProfileImage;
    }

    public String getCommentProfileName() {
        return commentProfileName;
    }

    public void setCommentProfileName(String commentProfileName) {
        this.commentProfileName = commentProfileName;
    }

    public String getIsAskAQuestion() {
        return isAskAQuestion;
    }

    public void setIsAskAQuestion(String isAskAQuestion) {
        this.isAskAQuestion = isAskAQuestion;
    }

    public String getIsLayer() {
        return isLayer;
    }

    public void setIsLayer(String isLayer) {
        this.isLayer = isLayer;
    }

    public String getContentWriterName() {
        return contentWriterName;
    }

    public void setContentWriterName(String contentWriterName) {
        this.contentWriterName = contentWriterName;
    }

    public String getContentWriterId() {
        return contentWriterId;
    }

    public void setContentWriterId(String contentWriterId) {
        this.contentWriterId = contentWriterId;
    }

    public String getContentWriterImage() {
        return contentWriterImage;
    }

    public void setContentWriterImage(String contentWriterImage) {
        this.contentWriterImage = contentWriterImage;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }


    public String getQuestionPercentage() {
        return questionPercentage;
    }

    public void setQuestionPercentage(String questionPercentage) {
        this.questionPercentage = questionPercentage;
    }

    public String getQuestionOptionID() {
        return questionOptionID;
    }

    public void setQuestionOptionID(String questionOptionID) {
        this.questionOptionID = questionOptionID;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getEnglishQuestions() {
        return englishQuestions;
    }

    public void setEnglishQuestions(String englishQuestions) {
        this.englishQuestions = englishQuestions;
    }

    public String getHindiQuestions() {
        return hindiQuestions;
    }

    public void setHindiQuestions(String hindiQuestions) {
        this.hindiQuestions = hindiQuestions;
    }

    public String getEnglishOptions() {
        return englishOptions;
    }

    public void setEnglishOptions(String englishOptions) {
        this.englishOptions = englishOptions;
    }

    public String getHindiOptions() {
        return hindiOptions;
    }

    public void setHindiOptions(String hindiOptions) {
        this.hindiOptions = hindiOptions;
    }

    public String getEnglishOptionsID() {
        return englishOptionsID;
    }

    public void setEnglishOptionsID(String englishOptionsID) {
        this.englishOptionsID = englishOptionsID;
    }

    public String getHindiOptionsID() {
        return hindiOptionsID;
    }

    public void setHindiOptionsID(String hindiOptionsID) {
        this.hindiOptionsID = hindiOptionsID;
    }

    /**
     * Returned exactly as stored. The class does not limit boardType to any set of values, so any
     * branching on it happens in callers.
     */
    public String getBoardType() {
        return boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getCorrectOptionsID() {
        return correctOptionsID;
    }

    public void setCorrectOptionsID(String correctOptionsID) {
        this.correctOptionsID = correctOptionsID;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getHindiMediaURL() {
        return hindiMediaURL;
    }

    public void setHindiMediaURL(String hindiMediaURL) {
        this.hindiMediaURL = hindiMediaURL;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * For an object built by the constructor this returns the converted tag; after a setTag call
     * it returns the raw value that was set.
     */
    public String getTag() {
        return tag;
    }

    /**
     * Stores the tag unchanged, while the constructor converts it first, so the same raw input can
     * give a different getTag result depending on the path used.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBlogURL() {
        return blogURL;
    }

    public void setBlogURL(String blogURL) {
        this.blogURL = blogURL;
    }

    public String getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(String isSeen) {
        this.isSeen = isSeen;
    }

    public String getBoardID() {
        return boardID;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public void setMediaURL(String mediaURL) {
        this.mediaURL = mediaURL;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getIsMeLike() {
        return isMeLike;
    }

    public void setIsMeLike(String isMeLike) {
        this.isMeLike = isMeLike;
    }

    public String getLikeTotal() {
        return likeTotal;
    }

    public void setLikeTotal(String likeTotal) {
        this.likeTotal = likeTotal;
    }

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getSeenCount() {
        return seenCount;
    }

    public void setSeenCount(String seenCount) {
        this.seenCount = seenCount;
    }

    public String getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(String isSaved) {
        this.isSaved = isSaved;
    }

    public String getEnglishHeading() {
        return englishHeading;
    }

    public void setEnglishHeading(String englishHeading) {
        this.englishHeading = englishHeading;
    }

    public String getHindiHeading() {
        return hindiHeading;
    }

    public void setHindiHeading(String hindiHeading) {
        this.hindiHeading = hindiHeading;
    }

    public String getEnglishHeadingFont() {
        return englishHeadingFont;
    }

    public void setEnglishHeadingFont(String englishHeadingFont) {
        this.englishHeadingFont = englishHeadingFont;
    }

    public String getHindiHeadingFont() {
        return hindiHeadingFont;
    }

    public void setHindiHeadingFont(String hindiHeadingFont) {
        this.hindiHeadingFont = hindiHeadingFont;
    }

    public String getHindiHeadingTextColor() {
        return hindiHeadingTextColor;
    }

    public void setHindiHeadingTextColor(String hindiHeadingTextColor) {
        this.hindiHeadingTextColor = hindiHeadingTextColor;
    }

    public String getEnglishQuestionFont() {
        return englishQuestionFont;
    }

    public void setEnglishQuestionFont(String englishQuestionFont) {
        this.englishQuestionFont = englishQuestionFont;
    }

    public String getEnglishQuestionColor() {
        return englishQuestionColor;
    }

    public void setEnglishQuestionColor(String englishQuestionColor) {
        this.englishQuestionColor = englishQuestionColor;
    }

    public String getHindiQuestionFont() {
        return hindiQuestionFont;
    }

    /**
     * The parameter is spelled hindiQuestionfont, but it still writes the hindiQuestionFont field.
     */
    public void setHindiQuestionFont(String hindiQuestionfont) {
        this.hindiQuestionFont = hindiQuestionfont;
    }

    public String getHindiQuestionColor() {
        return hindiQuestionColor;
    }

    public void setHindiQuestionColor(String hindiQuestionColor) {
        this.hindiQuestionColor = hindiQuestionColor;
    }

    public String getEnglishOptionsFont() {
        return englishOptionsFont;
    }

    public void setEnglishOptionsFont(String englishOptionsFont) {
        this.englishOptionsFont = englishOptionsFont;
    }

    public String getHindiOptionsFont() {
        return hindiOptionsFont;
    }

    public void setHindiOptionsFont(String hindiOptionsFont) {
        this.hindiOptionsFont = hindiOptionsFont;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getOptionURL() {
        return optionURL;
    }

    public void setOptionURL(String optionURL) {
        this.optionURL = optionURL;
    }

    /**
     * Takes all 53 values by position, and they share one type, so the compiler cannot catch two
     * swapped arguments. In places the order differs from the field order: seenCount comes before
     * commentTotal, and contentWriterName before contentWriterId. Callers must match this
     * signature exactly.
     */
    public BoardGetterSetter(String boardID, String description, String time, String mediaURL, String mediaType,
                             String isSeen, String isMeLike,
                             String likeTotal, String seenCount, String commentTotal, String isVideo,
                             String videoURL, String category,
                             String tag, String blogURL, String hindiMediaURL, String englishQuestions,
                             String hindiQuestions, String englishOptions,
                             String hindiOptions, String englishOptionsID, String hindiOptionsID,
                             String boardType, String textColor, String correctOptionsID,
                             String myAnswer, String questionID, String englishHeading, String hindiHeading,
                             String englishHeadingFont, String hindiHeadingFont,
                             String isSaved, String hindiHeadingTextColor, String englishQuestionColor,
                             String hindiQuestionColor, String englishQuestionFont,
                             String hindiQuestionFont, String englishOptionsFont, String hindiOptionsFont,
                             String optionURL, String thumbnailURL, String themeName, String questionPercentage,
                             String questionOptionID,
                             String contentWriterName, String contentWriterId, String contentWriterImage,
                             String isFollowed, String isAskAQuestion, String isLayer,
                             String commentTxt, String commentProfileName, String commentProfileImage) {

        // Each value is assigned by name, so the different parameter order above cannot put a
        // value into the wrong field inside the constructor.
        this.boardID = boardID;
        this.description = description;
        this.time = time;
        this.mediaURL = mediaURL;
        this.mediaType = mediaType;
        this.isSeen = isSeen;
        this.isMeLike = isMeLike;
        this.likeTotal = likeTotal;
        this.commentTotal = commentTotal;
        this.seenCount = seenCount;
        this.isVideo = isVideo;
        this.videoURL = videoURL;
        this.category = category;
        // This is the only converted field: the raw tag goes through
        // CommonUtilities.convertHtmlString before it is stored.
        this.tag = CommonUtilities.convertHtmlString(tag);
        this.blogURL = blogURL;
        this.hindiMediaURL = hindiMediaURL;
        this.englishQuestions = englishQuestions;
        this.hindiQuestions = hindiQuestions;
        this.englishOptions = englishOptions;
        this.hindiOptions = hindiOptions;
        this.englishOptionsID = englishOptionsID;
        this.hindiOptionsID = hindiOptionsID;
        this.boardType = boardType;
        this.textColor = textColor;
        this.correctOptionsID = correctOptionsID;
        this.myAnswer = myAnswer;
        this.questionID = questionID;
        this.englishHeading = englishHeading;
        this.hindiHeading = hindiHeading;
        this.englishHeadingFont = englishHeadingFont;
        this.hindiHeadingFont = hindiHeadingFont;
        this.isSaved = isSaved;
        this.hindiHeadingTextColor = hindiHeadingTextColor;
        this.englishQuestionColor = englishQuestionColor;
        this.hindiQuestionColor = hindiQuestionColor;
        this.englishQuestionFont = englishQuestionFont;
        this.hindiQuestionFont = hindiQuestionFont;
        this.englishOptionsFont = englishOptionsFont;
        this.hindiOptionsFont = hindiOptionsFont;
        this.optionURL = optionURL;
        this.thumbnailURL = thumbnailURL;
        this.themeName = themeName;
        this.questionPercentage = questionPercentage;
        this.questionOptionID = questionOptionID;

        // The ID is assigned before the name here even though the name comes first among the
        // parameters, which is harmless because each value is assigned by name.
        this.contentWriterId = contentWriterId;
        this.contentWriterName = contentWriterName;
        this.contentWriterImage = contentWriterImage;
        this.isFollowed = isFollowed;
        this.isAskAQuestion = isAskAQuestion;
        this.isLayer = isLayer;

        // The comment fields take whatever the caller passes, including null, and are stored
        // unchanged.
        this.commentTxt = commentTxt;
        this.commentProfileName = commentProfileName;
        this.commentProfileImage = commentProfileImage;

    }
}
