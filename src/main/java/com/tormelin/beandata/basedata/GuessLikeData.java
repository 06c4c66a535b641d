package com.tormelin.beandata.basedata;

public class GuessLikeData {
}
