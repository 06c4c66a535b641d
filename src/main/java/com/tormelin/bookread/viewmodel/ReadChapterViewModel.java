package com.tormelin.bookread.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.BaseAdvertise;
import com.tormelin.advertise.NormalAdvertiseListener;
import com.tormelin.advertise.app.AdDtoConverter;
import com.tormelin.advertise.app.AdPrepareHelper;
import com.tormelin.beandata.shelf.Ad;
import com.tormelin.beandata.shelf.PositionAd;
import com.tormelin.beandata.shelf.Response_40037;
import com.tormelin.content.response.AdmobAdDto;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.frame.MainThreadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the reading screen's book: its chapter list, the ads to put between chapters, the
 * outcome of the last chapter load, and a signal that the chapter list should be redrawn.
 */
public class ReadChapterViewModel extends ViewModel {

    /** The chapters of the book being read. */
    public static class ChapterListState {
        public final List<ChapterDataResult> chapters = new ArrayList<>();

        public ChapterDataResult getChapter(int index) {
            return index >= 0 && index < chapters.size() ? chapters.get(index) : null;
        }
    }

    /** One chapter of the list. */
    public static class ChapterDataResult {
        public ContentResponse.PandaChapterInfoForBinary chapter;

        public ChapterDataResult(ContentResponse.PandaChapterInfoForBinary chapter) {
            this.chapter = chapter;
        }
    }

    /** Ads shown between chapters: for paid and free chapters, every interval chapters. */
    public static class ChapterAdState {
        public List<AdmobAdDto> chargeAdmobs;
        public int chargeInterval;
        public List<AdmobAdDto> freeAdmobs;
        public int freeInterval;
        /** Banners shown on the reading pages; none means no banner on the content. */
        public List<AdmobAdDto> bannerAdmobs;
        /** The "remove ads" offer of the reading pages and of the chapter end. */
        public com.tormelin.content.response.DelAdInfo delAdInfo;
        public com.tormelin.content.response.DelAdInfo chapterEndDelAd;
        /** An ad put between the reading pages. */
        public com.tormelin.content.response.ReadPageInsertAdInfo readPageInsertAdInfo;
    }

    /** How loading a chapter ended. */
    public static class ChapterLoadResult {
        public final String bookId;
        public final int chapterIndex;
        public final boolean success;
        public final String filePath;

        public ChapterLoadResult(String bookId, int chapterIndex, boolean success, String filePath) {
            this.bookId = bookId;
            this.chapterIndex = chapterIndex;
            this.success = success;
            this.filePath = filePath;
        }
    }

    /** The reading screen's ad places (Response_40037's showPlace): between chapters, and the banner on the pages. */
    public static final int PLACE_CHAPTER_END = 3;
    public static final int PLACE_READ_BANNER = 4;

    private final MutableLiveData<ChapterListState> chapterListData = new MutableLiveData<>();
    private final MutableLiveData<ChapterAdState> adState = new MutableLiveData<>();
    private final MutableLiveData<ChapterLoadResult> loadResult = new MutableLiveData<>();
    /** Set to ask the chapter list to redraw. */
    public final MutableLiveData<Object> chapterRefresh = new MutableLiveData<>();
    private String downloadParam;

    public MutableLiveData<ChapterListState> getChapterListData() {
        return chapterListData;
    }

    public MutableLiveData<ChapterAdState> getAdState() {
        return adState;
    }

    public MutableLiveData<ChapterLoadResult> getLoadResult() {
        return loadResult;
    }

    /** Fills the ad state from the ad places the server gives (40037): the chapter-end ads and the banner. */
    public void loadAdState() {
        AdPrepareHelper.loadAndNotify(PLACE_CHAPTER_END, new AdPrepareHelper.PrepareCallback() {
            @Override
            public void onPrepared(AdPrepareHelper.PrepareResult result) {
            }

            @Override
            public void onResponse(int showPlace, Response_40037 response) {
                ChapterAdState state = new ChapterAdState();
                if (response.positionAds != null) {
                    for (PositionAd pos : response.positionAds) {
                        if (pos.showPlace == PLACE_CHAPTER_END) {
                            state.freeAdmobs = toAdmobs(pos.ads);
                            state.chargeAdmobs = state.freeAdmobs;
                        } else if (pos.showPlace == PLACE_READ_BANNER) {
                            state.bannerAdmobs = toAdmobs(pos.ads);
                        }
                    }
                }
                if (state.freeAdmobs == null || state.freeAdmobs.isEmpty()) {
                    adState.setValue(state);
                    return;
                }
                // the chapter-end ads go in once one of their units loads: one that cannot would leave an empty page between chapters
                AdvertiseManager.loadNormalAds(MainThreadHelper.appContext, AdDtoConverter.fromAdmobDtos(state.freeAdmobs), null,
                        new NormalAdvertiseListener<BaseAdvertise>() {
                            @Override
                            public void onAdLoad(BaseAdvertise ad) {
                                ad.dispose();
                                adState.postValue(state);
                            }

                            @Override
                            public void onAdError(AdvertiseError error) {
                                state.freeAdmobs = null;
                                state.chargeAdmobs = null;
                                adState.postValue(state);
                            }

                            @Override
                            public void onAdLoad(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                            }

                            @Override
                            public void onAdExposure(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                            }

                            @Override
                            public void onADClicked(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                            }
                        });
            }
        }, true);
    }

    /** A place's ads as the reader's units: the unit id, the SDK code (adType) and the ad type code (adShowType). */
    private static List<AdmobAdDto> toAdmobs(List<Ad> ads) {
        List<AdmobAdDto> list = new ArrayList<>();
        if (ads != null) {
            for (Ad ad : ads) {
                AdmobAdDto dto = new AdmobAdDto();
                dto.unitID = ad.id;
                dto.adType = ad.adSdkType;
                dto.adShowType = ad.adType;
                list.add(dto);
            }
        }
        return list;
    }

    /** The book name chapter files are stored under. */
    public String getDownloadParam() {
        return downloadParam;
    }

    public void setDownloadParam(String downloadParam) {
        this.downloadParam = downloadParam;
    }
}
