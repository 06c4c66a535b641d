/*
 * Serializable comment holder; the transient _content field is left out whenever the object is
 * serialized.
 */
package com.tormelin.beandata.comment;

public class CommentData implements java.io.Serializable {
    public String CommentId;
    public String Content;
    public int CommentNum;
    public boolean HasSupport;
    public String SenderName;
    public int SupportNum;
    public transient CharSequence _content;
}
