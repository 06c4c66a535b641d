package com.tormelin.beandata.shelf;

public class BookShelfData {
}
