/*
 * One option: its name, value, discount text and href.
 */
package com.tormelin.beandata.response;

public class MulityWMLInfo {
    public String href;
    public String name;
    public String value;
    public String discount;
}
