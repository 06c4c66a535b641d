package com.tormelin.beandata.comment;

public class CommentData {
}
