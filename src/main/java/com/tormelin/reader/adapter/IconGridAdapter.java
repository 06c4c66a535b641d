/*
 * Builds each grid cell in code rather than from a layout: a vertical LinearLayout with a 36dp
 * icon above a 12sp label. getView creates a cell and its IconHolder only when there is none to
 * recycle, then fills the holder's views from the item at that position. setItems passes the list
 * to the base adapter's setData.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.beandata.vip.IconTextItem;
import com.tormelin.commonlib.adapter.BaseListAdapter;
import com.tormelin.commonlib.utils.DensityUtils;
import com.jr.cdxs.ptreader.R;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.util.List;

/**
 * The VIP center's privileges grid: each cell is an icon over its name. Each cell view carries its
 * IconHolder as its tag.
 */
public class IconGridAdapter extends BaseListAdapter<IconTextItem> {

    public IconGridAdapter(Context context) {
        super(context);
    }

    /** Replaces the items; a null list empties the grid. */
    public void setItems(List<IconTextItem> items) {
        setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconHolder holder;
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // This adds 8dp of padding above and below; dp2px converts it to pixels for the screen
            // density.
            cell.setPadding(0, DensityUtils.dp2px(8), 0, DensityUtils.dp2px(8));
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The icon box is fixed at 36dp square, and FIT_CENTER scales any image to fit inside
            // it.
            cell.addView(icon, new LinearLayout.LayoutParams(DensityUtils.dp2px(36), DensityUtils.dp2px(36)));
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            // With no unit given, setTextSize reads 12 as scaled pixels.
            text.setTextSize(12);
            cell.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new IconHolder(icon, text);
            // Keeping the holder as the tag lets a recycled cell skip rebuilding its views.
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (IconHolder) convertView.getTag();
        }
        IconTextItem item = getItem(position);
        GlideLoader.getInstance().pullForImageView(item.icon, R.drawable.platform_icon, holder.icon);
        holder.text.setText(item.text);
        return convertView;
    }

    /**
     * Public, so code that gets a cell can read its views from the tag.
     */
    public static class IconHolder {
        public final ImageView icon;
        public final TextView text;

        IconHolder(ImageView icon, TextView text) {
            this.icon = icon;
            this.text = text;
        }
    }
}
