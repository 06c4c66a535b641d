/*
 * Generic response wrapper that holds a status code, action id, description, an St string and a
 * list of payload items.
 */
package com.tormelin.beandata.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseData<T> implements Serializable {

    public static final int SUCCESS_CODE = 10000;

    public List<T> ResponseObject = new ArrayList<T>();
    public int StatusCode;
    public int ActionId;
    public String Description;
    public String St;

    public T get() {
        // Returns null both when the list is null and when it is empty; otherwise the first item.
        if (ResponseObject != null && ResponseObject.size()>0) {
            return ResponseObject.get(0);
        }
        return null;
    }

    public void setSt(String str) {
        St = str;
    }
}
