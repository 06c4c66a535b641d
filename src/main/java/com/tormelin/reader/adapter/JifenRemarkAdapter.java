/*
 * Shows the points log through BaseItemAdapter. It inflates remark_item_layout for each new row
 * and reuses recycled rows through a RemarkHolder kept as the view's tag. The holder finds its
 * four views once, and bind sets the image, title, time and points for the item at that position.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.reader.glideimageload.GlideLoader;
import com.tormelin.reader.net.response.Response_3507;
import com.jr.cdxs.ptreader.R;

/**
 * The rows of the points log (remark_item_layout): what the points were for, when, and the
 * points gained or spent.
 */
public class JifenRemarkAdapter extends BaseItemAdapter<Response_3507.LogItem> {

    public JifenRemarkAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemarkHolder holder;
        // A row is inflated only when no recycled view is offered, so scrolling does not inflate a
        // new row for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.remark_item_layout, parent, false);
            holder = new RemarkHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RemarkHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    static class RemarkHolder {
        private final ImageView imageView;
        private final TextView titleView;
        private final TextView timeView;
        private final TextView jiFenView;

        /**
         * Views are looked up once here, so bind makes no findViewById calls.
         */
        RemarkHolder(View root) {
            imageView = root.findViewById(R.id.image);
            titleView = root.findViewById(R.id.title);
            // sub_title holds the time and right_text holds the points amount.
            timeView = root.findViewById(R.id.sub_title);
            jiFenView = root.findViewById(R.id.right_text);
        }

        void bind(Response_3507.LogItem item) {
            GlideLoader.getInstance().pullForImageView(item.img, imageView);
            titleView.setText(item.title);
            timeView.setText(item.time);
            jiFenView.setText(item.jiFen);
        }
    }
}
