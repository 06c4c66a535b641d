/*
 * A banner: its image URL and its jumpUrl.
 */
package com.tormelin.beandata.readend;

public class Response_40026_Banner {
    public String imgUrl;
    public String jumpUrl;
}
