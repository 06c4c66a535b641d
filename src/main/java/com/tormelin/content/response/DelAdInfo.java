/*
 * Plain fields for the delAd entry: a show flag, its detail, its remark and its url.
 */
package com.tormelin.content.response;

public class DelAdInfo {
    public String delAdDetail;
    public String delAdRemark;
    public String delAdUrl;
    public boolean isShowDelAd;
}
