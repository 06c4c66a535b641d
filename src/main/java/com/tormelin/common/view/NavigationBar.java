/*
 * Builds a top bar in code from four children: a back icon at the start, a centred title, a row of
 * tab labels in the same spot, and a right panel that holds either a built-in text view or a
 * caller's view. The static defaults are read only in the constructor, so they must be set before
 * a bar is created and later changes leave existing bars as they are. Title and tabs show one at a
 * time, and each setter hides the other. Measuring and layout then keep the title inside the gap
 * between the back icon and the right panel.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The top bar of a screen: a back button on the left, a title (or a row of tab titles) in the
 * middle and an optional right text, icon or custom panel. The app sets the back action, its icon
 * size and whether bars use it by default once, through the static fields.
 */
public class NavigationBar extends FrameLayout {
    /**
     * Attached to the back icon only when useDefaultBack is true at the moment a bar is
     * constructed.
     */
    public static View.OnClickListener defaultBackListener;
    /**
     * Icon size in px; zero or a negative value selects the 21 dp fallback.
     */
    public static int defaultIconSize;
    public static boolean useDefaultBack;

    private final ImageView leftView;
    private final TextView titleView;
    private final LinearLayout tabsView;
    private final FrameLayout rightPanel;
    private final TextView rightView;
    private Drawable barBackground;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon size falls back to 21 dp when no positive default is set.
        int size = defaultIconSize > 0 ? defaultIconSize : dp(21);
        leftView = new ImageView(context);
        leftView.setImageResource(android.R.drawable.ic_media_previous);
        leftView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The touch area is the icon plus 24 dp, e.g. 21 + 24 = 45 dp square, with the icon
        // centred inside it.
        int touch = size + dp(24);
        addView(leftView, new LayoutParams(touch, touch, Gravity.START | Gravity.CENTER_VERTICAL));
        if (useDefaultBack) {
            leftView.setOnClickListener(defaultBackListener);
        }

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tabsView = new LinearLayout(context);
        tabsView.setVisibility(GONE);
        addView(tabsView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightPanel = new FrameLayout(context);
        addView(rightPanel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(dp(12), 0, dp(12), 0);
        rightView.setVisibility(GONE);
        rightPanel.addView(rightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Reads the rightText XML attribute; when present, the right text is shown from creation
        // on, and the TypedArray is recycled right after.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.jr.cdxs.ptreader.R.styleable.NavigationBar);
        if (a.getString(com.jr.cdxs.ptreader.R.styleable.NavigationBar_rightText) != null) {
            setRightText(a.getString(com.jr.cdxs.ptreader.R.styleable.NavigationBar_rightText));
        }
        a.recycle();
        // Keeps the bar at least 48 dp tall even when its children are shorter.
        setMinimumHeight(dp(48));
    }

    /** The title stays centred when it fits; otherwise it is cut to, and moved into, the room between the back button and the right panel. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures all children first so the title's natural width and the side widths are known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Room is the bar width minus the visible side widths, e.g. 360 - 45 - 60 = 255 px;
        // clamped at 0 so a narrow bar can't yield a negative spec.
        int room = Math.max(0, getMeasuredWidth() - side(leftView) - side(rightPanel));
        if (titleView.getMeasuredWidth() > room) {
            // An EXACTLY spec forces the narrower width while keeping the measured height; with
            // single-line and end ellipsis the text is cut with an ellipsis.
            titleView.measure(MeasureSpec.makeMeasureSpec(room, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(titleView.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout centres the title on the whole bar; the shift below pulls it into the gap
        // when it overlaps a side.
        super.onLayout(changed, left, top, right, bottom);
        int end = getWidth() - side(rightPanel);
        // E.g. width 360, sides 45 and 60: end is 300; a 255 px title centred spans 52..307,
        // min(0, -7) = -7 and max(45 - 52, -7) = -7, so it moves to 45..300, while a 200 px title
        // at 80..280 gets 0.
        titleView.offsetLeftAndRight(Math.max(side(leftView) - titleView.getLeft(), Math.min(0, end - titleView.getRight())));
    }

    private static int side(View view) {
        // GONE children take no space; an INVISIBLE one still counts its measured width.
        return view.getVisibility() == GONE ? 0 : view.getMeasuredWidth();
    }

    private int dp(float value) {
        // Converts dp to px with the display density, truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Setting a title always switches back from tabs to the single title.
        titleView.setVisibility(VISIBLE);
        tabsView.setVisibility(GONE);
    }

    public void setTitle(String title) {
        setTitle((CharSequence) title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitleColorRes(int colorRes) {
        titleView.setTextColor(getResources().getColorStateList(colorRes, getContext().getTheme()));
    }

    /** Shows the given titles side by side in place of the title. */
    public void setTabs(String[] tabs) {
        // Clears the earlier labels so repeated calls replace rather than append.
        tabsView.removeAllViews();
        // A null or empty array restores the title instead of leaving an empty row.
        if (tabs == null || tabs.length == 0) {
            tabsView.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
            return;
        }
        for (String tab : tabs) {
            TextView tabView = new TextView(getContext());
            tabView.setText(tab);
            tabView.setPadding(dp(10), 0, dp(10), 0);
            tabsView.addView(tabView);
        }
        tabsView.setVisibility(VISIBLE);
        titleView.setVisibility(GONE);
    }

    public void setLeftVisible(boolean visible) {
        leftView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setUpLeftListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        rightView.setText(text);
        // Only the text view is shown; a panel hidden by setRightVisible(false) keeps it hidden.
        rightView.setVisibility(VISIBLE);
    }

    public void setRightVisible(boolean visible) {
        rightPanel.setVisibility(visible ? VISIBLE : GONE);
        // The built-in text is re-shown only while it is still in the panel; after setUpRightPanel
        // removed it, its parent is no longer the panel and nothing changes.
        if (visible && rightView.getParent() == rightPanel) {
            rightView.setVisibility(VISIBLE);
        }
    }

    public void setRightEnable(boolean enable) {
        rightView.setEnabled(enable);
        // A disabled text view does not fire its click listener; the panel's enabled state is set
        // to match.
        rightPanel.setEnabled(enable);
    }

    /** Puts the drawables around the right text (0 for none) and sets its click. */
    public void setRightIcon(int left, int top, int right, int bottom, View.OnClickListener listener) {
        // The relative form puts the first and third drawables at start and end, so they swap
        // sides in right-to-left layouts; each uses its intrinsic size.
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);
        rightView.setVisibility(VISIBLE);
        rightView.setOnClickListener(listener);
    }

    public void setUpRightViewTextColor(int color) {
        rightView.setTextColor(color);
    }

    public void setUpRightViewTextColorRes(int colorRes) {
        rightView.setTextColor(getResources().getColorStateList(colorRes, getContext().getTheme()));
    }

    public void setUpRightListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /** Replaces the right text with a view of the caller's. */
    public void setUpRightPanel(View panel) {
        // Removing every child also detaches the built-in right text, so later right-text setters
        // change a view that is no longer shown.
        rightPanel.removeAllViews();
        if (panel != null) {
            // A view can have only one parent; detaching it first avoids the exception addView
            // throws otherwise.
            if (panel.getParent() instanceof ViewGroup) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            rightPanel.addView(panel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // The panel is made visible even when panel is null, leaving it empty.
        rightPanel.setVisibility(VISIBLE);
    }

    /**
     * Fades the bar's background: 0 fully transparent, 1 (or 255 given as an int) opaque; the
     * contents stay visible.
     */
    public void setBarAlpha(float alpha, boolean keepContent) {
        // Values above 1 are read on the 0 to 255 scale, e.g. 128 becomes about 0.5; the clamp
        // then turns negatives into 0.
        float value = alpha > 1 ? alpha / 255f : alpha;
        value = Math.max(0f, Math.min(1f, value));
        // mutate gives this bar its own drawable state so the alpha change doesn't reach other
        // users of the same drawable; the copy is cached and set once.
        if (barBackground == null && getBackground() != null) {
            barBackground = getBackground().mutate();
            setBackground(barBackground);
        }
        // With no background there is nothing to fade.
        if (barBackground != null) {
            // E.g. 0.5 * 255 = 127.5, truncated to 127.
            barBackground.setAlpha((int) (value * 255));
        }
        // Without keepContent only the title fades with the background; the back icon and right
        // panel keep their alpha.
        if (!keepContent) {
            titleView.setAlpha(value);
        }
    }

    /** Scrolling content under the bar: the bar becomes opaque as progress goes from 0 to 1. */
    public void updateScrollProgress(float progress, boolean keepContent) {
        // Progress uses setBarAlpha's scale, so a value above 1 is read as 0 to 255.
        setBarAlpha(progress, keepContent);
    }
}
