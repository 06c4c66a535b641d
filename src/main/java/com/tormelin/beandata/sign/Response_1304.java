/*
 * A SignPushInfo block and the signPushIsOpen flag.
 */
package com.tormelin.beandata.sign;

public class Response_1304 {
    public SignPushInfo signPushInfo;
    public boolean signPushIsOpen;
}
