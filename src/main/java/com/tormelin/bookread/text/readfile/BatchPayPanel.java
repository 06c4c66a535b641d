/*
 * Shows a grid of multi-chapter purchase options inside a ViewStub that is inflated the first time
 * the panel is shown and reused after that. show() inflates once, calls initView to look up views
 * and attach listeners, records an exposure for the parts' hrefs, and then hands off to
 * updatePanel, which binds the parts and the checkbox state. Clicking a grid item builds a type-2
 * HalfScreenModel2 marked as a batch buy and passes it to the shared PayInfoView. Toggling the
 * checkbox writes the new state to TextViewerActivity and asks PayInfoView to refresh everything.
 * applyTheme recolours the inflated views when the reading theme changes.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.response.MulityWMLInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.BuyManager;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.commonlib.adapter.HolderArrayAdapter;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.view.ExpandableHeightGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import com.tormelin.commonlib.common.ActivityUtils;
public class BatchPayPanel {
    /**
     * These stay null until show() inflates the stub with multi-chapter purchase enabled, so every
     * method that touches them needs that to have happened first.
     */
    View panelView, checkHintPanel, dividerView;
    ViewStub viewStub;
    BatchPayAdapter adapter;
    TextView saleMsgText, checkHintText;
    ImageView checkHintImage;
    ExpandableHeightGridView batchGrid;
    private Context context;
    private PayInfoView payInfoView;

    /**
     * Only keeps the stub and the PayInfoView here; nothing is inflated until show() needs it.
     */
    public BatchPayPanel(View root, final PayInfoView v) {
        context = root.getContext();
        viewStub = (ViewStub) root.findViewById(R.id.panel_unlock_stub);
        payInfoView = v;
    }

    /**
     * Expects initView to have run through show(); the view fields it uses are null before that.
     */
    public void updatePanel(boolean isVipSpeed, List<MulityWMLInfo> parts, int multiState) {
        ReadSettings settings = ReadSettings.getInstance();
        int color = settings.getTextColor();
        // Keeps the RGB of the reader's text colour and sets alpha to 0x61 (97 of 255, about 38%).
        // For example, 0xFF333333 becomes 0x61333333.
        int textColor = Color.argb(0x61, Color.red(color), Color.green(color), Color.blue(color));

        saleMsgText.setTextColor(textColor);
        checkHintText.setTextColor(textColor);

        // In VIP-speed mode all four parts are hidden and the method returns before rebinding, so
        // the adapter keeps whatever data it had before.
        checkHintPanel.setVisibility(isVipSpeed ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(isVipSpeed ? View.GONE : View.VISIBLE);
        batchGrid.setVisibility(isVipSpeed ? View.GONE : View.VISIBLE);
        saleMsgText.setVisibility(isVipSpeed ? View.GONE : View.VISIBLE);
        if (isVipSpeed) {
            return;
        }
        // A null list binds as empty, and a non-null list is copied so the adapter does not share
        // the caller's list.
        List<MulityWMLInfo> temp = parts == null ? new ArrayList<MulityWMLInfo>() :
                new ArrayList<MulityWMLInfo>(parts);
        adapter.setData(temp);
        // multiState 1 shows the box checked, 2 hides it, and any other value shows it unchecked.
        // The click handler below writes back 1 or 0 in the same form.
        checkHintImage.setSelected(multiState == 1);
        checkHintImage.setVisibility(multiState == 2 ? View.GONE : View.VISIBLE);
    }

    public void show(boolean enableMultiWml, boolean isVipSpeed, List<MulityWMLInfo> parts, int multiState) {
        // When the feature is off, the panel is hidden only if it was inflated earlier; a panel
        // that was never inflated stays as the bare stub.
        if (!enableMultiWml) {
            if (panelView != null) {
                panelView.setVisibility(View.GONE);
            }
            return;
        }

        // ViewStub.inflate can only be called once, so later calls reuse panelView and skip
        // initView.
        if (panelView == null) {
            panelView = viewStub.inflate();
            initView(panelView);
        }

        // Collects each part's href in list order. A null parts list still records an exposure,
        // with an empty list.
        ArrayList<String> pidInfo = new ArrayList<>();
        if (parts != null) {
            for (MulityWMLInfo p : parts) {
                pidInfo.add(p.href);
            }
        }
        Analytics.trackExposure(50200000L, pidInfo);
        updatePanel(isVipSpeed, parts, multiState);
    }

    /**
     * Sets the secondary text colour with the same 0x61-alpha rule as updatePanel, and gives the
     * divider the text colour at 10% alpha.
     */
    public void initView(View root) {
        ReadSettings readerSettings = ReadSettings.getInstance();
        int color = readerSettings.getTextColor();
        int textColor = Color.argb(0x61, Color.red(color), Color.green(color), Color.blue(color));

        batchGrid = root.findViewById(R.id.batch_grid);
        saleMsgText = root.findViewById(R.id.msg_chapter_sale);
        saleMsgText.setTextColor(textColor);
        checkHintText = root.findViewById(R.id.mulity_check_hint);
        checkHintText.setTextColor(textColor);
        dividerView = root.findViewById(R.id.mulity_divider);
        dividerView.setBackgroundColor(ColorUtil.withAlpha(color, 0.1f));

        checkHintPanel = root.findViewById(R.id.panel_mulity_check_hint);
        checkHintImage = root.findViewById(R.id.img_mulity_check_hint);

        adapter = new BatchPayAdapter(context);

        // Column count comes from an integer resource, so it can vary by resource qualifier
        // without changing code.
        batchGrid.setExpanded(true);
        batchGrid.setTouchable(false);

        batchGrid.setNumColumns(context.getResources().getInteger(R.integer.batch_pay_grid_col_num));
        batchGrid.setAdapter(adapter);
        // Each grid item's holder is stored as the clicked view's tag, and its data is the
        // MulityWMLInfo that was bound to it.
        adapter.setItemClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // A click that ClickUtils.isClickValid rejects for this view's hash code, with the
                // value 1000, is still reported to Sensors but starts no purchase.
                if (!ClickUtils.isClickValid(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                MulityWMLInfo part = (MulityWMLInfo) ((HolderArrayAdapter.Holder) v.getTag()).getData();
                // 多章节购买入口点击
                Analytics.trackEvent(TrackPositionHelper.buildPositionModuleJson(50200000L, part.name));
                // The request carries type 2 and an empty ndAction; what is bought comes from the
                // part's href and value, with batchBuy set on the BuyInfo.
                HalfScreenModel2 info = new HalfScreenModel2();
                info.type = 2;
                info.ndAction = "";
                info.href = part.href;
                BuyManager.BuyInfo buyInfo = new BuyManager.BuyInfo();
                info.buyInfo = buyInfo;
                buyInfo.value = part.value;
                buyInfo.batchBuy = true;
                payInfoView.handleAction(info);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The selection is flipped first, so v.isSelected() below already reads the new state.
        checkHintImage.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Analytics.trackClick(50210000L);
                checkHintImage.setSelected(!checkHintImage.isSelected());

                Activity activity = ActivityUtils.getActivity(v);
                if (activity instanceof TextViewerActivity) {
                    // Checked maps to 1 and unchecked to 0, the values updatePanel turns back into
                    // the checkbox state. The state is only stored when the hosting activity is a
                    // TextViewerActivity.
                    int state = v.isSelected() ? 1 : 0;
                    ((TextViewerActivity) activity).setMulityCheckState(state);
                }

                // Runs whatever the host activity is, so the pay view redraws even when the state
                // was not stored.
                payInfoView.refreshAll();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Does nothing before the first inflation; show() and initView apply the current colours when
     * the panel is first built.
     */
    public void applyTheme() {
        if (panelView == null) {
            return;
        }
        ReadSettings settings = ReadSettings.getInstance();
        int color = settings.getTextColor();
        int textColor = Color.argb(0x61, Color.red(color), Color.green(color), Color.blue(color));

        dividerView.setBackgroundColor(ColorUtil.withAlpha(color, 0.1f));

        saleMsgText.setTextColor(textColor);
        checkHintText.setTextColor(textColor);

        // Only the grid's current child views are reskinned, each through the holder in its tag;
        // views created later get their skin from the adapter.
        for (int i = 0; i < batchGrid.getChildCount(); ++i) {
            HolderArrayAdapter.Holder holder = (HolderArrayAdapter.Holder) batchGrid.getChildAt(i).getTag();
            holder.updateSkin();
        }
        // Swaps the checkbox drawable between the day and night selectors. The selected state is
        // unchanged, so the current check mark stays.
        checkHintImage.setImageResource(settings.isDayMode() ? R.drawable.pay_view_checkbox_selector : R.drawable.pay_view_checkbox_selector_night);
    }
}
