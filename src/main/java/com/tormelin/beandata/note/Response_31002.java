package com.tormelin.beandata.note;

import java.util.ArrayList;

/**
 * The paragraph comments of a chapter (action 31002): per paragraph, its count, whether a secret
 * one is among them, and the comments.
 */
public class Response_31002 {
    public static class PCommentEntity {
        /** 1 for a comment only its writer sees. */
        public int IsSecret;
    }

    public static class Response_31002_Item {
        public int pIndex;
        public int commentCount;
        public int HasSecret;
        public ArrayList<PCommentEntity> commentData;
    }

    public ArrayList<Response_31002_Item> items;
}
