// Stand-in for SwipeRecyclerView's com.yanzhenjie.recyclerview.SwipeRecyclerView (the project uses
// a build of the library whose menu items can be layouts, which Maven Central does not serve).
// A RecyclerView whose rows, when a SwipeMenuCreator gives their view type menu items, sit in a
// row container with the menus beside them: dragging the row sideways reveals a menu, a click on a
// menu item goes to the OnItemMenuClickListener and a click on the row's content to the
// OnItemClickListener, both with the position in the project's adapter.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

public class SwipeRecyclerView extends RecyclerView {
    private SwipeMenuCreator mSwipeMenuCreator;
    private OnItemMenuClickListener mOnItemMenuClickListener;
    private OnItemClickListener mOnItemClickListener;
    private boolean mSwipeItemMenuEnabled = true;
    private Adapter mOriginAdapter;

    public SwipeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        mOnItemMenuClickListener = listener;
    }

    /**
     * No check stops this call, or the creator and menu-listener setters, after setAdapter, unlike
     * SwipeRecyclerView, which throws in that case. Here the creator is read only when a holder is
     * created, and this listener only when a row is bound, so rows created or bound earlier keep
     * what they had.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Whether rows can be swiped open. */
    public void setSwipeItemMenuEnabled(boolean enabled) {
        mSwipeItemMenuEnabled = enabled;
    }

    public boolean isSwipeItemMenuEnabled() {
        return mSwipeItemMenuEnabled;
    }

    /** The adapter given to setAdapter (getAdapter returns the wrapper around it). */
    public Adapter getOriginAdapter() {
        return mOriginAdapter;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mOriginAdapter = adapter;
        super.setAdapter(adapter == null ? null : new AdapterWrapper(adapter));
    }

    /** Wraps each row of the project's adapter with its swipe menus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final class AdapterWrapper extends Adapter<ViewHolder> {
        private final Adapter origin;

        AdapterWrapper(Adapter origin) {
            this.origin = origin;
            setHasStableIds(origin.hasStableIds());
            origin.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return origin.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return origin.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return origin.getItemId(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder holder = origin.onCreateViewHolder(parent, viewType);
            if (mSwipeMenuCreator == null) {
                return holder;
            }
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            if (!leftMenu.hasMenuItems() && !rightMenu.hasMenuItems()) {
                return holder;
            }
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), holder.itemView, leftMenu, rightMenu);
            setItemView(holder, layout);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, java.util.Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position, @NonNull List<Object> payloads) {
            View content = holder.itemView;
            if (holder.itemView instanceof SwipeMenuLayout) {
                final SwipeMenuLayout layout = (SwipeMenuLayout) holder.itemView;
                layout.closeMenu();
                layout.bind(holder);
                content = layout.content;
            }
            if (mOnItemClickListener != null) {
                final View clicked = content;
                content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getBindingAdapterPosition();
                        if (pos != NO_POSITION && mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(clicked, pos);
                        }
                    }
                });
            }
            origin.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            origin.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return origin.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            origin.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            origin.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            origin.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            origin.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /** The row container becomes the holder's itemView, so the project's holder stays the one used. */
    private static void setItemView(ViewHolder holder, View itemView) {
        try {
            Field field = ViewHolder.class.getDeclaredField("itemView");
            field.setAccessible(true);
            field.set(holder, itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot wrap the row with its swipe menu", e);
        }
    }

    /**
     * One row: the content with the left menu before it and the right menu after it, outside the
     * row's bounds until the row is scrolled sideways.
     */
    public final class SwipeMenuLayout extends ViewGroup {
        final View content;
        private final LinearLayout leftMenuView;
        private final LinearLayout rightMenuView;
        private final int touchSlop;
        private ViewHolder holder;
        private float downX;
        private float downY;
        private int downScrollX;
        private boolean dragging;

        SwipeMenuLayout(Context context, View content, SwipeMenu leftMenu, SwipeMenu rightMenu) {
            super(context);
            this.content = content;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            ViewGroup.LayoutParams contentLp = content.getLayoutParams();
            setLayoutParams(contentLp == null
                    ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new RecyclerView.LayoutParams(contentLp.width, contentLp.height));
            addView(content, new ViewGroup.LayoutParams(
                    contentLp == null ? ViewGroup.LayoutParams.MATCH_PARENT : contentLp.width,
                    contentLp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentLp.height));
            leftMenuView = createMenuView(context, leftMenu, SwipeMenuBridge.LEFT_DIRECTION);
            rightMenuView = createMenuView(context, rightMenu, SwipeMenuBridge.RIGHT_DIRECTION);
        }

        private LinearLayout createMenuView(Context context, SwipeMenu menu, final int direction) {
            if (!menu.hasMenuItems()) {
                return null;
            }
            LinearLayout menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                View itemView = item.getLayout() != 0
                        ? LayoutInflater.from(context).inflate(item.getLayout(), menuView, false)
                        : new View(context);
                int height = item.getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT
                        ? ViewGroup.LayoutParams.MATCH_PARENT : item.getHeight();
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), height));
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder == null ? NO_POSITION : holder.getBindingAdapterPosition();
                        if (pos != NO_POSITION && mOnItemMenuClickListener != null) {
                            mOnItemMenuClickListener.onItemClick(
                                    new SwipeMenuBridge(SwipeMenuLayout.this, direction, index), pos);
                        }
                    }
                });
            }
            addView(menuView);
            return menuView;
        }

        void bind(ViewHolder holder) {
            this.holder = holder;
        }

        private int leftWidth() {
            return leftMenuView == null ? 0 : leftMenuView.getMeasuredWidth();
        }

        private int rightWidth() {
            return rightMenuView == null ? 0 : rightMenuView.getMeasuredWidth();
        }

        public boolean isMenuOpen() {
            return getScrollX() != 0;
        }

        public void openRightMenu() {
            scrollTo(rightWidth(), 0);
        }

        public void openLeftMenu() {
            scrollTo(-leftWidth(), 0);
        }

        /**
         * Snaps the row shut at once with no animation, unlike the library's rows, which scroll
         * their menus closed smoothly.
         */
        public void closeMenu() {
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            for (LinearLayout menuView : new LinearLayout[]{leftMenuView, rightMenuView}) {
                if (menuView != null) {
                    menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec);
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = content.getMeasuredWidth();
            int h = content.getMeasuredHeight();
            content.layout(0, 0, w, h);
            if (leftMenuView != null) {
                leftMenuView.layout(-leftMenuView.getMeasuredWidth(), 0, 0, h);
            }
            if (rightMenuView != null) {
                rightMenuView.layout(w, 0, w + rightMenuView.getMeasuredWidth(), h);
            }
        }

        /**
         * Each row tracks only its own touches, so opening one row's menu leaves another row's
         * open menu as it is, unlike the library's SwipeRecyclerView, which closes the previously
         * opened row when a different row is touched.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!mSwipeItemMenuEnabled) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    downScrollX = getScrollX();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!mSwipeItemMenuEnabled) {
                return super.onTouchEvent(ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    downScrollX = getScrollX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (dragging || Math.abs(dx) > touchSlop) {
                        dragging = true;
                        int x = Math.max(-leftWidth(), Math.min(rightWidth(), downScrollX - (int) dx));
                        scrollTo(x, 0);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        int x = getScrollX();
                        // Only the dragged distance decides here: past half of a menu's width
                        // opens that menu, anything less closes it. The library's rows also weigh
                        // the fling speed, which this stub ignores, so a quick short flick that
                        // opens a menu there closes it here.
                        if (x > 0 && x > rightWidth() / 2) {
                            openRightMenu();
                        } else if (x < 0 && -x > leftWidth() / 2) {
                            openLeftMenu();
                        } else {
                            closeMenu();
                        }
                        dragging = false;
                    } else if (isMenuOpen()) {
                        closeMenu();
                    }
                    return true;
                default:
                    return super.onTouchEvent(ev);
            }
        }
    }
}
