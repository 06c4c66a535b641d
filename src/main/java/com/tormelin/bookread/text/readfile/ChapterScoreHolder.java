/*
 * Shows a chapter rating panel as a page item and submits the reader's choice once. The holder
 * inflates a ScoreInfoView, links it back to itself and feeds it the rating data, which copies
 * made by the copy constructor share. On detach, submitComment posts the chosen score and tag. On
 * a success status the cached rating response is rewritten as rated, and if the holder is still
 * reachable its data and view are updated.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.bookread.R;
import com.tormelin.bookread.text.ChapterScoreHelper;
import com.tormelin.bookread.text.scorechapter.Response9085Data;
import com.tormelin.bookread.text.scorechapter.ScoreChapterData;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.content.response.Response9085;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.net.JsonResolver;

import java.lang.ref.WeakReference;

public class ChapterScoreHolder extends PageViewBase<ScoreInfoView> {
    private Response9085Data scoreData;

    public ChapterScoreHolder(Context context, StringBuffer textBody, BaseTypesetter layout, Response9085Data scoreData) {
        super(context, textBody, layout.getWidth());

        this.scoreData = scoreData;
    }

    // 加载本地缓存的自评数据
    private static Response9085Data loadCachedScore(BookChapterInfo chapterInfo, int score, int tag) {
        // No chapter info means no cache key, so null is returned.
        if (chapterInfo == null) {
            return null;
        }

        // The cache file is keyed by book and chapter id and is read synchronously.
        String key = StorageUtil.getAbsolutePath(String.format("/temp/%1$s.dat", ChapterScoreHelper.buildCacheKey(chapterInfo.bookId, chapterInfo.getChapterId())));
        Response9085 response9085 = HttpCacheHelper.INSTANCE.<Response9085>newBuilder().setDataClass(Response9085.class).setSyncRead(true).setResolver(JsonResolver.class)
                .setFilePath(key).getCacheData();

        Response9085Data result = null;

        if (response9085 != null) {
            result = response9085.ResponseObject.get(0);
            result.Score = String.valueOf(score);
            result.HasComment = true;

            // A tag of zero or less means none was chosen. Otherwise the first tab whose Score
            // text equals the score is searched for that tag id, and the scan then stops; e.g.
            // score 4 and tag 12 select tag 12 in the tab scored "4".
            if (tag > 0) {
                for (ScoreChapterData chapterData : result.Tabs) {
                    if (!chapterData.Score.equalsIgnoreCase(String.valueOf(score))) {
                        continue;
                    }

                    for (ScoreChapterData.Tag t : chapterData.Tags) {
                        if (t.id == tag) {
                            t.IsSelected = true;
                            break;
                        }
                    }

                    break;
                }
            }

            // Writing the modified response back makes later cache reads show the chapter as
            // rated.
            com.tormelin.extend.data.CacheFileStore.write(JSON.toJSONBytes(response9085), key);

            chapterInfo.response9085Data = result;
        }

        return result;
    }

    /**
     * Updates fields in place so holders sharing this object see the new rating; the view
     * refreshes only if one is attached.
     */
    private void applyScoreData(Response9085Data result) {
        if (result == null) {
            return;
        }

        Response9085Data scoreData = this.scoreData;
        if (scoreData == null) {
            return;
        }

        scoreData.HasComment = result.HasComment;
        scoreData.Tabs = result.Tabs;
        scoreData.Score = result.Score;

        ScoreInfoView scoreInfoView = this.view;
        if (scoreInfoView != null) {
            scoreInfoView.setScoreData(scoreData);
        }
    }

    @Override
    ScoreInfoView createView(Context context) {
        ScoreInfoView scoreInfoView = (ScoreInfoView) LayoutInflater.from(context).inflate(R.layout.layout_chapter_score, null);

        scoreInfoView.setScoreHolder(this);

        return scoreInfoView;
    }

    // 提交点评数据到服务器
    public void submitComment() {
        // Once a successful reply has been applied, HasComment is true and later calls stop here.
        Response9085Data scoreData = this.scoreData;
        if (scoreData == null) {
            return;
        }

        if (scoreData.HasComment) {
            return;
        }

        BookChapterInfo chapterInfo = getChapterInfo();
        if (chapterInfo == null) {
            return;
        }

        ScoreInfoView scoreInfoView = this.view;

        // Index 0 holds the score and index 1 the tag id; null means nothing was picked.
        int[] result = scoreInfoView.getCommentResult();

        if (result == null) {
            return;
        }

        int score = result[0];
        int tag = result[1];

        String bookId = chapterInfo.bookId;
        String chapterId = chapterInfo.getChapterId();

        // Held weakly so a pending request doesn't keep the holder alive; the cache update still
        // runs without it.
        WeakReference<ChapterScoreHolder> holderRef = new WeakReference<>(this);

        com.tormelin.bookread.text.ChapterScoreHelper.submitChapterScore(bookId, chapterId, score, tag, new HttpCallback<BaseData<Void>>() {

            @Override
            public void onPulled(BaseData<Void> ndData) {
                // Only status 10000 counts; other statuses and errors change nothing.
                if (ndData.StatusCode == 10000) {
                    Response9085Data result = loadCachedScore(chapterInfo, score, tag);

                    ChapterScoreHolder holder = holderRef.get();
                    if (holder == null) {
                        return;
                    }

                    holder.applyScoreData(result);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
            }
        });
    }

    @Override
    public void detachView() {
        // Any failure while submitting is swallowed so the base detach always runs.
        try {
            submitComment();
        } catch (Throwable err) {
        }

        super.detachView();
    }

    public ChapterScoreHolder(ChapterScoreHolder source) {
        super(source);

        this.scoreData = source.scoreData;
    }

    @Override
    protected boolean isVisibleByDefault() {
        return true;
    }

    @Override
    void prepareView(ScoreInfoView view) {
        if (view != null) {
            view.setScoreData(scoreData);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
