/*
 * Lists the languages offered; each LangInfo carries an id, name, code and whether it is the
 * selected one.
 */
package com.tormelin.beandata.language;

import java.util.List;

public class Response_1301 {
    public static class LangInfo {
        public int langId;
        public String langName;
        public String langCode;
        public boolean isSelect;
    }
    public java.util.List<Response_1301.LangInfo> langInfoList;
}
