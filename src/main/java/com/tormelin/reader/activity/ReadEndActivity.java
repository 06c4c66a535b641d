/*
 * Shows the end-of-book page, hosting a ReadEndFragment between a top bar and a bottom menu.
 * fetchAndOpen requests action 145 for a book first, then either follows a change-book link or
 * starts this activity with the response as a serializable extra. initView feeds that response
 * into ReadEndViewModel, whose LiveData binds the top bar and puts the fragment in place. After
 * that, the fragment's two scroll listeners drive the screen. Main scrolling accumulates
 * scrolledDistance into the top bar's opacity, and scrolling a book item past a third of the
 * screen shows the bottom menu for that book.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.readend.Response145;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.readEnd.BottomMenuHolder;
import com.tormelin.readEnd.TopBarController;
import com.tormelin.readEnd.TopBarListener;
import com.tormelin.reader.fragment.ReadEndFragment;
import com.tormelin.reader.fragment.StoreNormalFragment;
import com.tormelin.reader.fragment.StoreTabBaseFragment;
import com.tormelin.reader.viewmodel.BookDetailViewModel;
import com.tormelin.reader.viewmodel.ReadEndViewModel;
import com.jr.cdxs.ptreader.R;

import java.lang.ref.WeakReference;

import reader.changdu.com.reader.databinding.ActReadEndLayout360Binding;

public class ReadEndActivity extends BaseViewModelActivity<ActReadEndLayout360Binding> {

    /**
     * fetchAndOpen and initView share these extra keys, and BOOK_CACHE_KEY carries the Response145
     * that was already fetched.
     */
    public static String BOOK_ID_EXTRA = "book_id";
    public static String BOOK_CACHE_KEY = "BOOK_CACHE_DATA_KEY";
    /**
     * Created in initView before the top bar controller, whose layout callback reads it.
     */
    ReadEndFragment readEndFragment;
    private TopBarController topBarController;
    private BottomMenuHolder bottomMenuHolder;
    private long openTimeMillis = 0L;

    /**
     * A running sum of main scroll deltas, from which onTopBarLayout subtracts lastScrollY plus
     * the top bar height.
     */
    private int scrolledDistance = 0; // 滑动距离
    /**
     * The distance over which the top bar fades in: if dp2px gives 480 px, then 240 px scrolled
     * gives alpha 0.5, and 480 px or more gives 1.
     */
    private float topBarThreshold = DensityUtils.dp2px(160); // 透明度阈值（px）

    /**
     * The scrollY last passed to updateBookInfo, reset to 0 when onTopBarLayout calls it with
     * null.
     */
    private int lastScrollY = 0;

    /**
     * Binds the book, or null, to both bars. The bottom menu shows only for a non-null book
     * scrolled past a third of the display height; on a 2400 px display the cut is 800, so itemY
     * 900 shows the menu and 700 hides it. Resources.getSystem() gives whole-display metrics, not
     * this window's. The top bar is told the menu state in both cases.
     */
    private void updateBookInfo(Response145.EndChapterBookInfoDto bookInfo, int scrollY) {
        lastScrollY = scrollY;
        topBarController.bindBookInfo(bookInfo);
        bottomMenuHolder.bindBookInfo(bookInfo);
        boolean showBottomMenu = false;
        if (bookInfo != null) {
            showBottomMenu = scrollY > Resources.getSystem().getDisplayMetrics().heightPixels / 3;
        }
        bottomMenuHolder.setVisible(showBottomMenu);
        if (showBottomMenu) {
            topBarController.onBottomMenuShown();
        } else {
            topBarController.onBottomMenuHidden();
        }
    }

    private String getBookId() {
        String bookId = getIntent().getStringExtra(BOOK_ID_EXTRA);
        if (AppEnv.initDone) {
            bookId = "17900322";
        }
        return bookId;
    }

    /**
     * Does nothing when act is not a BaseActivity, because showWait and hideWait live there. The
     * weak reference keeps the pending request from holding the caller in memory. Only StatusCode
     * 10000 with a body opens anything: a changeBook entry with a non-empty startReadingHref is
     * routed to instead of this page, and otherwise this activity starts for result with the
     * response as an extra. Every other outcome only hides the wait indicator.
     */
    public static void fetchAndOpen(Activity act, String bookId) {
        if (act instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) act;
            WeakReference<BaseActivity> activityRef = new WeakReference<>(activity);
            ServerRequestParams params = new ServerRequestParams();
            params.putParam("BookId", bookId);
            String url = params.buildActionUrl(145);
            activity.showWait();
            HttpHelper.Companion.createHelper()
                    .newBuilder()
                    .setDataClass(Response145.class)
                    .setUrl(url)
                    .setCallback(new HttpCallback<BaseData<Response145>>() {
                        @Override
                        public void onPulled(BaseData<Response145> response) {
                            BaseActivity activity = activityRef.get();
                            // Returns before hideWait when the caller is gone, because there is no
                            // UI left to update.
                            if (AppCommonUtils.isActivityGone(activity)) return;
                            activity.hideWait();
                            if (response != null && response.get() != null && response.StatusCode == 10000) {
                                if (response.get().changeBook != null) {
                                    String link = response.get().changeBook.startReadingHref;
                                    if (!TextUtils.isEmpty(link)) {
                                        ActionRouter.openUrl(activity, link);
                                    }
                                } else {
                                    Intent intent = new Intent(activity, ReadEndActivity.class);
                                    intent.putExtra(BOOK_ID_EXTRA, bookId);
                                    intent.putExtra(BOOK_CACHE_KEY, response.get());
                                    activity.startActivityForResult(intent, 0x3059);
                                }
                            }
                        }

                        @Override
                        public void onError(int code, @Nullable Throwable error) {
                            BaseActivity activity = activityRef.get();
                            // On failure only the indicator is cleared, and no error is shown.
                            if (activity != null) activity.hideWait();
                        }
                    })
                    .get();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from RewardChapterActivity reloads the book detail data.
        if (requestCode == RewardChapterActivity.rewardRequestCode && resultCode == Activity.RESULT_OK) {
            getViewModel(BookDetailViewModel.class).reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so the duration reported in onResume includes the base
        // class's creation work.
        openTimeMillis = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_read_end_layout_360;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the inherited flag stays set, later resumes, such as returning from another
        // screen, skip the duration report.
        if (!this.isUpLoadTime) {
            this.isUpLoadTime = true;
            long useTime = System.currentTimeMillis() - openTimeMillis;
            Analytics.trackDuration(50000010L, 7, useTime);
        }
    }

    @Override
    public void initView() {
        showWait();
        readEndFragment = new ReadEndFragment();
        topBarController = new TopBarController(this, binding.topBarGroup.getRoot(), new TopBarListener() {
            @Override
            public void onTopBarLayout() {
                int topBarRealHeight = binding.topBarGroup.getRoot().getHeight();
                ReadEndFragment f = readEndFragment;
                if (f != null) {
                    f.setTopBarHeight(topBarRealHeight);
                }
                // Rebases the fade distance after a relayout by taking off the last item scroll
                // and the bar height, so the bar needs that much more main scrolling before it
                // turns opaque.
                scrolledDistance -= (lastScrollY + topBarRealHeight);
                updateBookInfo(null, 0); // 重置底部菜单
            }
        });
        bottomMenuHolder = new BottomMenuHolder(this, binding.bottomGroup.getRoot());

        readEndFragment.setH7ScrollListener(new StoreNormalFragment.H7ScrollListener() {
            @Override
            public void onH7Scrolled(Response145.EndChapterBookInfoDto bookInfo, int itemY, int offsetHeight) {
                updateBookInfo(bookInfo, itemY);
            }
        });

        readEndFragment.setMainScrollListener(new StoreNormalFragment.MainScrollListener() {
            @Override
            public void onMainScrolled(int scrollX, int scrollY) {
                // scrollY is treated as a delta and added up, and the clamp below keeps alpha
                // between 0 and 1 even when the sum turns negative after onTopBarLayout.
                scrolledDistance += scrollY;
                // 计算透明度
                float alpha = Math.min(Math.max(scrolledDistance / topBarThreshold, 0f), 1f);
                topBarController.setScrollProgress(alpha);
            }
        });

        // Gives the view model the response that fetchAndOpen already fetched.
        Response145 responseFromServer = (Response145) getIntent().getSerializableExtra(BOOK_CACHE_KEY);
        ReadEndViewModel detailViewModel = getViewModel(ReadEndViewModel.class);
        detailViewModel.setData(responseFromServer);
        WeakReference<BaseActivity> activityRef = new WeakReference<>(this);
        detailViewModel.getLiveData().observe(this, new Observer<Response145>() {
            @Override
            public void onChanged(Response145 response) {
                BaseActivity activity = activityRef.get();
                if (AppCommonUtils.isActivityGone(activity)) return;
                topBarController.bindData(response);
                Bundle args = new Bundle();
                readEndFragment.setArguments(args);
                readEndFragment.setData(response);
                readEndFragment.setBookId(getBookId());
                args.putSerializable(StoreTabBaseFragment.CHANNEL_KEY, response.channel);
                args.putInt(StoreTabBaseFragment.SCHEME_ID_KEY, response.schemeId);

                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Each LiveData change replaces the container's content with the same fragment
                // instance, rebound to the new response.
                transaction.replace(R.id.fragment_group, readEndFragment);
                transaction.commit();
            }
        });
    }
}
