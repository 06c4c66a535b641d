/*
 * Stand-in for RixEngine's VAST processor: turns VAST XML into video data, with an error code and
 * message when it can't (no media file).
 */
package com.rixengine.control.vast;

import android.content.Context;
import android.text.TextUtils;

import com.rixengine.entity.AlxVideoExtBean;
import com.rixengine.entity.AlxVideoVastBean;

public class VastAdProcessor {
    private final AlxVideoExtBean videoExt;
    private AlxVideoVastBean result;
    private int errorCode;
    private String errorMsg;

    public VastAdProcessor(Context context, AlxVideoExtBean videoExt) {
        this.videoExt = videoExt;
    }

    public boolean process(String xml, Object listener) {
        VastXmlParser parser = new VastXmlParser();
        parser.parse(xml);
        String url = parser.getResult();
        if (TextUtils.isEmpty(url)) {
            errorCode = 1106;
            errorMsg = "Vast has no media file";
            return false;
        }
        result = new AlxVideoVastBean();
        result.videoUrl = url;
        result.videoExt = videoExt;
        return true;
    }

    public AlxVideoVastBean getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
