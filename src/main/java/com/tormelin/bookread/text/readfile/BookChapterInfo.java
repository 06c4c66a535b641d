/*
 * Holds the state of one chapter: its file path and metadata, a purchase or hint response restored
 * from cache files next to the chapter file, watermark placement, paragraph comments and notes.
 * The constructor does the disk work: it derives a missing chapter name, measures the file, and
 * then picks whichever cached response is newer. It also stamps the shop items of the chosen
 * response with that response's cache time. Later callers swap in a watermark, comment data or
 * notes through the mutators below, and the getters read money and user fields from whichever
 * response type was loaded.
 */
package com.tormelin.bookread.text.readfile;

import com.alibaba.fastjson.JSON;
import com.tormelin.advertise.AdvertiseManager.AdvertiseItem;
import com.tormelin.beandata.note.Response_31002.PCommentEntity;
import com.tormelin.beandata.note.Response_31002.Response_31002_Item;
import com.tormelin.beandata.pay.SignCardEntranceInfo;
import com.tormelin.beandata.response.Action_20018_Response;
import com.tormelin.beandata.response.ActiveData;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response20018Wapper;
import com.tormelin.beandata.response.Response_20002_NewShopScreen;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.SubscribeModule;
import com.tormelin.bookread.book.NoteBean;
import com.tormelin.bookread.lib.readfile.FileChapterReader;
import com.tormelin.bookread.lib.readfile.ParagraphData.AuthorWord;
import com.tormelin.bookread.lib.readfile.ParagraphData.ChapterLink;
import com.tormelin.bookread.lib.util.FileUtil;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.note.ParaCommentCache;
import com.tormelin.bookread.text.BookTextUtils;
import com.tormelin.bookread.text.ChapterScoreHelper;
import com.tormelin.bookread.text.scorechapter.Response9085Data;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.content.response.BuyResponse;
import com.tormelin.content.response.DelAdInfo;
import com.tormelin.content.response.ReadPageInsertAdInfo;
import com.tormelin.content.response.WaterMark;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BookChapterInfo implements Serializable {
    /**
     * Volatile only makes writes visible across threads; nothing in this class reads or writes the
     * flag.
     */
    public volatile boolean newResponseUpdate = false;
    public boolean isCharge = false;
    public boolean supportBannerInjectOnContent = false;

    public String filePath;
    public String bookId;
    public String bookName;
    public String chapterUrl;
    public int chapterIndex;
    public String chapterName;

    public String assistantPath; // 辅章地址

    private String chapterId;

    public long fileSize;

    public Object response;
    /**
     * Last-modified time of the cache file that supplied the response, or -1 when neither cache
     * file was loaded.
     */
    public long responseCacheTime;
    private boolean hasPayInfo = false;
    private boolean hasHintInfo = false;

    public Response9085Data response9085Data;

    public AuthorWord authorWord;

    public WaterMark waterMark;
    /**
     * Zero means no paragraph was chosen for the watermark; calculateWaterMarkParaIndex returns
     * zero in every failure case.
     */
    public int watermarkParaIndex = 0;

    // cache the waterMarkIndex Calculation

    private int calculateWaterMarkParaIndex() {
        // Chapters showing pay or hint preview content get no watermark, and neither do chapters
        // without a book id or watermark words.
        if (hasPreview()) {
            return 0;
        }

        if (StringUtils.isBlank(bookId)) {
            return 0;
        }

        if (waterMark == null || waterMark.wordWaterMark == null || StringUtils.isBlank(waterMark.wordWaterMark.words)) {
            return 0;
        }

        long[] paragraphOffsets = null;
        FileChapterReader fcReader = null;
        try {
            fcReader = new FileChapterReader(filePath, 0L);
            fcReader.open();
            paragraphOffsets = fcReader.getParagraphOffsets();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fcReader != null) {
                fcReader.close();
            }
        }

        // At least four offsets are needed here, but with exactly four both start positions land
        // on index 2 and the loop stops without a match, so five is the real minimum.
        if (paragraphOffsets == null || paragraphOffsets.length <= 3) {
            return 0;
        }

        // paragraphOffsets.length > 3
        int pCount = paragraphOffsets.length;
        // pos == 1: 从中间随机找个位置开始找，否则从后往前找 (N-2)
        Random rand = new Random();
        // With pos 1 the start is random in the range 2 to pCount-2; otherwise it is fixed at
        // pCount-2.
        boolean middle = waterMark.wordWaterMark.pos == 1;
        int begin;
        if (middle) {
            begin = rand.nextInt(pCount - 3) + 2;
        } else {
            begin = pCount - 2;
        }

        // toward head or bottom
        int step = begin > 2 ? -1 : 1;
        // 存在有些段落很短，小于十个字符的情况，水印怕显示不下，就特殊处理下，跳过该段
        boolean found = false;
        // Example with six offsets and pos not 1: start at 4 and step -1. If offsets[4] exceeds
        // offsets[3] by more than 10, the result is 5. Otherwise index 3 is tried, then index 2,
        // which fails the index > 2 test, and index 1 breaks the loop with 0.
        int index = begin;
        while (!found) {
            found = index < pCount - 1 && index > 2 && (paragraphOffsets[index] > (paragraphOffsets[index - 1] + 10));
            if (!found) {
                index += step;
                // Stops once the walk leaves the range 2 to pCount-3, so the array is never read
                // out of bounds.
                if (index < 2 || index >= pCount - 2) {
                    break;
                }
            }
        }

        if (found) {
            return index + 1;
        } else {
            return 0;
        }
    }

    /**
     * Lists only scalar fields; the response, watermark and comment data are left out.
     */
    public String getLogMessage() {
        return "BookChapterInfo{" +
                "newResponseUpdate=" + newResponseUpdate +
                ", isCharge=" + isCharge +
                ", supportBannerInjectOnContent=" + supportBannerInjectOnContent +
                ", filePath='" + filePath + '\'' +
                ", bookId='" + bookId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", chapterUrl='" + chapterUrl + '\'' +
                ", chapterIndex=" + chapterIndex +
                ", chapterName='" + chapterName + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", fileSize=" + fileSize +
                ", hasPayInfo=" + hasPayInfo +
                ", hasHintInfo=" + hasHintInfo +
                '}';
    }

    /**
     * Returns -1 when no response is loaded or it is neither of the two known types.
     */
    public int getGiftMoney() {
        if (response == null) {
            return -1;
        } else {
            if (response instanceof Action_20018_Response) {
                return ((Action_20018_Response) response).giftMoney;
            } else if (response instanceof BuyResponse) {
                return ((BuyResponse) response).giftMoney;
            }
        }
        return -1;
    }

    public int getUserGroup() {
        if (response instanceof BuyResponse) {
            return ((BuyResponse) response).userGroup;
        } else if (response instanceof Action_20018_Response) {
            return ((Action_20018_Response) response).userGroup;
        } else {
            return -1;
        }
    }

    public int getMoney() {
        if (response == null) {
            return -1;
        } else {
            if (response instanceof Action_20018_Response) {
                return ((Action_20018_Response) response).money;
            } else if (response instanceof BuyResponse) {
                return ((BuyResponse) response).money;
            }
        }
        return -1;
    }

    /**
     * A cached purchase response always counts as not enough money. A hint response reports its
     * own flag, and having no response counts as enough.
     */
    public boolean hasEnoughMoney() {
        if (response instanceof BuyResponse) {
            return false;
        } else if (response instanceof Action_20018_Response) {
            return ((Action_20018_Response) response).isMoneyEnough;
        }
        return true;
    }

    /**
     * The two response types spell this field differently.
     */
    public SignCardEntranceInfo getSignCardEntranceInfo() {
        if (response instanceof BuyResponse) {
            return ((BuyResponse) response).NewSignCardEntranceInfo;
        } else if (response instanceof Action_20018_Response) {
            return ((Action_20018_Response) response).newSignCardEntranceInfo;
        }
        return null;
    }

    public List<NoteBean> bookNoteBeans;
    public ReadPageInsertAdInfo readPageInsertAdInfo;

    public DelAdInfo delAdInfo;

    /**
     * 自定议颜色、广告
     */
    public List<AdvertiseItem> advertises;

    public List<ChapterLink> links;

    /**
     * Delegates with an empty assistant path.
     */
    public BookChapterInfo(String _filePath, String bookId, String _bookName, String _chapterUrl, int _chapterIndex, String _chapterName) {
        this(_filePath, bookId, _bookName, _chapterUrl, _chapterIndex, _chapterName, "");
    }

    public BookChapterInfo(String _filePath, String bookId, String _bookName, String _chapterUrl, int _chapterIndex, String _chapterName, String assistantPath) {
        this.filePath = _filePath;
        this.bookId = bookId;
        this.bookName = _bookName;
        this.chapterUrl = _chapterUrl;
        this.chapterIndex = _chapterIndex;
        this.assistantPath = assistantPath;

        // Without a given name, the name is the file name between the last slash and the last dot.
        // For example, "/books/12/003 Start.txt" yields "003 Start", which is then passed through
        // stripLeadingNumberPrefix. Any failure leaves chapterName null.
        if (StringUtils.isBlank(_chapterName)) {
            try {
                int lastSlashIdx = _filePath.lastIndexOf('/');
                int begin = lastSlashIdx == -1 ? 0 : lastSlashIdx + 1;
                int lastDotIdx = _filePath.lastIndexOf(".");
                int end = lastDotIdx == -1 ? _filePath.length() : lastDotIdx;
                this.chapterName = ReaderUtils.stripLeadingNumberPrefix(_filePath.substring(begin, end).trim());
            } catch (Throwable e) {
            }
        } else {
            this.chapterName = ReaderUtils.stripLeadingNumberPrefix(_chapterName);
        }

        try {
            File f = new File(_filePath);
            // File.length() gives 0 for a missing file, so fileSize is 0 rather than an error.
            this.fileSize = f.length();
        } catch (Throwable e) {
        }

        hasHintInfo = false;
        hasPayInfo = false;
        Response_20002_NewShopScreen newShopScreen = null;
        response = null;
        responseCacheTime = -1;
        try {
            // The purchase cache is read first; its file time becomes the baseline that the hint
            // cache must beat.
            String payInfoFile = BookTextUtils.getPayInfoCachePath(_filePath);
            File payF = new File(payInfoFile);
            hasPayInfo = payF.exists();
            if (hasPayInfo) {
                responseCacheTime = payF.lastModified();
                byte[] buf = FileUtil.readBytes(payInfoFile);
                BuyResponse response = new BuyResponse(buf);
                if (response.forAmountNotEnough != null) {
                    newShopScreen = response.forAmountNotEnough.newShopScreen;
                }
                this.response = response;
            }
        } catch (Throwable t) {
        }

        try {
            String hintInfoFile = BookTextUtils.getHintInfoCachePath(_filePath);
            File hintF = new File(hintInfoFile);
            // The hint cache wins when there is no purchase cache or it is strictly newer. For
            // example, a purchase file at time 1000 and a hint file at 2000 select the hint, and
            // responseCacheTime becomes 2000. Both flags are set before parsing, so hasHintInfo
            // stays true even if the JSON holds no items.
            if (hintF.exists() && (!hasPayInfo || responseCacheTime == -1 || hintF.lastModified() > responseCacheTime)) {
                hasHintInfo = true;
                hasPayInfo = false;
                byte[] buf = FileUtil.readBytes(hintInfoFile);
                Response20018Wapper wapper = JSON.parseObject(new String(buf), Response20018Wapper.class);
                if (wapper != null) {
                    if (wapper.ResponseObject != null && wapper.ResponseObject.size() > 0) {
                        // Only the first element of the wrapper's list is used.
                        Action_20018_Response response = wapper.ResponseObject.get(0);
                        if (response.forAmountNotEnough != null) {
                            newShopScreen = response.forAmountNotEnough.newShopScreen;
                        } else {
                            newShopScreen = null;
                        }
                        this.response = response;
                        this.responseCacheTime = hintF.lastModified();
                    }
                }
            }
        } catch (Throwable t) {
        }

        // 更新商店缓存相关的
        if (newShopScreen != null) {
            List<ChargeItem_3707> items = newShopScreen.items;
            if (items != null) {
                for (ChargeItem_3707 chargeItem : items) {
                    chargeItem.updateLocal(responseCacheTime);
                }
            }

            ActiveData svipItem = newShopScreen.svipItem;
            if (svipItem != null) {
                svipItem.updateLocal(responseCacheTime);
            }

            ArrayList<Response_3708.CardInfo> newChargeBonusList = newShopScreen.newChargeBonusList;
            if (newChargeBonusList != null) {
                for (Response_3708.CardInfo cardInfo : newChargeBonusList) {
                    cardInfo.updateLocal(responseCacheTime);
                }
            }

            ArrayList<SubscribeModule> subscribeModuleList = newShopScreen.subscribeModuleList;
            if (subscribeModuleList != null) {
                for (SubscribeModule sModule : subscribeModuleList) {
                    sModule.updateLocal(responseCacheTime);
                }
            }
        }

        // chapterId is private and only set by setChapterId, so this load depends on that setter
        // having run; otherwise the later setter call loads the data.
        if (!StringUtils.isBlank(chapterId)) {
            response9085Data = ChapterScoreHelper.loadCachedChapterInfo(bookId, chapterId);
        }
    }

    /**
     * Compares the JSON form of the new and current watermark, so an equal value skips the file
     * read done by the index calculation. The field is assigned before the index is recomputed
     * because calculateWaterMarkParaIndex reads this.waterMark.
     */
    public boolean updateWatermark(WaterMark value) {
        String oldValue = JSON.toJSONString(value);
        String bookChapterValue = JSON.toJSONString(this.waterMark);
        if (oldValue.equals(bookChapterValue)) {
            return false;
        }
        this.waterMark = value;
        this.watermarkParaIndex = calculateWaterMarkParaIndex();
        return true;
    }

    // ///////////////////////////////////////////////////////////////////////
    // / paragraph comment data
    // ///////////////////////////////////////////////////////////////////////

    //同一章 的点评会有依据段落进行更新，这个缓存暂存的是点评的单页级别的
    private ArrayList<Response_31002_Item> items;

    /**
     * Null entries are ignored. The list is created before ParaCommentCache receives this object,
     * so the cache sees a non-null list.
     */
    public void addParaCommentData(int paraIndex, PCommentEntity item) {
        if (item == null)
            return;

        if (items == null) {
            items = new ArrayList<Response_31002_Item>();
        }

        ParaCommentCache.addParaComment(this, paraIndex, item);
    }

    /**
     * The existing list is cleared and refilled rather than replaced, so a list obtained earlier
     * from getParaCommentData() sees the new contents. Null input leaves an empty list.
     */
    public void updateCommentData(List<Response_31002_Item> items) {
        if (this.items == null) {
            this.items = new ArrayList<Response_31002_Item>();
        } else {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Linear scan that returns the first item whose pIndex matches, or null if the list was never
     * created or has no match.
     */
    public Response_31002_Item getParaCommentData(int paraIndex) {
        if (items == null) {
            return null;
        }
        for (Response_31002_Item item : items) {
            if (item.pIndex == paraIndex) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the live internal list, which is null until comment data is first added or set.
     */
    public ArrayList<Response_31002_Item> getParaCommentData() {
        return items;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
        // Cached score data is loaded only once; a later call with another id keeps the first
        // result.
        if (!StringUtils.isBlank(chapterId) && response9085Data == null) {
            response9085Data = ChapterScoreHelper.loadCachedChapterInfo(bookId, chapterId);
        }
    }

    public long getResponseCacheTime() {
        return responseCacheTime;
    }

    public boolean hasPreview() {
        // True when either cache file supplied preview content; calculateWaterMarkParaIndex uses
        // it to suppress the watermark.
        return hasPayInfo | hasHintInfo;
    }

    public boolean isHasHintInfo() {
        return hasHintInfo;
    }

    /**
     * The list is created lazily on the first note.
     */
    public void addNoteBean(NoteBean tempBookNoteBean) {
        if (bookNoteBeans == null) {
            bookNoteBeans = new ArrayList<>();
        }

        this.bookNoteBeans.add(tempBookNoteBean);
    }

    /**
     * Removes only the first element equal to currentBean, and does nothing when there are no
     * notes or the argument is null.
     */
    public void removeBookNote(NoteBean currentBean) {
        if (bookNoteBeans != null) {
            if (currentBean != null) {
                bookNoteBeans.remove(currentBean);
            }
        }
    }

    public int chapterNum;

    public DelAdInfo chapterEndDelAd;

    public int lockType;
}
