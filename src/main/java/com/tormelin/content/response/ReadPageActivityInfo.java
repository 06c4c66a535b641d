/*
 * Holds a single text field, info, and has no behaviour.
 */
package com.tormelin.content.response;

public class ReadPageActivityInfo {
    public String info;
}
