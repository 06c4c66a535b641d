package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.InfoPanel;

/**
 * One part of a pay panel (coin packs, the pay button, the whole-book offer ...) kept in a
 * ViewStub: update shows it for its data, inflating it the first time, or hides it when the
 * data cannot be shown. Each part builds its views in initViews/bindViews and fills them in
 * bindData; clicks are handed to the pay paragraph it belongs to.
 */
public abstract class BaseInfoPanel<T> extends InfoPanel implements AnalyticsPageListener {
    protected final ViewStub stub;
    /** The inflated part (the same view under each name the parts use). */
    protected View rootView;
    protected View contentView;
    protected View panelView;
    protected Context context;
    /** The data shown (the same under both names). */
    protected T model;
    protected T data;
    /** The pay paragraph the part's clicks go to. */
    protected PayParaPanel payParaPanel;
    protected PayParaPanel payParagraph;

    private boolean showing;
    private boolean exposed;

    public BaseInfoPanel(ViewStub stub) {
        this.stub = stub;
        this.context = stub == null ? null : stub.getContext();
    }

    public BaseInfoPanel(ViewStub stub, boolean lazy) {
        this(stub);
    }

    /** Shows the part for data, or hides it when data cannot be shown. */
    public void update(T data) {
        this.model = data;
        this.data = data;
        if (!isDataValid(data)) {
            setShowing(false);
            return;
        }
        if (!isInflated()) {
            inflate();
        }
        setShowing(true);
        bindData(rootView, data);
        onBindData(rootView, data);
        refresh();
    }

    private void inflate() {
        if (stub == null || stub.getParent() == null) {
            return;
        }
        View view = stub.inflate();
        rootView = view;
        contentView = view;
        panelView = view;
        context = view.getContext();
        initViews(view);
        bindViews(view);
        initView(view);
    }

    private void setShowing(boolean show) {
        showing = show;
        if (rootView != null) {
            rootView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {
            onShown();
        } else {
            exposed = false;
        }
    }

    // ---- what each part provides ----

    protected boolean isDataValid(T data) {
        return data != null;
    }

    protected void initViews(View content) {
    }

    protected void bindViews(View contentView) {
    }

    protected void initView(View view) {
    }

    protected void bindData(View content, T data) {
    }

    protected void onBindData(View view, T data) {
    }

    /** Applies the reader's day or night colours. */
    protected void refresh() {
        refreshStyle();
        applyTheme();
    }

    protected void refreshStyle() {
    }

    protected void applyTheme() {
    }

    /** Applies the reader's day or night look to view (a part's inflated content). */
    protected static void applyTheme(View view) {
        if (view != null) {
            com.tormelin.common.NightModeHelper.apply(view, ReadSettings.getInstance().isNightMode() ? 0 : 1);
        }
    }

    public void onShown() {
    }

    // ---- state ----

    public boolean isInflated() {
        return rootView != null;
    }

    public boolean isShowing() {
        return showing && rootView != null;
    }

    public boolean isShown() {
        return isShowing();
    }

    public boolean hasContent() {
        return isShowing();
    }

    public boolean hasPayContent() {
        return false;
    }

    public T getData() {
        return data;
    }

    /** The day colours of the reader are in use. */
    protected boolean isDayStyle() {
        return ReadSettings.getInstance().isDayMode();
    }

    protected boolean isDayMode() {
        return isDayStyle();
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void setParagraph(PayParaPanel paragraph) {
        this.payParaPanel = paragraph;
        this.payParagraph = paragraph;
    }

    public void setPayInfoParagraph(PayParaPanel paragraph) {
        setParagraph(paragraph);
    }

    /** Moves the part's view into vg. */
    public void attachTo(android.view.ViewGroup vg) {
    }

    public void clearContent() {
    }

    public boolean collapsePanel() {
        return false;
    }

    public void onDestroyView() {
        exposed = false;
    }

    public void release() {
        onDestroyView();
    }

    public void recycle() {
        onDestroyView();
    }

    public void cancel() {
    }

    // ---- analytics ----

    /** Reports the part's exposure once per showing. */
    @Override
    public void reportExposure() {
        if (isShowing() && !exposed) {
            exposed = true;
            updateExposure();
        }
    }

    protected void updateExposure() {
    }

    protected void trackExpose(long position) {
        Analytics.trackExposure(position, null);
    }

    protected void trackExposure(long position) {
        trackExpose(position);
    }

    protected void trackClick(long position) {
        Analytics.trackClick(position);
    }

    protected void reportClick(long position) {
        trackClick(position);
    }
}
