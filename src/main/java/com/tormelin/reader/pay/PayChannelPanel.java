/*
 * Shows Google and Huawei payment buttons from a ViewStub and tells the listener which channel was
 * tapped, using a fixed pay code. The stub is inflated on the first refresh in which at least one
 * channel is usable. refresh sets visibility from the use_google resource flag and PayManager.
 * When both panels are shown, adjustPanelLayout stacks them vertically if either is too wide for
 * half the screen. selectChannel and setPayEnabled do nothing until refresh has inflated the
 * panel.
 */
package com.tormelin.reader.pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.base.R;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.common.view.ViewMeasureUtils;
import com.tormelin.commonlib.common.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.tormelin.commonlib.common.ActivityUtils;
public class PayChannelPanel {
    ViewStub viewStub;
    View panelView;

    /**
     * The panels are the containers whose visibility and layout params change; the buttons inside
     * them receive the clicks.
     */
    View huaweiPanel;
    View googlePanel;

    View googleButton;
    View huaweiButton;

    Context context;

    private PayCodeListener listener;

    public interface PayCodeListener {
        void onPayCodeSelected(int payCode);
    }

    public PayChannelPanel(ViewStub viewStub, PayCodeListener listener) {
        this.context = viewStub.getContext();
        this.viewStub = viewStub;
        this.listener = listener;
    }

    /**
     * Runs only when both channels are shown; a single visible panel keeps the inflated layout
     * unchanged.
     */
    private void adjustPanelLayout(boolean google, boolean huawei) {
        if (!google || !huawei) {
            return;
        }

        View view = panelView;
        if (!(view instanceof LinearLayout)) {
            return;
        }

        LinearLayout linearLayout = (LinearLayout) panelView;


        // 判断Google区域放不下了
        int googleClickAreaWidth = (int) (ViewMeasureUtils.measureWidth(
                googlePanel) * 1.35F + MiscUtils.toPixelInt(
                7.0F) * 2);

        // Unlike the Google width, the Huawei width is used as measured, with no scaling and no
        // added margin.
        int huaweiClickAreaWidth = ViewMeasureUtils.measureWidth(huaweiPanel);

        // 两个支付按钮之间的间距
        int paddingHorizontal = MiscUtils.toPixelInt(10);
        int totalHorizontalPadding = MiscUtils.toPixelInt(13);

        int totalWidth = MiscUtils.getScreenSize(ActivityUtils.findActivity(panelView))[0];
        // Each channel may take half the screen width after padding. If toPixelInt(13) gives 39 on
        // a 1080 px screen, widthPerItem is (1080 - 39) / 2 = 520. A Google panel measuring 360,
        // with toPixelInt(7) giving 21, needs 360 * 1.35 + 42 = 528, which exceeds 520 and forces
        // the stacked layout.
        int widthPerItem = (totalWidth - totalHorizontalPadding) / 2;


        // 横向放不下了，需要纵向布局
        if (googleClickAreaWidth > widthPerItem || huaweiClickAreaWidth > widthPerItem) {
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) googlePanel.getLayoutParams();
            // Weight is cleared and width set to MATCH_PARENT so each panel fills the row once
            // stacked; the top margin separates the two.
            params.weight = 0;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.topMargin = paddingHorizontal;

            params = (LinearLayout.LayoutParams) huaweiPanel.getLayoutParams();
            params.weight = 0;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.topMargin = paddingHorizontal;

            // Nothing in this class sets the orientation back to horizontal, so once stacked the
            // panel stays stacked for the life of the inflated view.
            panelView.setPadding(
                    0,
                    MiscUtils.toPixelInt(3),
                    totalHorizontalPadding,
                    0
                    );
        }
    }

    public void refresh() {
        boolean useGoogle = ResourceUtils.getBoolean(R.bool.use_google);
        boolean useHuawei = PayManager.getInstance().canUseHuaWeiPay();
        boolean canUseGoogleOrHuawei = useGoogle || useHuawei;

        if (!canUseGoogleOrHuawei) {
            if (panelView != null) {
                panelView.setVisibility(View.GONE);
            }
            return;
        }

        if (panelView == null) {
           // A ViewStub can be inflated only once, so inflation and binding happen only while
           // panelView is still null.
           panelView = viewStub.inflate();
           bindViews(panelView);
        }

        panelView.setVisibility(View.VISIBLE);
        googlePanel.setVisibility(useGoogle ? View.VISIBLE : View.GONE);
        huaweiPanel.setVisibility(useHuawei ? View.VISIBLE : View.GONE);
        adjustPanelLayout(useGoogle, useHuawei);
    }

    /**
     * Looks up the views in the inflated panel and wires both buttons. refresh calls it right
     * after inflation, and the other methods rely on these fields being set.
     */
    public void bindViews(View parent) {
        googleButton = parent.findViewById(com.jr.cdxs.ptreader.R.id.pay_google);
        googlePanel = parent.findViewById(com.jr.cdxs.ptreader.R.id.panel_pay_google);
        huaweiButton = parent.findViewById(com.jr.cdxs.ptreader.R.id.pay_huawei);
        huaweiPanel = parent.findViewById(com.jr.cdxs.ptreader.R.id.panel_pay_huawei);

        googleButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Google taps report pay code 12, which RechargeActivity passes on as the
                    // channel id.
                    listener.onPayCodeSelected(12);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        huaweiButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Huawei taps report pay code 24.
                    listener.onPayCodeSelected(24);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void selectChannel(boolean selected) {
        // 面板未加载时没有按钮可设置
        if (panelView == null) {
            return;
        }
        // The unselected state is shown only by half transparency; the buttons stay clickable
        // unless setPayEnabled disables them.
        huaweiPanel.setAlpha(selected ? 1F : 0.5F);
        googleButton.setAlpha(selected ? 1F : 0.5F);
    }

    public void setPayEnabled(boolean enabled) {
        if (panelView == null) {
            return;
        }

        googleButton.setEnabled(enabled);
        huaweiButton.setEnabled(enabled);
        huaweiPanel.setAlpha(enabled ? 1F : 0.5F);
    }
}
