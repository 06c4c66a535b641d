package com.tormelin.commonlib.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A popup dialog whose holder binds the content view ({@link DialogContentHolder}). Content and
 * holder come from the first of the creation hooks a subclass overrides.
 */
public class BaseDialog2<H extends BaseDialog2.DialogContentHolder> extends AbsPopupWindow<H> {

    /** The activity the dialog shows over (null when created from another context). */
    protected Activity ownerActivity;

    public BaseDialog2(Context context) {
        super(context);
        ownerActivity = ActivityUtils.getActivity(context);
        onInitialize();
    }

    @Override
    protected View createContentView(Context context) {
        return createView(context);
    }

    protected View createView(Context context) {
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

    public H getHolder() {
        return getViewHolder();
    }

    @Override
    public int getAnimationStyle() {
        return 0;
    }

    protected void onInitialize() {
    }

    protected boolean isDismissOnOutsideTouch() {
        return true;
    }

    protected boolean isPersistent() {
        return false;
    }

    protected void onRelease() {
    }

    public void onShow() {
    }

    @Override
    public void show() {
        super.show();
        if (isShowing()) {
            onShow();
        }
    }

    @Override
    protected void onPopupDismissed() {
        super.onPopupDismissed();
        if (!isPersistent()) {
            onRelease();
        }
    }

    /** Window flags for the dialog's content; keep-screen-on is the one the readers ask for. */
    public void addWindowFlags(int flags) {
        View content = getContentView();
        if (content != null && (flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0) {
            content.setKeepScreenOn(true);
        }
    }

    /** A holder bound to the dialog's content view. */
    public interface DialogContentHolder extends AbsPopupWindow.ViewHolder {
        @Override
        default void bindView(View contentView) {
            bindViews(contentView);
        }

        default void bindViews(View contentView) {
        }
    }
}
