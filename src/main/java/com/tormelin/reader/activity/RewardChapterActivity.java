/*
 * Runs the chapter reward screen for one book: a three-column grid of reward options, a scrolling
 * barrage of other readers' rewards, the top three fans and the user's rank in a right panel of
 * the navigation bar, and a rules panel. initViews builds the views and starts the first fetch
 * through ChapterRewardViewModel. observeData then fills the screen from two LiveData streams, the
 * reward list and the full response. The reward button calls doReward, whose RewardRequestCallback
 * and dialog listeners reach back into this activity through getBookId, getPaySource, doReward and
 * the viewModel field. The book id and optional pay source arrive as intent extras.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.chapterreward.Response_40010;
import com.tormelin.beandata.readend.TodayBookUserReward;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.SpanTextHelper;
import com.tormelin.commonlib.view.UserHeadView;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.reader.chapterreward.RewardChapterAdapter;
import com.tormelin.reader.chapterreward.RewardDanmuViewHolder;
import com.tormelin.reader.chapterreward.RewardListItem;
import com.tormelin.reader.viewmodel.ChapterRewardViewModel;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.orient.tea.barragephoto.ui.BarrageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import com.orient.tea.barragephoto.model.DataSource;
import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;
import reader.changdu.com.reader.databinding.ActRewardChapterLayoutBinding;
import reader.changdu.com.reader.databinding.ActRewardChapterRightBinding;

public class RewardChapterActivity extends BaseViewModelActivity<ActRewardChapterLayoutBinding> implements View.OnClickListener {
    /**
     * Request code used by startForResult; after a successful reward RewardRequestCallback sets
     * RESULT_OK, which the caller receives under this code.
     */
    public static int rewardRequestCode = 1111;

    /**
     * Assigned in initViews; doReward and RefreshRewardRunnable both go through this field, so
     * neither may run before initViews.
     */
    ChapterRewardViewModel viewModel;
    RewardChapterAdapter rewardAdapter;
    /**
     * Set in initViews; the response observer writes the top fans and the rank text into it.
     */
    RewardRightPanel rightPanel;
    /**
     * Starts empty; observeData either refills it with one item per fan reward or appends a single
     * item.
     */
    BarrageAdapter danmuAdapter;

    /**
     * Requests portrait on every API level except Build.VERSION_CODES.O, where the orientation is
     * left as it is.
     */
    protected void lockOrientation() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void initViews() {
        lockOrientation();
        viewModel = getViewModel(ChapterRewardViewModel.class);
        // The fetch starts before observeData attaches its observers. LiveData hands its latest
        // value to an observer once that observer becomes active, so a result that arrives early
        // is still shown.
        viewModel.fetchRewards(getBookId());
        binding.navigationBar.setBarAlpha(0, true);
        // Inflated with no parent and then handed to the navigation bar to place; RewardRightPanel
        // binds its child views.
        View rightPanelView = LayoutInflater.from(this).inflate(com.jr.cdxs.ptreader.R.layout.act_reward_chapter_right, null);
        rightPanel = new RewardRightPanel(rightPanelView);
        binding.navigationBar.setUpRightPanel(rightPanelView);

        rightPanel.myRankView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the last response, so a tap before the first response arrives only records
                // the click.
                Response_40010 data = viewModel.getResponse().getValue();
                if (data != null) {
                    executeNdAction(data.actionUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // barrage row height: screen height less 370dp, split into six rows, less 30dp
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Example: if dpToPx(370) gives 1110 px and dpToPx(30) gives 90 px on a 2000 px screen,
        // 2000 - 1110 = 890, then 890 / 6 = 148 by integer division, and 148 - 90 = 58 px per row.
        int baseHeight = screenHeight - DensityUtils.dpToPx(370);
        int itemHeight = (baseHeight / 6) - (DensityUtils.dpToPx(30));

        // Full-height gravity with collision detection; the interval, speed and repeat values go
        // to the library as given, and taps on barrage items are turned off.
        BarrageView.Options options = new BarrageView.Options()
                .setGravity(BarrageView.GRAVITY_FULL)
                .setInterval(130)
                .setSpeed(220, 70)
                .setModel(BarrageView.MODEL_COLLISION_DETECTION)
                .setRepeat(-1)
                .setBarrageHeight(itemHeight)
                .setClick(false);

        binding.barrage.setOptions(options);

        // Every barrage item uses the same layout and RewardDanmuViewHolder, so getItemLayout
        // ignores the item.
        danmuAdapter = new BarrageAdapter(null, this) {
            @Override
            public int getItemLayout(DataSource item) {
                return com.jr.cdxs.ptreader.R.layout.chapter_reward_danmu_item_layout;
            }

            @Override
            protected BarrageAdapter.BarrageViewHolder onCreateViewHolder(View root, int viewType) {
                return new RewardDanmuViewHolder(root);
            }
        };

        binding.barrage.setAdapter(danmuAdapter);

        // White background with 12 dp rounded corners, set so that the rule group keeps its
        // padding.
        GradientDrawable ruleBg = DrawableUtil.createRoundRectDrawable(this, Color.parseColor("#ffffff"), DensityUtils.dpToPx(12));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.ruleGroup, ruleBg);

        // The grid and the observers exist before the wait indicator appears; whichever observer
        // receives a value first hides it.
        initRewardList();
        observeData();
        showWait();
        binding.doReward.setOnClickListener(this);
        binding.dmSwitch.setOnClickListener(this);
        binding.closeRule.setOnClickListener(this);
        binding.addRules.setOnClickListener(this);
    }

    /**
     * Builds the three-column reward grid. A tap reads the item stored in the clicked view's tag
     * and selects only that item; a tag that is not a RewardItem changes no selection.
     */
    private void initRewardList() {
        rewardAdapter = new RewardChapterAdapter(this, true, true);
        rewardAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Object target = v.getTag(R.id.style_click_wrap_data);

                if (target instanceof Response_40010.RewardItem) {
                    rewardAdapter.selectOnly((Response_40010.RewardItem) target);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.rewardList.setAdapter(rewardAdapter);
        binding.rewardList.setNumColumns(3);

        // fill the grid with six empty items
        if (AppEnv.initDone) {
            // Runs only when AppEnv.initDone is set. Six blank items fill two rows of three until
            // observeData replaces them with the real list.
            List<Response_40010.RewardItem> list = new ArrayList<>();

            for (int index = 0; index < 6; index++) {
                list.add(new Response_40010.RewardItem());
            }

            rewardAdapter.setData(list);
        }
    }

    /**
     * No pay source extra is set here, so getPaySource returns null and a recharge confirmation
     * opens the plain recharge screen.
     */
    public static void start(Activity context, String bookId) {
        Intent intent = new Intent(context, RewardChapterActivity.class);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, plus the pay source that RechargeConfirmListener forwards to the
     * recharge screen.
     */
    public static void startForResult(Activity context, String bookId, String paySource) {
        Intent intent = new Intent(context, RewardChapterActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("paySource", paySource);
        context.startActivityForResult(intent, rewardRequestCode);
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_reward_chapter_layout;
    }

    /**
     * Both observers are bound to this activity's lifecycle, so they stop receiving values once it
     * is destroyed.
     */
    private void observeData() {
        getViewModel(ChapterRewardViewModel.class).getRewardList().observe(this, new Observer<List<Response_40010.RewardItem>>() {
            @Override
            public void onChanged(List<Response_40010.RewardItem> rewardItems) {
                hideWait();

                // A null list only hides the wait indicator; a non-null list replaces the grid
                // data, including the placeholders, and selects position 0.
                if (rewardItems != null) {
                    rewardAdapter.setData(rewardItems);
                    rewardAdapter.selectPosition(0);
                }
            }
        });

        getViewModel(ChapterRewardViewModel.class).getResponse().observe(this, new Observer<Response_40010>() {
            @Override
            public void onChanged(Response_40010 response) {
                hideWait();

                // When fan rewards are present, the barrage is cleared and refilled with one item
                // per reward. An exception from destroy is logged so that addList still runs.
                if (response.bookUserRewards != null && response.bookUserRewards.size() > 0) {
                    List<RewardListItem> list = new ArrayList<>();

                    for (TodayBookUserReward reward : response.bookUserRewards) {
                        RewardListItem item = new RewardListItem();
                        item.reward = reward;
                        list.add(item);
                    }

                    try {
                        danmuAdapter.destroy();
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }

                    danmuAdapter.addList(list);
                } else if (response.anInfo != null) {
                    RewardListItem item = new RewardListItem();

                    TodayBookUserReward reward = new TodayBookUserReward();
                    item.reward = reward;
                    reward.headImg = response.anInfo.anHeadImg;
                    reward.nick = response.anInfo.anNick;
                    item.message = response.anInfo.message;

                    danmuAdapter.add(item);
                }

                GlideLoader.getInstance().pullForImageView(response.bookCover, R.drawable.default_book_cover, binding.bookCover);

                // The same format string serves both lines, filled first with the count added so
                // far and then with the limit.
                binding.addChapterNum.setText(ResourceUtils.getFormattedString(R.string.dashang_add_chapter, response.addMoreCount));
                binding.totalAddNum.setText(ResourceUtils.getFormattedString(R.string.dashang_add_chapter, response.addMoreLimit));

                // A rank above 100, or of zero or less, shows as "100+". For example, rank 7 shows
                // "7", while rank 0 and rank 150 both show "100+".
                rightPanel.myRankView.setText(
                        ResourceUtils.getString(R.string.dashang_add_rank) +
                                (response.currentUserRank > 100 || response.currentUserRank <= 0 ? "100+" : response.currentUserRank) +
                                " >"
                );

                String details;

                // The text with the reward amounts appears only while addMoreCount is below
                // addMoreLimit. At the limit or past it, a fixed resource text is shown instead.
                if (response.addMoreCount < response.addMoreLimit) {
                    details = ResourceUtils.getFormattedString(R.string.dashang_datails_info, response.rewardAmount, response.addRewardAmount);
                } else {
                    details = ResourceUtils.getString(R.string.bonuschapter_upper_info);
                }

                binding.dashangDatailsInfo.setText(SpanTextHelper.applyNumberColor(RewardChapterActivity.this, details, Color.parseColor("#ff5959")));

                if (response.topFansRank != null) {
                    // All three head views are walked. A view is shown and filled only when the
                    // list has an entry at its index, so a two-entry list hides the third view. A
                    // null topFansRank leaves the views unchanged.
                    UserHeadView[] ranks = {rightPanel.firstRankView, rightPanel.secondRankView, rightPanel.thirdRankView};

                    for (int index = 0, size = ranks.length; index < size; index++) {
                        boolean rankValid = index < response.topFansRank.size();

                        ranks[index].setVisibility(rankValid ? View.VISIBLE : View.GONE);

                        if (rankValid) {
                            ranks[index].setHeadUrl(response.topFansRank.get(index).headImg);
                            ranks[index].setVipFrame(false, response.topFansRank.get(index).headFrameImg);
                        }
                    }
                }

                // Rule strings are joined with a blank line between them and none after the last:
                // three rules give r1, blank, r2, blank, r3. A null list keeps the earlier rule
                // text.
                if (response.addMoreDetail != null) {
                    StringBuilder sb = new StringBuilder();
                    int size = response.addMoreDetail.size();

                    for (int index = 0; index < size; index++) {
                        sb.append(response.addMoreDetail.get(index).ruleStr);

                        if (index < (size - 1)) {
                            sb.append("\n");
                            sb.append("\n");
                        }
                    }

                    binding.ruleContent.setText(sb.toString());
                }

                // The coin count sits between the label and the unit string, and it goes through
                // the same number coloring as the details text.
                String balanceInfo = ResourceUtils.getString(R.string.remain_money) +
                        ": " +
                        response.coin +
                        ResourceUtils.getString(R.string.money);

                binding.banlance.setText(SpanTextHelper.applyNumberColor(RewardChapterActivity.this, balanceInfo, Color.parseColor("#ff5959")));
            }
        });
    }

    /**
     * The barrage is torn down before super.onDestroy; the null check skips this when no binding
     * exists.
     */
    @Override
    protected void onDestroy() {
        if (binding != null) {
            binding.barrage.destroy();
        }

        super.onDestroy();
    }

    /**
     * The reward is sent only when the grid holds at least one item, and it starts with the team
     * tip not yet skipped. The danmu switch flips its own selected state and toggles the barrage
     * between VISIBLE and INVISIBLE, so the barrage's layout space stays reserved.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jr.cdxs.ptreader.R.id.do_reward:
                if (rewardAdapter.getData().size() > 0) {
                    doReward(v, false);
                }
                break;
            case com.jr.cdxs.ptreader.R.id.dm_switch:
                binding.dmSwitch.setSelected(!binding.dmSwitch.isSelected());
                binding.barrage.setVisibility(binding.barrage.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                break;
            case com.jr.cdxs.ptreader.R.id.close_rule:
                binding.ruleRoot.setVisibility(View.GONE);
                break;
            case com.jr.cdxs.ptreader.R.id.add_rules:
                binding.ruleRoot.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Read from the intent on every call; it returns null when the extra was never set.
     */
    final String getBookId() {
        return getIntent().getStringExtra("bookId");
    }

    final String getPaySource() {
        return getIntent().getStringExtra("paySource");
    }

    /**
     * Sends the reward field of the adapter's first data item for this book. The callback keeps
     * the source view, which posts the delayed refresh, and the ignoreTeamTip flag.
     * TeamTipConfirmListener calls this again with true.
     */
    final void doReward(View source, boolean ignoreTeamTip) {
        viewModel.sendReward(ignoreTeamTip, getBookId(),
                rewardAdapter.getData().get(0).reward,
                new RewardRequestCallback(this, source, ignoreTeamTip));
    }

    /**
     * Binds the right-panel layout and keeps its three top-fan head views and the rank text view
     * for observeData.
     */
    public class RewardRightPanel {
        public UserHeadView firstRankView;
        public UserHeadView secondRankView;
        public UserHeadView thirdRankView;
        public TextView myRankView;

        public RewardRightPanel(View rightPanelView) {
            ActRewardChapterRightBinding binding = ActRewardChapterRightBinding.bind(rightPanelView);
            firstRankView = binding.rank1;
            secondRankView = binding.rank2;
            thirdRankView = binding.rank3;
            myRankView = binding.myRank;
        }
    }
}
