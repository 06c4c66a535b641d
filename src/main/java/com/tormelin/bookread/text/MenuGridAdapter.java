/*
 * Renders the reader's menu grid cells. Each cell's layout is inflated only once, and its child
 * views are cached in an ItemHolder stored as the view's tag. On every getView call the holder is
 * re-bound to the item at that position. Binding tints the icon and title with a day- or
 * night-mode color, shows the tip badge only when there is tip text, and dims items that are
 * disabled.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.menu.MenuItemData;
import com.tormelin.commonlib.adapter.BaseListAdapter;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;

import java.util.List;

public class MenuGridAdapter extends BaseListAdapter<MenuItemData> {

    private Context mContext;

    public MenuGridAdapter(Context context, List initDatas) {
        super(context, initDatas);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The standard ListView recycling pattern. A new cell is inflated and its views are looked
        // up once, and a recycled cell reuses the holder stored in its tag. Because of this, bind
        // must reset every visual property it touches.
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.text_grid_item, parent, false);
            holder = new ItemHolder();
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    class ItemHolder {
        ImageView icon;
        TextView title;
        TextView countView;
        View itemView;

        public void bind(MenuItemData data) {
            // The resource set here is replaced a few lines below by a tinted copy of the same
            // icon.
            icon.setImageResource(data.iconResId);
            Drawable down = ResourceUtils.getDrawable(data.iconResId);
            // When ReadSettings reports day mode, the icon and title use uniform_text_1. Otherwise
            // they use night_text_color.
            boolean isDark = ReadSettings.getInstance().isDayMode();
            int color = ResourceUtils.getColor(isDark ? R.color.uniform_text_1 : R.color.night_text_color);
            icon.setImageDrawable(DrawableUtil.tintDrawable(itemView.getContext(), color, down));
            title.setTextColor(color);
            title.setText(data.title);

            // The text is set before the emptiness check, so a recycled cell never keeps a
            // previous item's tip, even when the new badge is hidden.
            String countText = data.tip;
            countView.setText(countText);
            // A null or empty tip hides the badge with GONE, so it takes no space. A non-empty tip
            // gets a day or night color and becomes visible again.
            if (TextUtils.isEmpty(countText)) {
                countView.setVisibility(View.GONE);
            } else {
                if (isDark) {
                    countView.setTextColor(context.getResources().getColor(R.color.main_color));
                } else {
                    countView.setTextColor(context.getResources().getColor(R.color.night_common_color_normal));
                }
                countView.setVisibility(View.VISIBLE);

            }

            // Both branches set alpha explicitly. A recycled cell that was disabled would
            // otherwise stay dimmed for an enabled item, and the reverse.
            boolean enabled = data.enabled;
            itemView.setEnabled(enabled);
            title.setEnabled(enabled);
            if (enabled) {
                title.setAlpha(1.0f);
                // Alpha is applied to the tinted drawable set above, not to the ImageView. The
                // values are 255 when enabled and 128 when disabled, roughly half, matching the
                // title's 0.5.
                icon.getDrawable().setAlpha(255);//透明机制
            } else {
                title.setAlpha(0.5f);
                icon.getDrawable().setAlpha(128);//透明机制
            }
        }

        /**
         * Must run before bind, because bind dereferences all four fields. itemView is the cell
         * root, whose enabled state and context bind uses.
         */
        public void findViews(View v) {
            icon = v.findViewById(R.id.item_image);
            title = v.findViewById(R.id.item_text);
            countView = v.findViewById(R.id.comment_count);
            itemView = v;
        }
    }
}
