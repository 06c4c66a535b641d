/*
 * Builds the cells of a grid of VIP books for a list view built on BaseListAdapter. getView
 * creates each cell in code, a vertical LinearLayout holding a cover image above a title, only
 * when no recycled view is offered, and otherwise reuses the old one. A BookHolder keeps the two
 * child views so a recycled cell is refilled without searching its children. Books arrive through
 * setItems, and every bind loads the cover through GlideLoader and sets the title.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.beandata.vip.VipBookData;
import com.tormelin.commonlib.adapter.BaseListAdapter;
import com.tormelin.commonlib.utils.DensityUtils;
import com.jr.cdxs.ptreader.R;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.util.List;

/**
 * The VIP center's books grid: each cell is the cover over the book's name (two lines at most);
 * the page runs the book's url on a tap. Each cell view carries its BookHolder as its tag.
 */
public class BookCardGridAdapter extends BaseListAdapter<VipBookData> {

    public BookCardGridAdapter(Context context) {
        super(context);
    }

    /** Replaces the items; a null list empties the grid. */
    public void setItems(List<VipBookData> items) {
        setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookHolder holder;
        // A null convertView means there is no cell to recycle, so a new one is built. Otherwise
        // the tag recovers the holder, and that cast holds only because every cell this method
        // returns was built here.
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            // Each of the four sides gets 4dp, converted to pixels for the screen density, which
            // spaces neighbouring cells apart.
            cell.setPadding(DensityUtils.dp2px(4), DensityUtils.dp2px(4), DensityUtils.dp2px(4), DensityUtils.dp2px(4));
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover fills the cell's width at a fixed 130dp height, and CENTER_CROP crops
            // covers of other proportions to fill that box.
            cell.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(130)));
            TextView title = new TextView(context);
            title.setTextSize(13);
            title.setMaxLines(2);
            cell.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new BookHolder(cover, title);
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (BookHolder) convertView.getTag();
        }
        VipBookData book = getItem(position);
        // This runs for new and recycled cells alike, so a reused cell shows the new book's cover.
        // default_book_cover is passed along with the url.
        GlideLoader.getInstance().pullForImageView(book.img, R.drawable.default_book_cover, holder.cover);
        holder.title.setText(book.title);
        return convertView;
    }

    public static class BookHolder {
        public final ImageView cover;
        public final TextView title;

        BookHolder(ImageView cover, TextView title) {
            this.cover = cover;
            this.title = title;
        }
    }
}
