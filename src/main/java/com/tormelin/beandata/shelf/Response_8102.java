package com.tormelin.beandata.shelf;

public class Response_8102 {
}
