/*
 * Tracks which widget ids of a provider have already been seen, so subclasses can tell a newly
 * placed widget from one that is only being refreshed. The ids live in an in-memory list that is
 * filled lazily from a SharedPreferences file for each class. After each change the list is joined
 * to text and written back on the IO dispatcher. onUpdate passes each id through addAppWidgetId to
 * choose between onAppWidgetAdded and onAppWidgetUpdated, and onDeleted drops ids. A broadcast
 * carrying the package's custom update action refreshes every placed widget without going through
 * the framework's update path.
 */
package com.tormelin.desk.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.tormelin.desk.AppCoroutines
import com.tormelin.desk.removeIds
import com.tormelin.desk.toIntList
import com.tormelin.desk.toJoinedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseAppWidgetProvider : AppWidgetProvider() {
    /**
     * Null until first use; ensureAppWidgetIdsLoaded must run before any read or write so that the
     * stored ids are merged in first.
     */
    private var appWidgetIds: MutableList<Int>? = null
    private val cacheKey = "KEY_APP_WIDGET_IDS"

    /**
     * Add an appWidgetId.
     *
     * returns true, if the id has added before.
     */
    private fun addAppWidgetId(context: Context?, appWidgetId: Int): Boolean {
        // Returns false when the context is null, and below when no list exists; onUpdate treats
        // that the same as a new id.
        context ?: return false

        ensureAppWidgetIdsLoaded(context)
        val ids = appWidgetIds

        if (ids != null) {
            val containsId = ids.contains(appWidgetId)
            if (!containsId) {
                ids.add(appWidgetId)
                // Only a new id triggers a save; repeated ids leave storage untouched.
                saveAppWidgetIdList(context, this@BaseAppWidgetProvider.appWidgetIds)
            }
            return containsId
        }

        return false
    }

    private fun removeAppWidgetIds(context: Context?, ids: IntArray?) {
        context ?: return

        ensureAppWidgetIdsLoaded(context)
        removeIds(appWidgetIds, ids)
        saveAppWidgetIdList(context, appWidgetIds)
    }

    private fun loadAppWidgetIdList(context: Context?): List<Int>? {
        context ?: return null
        val str = readCache(context, cacheKey)
        return str?.toIntList()
    }

    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(getCacheFileName(), Context.MODE_PRIVATE)

    private fun ensureAppWidgetIdsLoaded(context: Context) {
        // Loads only once per provider instance; later calls reuse the list and keep any in-memory
        // changes.
        if (appWidgetIds != null) return

        // The list is created before loading, so it is non-null afterwards even when nothing is
        // stored.
        appWidgetIds = ArrayList<Int>()
        val ids = loadAppWidgetIdList(context)
        if (ids != null) {
            appWidgetIds?.addAll(ids)
        }
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    open fun readCache(context: Context, key: String): String? =
        getPrefs(context).getString(key, "")

    /**
     * Open so that subclasses can redirect storage; saveAppWidgetIdList goes through writeCache,
     * so an override also changes where ids are written. commit writes synchronously, and here it
     * runs on the IO dispatcher.
     */
    open fun writeCache(context: Context, key: String, cache: String) {
        val editor = getPrefs(context).edit()
        editor.putString(key, cache)
        editor.commit()
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        this.removeAppWidgetIds(context, appWidgetIds)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        val action = intent.action ?: return

        // Custom update broadcasts are handled here and not passed to super, so onUpdate and
        // addAppWidgetId are skipped; every id currently placed for this class gets
        // onAppWidgetUpdated.
        if (TextUtils.equals(action, getUpdateAction(context))) {
            // 更新控件
            val appWidgetIds =
                AppWidgetHelper.getAppWidgetIds(context, this@BaseAppWidgetProvider.javaClass)
            appWidgetIds?.forEach {
                onAppWidgetUpdated(
                    context,
                    AppWidgetHelper.getAppWidgetManager(context),
                    it
                )
            }
            return
        }

        // Other actions go to AppWidgetProvider, which dispatches them to onUpdate, onDeleted and
        // the other callbacks.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        appWidgetIds ?: return
        for (appWidgetId in appWidgetIds) {
            // A false result means the id was not recorded before, as on the first update after
            // placement. onAppWidgetUpdated still follows, so a new widget gets both calls in that
            // order.
            if (!addAppWidgetId(context, appWidgetId)) {
                onAppWidgetAdded(context, appWidgetManager, appWidgetId)
            }
            onAppWidgetUpdated(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onRestored(
        context: Context?,
        oldWidgetIds: IntArray?,
        newWidgetIds: IntArray?
    ) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    private fun saveAppWidgetIdList(context: Context?, ids: List<Int>?) {
        context ?: return

        // The list is joined on the calling thread and the text is written later on the IO
        // dispatcher, so the stored text reflects the list as it is at this call.
        val cache = ids.toJoinedString()
        AppCoroutines.scope.launch(Dispatchers.IO) {
            writeCache(context, this@BaseAppWidgetProvider.cacheKey, cache)
        }
    }

    protected open fun getUpdateAction(context: Context?): String {
        context ?: return ""
        // For package a.b this gives a.b.appwidget.action.UPDATE; a sender must use the same
        // string to reach the branch in onReceive.
        return "${context.packageName}.appwidget.action.UPDATE"
    }

    protected open fun onAppWidgetUpdated(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int
    ) {

    }

    protected open fun onAppWidgetAdded(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int
    ) {

    }

    /**
     * Keyed by the runtime subclass name, e.g. BookShelfAppWidgetProvider_Cache_file, so each
     * provider keeps its own id list.
     */
    protected fun getCacheFileName() = this.javaClass.simpleName + "_Cache_file"

    fun getCacheKey() = this.cacheKey

    protected open fun getLogTag(): String = "AppWidgetProvider$this"

    protected fun logInfo(msg: String) {
        Log.i(getLogTag(), msg)
    }
}
