package com.tormelin.desk.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build

/**
 * The system's widget manager, as the widget providers and the pin guide use it.
 */
object AppWidgetHelper {

    @JvmStatic
    fun getAppWidgetManager(context: Context): AppWidgetManager =
        AppWidgetManager.getInstance(context)

    /** The ids of the placed widgets of this provider class; null when they can't be had. */
    @JvmStatic
    fun getAppWidgetIds(context: Context, provider: Class<*>): IntArray? =
        try {
            getAppWidgetManager(context).getAppWidgetIds(ComponentName(context, provider))
        } catch (e: Exception) {
            null
        }

    /** Whether the launcher can pin a widget on request (Android 8 and up). */
    @JvmStatic
    fun isPinSupported(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            getAppWidgetManager(context).isRequestPinAppWidgetSupported

    /** Asks the launcher to pin a widget of this provider; false when it can't. */
    @JvmStatic
    fun requestPinAppWidget(context: Context, provider: Class<*>): Boolean {
        if (!isPinSupported(context)) {
            return false
        }
        return getAppWidgetManager(context)
            .requestPinAppWidget(ComponentName(context, provider), null, null)
    }
}
