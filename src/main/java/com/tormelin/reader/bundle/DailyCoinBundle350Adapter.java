/*
 * Renders daily coin bundle cards in a RecyclerView. The adapter creates each DailyCoinViewHolder
 * and wires in a shared click listener and countdown listener, which must be set beforehand. The
 * holder binds a Response_3708.CardInfo in two passes. First, bindStyle picks colors, backgrounds
 * and drawables from per-type tables indexed by colorStyle - 1. Then bindData fills the texts,
 * shows or hides the once, month, percent and extra sections, and sets the buy button state. The
 * countdown view is handed to CardStyler both on bind and on refreshCountdown.
 */
package com.tormelin.reader.bundle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.tormelin.common.CardStyler;
import com.jr.cdxs.ptreader.R;

public class DailyCoinBundle350Adapter extends AbsRecycleViewAdapter<Response_3708.CardInfo, DailyCoinBundle350Adapter.DailyCoinViewHolder> {

    /**
     * Both listeners are read only in onCreateViewHolder, so they must be set before any holder is
     * created; changing them later does not reach holders that already exist.
     */
    private CountdownView.CountdownListener<CustomCountDowView> countdownListener;
    private View.OnClickListener clickListener;

    public DailyCoinBundle350Adapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DailyCoinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DailyCoinViewHolder holder = new DailyCoinViewHolder(inflateView(R.layout.item_daily_coin_bundle_350, parent));
        // One listener serves every card; bindData stores the card in descBg's tag so the listener
        // can tell which card was tapped.
        holder.descBg.setOnClickListener(clickListener);

        holder.countDownView.setCountdownListener(1000, countdownListener);
        return holder;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCountdownListener(CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
        this.countdownListener = countdownListener;
    }

    static class DailyCoinViewHolder extends AbsRecycleViewHolder<Response_3708.CardInfo> implements AnalyticsPageListener {

        /**
         * The per-type style tables below are indexed by type = max(0, colorStyle - 1), so
         * colorStyle 1 to 4 selects entries 0 to 3. The 8-digit values here carry an alpha byte,
         * making these translucent fills for the once, month and description panels.
         */
        private int[] alphaBgColors = new int[]{
                Color.parseColor("#66ffffff"),
                Color.parseColor("#66ffffff"),
                Color.parseColor("#66ffffff"),
                Color.parseColor("#665f5c78")
        };

        private int[] emptyColors = new int[0];

        private int[] topBgResIds = new int[]{
                R.drawable.bundle_top_type1_bg,
                R.drawable.bundle_top_type2_bg,
                R.drawable.bundle_top_type3_bg,
                R.drawable.bundle_top_type4_bg,
        };

        private int[][] gradientColors = new int[][]{
                {Color.parseColor("#ec8a65"), Color.parseColor("#d85e4c")},//type1
                {Color.parseColor("#df6052"), Color.parseColor("#c84473")},//type2
                {Color.parseColor("#a56345"), Color.parseColor("#903935")}, //type3
                {Color.parseColor("#feddaa"), Color.parseColor("#f8c58b")}, //type4
        };

        /**
         * Text color of the enabled buy button for each type; type 4 uses dark text on its light
         * gradient.
         */
        private int[] textColors = new int[]{
                Color.parseColor("#FFFFFF"),//type1
                Color.parseColor("#FFFFFF"),//type2
                Color.parseColor("#FFFFFF"),//type3
                Color.parseColor("#5A2848")//type4
        };

        private int[] subTextColors = new int[]{
                Color.parseColor("#ffffff"),//type1
                Color.parseColor("#ffffff"),//type2
                Color.parseColor("#ffffff"),//type3
                Color.parseColor("#5f5d72")//type4

        };

        private int[][] mainBgColors = {
                new int[]{Color.parseColor("#FFF9F3"), Color.parseColor("#FFE1D3")},
                new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFE1D3")},
                new int[]{Color.parseColor("#FFF9F3"), Color.parseColor("#FFE1D3")},
                new int[]{Color.parseColor("#FFEDCF"), Color.parseColor("#FFEEC4")},
        };

        /**
         * Color given to every view in allTextViews and to the total texts, per type.
         */
        private int[] giftTextColors = new int[]{
                Color.parseColor("#af4438"),//type1
                Color.parseColor("#bf4465"),//type2
                Color.parseColor("#b25349"),//type3
                Color.parseColor("#ffeed0"),//type4

        };

        private int[] getMainBgColors(int index) {
            if (index < 0 || index >= mainBgColors.length) {
                index = 0;
            }
            return mainBgColors[index];
        }

        /**
         * Applies only type-dependent styling and runs before any text is set in bindData. For
         * example, colorStyle 2 gives type 1, which selects the type2 top drawable and gift text
         * color #bf4465. A colorStyle of 0 or below clamps to type 0, and values above 4 are out
         * of range for the four-entry tables, so they hit each getter's fallback.
         */
        private void bindStyle(Response_3708.CardInfo dataWrapper) {
            int type = Math.max(0, dataWrapper.colorStyle - 1);
            int topBgResId = getTopBgRes(type);
            topBg.setBackgroundResource(topBgResId);

            // Each panel gets its own drawable from a separate getAlphaBg call, because one
            // Drawable instance holds a single set of bounds and cannot be shared across views.
            Drawable bgDrawable = getAlphaBg(type);
            onceBg.setBackground(bgDrawable);

            bgDrawable = getAlphaBg(type);
            monthBg.setBackground(bgDrawable);

            bgDrawable = getAlphaBg(type);
            descBg.setBackground(bgDrawable);


            int normalColor = getGiftTextColor(type);

            // Every view listed in allTextViews takes the same color, so a new text view that
            // should follow the card type must be added to that array.
            for (TextView item : allTextViews) {
                item.setTextColor(normalColor);
            }

            totalNumText.setTextColor(getTitleColor(type));
            totalText.setTextColor(getTitleColor(type));

            int subTextColor = getSubTextColor(type);
            GradientDrawable monthFlagBg = DrawableUtil.createRoundDrawable(itemView.getContext(), subTextColor, 0);
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. This
            // flag rounds its top-left by 8dp and its bottom-right by 10dp and leaves the other
            // two corners square.
            monthFlagBg.setCornerRadii(new float[]{
                    DensityUtils.dp2px(8),
                    DensityUtils.dp2px(8),
                    0,
                    0,
                    DensityUtils.dp2px(10),
                    DensityUtils.dp2px(10),
                    0,
                    0
            });
            monthFlagText.setBackground(monthFlagBg);

            // The once flag gets its own drawable, with the same color and corners as the month
            // flag.
            subTextColor = getSubTextColor(type);
            GradientDrawable onceFlagBg = DrawableUtil.createRoundDrawable(itemView.getContext(), subTextColor, 0);
            onceFlagBg.setCornerRadii(new float[]{
                    DensityUtils.dp2px(8),
                    DensityUtils.dp2px(8),
                    0,
                    0,
                    DensityUtils.dp2px(10),
                    DensityUtils.dp2px(10),
                    0,
                    0
            });
            onceFlagText.setBackground(onceFlagBg);

            int[] buyColors = getGradientColors(type);

            // Type-colored gradient; its radii leave the top corners square and round the bottom
            // ones, 7 by 10 on the bottom-right and 10 on the bottom-left.
            GradientDrawable gradientStartBg = DrawableUtil.createGradientDrawable(itemView.getContext(), buyColors, GradientDrawable.Orientation.LEFT_RIGHT);
            gradientStartBg.setCornerRadii(new float[]{0, 0, 0, 0, DensityUtils.dp2px(7), DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10)});

            // A fixed grey gradient that does not depend on the type.
            buyColors = new int[]{
                    Color.parseColor("#E8E8E8"),
                    Color.parseColor("#DDDDDD")
            };

            GradientDrawable gradientEndBg = DrawableUtil.createGradientDrawable(itemView.getContext(), buyColors, GradientDrawable.Orientation.LEFT_RIGHT);
            gradientEndBg.setCornerRadii(new float[]{0, 0, 0, 0, DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10)});

            // Both gradients are combined through createEnabledSelector; the text colors below
            // follow the same enabled state, which bindData sets from hasBuy.
            Drawable drawable = DrawableUtil.createEnabledSelector(gradientEndBg, gradientStartBg);
            buyButton.setBackground(drawable);

            // ColorStateList takes the first state set that matches, so the wildcard entry must
            // stay last. Enabled buttons get the type text color, and every other state falls
            // through to grey #929292.
            ColorStateList whiteColor = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled},
                            StateSet.WILD_CARD
                    },
                    new int[]{
                            getTextColor(type),
                            Color.parseColor("#929292"),
                    }
            );
            buyButton.setTextColor(whiteColor);
        }

        /**
         * Text views recolored together in bindStyle; the array is filled at the end of the
         * constructor, once every view has been looked up.
         */
        private TextView[] allTextViews;

        private View topBg;//顶部背景
        private CustomCountDowView countDownView;

        private TextView onceCoinText;
        private TextView onceGiftText;
        private TextView onceOldGiftText;
        private ImageView onceGiftImage;
        private TextView monthGiftText;
        private TextView monthOldGiftText;
        private TextView monthPerDayText;
        private TextView monthLeftKuoText;
        private TextView monthRightKuoText;
        private TextView monthDailyTipText;
        private TextView buyButton;
        private TextView totalText;
        private TextView totalNumText;
        private TextView descText;
        private TextView monthFlagText;
        private TextView onceFlagText;
        private TextView percentText;

        private View groupMonth;
        private View onceBg;
        private View monthBg;
        private View descBg;//描述背景
        private View extraGroup;
        private View groupOnce;

        /**
         * Looks up every view once and applies the styling that does not depend on the card: the
         * percent badge gradient, the countdown background and width, the dimmed secondary texts
         * and the strike-through on old gift amounts.
         */
        public DailyCoinViewHolder(View itemView) {
            super(itemView);

            Context context = itemView.getContext();

            buyButton = itemView.findViewById(R.id.bottom_price_and_bg);
            percentText = itemView.findViewById(com.fenberen.pay.base.R.id.percent);
            GradientDrawable percentTextBg = DrawableUtil.createGradientDrawable(context, new int[]{Color.parseColor("#fd7165"), Color.parseColor("#ff739c")}, GradientDrawable.Orientation.TL_BR);
            // Badge corners are 12dp top-left, 9dp top-right and bottom-right, and square
            // bottom-left.
            percentTextBg.setCornerRadii(new float[]{DensityUtils.dp2px(12), DensityUtils.dp2px(12), DensityUtils.dp2px(9), DensityUtils.dp2px(9), DensityUtils.dp2px(9), DensityUtils.dp2px(9), 0, 0});
            percentText.setBackground(percentTextBg);

            countDownView = itemView.findViewById(R.id.count_down);
            countDownView.setTimeBgWidth(DensityUtils.dp2px(15));
            int leftRadius = DensityUtils.dp2px(6);
            int rightRadius = DensityUtils.dp2px(1);
            countDownView.setBackground(DrawableUtil.createCornerDrawable(context, Color.parseColor("#fcdaaa"), 0, 0, new float[]{leftRadius, leftRadius, rightRadius, rightRadius, leftRadius, leftRadius, rightRadius, rightRadius}));

            monthGiftText = itemView.findViewById(R.id.month_act_gift);
            monthOldGiftText = itemView.findViewById(R.id.month_act_old_gift);
            monthOldGiftText.setAlpha(0.6f);
            monthPerDayText = itemView.findViewById(R.id.month_gift_money_per_day);
            monthPerDayText.setAlpha(0.6f);

            monthLeftKuoText = itemView.findViewById(R.id.month_left_kuo);
            monthLeftKuoText.setAlpha(0.6f);
            monthDailyTipText = itemView.findViewById(R.id.month_dally_tip);
            monthDailyTipText.setAlpha(0.6f);
            monthRightKuoText = itemView.findViewById(R.id.month_right_kuo);
            monthRightKuoText.setAlpha(0.6f);


            onceCoinText = itemView.findViewById(R.id.once_coin);
            onceGiftText = itemView.findViewById(R.id.once_act_gift);
            onceOldGiftText = itemView.findViewById(R.id.once_act_old_gift);
            onceGiftImage = itemView.findViewById(R.id.once_gift_img);
            totalNumText = itemView.findViewById(R.id.total_num);
            totalText = itemView.findViewById(R.id.total_text);
            descText = itemView.findViewById(R.id.desc_tv);

            onceBg = itemView.findViewById(R.id.once_bg);
            monthBg = itemView.findViewById(R.id.month_bg);
            topBg = itemView.findViewById(R.id.top_bg);
            monthFlagText = itemView.findViewById(R.id.month_flag);
            onceFlagText = itemView.findViewById(R.id.once_flag);
            descBg = itemView.findViewById(R.id.desc_bg);
            extraGroup = itemView.findViewById(R.id.extra_group);
            groupOnce = itemView.findViewById(R.id.group_once);
            groupMonth = itemView.findViewById(R.id.group_month);

            // OR-ing the flag keeps the paint flags already set and adds a strike-through, marking
            // the original amount beside the discounted one.
            onceOldGiftText.setPaintFlags(onceOldGiftText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            onceOldGiftText.setAlpha(0.6f);
            monthOldGiftText.setPaintFlags(monthOldGiftText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            monthOldGiftText.setAlpha(0.6f);

            // Built after every findViewById above, since building it earlier would capture null
            // entries.
            allTextViews = new TextView[]{onceCoinText, onceGiftText, onceOldGiftText, monthGiftText, monthOldGiftText, monthPerDayText
                    , descText, onceFlagText, monthFlagText
                    , monthLeftKuoText, monthDailyTipText, monthRightKuoText
            };
        }

        @Override
        public void refreshCountdown() {
            // When getData() has no card, there is nothing to refresh.
            Response_3708.CardInfo data = getData();
            if (null == data) {
                return;
            }
            CardStyler.refreshCountdown(data, countDownView);
        }

        @Override
        public void bindData(Response_3708.CardInfo dataWrapper, int position) {
            // A null card leaves the holder showing whatever it was last bound with.
            if (null == dataWrapper) {
                return;
            }
            bindStyle(dataWrapper);

            //倒计时
            CardStyler.bindCountdown(dataWrapper, countDownView);

            // This tag is read by the shared click listener set in onCreateViewHolder to find this
            // card.
            descBg.setTag(com.fenberen.pay.base.R.id.style_click_wrap_data, dataWrapper);

            totalNumText.setText(String.valueOf(dataWrapper.totalStr));

            // The package_acquirecheck string is a format pattern filled with canSignDays.
            String acquireCheck = ResourceUtils.getString(com.fenberen.pay.base.R.string.package_acquirecheck);
            String monthFlagStr = StringUtil.format(acquireCheck, dataWrapper.canSignDays);
            monthFlagText.setText(monthFlagStr);

            // The percent badge is shown only for a non-empty extPercent; TextUtils.isEmpty also
            // treats null as empty.
            boolean showPercent = !TextUtils.isEmpty(dataWrapper.extPercent);
            percentText.setVisibility(showPercent ? View.VISIBLE : View.GONE);
            if (showPercent) {
                percentText.setText(dataWrapper.extPercent);
            }

            // The once section appears only when atOnceGetMoney is above zero. The gift and
            // old-gift views inside it are updated only then, and they keep their earlier state
            // while the section is hidden.
            boolean showOnce = dataWrapper.atOnceGetMoney > 0;
            groupOnce.setVisibility(showOnce ? View.VISIBLE : View.GONE);
            if (showOnce) {
                onceCoinText.setText(String.valueOf(dataWrapper.atOnceGetMoneyStr));

                boolean showGift = dataWrapper.atOnceGetGift > 0;
                onceGiftText.setVisibility(showGift ? View.VISIBLE : View.GONE);
                onceGiftImage.setVisibility(showGift ? View.VISIBLE : View.GONE);

                if (showGift) {
                    onceGiftText.setText(String.valueOf(dataWrapper.atOnceGetGiftStr));
                }
                // The old gift needs a visible gift, a positive original and a different value. A
                // gift of 50 with an original of 80 shows a struck-through 80, while 80 and 80
                // hides it.
                boolean showOldGift = showGift && dataWrapper.atOnceGetGiftOrgin > 0 && dataWrapper.atOnceGetGift != dataWrapper.atOnceGetGiftOrgin;
                onceOldGiftText.setVisibility(showOldGift ? View.VISIBLE : View.GONE);
                if (showOldGift) {
                    onceOldGiftText.setText(String.valueOf(dataWrapper.atOnceGetGiftOrgin));
                }
            }

            boolean showMonth = dataWrapper.finalMonthGetGift > 0;
            groupMonth.setVisibility(showMonth ? View.VISIBLE : View.GONE);
            if (showMonth) {
                monthGiftText.setText(String.valueOf(dataWrapper.finalMonthGetGiftStr));

                // The month original is shown whenever it differs from the final gift, including
                // when the original is 0.
                boolean showOldGift = dataWrapper.finalMonthGetGift != dataWrapper.finalMonthGetGiftOrgin;
                monthOldGiftText.setVisibility(showOldGift ? View.VISIBLE : View.GONE);
                if (showOldGift) {
                    monthOldGiftText.setText(String.valueOf(dataWrapper.finalMonthGetGiftOrgin));
                }

                // Guards against division by zero; when canSignDays is 0, the per-day text is left
                // as it was. Example: a final gift of 300 over 30 sign days shows 10.
                if (dataWrapper.canSignDays != 0) {
                    monthPerDayText.setText(String.valueOf(dataWrapper.finalMonthGetGift / dataWrapper.canSignDays));
                }

            }

            // isTla chooses text_size_18 for the three amount texts, otherwise text_size_19.
            updateTextSizes(dataWrapper.isTla);

            // The extra group shows only for a non-null, non-empty extCardRewards list; its
            // contents are not bound here.
            boolean showExtra = dataWrapper.extCardRewards != null && !dataWrapper.extCardRewards.isEmpty();
            extraGroup.setVisibility(showExtra ? View.VISIBLE : View.GONE);


            // Disabling the button moves its text to the grey #929292 entry of the ColorStateList
            // from bindStyle, and a purchased card shows the already-purchased string instead of
            // its title.
            buyButton.setEnabled(!dataWrapper.hasBuy);
            if (dataWrapper.hasBuy) {
                buyButton.setText(com.fenberen.pay.base.R.string.already_purchased);
            } else {
                // Unpurchased cards show the title with a span style scaled to 1.5 and set in
                // bold.
                TextStyleUtils.SpanStyle buyStyle = new TextStyleUtils.SpanStyle();
                buyStyle.sizeScale = 1.5f;
                buyStyle.typefaceStyle = Typeface.BOLD;
                buyButton.setText(TextStyleUtils.createStyledText(dataWrapper.title, buyStyle));
            }
        }

        /**
         * An out-of-range index falls back to entry 0 instead of throwing.
         */
        public int[] getGradientColors(int index) {
            if (index < 0 || index >= gradientColors.length) {
                index = 0;
            }
            return gradientColors[index];
        }

        public int getTextColor(int index) {
            if (index < 0 || index >= textColors.length) {
                index = 0;
            }
            return textColors[index];
        }

        public int getEmptyColor(int index) {
            if (index < 0 || index >= emptyColors.length) {
                index = 0;
            }
            return emptyColors[index];
        }

        /**
         * An out-of-range type falls back to -1, which as an ARGB int is opaque white. Otherwise
         * the index variable is reused to hold the translucent color, and the drawable is rounded
         * by 7dp.
         */
        public Drawable getAlphaBg(int index) {
            if (index < 0 || index >= alphaBgColors.length) {
                index = -1;
            } else {
                index = alphaBgColors[index];
            }
            return DrawableUtil.createRoundDrawable(itemView.getContext(), index, DensityUtils.dp2px(7));
        }

        public int getTopBgRes(int index) {
            if (index < 0 || index >= topBgResIds.length) {
                index = 0;
            }
            return topBgResIds[index];
        }

        public int getGiftTextColor(int index) {
            if (index < 0 || index >= giftTextColors.length) {
                index = 0;
            }
            return giftTextColors[index];
        }

        public int getSubTextColor(int index) {
            if (index < 0 || index >= subTextColors.length) {
                index = 0;
            }
            return subTextColors[index];
        }

        public void updateTextSizes(boolean isTla) {
            float textSize18 = ResourceUtils.getDimension(com.fenberen.pay.base.R.dimen.text_size_18);
            float textSize19 = ResourceUtils.getDimension(com.fenberen.pay.base.R.dimen.text_size_19);
            onceCoinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, isTla ? textSize18 : textSize19);
            onceGiftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, isTla ? textSize18 : textSize19);
            monthGiftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, isTla ? textSize18 : textSize19);
        }

        /**
         * The title color is the same as the gift text color for the type.
         */
        public int getTitleColor(int colorType) {
            int normalColor = getGiftTextColor(colorType);
            return normalColor;
        }
    }
}
