package com.tormelin.reader.message;

/**
 * The uids of the chat's own accounts: the customer service (the conversation opened without a
 * uid) and the system notices.
 */
public class ChatConstants {
    public static final String SERVICE_UID = "1";
    public static final String SYSTEM_UID = "2";
}
