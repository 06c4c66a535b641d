package com.tormelin.commonlib.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip shown under a view: the text in a rounded box with an arrow pointing up at the view. It
 * closes on a touch outside; with dim behind (the default) the screen behind is darkened.
 */
public class TipPopup extends PopupWindow {
    private final Context context;
    private final LinearLayout content;
    private final ImageView arrow;
    private final TextView textView;
    private boolean dimBehind = true;
    private int contentOffset;

    public TipPopup(Context context, String text) {
        this(context, text, true);
    }

    public TipPopup(Context context, String text, boolean dayMode) {
        super(context);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        arrow = new ImageView(context);
        arrow.setVisibility(View.GONE);
        content.addView(arrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(dayMode ? Color.WHITE : Color.parseColor("#cccccc"));
        int padding = dp(12);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable box = new GradientDrawable();
        box.setColor(dayMode ? Color.parseColor("#393939") : Color.parseColor("#222222"));
        box.setCornerRadius(dp(8));
        textView.setBackground(box);
        content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** The arrow drawable, and the colour of the box it points from. */
    public void setArrow(int drawableRes, int boxColor) {
        arrow.setImageResource(drawableRes);
        arrow.setVisibility(View.VISIBLE);
        if (textView.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) textView.getBackground()).setColor(boxColor);
        }
    }

    /** Distance of the arrow from the left edge of the tip. */
    public void setArrowMargin(int margin) {
        ((LinearLayout.LayoutParams) arrow.getLayoutParams()).leftMargin = margin;
        arrow.requestLayout();
    }

    public void setArrowMargin(float margin) {
        setArrowMargin((int) margin);
    }

    /** Extra vertical distance between the view and the tip. */
    public void setContentOffset(int offset) {
        this.contentOffset = offset;
    }

    public void setDimBehind(boolean dimBehind) {
        this.dimBehind = dimBehind;
    }

    /** Full screen tips may cover the status bar; others stay inside the app's window. */
    public void setFullScreen(boolean fullScreen) {
        setClippingEnabled(!fullScreen);
    }

    /** Gravity of the text in its box. */
    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    /** Shows the tip under the view, moved by x and y; answers the y it was shown at. */
    public int showBelow(View anchor, int x, int y) {
        if (anchor == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return 0;
        }
        int offsetY = y + contentOffset;
        showAsDropDown(anchor, x, offsetY, Gravity.START);
        dim();
        return offsetY;
    }

    public int showAtAnchor(View anchor, int x, int y) {
        return showBelow(anchor, x, y);
    }

    public int showAtView(View anchor, int x, int y) {
        return showBelow(anchor, x, y);
    }

    public int show(View anchor, int x, int y) {
        return showBelow(anchor, x, y);
    }

    private void dim() {
        if (!dimBehind || !isShowing()) {
            return;
        }
        View root = getContentView().getRootView();
        if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.3f;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.updateViewLayout(root, params);
            }
        }
    }
}
