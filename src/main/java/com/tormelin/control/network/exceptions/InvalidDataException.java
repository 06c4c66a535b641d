package com.tormelin.control.network.exceptions;

/**
 * Data that cannot be read as the expected JSON.
 */
public class InvalidDataException extends Exception {
    public InvalidDataException(String message) {
        super(message);
    }

    public InvalidDataException(Throwable cause) {
        super(cause);
    }
}
