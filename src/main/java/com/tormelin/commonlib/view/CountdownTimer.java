package com.tormelin.commonlib.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Works like {@link android.os.CountDownTimer} except that a
 * timer can be paused by {@link #pause()} and resumed by {@link #resume()}
 */
public abstract class CountdownTimer {

	/* 间隔大于1秒时, 总时长多加15毫秒 */
	private final long millisInFuture;

	private final long countDownInterval;

	private long stopTimeMillis;

	private static final int MSG_TICK = 1;
	private boolean cancelled = false;
	private boolean paused = false;
	private boolean finished = false;
	private long pausedRemaining;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			synchronized (CountdownTimer.this) {
				// A tick already queued is dropped once the timer is cancelled, paused or
				// finished.
				if (cancelled || paused || finished) {
					return;
				}

				final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					onFinish();
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);

					// take into account user's onTick taking time to execute
					long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

					// special case: user's onTick took more than interval to
					// complete, skip to the next interval
					while (delay < 0)
						delay += countDownInterval;

					sendMessageDelayed(obtainMessage(MSG_TICK), delay);
				}
			}
		}
	};

	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call to
	 *            {@link #start()} until the countdown is done and
	 *            {@link #onFinish()} is called.
	 * @param countDownInterval
	 *            The interval along the way to receive {@link #onTick(long)}
	 *            callbacks.
	 */
	public CountdownTimer(long millisInFuture, long countDownInterval) {
		// Adds 15 ms only when the interval exceeds one second. For example, 60000 total with a
		// 1500 interval counts down 60015.
		this.millisInFuture = countDownInterval > 1000 ? millisInFuture + 15 : millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	/**
	 * Callback fired on regular interval.
	 * 
	 * @param millisUntilFinished
	 *            The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();

	private synchronized CountdownTimer startTimer(long millisInFuture) {
		// Clears cancelled, so start() works again after cancel(). resume() still refuses while
		// cancelled.
		cancelled = false;
		paused = false;
		// A non-positive duration calls onFinish synchronously on the caller's thread, with no
		// tick.
		if (millisInFuture <= 0) {
			onFinish();
			return this;
		}

		stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;

		handler.sendMessage(handler.obtainMessage(MSG_TICK));
		return this;
	}

	public void destroy() {
		// After this, handler is null, so start, pause and cancel must not be called again.
		finished = true;
		if (null != handler) {
			handler.removeMessages(MSG_TICK);
			handler = null;
		}
	}

	/**
	 * pauses the timer
	 */
	public final synchronized void pause() {
		if (cancelled || paused) {
			return;
		}
		paused = true;
		// Can be zero or negative; resume then calls onFinish at once through startTimer.
		pausedRemaining = stopTimeMillis - SystemClock.elapsedRealtime();
		handler.removeMessages(MSG_TICK);
	}

	/**
	 * resumes the timer
	 */
	public final synchronized void resume() {
		if (cancelled || !paused) {
			return;
		}
		paused = false;
		startTimer(pausedRemaining);
	}

	/**
	 * Start the countdown.
	 */
	public final synchronized void start() {
		startTimer(millisInFuture);
	}

	/**
	 * Cancel the countdown.
	 */
	public final synchronized void cancel() {
		cancelled = true;
		handler.removeMessages(MSG_TICK);
	}
}
