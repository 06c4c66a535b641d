/*
 * A dialog that offers four page-turn modes as text items, where an item's position in turnViews
 * is the mode value. The constructor attaches one shared click listener to every item and
 * highlights the mode stored in ReadSettings. A click on an unselected item selects only that item
 * and reports analytics for the first two modes. It then passes the index to the hosting
 * TextViewerActivity, runs a setting command with type "4" at once and redraws the check icon.
 */
package com.tormelin.bookread.setting.read;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.ReadSettingPageTurnLayoutBinding;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PageTurnPage extends BaseDialog2<PageTurnPage.PageTurnView> {
    static class PageTurnView extends ThemedPanel {
        TextView titleView;
        TextView simulationView;
        TextView slideView;
        TextView upDownView;
        TextView noTurnView;

        /**
         * The array order defines the mode index used by updateSelection, setPageTurnMode, the setting
         * command and getPageTurnMode.
         */
        TextView[] turnViews;

        @Override
        public void bindView(View v) {
            super.bindView(v);
            ReadSettingPageTurnLayoutBinding binding = ReadSettingPageTurnLayoutBinding.bind(v);
            titleView = binding.titlePageTurn;
            simulationView = binding.turnPageSimTv;
            slideView = binding.turnPageSliTv;
            upDownView = binding.turnPageUdTv;
            noTurnView = binding.turnPageNoTv;
            turnViews = new TextView[]{simulationView, slideView, upDownView, noTurnView};
            // Night mode uses white at 87% alpha, the same rule FontChoicePage applies to its
            // title.
            int textColor = ReadSettings.getInstance().isDayMode() ? ResourceUtils.getColor(R.color.uniform_text_1)
                    : ColorUtil.applyAlpha(Color.WHITE, (float) 0.87);
            titleView.setTextColor(textColor);
            for (TextView textView : turnViews) {
                textView.setTextColor(textColor);
            }
        }
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Clicking the item that is already selected only tracks the click, so the mode and
            // the command are not sent again.
            if (v.isSelected()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // selIndex stays -1 when the clicked view is not in turnViews, and then nothing is
            // applied.
            int selIndex = -1;
            for (int i = 0; i < getViewHolder().turnViews.length; i++) {
                TextView textView = getViewHolder().turnViews[i];
                if (v == textView) {
                    v.setSelected(true);
                    selIndex = i;
                } else {
                    getViewHolder().turnViews[i].setSelected(false);
                }
            }

            if (selIndex == 0) {
                Analytics.reportEvent(50090200L);
            }
            if (selIndex == 1) {
                Analytics.reportEvent(50090400L);
            }

            if (selIndex != -1) {
                // setPageTurnMode is skipped when the view's context is not the activity itself, for
                // example a wrapper.
                if (v.getContext() instanceof TextViewerActivity) {
                    ((TextViewerActivity) v.getContext()).setPageTurnMode(selIndex);
                }
                // Unlike FontChoicePage, this runs synchronously on the click thread. The value is
                // the mode index as text, e.g. "2" for up/down, with an empty source.
                new SettingCommandTask(String.valueOf(selIndex), "4",
                        "").run();
                updateSelection(selIndex);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public PageTurnPage(Context context) {
        super(context);
        initLayout();
        for (TextView textView : getViewHolder().turnViews) {
            textView.setOnClickListener(itemClickListener);
        }
        // A stored mode outside 0 to 3 leaves every item unselected and without an icon.
        updateSelection(ReadSettings.getInstance().getPageTurnMode());
    }

    private void updateSelection(int index) {
        for (int i = 0; i < getViewHolder().turnViews.length; i++) {
            getViewHolder().turnViews[i].setSelected(index == i);
            // The check icon goes in the right drawable slot of the chosen item only. Passing 0
            // for the other items removes any icon left from an earlier selection.
            getViewHolder().turnViews[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, index == i ? R.drawable.icon_page_turn_select : 0, 0);
        }
    }

    private void initLayout() {
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
    }

    @Override
    protected PageTurnPage.PageTurnView createViewHolder() {
        return new PageTurnView();
    }

    @Override
    protected View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.read_setting_page_turn_layout, null);
    }
}
