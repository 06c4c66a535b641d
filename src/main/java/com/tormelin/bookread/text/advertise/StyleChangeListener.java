package com.tormelin.bookread.text.advertise;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormelin.beandata.response.Video3TaskDetail;
import com.tormelin.beandata.response.Video3TaskInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.text.ReadTaskPopupWindow;

import java.util.List;

/**
 * The reading-time steps of the read-task popup, laid out in a row inside the given
 * ConstraintLayout (one step view per task item, drawn like the ad steps above it). A tap on a
 * finished step whose reward is still open makes the popup load the task state again.
 */
public class StyleChangeListener implements View.OnClickListener {

    private final ConstraintLayout container;
    private ReadTaskPopupWindow listener;

    public StyleChangeListener(ConstraintLayout container) {
        this.container = container;
    }

    public void setListener(ReadTaskPopupWindow listener) {
        this.listener = listener;
    }

    public void bindData(Video3TaskInfo taskInfo) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        List<Video3TaskDetail> items = taskInfo == null ? null : taskInfo.taskItemList;
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        int count = items.size();
        View previous = null;
        for (int i = 0; i < count; i++) {
            Video3TaskDetail item = items.get(i);
            View itemView = inflater.inflate(R.layout.item_read_task_step, container, false);
            itemView.setId(View.generateViewId());
            ReadTaskPopupWindow.ProgressAdapter.ViewHolder holder = new ReadTaskPopupWindow.ProgressAdapter.ViewHolder(itemView);
            holder.bindHolder(item, i);
            // The first step has no left connector and the last has no right one.
            itemView.findViewById(R.id.gap).setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            itemView.findViewById(R.id.gap_right).setVisibility(i == count - 1 ? View.GONE : View.VISIBLE);
            itemView.setTag(R.id.style_click_wrap_data, item);
            itemView.setOnClickListener(this);

            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            if (previous == null) {
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                lp.startToEnd = previous.getId();
                ((ConstraintLayout.LayoutParams) previous.getLayoutParams()).endToStart = itemView.getId();
            }
            if (i == count - 1) {
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            }
            container.addView(itemView, lp);
            previous = itemView;
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.style_click_wrap_data);
        if (!(tag instanceof Video3TaskDetail) || listener == null) {
            return;
        }
        Video3TaskDetail item = (Video3TaskDetail) tag;
        if (item.hasFinished && !item.hasGetReward) {
            listener.loadTaskInfo();
        }
    }
}
