package com.tormelin.reader.message;

/**
 * A screen that sends chat messages: a text, or the path of a picture to send.
 */
public interface MessageSender {
    void sendMessage(String msg);
}
