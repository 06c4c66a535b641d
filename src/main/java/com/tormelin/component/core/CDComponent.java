/*
 * Holds process-wide component state. init stores the Application and the configuration in static
 * fields, and copies the configuration's language id into the singleton, whose instance fields
 * keep the user and session values set on it. isInited only checks whether a non-null
 * configuration was passed, and CDRouter uses that check to decide whether to hand out its
 * analytics service. Calling init with null configs therefore leaves the component uninitialised.
 */
package com.tormelin.component.core;

import android.app.Application;

/**
 * Stand-in for the maker's component SDK (CDComponent, not served by any registry): it keeps the
 * configuration and user fields it is given and, once initialised, hands out the analytics
 * services through CDRouter. No network.
 */
public class CDComponent {
    private static final CDComponent INSTANCE = new CDComponent();
    /**
     * Static and independent of init, so setDebug may run before or after it.
     */
    private static boolean debug;
    private static Application application;
    /**
     * Whether this is non-null is the whole test of isInited; nothing here ever resets it.
     */
    private static CDComponentConfigs configs;

    private String sendId;
    private String userId;
    private String sid;
    private String userHeadUrl;
    private String userHeadFrameUrl;
    private String userNickname;
    private String userAccountName;
    /**
     * Seeded from the configs by init, but setLangId can change it afterwards; a later init with
     * non-null configs overwrites it again.
     */
    private int langId;

    public static CDComponent getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with isInited so both see one consistent configs reference; calling init again
     * replaces the application and configs, and null configs keep the current langId.
     */
    public static synchronized void init(Application app, CDComponentConfigs componentConfigs) {
        application = app;
        configs = componentConfigs;
        if (componentConfigs != null) {
            // For example, configs built with setLangId(3) make getLangId() return 3 until
            // setLangId is called on the instance.
            INSTANCE.langId = componentConfigs.getLangId();
        }
    }

    public static synchronized boolean isInited() {
        return configs != null;
    }

    public static CDComponentConfigs getConfigs() {
        return configs;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendId() {
        return sendId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public void setUserHeadFrameUrl(String userHeadFrameUrl) {
        this.userHeadFrameUrl = userHeadFrameUrl;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserAccountName(String userAccountName) {
        this.userAccountName = userAccountName;
    }

    public void setLangId(int langId) {
        this.langId = langId;
    }

    public int getLangId() {
        return langId;
    }
}
