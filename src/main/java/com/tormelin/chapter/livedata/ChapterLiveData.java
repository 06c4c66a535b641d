/*
 * Holds one process-wide LiveData with the chapter cache of the current book and requests a
 * chapter list page when a chapter is missing. getChapter and loadChapterIfMissing compare the
 * requested book id with the cached one, ignoring case. For a different book they clear the cached
 * chapters and replace the id before requesting a page. Page URLs are built by the common
 * interface manager from the book id and paging parameters. Nothing happens while the LiveData has
 * no value, so a BookChapterCache must be set first.
 */
package com.tormelin.chapter.livedata;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.tormelin.commonlib.commonInterface.CommonInterfaceManager;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.ByteResolver;

import com.tormelin.chapter.cache.BookChapterCache;
import com.tormelin.chapter.cache.ChapterCacheItem;
import com.tormelin.commonlib.commonInterface.CommonInterfaceParams;

import java.util.HashMap;

public class ChapterLiveData extends LiveData<BookChapterCache> {

    /**
     * Created lazily by getInstance, with no synchronization.
     */
    private static ChapterLiveData instance;
    public static ChapterLiveData getInstance() {
        if (instance == null) {
            instance = new ChapterLiveData();
        }
        return instance;
    }

    private ChapterLiveData() {}

    /**
     * Sends the parameters and the action tag through the common interface call with ids 1 and
     * 10001 and reads the URL back from extra. Returns null when the call returns non-zero or
     * extra is not a String, and requestChapterPage then skips the request.
     */
    private String queryStringFromCommonInterface(HashMap<String, Object> params, Integer tag) {
        CommonInterfaceParams proxyParams = new CommonInterfaceParams();
        proxyParams.arg = params;
        proxyParams.extra = tag;
        if (CommonInterfaceManager.INSTANCE.CommonInterfaceID(
                1, 10001, proxyParams) == 0
                && proxyParams.extra instanceof String) {
            return (String) proxyParams.extra;
        }
        return null;
    }

    private void requestChapterPage(int chapterIndex) {
        // Uses a fixed page size of 100, so index 250 falls on page 3. The book id is left out
        // when the cache has no value.
        int targetPage = chapterIndex / 100 + 1;
        HashMap<String,Object> map = new HashMap<>();
        BookChapterCache bookChapterCache = instance.getValue();
        if(bookChapterCache!=null){
            //  bookId
            map.put("BookId",bookChapterCache.bookId);
        }
        //  分页参数
        map.put("ps",100);
        map.put("pi",targetPage);
        String url = queryStringFromCommonInterface(map,1007);
        if(!TextUtils.isEmpty(url)) {
            HttpHelper.Companion.createHelper().newBuilder()
                    .setDataClass(ContentResponse.class)
                    .setUrl(url)
                    .setTag(1007)
                    .setResolver(ByteResolver.class)
                    .setForcePull(true)
                    .setCallback(new HttpCallback<ContentResponse>() {
                        @Override
                        public void onPulled(ContentResponse ndData) {
                            if(ndData.resultState== 10000){
                                BookChapterCache bookChapterCache = instance.getValue();
                                for (ContentResponse.PandaChapterInfoForBinary chapterInfo:ndData.pandanotes) {

                                }
                            }
                        }

                        @Override
                        public void onError(int i, @Nullable Throwable throwable) {

                        }
                    }).get();
        }
    }



    /**
     * Returns the cached chapter only when the cache holds the same book and has that index.
     * Otherwise it starts a load and returns null at once, so callers have to ask again. With no
     * cache value it returns null and loads nothing.
     */
    public ChapterCacheItem getChapter(String bookId,int chapterIndex){
        BookChapterCache bookChapterCache = instance.getValue();
        if(bookChapterCache!=null){
            if(bookChapterCache.bookId.equalsIgnoreCase(bookId)){
                ChapterCacheItem chapterCacheItem = bookChapterCache.getChapter(chapterIndex);
                if(chapterCacheItem!=null) return chapterCacheItem;
                loadChapterIfMissing(bookId,chapterIndex);
            }else {
                loadChapterIfMissing(bookId,chapterIndex);
            }
        }
        return null;
    }

    public void loadChapterIfMissing(String bookId,int chapterIndex){
        BookChapterCache bookChapterCache = instance.getValue();
        if(bookChapterCache!=null){
            if(bookChapterCache.bookId.equalsIgnoreCase(bookId)){
                ChapterCacheItem chapterCacheItem = bookChapterCache.getChapter(chapterIndex);
                if(chapterCacheItem==null){
                    requestChapterPage(chapterIndex);
                }
            }else {
                // The existing cache object is changed in place rather than passed to setValue, so
                // observers are not notified of the book switch here.
                bookChapterCache.bookId = bookId;
                bookChapterCache.chapters.clear();
                //  切换了书籍，更新书籍信息
                requestChapterPage(chapterIndex);
            }
        }
    }

}
