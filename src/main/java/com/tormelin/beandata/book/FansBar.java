package com.tormelin.beandata.book;

public class FansBar {
}
