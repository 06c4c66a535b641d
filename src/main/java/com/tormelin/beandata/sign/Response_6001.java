/*
 * Sign result: the isSign flag and a message text.
 */
package com.tormelin.beandata.sign;

public class Response_6001 {
    public boolean isSign;
    public String msg;
}
