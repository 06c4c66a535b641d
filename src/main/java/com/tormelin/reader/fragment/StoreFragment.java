/*
 * Builds its own layout in code: a horizontally scrolling tab row above a container that holds one
 * child fragment per visited channel. The default store list is added first, with no arguments,
 * and then StoreViewModel's action 140 answer fills the tabs. A tab tap marks that tab as selected
 * and shows its page, creating the page on the first visit and hiding the rest. Pages live in the
 * child FragmentManager under tags, so a page stays in place while it is hidden.
 */
package com.tormelin.reader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.reader.viewmodel.StoreViewModel;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.StoreMainTabItemLayoutBinding;

/**
 * The store tab: the store's channels (action 140) as a row of tabs (store_main_tab_item_layout)
 * over the chosen channel's page. A channel's scheme picks its page: the rank (6002)
 * StoreRankFragment, the categories (9002) StoreClassifyFragment, any other the store lists of
 * StoreNormalFragment. The store lists show at once, before the channels arrive, and stay the
 * default channel's page.
 */
public class StoreFragment extends Fragment {
    private static final int SCHEME_RANK = 6002;
    private static final int SCHEME_CLASSIFY = 9002;
    /**
     * The page opened before the channels arrive and the default channel's page share this tag. A
     * tap on the default tab therefore shows that first page, made without channel arguments,
     * rather than a new one.
     */
    private static final String DEFAULT_TAG = "channel_default";

    private LinearLayout tabs;
    /**
     * Generated because the layout is built in code; transactions need the container's id to add
     * pages.
     */
    private int pagesId;
    /**
     * Bindings of the current tabs, in tab order, used to move the selection mark.
     */
    private final List<StoreMainTabItemLayoutBinding> tabItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView tabScroll = new HorizontalScrollView(inflater.getContext());
        tabs = new LinearLayout(inflater.getContext());
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabScroll.addView(tabs);
        root.addView(tabScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout pages = new FrameLayout(inflater.getContext());
        pagesId = View.generateViewId();
        pages.setId(pagesId);
        // Height 0 with weight 1 gives the pages all the height the tab row leaves.
        root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPage(DEFAULT_TAG, null);
        StoreViewModel viewModel = new ViewModelProvider(this).get(StoreViewModel.class);
        viewModel.responseLiveData.observe(getViewLifecycleOwner(), response -> bindChannels(response == null ? null : response.channels));
        viewModel.loadStore();
    }

    private void bindChannels(List<Response140.ChannelDto> channels) {
        tabs.removeAllViews();
        tabItems.clear();
        // A null answer leaves no tabs but keeps the page that is already showing.
        if (channels == null) {
            return;
        }
        StoreMainTabItemLayoutBinding selected = null;
        for (Response140.ChannelDto channel : channels) {
            StoreMainTabItemLayoutBinding item = StoreMainTabItemLayoutBinding.inflate(getLayoutInflater(), tabs, true);
            // name wins, and channelName is used only when name is null.
            item.titleTv.setText(channel.name != null ? channel.name : channel.channelName);
            item.getRoot().setOnClickListener(v -> {
                select(item);
                // Other channels are keyed by channelId, so two channels with the same id share
                // one page.
                showPage(channel.isDefault ? DEFAULT_TAG : "channel_" + channel.channelId, channel);
            });
            tabItems.add(item);
            if (channel.isDefault) {
                // With several default channels the last one is marked; with none, select(null)
                // below clears every mark. Only the mark changes here, and the page shown stays as
                // it was.
                selected = item;
            }
        }
        select(selected);
    }

    private void select(StoreMainTabItemLayoutBinding selected) {
        for (StoreMainTabItemLayoutBinding item : tabItems) {
            item.getRoot().setSelected(item == selected);
            item.selFlag.setVisibility(item == selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Shows the page under tag, made for the channel the first time; the others are hidden. */
    private void showPage(String tag, @Nullable Response140.ChannelDto channel) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            // Every other child page is hidden rather than removed, so returning to a tab reuses
            // its page.
            if (!tag.equals(fragment.getTag())) {
                transaction.hide(fragment);
            }
        }
        Fragment page = manager.findFragmentByTag(tag);
        if (page == null) {
            // Without a channel the scheme is 0, which falls through to StoreNormalFragment.
            int scheme = channel == null ? 0 : channel.schemeId;
            page = scheme == SCHEME_RANK ? new StoreRankFragment() : scheme == SCHEME_CLASSIFY ? new StoreClassifyFragment() : new StoreNormalFragment();
            Bundle args = new Bundle();
            if (channel != null) {
                args.putSerializable(StoreTabBaseFragment.CHANNEL_KEY, channel);
                args.putInt(StoreTabBaseFragment.SCHEME_ID_KEY, channel.schemeId);
            }
            page.setArguments(args);
            transaction.add(pagesId, page, tag);
        } else {
            transaction.show(page);
        }
        // This also commits after the fragment's state has been saved, accepting that such a
        // change is not kept across recreation.
        transaction.commitAllowingStateLoss();
    }
}
