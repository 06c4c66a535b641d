/*
 * Binds a book list's header the same way as the header holder, and adds an icon that shares the
 * more button's click handler. When no moreClickListener is given, a tap on the button or icon
 * reads the list object stored as a view tag and opens header.buttonHref through ActionRouter.
 * bind must run before a tap for that default route to find its tag.
 */
package com.tormelin.reader.bookstore;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.view.CountdownView;
import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;

public class StoreBookListItemHolder {

    TextView titleView;
    TextView moreView;
    ImageView iconView;
    CountdownView countDownView;

    View rootView;
    Response141.BookListViewDto data;

    private CountdownView.OnCountdownEndListener countDownEndListener;

    /**
     * Registered once in initViews; it forwards each countdown end to the current
     * countDownEndListener, if there is one.
     */
    private CountdownView.OnCountdownEndListener internalCountDownListener = new CountdownView.OnCountdownEndListener<CountdownView>() {
        @Override
        public void onEnd(CountdownView cv) {
            if (countDownEndListener != null)
                countDownEndListener.onEnd(cv);
        }
    };

    private View.OnClickListener moreClickListener;

    public StoreBookListItemHolder(View root) {
        this(root, null);
    }

    public StoreBookListItemHolder(View root, View.OnClickListener moreClickListener) {
        this.rootView = root;
        this.moreClickListener = moreClickListener;
        initViews(root);
    }

    public Response141.BookListViewDto getData() {
        return data;
    }

    protected void initViews(View root) {
        titleView = root.findViewById(com.alex.max.R.id.title);
        moreView = root.findViewById(com.jr.cdxs.ptreader.R.id.more);
        iconView = root.findViewById(com.alex.max.R.id.icon);
        // One handler serves both the more button and the icon. A given moreClickListener takes
        // every tap. Otherwise ClickUtils, given the view id and 1000, can reject a repeated tap,
        // which then does nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreClickListener != null) {
                    moreClickListener.onClick(v);
                } else if (!ClickUtils.isClickAllowed(v.getId(), 1000)) {
                    return;
                } else {
                    // The wrapped list data is read from the clicked view's tag. bind stores it on
                    // the more button and the icon.
                    Response141.BookListViewDto bookListViewDto = (Response141.BookListViewDto) v.getTag(R.id.style_click_wrap_data);
                    // Nothing opens before bind has set the tag, or when the list has no header.
                    if (bookListViewDto != null && null != bookListViewDto.header) {
                        ActionRouter.openUrlFromView(v, bookListViewDto.header.buttonHref);
                    }
                }
            }
        };
        moreView.setOnClickListener(clickListener);
        iconView.setOnClickListener(clickListener);
        countDownView = root.findViewById(com.jr.cdxs.ptreader.R.id.count_view);
        countDownView.setOnCountdownEndListener(internalCountDownListener);
    }


    public void bind(Response141.BookListViewDto data, Response140.ChannelDto channel) {
        // data and data.header must be non-null here: unlike the header holder, this method reads
        // header without a check.
        this.data = data;

        Response141.BookListHeaderInfoDto header = data.header;
        //set more view ui and logic
        titleView.setText(header.title);
        moreView.setTag(R.id.style_click_track_position_group, header.trackPosition);
        moreView.setTag(R.id.style_click_track_position, header.trackPosition);
        if (channel != null) {
            moreView.setTag(R.id.style_click_track_position_base, channel.trackPosition);
        }
        // Both clickable views carry the list object, so the default click route can find the
        // header link from either one.
        moreView.setTag(R.id.style_click_wrap_data, data);
        iconView.setTag(R.id.style_click_wrap_data, data);

        // Example: an end time 30000 ms ahead with countDown 2 shows the countdown and starts it
        // at 30000. stop() runs first, so a reused view drops any earlier timer.
        long leftTime = header.appCountDownEndTime - System.currentTimeMillis();
        boolean hasLeftTime = header.countDown > 0 && leftTime > 0;
        countDownView.setVisibility(hasLeftTime ? View.VISIBLE : View.GONE);
        countDownView.stop();
        if (hasLeftTime) {
            countDownView.start(leftTime);
        }

        boolean hasButtonText = !TextUtils.isEmpty(header.buttonText) && BookListHelper.canShowButton(data);
        moreView.setVisibility(hasButtonText ? View.VISIBLE : View.GONE);
        if (hasButtonText)
            moreView.setText(header.buttonText);

        // The icon shows only when the header names a buttonIcon, which GlideLoader then loads
        // into it; an empty value hides the icon.
        if (TextUtils.isEmpty(header.buttonIcon)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            GlideLoader.getInstance().pullForImageView(header.buttonIcon, iconView);
        }
    }


    public void setCountDownEndListener(CountdownView.OnCountdownEndListener countDownEndListener) {
        this.countDownEndListener = countDownEndListener;
    }
}
