package com.tormelin.net.poxy;

import l6.l_2;

/**
 * Both arguments are nullable, so data and errorMessage may each be null.
 */
public interface ResultCallback<Result> {

    /**
     * @param data         结果数据
     * @param errorMessage 错误信息
     */
    void onResult(@l_2 Result data, @l_2 String errorMessage);
}
