/*
 * Feeds SubscribeModule pages to a ViewPager2 and also acts as the pager's page transformer. Each
 * holder owns a SvipCountDownPanel. When that panel's countdown ends, it refreshes itself, then
 * tells the countdown listener, then runs the refresh action. On every bind the base adapter binds
 * the module first. After that the page gets its position tag and clickable state, and the
 * optional binder runs last, so it sees a fully bound page.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.beandata.response.SubscribeModule;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.commonlib.view.HolderBinder;

/**
 * The sub-modules of the chapter pay panel, paged in a ViewPager2: style 0 a bonus card, style 1
 * the SVIP offer (a SvipCountDownPanel whose clicks go to the item callback), style 2 a banner.
 * Each page carries its module under R.id.style_click_wrap_data and its position under
 * R.id.style_click_position for the item click listener; the binder runs after every bind (the
 * page reports its exposure there). Pages next to the current one are shown a little smaller.
 */
public class PayInfoSubModuleAdapter extends AbsRecycleViewAdapter<SubscribeModule, PayInfoSubModuleAdapter.PayInfoSubModuleHolder>
        implements ViewPager2.PageTransformer {

    /**
     * The scale given to pages one full page or more away from the centre.
     */
    private static final float SIDE_SCALE = 0.9f;

    /**
     * Run after the countdown listener when a page's SVIP countdown ends, so the host can lay the
     * panel out again.
     */
    private final PageViewBase.Action refreshAction;
    private final CountdownView.CountdownListener<CustomCountDowView> countdownListener;
    /**
     * May be null; when set, it runs at the end of every bind.
     */
    private final HolderBinder<PayInfoSubModuleHolder> binder;
    /**
     * Passed to each page's SVIP panel on every bind, so a callback set later reaches pages as
     * they are bound.
     */
    private BasePanelHolder.PayInfoItemCallback itemCallback;
    private boolean interactive;

    public PayInfoSubModuleAdapter(Context context, PageViewBase.Action refreshAction,
                                   CountdownView.CountdownListener<CustomCountDowView> countdownListener,
                                   HolderBinder<PayInfoSubModuleHolder> binder) {
        super(context);
        this.refreshAction = refreshAction;
        this.countdownListener = countdownListener;
        this.binder = binder;
    }

    public void setItemCallback(BasePanelHolder.PayInfoItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @NonNull
    @Override
    public PayInfoSubModuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_sub_module, parent, false);
        return new PayInfoSubModuleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayInfoSubModuleHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The adapter position at bind time, which the item click listener reads back from the
        // tag.
        holder.itemView.setTag(R.id.style_click_position, position);
        // Copied to the page's clickable flag on every bind.
        holder.itemView.setClickable(interactive);
        if (binder != null) {
            // Runs after the module, position tag and clickable flag are set, so the binder sees
            // the finished page.
            binder.bind(holder);
        }
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Position 0 gives scale 1, position 0.5 gives 0.95, and any position of 1 or more gives
        // 0.9. Only the height changes, so the pages' horizontal spacing stays the same.
        float scale = Math.max(SIDE_SCALE, 1 - Math.abs(position) * (1 - SIDE_SCALE));
        page.setScaleY(scale);
    }

    public class PayInfoSubModuleHolder extends AbsRecycleViewHolder<SubscribeModule> {
        private final TextView titleText;
        private final SvipCountDownPanel svipPanel;

        PayInfoSubModuleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            // An anonymous subclass lets the end of the countdown reach the adapter's listener and
            // refresh action as well as the panel itself.
            svipPanel = new SvipCountDownPanel((ViewStub) itemView.findViewById(R.id.svip_stub)) {
                @Override
                public void onCountDownEnd(CustomCountDowView cv) {
                    // The base handling binds the panel's item again first; then the listener and
                    // the refresh action follow, in that order.
                    super.onCountDownEnd(cv);
                    if (countdownListener != null) {
                        countdownListener.onFinish(cv);
                    }
                    if (refreshAction != null) {
                        refreshAction.run();
                    }
                }
            };
        }

        public SubscribeModule getModule() {
            return getData();
        }

        @Override
        public void bindItem(SubscribeModule module, int position) {
            // Set on every bind because holders are reused across modules.
            svipPanel.setItemCallback(itemCallback);
            // Only style 1 with SVIP data gets the SVIP card; every other module passes null to
            // the panel.
            boolean svip = module.style == 1 && module.svip != null;
            svipPanel.update(svip ? module.svip : null);
            // The title is hidden while the SVIP card is shown in its place.
            titleText.setVisibility(svip ? View.GONE : View.VISIBLE);
            String title = null;
            if (module.style == 0 && module.newBonus != null) {
                // Only a style 0 module with newBonus has a title; every other case sets null,
                // which clears text left over in a reused holder.
                title = module.newBonus.totalStr;
            }
            titleText.setText(title);
            boolean dayMode = ReadSettings.getInstance().isDayMode();
            titleText.setTextColor(dayMode ? Color.parseColor("#333333") : Color.parseColor("#b3ffffff"));
        }
    }
}
