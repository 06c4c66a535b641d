/*
 * A sign push card: id, template, title and subtitle with their colours, background and right
 * images, and link.
 */
package com.tormelin.beandata.sign;

public class SignPushInfo {
    public String backgroundImg;
    public int id;
    public String link;
    public String rightImg;
    public String subTitle;
    public String subTitleColor;
    public int template;
    public String title;
    public String titleColor;
}
