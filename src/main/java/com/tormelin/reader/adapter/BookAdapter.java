/*
 * Holds its own copy of the books given to setBooks and renders each one into a reused or newly
 * inflated row. Taps go to one OnBookActionListener: the exchange button hands over the whole
 * book, and the rest of the row hands over only the book's href. With no listener set, taps do
 * nothing.
 */
package com.tormelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormelin.beandata.vip.Response_33002_Book;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.VipTaskBookItemLayoutBinding;

/**
 * The books of the VIP task (vip_task_book_item_layout): a tap on the claim button asks to claim
 * the book's reward, a tap elsewhere on the row opens the book's action.
 */
public class BookAdapter extends BaseAdapter {

    /**
     * onReceive gets the full book so the handler can read its fields; onOpenUrl gets only the
     * href string stored on the book.
     */
    public interface OnBookActionListener {
        void onReceive(Response_33002_Book book);

        void onOpenUrl(String url);
    }

    private final Context context;
    private final List<Response_33002_Book> books = new ArrayList<>();
    private OnBookActionListener onBookActionListener;

    public BookAdapter(Context context) {
        this.context = context;
    }

    public void setOnBookActionListener(OnBookActionListener listener) {
        this.onBookActionListener = listener;
    }

    /**
     * The books are copied into the adapter's own list, so later changes to the caller's list are
     * not seen. A null list clears the rows.
     */
    public void setBooks(List<Response_33002_Book> list) {
        books.clear();
        if (list != null) {
            books.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Response_33002_Book getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound rather than inflated again. Every text, the enabled state and
        // both listeners are therefore set again below for the new position.
        VipTaskBookItemLayoutBinding binding = convertView == null
                ? VipTaskBookItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                : VipTaskBookItemLayoutBinding.bind(convertView);
        final Response_33002_Book book = getItem(position);
        binding.author.setText(book.author);
        binding.doExchange.setText(book.btnText);
        // A canReceive of 0 disables the button; any other value, such as 1, enables it.
        binding.doExchange.setEnabled(book.canReceive != 0);
        // The listeners are replaced on every bind because a reused row still holds the previous
        // book's listeners.
        binding.doExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBookActionListener != null) {
                    onBookActionListener.onReceive(book);
                }
            }
        });
        // The listener is read at tap time, so a listener set after the rows were drawn still
        // receives the taps.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBookActionListener != null) {
                    onBookActionListener.onOpenUrl(book.href);
                }
            }
        });
        return binding.getRoot();
    }
}
