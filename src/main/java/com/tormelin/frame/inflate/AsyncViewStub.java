/*
 * Placeholder view that draws nothing, measures to its minimum size and later swaps itself for the
 * layout named by layoutResId. inflate first stores the callback. If async is requested and the
 * activity provides an AsyncLayoutInflater, that inflater calls onAsyncInflate, then
 * onInflateFinished. Otherwise the layout is inflated at once and onInflateFinished is called
 * directly. replaceWithView removes the stub from its parent and inserts the new view at the same
 * index with the stub's layout params, minimum size and id. The stub must already be attached,
 * because with no parent the new view is never added anywhere.
 */
package com.tormelin.frame.inflate;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tormelin.ContextUtils;
import com.tormelin.common.view.SpaceView;
import com.tormelin.unit.frame.R;

/**
 * A placeholder view that replaces itself with the given layout once it is inflated,
 * either through the activity's async inflater or synchronously.
 */
public class AsyncViewStub extends SpaceView implements AsyncLayoutInflater.AsyncInflateTarget {

    private final String tag = "AsyncViewStub";
    /**
     * Only one callback is pending at a time. A second inflate call before completion overwrites
     * it, and onInflateFinished clears it.
     */
    private InflateCallback listener;

    @LayoutRes
    private int layoutResId;

    /**
     * The background method receives the view before it is attached. The main-thread method
     * receives it after it has replaced the stub.
     */
    public interface InflateCallback<T extends View> {
        @WorkerThread
        void onInflateBackground(T view);

        @MainThread
        void onInflateMainThread(T view);
    }

    public AsyncViewStub(Context context) {
        super(context);
        init(context, null);
    }
    /**
     * Set after init, so this argument overrides the 0 that init reads when attrs is null.
     */
    public AsyncViewStub(Context context, @LayoutRes int layoutRes) {
        super(context);
        init(context, null);
        layoutResId = layoutRes;
    }

    public AsyncViewStub(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AsyncViewStub(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public AsyncViewStub(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * EXACTLY uses the spec size, AT_MOST caps the size and UNSPECIFIED keeps it. For example,
     * with size 0: EXACTLY 300 gives 300, AT_MOST 300 gives 0, and UNSPECIFIED gives 0.
     */
    private static int resolveMeasuredSize(int size, int measureSpec) {
        int result = size;
        int sizeMode = View.MeasureSpec.getMode(measureSpec);
        int sizeVal = View.MeasureSpec.getSize(measureSpec);

        switch (sizeMode) {
            case View.MeasureSpec.EXACTLY:
                result = sizeVal;
                break;
            case View.MeasureSpec.AT_MOST:
                result = Math.min(size, sizeVal);
                break;
        }

        return result;
    }

    /**
     * Without a layout attribute, layoutResId stays 0 unless the layoutRes constructor sets it
     * afterwards.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AsyncViewStub);
        layoutResId = a.getResourceId(R.styleable.AsyncViewStub_layout, 0);
        a.recycle();
        setWillNotDraw(true);
    }

    private void replaceWithView(View newView, @Nullable ViewGroup parent) {
        final int minWidth = getMinimumWidth();
        final int minHeight = getMinimumHeight();

        // The index is 0 only when there is no parent, and in that case nothing is added.
        int index = 0;
        if (parent != null) {
            index = parent.indexOfChild(this);
            parent.removeViewInLayout(this);
        }

        // Only positive minimums are copied, so the new view keeps its own minimum when the stub
        // has none.
        if (minWidth > 0) {
            newView.setMinimumWidth(minWidth);
        }
        if (minHeight > 0) {
            newView.setMinimumHeight(minHeight);
        }

        // Reusing the stub's layout params lets the sizes declared on the stub apply to the
        // inflated view.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (parent != null) {
            if (layoutParams != null) {
                parent.addView(newView, index, layoutParams);
            } else {
                parent.addView(newView, index);
            }
        }

        // Make sure newView has the same id as ViewStub so newView will have its reference populated
        // correspondingly.
        newView.setId(getId());
    }

    @Override
    public void onAsyncInflate(@NonNull View view, int layoutResId, @Nullable ViewGroup parent) {
        // Runs on the inflater's thread, so the callback must not touch the view hierarchy here.
        if (null != listener) {
            listener.onInflateBackground(view);
        }
    }

    @Override
    public void onInflateFinished(@NonNull View view, @LayoutRes int resource, @Nullable ViewGroup parent) {
        replaceWithView(view, parent);
        if (null != listener) {
            listener.onInflateMainThread(view);
            // Cleared so the callback fires only once and is not kept alive by the stub.
            listener = null;
        }
    }

    public <T extends View> void inflate(InflateCallback<T> listener, boolean async) {
        // Stored before either path runs, because the synchronous path calls onInflateFinished
        // straight away.
        this.listener = listener;

        ViewParent viewParent = getParent();
        Activity activity = ContextUtils.getActivity(this);
        AsyncLayoutInflater asyncLayoutInflater = null;
        if (async) {
            if (activity instanceof AsyncLayoutInflater.InflaterProvider) {
                asyncLayoutInflater = ((AsyncLayoutInflater.InflaterProvider) activity).getAsyncLayoutInflater();
            }

            if (asyncLayoutInflater == null) {
                // 如果未找到提供者则禁用异步
                new StringBuilder().append("find asyncLayoutInflater null which is designed to inflate async ")
                        .append(activity);
            }
        }

        // A missing provider or a null inflater falls through to synchronous inflation.
        if (null != asyncLayoutInflater) {
            asyncLayoutInflater.inflate(layoutResId, (ViewGroup) viewParent, this);
        } else {
            final LayoutInflater factory = LayoutInflater.from(getContext());
            // On this path onInflateBackground is never called. The layout's root must be a
            // ViewGroup, or the cast throws.
            onInflateFinished(
                    (ViewGroup) factory.inflate(layoutResId, (ViewGroup) viewParent, false),
                    layoutResId,
                    (ViewGroup) viewParent
            );
        }
    }

    /**
     * The same as inflate with async set to true. It still falls back to synchronous inflation
     * when no inflater is available.
     */
    public <T extends View> void inflateAsync(InflateCallback<T> listener) {
        inflate(listener, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures to the suggested minimum, so an unspecified spec with no minimum gives a stub
        // of size 0 by 0.
        int minWidth = getSuggestedMinimumWidth();
        int minHeight = getSuggestedMinimumHeight();
        setMeasuredDimension(resolveMeasuredSize(minWidth, widthMeasureSpec),
                resolveMeasuredSize(minHeight, heightMeasureSpec));
    }
}
