package com.tormelin.commonlib.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment built from a layout ({@link #getLayoutRes()}, by default {@link #getLayoutId()})
 * and set up in {@link #onInitView(View)} (by default {@link #initView(View)}). Its width is a share
 * of the screen width; touches outside cancel it unless turned off.
 */
public class BaseDialogFragment extends DialogFragment {

    private boolean cancelOutside = true;
    private float widthRatio = 0.8f;
    /** Below 0 the window keeps its theme's dim. */
    private float dimAmount = -1f;
    /** Whether the dialog's window hides the status bar (full screen). */
    private boolean hideStatusBar = false;
    private View loadingView;

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutRes() {
        return getLayoutId();
    }

    public void initView(View view) {
    }

    public void onInitView(View contentView) {
        initView(contentView);
    }

    protected View createView(@NonNull LayoutInflater inflater) {
        int layout = getLayoutRes();
        return layout == 0 ? null : inflater.inflate(layout, null, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return createView(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            if (isTransparent()) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (hideStatusBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (dimAmount >= 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(dimAmount);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * widthRatio);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onHiddenStateChanged(hidden);
    }

    protected void onHiddenStateChanged(boolean hidden) {
    }

    public void setCancelOutside(boolean cancel) {
        cancelOutside = cancel;
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCancelOutside(cancel);
    }

    /** Whether the window has no background of its own (only the content view draws). */
    public boolean isTransparent() {
        return true;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setHideStatusBar(boolean hide) {
        hideStatusBar = hide;
    }

    public void setWidthRatio(float ratio) {
        widthRatio = ratio;
    }

    /** Dims the content while data loads; finishLoadingState clears it. */
    public void showLoadingState() {
        View view = getView();
        if (view != null) {
            view.setAlpha(0.5f);
        }
    }

    /** Ends the dimming of showLoadingState. */
    public void finishLoadingState() {
        View view = getView();
        if (view != null) {
            view.setAlpha(1f);
        }
    }
}
