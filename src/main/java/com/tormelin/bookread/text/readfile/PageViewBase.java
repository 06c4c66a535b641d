/*
 * Wraps an Android view as a paragraph of a reader page. The subclass's createView builds the
 * view, layout measures and places it, attachTo adds it to a page view group, and draw paints it
 * onto the page canvas. layout records offsetY and bottomY, the vertical span the view takes on
 * the page. The touch methods subtract offsetY to turn page coordinates into view coordinates,
 * then test them against the children that a ChildViewsProvider lists. detachView removes the view
 * from its parent and drops the reference, after which draw does nothing.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.MainThread;

import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.bookread.R;
import com.tormelin.bookread.common.ViewHelper;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.textpanel.StyleViewHolder;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.common.NightModeHelper;
import com.tormelin.commonlib.utils.LogUtils;

import com.tormelin.commonlib.common.ActivityUtils;
public abstract class PageViewBase<T extends View> extends AbstractParagraph implements
        ParagraphDecoration, HitTestable, Invalidator {

    /**
     * The copy constructor shares this same instance, so detaching one copy removes the view from
     * its parent for every copy.
     */
    T view;
    /**
     * Top of the view in page coordinates, set by layout; draw shifts the canvas by it and touch
     * handling subtracts it.
     */
    private float offsetY;
    /**
     * Equals offsetY plus contentHeight; isTouchInside accepts y from offsetY to bottomY
     * inclusive.
     */
    private float bottomY;
    /**
     * Stays 0 until layout runs, which keeps isContentReady false and draw a no-op.
     */
    private float contentHeight = 0;
    private float contentWidth = 0;

    public PageViewBase(PageViewBase<T> para) {
        super(para);

        offsetY = para.offsetY;
        bottomY = para.bottomY;

        contentHeight = para.contentHeight;
        contentWidth = para.contentWidth;

        view = para.view;
    }

    abstract T createView(Context context);

    abstract void prepareView(T view);

    /**
     * The width fixed here is the exact measure width for every later layout. The view starts
     * INVISIBLE, and a setup failure is only logged, so construction still completes.
     */
    public PageViewBase(Context context, StringBuffer data, int width) {
        super(data);

        contentWidth = width;

        view = createView(context);
        try {
            ViewHelper.setup(view);
            view.setVisibility(View.INVISIBLE);
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    @Override
    protected boolean hitTest(float x, float y) {
        // 判断点击是否在view内部
        if (view instanceof ChildViewsProvider) {
            int px = (int) x;
            int py = (int) (y - offsetY);

            ChildViewsProvider provider = (ChildViewsProvider) view;
            Rect hitRect = new Rect();
            View[] childViews = provider.getChildViews();
            if (childViews == null) {
                return false;
            }
            for (View child : childViews) {
                if (child == null) {
                    continue;
                }

                computeRectInAncestor(child, view, hitRect);

                if (hitRect.contains(px, py)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onTouchDown() {
        invalidate();
    }

    /**
     * 计算childView的bounds在ancestorView坐标系的区域
     *
     * @param childView    子view
     * @param ancestorView 祖父view
     * @param outBounds    输出参数，存储bounds
     */
    private void computeRectInAncestor(View childView, View ancestorView, Rect outBounds) {
        // getHitRect gives bounds in the direct parent's coordinates, and each loop step adds one
        // more parent's position. Example: a child at left 10, top 20 inside a layout at (5, 100)
        // in the ancestor ends as left 15, top 120.
        childView.getHitRect(outBounds);

        if (childView == ancestorView) {
            return;
        }

        View parent;
        for (; ; ) {
            parent = (View) childView.getParent();

            if (parent == null) {
                // 没到达ancestorView
                return;
            }
            // The ancestor's own position is not added, because the result is wanted in its
            // coordinates.
            if (parent == ancestorView) {
                break;
            }
            outBounds.offset((int) parent.getX(), (int) parent.getY());
            childView = parent;
        }
    }

    @Override
    protected void onTouchUp() {
        invalidate();
    }

    @Override
    protected void onTap(int x, int y) {
        if (!ReaderUtils.isRepeatClick(view.hashCode(), 900)) {
            return;// 防止重复点击
        }

        // 调用view内部的click事件
        if (view instanceof ChildViewsProvider) {
            int px = x;
            int py = (int) (y - offsetY);

            Rect hitRect = new Rect();
            View[] childViews = ((ChildViewsProvider) view).getChildViews();
            if (childViews == null) {
                return;
            }
            for (View child : childViews) {
                if (child == null) {
                    continue;
                }

                computeRectInAncestor(child, view, hitRect);

                // Every child whose rect holds the point gets performClick, so overlapping
                // children can all fire from one tap; hitTest, by contrast, stops at the first
                // match.
                if (hitRect.contains(px, py)) {
                    child.performClick();
                }
            }
        }
    }

    @Override
    public float getTop() {
        return offsetY;
    }

    @Override
    public float getHeight() {
        return contentHeight;
    }

    @Override
    public boolean isTouchInside(int x, float y) {
        return y >= offsetY && y <= bottomY;
    }

    public T getView() {
        return view;
    }

    protected float getContentWidth() {
        return contentWidth;
    }

    @Override
    public float layout(float xOffset, float topOffset, int spaceHeight) {
        // prepareView runs before measuring so the subclass can load current content into the
        // view.
        prepareView(view);

        // 知道宽，计算高
        view.measure(View.MeasureSpec.makeMeasureSpec((int) contentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // An exact width and an unspecified height make the view report the full height its
        // content needs.
        contentHeight = view.getMeasuredHeight();

        if (topOffset + contentHeight > spaceHeight && canExpandHeight()) {
            view.measure(
                    View.MeasureSpec.makeMeasureSpec((int) contentWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            contentHeight = view.getMeasuredHeight();
        }

        // With the default getTopOffset of 0 and a non-negative topOffset, the view starts at
        // topOffset. The other branch puts its bottom on spaceHeight: spaceHeight 1000 and
        // contentHeight 240 give offsetY 760 and bottomY 1000.
        if (isBottomAligned()) {
            offsetY = Math.max(topOffset, getTopOffset(spaceHeight));
        } else {
            offsetY = spaceHeight - contentHeight;
        }

        bottomY = offsetY + contentHeight;

        // A view with layout params gets its size through them; one without is given bounds at 0,0
        // directly so that draw has a size to paint.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = (int) contentWidth;
            lp.height = (int) contentHeight;
        } else {
            view.layout(0, 0, (int) contentWidth, (int) contentHeight);
        }

        return bottomY;
    }

    protected boolean isBottomAligned() {
        return true;
    }

    protected boolean isScrollable() {
        return false;
    }

    // 要求是不是一开始就可见
    protected boolean isVisibleByDefault() {
        return false;
    }

    protected int getTopOffset(float spaceHeight) {
        return 0;
    }

    /** The view is made and measured, so it can be drawn. */
    protected boolean isContentReady() {
        return view != null && contentHeight > 0;
    }

    /** The page the view is attached to draws again. */
    @Override
    public void invalidate() {
        if (view != null && view.getParent() instanceof com.tormelin.bookread.text.PagebitmapAttachView) {
            com.tormelin.bookread.text.textpanel.TextPage page =
                    ((com.tormelin.bookread.text.PagebitmapAttachView) view.getParent()).pageBitmap;
            if (page != null && page.getPageInvalidate() != null) {
                // the page's drawing holds this view as it was: it is drawn again with the view's new state
                page.needRedraw = true;
                page.getPageInvalidate().invalidate();
            }
        }
    }

    // 什么时候允许高度扩展
    protected boolean canExpandHeight() {
        return false;
    }

    @Override
    public void attachTo(ViewGroup vg) {
        // addView supplies layout params when the view has none, which the next lines rely on
        // being non-null.
        vg.addView(view);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) contentWidth;
        lp.height = (int) contentHeight;

        boolean visible = isVisibleByDefault();
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            // When not visible by default, the view is also shifted 50000 pixels left; the top
            // margin places it at offsetY in both cases.
            mlp.leftMargin = visible ? 0 : -50000;
            mlp.topMargin = (int) offsetY;
        }

        // Night mode is applied on every attach, so a view attached after a mode switch starts in
        // the current mode.
        applyNightMode();
    }

    @Override
    public void detachView() {
        if (this.view == null) {
            return;
        }

        // The local copy lets finally clear the field even if removeView throws; that exception is
        // swallowed so the parent class's detach still runs.
        View view = this.view;
        try {
            ViewParent up = view.getParent();
            if (up instanceof ViewGroup) {
                ((ViewGroup) up).removeView(view);
            }
        } catch (Exception ex) {
        } finally {
            this.view = null;
        }

        try {
            super.detachView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected boolean isViewHidden() {
        if (view == null) {
            return true;
        }

        // attachTo sets the view GONE unless isVisibleByDefault, so draw skips it until something
        // makes it visible and it is attached.
        if (view.getVisibility() != View.VISIBLE) {
            return true;
        }

        // A view that is visible but not attached to a window is skipped as well.
        if (!view.isAttachedToWindow()) {
            return true;
        }

        return false;
    }

    @Override
    public void clearCache() {
        try {
            if (view != null) {
                view.destroyDrawingCache();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Walks the tree depth first and calls refreshStyle on each view that is a StyleViewHolder or
     * carries one under the R.id.style_view_holder tag; a view matching both gets two calls.
     */
    public void recycleViewTree(View view) {
        if (view == null) {
            return;
        }

        if (view instanceof StyleViewHolder) {
            ((StyleViewHolder) view).refreshStyle();
        }

        Object tag = view.getTag(R.id.style_view_holder);
        if (tag instanceof StyleViewHolder) {
            ((StyleViewHolder) tag).refreshStyle();
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View child = null;
            int it = 0, count = group.getChildCount();
            while (it < count) {
                child = group.getChildAt(it++);
                recycleViewTree(child);
            }
        }
    }

    @Override
    @MainThread
    public void draw(Canvas canvas, Paint paint) {
        if (!isContentReady()) {
            return;
        }

        // 判断是否需要绘制
        if (isViewHidden()) {
            return;
        }

        // The view is laid out at y 0, so the canvas is shifted by offsetY to paint it at its page
        // position. save and restore keep that shift from reaching later paragraphs, and errors
        // are logged instead of thrown.
        try {
            canvas.save();
            canvas.translate(0, offsetY);
            view.draw(canvas);
            canvas.restore();
        } catch (Throwable e) {
            LogUtils.logException(e);
        }
    }

    public void applyNightMode() {
        if (view != null) {
            final boolean night = !ReadSettings.getInstance().isDayMode();
            // NightModeHelper gets 1 for night and 0 for day; the tree walk then refreshes style
            // holders so they pick up the mode.
            NightModeHelper.setNightMode(view, night ? 1 : 0);
            recycleViewTree(view);
        }
    }

    protected void checkHeightOverflow() {
        if (view == null) {
            return;
        }

        // Example: a view 400 pixels high that now measures 460 asks the activity to relayout; a
        // view measuring 380 or 400 only redraws.
        int oldHeight = view.getHeight();
        int width = view.getWidth();
        // 重新measure一遍，如果measure出来的高度，大于oldHeight，认为超出了
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int newHeight = view.getMeasuredHeight();

        if (newHeight > oldHeight) {
            // Only a TextViewerActivity is asked to relayout; in any other activity an overflow
            // changes nothing.
            Activity activity = ActivityUtils.findActivity(view);
            if (activity instanceof TextViewerActivity) {
                ((TextViewerActivity) activity).requestRelayout();
            }
        } else {
            invalidate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (view instanceof AnalyticsPageListener) {
            ((AnalyticsPageListener) view).reportExposure();
        }
    }

    /**
     * Lists the clickable children that hitTest and onTap check: null entries are skipped, and a
     * null array means no hit.
     */
    public interface ChildViewsProvider {
        View[] getChildViews();

        void onAttached();
    }

    public interface Action {

        void run();
    }
}
