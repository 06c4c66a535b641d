package com.tormelin.beandata.sign;

public class Response_1304 {
    public boolean signPushInfo;
    public boolean signPushIsOpen;
}
