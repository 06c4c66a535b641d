/*
 * Collects independent static helpers for assets, screen and system-bar metrics, process and
 * activity state, string cleanup, and a device check gated by a stored ad setting. Methods mostly
 * stand alone, with small chains such as `getNavigationBarHeight` consulting `hasNavigationBar`,
 * and the activity-gone checks resolving an Activity before testing it. Two static fields act as
 * shared caches: `channelId`, filled by `getChannelId`, and `screenSize`, one array overwritten by
 * each screen-size call. Asset helpers read through `AppEnv.appContext`, which must be set before
 * they run.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.utils.LogUtils;

import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.commonlib.common.MResource;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class AppCommonUtils {
	/**
	 * Cached channel id. Once it is non-empty, `getChannelId` returns it without reading anything.
	 * It is public and writable, so assigning it overrides the lookup.
	 */
	public static String channelId;

	public static final int BUFFER_SIZE = 8192;
	/**
	 * Templates for a query parameter: `String.format(PARAM_PAIR_FORMAT, "id", "7")` gives
	 * "&id=7", and the key-only form gives "&id=".
	 */
	public static final String PARAM_KEY_FORMAT = "&%s=";
	public static final String PARAM_PAIR_FORMAT = "&%s=%s";

	/**
	 * Copies an asset to `targetFilePath`. Exceptions are logged, and the caller gets no result
	 * telling it whether the copy happened.
	 */
	public static void copyAssetToFile(String assessFilePath,
			String targetFilePath) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = AppEnv.appContext.getAssets().open(assessFilePath);
			File file = new File(targetFilePath);
			// 目录或文件创建失败时直接放弃复制
			if (!file.exists()) {
				try {
					// `getParentFile` is null for a path with no parent directory; the resulting
					// exception ends the copy without logging.
					file.getParentFile().mkdirs();
				} catch (Exception e) {
					return;
				}
			}
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					return;
				}
			}
			// Opening the stream truncates an existing target, so the copy overwrites rather than
			// appends.
			out = new FileOutputStream(targetFilePath);
			int len = 0;
			// Copies in 1024-byte chunks until `read` returns -1 at the end of the asset.
			byte[] buffer = new byte[1024];
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			in.close();
			out.close();

		} catch (Exception e) {
			LogUtils.logException(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtils.logException(e);
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtils.logException(e);
				}
			}
		}

	}

	/**
	 * Shared two-element [width, height] array reused by `getRealScreenSize`. Every caller
	 * receives the same instance, so a later call overwrites values an earlier caller still holds.
	 */
	static int[] screenSize;


	/**
	 * Looks up the platform `status_bar_height` dimension by name. An id of 0 means the resource
	 * was not found, and the method returns 0.
	 */
	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/**
	 * On Android 11 (R) and later, a bar is inferred when the real display height differs from the
	 * usable height; for example, real 2400 vs usable 2280 gives true. Earlier versions assume a
	 * bar when the device has neither a permanent menu key nor a hardware back key.
	 */
	public static boolean hasNavigationBar(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point size = new Point();
			Point realSize = new Point();
			display.getSize(size);
			display.getRealSize(realSize);
			return  realSize.y != size.y;
		} else {
			boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
			boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			return !hasMenuKey && !hasBackKey;
		}
	}

	/**
	 * Returns the platform `navigation_bar_height` only when `hasNavigationBar` agrees. If not, it
	 * returns 0 even though the dimension resource exists.
	 */
	public static int getNavigationBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			final boolean hasNavigationBar = hasNavigationBar(context);
			if (!hasNavigationBar) {
				return 0;
			}
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/**
	 * A notch (display cutout) is reported only for an activity whose window shows one.
	 */
	public static boolean isNotchScreen(Context context) {
		// Delegates to the ImmersionBar library. Any non-Activity context, such as the application
		// context, yields false.
		if (context instanceof Activity) {
			return com.gyf.immersionbar.ImmersionBar.hasNotchScreen((Activity) context);
		}
		return false;
	}

	/**
	 * Reports the full display size including system bars. If `getRealSize` is missing
	 * (`NoSuchMethodError`), the array keeps its previous values, which are zeros on first use.
	 */
	public static int[] getRealScreenSize(Activity activity) {
		if (screenSize == null) {
			screenSize = new int[2];
		}

		Point realSize=new Point();
		try {
			activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
			screenSize[0]=realSize.x;
			screenSize[1]=realSize.y;
		} catch (NoSuchMethodError e) {
		}
		return screenSize;
	}

	public static int[] getScreenSizeFromView(View v){
		return getRealScreenSize(ActivityUtils.getActivityFromView(v));
	}

	/**
	 * Any error while listing fonts, including one thrown before the asset manager is reached, is
	 * swallowed and reported as no fonts.
	 */
	public static boolean hasFontAssets() {
		try {
			String[] fontAssets = listFontAssets();
			return fontAssets != null && fontAssets.length > 0;
		} catch (Throwable e) {
		}
		return false;
	}

	public static String[] listFontAssets() {
		// Starts as an empty array, so an `IOException` yields length 0 rather than null.
		String[] nameList = new String[0];
		try {
			nameList = AppEnv.appContext.getAssets().list("font");
		} catch (IOException e) {
			LogUtils.logException(e);
		}
		return nameList;
	}

	/**
	 * Resolution order: the cached `channelId`, then the channel text in `mmiap.xml` loaded from
	 * the classpath, then the `CHANGDU_DEFAULT_CHL` string via `MResource`, then the literal
	 * fallback. Only a non-empty id is trimmed and cached. The fallback is not cached, so the
	 * lookup repeats on the next call.
	 */
	public static String getChannelId(Context context) {
		if (!TextUtils.isEmpty(channelId)) {
			return channelId;
		}

		String chid = "";
		InputStream is = context.getClass().getClassLoader().getResourceAsStream("mmiap.xml");
		if (is != null) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(is);
				NodeList nodesData = document.getElementsByTagName("data");

				// Runs once per data element and reads the channel element at the same index, so
				// with several data elements the last value wins. A missing channel element or
				// text node throws; the exception is logged and `chid` keeps whatever it held
				// before.
				for (int index = 0; index < nodesData.getLength(); index++) {
					chid = document.getElementsByTagName("channel").item(index).getFirstChild().getNodeValue();
				}
			} catch (Exception e) {
				LogUtils.logException(e);
			} finally {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		if (TextUtils.isEmpty(chid))// 取默认chid
			chid = MResource.getString(context, "CHANGDU_DEFAULT_CHL");
		// Returned only when both the XML and the resource give an empty id.
		String temp = "0000000000";
		if (!TextUtils.isEmpty(chid)) {
			chid = chid.trim();
			temp = channelId = chid;
		}
		return temp;
	}

	/**
	 * Matches this process's pid against the running app processes. It returns an empty string
	 * when the service or the list is unavailable, or when no entry matches.
	 */
	private static String getCurrentProcessName(Context context) {
		int pid = Process.myPid();
		String processName = "";

		ActivityManager manager = (ActivityManager) context
				.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if(manager == null) {
            return processName;
        }
        List<ActivityManager.RunningAppProcessInfo> runnings = manager.getRunningAppProcesses();
        if(runnings == null) {
            return processName;
        }
		try {
			for (ActivityManager.RunningAppProcessInfo process : runnings) {
				if (process.pid == pid) {
					processName = process.processName;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return processName;
	}

	/**
	 * Tries `URLDecoder` first, which turns '+' into a space. If that throws, for example on a
	 * malformed escape such as "%zz", it falls back to `Uri.decode` after rewriting '+' as %20, so
	 * both paths treat '+' as a space.
	 */
	public static String urlDecodeSafe(String content) {
		String result;
		try {
			result = URLDecoder.decode(content);
		} catch (Throwable r) {
			result = Uri.decode(content.replace("+", "%20"));
		}
		return result;
	}

	/**
	 * `options` must already carry `outWidth` and `outHeight`, for example from a bounds-only
	 * decode. Starting at 1, the size doubles while either dimension divided by it still exceeds
	 * the request. For a 4000x3000 image and a 1000x1000 request: 4000/2=2000 is still too large,
	 * and 4000/4=1000 and 3000/4=750 fit, giving 4. A non-positive requested width or height
	 * returns 2.
	 */
	public static int calculateInSampleSize(int reqWidth,
			int reqHeight, BitmapFactory.Options options) {
		int inSampleSize = 1;

		if (reqWidth > 0 && reqHeight > 0) {
			if (options.outWidth > reqWidth || options.outHeight > reqHeight) {

				if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
					// Double inSampleSize until both dimensions fit within
					// the requested size.
					while (options.outWidth / inSampleSize > reqWidth
							|| options.outHeight / inSampleSize > reqHeight) {
						inSampleSize *= 2;
					}
				}
			}
		} else {
			inSampleSize = 2;
		}
		return inSampleSize;
	}

	/**
	 * Callback receiving a single untyped result.
	 */
	public interface ResultCallback {
		void accept(Object o);
	}

	/**
	 * Removes the characters : * ? < > | " and the curly opening quote, then trims both ends; for
	 * example "a:b?.txt " becomes "ab.txt". Slashes and backslashes are kept.
	 */
	public static String sanitizeFileName(String fileName) throws PatternSyntaxException {
		return Pattern.compile("[:*?<>|\"“]").matcher(fileName).replaceAll("").trim();
	}

	/**
	 * The context counts as in the app process when the current process name equals the package
	 * name. If the name cannot be found, an activity whose simple class name is not
	 * `BrowserActivity` counts as in-process. With no activity, the package name is compared with
	 * the empty process name, which is false for any non-empty package name.
	 */
	public static boolean isInAppProcess(Context context) {
		if (context == null) {
			return false;
		}

		String packageName = context.getApplicationContext().getPackageName();
		String processName = getCurrentProcessName(context);
		if (TextUtils.isEmpty(processName)) {
			final Activity activity = ActivityUtils.getActivity(context);
			if (activity != null) {
				return !activity.getClass().getSimpleName().equalsIgnoreCase("BrowserActivity");
			}
		}
		return packageName.equals(processName);
	}

	/**
	 * A null activity counts as gone, as does one that is finishing or already destroyed.
	 */
	public static boolean isActivityGone(Activity activity) {
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	/**
	 * Returns true when `ActivityUtils.getActivity` finds no Activity for the context, then
	 * applies the same test as `isActivityGone`.
	 */
	public static boolean isContextActivityGone(Context context) {
		Activity activity = ActivityUtils.getActivity(context);
		if (activity == null) {
			return true;
		}
		return isActivityGone(activity);
	}

	/**
	 * Same test as `isActivityGone`, applied to the activity hosting the view. A null view, or a
	 * view with no activity, counts as gone.
	 */
	public static boolean isViewActivityGone(View view) {
		if (view == null) {
			return true;
		}

		Activity activity = ActivityUtils.getActivityFromView(view);
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	/**
	 * Returns true whenever the stored `ad_unit_type` in the default MMKV store is not 1,
	 * including when it was never written (default 0). Only for value 1 does it compare
	 * `Build.MODEL` and `Build.DEVICE` against a fixed list for the current SDK level, returning
	 * false on any match. A device matching no entry, or on a level with no list, returns true.
	 */
	public static boolean isAdCompatibleDevice() {
		int adUnitType = MmkvSpFactory.getDefaultMmkv().getInt("ad_unit_type", 0);
		if (adUnitType != 1) {
			return true;
		}
		// Entries mix case-sensitive substring matches (`contains`) with whole-name,
		// case-insensitive matches (`equalsIgnoreCase`), so each entry matches only in the form it
		// is written.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
			// 6.0
			if (Build.MODEL.contains("Z981") || Build.DEVICE.contains("Z981")
					|| Build.MODEL.contains("CPH1613") || Build.DEVICE.contains("CPH1613")
					|| Build.MODEL.contains("CPH1611") || Build.DEVICE.contains("CPH1611")

					|| Build.MODEL.contains("ASUS_Z00LD") || Build.DEVICE.contains("ASUS_Z00LD")
					|| Build.MODEL.contains("ASUS_X007D") || Build.DEVICE.contains("ASUS_X007D")
					|| Build.MODEL.contains("ASUS_Z00UD") || Build.DEVICE.contains("ASUS_Z00UD")
					|| Build.MODEL.contains("ASUS_X00ADA") || Build.DEVICE.contains("ASUS_X00ADA")
					|| Build.MODEL.contains("ASUS_Z011D") || Build.DEVICE.contains("ASUS_Z011D")
					|| Build.MODEL.equalsIgnoreCase("Lenovo Z90a40") || Build.DEVICE.equalsIgnoreCase("Lenovo Z90a40")
					|| Build.MODEL.equalsIgnoreCase("KIW-L24") || Build.DEVICE.equalsIgnoreCase("KIW-L24")
					|| Build.MODEL.equalsIgnoreCase("HUAWEI KII-L21") || Build.DEVICE.equalsIgnoreCase("HUAWEI KII-L21")
					|| Build.MODEL.equalsIgnoreCase("HUAWEI KII-L23") || Build.DEVICE.equalsIgnoreCase("HUAWEI KII-L23")
					|| Build.MODEL.equalsIgnoreCase("JDN-L01") || Build.DEVICE.equalsIgnoreCase("JDN-L01")
					|| Build.MODEL.equalsIgnoreCase("HUAWEI RIO-L01") || Build.DEVICE.equalsIgnoreCase("HUAWEI RIO-L01")

					|| Build.MODEL.equalsIgnoreCase("LG-H811") || Build.DEVICE.equalsIgnoreCase("LG-H811")
					|| Build.MODEL.equalsIgnoreCase("LG-H815") || Build.DEVICE.equalsIgnoreCase("LG-H815")
					|| Build.MODEL.equalsIgnoreCase("VS990") || Build.DEVICE.equalsIgnoreCase("VS990")
					|| Build.MODEL.equalsIgnoreCase("SM-A9000") || Build.DEVICE.equalsIgnoreCase("SM-A9000")

					|| Build.MODEL.contains("R9s") || Build.DEVICE.contains("R9s")

					|| Build.MODEL.equalsIgnoreCase("LGE V10") || Build.DEVICE.equalsIgnoreCase("LGE V10")
					|| Build.MODEL.equalsIgnoreCase("E6553") || Build.DEVICE.equalsIgnoreCase("E6553")

					|| Build.MODEL.equalsIgnoreCase("ZenFone Go") || Build.DEVICE.equalsIgnoreCase("ZenFone Go")

					|| Build.MODEL.equalsIgnoreCase("ZB552KL") || Build.DEVICE.equalsIgnoreCase("ZB552KL")
					|| Build.MODEL.equalsIgnoreCase("ZenFone 2 Laser") || Build.DEVICE.equalsIgnoreCase("ZenFone 2 Laser")
					|| Build.MODEL.equalsIgnoreCase("Galaxy A9") || Build.DEVICE.equalsIgnoreCase("Galaxy A9")
					|| Build.MODEL.equalsIgnoreCase("Le X526") || Build.DEVICE.equalsIgnoreCase("Le X526")
					|| Build.MODEL.equalsIgnoreCase("One M9") || Build.DEVICE.equalsIgnoreCase("One M9")
					|| Build.MODEL.equalsIgnoreCase("HTC Butterfly 3") || Build.DEVICE.equalsIgnoreCase("HTC Butterfly 3")
					|| Build.MODEL.contains("Alcatel_6055U") || Build.DEVICE.contains("Alcatel_6055U")

					|| Build.MODEL.contains("ZE550KL") || Build.DEVICE.contains("ZE550KL")

					|| Build.MODEL.contains("GX8") || Build.DEVICE.contains("GX8")
					|| Build.DEVICE.contains("r9s") || Build.DEVICE.equalsIgnoreCase("osprey_udstv")) {
				return false;
			}
		}

		// Each branch tests exact equality with one SDK level, so a device listed under one level
		// still passes on every other level.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			// 7.0
			if (Build.DEVICE.equalsIgnoreCase("gts210wifi") || Build.DEVICE.contains("kinzie")
					|| Build.DEVICE.equalsIgnoreCase("j3popltevzw") || Build.DEVICE.equalsIgnoreCase("panell_d")
					|| Build.DEVICE.equalsIgnoreCase("panell_dt")
					|| Build.DEVICE.equalsIgnoreCase("gts210lte") || Build.DEVICE.contains("on5xltechn")) {
				return false;
			}
		}

		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
			// 7.1
			if (Build.MODEL.equalsIgnoreCase("Moto Z (2) Play") || Build.DEVICE.equalsIgnoreCase("Moto Z (2) Play")
					|| Build.DEVICE.contains("Z2+Play") || Build.MODEL.contains("Moto Z2 Play") || Build.DEVICE.contains("Moto Z2 Play")
					|| Build.DEVICE.equalsIgnoreCase("j2y18lte") || Build.DEVICE.equalsIgnoreCase("albus")
					|| Build.DEVICE.equalsIgnoreCase("sanders_nt")) {
				return false;
			}
		}

		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			// 8.0
			if (Build.DEVICE.equalsIgnoreCase("ali") || Build.DEVICE.equalsIgnoreCase("albus")) {
				return false;
			}
		}

		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
			// 9.0
			if (Build.DEVICE.equalsIgnoreCase("bali") || Build.DEVICE.equalsIgnoreCase("ali") ||
					Build.DEVICE.equalsIgnoreCase("albus") || Build.DEVICE.contains("aljeter") ||
					Build.DEVICE.contains("itel-W6501")) {
				return false;
			}

			if (Build.MODEL.equalsIgnoreCase("moto g(6) play") || Build.DEVICE.equalsIgnoreCase("moto g(6) play") ||
					Build.MODEL.equalsIgnoreCase("moto g(6)") || Build.DEVICE.equalsIgnoreCase("moto g(6)") ||
					Build.MODEL.contains("Moto g6") || Build.DEVICE.contains("Moto g6") ||
					Build.MODEL.equalsIgnoreCase("Moto Z (2) Play") || Build.DEVICE.equalsIgnoreCase("Moto Z (2) Play") ||
					Build.MODEL.equalsIgnoreCase("moto e6s") || Build.DEVICE.equalsIgnoreCase("moto e6s") ||

					Build.DEVICE.contains("Z2+Play") || Build.DEVICE.contains("Z2 Play") ||
					Build.DEVICE.contains("moto+g6") || Build.DEVICE.contains("moto+g(6)") ||
					Build.DEVICE.contains("HWJAT-M") || Build.DEVICE.contains("pokerp") ||
					Build.DEVICE.contains("HWMRD-M1") || Build.DEVICE.contains("HWAMN-M") ||
					Build.MODEL.contains("Moto Z2 Play") || Build.DEVICE.contains("Moto Z2 Play") ||
					Build.DEVICE.equalsIgnoreCase("itel-W6501")) {
				return false;
			}
		}

		// Branch order does not matter, since `SDK_INT` can equal only one level.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
			// 5.0
			if (Build.DEVICE.equalsIgnoreCase("jfltevzw") || Build.DEVICE.equalsIgnoreCase("hlte")
					|| Build.DEVICE.equalsIgnoreCase("Pixi3-10_WiFi")
					|| Build.MODEL.contains("ASUS_Z00ED") || Build.DEVICE.contains("ASUS_Z00ED")
					|| Build.MODEL.contains("Z008_1") || Build.DEVICE.contains("Z008_1")
					|| Build.MODEL.contains("RCT6303W87DK") || Build.DEVICE.contains("RCT6303W87DK")) {
				return false;
			}
		}

		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
			// 8.1
			if (Build.DEVICE.contains("potter_n")) {
				return false;
			}

		}
		return true;
	}
}
