/*
 * Decides, chapter by chapter, which ads a BookChapterInfo carries, using the ad state held in the
 * reader's view model. Free and charged chapters are spaced separately: each track remembers the
 * chapter that last received the main ad list and places it again only once the distance reaches
 * that track's interval. injectAds is the entry point, and recordChapterIndex updates the
 * remembered index whenever the main ads are placed.
 */
package com.tormelin.bookread.text.advertise;

import com.tormelin.bookread.viewmodel.ReadChapterViewModel.ChapterAdState;

import com.tormelin.advertise.app.AdDtoConverter;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.viewmodel.ReadChapterViewModel;
import com.tormelin.content.response.AdmobAdDto;

import java.util.List;

/**
 * 本地广告 注入
 */
public class ChapterAdInjector {

    public static final boolean debugEnabled = false;

    private ReadChapterViewModel viewModel;
    /**
     * -1 means no chapter in that track has received ads yet, which lets the next chapter in that
     * track qualify at once.
     */
    private int lastFreeAdIndex = -1;
    private int lastChargeAdIndex = -1;

    /**
     * Static, so it turns ad placement off for every injector at once.
     */
    public static boolean adsDisabled;

    public ChapterAdInjector(ReadChapterViewModel readChapterViewModel) {
        this.viewModel = readChapterViewModel;
    }

    private void applyAds(BookChapterInfo chapterInfo) {
        // Reset first so that a reused chapter object cannot keep ads from an earlier pass when
        // one of the early returns below fires.
        chapterInfo.advertises = null;
        chapterInfo.delAdInfo = null;
        chapterInfo.chapterEndDelAd = null;

        chapterInfo.supportBannerInjectOnContent = false;
        chapterInfo.readPageInsertAdInfo = null;
        if (adsDisabled) {
            return;
        }
        if (viewModel == null) {
            return;
        }
        if (chapterInfo.hasPreview()) {
            return;
        }
        ChapterAdState adState = viewModel.getAdState().getValue();
        if (adState == null) {
            return;
        }

        List<AdmobAdDto> sourceAdmobs;
        int interval;
        if (chapterInfo.isCharge) {
            sourceAdmobs = adState.chargeAdmobs;
            interval = adState.chargeInterval;
        } else {
            sourceAdmobs = adState.freeAdmobs;
            interval = adState.freeInterval;
        }
        int lastIndex = getLastAdIndex(chapterInfo);
        if (sourceAdmobs != null && sourceAdmobs.size() > 0) {
            // Example with interval 3 and last index 5: chapter 5 gets ads again, 6 and 7 do not,
            // 8 does because |8-5| = 3, and so does 2 when reading backwards. An interval of 0 or
            // less lets every chapter qualify.
            if (lastIndex == -1
                    || chapterInfo.chapterIndex == lastIndex
                    || Math.abs(chapterInfo.chapterIndex - lastIndex) >= interval) {
                recordChapterIndex(chapterInfo);
                chapterInfo.advertises = AdDtoConverter.fromAdmobDtos(sourceAdmobs);
                chapterInfo.delAdInfo = adState.delAdInfo;
            }
        }

        // The banner, insert and chapter-end values are applied whether or not the interval
        // allowed the main ads above.
        chapterInfo.supportBannerInjectOnContent = !chapterInfo.hasPreview() && adState.bannerAdmobs != null && adState.bannerAdmobs.size() > 0;
        chapterInfo.readPageInsertAdInfo = adState.readPageInsertAdInfo;
        chapterInfo.chapterEndDelAd = adState.chapterEndDelAd;
    }

    public void recordChapterIndex(BookChapterInfo chapterInfo) {
        if (chapterInfo.isCharge) {
            lastChargeAdIndex = chapterInfo.chapterIndex;
        } else {
            lastFreeAdIndex = chapterInfo.chapterIndex;
        }
    }

    public void injectAds(BookChapterInfo chapterInfo) {
        applyAds(chapterInfo);
    }

    public int getLastAdIndex(BookChapterInfo chapterInfo) {
        if (chapterInfo.isCharge) {
            return lastChargeAdIndex;
        } else {
            return lastFreeAdIndex;
        }
    }

}
