package com.tormelin.reader.net.response;

/**
 * Action 3516: the delivery address the user gave for credit-shop goods.
 */
public class Response_3516 {
    public String sendName;
    public String sendPhone;
    public String sendAddress;
}
