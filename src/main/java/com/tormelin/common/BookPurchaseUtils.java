package com.tormelin.common;

public class BookPurchaseUtils {
    public static void addPurchase(String p0) { }
    public static String findLocalFile(String p0) { return null; }
    public static String getLocalPath(String p0) { return null; }
    public static boolean isBookBought(String p0) { return false; }
    public static boolean isBuyAllowed(String p0) { return false; }
    public static void removePurchase(String p0) { }
    public static void setNoTip(String p0) { }
    public static String findExistingPath(String p0) { return null; }
}
