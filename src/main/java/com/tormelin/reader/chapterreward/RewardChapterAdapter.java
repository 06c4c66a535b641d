package com.tormelin.reader.chapterreward;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.beandata.chapterreward.Response_40010;
import com.tormelin.commonlib.adapter.BaseListAdapter;
import com.tormelin.commonlib.common.ResourceUtils;

/**
 * The grid of reward amounts (coins) on the chapter reward page and popup. A tap hands the cell
 * to the click listener with its item under R.id.style_click_wrap_data; the selected cell is
 * marked. An amount of 0 is a placeholder cell and shows empty.
 */
public class RewardChapterAdapter extends BaseListAdapter<Response_40010.RewardItem> {
    private final boolean fullPage;
    private final boolean dayMode;
    private View.OnClickListener onItemClickListener;

    public RewardChapterAdapter(Context context, boolean fullPage, boolean dayMode) {
        super(context);
        this.fullPage = fullPage;
        this.dayMode = dayMode;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.reward_chapter_grid_item, parent, false);
        Response_40010.RewardItem item = getItem(position);
        TextView value = view.findViewById(R.id.reward_value);
        value.setText(item.reward > 0 ? item.reward + ResourceUtils.getString(R.string.money) : "");
        boolean selected = isSelected(item);
        value.setSelected(selected);
        // The page is light; the popup follows the reader's day/night mode.
        int textColor = fullPage || dayMode ? Color.parseColor("#333333") : Color.parseColor("#cccccc");
        value.setTextColor(selected ? Color.parseColor("#ff5959") : textColor);
        view.setTag(R.id.style_click_wrap_data, item);
        view.setOnClickListener(onItemClickListener);
        return view;
    }
}
