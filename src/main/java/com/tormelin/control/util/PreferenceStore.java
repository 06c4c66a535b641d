/*
 * Keeps key-value settings in one private SharedPreferences file named "APM", held in static
 * fields so every instance reads and writes the same data through one shared editor. Plain put
 * methods commit synchronously and return whether the write succeeded, while the Async variants
 * apply in the background and return nothing. getInstance builds the instance lazily from
 * ApmLineManager's application context, so that manager must already hold a context before the
 * first call. Reads fall back to fixed defaults when a key is absent.
 */
package com.tormelin.control.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tormelin.control.start.ApmLineManager;

public class PreferenceStore {
	/**
	 * Opened once, on the first construction; later constructors reuse it whatever context they
	 * are given.
	 */
	private static SharedPreferences prefs;
	/**
	 * Shared by every instance; each new construction replaces it with a fresh editor from the
	 * same file.
	 */
	private static SharedPreferences.Editor editor;
	
	private static PreferenceStore instance;
	
	private static final String PREF_NAME = "APM";
	private static final int MODE_PRIVATE = Context.MODE_PRIVATE;
	
	public PreferenceStore(Context ctx) {
		if (prefs == null) {
			prefs = ctx.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		}
		editor = prefs.edit();
	}
	
	public static PreferenceStore getInstance() {
		if (instance == null) {
			// Uses the application context rather than an Activity, so the stored instance does
			// not hold on to a screen.
			instance = new PreferenceStore(ApmLineManager.getInstance().getContext().getApplicationContext());
		}
		return instance;
	}
	
	public void remove(String key) {
		editor.remove(key);
		editor.commit();
	}
	
	public String getString(String key) {
		// A stored empty string is returned as null, so callers see "" and a missing key alike.
		String value = prefs.getString(key, null);
		if (value == null) {
			return null;
		}
		if (value.equals("")) {
			value = null;
		}
		return value;
	}
	
	public boolean putString(String key, String value) {
		// A null or empty key is rejected with false before the editor is touched.
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		editor.putString(key, value);
		// commit blocks until the write finishes and reports success.
		return editor.commit();
	}
	
	public void putStringAsync(String key, String value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		editor.putString(key, value);
		// apply returns at once and writes to disk later, so no result is available.
		editor.apply();
	}
	
	public boolean putBoolean(String key, boolean value) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	public void putBooleanAsync(String key, boolean value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		editor.putBoolean(key, value);
		editor.apply();
	}
	
	public boolean putInt(String key, int value) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		editor.putInt(key, value);
		return editor.commit();
	}
	
	public boolean putLong(String key, long value) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		editor.putLong(key, value);
		return editor.commit();
	}
	
	public void putLongAsync(String key, long value) {
		editor.putLong(key, value);
		editor.apply();
	}
	
	public boolean getBoolean(String key) {
		// An absent key reads as true, unlike getBooleanWithDefault where the caller picks the
		// fallback.
		return prefs.getBoolean(key, true);
	}
	
	public boolean getBooleanWithDefault(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}
	
	public int getInt(String key) {
		// An absent key reads as 0, the same as a stored 0.
		int value = prefs.getInt(key, 0);
		if (value == 0) {
			return 0;
		}
		return value;
	}
	
	public long getLong(String key) {
		// An absent key reads as 0, the same as a stored 0.
		long value = prefs.getLong(key, 0);
		if (value == 0) {
			return 0;
		}
		return value;
	}
}
