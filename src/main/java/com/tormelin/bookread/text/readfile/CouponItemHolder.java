/*
 * Binds one card for a ChargeItem_3707 item, inflated lazily from a ViewStub. The card shows a
 * price, styled detail text, optional extra and coupon rows, a tip and a countdown. bindViews
 * looks up the views once and sets fixed backgrounds, the click listener and the countdown
 * listener. bindData fills them for each item and then posts icon loading to the main thread. The
 * posted task and the icon callbacks reach the holder only through weak references, and each icon
 * that arrives notifies the optional invalidator; outside day mode a dark rounded overlay covers
 * the card on API 23 and later.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewCompat;

import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.CardStyler;
import com.tormelin.common.ViewStubHolder;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.tormelin.frame.MainThreadHelper;

import java.io.File;
import java.lang.ref.WeakReference;

import app.image.BitmapSaver;
import app.image.ImageLoader;
import app.image.LoadCallback;
import com.tormelin.reader.glideimageload.GlideLoader;

public class CouponItemHolder extends ViewStubHolder<ChargeItem_3707> implements AnalyticsPageListener {
    /**
     * Optional; when set, it is told to redraw after each icon lands.
     */
    private final Invalidator invalidateListener;
    private final View.OnClickListener clickListener;
    public TextView nameView;
    public Group couponGroup;
    public ImageView couponIconView;
    public TextView extraTextView;
    public Group extraGroup;
    public ImageView extraIconView;
    public TextView couponTextView;
    public TextView priceView;
    public TextView tipView;
    View cornerView;
    CustomCountDowView countDownView;
    private CountdownView.CountdownListener<CustomCountDowView> countDownListener;

    ImageLoader imageLoader = null;
    /**
     * Corner radii in pixels for 1, 5 and 7 dp, computed once at construction and reused for every
     * card background.
     */
    int cornerRadiusSmall, cornerRadiusMedium, cornerRadiusLarge;

    public CouponItemHolder(ViewStub stub) {
        // Without an invalidator, click listener or countdown listener, the card still binds, but
        // icon arrivals trigger no redraw and clicks run no handler.
        this(stub, null, null, null);
    }

    public CouponItemHolder(ViewStub stub, Invalidator invalidator, View.OnClickListener clickListener, CountdownView.CountdownListener<CustomCountDowView> countDownListener) {
        super(stub);
        this.invalidateListener = invalidator;
        this.clickListener = clickListener;
        this.countDownListener = countDownListener;

        cornerRadiusSmall = DensityUtils.dp2px(1.0F);
        cornerRadiusMedium = DensityUtils.dp2px(5.0F);
        cornerRadiusLarge = DensityUtils.dp2px(7.0F);
    }

    @Override
    public void startCountdown() {
        // Does nothing until data is set and the stub is inflated, since the countdown view exists
        // only after inflation.
        ChargeItem_3707 data = getData();
        if (data == null) {
            return;
        }

        if (!isInflated()) {
            return;
        }
        CardStyler.refreshCountdown(data, countDownView);
    }

    private void setCouponIcon(Bitmap bitmap) {
        // Skipped if views are not bound yet; otherwise the bitmap is set and the invalidator, if
        // any, is told to redraw, as in setExtraIcon.
        if (couponIconView == null) {
            return;
        }

        couponIconView.setImageBitmap(bitmap);
        if (invalidateListener != null) {
            invalidateListener.invalidate();
        }
    }

    private void setExtraIcon(Bitmap bitmap) {
        if (extraIconView == null) {
            return;
        }

        extraIconView.setImageBitmap(bitmap);
        if (invalidateListener != null) {
            invalidateListener.invalidate();
        }
    }

    private void loadIcons(ChargeItem_3707 item) {
        if (item == null) {
            return;
        }

        // Callbacks hold the holder weakly, so a slow download neither keeps it alive nor touches
        // a discarded one.
        WeakReference<CouponItemHolder> holderRef = new WeakReference<>(this);

        // Needs bound views, because the context comes from the coupon icon view.
        Context context = couponIconView.getContext();

        // The coupon icon is requested only when the coupon text is non-blank; the extra icon
        // below is always requested, even if its row is hidden.
        if (!StringUtils.isBlank(item.couponRemark)) {
            GlideLoader.getInstance().getBitmap(context, item.couponExtIcon, new LoadCallback() {

                @Override
                public void onSuccess(String url, Bitmap drawable) {
                    CouponItemHolder holder = holderRef.get();
                    if (holder == null) {
                        return;
                    }
                    holder.setCouponIcon(drawable);
                }

                @Override
                public void onError() {

                }

                @Override
                public void onFileReady(File file, Bitmap bitmap) {
                    BitmapSaver.saveBitmap(this, file, bitmap);
                }
            });
        }

        GlideLoader.getInstance().getBitmap(context, item.extIcon, new LoadCallback() {

            @Override
            public void onSuccess(String url, Bitmap drawable) {
                CouponItemHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }
                holder.setExtraIcon(drawable);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFileReady(File file, Bitmap bitmap) {
                BitmapSaver.saveBitmap(this, file, bitmap);
            }
        });
    }

    @Override
    protected void bindViews(View itemView) {
        Context context = itemView.getContext();
        nameView = itemView.findViewById(R.id.name);
        extraTextView = itemView.findViewById(R.id.extra_text);
        tipView = itemView.findViewById(R.id.extra_conner);
        couponGroup = itemView.findViewById(R.id.coupon_group);
        cornerView = itemView.findViewById(R.id.group_corner);
        extraGroup = itemView.findViewById(R.id.extra_group);
        countDownView = itemView.findViewById(R.id.count_down_view);
        // Countdown item padding is 2 dp by 2 dp and the day label text is 9 sp.
        countDownView.setItemPadding(DensityUtils.dp2px(2.0F), DensityUtils.dp2px(2.0F));
        countDownView.setWordDayTextSize(DensityUtils.sp2px(9.0F));

        priceView = itemView.findViewById(R.id.price);

        // The price gets a translucent stroke background with a 37 dp radius.
        GradientDrawable priceDrawable = DrawableUtil.createStrokeDrawable(context, Color.parseColor("#a6ffd7a8"), 0, 0, DensityUtils.dp2px(37.0F));
        ViewCompat.setBackground(priceView, priceDrawable);

        couponIconView = itemView.findViewById(R.id.coupon_icon);
        extraIconView = itemView.findViewById(R.id.extra_icon);
        couponTextView = itemView.findViewById(R.id.coupon_text);

        imageLoader = GlideLoader.getInstance();

        GradientDrawable backgroundDrawable = DrawableUtil.createRoundDrawable(context, Color.parseColor("#ccf9ead9"), cornerRadiusLarge);

        ViewCompat.setBackground(itemView, backgroundDrawable);

        itemView.setOnClickListener(clickListener);
        countDownView.setCountdownListener(1000, countDownListener);

        refreshStyle();
    }

    @Override
    protected void updateForeground() {
        super.updateForeground();

        final View itemView = this.contentView;
        if (itemView == null) {
            return;
        }

        Context context = itemView.getContext();
        boolean dayMode = ReadSettings.getInstance().isDayMode();

        // View.setForeground exists only from API 23 on, so older devices get no overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Darken the card with a translucent overlay outside day mode
            GradientDrawable foreground = dayMode ? null : DrawableUtil.createRoundDrawable(context, Color.parseColor("#66000000"), cornerRadiusLarge);

            // Passing null in day mode clears an overlay set earlier outside day mode.
            this.contentView.setForeground(foreground);
        }
    }

    @Override
    protected void bindData(View t, ChargeItem_3707 item) {
        // Returns early for a null view; the other views are assumed bound by bindViews.
        if (t == null) {
            return;
        }

        Context context = t.getContext();

        priceView.setText(item.title);

        TextStyleUtils.SpanStyle style = new TextStyleUtils.SpanStyle();

        style.type = 1;
        style.ratio = 1.5F;

        nameView.setText(TextStyleUtils.applyStyle(item.detail, style));

        // The extra row hides on blank text, while the coupon row below hides only on empty text,
        // so whitespace-only coupon text still shows.
        boolean hasExtra = !StringUtils.isBlank(item.extStr);
        extraGroup.setVisibility(hasExtra ? View.VISIBLE : View.GONE);
        extraTextView.setText(item.extStr);

        boolean hasCoupon = !TextUtils.isEmpty(item.couponRemark);

        if (hasCoupon) {
            couponTextView.setText(item.couponRemark);
        }

        couponGroup.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);

        String tipText = item.tipStr;

        // hasTime is read back from the countdown view after CardStyler binds it, so it reflects
        // whatever visibility that call chose.
        CardStyler.bindCountdown(item, countDownView);

        boolean hasTime = countDownView.getVisibility() == View.VISIBLE;
        boolean hasTipText = !TextUtils.isEmpty(tipText);
        // The corner container shows when either the tip or the countdown does; the tip itself
        // depends only on its text.
        cornerView.setVisibility(hasTipText || hasTime ? View.VISIBLE : View.GONE);
        tipView.setVisibility(hasTipText ? View.VISIBLE : View.GONE);

        if (hasTipText) {
            tipView.setText(tipText);

            int color = Color.parseColor("#ffdaac");

            // Four x/y radius pairs: the first is large only when there is no countdown, followed
            // by small, medium and zero. With both shown, the tip gets 0, 0, 1 dp, 1 dp, 5 dp, 5
            // dp, 0, 0.
            float[] radiusRect = new float[]{
                    hasTime ? 0 : cornerRadiusLarge,
                    hasTime ? 0 : cornerRadiusLarge,
                    cornerRadiusSmall,
                    cornerRadiusSmall,
                    cornerRadiusMedium,
                    cornerRadiusMedium,
                    0,
                    0
            };

            GradientDrawable backgroundDrawable = DrawableUtil.createCornerDrawable(context, color, radiusRect);

            ViewCompat.setBackground(tipView, backgroundDrawable);
        }

        if (hasTime) {
            int color = Color.parseColor("#ffe6c7");

            // The countdown keeps its large first pair, and its next two pairs drop to zero when a
            // tip is shown: 7, 7 dp then zeros with a tip, or 7, 7, 1, 1, 5, 5, 0, 0 dp without
            // one.
            float[] radiusRect = new float[]{
                    cornerRadiusLarge,
                    cornerRadiusLarge,
                    hasTipText ? 0 : cornerRadiusSmall,
                    hasTipText ? 0 : cornerRadiusSmall,
                    hasTipText ? 0 : cornerRadiusMedium,
                    hasTipText ? 0 : cornerRadiusMedium,
                    0,
                    0
            };

            GradientDrawable countDownDrawable = DrawableUtil.createCornerDrawable(context, color, radiusRect);

            ViewCompat.setBackground(countDownView, countDownDrawable);
        }

        // Icon loading is posted to the main thread instead of run inline; the weak reference lets
        // a holder discarded in the meantime be skipped.
        WeakReference<CouponItemHolder> holderRef = new WeakReference<>(this);

        MainThreadHelper.post(new Runnable() {

            @Override
            public void run() {
                CouponItemHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }
                holder.loadIcons(item);
            }
        });

        // The item is stored on the view under the click-data tag so code holding only the view
        // can recover it.
        t.setTag(R.id.style_click_wrap_data, item);
    }
}
