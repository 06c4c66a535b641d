package com.tormelin.bookread.text;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.batchchapter.Response_40122;
import com.tormelin.beandata.response.Action_20018_Response;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.FileUtils;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

/**
 * Chapter purchases asked for from the pay panels: what is to be bought, and who is told once it
 * is bought.
 */
public class BuyManager {

    /** A purchase request: the chapters' value (count or id list) and whether it is a batch. */
    public static class BuyInfo {
        public String value;
        public boolean batchBuy;
    }

    /**
     * Buys the whole book (action 40122 with buy=1; without it the action only prices the book).
     * Blocks until the answer arrives, so call it off the main thread; null when none came.
     * useBalance: pay with the balance just recharged. Callers read StatusCode and Description.
     */
    public static BaseData purchase(Activity activity, String bookId, boolean useBalance) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("bookid", bookId);
        params.putParam("buy", 1);
        params.putParam("usebalance", useBalance ? 1 : 0);
        String url = params.buildActionUrl(40122);
        return (BaseData) HttpHelper.Companion.createHelper()
                .newBuilder()
                .setDataClass(Response_40122.class)
                .setUrl(url)
                .setTag(40122)
                .setSync(Boolean.TRUE)
                .get();
    }

    /** Told the preview file of a locked chapter, whose hint file holds its pay answer. */
    public interface PayInfoCallback {
        void onPayInfo(String previewPath);
    }

    /**
     * Asks the server for a locked chapter's pay hint (action 20018: price, balance, whether the
     * balance is enough, the whole-book offer) and writes the chapter's preview file (its name) with
     * the answer in its hint file, so the reader shows the chapter's pay panel (PayInfoView).
     */
    public static void loadPayInfo(String bookId, String bookName, ContentResponse.PandaChapterInfoForBinary chapter,
            PayInfoCallback callback) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        params.putParam("ChapterId", chapter.id);
        String url = params.buildActionUrl(20018);
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Action_20018_Response.class)
                .setUrl(url)
                .setTag(20018)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Action_20018_Response>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Action_20018_Response> ndData) {
                        if (ndData == null || ndData.StatusCode != BaseData.SUCCESS_CODE || ndData.get() == null) {
                            ToastHelper.enqueueShortText(ndData == null ? "" : ndData.Description);
                            return;
                        }
                        BookTextUtils.updateBalance(ndData.get().money, ndData.get().giftMoney);
                        String path = BookTextUtils.getNotEnoughMessage(bookName, chapter.name, "\n");
                        if (path != null && FileUtils.writeFile(new java.io.File(BookTextUtils.getHintInfoCachePath(path)), JSON.toJSONString(ndData))) {
                            callback.onPayInfo(path);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                    }
                }).get();
    }

    public interface BuyCallback {
        /** The chapters are bought; filePath is the first bought chapter's file. */
        void onBought(BuyInfo buyInfo, String filePath);
    }
}
