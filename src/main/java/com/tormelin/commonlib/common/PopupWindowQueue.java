/*
 * Shows dismissible popup windows one at a time: the queue head is shown, and dismissing a window
 * removes it and shows the next head. Windows that ignore outside touches bypass the queue and
 * show at once.
 */
package com.tormelin.commonlib.common;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class PopupWindowQueue {
    private Queue<AbsPopupWindow> queue = new ArrayBlockingQueue<>(10);

    private void showNext() {
        if (queue.peek() != null && !queue.peek().isShowing()) {
            final AbsPopupWindow window = queue.peek();
            window.showFromQueue();
        }
    }

    public void onPopupDismissed(AbsPopupWindow absPopupWindow) {
        queue.remove(absPopupWindow);
        showNext();
    }

    /**
     * 不能触摸外部消失的窗口直接显示，不排队
     */
    public void enqueue(AbsPopupWindow popupWindow) {
        if (!popupWindow.isTouchDismissible()) {//直接显示
            popupWindow.showFromQueue();
            return;
        }

        // add throws IllegalStateException when ten windows are already queued.
        queue.add(popupWindow);
        if (queue.peek() == null || !queue.peek().isShowing()) {
            showNext();
        }
    }
}
