/*
 * Shows each ThirdPayInfo as a centred TextView in a RecyclerView row, labelled by the holder's
 * bindData. Adapter flags are read at two different times: borderColor when a view is created, and
 * interactive, selectable and showDesc each time an item is bound. Each bind first sets the item's
 * clickable, enabled and selected state. It then reports exposure to the page listener and finally
 * runs the refresh action, once per bound item.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.utils.DensityUtils;

/**
 * The pay ways (ThirdPayInfo) of a charge panel as a row of selectable items; the selected one is
 * shown selected. Items answer clicks only while the adapter is interactive; after a bind the
 * refresh action (if any) runs, and the page listener is asked to report its exposure.
 */
public class ThirdPayInfoAdapter extends AbsRecycleViewAdapter<ThirdPayInfo, ThirdPayInfoAdapter.PayInfoHolder> {

    /**
     * These flags are read on every bind, so a change shows on items only after they are bound
     * again.
     */
    private boolean interactive = true;
    private boolean selectable = true;
    private Runnable refreshAction;
    private AnalyticsPageListener pageListener;
    /** Colour of the item border; 0 draws none. */
    private int borderColor;
    private boolean showDesc = true;

    public ThirdPayInfoAdapter(Context context) {
        super(context);
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setRefreshAction(Runnable refreshAction) {
        this.refreshAction = refreshAction;
    }

    public void setPageListener(AnalyticsPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /** Whether an item shows its tip after the pay way's name. */
    public void setShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
    }

    @NonNull
    @Override
    public PayInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = DensityUtils.dp2px(8);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only views created after setBorderColor get the border; views already created keep their
        // background.
        if (borderColor != 0) {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(DensityUtils.dp2px(1), borderColor);
            border.setCornerRadius(DensityUtils.dp2px(4));
            view.setBackground(border);
        }
        return new PayInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayInfoHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setClickable(interactive);
        holder.itemView.setEnabled(interactive);
        // An item shows selected only when selection is on and isSelectedItem accepts it; with
        // selectable false, no item shows selected.
        holder.itemView.setSelected(selectable && isSelectedItem(getItem(position)));
        // Runs for every bound item, so scrolling or rebinding reports exposure again, before the
        // refresh action runs.
        if (pageListener != null) {
            pageListener.reportExposure();
        }
        if (refreshAction != null) {
            refreshAction.run();
        }
    }

    public class PayInfoHolder extends AbsRecycleViewHolder<ThirdPayInfo> {

        public PayInfoHolder(TextView itemView) {
            super(itemView);
        }

        @Override
        public void bindData(ThirdPayInfo data, int position) {
            TextView view = (TextView) itemView;
            // A null item clears the text, so a recycled view does not keep its previous label.
            if (data == null) {
                view.setText("");
                return;
            }
            // The tip follows after one space only when showDesc is on and the tip is non-empty:
            // pmId "card" with tip "save 5%" shows "card save 5%", and with an empty tip just
            // "card".
            view.setText(!showDesc || TextUtils.isEmpty(data.tip) ? data.pmId : data.pmId + " " + data.tip);
        }
    }
}
