package com.draverix.e.utils.message;

import com.draverix.e.BGApplication;

import java.util.EnumSet;
import java.util.Set;

/**
 * Subscribes one {@link MessageCallback} to the app's {@link MessagePump}: attach the wanted types
 * first, then registerMessages(); unregisterMessages() undoes it for every attached type.
 */
public class MessageHelper {

    private final Set<Message.Type> mTypes = EnumSet.noneOf(Message.Type.class);
    private MessageCallback mCallback;

    public MessageHelper() {
    }

    public void setMessageCallback(MessageCallback callback) {
        mCallback = callback;
    }

    /**
     * Only records the type; it takes effect at the next registerMessages().
     */
    public void attachMessage(Message.Type type) {
        mTypes.add(type);
    }

    public void registerMessages() {
        MessagePump pump = BGApplication.getInstance().getMessagePump();
        for (Message.Type type : mTypes) {
            pump.register(type, mCallback);
        }
    }

    public void unregisterMessages() {
        MessagePump pump = BGApplication.getInstance().getMessagePump();
        for (Message.Type type : mTypes) {
            pump.unregister(type, mCallback);
        }
    }
}
