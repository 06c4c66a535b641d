/*
 * Plain holder of book, comment and reply ids, plus the content.
 */
package com.tormelin.beandata.comment;

public class CommentLastData {
    public String bookId;
    public String commentId;
    public String content;
    public String replyId;
}
