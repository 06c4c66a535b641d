/*
 * Shows one comment as a list header with its replies as rows. The comment and book ids come from
 * the intent extras that start sets. Two view-model LiveData streams drive the screen: the comment
 * stream rebinds the header, and the reply stream fills or extends the list a page at a time
 * through load-more. Replies are written in CommentActivity through startReply, and a successful
 * return reloads the list from page one. When the screen closes, the latest comment goes back to
 * the caller as the result.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.beandata.comment.CommentData;
import com.tormelin.beandata.comment.ReplyCommentData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.KeyboardUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringFormatUtils;
import com.tormelin.reader.adapter.CommentHeaderAdapter;
import com.tormelin.reader.adapter.ReplyCommentAdapter;
import com.tormelin.reader.viewmodel.CommentViewModel;
import com.gyf.immersionbar.ImmersionBar;
import com.jr.cdxs.ptreader.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import reader.changdu.com.reader.databinding.ActCommentDetailLayoutBinding;

public class CommentDetailActivity extends BaseViewModelActivity<ActCommentDetailLayoutBinding> implements View.OnClickListener {
    public static int REQUEST_CODE = 1145;
    public static String EXTRA_DATA = "data_key";
    private static String KEY_COMMENT_ID = "commentId";
    private static String KEY_BOOK_ID = "bookId";
    private ReplyCommentAdapter adapter;
    CommentHeaderAdapter.ViewHolder headerHolder;
    private View headerView;

    /**
     * Rebinds the header on every comment emission, but the header is attached to the list, tagged
     * and given the adapter only on the first one, when it has no parent yet. Because the tag is
     * set only then, later header clicks read the first comment object.
     */
    private void showHeader(CommentData data) {
        if (data != null) {
            headerHolder.bind(data);
            headerHolder.replyView.setVisibility(View.GONE);
            headerHolder.replyContainer.setVisibility(View.GONE);
            TextView countView = headerView.findViewById(R.id.comment_count);
            if (countView != null) {
                countView.setText(StringFormatUtils.format(com.fenberen.pay.base.R.string.comment_count, data.CommentNum));
            }
            if (headerView.getParent() == null) {
                headerView.setTag(data);
                binding.commentReplyList.addHeaderView(headerView);
                binding.commentReplyList.setHeaderDividersEnabled(false);
                // With requestFocus false this starts no reply screen.
                openReplyInput(data, false);
                binding.commentReplyList.setAdapter(adapter);
            }
        }
    }

    /**
     * An empty page has two meanings. If rows are already shown, the end of the list is reached.
     * If none are, load-more is turned off and one blank ReplyCommentData row plus an empty footer
     * view stand in for the list. A non-empty page replaces the rows when the view model reports
     * the first page and appends them otherwise.
     */
    private void showReplies(List<ReplyCommentData> list) {
        hideWait();
        binding.refreshGroup.finishLoadMore();
        if (list == null || list.isEmpty()) {
            if (adapter.getCount() > 0) {
                binding.refreshGroup.finishLoadMoreWithNoMoreData();
            } else {
                binding.refreshGroup.setEnableLoadMore(false);
                // Single placeholder row when there are no replies
                List<ReplyCommentData> replyCommentData = new ArrayList<>();
                replyCommentData.add(new ReplyCommentData());
                adapter.setData(replyCommentData);
                binding.commentReplyList.addFooterView(new View(this));
                binding.commentReplyList.setFooterDividersEnabled(false);
            }
        } else {
            if (!getViewModel(CommentViewModel.class).isFirstPage()) {
                adapter.addData(list);
            } else {
                adapter.setData(list);
            }
        }
    }

    /**
     * Clears the no-more-data state and resets the page counter, so the following request starts
     * again from the first page.
     */
    private void loadData() {
        binding.refreshGroup.resetNoMoreData();
        CommentViewModel viewModel = getViewModel(CommentViewModel.class);
        viewModel.resetPage();
        viewModel.loadReplies(getExtra(KEY_BOOK_ID), getExtra(KEY_COMMENT_ID), true);
    }

    /**
     * Opens the screen for a result under REQUEST_CODE, and any exception while starting it is
     * logged rather than thrown.
     */
    public static void start(Activity act, String bookId, String commentId) {
        try {
            Intent intent = new Intent(act, CommentDetailActivity.class);
            intent.putExtra(KEY_COMMENT_ID, commentId);
            intent.putExtra(KEY_BOOK_ID, bookId);
            act.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * A result is set only if a comment has loaded. _content is nulled on the same object the
     * LiveData holds before it is put in the intent.
     */
    @Override
    public void finish() {
        CommentViewModel viewModel = getViewModel(CommentViewModel.class);
        CommentData commentData = viewModel.getCommentLiveData().getValue();
        if (commentData != null) {
            Intent intent = new Intent();
            commentData._content = null;
            intent.putExtra(EXTRA_DATA, commentData);
            setResult(Activity.RESULT_OK, intent);
        }
        KeyboardUtils.hideKeyboard(binding.editView);
        super.finish();
    }

    /**
     * A reply posted from CommentActivity reloads the replies and marks the result OK. finish()
     * later replaces this empty result with one carrying the comment, if one has loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommentActivity.requestCode && resultCode == RESULT_OK) {
            loadData();
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Registered only on the edit view. Empty reply id and name target the comment itself rather
     * than a reply.
     */
    @Override
    public void onClick(View v) {
        CommentActivity.startReply(this, getExtra(KEY_COMMENT_ID), "", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_comment_detail_layout;
    }

    /**
     * Pull-to-refresh is off, so loading happens only through load-more at the end of the list.
     * Load-more calls loadReplies without resetting the page, which continues from the current
     * one.
     */
    @Override
    public void initView() {
        ImmersionBar.with(this).init();
        binding.commentReplyList.setDivider(ResourceUtils.getDrawable(R.drawable.book_comment_divider));
        binding.commentReplyList.setDividerHeight(1);
        SmartRefreshLayout refreshLayout = binding.refreshGroup;
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                getViewModel(CommentViewModel.class).loadReplies(getExtra(KEY_BOOK_ID), getExtra(KEY_COMMENT_ID), false);
            }
        });
        adapter = new ReplyCommentAdapter(this);
        adapter.setListener(new ReplyCommentAdapter.Listener() {
            @Override
            public void onAvatarClick(ReplyCommentAdapter.ViewHolder holder, ReplyCommentData data) {
            }

            @Override
            public void onReplyClick(ReplyCommentAdapter.ViewHolder holder, ReplyCommentData data) {
                // Replying to a row passes that reply's id and sender name, so the new text is
                // aimed at that reply.
                CommentActivity.startReply(CommentDetailActivity.this, getExtra(KEY_COMMENT_ID), String.valueOf(data.ReplyId), data.SenderName);
            }

            @Override
            public void onContentClick(ReplyCommentAdapter.ViewHolder holder, ReplyCommentData data) {

            }

            @Override
            public void onSupportClick(ReplyCommentAdapter.ViewHolder holder, ReplyCommentData data) {

            }
        });

        CommentViewModel viewModel = getViewModel(CommentViewModel.class);
        // The header is inflated once and reused, so its content line limit and click listener are
        // set a single time.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.comment_detail_header_layout, null);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof CommentData) {
                        CommentData comment = (CommentData) v.getTag();
                        openReplyInput(comment, true);
                    }
                }
            });
            TextView content = headerView.findViewById(com.alex.max.R.id.content);
            content.setMaxLines(Integer.MAX_VALUE);
        }
        // The first request goes out before the observers attach. LiveData still hands the latest
        // value to an observer when it subscribes, so an early result is not lost.
        viewModel.loadReplies(getExtra(KEY_BOOK_ID), getExtra(KEY_COMMENT_ID), false);

        // The holder wraps the single shared header view, so showHeader binds into the view
        // already in the list.
        headerHolder = new CommentHeaderAdapter.ViewHolder(headerView);
        headerHolder.supportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel(CommentViewModel.class).toggleSupport();
            }
        });
        viewModel.getCommentLiveData().observe(this, data -> showHeader(data));
        viewModel.getReplyListLiveData().observe(this, list -> showReplies(list));
        binding.editView.setOnClickListener(this);
    }

    /**
     * Only with requestFocus true does this open the reply screen, using an empty reply id and the
     * comment's sender name.
     */
    private void openReplyInput(CommentData comment, boolean requestFocus) {
        if (requestFocus) {
            CommentActivity.startReply(this, getExtra(KEY_COMMENT_ID), "", comment.SenderName);
        }
    }

    /**
     * Returns null when the intent lacks the key.
     */
    public String getExtra(String key) {
        return getIntent().getStringExtra(key);
    }
}
