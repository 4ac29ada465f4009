/*
 * Fixed row of a chat list: chat ID, name, picture, last message and the time of that message,
 * stored as given.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class StudentChatGetterSetter implements Serializable {
    /**
     * messageTime is plain text, so any sorting of chats by time depends on its format; this class
     * compares nothing.
     */
    String chatID, chatName, chatPic, lastMessage, messageTime;

    public StudentChatGetterSetter(String chatID, String chatName, String chatPic, String lastMessage, String messageTime) {
        this.chatID = chatID;
        this.chatName = chatName;
        this.chatPic = chatPic;
        this.lastMessage = lastMessage;
        this.messageTime = messageTime;
    }

    public String getChatID() {
        return chatID;
    }

    public String getChatName() {
        return chatName;
    }

    public String getChatPic() {
        return chatPic;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getMessageTime() {
        return messageTime;
    }
}
