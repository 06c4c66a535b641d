/*
 * Plain holder of OpenSeconds, Type, linkType and a defaultNdaction string.
 */
package com.tormelin.beandata;

public class Response_1202 {
    public int OpenSeconds;
    public int Type;
    public String defaultNdaction;
    public int linkType;
}
