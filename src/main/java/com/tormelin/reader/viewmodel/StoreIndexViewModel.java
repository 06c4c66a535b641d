/*
 * Builds the store home page. loadIndex fetches the index cards, optionally showing a disk cache
 * first, converts them to local cards and publishes them on cardsLiveData. loadGuessLike then
 * fetches books for the guess-you-like card. It finds that card by title among the cards already
 * published, publishes a card with the new books on guessLikeLiveData, and leaves its position in
 * index. For that reason loadGuessLike has effect only after cards are published. The first
 * total-size report from the index download is sent on reportLiveData once per instance.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.ReportCDData;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.basedata.BookData;
import com.tormelin.beandata.basedata.CardData;
import com.tormelin.beandata.basedata.GuessLikeData;
import com.tormelin.beandata.basedata.IndexData;
import com.tormelin.beandata.basedata.LocalCardData;
import com.tormelin.beandata.basedata.LocalIndexData;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.NetCodes;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.commonlib.viewmodel.SingleLiveEvent;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.net.UrlSigner;
import com.tormelin.net.poxy.ProgressListener;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.reader.common.CardHelper;

import java.util.ArrayList;
import java.util.List;

public class StoreIndexViewModel extends BaseViewModel {
    /*首页卡片列表*/
    private MutableLiveData<List<LocalCardData>> cardsLiveData;
    /*猜你喜欢卡片*/
    private MutableLiveData<LocalCardData> guessLikeLiveData;
    /**
     * Receives at most one report per instance because of the reported flag.
     */
    private SingleLiveEvent<ReportCDData> reportLiveData;
    /**
     * Position of the guess-you-like card found by the last loadGuessLike, or -1 before any run.
     * When no card matches, the loop leaves it at the list size (5 for five cards), and at 0 when
     * there are no cards or no books.
     */
    private int index = -1;
    private boolean reported = false;

    @NonNull
    private LocalIndexData convertToLocal(IndexData data) {
        LocalIndexData localIndexData = new LocalIndexData();
        for (int i = 0; i < data.Cards.size(); i++) {
            CardData card = data.Cards.get(i);
            if (!CardHelper.isSupportedType(card.Type) || card.Data.isEmpty()) {
                continue;
            }
            if (card.Type == 5) {
                LocalCardData cardData = CardHelper.toLocalCard(card);
                localIndexData.cards.add(cardData);
                for (BookData bookData : card.Data) {
                    cardData = new LocalCardData();
                    cardData.type = 5;
                    cardData.data = new CardData();
                    cardData.data.Title = card.Title;
                    if (null == cardData.data.Data) {
                        cardData.data.Data = new ArrayList<>();
                    }
                    cardData.data.Data.add(bookData);
                    localIndexData.cards.add(cardData);
                }
                // Empties the server card's book list after it has been split, which changes the
                // passed-in IndexData.
                card.Data.clear();
            } else {
                localIndexData.cards.add(CardHelper.toLocalCard(card));
            }
        }
        return localIndexData;
    }

    public MutableLiveData<LocalCardData> getGuessLikeLiveData() {
        if (null == guessLikeLiveData) {
            guessLikeLiveData = new MutableLiveData<>();
        }
        return guessLikeLiveData;
    }

    public MutableLiveData<List<LocalCardData>> getCardsLiveData() {
        if (null == cardsLiveData) {
            cardsLiveData = new MutableLiveData<>();
        }
        return cardsLiveData;
    }

    public MutableLiveData<ReportCDData> getReportLiveData() {
        if (null == reportLiveData) {
            reportLiveData = new SingleLiveEvent<>();
        }
        return reportLiveData;
    }

    /**
     * Uses a GET request and needs cardsLiveData to hold cards already. It publishes nothing when
     * no card title matches or the response has no books.
     */
    public void loadGuessLike() {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(NetCodes.GUESS_LIKE);
        netManager.newBuilder()
                .setDataClass(GuessLikeData.class)
                .setUrl(url)
                .setTag(NetCodes.GUESS_LIKE)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<GuessLikeData>>() {
                    @Override
                    public void onPulled(BaseData<GuessLikeData> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            GuessLikeData data = ndData.ResponseObject.get(0);
                            if (null != data) {
                                List<BookData> bookDatas = data.Data;
                                List<LocalCardData> localCardDatas = getCardsLiveData().getValue();
                                LocalCardData localCardData = null;
                                // The loop runs only while cards and a non-empty book list exist,
                                // and it leaves index at the match.
                                for (index = 0; null != localCardDatas && null != bookDatas && !bookDatas.isEmpty() && index < localCardDatas.size(); index++) {
                                    // Matches on the localized guess-you-like title, ignoring
                                    // case.
                                    if (ResourceUtils.getString(R.string.guess_you_like).equalsIgnoreCase(localCardDatas.get(index).data.Title)) {
                                        LocalCardData guessLikeCardData = localCardDatas.get(index);
                                        localCardData = new LocalCardData();
                                        // Shares the existing card's data object, so replacing
                                        // Data on the next lines also changes the card held in
                                        // cardsLiveData.
                                        localCardData.data = guessLikeCardData.data;
                                        localCardData.type = guessLikeCardData.type;
                                        localCardData.data.Data = new ArrayList<>(bookDatas);
                                        break;
                                    }
                                }
                                if (null != localCardData) {
                                    getGuessLikeLiveData().setValue(localCardData);
                                }
                            }
                        } else {
                            ToastHelper.enqueueShortText(ndData.Description);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(AppEnv.appContext.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    /**
     * With cacheFirst, a background cache read starts before the network request. Both use the
     * same cachePath, which is derived from the URL signature. The network result replaces the
     * cards through setValue.
     */
    public void loadIndex(boolean cacheFirst) {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(NetCodes.INDEX);
        String cachePath = StorageUtil.resolvePath(StringUtil.format("/temp/%1$s.dat", UrlSigner.buildUrlSignature(url)));
        if (cacheFirst) {
            loadIndexCache(cachePath);
        }
        netManager.newBuilder()
                .setDataClass(IndexData.class)
                .setUrl(url)
                .setFilePath(cachePath)
                .setConsiderNetwork(true)
                .setTag(NetCodes.INDEX)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long totalSize) {

                    }

                    @Override
                    public void onTotalSize(long totalSize) {
                        // Only the first size callback per instance is reported, so refreshes do
                        // not report again.
                        if (!reported) {
                            reported = true;
                            getReportLiveData().setValue(new ReportCDData(30000010L, 8, totalSize));
                        }
                    }
                })
                .setCallback(new HttpCallback<BaseData<IndexData>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<IndexData> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            /*将服务器响应的大部分卡片全部转换为本地卡片*/
                            IndexData data = ndData.ResponseObject.get(0);
                            LocalIndexData localIndexData = convertToLocal(data);
                            getCardsLiveData().setValue(localIndexData.cards);
                        } else {
                            ToastHelper.enqueueShortText(ndData.Description);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(AppEnv.appContext.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    /**
     * Reads the cache synchronously on a pool thread and publishes with postValue because it is
     * off the main thread. A missing file or any error is ignored, leaving only the network
     * result.
     */
    private void loadIndexCache(String cachePath) {
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseData<IndexData> baseData = HttpCacheHelper.INSTANCE.<BaseData<IndexData>>newBuilder().setDataClass(IndexData.class).setSyncRead(true).setFilePath(cachePath).getCacheData();
                    if (baseData != null) {
                        IndexData data = baseData.ResponseObject.get(0);
                        LocalIndexData localIndexData = convertToLocal(data);
                        getCardsLiveData().postValue(localIndexData.cards);
                    }
                } catch (Throwable ignore) {
                }
            }
        });
    }

    /**
     * Meaningful only after loadGuessLike has run; see the index field for what a missing match
     * leaves here.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Reloads from the network only, skipping the cache read.
     */
    public void refresh() {
        loadIndex(false);
    }
}
