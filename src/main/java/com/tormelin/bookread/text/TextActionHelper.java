package com.tormelin.bookread.text;

import android.text.TextUtils;
import android.view.View;

import com.tormelin.bookread.common.ReaderRegistry;
import com.tormelin.commonlib.common.ActionRouter;

/**
 * Actions started from the reading page's own paragraphs (a link in the author's words, a tap on
 * a picture) and the redraw the reward popups ask for; they act through the reading view that is
 * open.
 */
public class TextActionHelper {

    /** Opens the action link (an ndaction or web address) from the reading view. */
    public static void openLink(String action) {
        View reader = ReaderRegistry.getCurrent();
        if (reader == null || TextUtils.isEmpty(action)) {
            return;
        }
        ActionRouter.openUrlFromView(reader, action);
    }

    /** A picture in the text was tapped: the page shows it again (its pressed state ends). */
    public static void handleImageClick() {
        refresh();
    }

    /** The reading view draws its page again. */
    public static void refresh() {
        View reader = ReaderRegistry.getCurrent();
        if (reader != null) {
            reader.postInvalidate();
        }
    }
}
