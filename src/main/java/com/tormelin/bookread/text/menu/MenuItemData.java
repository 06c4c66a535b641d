package com.tormelin.bookread.text.menu;

/**
 * One item of the reader's menu grid: its icon, title, an optional badge text (tip) and whether it
 * can be used.
 */
public class MenuItemData {
    public int iconResId;
    public String title;
    /** Badge text; empty or null hides the badge. */
    public String tip;
    public boolean enabled = true;
}
