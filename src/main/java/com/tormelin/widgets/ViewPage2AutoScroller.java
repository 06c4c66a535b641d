package com.tormelin.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Turns a ViewPager2 to its next page on a timer while auto play is on (after the last page comes
 * the first). The wait before each turn is getInterval(current page); the timer starts again when
 * the user lets go of the pager, and stops while the pager is off the window.
 */
public class ViewPage2AutoScroller {
    private static final int DEFAULT_INTERVAL = 3000;

    private final ViewPager2 pager;
    private boolean autoPlay;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = pager.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            schedule();
        }
    };

    public ViewPage2AutoScroller(ViewPager2 pager) {
        this.pager = pager;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    ViewPage2AutoScroller.this.pager.removeCallbacks(next);
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    schedule();
                }
            }
        });
        pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                schedule();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(next);
            }
        });
    }

    /**
     * The wait in ms before turning on from the page at position.
     */
    protected int getInterval(int position) {
        return DEFAULT_INTERVAL;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        schedule();
    }

    private void schedule() {
        pager.removeCallbacks(next);
        if (autoPlay && pager.isAttachedToWindow()) {
            pager.postDelayed(next, getInterval(pager.getCurrentItem()));
        }
    }
}
