// Stand-in for Orient-Ui's com.orient.tea.barragephoto.ui.BarrageView (not served by Maven
// Central): a view whose height is split into rows of the Options' barrage height; each item view
// its adapter sends comes in at the right edge of a row and moves left across it at the Options'
// speed (pixels a second, plus up to the wave value at random), then is removed. The Options'
// gravity chooses the rows used (top, middle, bottom third); in collision-detection mode an item
// only enters a row whose last item has fully come in.
package com.orient.tea.barragephoto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.orient.tea.barragephoto.adapter.BarrageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BarrageView extends ViewGroup {
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_MIDDLE = 2;
    public static final int GRAVITY_BOTTOM = 4;
    public static final int GRAVITY_FULL = 7;
    public static final int MODEL_COLLISION_DETECTION = 1;
    public static final int MODEL_RANDOM = 2;

    private Options mOptions = new Options();
    private BarrageAdapter<?> mAdapter;
    private final Random mRandom = new Random();
    private final List<Animator> mAnimators = new ArrayList<>();
    /** The last item sent into each row, to check whether it has fully come in. */
    private View[] mRowLast = new View[0];

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(Options options) {
        mOptions = options == null ? new Options() : options;
    }

    public Options getOptions() {
        return mOptions;
    }

    public void setAdapter(BarrageAdapter<?> adapter) {
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setBarrageView(this);
        }
    }

    public BarrageAdapter<?> getAdapter() {
        return mAdapter;
    }

    private int rowHeight() {
        return mOptions.barrageHeight > 0 ? mOptions.barrageHeight
                : (int) (40 * getResources().getDisplayMetrics().density);
    }

    private List<Integer> usableRows() {
        int rows = Math.max(1, getHeight() / rowHeight());
        if (mRowLast.length != rows) {
            mRowLast = new View[rows];
        }
        List<Integer> usable = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            int third = Math.min(2, i * 3 / rows);
            int bit = third == 0 ? GRAVITY_TOP : third == 1 ? GRAVITY_MIDDLE : GRAVITY_BOTTOM;
            if ((mOptions.gravity & bit) != 0) {
                usable.add(i);
            }
        }
        if (usable.isEmpty()) {
            usable.add(0);
        }
        return usable;
    }

    private boolean rowFree(int row) {
        View last = mRowLast[row];
        if (last == null || last.getParent() != this) {
            return true;
        }
        // items enter at the right edge (left = width) and move left by their translation:
        // the last one has fully come in once it has moved by more than its own width
        return last.getMeasuredWidth() + last.getTranslationX() < 0;
    }

    private int pickRow() {
        List<Integer> usable = usableRows();
        if (mOptions.model == MODEL_COLLISION_DETECTION) {
            List<Integer> free = new ArrayList<>();
            for (int row : usable) {
                if (rowFree(row)) {
                    free.add(row);
                }
            }
            return free.isEmpty() ? -1 : free.get(mRandom.nextInt(free.size()));
        }
        return usable.get(mRandom.nextInt(usable.size()));
    }

    /** Whether the next item can come in now (the view is laid out and a row is free). */
    public boolean hasRoom() {
        return getWidth() > 0 && getHeight() > 0 && pickRow() >= 0;
    }

    /** Sends one item view across a row. */
    public void addBarrageItem(final View view) {
        int row = pickRow();
        if (row < 0 || getWidth() <= 0) {
            return;
        }
        LayoutParams lp = view.getLayoutParams();
        int rowHeight = rowHeight();
        view.measure(childSpec(lp == null ? LayoutParams.WRAP_CONTENT : lp.width, getWidth()),
                childSpec(lp == null ? LayoutParams.WRAP_CONTENT : lp.height, rowHeight));
        RowParams params = new RowParams(view.getMeasuredWidth(), view.getMeasuredHeight());
        params.top = row * rowHeight + Math.max(0, (rowHeight - view.getMeasuredHeight()) / 2);
        addView(view, params);
        mRowLast[row] = view;
        int distance = getWidth() + view.getMeasuredWidth();
        int speed = Math.max(1, mOptions.speed + (mOptions.wave > 0 ? mRandom.nextInt(mOptions.wave + 1) : 0));
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -distance);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(distance * 1000L / speed);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimators.remove(animator);
                removeView(view);
            }
        });
        mAnimators.add(animator);
        animator.start();
    }

    private static int childSpec(int size, int max) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        if (size == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child.getLayoutParams() instanceof RowParams ? ((RowParams) child.getLayoutParams()).top : 0;
            child.layout(width, top, width + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** Stops every item, removes them and drops the adapter's items. */
    public void destroy() {
        for (Animator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
        mAnimators.clear();
        removeAllViews();
        mRowLast = new View[0];
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    private static class RowParams extends LayoutParams {
        int top;

        RowParams(int width, int height) {
            super(width, height);
        }
    }

    public static class Options {
        int gravity = GRAVITY_FULL;
        long interval = 500;
        int speed = 200;
        int wave = 0;
        int model = MODEL_RANDOM;
        int repeat = 1;
        int barrageHeight;
        boolean click = true;

        /** The rows used: GRAVITY_TOP, GRAVITY_MIDDLE, GRAVITY_BOTTOM or a sum of them. */
        public Options setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Milliseconds between two items. */
        public Options setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        /** Pixels a second, plus up to wave more at random for each item. */
        public Options setSpeed(int speed, int wave) {
            this.speed = speed;
            this.wave = wave;
            return this;
        }

        /** MODEL_COLLISION_DETECTION or MODEL_RANDOM. */
        public Options setModel(int model) {
            this.model = model;
            return this;
        }

        /** How many times the item list is shown; -1 for ever. */
        public Options setRepeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        /** The height of one row, in pixels. */
        public Options setBarrageHeight(int barrageHeight) {
            this.barrageHeight = barrageHeight;
            return this;
        }

        /** Whether shown items take clicks. */
        public Options setClick(boolean click) {
            this.click = click;
            return this;
        }

        public long getInterval() {
            return interval;
        }

        public int getRepeat() {
            return repeat;
        }

        public boolean isClick() {
            return click;
        }
    }
}
