package com.tormelin.commonlib.view;

import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;

/**
 * 将列表的每个holder行为统一封装
 *
 * @param <VH>
 */
public interface HolderBinder<VH extends AbsRecycleViewHolder> {

    /**
     * 绑定holder
     *
     * @param holder 要绑定的holder
     */
    public void bind(final VH holder);
}
