/*
 * Drives an optional whole-book purchase section kept in a ViewStub. The stub is inflated only
 * when bindPriceInfo first gets non-null price info, and null info hides the section if it exists.
 * A click on the section opens the href stored on its root, passing this class's handler. A 3322
 * message on that handler is passed to the listener as onSuccess; 3322 is the code
 * WholeBookBuyDialog sends after a successful buy. releaseHandler drops pending messages and the
 * handler itself.
 */
package com.tormelin.reader.batch;

import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.book.BuyOutPriceInfo;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;

import reader.changdu.com.reader.databinding.DetailWholeGroupLayoutBinding;

public class WholeBookBuySection {

    private ViewStub viewStub;
    private DetailWholeGroupLayoutBinding binding;

    public WholeBookBuySection(BaseActivity activity, ViewStub viewStub){
        this.viewStub = viewStub;
    }

    /**
     * The binding check ensures the stub is never inflated twice, since a ViewStub can be inflated
     * only once.
     */
    private void ensureInflated(){
        if (binding != null){
            return;
        }

        binding = DetailWholeGroupLayoutBinding.bind(viewStub.inflate());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSectionClicked(v);
            }
        });

        // The original price line is struck through once, at inflation time.
        binding.wholeSubTitle.getPaint().setFlags(binding.wholeSubTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void onSectionClicked(View v) {
        // Proceeds only when ClickUtils.isRepeatClick returns true for this id within 1000 ms.
        if (!ClickUtils.isRepeatClick(v.getId(), 1000)) {
            return;
        }

        String href;
        if (v.getTag(R.id.style_click_wrap_data) instanceof String) {
            href = (String) v.getTag(R.id.style_click_wrap_data);
        } else {
            href = "";
        }

        if (TextUtils.isEmpty(href)) {
            return;
        }

        // After releaseHandler this passes a null handler, so no success reaches the listener.
        ActionRouter.openUrlFromViewWithHandler(v, href, handler);
    }

    public void bindPriceInfo(BuyOutPriceInfo buyOutPriceInfo) {
        if (buyOutPriceInfo == null) {
            // A null binding means the stub was never inflated, so there is nothing to hide and it
            // stays uninflated.
            if (binding!= null) {
                binding.getRoot().setVisibility(View.GONE);
            }
            return;
        }

        // Tracking runs on every bind with non-null info, before inflation, and its errors are
        // only logged.
        try {
            Analytics.trackPath(NdActionHelper.getTrackPath(buyOutPriceInfo.href),null);
        } catch (Exception e) {
            LogUtils.logError(e);
        }

        ensureInflated();
        binding.getRoot().setVisibility(View.VISIBLE);

        binding.wholeBookDis.setText(buyOutPriceInfo.discountStr);
        binding.wholeBookDis.setVisibility(TextUtils.isEmpty(buyOutPriceInfo.discountStr) ? View.GONE : View.VISIBLE);
        binding.wholeTitle.setText(buyOutPriceInfo.coins);
        binding.wholeSubTitle.setText(buyOutPriceInfo.origin_Coin);

        binding.getRoot().setTag(R.id.style_click_wrap_data, buyOutPriceInfo.href);
    }

    /**
     * Messages other than 3322 are ignored, and so is a success when no listener is set.
     */
    NdActionHandler handler = new NdActionHandler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3322) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }
    };

    public void releaseHandler(){
        NdActionHandler localHandler = handler;

        // Reads the field once into a local; calling this again after release does nothing.
        if (localHandler != null){
            localHandler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    WholeBookBuyListener listener;
    public void setListener(WholeBookBuyListener listener) {
        this.listener = listener;
    }

    public interface WholeBookBuyListener{
        public void onSuccess();
    }
}
