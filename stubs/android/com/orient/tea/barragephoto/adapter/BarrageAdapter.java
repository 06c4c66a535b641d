// Stand-in for Orient-Ui's com.orient.tea.barragephoto.adapter.BarrageAdapter (not served by Maven
// Central): holds the items of a BarrageView and sends them into it one by one, every interval
// of the view's Options, going round the list again as many times as the Options repeat (-1: for
// ever). Each item is shown in the view inflated from getItemLayout and bound by the holder from
// onCreateViewHolder.
package com.orient.tea.barragephoto.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.orient.tea.barragephoto.model.DataSource;
import com.orient.tea.barragephoto.ui.BarrageView;

import java.util.ArrayList;
import java.util.List;

public abstract class BarrageAdapter<T extends DataSource> {
    private final AdapterListener<T> mAdapterListener;
    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BarrageView mBarrageView;
    private int mNext;
    private int mRounds;
    private boolean mScheduled;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mScheduled = false;
            showNext();
            schedule();
        }
    };

    public BarrageAdapter(AdapterListener<T> adapterListener, Context context) {
        mAdapterListener = adapterListener;
        mContext = context;
    }

    /** The layout of the view that shows item. */
    public abstract int getItemLayout(T item);

    protected abstract BarrageViewHolder<T> onCreateViewHolder(View root, int type);

    /** Called by BarrageView.setAdapter. */
    public void setBarrageView(BarrageView barrageView) {
        mBarrageView = barrageView;
        schedule();
    }

    public void add(T item) {
        if (item == null) {
            return;
        }
        mDataList.add(item);
        schedule();
    }

    public void addList(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        mDataList.addAll(items);
        schedule();
    }

    /** Drops every item not shown yet and stops sending; items added later are sent again. */
    public void destroy() {
        mHandler.removeCallbacks(mTick);
        mScheduled = false;
        mDataList.clear();
        mNext = 0;
        mRounds = 0;
    }

    private void schedule() {
        if (mScheduled || mBarrageView == null || mDataList.isEmpty()) {
            return;
        }
        mScheduled = true;
        mHandler.postDelayed(mTick, Math.max(16L, mBarrageView.getOptions().getInterval()));
    }

    private void showNext() {
        if (mBarrageView == null || mDataList.isEmpty()) {
            return;
        }
        if (mNext >= mDataList.size()) {
            int repeat = mBarrageView.getOptions().getRepeat();
            mRounds++;
            if (repeat != -1 && mRounds > repeat) {
                mDataList.clear();
                mNext = 0;
                mRounds = 0;
                return;
            }
            mNext = 0;
        }
        if (!mBarrageView.hasRoom()) {
            // every row is still busy: the same item waits for the next tick
            return;
        }
        final T item = mDataList.get(mNext++);
        View root = LayoutInflater.from(mContext).inflate(getItemLayout(item), mBarrageView, false);
        final BarrageViewHolder<T> holder = onCreateViewHolder(root, item.getType());
        holder.mData = item;
        holder.onBind(item);
        if (mBarrageView.getOptions().isClick() && mAdapterListener != null) {
            root.setOnClickListener(v -> mAdapterListener.onItemClick(holder, item));
        }
        mBarrageView.addBarrageItem(root);
    }

    public abstract static class BarrageViewHolder<T> {
        public final View itemView;
        T mData;

        public BarrageViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }

        public T getData() {
            return mData;
        }

        protected abstract void onBind(T data);
    }
}
