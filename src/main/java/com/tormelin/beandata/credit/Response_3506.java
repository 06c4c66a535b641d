package com.tormelin.beandata.credit;

public class Response_3506 {
}
