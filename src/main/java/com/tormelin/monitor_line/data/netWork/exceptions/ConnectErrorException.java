package com.tormelin.monitor_line.data.netWork.exceptions;

/**
 * The collector could not be reached (or the request could not be made).
 */
public class ConnectErrorException extends Exception {
    public ConnectErrorException(String message) {
        super(message);
    }

    public ConnectErrorException(Throwable cause) {
        super(cause);
    }
}
