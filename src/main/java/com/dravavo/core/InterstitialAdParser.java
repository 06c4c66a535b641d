/*
 * Turns an ad server response into interstitial UI data. It takes the first ad, copies its fields,
 * then builds either HTML markup or VAST video data, depending on the ad's markup type. When there
 * is no ad, no usable content or an unknown type, parseResponse returns false and sets errorCode
 * and errorMsg. The result is left in the inherited data field. parseVideoExt fills the video
 * extension data that parseVast later hands to VastAdProcessor.
 */
package com.dravavo.core;

import android.text.TextUtils;

import com.rixengine.control.vast.VastAdProcessor;
import com.rixengine.control.vast.VastXmlParser;
import com.rixengine.entity.DravaVoItemBean;
import com.rixengine.entity.AlxInterstitialUIData;
import com.rixengine.net.lib.AlxResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件说明：解析数据
 */
public class InterstitialAdParser extends BaseAdParser<AlxInterstitialUIData> {

    @Override
    public boolean parseResponse(AlxResponseBean alxResponseBean) {
        if (alxResponseBean == null || alxResponseBean.ads == null || alxResponseBean.ads.isEmpty()) {
            this.errorCode = 1102;
            this.errorMsg = "error:No fill, null response!";
            return false;
        }
        // Only the first ad in the list is used.
        DravaVoItemBean itemBean = alxResponseBean.ads.get(0);
        if (itemBean == null) {
            this.errorCode = 1102;
            this.errorMsg = "error:No fill, null response!";
            return false;
        }
        AlxInterstitialUIData uiData = new AlxInterstitialUIData();
        // Assigned before resolveAdm runs, because that method writes through this.data rather
        // than its argument.
        this.data = uiData;
        uiData.requestId = alxResponseBean.requestId;
        uiData.id = itemBean.id;
        uiData.creativeId = itemBean.creativeId;
        uiData.bundle = itemBean.bundle;
        uiData.price = itemBean.price;
        uiData.height = itemBean.height;
        uiData.width = itemBean.width;
        uiData.deal = itemBean.deal;
        uiData.impressionUrls = itemBean.impressionUrls;
        uiData.clickUrls = itemBean.clickUrls;
        // admType：1 为 HTML 素材，3 为 VAST 视频；对应 adType 1 / 2
        if (itemBean.admType == 1) {
            resolveAdm(uiData, itemBean);
            uiData.adType = 1;
        } else if (itemBean.admType == 3) {
            parseVast(uiData, itemBean);
            uiData.adType = 2;
        }
        // This method sets adType only for admType 1 or 3.
        if (uiData.adType == 1) {
            if (TextUtils.isEmpty(uiData.adm)) {
                this.errorCode = 1102;
                this.errorMsg = "error: No fill, adm is empty!";
                return false;
            }
        } else if (uiData.adType == 2) {
            // Whenever videoData is missing, any error code recorded by parseVast is replaced here
            // by 1102.
            if (uiData.videoData == null) {
                this.errorCode = 1102;
                this.errorMsg = "error: No fill, adm is empty!";
                return false;
            }
        } else {
            this.errorCode = 1104;
            this.errorMsg = "data in wrong format";
            return false;
        }
        return true;
    }

    private void resolveAdm(AlxInterstitialUIData uiData, DravaVoItemBean itemBean) {
        if (itemBean == null) {
            return;
        }
        // The raw markup goes to MacroReplacer together with uiData, whose fields were copied in
        // parseResponse before this call.
        String adm = MacroReplacer.replace(itemBean.adm, uiData);
        this.data.adm = adm;
    }

    private void parseVast(AlxInterstitialUIData uiData, DravaVoItemBean itemBean) {
        // Clears earlier error state so that only the outcome of this VAST attempt remains.
        this.errorCode = 0;
        this.errorMsg = null;
        VastXmlParser vastInfo = new VastXmlParser();
        vastInfo.parse(itemBean.adm);
        // The first parse only checks the XML; a null result stops before the processor runs.
        if (vastInfo.getResult() == null) {
            this.errorCode = 1106;
            this.errorMsg = "Parse Vast Xml error";
        } else {
            VastAdProcessor checker = new VastAdProcessor(this.context, itemBean.videoExt);
            // On success videoData is set; otherwise it stays null and parseResponse reports no
            // fill.
            if (!checker.process(itemBean.adm, null)) {
                this.errorCode = checker.getErrorCode();
                this.errorMsg = checker.getErrorMsg();
            } else {
                uiData.videoData = checker.getResult();
            }
        }

    }

    @Override
    protected void parseVideoExt(DravaVoItemBean itemBean, JSONObject itemObj) throws JSONException {
        // video_ext is optional; when it is absent, videoExt is left unchanged.
        if (itemObj.has("video_ext")) {
            itemBean.videoExt = VideoExtParser.parse(itemObj.getJSONObject("video_ext"));
        }
    }

}
