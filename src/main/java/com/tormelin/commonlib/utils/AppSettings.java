/*
 * Wraps one private SharedPreferences file behind typed getters and setters for session values,
 * launch flags, per-name clicked marks, coupons, search history, stored links and generated
 * installation ids. Every call looks the preferences up again through ContextHolder, so the
 * context must be set before first use. A null context there would throw. Writes use apply(),
 * which updates the in-memory map at once and persists in the background.
 */
package com.tormelin.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tormelin.commonlib.ContextHolder;

import java.util.UUID;

/**
 * The app's own settings, stored in the preferences "app_settings": session, first launch, store
 * jumps, clicked marks, stored links and the device's generated ids.
 */
public class AppSettings {

    private static final String PREFS = "app_settings";
    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        // The framework returns the same instance for the same name within a process, so repeated
        // lookups share one in-memory map.
        return ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Writes pending changes now. */
    public void flush() {
        // commit() on an empty edit runs on the calling thread and blocks until it returns, unlike
        // apply().
        prefs().edit().commit();
    }

    // ids of this installation

    private static String generated(String key) {
        // Each key gets its own id, created on first request and then read back unchanged, so the
        // four getters below return four independent ids.
        String id = prefs().getString(key, null);
        if (TextUtils.isEmpty(id)) {
            // A random UUID with its dashes removed leaves 32 hex characters, for example
            // 550e8400e29b41d4a716446655440000.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString(key, id).apply();
        }
        return id;
    }

    public static String getGuid() {
        return generated("guid");
    }

    public static String getUniqueGuid() {
        return generated("unique_guid");
    }

    public static String getXGuid() {
        return generated("x_guid");
    }

    public static String getClientId() {
        return generated("client_id");
    }

    public static String getGrantedPermission() {
        // Returns "" when nothing has stored a value under this key.
        return prefs().getString("granted_permission", "");
    }

    // session

    public String getSessionId() {
        return getString("session_id", "");
    }

    public void setSessionId(String sessionId) {
        putString("session_id", sessionId);
    }

    public void setSt(String st) {
        putString("st", st);
    }

    public String getSt() {
        return getString("st", "");
    }

    // launches

    public boolean isFirstLaunch() {
        // Reads true until onFirstInstall writes false.
        return getBoolean("first_launch", true);
    }

    public void onFirstInstall() {
        putBoolean("first_launch", false);
    }

    public boolean isAppStore() {
        return getBoolean("app_store", false);
    }

    public boolean isJumpToStore() {
        return getBoolean("jump_to_store", false);
    }

    public void setJumpToStore(boolean jump) {
        putBoolean("jump_to_store", jump);
    }

    public boolean isInstallReferReceived() {
        return getBoolean("install_refer_received", false);
    }

    public void markInstallReferReceived() {
        putBoolean("install_refer_received", true);
    }

    public boolean isInstallReferSkipped() {
        return getBoolean("install_refer_skipped", false);
    }

    public void setLanguageChanged(boolean changed) {
        putBoolean("language_changed", changed);
    }

    public void setGender(int gender) {
        prefs().edit().putInt("gender", gender).apply();
    }

    public int getGender() {
        return prefs().getInt("gender", 0);
    }

    // clicked marks

    public boolean isClicked(String name) {
        // Each name gets its own key: markClicked("x") sets "clicked_x", after which
        // isClicked("x") reads true.
        return getBoolean("clicked_" + name, false);
    }

    public void markClicked(String name) {
        putBoolean("clicked_" + name, true);
    }

    public boolean isShelfCreditClicked() {
        return getBoolean("shelf_credit_clicked", false);
    }

    public void markShelfCreditClicked() {
        putBoolean("shelf_credit_clicked", true);
    }

    // coupons

    public boolean shouldSkipCoupon() {
        return getBoolean("skip_coupon", false);
    }

    public long getCouponMaxId() {
        return prefs().getLong("coupon_max_id", 0);
    }

    // search history

    public String getSearchHistory() {
        return getString("search_history", "");
    }

    public void clearSearchHistory() {
        // With the key removed, getSearchHistory falls back to its default "".
        prefs().edit().remove("search_history").apply();
    }

    // links kept for later

    public String getStoredUri() {
        return getString("stored_uri", "");
    }

    public void setStoredUri(String uri) {
        putString("stored_uri", uri);
    }

    /**
     * setStoredUri, setMainUri and setViewUri all write "stored_uri", so the last call wins and
     * getStoredUri returns its value.
     */
    public void setMainUri(String uri) {
        putString("stored_uri", uri);
    }

    public void setViewUri(String uri) {
        putString("stored_uri", uri);
    }

    public void setNdAction(String action) {
        putString("nd_action", action);
    }

    public void setPushMessage(Object message) {
        // Stored as JSON text. A null message passes a null string, which SharedPreferences treats
        // as removing the key, so getPushMessageString then returns "".
        putString("push_message", message == null ? null : JSON.toJSONString(message));
    }

    public String getPushMessageString() {
        return getString("push_message", "");
    }
}
