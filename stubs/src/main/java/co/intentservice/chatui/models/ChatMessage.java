// Stand-in for android-chat-ui (ChatMessage), in the project's variant with a text timestamp: one chat bubble.
package co.intentservice.chatui.models;

public class ChatMessage {
    public enum Type {SENT, RECEIVED}

    private final String message, timestamp, sender;
    private final Type type;

    public ChatMessage(String message, String timestamp, Type type, String sender) {
        this.message = message;
        this.timestamp = timestamp;
        this.type = type;
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Type getType() {
        return type;
    }

    public String getSender() {
        return sender;
    }
}
