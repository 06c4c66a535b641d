/*
 * Renders ChargeItem_3707 purchase options as selectable cards with a price, a detail line, extra
 * and coupon lines, a corner tip and a countdown. onCreateViewHolder starts each holder's
 * countdown view with the listener given to the adapter, and bindItem passes the item to
 * CardStyler.applyCountdown. refreshCountdown, from AnalyticsPageListener, asks
 * CardStyler.updateCountdown to redraw the countdown from the holder's current data. Selection is
 * read from the adapter on each bind and applied to the whole row.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewCompat;

import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.common.CardStyler;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.jr.cdxs.ptreader.R;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;

public class CoinItemAdapter extends AbsRecycleViewAdapter<ChargeItem_3707, CoinItemAdapter.CoinItemViewHolder> {

    /**
     * Shared by every holder's countdown view and supplied at construction.
     */
    private CountdownView.CountdownListener<CustomCountDowView> countDownListener;
    public CoinItemAdapter(Context context, CountdownView.CountdownListener<CustomCountDowView> countDownListener) {
        super(context);
        this.countDownListener = countDownListener;
    }

    @NonNull
    @Override
    public CoinItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CoinItemViewHolder holder = new CoinItemViewHolder(inflateView(R.layout.list_item_coin, parent), this);
        // Started once per holder at creation rather than on each bind, so a view keeps one
        // running countdown across all the items it shows.
        holder.countDownView.startCountdown(1000, countDownListener);
        holder.countDownView.setInnerPadding(DensityUtils.dpToPxInt(3), DensityUtils.dpToPxInt(3));
        return holder;
    }

    public static class CoinItemViewHolder extends AbsRecycleViewHolder<ChargeItem_3707> implements AnalyticsPageListener {
        public TextView nameText;
        public TextView extraText;
        public TextView priceText;
        public TextView tipText;
        public TextView couponText;

        public Group couponGroup;
        public Group extraGroup;

        public ImageView couponIcon;
        public ImageView extraIcon;

        ImageLoader imageLoader = null;
        public View mainGroup;

        CustomCountDowView countDownView;

        private AbsRecycleViewAdapter adapter;

        // 刷新倒计时
        @Override
        public void refreshCountdown() {
            // When getData returns null, nothing is redrawn.
            ChargeItem_3707 item = getData();
            if (item == null)
                return;
            CardStyler.updateCountdown(item, countDownView);
        }

        public CoinItemViewHolder(View itemView, AbsRecycleViewAdapter adapter) {
          super(itemView);
            this.adapter = adapter;
            Context context = itemView.getContext();
            nameText = itemView.findViewById(R.id.name);
            extraText = itemView.findViewById(R.id.extra_text);
            tipText = itemView.findViewById(R.id.extra_conner);
            couponGroup = itemView.findViewById(R.id.coupon_group);
            extraGroup = itemView.findViewById(R.id.extra_group);
            countDownView = itemView.findViewById(R.id.count_down_view);
            mainGroup = itemView.findViewById(R.id.main_group);
            int radius = DensityUtils.dpToPxInt(7);
            GradientDrawable giftDrawable = DrawableUtil.createGradientDrawable(context,
                    new int[] {Color.parseColor("#ff943d"), Color.parseColor("#ff4141")},
                    GradientDrawable.Orientation.TL_BR);
            // GradientDrawable reads the eight radii as x,y pairs for top-left, top-right,
            // bottom-right and bottom-left, so only the second and fourth corners get the 7dp
            // rounding.
            DrawableUtil.setCornerRadii(giftDrawable, new float[] {0, 0, radius, radius, 0, 0, radius, radius});

            ViewCompat.setBackground(tipText, giftDrawable);

            priceText = itemView.findViewById(R.id.price);


            GradientDrawable priceBg = DrawableUtil.createStrokeDrawable(context, Color.parseColor("#fff1f1"), 0, 0, DensityUtils.dpToPxInt(17f));
            ViewCompat.setBackground(priceText, priceBg);

            couponIcon = itemView.findViewById(R.id.coupon_icon);
            extraIcon = itemView.findViewById(R.id.extra_icon);
            couponText = itemView.findViewById(R.id.coupon_text);
            imageLoader = GlideLoader.getInstance();
            int cornerRadius = DensityUtils.dpToPxInt(5);
            // In the same pair order, only the first and third corners get the 5dp rounding.
            GradientDrawable countDownBg = DrawableUtil.createCornerDrawable(context, Color.parseColor("#fed4c4"),
                    new float[] {cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, 0, 0});
            ViewCompat.setBackground(countDownView, countDownBg);
            int remain = DensityUtils.dpToPxInt(5);

            GradientDrawable normal = DrawableUtil.createSolidDrawable(context, Color.parseColor("#FFFFFF"), DensityUtils.dpToPxInt(7f));
            GradientDrawable speical = DrawableUtil.createStrokeDrawable(context, Color.parseColor("#FFFFFF"), Color.parseColor("#f37a61"),
                    DensityUtils.dpToPxInt(1), DensityUtils.dpToPxInt(7));
            // The wildcard entry matches every state, so it must come last; selected rows get the
            // white fill with a 1dp #f37a61 stroke, and other rows get the plain white card with a
            // 7dp radius.
            Drawable bg = DrawableUtil.createStateListDrawable(new int[][] {{android.R.attr.state_selected}, StateSet.WILD_CARD},
                    new Drawable[] {speical, normal});

            ViewCompat.setBackground(mainGroup, bg);

            countDownView.setDayWordTxtColor(Color.parseColor("#a51d1e"));
            countDownView.setInnerPadding(DensityUtils.dpToPxInt(2), DensityUtils.dpToPxInt(2));
        }

        @Override
        public void bindItem(ChargeItem_3707 item, int position) {
            CardStyler.applyCountdown(item, countDownView);

            // setSelected on itemView is passed down to its child views, which is how mainGroup's
            // state-list background picks up the selection.
            itemView.setSelected(adapter.isSelectedItem(item));

            priceText.setText(item.title);
            // The type and scale values are read by TextStyleUtils.applyStyle, and the result is
            // used only for the detail text.
            TextStyleUtils.SpanStyle spanStyle = new TextStyleUtils.SpanStyle();
            spanStyle.type = 1;
            spanStyle.scale = 1.5f;
            nameText.setText(TextStyleUtils.applyStyle(item.detail, spanStyle));

            // isBlank also treats a whitespace-only extStr as empty, while the coupon check below
            // uses TextUtils.isEmpty, so a coupon remark of only spaces still shows its group.
            boolean visible = !StringUtils.isBlank(item.extStr);
            extraGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
            extraText.setText(item.extStr);

            visible = !TextUtils.isEmpty(item.couponRemark);
            couponText.setText(item.couponRemark);
            couponGroup.setVisibility(visible ? View.VISIBLE : View.GONE);

            String tip = item.tipStr;
            visible = !TextUtils.isEmpty(tip);
            tipText.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The text is set only when the tip is shown, so a hidden tip may keep an earlier
            // item's text.
            if (visible) {
                tipText.setText(tip);
            }

            // Both icons are loaded on every bind, whatever the visibility of their groups.
            imageLoader.pullForImageView(item.couponExtIcon, couponIcon);
            imageLoader.pullForImageView(item.extIcon, extraIcon);
        }
    }
}
