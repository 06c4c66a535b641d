package com.tormelin.beandata.shelf;

public class Response_1014 {
    /** The user's server-side settings (the add-widget guide's counts ...), kept in UserConfigManager. */
    public com.tormelin.config.UserConfigInfo userConfig;
}
