/*
 * Keeps a static list of observers and tells each one, on the main thread, that a book id changed.
 * Calls made from other threads are posted to the app's main handler.
 */
package com.tormelin.bookread.util;

import android.os.Looper;

import com.tormelin.commonlib.AppEnv;

import java.util.ArrayList;
import java.util.List;

public class ReaderBookObservers {
    public interface BookObserver {
        void onBookChanged(String bookId);
    }


    /**
     * The list is not synchronized, and duplicates are allowed. An observer added twice is
     * notified twice, and one removeObserver call drops only one of its entries.
     */
    static List<BookObserver> observers = new ArrayList<BookObserver>();

    public static void notifyBookChanged(final String bookId) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            notifyObservers(bookId);
        } else {
            AppEnv.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyObserversOnMain(bookId);
                }
            });
        }
    }

    private static void notifyObservers(final String bookId) {
        // Observers must not add or remove observers inside onBookChanged, because the list is
        // iterated directly.
        for( BookObserver observer : observers){
            observer.onBookChanged( bookId);
        }
    }

    static void notifyObserversOnMain(final String bookId) {
        notifyObservers( bookId);
    }

    public static void addObserver(BookObserver observer) {
        observers.add( observer);
    }

    public static void removeObserver(BookObserver observer) {
        observers.remove( observer);
    }
}
