/*
 * A RecyclerView adapter that shows each SchemeConfig as an oval thumbnail. The item the base
 * adapter reports as selected gets a border in the main colour, and every other item gets a
 * transparent border.
 */
package com.tormelin.bookread.setting.read;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.SchemeConfig;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder;
import com.tormelin.commonlib.common.ResourceUtils;
import com.changu.imageviewlib.roundimageview.RoundedImageView;

public class SchemeChoiceAdapter extends AbsRecycleViewAdapter<SchemeConfig, SchemeChoiceAdapter.SchemeHolder> {

    public SchemeChoiceAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SchemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.scheme_item_layout, parent, false);
        return new SchemeHolder(view);
    }

    public class SchemeHolder extends AbsRecycleViewHolder<SchemeConfig> {

        /*** 缩略图*/
        RoundedImageView thumbImage;

        public SchemeHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.scheme_item);
            thumbImage.setOval(true);
        }

        @Override
        public void bindData(SchemeConfig data, int position) {
            // Passes both the thumbnail path and the thumbnail resource to the loader for this
            // holder's image view.
            com.tormelin.reader.glideimageload.GlideLoader.getInstance().pullForImageView(data.thumbPath, data.thumbResource, thumbImage);
            if (SchemeChoiceAdapter.this.isSelectedItem(data)) {
                thumbImage.setBorderColor(ColorStateList.valueOf(ResourceUtils.getColor(R.color.main_color)));
            } else {
                // Holders are reused, so the border must be reset to transparent (colour 0) here.
                // Otherwise a recycled row would keep a previous item's highlight.
                thumbImage.setBorderColor(ColorStateList.valueOf(0));
            }
        }

    }

}
