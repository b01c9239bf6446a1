/*
 * Event object carried over the EventBus: a code that tells the receiver what happened, with
 * optional data and text. Its fields are set only in the constructors and have no setters, so an
 * event does not change after it is posted.
 */
package com.calledex.clock.message;

/**
 * 消息实体: a MessageCode, optional data and an optional text, posted over the EventBus.
 */
public class CustomMessageInfo {

    private int messageCode;
    private Object data;
    private String message;

    public CustomMessageInfo(int messageCode) {
        // The shorter constructors pass null for the missing data and message.
        this(messageCode, null, null);
    }

    public CustomMessageInfo(int messageCode, Object data) {
        this(messageCode, data, null);
    }

    public CustomMessageInfo(int messageCode, Object data, String message) {
        this.messageCode = messageCode;
        this.data = data;
        this.message = message;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public Object getData() {
        return data;
    }

    /**
     * The data cast to the type the receiver expects, or null when it holds another type.
     */
    public <T> T getData(Class<T> clazz) {
        // isInstance guards the cast. Example: if data holds a String, getData(Integer.class)
        // returns null instead of throwing ClassCastException. Null data also returns null,
        // because isInstance(null) is false.
        return clazz.isInstance(data) ? clazz.cast(data) : null;
    }

    public String getMessage() {
        return message;
    }
}
