/*
 * Builds every grid cell in code rather than from a layout: a vertical LinearLayout with 4dp
 * padding on each side, a center-cropped image 70dp high, and a single-line centered 13sp title. A
 * cell is built only when no view is offered for reuse. Reused cells are found again through their
 * CateHolder tag, so each position only rebinds the picture and the title.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.beandata.vip.VipCate;
import com.tormelin.commonlib.adapter.BaseListAdapter;
import com.tormelin.commonlib.utils.DensityUtils;
import com.jr.cdxs.ptreader.R;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.util.List;

/**
 * The VIP center's categories grid: each cell is the category's picture over its title; the page
 * runs the category's url on a tap. Each cell view carries its CateHolder as its tag.
 */
public class VipCardGridAdapter extends BaseListAdapter<VipCate> {

    public VipCardGridAdapter(Context context) {
        super(context);
    }

    /** Replaces the items; a null list empties the grid. */
    public void setItems(List<VipCate> items) {
        setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CateHolder holder;
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding(DensityUtils.dp2px(4), DensityUtils.dp2px(4), DensityUtils.dp2px(4), DensityUtils.dp2px(4));
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image fills the cell's width but its height stays 70dp whatever the column
            // width.
            cell.addView(img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(70)));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(13);
            title.setSingleLine(true);
            cell.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new CateHolder(img, title);
            cell.setTag(holder);
            convertView = cell;
        } else {
            // The cast holds because this adapter has a single view type, so every offered view
            // was built by the branch above.
            holder = (CateHolder) convertView.getTag();
        }
        VipCate cate = getItem(position);
        GlideLoader.getInstance().pullForImageView(cate.img, R.drawable.platform_icon, holder.img);
        holder.title.setText(cate.title);
        return convertView;
    }

    public static class CateHolder {
        public final ImageView img;
        public final TextView title;

        CateHolder(ImageView img, TextView title) {
            this.img = img;
            this.title = title;
        }
    }
}
