package com.tormelin.content.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tormelin.bookread.R;
import com.tormelin.commonlib.adapter.BaseListAdapter;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.content.response.GetFontInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The fonts of the font choice list, one row each showing the font's shown name; the chosen font
 * (isSel) is shown selected. Each row carries its FontInfo as tag R.id.adapter_date_tag, which the
 * list's click handler reads.
 */
public class FontTypeAdapter extends BaseListAdapter<GetFontInfoResponse.FontInfo> {

    /** Told when a font is chosen and when the selection changed. */
    public interface FontSelectListener {
        void onFontSelected(GetFontInfoResponse.FontInfo font);

        void onSelectionChanged();
    }

    private FontSelectListener listener;

    public FontTypeAdapter(Context context) {
        super(context);
    }

    public void setListener(FontSelectListener listener) {
        this.listener = listener;
    }

    public List<GetFontInfoResponse.FontInfo> getDataList() {
        return getData();
    }

    public void setDataList(ArrayList<GetFontInfoResponse.FontInfo> list) {
        setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(context);
            int padding = DensityUtils.dp2px(12);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        GetFontInfoResponse.FontInfo font = getItem(position);
        row.setTag(R.id.adapter_date_tag, font);
        row.setText(font == null ? "" : (font.showName != null ? font.showName : font.fontName));
        row.setSelected(font != null && font.isSel);
        return row;
    }
}
