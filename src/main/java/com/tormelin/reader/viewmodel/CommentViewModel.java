/*
 * Handles one comment thread: publishing a comment, replying, toggling support, and paging through
 * replies. loadReplies records the comment id and page number, fetches a page, rewrites each
 * reply's text through processReplies, and publishes the comment and its replies. replyComment and
 * toggleSupport read that recorded id and the published data, so they depend on a load having run
 * first. The page number starts at -1, so the first load that is not a reset lands on page 0.
 * Outcomes go to an optional ViewModelCallback as a server description or a generic network-error
 * string; transport failures also show a toast.
 */
package com.tormelin.reader.viewmodel;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.comment.CommentData;
import com.tormelin.beandata.comment.ReplyCommentData;
import com.tormelin.beandata.comment.ReplyListCommentData;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.reader.ApplicationReader;

import java.util.List;

public class CommentViewModel extends BaseViewModel {
    /**
     * Action code for publishing a comment; also used as its request tag.
     */
    private int sendCommentCode = 30001;
    /**
     * Action code for posting a reply; also used as its request tag.
     */
    private int replyCommentCode = 30004;
    private MutableLiveData<CommentData> commentLiveData;
    private MutableLiveData<List<ReplyCommentData>> replyListLiveData;

    /**
     * -1 means no page has been requested; loadReplies sets it to 0 on a reset load and raises it
     * by one otherwise.
     */
    private int pageIndex = -1;
    private int pageSize = 20;

    private String bookIdValue;
    /**
     * Comment id recorded by loadReplies; replyComment sends it and compares reply targets with
     * it.
     */
    private String commentIdValue;

    public void publishComment(String bookId, String content, ViewModelCallback callback) {
        this.bookIdValue = bookId;

        ServerRequestParams params = new ServerRequestParams();
        params.putParam("bookId", bookId);
        params.putParam("content", content);
        // Publishing always sends a score of 0.
        params.putParam("score", 0);

        final String url_require = params.buildActionUrl(sendCommentCode);
        httpHelper.newBuilder().setDataClass(Void.class)
                .setUrl(url_require)
                .setTag(sendCommentCode)
                .setCallback(new HttpCallback<BaseData<Void>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Void> ndData) {
                        boolean success = ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE;

                        if (success) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null) {
                                // Without a reply object there is no server description, so the
                                // generic net_error string is used.
                                callback.onError(ndData != null ? ndData.Description : ApplicationReader.appContext.getResources().getString(R.string.net_error));
                            }
                        }

                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));

                        if (callback != null) {
                            // A transport failure both shows a toast and reports net_error to the
                            // callback.
                            callback.onError(ApplicationReader.appContext.getResources().getString(R.string.net_error));
                        }
                    }

                }).get();
    }

    public void replyComment(String ReplyId, String content, ViewModelCallback callback) {
        ServerRequestParams params = new ServerRequestParams();

        // A ReplyId equal to the loaded comment id, ignoring case, addresses the comment itself;
        // any other id is looked up among the loaded replies to find whom to address.
        boolean reply = !commentIdValue.equalsIgnoreCase(ReplyId);
        ReplyCommentData replyCommentData = null;
        if (reply) {
            List<ReplyCommentData> replies = getReplyListLiveData().getValue();
            if (replies != null) {
                // The loop does not stop at a match, so if ids repeat, the last matching reply
                // wins.
                for (ReplyCommentData data : replies) {
                    if (ReplyId.equalsIgnoreCase(String.valueOf(data.ReplyId))) {
                        replyCommentData = data;
                    }
                }
            }
        }

        // If no matching reply is found, or the target is the comment itself, ReplyId and toName
        // are left out and only commentId and content are sent.
        if (replyCommentData != null) {
            params.putParam("ReplyId", ReplyId);
            params.putParam("toName", replyCommentData.SenderName);
        }

        params.putParam("commentId", commentIdValue);
        params.putParam("content", content);

        final String url_require = params.buildActionUrl(replyCommentCode);
        httpHelper.newBuilder().setDataClass(Void.class)
                .setUrl(url_require)
                .setTag(replyCommentCode)
                .setCallback(new HttpCallback<BaseData<Void>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Void> ndData) {
                        boolean success = ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE;
                        if (success) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(ndData != null ? ndData.Description : ApplicationReader.appContext.getResources().getString(R.string.net_error));
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));

                        if (callback != null) {
                            callback.onError(ApplicationReader.appContext.getResources().getString(R.string.net_error));
                        }
                    }
                })
                .get();
    }

    public MutableLiveData<CommentData> getCommentLiveData() {
        if (commentLiveData == null) {
            commentLiveData = new MutableLiveData<>();
        }

        return commentLiveData;
    }

    public MutableLiveData<List<ReplyCommentData>> getReplyListLiveData() {
        if (replyListLiveData == null) {
            replyListLiveData = new MutableLiveData<>();
        }

        return replyListLiveData;
    }

    public void toggleSupport() {
        final CommentData commentData = getCommentLiveData().getValue();
        if (commentData == null) {
            return;
        }

        // The current state selects the action: 30003 when HasSupport is already true, 30002
        // otherwise; the flag itself changes only after the server confirms.
        final int actionCode = commentData.HasSupport ? 30003 : 30002;

        ServerRequestParams params = new ServerRequestParams(ApplicationReader.appContext);
        params.putParam("CommentId", commentData.CommentId);

        final String url_require = params.buildActionUrl(actionCode);
        httpHelper.newBuilder().setDataClass(Void.class)
                .setUrl(url_require)
                .setTag(actionCode)
                .setCallback(new HttpCallback<BaseData<Void>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Void> ndData) {
                        boolean success = ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE;
                        if (success) {
                            // Example: HasSupport false with SupportNum 5 becomes true with 6;
                            // undoing it gives false with 5 again. The same object is set again so
                            // observers are notified.
                            commentData.HasSupport = !commentData.HasSupport;
                            int increase = commentData.HasSupport ? 1 : -1;
                            commentData.SupportNum += increase;

                            getCommentLiveData().setValue(commentData);
                        }

                        if (ndData != null) {
                            // The server description is shown as a toast after every reply,
                            // whether it succeeded or not.
                            ToastHelper.enqueueShortText(ndData.Description);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }

                }).get();
    }

    public void loadReplies(String bookId, String commentId, boolean loadComment) {
        this.commentIdValue = commentId;

        // Example: loadReplies with true gives page 0; later calls with false request pages 1, 2
        // and so on. After resetPage, a call with false also gives 0. The page number changes when
        // the request is made, not when the reply arrives.
        if (loadComment) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }

        ServerRequestParams params = new ServerRequestParams();
        params.putParam("commentId", commentId);
        params.putParam("bookid", bookId);
        params.putParam("pageIndex", pageIndex);
        params.putParam("pageSize", pageSize);

        final String url_require = params.buildActionUrl(com.tormelin.commonlib.net.NetCodes.codeReplyList);
        httpHelper.newBuilder().setDataClass(ReplyListCommentData.class)
                .setUrl(url_require)
                .setTag(com.tormelin.commonlib.net.NetCodes.codeReplyList)
                .setCallback(new HttpCallback<BaseData<ReplyListCommentData>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<ReplyListCommentData> ndData) {
                        // Runs before the status check; processReplies itself returns early when
                        // there is no reply or ResponseObject is empty.
                        processReplies(ndData);

                        boolean success = ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE;
                        if (success) {
                            ReplyListCommentData replyListCommentData = ndData.ResponseObject.get(0);

                            CommentData commentData = getCommentLiveData().getValue();
                            // The comment is replaced only on a reset load or when none is held,
                            // so loading later pages keeps the locally updated support state.
                            if (commentData == null || loadComment) {
                                getCommentLiveData().setValue(replyListCommentData.comment);
                            }

                            // The list is replaced by this page's replies, not appended to earlier
                            // pages.
                            getReplyListLiveData().setValue(replyListCommentData.replyList);
                        } else if (ndData != null) {
                            ToastHelper.enqueueShortText(ndData.Description);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }

    /**
     * Rewrites each reply in place: it recovers a missing target name from the text, prefixes the
     * formatted reply-to text, then parses smileys and colours the name into _content. The main
     * comment only gets smiley parsing.
     */
    public void processReplies(BaseData<ReplyListCommentData> response) {
        if (response == null || response.ResponseObject == null || response.ResponseObject.isEmpty()) {
            return;
        }

        ReplyListCommentData replyListCommentData = response.ResponseObject.get(0);
        List<ReplyCommentData> replyList = replyListCommentData.replyList;
        if (replyList != null && !replyList.isEmpty()) {
            for (int i = 0; i < replyList.size(); i++) {
                final ReplyCommentData replyCommentData = replyList.get(i);
                // Only replies with no ToName whose Content starts with the localized reply tag
                // get a name taken from the text.
                if (TextUtils.isEmpty(replyCommentData.ToName)) {
                    String replyTag = ResourceUtils.getString(R.string.reply);
                    if (replyCommentData.Content.indexOf(replyTag) == 0) {
                        int index = replyCommentData.Content.indexOf(":");
                        String name = "";

                        // Example: for Content "TAGBob:hi", where TAG is the reply tag, name
                        // becomes "Bob" and Content becomes "hi".
                        if (index > 0) {
                            //回复 name:
                            name = replyCommentData.Content.substring(replyTag.length(), index);
                            replyCommentData.Content = replyCommentData.Content.substring(index + 1);
                        }

                        int lastIndex = replyCommentData.Content.indexOf("：");
                        // The full-width colon is tried only when there is no ASCII colon at all.
                        if (index == -1 && lastIndex > 0) {
                            name = replyCommentData.Content.substring(replyTag.length(), lastIndex);
                            replyCommentData.Content = replyCommentData.Content.substring(lastIndex + 1);
                        }

                        // If neither colon is found, ToName becomes empty, so the prefix and
                        // colouring below are skipped.
                        replyCommentData.ToName = name;
                    }
                }

                if (!TextUtils.isEmpty(replyCommentData.ToName)) {
                    // The formatted replay_to text containing the name is placed in front of the
                    // message text.
                    String replayTo = ResourceUtils.getFormattedString(R.string.replay_to, replyCommentData.ToName);
                    replyCommentData.Content = replayTo + replyCommentData.Content;
                }

                SpannableString spannableString = com.tormelin.commonlib.smiley.Smileyhelper.getInstance().parse(replyCommentData.Content);
                if (!TextUtils.isEmpty(replyCommentData.ToName)) {
                    // Colours the first place the name appears in the parsed text.
                    int nameStart = spannableString.toString().indexOf(replyCommentData.ToName);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#648ed9")), nameStart, nameStart + replyCommentData.ToName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // _content holds the styled text for display, while Content keeps the plain text
                // with its prefix.
                replyCommentData._content = spannableString;
            }
        }

        if (replyListCommentData.comment != null) {
            replyListCommentData.comment._content = com.tormelin.commonlib.smiley.Smileyhelper.getInstance().parse(replyListCommentData.comment.Content);
        }
    }

    /**
     * Returns paging to its initial state, so the next loadReplies call with false requests page
     * 0.
     */
    public void resetPage() {
        pageIndex = -1;
    }

    /**
     * True once page 0 has been requested, even before its reply arrives.
     */
    public boolean isFirstPage() {
        return pageIndex == 0;
    }

    public void loadFirstPage(String bookId, String commentId) {
        // Because loadComment is false, this requests page 0 only after resetPage or on a new
        // instance; otherwise it requests the next page and keeps the held comment.
        loadReplies(bookId, commentId, false);
    }
}
