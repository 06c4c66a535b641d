/*
 * Dialog fragment whose content view comes from an InflateViewHolder rather than a layout
 * resource. The holder is built in the constructor through createViewHolder when an activity is
 * given, or it is supplied later through setViewHolder. createView takes the holder's content view
 * and falls back to the superclass when there is none. Data binding and un-hide refreshes are
 * forwarded to the holder. onDestroyView destroys the holder and onDestroy drops it. If the
 * fragment is recreated without a holder, it dismisses itself.
 */
package com.tormelin.frame.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.commonlib.dialog.BaseDialogFragment;
import com.tormelin.frame.inflate.InflateViewHolder;

public abstract class BaseDialogFragmentWithViewHolder<D, H extends InflateViewHolder<D>> extends BaseDialogFragment {
    private H viewHolder;

    public BaseDialogFragmentWithViewHolder() {
        // The no-argument path never creates a holder. A fragment built this way needs
        // setViewHolder before it is shown, or onCreate will dismiss it after a state restore.
        this(null);
    }

    public BaseDialogFragmentWithViewHolder(FragmentActivity context) {
        if (context == null)
            return;

        viewHolder = createViewHolder(context);
    }

    /**
     * Subclasses override this to build their holder. Because the default returns null, createView
     * falls back to the superclass view.
     */
    protected H createViewHolder(@NonNull FragmentActivity context) {
        return null;
    }

    protected H getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(H viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final int getLayoutRes() {
        // Final and 0 because the view comes from the holder in createView, not from a resource.
        return 0;
    }

    @Override
    public final void onInitView(View contentView) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // a recreated dialog has lost its view holder, so it cannot be shown again
        if (null != savedInstanceState) {
            if (null == viewHolder) {
                dismissAllowingStateLoss();
            }
        }
    }

    public void bindData(D data) {
        if (null != viewHolder) {
            viewHolder.bindData(data);
        }
    }

    @Override
    protected final View createView(@NonNull LayoutInflater inflater) {
        // Prefers the holder's view. A missing holder or a null content view both fall through to
        // the superclass.
        View result = viewHolder == null ? null : viewHolder.getContentView();

        if (result != null)
            return result;

        return super.createView(inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The holder is destroyed together with the view, but the field is kept until onDestroy,
        // so a view that is created again can still reach it.
        InflateViewHolder holder = getViewHolder();
        if (null != holder) {
            holder.destroy();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so that no later callback sees a holder that has already
        // been destroyed.
        this.viewHolder = null;
        super.onDestroy();
    }

    @Override
    protected final void onHiddenStateChanged(boolean hidden) {
        // Only a transition to visible triggers a refresh. Hiding does nothing.
        if (hidden)
            return;

        if (viewHolder != null) {
            viewHolder.refresh();
        }
    }
}
