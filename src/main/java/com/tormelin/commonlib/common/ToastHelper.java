package com.tormelin.commonlib.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;

import java.lang.reflect.Field;

/**
 * Android Toast 工具
 */
public class ToastHelper {

	/**
	 * Message codes for the shared handler are -1000, -1010, -1020, -1030 and -1040, ten apart, so
	 * each kind of request has its own what value.
	 */
	private static int WHAT_TEXT = -1000;
	private static int WHAT_RES_ID = WHAT_TEXT - 10;
	private static int WHAT_VIEW = WHAT_RES_ID - 10;
	private static int WHAT_RES_CONFIG = WHAT_VIEW - 10;
	private static int WHAT_TEXT_CONFIG = WHAT_RES_CONFIG - 10;

	/**
	 * Created lazily by getHandler. Every toast request goes through this one main-looper handler.
	 */
	private static ToastHandler sHandler;

	/**
	 * Falls back to AppEnv.appContext when unset, and setContext replaces it.
	 */
	private static Context sAppContext;

	/**
	 * 展示布局
	 * 
	 * @param resource 自定义的view的layout xml资源id
	 */
	public static void showLayoutCenter(int resource) {
		// The layout is inflated on the calling thread. Only showing the toast moves to the main
		// looper.
		View view = View.inflate(AppEnv.appContext, resource, null);
		postViewConfig(view, Gravity.CENTER, 0, 0, 0, 0, Toast.LENGTH_SHORT);
	}

	/**
	 * Show a layout for a long period of time.
	 * 
	 * @param res 自定义的view的layout xml资源id
	 */
	public static void showLayoutLong(int res) {
		View view = View.inflate(AppEnv.appContext, res, null);
		postViewConfig(view, Gravity.CENTER, 0, 0, 0, 0, Toast.LENGTH_LONG);
	}

	private static void enqueueResource(int resId, int duration, int gravity) {
		ToastHandler handler = getHandler();
		// Drops a still-queued message of this kind whose obj is the same object, then queues the
		// new one.
		handler.removeMessages(WHAT_RES_ID, resId);
		handler.sendToast(sHandler.obtainMessage(WHAT_RES_ID, resId), duration, gravity);
	}

	/**
	 * @param duration
	 * @param resId Resource id for the format string
	 * @param args The format arguments that will be used for substitution.
	 */
	private static void postFormattedResource(int duration, int resId, Object... args) {
		if (sAppContext == null) {
			sAppContext = AppEnv.appContext;
		}
		// The string is formatted on the calling thread, so an unknown resource id throws to the
		// caller rather than on the main thread.
		String msg = StringUtil.format(sAppContext.getString(resId), args);
		ToastHandler handler = getHandler();
		handler.removeMessages(WHAT_TEXT, msg);
		handler.sendToast(sHandler.obtainMessage(WHAT_TEXT, msg), duration, 0);
	}

	private static void enqueueText(String text, int duration, int gravity) {
		ToastHandler handler = getHandler();
		handler.removeMessages(WHAT_TEXT, text);
		handler.sendToast(sHandler.obtainMessage(WHAT_TEXT, text), duration, gravity);
	}

	public static void showShortResource(int resId) {
		showResourceWithDuration(resId, Toast.LENGTH_SHORT);
	}

	public static void showShortText(String text) {
		showText(text, Toast.LENGTH_SHORT);
	}

	/**
	 * Show a format string for a short period of time.
	 * 
	 * @param resId Resource id for the format string
	 * @param args The format arguments that will be used for substitution.
	 */
	public static void showFormattedShort(int resId, Object... args) {
		postFormattedResource(Toast.LENGTH_SHORT, resId, args);
	}

	/**
	 * @param res
	 */
	public static void enqueueShortResource(int res) {
		enqueueResource(res, Toast.LENGTH_SHORT, 0);
	}

	public static void enqueueShortText(String text) {
		enqueueText(text, Toast.LENGTH_SHORT, 0);
	}

	/**
	 * Show a string resource for a short period of time with location of Gravity.CENTER.
	 * 
	 * @param r The resource id of the string resource to use. Can be formatted text.
	 */
	public static void showShortResourceCenter(int r) {
		enqueueResource(r, Toast.LENGTH_SHORT, Gravity.CENTER);
	}

	/**
	 * Show a string for a short period of time with location of Gravity.CENTER.
	 * 
	 * @param s The string to show.
	 */
	public static void showShortTextCenter(String s) {
		enqueueText(s, Toast.LENGTH_SHORT, Gravity.CENTER);
	}

	/**
	 * Show the view or text note for a short period of time.
	 * 
	 * @param view The view to show.
	 */
	public static void showShortView(View view) {
		postViewConfig(view, 0, 0, 0, 0, 0, Toast.LENGTH_SHORT);
	}

	/**
	 * Show the view or text note for a short period of time with location of Gravity.CENTER.
	 * 
	 * @param view The view to show.
	 */
	public static void showShortViewCenter(View view) {
		postViewConfig(view, Gravity.CENTER, 0, 0, 0, 0, Toast.LENGTH_SHORT);
	}

	/**
	 * Show a string resource with location of gravity.
	 * 
	 * @param res The resource id of the string resource to use. Can be formatted text.
	 */
	public static void showResourceGravity(int res, int gravity, int duration) {
		postResourceConfig(res, gravity, 0, 0, 0, 0, duration);
	}

	/**
	 * Show the view or text note with location of gravity.
	 * 
	 * @param view The view to show.
	 */
	public static void showViewGravity(View view, int gravity, int duration) {
		postViewConfig(view, gravity, 0, 0, 0, 0, duration);
	}

	/**
	 * Show a string with location of gravity.
	 * 
	 * @param text The string to show.
	 */
	public static void showTextGravity(String text, int gravity, int duration) {
		postTextConfig(text, gravity, 0, 0, 0, 0, duration);
	}

	/**
	 * Carried as Message.obj for view, resource and text config requests. handleMessage reads
	 * view, text, resId, duration, gravity, offsets and the two margins from it.
	 */
	public static final class ToastConfig {
		private View view;
		private String text;
		private int duration;
		private int resId;
		private int gravity;
		private int xOffset;
		private int yOffset;
		private float horizontalMargin;
		private float verticalMargin;

		protected int getDuration() {
			return duration;
		}

		public int getGravity() {
			return gravity;
		}

		public float getHorizontalMargin() {
			return horizontalMargin;
		}

		protected int getResId() {
			return resId;
		}

		protected String getText() {
			return text;
		}

		public float getVerticalMargin() {
			return verticalMargin;
		}

		public View getView() {
			return view;
		}

		public int getXOffset() {
			return xOffset;
		}

		public int getYOffset() {
			return yOffset;
		}

		protected void setDuration(int duration) {
			this.duration = duration;
		}

		public void setGravity(int gravity) {
			this.gravity = gravity;
		}

		public void setHorizontalMargin(float horizontalMargin) {
			this.horizontalMargin = horizontalMargin;
		}

		protected void setResId(int resId) {
			this.resId = resId;
		}

		protected void setText(String text) {
			this.text = text;
		}

		public void setVerticalMargin(float verticalMargin) {
			this.verticalMargin = verticalMargin;
		}

		public void setView(View view) {
			this.view = view;
		}

		public void setXOffset(int xOffset) {
			this.xOffset = xOffset;
		}

		public void setYOffset(int yOffset) {
			this.yOffset = yOffset;
		}
	}

	/**
	 * @param res
	 * @param gravity
	 * @param duration 需要从showXXX方法里传递
	 */
	public static void postResourceConfig(int res, int gravity, int x, int y, float hMargin, float vMargin, int duration) {
		ToastHandler handler = getHandler();
		handler.removeMessages(WHAT_RES_CONFIG, res);

		ToastConfig config = new ToastConfig();
		config.setResId(res);
		config.setGravity(gravity);
		config.setXOffset(x);
		config.setYOffset(y);
		config.setHorizontalMargin(hMargin);
		config.setVerticalMargin(vMargin);
		config.setDuration(duration);
		// sHandler is the instance getHandler just ensured, so it is never null here.
		sHandler.sendMessage(sHandler.obtainMessage(WHAT_RES_CONFIG, config));
	}

	/**
	 * @param view
	 * @param gravity
	 * @param duration 需要从showXXX方法里传递
	 */
	public static void postViewConfig(View view, int gravity, int x, int y, float hMargin, float vMargin, int duration) {
		ToastHandler handler = getHandler();
		handler.removeMessages(WHAT_VIEW, view);
		
		ToastConfig config = new ToastConfig();
		config.setView(view);
		config.setGravity(gravity);
		config.setXOffset(x);
		config.setYOffset(y);
		config.setHorizontalMargin(hMargin);
		config.setVerticalMargin(vMargin);
		config.setDuration(duration);
		sHandler.sendMessage(sHandler.obtainMessage(WHAT_VIEW, config));
	}

	/**
	 * Show a string with specified gravity.
	 * 
	 * @param text The string to show.
	 */
	public static void postTextConfig(final String text, int gravity, int x, int y, float hMargin, float vMargin, int duration) {
		ToastHandler handler = getHandler();
		handler.removeMessages(WHAT_TEXT_CONFIG, text);
		ToastConfig config = new ToastConfig();
		config.setText(text);
		config.setGravity(gravity);
		config.setXOffset(x);
		config.setYOffset(y);
		config.setHorizontalMargin(hMargin);
		config.setVerticalMargin(vMargin);
		config.setDuration(duration);
		sHandler.sendMessage(sHandler.obtainMessage(WHAT_TEXT_CONFIG, config));
	}

	public static void showText(String text, int len) {
		// Null or empty text shows nothing and posts no message.
		if (TextUtils.isEmpty(text))
			return;
		// Every toast shown through here is a custom view with 16sp white text, 15px padding and a
		// dark grey background, placed at the centre.
		TextView tv = new TextView(AppEnv.appContext);
		tv.setText(text);
		tv.setTextSize(16);
		tv.setPadding(15, 15, 15, 15);
		tv.setBackgroundColor(Color.rgb(68, 68, 68));
		tv.setTextColor(Color.WHITE);
		postViewConfig(tv, Gravity.CENTER, 0, 0, 0, 0, len);
	}

	/**
	 * Synchronized so that concurrent first calls from different threads still create a single
	 * handler.
	 */
	private static synchronized ToastHandler getHandler() {
		if (sHandler == null) {
			// Bound to the main looper, so toasts are built and shown on the UI thread whatever
			// thread posted them.
			sHandler = new ToastHandler(Looper.getMainLooper());
		}
		return sHandler;
	}

	private static final class ToastHandler extends Handler {
		/**
		 * Duration goes in arg1 and gravity in arg2. A null message skips the assignment.
		 */
		public final boolean sendToast(Message message, int duration, int gravity) {
			if (message != null) {
				message.arg1 = duration;
				message.arg2 = gravity;
			}
			return sendMessage(message);
		}

		public ToastHandler(Looper l) {
			super(l);
		}

		@Override
		public void handleMessage(Message msg) {
			// Also filled here, so a queued message still has a context even if no sender set one.
			if (sAppContext == null) {
				sAppContext = AppEnv.appContext;
			}
			super.handleMessage(msg);

			Toast toast = null;
			// A WHAT_TEXT message with null or empty text falls through and shows nothing.
			if (WHAT_TEXT == msg.what && !TextUtils.isEmpty((String) msg.obj)) {
				toast = Toast.makeText(sAppContext, (String) msg.obj, msg.arg1);
				if (msg.arg2 != 0) {
					toast.setGravity(msg.arg2, 0, 0);
				}
			} else if (WHAT_RES_ID == msg.what) {
				// Unboxed into the int-resource overload of makeText, so obj must be an Integer.
				toast = Toast.makeText(sAppContext, (Integer) msg.obj, msg.arg1);
				if (msg.arg2 != 0) {
					toast.setGravity(msg.arg2, 0, 0);
				}
			} else if (WHAT_VIEW == msg.what && msg.obj != null) {
				ToastConfig config = (ToastConfig) msg.obj;
				toast = new Toast(sAppContext);
				toast.setView(config.getView());
				toast.setDuration(config.getDuration());
				toast.setMargin(config.horizontalMargin, config.verticalMargin);
				if (config.getGravity() != 0) {
					toast.setGravity(config.getGravity(), config.getXOffset(), config.getYOffset());
				}
			} else if (WHAT_RES_CONFIG == msg.what && msg.obj != null) {
				ToastConfig config = (ToastConfig) msg.obj;
				toast = Toast.makeText(sAppContext, config.getResId(), config.getDuration());
				toast.setMargin(config.horizontalMargin, config.verticalMargin);
				if (config.getGravity() != 0) {
					toast.setGravity(config.getGravity(), config.getXOffset(), config.getYOffset());
				}
			} else if (WHAT_TEXT_CONFIG == msg.what && msg.obj != null) {
				ToastConfig config = (ToastConfig) msg.obj;
				toast = Toast.makeText(sAppContext, config.getText(), config.getDuration());
				toast.setMargin(config.horizontalMargin, config.verticalMargin);
				if (config.getGravity() != 0) {
					toast.setGravity(config.getGravity(), config.getXOffset(), config.getYOffset());
				}
			}

			if (toast != null) {
				// Only API level 25 gets the handler wrapper. Other versions show the toast
				// untouched.
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {// Android 7.1系统Bug
					hookToastHandler(toast);
				}
				toast.show();
			}
		}
	}

	// Android 7.1系统Bug
	public static void hookToastHandler(Toast toast) {
		// Reflects on Toast's private mTN field and its mHandler. If either is absent or
		// inaccessible, the error is logged and the toast is still shown unwrapped.
		try {
			// get field mTN in class Toast
			Field mTNField = Toast.class.getDeclaredField("mTN");
			mTNField.setAccessible(true);
			// get instance of mTN
			Object mTNObj = mTNField.get(toast);
			// get field mHandler in class TN
			Field mHandlerField = mTNObj.getClass().getDeclaredField("mHandler");
			mHandlerField.setAccessible(true);
			// get instance of mHandler
			Handler mHandlerObj = (Handler) mHandlerField.get(mTNObj);
			// set a proxy for mHandler
			ToastTokenHandler handler = new ToastTokenHandler(mHandlerObj);
			mHandlerField.set(mTNObj, handler);
		} catch (NoSuchFieldException e) {
			LogUtils.logException(e);
		} catch (IllegalAccessException e) {
			LogUtils.logException(e);
		} catch (Throwable e) {
			LogUtils.logException(e);
		}
	}

	/**
	 * A proxy for the toast's handler that swallows the bad token error
	 * raised while handling a message.
	 */
	private static class ToastTokenHandler extends Handler {
		/**
		 * The proxy calls the wrapped handler's handleMessage on its own looper. It swallows only
		 * BadTokenException, and other errors propagate.
		 */
		private Handler wrapped;

		public ToastTokenHandler(Handler handler) {
			wrapped = handler;
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				wrapped.handleMessage(msg);
			} catch (WindowManager.BadTokenException e) {
				// do nothing
			}
		}
	}

	/**
	 * Lets startup create the main-looper handler before any toast is requested.
	 */
	public static void ensureHandler() {
		getHandler();
	}

	/**
	 * Show a string resource for a long period of time.
	 * 
	 * @param resId The resource id of the string resource to use. Can be formatted text.
	 */
	public static void showLongResource(int resId) {
		showResourceWithDuration(resId, Toast.LENGTH_LONG);
	}

	public static void showLongText(String text) {
		showText(text, Toast.LENGTH_LONG);
	}

	/**
	 * Show a format string for a long period of time.
	 * 
	 * @param resId Resource id for the format string
	 * @param args The format arguments that will be used for substitution.
	 */
	public static void showFormattedLong(int resId, Object... args) {
		postFormattedResource(Toast.LENGTH_LONG, resId, args);
	}

	public static void showResourceWithDuration(int resId, int duration) {
		try {
			// Any exception, including an unknown resource id, is swallowed and nothing is shown.
			showText(AppEnv.appContext.getString(resId), duration);
		} catch (Exception e) {
		}
	}

	/**
	 * @param res
	 */
	public static void enqueueLongResource(int res) {
		enqueueResource(res, Toast.LENGTH_LONG, 0);
	}

	public static void enqueueLongText(String text) {
		enqueueText(text, Toast.LENGTH_LONG, 0);
	}

	/**
	 * Show a string resource for a long period of time with location of Gravity.CENTER.
	 * 
	 * @param r The resource id of the string resource to use. Can be formatted text.
	 */
	public static void enqueueLongResourceCenter(int r) {
		enqueueResource(r, Toast.LENGTH_LONG, Gravity.CENTER);
	}

	/**
	 * Show a string for a long period of time with location of Gravity.CENTER.
	 * 
	 * @param text
	 */
	public static void enqueueLongTextCenter(String text) {
		enqueueText(text, Toast.LENGTH_LONG, Gravity.CENTER);
	}

	/**
	 * Show the view or text note for a long period of time.
	 * 
	 * @param view The view to show.
	 */
	public static void showLongView(View view) {
		postViewConfig(view, 0, 0, 0, 0, 0, Toast.LENGTH_LONG);
	}

	/**
	 * Show the view or text note for a long period of time with location of Gravity.CENTER.
	 * 
	 * @param view The view to show.
	 */
	public static void showLongViewCenter(View view) {
		postViewConfig(view, Gravity.CENTER, 0, 0, 0, 0, Toast.LENGTH_LONG);
	}

	public static void setContext(Context context) {
		// Overrides the context used when building toasts. Passing null makes both users fall back
		// to AppEnv.appContext.
		sAppContext = context;
	}
}
