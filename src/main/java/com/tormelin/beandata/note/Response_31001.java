package com.tormelin.beandata.note;

import java.util.List;

/**
 * Answer to posting a paragraph comment (action 31001): the comment as stored, first.
 */
public class Response_31001 {
    public List<Response_31002.PCommentEntity> commentData;
}
