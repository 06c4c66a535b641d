package com.tormelin.welfare.settings

import android.content.Context
import com.tormelin.commonlib.ContextHolder

/**
 * Small string settings kept in the app's SharedPreferences file `name`.
 */
object SettingStore {
    @JvmStatic
    fun putString(name: String, key: String, value: String?) {
        val context = ContextHolder.getAppContext() ?: return
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getString(name: String, key: String, def: String?): String? {
        val context = ContextHolder.getAppContext() ?: return def
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, def)
    }
}
