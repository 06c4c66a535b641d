package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list cut into pages of pageSize items (one by default). Subclasses make a
 * page view and bind a page's items to it; notifyDataSetChanged rebinds every page.
 */
public abstract class AbsPagerAdapter<T> extends PagerAdapter {

    private final List<T> dataList = new ArrayList<>();
    private int pageSize = 1;

    protected abstract View createPage(Context context);

    protected abstract void bindPage(View pageView, List<T> pageData, int pageIndex);

    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = Math.max(1, pageSize);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return (dataList.size() + pageSize - 1) / pageSize;
    }

    private List<T> getPageData(int pageIndex) {
        int from = pageIndex * pageSize;
        int to = Math.min(dataList.size(), from + pageSize);
        return new ArrayList<>(dataList.subList(from, to));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View pageView = createPage(container.getContext());
        bindPage(pageView, getPageData(position), position);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are made again on a data change, so the items they show are current.
        return POSITION_NONE;
    }
}
