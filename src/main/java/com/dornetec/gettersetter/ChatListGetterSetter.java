/*
 * Builds a chat list entry in one call. The id, name, picture, last message and time go to the
 * parent, while the class, section and stream ids and names are kept here. None of these fields
 * has a setter, so they are read-only after construction.
 */
package com.dornetec.gettersetter;

public class ChatListGetterSetter extends StudentChatGetterSetter {
    String classID, sectionID, streamID, className, sectionName, streamName;

    public ChatListGetterSetter(String chatID, String chatName, String classID, String sectionID, String streamID, String className, String sectionName, String streamName, String lastMessage, String messageTime, String chatPic) {
        // chatPic arrives as the last argument but is passed to the parent third, ahead of
        // lastMessage and messageTime; callers must follow this constructor's order, not the
        // parent's.
        super(chatID, chatName, chatPic, lastMessage, messageTime);
        this.classID = classID;
        this.sectionID = sectionID;
        this.streamID = streamID;
        this.className = className;
        this.sectionName = sectionName;
        this.streamName = streamName;
    }

    public String getClassID() {
        return classID;
    }

    public String getSectionID() {
        return sectionID;
    }

    public String getStreamID() {
        return streamID;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getStreamName() {
        return streamName;
    }

    /**
     * Returns chatPic, a field inherited from the parent, so the image is the value handed to
     * super.
     */
    public String getChatImage() {
        return chatPic;
    }
}
