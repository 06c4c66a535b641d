/*
 * One SVIP item choice: its itemId, code, button text and subtitle.
 */
package com.tormelin.beandata.response;

public class SvipChargeInfoDto {
    public String btnText;
    public int code;
    public String itemId;
    public String subTitle;
}
