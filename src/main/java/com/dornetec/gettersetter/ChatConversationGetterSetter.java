/*
 * Holds one chat message: its text, date, sender name, member type ID and message ID. All are
 * Strings set once by the constructor and replaceable through setters. Nothing is parsed, so the
 * date stays in whatever text form the caller supplied.
 */
package com.dornetec.gettersetter;

public class ChatConversationGetterSetter {
    String message;
    String messageDate;
    String memberTypeId;
    String name;
    String messageID;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(String memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    /**
     * name comes before memberTypeId among the arguments but after it among the fields. The values
     * are assigned by name, so only callers need to watch the order.
     */
    public ChatConversationGetterSetter(String message, String messageDate, String name, String memberTypeId, String messageID) {
        this.message = message;
        this.messageDate = messageDate;
        this.memberTypeId = memberTypeId;
        this.name = name;
        this.messageID = messageID;
    }
}
