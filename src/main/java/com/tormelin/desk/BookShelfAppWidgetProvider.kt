package com.tormelin.desk

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.jr.cdxs.ptreader.R
import com.tormelin.desk.appwidget.BaseAppWidgetProvider
import com.tormelin.commonlib.common.BookShelfRepository

/**
 * The bookshelf widget's provider: the guide dialogs pin it and look for its placed ids. An update
 * shows the names of the shelf's books (as the shelf last loaded them); a tap opens the app.
 */
class BookShelfAppWidgetProvider : BaseAppWidgetProvider() {

    override fun onAppWidgetUpdated(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {
        context ?: return
        appWidgetManager ?: return
        val views = RemoteViews(context.packageName, R.layout.app_widget_book_shelf)
        val names = BookShelfRepository.shelfLiveData.value.orEmpty()
            .mapNotNull { it.bookShelfData?.takeIf { book -> !book.isAddType }?.Name }
        views.setTextViewText(R.id.widget_shelf_books,
            if (names.isEmpty()) context.getString(R.string.lay_shelf_empty) else names.joinToString("\n"))
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            views.setOnClickPendingIntent(R.id.widget_shelf_root,
                PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
