/*
 * Binds a book list's header into a title, a more button and a countdown view found under a root
 * view. initViews runs once from the constructor to find the views, style the button and attach
 * listeners. bind can then run many times as the root is reused. Click and countdown-end events
 * are routed through fields, so the setters can swap listeners later without touching the views.
 */
package com.tormelin.reader.bookstore;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.CountdownView;

public class StoreBookListHeaderHolder {

    TextView titleView;
    TextView moreView;
    CountdownView countDownView;

    View rootView;
    Response141.BookListViewDto data;

    private CountdownView.OnCountdownEndListener countDownEndListener;

    /**
     * Registered once on the countdown view. When the countdown ends it forwards to whatever
     * countDownEndListener holds at that moment, and does nothing if that is null.
     */
    private CountdownView.OnCountdownEndListener internalCountDownListener = new CountdownView.OnCountdownEndListener<CountdownView>() {
        @Override
        public void onEnd(CountdownView cv) {
            if (countDownEndListener != null)
                countDownEndListener.onEnd(cv);
        }
    };

    private View.OnClickListener moreClickListener;
    private View.OnClickListener rightClickListener;

    public StoreBookListHeaderHolder(View root, View.OnClickListener moreClickListener) {
        this(root, null, moreClickListener);
    }

    /**
     * When rightClickListener is non-null, it wins over moreClickListener on every tap of the more
     * button.
     */
    public StoreBookListHeaderHolder(View root, View.OnClickListener rightClickListener, View.OnClickListener moreClickListener) {
        this.rootView = root;
        this.rightClickListener = rightClickListener;
        this.moreClickListener = moreClickListener;
        initViews(root);
    }

    public Response141.BookListViewDto getData() {
        return data;
    }

    protected void initViews(View root) {
        titleView = root.findViewById(com.alex.max.R.id.title);
        moreView = root.findViewById(com.jr.cdxs.ptreader.R.id.more);
        // The button gets a stroked, rounded background using 1dp and 11dp converted to pixels,
        // plus 10dp of horizontal padding.
        GradientDrawable drawable = DrawableUtil.createStrokeDrawable(root.getContext(), 0, Color.parseColor("#FFDEDE"),
                DensityUtils.dp2px(1f), DensityUtils.dp2px(11f));
        moreView.setBackground(drawable);
        int paddingValue = DensityUtils.dp2px(10f);
        moreView.setPadding(paddingValue, 0, paddingValue, 0);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                } else if (moreClickListener != null) {
                    moreClickListener.onClick(v);
                }
            }
        });
        countDownView = root.findViewById(com.jr.cdxs.ptreader.R.id.count_view);
        countDownView.setOnCountdownEndListener(internalCountDownListener);
    }

    public void bind(Response141.BookListViewDto data, Response140.ChannelDto channel) {
        // A list without a header returns before anything is touched, so data and the views keep
        // the values from the previous bind.
        Response141.BookListHeaderInfoDto header = data.header;
        if (header == null) {
            return;
        }
        // The group tag and the position tag both get the header's trackPosition. The base tag is
        // written only when a channel is given.
        moreView.setTag(R.id.style_click_track_position_group, header.trackPosition);
        moreView.setTag(R.id.style_click_track_position, header.trackPosition);
        if (channel != null) {
            moreView.setTag(R.id.style_click_track_position_base, channel.trackPosition);
        }
        this.data = data;

        //set more view ui and logic
        titleView.setText(header.title);
        moreView.setTag(R.id.style_click_wrap_data, data);

        // Example: an end time 60000 ms after now with countDown 1 shows the view and starts it
        // from 60000. countDown 0, or an end time already past, hides it.
        long leftTime = header.appCountDownEndTime - System.currentTimeMillis();
        boolean hasLeftTime = header.countDown > 0 && leftTime > 0;
        countDownView.setVisibility(hasLeftTime ? View.VISIBLE : View.GONE);
        // Stopping first clears a countdown left over from an earlier bind before a new one may
        // start.
        countDownView.stop();
        if (hasLeftTime) {
            countDownView.start(leftTime);
        }
        // The button shows only if the header has button text and BookListHelper.canShowButton
        // allows it for this list.
        boolean hasButtonText = !TextUtils.isEmpty(header.buttonText) && BookListHelper.canShowButton(data);
        moreView.setVisibility(hasButtonText ? View.VISIBLE : View.GONE);
        if (hasButtonText)
            moreView.setText(header.buttonText);
    }

    /**
     * Takes effect on the next tap, since the click handler reads the field each time. It is
     * ignored while rightClickListener is set.
     */
    public void setMoreClickListener(View.OnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setCountDownEndListener(CountdownView.OnCountdownEndListener countDownEndListener) {
        this.countDownEndListener = countDownEndListener;
    }
}
