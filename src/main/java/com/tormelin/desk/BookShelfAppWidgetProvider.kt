package com.tormelin.desk

import com.tormelin.desk.appwidget.BaseAppWidgetProvider

/**
 * The bookshelf widget's provider: the guide dialogs pin it and look for its placed ids.
 */
class BookShelfAppWidgetProvider : BaseAppWidgetProvider()
