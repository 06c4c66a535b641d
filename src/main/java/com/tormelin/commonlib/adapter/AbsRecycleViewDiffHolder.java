/*
 * Row holder base that adds an abstract bind receiving the item, its position and any
 * partial-update payloads.
 */
package com.tormelin.commonlib.adapter;

import android.view.View;

import java.util.List;

public abstract class AbsRecycleViewDiffHolder<D> extends AbsRecycleViewHolder<D>
{
    public AbsRecycleViewDiffHolder(View view)
    {
        super(view);
    }

    public abstract void bindWithPayloads(D d, int i, List<Object> list);
}
