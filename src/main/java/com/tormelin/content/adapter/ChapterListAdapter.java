package com.tormelin.content.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormelin.bookread.R;
import com.tormelin.bookread.viewmodel.ReadChapterViewModel;
import com.tormelin.content.response.ContentResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The reader's chapter list (the drawer's ListView): one row a chapter, in the book's order or
 * reversed, the chapter being read highlighted, a locked chapter showing its price.
 */
public class ChapterListAdapter extends BaseAdapter {

    /** One row: the chapter it shows. */
    public static class ChapterItem {
        public final ContentResponse.PandaChapterInfoForBinary chapter;

        public ChapterItem(ContentResponse.PandaChapterInfoForBinary chapter) {
            this.chapter = chapter;
        }
    }

    private Activity activity;
    private final ArrayList<ChapterItem> items = new ArrayList<>();
    /** Chapter indexes whose file was loaded. */
    private final Set<Integer> loadedIndexes = new HashSet<>();
    private String bookId;
    private int currentIndex = -1;
    private boolean reversed;
    private boolean dayMode = true;

    public ChapterListAdapter(Activity activity) {
        this.activity = activity;
    }

    public String getBookId() {
        return bookId;
    }

    /** A new book clears what was known of the old one's chapters. */
    public void setBookId(String bookId) {
        if (bookId == null || !bookId.equals(this.bookId)) {
            loadedIndexes.clear();
        }
        this.bookId = bookId;
    }

    public void setChapters(ArrayList<ContentResponse.PandaChapterInfoForBinary> chapters) {
        items.clear();
        if (chapters != null) {
            for (ContentResponse.PandaChapterInfoForBinary chapter : chapters) {
                if (chapter != null) {
                    items.add(new ChapterItem(chapter));
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Flips the list between the book's order and the reverse. */
    public void reverseOrder() {
        reversed = !reversed;
        notifyDataSetChanged();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
        notifyDataSetChanged();
    }

    /** A chapter that loaded is marked as such (a locked one was bought by then). */
    public void setLoadResult(ReadChapterViewModel.ChapterLoadResult result) {
        if (result == null || (bookId != null && result.bookId != null && !bookId.equals(result.bookId))) {
            return;
        }
        if (result.success) {
            loadedIndexes.add(result.chapterIndex);
        } else {
            loadedIndexes.remove(result.chapterIndex);
        }
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void release() {
        items.clear();
        loadedIndexes.clear();
        activity = null;
        notifyDataSetChanged();
    }

    private ChapterItem itemAt(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(reversed ? items.size() - 1 - position : position);
    }

    /** The book's index of the chapter at this list position, whichever the order. */
    public int getChapterIndex(int position) {
        ChapterItem item = itemAt(position);
        return item == null ? -1 : item.chapter.chapterIndex;
    }

    /** The list position of the chapter with this index; 0 when it is not in the list. */
    public int getPosition(int chapterIndex) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).chapter.chapterIndex == chapterIndex) {
                return reversed ? items.size() - 1 - i : i;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_chapter, parent, false);
        }
        TextView nameView = view.findViewById(R.id.chapter_name);
        TextView stateView = view.findViewById(R.id.chapter_state);
        ChapterItem item = itemAt(position);
        if (item == null) {
            return view;
        }
        ContentResponse.PandaChapterInfoForBinary chapter = item.chapter;
        nameView.setText(chapter.name);
        boolean current = chapter.chapterIndex == currentIndex;
        int normal = dayMode ? Color.parseColor("#333333") : Color.parseColor("#8A8A8A");
        int highlight = dayMode ? Color.parseColor("#FF5B3F") : Color.parseColor("#B0503F");
        nameView.setTextColor(current ? highlight : normal);
        boolean locked = chapter.isLockType() && !chapter.hasBuy && !loadedIndexes.contains(chapter.chapterIndex);
        stateView.setText(locked ? chapter.coin : "");
        stateView.setTextColor(normal);
        stateView.setVisibility(locked ? View.VISIBLE : View.GONE);
        return view;
    }
}
