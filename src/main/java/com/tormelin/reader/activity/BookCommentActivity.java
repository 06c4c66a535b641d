/*
 * Shows a book's comments in a paged list under a header built from the book's details.
 * BookDetailViewModel holds the book id and exposes comment pages and book detail as LiveData;
 * observeData fills the adapter, replacing on refresh and appending otherwise, and builds the
 * header once. The adapter is attached only when the first book detail arrives, after the header
 * is added. Support toggles, deletions and results from launched screens set RESULT_OK so the
 * caller, which starts this screen through launch for a result, can react.
 */
package com.tormelin.reader.activity;

import androidx.annotation.NonNull;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.book.BookDetailData;
import com.tormelin.beandata.comment.CommentData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.reader.adapter.BookCommentAdapter;
import com.tormelin.reader.adapter.CommentItemAdapter;
import com.tormelin.reader.viewmodel.BookDetailViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import reader.changdu.com.reader.databinding.ActBookCommentLayoutBinding;

public class BookCommentActivity extends BaseViewModelActivity<ActBookCommentLayoutBinding> implements View.OnClickListener {
  /**
   * Used by launch when starting this screen and to match incoming results in onActivityResult.
   */
  public static int REQUEST_CODE = 1145;
  private BookCommentAdapter commentAdapter;
  private View headerView;
  public static String BOOK_ID_EXTRA = "bookId";
  /**
   * Set at the start of onCreate; onResume reports the time from here to the first resume.
   */
  private long createTime = 0;

  @Override
  public int getLayoutId() {
    return R.layout.act_book_comment_layout;
  }

  /**
   * Called both for the first header and for later book updates, so the same views are refilled
   * without re-inflating.
   */
  private void fillHeader(View root, BookDetailData book) {
    TextView bookName = root.findViewById(R.id.book_name);
    bookName.setText(book.name);
    TextView author = root.findViewById(R.id.author);
    author.setText(getString(com.fenberen.pay.base.R.string.book_detail_author, book.author));
    TextView commentCount = root.findViewById(R.id.comment_count);
    commentCount.setText(StringUtil.format(com.fenberen.pay.base.R.string.comment_count, book.commentCount));

    // 封面
    ImageView coverView = root.findViewById(R.id.cover);
    GlideLoader.getInstance()
            .pullForImageView(book.cover, com.fenberen.pay.base.R.drawable.default_book_cover, coverView);

    MaterialRatingBar rating = root.findViewById(R.id.rating);
    try {
      // The score is a string; a null or non-numeric value throws and is swallowed, leaving the
      // rating bar unchanged while the text view still shows the raw score.
      rating.setRating(Float.parseFloat(book.score));
    }catch (Throwable e){

    }
    TextView score = root.findViewById(R.id.score_tv);
    score.setText(book.score);
  }


  private View createHeader(BookDetailData book) {
    View root = LayoutInflater.from(this).inflate(R.layout.comment_detail_book_top_layout, null);
    // A tap anywhere on the header reaches onClick, which opens the comment composer.
    root.setOnClickListener(this);
    fillHeader(root,book);
    return root;
  }

  private void updateEmptyLayout() {
    // Does nothing until the header exists, since the empty view's offset depends on its height.
    if (headerView != null) {
      // The count is captured now; the posted runnable runs after layout so measured heights are
      // available, setting the top margin to header height plus 20dp plus navigation bar height
      // and showing the empty view only when the count is zero.
      final int commentCount = commentAdapter.getCount();
      binding.emptyLayout.getRoot().post(new Runnable() {
        @Override
        public void run() {
          try {
            ViewGroup.LayoutParams params = binding.emptyLayout.getRoot().getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
              ((ViewGroup.MarginLayoutParams) params).topMargin = headerView.getMeasuredHeight() + DensityUtils.dp2px(20) + binding.navigationBar.getMeasuredHeight();
            }
            binding.emptyLayout.getRoot().setVisibility(commentCount > 0 ? View.GONE : View.VISIBLE);
          } catch (Exception e) {
            LogUtils.printException(e);
          }
        }
      });
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    createTime = System.currentTimeMillis();
    // If the base setup throws, the activity closes instead of crashing.
    try {
      super.onCreate(savedInstanceState);
    } catch (Exception e) {
      finish();
    }
  }

  @Override
  public void initView() {
    binding.navigationBar.setBackgroundColor(ResourceUtils.getColor(com.fenberen.pay.base.R.color.white));
    binding.commentReplyList.setDivider(ResourceUtils.getDrawable(R.drawable.book_comment_divider));
    binding.commentReplyList.setDividerHeight(1);
    commentAdapter = new BookCommentAdapter(this);
    commentAdapter.setOnCommentClickListener(new BookCommentAdapter.OnCommentClickListener() {
      @Override
      public void onCommentClick(CommentData comment) {
        // The numeric comment id is passed as a string along with the book id from the launch
        // intent.
        CommentDetailActivity.start(BookCommentActivity.this, getIntent().getStringExtra(BOOK_ID_EXTRA), String.valueOf(comment.CommentId));
      }
    });
    commentAdapter.setCommentActionListener(new CommentItemAdapter.CommentActionListener() {
      @Override
      public void onReplyClick(final CommentItemAdapter.CommentViewHolder holder, final CommentData comment) {
        openReply(String.valueOf(comment.CommentId), "", comment);
      }

      @Override
      public void onSupportClick(final CommentItemAdapter.CommentViewHolder holder, final CommentData comment) {
        // Set before the request completes, so the caller receives RESULT_OK even if the toggle
        // fails.
        setResult(Activity.RESULT_OK);
        getViewModel(BookDetailViewModel.class).toggleSupport(comment, new ViewModelCallback() {
          @Override
          public void onSuccess() {
            // Applied locally only on success: an unsupported comment with 4 supports becomes
            // supported with 5, and a supported one with 5 drops to 4; only this row is rebound.
            boolean oldState = comment.HasSupport;
            comment.HasSupport = !oldState;
            comment.SupportNum += (oldState ? -1 : 1);
            holder.bind(comment);
          }

          @Override
          public void onError(String msg) {

          }
        });

      }

      @Override
      public void onContentClick(CommentItemAdapter.CommentViewHolder holder, CommentData data) {
        openReply(String.valueOf(data.CommentId), "", data);
      }

      @Override
      public void onDeleteClick(CommentItemAdapter.CommentViewHolder holder, final CommentData comment) {
        getViewModel(BookDetailViewModel.class).deleteComment(comment, new ViewModelCallback() {
          @Override
          public void onSuccess() {
            if (commentAdapter != null) {
              // After removal the empty view is rechecked, so deleting the last comment shows it.
              commentAdapter.removeItem(comment);
              updateEmptyLayout();
            }
            setResult(Activity.RESULT_OK);
          }

          @Override
          public void onError(String msg) {

          }
        });

      }
    });
    BookDetailViewModel model = getViewModel(BookDetailViewModel.class);
    binding.refreshGroup.setEnableAutoLoadMore(true);
    // Only load-more paging is used, and load-more is not offered while the list does not fill the
    // screen.
    binding.refreshGroup.setEnableRefresh(false);
    binding.refreshGroup.setEnableLoadMoreWhenContentNotFull(false);
    binding.refreshGroup.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getViewModel(BookDetailViewModel.class).loadComments();
      }
    });
    binding.editGroup.setOnClickListener(this::click);

    // The book id must be set before the first load, which uses it.
    model.setBookId(getIntent().getStringExtra(BOOK_ID_EXTRA));
    model.loadComments();
    // Observers are registered after the first load starts; LiveData hands its latest value to a
    // new active observer, so an early result is still delivered.
    observeData();
  }

  private void openReply(String parentId, String replyId, CommentData data) {
    CommentActivity.startReply(this, parentId, replyId, data.SenderName);
  }

  private void observeData() {
    BookDetailViewModel model = getViewModel(BookDetailViewModel.class);
    model.getCommentsData().observe(this, new Observer<List<CommentData>>() {
      @Override
      public void onChanged(List<CommentData> commentData) {
        // The view model's refresh flag decides whether this page replaces the list or extends it.
        if (getViewModel(BookDetailViewModel.class).isRefresh()) {
          commentAdapter.setData(commentData);
        } else {
          commentAdapter.appendData(commentData);
        }
        // The loading indicator is always stopped first; a null or empty page then marks the end
        // so no further load-more is triggered.
        binding.refreshGroup.finishLoadMore();
        if (commentData == null || commentData.isEmpty()) {
          binding.refreshGroup.finishLoadMoreWithNoMoreData();
        }
        updateEmptyLayout();
      }
    });
    model.getBookDetailData().observe(this, new Observer<BookDetailData>() {
      @Override
      public void onChanged(BookDetailData book) {
        // The header is added before setAdapter, as ListView expects; comments arriving earlier
        // sit in the adapter but are not displayed until it is attached here.
        if (headerView == null) {
          headerView = createHeader(book);
          binding.commentReplyList.addHeaderView(headerView, null, true);
          binding.commentReplyList.setHeaderDividersEnabled(false);
          binding.commentReplyList.setAdapter(commentAdapter);
        } else {
          fillHeader(headerView,book);
        }
        updateEmptyLayout();
      }
    });
  }

  public static void launch(Activity act, String bookId) {
    Intent intent = new Intent(act, BookCommentActivity.class);
    intent.putExtra(BOOK_ID_EXTRA, bookId);
    // Started for a result so the caller learns of supports, deletions and new comments.
    act.startActivityForResult(intent, REQUEST_CODE);
  }

  @SensorsDataInstrumented
  public void click(View v) {
    // Only the edit group is wired to this handler, opening the composer for this book.
    switch (v.getId()) {
      case R.id.edit_group:
        CommentActivity.startBookComment(this, getIntent().getStringExtra(BOOK_ID_EXTRA));
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The flag limits the duration report to the first resume while it stays set.
    if (!isUpLoadTime) {
      isUpLoadTime = true;
      Analytics.reportDuration(60000010L, 7, System.currentTimeMillis() - createTime);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results carrying this request code with RESULT_OK trigger a reload, and the OK result
    // is passed on to this screen's own caller.
    if (requestCode == REQUEST_CODE) {
      if (resultCode == RESULT_OK) {
        getViewModel(BookDetailViewModel.class).reload();
        setResult(RESULT_OK);
      }
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Every click routed here, such as a tap on the header, opens the composer for this book.
    CommentActivity.startBookComment(this, getIntent().getStringExtra(BOOK_ID_EXTRA));
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
