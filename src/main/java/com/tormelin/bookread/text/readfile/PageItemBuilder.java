/*
 * Collects the optional end-of-chapter items set through its setters and, in buildItems, orders
 * them into one list that it hands to ChapterFile.setPageItems. Each setter replaces or clears
 * only its own item, so changes take effect only on the next buildItems call. setScoreData reads
 * the praise, advertise and remove-ad state to choose a push type, so those setters must run
 * before it for that type to be right.
 */
package com.tormelin.bookread.text.readfile;

import com.alibaba.fastjson.JSON;
import com.tormelin.bookread.common.PageTurnHelper;
import com.tormelin.bookread.lib.readfile.ParagraphData;
import com.tormelin.bookread.lib.readfile.ReadItems.ReadItem;
import com.tormelin.bookread.text.scorechapter.EndChapterPushDto;
import com.tormelin.bookread.text.scorechapter.Response9085Data;
import com.tormelin.commonlib.common.DateFormatter;
import com.tormelin.content.response.DelAdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面底部Item 构造工具
 */
public class PageItemBuilder {

    /**
     * 打赏段落
     */
    private ReadItem praiseItem;
    /**
     * 作者的话段落
     */
    private ReadItem authorWordItem;
    /**
     * 广告段落
     */
    private ReadItem advertiseItem;
    /**
     * 打分段落
     */
    private ReadItem scoreItem;
    /**
     * 收费段落
     */
    private ReadItem payItem;
    /**
     * 推荐书段落
     */
    private ReadItem recommendItem;

    private ReadItem textLinkItem;
    /**
     * 章节末尾文本链接
     */
    private List<ReadItem> chapterLinkItems = new ArrayList<ReadItem>();

    /**
     * The same list is cleared and refilled on each build, and that instance is what the reader
     * receives.
     */
    List<ReadItem> allItems = new ArrayList<ReadItem>();

    private ChapterFile reader;
    private ReadItem pushItem;
    private ReadItem chapterEndItem;

    private ReadItem removeAdItem;
    private ReadItem chargeItem;

    private boolean showPraise;

    public PageItemBuilder(ChapterFile reader) {
        this.reader = reader;

        // Created once. buildItems inserts it just before the advertise item, and only when there
        // is neither a text link nor a charge item.
        chapterEndItem = new ReadItem(10,"--CHAPTER_END--",null);
    }

    /**
     * Always returns true. A null authorWord clears the author item, and the chapter link items
     * are rebuilt from scratch each call, one per link.
     */
    public boolean setAuthorWord(ParagraphData.AuthorWord authorWord,List<ParagraphData.ChapterLink> chapterLinks) {

        authorWordItem = authorWord == null ? null :
                new ReadItem(0, "AUTHOR_WORD", authorWord);

        chapterLinkItems.clear();

        if (chapterLinks != null) {
            for (ParagraphData.ChapterLink link : chapterLinks)
            {
                ReadItem chapterLinksItem = new ReadItem(1, link.title, link);
                chapterLinkItems.add(chapterLinksItem);
            }
        }

        return true;
    }

    /**
     * The praise item is created on first call and kept even when hidden. From then on,
     * setScoreData sees it as present only while it is shown.
     */
    public void setShowPraise(boolean isShowPraise)
    {
        this.showPraise = isShowPraise;

        if (this.praiseItem == null)
        {
            this.praiseItem = new ReadItem(3, "。", null);
        }
    }

    /**
     * Null clears any earlier advertise item.
     */
    public void setAdvertise(AdvertiseParagraph.AdvertiseData paraData) {
        this.advertiseItem = null;
        if (paraData != null) {
            this.advertiseItem = new ReadItem(7,"--ADVERTISE--",paraData);
        }
    }

    /**
     * 构造所有数据
     */
    public void buildItems() {
        // The order is pay, praise while shown, author word, chapter links, then push unless
        // PageTurnHelper hides it, then text link and charge. Next comes either advertise, or
        // recommend when there is no advertise and no text link. Score follows, and remove-ad is
        // always last.
        this.allItems.clear();
        
        if (this.payItem != null) {
            this.allItems.add(this.payItem);
        }

        if (this.showPraise && this.praiseItem != null) {
            this.allItems.add(this.praiseItem);
        }

        if (this.authorWordItem != null) {
            this.allItems.add(this.authorWordItem);
        }

        if (this.chapterLinkItems != null) {
            this.allItems.addAll(this.chapterLinkItems);
        }

        if (this.pushItem != null && !PageTurnHelper.shouldHidePush())
        {
            this.allItems.add(pushItem);
        }

        if (this.textLinkItem != null) {
            this.allItems.add(this.textLinkItem);
        }

        if (this.chargeItem != null) {
            this.allItems.add(this.chargeItem);
        }

        if (advertiseItem != null) {
            if (this.textLinkItem == null && this.chargeItem == null )
            {
                this.allItems.add(chapterEndItem);
            }

            this.allItems.add(this.advertiseItem);
        }else if (recommendItem != null && this.textLinkItem == null)
        {
            this.allItems.add(this.recommendItem);
        }

        // Score is added only when neither recommend nor text link made it into the list.
        if (!this.allItems.contains(this.recommendItem) && !this.allItems.contains(this.textLinkItem)) {
            if (scoreItem != null) {
                this.allItems.add(this.scoreItem);
            }
        }

        if(removeAdItem != null)
            this.allItems.add(removeAdItem);

        reader.setPageItems(this.allItems);
    }

    public void setScoreData(Response9085Data data)
    {
        // All four are cleared first, so null data removes them.
        scoreItem = null;
        chargeItem = null;
        recommendItem = null;
        textLinkItem = null;
        
        if(data != null) {
            // For non-null data, exactly one of charge or score is set. Charge needs at least one
            // of the three charge parts and a valid timestamp.
            boolean hasCharge = data.tagChargeInfo != null && (data.tagChargeInfo.chargeItem != null
                    || data.tagChargeInfo.cardInfo != null
                    || data.tagChargeInfo.svipItem != null);

            if(hasCharge && !DateFormatter.isInvalidTimeStamp(data.tagChargeInfo.utcDateTimeStamp))
            {
                chargeItem = new ReadItem(13,"--CHARGE--",data.tagChargeInfo);
            } else {
                scoreItem = new ReadItem(8, "--SCORE--", data);
            }

            if(data.endChapterPush != null)
            {
                int pushType = 0;
                EndChapterPushDto pushDto = data.endChapterPush;
                boolean hasAdvertiseItem = advertiseItem != null;
                boolean hasPraiseItem = praiseItem != null && showPraise;
                boolean hasRemoveAdItem = removeAdItem != null;

                // Priority runs praise shown (1), then advertise (2), then remove-ad (3), else 0,
                // using the fields as they stand at this call.
                if(hasPraiseItem){
                    pushType = 1;
                }else if(hasAdvertiseItem){
                    pushType = 2;
                }else if(hasRemoveAdItem){
                    pushType = 3;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("type", pushType);

                // A positive bookId makes a recommend-book item; any other value makes a text-link
                // item. Each records its own position code.
                if (pushDto.bookId > 0) {
                    recommendItem = new ReadItem(12,"recommendbook",pushDto);
                    map.put("position", 50700100L);
                } else {
                    textLinkItem = new ReadItem(11,"textLink",pushDto);
                    map.put("position", 50700200L);
                }
                // The tracking map is written as JSON into the push DTO itself, which both new
                // items refer to.
                pushDto.localTrackPosition = JSON.toJSONString(map);
            }

        }
    }
    
    public void setPayInfo(BookChapterInfo bookChapterInfo) {
        this.payItem = null;
        // bookChapterInfo is dereferenced, so it must not be null. A pay item exists only when the
        // chapter has a preview.
        if (bookChapterInfo.hasPreview()) {
            this.payItem = new ReadItem(4,"--PAY--",null);
        }
    }

    public void setRemoveAd(DelAdInfo delAdInfo){
        removeAdItem = null;
        // An item is created only when delAdInfo is present and isShowDelAd is set.
        if(delAdInfo != null && delAdInfo.isShowDelAd){
            removeAdItem = new ReadItem(9,"--REMOVE_AD--",delAdInfo);
        }
    }
}
