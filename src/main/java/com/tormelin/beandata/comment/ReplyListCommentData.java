package com.tormelin.beandata.comment;

import java.util.List;

public class ReplyListCommentData {
    public String comment;
    public List<ReplyCommentData> replyList;
}
