package com.tormelin.net.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for the network layer's logging.
 */
public class GsonHolder {
    public static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
