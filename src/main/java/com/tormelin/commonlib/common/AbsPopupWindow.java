/*
 * Base popup that builds its content view and view holder from subclass hooks, dims the host
 * activity while shown, and can hand its showing over to the host's popup queue. The constructor
 * sets size, focus and back-key behaviour from isWrapContent, then creates and binds the holder.
 * show() enqueues the popup when the host is a BaseActivity and otherwise displays it at once,
 * while showFromQueue displays it without enqueuing again. On every dismissal the internal
 * listener runs before any caller's listener: it clears the dim, drops the lifecycle registration,
 * calls onPopupDismissed and then tells the queue.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.commonlib.common.ActivityUtils;

public abstract class AbsPopupWindow<VH extends AbsPopupWindow.ViewHolder> extends PopupWindow implements Application.ActivityLifecycleCallbacks {

    protected Context context;
    private View anchorView;
    private VH viewHolder;

    public static final String TAG = "AbsPopupWindow";

    /**
     * Dim level passed to the host's setAlpha on each show; it is 128 unless setDimAlpha or an
     * overriding getAlpha changes it.
     */
    protected int alpha = 128;
    //PopupWindow窗口管理
    PopupWindowQueue popupWindowManager = null;
    /**
     * When false, setActivityAlpha returns at once, so neither showing nor dismissing touches the
     * host's dim.
     */
    private boolean adjustLight = true;

    public AbsPopupWindow(Context context) {
        super(context);
        this.context = context;
        // Only a BaseActivity host supplies a queue; with any other context popupWindowManager
        // stays null and show() displays the popup immediately.
        Activity ac = ActivityUtils.getActivity(context);
        if (ac instanceof BaseActivity) {
            popupWindowManager = ((BaseActivity) ac).getAbsPopupWindowManager();
        }
        // createContentView here and createViewHolder below run inside this constructor, before
        // the subclass's own field initialisers and constructor body, so they must not rely on
        // subclass fields.
        View contentView = createContentView(context);
        setContentView(contentView);
        setWidth(getContentWidth());
        // Wrap-content popups take focus and close on outside touches; full-height ones stay
        // unfocusable, ignore outside touches and give key focus to the content view instead.
        if (isWrapContent()) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            contentView.setFocusable(false);
            setOutsideTouchable(true);
        } else {
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable( false);
            setOutsideTouchable(false);
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key in the content view; every other key is
                    // left unhandled.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }

        setAnimationStyle(getAnimationStyle());
        setBackgroundDrawable(new BitmapDrawable());
        // Allows the soft keyboard for input fields in the popup and resizes the window around it.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The holder is created and bound once, and getViewHolder returns this same instance for
        // the popup's lifetime.
        viewHolder = createViewHolder();
        viewHolder.bindView(contentView);
        if (ac != null && isLifecycleAware()) {
            ac.getApplication().registerActivityLifecycleCallbacks(this);
        }
        // Passing the internal listener through the override installs it as is, without the
        // wrapper used for caller listeners.
        setOnDismissListener(dismissListener);
    }

    public PopupWindow.OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            // Alpha 0 clears the dim that showAtLocation or showAsDropDown applied.
            if(adjustLight) {
                setActivityAlpha(0);
            }
            Activity ac = ActivityUtils.getActivity(context);
            if (ac != null && isLifecycleAware()) {
                ac.getApplication().unregisterActivityLifecycleCallbacks(AbsPopupWindow.this);
            }
            onPopupDismissed();
            // The queue is notified after onPopupDismissed, so subclass cleanup has already run
            // when the queue reacts.
            if (popupWindowManager != null) {
                popupWindowManager.onPopupDismissed(AbsPopupWindow.this);
            }
        }
    };

    public boolean isTouchDismissible(){
        return false;
    }

    /**
     * A finishing activity and a destroyed one both count as not alive, and popups are not shown
     * on either.
     */
    private boolean isActivityAlive(Activity ac) {
        if (ac.isFinishing()) {
            return false;
        }
        return !ac.isDestroyed();
    }

    @Override
    public void update() {
        super.update();
    }

    /**
     * The default width fills the parent; the constructor reads it once, so overrides must not
     * depend on subclass fields.
     */
    protected int getContentWidth(){
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected boolean isWrapContent(){
        return true;
    }

    protected VH getViewHolder() {
        return viewHolder;
    }

    protected abstract View createContentView(Context context);

    protected abstract VH createViewHolder();

    /**
     * Gravity used by showInternal when it calls showAtLocation.
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getAlpha() {
        return alpha;
    }

    /**
     * 是否监听宿主Activity的生命周期
     */
    protected boolean isLifecycleAware() {
        return false;
    }

    protected void onPopupDismissed() {

    }

    protected void onHostResumed() {

    }

    protected void onHostPaused() {

    }

    /**
     * Only the root activity returned by findActivity is dimmed, and only if it implements
     * AlphaAdjustable; any other host is left unchanged.
     */
    protected void setActivityAlpha(int alpha) {
        if(!adjustLight){
            return;
        }
        Activity ac = findActivity(context);
        if (ac != null && ac instanceof AlphaAdjustable) {
            ((AlphaAdjustable) ac).setAlpha(alpha);
        }
    }

    /**
     * These lifecycle callbacks are final, so subclasses react only through onHostPaused and
     * onHostResumed.
     */
    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        // The reference check ignores the other activities in the app; when the host itself is
        // destroyed, the popup unregisters itself.
        if (context == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity,@NonNull Bundle outState) {}

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
        // The pause and resume hooks fire only when the context given to the constructor is that
        // very activity object.
        if (context == activity) {
            onHostPaused();
        }
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        if (context == activity) {
            onHostResumed();
        }
    }

    @Override
    public void setOnDismissListener(final OnDismissListener listener) {
        // Any other listener, null included, is wrapped so that dismissListener runs first and the
        // caller's listener second.
        if(listener != dismissListener) {
            super.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(dismissListener!=null) {
                        dismissListener.onDismiss();
                    }
                    if(listener!=null){
                        listener.onDismiss();
                    }
                }
            });
        } else {
            super.setOnDismissListener(dismissListener);
        }
    }

    public void setAdjustLight(boolean adjustLight) {
        this.adjustLight=adjustLight;
    }

    private void registerLifecycleCallbacks() {
        Activity ac = ActivityUtils.getActivity(context);
        if (ac != null && isLifecycleAware()) {
            // Unregistering before registering keeps a popup that is shown several times from
            // being registered more than once.
            ac.getApplication().unregisterActivityLifecycleCallbacks(this);
            ac.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The host is dimmed before the window appears; the dismiss listener later resets it to 0.
        setActivityAlpha(getAlpha());
        registerLifecycleCallbacks();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setActivityAlpha(getAlpha());
        registerLifecycleCallbacks();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public void setDimAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public abstract int getAnimationStyle();

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void showInternal(boolean fromQue) {
        // With a queue and fromQue false, the popup is only enqueued. Otherwise it is shown at
        // getGravity with no offset over anchorView, if one was set, or else over the root
        // activity's decor view, and nothing is shown when that activity is finishing or
        // destroyed.
        if (popupWindowManager != null && !fromQue) {
            popupWindowManager.enqueue(this);
        } else {
            try {
                Activity ac = findActivity(context);
                if (ac != null && isActivityAlive(ac)) {
                    View view = ac.getWindow().getDecorView();
                    if (anchorView != null) {
                        view = anchorView;
                    }
                    showAtLocation(view, getGravity(), 0, 0);
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    /**
     * 在某view旁边显示
     */
    public void showNearAnchor(View anchorView){
        // The anchor's root activity must be alive; otherwise the call returns without showing
        // anything.
        Activity activity = findActivity(anchorView.getContext());
        if(activity==null || !isActivityAlive(activity))
        {
            return;
        }

        int [] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Index 0 holds the real screen width, which the side test and side choice below compare
        // against.
        int[] adjustSize = AppCommonUtils.getRealScreenSize(activity);
        View contentView = getContentView();
        // The measured size drives both the side test and the vertical centring below.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int x;
        int y = 0;
        // Side placement is used when the popup fits left of the anchor or right of it. Example:
        // screen 1080 wide, anchor at x 700 with width 100, popup 300 wide. It fits on the left
        // (300 <= 700), and 700 > 1080 - 700 - 100 = 280, so x = 400.
        if (width >= 0 && (width <= location[0] || (location[0]+width+anchorView.getWidth()) <= adjustSize [0] )) {
            // 左右两侧中选择空间较大的一侧
            if (location[0] > adjustSize[0] - location[0] - anchorView.getWidth()) {
                x = location[0] - width;
            } else {
                x = location[0] + anchorView.getWidth();
            }
            // Centres the popup vertically on the anchor: an anchor top of 500 with height 100 and
            // a popup 60 tall gives y = 500 + 50 - 30 = 520.
            y = location[1] + anchorView.getHeight() / 2 - height / 2;
            showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        } else {
            // When the popup fits on neither side, it drops down below the anchor using the
            // default offsets.
            showAsDropDown(anchorView);
        }
    }

    /**
     * Walks up getParent to the outermost activity, so an embedded child activity is dimmed and
     * hosted through its parent.
     */
    public Activity findActivity(Context context) {
        Activity ac = ActivityUtils.getActivity(context);
        while (ac != null && ac.getParent() != null) {
            ac = ac.getParent();
        }
        return ac;
    }



    /**
     * Entry point for callers; it goes through the host queue whenever there is one.
     */
    public void show() {
        showInternal(false);
    }

    /**
     * Skips the queue and displays the popup directly.
     */
    public void showFromQueue() {
        showInternal(true);
    }

    /**
     * Implemented by subclass holders; bindView receives the content view once, from the
     * constructor.
     */
    public static interface ViewHolder {
        void bindView(View contentView);
    }
}
