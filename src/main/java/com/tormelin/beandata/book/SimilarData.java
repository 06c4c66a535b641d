package com.tormelin.beandata.book;

import java.util.List;

public class SimilarData {
    public java.util.List<Object> data;
    public String title;
}
