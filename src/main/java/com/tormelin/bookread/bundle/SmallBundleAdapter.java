/*
 * Adapter and page transformer for a ViewPager2 of charge cards. setDataArray copies the list and
 * redraws everything. onCreateViewHolder inflates a full-size card wired to the shared click
 * listener, and onBindViewHolder fills the card and tags it with its data for that listener. The
 * countdown and click listeners must be set before pages are created, since each holder takes them
 * when it is built. transformPage shrinks side pages vertically toward SIDE_SCALE. ViewHolder
 * keeps its bound card so that updateState can refresh the countdown and updateSkin can recolor
 * the text.
 */
package com.tormelin.bookread.bundle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.beandata.response.Response_3708.CardInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.BundleDialogType1LayoutBinding;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.CardStyler;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;

import java.util.ArrayList;
import java.util.List;

/**
 * The small coin-bundle cards (the bundle_dialog_type1_layout card) paged side by side in the
 * chapter pay panel. Each card carries its CardInfo under R.id.style_click_wrap_data for the
 * item click listener; pages next to the current one are shown a little smaller.
 */
public class SmallBundleAdapter extends RecyclerView.Adapter<SmallBundleAdapter.ViewHolder> implements ViewPager2.PageTransformer {

    /**
     * Smallest vertical scale a page reaches, at one page or more from the centre.
     */
    private static final float SIDE_SCALE = 0.9f;

    private final Context context;
    /**
     * The adapter's own copy of the cards; the caller's list object is not kept.
     */
    private final List<CardInfo> dataArray = new ArrayList<>();
    private CountdownView.CountdownListener<CustomCountDowView> countdownListener;
    private View.OnClickListener itemClickListener;

    public SmallBundleAdapter(Context context) {
        this.context = context;
    }

    public void setDataArray(List<CardInfo> cards) {
        // Null input clears the pages. The whole set is redrawn because no finer change is known.
        dataArray.clear();
        if (cards != null) {
            dataArray.addAll(cards);
        }
        notifyDataSetChanged();
    }

    public void setCountdownListener(CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_dialog_type1_layout, parent, false);
        // ViewPager2 requires each page to fill the pager, so the inflated params are replaced
        // with MATCH_PARENT in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewHolder holder = new ViewHolder(view, countdownListener);
        // One listener serves every card and tells them apart by the CardInfo tag set at bind
        // time.
        holder.itemView.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardInfo item = dataArray.get(position);
        holder.bindItem(item, position);
        // The card is retagged on each bind because holders are reused for other positions.
        holder.itemView.setTag(R.id.style_click_wrap_data, item);
    }

    @Override
    public int getItemCount() {
        return dataArray.size();
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Scale falls off linearly with distance: position 0 gives 1, position 0.5 gives 1 - 0.5 ×
        // 0.1 = 0.95, and position 1 or beyond is held at 0.9.
        float scale = Math.max(SIDE_SCALE, 1 - Math.abs(position) * (1 - SIDE_SCALE));
        // Only Y is scaled, so neighbouring cards keep their width.
        page.setScaleY(scale);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final BundleDialogType1LayoutBinding binding;
        private final CountdownView.CountdownListener<CustomCountDowView> countdownListener;
        private CardInfo item;

        public ViewHolder(View view, CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
            super(view);
            this.binding = BundleDialogType1LayoutBinding.bind(view);
            this.countdownListener = countdownListener;
        }

        public void bindItem(CardInfo item, int position) {
            this.item = item;
            binding.allNumTv.setText(item.totalStr);
            binding.moreGainTv.setText(item.extPercent);
            // The extra-percent badge is hidden when it has no text.
            binding.moreGainTv.setVisibility(TextUtils.isEmpty(item.extPercent) ? View.GONE : View.VISIBLE);
            binding.onceMoneyTv.setText(item.atOnceGetMoneyStr);
            binding.onceGiftMoneyTv.setText(item.atOnceGetGiftStr);
            // The at-once gift text, icon and plus sign show only when there is both a gift text
            // and a non-zero gift amount.
            boolean hasGift = !TextUtils.isEmpty(item.atOnceGetGiftStr) && item.atOnceGetGift != 0;
            binding.onceGiftMoneyTv.setVisibility(hasGift ? View.VISIBLE : View.GONE);
            binding.onceGiftMoneyIm.setVisibility(hasGift ? View.VISIBLE : View.GONE);
            binding.onceAddGiftMoney.setVisibility(hasGift ? View.VISIBLE : View.GONE);
            // The gift box and its plus sign show when there is at least one extra card reward.
            boolean hasExtCards = item.extCardRewards != null && !item.extCardRewards.isEmpty();
            binding.onceGiftBox.setVisibility(hasExtCards ? View.VISIBLE : View.GONE);
            binding.onceAddGiftBox.setVisibility(hasExtCards ? View.VISIBLE : View.GONE);
            binding.monthGiftMoneyTv.setText(item.finalMonthGetGiftStr);
            // The question icon and the gift box carry the card under the same tag key as the item
            // view.
            binding.questionIm.setTag(R.id.style_click_wrap_data, item);
            binding.onceGiftBox.setTag(R.id.style_click_wrap_data, item);
            // The listener is attached first, then CardStyler binds and styles the countdown for
            // this card.
            binding.cdv.setCountdownListener(1000, countdownListener);
            CardStyler.bindCountdown(item, binding.cdv);
            CardStyler.styleCountdown(item, binding.cdv);
            // Colors are reapplied on every bind so that a reused holder picks up the current day
            // or night mode.
            updateSkin();
        }

        /** Brings the countdown of the bound card up to date. */
        public void updateState() {
            // Does nothing before the first bind.
            if (item != null) {
                CardStyler.refreshCountdown(item, binding.cdv);
            }
        }

        /** Applies the reader's day or night text colour. */
        public void updateSkin() {
            boolean dayMode = ReadSettings.getInstance().isDayMode();
            // Day text is dark grey. Night text is white with alpha 0xb3, which is 179 of 255.
            int textColor = dayMode ? Color.parseColor("#333333") : Color.parseColor("#b3ffffff");
            binding.allNumTv.setTextColor(textColor);
            binding.onceMoneyTv.setTextColor(textColor);
            binding.monthGiftMoneyTv.setTextColor(textColor);
        }
    }
}
