/*
 * Recharge screen with three tabs (coins, card, VIP), each backed by a PayBaseFragment that is
 * created on first use and cached under its tab title. selectedTab indexes tabTitles and ties the
 * parts together. The fragment for that tab supplies the PayParameterData that enables the pay
 * buttons, receives Google or Huawei pay codes through dispatchPay, and is refreshed when a
 * payment succeeds. initView wires everything in order: tabs, inland pay row, unfinished-order
 * handling, the channel panel, then the book-pay request. WeChat and Alipay clicks instead build
 * an nd action from the submit parameters.
 */
package com.tormelin.reader.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenberen.pay.base.GoogleRechargeObservable;
import com.fenberen.pay.base.IPayCallback;
import com.fenberen.pay.base.IPayInstance;
import com.fenberen.pay.base.OrderObservable;
import com.fenberen.pay.base.PayConfigs;
import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.base.R;
import com.fenberen.pay.base.data.PayCreateOrderResult;
import com.fenberen.pay.base.data.PayParameterData;
import com.tormelin.analytics.AnalyticsUtils;
import com.tormelin.common.recharge.RechargeRemainController;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.PaySourceRecorder;
import com.tormelin.reader.activity.CoinBundleActivity;
import com.tormelin.reader.ndaction.RechargeCoinNdAction;
import com.tormelin.reader.pay.fragment.CoinFragment;
import com.tormelin.reader.pay.fragment.PayBaseFragment;
import com.tormelin.reader.pay.fragment.SignCardFragment;
import com.tormelin.reader.pay.fragment.VipCardFragment;
import com.tormelin.reader.pay.viewmodel.PayViewModel;
import com.tormelin.reader.view.tab.ScaleTransitionPagerTitleView;
import com.tormelin.reader.view.widget.DrawablePagerIndicator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import reader.changdu.com.reader.databinding.ActChargeLayoutNewBinding;

public class RechargeActivity extends
        BaseViewModelActivity<ActChargeLayoutNewBinding> implements Observer,
        IPayCallback, View.OnClickListener {
    /**
     * The same key is used as the intent extra read by createFragment and as the argument key
     * handed to the coin fragment.
     */
    public static String couponMoneyExtra = "coupon_money";
    /**
     * Created in initView; it receives every activity result after the tab fragments have had
     * theirs.
     */
    RechargeRemainController rechargeHelper;
    PayChannelPanel payChannelPanel;
    // ------------FragmentPart开始------------
    private FragmentManager fragmentManager;
    private CommonNavigator navigator;
    /**
     * Array order fixes the tab indices (0 coin, 1 card, 2 VIP) used by the click handlers and
     * selectedTab. The titles also serve as the keys of fragmentCache and are matched in
     * createFragment.
     */
    private String[] tabTitles = new String[]{ResourceUtils.getString(R.string.recharge_type_coin), ResourceUtils.getString(R.string.recharge_type_card), ResourceUtils.getString(R.string.coinshop_tab_button_3)};
    private boolean tabsInitialized = false;
    private static int DEFAULT_TRACK_POSITION = 7;
    /**
     * Keyed by tab title; an entry is added only after the fragment has first been shown.
     */
    private HashMap<String, PayBaseFragment> fragmentCache = new HashMap<>();
    /**
     * 当前选择的Fragment对应的tab
     */
    private int selectedTab = 0;

    /**
     * Replaces whatever fragment is in content_group. The bottom pay group is hidden for the coin
     * tab and shown for every other tab.
     */
    private void showFragment(PayBaseFragment fragment, String tab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(com.jr.cdxs.ptreader.R.id.content_group, fragment);
        // Transactions go on the back stack, but onBackPressed finishes the activity, so the back
        // key never pops them.
        transaction.addToBackStack(null);
        transaction.commit();

        if (!tab.equals(ResourceUtils.getString(R.string.recharge_type_coin))) {
            ((ActChargeLayoutNewBinding) binding).payGroup.setVisibility(View.VISIBLE);
        } else {
            ((ActChargeLayoutNewBinding) binding).payGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the cached fragment when present; otherwise creates, shows and caches it. Returns
     * false only when createFragment yields null for an unknown or empty title.
     */
    private boolean switchToTab(String tab) {
        PayBaseFragment fragment = getFragment(tab);
        if (fragment == null) {
            fragment = createFragment(tab);
            if (fragment != null) {
                showFragment(fragment, tab);
                fragmentCache.put(tab, fragment);
                return true;
            } else {
                return false;
            }
        } else {
            showFragment(fragment, tab);
            return true;
        }
    }


    /**
     * Matches the title case-insensitively against the three tab strings; empty or unmatched
     * titles return null. Only the coin fragment gets arguments, namely the coupon money from the
     * launching intent, and only its creation errors are caught and logged.
     */
    private PayBaseFragment createFragment(String tabName) {
        if (!TextUtils.isEmpty(tabName)) {
            if (tabName.equalsIgnoreCase(ResourceUtils.getString(R.string.recharge_type_coin))) {
                try {
                    Bundle args = new Bundle();
                    args.putString(couponMoneyExtra, getIntent().getStringExtra(couponMoneyExtra));
                    Fragment fragment = Fragment.instantiate(this, CoinFragment.class.getCanonicalName(), args);
                    if (fragment instanceof PayBaseFragment) {
                        return (PayBaseFragment) fragment;
                    }
                } catch (Throwable e) {
                    LogUtils.logThrowable(e);
                }
            } else if (tabName.equalsIgnoreCase(ResourceUtils.getString(R.string.recharge_type_card))) {
                Fragment fragment =
                        Fragment.instantiate(this, SignCardFragment.class.getCanonicalName());
                if (fragment instanceof PayBaseFragment) {
                    return (PayBaseFragment) fragment;
                }
            } else if (tabName.equalsIgnoreCase(ResourceUtils.getString(R.string.coinshop_tab_button_3))) {
                Fragment fragment =
                        Fragment.instantiate(this, VipCardFragment.class.getCanonicalName());
                if (fragment instanceof PayBaseFragment) {
                    return (PayBaseFragment) fragment;
                }
            }
        }

        return null;
    }

    /**
     * Returns null when the current tab's fragment has not been created yet or returns no
     * parameters. isOnDMode is passed through: false when only checking the button state, true
     * when submitting.
     */
    private PayParameterData getPayParameter(boolean isOnDMode) {
        String currentTabName = tabTitles[selectedTab];
        PayBaseFragment targetFragment = getFragment(currentTabName);
        if (targetFragment != null) {
            return targetFragment.getPayParameter(isOnDMode);
        }
        return null;
    }

    /**
     * Tab clicks drive the indicator by hand, since no ViewPager is attached. The first tab's
     * fragment is shown at the end, matching the initial selectedTab of 0.
     */
    private void setupTabs() {
        navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setLeftPadding(0);
        navigator.setRightPadding(0);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                DrawablePagerIndicator indicator = new DrawablePagerIndicator(context);
                indicator.setMode(3);
                indicator.setDrawableRes(com.jr.cdxs.ptreader.R.drawable.tab_select_indicator);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(ResourceUtils.getColor(R.color.uniform_text_21));
                titleView.setSelectedColor(ResourceUtils.getColor(R.color.uniform_text_1));
                titleView.setText(tabTitles[index]);
                titleView.getPaint().setFakeBoldText(true);
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // selectedTab is set before switching so that refreshPayButtons and later
                        // payments read the newly chosen tab.
                        selectedTab = index;
                        // The offset added to trackPosition depends on the tab: index 0 adds 1,
                        // index 1 adds 4, index 2 keeps 7. Tapping the card tab therefore reports
                        // trackPosition + 4.
                        long delayTime = 7;
                        if (index == 0) {
                            delayTime = 1;
                        } else if (index == 1) {
                            delayTime = 4;
                        }

                        AnalyticsUtils.reportPosition(trackPosition + delayTime);
                        // The navigator is told the new page and a zero scroll offset so the
                        // indicator jumps straight to the tapped title.
                        binding.rechargeTab.onPageSelected(index);
                        binding.rechargeTab.onPageScrolled(index, 0.0F, 0);
                        switchToTab(tabTitles[index]);
                        refreshPayButtons();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return titleView;
            }
        });

        binding.rechargeTab.setNavigator(navigator);

        switchToTab(tabTitles[0]);
    }

    /**
     * 启动兑换券充值
     */
    public static void startWithCoupon(Context context, String money) {
        // Opens this screen directly with the coupon amount, without the userShopType check used
        // by startRecharge.
        Intent i = new Intent(context, RechargeActivity.class);
        i.putExtra(couponMoneyExtra, money);
        context.startActivity(i);
    }

    /**
     * 启动充值
     */
    public static void startRecharge(Context activity, String bookId, String paySource) {
        // Users whose userShopType is not 0 go to CoinBundleActivity. When no user info is loaded,
        // this screen is used.
        boolean newUI = UserManager.getInstance().getUserInfo() != null &&
                UserManager.getInstance().getUserInfo().userShopType != 0;
        // A loaded user with userShopType 2 is sent to CoinBundleActivity. A user with type 0, or
        // no loaded user info, gets this screen.
        Class<?> actClass = newUI ? CoinBundleActivity.class : RechargeActivity.class;
        Intent i = new Intent(activity, actClass);
        i.putExtra("bookid", bookId);

        // When paySource is empty the extra is left out, and getPaySource then falls back to "".
        if (!TextUtils.isEmpty(paySource)) {
            i.putExtra("paysource", paySource);
        }
        activity.startActivity(i);
    }

    /**
     * 进行付费
     *
     * @param channalId
     */
    protected void dispatchPay(int channalId) {
        // Does nothing if the current tab's fragment has not been created. channalId is the pay
        // code from PayChannelPanel, for example 12 or 24.
        PayBaseFragment fragment = getFragment(tabTitles[selectedTab]);
        if (fragment != null) {
            fragment.startPayment(channalId);
        }
    }

    /**
     * Never returns null: a missing activity or extra yields "".
     */
    protected String getBookId() {
        Activity activity = getActivity();
        String bookId = "";
        if (activity != null) {
            bookId = getActivity().getIntent().getStringExtra("bookid");
            if (bookId == null) {
                bookId = "";
            }
        }

        return bookId;
    }

    protected String getPaySource() {
        Activity activity = getActivity();
        String paysource = "";
        if (activity != null) {
            paysource = getActivity().getIntent().getStringExtra("paysource");
            if (paysource == null) {
                paysource = "";
            }
        }

        return paysource;
    }

    public PayBaseFragment getFragment(String tab) {
        return fragmentCache.get(tab);
    }

    /**
     * 选择支付数据后，显示支付按钮
     */
    public void refreshPayButtons() {
        // Without pay parameters from the current tab, every pay option is dimmed to alpha 0.5 and
        // the Google and Huawei buttons are disabled.
        boolean canSelect = getPayParameter(false) != null;
        payChannelPanel.selectChannel(canSelect);

        payChannelPanel.setPayEnabled(canSelect);
        binding.aliPay.setAlpha(canSelect ? 1F : 0.5F);
        binding.wxPay.setAlpha(canSelect ? 1F : 0.5F);
    }


    /**
     * 处理支付操作未完成的订单
     */
    public boolean handleUnfinishedOrders() {
        // Looks up the Google and Huawei billing modules by ARouter path. Each one found that
        // implements IPayInstance makes the result true. It consumes pending orders only when the
        // view model already has a category list. Any throwable is logged, and the flag reached so
        // far is returned.
        boolean inlandCanDo = false;
        try {
            Object googlePay =
                    ARouter.getInstance().build("/cd_pay_play_billing/handle_init_and_commit").navigation();
            if (googlePay instanceof IPayInstance) {
                if (((PayViewModel) getViewModel(PayViewModel.class)).hasCategoryList()) {
                    ((IPayInstance) googlePay).orderConsume();
                }
                inlandCanDo = true;
            }


            Object huaweiPay = ARouter.getInstance().build("/cd_pay_huawei/handle_init_and_commit").navigation();
            if (huaweiPay instanceof IPayInstance) {
                if (((PayViewModel) getViewModel(PayViewModel.class)).hasCategoryList()) {
                    ((IPayInstance) huaweiPay).orderConsume();
                }
                inlandCanDo = true;
            }

        } catch (Throwable e) {
            LogUtils.logThrowable(e);
        }

        return inlandCanDo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 选择兑换券返回
            if (requestCode == CouponChoiceActivity.REQUEST_CODE) {
                // -2 is the default when the extra is absent; any other value, including negative
                // ones, goes to the coin fragment if it exists.
                int offsetMoney = data.getIntExtra(CouponChoiceActivity.EXTRA_OFFSET_MONEY, -2);
                if (offsetMoney != -2) {
                    PayBaseFragment fragment = getFragment(ResourceUtils.getString(R.string.recharge_type_coin));
                    if (fragment instanceof CoinFragment) {
                        ((CoinFragment) fragment).setOffsetMoney(offsetMoney);
                    }
                }
            }
        }

        // Results for request code 774 are forwarded to the current tab's fragment whatever the
        // result code.
        if (requestCode == 774) {
            Fragment fragment = getFragment(tabTitles[selectedTab]);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        RechargeRemainController helper = rechargeHelper;
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case com.jr.cdxs.ptreader.R.id.wx_pay:
            case com.jr.cdxs.ptreader.R.id.ali_pay:
                // WeChat maps to pay type 14 and Alipay to 3. The trailing 0 cannot be reached,
                // because only these two ids enter this case.
                int type = v.getId() == com.jr.cdxs.ptreader.R.id.wx_pay ? 14 :
                        v.getId() == com.jr.cdxs.ptreader.R.id.ali_pay ? 3 : 0;
                PayConfigs.Channel chanelItem =
                        PayManager.getInstance().getPayChannelItemByPayCodeType(
                                type, -1);
                PayParameterData parameterData = getSubmitPayParameter();
                // A missing channel, no submit parameters or an empty payMoney makes the click do
                // nothing, with no message shown.
                if (chanelItem != null && parameterData != null && !TextUtils.isEmpty(parameterData.payMoney)) {
                    PaySourceRecorder.recordPayType(type);
                    try {
                        // A NumberFormatException thrown while building or running the action is
                        // logged and the click ends quietly.
                        executeNdAction(RechargeCoinNdAction.createRechargeNdAction(type, parameterData));
                    } catch (NumberFormatException e) {
                        LogUtils.logThrowable(e);
                    }
                }

                break;
            case com.jr.cdxs.ptreader.R.id.kf_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the service number filled in; it does not
                // place the call.
                Uri data = Uri.parse("tel:" + getString(R.string.service_phone_1));
                intent.setData(data);
                startActivity(intent);
                break;

            case com.jr.cdxs.ptreader.R.id.kf_email:
                String email = getString(R.string.email_service_num_1);
                // The toast appears only when copy reports success; both the email and QQ cases
                // reuse the same formatted message resource.
                if (copy(email)) {
                    ToastHelper.enqueueShortText(ResourceUtils.formatString(R.string.copy_qq_to_clipboar,
                            getString(R.string.email_service_num_1)));
                }
                break;

            case com.jr.cdxs.ptreader.R.id.copy_qq_num:
                String qq = getString(R.string.qq_service_num_recharge);
                if (copy(qq)) {
                    ToastHelper.enqueueShortText(ResourceUtils.formatString(R.string.copy_qq_to_clipboar,
                            getString(R.string.qq_service_num_recharge)));
                }
                break;
        }
        // Click tracking runs for every view routed here, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Failures while removing observers are swallowed so that orderFixService and
        // super.onDestroy still run.
        try {
            GoogleRechargeObservable.getInstance().deleteObserver(this);
            OrderObservable.getInstance().deleteObserver(this);
        } catch (Throwable e) {
        }

        try {
            PayManager.orderFixService("2");
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }

        super.onDestroy();
    }

    /**
     * Shows the success toast and lets the current tab's fragment reload its state; a tab without
     * a fragment only gets the toast.
     */
    @Override
    public void success() {
        ToastHelper.enqueueShortResource(R.string.pay_success);

        PayBaseFragment fragment = getFragment(tabTitles[selectedTab]);
        if (fragment != null) {
            fragment.refreshPayState();
        }
    }

    @Override
    public void failed(int errorCode, String errorMessage) {
        ToastHelper.enqueueShortResource(com.tormelin.share.R.string.pay_failed);
    }

    /**
     * A cancelled payment shows the same failure toast as a failed one.
     */
    @Override
    public void cancel() {
        ToastHelper.enqueueShortResource(com.tormelin.share.R.string.pay_failed);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only Google recharge notifications count as success; the observer removes itself first,
        // so one notification triggers success once. Other observables, such as OrderObservable,
        // are ignored here.
        if (observable instanceof GoogleRechargeObservable) {
            observable.deleteObserver(this);
            success();
        }
    }

    @Override
    public void initView() {
        // fragmentManager must be set before setupTabs, because setupTabs shows the first fragment
        // through showFragment.
        fragmentManager = getSupportFragmentManager();
        showWait();
        setupTabs();

        // When use_google is set, the WeChat and Alipay row is hidden.
        if (ResourceUtils.getBoolean(R.bool.use_google)) {
            binding.payWayInland.setVisibility(View.GONE);
        } else {
            binding.payWayInland.setVisibility(View.VISIBLE);
        }
        handleUnfinishedOrders();

        binding.wxPay.setOnClickListener(this);
        binding.aliPay.setOnClickListener(this);

        // Before dispatching, the panel callback reports a tracking offset by tab: 3 for tab 0, 6
        // for tab 1, 9 otherwise.
        payChannelPanel = new PayChannelPanel(binding.panelPayGoogleHuaweiStub, new PayChannelPanel.PayCodeListener() {
            @Override
            public void onPayCodeSelected(int payCode) {
                long delayTime = 9;
                if (selectedTab == 0) {
                    delayTime = 3;
                } else if (selectedTab == 1) {
                    delayTime = 6;
                }
                reportTrackPositionRelative(delayTime);
                dispatchPay(payCode);
            }
        });

        // Inflates the panel if a channel is usable; until then refreshPayButtons has no panel
        // buttons to change.
        payChannelPanel.refresh();
        // The pay group background fades from transparent at the top (color 0) to opaque white
        // below.
        GradientDrawable gd = DrawableUtil.createGradientDrawable(this, new int[]{0,
                        0xffffffff, 0xffffffff, 0xffffffff},
                GradientDrawable.Orientation.TOP_BOTTOM);

        ViewCompat.setBackground(binding.payGroup, gd);


        rechargeHelper = new RechargeRemainController(this);

        // Book id and pay source fall back to "" when the launching intent lacks them.
        rechargeHelper.requestBookPay(getBookId(), getPaySource());

    }

    /**
     * Submission asks the fragment for parameters with isOnDMode true, whereas button state uses
     * false.
     */
    private PayParameterData getSubmitPayParameter() {
        return getPayParameter(true);
    }

    private void checkOrderResult(PayCreateOrderResult result) {
        if (result == null) {
            ToastHelper.enqueueShortResource(com.tormelin.share.R.string.pay_failed);
        }
    }

    /**
     * Finishes directly instead of popping the fragment back stack built by showFragment.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_charge_layout_new;
    }

    /**
     * Opens the recharge flow with an empty book id and no pay source, so startRecharge still
     * chooses the screen by userShopType.
     */
    public static void start(Context context) {
        startWithBook(context, "");
    }

    public static void startWithBook(Context activity, String bookId) {
        startRecharge(activity, bookId, "");
    }
}
