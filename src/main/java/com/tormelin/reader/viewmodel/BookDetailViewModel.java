package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.batchchapter.Response_10112;
import com.tormelin.beandata.book.BookDetailData;
import com.tormelin.beandata.book.BookModule;
import com.tormelin.beandata.book.SimilarData;
import com.tormelin.beandata.book.TeamAddMore;
import com.tormelin.beandata.comment.CommentData;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;

import java.util.List;

/**
 * Book detail screen and its comment list: the book (action 40026, a BookModule), the shelf state,
 * similar books, comments and the batch chapter offer.
 */
public class BookDetailViewModel extends BaseViewModel {
    private static final int ACTION_BOOK_DETAIL = 40026;
    private static final int ACTION_ADD_TO_SHELF = 9072;
    private static final int ACTION_SUPPORT = 30002;
    private static final int ACTION_CANCEL_SUPPORT = 30003;
    private static final int ACTION_DELETE_COMMENT = 30003;
    private static final int ACTION_BATCH_CHAPTERS = 10112;
    private static final int PAGE_SIZE = 20;

    private final MutableLiveData<BookModule> bookModule = new MutableLiveData<>();
    private final MutableLiveData<BookDetailData> bookDetailData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> inShelf = new MutableLiveData<>();
    private final MutableLiveData<SimilarData> similarData = new MutableLiveData<>();
    private final MutableLiveData<List<CommentData>> commentsData = new MutableLiveData<>();
    private final MutableLiveData<Response_10112> batchChapterResponse = new MutableLiveData<>();
    private final MutableLiveData<String> unlockResult = new MutableLiveData<>();
    private final MutableLiveData<TeamAddMore> teamAddMore = new MutableLiveData<>();
    /** Why the book could not load: the server's description, or the no-network text. */
    private final MutableLiveData<String> loadError = new MutableLiveData<>();

    private String bookId;
    private String firstChapterFilePath;
    private int pageIndex = 1;
    /** True while the last comment batch is the first page, which replaces the list. */
    private boolean refresh = true;

    public MutableLiveData<BookModule> getBookModule() {
        return bookModule;
    }

    public MutableLiveData<BookDetailData> getBookDetailData() {
        return bookDetailData;
    }

    public MutableLiveData<Boolean> getInShelf() {
        return inShelf;
    }

    public MutableLiveData<SimilarData> getSimilarData() {
        return similarData;
    }

    public MutableLiveData<List<CommentData>> getCommentsData() {
        return commentsData;
    }

    public MutableLiveData<Response_10112> getBatchChapterResponse() {
        return batchChapterResponse;
    }

    /** The path of the first unlocked chapter after a batch purchase; empty when none. */
    public MutableLiveData<String> getUnlockResult() {
        return unlockResult;
    }

    public MutableLiveData<TeamAddMore> teamAddMoreLiveData() {
        return teamAddMore;
    }

    public MutableLiveData<String> getLoadError() {
        return loadError;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
        pageIndex = 1;
    }

    public boolean isRefresh() {
        return refresh;
    }

    /** Set by the batch purchase; the next book detail reports it through getUnlockResult. */
    public void setFirstChapterFilePath(String filePath) {
        firstChapterFilePath = filePath;
    }

    public void loadBookDetail(String bookId) {
        this.bookId = bookId;
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        httpHelper.newBuilder()
                .setDataClass(BookModule.class)
                .setUrl(params.buildActionUrl(ACTION_BOOK_DETAIL))
                .setTag(ACTION_BOOK_DETAIL)
                .setCallback(new HttpCallback<BaseData<BookModule>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<BookModule> ndData) {
                        if (ndData == null || ndData.StatusCode != BaseData.SUCCESS_CODE || ndData.get() == null) {
                            if (ndData != null && ndData.StatusCode != BaseData.SUCCESS_CODE) {
                                loadError.postValue(ndData.Description);
                            }
                            return;
                        }
                        BookModule module = ndData.get();
                        bookModule.postValue(module);
                        inShelf.postValue(module.hasCollect);
                        if (module.book != null) {
                            bookDetailData.postValue(module.book);
                        }
                        if (module.teamAddMores != null) {
                            teamAddMore.postValue(module.teamAddMores);
                        }
                        if (firstChapterFilePath != null) {
                            unlockResult.postValue(firstChapterFilePath);
                            firstChapterFilePath = null;
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        loadError.postValue(ResourceUtils.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }

    /** Loads the book again, for the last book id given. */
    public void reload() {
        if (bookId != null) {
            loadBookDetail(bookId);
        }
    }

    /** Shelf state and reward info may have changed on another screen. */
    public void refreshState() {
        reload();
    }

    public void refreshRewardInfo() {
        reload();
    }

    /** Shows the similar books again from the last book detail. */
    public void refreshSimilar() {
        BookModule module = bookModule.getValue();
        if (module != null && module.book != null && module.book.hobitList != null) {
            similarData.setValue(module.book.hobitList);
        }
    }

    /** Comments of the book, a page at a time; the first call after setBookId is a refresh. */
    public void loadComments() {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        params.putParam("pageIndex", pageIndex);
        params.putParam("pageSize", PAGE_SIZE);
        httpHelper.newBuilder()
                .setDataClass(BookModule.class)
                .setUrl(params.buildActionUrl(ACTION_BOOK_DETAIL))
                .setTag(ACTION_BOOK_DETAIL)
                .setCallback(new HttpCallback<BaseData<BookModule>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<BookModule> ndData) {
                        if (ndData == null || ndData.StatusCode != BaseData.SUCCESS_CODE || ndData.get() == null) {
                            return;
                        }
                        BookModule module = ndData.get();
                        refresh = pageIndex == 1;
                        pageIndex++;
                        if (refresh && module.book != null) {
                            bookDetailData.postValue(module.book);
                        }
                        commentsData.postValue(module.commentList);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                    }
                })
                .get();
    }

    public void addToShelf(String bookId, final ViewModelCallback callback) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        httpHelper.newBuilder()
                .setDataClass(Void.class)
                .setUrl(params.buildActionUrl(ACTION_ADD_TO_SHELF))
                .setTag(ACTION_ADD_TO_SHELF)
                .setCallback(new HttpCallback<BaseData<Void>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Void> ndData) {
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            inShelf.postValue(true);
                            callback.onSuccess();
                        } else {
                            callback.onError(ndData != null ? ndData.Description : ResourceUtils.getString(R.string.no_net_toast));
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        callback.onError(ResourceUtils.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }

    /** Supports a comment, or takes the support back when it is already given. */
    public void toggleSupport(CommentData comment, ViewModelCallback callback) {
        commentAction(comment.HasSupport ? ACTION_CANCEL_SUPPORT : ACTION_SUPPORT, comment, callback);
    }

    public void supportComment(CommentData comment, ViewModelCallback callback) {
        toggleSupport(comment, callback);
    }

    public void deleteComment(CommentData comment, ViewModelCallback callback) {
        commentAction(ACTION_DELETE_COMMENT, comment, callback);
    }

    private void commentAction(int actionCode, CommentData comment, final ViewModelCallback callback) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("CommentId", comment.CommentId);
        httpHelper.newBuilder()
                .setDataClass(Void.class)
                .setUrl(params.buildActionUrl(actionCode))
                .setTag(actionCode)
                .setCallback(new HttpCallback<BaseData<Void>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Void> ndData) {
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            callback.onSuccess();
                        } else {
                            callback.onError(ndData != null ? ndData.Description : ResourceUtils.getString(R.string.no_net_toast));
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        callback.onError(ResourceUtils.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }

    /** The batch chapter offer from the given chapter on. */
    public void requestBatchChapters(String bookId, String chapterId) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        params.putParam("ChapterId", chapterId);
        httpHelper.newBuilder()
                .setDataClass(Response_10112.class)
                .setUrl(params.buildActionUrl(ACTION_BATCH_CHAPTERS))
                .setTag(ACTION_BATCH_CHAPTERS)
                .setCallback(new HttpCallback<BaseData<Response_10112>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response_10112> ndData) {
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            batchChapterResponse.postValue(ndData.get());
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                    }
                })
                .get();
    }
}
