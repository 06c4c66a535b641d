/*
 * Carries one text, rightTitle, and nothing else.
 */
package com.tormelin.beandata.user;

public class VipData {
    public String rightTitle;
}
