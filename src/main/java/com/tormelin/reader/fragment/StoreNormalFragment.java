/*
 * Shows a vertical store list for one channel and scheme, fed by a view model whose
 * BookStoreHelper listener pushes loaded items into StoreBaseAdapter and drives the refresh and
 * load-more states. Changes to the shelf and read-state changes from BookReadManager start a
 * background rebind through ReBindStoreDataTask, or set needsRefresh when the fragment is not
 * resumed so that onResume reloads the shelf instead. After a clearing load, the first completed
 * layout asks for another page when the rows do not fill the list. Scroll events go to optional
 * host listeners, and the adapter, read observer and list listeners are detached in onDestroyView.
 */
package com.tormelin.reader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.beandata.ReportCDData;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.beandata.readend.Response145;
import com.tormelin.beandata.shelf.ShelfDataWrapper;
import com.tormelin.bookread.common.BookReadManager;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.BookShelfRepository;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.reader.bookstore.BookStoreHelper;
import com.tormelin.reader.bookstore.ReBindStoreDataTask;
import com.tormelin.reader.bookstore.StoreBaseAdapter;
import com.tormelin.reader.bookstore.StoreBookItemInfo;
import com.tormelin.reader.bookstore.StoreItemClickListener;
import com.tormelin.reader.bookstore.viewholder.StoreDataDiffCallBack;
import com.tormelin.reader.bookstore.viewholder.StoreH7ViewHolder;
import com.tormelin.reader.suspension.SuspensionReceiver;
import com.tormelin.reader.viewmodel.StoreTabNormalViewModel;
import com.gyf.immersionbar.ImmersionBar;
import com.jr.cdxs.ptreader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import reader.changdu.com.reader.databinding.StoreNormalLayoutBinding;

public class StoreNormalFragment extends StoreTabBaseFragment<StoreNormalLayoutBinding> implements AnalyticsPageListener {
    StoreTabNormalViewModel viewModel;
    StoreBaseAdapter adapter;
    RecyclerView.OnScrollListener scrollListener;
    private MainScrollListener mainScrollListener;
    private H7ScrollListener h7ScrollListener;
    /**
     * Last rebind task started by refreshStoreList, kept so that a newer refresh can cancel it
     * before it starts another.
     */
    private ReBindStoreDataTask reBindTask;
    /**
     * Items added through addExtraBean. When the list is not empty, onDataPrepend inserts them in
     * insertion order ahead of each newly loaded list.
     */
    protected ArrayList<StoreBookItemInfo> extraBeans = new ArrayList<>();
    /**
     * Guards the fill-the-screen check in onLayoutCompleted so that it runs once. A clearing load
     * clears it and an appended page sets it.
     */
    protected boolean listLaidOut = false;
    /**
     * Makes the view-creation timing in onCreateView report at most once for each fragment
     * instance.
     */
    public boolean statsReported = false;
    /**
     * Set when a shelf or read change arrives while the fragment is not resumed. onResume consumes
     * it.
     */
    boolean needsRefresh = false;

    /**
     * Builds the view model, adapter and list wiring. The view model listener is set before
     * loadStoreData runs at the end, so the first result reaches onLoadFinished.
     */
    @Override
    protected void initView() {

        viewModel = getViewModel(StoreTabNormalViewModel.class);
        viewModel.setChannel(channel);
        viewModel.setScheme(schemeId);

        //可以替换数据来源
        viewModel.replaceHelper(createRepository());

        adapter = new StoreBaseAdapter();
        adapter.setChannel(channel);

        // Shelf data is requested only when nothing is loaded yet. The observer below reacts
        // whenever the value arrives or changes.
        if(BookShelfRepository.shelfLiveData.getValue() == null) {
            BookShelfRepository.loadBookShelf();
        }

        BookShelfRepository.shelfLiveData.observe(this, new androidx.lifecycle.Observer<List<ShelfDataWrapper>>() {
            @Override
            public void onChanged(List<ShelfDataWrapper> shelfDataWrappers) {
                // Rebinding happens only while resumed. Otherwise the flag makes onResume reload
                // the shelf, and that delivers a new value to this observer.
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    refreshStoreList();
                } else {
                    needsRefresh = true;
                }
            }
        });

        BookReadManager.getInstance().addObserver(readStateObserver);

        adapter.setOnItemClickListener(new StoreItemClickListener() {
            @Override
            public void onItemClick(View view, Object holder, int position) {
                // The clicked view carries its StoreBookItemInfo as a tag. Items without book
                // info, and other tag types, are ignored.
                Object object = view.getTag(com.fenberen.pay.base.R.id.style_click_wrap_data);
                if (object instanceof StoreBookItemInfo) {
                    Response141.BookInfoViewDto storeBean = ((StoreBookItemInfo) object).getBookInfo();
                    if (storeBean != null) {
                        ActionRouter.openUrlFromView(view, storeBean.href);
                    }
                }
            }
        });

        binding.bookStoreList.setAdapter(adapter);
        binding.bookStoreList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // This runs only on the first layout after a clearing load. If the list has no
                // children, or the last child ends above the bottom edge less padding, the page
                // does not fill the list, so another page is requested. For example, with height
                // 2000 and bottom padding 100, a last child ending at 1500 calls loadMoreData.
                if (!listLaidOut) {
                    int count = binding.bookStoreList.getChildCount();
                    View lastVisibleView = null;
                    if (count != 0) {
                        lastVisibleView = binding.bookStoreList.getChildAt(count - 1);
                    }

                    if (lastVisibleView == null || lastVisibleView.getBottom() < binding.bookStoreList.getHeight() - binding.bookStoreList.getPaddingBottom()) {
                        loadMoreData();
                    }

                    listLaidOut = true;
                }
            }
        });

        binding.bookStoreList.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The idle state is excluded, so the broadcast goes out only while the list is
                // dragged or settling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    SuspensionReceiver.sendPeekBroadcast();
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mainScrollListener != null) {
                    mainScrollListener.onMainScrolled(dx, dy);
                }

                // Only the top child is checked. When it is an H7 holder, the listener gets how
                // far that row has scrolled above the top, as the negated top (a top of -120 gives
                // 120), plus its full height.
                if (h7ScrollListener == null) {
                    return;
                }

                View topView = recyclerView.getChildAt(0);
                if (topView != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(topView);
                    if (holder instanceof StoreH7ViewHolder) {
                        Response145.EndChapterBookInfoDto dto = ((StoreH7ViewHolder) holder).getEndChapterBookInfo();

                        int topHeight = topView.getHeight();

                        h7ScrollListener.onH7Scrolled(dto,  - topView.getTop(), topHeight);
                    }
                }

            }
        });

        adapter.setBookListCallback(new BookListCallback() {
            @Override
            public void onBookListSelected(Response141.BookListViewDto bookList) {
                if (viewModel != null) {
                    viewModel.loadBookList(bookList, new BookStoreHelper.BookListCallback() {
                        @Override
                        public void onBooksLoaded(List<StoreBookItemInfo> storeBean) {
                            if (storeBean != null && !storeBean.isEmpty()) {
                                //找到符合条件的位置并替换
                                List<StoreBookItemInfo> datas = adapter.getItems();
                                // Each adapter row whose list data is the same object as the
                                // selected book list (reference equality) is removed. The loaded
                                // books go in at the index of the first match, so rows [A, L, L,
                                // B] with two loaded books become [A, b1, b2, B]. If no row
                                // matches, nothing changes.
                                int insertIndex = -1;
                                List<StoreBookItemInfo> removeBeans = new ArrayList<>();
                                for (int i = 0; i < datas.size(); i++) {
                                    if (datas.get(i).getListData() == bookList) {
                                        if(insertIndex == -1) {
                                            insertIndex = i;
                                        }

                                        removeBeans.add(datas.get(i));
                                    }
                                }

                                if(insertIndex > -1) {
                                    List<StoreBookItemInfo> result = new ArrayList<>(datas);
                                    result.removeAll(removeBeans);
                                    result.addAll(insertIndex, storeBean);
                                    // The diff is computed between the old and new lists before
                                    // the adapter's items are swapped silently. It is then
                                    // dispatched, so only the changed rows update.
                                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StoreDataDiffCallBack(datas, result));
                                    adapter.setItemsSilently(result);
                                    diffResult.dispatchUpdatesTo(adapter);
                                }
                            }
                        }
                    });
                }
            }
        });

        binding.refreshGroup.setEnableScrollContentWhenLoaded(true);
        binding.refreshGroup.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //滚动到顶部
                viewModel.loadChannel(channel, schemeId, false, true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //滚动到底部
                viewModel.loadChannel(channel, schemeId, true, false);
            }
        });

        viewModel.setListener(new BookStoreHelper.BookStoreUiListener() {

            @Override
            public void onLoadStart() {
                // Load-more stays off while a load runs. onLoadFinished turns it back on from the
                // response's skip value.
                binding.refreshGroup.setNoMoreData(true);
                binding.refreshGroup.setEnableLoadMore(false);
            }

            @Override
            public void onDataPrepend(List<StoreBookItemInfo> newDatas) {
                if (!extraBeans.isEmpty()) {
                    newDatas.addAll(0, extraBeans);
                }
            }

            @Override
            public void onLoadFinished(List<StoreBookItemInfo> newDatas, boolean append, boolean clearAll, Response141 response) {
                hideLoading();
                if (binding != null) {
                    // An appended page marks the layout as done, so the fill check cannot start
                    // another page. A clearing load resets the flag so that the next layout may
                    // request one.
                    if (append) {
                        listLaidOut = true;
                        binding.refreshGroup.finishLoadMore();
                    }

                    if (clearAll) {
                        listLaidOut = false;
                        binding.refreshGroup.finishRefresh();
                    }

                    // The adapter takes the whole list from the listener, then a rebind pass runs
                    // over it.
                    adapter.setItems(newDatas);
                    refreshStoreList();

                    if (response != null) {
                        // A skip of -1 marks the last page, and any other value keeps load-more
                        // enabled. With no response, the state set by onLoadStart stays, which
                        // leaves load-more off.
                        binding.refreshGroup.setNoMoreData(response.skip == -1);
                        binding.refreshGroup.setEnableLoadMore(response.skip != -1);
                    }
                }
            }
        });

        // Bound to the view lifecycle, so reports stop when the view is destroyed.
        viewModel.reportLiveData.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<ReportCDData>() {
            @Override
            public void onChanged(ReportCDData cdData) {
                if(cdData == null) {
                    return;
                }
                Analytics.report(cdData.position, cdData.type, cdData.time, cdData.hashMap);
            }
        });

        //加载数据
        loadStoreData();
    }

    /**
     * Cancels any running rebind and starts a new one on the shared thread pool, so each call
     * replaces the previous task. Nothing starts once the adapter or binding is gone.
     */
    public void refreshStoreList()
    {
        if(reBindTask != null)
        {
            reBindTask.cancel(true);
        }

        if(adapter != null && binding != null && binding.bookStoreList != null) {
            reBindTask = new ReBindStoreDataTask(adapter, binding.bookStoreList);
            reBindTask.executeOnExecutor(ThreadPools.getPool());
        }
    }

    Observer readStateObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // Only list-type items at absolute position 4176 are checked, and only when a last
            // change exists. If the changed book is in such a list, the list is rebound now while
            // resumed, or else deferred to onResume. Exceptions from walking the items are logged
            // and dropped.
            BookReadManager.ReadChange change = BookReadManager.getInstance().getLastChange();
            if (adapter != null && change != null) {
                List<StoreBookItemInfo> datas = adapter.getItems();
                if(datas == null) {
                    return;
                }

                try {
                    for (StoreBookItemInfo item : datas) {

                        if (item.getListData() == null || item.getAbsolutePosition() != 4176) {
                            continue;
                        }

                        ArrayList<Response141.BookInfoViewDto> bookinfos = item.getListData().books;
                        // Book ids are turned into strings before the lookup with the change's
                        // bookId.
                        List<String> bookIds = new ArrayList<>(bookinfos.size());
                        for (Response141.BookInfoViewDto dto : bookinfos) {
                            bookIds.add(String.valueOf(dto.bookId));
                        }

                        if (bookIds.contains(change.bookId)) {
                            if(getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                                refreshStoreList();
                            } else {
                                needsRefresh = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error(e);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The time spent in the base onCreateView is reported once, with type 7, and only when the
        // load-time position is positive.
        long startShowTime = System.currentTimeMillis();
        View view = super.onCreateView(inflater, container, savedInstanceState);

        long loadTimePosition = getLoadTimePosition();
        if (loadTimePosition > 0 && !statsReported) {
            statsReported = true;
            long loadEndTime = System.currentTimeMillis() - startShowTime;
            Analytics.report(loadTimePosition, 7, loadEndTime, getChannelParams());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The adapter, the read observer and the refresh and scroll listeners are detached before
        // super.onDestroyView, while the binding can still be reached.
        if(adapter != null) {
            adapter.setBookListCallback(null);
            adapter.release();
        }

        BookReadManager.getInstance().deleteObserver(readStateObserver);

        if (binding != null) {
            binding.refreshGroup.setOnRefreshLoadMoreListener(null);

            if(scrollListener != null) {
                binding.bookStoreList.removeOnScrollListener(scrollListener);
            }
            binding.bookStoreList.setAdapter(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // A deferred refresh is served by reloading the shelf. The shelf observer then rebinds the
        // list when the new value arrives.
        if(needsRefresh) {
            needsRefresh = false;
            BookShelfRepository.loadBookShelf();
        }

        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_normal_layout;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    /**
     * Hook for subclasses to supply another BookStoreHelper. initView calls it once.
     */
    protected BookStoreHelper createRepository() {
        return new BookStoreHelper();
    }

    @Override
    public void reportPageView() {
    }

    /**
     * Initial load, with both flags false. Pull-to-refresh passes false and true, and load-more
     * passes true and false.
     */
    public void loadStoreData() {
        viewModel.loadChannel(channel, schemeId, false, false);
    }

    /**
     * Same call as the load-more listener. The first-layout fill check uses it.
     */
    public void loadMoreData() {
        viewModel.loadChannel(channel, schemeId, true, false);
    }

    public interface MainScrollListener {
        void onMainScrolled(int dx, int dy);
    }

    public interface H7ScrollListener {
        void onH7Scrolled(Response145.EndChapterBookInfoDto data, int scroll, int height);
    }

    public interface BookListCallback {
        void onBookListSelected(Response141.BookListViewDto bookList);
    }

    @Override
    public long getLoadTimePosition() {
        if (super.getLoadTimePosition() != 0) {
            return super.getLoadTimePosition();
        } else {
            return 0;
        }
    }

    public void setMainScrollListener(MainScrollListener mainScrollListener) {
        this.mainScrollListener = mainScrollListener;
    }

    public void setH7ScrollListener(H7ScrollListener h7ScrollListener) {
        this.h7ScrollListener = h7ScrollListener;
    }

    public H7ScrollListener getH7ScrollListener() {
        return h7ScrollListener;
    }

    public MainScrollListener getMainScrollListener() {
        return mainScrollListener;
    }

    /**
     * A bean added here shows up on the next load, where onDataPrepend puts it at the front.
     */
    public void addExtraBean(StoreBookItemInfo bean) {
        extraBeans.add(bean);
    }
}
