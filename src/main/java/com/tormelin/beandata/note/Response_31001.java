package com.tormelin.beandata.note;

public class Response_31001 {
}
