/*
 * Feeds the search page's tag list through BaseListAdapter. setItems hands the list to setData,
 * and getView builds or reuses a row binding and fills it with the tag's name and icon.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.beandata.search.SearchTagData;
import com.tormelin.commonlib.adapter.BaseListAdapter;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.util.List;

import reader.changdu.com.reader.databinding.LayoutSearchBookTagBinding;

/**
 * The hot search tags of the search page (one row each: icon and name); the fragment opens the
 * clicked tag's url.
 */
public class HotSearchAdapter extends BaseListAdapter<SearchTagData> {

    public HotSearchAdapter(Context context) {
        super(context);
    }

    public void setItems(List<SearchTagData> items) {
        setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutSearchBookTagBinding binding;
        // A row is inflated only when the list offers no view to recycle. Its binding is stored as
        // the view's tag, so a reused view gets the binding back without another lookup.
        if (convertView == null) {
            binding = LayoutSearchBookTagBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (LayoutSearchBookTagBinding) convertView.getTag();
        }
        SearchTagData item = getItem(position);
        binding.text.setText(item.name);
        // The icon is loaded on every call, so a recycled row is refilled for this tag.
        GlideLoader.getInstance().pullForImageView(item.icon, binding.icon);
        return convertView;
    }
}
