package com.tormelin.reader.net.response;

import com.tormelin.beandata.base.BaseNdData;

import java.util.List;

/**
 * Action 3011 (read from the flat JSON body): the chat messages since the last query.
 */
public class Response_3011 extends BaseNdData {
    public List<SendMessageResponse.MsgInfo> msgList;
}
