/*
 * Measures reading time with SystemClock.elapsedRealtime between successive tick or flush calls
 * and credits the seconds to the current chapter, keeping one pooled ReadingRecord per book and
 * chapter pair. A submission happens when pending time reaches submitIntervalSec, when flushed, or
 * on the first recording. It sends the total as action 500431, uploads per-chapter times as 40002
 * and logs an analytics event, then empties the records and zeroes pendingTime. onChapterChanged
 * picks the chapter that later ticks credit, and requests 3907 once per recently seen chapter
 * index; that response can show a reward popup and a rating dialog. setPlaying moves the timing
 * start point so that stopping playback does not credit the interval since the last tick.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.newwelfare.Response_3907;
import com.tormelin.beandata.read.Response_500431;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.common.ConfigManager;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectFactoryDefaults;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.MultipartBuilder;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.net.JsonResolver;
import com.tormelin.score.AppScorePopupWindow;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadingTimeAccumulator {

    // 累计待提交的本地时间（每分钟上报一次）
    private int pendingTime = 0;
    /**
     * Never null after construction; a null argument becomes an empty string, and record matching
     * compares against it.
     */
    private String bookId;
    private ReadingTimeCallback callback;
    /**
     * Sent with every submission; setTaskId replaces it and forces an immediate submission.
     */
    private String taskId;
    private ReadingRewardPopup popup;
    private TextViewerActivity activity;
    /**
     * Chapter that recordElapsed credits; while it is null or has a blank id, no time is recorded.
     */
    private BookChapterInfo chapterInfo;
    /**
     * 每个章节本地阅读时间
     */
    private Stack<ReadingRecord> records = new Stack<>();
    /**
     * 上次计时的时间点
     */
    public long lastTickMs = 0;
    /**
     * 首次提交
     */
    boolean firstSubmit = false;
    /**
     * Insertion-ordered map used as a bounded set of chapter indexes already requested with 3907.
     * Once a 31st index is put, the eldest is dropped, so a chapter revisited after 30 others is
     * requested again.
     */
    private LinkedHashMap requestedChapters = new LinkedHashMap() {

        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > 30;
        }
    };
    /**
     * Seconds of pending time at which a non-forced recordElapsed submits.
     */
    private static int submitIntervalSec;

    static
    {
        // Registers a ReadingRecord factory with ObjectPoolCenter so recordElapsed can obtain
        // records through getInstance(ReadingRecord.class).create().
        ObjectPoolCenter.register(ReadingRecord.class, new ObjectFactory() {
            @Override
            public Object create(Context context) {
                return ObjectFactoryDefaults.createItem(this, context);
            }

            @Override
            public ReadingRecord create() {
                return new ReadingRecord();
            }

            @Override
            public void release(Object o) {
                ObjectFactoryDefaults.recycleItem(this, o);
            }
        }, 10);

        submitIntervalSec = 60;
    }

    /**
     * firstSubmit starts true, so the first recordElapsed call submits even with zero pending time
     * and sends taskIsFirst as 1.
     */
    public ReadingTimeAccumulator(TextViewerActivity activity, String bookId, String taskId, ReadingTimeCallback callBack) {
        this.bookId = bookId == null ? "" : bookId;
        this.taskId = taskId;
        this.callback = callBack;
        firstSubmit = true;
        this.activity = activity;
        // Must be created before reportBookOpen, which sends its request through it.
        requestManager = HttpHelper.Companion.createHelper();
        reportBookOpen(bookId);
    }

    /**
     * 显示阅读提示弹窗
     */
    private void showReadingPopup(final Response_3907 response) {
        // Returns early once release has cleared activity, and also when the response is missing
        // or not marked to show.
        if (activity == null)
            return;
        if (response == null || !response.isShow)
            return;
        // The dismiss listener reaches this object only through a weak reference and clears popup
        // only if the accumulator is still reachable.
        final WeakReference reference = new WeakReference(this);
        if (AppCommonUtils.isActivityGone(activity))
            return;
        // Any earlier popup is dismissed and dropped first, so at most one popup is held.
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup = null;
        }
        popup = new ReadingRewardPopup(activity, response, new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ReadingTimeAccumulator tickers = ((ReadingTimeAccumulator) reference.get());
                if (tickers == null)
                    return;
                tickers.popup = null;
            }
        });
        popup.setOutsideTouchable(false);
        popup.setFocusable(false);
        TextPage textPage = activity.getCurrentPage();
        // The popup is always kept but shown only when a current page exists without an end
        // recommendation; setPopupVisible can show it later.
        if (textPage != null && !textPage.hasEndRecommend())
            popup.show();
    }

    /**
     * 只要你打开当前书籍，且成功请求到当前章节数据,后台统一判断判断是否要增加心动值。
     */
    private void reportBookOpen(String bookId) {
        // Sends action 50051 with the book id and ignores the result; blank ids send nothing.
        if (StringUtils.isBlank(bookId))
            return;
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        String url = params.buildActionUrl(50051);
        requestManager.newBuilder().setDataClass(Void.class).
                setResolver(JsonResolver.class).setConsiderNetwork(Boolean.TRUE).setUrl(url).
                setTag(50051).get();
    }

    // 提交
    private void submitReadingTime() {
        // Sends the pending seconds with task and book ids. taskIsFirst is 1 only for the first
        // submission, because firstSubmit is cleared right after it is read.
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("time", pendingTime);
        params.putParam("taskId", taskId);
        params.putParam("bookId", bookId);
        params.putParam("taskIsFirst", firstSubmit ? 1 : 0);
        firstSubmit = false;
        String url = params.buildActionUrl(500431);
        // Cache file path for this action's response.
        String filePath = StorageUtil.getCachePath(String.format("/temp/%1$s.dat", 500431));
        requestManager.newBuilder().setDataClass(Response_500431.class).
                setUrl(url).setTag(500431).
                setFilePath(filePath).setConsiderNetwork(Boolean.TRUE).
                setCallback(new HttpCallback<BaseData<Response_500431>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response_500431> ndData) {
                        if (ndData != null && BaseData.SUCCESS_CODE == ndData.StatusCode) {
                            Response_500431 response_500431 = ndData.get();
                            // On success, the parsed 500431 data goes to the caller-supplied
                            // callback, if any.
                            if (callback != null)
                                callback.onResult(response_500431);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
        // Both calls build their payloads from records and pendingTime, so they must run before
        // the records are emptied and pendingTime is zeroed below.
        uploadChapterTimes(records);
        reportReadingEvent();
        ObjectPoolCenter.getInstance(ReadingRecord.class).release(records);
        // Emptying the stack makes the next interval start fresh per-chapter entries.
        records.clear();

        pendingTime = 0;
    }

    /**
     * Forcing a submission sends the time accumulated so far with the new taskId.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
        recordElapsed(true);
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    private HttpHelper requestManager;

    /**
     * Dismisses the popup (logging any exception), cancels this helper's requests, and drops the
     * activity so later popups are not shown.
     */
    public void release() {
        if (popup != null) {
            try {
                popup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popup = null;
        }
        if (requestManager != null) {
            requestManager.cancelAll();
        }
        activity = null;
    }

    //记录时间，并存储到records中，定时上传
    public void recordElapsed(boolean force) {
        long now = SystemClock.elapsedRealtime();//系统启动到现在的毫秒数
        // A zero start point means timing has not started or was reset; nothing is credited, and
        // only a new start point is set below.
        if (lastTickMs > 0) {
            int delta = (int) ((now - lastTickMs) / 1000);//单次阅读时间
            String chapterId = chapterInfo == null ? "" : chapterInfo.getChapterId();
            // This returns before lastTickMs is updated, so time stays measured from the old start
            // point and is credited once a chapter id is known.
            if (StringUtils.isBlank(chapterId))
                return;
            // 各章节独立上报
            ReadingRecord record = null;
            // Finds the record for this book and chapter; only a missing pair pushes a new pooled
            // record.
            for (ReadingRecord recordTemp : records) {
                if (bookId.equals(recordTemp.bookId) && chapterId.equals(recordTemp.chapterId)) {
                    record = recordTemp;
                }
            }
            if (record == null) {
                record = ObjectPoolCenter.getInstance(ReadingRecord.class).create();//从对象池获取
                record.chapterId = chapterId;
                record.bookId = bookId;
                record.time = 0;
                records.push(record);
            }
            //单次阅读时间是否需要限制
            int maxTurnPageTime = ConfigManager.getInstance().getConfig().getMaxTurnpagesTimeSec();
            // A non-positive configured cap leaves the interval unlimited; otherwise one interval
            // counts for at most that many seconds.
            long readTime = maxTurnPageTime <= 0 ? delta : Math.min(maxTurnPageTime, delta);
            record.time += readTime;
            pendingTime += readTime;
            //单次阅读的时间是否需要立即上传
            if (force || pendingTime >= submitIntervalSec) {
                submitReadingTime();
            }
        }
        // If the submission above already ran, firstSubmit is now false, so this does not submit
        // twice.
        if (firstSubmit) {//触发一次
            submitReadingTime();
        }
        // The new start point is read after any submission, so the next interval begins now.
        lastTickMs = SystemClock.elapsedRealtime();
    }

    /**
     * 状态改变时重置计时起点
     */
    public void resetTiming() {
        // Ignored while playing. Otherwise it clears the start point, and tick sets a fresh one
        // without crediting the gap.
        if (playing)
            return;
        lastTickMs = 0;
        tick();
    }

    /**
     * 当前章节，需要记录下
     */
    public void onChapterChanged(BookChapterInfo chapterInfo) {
        // Stored even when null, which holds back later ticks until a chapter is known.
        this.chapterInfo = chapterInfo;
        if (chapterInfo == null) {
            return;
        }
        // Each chapter index is requested once while it remains among the last 30 tracked.
        if (requestedChapters.containsKey(chapterInfo.chapterIndex)) {
            return;
        }
        requestedChapters.put(chapterInfo.chapterIndex, 1);
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("ChapterIndex", chapterInfo.chapterIndex);
        params.putParam("bookId", bookId);
        String url = params.buildActionUrl(3907);
        final WeakReference accumulatorRef = new WeakReference(this);
        requestManager.newBuilder().setDataClass(Response_3907.class).setConsiderNetwork(Boolean.TRUE).setUrl(url).setTag(3907).
                setCallback(new HttpCallback<BaseData<Response_3907>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response_3907> ndData) {
                        if (ndData != null && BaseData.SUCCESS_CODE == ndData.StatusCode) {
                            Response_3907 response_3907 = ndData.get();
                            ((ReadingTimeAccumulator) accumulatorRef.get()).showReadingPopup(response_3907);
                            // The rating dialog opens only when isShow is set, but hasAppEvaluate
                            // is stored whenever appEvaluateInfo is present.
                            if (response_3907.appEvaluateInfo != null) {
                                if (response_3907.appEvaluateInfo.isShow) {
                                    //弹出应用内评分框
                                    AppScorePopupWindow window = new AppScorePopupWindow();
                                    window.setData(response_3907.appEvaluateInfo, true);
                                    window.showNow(activity.getSupportFragmentManager(), "score");
                                }
                                MmkvSpFactory.getDefaultMmkv().putBoolean("kEY_SHOULD_EVALUATE_SCORE", response_3907.appEvaluateInfo.hasAppEvaluate);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    /**
     * Logs one entry per record with bookid, chapterid and time, plus totaltime from pendingTime.
     * Nothing is logged when there are no records. An entry that throws JSONException is logged
     * and left out.
     */
    public void reportReadingEvent() {
        JSONArray jsonArray = new JSONArray();
        int size = records.size();
        if (size <= 0)
            return;
        for (int i = 0; i < size; i++) {
            ReadingRecord readingRecord = records.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("bookid", readingRecord.bookId);
                jsonObject.put("chapterid", readingRecord.chapterId);
                jsonObject.put("time", readingRecord.time);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                LogUtils.error(e);
            }
        }

        JSONObject bundle = new JSONObject();
        try {
            bundle.put("detail", jsonArray.toString());
            bundle.put("totaltime", pendingTime);
        } catch (JSONException e) {
            LogUtils.error(e);
        }
        Analytics.logEvent("ReadingTimeEvent", bundle);
    }


    /**
     * Builds parallel comma-separated lists for records of this book (compared
     * case-insensitively). Example: records (c1, 40) and (c2, 25) give times "40,25" and chapter
     * ids "c1,c2". The times go into the URL parameters, and the URL-encoded chapter ids go in a
     * multipart body posted as 40002.
     */
    public void uploadChapterTimes(Stack<ReadingRecord> records) {
        StringBuilder times = new StringBuilder();
        StringBuilder chapterIds = new StringBuilder();
        int size = records.size();
        if (size <= 0)
            return;
        for (int i = 0; i < size; i++) {
            ReadingRecord readingRecord = records.get(i);
            if (bookId == null || bookId.equalsIgnoreCase(readingRecord.bookId)) {
                times.append(readingRecord.time);
                chapterIds.append(readingRecord.chapterId);
                if (i < size - 1) {
                    times.append(",");
                    chapterIds.append(",");
                }
            }
        }

        ServerRequestParams params = new ServerRequestParams();
        params.putParam("bookid", bookId);
        params.putParam("times", times.toString());

        byte[] dataSB = null;
        try {
            // If building the body throws, dataSB stays null and the request is still posted.
            dataSB = MultipartBuilder.build(new MultipartBuilder.MultipartPart("ChapterIds", URLEncoder.encode(chapterIds.toString())));
        } catch (Exception e) {
            LogUtils.error(e);
        }
        String actionUrl = params.buildActionUrl(40002);
        // An empty action URL ends the upload without a request.
        if (TextUtils.isEmpty(actionUrl))
            return;
        requestManager.newBuilder().setDataClass(Void.class).
                setUrl(actionUrl).setTag(40002).setBody(dataSB).setBody(dataSB).
                setCallback(new HttpCallback<BaseData<Void>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Void> ndData) {
                        if (ndData == null)
                            return;
                        int statusCode = ndData.StatusCode;
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).postByteArray();
    }

    /**
     * 是否处于播放状态
     */
    private boolean playing;

    /**
     * Acts only when the state changes. Starting playback flushes the time read so far. Stopping
     * runs resetTiming after playing is already false, so the reset is not ignored.
     */
    public void setPlaying(boolean playing) {
        boolean isChanged = this.playing != playing;
        this.playing = playing;

        if (isChanged) {
            if (playing) {
                // 开始播放，先提交之前的时间，并重置lastTickMs
                flush();
            } else {
                // 停止播放，重置lastTickMs为当前时刻，不计算播放期间的时间
                resetTiming();
            }
        }
    }

    /**
     * Type is 2 when a recommendation was shown; otherwise it is 1 or 0 from isPerAndNoTEnough. It
     * is sent as 50054 with the result ignored, and blank ids send nothing.
     */
    public void reportRecommendType(String bookId, boolean isPerAndNoTEnough, boolean hasShowRecommend) {
        if (StringUtils.isBlank(bookId))
            return;
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        if (hasShowRecommend) {
            params.putParam("Type", 2);
        } else {
            params.putParam("Type", isPerAndNoTEnough ? 1 : 0);
        }
        String url = params.buildActionUrl(50054);
        requestManager.newBuilder().setDataClass(Void.class).
                setResolver(JsonResolver.class).setUrl(url).setConsiderNetwork(Boolean.TRUE).setTag(50054).get();
    }

    /**
     * The change is deferred, so the accumulator and popup are checked again when it runs, since
     * either may be gone by then. Show and dismiss errors are logged.
     */
    public void setPopupVisible(final boolean visible) {
        if (popup != null) {
            final WeakReference reference = new WeakReference(this);
            MainThreadHelper.runWhenIdle(new Runnable() { //需要考虑生命周期问题
                @Override
                public void run() {
                    ReadingTimeAccumulator tickers = ((ReadingTimeAccumulator) reference.get());
                    if (tickers == null || tickers.popup == null) {
                        return;
                    }
                    ReadingRewardPopup popup = tickers.popup;
                    try {
                        if (visible) {
                            popup.show();
                        } else {
                            popup.dismiss();
                        }
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                }
            });
        }
    }

    /**
     * Periodic recording that submits only once pending time reaches the interval.
     */
    public void tick() {
        recordElapsed(false);
    }

    /**
     * Records time up to now and always submits it.
     */
    public void flush() {
        recordElapsed(true);
    }

    /**
     * Receives the parsed 500431 data after each successful submission.
     */
    public interface ReadingTimeCallback {
        void onResult(Response_500431 response);
    }

    /**
     * Pooled entry of seconds read in one chapter of one book during the current submission
     * interval.
     */
    public static class ReadingRecord {
        public String bookId;
        public int time;
        public String chapterId;
    }
}
