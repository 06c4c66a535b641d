/*
 * An IOException that carries an int code, a message and the URL it concerns; the URL field is
 * private, so toString is the only way this class exposes it.
 */
package com.tormelin.net.utils;

import java.io.IOException;

public class ConnectException extends IOException {
    private String url;
    public int code;
    public String message;

    public ConnectException(int code, String message, String url) {
        this.code = code;
        this.message = message;
        this.url = url;
    }

    @Override
    public String toString() {
        return "ConnectException{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
