/*
 * Turns Response_3506.LogItem entries into remark rows for a list view and reuses inflated rows
 * through the RemarkViewHolder kept in each row's tag. Each bind loads the image, sets the title,
 * rewrites the remark so its times appear highlighted in local form, and shows the action button
 * only when the item has button text. The button carries its LogItem as a tag, so one shared click
 * listener can tell which row was tapped.
 */
package com.tormelin.reader.credit.goods;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.beandata.credit.Response_3506;
import com.tormelin.commonlib.common.DateFormatter;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.reader.adapter.BaseItemAdapter;
import com.changu.imageviewlib.roundimageview.RoundedImageView;
import com.jr.cdxs.ptreader.R;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;

public class GoodsRemarkAdapter extends BaseItemAdapter<Response_3506.LogItem> {
    private View.OnClickListener clickListener;

    public GoodsRemarkAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RemarkViewHolder holder;

        // A row gets the click listener only here, when it is first inflated, so a listener set
        // after rows exist reaches only rows created later.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.remark_item_layout, null);
            holder = new RemarkViewHolder(convertView);
            convertView.setTag(holder);
            if (clickListener != null) {
                holder.actionView.setOnClickListener(clickListener);
            }
        } else {
            holder = (RemarkViewHolder) convertView.getTag();
        }

        holder.bind(getItem(position));
        return convertView;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class RemarkViewHolder {
        private RoundedImageView imageView;
        private TextView titleView;
        private TextView subTitleView;
        private TextView actionView;
        /**
         * Fetched from the GlideLoader singleton when the holder is created.
         */
        ImageLoader imageLoader = GlideLoader.getInstance();

        public RemarkViewHolder(View root) {
            imageView = root.findViewById(com.alex.max.R.id.image);
            titleView = root.findViewById(com.alex.max.R.id.title);
            subTitleView = root.findViewById(R.id.sub_title);
            actionView = root.findViewById(R.id.right_text);
        }

        /**
         * For each highlight whose lIGHTS text appears in the remark, that text is run through
         * DateFormatter.toLocalTime and trimmed. The result is put into the hight_light_formate
         * string, and every copy of the original text in the remark is replaced with it. For
         * example, a remark holding time T with a highlight of T ends up with each T swapped for
         * the template filled with T's local form. Highlights not found in the remark are skipped,
         * and the final string is parsed as HTML.
         */
        public void bind(Response_3506.LogItem logItem) {
            imageLoader.pullForImageView(logItem.imgUrl, imageView);
            titleView.setText(logItem.name);
            String oriRemark = logItem.remark;
            String remoteText = ResourceUtils.getString(com.fenberen.pay.base.R.string.hight_light_formate);
            for (Response_3506.HighLight highLight : logItem.remarkHighLight) {
                if (oriRemark.contains(highLight.lIGHTS)) {
                    String dataTxt = highLight.lIGHTS;
                    String formatDataTxt = DateFormatter.toLocalTime(dataTxt).trim();
                    String highlightTxt = StringUtil.format(remoteText, formatDataTxt);
                    oriRemark = oriRemark.replace(dataTxt, highlightTxt);
                }
            }

            subTitleView.setText(Html.fromHtml(oriRemark));
            actionView.setText(logItem.btnText);
            // Stored so that the activity's click handler can read the item back from the tapped
            // view.
            actionView.setTag(logItem);
            actionView.setVisibility(TextUtils.isEmpty(logItem.btnText) ? View.GONE : View.VISIBLE);
        }
    }
}
