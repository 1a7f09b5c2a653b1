/*
 * Single-method listener that is handed a Message.
 */
package com.draverix.e.utils.message;

public interface MessageCallback {
    void onReceiveMessage(Message message);
}
