package com.tormelin.shelf;

public class ShelfBundleHolder {
    public void hide() { }
    public void show(ShelfBundle p0) { }
    public static class ShelfBundle {
    }
}
