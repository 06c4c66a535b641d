/*
 * Builds paged request URLs for the credit shop and sends them through a replaceable HttpHelper,
 * turning the replies into three callback interfaces. Two page cursors are kept as mutable state:
 * loadPageIndex for requestPage and shopPage for shop items, each starting at 1 and advanced
 * before a load-more request. A failed shop item load rolls shopPage back, so a retry asks for the
 * same page again. Address and exchange requests carry no paging; their replies become an
 * AddressInfo, or a success flag, an insufficient-credit flag and a message.
 */
package com.tormelin.reader.credit;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.base.BaseResponse;
import com.tormelin.beandata.credit.AddressInfo;
import com.tormelin.beandata.credit.JiFenShopItem;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.JsonResolver;
import com.tormelin.reader.net.response.Response_3504;
import com.tormelin.reader.net.response.Response_3516;

import java.util.List;

/**
 * Paged network access for the credit shop: list pages, shop items, the delivery address and item
 * exchange, through its own HttpHelper (a screen may give it another).
 */
public class CreditShopRepository {
    /**
     * Page cursor for requestPage; it starts at 1 and nothing in this class ever lowers it.
     */
    private int loadPageIndex = 1;
    private int loadPageSize = 20;
    /**
     * Cursor for the shop item list, sent as pi. loadNextShopPage advances it and rollBackShopPage
     * undoes that on failure, never going below 1.
     */
    private int shopPage = 1;
    /**
     * Shop items are fetched 40 per page, twice the size requestPage uses.
     */
    private int shopPageSize = 40;
    /**
     * Created when the repository is built; setHttpHelper may swap it or set it to null, and with
     * null the request methods return without sending anything.
     */
    private HttpHelper httpHelper = HttpHelper.Companion.createHelper();

    public void requestPage(boolean isLoadMore, final ExchangeResultCallback listener) {
        // The index grows before the null check, so a load-more call made while no helper is set
        // still advances the page.
        if (isLoadMore)
            loadPageIndex++;
        if (httpHelper == null)
            return;
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("pi", loadPageIndex);
        params.putParam("ps", loadPageSize);
        String url = params.buildActionUrl(3506);
        // The reply is parsed by JsonResolver into Void, and the tag matches the action code used
        // to build the URL.
        httpHelper.newBuilder()
                .setDataClass(Void.class)
                .setResolver(JsonResolver.class)
                .setUrl(url)
                .setTag(3506)
                .setForcePull(Boolean.TRUE)
                .get();
    }

    /**
     * Advances the cursor first, then loads; if that load fails the callback rolls it back, so a
     * failing page 3 leaves shopPage at 2.
     */
    public void loadNextShopPage(ShopItemsCallback listener) {
        shopPage++;
        loadShopItems(listener);
    }

    public void loadShopItems(final ShopItemsCallback callback) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("pi", shopPage);
        params.putParam("ps", shopPageSize);
        String url = params.buildActionUrl(3504);
        if (httpHelper != null) {
            httpHelper.newBuilder()
                    .setDataClass(Response_3504.class)
                    .setUrl(url)
                    .setTag(3504)
                    .setForcePull(Boolean.TRUE)
                    .setCallback(new HttpCallback<BaseData<Response_3504>>() {
                        @Override
                        public void onPulled(@Nullable BaseData<Response_3504> ndData) {
                            if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                                if (callback != null)
                                    callback.onItemsLoaded(true, ndData.get().items, ndData.get().allPageCount <= shopPage);
                            } else {
                                if (callback != null)
                                    callback.onItemsLoaded(false, null, false);
                                // On a non-success status the callback sees failure with null
                                // items before the cursor is rolled back.
                                rollBackShopPage();
                            }
                        }

                        @Override
                        public void onError(int what, @Nullable Throwable e) {
                            // A transport failure shows the no-network toast and rolls the cursor
                            // back before reporting failure, the reverse order of the status
                            // branch above.
                            ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                            rollBackShopPage();
                            if (callback != null)
                                callback.onItemsLoaded(false, null, false);
                        }
                    })
                    .get();
        }
    }

    /**
     * Floors at 1, so a failing first page (shopPage 1) stays at 1 instead of reaching 0.
     */
    private void rollBackShopPage() {
        if (shopPage > 1)
            shopPage--;
    }

    public void loadAddress(final AddressCallback callback) {
        if (httpHelper == null)
            return;
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(3516);
        if (httpHelper != null) {
            httpHelper.newBuilder()
                    .setDataClass(Response_3516.class)
                    .setUrl(url)
                    .setTag(3516)
                    .setForcePull(Boolean.TRUE)
                    .setCallback(new HttpCallback<BaseData<Response_3516>>() {
                        @Override
                        public void onPulled(@Nullable BaseData<Response_3516> ndData) {
                            // Only a success status reaches the callback; other statuses produce
                            // no call.
                            if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                                Response_3516 response = ndData.get();
                                // Copies the server's send fields into a fresh AddressInfo, the
                                // shape ExchangeDialogManager caches and binds.
                                AddressInfo info = new AddressInfo();
                                info.address = response.sendAddress;
                                info.name = response.sendName;
                                info.phone = response.sendPhone;
                                callback.onAddressLoaded(info);
                            }
                        }

                        @Override
                        public void onError(int what, @Nullable Throwable e) {
                            ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                            // The error string is built from the numeric what, so what 404 yields
                            // errorCode:404.
                            callback.onError("errorCode:" + what);
                        }
                    })
                    .get();
        }
    }

    public void exchangeItem(JiFenShopItem item, final ExchangeResultCallback callback) {
        if (httpHelper == null)
            return;
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("ShopItemId", item.id);
        String url = params.buildActionUrl(3508);
        httpHelper.newBuilder()
                .setDataClass(BaseResponse.class)
                .setUrl(url)
                .setTag(3508)
                .setForcePull(Boolean.TRUE)
                .setCallback(new HttpCallback<BaseData<BaseResponse>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<BaseResponse> ndData) {
                        if (callback != null)
                            callback.onExchangeResult(ndData.StatusCode == BaseData.SUCCESS_CODE, ndData.StatusCode == 10014, ndData.Description);
                    }

                    @Override
                    public void onError(int what, @Nullable Throwable e) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        if (callback != null)
                            callback.onExchangeResult(false, false, "");
                    }
                })
                .get();
    }

    public HttpHelper getHttpHelper() {
        return httpHelper;
    }

    /**
     * Passing null makes every request method return without sending a request.
     */
    public void setHttpHelper(HttpHelper httpHelper) {
        this.httpHelper = httpHelper;
    }

    public int getLoadPageSize() {
        return loadPageSize;
    }

    public interface ExchangeResultCallback {
        /**
         * jifenNoEnough is true only for the dedicated server status; message carries the server's
         * Description, or an empty string after a network error.
         */
        void onExchangeResult(boolean success, boolean jifenNoEnough, String message);
    }

    public interface AddressCallback {
        void onAddressLoaded(AddressInfo addressInfo);

        void onError(String errorCode);
    }

    public interface ShopItemsCallback {
        /**
         * items is null and lastPage false whenever success is false.
         */
        void onItemsLoaded(boolean success, List<JiFenShopItem> items, boolean lastPage);
    }
}
