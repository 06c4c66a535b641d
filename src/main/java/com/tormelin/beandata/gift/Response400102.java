package com.tormelin.beandata.gift;

public class Response400102 {
}
