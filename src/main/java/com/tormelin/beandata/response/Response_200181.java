package com.tormelin.beandata.response;

import java.util.List;

/**
 * Subscription detail (action 200181): title, explanation, button name and link, and the images
 * shown in a row.
 */
public class Response_200181 {
    public static class ImageUrl {
        public String imgUrl;
    }

    public String SignExplain;
    public String btnName;
    public List<ImageUrl> imgUrl;
    public String link;
    public String title;
}
