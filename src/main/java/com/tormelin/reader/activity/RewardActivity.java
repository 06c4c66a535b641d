/*
 * Shows the reward options for one book and lets the user send a reward. initView reads the launch
 * extras, settles the day or night theme, sets up the amount grid and the looping remark pager,
 * then fetches action 40010 and binds the amounts, other users' rewards and the coin balance. The
 * reward button posts action 40006 with the selected amount. A 10001 status opens a dialog that
 * leads to recharge; any other status shows the server's text, reloads the data and pings the
 * static rewardHandler. Tapping the shadow closes the screen.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.chapterreward.Response_40010;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.NightModeHelper;
import com.tormelin.commonlib.analytics.AnalyticsEventBuilder;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.dialog.ConfirmDialog;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.SpanTextHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.poxy.ProgressListener;
import com.tormelin.reader.chapterreward.RewardChapterAdapter;
import com.tormelin.reader.chapterreward.RewardItemViewAdapter;
import com.tormelin.reader.pay.RechargeActivity;

import reader.changdu.com.reader.databinding.ActRewardLayoutBinding;

public class RewardActivity extends BaseViewModelActivity<ActRewardLayoutBinding> {

    RewardChapterAdapter rewardListAdapter;
    RewardItemViewAdapter rewardRemarkAdapter;

    /**
     * Static, so it is shared by every instance; submitReward calls it only when non-null, and
     * onDestroy clears it.
     */
    public static NdActionHandler rewardHandler;

    /**
     * The three keys are written by start and read back by initView, so both must use these same
     * fields.
     */
    public static String bookIdKey = "book_id_key";

    public static String useNightModeKey = "useNightMode";

    public static String paySourceKey = "pay_source_key";

    private String bookId;

    private String paySource;

    /**
     * The default is replaced in initView before init runs, so the adapters are built with the
     * resolved theme.
     */
    private boolean dayMode = true;

    @Override
    public boolean isNightModeSupported() {
        return super.isNightModeSupported();
    }

    /**
     * The payload is bound only when the status is 10000 and the payload is not null. Any other
     * status is ignored without notice, and a network error shows the no-network toast.
     */
    private void requestRewardData(){
        ServerRequestParams requestParams = new ServerRequestParams();
        requestParams.putParam("BookId",bookId);
        String url = requestParams.buildActionUrl(40010);
        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Response_40010.class).setUrl(url).setTag(40010).setProgressListener(new ProgressListener() {
            @Override
            public void onProgress(long currentSize) {

            }

            @Override
            public void onTotalSize(long totalSize) {
                // Only the total response size is reported, tagged with protocol 40010; per-chunk
                // progress is ignored.
                Analytics.trackRequestEvent(60000016L, 8, totalSize, AnalyticsEventBuilder.create()
                        .protocol(40010).build());
            }
        }).setCallback(new HttpCallback<BaseData<Response_40010>>() {
            @Override
            public void onPulled(@Nullable BaseData<Response_40010> ndData) {
                if(null != ndData){
                    if(ndData.StatusCode == 10000){
                        if(null != ndData.get()){
                            bindRewardData(ndData.get());
                        }
                    }
                }
            }

            @Override
            public void onError(int state, @Nullable Throwable throwable) {
                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
            }
        }).get();
    }

    /**
     * The three extras are read back in initView under the same keys.
     */
    public static void start(Activity context, String bookId, String paySource, boolean useNightMode){
        Intent intent = new Intent(context,RewardActivity.class);
        intent.putExtra(bookIdKey,bookId);
        intent.putExtra(paySourceKey,paySource);
        intent.putExtra(useNightModeKey,useNightMode);
        context.startActivity(intent);
    }

    /**
     * Must run after setDayMode, because both adapters take the dayMode value when they are
     * created.
     */
    private void init(){
        binding.shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rewardListAdapter = new RewardChapterAdapter(this,false,dayMode);
        rewardListAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.style_click_wrap_data);
                if(tag instanceof Response_40010.RewardItem){
                    // selectOnly keeps exactly one amount selected, which is why the reward button
                    // reads get(0).
                    rewardListAdapter.selectOnly((Response_40010.RewardItem) tag);
                }

            }
        });
        binding.mainRoot.rewardList.setAdapter(rewardListAdapter);

        rewardRemarkAdapter = new RewardItemViewAdapter();
        rewardRemarkAdapter.setLoop(true);
        rewardRemarkAdapter.setDayMode(dayMode);
        binding.mainRoot.rewardRemark.setAdapter(rewardRemarkAdapter);
        // The remark adapter also serves as the page transformer for its own pager.
        binding.mainRoot.rewardRemark.setPageTransformer(false, rewardRemarkAdapter);

        binding.mainRoot.doReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps on the same view id within 1500 are dropped.
                if (ClickUtils.canClick(v.getId(),1500)) {
                    if(null != rewardListAdapter){
                        try
                        {
                            // If nothing is selected, get(0) throws. The catch logs it, and no
                            // request or click event is sent.
                            Response_40010.RewardItem item = rewardListAdapter.getSelectedItems().get(0);
                            submitReward(item);
                            Analytics.trackClick(TrackPositionHelper.buildTypedPositionJson(60000021L, 0, String.valueOf(item.reward)));
                        }
                        catch (Exception e)
                        {
                            LogUtils.logError(e);
                        }

                    }
                }

            }
        });
    }

    /**
     * The grid shows three amounts per row; the remark pager auto-scrolls with the given interval
     * and velocity.
     */
    public void setupRewardList(){
        binding.mainRoot.rewardList.setNumColumns(3);
        binding.mainRoot.rewardRemark.setScrollInterval(5000);
        binding.mainRoot.rewardRemark.setScrollVelocity(100);
    }

    public void bindRewardData(Response_40010 ndData){
        // Stays 0 on the first load, or when the old amount is missing from the new list, so the
        // first amount gets selected.
        int selectIndex = 0;
        if((null == ndData.bookUserRewards || ndData.bookUserRewards.isEmpty())){
            binding.mainRoot.rewardRemark.setVisibility(View.GONE);
        }
        // keep the previously selected amount selected after a refresh
        if(!rewardListAdapter.getSelectedItems().isEmpty() && null != ndData.rewards){
            // Matching is by reward value, not position. For example, a selected 100 found at
            // index 2 of the new list makes selectIndex 2.
            int reward = rewardListAdapter.getSelectedItems().get(0).reward;
            for(int i = 0;i < ndData.rewards.size();i++){
                if(ndData.rewards.get(i).reward == reward){
                    selectIndex = i;
                    break;
                }
            }
        }
        // The remark pager is shown and refilled only when other users' rewards exist.
        if(null == ndData.bookUserRewards || ndData.bookUserRewards.isEmpty()){
            binding.mainRoot.rewardRemark.setVisibility(View.GONE);
        }else {
            binding.mainRoot.rewardRemark.setVisibility(View.VISIBLE);
            rewardRemarkAdapter.setUserRewards(ndData.bookUserRewards);
        }
        // A null rewards list leaves the grid's old data and selection as they are.
        if(null != ndData.rewards){
            rewardListAdapter.setData(ndData.rewards);
            rewardListAdapter.selectPosition(selectIndex);
        }

        // The balance reads as the label, then the coin count, then the unit; applyNumberColor
        // colours the digits.
        String text = ResourceUtils.getString(R.string.remain_money) + ": " + ndData.coin + ResourceUtils.getString(R.string.money);
        binding.mainRoot.banlance.setText(SpanTextHelper.applyNumberColor(binding.mainRoot.banlance.getContext(),text, Color.parseColor("#ff5959")));
    }

    /**
     * Needs binding to exist, since it styles the main root and title straight away.
     */
    public void setDayMode(boolean dayMode){
        this.dayMode = dayMode;
        applyTheme(dayMode);
        applyTitleColor(binding.mainRoot.getRoot());
    }

    public void submitReward(Response_40010.RewardItem rewardItem){
        // The wait indicator is hidden on both the success path and the error path below.
        showWait();
        ServerRequestParams requestParams = new ServerRequestParams();
        requestParams.putParam("BookId",bookId);
        requestParams.putParam("RewardNum",rewardItem.reward);
        String url = requestParams.buildActionUrl(40006);
        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Void.class).setUrl(url).setTag(40006).setCallback(new HttpCallback<BaseData<Void>>() {
            @Override
            public void onPulled(@Nullable BaseData<Void> ndData) {
                hideWait();
                if(null != ndData){
                    // 10001 shows the server's Description in a confirm dialog. On confirm, the
                    // plain recharge screen opens when paySource is empty; otherwise bookId and
                    // paySource are passed along.
                    if(ndData.StatusCode == 10001){
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(),ndData.Description,ResourceUtils.getString(com.tapjoy.sdk.R.string.cancel),ResourceUtils.getString(R.string.comfirm), true);
                        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm(boolean isSelected) {
                                if(TextUtils.isEmpty(paySource)){
                                    RechargeActivity.start(getActivity());
                                }else{
                                    RechargeActivity.startRecharge(getActivity(),bookId,paySource);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        confirmDialog.show();
                        confirmDialog.applyLayout();
                    }else {
                        ToastHelper.enqueueShortText(ndData.Description);
                        // Reloading updates the balance and remarks, and bindRewardData keeps the
                        // same amount selected by value.
                        requestRewardData();
                        if(null != rewardHandler){
                            rewardHandler.handleMessage(rewardHandler.obtainMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(int state, @Nullable Throwable throwable) {
                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                hideWait();
            }
        }).get();
    }

    public void setRoundBackground(View view, boolean isDayMode) {
        if (view == null) {
            return;
        }
        // Only the first four radius values get roundSize, so two corners are rounded and the
        // other two stay square.
        int roundSize = MiscUtils.toPixelInt(22.0F);
        Context context = view.getContext();
        // 背景色
        int backgroundColor = isDayMode ? Color.WHITE : Color.parseColor("#161616");

        // 圆角样式
        Drawable drawable = DrawableUtil.createShape(context,
                backgroundColor,
                0, 0,
                new float[]{roundSize, roundSize, roundSize, roundSize, 0, 0, 0, 0});

        ViewCompat.setBackground(view, drawable);
    }

    protected void applyTheme(boolean isDayMode) {
        setRoundBackground(binding.mainRoot.getRoot(), isDayMode);
        // NightModeHelper takes 1 for night and 0 for day, the inverse of isDayMode.
        NightModeHelper.applyNightMode(binding.mainRoot.getRoot(), !isDayMode ? 1 : 0);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field stops later submits or other screens from reaching a handler
        // tied to this closed screen.
        rewardHandler = null;
        super.onDestroy();
    }

    @Override
    public void initView() {
        bookId = getIntent().getStringExtra(bookIdKey);
        paySource = getIntent().getStringExtra(paySourceKey);
        dayMode = getIntent().getBooleanExtra(useNightModeKey,false);
        if(dayMode && !ReadSettings.getInstance().isDayMode()){
            dayMode = false;
        }else{
            dayMode = true;
        }
        setDayMode(dayMode);
        setupRewardList();
        init();
        requestRewardData();
        Analytics.trackPageShow(60000020L, null);
    }


    private void applyTitleColor(View view) {
        // The colour depends on the dayMode field, not on the view passed in.
        binding.mainRoot.title.setTextColor(ResourceUtils.getColor(dayMode ? R.color.uniform_text_1 : com.jr.cdxs.ptreader.R.color.night_text_color));
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_reward_layout;
    }

    @Override
    protected ActRewardLayoutBinding bindViewBinding(View view) {
        // Wraps an already inflated view.
        return ActRewardLayoutBinding.bind(view);
    }

    @Override
    protected ActRewardLayoutBinding inflateViewBinding() {
        // Inflates the layout from scratch with the activity's inflater.
        return ActRewardLayoutBinding.inflate(getLayoutInflater());
    }
}
