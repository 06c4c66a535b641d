package com.tormelin.beandata.comment;

public class CommentData {
    public String CommentId;
    public int CommentNum;
    public boolean HasSupport;
    public String SenderName;
    public int SupportNum;
    public String _content;
}
