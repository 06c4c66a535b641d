package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.commonlib.adapter.BaseListAdapter;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.util.List;

import reader.changdu.com.reader.databinding.LayoutSearchTipBinding;

/**
 * The suggestions shown while typing a keyword: the name with the keyword highlighted.
 */
public class SearchTipAdapter extends BaseListAdapter<SearchTipAdapter.TipItem> {

    public static class TipItem {
        /** The name shown, with the typed keyword highlighted; clicking searches for it. */
        public CharSequence text;
        /** The plain name, reported in exposure tracking. */
        public String keyword;
        public String icon;
        public String trackPosition;
    }

    public SearchTipAdapter(Context context) {
        super(context);
    }

    public void setItems(List<TipItem> items) {
        setData(items);
    }

    public List<TipItem> getItems() {
        return getData();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutSearchTipBinding binding;
        if (convertView == null) {
            binding = LayoutSearchTipBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (LayoutSearchTipBinding) convertView.getTag();
        }
        TipItem item = getItem(position);
        binding.text.setText(item.text);
        GlideLoader.getInstance().pullForImageView(item.icon, binding.icon);
        return convertView;
    }
}
