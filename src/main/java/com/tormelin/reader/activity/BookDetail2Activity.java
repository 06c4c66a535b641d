/*
 * Shows a book's detail page and drives reading and buying from it. onCreate builds the
 * DrawerMenuPanel before super.onCreate, because createContentView uses it to wrap the layout in
 * the catalog drawer. initView then hides the content, asks BookDetailViewModel for the book and
 * binds the observers. Each BookModule delivery fills the page through bindBookModule, which
 * inflates the comment, fans, similar-book and banner sections from their ViewStubs on first use.
 * Reading and buying go through ChapterViewModel, whose LiveData results open the chapter buy tip,
 * the full-book popup or the reader. The batch-buy path runs through requestReadProgress,
 * lastChapterId and BatchChapterObserver.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.book.BookDetailData;
import com.tormelin.beandata.book.BookModule;
import com.tormelin.beandata.book.BookTag;
import com.tormelin.beandata.book.FansBar;
import com.tormelin.beandata.fans.FansRankResponse;
import com.tormelin.beandata.book.SimilarData;
import com.tormelin.beandata.book.SimpleBookData;
import com.tormelin.beandata.book.VipBanner;
import com.tormelin.beandata.comment.CommentData;
import com.tormelin.bookread.text.BookChapterController;
import com.tormelin.bookread.text.DrawerMenuPanel;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.util.ReaderBookObservers;
import com.tormelin.common.BookPurchaseUtils;
import com.tormelin.common.data.ChapterBuyTipData;
import com.tormelin.common.data.ChaptersWrapper;
import com.tormelin.common.data.FullBookData;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.adapter.BaseHolder;
import com.tormelin.commonlib.common.ActivityHost;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.db.entry.ReadEntry;
import com.tormelin.commonlib.db.execute.DbCallback;
import com.tormelin.commonlib.db.execute.DbExecutor;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.commonlib.view.UserHeadView;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.content.popupwindow.BuyChapterTipPopWindow;
import com.tormelin.content.popupwindow.BuyFullBookPopWindow;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.content.viewmodel.ChapterViewModel;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.adapter.BookDetailHorizontalCommentAdapter;
import com.tormelin.reader.adapter.BookDetailTagAdapter;
import com.tormelin.reader.batch.WholeBookBuySection;
import com.tormelin.reader.common.ReaderInitializer;
import com.tormelin.reader.common.viewholder.AddChapterRewardHolder;
import com.tormelin.reader.pay.RechargeActivity;
import com.tormelin.reader.pop.RewardPopup;
import com.tormelin.reader.viewmodel.BookDetailViewModel;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;
import com.tormelin.zone.adapter.creator.widget.NavigationView;
import com.changu.imageviewlib.roundimageview.RoundedImageView;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;
import com.tormelin.reader.perf.PageTrace;
import com.tormelin.bookread.text.ReadData;
import reader.changdu.com.reader.databinding.ActBookDetailNewLayoutBinding;
import reader.changdu.com.reader.databinding.BookDetailBannerLayoutBinding;
import reader.changdu.com.reader.databinding.BookDetailCommentLayoutBinding;
import reader.changdu.com.reader.databinding.BookDetailSimilarGroupLayoutBinding;
import reader.changdu.com.reader.databinding.FansGroupLayoutBinding;

public class BookDetail2Activity extends BaseViewModelActivity<ActBookDetailNewLayoutBinding> implements View.OnClickListener, ReaderBookObservers.BookObserver {

    /**
     * Key of the intent extra that holds the book id; getBookId reads it again on every call.
     */
    public static String EXTRA_BOOK_ID = "bookid";

    /**
     * Key of a boolean extra: when it is true, a finished read request closes this page instead of
     * opening the reader. Only start sets it; the other launchers leave it absent, and an absent
     * extra reads as false.
     */
    public static String EXTRA_SCROLL_TO_COMMENT = "srcoolComment";
    /**
     * Request code that start and startWithActivityHost use when they launch this page.
     */
    public static int REQUEST_CODE = 331;

    private BookDetailHorizontalCommentAdapter commentAdapter;
    private BookDetailTagAdapter tagAdapter;

    /**
     * Catalog drawer panel, built in onCreate so that createContentView can call createDrawer on
     * it, and released in onDestroy.
     */
    DrawerMenuPanel readerController;
    /**
     * Chapter list shown in the catalog drawer; initView calls openBook on it with the current
     * book id.
     */
    BookChapterController chapterLoader;

    /**
     * Bindings for sections inflated lazily from ViewStubs. Each stays null until its init method
     * first runs, and that method checks for null, so each stub is inflated at most once.
     */
    BookDetailSimilarGroupLayoutBinding similarBinding;
    BookDetailCommentLayoutBinding commentBinding;
    BookDetailBannerLayoutBinding bannerBinding;

    FansGroupLayoutBinding fansBinding;

    AddChapterRewardHolder addChapterRewardHolder;

    /**
     * Whole-book buy section built in createContentView; onDestroy releases its handler and sets
     * it to null.
     */
    WholeBookBuySection wholeBookSection;
    /**
     * Handler handed to the VIP action, kept in a field so that onDestroy can drop its pending
     * messages.
     */
    private NdActionHandler ndActionHandler;

    /**
     * Chapter buy tip popup, created on the first buy tip and reused for every later one.
     */
    BuyChapterTipPopWindow buyTipPopup = null;

    /**
     * Full-book buy popup, created by the first showFullBookBuyPopup call and reused after that.
     */
    BuyFullBookPopWindow fullBookPopup;

    /**
     * Reward popup shared with BatchChapterObserver, which dismisses and replaces it for each
     * batch response; the unlock observer also dismisses it.
     */
    RewardPopup rewardPopup;

    private View rightView;
    private View shareView;
    private View multiBuyView;
    private TextView promptView;

    /**
     * The three fan avatar views, filled in by initFansViews.
     */
    UserHeadView[] fansHeadViews = null;

    /**
     * Set to true when the VIP action handler receives message 10000.
     */
    private boolean rewardDone = false;

    /**
     * The four similar-book slots and their holders, matched index for index.
     */
    View[] similarViews = null;
    SimilarBookHolder[] similarHolders;

    /**
     * Creation time in milliseconds; onResume reports the time from this point to the first
     * resume.
     */
    private long openTime = 0;

    /**
     * Chapter id for the batch-buy popup. requestReadProgress writes it and BatchChapterObserver
     * reads it when it builds the RewardPopup. It keeps its old value between requests.
     */
    String lastChapterId = "";

    /**
     * Set to 1 when the back arrow closes the page.
     */
    private int navAction = 3;

    /**
     * Fills the page from one BookModule. The bookModule observer calls it on every delivery, so
     * each step overwrites what an earlier delivery set. Null input is ignored.
     */
    private void bindBookModule(BookModule bookModule) {
        if (bookModule == null) return;

        // The comment section is inflated on the first call, and that call also creates the
        // adapter the next lines fill.
        initCommentViews();
        if (commentBinding != null) {
            // A commentCount of 0 shows only the empty placeholder; a count of 1 or more shows the
            // count, the "show all" entry and the list.
            showCommentViews(bookModule.commentCount >= 1);
            commentBinding.commentCount.setText(StringUtil.format(com.fenberen.pay.base.R.string.comment_count, bookModule.commentCount));

            commentAdapter.setDataList(bookModule.commentList);
        }
        BookDetailData book = bookModule.book;
        boolean isSVip = false;
        if (book != null) {
            viewBinding.bookCover.setCover(book.cover);
            viewBinding.bookCover.setCornerMark(book.cornerMark);
            // Tags show only for a list that is non-null and non-empty.
            boolean show = book.tagInfoList != null && !book.tagInfoList.isEmpty();
            viewBinding.tagGroup.setVisibility(show ? View.VISIBLE : View.GONE);
            tagAdapter.setDataList(book.tagInfoList);
            viewBinding.bookName.setText(book.name);
            viewBinding.author.setText(getString(com.fenberen.pay.base.R.string.book_detail_author, book.author));
            viewBinding.introduce.setText(book.introduce);
            viewBinding.classify.setText(StringUtil.format(com.fenberen.pay.base.R.string.book_detail_type, book.category));
            viewBinding.scoreTv.setText(book.score);
            viewBinding.readNum.setText(book.readNumStr);
            viewBinding.wordCount.setText(book.wordCount);
            // score is text. A value Float.valueOf cannot parse throws; the error is logged and
            // the rating bar keeps its previous value.
            try {
                viewBinding.rating.setRating(Float.valueOf(book.score));
            } catch (Throwable e) {
                LogUtils.error(e);
            }

            viewBinding.lastChapter.setText(book.latestChapter);
            viewBinding.updateTime.setText(book.update);

            // Lays out the introduction off screen, using the introduce view's paint at the screen
            // width minus 26 dp, so its lines can be counted before deciding whether the expand
            // arrow is needed.
            int totalWidth = getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(26);
            StaticLayout staticLayout = new StaticLayout(book.introduce, viewBinding.introduce.getPaint(), totalWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0F, false);
            int lineCount = staticLayout.getLineCount();
            // An introduction of up to 3 lines hides the arrow and gets no toggle.
            if (3 >= lineCount) {
                viewBinding.extern.setVisibility(View.GONE);
            } else {
                // The arrow's tag holds the expanded state, which initView sets to false. Example:
                // a 6-line introduction starts with the tag false. One click shows all lines,
                // swaps the icon and sets the tag to true; the next click returns to 3 lines and
                // false. A tag that is not a Boolean makes the click do nothing.
                viewBinding.introduceGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = viewBinding.extern.getTag();
                        if (tag instanceof Boolean) {
                            boolean stretch = (boolean) tag;
                            if (!stretch) {
                                viewBinding.introduce.setMaxLines(Integer.MAX_VALUE);
                                viewBinding.extern.setImageResource(R.drawable.book_detail_extern2);
                            } else {
                                viewBinding.introduce.setMaxLines(3);
                                viewBinding.extern.setImageResource(R.drawable.book_detail_extern);
                            }
                            viewBinding.extern.setTag(!stretch);
                        }
                    }
                });
            }

            // 更新和这本书相似书单数据
            getViewModel(BookDetailViewModel.class).getSimilarData().setValue(book.hobitList);
            viewBinding.peopleRate.setText(book.peopleRate);
            // Share stays hidden, as initRightView left it, unless the book has a share link. A
            // click then sends the link as plain text through a chooser.
            if (!TextUtils.isEmpty(bookModule.book.bookShareLink)) {
                shareView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        startActivity(com.tormelin.reader.share.nativeshare.ShareIntentBuilder.with(BookDetail2Activity.this)
                                .setContentType("text/plain")
                                .setTextContent(bookModule.book.bookShareLink)
                                .useChooser()
                                .build());
                    }
                });
                shareView.setVisibility(View.VISIBLE);
            }

            promptView.setVisibility(TextUtils.isEmpty(book.prompt) ? View.GONE : View.VISIBLE);
            promptView.setText(book.prompt);

            // An isMulti of 0 hides the batch-buy button; any other value shows it.
            if (book.isMulti == 0) {
                multiBuyView.setVisibility(View.GONE);
            } else {
                multiBuyView.setVisibility(View.VISIBLE);
                multiBuyView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The click reads the current BookModule from the view model rather than
                        // the one bound here, so it acts on the latest delivery.
                        BookModule value = getViewModel(BookDetailViewModel.class).getBookModule().getValue();
                        if (value != null) {
                            Analytics.trackClick(60060000L);
                            BookDetailData book = value.book;
                            int isMulti = book.isMulti;
                            // isMulti 2 takes the whole-book path: a FullBookData built from the
                            // book goes to loadChapters with true, and the chapters observer shows
                            // the full-book popup when a loaded wrapper carries FullBookData and
                            // readNow. isMulti 1 takes the batch-chapter path through
                            // requestReadProgress. Other values do nothing here.
                            if (isMulti == 2) {
                                FullBookData fullBookData = new FullBookData();
                                fullBookData.author = value.book.author;
                                fullBookData.BookId = String.valueOf(value.book.bookId);
                                fullBookData.bookName = value.book.name;
                                fullBookData.needCoin = String.valueOf(value.book.fullPrice);
                                fullBookData.cover = value.book.cover;
                                getViewModel(ChapterViewModel.class).loadChapters(String.valueOf(value.book.bookId), fullBookData, true);
                            } else if (isMulti == 1) {
                                BookDetail2Activity.this.requestReadProgress(book);
                            }
                        }
                    }
                });
            }
        }

        FansBar fansBar = bookModule.fansBar;
        // The fans section is inflated on the first call; its exposure event is tracked on every
        // call.
        initFansViews();
        List<FansRankResponse> topFansRank = fansBar.topFansRank;
        // Fills the three avatar slots from the front of topFansRank. Example: a list of 2 shows
        // fans1 and fans2 and hides fans3; a null list hides all three.
        for (int i = 0; i < fansHeadViews.length; i++) {
            UserHeadView view = fansHeadViews[i];
            if (topFansRank == null) {
                view.setVisibility(View.GONE);
            } else {
                if (topFansRank.size() <= i) {
                    view.setVisibility(View.GONE);
                } else {
                    FansRankResponse fansRankResponse = topFansRank.get(i);
                    view.setVisibility(View.VISIBLE);
                    view.setHeadUrl(fansRankResponse.headImg);
                    view.setVipFrame(false, fansRankResponse.headFrameImg);
                }
            }
        }
        // The reward entry shows only when there is a reward URL, which is stored as the entry's
        // tag for onClick to run.
        if (TextUtils.isEmpty(fansBar.RewardUrl)) {
            fansBinding.rewardGroup.setVisibility(View.GONE);
        } else {
            fansBinding.rewardGroup.setVisibility(View.VISIBLE);
            fansBinding.rewardGroup.setOnClickListener(this);
            fansBinding.rewardGroup.setTag(fansBar.RewardUrl);
        }

        VipBanner vipBanner = bookModule.vipBanner;
        // The VIP banner shows only for a non-VIP user whose banner has all four texts; one empty
        // text hides it. subTitle labels the open button, underTitle fills the subtitle line, and
        // the action goes into the tag for onClick.
        isSVip = vipBanner != null && !vipBanner.isVip && !TextUtils.isEmpty(vipBanner.title)
                && !TextUtils.isEmpty(vipBanner.ndaction)
                && !TextUtils.isEmpty(vipBanner.subTitle)
                && !TextUtils.isEmpty(vipBanner.underTitle);
        viewBinding.svipGroup.setVisibility(isSVip ? View.VISIBLE : View.GONE);
        if (isSVip) {
            viewBinding.svipTitle.setText(vipBanner.title);
            viewBinding.svipSubTitle.setText(vipBanner.underTitle);
            viewBinding.svipBtnOpen.setText(vipBanner.subTitle);
            viewBinding.svipGroup.setTag(vipBanner.ndaction);
        }

        // The buy-out price info is passed on even when it is null. When it is present, the VIP
        // banner is hidden even if it qualified above.
        wholeBookSection.bindPriceInfo(bookModule.buyOutPriceInfo);
        if (bookModule.buyOutPriceInfo != null) {
            viewBinding.svipGroup.setVisibility(View.GONE);
        }

        // The ad banner is inflated the first time it is needed, and its jump URL becomes the tag
        // that onClick runs.
        if (bookModule.adsbanner != null) {
            initBannerView();
            bannerBinding.bannerGroup.setVisibility(View.VISIBLE);
            GlideLoader.getInstance().pullForImageView(bookModule.adsbanner.imgUrl, bannerBinding.banner);
            bannerBinding.bannerGroup.setTag(bookModule.adsbanner.jumpUrl);
        }
    }

    /**
     * Fills the similar-books section. When data is present, each of the four slots gets the entry
     * at its index, or null. Example: 2 entries fill slots 1 and 2 and leave slots 3 and 4
     * invisible. A null data list keeps the slots as they were last bound, and a null SimilarData
     * hides the section.
     */
    private void bindSimilar(SimilarData similarData) {
        if (similarData != null) {
            if (similarBinding != null) {
                similarBinding.similarGroup.setVisibility(View.VISIBLE);
                similarBinding.similarTitle.setText(similarData.title);
                if (similarData.data != null) {
                    for (int i = 0; i < similarHolders.length; i++) {
                        SimpleBookData data = null;
                        if (similarData.data.size() > i) {
                            data = similarData.data.get(i);
                        }
                        similarHolders[i].bindData(data);
                    }
                }
                return;
            }
        }
        similarBinding.similarGroup.setVisibility(View.GONE);
    }

    /**
     * Holds one similar-book slot: cover, name and same-author badge, with the root view as the
     * click target.
     */
    public static class SimilarBookHolder {
        RoundedImageView cover;
        TextView bookName;
        TextView author;
        View root;

        public SimilarBookHolder(View root) {
            cover = root.findViewById(R.id.img);
            bookName = root.findViewById(R.id.book_name);
            author = root.findViewById(R.id.same_author);
            this.root = root;

            // Posted so that it runs after layout, when the measured width is known. The cover
            // height is then set to width × 94 / 70, so a cover 140 px wide becomes 188 px tall. A
            // width of 0 leaves the height alone, and any exception is swallowed.
            cover.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int width = cover.getMeasuredWidth();
                        if (width > 0) {
                            cover.getLayoutParams().height = (int) (width / 70f * 94);
                            cover.requestLayout();
                        }
                    } catch (Throwable e) {
                    }
                }
            });

            int radius = DensityUtils.dp2px(3);
            Context context = root.getContext();
            int[] colors = new int[]{Color.parseColor("#ff8f3d"), Color.parseColor("#ff6541")};
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            // GradientDrawable takes corner radii as x,y pairs for top-left, top-right,
            // bottom-right and bottom-left, so this rounds only the badge's top-left and
            // bottom-right corners.
            GradientDrawable gd = DrawableUtil.createGradient(context, colors, orientation,
                    new float[]{radius, radius, 0, 0, radius, radius, 0, 0});
            ViewHelper.setBackgroundDrawableKeepPadding(author, gd);
        }

        public void bindData(SimpleBookData data) {
            // A null entry makes the slot INVISIBLE, so it keeps its space in the row. A bound
            // entry stores bookId as the root's tag, and the item click listener acts on that tag
            // only when it is a String.
            if (data != null) {
                author.setVisibility(data.isSameAuthor ? View.VISIBLE : View.GONE);
                root.setTag(data.bookId);
                bookName.setText(data.name);
                GlideLoader.getInstance().pullForImageView(data.cover, com.fenberen.pay.base.R.drawable.default_book_cover, cover);
                root.setVisibility(View.VISIBLE);
            } else {
                root.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Inflates the navigation bar's right panel once. The share and batch-buy buttons start hidden
     * until bindBookModule decides whether to show them.
     */
    private void initRightView() {
        if (rightView == null) {
            rightView = LayoutInflater.from(this).inflate(R.layout.book_detail_right_view_layout, null);
            promptView = rightView.findViewById(R.id.batch_dis);
            ViewHelper.setBackgroundDrawableKeepPadding(promptView,
                    DrawableUtil.createRoundRect(this, ResourceUtils.getColor(com.fenberen.pay.base.R.color.main_color), DensityUtils.dp2px(2f))
            );
            shareView = rightView.findViewById(R.id.btn_share);
            multiBuyView = rightView.findViewById(R.id.batch_rl);
            multiBuyView.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
            viewBinding.navigationBar.setUpRightPanel(rightView);
        }
    }

    /**
     * Reads the id from the launching intent. With no extra, it returns a fixed id only when
     * AppEnv.initDone is set, and null otherwise.
     */
    final String getBookId() {
        String bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);

        if (bookId == null) {
            if (AppEnv.initDone) {
                bookId = "18105322";
            }
        }

        return bookId;
    }

    /**
     * Inflates the banner stub once and routes its clicks to onClick.
     */
    private void initBannerView() {
        if (bannerBinding == null) {
            ViewStub stub = viewBinding.bannerGroupStub;
            View view = stub.inflate();
            bannerBinding = BookDetailBannerLayoutBinding.bind(view);
            bannerBinding.bannerGroup.setOnClickListener(this);
        }
    }

    /** With comments, the count, the "show all" entry and the list show; else only the placeholder. */
    private void showCommentViews(boolean hasComments) {
        int shown = hasComments ? View.VISIBLE : View.GONE;
        commentBinding.notComment.setVisibility(hasComments ? View.GONE : View.VISIBLE);
        commentBinding.commentCount.setVisibility(shown);
        commentBinding.showBookComment.setVisibility(shown);
        commentBinding.commentContentList.setVisibility(shown);
    }

    /**
     * Inflates the comment stub once, sends its buttons to onClick and sets up a horizontal list
     * with the comment adapter.
     */
    private void initCommentViews() {
        if (commentBinding == null) {
            ViewStub stub = viewBinding.bookDetailCommentLayoutStub;
            View view = stub.inflate();
            commentBinding = BookDetailCommentLayoutBinding.bind(view);
            commentBinding.toComment.setOnClickListener(this);
            commentBinding.showBookComment.setOnClickListener(this);
            commentAdapter = new BookDetailHorizontalCommentAdapter();
            commentAdapter.setCommentListener(new BookDetailHorizontalCommentAdapter.CommentListener() {
                public void onDelete(BaseHolder holder, CommentData commentData, int p) {
                    // The wait shows while the delete runs, and both outcomes end it. Removing the
                    // last item switches the section to the empty placeholder.
                    showWait();
                    getViewModel(BookDetailViewModel.class).deleteComment(commentData, new ViewModelCallback() {
                        public void onSuccess() {
                            commentAdapter.removeItem(commentData);
                            if (commentAdapter.getItemCount() == 0) {
                                showCommentViews(false);
                            }
                            hideWait();
                        }

                        public void onError(String error) {
                            hideWait();
                        }
                    });
                }

                public void onItemClick(BaseHolder holder, CommentData data, int p) {
                    CommentDetailActivity.start(BookDetail2Activity.this, getBookId(), String.valueOf(data.CommentId));
                }

                public void onSupport(BaseHolder t, CommentData commentData, int u) {
                    getViewModel(BookDetailViewModel.class).supportComment(commentData, new ViewModelCallback() {
                        public void onSuccess() {
                            // On success the support state flips and the count moves with it:
                            // SupportNum 10 without support becomes 11 with support, and another
                            // success returns it to 10. The same holder is then rebound at its
                            // position to redraw.
                            commentData.HasSupport = !commentData.HasSupport;
                            int value = commentData.HasSupport ? 1 : -1;
                            commentData.SupportNum += value;
                            if (commentAdapter != null && commentData != null) {
                                commentAdapter.onBindViewHolder(t, u);
                            }
                        }

                        public void onError(String error) {
                        }
                    });
                }

                public void onCommentClick(BaseHolder holder, CommentData data, int p) {
                    CommentDetailActivity.start(BookDetail2Activity.this, getBookId(), String.valueOf(data.CommentId));
                }
            });
            commentBinding.commentContentList.setAdapter(commentAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            commentBinding.commentContentList.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Inflates the fans stub once and collects its three avatar views; the exposure event is
     * tracked on every call, including repeats.
     */
    private void initFansViews() {
        if (fansBinding == null) {
            ViewStub fansStub = viewBinding.fansGroupStub;
            View fansGroup = fansStub.inflate();
            fansBinding = FansGroupLayoutBinding.bind(fansGroup);
            fansBinding.rewardGroup.setOnClickListener(this);
            fansBinding.fansGroup.setOnClickListener(this);
            fansHeadViews = new UserHeadView[]{fansBinding.fans1, fansBinding.fans2, fansBinding.fans3};
        }
        Analytics.trackExposure(60000040L, new ArrayList());
    }

    /**
     * Inflates the similar-books stub once and builds a holder for each slot. All slots share one
     * click listener, which opens another detail page when the slot's tag is a String book id.
     */
    private void initSimilarViews() {
        if (similarBinding == null) {
            ViewStub similarStub = viewBinding.similarGroupStub;
            View similarGroup = similarStub.inflate();
            similarBinding = BookDetailSimilarGroupLayoutBinding.bind(similarGroup);
            GradientDrawable gd = DrawableUtil.createRoundRect(this, Color.parseColor("#0dff2122"), DensityUtils.dp2px(10));
            ViewHelper.setBackgroundDrawableKeepPadding(similarBinding.refreshTv, gd);
            similarBinding.refreshTv.setOnClickListener(this);
            similarViews = new View[]{
                    similarBinding.similar1.getRoot(), similarBinding.similar2.getRoot(), similarBinding.similar3.getRoot(), similarBinding.similar4.getRoot()
            };

            similarHolders = new SimilarBookHolder[]{
                    new SimilarBookHolder(similarViews[0]),
                    new SimilarBookHolder(similarViews[1]),
                    new SimilarBookHolder(similarViews[2]),
                    new SimilarBookHolder(similarViews[3])};

            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof String) {
                        startWithActivityHost(BookDetail2Activity.this, (String) tag);
                    }
                }
            };

            for (View view : similarViews) {
                view.setOnClickListener(itemClickListener);
            }
        }
    }

    /**
     * Creates the tag adapter; a tag click runs that BookTag's action URL. It must run before the
     * first bindBookModule, which fills this adapter.
     */
    private void initTagList() {
        tagAdapter = new BookDetailTagAdapter(this);
        viewBinding.tagList.setAdapter(tagAdapter);
        tagAdapter.setOnTagClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof BookTag) {
                    executeNdAction(((BookTag) tag).actionUrl);
                }
            }
        });
    }

    @Override
    protected boolean useCheckNet() {
        return true;
    }

    /**
     * Reloads after an error: shows the wait state and asks for the same book again; the
     * bookModule observer or the load-error observer then ends the wait.
     */
    @Override
    protected void reloadDataWhenError() {
        showWait();
        getViewModel(BookDetailViewModel.class).loadBookDetail(getBookId());
    }

    /**
     * Builds the page layout and returns it wrapped in the catalog drawer. The catalog holder
     * supplies the drawer's menu view, and reading a chapter from the catalog closes the drawer.
     */
    @Override
    public View createContentView() {
        View root = LayoutInflater.from(this).inflate(R.layout.act_book_detail_new_layout, null);
        BookChapterController.ChapterHolder catalogHolder = new BookChapterController.ChapterHolder() {
            @Override
            public View createMenuView(Context context) {
                return LayoutInflater.from(context).inflate(R.layout.book_category_stub, null);
            }
        };

        wholeBookSection = new WholeBookBuySection(this, root.findViewById(R.id.whole_group_stub));
        wholeBookSection.setListener(new WholeBookBuySection.WholeBookBuyListener() {
            public void onSuccess() {
            }
        });

        chapterLoader = new BookChapterController(this, catalogHolder, new BookChapterController.ChapterReadListener() {
            @Override
            public void onChapterRead(ReadData readArgs) {
                readerController.closeDrawer();
            }
        });

        // createDrawer needs the readerController that onCreate built. viewBinding is bound to the
        // inner layout, while the drawer is what gets returned.
        View drawer = readerController.createDrawer(root, catalogHolder,  0.6f);
        viewBinding = ActBookDetailNewLayoutBinding.bind(root);
        // Decorative drawables are set once the main queue goes idle; returning false removes the
        // idle handler after this single run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            public boolean queueIdle() {
                viewBinding.bookCoverBottomShadow.setImageResource(R.drawable.bookdetai_book_shadow);
                viewBinding.svipGroup.setBackgroundResource(R.drawable.book_detail_vip_shadow_bg);
                viewBinding.bookSvipGroup.setBackgroundResource(R.drawable.book_detail_svip_bg);
                viewBinding.svipIcon.setImageResource(R.drawable.book_detail_svip_icon);
                viewBinding.svipBtnOpen.setBackgroundResource(R.drawable.svip_btn_open_bg);
                viewBinding.extern.setImageResource(R.drawable.book_detail_extern);
                return false;
            }
        });

        return drawer;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Sets up the page. The content stays INVISIBLE and the wait shows until the first BookModule
     * arrives. initTagList runs before bindObservers, so the tag adapter exists when a delivered
     * module is bound.
     */
    @Override
    public void initView() {
        showWait();
        viewBinding.navigationBar.setBackgroundColor(ResourceUtils.getColor(com.fenberen.pay.base.R.color.white));
        initRightView();
        // The collapsed state read by the introduction toggle in bindBookModule.
        viewBinding.extern.setTag(false);

        addChapterRewardHolder = new AddChapterRewardHolder(this, viewBinding.addChapterRewardStub);

        viewBinding.contentGroup.setVisibility(View.INVISIBLE);
        requestBookDetail();

        // Loads the catalog shown in the drawer.
        chapterLoader.openBook(getBookId());

        initTagList();
        bindObservers();
    }

    private void requestBookDetail() {
        getViewModel(BookDetailViewModel.class).loadBookDetail(getBookId());
    }

    /**
     * Sends the click targets to onClick and observes the view models; every observer is tied to
     * this activity's lifecycle.
     */
    private void bindObservers() {
        viewBinding.content.setOnClickListener(this);
        viewBinding.svipGroup.setOnClickListener(this);
        viewBinding.updateTime.setOnClickListener(this);
        viewBinding.lastChapter.setOnClickListener(this);
        viewBinding.addShelfIm.setOnClickListener(this);
        viewBinding.readNowTv.setOnClickListener(this);
        BookDetailViewModel bookDetailViewModel = getViewModel(BookDetailViewModel.class);
        // Each detail delivery records timing, tracks exposure of the book id, passes name, author
        // and cover to ChapterViewModel, then binds the page, reveals it and ends the wait.
        bookDetailViewModel.getBookModule().observe(this, new Observer<BookModule>() {
            public void onChanged(BookModule bookModule) {
                PageTrace.onDetailLoaded();

                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(String.valueOf(bookModule.book.bookId));
                Analytics.trackExposure(60000000L, arrayList);

                getViewModel(ChapterViewModel.class).setBookInfo(bookModule.book.name, bookModule.book.author, bookModule.book.cover);
                bindBookModule(bookModule);
                viewBinding.contentGroup.setVisibility(View.VISIBLE);
                hideWait();

                ReaderInitializer.init();
            }
        });

        getViewModel(ChapterViewModel.class).getChapters().observe(this, new Observer<ChaptersWrapper>() {
            @Override
            public void onChanged(ChaptersWrapper chapterList) {
                try {
                    ChapterViewModel chapterView = getViewModel(ChapterViewModel.class);
                    int targetIndex = chapterView.getTargetChapterIndex();
                    BookModule value = getViewModel(BookDetailViewModel.class).getBookModule().getValue();

                    ContentResponse.PandaChapterInfoForBinary data;

                    // Chooses the chapter inside the loaded page. When the target is the book's
                    // latest chapter, the page's last entry is taken; otherwise the entry at the
                    // target index modulo PAGE_SIZE. Example: with a page size of 50, target 120
                    // picks entry 20. Any exception, such as an index past the end of the page, is
                    // logged and the delivery ignored.
                    if (value != null && targetIndex == value.book.latestChapterIndex) {
                        ArrayList<ContentResponse.PandaChapterInfoForBinary> chapters = chapterList.chapters;
                        data = chapters.get(chapters.size() - 1);
                    } else {
                        int index = targetIndex % ChapterViewModel.PAGE_SIZE;
                        data = chapterList.chapters.get(index);
                    }

                    FullBookData bookData = chapterList.bookData;
                    // Only a read-now load opens anything. Without FullBookData the chapter is
                    // read directly; with it, the chapter and index are attached to that data and
                    // the full-book popup is shown.
                    if (chapterList.readNow) {
                        if (bookData == null) {
                            chapterView.readChapter(data, targetIndex);
                        } else {
                            bookData.chapter = data;
                            bookData.chapterIndex = targetIndex;
                            showFullBookBuyPopup(bookData);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error(e);
                }
            }
        });

        getViewModel(ChapterViewModel.class).getBuyTip().observe(this, new Observer<ChapterBuyTipData>() {
            @Override
            public void onChanged(ChapterBuyTipData chapterBuyTipData) {
                // The popup and its listener are made on the first tip. Each tip rebinds the data,
                // and the popup shows only while the activity is alive.
                if (buyTipPopup == null) {

                    buyTipPopup = new BuyChapterTipPopWindow(BookDetail2Activity.this);
                    buyTipPopup.setItemClickListener(new BuyChapterTipPopWindow.BuyChapterListener() {
                        @Override
                        public void onConfirm(ChapterBuyTipData data, boolean noAlwaysTip) {
                            // Buys the tip's chapter with the current content. When the user
                            // ticked the option, further tips for this book are turned off through
                            // BookPurchaseUtils.
                            try {
                                getViewModel(ChapterViewModel.class).buyChapter(data.chapter, getViewModel(ChapterViewModel.class).getContent().getValue(), data.filePath, data.chapterIndex);
                                if (noAlwaysTip) {
                                    BookPurchaseUtils.setNoTip(getBookId());
                                }
                            } catch (Exception e) {
                                LogUtils.error(e);
                            }
                        }

                        @Override
                        public void onBatchClick(String url, ChapterBuyTipData data) {
                            // The batch option buys through the given URL, using the tip's data.
                            getViewModel(ChapterViewModel.class).buyByUrl(url, data, null);
                        }
                    });
                }
                buyTipPopup.bindData(chapterBuyTipData);
                if (!(isFinishing() || isDestroyed())) {
                    buyTipPopup.show();
                }
            }
        });

        getViewModel(ChapterViewModel.class).getReadData().observe(this, new Observer<ReadData>() {
            @Override
            public void onChanged(ReadData readData) {
                // A ready chapter ends the wait and closes the full-book popup. A page opened with
                // EXTRA_SCROLL_TO_COMMENT set to true finishes; otherwise the reader opens.
                hideWait();
                if (fullBookPopup != null) {
                    fullBookPopup.dismiss();
                }

                Intent intent = getIntent();
                boolean onShowComment = intent.getBooleanExtra(EXTRA_SCROLL_TO_COMMENT, false);
                if (onShowComment) {
                    finish();
                } else {
                    TextViewerActivity.start(BookDetail2Activity.this, readData, false);
                }
            }
        });

        getViewModel(ChapterViewModel.class).getMultiWmlInfos().observe(this, new Observer<ArrayList<ContentResponse.MulityWMLInfo>>() {
            @Override
            public void onChanged(ArrayList<ContentResponse.MulityWMLInfo> mulityWMLInfos) {
                // Options that arrive before the buy tip popup exists are dropped.
                if (buyTipPopup != null) {
                    buyTipPopup.setMultiWmlInfo(mulityWMLInfos);
                }
            }
        });

        bookDetailViewModel.getInShelf().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean added) {
                // The alpha doubles as the in-shelf flag: onClick skips the add-to-shelf request
                // unless the alpha is exactly 1.
                viewBinding.addShelfIm.setAlpha(added ? 0.45f : 1f);
                viewBinding.readNowTv.setText(added ? getString(com.fenberen.pay.base.R.string.continue_read) : getString(com.fenberen.pay.base.R.string.read_now));
            }
        });

        getViewModel(ChapterViewModel.class).getFullBookData().observe(this, new Observer<FullBookData>() {
            @Override
            public void onChanged(FullBookData fullBookData) {
                showFullBookBuyPopup(fullBookData);
            }
        });

        // Batch-chapter responses open the reward popup through BatchChapterObserver.
        bookDetailViewModel.getBatchChapterResponse().observe(this, new BatchChapterObserver(this, bookDetailViewModel));
        bookDetailViewModel.getUnlockResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                hideWait();
                // A non-empty unlock result reads the chapter by clicking read-now and closes the
                // reward popup; an empty one only ends the wait.
                if (!TextUtils.isEmpty(value)) {
                    if (viewBinding != null) {
                        viewBinding.readNowTv.performClick();// 触发读这章
                    }
                    if (rewardPopup != null) {
                        rewardPopup.dismiss();
                    }
                }
            }
        });

        getViewModel(ChapterViewModel.class).getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only the end of loading ends the wait; the start of loading leaves it as it is.
                if (!aBoolean) {
                    hideWait();
                }
            }
        });
        // A book the server cannot give (e.g. one that does not exist) ends the wait with its word.
        bookDetailViewModel.getLoadError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                hideWait();
                ToastHelper.enqueueShortText(message);
            }
        });
        bookDetailViewModel.getSimilarData().observe(this, new Observer<SimilarData>() {
            @Override
            public void onChanged(SimilarData similarData) {
                // The section is inflated on the first delivery, even one that only hides it.
                initSimilarViews();
                bindSimilar(similarData);
            }
        });

        viewBinding.navigationBar.setUpLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hides the keyboard and finishes the page.
                navAction = 1;
                NavigationView.hideKeyboard(v);
                finish();
            }
        });
    }

    /**
     * Shows the full-book buy popup. It is built and bound to its data and the current user on the
     * first call only; later calls show the same popup without rebinding. A successful buy reads
     * the chosen chapter and dismisses the popup, and a failure shows its message. The popup is
     * not shown again while it is visible, or once the activity is finishing or destroyed.
     */
    private void showFullBookBuyPopup(FullBookData fullBookData) {
        if (fullBookPopup == null) {
            fullBookPopup = new BuyFullBookPopWindow(this);
            fullBookPopup.bindData(fullBookData);
            fullBookPopup.bindUserInfo(getViewModel(UserViewModel.class).getUserLiveData().getValue());
            fullBookPopup.setListener(new BuyFullBookPopWindow.FullBookListener() {
                @Override
                public void onBuy(FullBookData fullBookData) {
                    getViewModel(ChapterViewModel.class).buyFullBook(fullBookData, new ChapterViewModel.FullBookBuyCallback() {
                        @Override
                        public void onBought(FullBookData data) {
                            ChapterViewModel chapterView = getViewModel(ChapterViewModel.class);
                            chapterView.readChapter(data.chapter, data.chapterIndex);
                            if (fullBookPopup != null) {
                                fullBookPopup.dismiss();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            ToastHelper.enqueueShortText(error);
                        }
                    });
                }

                @Override
                public void onRecharge() {
                    RechargeActivity.start(BookDetail2Activity.this);
                }
            });
        }
        if (!(fullBookPopup.isShowing() || isFinishing() || isDestroyed())) {
            fullBookPopup.show();
        }
    }

    /**
     * Opens the detail page and waits for its result. ClickUtils.canClick gates repeated launches,
     * and when it returns false nothing starts; all three launchers pass it the same arguments.
     */
    public static void start(Activity activity, String bookId, boolean showComment) {
        if (!ClickUtils.canClick(1226, 1000)) {
            return;
        }
        Intent intent = new Intent(activity, BookDetail2Activity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_SCROLL_TO_COMMENT, showComment);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Like start without the comment flag, launched through an ActivityHost.
     */
    public static void startWithActivityHost(ActivityHost activity, String bookId) {
        if (!ClickUtils.canClick(1226, 1000)) {
            return;
        }
        Intent intent = new Intent(activity.getActivity(), BookDetail2Activity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Like start without the comment flag, but with the caller's request code.
     */
    public static void startForResult(Activity activity, String bookId, int requestCode) {
        if (!ClickUtils.canClick(1226, 1000)) {
            return;
        }
        Intent intent = new Intent(activity, BookDetail2Activity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reacts to a book change reported through ReaderBookObservers. Only the current book counts.
     * After 800 ms on ApplicationReader.initHandler, details and chapters are reloaded unless the
     * page is finishing or destroyed by then; with no handler, nothing happens.
     */
    @Override
    public void onBookChanged(String bookId) {
        String curBookId = getBookId();
        if (!TextUtils.isEmpty(bookId) && bookId.equals(curBookId)) {
            Handler handler = ApplicationReader.initHandler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (!(isFinishing() || isDestroyed())) {
                            requestBookDetail();
                            getViewModel(ChapterViewModel.class).refreshChapters();
                        }
                    }
                }, 800);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A comment page that returns RESULT_OK reloads the details; the reward page returning
        // RESULT_OK refreshes only the reward info.
        if (requestCode == BookCommentActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                getViewModel(BookDetailViewModel.class).loadBookDetail(getBookId());
            }
        }
        if (requestCode == RewardChapterActivity.rewardRequestCode) {
            if (resultCode == RESULT_OK) {
                getViewModel(BookDetailViewModel.class).refreshRewardInfo();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Until the first BookModule arrives, clicks are only tracked.
        BookModule value = getViewModel(BookDetailViewModel.class).getBookModule().getValue();
        if (value == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        BookDetailData bookDetail = value.book;

        switch (v.getId()) {
            case com.alex.max.R.id.content:
                Analytics.trackClick(60020000L);
                String bookId = String.valueOf(bookDetail.bookId);
                DbExecutor.getInstance().queryReadRecord(bookId,
                        new DbCallback<ReadEntry>() {
                            @Override
                            public void onComplete(ReadEntry data) {
                                // The drawer opens only once it has been created. The catalog then
                                // jumps to the saved chapter, or to 0 when there is no saved
                                // record.
                                if (readerController.isDrawerCreated()) {
                                    readerController.openMenu(new Runnable() {
                                        @Override
                                        public void run() {
                                            chapterLoader.setCurrentChapter(data == null ? 0 : data.chapterIndex);
                                            chapterLoader.refreshAdapter();
                                        }
                                    });
                                }
                            }
                        });
                // The result is set at once, before the read record query completes.
                setResult(RESULT_OK);
                break;
            case R.id.fans_group:
                Analytics.trackClick(60000041L);
                FansRankActivity.launch(this, String.valueOf(bookDetail.bookId));
                break;
            case R.id.update_time:
            case R.id.last_chapter:
                String.valueOf(bookDetail.bookId);
                // latestChapterIndex is narrowed to int. The catalog drawer opens on the latest
                // chapter, and only if the drawer has been created.
                int chapterIndex = Long.valueOf(bookDetail.latestChapterIndex).intValue();
                if (readerController.isDrawerCreated()) {
                    readerController.openMenu(new Runnable() {
                        @Override
                        public void run() {
                            chapterLoader.setCurrentChapter(chapterIndex);
                        }
                    });
                }
                break;
            case R.id.reward_group:
                // The reward, banner, add-chapter and VIP views carry their action URLs as tags,
                // set when the page was bound.
                if (v.getTag() instanceof String) {
                    executeNdAction((String) v.getTag());
                }
                break;
            case R.id.banner_group:
                if (v.getTag() instanceof String) {
                    executeNdAction((String) v.getTag());
                }
                break;
            case R.id.add_shelf_im:
                // An alpha of 1 means the book is not yet on the shelf; see the in-shelf observer.
                if (v.getAlpha() != 1) {
                    break;
                }
                getViewModel(BookDetailViewModel.class).addToShelf(getBookId(), new ViewModelCallback() {
                    @Override
                    public void onSuccess() {
                        ToastHelper.showShortView(View.inflate(BookDetail2Activity.this, R.layout.add_book_shelf_layout, null));
                    }

                    @Override
                    public void onError(String error) {
                        ToastHelper.enqueueShortText(error);
                    }
                });
                break;
            case R.id.add_chapter_group:
                if (v.getTag() instanceof String) {
                    executeNdAction((String) v.getTag());
                }
                break;
            case R.id.to_comment:
                Analytics.trackClick(60030000L);
                CommentActivity.startBookComment(this, getBookId());
                break;
            case R.id.show_book_comment:
                BookCommentActivity.launch(this, String.valueOf(bookDetail.bookId));
                break;
            case R.id.refresh_tv:
                getViewModel(BookDetailViewModel.class).refreshSimilar();
                break;
            case R.id.read_now_tv:
                // The wait ends when the loading observer reports false or the read-data observer
                // fires.
                showWait();
                if (bookDetail != null) {
                    Analytics.trackClick(60050000L);
                    DbExecutor.getInstance().queryReadRecord(String.valueOf(bookDetail.bookId),
                            new DbCallback<ReadEntry>() {
                                @Override
                                public void onComplete(ReadEntry data) {
                                    PageTrace.onReadClick();
                                    ChapterViewModel chapterView = getViewModel(ChapterViewModel.class);
                                    // The saved chapter index wins; without a saved record, the
                                    // book's index field is used.
                                    int targetIndex = data != null ? data.chapterIndex : Long.valueOf(bookDetail.index).intValue();
                                    chapterView.setTargetChapterIndex(targetIndex);
                                    chapterView.readBook(String.valueOf(bookDetail.bookId));
                                }
                            });
                }
                setResult(RESULT_OK);
                break;
            case R.id.svip_group:
                if (v.getTag() instanceof String) {
                    // The handler is kept in a field so that onDestroy can drop its messages.
                    // Message 10000 sets rewardDone and reloads the details.
                    executeNdAction((String) v.getTag(), ndActionHandler = new NdActionHandler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 10000) {
                                rewardDone = true;
                                getViewModel(BookDetailViewModel.class).loadBookDetail(getBookId());
                            }
                        }
                    });
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PageTrace.onDetailCreate();
        openTime = System.currentTimeMillis();
        // Built before super.onCreate, because createContentView calls createDrawer on it.
        readerController = new DrawerMenuPanel(this);
        super.onCreate(savedInstanceState);
        // Registered to receive onBookChanged; onDestroy removes it.
        ReaderBookObservers.addObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the drawer and the chapter list, unregisters from book changes and drops
        // pending handler messages before the base class tears down.
        if (chapterLoader != null) {
            chapterLoader.release();
        }
        if (readerController != null) {
            readerController.release();
        }
        ReaderBookObservers.removeObserver(this);
        if (ndActionHandler != null) {
            ndActionHandler.removeCallbacksAndMessages(null);
            ndActionHandler = null;
        }

        if (wholeBookSection != null) {
            wholeBookSection.releaseHandler();
            wholeBookSection = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model's state is refreshed on every resume.
        getViewModel(BookDetailViewModel.class).refreshState();
        // The duration is reported only while isUpLoadTime is false; this method then sets the
        // flag, so later resumes skip the report.
        if (!isUpLoadTime) {
            isUpLoadTime = true;
            Analytics.trackDuration(60000000L, 7, System.currentTimeMillis() - openTime);
        }
    }

    /**
     * Starts the batch-chapter path. The chapter id comes from the saved read record, else from
     * the book's chapterId, else "0". Because lastChapterId is a field, an earlier value stays
     * when no record is found. The requestBatchChapters response reaches BatchChapterObserver,
     * which uses lastChapterId for the popup. Null book data does nothing.
     */
    private void requestReadProgress(BookDetailData bookData) {
        if (bookData != null) {
            DbExecutor.getInstance().queryReadRecord(String.valueOf(bookData.bookId),
                    new DbCallback<ReadEntry>() {
                        @Override
                        public void onComplete(ReadEntry data) {
                            if (data != null) {
                                lastChapterId = data.chapterId;
                            }
                            if (TextUtils.isEmpty(lastChapterId)) {
                                lastChapterId = String.valueOf(bookData.chapterId);
                            }
                            if (TextUtils.isEmpty(lastChapterId)) {
                                lastChapterId = "0";
                            }
                            getViewModel(BookDetailViewModel.class).requestBatchChapters(bookData.bookId,
                                    lastChapterId);
                        }
                    });
        }
    }
}
