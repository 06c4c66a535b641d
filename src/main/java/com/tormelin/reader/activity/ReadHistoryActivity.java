/*
 * Shows the user's reading history as a paged list where each book can be added to the shelf,
 * opened on its detail page or deleted, and the whole history can be cleared. The view model loads
 * pages into LiveData, and observers push each list into the adapter. Two adapter data observers
 * keep the navigation bar's right button and the empty-state views in step with the adapter's
 * contents. The tapped item is held across the trip to the detail page so that, on return with
 * RESULT_OK, a database lookup can move it to the top. The clear-all confirmation overlay opens
 * from the right button and closes on cancel, back or a successful clear.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.shelf.ReadingHistoryItem;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.db.entry.ReadEntry;
import com.tormelin.commonlib.db.execute.DbCallback;
import com.tormelin.commonlib.db.execute.DbExecutor;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.reader.adapter.ReadHistoryAdapter;
import com.tormelin.reader.utils.ReadBookUtils;
import com.tormelin.reader.viewmodel.ReadHistoryViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import reader.changdu.com.reader.databinding.ActReadHistoryLayoutBinding;

public class ReadHistoryActivity extends BaseViewModelActivity<ActReadHistoryLayoutBinding> implements View.OnClickListener {

    /**
     * Request code that lets onActivityResult recognise the detail page's result.
     */
    private static int REQUEST_BOOK_DETAIL = 10001;
    private ReadHistoryViewModel viewModel;
    private ReadHistoryAdapter adapter;
    /**
     * Item last opened from the list; kept until the detail page returns, and cleared once it has
     * been moved to the top.
     */
    private ReadingHistoryItem selectedItem;
    /**
     * Kept so onDestroy can unregister the observer that drives the right button.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver;

    /**
     * Swaps the placeholder and the list: an empty adapter shows noneDate and hides refreshGroup,
     * and a non-empty one does the reverse. Returns early if called before the adapter exists.
     */
    private void updateEmptyState() {
        if (adapter == null) return;
        boolean isEmpty = adapter.getData().isEmpty();
        binding.noneDate.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.refreshGroup.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Enables the right button and gives it the active text colour only while the adapter has
     * items; with zero items it is disabled and greyed.
     */
    private void updateRightButton() {
        binding.navigationBar.setRightEnable(adapter.getItemCount() != 0);
        binding.navigationBar.setUpRightViewTextColor(adapter.getItemCount() != 0 ? ResourceUtils.getColor(R.color.uniform_text_1) : ResourceUtils.getColor(R.color.uniform_text_21));
    }

    /**
     * Must run after initView has created the adapter, since it attaches and observes it. The
     * observer recomputes the right button on full changes, insertions and removals; moves are not
     * handled because they do not change the count.
     */
    private void initRecyclerView() {
        binding.readHistory.setAdapter(adapter);
        binding.readHistory.setLayoutManager(new LinearLayoutManager(this));
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateRightButton();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateRightButton();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateRightButton();
            }
        };
        adapter.registerAdapterDataObserver(adapterDataObserver);
    }

    /**
     * Pull-to-refresh is off and only bottom load-more is used, and only once the content fills
     * the screen. Each load-more asks the view model for the next page; the spinner stops when the
     * next history list arrives in observeViewModel.
     */
    private void initRefreshLayout() {
        binding.refreshGroup.setEnableRefresh(false);
        binding.refreshGroup.setEnableAutoLoadMore(true);
        binding.refreshGroup.setEnableLoadMoreWhenContentNotFull(false);
        binding.refreshGroup.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadNextPage();
            }
        });
    }

    public static void start(Activity act) {
        Intent intent = new Intent(act, ReadHistoryActivity.class);
        act.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_read_history_layout;
    }

    @Override
    public void initView() {
        adapter = new ReadHistoryAdapter();
        adapter.setItemActionListener(new ReadHistoryAdapter.ItemActionListener() {
            @Override
            public void onAddShelf(ReadingHistoryItem item) {
                // Books already on the shelf (isBookShelf == 1) send no request.
                if(item.isBookShelf == 1) return;
                viewModel.addToShelf(item, new ViewModelCallback() {
                    @Override
                    public void onSuccess() {
                        // Marks the item locally once the view model reports success, so the row
                        // re-renders without reloading the list.
                        item.isBookShelf = 1;
                        adapter.updateItem(item);
                    }

                    @Override
                    public void onError(String errMsg) {

                    }
                });
            }

            @Override
            public void onItemClick(ReadingHistoryItem historyItem) {
                // Remembered so onActivityResult knows which row to reorder; the book id is passed
                // as a string.
                selectedItem = historyItem;
                BookDetail2Activity.startForResult(ReadHistoryActivity.this, "" + historyItem.bookId, REQUEST_BOOK_DETAIL);
            }

            @Override
            public void onDelete(ReadingHistoryItem item) {
                viewModel.clearHistory(item, new ViewModelCallback() {
                    @Override
                    public void onError(String errMsg) {
                    }

                    @Override
                    public void onSuccess() {
                        // Only the deleted row is removed, and only after the view model confirms
                        // the deletion.
                        adapter.removeItem(item);
                    }
                });
            }
        });

        // The view model is fetched before observeViewModel subscribes to it. The first load
        // starts here, and the first history emission hides the wait indicator shown below.
        viewModel = getViewModel(ReadHistoryViewModel.class);
        viewModel.loadHistory();

        // Outlined background for the go-to-store button, built from white and the main colour
        // with 1dp and 15dp sizes; the view's padding is kept when the drawable is set.
        GradientDrawable gradientDrawable = DrawableUtil.createStrokeDrawable(getContext(), ResourceUtils.getColor(R.color.white), ResourceUtils.getColor(R.color.main_color), DensityUtils.dp2px(1.0f), DensityUtils.dp2px(15.0f));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.toStoreView, gradientDrawable);

        binding.navigationBar.setRightText(ResourceUtils.getString(R.string.book_empty_button));
        binding.navigationBar.setUpRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeat taps on the same view within 1500 ms.
                if (!ClickUtils.canClick(v.getId(), 1500)) {
                    return;
                }

                // The confirmation overlay only appears when there is something to clear.
                if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                    binding.delFrame.setVisibility(View.VISIBLE);
                }
            }
        });

        initRefreshLayout();

        initRecyclerView();

        observeViewModel();

        showWait();

        // Eight radii in x/y pairs: the top-left and top-right corners are rounded to 15dp and the
        // bottom corners stay square, giving the confirmation sheet its rounded top.
        GradientDrawable gradientDrawable2 = DrawableUtil.createCornerDrawable(this, Color.parseColor("#ffffff"), new float[]{
                DensityUtils.dp2px(15.0f), DensityUtils.dp2px(15.0f),
                DensityUtils.dp2px(15.0f), DensityUtils.dp2px(15.0f),
                0, 0,
                0, 0,
        });
        ViewHelper.setBackgroundDrawableKeepPadding(binding.delConfirmGroup, gradientDrawable2);

        binding.toStoreView.setOnClickListener(this);
        binding.delConfirm.setOnClickListener(this);
        binding.delCancel.setOnClickListener(this);
    }

    /**
     * hasMore turns load-more on or off. Each history emission ends both the wait indicator and
     * the load-more spinner, then replaces the adapter data. A second adapter observer refreshes
     * the empty state on full changes and removals.
     */
    private void observeViewModel() {
        viewModel.getHasMore().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                binding.refreshGroup.setEnableLoadMore(aBoolean);
            }
        });

        viewModel.getHistory().observe(this, new Observer<List<ReadingHistoryItem>>() {
            @Override
            public void onChanged(List<ReadingHistoryItem> readingHistoryItems) {
                hideWait();
                binding.refreshGroup.finishLoadMore();
                adapter.setData(readingHistoryItems);
            }
        });

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyState();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateEmptyState();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从详情页返回后，若该书有阅读进度，则移到列表顶部
        if (requestCode == REQUEST_BOOK_DETAIL && resultCode == Activity.RESULT_OK && selectedItem != null) {
            // The book's stored read record decides whether it moves; the lookup result arrives in
            // onComplete.
            DbExecutor.getInstance().findByBookId("" + selectedItem.bookId, new DbCallback<ReadEntry>() {
                @Override
                public void onComplete(ReadEntry data) {
                    if (data != null && ReadBookUtils.hasProgress(data.readProgress)) {
                        // Moves the item within the list returned by getData and reports a move
                        // from its old index to 0, so the row animates to the top. Example:
                        // selecting D in [A,B,C,D] gives [D,A,B,C] and notifyItemMoved(3, 0).
                        List<ReadingHistoryItem> list = adapter.getData();
                        int index = list.indexOf(selectedItem);
                        list.remove(selectedItem);
                        list.add(0, selectedItem);
                        adapter.notifyItemMoved(index, 0);
                        // Cleared only when a move happened; otherwise the selection stays set.
                        selectedItem = null;
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the confirmation overlay and only leaves the activity when the overlay
        // is hidden.
        if (binding.delFrame.getVisibility() == View.VISIBLE) {
            binding.delFrame.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jr.cdxs.ptreader.R.id.to_store_view:
                // Sets the jump-to-store setting before starting MainActivity.
                AppSettings.getInstance().setJumpToStore(true);
                MainActivity.start(this);
                break;
            case com.jr.cdxs.ptreader.R.id.del_confirm:
                // A null item clears all history. On success the adapter is emptied and a full
                // change is notified, so both data observers update, and then the overlay is
                // closed.
                viewModel.clearHistory(null, new ViewModelCallback() {
                    @Override
                    public void onError(String errMsg) {
                    }

                    @Override
                    public void onSuccess() {
                        if (adapter != null) {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            binding.delFrame.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case com.jr.cdxs.ptreader.R.id.del_cancel:
                binding.delFrame.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the right-button observer is unregistered here.
        if (adapterDataObserver != null)
            adapter.unregisterAdapterDataObserver(adapterDataObserver);
        super.onDestroy();
    }
}
