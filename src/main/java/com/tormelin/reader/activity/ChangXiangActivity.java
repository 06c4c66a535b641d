/*
 * Builds a membership offer screen from the VIP info in VipViewModel and keeps it up to date.
 * initView creates the adapters and listeners, starts the load and observes the result, so it must
 * run before bindResponse or the updaters touch the adapters. bindResponse fills a vertical card
 * pager, the icon grid, the reward task panel, the category and book grids, and the banner.
 * Changing cards re-runs the three updaters with the selected card's viewType, reading the cached
 * LiveData value. Open and card clicks request pay info, and its observer opens VipChargePopup; a
 * pay result of 10000 dismisses the popup and reloads the info after a delay.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.beandata.vip.ChangxiangCard;
import com.tormelin.beandata.vip.IconTextItem;
import com.tormelin.beandata.vip.Response_10301;
import com.tormelin.beandata.vip.Response_33001;
import com.tormelin.beandata.vip.UserInfo1;
import com.tormelin.beandata.vip.VipBookData;
import com.tormelin.beandata.vip.VipCate;
import com.tormelin.beandata.vip.VipRewardTask;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.commonlib.view.NestedScrollListenerView;
import com.tormelin.reader.adapter.BookCardGridAdapter;
import com.tormelin.reader.adapter.CardPageAdapter2;
import com.tormelin.reader.adapter.ChangxiangVipAdapter;
import com.tormelin.reader.adapter.IconGridAdapter;
import com.tormelin.reader.adapter.VipCardGridAdapter;
import com.tormelin.reader.pop.VipChargePopup;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.viewmodel.VipViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;
import reader.changdu.com.reader.databinding.ActivityChangXiangBinding;

public class ChangXiangActivity extends BaseViewModelActivity<ActivityChangXiangBinding> implements View.OnClickListener {

    IconGridAdapter iconAdapter;
    VipCardGridAdapter vipCardAdapter;
    BookCardGridAdapter bookCardAdapter;

    ChangxiangVipAdapter vipAdapter;
    CardPageAdapter2 cardPagerAdapter;

    private VipChargePopup payPopup;

    /**
     * Offscreen page count given to the card pager in initView.
     */
    private final int pageLimit = 3;

    /**
     * Set in initView to a quarter of the screen height. The bottom button stays hidden until the
     * scroll offset passes this value.
     */
    private int scrollThreshold = 0;
    /**
     * Scroll distance past scrollThreshold over which the button fades in. At density 3 this is
     * 210 px, so 105 px past the threshold gives alpha 0.5.
     */
    private int fadeDistance = DensityUtils.dp2px(70.0F); // 逐渐显示区域高度

    /**
     * Posts the reload on bottomOpen with a 1000 ms delay, then checks binding again inside the
     * runnable because the screen may have been torn down by then.
     */
    private void reloadVipInfo() {
        if (null == binding) {
            return;
        }

        binding.bottomOpen.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != binding) {
                    getViewModel(VipViewModel.class).loadVipInfo();
                }

            }
        }, 1000);

    }

    /**
     * A null response falls back to the last LiveData value, which is why the page callback can
     * pass null. viewType 0 picks the VIP icon list; any other value picks the other list.
     */
    private void updateIconItems(Response_33001 response, int viewType) {
        if (null == response) {
            response = getViewModel(VipViewModel.class).getVipInfoLiveData().getValue();
        }

        if (null == response) {
            return;
        }

        ArrayList<IconTextItem> iconItems = viewType == 0 ? response.iconVipTextItems : response.iconTextItems;
        iconAdapter.setItems(iconItems);
        // Columns are the item count when it is 3 or less, otherwise 3. For example, 2 items give
        // 2 columns and 5 items give 3; a null list also gives 3.
        binding.panelIcons.setNumColumns(iconItems != null && iconItems.size() <= 3 ? iconItems.size() : 3);
    }

    /**
     * Same null fallback as updateIconItems. viewType 0 selects rewardTaskVip and other values
     * select rewardTask, and the whole panel is hidden when the chosen task is null.
     */
    private void updateRewardTask(Response_33001 response, int viewType) {
        if (null == response) {
            response = getViewModel(VipViewModel.class).getVipInfoLiveData().getValue();
        }

        if (null == response) {
            return;
        }

        VipRewardTask rewardTask = viewType == 0 ? response.rewardTaskVip : response.rewardTask;
        binding.panelTask.setVisibility(rewardTask == null ? View.GONE : View.VISIBLE);

        if (null != rewardTask) {
            // Uses the _title field when it is set and otherwise falls back to getTitle().
            if (TextUtils.isEmpty(rewardTask._title)) {
                binding.taskTitle.setText(rewardTask.getTitle());
            } else {
                binding.taskTitle.setText(rewardTask._title);
            }
            // The subtitle is parsed as HTML. When it is empty the previous text is left in place,
            // so switching cards can leave the other card's subtitle showing.
            if (!TextUtils.isEmpty(rewardTask.subTitle)) {
                binding.taskSubTitle.setText(Html.fromHtml(rewardTask.subTitle));
            }
        }
    }


    public static void launch(Activity act) {
        act.startActivity(new Intent(act, ChangXiangActivity.class));
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.activity_chang_xiang;
    }

    /**
     * viewType 0 selects vipUInfo and other values select uInfo. Visibility and button text are
     * set from the chosen info even when the inner branch is skipped.
     */
    private void updateVipButton(Response_33001 response, int viewType) {

        if (null == response) {
            response = getViewModel(VipViewModel.class).getVipInfoLiveData().getValue();
        }
        if (null == response) {
            return;
        }

        UserInfo1 userInfo = viewType == 0 ? response.vipUInfo : response.uInfo;

        if (null != userInfo) {

            // The info is stored on the button, and the fade is applied, only when no expiry text
            // exists or the use_google flag is off. This matches the condition used in the scroll
            // listener.
            if (TextUtils.isEmpty(userInfo.expireTimeStr) || !ResourceUtils.getBoolean(R.bool.use_google)) {
                binding.bottomOpen.setTag(R.id.style_click_wrap_data, userInfo);

                if (userInfo.isShowVipBtn) {
                    // Re-applies the scroll fade for the current offset, so switching cards while
                    // scrolled keeps the same alpha the scroll listener would set.
                    int scrollY = binding.scrollView.getScrollY() - scrollThreshold;
                    if (scrollY > 0) {
                        float alpha = scrollY / (float) fadeDistance;
                        binding.bottomOpen.setAlpha(alpha);
                    }
                }
            }

            binding.bottomOpen.setVisibility(userInfo.isShowVipBtn ? View.VISIBLE : View.GONE);
            binding.bottomOpen.setText(userInfo.btnTitle);

        }
    }

    /**
     * The response is dereferenced without a null check, so it must be non-null. When use_google
     * is on, two cards are built (type 0 from vipUInfo, type 1 from uInfo); otherwise only the
     * type 0 card is built.
     */
    public void bindResponse(Response_33001 response) {

        UserInfo1 uInfo = response.uInfo;
        // 轮播卡片
        List<ChangxiangCard> cards = new ArrayList<>();

        if (ResourceUtils.getBoolean(R.bool.use_google)) {
            ChangxiangCard itemVip = new ChangxiangCard();
            itemVip.userInfo1 = response.vipUInfo;
            itemVip.viewType = 0;
            cards.add(itemVip);

            ChangxiangCard itemSvip = new ChangxiangCard();
            itemSvip.userInfo1 = response.uInfo;
            itemSvip.viewType = 1;
            cards.add(itemSvip);

        } else {
            ChangxiangCard itemVip = new ChangxiangCard();
            itemVip.userInfo1 = response.vipUInfo;
            itemVip.viewType = 0;
            cards.add(itemVip);
        }


        cardPagerAdapter.setDataList(cards);

        boolean isMultiCard = cards.size() > 1;
        // With several cards, the pager is 1.2 times the card height and gets the page transformer
        // and looping. A single card gets its exact height, no transformer and no looping.
        binding.cards.getLayoutParams().height = (int) (cardPagerAdapter.getCardHeight() * (isMultiCard ? 1.2f : 1));

        binding.cards.setPageTransformer(isMultiCard ? cardPagerAdapter : null);
        cardPagerAdapter.setLoop(isMultiCard);

        // The start index is getItemCount() divided by the card count, plus showVipView. If the
        // adapter reports 100 items for 2 cards, this is 50 + showVipView; modulo 2 that equals
        // showVipView, which is the index the pay observer derives later.
        binding.cards.setCurrentItem(cardPagerAdapter.getItemCount() / cards.size() + response.showVipView, false);

        // showVipView doubles as the viewType for the initial panel state, so it should be 0 or 1.
        updateRewardTask(response, response.showVipView);
        updateIconItems(response, response.showVipView);
        updateVipButton(response, response.showVipView);
        // When cateForm is absent, the title, more link and grid keep their previous contents.
        if (null != response.cateForm) {
            binding.vipTitle.setText(response.cateForm.title);
            binding.vipMore.setText(response.cateForm.moreText);
            binding.vipMore.setTag(response.cateForm.moreUrl);
            vipCardAdapter.setItems(response.cateForm.vipCates);
        }

        // Banner binding runs inside try, so an image or view failure is only logged and the book
        // section below is still bound.
        try {
            if (null != response.banner) {
                binding.bannerLine.setVisibility(View.VISIBLE);
                binding.banner.setVisibility(View.VISIBLE);
                // The jump URL is stored under the banner's own id as the key; onClick reads it
                // back with the same key.
                binding.banner.setTag(binding.banner.getId(), response.banner.jumpUrl);
                GlideLoader.getInstance().pullForImageView(response.banner.imgUrl, com.jr.cdxs.ptreader.R.drawable.platform_icon, binding.banner);
            } else {
                binding.banner.setVisibility(View.GONE);
                binding.bannerLine.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.printException(e);
        }

        if (null != response.bookForm) {
            binding.bookTitle.setText(response.bookForm.title);
            binding.bookMore.setText(response.bookForm.moreText);
            binding.bookMore.setTag(response.bookForm.moreUrl);
            bookCardAdapter.setItems(response.bookForm.books);
        }
    }

    /**
     * Returns early while a popup is still showing, so repeated pay-info updates do not stack
     * popups. The user's vip value comes from UserViewModel and is null if no user data is loaded.
     */
    public void showPayPopup(Response_10301 response, int pos) {
        if (null != payPopup && payPopup.isShowing()) {
            return;
        }

        UserInfoData userInfo = getViewModel(UserViewModel.class).getUserLiveData().getValue();

        payPopup = new VipChargePopup(ChangXiangActivity.this, response, userInfo != null ? userInfo.vip : null, pos);
        payPopup.setTrackPath(getTempTrackPath());
        // The popup is created in every case but shown only while the activity is alive. The
        // listener is attached after show.
        if (!isFinishing() && !isDestroyed()) {
            payPopup.show();
        }

        payPopup.setPayListener(new VipChargePopup.OnPayClickListener() {
            @Override
            public void onClose() {


            }

            @Override
            public void onPayClick(int payType, String shopItemId, String itemId, int money, String oldItemId, String paySource) {

                // The template arguments must stay in order: money, shopItemId, itemId, payType,
                // paySource. The whole action string, ids included, is lowercased.
                String ndAction = StringUtil.format(shopActionTemplate, money, shopItemId, itemId, payType, paySource).toLowerCase();
                executeNdAction(ndAction, new NdActionHandler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Only message code 10000 dismisses the popup and schedules the delayed
                        // reload; other codes are ignored.
                        if (msg.what == 10000) {
                            if (null != payPopup) {
                                payPopup.dismiss();
                            }
                            reloadVipInfo();
                        }
                    }
                });

            }
        });
    }

    /**
     * The format specifiers are %d, %s, %s, %d, %s, which match the integer money and payType
     * arguments passed in onPayClick.
     */
    private String shopActionTemplate = "ndaction:tocheckincard(money=%d&shopItemId=%s&itemId=%s&payType=%d&paysource=%s)";

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Both open buttons offset trackPosition by 400 and save it as the temp track path. They
        // then request pay info, whose result arrives through the getPayInfo observer in initView.
        switch (v.getId()) {
            case com.jr.cdxs.ptreader.R.id.btn_open:
            case com.jr.cdxs.ptreader.R.id.bottom_open:

                long position = trackPosition + 400;
                Analytics.setTrackPosition(position);
                saveTempTrackPath(position);

                getViewModel(VipViewModel.class).requestPayInfo();
                break;


            case com.jr.cdxs.ptreader.R.id.banner:
                Object tag = v.getTag(v.getId());
                if (tag instanceof String) {
                    executeNdAction((String) tag);
                }
                break;

            // Prefers the link from rewardTask and falls back to rewardTaskVip only when the first
            // link is empty, whichever card is currently shown.
            case com.jr.cdxs.ptreader.R.id.panel_task:
                Response_33001 response = getViewModel(VipViewModel.class).getVipInfoLiveData().getValue();
                if (null == response) {
                    break;
                }

                String ndAction = response.rewardTask != null ? response.rewardTask.link : "";

                if (TextUtils.isEmpty(ndAction)) {
                    if (response.rewardTaskVip!=null) {
                        ndAction = (response.rewardTaskVip.link);
                    }
                }

                executeNdAction(ndAction);
                break;
            case com.jr.cdxs.ptreader.R.id.vipMore:
            case com.jr.cdxs.ptreader.R.id.book_more:
                // These tags hold the moreUrl values set in bindResponse.
                executeNdAction((String) v.getTag());
                break;

        }
        // Click tracking runs for every click, including clicks that matched no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void initView() {
        // Screen height divided by 4; for example, a 2400 px screen gives a 600 px threshold.
        scrollThreshold = getResources().getDisplayMetrics().heightPixels / 4;

        binding.panelTask.setOnClickListener(this);
        binding.vipMore.setOnClickListener(this);
        binding.banner.setOnClickListener(this);
        binding.bookMore.setOnClickListener(this);
        binding.bottomOpen.setOnClickListener(this);

        iconAdapter = new IconGridAdapter(ChangXiangActivity.this);

        binding.panelIcons.setAdapter(iconAdapter);
        binding.panelIcons.setExpanded(true);

        vipCardAdapter = new VipCardGridAdapter(ChangXiangActivity.this);
        binding.panelVipCard.setNumColumns(2);

        binding.panelVipCard.setAdapter(vipCardAdapter);
        binding.panelVipCard.setTouchable(true);
        binding.panelVipCard.setExpanded(true);


        binding.panelVipCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any missing link in the chain (no value, no cateForm, or position out of
                    // range) throws. The exception is swallowed, so the click does nothing but is
                    // still tracked.
                    VipCate cate = getViewModel(VipViewModel.class).getVipInfoLiveData().getValue().cateForm.vipCates.get(position);
                    executeNdAction(cate.url);
                } catch (Exception e) {
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        bookCardAdapter = new BookCardGridAdapter(ChangXiangActivity.this);
        binding.bookVipCard.setNumColumns(3);

        binding.bookVipCard.setAdapter(bookCardAdapter);
        binding.bookVipCard.setTouchable(true);
        binding.bookVipCard.setExpanded(true);

        binding.bookVipCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VipBookData book = getViewModel(VipViewModel.class).getVipInfoLiveData().getValue().bookForm.books.get(position);
                    executeNdAction(book.url);
                } catch (Exception e) {
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Card clicks either run the card's own action or request pay info.
        cardPagerAdapter = new CardPageAdapter2(ChangXiangActivity.this);
        /**
         * 卡片点击事件
         */
        cardPagerAdapter.setClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                // Clicks on the same view within 1000 ms are ignored.
                if (ClickUtils.isClickAllowed(v.hashCode(), 1000)) {

                    // Reads the UserInfo1 stored on the clicked view under style_click_wrap_data.
                    // A non-empty showVipNdaction takes priority over opening the pay flow.
                    UserInfo1 info = (UserInfo1) v.getTag(R.id.style_click_wrap_data);
                    if (!StringUtils.isEmptyText(info.showVipNdaction)) {
                        executeNdAction(info.showVipNdaction);
                    } else {
                        long position = trackPosition + 400;
                        saveTempTrackPath(position);
                        getViewModel(VipViewModel.class).requestPayInfo();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        cardPagerAdapter.setLoop(true);
        binding.cards.setAdapter(cardPagerAdapter);

// 计算卡片高度
        int available = getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(13) * 2;
        // Card height follows the background drawable's aspect ratio across the screen width minus
        // 13 dp on each side. For example, 1080 px minus 78 px gives 1002 px; with a 690 by 300
        // drawable that yields 435 px.
        Drawable bgDrawable = ResourceUtils.getDrawable(com.jr.cdxs.ptreader.R.drawable.bg_changxiang_card);
        int height = available * bgDrawable.getIntrinsicHeight() / bgDrawable.getIntrinsicWidth();

// 高度调整
        int adjustedHeight = ResourceUtils.getBoolean(R.bool.use_google)
                ? (int) (height * 0.9f)
                : height;
        // With use_google on, the cards are scaled to 90 percent of that height (391 px in the
        // example). The pager gets 1.2 times the unscaled height until bindResponse resets it from
        // the card height.
        cardPagerAdapter.setCardHeight(adjustedHeight);
// 应用高度设置
        binding.cards.getLayoutParams().height = (int) (height * 1.2f);
        binding.cards.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        binding.cards.setOffscreenPageLimit(pageLimit);
        binding.cards.setPageTransformer(cardPagerAdapter);
// 注册页面切换监听
        binding.cards.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The updaters are passed null so they read the cached LiveData value for the
                // newly selected card type.
                ChangxiangCard data = cardPagerAdapter.getItem(position);
                if (null != data) {
                    updateRewardTask(null, data.viewType);
                    updateIconItems(null, data.viewType);
                    updateVipButton(null, data.viewType);
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });

        setupScrollListener();


        // The wait indicator stays up until the first VIP info value reaches the observer.
        showWait();

        VipViewModel vm = getViewModel(VipViewModel.class);
        vm.loadVipInfo();

        vm.getVipInfoLiveData().observe(ChangXiangActivity.this, new Observer<Response_33001>() {
            @Override
            public void onChanged(Response_33001 response) {
                hideWait();
                bindResponse(response);
            }
        });
        vm.getPayInfo().observe(ChangXiangActivity.this, new Observer<Response_10301>() {
            @Override
            public void onChanged(Response_10301 response) {
                // The card index is the pager position modulo the card count. Index 0 is replaced
                // by 2 when canUpSvip() is true; for example, position 50 with 2 cards gives 0,
                // which becomes 2.
                int pos = binding.cards.getCurrentItem() % cardPagerAdapter.getDataList().size();
                if (pos == 0 && response.canUpSvip()) {
                    pos = 2;
                }

                showPayPopup(response, pos);
            }
        });
    }

    /**
     * Fades the bottom button in past scrollThreshold and hides it below the threshold. Cards with
     * no userInfo1, or with an expiry text while use_google is on, leave the button untouched.
     */
    private void setupScrollListener() {
        // 监听 NestedScrollView 的滚动变化
        binding.scrollView.setOnScrollListener(new NestedScrollListenerView.OnNestedScrollListener() {

            @Override
            public void onScrollChanged(int scrollY) {
                int index = binding.cards.getCurrentItem();
                ChangxiangCard  data = null;
                try{
                    // A failed lookup leaves data null, so the scroll event is skipped.
                    data = cardPagerAdapter.getItem(index);
                }catch (Throwable e){

                }

                if (null != data && null != data.userInfo1) {
                    if (TextUtils.isEmpty(data.userInfo1.expireTimeStr) || !ResourceUtils.getBoolean(R.bool.use_google)) {
                        if (scrollY > scrollThreshold) {
                            // 计算透明度
                            float alpha = (scrollY - scrollThreshold) / (float) fadeDistance;
                            binding.bottomOpen.setAlpha(alpha);
                            // The visibility checks avoid redundant setVisibility calls on every
                            // scroll event.
                            if (binding.bottomOpen.getVisibility() != View.VISIBLE) {
                                binding.bottomOpen.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (binding.bottomOpen.getVisibility() != View.GONE) {
                                binding.bottomOpen.setVisibility(View.GONE);
                            }

                        }
                    }
                }


            }
        });
    }

}
