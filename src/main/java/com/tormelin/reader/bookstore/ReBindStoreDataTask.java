/*
 * Recomputes the in-shelf and read-history flags on every book shown by a store adapter, and
 * refreshes its RecyclerView if any flag changed. The background step waits for the adapter's
 * items and gathers book ids from the shelf LiveData and from the read-history query. It then
 * rewrites the flags in place on the shared book objects. onPostExecute refreshes only when the
 * result is true; null and false do nothing.
 */
package com.tormelin.reader.bookstore;

import android.os.AsyncTask;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.beandata.shelf.BookShelfData;
import com.tormelin.beandata.shelf.ShelfDataWrapper;
import com.tormelin.commonlib.common.BookShelfRepository;
import com.tormelin.commonlib.db.entry.ReadEntry;
import com.tormelin.commonlib.db.execute.DbExecutor;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReBindStoreDataTask extends AsyncTask<Object, Void, Boolean> {
    private StoreBaseAdapter adapter;
    private static final String TAG = "ReBindStoreDataTask";
    /**
     * Counts polls of adapter.getItems(). It is kept in the object, so one task instance polls at
     * most five times in total.
     */
    private int retryCount = 0;

    RecyclerView recyclerView;

    public ReBindStoreDataTask(StoreBaseAdapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    protected Boolean doInBackground(Object[] objects) {
        List<StoreBookItemInfo> datas = adapter.getItems();
        // While the items are null, polls every 500 ms up to five times, about 2.5 s at most. An
        // interrupted sleep is logged and still counts as an attempt.
        while (datas == null && retryCount < 5) {
            Log.i(TAG, "doInBackground,tryTime = " + retryCount + "," + Thread.currentThread().getId());
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                LogUtils.logException(e);
            }
            retryCount++;
            datas = adapter.getItems();
            if (isCancelled())
                return false;
        }
        // Items still null after the retries give null, which onPostExecute ignores.
        if (datas == null) {
            return null;
        }
        if (isCancelled()) {
            return false;
        }
        //同一列表数据只处理一次
        Set<Response141.BookListViewDto> dataSet = new HashSet<Response141.BookListViewDto>();
        // If the shelf LiveData has no value, or the loop throws partway, the id list is empty or
        // partial. Books missing from it then end up with isInShelf false.
        List<ShelfDataWrapper> dataWrappers = BookShelfRepository.shelfLiveData.getValue();
        List<String> localBookIds = new ArrayList<>();
        if (dataWrappers != null) {
            try {
                for (ShelfDataWrapper d : dataWrappers) {
                    BookShelfData bd = d.bookShelfData;
                    if (bd != null) {
                        String bookId = bd.BookId;
                        if (bookId != null)
                            localBookIds.add(bookId);
                    }
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        List<String> readBookIds = new ArrayList<>();
        try {
            // A failed history query leaves readBookIds empty, so every hasHistory becomes false.
            List<ReadEntry> srcData = DbExecutor.getInstance().queryReadHistory();
            for (ReadEntry rd : srcData) {
                readBookIds.add(rd.bookId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean hasChange = false;
        for (int i = 0; i < datas.size(); i++) {
            // Cancellation inside the loop returns null, while the earlier checks return false;
            // both lead to no refresh.
            if (isCancelled())
                return null;
            StoreBookItemInfo item = datas.get(i);
            Response141.BookListViewDto bookListDto = item.getListData();
            // Several items can point to the same list object. The set keeps each one from being
            // processed twice, using the DTO's equals and hashCode.
            if (bookListDto != null && !dataSet.contains(bookListDto)) {
                dataSet.add(bookListDto);
                ArrayList<Response141.BookInfoViewDto> books = bookListDto.books;
                if (books != null) {
                    for (int j = 0; j < books.size(); j++) {
                        Response141.BookInfoViewDto cur = books.get(j);
                        long oldInShelfStatus = cur.isInShelf ? 1L : 0L;
                        long oldHistoryStatus = cur.hasHistory ? 1L : 0L;
                        // Ids are compared as strings via String.valueOf. Example: a book with
                        // isInShelf false whose id now appears in localBookIds flips to true and
                        // sets hasChange.
                        cur.isInShelf = localBookIds.contains(String.valueOf(cur.bookId));
                        cur.hasHistory = readBookIds.contains(String.valueOf(cur.bookId));
                        if (oldHistoryStatus != (cur.hasHistory ? 1L : 0L)
                                || oldInShelfStatus != (cur.isInShelf ? 1L : 0L))
                            hasChange = true;
                    }
                }
            }
        }

        return hasChange;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result == null) {
            return;
        }
        if (isCancelled()) {
            return;
        }
        if (result) {
            if (recyclerView != null)
                ViewUtils.refreshRecyclerView(recyclerView);
        }
    }
}
