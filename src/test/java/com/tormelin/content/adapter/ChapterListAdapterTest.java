/*
 * Builds a ChapterListAdapter over three chapters with book indexes 10 to 12, the last locked with
 * a coin value of "30". It checks how rows map to chapter indexes in both orders, and how a locked
 * row's state text hides once a load result for the same book and chapter arrives. Row positions
 * and chapter indexes are different numbers: getChapterIndex turns a row into a book index, and
 * getPosition turns a book index into a row.
 */
package com.tormelin.content.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tormelin.bookread.R;
import com.tormelin.bookread.viewmodel.ReadChapterViewModel;
import com.tormelin.content.response.ContentResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The reader's chapter drawer: sorting, the click's chapter index and the locked rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterListAdapterTest {

    /**
     * Id and name are derived from the index, so a row's text shows which chapter it holds, e.g.
     * index 12 gives "c12" and "Chapter 12".
     */
    private static ContentResponse.PandaChapterInfoForBinary chapter(int index, int lockType, String coin) {
        ContentResponse.PandaChapterInfoForBinary c = new ContentResponse.PandaChapterInfoForBinary();
        c.id = "c" + index;
        c.name = "Chapter " + index;
        c.chapterIndex = index;
        c.lockType = lockType;
        c.coin = coin;
        return c;
    }

    private static ChapterListAdapter adapterWithThreeChapters(Activity activity) {
        ArrayList<ContentResponse.PandaChapterInfoForBinary> list = new ArrayList<>();
        list.add(chapter(10, 0, "0"));
        list.add(chapter(11, 0, "0"));
        list.add(chapter(12, 1, "30"));
        ChapterListAdapter adapter = new ChapterListAdapter(activity);
        // This book id is what setLoadResult compares results against.
        adapter.setBookId("7");
        adapter.setChapters(list);
        return adapter;
    }

    @Test
    public void reversedOrderMapsRowsToTheBooksChapterIndexes() {
        ChapterListAdapter adapter = adapterWithThreeChapters(Robolectric.buildActivity(Activity.class).get());
        // Rows count from 0 while chapters start at 10, so row 0 is chapter 10 and chapter 11 sits
        // at row 1.
        assertEquals(10, adapter.getChapterIndex(0));
        assertEquals(1, adapter.getPosition(11));

        // Reversing flips the mapping: row 0 becomes chapter 12, and chapter 10 moves to row 2.
        adapter.reverseOrder();

        assertEquals(12, adapter.getChapterIndex(0));
        assertEquals(2, adapter.getPosition(10));
        assertEquals(12, ((ChapterListAdapter.ChapterItem) adapter.getItem(0)).chapter.chapterIndex);
        // a chapter of another page of the list is not there
        assertEquals(0, adapter.getPosition(99));
        assertEquals(-1, adapter.getChapterIndex(3));
    }

    @Test
    public void lockedChapterShowsItsPriceUntilItLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ChapterListAdapter adapter = adapterWithThreeChapters(activity);
        FrameLayout parent = new FrameLayout(activity);

        // Row 2 in the default order is chapter 12, with lockType 1 and coin "30", so its state
        // text shows the price.
        View row = adapter.getView(2, null, parent);
        TextView state = row.findViewById(R.id.chapter_state);
        assertEquals("Chapter 12", ((TextView) row.findViewById(R.id.chapter_name)).getText().toString());
        assertEquals("30", state.getText().toString());
        assertEquals(View.VISIBLE, state.getVisibility());

        // a result of another book changes nothing
        adapter.setLoadResult(new ReadChapterViewModel.ChapterLoadResult("8", 12, true, "/x"));
        // Book "8" differs from the adapter's "7", so the state stays visible even though chapter
        // 12 matches.
        assertEquals(View.VISIBLE, adapter.getView(2, row, parent).findViewById(R.id.chapter_state).getVisibility());

        // Book "7" and chapter 12 both match, so the state is hidden. Passing the earlier row back
        // as the convert view checks that a recycled row is updated too.
        adapter.setLoadResult(new ReadChapterViewModel.ChapterLoadResult("7", 12, true, "/download/7/c12.txt"));
        assertEquals(View.GONE, adapter.getView(2, row, parent).findViewById(R.id.chapter_state).getVisibility());
    }
}
