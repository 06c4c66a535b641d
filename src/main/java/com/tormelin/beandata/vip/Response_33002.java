/*
 * A list of Response_33002_Book entries with a cfgId and rule text; the nested BookInfoViewDto
 * declares no fields.
 */
package com.tormelin.beandata.vip;

import java.util.ArrayList;

public class Response_33002 {
    public ArrayList<Response_33002_Book> books;
    public String cfgId;
    public String rule;
    public static class BookInfoViewDto {
    }
}
