/*
 * Counts down on the main thread. start fixes an end time on the elapsed-realtime clock and posts
 * the tick runnable. Each tick recomputes the time left from that end time, shows it, and then
 * either reposts itself or stops and reports the end, so late ticks do not make the count drift.
 * The running flag is shared by start, stop, the tick and the attach hooks. Most styling setters
 * act on the single time TextView.
 */
package com.tormelin.commonlib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to zero and shows the time left as "Nd HH:MM:SS" (days only while any are left).
 * Listeners hear each tick and the end.
 */
public class CountdownView extends LinearLayout {

    /**
     * Bound to the main looper, so ticks run on the UI thread, where the TextView may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final TextView timeText;
    /**
     * A deadline in SystemClock.elapsedRealtime() milliseconds, which keep counting in deep sleep
     * and ignore wall-clock changes.
     */
    private long endTime;
    private long leftTime;
    /**
     * The tick period in ms; the setters clamp it to at least 1 ms, so the tick never reposts
     * itself with no delay.
     */
    private long interval = 1000;
    private boolean running;
    private CountdownListener listener;
    private OnCountdownEndListener endListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting once the countdown has been stopped or has ended.
            if (!running) {
                return;
            }
            // Clamped at 0, so an overdue tick shows 00:00:00 rather than a negative time.
            leftTime = Math.max(0, endTime - SystemClock.elapsedRealtime());
            showTime(leftTime);
            if (leftTime <= 0) {
                running = false;
                notifyCountdownEnd();
                return;
            }
            notifyTick(leftTime);
            // Waits for the smaller of the interval and the time left, so the last tick lands on
            // the end: with a 1000 ms interval and 400 ms left, it fires after 400 ms.
            handler.postDelayed(this, Math.min(interval, leftTime));
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        timeText = new TextView(context);
        addView(timeText);
    }

    /** Starts counting down from the given milliseconds. */
    public void start(long millis) {
        // Drops any tick of an earlier countdown, so a restart never leaves two ticks running.
        handler.removeCallbacks(tick);
        leftTime = Math.max(0, millis);
        endTime = SystemClock.elapsedRealtime() + leftTime;
        running = true;
        showTime(leftTime);
        // A zero or negative start shows 00:00:00 and ends at once, without posting a tick.
        if (leftTime <= 0) {
            running = false;
            notifyCountdownEnd();
            return;
        }
        handler.postDelayed(tick, Math.min(interval, leftTime));
    }

    public void startWithInterval(long millis, long interval) {
        this.interval = Math.max(1, interval);
        start(millis);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        stop();
    }

    public boolean isRunning() {
        return running;
    }

    /** Milliseconds left. */
    public long getLeftTime() {
        // While the countdown runs, this reads the clock directly, so the value is current between
        // ticks.
        return running ? Math.max(0, endTime - SystemClock.elapsedRealtime()) : leftTime;
    }

    /**
     * Replaces any earlier listener; the interval also sets the delay of every tick posted after
     * this call.
     */
    public void setCountdownListener(long interval, CountdownListener listener) {
        this.interval = Math.max(1, interval);
        this.listener = listener;
    }

    public void setup(long interval, CountdownListener listener) {
        setCountdownListener(interval, listener);
    }

    public void startCountdown(long interval, CountdownListener listener) {
        setCountdownListener(interval, listener);
    }

    public void setOnCountdownListener(long interval, CountdownListener listener) {
        setCountdownListener(interval, listener);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    @SuppressWarnings("unchecked")
    protected void notifyTick(long left) {
        if (listener != null) {
            listener.onTick(this, left);
        }
    }

    @SuppressWarnings("unchecked")
    public void notifyCountdownEnd() {
        if (listener != null) {
            listener.onFinish(this);
        }
        if (endListener != null) {
            endListener.onEnd(this);
        }
    }

    protected void showTime(long millis) {
        // Drops the leftover milliseconds: 90061500 ms is 90061 s, which gives 1 day, 1 h, 1 min
        // and 1 s and shows "1d 01:01:01".
        long seconds = millis / 1000;
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        String text = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        timeText.setText(days > 0 ? days + "d " + text : text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking while the view is off screen; running stays set, so reattaching resumes
        // the count.
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Posts at once, so the shown time catches up with the clock after the gap.
            handler.post(tick);
        }
    }

    // look of the time text

    public void setNumberColor(int color) {
        timeText.setTextColor(color);
    }

    public void setTimeTextColor(int color) {
        timeText.setTextColor(color);
    }

    public void setWordTextColor(int color) {
        timeText.setTextColor(color);
    }

    public void setDayWordTxtColor(int color) {
        timeText.setTextColor(color);
    }

    public void setDividerColor(int color) {
        timeText.setTextColor(color);
    }

    public void setNumberTextSize(float px) {
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setNumberSize(float px) {
        setNumberTextSize(px);
    }

    public void setDividerTextSize(float px) {
        setNumberTextSize(px);
    }

    public void setWordDayTextSize(float px) {
        setNumberTextSize(px);
    }

    public void setNumberBackground(android.graphics.drawable.Drawable drawable) {
        timeText.setBackground(drawable);
    }

    public void setTimeBgColor(int color) {
        timeText.setBackgroundColor(color);
    }

    public void setTimeBgWidth(int width) {
        timeText.setMinWidth(width);
    }

    public void setInnerPadding(int horizontal, int vertical) {
        timeText.setPadding(horizontal, vertical, horizontal, vertical);
    }

    public void setItemPadding(int horizontal, int vertical) {
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    public void setDividerMargin(int margin) {
        timeText.setCompoundDrawablePadding(margin);
    }

    /** Hears each tick and the end of a countdown view of type V. */
    public interface CountdownListener<V extends CountdownView> {
        default void onTick(V view, long remainTime) {
        }

        default void onFinish(V view) {
        }
    }

    public interface OnCountdownEndListener<V extends CountdownView> {
        void onEnd(V countdownView);
    }
}
