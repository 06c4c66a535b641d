package com.tormelin.content.response;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.bookread.text.scorechapter.Response9085Data;

/**
 * The answer of action 9085 (a chapter's score and chapter-end charge info).
 */
public class Response9085 extends BaseData<Response9085Data> {
}
