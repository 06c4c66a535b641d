/*
 * One welfare entry: title, remark and dayRemark, button name, and top and detail image URLs.
 */
package com.tormelin.beandata.newwelfare;

public class WelfareInfoList {
    public String btnName;
    public String dayRemark;
    public String detailImgUrl;
    public String imgUrlTop;
    public String remark;
    public String title;
}
