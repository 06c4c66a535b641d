package com.tormelin.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormelin.commonlib.ContextHolder;
import com.tormelin.commonlib.storage.StorageUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Books bought as a whole, books whose next locked chapters are bought on arrival (a chapter was
 * unlocked with the pay panel's auto-unlock box ticked), books whose chapters are bought without
 * asking again (the buy tip was turned off), and the downloaded chapter files under the storage root.
 */
public class BookPurchaseUtils {
    private static final String PREFS = "book_purchase";
    private static final String KEY_BOUGHT = "bought_books";
    private static final String KEY_NO_TIP = "no_tip_books";
    private static final String KEY_AUTO_BUY = "auto_buy_books";

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized void edit(String key, String bookId, boolean add) {
        if (bookId == null) {
            return;
        }
        Set<String> books = new HashSet<>(prefs().getStringSet(key, new HashSet<>()));
        if (add ? books.add(bookId) : books.remove(bookId)) {
            prefs().edit().putStringSet(key, books).apply();
        }
    }

    private static boolean contains(String key, String bookId) {
        return bookId != null && prefs().getStringSet(key, new HashSet<>()).contains(bookId);
    }

    /** Records the book for auto-purchase, and turns auto-buy on (ChapterLoadController buys its next locked chapters). */
    public static void addPurchase(String bookId) {
        edit(KEY_AUTO_BUY, bookId, true);
        com.tormelin.bookread.setting.ReadSettings.getInstance().setAutoBuyMode(1);
    }

    public static void removePurchase(String bookId) {
        edit(KEY_AUTO_BUY, bookId, false);
    }

    public static boolean isAutoPurchase(String bookId) {
        return contains(KEY_AUTO_BUY, bookId);
    }

    /** The book was bought whole (its chapters are never bought one by one again). */
    public static void addBookBought(String bookId) {
        edit(KEY_BOUGHT, bookId, true);
    }

    public static boolean isBookBought(String bookId) {
        return contains(KEY_BOUGHT, bookId);
    }

    /** The user turned the buy tip off for the book: its chapters are bought without asking. */
    public static void setNoTip(String bookId) {
        edit(KEY_NO_TIP, bookId, true);
    }

    public static boolean isBuyAllowed(String bookId) {
        return contains(KEY_NO_TIP, bookId);
    }

    /** The absolute path of the downloaded file (a path below the storage root), or null when it is not there. */
    public static String getLocalPath(String relativePath) {
        if (relativePath == null || !StorageUtil.exists(relativePath)) {
            return null;
        }
        String path = StorageUtil.getAbsolutePath(relativePath);
        return new File(path).isFile() ? path : null;
    }

    public static String findLocalFile(String relativePath) {
        return getLocalPath(relativePath);
    }

    public static String findExistingPath(String relativePath) {
        return getLocalPath(relativePath);
    }
}
