/*
 * Drives a bound exit dialog that offers a VIP item, lets the user pick a payment method and
 * starts payment. The constructor binds the layout and calls initViews, which sets static styling
 * and click handlers and creates the payment adapter that showPayWays relies on. setData stores
 * the alert data and then renders the item and the payment list. Picking a payment method
 * re-renders the item from a version adjusted for that method, and that version becomes the
 * current storeItem. The confirm button reads storeItem, the adapter's selection and
 * chargeAlertData. The close button and the analytics position come from setCloseListener and
 * setTrackPosition.
 */
package com.tormelin.bookread.bundle;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.response.ChargeAlertVipData;
import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.BundleExitVipDialogLayoutBinding;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.HGapItemDecorator;
import com.tormelin.bookread.text.readfile.ThirdPayInfoInVipDialogAdapter;
import com.tormelin.common.recharge.RechargeRemainController;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.TipPopup;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;
import com.tormelin.commonlib.common.ActivityUtils;
public class ExitVipDialogView {

    /**
     * Current item being shown; null until showStoreItem receives a non-null item, and every click
     * handler does nothing while it is null.
     */
    @Nullable
    private StoreSvipDto storeItem;
    private BundleExitVipDialogLayoutBinding binding;
    private ThirdPayInfoInVipDialogAdapter payWayAdapter;

    private ChargeAlertVipData chargeAlertData;

    private String trackPosition;

    /**
     * binding is always null for a new object, so the layout is bound once here before initViews
     * uses it.
     */
    public ExitVipDialogView(@NonNull View contentView) {

        if (binding == null) {
            binding = BundleExitVipDialogLayoutBinding.bind(contentView);
        }
        initViews();
    }

    private View.OnClickListener closeListener;

    /**
     * An empty btnText returns early, keeping whatever text the button already had. Otherwise the
     * first line is bold at 1.5 times size, and a non-empty originalTitle is added on a second
     * line, struck through at 11sp in a translucent colour.
     */
    private void renderButtonText(String btnText, String originalTitle) {
        if(TextUtils.isEmpty(btnText)) {
            return;
        }
        // 按钮
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        TextStyleUtils.SpanStyle titleStyle = new TextStyleUtils.SpanStyle();
        titleStyle.relativeSize = 1.5f;
        titleStyle.typefaceStyle = Typeface.BOLD;
        CharSequence title = TextStyleUtils.buildStyledText(btnText, titleStyle);
        stringBuilder.append(title);
        if (!TextUtils.isEmpty(originalTitle)) {
            stringBuilder.append("\n");
            SpannableString subTitle = new SpannableString(originalTitle);
            subTitle.setSpan(new StrikethroughSpan(), 0, originalTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#88482303")), 0, originalTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subTitle.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(11)), 0, originalTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(subTitle);
        }
        binding.btnOk.setText(stringBuilder);
    }

    /**
     * 设置标题
     */
    private void showTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        binding.title.setText(title);
        // Posted so the shader is built after layout, when the measured width and height are real;
        // measured on the spot they could be 0. The gradient runs diagonally from the top-left to
        // the bottom-right of the text.
        binding.title.post(new Runnable() {
            @Override
            public void run() {
                int height = binding.title.getMeasuredHeight();
                int width = binding.title.getMeasuredWidth();
                Shader shader = new LinearGradient(0f, 0f, width, height, new int[]{Color.parseColor("#fffcdc"), Color.parseColor("#ffe3b1")}, null, Shader.TileMode.CLAMP);
                binding.title.getPaint().setShader(shader);
                binding.title.postInvalidate();
            }
        });
    }

    /**
     * vipData must not be null, since its fields are read directly; the item is rendered before
     * the payment list.
     */
    public void setData(ChargeAlertVipData vipData) {
        this.chargeAlertData = vipData;
        showStoreItem(vipData.item);
        showPayWays(vipData.payInfoList);
    }

    public void showPayWays(ArrayList<ThirdPayInfo> payInfoList) {
        // Preselects the first method so the confirm button has a payment choice even when the
        // list is hidden.
        if (payInfoList != null && !payInfoList.isEmpty()) {
            payWayAdapter.setSelectItem(payInfoList.get(0));
        }
        FlowLayoutManager layoutManager = new FlowLayoutManager(1);
        layoutManager.setAlignment(Alignment.CENTER);
        layoutManager.setAutoMeasureEnabled(true);
        binding.payWay.setLayoutManager(layoutManager);
        // Each call adds a 20dp gap decoration to the list.
        binding.payWay.addItemDecoration(new HGapItemDecorator(DensityUtils.dp2px(20.0f)));
        binding.payWay.setAdapter(payWayAdapter);

        payWayAdapter.setDataArray(payInfoList);
        // Shown only when there is a real choice: with one method it is still selected but the
        // list is GONE, and with null or empty input it is hidden too.
        if (payInfoList != null && payInfoList.size() > 1) {
            binding.payWay.setVisibility(View.VISIBLE);
        } else {
            binding.payWay.setVisibility(View.GONE);
        }
    }

    /**
     * A null item is ignored and leaves the previous item and views in place; the title and button
     * keep their old text when their fields are empty.
     */
    public void showStoreItem(StoreSvipDto item) {
        if (item == null) {
            return;
        }
        this.storeItem = item;
        showTitle(item.title);
        renderButtonText(item.btnText, item.originalTitle);

        if (TextUtils.isEmpty(item.cornerMark)) {
            binding.chargeTip.setVisibility(View.GONE);
        } else {
            binding.chargeTip.setVisibility(View.VISIBLE);
            binding.chargeTip.setText(item.cornerMark);
        }

        binding.subTitle.setText(TextStyleUtils.highlightText(binding.getRoot().getContext(), item.subTitle, Color.parseColor("#ff564e"), false, false, 0));
    }


    public void initViews() {
        // 特权角标
        int[] colors = {
                Color.parseColor("#f52e69"),
                Color.parseColor("#ff2120")
        };
        // In corner-radii order the last pair is bottom-left, so that corner stays square and the
        // other three are rounded by 8dp.
        int r = DensityUtils.dp2px(8);
        GradientDrawable drawable = DrawableUtil.getGradientDrawable(binding.getRoot().getContext(), colors, GradientDrawable.Orientation.LEFT_RIGHT, new float[]{r, r, r, r, r, r, 0, 0});
        binding.chargeTip.setBackground(drawable);

        // 顶部
        binding.bgView.setCorners(DensityUtils.dp2px(20.0f), DensityUtils.dp2px(20.0f), 0, 0);

        // 夜间蒙层
        boolean nightMode = ReadSettings.getInstance().isNightMode();
        // The mask rounds only its top corners by 20dp, matching the 20dp top corners set on
        // bgView above, so it covers the panel shape exactly. Night mode is read only here, so a
        // later change is not reflected until a new view is built.
        int brightMaskRadius = DensityUtils.dp2px(20);
        GradientDrawable brightMask = DrawableUtil.getRoundDrawable(binding.getRoot().getContext(), Color.parseColor("#66000000"), new float[]{
                brightMaskRadius, brightMaskRadius, brightMaskRadius, brightMaskRadius,
                0, 0, 0, 0
        });
        binding.nightMask.setBackground(brightMask);
        if (nightMode) {
            binding.nightMask.setVisibility(View.VISIBLE);
        } else {
            binding.nightMask.setVisibility(View.GONE);
        }

        binding.btnOk.setOnClickListener(v -> {
            if(storeItem != null) {
                List<ThirdPayInfo> payList = payWayAdapter.getSelectItems();
                // Without setData the pay source is an empty string, and without a selected method
                // payInfo is null; both are passed on to build the pay URL. trackPosition is
                // passed to analytics as is, even when it was never set.
                String paySource = chargeAlertData == null ? "" : chargeAlertData.paySource;
                ThirdPayInfo payInfo = payList != null && !payList.isEmpty() ? payList.get(0) : null;
                String payCode = com.tormelin.bookread.text.readfile.ResourceUtils.buildSvipPayUrl(storeItem, paySource, payInfo);
                RechargeRemainController.enableTextViewerMode(v);
                ActionRouter.openUrlFromView(v, payCode);
                Analytics.trackClick(trackPosition);
            }
        });

        binding.questionIm.setOnClickListener(v -> {
            if(storeItem != null) {
                Activity activity = ActivityUtils.getActivity(v);
                TipPopup popup = new TipPopup(activity, storeItem.ruleText);
                popup.setWidth(DensityUtils.dp2px(270));
                // Inside the text viewer the popup does not dim what is behind it. The popup is
                // shifted left by a quarter of the icon's measured width.
                if (activity instanceof TextViewerActivity) {
                    popup.setDimBehind(false);
                }
                popup.setContentOffset(0);
                popup.setArrow(R.drawable.arrow_top_black, Color.parseColor("#393939"));
                popup.setArrowMargin(DensityUtils.dp2px(10));
                popup.showBelow(v, -v.getMeasuredWidth() / 4, 0);
            }
        });

        binding.closeIm.setOnClickListener(v -> {
            if(closeListener != null) {
                closeListener.onClick(v);
            }
        });

        // The adapter is created only once per instance and is what showPayWays fills.
        if(payWayAdapter == null) {
            payWayAdapter = new ThirdPayInfoInVipDialogAdapter(binding.getRoot().getContext());
            payWayAdapter.setItemClickListener(v -> {
                // The clicked view carries its ThirdPayInfo as a tag, so the item layout must set
                // it under style_click_wrap_data.
                ThirdPayInfo info = (ThirdPayInfo) v.getTag(R.id.style_click_wrap_data);
                payWayAdapter.setSelectItem(info);
                payWayAdapter.notifyDataSetChanged();
                if(storeItem != null) {
                    // showStoreItem stores the adjusted item as storeItem, so a later method
                    // choice is applied to the already adjusted item rather than to the one from
                    // setData.
                    StoreSvipDto vipSkuBean = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToSvipDto(info, storeItem);
                    showStoreItem(vipSkuBean);
                }
            });
        }
        // Language id 7 takes its title size from a dimension resource; every other language uses
        // 31sp.
        if (AppConfig.languageId == 7) {
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.text_size_20));
        } else {
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(31));
        }
    }

    public StoreSvipDto getStoreItem() {
        return storeItem;
    }

    public String getTrackPosition() {
        return trackPosition;
    }

    /**
     * The dialog does not close itself; the close icon only forwards the click to this listener,
     * and does nothing when it is null.
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setTrackPosition(String trackPosition) {
        this.trackPosition = trackPosition;
    }
}
