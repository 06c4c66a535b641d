package com.tormelin.common;

public class BookPurchaseUtils {
}
