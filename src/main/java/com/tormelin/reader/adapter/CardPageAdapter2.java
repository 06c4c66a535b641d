/*
 * Feeds ChangxiangCard items to a ViewPager2 and also acts as its PageTransformer, so one object
 * supplies both the card pages and their stacked look while swiping. With loop on, getItemCount
 * multiplies the real count and getItem folds positions back with a modulo, giving a strip long
 * enough to swipe either way. Holders take the click listener when they are created. They show
 * each card's user info, VIP button and expiry text, and pick the background and corner image from
 * the card's viewType.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.beandata.vip.ChangxiangCard;
import com.tormelin.beandata.vip.UserInfo1;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.smiley.Smileyhelper;
import com.tormelin.commonlib.view.UserHeadView;
import com.jr.cdxs.ptreader.R;

public class CardPageAdapter2 extends AbsRecycleViewAdapter<ChangxiangCard, CardPageAdapter2.ViewHolder> implements ViewPager2.PageTransformer {

    /**
     * Copied into each holder when it is created, so setClickListener must be called before pages
     * are created for the listener to reach them.
     */
    private View.OnClickListener clickListener;

    private int cardHeight;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.changxiang_vip_user_view, parent, false);
        // ViewPager2 takes only pages that fill it; the card layout's root wraps its content.
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        return new ViewHolder(this, view, cardHeight, clickListener);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Alpha drops by 0.6 per page of distance and is clamped to the range 0.6 to 1: position
        // 0.5 gives 0.7, and position 1 or -1 gives 0.6.
        float alpha = 1.0f - Math.abs(position) * 0.6f;
        alpha = Math.max(0.6f, alpha);
        alpha = Math.min(1f, alpha);

        page.setAlpha(alpha);
        // The pivot sits at the bottom centre, so scaling shrinks a page toward its bottom edge.
        page.setPivotY(page.getHeight());
        page.setPivotX(page.getWidth() / 2);

        // For pages at position 0 or to the right the result is at least 1 and is clamped to full
        // size; position -0.5 gives 0.935, and -1 or less gives 0.87.
        float scaley = 0.87f + Math.max(0, position + 1) * 0.13f;
        scaley = Math.min(1f, scaley);

        page.setScaleY(scaley);
        page.setScaleX(scaley);

        float offset = position;
        // Pages two or more positions away get no vertical offset.
        if ((offset <= -2) || (offset >= 2)) {
            offset = 0;
        }
        // Only pages on the left move down: position -0.5 gives 0.4 and drops the page by 40% of
        // its height, and -1 drops it by 80%; positive positions give a negative value, which is
        // clamped to 0.
        float now = -0.8f * offset;
        if (now < 0) {
            now = 0;
        }
        page.setTranslationY(page.getHeight() * now);

        // Pages to the right get a negative Z that grows with distance, so they draw behind the
        // current page; left pages and the current page stay at 0.
        page.setTranslationZ(-Math.max(0, position));
    }

    public CardPageAdapter2(Context context) {
        super(context);
    }

    public int getCardHeight() {
        return cardHeight;
    }

    private boolean loop;

    /**
     * With loop on and more than one card, the cards repeat 500 times over (1000 pages for 2
     * cards), so the page can start in the middle and swipe either way; getItem maps a page back
     * to its card.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // A single card never loops, so it cannot be swiped past; 3 cards with loop on give 1500
        // pages.
        return loop && count > 1 ? count * 500 : count;
    }

    @Override
    public ChangxiangCard getItem(int position) {
        int count = super.getItemCount();
        // Maps a page to its card by modulo, so with 3 cards page 751 is card 1; with no cards it
        // returns null, which bindItem handles by hiding the card.
        return count == 0 ? null : super.getItem(position % count);
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public static class ViewHolder extends AbsRecycleViewHolder<ChangxiangCard> {

        private AbsRecycleViewAdapter<ChangxiangCard, ViewHolder> adapter;
        UserHeadView headView;
        TextView accountText, subTitleText, openButton, expireText;
        ImageView cornerImage;
        View mainRoot;

        private View.OnClickListener clickListener;

        public ViewHolder(AbsRecycleViewAdapter<ChangxiangCard, ViewHolder> adapter, View view, int cardHeight, View.OnClickListener clickListener) {
            super(view);
            this.adapter = adapter;
            headView = view.findViewById(R.id.user_info_view);
            accountText = view.findViewById(R.id.account);
            subTitleText = view.findViewById(R.id.subTitle);
            openButton = view.findViewById(R.id.btn_open);
            expireText = view.findViewById(R.id.expireText);
            cornerImage = view.findViewById(R.id.conner);
            mainRoot = view.findViewById(R.id.main_root);
            mainRoot.setClickable(true);

            this.clickListener =clickListener;
        }

        @Override
        public void bindItem(ChangxiangCard item, int position) {
            mainRoot.setVisibility(null == item ? View.GONE : View.VISIBLE);
            if (item == null) {
                return;
            }
            // When userInfo is null, none of the text, head or button views change, so they keep
            // values from an earlier card; the listener, corner and background below are still
            // set.
            final UserInfo1 userInfo = item.userInfo1;
            if (userInfo != null) {
                // An empty nick leaves the previous text in place rather than clearing it.
                if (!TextUtils.isEmpty(userInfo.nick)) {
                    accountText.setText(Smileyhelper.getInstance().parseSmiley(userInfo.nick));
                }
                headView.setHeadUrl(userInfo.headImg);
                // A non-empty expiry string drives both the VIP frame and whether the expiry text
                // is visible.
                boolean result = !TextUtils.isEmpty(userInfo.expireTimeStr);
                headView.setVipFrame(result, userInfo.headFrameUrl);
                if(result){
                    expireText.setText(userInfo.expireTimeStr);
                }
                // The user info is stored on the button under the keyed tag, so the click listener
                // can tell which user's button was pressed.
                openButton.setTag(com.fenberen.pay.base.R.id.style_click_wrap_data, userInfo);
                openButton.setVisibility(userInfo.isShowVipBtn ?  View.VISIBLE : View.GONE);
                openButton.setText(userInfo.btnTitle);
                openButton.setText(userInfo.btnTitle);
                expireText.setVisibility(result ?  View.VISIBLE : View.GONE);
                subTitleText.setText(userInfo.subTitle);
            }
            openButton.setOnClickListener(clickListener);

            // viewType sets the corner image level and picks the background: 0 gives
            // bg_changxiang_card, and any other value gives the svip card.
            cornerImage.setImageLevel(item.viewType);
            mainRoot.setBackgroundResource(item.viewType == 0 ? R.drawable.bg_changxiang_card : R.drawable.bg_changxiang_svip_card);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
