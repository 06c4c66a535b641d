/*
 * Binds a week of sign-in days to a list, with one layout for ordinary days and another for the
 * item marked isLastDay. Each bind sets the click tag and listener, the foreground outline and
 * dimming, the background, and a looping pulse for today's unsigned day. It then fills in the
 * credit, money and gift reward text. The pulse AnimatorSet is kept on the root view's tag, so a
 * recycled view restarts or cancels its pulse instead of stacking a new one.
 */
package com.tormelin.reader.sign;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.sign.Response_6002;
import com.tormelin.beandata.sign.Response_6002.SignItem;
import com.tormelin.commonlib.adapter.BaseAdapter;
import com.tormelin.commonlib.adapter.BaseHolder;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.taghandler.FontTagHandler;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.SpanTextHelper;
import com.tormelin.commonlib.view.ViewHelper;

import java.util.List;

public class WeekSignAdapter extends BaseAdapter<Response_6002.SignItem> {

    /**
     * Scales X and Y from 1.0 to a peak and back again, forever. View type 0 peaks at 1.1 and any
     * other type at 1.03.
     */
    private AnimatorSet createScaleAnimator(View view, int neighborType) {
        ObjectAnimator scaleXAnimator;
        ObjectAnimator scaleYAnimator;

        float[] values;

        if (neighborType == 0) {
            values = new float[]{1.0f, 1.1f};

        } else {
            values = new float[]{1.0f, 1.03f};
        }

        scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", values);
        // 设置缩放的持续时间
        scaleXAnimator.setDuration(1000); // 持续时间单位为毫秒
        // REVERSE with INFINITE repeats makes each one-second leg grow and then shrink, so one
        // full pulse takes two seconds.
        scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", values);
        // 设置缩放的持续时间
        scaleYAnimator.setDuration(1000); // 持续时间单位为毫秒
        scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        // Playing both animators together keeps the scaling uniform. The caller must start the set
        // and cancel it later.
        set.play(scaleXAnimator).with(scaleYAnimator);

        return set;
    }

    /**
     * Builds HTML with up to three blocks, for credit, money and gift, in that order. Each block
     * appears only when its base plus extra amount is positive and ends with its string resource
     * label. Inside a block, a small black plus in a fontc tag joins the base and extra amounts;
     * for example, totalGainJiFen 10 and extGainJiFen 5 give 10+5, a line break, then the credit
     * label.
     */
    private SpannableString buildGainText(BaseHolder holder, SignItem signItem) {
        StringBuilder builder = new StringBuilder();
        if ((signItem.extGainJiFen + signItem.totalGainJiFen) > 0) {
            if (builder.length() > 0) {
                builder.append("<br>");
            }
            if (signItem.totalGainJiFen > 0) {
                builder.append(signItem.totalGainJiFen);
            }
            if (signItem.extGainJiFen > 0) {
                if (signItem.totalGainJiFen > 0) {
                    builder.append("<fontc color='#000000' size ='11'>+</fontc>");
                }
                builder.append(signItem.extGainJiFen);
            }
            builder.append("<br>");
            builder.append(ResourceUtils.getString(R.string.credit));
        }

        if ((signItem.extGainMoney + signItem.totalGainMoney) > 0) {
            // The leading break is added only when an earlier block already wrote text, so two
            // blocks never run together.
            if (builder.length() > 0) {
                builder.append("<br>");
            }
            if (signItem.totalGainMoney > 0)
                builder.append(signItem.totalGainMoney);
            if (signItem.extGainMoney > 0) {
                if (signItem.totalGainMoney > 0) {
                    builder.append("<fontc color='#000000' size ='11'>+</fontc>");
                }
                builder.append(signItem.extGainMoney);
            }
            builder.append("<br>");
            builder.append(ResourceUtils.getString(R.string.money));
        }

        if ((signItem.extGainGift + signItem.totalGainGift) > 0) {
            if (builder.length() > 0) {
                builder.append("<br>");
            }
            if (signItem.totalGainGift > 0) {
                builder.append(signItem.totalGainGift);
            }
            if (signItem.extGainGift > 0) {
                if (signItem.totalGainGift > 0)
                    builder.append("<fontc color='#000000' size ='11'>+</fontc>");
                builder.append(signItem.extGainGift);
            }

            builder.append("<br>");
            builder.append(ResourceUtils.getString(R.string.gift_money));
        }

        // FontTagHandler handles the custom fontc tags while Html.fromHtml parses the text. The
        // parsed text then goes through SpanTextHelper's number color pass, with black, and its
        // number proportion pass, with 1.2.
        SpannableString spanned = SpanTextHelper.applyNumberColor(holder.getContext(), Html.fromHtml(builder.toString(), null, new FontTagHandler()), ResourceUtils.getColor(R.color.black));

        spanned = SpanTextHelper.applyNumberProportion(holder.getContext(), spanned, 1.2f);

        return spanned;
    }

    /**
     * The scale is reset first, so a recycled view that stopped in the middle of a pulse is shown
     * at normal size.
     */
    private void updateItemStyle(BaseHolder holder, SignItem signItem, int neighborType) {
        try {
            View root = holder.findView(com.tormelin.share.R.id.root);

            // 重置缩放
            resetScale(root);

            // The set stored under sign_anim_key is reused, so rebinding the same root view does
            // not stack a second pulse.
            AnimatorSet lastAnimator = null;
            if (root.getTag(R.id.sign_anim_key) instanceof AnimatorSet) {
                lastAnimator = (AnimatorSet) root.getTag(R.id.sign_anim_key);
            }

            // Only today's unsigned day pulses. An existing set is cancelled and started again
            // from the beginning; otherwise a new set is created, started and stored on the tag.
            if (signItem.isToday && !signItem.hasSigned) {
                if (lastAnimator != null) {
                    root.clearAnimation();
                    lastAnimator.cancel();
                    lastAnimator.start();
                } else {
                    // 设置缩放动画
                    AnimatorSet scaleAnimator = createScaleAnimator(root, neighborType);
                    scaleAnimator.start();
                    root.setTag(R.id.sign_anim_key, scaleAnimator);
                }
            } else {
                // Every other day cancels any pulse left over, because the tag stays on a recycled
                // view.
                if (lastAnimator != null) {
                    root.clearAnimation();
                    lastAnimator.cancel();
                }
            }

            // Today uses a drawable resource for type 0 and a bottom-to-top gradient with a 5 dp
            // size for type 1. Other days get a white round drawable with a 5 dp size.
            if (signItem.isToday) {   // 今天数据
                if (neighborType == 0) {
                    ViewHelper.setBackgroundDrawableKeepPadding(root, ResourceUtils.getDrawable(com.jr.cdxs.ptreader.R.drawable.week_sign_item_today_bg));
                } else if (neighborType == 1) {
                    ViewHelper.setBackgroundDrawableKeepPadding(root, DrawableUtil.createGradientDrawable(holder.getContext(),
                            new int[]{Color.parseColor("#feffc64e"),
                                    Color.parseColor("#feffbd27"),
                                    Color.parseColor("#feffb400"),
                                    Color.parseColor("#ffd777"),
                                    Color.parseColor("#fff9ed")
                            }, GradientDrawable.Orientation.BOTTOM_TOP,
                            0.0f, 0.0f,
                            0, 0, DensityUtils.dpToPx(5)));
                }
            } else {
                ViewHelper.setBackgroundDrawableKeepPadding(root, DrawableUtil.createRoundDrawable(holder.getContext(), ResourceUtils.getColor(R.color.white), DensityUtils.dpToPx(5)));
            }
        } catch (Exception e) {
            // A missing view or resource is only logged, which can leave the item partly styled.
            LogUtils.logError(e);
        }

    }

    /**
     * Gives the day label a translucent round-rect background. Its eight radius values put 5 dp on
     * the first and third x/y pairs and 0 on the second and fourth.
     */
    private void applyDayBackground(BaseHolder holder) {
        try {

            View view = holder.findView(com.tormelin.bookread.R.id.day);
            ViewHelper.setBackgroundDrawableKeepPadding(view,
                    DrawableUtil.createRoundRectDrawable(view.getContext(),
                            Color.parseColor("#d9ffe3de"),
                            0, 0,
                            new float[]{
                                    DensityUtils.dpToPx(5), DensityUtils.dpToPx(5),
                                    0.0f, 0.0f,
                                    DensityUtils.dpToPx(5), DensityUtils.dpToPx(5),
                                    0.0f, 0.0f}));
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * Unsigned days show the foreground layer, and only today's gets a stroke drawable built with
     * 2 dp and 4 dp sizes. Signed days hide the layer.
     */
    private void updateForeground(BaseHolder holder, SignItem signItem) {
        try {
            View view = holder.findView(com.jr.cdxs.ptreader.R.id.foreground);
            if (!signItem.hasSigned) {
                if (signItem.isToday) {
                    // 今天有高亮框
                    ViewHelper.setBackgroundDrawableKeepPadding(view, DrawableUtil.createStrokeDrawable(holder.getContext(), ResourceUtils.getColor(R.color.transparent), Color.parseColor("#d14222"), DensityUtils.dpToPx(2), DensityUtils.dpToPx(4)));
                } else {
                    // Clearing the background matters for a recycled view that last showed today's
                    // outline.
                    view.setBackgroundDrawable(null);
                }
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }

            View root = holder.findView(com.tormelin.share.R.id.root);

            // Unsigned days other than today are dimmed to 75% opacity, while signed days and
            // today stay fully opaque.
            root.setAlpha(signItem.hasSigned || signItem.isToday ? 1.0f : 0.75f);

        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    private void resetScale(View root) {
        root.setScaleX(1.0f);
        root.setScaleY(1.0f);
    }

    /**
     * onBindItem hands this listener to each item view, so a listener set later applies only to
     * items bound after that.
     */
    private View.OnClickListener onItemClickListener;

    /**
     * Taps on a day go to this listener, with the day's SignItem as the view's tag.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Starts with null data and registers the normal-day and last-day layouts.
     */
    public WeekSignAdapter() {
        super(null, new int[]{com.jr.cdxs.ptreader.R.layout.week_sign_normal_layout, com.jr.cdxs.ptreader.R.layout.week_sign_last_day_layout});
    }

    /**
     * Returns 1 for an item marked isLastDay, and otherwise whatever BaseAdapter returns. A
     * non-null dataList must hold an entry at position.
     */
    @Override
    public int getItemViewType(int position) {
        List<SignItem> dataList = this.dataList;
        if (dataList != null) {
            SignItem item = dataList.get(position);

            if (item != null) {
                if (item.isLastDay) {
                    return 1;
                }
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    protected void onBindItem(BaseHolder holder, SignItem signItem, int position) {
        // This view type picks both the pulse size and which views are filled below.
        int itemType = getItemViewType(position);
        // The tag and listener are set again on every bind, so a recycled view never reports the
        // day it showed before.
        holder.itemView.setTag(signItem);
        holder.itemView.setOnClickListener(onItemClickListener);
        updateForeground(holder, signItem);

        updateItemStyle(holder, signItem, itemType);

        applyDayBackground(holder);

        // Type 0 puts all rewards into the single sign_data text through buildGainText, and shows
        // sign_status only for signed days.
        if (itemType == 0) {


            // 更新day
            holder.setText(com.tormelin.bookread.R.id.day, signItem.title);

            // 更新已签
            holder.setVisibility(com.jr.cdxs.ptreader.R.id.sign_status, signItem.hasSigned ? View.VISIBLE : View.GONE);

            // sign_data
            holder.setText(com.jr.cdxs.ptreader.R.id.sign_data, buildGainText(holder, signItem));

        } else if (itemType == 1) {
            // day
            holder.setText(com.tormelin.bookread.R.id.day, signItem.title);

            // The last-day layout splits rewards into credit, money and gift groups. Each group
            // shows only when its base plus extra amount is positive.
            if ((signItem.extGainJiFen + signItem.totalGainJiFen) > 0) {
                holder.setVisibility(com.jr.cdxs.ptreader.R.id.credit_group, View.VISIBLE);

                StringBuilder builder = new StringBuilder();
                if (signItem.totalGainJiFen > 0) {
                    builder.append(signItem.totalGainJiFen);
                }
                if (signItem.extGainJiFen > 0) {
                    if (signItem.totalGainJiFen > 0) {
                        // Here the plus sits on its own line between the two amounts, so total 20
                        // and extra 10 show as 20, +, 10 on three lines.
                        builder.append("<br>");
                        builder.append("<fontc color='#f14827'>+</fontc>");
                        builder.append("<br>");
                    }
                    builder.append(signItem.extGainJiFen);
                }
                holder.setText(com.jr.cdxs.ptreader.R.id.credit_text, Html.fromHtml(builder.toString(), null, new FontTagHandler()));

                // Line spacing is tightened, with 1 dp extra and a 0.6 multiplier, only when the
                // SDK is above LOLLIPOP_MR1.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    holder.getTextView(com.jr.cdxs.ptreader.R.id.credit_text).setLineSpacing(DensityUtils.dpToPx(1), 0.6f);
                }

            } else {
                holder.setVisibility(com.jr.cdxs.ptreader.R.id.credit_group, View.GONE);
            }

            if ((signItem.extGainMoney + signItem.totalGainMoney) > 0) {// money
                // The and_1 joiner appears between the credit and money groups only when both are
                // shown.
                if ((signItem.extGainJiFen + signItem.totalGainJiFen) > 0) {
                    holder.setVisibility(com.jr.cdxs.ptreader.R.id.and_1, View.VISIBLE);
                } else {
                    holder.setVisibility(com.jr.cdxs.ptreader.R.id.and_1, View.GONE);
                }

                holder.setVisibility(com.jr.cdxs.ptreader.R.id.money_group, View.VISIBLE);

                StringBuilder builder = new StringBuilder();
                if (signItem.totalGainMoney > 0)
                    builder.append(signItem.totalGainMoney);
                if (signItem.extGainMoney > 0) {
                    if (signItem.totalGainMoney > 0) {
                        builder.append("<br>");
                        builder.append("<fontc color='#f14827'>+</fontc>");
                        builder.append("<br>");
                    }

                    builder.append(signItem.extGainMoney);
                }
                holder.setText(com.jr.cdxs.ptreader.R.id.money_text, Html.fromHtml(builder.toString(), null, new FontTagHandler()));


                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    holder.getTextView(com.jr.cdxs.ptreader.R.id.money_text).setLineSpacing(DensityUtils.dpToPx(1), 0.6f);
                }
            } else {
                // Hiding the money group also hides and_1, so no joiner is left standing alone.
                holder.setVisibility(com.jr.cdxs.ptreader.R.id.money_group, View.GONE);
                holder.setVisibility(com.jr.cdxs.ptreader.R.id.and_1, View.GONE);
            }

            if ((signItem.extGainGift + signItem.totalGainGift) > 0) {
                // and_2 shows before the gift group when either the credit group or the money
                // group is shown.
                if (((signItem.extGainMoney + signItem.totalGainMoney) > 0)
                        || ((signItem.extGainJiFen + signItem.totalGainJiFen) > 0)) {
                    holder.setVisibility(com.jr.cdxs.ptreader.R.id.and_2, View.VISIBLE);
                } else {
                    holder.setVisibility(com.jr.cdxs.ptreader.R.id.and_2, View.GONE);
                }

                holder.setVisibility(com.jr.cdxs.ptreader.R.id.gift_group, View.VISIBLE);

                StringBuilder builder = new StringBuilder();
                if (signItem.totalGainGift > 0) {
                    builder.append(signItem.totalGainGift);
                }
                if (signItem.extGainGift > 0) {
                    if (signItem.totalGainGift > 0) {
                        builder.append("<br>");
                        builder.append("<fontc color='#f14827'>+</fontc>");
                        builder.append("<br>");
                    }

                    builder.append(signItem.extGainGift);
                }
                holder.setText(com.jr.cdxs.ptreader.R.id.gift_text, Html.fromHtml(builder.toString(), null, new FontTagHandler()));
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    holder.getTextView(com.jr.cdxs.ptreader.R.id.gift_text).setLineSpacing(DensityUtils.dpToPx(1), 0.6f);
                }
            } else {
                // With no gift, and_2 is hidden too, so the last visible group ends the row.
                holder.setVisibility(com.jr.cdxs.ptreader.R.id.gift_group, View.GONE);
                holder.setVisibility(com.jr.cdxs.ptreader.R.id.and_2, View.GONE);
            }
        }
    }
}
