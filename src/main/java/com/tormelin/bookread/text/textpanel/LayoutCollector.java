package com.tormelin.bookread.text.textpanel;

import com.tormelin.bookread.text.readfile.TextLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The laid-out lines of the paragraphs on one page, in page order, for drawing them.
 */
public class LayoutCollector {
    private final ArrayList<TextLayout.LayoutData> layouts = new ArrayList<>();

    public void addLayout(TextLayout.LayoutData layout) {
        if (layout != null && !layouts.contains(layout)) {
            layouts.add(layout);
        }
    }

    public List<TextLayout.LayoutData> getLayouts() {
        return layouts;
    }

    public void clear() {
        layouts.clear();
    }
}
