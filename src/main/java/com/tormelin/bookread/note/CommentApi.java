/*
 * Sends paragraph comments to the server and fetches them through three numbered actions: 31001
 * posts one comment as a multipart body, 31002 loads all paragraph comments of a chapter, and
 * 31003 loads comments for a single paragraph. Chapter loads go through ParaCommentCache first: a
 * cached list skips the request and fires the callback at once, while a fresh response is stored
 * there before the callback runs. A successful post records the first returned comment in
 * ParaCommentCache.lastPostedComment. Network errors on all three requests show the same
 * no-network toast and never reach the caller's callback.
 */
package com.tormelin.bookread.note;

import androidx.annotation.Nullable;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.note.Response_31001;
import com.tormelin.beandata.note.Response_31002;
import com.tormelin.beandata.note.Response_31003;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.UrlEncoder;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.MultipartBuilder;

import java.util.List;

public class CommentApi {

    /**
     * Invoked on a response with the success status code, or on a cache hit in
     * fetchChapterComments; other status codes and network errors skip it.
     */
    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * 发段评
     */
    public static void postComment(String content, final String bookId, final String pIndex, final String chapterId,
                                   String isSecretString, final SuccessCallback callback) {
        // The four values are added to the params from which the action URL is built; only the
        // comment text goes into the request body.
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        params.putParam("ChapterId", chapterId);
        params.putParam("PIndex", pIndex);
        params.putParam("IsSecret", isSecretString);

        final String url = params.buildActionUrl(31001);
        // Starts as an empty array, so if encoding or multipart building throws, the exception is
        // logged and the post still goes out with a zero-length body.
        byte[] b = new byte[0];
        try {
            // The text is URL-encoded as UTF-8 first, then wrapped as the single multipart part
            // named "Content".
            b = MultipartBuilder.build(new MultipartBuilder.MultipartPart("Content", UrlEncoder.encodeWithCharset(content, "UTF-8")));
        }catch (Exception e){
            LogUtils.logException(e);
        }

        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Response_31001.class).setTag(31001).setUrl(url).setBody(b).setCallback(new HttpCallback<BaseData<Response_31001>>() {
                        @Override
                        public void onPulled(final BaseData<Response_31001> ndData) {
                            if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                                ToastHelper.enqueueShortResource(R.string.readpage_idea_tooltip);
                                if (null != callback) {
                                    callback.onSuccess();
                                }
                                // Assigned after the callback returns, so code inside onSuccess
                                // still sees the previous value; only the first entry of the
                                // returned commentData is kept.
                                ParaCommentCache.lastPostedComment = ndData.get().commentData.get(0);
                            }
                        }

                        @Override
                        public void onError(int errorCode, @Nullable Throwable throwable) {
                            ToastHelper.enqueueShortText(ResourceUtils.getString(com.tormelin.commonlib.R.string.no_net_toast));
                        }


                    }).postByteArray();
    }

    /**
     * 获取章节所有段评
     */
    public static void fetchChapterComments(final String bookId, final String chapterId, final SuccessCallback callback) {
        // Any non-null list, even an empty one, counts as cached; only a missing or null entry
        // leads to a request.
        List<Response_31002.Response_31002_Item> comments = ParaCommentCache.findChapterComments(bookId, chapterId);

        if (comments != null) {
            // 已经缓存过了，就不再重新添加到数据了，防止重新添加
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // 不准得去请求，采用哈希
        final String key = bookId + "__" + chapterId;

        // The joined key's hash is masked to its low 16 bits (0 to 65535) and passed with 1500 to
        // ClickUtils.canClick; when that returns false the method returns with no request and no
        // callback. Chapters whose key hashes share the same low 16 bits map to the same id.
        boolean click = ClickUtils.canClick(key.hashCode() & 0x0000ffff, 1500);
        if (!click) {
            return;
        }

        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        params.putParam("ChapterId", chapterId);

        final String url = params.buildActionUrl(31002);
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Response_31002.class)
                .setUrl(url)
                .setTag(31002)
                .setConsiderNetwork(Boolean.TRUE)
                .setCallback(new HttpCallback<BaseData<Response_31002>>() {
                    @Override
                    public void onPulled(final BaseData<Response_31002> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            // Stores the server list object itself; later syncChapterComments
                            // calls refill this same list in place. If items is null the key maps
                            // to null, so the next fetch for this chapter requests again.
                            ParaCommentCache.putChapterComments(bookId, chapterId, ndData.get().items);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(com.tormelin.commonlib.R.string.no_net_toast));
                    }

                }).get();

    }

    /**
     * Receives the whole Response_31003 payload, and only when the status code is the success
     * code.
     */
    public interface PageCommentCallback {
        void onResult(Response_31003 r);
    }

    /**
     * pIndex selects the paragraph, pi is passed through as given and ps is fixed at 20. Nothing
     * is cached or throttled here, so every call sends a request.
     */
    public static void fetchParaComments(String bookId, String chapterId, int pIndex, int pi, final PageCommentCallback callback) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        params.putParam("ChapterId", chapterId);
        params.putParam("PIndex", pIndex);
        params.putParam("pi", pi);
        params.putParam("ps", 20);

        final String url = params.buildActionUrl(31003);
        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Response_31003.class)
                .setUrl(url)
                .setTag(31003)
                .setConsiderNetwork(Boolean.TRUE)
                .setCallback(new HttpCallback<BaseData<Response_31003>>() {
                    @Override
                    public void onPulled(final BaseData<Response_31003> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            if (callback != null) {
                                callback.onResult(ndData.get());
                            }

                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(com.tormelin.commonlib.R.string.no_net_toast));
                    }

                }).get();
    }
}
