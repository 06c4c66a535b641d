/*
 * Builds each lottery cell in code: an 80dp tall FrameLayout, with the prize image filling it and
 * an empty view laid over it. getView creates a cell and its LotteryItemHolder only when none is
 * recycled, then loads the prize image. It never touches the indicator, which stays reachable
 * through the holder in the cell's tag. clear drops all items by passing null to the base adapter.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tormelin.beandata.credit.Response_40048_Items;
import com.tormelin.commonlib.adapter.BaseListAdapter;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.reader.glideimageload.GlideLoader;

/**
 * The six cells of the sign-in lottery grid: the prize image under an indicator view that the
 * spin selects. Each cell view carries its LotteryItemHolder as its tag.
 */
public class LotteryAdapter extends BaseListAdapter<Response_40048_Items> {

    public LotteryAdapter(Context context) {
        super(context);
    }

    /** Empties the grid. */
    public void clear() {
        setData(null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LotteryItemHolder holder;
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(context);
            // Only the height is fixed; the width matches the parent.
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(80)));
            ImageView image = new ImageView(context);
            // CENTER_INSIDE shrinks a large prize image to fit but never enlarges a small one.
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View indicator = new View(context);
            // The indicator is added after the image, so the FrameLayout draws it on top.
            cell.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder = new LotteryItemHolder(image, indicator);
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (LotteryItemHolder) convertView.getTag();
        }
        // Only the image is rebound. Any state set on the indicator of a recycled cell stays as it
        // was.
        GlideLoader.getInstance().pullForImageView(getItem(position).imgSrc, holder.image);
        return convertView;
    }

    public static class LotteryItemHolder {
        public final ImageView image;
        public final View indicator;

        LotteryItemHolder(ImageView image, View indicator) {
            this.image = image;
            this.indicator = indicator;
        }
    }
}
