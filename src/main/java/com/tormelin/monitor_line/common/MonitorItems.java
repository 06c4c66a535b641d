/*
 * Holds string keys for the monitored metrics plus a key-to-label table for display. getItemNames
 * fills both the key list and the label map on its first call, so getLabel and getKeyForLabel
 * return "" for every key until it has run once. Twelve keys are registered; the user behavior,
 * user page path and all-activity keys appear in neither collection.
 */
package com.tormelin.monitor_line.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorItems {

    public static final String CPU_ITEM = "app_cpu";

    public static final String FPS_ITEM = "app_fps";

    public static final String MEMORY_ITEM = "app_memory";

    public static final String BATTERY_ITEM = "app_battery";

    public static final String THREAD_ITEM = "app_thread";
    public static final String ANR_ITEM = "app_anr";
    public static final String BLOCK_ITEM = "app_block";
    public static final String CRASH_ITEM = "app_crash";

    public static final String METHOD_ITEM = "app_method";
    public static final String NET_ITEM = "app_net";
    public static final String ACT_SPEED_ITEM = "app_act_speed";
    public static final String UI_ITEM = "app_ui";

    public static final String USER_BEHAVIOR_ITEM = "app_userBehavior";
    public static final String USER_PAGE_PATH_ITEM = "app_userPagePath";

    public static final String ACT_ALL_ITEM = "app_act_all";

    private static ArrayList<String> itemNames = new ArrayList<>();
    private static Map<String, String> itemLabels = new HashMap<>();


    public static List<String> getItemNames() {
        // The returned list is the static list itself, so a caller that clears it causes a refill
        // on the next call, and one that adds to it changes what every later caller sees.
        if (itemNames.size() <= 0) {
            itemNames.add(CPU_ITEM);
            itemNames.add(FPS_ITEM);
            itemNames.add(MEMORY_ITEM);
            itemNames.add(BATTERY_ITEM);
            itemNames.add(THREAD_ITEM);

            itemNames.add(ANR_ITEM);
            itemNames.add(BLOCK_ITEM);
            itemNames.add(CRASH_ITEM);

            itemNames.add(METHOD_ITEM);
            itemNames.add(NET_ITEM);
            itemNames.add(ACT_SPEED_ITEM);
            itemNames.add(UI_ITEM);

            itemLabels.put(CPU_ITEM, "CPU");
            itemLabels.put(FPS_ITEM, "FPS");
            itemLabels.put(MEMORY_ITEM, "内存");
            itemLabels.put(BATTERY_ITEM, "电量");
            itemLabels.put(THREAD_ITEM, "线程");

            itemLabels.put(ANR_ITEM, "ANR");
            itemLabels.put(BLOCK_ITEM, "卡顿");
            itemLabels.put(CRASH_ITEM, "crash");

            itemLabels.put(METHOD_ITEM, "函数耗时");
            itemLabels.put(NET_ITEM, "网络");
            itemLabels.put(ACT_SPEED_ITEM, "页面速度");
            itemLabels.put(UI_ITEM, "ui");
        }

        return itemNames;
    }

    public static String getLabel(String key) {
        // After the first getItemNames call, "app_net" gives "网络"; any unregistered key gives "".
        if (itemLabels.containsKey(key)) {
            return itemLabels.get(key);
        } else {
            return "";
        }
    }

    public static String getKeyForLabel(String label) {
        // Labels are all distinct, so the scan matches at most one entry, e.g. "FPS" gives
        // "app_fps"; a null or empty label gives "".
        if (TextUtils.isEmpty(label) || !itemLabels.containsValue(label)) {
            return "";
        }

        for (Map.Entry<String, String> entry : itemLabels.entrySet()) {
            if (label.equals(entry.getValue())) {
                return entry.getKey();
            }
        }

        return "";
    }


    /**
     * Non-static inner class, so an instance needs an enclosing MonitorItems object; enabled
     * starts false.
     */
    public class MonitorItem {

        public String name;

        public boolean enabled = false;

    }
}
