/*
 * Builds the paywall that stands in for a locked chapter: bind takes either an
 * Action_20018_Response or a BuyResponse and fills the unlock buttons, balance, message, hint,
 * auto-unlock checkbox and six sub-panels (coin pack, pay panel, multi-ad, single ad, whole-book
 * buy, speed description). onFinishInflate must run first, since it finds the views and wraps each
 * ViewStub in its holder; setParagraph then links the PayParaPanel that most actions are forwarded
 * to. Clicks end either in a numbered BookTextUtils.runPageAction call or in an nd action run by
 * the hosting BaseActivity. Each purchase click first registers a temporary observer on
 * GoogleRechargeObservable, which reacts to the recharge result by closing the half screen or
 * running page action 17. The checkbox choice and the last page tag and state are static, so every
 * instance shares them.
 */
package com.tormelin.bookread.text.readfile;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.TintContextWrapper;

import com.fenberen.pay.base.GoogleRechargeObservable;
import com.fenberen.pay.base.PayConfigs;
import com.fenberen.pay.base.PayManager;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdListenerHelper;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.BaseAdvertise;
import com.tormelin.advertise.RewardAdvertise;
import com.tormelin.advertise.NormalAdListenerHelper;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.advertise.app.AdFreezeTimer;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.beandata.response.Action_20018_Response;
import com.tormelin.beandata.response.AdmobAdDto20018;
import com.tormelin.beandata.response.ChapterExclusivelyGiftResponse;
import com.tormelin.beandata.response.ChargeBonus;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.MulityWMLInfo;
import com.tormelin.beandata.response.Response_20002_AmountNotEnough;
import com.tormelin.beandata.response.Response_20002_NewShopScreen;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.SpeedDescriptionInfo;
import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.beandata.response.WholeBookBuy;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.BookTextUtils;
import com.tormelin.bookread.text.TextCountdownHelper;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.bookread.util.TypefaceCache;
import com.tormelin.common.BookPurchaseUtils;
import com.tormelin.common.InfoPanel;
import com.tormelin.common.NightModeHelper;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.commonInterface.CommonInterfaceManager;
import com.tormelin.commonlib.commonInterface.CommonInterfaceParams;
import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.content.response.BuyResponse;
import com.tormelin.frame.FrameContext;
import com.tormelin.net.JsonResolver;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class PayInfoView extends LinearLayout implements PageViewBase.ChildViewsProvider, WatchAdPartHolder.Callback, View.OnClickListener, AnalyticsPageListener {

    /**
     * Public format for a batch nd action; its two %s slots take a book id and then a chapter id.
     */
    public static String ND_ACTION_FORMAT = "ndaction:dobatch(bookid=%s&chapterid=%s)";

    private static final String UNLOCK_TAG = "unlock";
    private static final String TAG = "payInfoView";
    /**
     * Static, so the checkbox choice carries over between binds and instances; bind sets it back
     * to true when the page tag or currentState changes.
     */
    private static boolean checkHintSelected = true;
    public static final String UNLOCK_VIP_SPEED_TAG = "UNLOCK_VIP_SPEED";
    /**
     * lastState and lastTag hold the values seen at the previous bind, so the next bind can tell
     * whether it shows a new page.
     */
    private static int lastState;
    private static int lastTag;
    /**
     * Set from outside this class; bind only compares it with lastState and stores it.
     */
    public static int currentState;
    /**
     * Key of an Integer tag that must be set on this view before bind, which unboxes it without a
     * null check.
     */
    public static int TAG_KEY = 152492640;
    private static String DISPENSE_NEW_USER_TAG = "DISPENSE_XML_ND_NEWUSER";
    /**
     * The object last passed to bind; the refresh click checks whether it is a BuyResponse.
     */
    private Object response;
    /**
     * Posted on the main handler 1500 ms after the coin pack countdown ends, and removed before
     * each post so at most one copy is pending.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            BookTextUtils.runPageAction(2);
        }
    };
    public int grayColor = Color.parseColor("#8f8f8f");
    public int darkTextColor = Color.parseColor("#333333");
    private PayParaPanel paragraph;
    TextView balanceView;
    ImageView refreshView;
    TextView checkHint;
    ImageView checkHintImage;
    View panelCheckHint;
    View giftDivider;
    public BookChapterInfo chapterInfo;
    TextView msgUnlock;
    private BatchPayPanel actionPart;
    private TextView unlockView;
    TextView unlockHint;
    TextView coinsView;
    TextView giftsView;
    View giftIcon;
    private TextView couponUnlockView;
    /**
     * The four panels reportExposure walks; stays null until onFinishInflate ends.
     */
    private InfoPanel[] parts;
    SpeedDescPanel vipPart;
    WholeBookBuyHolder fullBuyPart;
    private WatchMultiAdPartHolder multiAdPart;
    private PayPanelHolder payPart;
    private CoinChargePage coinPackPart;
    private WatchAdPartHolder adPart;
    private int viewMode = 1;
    private RewardHandle rewardHandle;
    /**
     * Becomes true once the unlock click passes its repeat check, and is never reset here;
     * together with a BuyResponse it makes the refresh click use page action 4 instead of 2.
     */
    private boolean clickedUnlock = false;
    private boolean flag;

    public PayInfoView(Context context) {
        super(context);
        init(context);
    }

    // Sends the buy request in the background through the url supplied by the common interface.
    private void sendBuyRequest() {
        String url = null;
        Map<String, String> para = new HashMap<String, String>();
        // chapterInfo must already be bound, or reading bookId throws a NullPointerException.
        para.put("S0", chapterInfo.bookId);
        para.put("S1", "30020002");
        para.put("action", "buy");
        CommonInterfaceParams param = new CommonInterfaceParams();
        param.arg = para;
        param.extra = 3500;
        CommonInterfaceManager.INSTANCE.CommonInterfaceID(1, 10002, param);
        // param.extra starts as the Integer 3500. Only a String left there after the call counts
        // as a url; any other value means no request is sent.
        if (param.extra instanceof String) {
            url = (String) param.extra;

            // The response is not used: the data class is Void and nothing reads the result of
            // get().
            com.tormelin.extend.HttpHelper.Companion.createHelper().newBuilder()
                    .setDataClass(Void.class)
                    .setResolver(JsonResolver.class)
                    .setUrl(url)
                    .setForcePull(Boolean.TRUE)
                    .get();
        }
    }

    /**
     * The tag set here decides the unlock click path and the recharge observer check. A null info
     * or a blank description gives "unlock"; any non-blank description gives UNLOCK_VIP_SPEED.
     */
    private void applySpeedDescription(SpeedDescriptionInfo speedDescription) {
        vipPart.update(speedDescription);
        boolean hasSpeedPart = speedDescription != null && !StringUtils.isBlank(speedDescription.description);
        if (unlockView != null) {
            unlockView.setTag(R.id.style_click_wrap_data, hasSpeedPart ? UNLOCK_VIP_SPEED_TAG : UNLOCK_TAG);
        }
    }

    /**
     * Inflation through appcompat can wrap the activity in a TintContextWrapper, so the base
     * context is unwrapped first. Returns null when the context is not a BaseActivity, and the ad
     * callbacks then skip hideWait.
     */
    private BaseActivity getBaseAct() {
        Context context = getContext();
        if (getContext() instanceof TintContextWrapper) {
            context = ((TintContextWrapper) getContext()).getBaseContext();
        }

        if (context instanceof BaseActivity) {
            return (BaseActivity) context;
        }
        return null;
    }

    private void setAdmobAd(AdmobAdDto20018 admobAd) {
        multiAdPart.update(admobAd);
        adPart.update(admobAd);
    }

    /**
     * Finds the activity through the view hierarchy, not getContext. Nothing runs unless it is a
     * BaseActivity, and any exception from the action is logged and dropped.
     */
    private void executeNdAction(String ndAction) {
        Activity activity = null;
        activity = ActivityUtils.Finder.getActivityFromView(this);
        try {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).executeNdAction(ndAction, null);
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * Shared by all four constructors. In the layout editor it stops after setWillNotDraw, so the
     * locale setup and RewardHandle happen only at run time.
     */
    private void init(Context context) {
        setWillNotDraw(false);
        if (isInEditMode()) return;
        LocaleUtils.initLocale(context);
        rewardHandle = new RewardHandle();
    }

    /**
     * cancelTaskNow passes true; the multi-ad cancel and the countdown tick pass false.
     */
    private void cancelTask(boolean withJs) {
        if (paragraph != null) paragraph.cancelTask(withJs);
    }

    /**
     * Writes the inflated views directly, so onFinishInflate must have run. The hint color keeps
     * the text color's RGB at alpha 153 of 255 (about 60%); for example, text 0xFF333333 gives
     * 0x99333333. dayMode is 1 in day mode and 0 at night.
     */
    public void applyTheme() {
        int dayMode = 0;
        Context context = getContext();
        int textColor = ReadSettings.getInstance().getTextColor();
        int hintColor = Color.argb(153, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        if (!ReadSettings.getInstance().isNightMode()) {
            dayMode = 1;
        }
        NightModeHelper.apply(this, dayMode);
        this.unlockHint.setTextColor(hintColor);
        this.msgUnlock.setTextColor(textColor);
        this.balanceView.setTextColor(hintColor);
        this.coinsView.setTextColor(textColor);
        this.giftsView.setTextColor(textColor);
    }

    @Override
    public void reportExposure() {
        // Before inflation parts is null and nothing is reported; panels that do not implement
        // AnalyticsPageListener are skipped.
        if (parts != null) {
            for (InfoPanel part : parts) {
                if (part instanceof AnalyticsPageListener) {
                    ((AnalyticsPageListener) part).reportExposure();
                }
            }
        }
    }

    /**
     * Holders that do not exist yet are skipped, so when this runs before onFinishInflate they
     * never get the paragraph unless it is called again.
     */
    public void setParagraph(PayParaPanel paragraph) {
        this.paragraph = paragraph;
        if (fullBuyPart != null)
            fullBuyPart.setParagraph(paragraph);
        if (vipPart != null) {
            vipPart.setParagraph(paragraph);
        }
        if (coinPackPart != null)
            coinPackPart.setParagraph(paragraph);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the check-hint panel is handled here. A click flips the checkbox, stores it in the
        // static field and asks the paragraph to set auto-unlock-next and refresh.
        if (v.getId() == R.id.panel_check_hint) {
            Analytics.trackEvent(50190000L);
            checkHintImage.setSelected(!checkHintImage.isSelected());
            checkHintSelected = checkHintImage.isSelected();
            if (paragraph != null) {
                paragraph.setAutoUnlockNext(checkHintImage.isSelected());
                paragraph.refresh();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onFinishInflate() {
        // Views are looked up before applyTheme at the end, because applyTheme sets their colors
        // without null checks.
        super.onFinishInflate();
        if (isInEditMode()) return;
        unlockView = findViewById(R.id.unlock);
        couponUnlockView = findViewById(R.id.coupon_unlock);
        checkHint = findViewById(R.id.check_hint);
        panelCheckHint = findViewById(R.id.panel_check_hint);
        checkHintImage = findViewById(R.id.img_check_hint);
        coinsView = findViewById(R.id.coins);
        giftsView = findViewById(R.id.gifts);
        giftIcon = findViewById(R.id.gift_icon);
        giftDivider = findViewById(R.id.gift_divider);
        this.unlockHint = findViewById(R.id.unlock_hint);
        unlockHint.setTypeface(TypefaceCache.getVolkhovItalic(getContext()));
        this.msgUnlock = findViewById(R.id.msg_unlock);

        balanceView = findViewById(R.id.banlance);
        refreshView = findViewById(R.id.refresh);

        actionPart = new BatchPayPanel(this, this);
        payPart = new PayPanelHolder((ViewStub) findViewById(R.id.panel_pay_stub), new PayPanelHolder.Listener() {
            @Override
            public void onRechargeItemClick(String url) {
                AnalyticsManager.getInstance().logEvent("ClickNewRechargeItem");
                registerObserver();
                // An http url gets payid and paytype from the pay channel for code type 15 and is
                // opened through a toweb nd action. A non-http url, or a missing channel, is run
                // directly as an nd action.
                if (url.startsWith("http")) {
                    PayConfigs.Channel channel = PayManager.getInstance().getPayChannelItemByPayCodeType(15, -1);
                    if (channel != null) {
                        ServerRequestParams params = new ServerRequestParams();
                        params.setUrl(url);
                        params.putParam("payid", channel.PayId);
                        params.putParam("paytype", channel.PayType);
                        url = params.buildDefaultUrl();
                        String ndAction = new NdActionHelper.Builder("toweb").withParams(url).build();
                        executeNdAction(ndAction);
                        return;
                    }
                }
                executeNdAction(url);
            }

            @Override
            public void onClose() {
                cancelTaskNow();
            }

            @Override
            public String getRechargeAction() {
                return com.tormelin.bookread.text.readfile.ResourceUtils.buildChapterRechargeAction(chapterInfo);
            }
        });
        // Cancelling the multi-ad panel stops the paragraph task with withJs false.
        multiAdPart = new WatchMultiAdPartHolder((ViewStub) findViewById(R.id.panel_watch_ads_stub), new WatchMultiAdPartAbsHolder.Callback() {
            @Override
            public void onCancel() {
                cancelTask(false);
            }
        });
        adPart = new WatchAdPartHolder((ViewStub) findViewById(R.id.watch_ad), this);

        // Every purchase callback below calls registerObserver before starting the purchase, so
        // the recharge result reaches this view.
        coinPackPart = new CoinChargePage((ViewStub) findViewById(R.id.panel_coin_pack_stub), new CoinChargePage.CoinChargeListener() {
            @Override
            public void onCardClick(View v, Response_3708.CardInfo card, ThirdPayInfo pay, String requestJsonStr) {
                registerObserver();
                PayClickHandler.onRechargeItemClick(this, v, card, pay, requestJsonStr);
            }

            @Override
            public void onVipItemClick(View v, StoreSvipDto data, ThirdPayInfo pay, String requestJsonStr) {
                AnalyticsManager.getInstance().logEvent("ClickNewRechargeItem");
                registerObserver();
                String url = com.tormelin.bookread.text.readfile.ResourceUtils.buildSvipPayUrl(data, requestJsonStr, pay);
                executeNdAction(url);
            }

            @Override
            public void onMoreClick(View v) {
                registerObserver();
                executeNdAction(com.tormelin.bookread.text.readfile.ResourceUtils.buildChapterRechargeAction(chapterInfo));
            }

            @Override
            public void onCoinBundleClick(View v, ChargeItem_3707 coinBundle, ThirdPayInfo pay, String requestJsonStr) {
                AnalyticsManager.getInstance().logEvent("ClickNewRechargeItem");
                if (pay == null) {
                    int code = coinBundle.code;
                }
                registerObserver();
                String url = com.tormelin.bookread.text.readfile.ResourceUtils.buildChargeItemPayUrl(coinBundle, requestJsonStr, pay);
                executeNdAction(url);
            }

            @Override
            public void onMonthlyBundleClick(View v, ChargeBonus bonus, ThirdPayInfo pay, String requestJsonStr) {
                AnalyticsManager.getInstance().logEvent("ClickNewRechargeItem");
                if (pay == null) {
                    int code = bonus.code;
                }
                registerObserver();
                String url = com.tormelin.bookread.text.readfile.ResourceUtils.buildBonusPayUrl(bonus, requestJsonStr, pay);
                executeNdAction(url);
            }

            @Override
            public void onClose() {
                cancelTaskNow();
            }

            @Override
            public void onBindPayInfo() {
            }

            @Override
            public void run() {
                requestLayout();
                invalidate();
            }

            @Override
            public void onTrackEvent(long event) {
                PayClickHandler.onPositionExposed(this, event);
            }

            @Override
            public void onTrackExpose(long event) {
                PayClickHandler.onPositionClicked(this, event);
            }

            @Override
            public void onBundlesExposed(ArrayList<String> dataIds) {
                Analytics.trackEventList(50220000L, dataIds);
            }

            @Override
            public void onSubModuleClick(BasePanelHolder data, ThirdPayInfo pay, String requestJsonStr) {
                PayClickHandler.onSvipCardClick(this, data, pay, requestJsonStr);
            }

            @Override
            public void onBonusExposed(ArrayList<String> dataIds) {
                Analytics.trackEventList(50230000L, dataIds);
            }

            @Override
            public void onSubModuleExposed(ArrayList<String> dataIds) {
                Analytics.trackEventList(50230000L, dataIds);
            }
        });
        // The countdown listener reaches this view only through a weak reference, so it does not
        // keep the view alive; once the reference is cleared, both callbacks return early.
        WeakReference<PayInfoView> selfRef = new WeakReference<PayInfoView>(this);
        coinPackPart.setCountdownListener(new CountdownView.CountdownListener<CustomCountDowView>() {
            @Override
            public void onFinish(CustomCountDowView view) {
                // Runs before the null and activity checks, so the end of the countdown is always
                // broadcast. The hide action is posted only when the view and its activity are
                // still present and a main handler exists.
                TextCountdownHelper.notifyCountdownEnd();
                PayInfoView info = selfRef.get();
                if (info == null)
                    return;
                if (AppCommonUtils.isViewActivityGone(view)) return;

                view.setVisibility(GONE);
                Handler mainHandler = FrameContext.mainHandler;
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(info.hideRunnable);
                    FrameContext.mainHandler.postDelayed(info.hideRunnable, 1500L);
                }
            }

            @Override
            public void onTick(CustomCountDowView view, long timeLeft) {
                PayInfoView info = selfRef.get();
                if (info == null)
                    return;
                if (AppCommonUtils.isViewActivityGone(view)) return;
                info.cancelTask(false);
            }
        });
        OnClickListener unlockClick = new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When ReaderUtils.isRepeatClick returns false, the click is only tracked. The
                // check is keyed by the view's hashCode with a 1000 ms window.
                if (!ReaderUtils.isRepeatClick(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Analytics.trackEvent(50040000L);
                clickedUnlock = true;
                registerObserver();
                // A tag of "unlock" or UNLOCK_VIP_SPEED (case-insensitive) runs page action 1. The
                // book is recorded as a purchase only for plain "unlock" with the checkbox
                // selected. Any other tag is run as an nd action, and a null tag does nothing
                // beyond the flag and the observer.
                Object tag = v.getTag(R.id.style_click_wrap_data);
                if (tag != null) {
                    String tagStr = tag.toString();
                    if (UNLOCK_TAG.equals(tagStr) || UNLOCK_VIP_SPEED_TAG.equalsIgnoreCase(tagStr)) {
                        if (checkHintImage.isSelected()
                                && UNLOCK_TAG.equals(tagStr)
                                && chapterInfo != null)
                            BookPurchaseUtils.addPurchase(chapterInfo.bookId);

                        BookTextUtils.runPageAction(1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    executeNdAction(tagStr);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        unlockView.setOnClickListener(unlockClick);
        // No repeat-click guard here. The book is recorded when the checkbox is selected, and then
        // page action 4 runs.
        couponUnlockView.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (checkHintImage.isSelected() && chapterInfo != null)
                    BookPurchaseUtils.addPurchase(chapterInfo.bookId);
                BookTextUtils.runPageAction(4);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        panelCheckHint.setOnClickListener(this);
        vipPart = new SpeedDescPanel((ViewStub) findViewById(R.id.panel_vip));
        fullBuyPart = new WholeBookBuyHolder((ViewStub) findViewById(R.id.full_buy));


        View.OnClickListener refreshClick = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The repeat check is keyed by view id with a 1200 ms window. Example: a bound
                // BuyResponse after an unlock click gives action 4; an Action_20018_Response
                // always gives 2.
                if (!ReaderUtils.isRepeatClick(v.getId(), 1200)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                boolean postCheckBatch = false;
                if (response instanceof BuyResponse && clickedUnlock)
                    postCheckBatch = true;
                BookTextUtils.runPageAction(postCheckBatch ? 4 : 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        refreshView.setOnClickListener(refreshClick);
        // Order used by reportExposure; the whole-book and speed panels are not in it.
        parts = new BaseInfoPanel[]{coinPackPart, payPart, multiAdPart, adPart};
        applyTheme();
    }

    /**
     * parent is not read. Null checks let this run before inflation.
     */
    public void recycle(ViewGroup parent) {
        if (coinPackPart != null) coinPackPart.refreshPayTabs();
        if (payPart != null) payPart.release();
        if (multiAdPart != null) multiAdPart.recycle();
        if (adPart != null) adPart.recycle();
    }

    /**
     * Must run after onFinishInflate. Any book that is not an Action_20018_Response is cast to
     * BuyResponse and throws if it is neither. Both branches gather the same values into locals,
     * which the code after the branch applies to the views.
     */
    public void bind(Object book, BookChapterInfo chapter) {
        this.response = book;
        this.chapterInfo = chapter;
        Response_20002_AmountNotEnough forAmount = null;
        ChapterExclusivelyGiftResponse chapterExclusivelyGiftResponse;
        msgUnlock.setTag(R.id.style_click_wrap_data, null);
        int status = 0;
        ArrayList<MulityWMLInfo> mulityWMLInfoList = null;
        String unlockStr = "";
        String msg = "";
        String hint = "";
        boolean hasSpeedField = false;
        int coinsNumber = 0;
        int gifts = 0;
        AdmobAdDto20018 adData = null;
        WholeBookBuy wholeBookBuyInfo;
        if (book instanceof Action_20018_Response) {
            Action_20018_Response action = (Action_20018_Response) book;
            status = action.status;

            // The unlock text is set only when the balance is enough; otherwise the
            // not-enough-amount data feeds the pay and coin pack panels.
            if (action.isMoneyEnough) {
                unlockStr = ResourceUtils.getString(R.string.unlock_now);
            } else {
                forAmount = action.forAmountNotEnough;
            }
            mulityWMLInfoList = action.pandaMulityWMLInfoList;
            hasSpeedField = !StringUtils.isBlank(action.speedDescription);
            applySpeedDescription(action.speedDescriptionNew);
            coinsNumber = action.money;
            gifts = action.giftMoney;
            msg = action.message;
            if (action.forAmountNotEnough != null)
                hint = action.forAmountNotEnough.separator;

            chapterExclusivelyGiftResponse = action.chapterExclusivelyGiftResponse;

            adData = action.admobAdNew;
            wholeBookBuyInfo = action.wholeBookBuyInfo;
        } else {
            BuyResponse result = (BuyResponse) book;
            adData = result.admobAdNew;
            // resultState 10015 tags msgUnlock with the new-user tag and shows the continue text;
            // any other state passes the not-enough-amount data on.
            if (result.resultState == 10015) {
                msgUnlock.setTag(R.id.style_click_wrap_data, DISPENSE_NEW_USER_TAG);
                unlockStr = ResourceUtils.getString(R.string.continue_read);
            } else {
                forAmount = result.forAmountNotEnough;
            }
            chapterExclusivelyGiftResponse = result.chapterExclusivelyGiftResponse;
            status = result.status;
            hasSpeedField = !StringUtils.isBlank(result.speedDescription);
            msg = result.message;
            if (result.forAmountNotEnough != null)
                hint = result.forAmountNotEnough.separator;
            applySpeedDescription(result.speedDescriptionNew);
            coinsNumber = result.money;
            gifts = result.giftMoney;

            wholeBookBuyInfo = result.wholeBookBuyInfo;
        }

        fullBuyPart.update(wholeBookBuyInfo);

        // The unlock button shows only when unlockStr is non-blank, which needs isMoneyEnough or
        // resultState 10015.
        boolean hasContent = !StringUtils.isBlank(unlockStr);
        unlockView.setVisibility(hasContent ? VISIBLE : GONE);
        if (hasContent)
            unlockView.setText(unlockStr);

        setAdmobAd(adData);

        // The coupon button needs both a gift response and its useExclusivelyGift flag.
        boolean hasCouponUnlock = chapterExclusivelyGiftResponse != null && chapterExclusivelyGiftResponse.useExclusivelyGift;

        couponUnlockView.setVisibility(hasCouponUnlock ? VISIBLE : GONE);
        if (hasCouponUnlock)
            couponUnlockView.setText(chapterExclusivelyGiftResponse.exclusivelyGiftStr);

        coinsView.setText(String.valueOf(coinsNumber));
        giftsView.setText(String.valueOf(gifts));

        hasContent = !StringUtils.isBlank(msg);
        msgUnlock.setVisibility(hasContent ? VISIBLE : GONE);
        if (hasContent)
            msgUnlock.setText(msg);
        hasContent = !StringUtils.isBlank(hint);
        unlockHint.setVisibility(hasContent ? VISIBLE : GONE);
        if (hasContent)
            unlockHint.setText(hint);
        // Checked after fullBuyPart.update above. The checkbox row shows only when the whole-book
        // panel is hidden and there is no speed description text.
        panelCheckHint.setVisibility(!fullBuyPart.isShown() && !hasSpeedField ? VISIBLE : GONE);
        // A missing TAG_KEY tag throws a NullPointerException when unboxed. Example: tag 7 after
        // lastTag 5 resets the shared choice to true.
        int tag = (Integer) getTag(TAG_KEY);
        boolean changed = currentState != lastState;
        if (tag != lastTag || changed) {
            checkHintSelected = true;
        }
        checkHintImage.setSelected(checkHintSelected);
        lastState = currentState;
        lastTag = tag;

        checkHintImage.setSelected(true);

        // When the balance is enough, forAmount is null, so both panels receive null.
        Response_20002_NewShopScreen shopScreen = forAmount != null ? forAmount.newShopScreen : null;
        coinPackPart.update(shopScreen);
        payPart.update(forAmount);

        // Runs last, with whether the unlock button is shown, the speed flag, the batch list and
        // the status.
        actionPart.show(!StringUtils.isBlank(unlockStr), hasSpeedField, mulityWMLInfoList, status);
    }

    public void cancelAdWatch() {
        if (multiAdPart != null) multiAdPart.cancel();
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        try {
            super.sendAccessibilityEventUnchecked(event);
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
    }

    /** Opens the half screen the action asks for (a batch purchase, a recharge). */
    public void handleAction(HalfScreenModel2 message) {
        if (paragraph != null) {
            paragraph.onShow(message);
        }
    }

    /**
     * Passes the model to paragraph.onHide; nothing happens while no paragraph is set.
     */
    public void dispatchHalfScreenAction(HalfScreenModel2 message) {
        if (paragraph != null) {
            paragraph.onHide(message);
        }
    }

    /**
     * Applies the same rule as the unlock click: the book is added only when the checkbox is
     * selected and a chapter is bound.
     */
    public void recordUnlock() {
        if (checkHintImage.isSelected() && chapterInfo != null) {
            BookPurchaseUtils.addPurchase(chapterInfo.bookId);
        }
    }

    /**
     * Has no null checks, unlike recycle, so it must run after onFinishInflate.
     */
    public void refreshAll() {
        actionPart.applyTheme();
        payPart.refresh();
        coinPackPart.refresh();
        multiAdPart.refresh();
        adPart.refresh();
        fullBuyPart.refresh();
        vipPart.refresh();
        applyTheme();
    }

    public PayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PayInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Created in init. It serves both as a message handler and as the reward-ad listener,
     * forwarding most ad events to the shared helpers.
     */
    public class RewardHandle extends NdActionHandler implements RewardVediolAdvertiseListener {

        private AdmobAdDto20018 admob;

        @Override
        public void handleMessage(Message msg) {
            // Message 9088 runs page action 2; other codes are ignored.
            switch (msg.what) {
                case 9088:
                    BookTextUtils.runPageAction(2);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAdError(AdvertiseError pandaAdError) {
            if (getBaseAct() != null)
                getBaseAct().hideWait();
        }

        @Override
        public void onAdLoad(RewardAdvertise ad) {
            NormalAdListenerHelper.notifyNormalAdReady(this, ad);
        }

        @Override
        public void onADClicked(AdSdkType type, AdType adType, String appId, String adUnitCode) {

        }

        @Override
        public void onAdReward(AdSdkType type, AdType adType, String appId, String adUnitCode) {
            AdFreezeTimer.resetFreezeBase();
        }

        @Override
        public void onAdClose(AdSdkType type, AdType adType, String appId, String adUnitCode) {

        }

        @Override
        public void onAdLoad(AdSdkType type, AdType adType, String appId, String adUnitCode) {
            if (getBaseAct() != null)
                getBaseAct().hideWait();
        }

        @Override
        public void onAdExposure(AdSdkType type, AdType adType, String appId, String adUnitCode) {

        }

        @Override
        public void onEvent(String event, Bundle bundle) {
            AdListenerHelper.notifyAdEvent(this, event, bundle);
        }

        @Override
        public void onPayEvent(AdSdkType type, AdType adType, String appId, String adUnitId,
                               Map<String, Object> map) {
            NormalAdListenerHelper.notifyNormalAdEvent(this, type, adType, appId, adUnitId, map);
        }
    }

    /**
     * The observer reads the fields at the time it is notified, not when it is registered.
     */
    private void registerObserver() {
        GoogleRechargeObservable.getInstance().setTempObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // With the whole-book panel shown, a recharge closes the half screen with action 1
                // and closeOnFinish, and nothing else runs. paragraph must be set on this path,
                // since it is not null-checked.
                if (fullBuyPart != null && fullBuyPart.isShown()) {
                    HalfScreenModel2 command = new HalfScreenModel2();
                    command.action = 1;
                    command.closeOnFinish = true;
                    paragraph.onHide(command);
                    return;
                }

                // For any unlock tag other than plain "unlock" with the checkbox cleared, the book
                // is removed from the purchase list before page action 17 runs.
                if (unlockView != null && !UNLOCK_TAG.equals(unlockView.getTag(R.id.style_click_wrap_data))) {
                    if (checkHintImage != null && !checkHintImage.isSelected()) {
                        if (chapterInfo != null)
                            BookPurchaseUtils.removePurchase(chapterInfo.bookId);
                    }
                }
                BookTextUtils.runPageAction(17);
            }
        });
    }

    @Override
    public View[] getChildViews() {
        return ViewUtils.getViews(this);
    }

    @Override
    public void onAttached() {
        this.applyTheme();
    }

    /**
     * coinPackPart is created in onFinishInflate, so calling this earlier throws.
     */
    public boolean hasCoinPack() {
        return coinPackPart.hasContent();
    }

    @Override
    public void onAdReward() {
        BookTextUtils.runPageAction(2);
    }

    /**
     * Used by the close callbacks of the pay and coin pack panels; unlike the ad and countdown
     * paths, it passes withJs true.
     */
    public void cancelTaskNow() {
        cancelTask(true);
    }

}
