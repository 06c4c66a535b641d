/*
 * Shows a weekly sign-in dialog at 80% of screen width, with a grid of day items and a title
 * counting the signed days. showSignData loads the items and builds the title. Tapping today's
 * unsigned item asks the listener to sign in. onSignSuccess then marks today's item signed in the
 * adapter's list, refreshes the grid and recounts the title. Both update paths rebuild the title
 * from the adapter's list, not from the stored response.
 */
package com.tormelin.reader.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.sign.Response_6001;
import com.tormelin.beandata.sign.Response_6002;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.common.BaseDialog;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.SpanTextHelper;
import com.tormelin.reader.sign.WeekSignAdapter;
import com.tormelin.reader.view.widget.GridItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import reader.changdu.com.reader.databinding.WeekSignPopLayoutBinding;

public class WeekSignPopup extends BaseDialog<WeekSignPopup.WeekSignHolder> {

    private Response_6002 signData;
    private WeekSignAdapter signAdapter;
    private SignClickListener signClickListener;

    public WeekSignPopup(Context context) {
        super(context);
        setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));

        signAdapter = new WeekSignAdapter();
        // Three columns, with the last item spanning the whole row. For example, 7 items fill two
        // rows of three, and item 6 takes a third row by itself.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The item count is read at layout time, so the full-width item follows whatever
                // data is loaded.
                if (position == signAdapter.getItemCount() - 1) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        getViewHolder().weekList.setLayoutManager(layoutManager);
        getViewHolder().weekList.setAdapter(signAdapter);
        // Only spacing is added: a transparent divider with 5 dp between columns and 8 dp between
        // rows.
        getViewHolder().weekList.addItemDecoration(new GridItemDecoration.Builder(context)
                .setColor(R.color.transparent)
                .setHorizontalSpace(DensityUtils.dpToPx(5.0f))
                .setVerticalSpace(DensityUtils.dpToPx(8.0f))
                .build());

        signAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof Response_6002.SignItem) {
                    Response_6002.SignItem item = (Response_6002.SignItem) tag;
                    // Only today's item, and only while it is unsigned, triggers a sign-in. Other
                    // taps, or any tap when no listener is set, are just tracked.
                    if (item.isToday && !item.hasSigned && null != signClickListener) {
                        signClickListener.onSignClick();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Counts the items with hasSigned and formats that count into sign_days_title, with its digits
     * coloured #fdff7b. Nothing changes when the adapter or its list is null.
     */
    private void updateTitle() {
        // 更新天数
        if (null != signAdapter) {
            List<Response_6002.SignItem> items = signAdapter.getData();
            if (null != items) {
                int signedCount = 0;
                for (Response_6002.SignItem item : items) {
                    if (item.hasSigned) {
                        signedCount++;
                    }
                }
                String daySource = ResourceUtils.getFormattedString(R.string.sign_days_title, signedCount);
                getViewHolder().setTip((SpanTextHelper.applyNumberColor(getContentView().getContext(), daySource, Color.parseColor("#fdff7b"))));
            }
        }
    }

    public void showSignData(Response_6002 data) {
        signData = data;
        // data must be non-null; its items list becomes the grid's data before the title is
        // counted from it.
        signAdapter.setDataList(data.items);

        updateTitle();
    }

    public void onSignSuccess(Response_6001 data) {
        if (null != signAdapter) {
            List<Response_6002.SignItem> items = signAdapter.getData();
            // Changes the items in place, so notifyDataSetChanged is needed for the grid to show
            // the new state.
            for (Response_6002.SignItem item : items) {
                if (item.isToday && !item.hasSigned) {
                    item.hasSigned = true;
                }
            }
            signAdapter.notifyDataSetChanged();

            updateTitle();
        }
    }

    @Override
    protected WeekSignHolder createViewHolder() {
        return new WeekSignHolder();
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(com.jr.cdxs.ptreader.R.layout.week_sign_pop_layout, null);
    }

    public void setSignClickListener(SignClickListener signClickListener) {
        this.signClickListener = signClickListener;
    }

    public interface SignClickListener {
        void onSignTip(String daySource);
        void onSignClick();
    }

    public static class WeekSignHolder implements AbsPopupWindow.ViewHolder {

        RecyclerView weekList;
        TextView dayTipView;

        @Override
        public void bindView(View root) {
            WeekSignPopLayoutBinding binding = WeekSignPopLayoutBinding.bind(root);
            dayTipView = binding.signDayTip;
            weekList = binding.weekItemList;
        }

        /**
         * Needs bindView to have run first, since it writes to the bound view.
         */
        public void setTip(CharSequence day) {
            dayTipView.setText(day);
        }
    }
}
