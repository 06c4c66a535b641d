package com.tormelin.beandata.score;

public class Response_10008 {
}
