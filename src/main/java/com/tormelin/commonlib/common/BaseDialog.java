package com.tormelin.commonlib.common;

import android.content.Context;
import android.view.View;

/**
 * A popup dialog with a view holder: the content view comes from {@link #createContentView} (or
 * {@link #inflateView}) and the holder from {@link #createViewHolder} (or {@link #createHolder}).
 */
public class BaseDialog<H extends AbsPopupWindow.ViewHolder> extends AbsPopupWindow<H> {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context context) {
        return inflateView(context);
    }

    protected View inflateView(Context context) {
        return new View(context);
    }

    @Override
    protected H createViewHolder() {
        return createHolder();
    }

    protected H createHolder() {
        return null;
    }

    @Override
    public H getViewHolder() {
        return super.getViewHolder();
    }

    @Override
    public int getAnimationStyle() {
        return 0;
    }

    public boolean isDismissable() {
        return true;
    }
}
