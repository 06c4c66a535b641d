package com.tormelin.beandata.batchchapter;

public interface Response_10112 {
}
