/*
 * Popup window that lists purchase records. bindView builds the RecyclerView and its
 * BundleRecordAdapter when the holder's view is bound, and bindBuyCards later hands the response's
 * buyCards list to that adapter. The adapter only exists after bindView has run, so bindBuyCards
 * must not be called before the content view is bound.
 */
package com.tormelin.reader.bundle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tormelin.beandata.response.Response_3708;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.view.MaxHeightRecyclerView;
import com.jr.cdxs.ptreader.R;

public class BundleRecordPage extends AbsPopupWindow<BundleRecordPage.BundleRecordPageHolder> {

    public BundleRecordPage(Context context) {
        super(context);
    }

    public void bindBuyCards(Response_3708.NewResponse3708 responseData) {
        BundleRecordPageHolder holder = getViewHolder();
        holder.adapter.setDataList(responseData.buyCards);
    }

    @Override
    protected BundleRecordPageHolder createViewHolder() {
        return new BundleRecordPageHolder();
    }

    @Override
    public int getAnimationStyle() {
        return 0;
    }

    @Override
    protected View createContentView(Context context) {
        // Inflating with a null parent means the layout params on the XML root element are not
        // applied.
        return LayoutInflater.from(context).inflate(R.layout.bundle_record_list_layout, null);
    }

    @Override
    protected int getAlpha() {
        return 0;
    }

    public static class BundleRecordPageHolder implements ViewHolder {

        public MaxHeightRecyclerView recyclerView;
        private BundleRecordAdapter adapter;

        @Override
        public void bindView(View v) {
            recyclerView = v.findViewById(R.id.bundle_list);
            adapter = new BundleRecordAdapter(v.getContext());

            recyclerView.setAdapter(adapter);
        }
    }
}
