/*
 * Shows a list of tip strings as single-line text rows that are built in code rather than inflated
 * from a layout. onCreateViewHolder makes each row a plain TextView, and the ViewHolder binds a
 * string to it and also keeps the string on the view as a tag.
 */
package com.tormelin.reader.email;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.pay.base.R;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.utils.DensityUtils;

/**
 * 邮箱绑定提示
 */
public class EmailBindTipAdapter
        extends AbsRecycleViewAdapter<String, EmailBindTipAdapter.ViewHolder> {

    public EmailBindTipAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        // Dark gray text at 13 sp, with 15 dp of padding on each side.
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(13f);

        textView.setPadding(DensityUtils.dp2px(15f), 0, DensityUtils.dp2px(15f), 0);
        // Full width with a fixed 30 dp row height. Text longer than one line
        // is ellipsized at the end.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(30)));

        return new ViewHolder(textView);
    }

    public static class ViewHolder extends AbsRecycleViewHolder<String> {

        public TextView itemText;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder makes the row view itself a TextView.
            itemText = (TextView) itemView;
        }

        @Override
        public void bindData(String data, int position) {
            // The tag under R.id.style_click_wrap_data lets code that holds only the view read
            // back the bound string.
            itemText.setTag(R.id.style_click_wrap_data, data);
            itemText.setText(data);
        }

    }

}
