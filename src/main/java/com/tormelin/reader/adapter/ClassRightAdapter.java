/*
 * Shows classification items as rows with a cover and a name. Each row is stamped with keyed
 * tracking tags taken from the channel, the header and the item.
 */
package com.tormelin.reader.adapter;

import android.text.TextUtils;

import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.classify.ClassifyItemData;
import com.tormelin.commonlib.adapter.BaseAdapter;
import com.tormelin.commonlib.adapter.BaseHolder;
import com.jr.cdxs.ptreader.R;

import java.util.List;

public class ClassRightAdapter extends BaseAdapter<ClassifyItemData> {
   private String header;
   private Response140.ChannelDto channel;
   private static int hashSeed = 1789384778;
   public ClassRightAdapter(List<ClassifyItemData> datas, int resId) {
      super(datas, resId);

   }
   @Override
   protected void bindItem(BaseHolder holder, ClassifyItemData item, int position) {
      holder.setImageUrl(R.id.cover, item.cover2);
      holder.setText(R.id.type, item.name);
      // Tags are only ever set, never cleared, so when channel is null a recycled row keeps the
      // base tag from an earlier bind.
      if (channel != null) {
         holder.getItemView().setTag(com.fenberen.pay.base.R.id.style_click_track_position_base, channel.trackPosition);
      }

      // Until setHeader runs, header is null and no group tag is written.
      if (!TextUtils.isEmpty(header)) {
         holder.getItemView().setTag(com.fenberen.pay.base.R.id.style_click_track_position_group, header);
      }
      holder.getItemView().setTag(com.fenberen.pay.base.R.id.style_click_track_position, item.trackPosition);
   }

   public void setHeader(String header) {
      this.header = header;
      // Null or empty input becomes {}, so after any setHeader call the group tag is always
      // written.
      if (TextUtils.isEmpty(this.header)) {
         this.header = "{}";
      }
   }


   public void setChannel(Response140.ChannelDto channel) {
      this.channel = channel;
   }
}
