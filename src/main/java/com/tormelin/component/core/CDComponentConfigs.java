/*
 * Builder-style holder for component setup values. Each setter stores one field and returns the
 * same object, so calls can be chained before the object is handed to CDComponent.init. Only the
 * language id has a getter, and init reads it to seed CDComponent's language. The other values are
 * kept on the object exactly as given.
 */
package com.tormelin.component.core;

/**
 * Stand-in for the component SDK's configuration (see CDComponent): the values the app sets, each
 * setter returning the configs for chaining.
 */
public class CDComponentConfigs {
    private String appId;
    private String productX;
    private String coreVersion;
    private int serverProtocolVersion;
    /**
     * Stays 0 when setLangId is never called, and init then copies that 0 into CDComponent.
     */
    private int langId;
    private String channel;
    private String appProductId;
    private String guid;
    private String xguid;
    private String userId;
    private String userAccountName;
    private String userNickname;
    private String userHeadUrl;
    private String sid;

    /**
     * Every setter overwrites its field on each call, so the last value set wins; none of them
     * checks for null, empty or repeated values.
     */
    public CDComponentConfigs setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public CDComponentConfigs setProductX(String productX) {
        this.productX = productX;
        return this;
    }

    public CDComponentConfigs setCoreVersion(String coreVersion) {
        this.coreVersion = coreVersion;
        return this;
    }

    /**
     * Stored as given with no range check, so zero or negative versions are accepted.
     */
    public CDComponentConfigs setServerProtocolVersion(int serverProtocolVersion) {
        this.serverProtocolVersion = serverProtocolVersion;
        return this;
    }

    /**
     * The only value read back, through getLangId, which CDComponent.init calls; changing it after
     * init has run does not reach CDComponent, because init copied the number.
     */
    public CDComponentConfigs setLangId(int langId) {
        this.langId = langId;
        return this;
    }

    public int getLangId() {
        return langId;
    }

    public CDComponentConfigs setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public CDComponentConfigs setAppProductId(String appProductId) {
        this.appProductId = appProductId;
        return this;
    }

    public CDComponentConfigs setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public CDComponentConfigs setXguid(String xguid) {
        this.xguid = xguid;
        return this;
    }

    /**
     * Values such as user id and sid set here are held only by this object; CDComponent has its
     * own setters for the same fields, which init does not fill from these.
     */
    public CDComponentConfigs setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public CDComponentConfigs setUserAccountName(String userAccountName) {
        this.userAccountName = userAccountName;
        return this;
    }

    public CDComponentConfigs setUserNickname(String userNickname) {
        this.userNickname = userNickname;
        return this;
    }

    public CDComponentConfigs setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
        return this;
    }

    public CDComponentConfigs setSid(String sid) {
        this.sid = sid;
        return this;
    }
}
