package com.tormelin.beandata.response;

import com.tormelin.beandata.base.BaseData;

/**
 * The wrapped answer of action 20018 (the chapter hint/pay info), as cached in the hint file.
 */
public class Response20018Wapper extends BaseData<Action_20018_Response> {
}
