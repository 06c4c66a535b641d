/*
 * Drives the bottom recharge or monthly-card dialog. createView inflates the layout and adds it at
 * the bottom of a parent; bindView binds a view of that layout, creates the two stub sections and
 * hooks the pay-way list, close button and buy button. showCard or showCharge inflates one
 * section, binds the item and sets the buy button's styled title, and setPayWays fills the pay-way
 * picker. Choosing a pay way reprices whichever items are bound, and buying builds a pay URL from
 * the card if one is bound, else from the charge item. bindView must run before the show, pay-way
 * and theme methods, which use the binding and sections directly.
 */
package com.tormelin.bookread.bundle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.BundleReturnDialogLayoutBinding;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.HGapItemDecorator;
import com.tormelin.bookread.text.readfile.ThirdPayInfoInCoinDialogAdapter;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.tormelin.common.recharge.RechargeRemainController;

import java.util.ArrayList;

public class ReturnBundleDialog {
    // 支付来源标识
    public String paySource;
    /**
     * Taken from the bound view in bindView; the pay-way adapter and button drawable use it.
     */
    private Context context;
    /**
     * Set in bindView; setTitle is the only method that checks it for null.
     */
    private BundleReturnDialogLayoutBinding binding;
    private BundleTypeSection bundleSection;
    private CoinTypeSection coinSection;
    /**
     * Starts empty, but setPayWays may replace it with null, so the buy handler checks for null.
     */
    public ArrayList<ThirdPayInfo> payWayList = new ArrayList<>();
    private ThirdPayInfoInCoinDialogAdapter payWayAdapter;
    /**
     * Read at click time, so it can be set before or after bindView.
     */
    private View.OnClickListener closeListener;

    public ReturnBundleDialog() {
    }

    /**
     * 显示包月样式
     */
    public void showCard(Response_3708.CardInfo item, String paySource) {
        // The pay source is kept for the URL built when buy is pressed.
        this.paySource = paySource;
        this.bundleSection.ensureInflated();
        bundleSection.bindCard(item);
        TextStyleUtils.SpanStyle style = new TextStyleUtils.SpanStyle();
        style.fontStyle = 1;
        style.sizeScale = 1.5f;
        binding.doBuyBtn.setText(TextStyleUtils.format(item.title, style));
    }

    /**
     * 显示 充值样式
     */
    public void showCharge(ChargeItem_3707 item, String paySource) {
        this.paySource = paySource;
        // Inflation must come first, because bindChargeItem ignores calls while its stub is
        // uninflated.
        this.coinSection.ensureInflated();
        coinSection.bindChargeItem(item);

        TextStyleUtils.SpanStyle style = new TextStyleUtils.SpanStyle();
        style.fontStyle = 1;
        style.sizeScale = 1.5f;
        binding.doBuyBtn.setText(TextStyleUtils.format(item.title, style));
    }

    /**
     * 设置支付方式列表，多于一种时才显示
     */
    public void setPayWays(ArrayList<ThirdPayInfo> payWay) {
        // A single pay way needs no choice, so the picker is hidden. With several, the first entry
        // is preselected. The list is kept either way, so the buy button finds a single way too.
        payWayList = payWay;
        // A null or one-entry list hides the picker, and the adapter keeps whatever data it had
        // before.
        if (payWay != null && payWay.size() > 1) {
            binding.payWay.setVisibility(View.VISIBLE);
            payWayAdapter.setDataArray(payWay);
            payWayAdapter.setSelectedItem(payWay.get(0));
        } else {
            binding.payWay.setVisibility(View.GONE);
        }
    }

    /**
     * 在阅读页中按日间/夜间主题设置样式
     */
    public void applyActiveTheme(Context context) {
        // Styling applies only inside the reader activity; anywhere else the method returns before
        // touching any view.
        if (context instanceof TextViewerActivity) {
            if (coinSection != null) {
                coinSection.applyTheme();
            }

            if (bundleSection != null) {
                bundleSection.applyNightMode();
            }
        } else {
            return;
        }

        boolean isDay = ReadSettings.getInstance().isDayMode();

        int radius = DensityUtils.dp2px(12f);
        // Four radius values then four zeros; in GradientDrawable's corner-radii order that rounds
        // only the top corners.
        float[] arr = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};

        // Title color for day mode; night mode replaces it below.
        int backColor = Color.parseColor("#333333");
        // Day mode gets a white panel plus a visible top gradient view; night mode uses a flat
        // dark panel and hides that view.
        if (isDay) {
            GradientDrawable mainDrawable = DrawableUtil.createGradientDrawable(context, new int[]{Color.parseColor("#fff2d8"), Color.parseColor("#ffffff")}, GradientDrawable.Orientation.TOP_BOTTOM, arr);
            GradientDrawable mainContentBg = DrawableUtil.createCornerDrawable(context, Color.parseColor("#ffffff"), arr);
            binding.mainGroup.setBackground(mainContentBg);
            binding.mainGroup.setPadding(0, 0, 0, 0);
            binding.topBgView.setBackground(mainDrawable);
            binding.topBgView.setVisibility(View.VISIBLE);
        } else {
            GradientDrawable mainDrawable = DrawableUtil.createCornerDrawable(context, Color.parseColor("#3b3b3b"), arr);
            binding.mainGroup.setBackground(mainDrawable);
            binding.mainGroup.setPadding(0, 0, 0, 0);
            binding.topBgView.setVisibility(View.GONE);
            backColor = Color.parseColor("#deffffff");
        }
        binding.title.setTextColor(backColor);

        // The buy button gets a left-to-right gradient with 22dp corners, using darker colors at
        // night.
        GradientDrawable btnDrawable = DrawableUtil.createGradientRoundDrawable(getContext(), new int[]{Color.parseColor(isDay ? "#f52e69" : "#931c3f"), Color.parseColor(isDay ? "#ff2120" : "#991413")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, DensityUtils.dp2px(22f));
        binding.doBuyBtn.setBackground(btnDrawable);
        binding.doBuyBtn.setTextColor(Color.parseColor(isDay ? "#ffffff" : "#deffffff"));

        int color = Color.parseColor(isDay ? "#e6b771" : "#707070");
        binding.closeIm.setImageDrawable(DrawableUtil.tintDrawable(binding.getRoot().getContext(), color, R.drawable.close_icon_square));
        // Constraints are cloned from the root so only the close icon moves: 17dp below the
        // panel's top and 17dp from the parent's right edge.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.getRoot());
        constraintSet.connect(binding.closeIm.getId(), ConstraintSet.TOP, binding.mainGroup.getId(), ConstraintSet.TOP, DensityUtils.dp2px(17f));
        constraintSet.connect(binding.closeIm.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, DensityUtils.dp2px(17f));
        constraintSet.applyTo(binding.getRoot());
    }

    public View createView(Context context, ViewGroup parent) {
        // The returned root is a view of the layout that bindView binds to; the binding object
        // from this call is not kept.
        ConstraintLayout root = BundleReturnDialogLayoutBinding.inflate(LayoutInflater.from(context)).getRoot();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In a FrameLayout parent, full width, wrap-content height and bottom gravity place the
        // dialog along the bottom edge.
        lp.gravity = Gravity.BOTTOM;
        parent.addView(root, lp);
        return root;
    }


    /**
     * 确保包月视图已加载
     */
    public void refreshBundle() {
        // The null checks let these run before bindView; afterwards they only inflate the stub if
        // it has not been inflated.
        if (bundleSection != null) {
            bundleSection.ensureInflated();
        }
    }

    /**
     * 确保充值视图已加载
     */
    public void refreshCoin() {
        if (coinSection != null) {
            coinSection.ensureInflated();
        }
    }

    public void bindView(View view) {
        context = view.getContext();
        binding = BundleReturnDialogLayoutBinding.bind(view);
        // Each section wraps its own ViewStub and stays uninflated until it is shown.
        bundleSection = new BundleTypeSection(binding.bundleReturnDialogTypeBundle);
        coinSection = new CoinTypeSection(binding.bundleReturnDialogCoin);

        // 初始化支付方式
        this.payWayAdapter = new ThirdPayInfoInCoinDialogAdapter(getContext());
        binding.payWay.addItemDecoration(new HGapItemDecorator(DensityUtils.dp2px(20)));
        binding.payWay.setAdapter(this.payWayAdapter);

        payWayAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped pay way comes from the clicked view's tag; it is marked selected and
                // the list is redrawn.
                ThirdPayInfo pay = (ThirdPayInfo) v.getTag(R.id.style_click_wrap_data);
                payWayAdapter.setSelectedItem(pay);
                payWayAdapter.notifyDataSetChanged();

                // 充值
                ChargeItem_3707 charge = coinSection.getChargeItem();
                // Either item may be null. Each bound one is updated for the chosen pay way
                // through ResourceUtils and rebound so its shown prices change.
                if (charge != null) {
                    com.tormelin.bookread.text.readfile.ResourceUtils.updateChargeItemPayInfo(charge, pay);
                    coinSection.bindChargeItem(charge);
                }

                // 包月
                Response_3708.CardInfo card = bundleSection.getCardInfo();
                // A non-null card means the bundle stub is inflated, since only bindCard sets it.
                if (card != null) {
                    Response_3708.CardInfo bean = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToCard(pay, card);
                    bundleSection.bindCard(bean);
                }
            }
        });

        // Starts white; applyActiveTheme retints it for the reader's mode.
        binding.closeIm.setImageDrawable(DrawableUtil.tintDrawable(binding.getRoot().getContext(), 0xFFFFFFFF, R.drawable.close_icon_square));
        binding.closeIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a close listener is set.
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });

        // 点击购买
        binding.doBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Response_3708.CardInfo card = bundleSection.getCardInfo();
                ChargeItem_3707 charge = coinSection.getChargeItem();
                // Neither section has been shown, so there is nothing to buy.
                if (card == null && charge == null) {
                    return;
                }

                // A bound card wins over a charge item. Its code picks the matching pay way: code
                // 3 against ways with codes 1 and 3 selects the second; with no match or no list,
                // payUse stays null.
                int code = card != null ? card.code : charge.code;
                ThirdPayInfo payUse = null;
                if (payWayList != null) {
                    for (ThirdPayInfo info : payWayList) {
                        if (info.code == code) {
                            payUse = info;
                            break;
                        }
                    }
                }

                String url = null;
                if (card != null) {
                    url = com.tormelin.bookread.text.readfile.ResourceUtils.buildCardPayUrl(card, paySource, payUse);
                } else {
                    url = com.tormelin.bookread.text.readfile.ResourceUtils.buildChargeItemPayUrl(charge, paySource, payUse);
                }
                // Reader mode is switched on for the bound root view before routing, even when the
                // URL comes back empty.
                RechargeRemainController.enableTextViewerMode(view);
                if (!TextUtils.isEmpty(url)) {
                    ActionRouter.openUrlFromView(v, url);
                }
            }
        });

    }

    public void setTitle(String title) {
        // Calls made before bindView leave the title unset.
        if (binding != null) {
            binding.title.setText(title);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }


}
