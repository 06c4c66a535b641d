/*
 * Maps a video_ext object to flags. skip, mute and close are true only when the field is exactly
 * 1, and missing fields read as 0, which gives false and a skipAfter of 0.
 */
package com.dravavo.core;

import com.rixengine.entity.AlxVideoExtBean;

import org.json.JSONObject;

/**
 * Reads the "video_ext" object of a video ad.
 */
class VideoExtParser {

    static AlxVideoExtBean parse(JSONObject obj) {
        AlxVideoExtBean bean = new AlxVideoExtBean();
        bean.skip = obj.optInt("skip") == 1;
        bean.skipAfter = obj.optInt("skipafter");
        bean.mute = obj.optInt("mute") == 1;
        bean.close = obj.optInt("close") == 1;
        return bean;
    }
}
