/*
 * Two-child avatar view: a round avatar image, centered and shrunk by aspectRate, with a VIP frame
 * image stretched over the whole view on top. computeHeadLayout derives the avatar box into
 * headLayout; onMeasure, onLayout and setVipFrame all refresh and read that box. setVipFrame shows
 * or hides the frame, loads it through GlideLoader and reads the shrink factor from the frame
 * URL's "rate" query parameter. Avatar images come from resources, bitmaps or URLs loaded by
 * GlideLoader.
 */
package com.tormelin.commonlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.tormelin.commonlib.R;
import com.changu.imageviewlib.roundimageview.RoundedImageView;

import com.tormelin.reader.glideimageload.GlideLoader;

public class UserHeadView extends ViewGroup {
    private String frameUrl;
    private boolean vip;
    /**
     * Ratio of view size to avatar size; 1.4 makes the avatar about 71% of each side.
     */
    float aspectRate = 1.4f;
    /**
     * Avatar bounds as left, top, right and bottom in the view's own coordinates.
     */
    int[] headLayout = new int[] {
            0, 0, 0, 0
    };

    private boolean ereaderSpainProduct = false;

    RoundedImageView avatarView;
    ImageView frameView;
    private int vipBgResource;

    /**
     * Divides both sides by aspectRate and centers the result. Example: 140×140 with a rate of 1.4
     * gives 100×100 offset by 20, so headLayout becomes {20, 20, 120, 120}. A rate below 1 makes
     * the avatar larger than the view.
     */
    private void computeHeadLayout(int[] headLayout, int w, int h) {
        int newWidth = (int) (w / aspectRate);
        int newHeight = (int) (h / aspectRate);
        final int dw = (w - newWidth) / 2;
        final int dh = (h - newHeight) / 2;

        headLayout[0] = dw;
        headLayout[1] = dh;
        headLayout[2] = dw + newWidth;
        headLayout[3] = dh + newHeight;
    }

    public UserHeadView(Context context) {
        this(context, null);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @SuppressLint("NewApi")
    public UserHeadView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    private void initViews(final Context context) {
        vipBgResource = R.drawable.vip_open_bg;

        frameView = new ImageView(context);
        avatarView = new RoundedImageView(context);
        // Clips the avatar to an oval; FIT_XY stretches the image to fill the box.
        avatarView.setOval(true);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        frameView.setImageResource(vipBgResource);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The avatar is added before the frame, so the frame is drawn above it.
        addView(avatarView);
        addView(frameView);

        // The layout preview shows the default avatar and a visible frame. At runtime the avatar
        // starts empty and the frame hidden until setHead* or setVipFrame is called.
        if (isInEditMode()) {
            avatarView.setImageResource(R.drawable.default_avatar);
            frameView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setImageResource(0);
            frameView.setVisibility(INVISIBLE);
        }
        ereaderSpainProduct = context.getResources().getBoolean(R.bool.is_ereader_spain_product);
    }

    public void loadHeadUrlWithDefault(@DrawableRes int resid, String url) {
        GlideLoader.getInstance().pullForImageView(url, resid, avatarView);
    }

    public void setBorderColor(int borderColor) {
        avatarView.setBorderColor(ColorStateList.valueOf(borderColor));
    }

    public void setBorderWidth(int borderWidth) {
        avatarView.setBorderWidth(borderWidth);
    }

    public void setHeadResource(@DrawableRes int resource) {
        avatarView.setImageResource(resource);
    }

    public void setHeadUrl(String headUrl) {
        GlideLoader.getInstance().pullForImageView(headUrl, R.drawable.default_avatar, avatarView);
    }

    public void setImageBitmap(Bitmap orgBit) {
        avatarView.setImageBitmap(orgBit);
    }

    public void setVipBgResourceId(int vipBgResourceId) {
        // Changes only the drawable whose intrinsic size onMeasure falls back to; it does not
        // redraw the frame already shown.
        vipBgResource = vipBgResourceId;
    }

    /**
     * 设置VIP状态和VIP主题，headFrameUrl为空表示当前不是vip状态
     * 
     * @param vip
     * @param headFrameUrl
     */
    public void setVipFrame(boolean vip, String headFrameUrl) {
        // True when the stored vip flag differs, no URL was stored before, or the URL differs
        // ignoring case.
        boolean vipChanged =
                this.vip != vip || this.frameUrl == null || !this.frameUrl.equalsIgnoreCase(headFrameUrl);
        this.frameUrl = headFrameUrl;

        // A null or empty URL means not VIP and hides the frame, whatever the vip argument says.
        boolean isVip = !TextUtils.isEmpty(headFrameUrl);
        frameView.setVisibility(isVip ? VISIBLE : INVISIBLE);
        if (isVip) {
            if (vipChanged) {
                // Clears the previous frame image before the new one is requested.
                frameView.setImageResource(0);
            }

            Uri uri = Uri.parse(headFrameUrl);

            // Reset on every call so that a URL without "rate" does not keep the factor from an
            // earlier URL; "...?rate=1.2" sets 1.2.
            aspectRate = 1.4f;
            try {
                // A missing or non-numeric "rate" makes Float.valueOf throw. The exception is
                // swallowed, so the 1.4 default is kept.
                String rate = uri.getQueryParameter("rate");
                aspectRate = Float.valueOf(rate);
            } catch (Throwable e) {
            }

            if (!TextUtils.isEmpty(headFrameUrl)) {
                GlideLoader.getInstance().pullForImageView(headFrameUrl, frameView);
            } else {
                frameView.setImageResource(vipBgResource);
            }

            // Before the first layout, width and height are 0, so the box left by the last measure
            // is reused.
            if (getWidth() > 0 && getHeight() > 0) {
                computeHeadLayout(headLayout, getWidth(), getHeight());
            }

            // Lays out the avatar at once, so a new rate takes effect without waiting for a layout
            // pass.
            avatarView.layout(headLayout[0], headLayout[1], headLayout[2], headLayout[3]);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = (r - l);
        int h = (b - t);

        // The avatar gets the centered box; the frame fills the whole area.
        computeHeadLayout(headLayout, w, h);

        avatarView.layout(headLayout[0], headLayout[1], headLayout[2], headLayout[3]);
        frameView.layout(0, 0, w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and UNSPECIFIED both take the intrinsic size of the vipBgResource drawable and
        // ignore the size offered.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = getResources().getDrawable(vipBgResource).getIntrinsicWidth();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            height = getResources().getDrawable(vipBgResource).getIntrinsicHeight();
        }

        computeHeadLayout(headLayout, width, height);

        setMeasuredDimension(width, height);
    }
}
