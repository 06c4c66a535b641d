package com.tormelin.beandata.shelf;

public class Response_1014 {
}
