/*
 * Shows a payment panel inside a reading page, backed by a PayParaView that is taken from a
 * per-context object pool in createView and returned to it in detachView. prepareView binds the
 * chapter's pay info and resets the auto-unlock choice to true. The show and hide callbacks, and
 * cancelTask, stamp that choice onto a HalfScreenModel2 and send it through ReadDataDispatcher.
 * hitTest turns page touches into MotionEvents for the view, draw paints a shadow before the base
 * content, and the report methods add chapter fields to the caller's analytics map before sending
 * it.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.ReadBackground;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.common.data.ContextObjectPoolCenter;
import com.tormelin.common.data.ObjectPool;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.Map;

public class PayParaPanel extends PageViewBase<PayParaView> implements ReadDataListener {
    private static final int INVALID_POSITION = -5000;
    /**
     * Converts 300 to pixels once per instance; draw uses it both to offset the shadow length and
     * as drawShadow's last argument.
     */
    int pageWidth = MiscUtils.toPixelInt(300f);
    /**
     * Starts true and is reset to true each time prepareView binds a view, so a choice made
     * through setAutoUnlockNext lasts only until the next bind.
     */
    private boolean autoUnlockNext = true;

    public PayParaPanel(Context context, StringBuffer text, BaseTypesetter typesetter) {
        super(context, text, typesetter.getWidth());
    }

    /**
     * Copy constructor; any copying of state is done by the base class.
     */
    public PayParaPanel(PayParaPanel para) {
        super(para);
    }

    @Override
    protected boolean canExpandHeight() {
        // Leaves the decision on expanding height to the bound view.
        return view.canExpand();
    }

    @Override
    protected boolean isBottomAligned() {
        return false;
    }

    @Override
    protected boolean isVisibleByDefault() {
        return true;
    }

    @Override
    public boolean hitTest(float touchX, float touchY, int motionAction) {
        if (view == null) {
            return false;
        }

        // Page coordinates (already relative to the page rect's left edge, where the view's left
        // edge is drawn) are made local to the view by subtracting the panel top. Touches at or
        // before either edge are never dispatched.
        float top = getTop();
        touchY -= top;
        // Stays false unless a dispatch happens and the view consumes it. A Throwable during
        // dispatch is swallowed, so the touch counts as unhandled.
        boolean executeClick = false;
        if (touchY > 0 && touchX > 0) {
            try {
                long downTime = System.currentTimeMillis();
                long eventTime = System.currentTimeMillis();
                // Down time and event time are both the current time, and the action is whatever
                // the caller passed in. Each call builds a single event with no matching earlier
                // events.
                MotionEvent event = MotionEvent.obtain(downTime, eventTime, motionAction, touchX, touchY, 0);
                executeClick = view.dispatchTouchEvent(event);
                event.recycle();
            } catch (Throwable e) {
            }
        }
        // Tells the caller whether the view consumed the touch, so the page can decide whether to
        // handle it itself.
        return executeClick;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float pageTop = getTop();
        // Shadow length is the panel top minus pageWidth, plus twice the vertical padding, and
        // never below 0. With a top of 900, a pageWidth of 600 and padding 20, the length is 300 +
        // 40 = 340. With a top of 400 it is -200 + 40 = -160, which clamps to 0.
        int topPadding = Math.max(0, (int) (pageTop - pageWidth) + (int) (ReadSettings.getInstance().getVerticalPadding() * 2));
        int length = Math.max(0, topPadding);

        try {
            // A failure while drawing the shadow is only logged, so the panel content below still
            // draws.
            ReadBackground.getInstance().drawShadow(canvas, paint, length, pageWidth);
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
        // The base content is drawn after the shadow, so it paints over it.
        super.draw(canvas, paint);
    }

    @Override
    public void applyNightMode() {
        super.applyNightMode();
        PayParaView payParaView = getView();
        if (payParaView != null) {
            payParaView.applyNightMode();
        }
    }

    @Override
    public void onShow(HalfScreenModel2 info) {
        if (view != null) {
            // The show is dispatched with the current auto-unlock choice, and nothing happens
            // while no view is bound.
            info.autoUnlockNext = autoUnlockNext;
            ReadDataDispatcher.dispatchShow(view.getContext(), info);
        }
    }

    @Override
    void prepareView(PayParaView payParaView) {
        // Resets the choice before binding, so a recycled view never inherits the previous page's
        // setting.
        autoUnlockNext = true;
        payParaView.bindPayInfo(getChapterInfo());
    }

    @Override
    PayParaView createView(Context context) {
        // The view comes from the pool for this context, so it may be an earlier instance;
        // prepareView rebinds its data and this listener is set again each time.
        PayParaView payParaView = (PayParaView) ContextObjectPoolCenter.getInstance(context, PayParaView.class).create();
        payParaView.setListener(this);
        return payParaView;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        super.attachTo(parent);
        view.attach(parent);
    }

    /** Draws the panel again after its state (the auto-unlock choice) changed. */
    public void refresh() {
        invalidate();
    }

    /**
     * Stops the panel's pending work: the ad/recharge observers waiting for this page. withJs also
     * hides the half-screen (web) part of the panel.
     */
    public void cancelTask(boolean withJs) {
        // Only the withJs path does anything here: it dispatches a hide for a fresh model carrying
        // the current auto-unlock choice.
        if (withJs && view != null) {
            HalfScreenModel2 info = new HalfScreenModel2();
            info.autoUnlockNext = autoUnlockNext;
            ReadDataDispatcher.dispatchHide(view.getContext(), info);
        }
    }

    public void setAutoUnlockNext(boolean autoUnlockNext) {
        this.autoUnlockNext = autoUnlockNext;
    }

    /**
     * Reports without pay ids, going through the same path as reportAnalyticsWithData.
     */
    public void reportAnalytics(Map alEvent) {
        reportAnalyticsWithData(alEvent, null);
    }

    public void reportAnalyticsWithData(Map alEvent, ArrayList<String> payIds) {
        // The caller's map is modified in place, gaining source, type and bookid before it is
        // serialised.
        alEvent.put("source", getChapterInfo().getUserGroup());
        alEvent.put("type", getChapterInfo().hasEnoughMoney() ? 0 : 1);
        alEvent.put("bookid", getChapterInfo().bookId);
        // type is 0 when the chapter info reports enough money and 1 when it does not;
        // reportSourceAnalytics uses the opposite mapping.
        String event = JSON.toJSONString(alEvent);

        try {
            Analytics.trackEventExposure(event, payIds);
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        }
    }

    public void reportSourceAnalytics(Map alEvent) {
        alEvent.put("source", getChapterInfo().getUserGroup());
        // type here is 1 when there is enough money and 0 when there is not, the reverse of
        // reportAnalyticsWithData.
        alEvent.put("type", getChapterInfo().hasEnoughMoney() ? 1 : 0);
        alEvent.put("bookid", getChapterInfo().bookId);
        String event = JSON.toJSONString(alEvent);
        try {
            Analytics.trackEvent(event);
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void onHide(HalfScreenModel2 info) {
        if (view != null) {
            info.autoUnlockNext = autoUnlockNext;
            ReadDataDispatcher.dispatchHide(view.getContext(), info);
        }
    }

    @Override
    public void detachView() {
        // The view is kept in a local first, so the pooled instance is still at hand after the
        // base detach.
        PayParaView view = this.view;
        super.detachView();
        if (view != null) {
            view.recycle();
            // Recycled first, then released to the pool for its own context; if no pool exists the
            // view is simply not returned.
            ObjectPool objectPool = ContextObjectPoolCenter.getInstance(view.getContext(), PayParaView.class);
            if (null != objectPool) {
                objectPool.release(view);
            }
        }
    }
}
