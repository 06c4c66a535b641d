package com.tormelin.beandata.chapterreward;

public class Response_40010 {
}
