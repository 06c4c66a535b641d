package com.fenberen.pay.base;

/**
 * Told when the pay configuration (channels, categories) requested with a merchant id has loaded.
 */
public interface IDynamicListener {
    void onSuccess();

    void onFail();
}
