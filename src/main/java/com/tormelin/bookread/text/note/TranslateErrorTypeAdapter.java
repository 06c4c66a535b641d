/*
 * Lists translation-error kinds as plain padded text rows. The base adapter supplies the items and
 * tracks the selection. onBindViewHolder marks the row whose item is selected, and each holder
 * writes the kind's name into its TextView.
 */
package com.tormelin.bookread.text.note;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.beandata.read.Response_8100;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.utils.DensityUtils;

/**
 * The kinds of translation error the reader can report, one row each; the chosen kind is shown
 * selected.
 */
public class TranslateErrorTypeAdapter extends AbsRecycleViewAdapter<Response_8100.ErrorType, TranslateErrorTypeAdapter.ErrorTypeHolder> {

    public TranslateErrorTypeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ErrorTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is a bare TextView built in code, so the holder can cast itemView back to
        // TextView when binding.
        TextView row = new TextView(parent.getContext());
        // 12 dp converted to pixels for the screen's density, applied to all four sides.
        int padding = DensityUtils.dp2px(12);
        row.setPadding(padding, padding, padding, padding);
        return new ErrorTypeHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ErrorTypeHolder holder, int position) {
        // The base call binds the item first; the selected state is applied after it.
        super.onBindViewHolder(holder, position);
        holder.itemView.setSelected(isSelectedItem(getItem(position)));
    }

    public static class ErrorTypeHolder extends AbsRecycleViewHolder<Response_8100.ErrorType> {

        public ErrorTypeHolder(TextView itemView) {
            super(itemView);
        }

        /**
         * A null item shows an empty row instead of failing.
         */
        @Override
        public void bindData(Response_8100.ErrorType data, int position) {
            ((TextView) itemView).setText(data == null ? "" : data.name);
        }
    }
}
