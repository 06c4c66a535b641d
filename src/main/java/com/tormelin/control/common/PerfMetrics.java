/*
 * Names performance metric keys and maps them to display labels. Lookup works in both directions,
 * key to label and label to key, over one shared static map that only getMetricKeys fills.
 */
package com.tormelin.control.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 性能监控项
 */
public class PerfMetrics {

	public static final String CPU_KEY = "app_cpu";

	public static final String FPS_KEY = "app_fps";

	public static final String MEMORY_KEY = "app_memory";

	public static final String BATTERY_KEY = "app_battery";

	public static final String THREAD_KEY = "app_thread";

	public static final String ANR_KEY = "app_anr";

	public static final String BLOCK_KEY = "app_block";

	public static final String CRASH_KEY = "app_crash";

	public static final String METHOD_KEY = "app_method";

	public static final String NET_KEY = "app_net";

	public static final String ACT_SPEED_KEY = "app_act_speed";

	public static final String UI_KEY = "app_ui";

	public static final String USER_BEHAVIOR_KEY = "app_userBehavior";

	public static final String USER_PAGE_PATH_KEY = "app_userPagePath";

	public static final String ACT_ALL_KEY = "app_act_all";

	/**
	 * Stays empty, and so does metricLabels, until getMetricKeys runs for the first time.
	 */
	private static ArrayList<String> metricKeys = new ArrayList<>();

	private static Map<String, String> metricLabels = new HashMap<>();

	/**
	 * Fills the key list and the label map on the first call, or whenever the list is empty.
	 * Twelve of the fifteen keys are added; USER_BEHAVIOR_KEY, USER_PAGE_PATH_KEY and ACT_ALL_KEY
	 * get neither a list entry nor a label. The method returns the stored list itself, so a caller
	 * that changes it changes what later calls see.
	 */
	public static List<String> getMetricKeys() {
		if (metricKeys.size() <= 0) {
			metricKeys.add(CPU_KEY);
			metricKeys.add(FPS_KEY);
			metricKeys.add(MEMORY_KEY);
			metricKeys.add(BATTERY_KEY);
			metricKeys.add(THREAD_KEY);
			metricKeys.add(ANR_KEY);
			metricKeys.add(BLOCK_KEY);
			metricKeys.add(CRASH_KEY);
			metricKeys.add(METHOD_KEY);
			metricKeys.add(NET_KEY);
			metricKeys.add(ACT_SPEED_KEY);
			metricKeys.add(UI_KEY);

			metricLabels.put(CPU_KEY, "CPU");
			metricLabels.put(FPS_KEY, "FPS");
			metricLabels.put(MEMORY_KEY, "内存");
			metricLabels.put(BATTERY_KEY, "电量");
			metricLabels.put(THREAD_KEY, "线程");
			metricLabels.put(ANR_KEY, "ANR");
			metricLabels.put(BLOCK_KEY, "卡顿");
			metricLabels.put(CRASH_KEY, "crash");
			metricLabels.put(METHOD_KEY, "函数耗时");
			metricLabels.put(NET_KEY, "网络");
			metricLabels.put(ACT_SPEED_KEY, "页面速度");
			metricLabels.put(UI_KEY, "ui");
		}
		return metricKeys;
	}

	/**
	 * Returns "" for an unknown key. It also returns "" for every key if getMetricKeys has not yet
	 * run, because the map is still empty then.
	 */
	public static String getLabel(String key) {
		if (metricLabels.containsKey(key)) {
			return metricLabels.get(key);
		}
		return "";
	}

	/**
	 * Reverse lookup by a linear scan of the label map. An empty label or an unknown label gives
	 * "", as does calling this before getMetricKeys.
	 */
	public static String getKeyByLabel(String label) {
		if (TextUtils.isEmpty(label) || !metricLabels.containsValue(label))
			return "";
		for (Map.Entry<String, String> entry : metricLabels.entrySet()) {
			if (label.equals(entry.getValue()))
				return entry.getKey();
		}
		return "";
	}
	/**
	 * This is an inner class, not a static one, so creating one needs an enclosing PerfMetrics
	 * instance.
	 */
	public class MetricItem {
		public boolean enabled = false;
		public String label;

	}
}
