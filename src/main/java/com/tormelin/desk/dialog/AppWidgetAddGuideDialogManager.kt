/*
 * Decides whether to show the dialog that invites the user to pin the bookshelf widget, reached
 * either from reading a chapter or from checking in. Both paths first require pin support and no
 * bookshelf widget already placed. They then read thresholds from the user config and compare them
 * with counters in MMKV: a lifetime count for each trigger and a daily count stored as text
 * holding the day start and the count. When every check passes, the dialog is posted to the main
 * thread and both counters are raised. The reading path also remembers the activity, so it fires
 * at most once per page until resetLastActivity clears it.
 */
package com.tormelin.desk.dialog

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.tormelin.bookread.ReaderStatus
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.commonlib.MmkvManager
import com.tormelin.commonlib.common.ActivityUtils
import com.tormelin.config.ComponentsGuideVo
import com.tormelin.desk.AppCoroutines
import com.tormelin.desk.BookShelfAppWidgetProvider
import com.tormelin.desk.appwidget.AppWidgetHelper
import com.tormelin.commonlib.utils.DateUtil
import com.tormelin.config.UserConfigManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppWidgetAddGuideDialogManager {
    private const val TAG = "AppWidgetDialogManager"
    private const val CACHE_FILE = "AppWidgetAddGuideCacheFile"
    private const val CHECK_IN_DAILY_KEY = "KEY_SHOW_BOOK_SHELF_APP_WIDGET_ADD_GUIDE_DIALOG_CHECK_IN_DAILY"
    private const val CHECK_IN_ALL_KEY = "KEY_SHOW_BOOK_SHELF_APP_WIDGET_ADD_GUIDE_DIALOG_CHECK_IN_ALL"
    private const val READ_CHAPTER_DAILY_KEY = "KEY_SHOW_BOOK_SHELF_APP_WIDGET_ADD_GUIDE_DIALOG_READ_CHAPTER_DAILY"
    private const val READ_CHAPTER_ALL_KEY = "KEY_SHOW_BOOK_SHELF_APP_WIDGET_ADD_GUIDE_DIALOG_READ_CHAPTER_ALL"

    /**
     * Holds the activity's toString text, not the activity itself, so no reference to it is kept;
     * only showOnReadChapter compares against it.
     */
    private var lastActivity: String? = null

    private fun canShowGuide(context: Context): Boolean {
        if (!AppWidgetHelper.isPinSupported(context)) {
            return false
        }

        val hasBookShelfAppWidget = hasBookShelfAppWidget(context)
        return !hasBookShelfAppWidget
    }

    /**
     * The stored value has the form dayStart=count. For example, a stored 500=2 gives 2 when
     * dailyTime is 500 but 0 when it is 600, so the count restarts each day. Empty, malformed or
     * non-numeric values also give 0 because the exception is swallowed.
     */
    private fun getDailyCount(key: String, dailyTime: Long): Int {
        val str = MmkvManager.getMmkv().getString(key, "")
        var count = 0
        if (!TextUtils.isEmpty(str)) {
            try {
                val arrays = str!!.split("=")
                if (arrays.size >= 2 && arrays[0].toLong() == dailyTime) {
                    count = arrays[1].toInt()
                }
            } catch (_: Exception) {
            }
        }

        return count
    }

    private fun hasBookShelfAppWidget(context: Context): Boolean {
        val appWidgetIds = AppWidgetHelper.getAppWidgetIds(context, BookShelfAppWidgetProvider::class.java)
        return appWidgetIds != null && appWidgetIds.isNotEmpty()
    }

    private fun showGuideDialog(activity: FragmentActivity, saveLastActivity: Boolean) {
        if (saveLastActivity) {
            lastActivity = "$activity"
        }

        // Only a weak reference crosses into the coroutine, and validity is checked on the main
        // thread when the coroutine runs, since the activity may be finishing by then.
        val activityRef = WeakReference(activity)
        AppCoroutines.scope.launch(Dispatchers.Main) {
            val activity = activityRef.get()

            if (ActivityUtils.isInvalid(activity)) {
                return@launch
            }

            val dialog = BookShelfAppWidgetAddGuideDialog()
            dialog.showDialog(activity!!.supportFragmentManager)
        }
    }

    /**
     * 通过 “阅读第多少章” 触发引导弹窗
     */
    fun showOnReadChapter(
        activity: FragmentActivity?,
        chapter: BookChapterInfo?,
        status: ReaderStatus? = null
    ) {
        activity ?: return
        chapter ?: return

        // 当前处于阅读状态
        if (status != null && (status.isLoading() || status.isPaused())) {
            return
        }

        // 需要可以触发引导弹窗的条件
        val context = activity.applicationContext
        if (!canShowGuide(context)) {
            return
        }

        // 试读章节不计
        if (chapter.hasPreview()) {
            return
        }

        // 同一页面只触发一次
        if (TextUtils.equals("$activity", lastActivity)) {
            return
        }

        // 后台设置项
        val appWidgetConf = getGuideConfig() ?: return

        // 设置项不允许通过阅读章节触发弹窗
        if (appWidgetConf.readChapterNum <= 0) {
            return
        }

        // 不满足触发条件：阅读的章节没有大于等于到后台设置的章节数
        if (chapter.chapterIndex + 1 < appWidgetConf.readChapterNum) {
            return
        }

        // 不满足触发条件：累计触发的次数超过后台设置的累计次数
        var allTimes = MmkvManager.getMmkv().getInt(READ_CHAPTER_ALL_KEY, 0)
        if (allTimes >= appWidgetConf.readChapterAllTimes) {
            return
        }

        // 不满足触发条件：当日触发的次数超过后台设置的每天次数
        val dailyTime = DateUtil.getDayStart(0)
        val dailyTimes = getDailyCount(READ_CHAPTER_DAILY_KEY, dailyTime)
        if (dailyTimes >= appWidgetConf.readChapterDailyTimes) {
            return
        }

        // The counters are raised right after the launch, before the dialog is actually shown, so
        // they count even if the coroutine later finds the activity invalid.
        showGuideDialog(activity, true)

        allTimes += 1
        MmkvManager.getMmkv().putInt(READ_CHAPTER_ALL_KEY, allTimes)
        saveDailyCount(READ_CHAPTER_DAILY_KEY, dailyTime, dailyTimes + 1)
    }

    /**
     * 通过 “签到” 触发引导弹窗
     */
    fun showOnCheckIn(activity: FragmentActivity?) {
        activity ?: return

        // 需要可以触发引导弹窗的条件
        val context = activity.applicationContext
        if (!canShowGuide(context)) {
            return
        }

        // 后台设置项
        val appWidgetConf = getGuideConfig() ?: return

        // 设置项不允许通过签到触发弹窗
        if (appWidgetConf.checkinNum <= 0) {
            return
        }

        // 不满足触发条件：累计触发的次数超过后台设置的累计次数
        var allTimes = MmkvManager.getMmkv().getInt(CHECK_IN_ALL_KEY, 0)
        if (allTimes >= appWidgetConf.checkinAllTimes) {
            return
        }

        // 不满足触发条件：当日触发的次数超过后台设置的每天次数
        val dailyTime = DateUtil.getDayStart(0)
        var dailyTimes = getDailyCount(CHECK_IN_DAILY_KEY, dailyTime)
        if (dailyTimes >= appWidgetConf.checkinDailyTimes) {
            return
        }

        // Passes false, so check-ins neither set nor consult lastActivity.
        showGuideDialog(activity, false)

        allTimes += 1
        MmkvManager.getMmkv().putInt(CHECK_IN_ALL_KEY, allTimes)
        dailyTimes += 1
        saveDailyCount(CHECK_IN_DAILY_KEY, dailyTime, dailyTimes)
    }

    /**
     * 后台设置的引导次数
     */
    private fun getGuideConfig(): ComponentsGuideVo? {
        val userConfigManager = UserConfigManager.getUserConfigInfo()
        return userConfigManager?.componentsGuideCfg
    }

    /**
     * Overwrites the previous day's entry, which getDailyCount then no longer matches.
     */
    private fun saveDailyCount(key: String, dailyTime: Long, dailyTimes: Int) {
        MmkvManager.getMmkv().putString(key, "${dailyTime}=${dailyTimes}")
    }

    fun resetLastActivity() {
        lastActivity = null
    }
}
