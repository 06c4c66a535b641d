/*
 * Both modes read the rows left in pendingShelves and drop rows that have no book data or are
 * marked isAddType. They share one layout that shows either the delete frame or the update frame.
 * In delete mode a three-column grid toggles books in and out of the selected set. Confirming
 * sends their ids, joined by commas, to BookShelfViewModel.removeBooks and closes the screen on
 * success. In update mode a pager of BookUpdateAdapter pages flips a book's isPush only after the
 * view model reports success.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.beandata.shelf.BookShelfData;
import com.tormelin.beandata.shelf.ShelfDataWrapper;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.reader.adapter.BookUpdateAdapter;
import com.tormelin.reader.viewmodel.BookShelfViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;
import com.jr.cdxs.ptreader.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import reader.changdu.com.reader.databinding.ActBookShelfChangeLayoutBinding;
import reader.changdu.com.reader.databinding.BookShelfItemLayoutBinding;

/**
 * Shelf management. Opened with start it lists the shelf's books to pick and delete; opened with
 * startWithBook it pages through the books, starting at the given one, to switch each book's
 * update notice on or off. The shelf reloads when its tab shows again.
 */
public class ShelfChangeActivity extends BaseViewModelActivity<ActBookShelfChangeLayoutBinding> implements View.OnClickListener {

    /**
     * This extra is put only when startWithBook receives a non-null id. Its presence alone chooses
     * update mode over delete mode.
     */
    private static final String KEY_BOOK_ID = "book_id";

    /**
     * The shelf rows handed over by start/startWithBook (BookShelfData is not Serializable, so the
     * rows are not put in the intent). They stay until the next start, so a recreated screen
     * shows them again.
     */
    private static List<ShelfDataWrapper> pendingShelves;

    /**
     * Books shown in delete mode, in shelf order, filled once in initView.
     */
    private final List<BookShelfData> books = new ArrayList<>();
    /**
     * Picked books in delete mode, matched through BookShelfData's equals and hashCode. The
     * select-all and delete button states are derived by comparing its size with books.
     */
    private final Set<BookShelfData> selected = new HashSet<>();
    private BookAdapter bookAdapter;
    private BookUpdateAdapter updateAdapter;

    public static void start(Activity activity, List<ShelfDataWrapper> shelves) {
        startWithBook(activity, shelves, null);
    }

    public static void startWithBook(Activity activity, List<ShelfDataWrapper> shelves, String bookId) {
        if (activity == null) {
            return;
        }
        // The rows are copied so later changes to the caller's list don't reach this screen. A
        // null list becomes an empty one, so initView has something to iterate.
        pendingShelves = shelves != null ? new ArrayList<>(shelves) : new ArrayList<ShelfDataWrapper>();
        Intent intent = new Intent(activity, ShelfChangeActivity.class);
        if (bookId != null) {
            intent.putExtra(KEY_BOOK_ID, bookId);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_book_shelf_change_layout;
    }

    @Override
    public void initView() {
        // pendingShelves is null when neither start method has run in this process, for example
        // after the process was restarted. That case produces an empty screen.
        List<ShelfDataWrapper> shelves = pendingShelves != null ? pendingShelves : new ArrayList<ShelfDataWrapper>();
        for (ShelfDataWrapper wrapper : shelves) {
            // The same filter runs again in showUpdate, so both modes show the same set of books.
            if (wrapper.bookShelfData != null && !wrapper.bookShelfData.isAddType) {
                books.add(wrapper.bookShelfData);
            }
        }

        binding.goBack.setOnClickListener(this);
        binding.selAll.setOnClickListener(this);
        binding.delBook.setOnClickListener(this);
        binding.delConfirm.setOnClickListener(this);
        binding.delCancel.setOnClickListener(this);
        binding.editBook.setOnClickListener(this);

        // The mode depends on whether an id is present, not on its value. An id that matches no
        // book still opens update mode, at page 0.
        String bookId = getIntent().getStringExtra(KEY_BOOK_ID);
        if (bookId != null) {
            showUpdate(shelves, bookId);
        } else {
            showDelete();
        }
    }

    private void showDelete() {
        binding.updateFrame.setVisibility(View.GONE);
        binding.delFrame.setVisibility(View.VISIBLE);
        // The confirm bar stays hidden until delBook is tapped while something is selected.
        binding.delConfirmGroup.setVisibility(View.GONE);
        bookAdapter = new BookAdapter();
        binding.bookList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.bookList.setAdapter(bookAdapter);
        refreshDeleteState();
    }

    private void showUpdate(List<ShelfDataWrapper> shelves, String bookId) {
        binding.delFrame.setVisibility(View.GONE);
        binding.updateFrame.setVisibility(View.VISIBLE);
        final List<ShelfDataWrapper> pages = new ArrayList<>();
        int current = 0;
        for (ShelfDataWrapper wrapper : shelves) {
            if (wrapper.bookShelfData == null || wrapper.bookShelfData.isAddType) {
                continue;
            }
            // If the id matches more than once, the last match wins. For example, rows [A, add
            // row, B] with id B give pages [A, B] and current 1.
            if (bookId.equals(wrapper.bookShelfData.BookId)) {
                current = pages.size();
            }
            pages.add(wrapper);
        }
        updateAdapter = new BookUpdateAdapter();
        updateAdapter.setDataList(pages);
        updateAdapter.setChangeListener(new BookUpdateAdapter.BookUpdateListener() {
            @Override
            public void onItemClick(BookShelfData data) {
                BookDetail2Activity.start(ShelfChangeActivity.this, data.BookId, false);
            }

            @Override
            public void onChangeUpdate(final BookShelfData data) {
                // isPush is flipped locally only in onSuccess. A failed request leaves the shown
                // state unchanged and shows the error text instead.
                getViewModel(BookShelfViewModel.class).updatePushState(data, new ViewModelCallback() {
                    @Override
                    public void onSuccess() {
                        data.isPush = !data.isPush;
                        updateAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastHelper.showShortText(errMsg);
                    }
                });
            }
        });
        binding.pager.setAdapter(updateAdapter);
        // Passing false jumps straight to the chosen page without the scroll animation.
        binding.pager.setCurrentItem(current, false);
    }

    private void refreshDeleteState() {
        // For example, with 2 of 5 books picked, the title shows 2, select-all is unselected and
        // delete is enabled.
        binding.delTitle.setText(getString(R.string.shelf_selected_count, selected.size()));
        // The isEmpty check keeps an empty shelf from showing select-all as selected, even though
        // 0 equals 0.
        binding.selAll.setSelected(!books.isEmpty() && selected.size() == books.size());
        binding.delBook.setEnabled(!selected.isEmpty());
        // Rebinding every row refreshes each cover's selected look after any change to the
        // selection.
        bookAdapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        if (selected.isEmpty()) {
            return;
        }
        // Two picked books give a string such as "12,34". Because the set is a HashSet, the ids
        // come in no fixed order.
        StringBuilder ids = new StringBuilder();
        for (BookShelfData data : selected) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(data.BookId);
        }
        // Both callbacks call hideWait, so the wait state ends whether the request succeeds or
        // fails.
        showWait();
        getViewModel(BookShelfViewModel.class).removeBooks(ids.toString(), new ViewModelCallback() {
            @Override
            public void onSuccess() {
                hideWait();
                // The local lists are cleared before setResult(RESULT_OK) and finish close the
                // screen.
                books.removeAll(selected);
                selected.clear();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errMsg) {
                hideWait();
                // An empty error text shows no toast. The selection is kept, so the user can
                // confirm again.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastHelper.showShortText(errMsg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // editBook closes the screen just as the back button does.
        if (v == binding.goBack || v == binding.editBook) {
            finish();
        } else if (v == binding.selAll) {
            // When every book is already picked, the tap clears the selection; otherwise it picks
            // all of them. On an empty shelf 0 equals 0, so the tap clears a set that is already
            // empty.
            if (selected.size() == books.size()) {
                selected.clear();
            } else {
                selected.addAll(books);
            }
            refreshDeleteState();
        } else if (v == binding.delBook) {
            // With nothing selected the tap does nothing; refreshDeleteState also disables the
            // button in that state.
            if (!selected.isEmpty()) {
                binding.delConfirmGroup.setVisibility(View.VISIBLE);
            }
        } else if (v == binding.delCancel) {
            binding.delConfirmGroup.setVisibility(View.GONE);
        } else if (v == binding.delConfirm) {
            // The confirm bar is hidden before the removal request starts.
            binding.delConfirmGroup.setVisibility(View.GONE);
            deleteSelected();
        }
    }

    private class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = BookShelfItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
            // ViewHolder is abstract, hence the empty anonymous subclass. The row's views are
            // reached through BookShelfItemLayoutBinding.bind in each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final BookShelfData data = books.get(position);
            BookShelfItemLayoutBinding item = BookShelfItemLayoutBinding.bind(holder.itemView);
            item.bookName.setText(data.Name);
            item.cover.setCover(data.Cover);
            // The shelf's badges are hidden here, so each cell shows only the cover, the name and
            // the pick state.
            item.readNum.setVisibility(View.GONE);
            item.updateCount.setVisibility(View.GONE);
            item.leftCorner.setVisibility(View.GONE);
            item.delBtn.setVisibility(View.VISIBLE);
            item.delBtn.setSelected(selected.contains(data));
            item.mainGroup.setSelected(selected.contains(data));
            View.OnClickListener toggle = v -> {
                // remove returns false when the book was not picked, so one tap flips the state:
                // picked becomes unpicked, and unpicked becomes picked.
                if (!selected.remove(data)) {
                    selected.add(data);
                }
                refreshDeleteState();
            };
            // The cover area and the pick button share one toggle, so a tap on either flips the
            // same book.
            item.mainGroup.setOnClickListener(toggle);
            item.delBtn.setOnClickListener(toggle);
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
