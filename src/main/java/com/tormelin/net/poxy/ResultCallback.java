package com.tormelin.net.poxy;

import org.jetbrains.annotations.Nullable;

/**
 * Both arguments are nullable, so data and errorMessage may each be null.
 */
public interface ResultCallback<Result> {

    /**
     * @param data         结果数据
     * @param errorMessage 错误信息
     */
    void onResult(@Nullable Result data, @Nullable String errorMessage);
}
