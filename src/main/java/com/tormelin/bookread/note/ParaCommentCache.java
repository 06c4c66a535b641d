/*
 * Holds paragraph-comment lists per chapter in a static map for the reader, plus the last comment
 * posted. CommentApi fills the map from server responses and reads it to skip repeat loads;
 * addParaComment inserts a locally posted comment into a chapter's BookChapterInfo data and then
 * mirrors that data into the cached list. rememberActivity and releaseForActivity bracket one
 * reader activity: the map and lastPostedComment are cleared only when the releasing activity has
 * the same hash code as the one last remembered. All state is static, so every caller shares one
 * copy.
 */
package com.tormelin.bookread.note;

import android.app.Activity;

import com.tormelin.beandata.note.Response_31002;
import com.tormelin.bookread.text.readfile.BookChapterInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParaCommentCache {

    /**
     * 章节ID－段评数据的映射
     */
    static Map<String, List<Response_31002.Response_31002_Item>> commentsByChapter = new HashMap<>();

    /**
     * Set by CommentApi after a successful post and reset by releaseForActivity.
     */
    public static Response_31002.PCommentEntity lastPostedComment;

    /**
     * Hash of the activity last passed to rememberActivity; 0 until then.
     */
    static int activityHash;

    public static void clearAll() {
        if (commentsByChapter != null) {
            commentsByChapter.clear();
        }
    }

    public static void putChapterComments(String bookId, String chapterId, List<Response_31002.Response_31002_Item> comments) {
        String key = chapterKey(bookId, chapterId);
        commentsByChapter.put(key, comments);
    }

    /**
     * Joins with one underscore: book "12" and chapter "7" give "12_7". Ids containing underscores
     * can collide, since "1_2" with "3" and "1" with "2_3" both give "1_2_3".
     */
    public static String chapterKey(String bookId, String chapterId) {
        return bookId + "_" + chapterId;
    }

    public static List<Response_31002.Response_31002_Item> findChapterComments(String bookId, String chapterId) {
        String key = chapterKey(bookId, chapterId);
        return commentsByChapter.get(key);
    }

    public static List<Response_31002.Response_31002_Item> getChapterComments(BookChapterInfo chapterInfo) {
        return findChapterComments(chapterInfo.bookId, chapterInfo.getChapterId());
    }

    /**
     * If no list is cached, a new empty one is stored first; the list is then cleared and refilled
     * from the chapter's data, keeping the same list object CommentApi may have stored.
     */
    private static void syncChapterComments(BookChapterInfo chapterInfo) {
        List<Response_31002.Response_31002_Item> comments = getChapterComments(chapterInfo);
        if (comments == null) {
            comments = new ArrayList<>();
            putChapterComments(chapterInfo.bookId, chapterInfo.getChapterId(), comments);
        }

        comments.clear();
        comments.addAll(chapterInfo.getParaCommentData());
    }

    /**
     * Stops at the first entry whose pIndex matches, bumps its count and puts the comment at the
     * front, so the newest comes first. With no match, a new entry for that paragraph is appended.
     * Both paths then resync the cache.
     */
    public static void addParaComment(BookChapterInfo chapterInfo, int pIndex, Response_31002.PCommentEntity comment) {
        ArrayList<Response_31002.Response_31002_Item> paraCommentData = chapterInfo.getParaCommentData();
        Iterator<Response_31002.Response_31002_Item> iterator = paraCommentData.iterator();
        while (iterator.hasNext()) {
            Response_31002.Response_31002_Item item = iterator.next();
            if (item.pIndex == pIndex) {
                if (item.commentData == null) {
                    item.commentData = new ArrayList<>();
                }

                // HasSecret only moves from 0 to 1 here; a later non-secret comment never resets
                // it.
                if (item.HasSecret == 0 && comment.IsSecret == 1) {
                    item.HasSecret = 1;
                }

                item.commentCount++;
                item.commentData.add(0, comment);
                syncChapterComments(chapterInfo);
                return;
            }
        }

        Response_31002.Response_31002_Item item = new Response_31002.Response_31002_Item();
        item.pIndex = pIndex;
        item.commentData = new ArrayList<>();
        // The new entry goes to the end of the list, not into pIndex order.
        paraCommentData.add(item);

        if (item.HasSecret == 0 && comment.IsSecret == 1) {
            item.HasSecret = 1;
        }

        item.commentCount++;
        item.commentData.add(0, comment);

        syncChapterComments(chapterInfo);
    }

    public static void rememberActivity(Activity activity) {
        activityHash = activity.hashCode();
    }

    /**
     * 关闭阅读器清楚所有缓存
     */
    public static void releaseForActivity(Activity activity) {
        // A release from a different activity, such as an older reader instance finishing after a
        // newer one called rememberActivity, leaves the cache intact.
        if (activityHash != activity.hashCode()) {
            return;
        }
        if (commentsByChapter != null) {
            commentsByChapter.clear();
        }
        lastPostedComment = null;
    }
}
