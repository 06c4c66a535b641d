/*
 * Binds StoreRankAdapter to a plain RecyclerView in a bare FragmentActivity and checks the second
 * row's rank number, name and click. The adapter gets the type 5 store layout and a listener that
 * stores the clicked book id in a one-slot array. The array is used because an anonymous class can
 * only write through an effectively final reference. Measuring and laying out the list at 1080 by
 * 1920 creates the row views that are read.
 */
package com.tormelin.reader.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.beandata.basedata.BookData;
import com.tormelin.beandata.rank.RankData;
import com.jr.cdxs.ptreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The rank tab's list: its books are numbered from 1 and a tapped book is opened by its id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreRankAdapterTest {

    @Test
    public void numbersTheBooksAndOpensTheTappedOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        StoreRankAdapter adapter = new StoreRankAdapter(null, new int[]{R.layout.store_index_type_5_layout});
        String[] opened = new String[1];
        adapter.setOnRankItemClickListener(new StoreRankAdapter.OnRankItemClickListener() {
            @Override
            public void onRankClick(RankData data) {
            }

            @Override
            public void onBookClick(String bookId) {
                opened[0] = bookId;
            }
        });
        list.setAdapter(adapter);
        // The data is set after the adapter is attached, and the layout that follows binds the
        // rows from it.
        adapter.setDataList(Arrays.asList(book("7", "First"), book("9", "Second")));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View second = list.getChildAt(1);
        // The second book, at index 1, is shown as rank 2.
        assertEquals("2", ((TextView) second.findViewById(R.id.rank_tv)).getText().toString());
        assertEquals("Second", ((TextView) second.findViewById(R.id.book_name)).getText().toString());
        // A tap on the row itself must reach onBookClick with that row's id, 9.
        second.performClick();
        assertEquals("9", opened[0]);
    }

    /**
     * Only the id and name are set, the fields the row text and the click use.
     */
    private static BookData book(String id, String name) {
        BookData book = new BookData();
        book.BookId = id;
        book.BookName = name;
        return book;
    }
}
