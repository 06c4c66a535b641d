package com.fenberen.push.base;

import java.io.Serializable;

/**
 * A push as the server sends it (JSON): what to show and the ndaction to run when it is opened.
 */
public class PushMessage implements Serializable {
    public String msgId;
    public String title;
    public String content;
    /** The ndaction run when the push is opened. */
    public String act;
}
