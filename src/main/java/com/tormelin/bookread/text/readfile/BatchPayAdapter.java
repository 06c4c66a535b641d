/*
 * Builds plain TextView cells for a grid of MulityWMLInfo parts. createViewHolder makes each cell
 * and routes its click to the item click listener, and PartHolder.onBind fills in the text and
 * colour. The listener is looked up when the click happens, so it can be set before or after the
 * cells exist.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tormelin.beandata.response.MulityWMLInfo;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.adapter.HolderArrayAdapter;
import com.tormelin.commonlib.utils.DensityUtils;

/**
 * The grid of several-chapter purchases (MulityWMLInfo) of the batch pay panel: one cell a part,
 * showing its name and discount in the reading colours. Each cell's tag is its Holder; a click goes
 * to the item click listener.
 */
public class BatchPayAdapter extends HolderArrayAdapter<MulityWMLInfo, BatchPayAdapter.PartHolder> {

    /**
     * May be null, and then a click on a cell does nothing.
     */
    private View.OnClickListener itemClickListener;

    public BatchPayAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected PartHolder createViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        // Cells get 8 dp of padding on every side, converted to pixels for the current screen.
        int padding = DensityUtils.dp2px(8);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        // AbsListView.LayoutParams is the type that children of a list or grid take; the cell
        // fills its column's width and is as tall as its text.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The field is read inside the lambda, so a listener set after the cell was made still
        // gets the click.
        cell.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
        });
        return new PartHolder(cell);
    }

    public static class PartHolder extends HolderArrayAdapter.Holder<MulityWMLInfo> {

        public PartHolder(TextView view) {
            super(view);
        }

        @Override
        protected void onBind(MulityWMLInfo data) {
            TextView cell = (TextView) view;
            // A null part clears the text, so a reused cell does not keep an earlier part's name;
            // its colour is left as it was.
            if (data == null) {
                cell.setText("");
                return;
            }
            // With name "10 chapters" and discount "10% off", the cell reads "10 chapters" over
            // "10% off"; a null or empty discount leaves the name alone.
            cell.setText(TextUtils.isEmpty(data.discount) ? data.name : data.name + "\n" + data.discount);
            // The colour is taken from ReadSettings on every bind, so binding again after the
            // reading colours change picks up the new colour.
            cell.setTextColor(ReadSettings.getInstance().getTextColor());
        }
    }
}
