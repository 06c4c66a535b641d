/*
 * Holds the list of PandaAdvInfo entries, its only field.
 */
package com.tormelin.beandata.response;

import java.util.List;

public class Response_1012 {
    public java.util.List<PandaAdvInfo> pandaAdvInfoList;
}
