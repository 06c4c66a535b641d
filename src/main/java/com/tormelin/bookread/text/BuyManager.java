package com.tormelin.bookread.text;

import android.app.Activity;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.batchchapter.Response_40122;
import com.tormelin.commonlib.net.ServerRequestParams;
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

    public interface BuyCallback {
        /** The chapters are bought; filePath is the first bought chapter's file. */
        void onBought(BuyInfo buyInfo, String filePath);
    }
}
