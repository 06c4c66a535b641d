/*
 * Holds shared string keys and a numeric code; the static block fills TRACKED_KEYS once, at class
 * load, with the VIP-area, hide-search and track-position keys.
 */
package com.tormelin.commonlib;

import java.util.ArrayList;
import java.util.List;

public class AppConstants {
    public static final int PositionCode = 178;

    /**
     * 是否是VIP专区
     */
    public static final String KEY_IS_VIP_AREA = "isviparea";

    /**
     * 是否隐藏搜索
     */
    public static final String KEY_HIDE_SEARCH = "ishidesearch";

    public static final String KEY_TRACK_POSITION = "TrackPosition";

    public static final String KEY_ND_ACTION = "nd_action";


    public static final String KEY_LAST_RECHARGE_ACTION_TIME = "LAST_RECHARGE_ACTION_TIME";

    /**
     * Public and mutable, so any code can change it; the three keys are added by the static block
     * below.
     */
    public static final List<String> TRACKED_KEYS = new ArrayList<String>();

    static {
        TRACKED_KEYS.add(KEY_IS_VIP_AREA);
        TRACKED_KEYS.add(KEY_HIDE_SEARCH);
        TRACKED_KEYS.add(KEY_TRACK_POSITION);
    }
}
