/*
 * Drives a paid-membership offer panel, either bound to an existing layout or inflated and
 * appended at the bottom of a parent. Each constructor calls `initView`, which styles the views
 * and wires the confirm, help, close and pay-method click handlers. `bindAlertData` keeps the
 * alert data, renders its store item and fills the pay-method list. Picking a pay method derives a
 * new store item through `applyPayInfoToSvipDto` and renders it. The confirm button then builds a
 * pay URL from that item, the alert's `paySource` and the first selected method.
 */
package com.tormelin.bookread.bundle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.response.ChargeAlertVipData;
import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.BundleDialog2LayoutBinding;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.HGapItemDecorator;
import com.tormelin.bookread.text.readfile.ThirdPayInfoInVipDialogAdapter;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.TipPopup;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

import com.tormelin.commonlib.common.ActivityUtils;
public class SvipBundleDialogView {
    /**
     * Replaced by every `showStoreItem` call, including after a pay-method change, so the confirm
     * button always uses what is currently shown.
     */
    private StoreSvipDto storeItem;

    private BundleDialog2LayoutBinding binding;
    /**
     * Sent with the confirm click. It stays null unless `setTrackPosition` is called.
     */
    private String trackPosition;

    private View.OnClickListener closeListener;

    private ThirdPayInfoInVipDialogAdapter payAdapter;
    /**
     * Read only for `paySource`. While it is null, the URL is built with an empty source.
     */
    private ChargeAlertVipData alertData;

    public SvipBundleDialogView(View layout) {
        if (binding == null) {
            binding = BundleDialog2LayoutBinding.bind(layout);
        }

        initView();
    }

    /**
     * An empty title returns early and leaves the button's previous text. The original price goes
     * on a second line, struck through, tinted and at 11sp, beneath the bold title scaled by 1.3.
     */
    private void showButtonText(String title, String originTitle) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        TextStyleUtils.SpanStyle style = new TextStyleUtils.SpanStyle();
        style.sizeScale = 1.3f;
        style.textStyle = Typeface.BOLD;
        ssb.append(TextStyleUtils.applyStyle(title, style));

        if (!TextUtils.isEmpty(originTitle)) {
            ssb.append("\n");

            SpannableString originSs = new SpannableString(originTitle);
            originSs.setSpan(new StrikethroughSpan(), 0, originTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            originSs.setSpan(new ForegroundColorSpan(Color.parseColor("#88482303")), 0, originTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            originSs.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(11.0F)), 0, originTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(originSs);
        }

        binding.btnOk.setText(ssb);
    }

    private void showTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        binding.title.setText(title);
        // Posted so it runs after layout, when the measured size exists. The gradient spans from
        // the view's top-left to its bottom-right, and the shader is set on the paint before
        // redrawing.
        binding.title.post(new Runnable() {
            @Override
            public void run() {
                int height = binding.title.getMeasuredHeight();
                int width = binding.title.getMeasuredWidth();
                LinearGradient linearGradient = new LinearGradient(0, 0, width, height, new int[]{Color.parseColor("#fffcdc"), Color.parseColor("#ffe3b1")}, null, Shader.TileMode.CLAMP);
                binding.title.getPaint().setShader(linearGradient);
                binding.title.postInvalidate();
            }
        });
    }

    /**
     * A null argument is ignored. The item is rendered before the pay methods, and `setPayWays`
     * then selects the first method without re-rendering the item.
     */
    public void bindAlertData(ChargeAlertVipData data) {
        if (data == null) {
            return;
        }

        alertData = data;
        showStoreItem(data.item);
        setPayWays(data.payInfoList);
    }

    /**
     * Relies on `payAdapter` created in `initView`. The first method is preselected whenever the
     * list is non-empty.
     */
    public void setPayWays(ArrayList<ThirdPayInfo> payInfoList) {

        if (payInfoList != null && !payInfoList.isEmpty()) {
            payAdapter.setSelectedItem(payInfoList.get(0));
        }

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager(1);
        flowLayoutManager.setAlignment(Alignment.CENTER);
        flowLayoutManager.setAutoMeasureEnabled(true);
        binding.payWay.setLayoutManager(flowLayoutManager);

        HGapItemDecorator itemDecoration = new HGapItemDecorator(DensityUtils.dpToPx(20.0f));

        // `setPayWays` can run many times, so the gap decoration is added only while the list has
        // none.
        if (binding.payWay.getItemDecorationCount() == 0) {
            binding.payWay.addItemDecoration(itemDecoration);
        }
        binding.payWay.setAdapter(payAdapter);
        payAdapter.setDataArray(payInfoList);

        // The list is shown only when there is a real choice. With exactly one method it stays
        // hidden, but it remains selected and is still passed on confirm.
        if (null != payInfoList && payInfoList.size() > 1) {
            binding.payWay.setVisibility(View.VISIBLE);
        } else {
            binding.payWay.setVisibility(View.GONE);
        }
    }

    /**
     * `storeItem` must not be null, because its fields are read at once.
     */
    public void showStoreItem(StoreSvipDto storeItem) {
        this.storeItem = storeItem;

        showTitle(storeItem.title);

        showButtonText(storeItem.btnText, storeItem.originalTitle);

        if (TextUtils.isEmpty(storeItem.cornerMark)) {
            binding.chargeTip.setVisibility(View.GONE);
        } else {
            binding.chargeTip.setVisibility(View.VISIBLE);
            binding.chargeTip.setText(storeItem.cornerMark);
        }
        // Highlighted parts of the subtitle get this red tint through `formatHighlight`.
        binding.subTitle.setText(TextStyleUtils.formatHighlight(binding.getRoot().getContext(), storeItem.subTitle, Color.parseColor("#ff564e"), false, false, 0));
    }

    /**
     * Runs from both constructors after the binding exists. The adapter guard creates `payAdapter`
     * and its click listener only once per instance.
     */
    public void initView() {
        int startColor = Color.parseColor("#f52e69");
        int endColor = Color.parseColor("#ff2120");
        float chargeTipRadius = DensityUtils.dpToPx(8.0F);
        GradientDrawable backgroundDrawable = DrawableUtil.createGradientDrawable(binding.getRoot().getContext(),
                new int[]{startColor, endColor},
                GradientDrawable.Orientation.LEFT_RIGHT,
                new float[]{chargeTipRadius, chargeTipRadius, chargeTipRadius, chargeTipRadius, chargeTipRadius, chargeTipRadius, 0, 0});

        binding.chargeTip.setBackground(backgroundDrawable);

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Before any store item is shown, a tap only reaches the tracking helper.
                if (storeItem != null) {
                    List<ThirdPayInfo> payInfo = payAdapter.getSelectedItems();
                    String paySource = alertData == null ? "" : alertData.paySource;
                    // Only the first selected method is used. It is null when nothing is selected.
                    ThirdPayInfo selPayInfo = payInfo != null && !payInfo.isEmpty() ? payInfo.get(0) : null;
                    ActionRouter.openUrlFromView(v, com.tormelin.bookread.text.readfile.ResourceUtils.buildSvipPayUrl(storeItem, paySource, selPayInfo));
                    Analytics.trackClick(trackPosition);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.title.setMaxWidth(DensityUtils.dpToPx(220.0F));

        binding.questionIm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (storeItem != null) {
                    Activity activity = ActivityUtils.getActivity(view);
                    TipPopup popup = new TipPopup(activity, storeItem.ruleText);
                    popup.setWidth(com.tormelin.commonlib.utils.DensityUtils.dpToPx(270.0F));
                    // Inside `TextViewerActivity`, the popup is not made full screen.
                    if (activity instanceof TextViewerActivity) {
                        popup.setFullScreen(false);
                    }
                    popup.setGravity(Gravity.NO_GRAVITY);
                    popup.setArrow(R.drawable.arrow_top_black, Color.parseColor("#393939"));
                    popup.setArrowMargin(com.tormelin.commonlib.utils.DensityUtils.dpToPx(10.0f));
                    // Shifts the popup left by a quarter of the icon's width, relative to the
                    // icon.
                    popup.showAtAnchor(view, -view.getMeasuredWidth() / 4, 0);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        binding.closeIm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (closeListener != null) closeListener.onClick(v);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (payAdapter == null) {
            payAdapter = new ThirdPayInfoInVipDialogAdapter(binding.getRoot().getContext());
            payAdapter.setItemClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The tapped method is carried in the view's tag under
                    // `style_click_wrap_data`.
                    ThirdPayInfo payInfo = (ThirdPayInfo) v.getTag(R.id.style_click_wrap_data);
                    payAdapter.setSelectedItem(payInfo);
                    // A full refresh lets the previously selected row redraw as unselected.
                    payAdapter.notifyDataSetChanged();

                    if (storeItem != null) {
                        // The derived item becomes the new `storeItem` through `showStoreItem`, so
                        // title, button text and corner mark follow the chosen method.
                        StoreSvipDto item = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToSvipDto(payInfo, storeItem);
                        showStoreItem(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Language id 7 takes its size from a dimension resource, and every other language uses
        // 31sp.
        if (AppConfig.languageId == 7) {
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.text_size_20));
        } else {
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(31.0F));
        }
    }

    /**
     * Inflates a fresh layout and adds it to the parent at full width, wrapped height and bottom
     * gravity, using FrameLayout parameters.
     */
    public SvipBundleDialogView(Context context, ViewGroup viewGroup) {
        if (binding == null) {
            binding = BundleDialog2LayoutBinding.inflate(LayoutInflater.from(context));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            viewGroup.addView(binding.getRoot(), layoutParams);
        }

        initView();
    }

    public StoreSvipDto getStoreItem() {
        return storeItem;
    }

    public String getTrackPosition() {
        return trackPosition;
    }

    /**
     * Called when the close icon is tapped. The view does not hide itself, so this listener must
     * handle dismissal.
     */
    public void setCloseListener(View.OnClickListener l) {
        this.closeListener = l;
    }

    public void setTrackPosition(String trackPosition) {
        this.trackPosition = trackPosition;
    }
}
