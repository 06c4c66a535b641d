package com.tormelin.bookread.text.readfile;

import android.content.Context;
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

    private boolean interactive = true;
    private boolean selectable = true;
    private Runnable refreshAction;
    private AnalyticsPageListener pageListener;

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

    @NonNull
    @Override
    public PayInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = DensityUtils.dp2px(8);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PayInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayInfoHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setClickable(interactive);
        holder.itemView.setEnabled(interactive);
        holder.itemView.setSelected(selectable && isSelectedItem(getItem(position)));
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
            if (data == null) {
                view.setText("");
                return;
            }
            view.setText(TextUtils.isEmpty(data.tip) ? data.pmId : data.pmId + " " + data.tip);
        }
    }
}
