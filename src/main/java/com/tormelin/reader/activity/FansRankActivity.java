/*
 * Shows a book's fan ranking: the list of fans, the current user's own rank card, and a reward
 * button. initView gets FansRankViewModel, hands it the book id from the launch intent, starts the
 * first load and then binds three LiveData observers. Those observers fill the adapter, end paging
 * and fill the user card. Scrolling to the bottom asks the view model for more entries, and a
 * finished reward action triggers a refresh. Creation and first resume are also reported to
 * Analytics as an event and a duration.
 */
package com.tormelin.reader.activity;

import androidx.annotation.NonNull;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.fans.CurrentUserFans;
import com.tormelin.beandata.fans.FansRankAdapterData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.reader.adapter.FansRankAdapter;
import com.tormelin.reader.viewmodel.FansRankViewModel;
import com.tormelin.reader.webview.WebViewLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import reader.changdu.com.reader.databinding.ActFansRankLayoutBinding;

public class FansRankActivity extends BaseViewModelActivity<ActFansRankLayoutBinding> implements View.OnClickListener {

    FansRankViewModel viewModel;
    FansRankAdapter adapter;

    /**
     * Callers pass the book id under the "bookId" extra, which getBookId reads back for the view
     * model; without it the view model gets null.
     */
    public static void launch(Activity act, String bookId) {
        Intent intent = new Intent(act, FansRankActivity.class);
        intent.putExtra("bookId", bookId);
        act.startActivity(intent);
    }

    private void bindObservers() {
        // adapter.setData receives the whole emitted list each time; each emission also closes the
        // wait dialog and the load-more footer.
        viewModel.getFansRankLiveData().observe(this, new Observer<List<FansRankAdapterData>>() {
            @Override
            public void onChanged(List<FansRankAdapterData> fansRankAdapterData) {
                hideWait();
                binding.refreshGroup.finishLoadMore();
                adapter.setData(fansRankAdapterData);
            }
        });

        // Any emission, whatever its Boolean value, ends the pending load and switches load-more
        // off for the rest of this screen's life.
        viewModel.getHasMoreLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                binding.refreshGroup.finishLoadMore();
                binding.refreshGroup.setEnableLoadMore(false);
            }
        });

        // A null value only hides the wait dialog; otherwise the avatar, level badge, nickname,
        // formatted fan value, next-level hint and rank are filled in.
        viewModel.getCurrentUserFansLiveData().observe(this, new Observer<CurrentUserFans>() {
            @Override
            public void onChanged(CurrentUserFans currentUserFans) {
                hideWait();
                if (currentUserFans != null) {
                    GlideLoader.getInstance().pullForImageView(currentUserFans.headImg, binding.myHeader);
                    GlideLoader.getInstance().pullForImageView(currentUserFans.fansLevelImg, binding.myLevel);
                    binding.nickName.setText(currentUserFans.nick);
                    binding.jifen.setText(ResourceUtils.getFormatString(R.string.fans_list_value, currentUserFans.fansValue));
                    binding.levelTip.setText(currentUserFans.nextLevelInfo);
                    int myRank = currentUserFans.rank;
                    String rankString;
                    // Only ranks 1 to 100 are shown as numbers; e.g. rank 57 shows "57", while 0,
                    // a negative rank or 250 all show "100+".
                    if (myRank <= 100 && myRank >= 1) {
                        rankString = String.valueOf(myRank);
                    } else {
                        rankString = "100+";
                    }
                    binding.myRank.setText(rankString);
                }
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (viewModel != null) {
            // Runs the view model's reward action; when its handler gets a message, refresh() is
            // called on the view model field as it is at that moment, and skipped if it is null.
            executeNdAction(viewModel.rewardAction, new NdActionHandler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    FansRankViewModel viewModel = FansRankActivity.this.viewModel;
                    if (viewModel != null) {
                        viewModel.refresh();
                    }
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Set in onCreate just before super.onCreate, so the reported duration covers the span from
     * there to the first onResume.
     */
    private long startTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Analytics.trackEvent(60000043L, null);
        startTime =System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isUpLoadTime flag, set here, limits the duration report to the first resume; later
        // resumes send nothing.
        if(!isUpLoadTime) {
            isUpLoadTime = true;
            long durTime = (System.currentTimeMillis() - startTime);
            Analytics.trackDuration(60000014L, 7, durTime);
        }
    }

    @Override
    public void initView() {
        showWait();
        binding.navigationBar.setRightText(ResourceUtils.getString(R.string.title_explain));
        binding.navigationBar.setUpRightViewTextColor(ResourceUtils.getColor(R.color.uniform_text_1));
        binding.navigationBar.setUpRightListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Clicks on the same view id within 1500 ms are dropped, though still passed to
                // click tracking, so a double tap opens the explanation page once.
                if (!ClickUtils.canClick(v.getId(), 1500)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // viewModel is assigned further down in initView, before any click can arrive; an
                // empty about URL makes the button do nothing.
                String url = viewModel.aboutUrl;
                if (!TextUtils.isEmpty(url)) {
                    WebViewLauncher.open(FansRankActivity.this, url);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewModel = getViewModel(FansRankViewModel.class);
        viewModel.setBookId(getBookId());

        binding.myHeader.setOval(true);
        // Pull-to-refresh is off; only loading at the bottom is used, and it is not offered while
        // the list does not fill the screen.
        binding.refreshGroup.setEnableRefresh(false);
        binding.refreshGroup.setEnableAutoLoadMore(true);
        binding.refreshGroup.setEnableLoadMoreWhenContentNotFull(false);
        binding.refreshGroup.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadFansRank(true);
            }
        });
        GradientDrawable gradientDrawable = DrawableUtil.createRoundDrawable(this, Color.parseColor("#ffffff"), DensityUtils.dp2px(12.0F));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.doReward, gradientDrawable);
        // The first load starts before the observers are bound; a value set meanwhile still
        // reaches them, since LiveData hands its latest value to a new active observer.
        viewModel.refresh();
        adapter = new FansRankAdapter();
        binding.fansList.setAdapter(adapter);
        binding.fansList.setLayoutManager(new LinearLayoutManager(this));
        bindObservers();
        binding.doReward.setOnClickListener(this);
    }

    private String getBookId() {
        return getIntent().getStringExtra("bookId");
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_fans_rank_layout;
    }
}
