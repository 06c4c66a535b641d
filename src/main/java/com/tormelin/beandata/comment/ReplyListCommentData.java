/*
 * Holds one CommentData together with a list of ReplyCommentData entries, as plain public fields.
 */
package com.tormelin.beandata.comment;

import java.util.List;

public class ReplyListCommentData {
    public CommentData comment;
    public List<ReplyCommentData> replyList;
}
