/*
 * Plain holder of a reply's sender, target name, content and reply id.
 */
package com.tormelin.beandata.comment;

public class ReplyCommentData {
    public String Content;
    public String ReplyId;
    public String SenderName;
    public String ToName;
    public CharSequence _content;
}
