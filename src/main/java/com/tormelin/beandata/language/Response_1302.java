package com.tormelin.beandata.language;

import java.util.Map;

/**
 * One language's texts for the app: its code (a language tag such as "es") and its strings by the
 * app's string resource names; a language whose texts are the app's own sends none.
 */
public class Response_1302 {
    public int langId;
    public String langCode;
    public Map<String, String> strings;
}
