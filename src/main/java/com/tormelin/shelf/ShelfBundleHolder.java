package com.tormelin.shelf;

public class ShelfBundleHolder {
}
