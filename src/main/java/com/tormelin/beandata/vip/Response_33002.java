package com.tormelin.beandata.vip;

import java.util.ArrayList;

public class Response_33002 {
    public ArrayList<BookInfoViewDto> books;
    public String cfgId;
    public String rule;
    public static class BookInfoViewDto {
    }
}
