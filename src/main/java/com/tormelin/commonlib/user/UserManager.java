/*
 * Holds the signed-in user in memory, loading it lazily from private preferences as JSON on first
 * access and writing it back on every change. The load happens only once a context is available,
 * and until then reads return the in-memory value without marking it loaded. State changes run
 * under the instance lock. setUser calls its listeners after releasing the lock, on a snapshot of
 * the list, so a listener can add or remove listeners without disturbing the loop.
 */
package com.tormelin.commonlib.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.ContextHolder;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the signed-in user's info: in memory, and as JSON in the preferences so it survives a
 * restart. Listeners hear of every change.
 */
public class UserManager {

    private static final String PREFS = "user_manager";
    private static final String KEY_USER = "user_info";

    private static final UserManager instance = new UserManager();

    private UserInfoData userInfo;
    private boolean loaded;
    private final List<UserInfoListener> listeners = new ArrayList<>();

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // A null context yields null, and every caller then skips the preferences.
        Context context = ContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        // Marked loaded before parsing, so an unreadable JSON string is logged once and not
        // retried, and userInfo then stays null.
        loaded = true;
        String json = prefs.getString(KEY_USER, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                userInfo = JSON.parseObject(json, UserInfoData.class);
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
        // onUserInfoLoaded fires once, on the first load that finds a context, and runs while the
        // lock is held.
        for (UserInfoListener l : new ArrayList<>(listeners)) {
            l.onUserInfoLoaded(userInfo);
        }
    }

    /** The current user, or null when none is signed in. */
    public synchronized UserInfoData getUserInfo() {
        ensureLoaded();
        return userInfo;
    }

    public UserInfoData getUser() {
        return getUserInfo();
    }

    public boolean isLogin() {
        return getUserInfo() != null;
    }

    /** Replaces the current user, stores it and tells the listeners. */
    public void setUser(UserInfoData data) {
        List<UserInfoListener> copy;
        synchronized (this) {
            // Loading first keeps a later lazy load from overwriting the new user with the stored
            // one.
            ensureLoaded();
            userInfo = data;
            copy = new ArrayList<>(listeners);
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                // Null removes the stored entry, so the next launch starts signed out.
                if (data == null) {
                    prefs.edit().remove(KEY_USER).apply();
                } else {
                    prefs.edit().putString(KEY_USER, JSON.toJSONString(data)).apply();
                }
            }
        }
        // Listeners get the new value after the lock is released, iterating the copy taken under
        // it.
        for (UserInfoListener l : copy) {
            l.onUserInfoChanged(data);
        }
    }

    public void saveUserInfo(UserInfoData data) {
        setUser(data);
    }

    public void clearUser() {
        setUser(null);
    }

    public synchronized void addListener(UserInfoListener listener) {
        // Null and duplicate listeners are ignored, so each registered listener is called once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(UserInfoListener listener) {
        listeners.remove(listener);
    }

    public static abstract class UserInfoListener {
        public void onUserInfoChanged(UserInfoData userInfo) {
        }

        public void onUserInfoLoaded(UserInfoData userInfo) {
        }
    }
}
