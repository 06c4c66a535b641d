/*
 * Abstract base for a drawer menu whose view is built on demand: the first openMenuAsync calls
 * createMenuView on a pool thread, then on the main thread adds the result to the drawer
 * container, reports the load time, opens the drawer and runs the callback. Later opens find the
 * menu already present and open at once. attachViews must be called before any open; until then,
 * or after reset, opening returns without doing anything. The activity behind the drawer's context
 * is checked on both threads, so nothing is built or attached for a finished activity.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tormelin.analytics.Analytics;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.net.utils.ThreadPools;

public abstract class DrawerMenuViewHolder {
    private static final String TAG = "DrawerMenuViewHolder";

    protected final Handler mainHandler=new Handler(Looper.getMainLooper());

    protected ViewGroup menuContainer;

    protected DrawerLayout drawerLayout;


    @UiThread
    public void reset() {
        menuContainer = null;
        drawerLayout = null;
    }

    public abstract View createMenuView(Context context);

    /**
     * The menu is the container's first child; the result is null when nothing has been attached
     * or added yet.
     */
    public View getMenuView(){
        if(menuContainer==null){
            return null;
        }
        View menuView=null;
        try {
            menuView=menuContainer.getChildAt(0);
        }catch (Exception ignored){
        }
        return menuView;
    }

    public void attachViews(DrawerLayout layout, ViewGroup menuContainer) {
        this.drawerLayout = layout;
        this.menuContainer = menuContainer;
    }

    @UiThread
    public void openMenuAsync(final Runnable callback) {
        if (drawerLayout == null || menuContainer == null) {
            return;
        }
        if(getMenuView()!=null){
            //已经加载过一次了
            drawerLayout.openDrawer(Gravity.START);
            callback.run();
            return;
        }
        //避免阻塞，异步加载
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = null;
                    if (drawerLayout != null) {
                        context = drawerLayout.getContext();
                    }

                    if (AppCommonUtils.isContextActivityGone(context)) {
                        return;
                    }
                    long time = System.currentTimeMillis();
                    // Runs on the pool thread, not the main thread, so subclasses build their view
                    // there.
                    View menu = createMenuView(context);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread because reset may have cleared the
                            // references while the view was being built.
                            if (drawerLayout == null || menuContainer == null) {
                                return;
                            }
                            if (AppCommonUtils.isContextActivityGone(drawerLayout.getContext())) {
                                return;
                            }
                            // Covers both building the menu and waiting for the main-thread post
                            // to run.
                            long elapsed = System.currentTimeMillis() - time;
                            reportLoadTime(elapsed);

                            // If another open already added a menu, this new view is dropped and
                            // the existing one is shown.
                            if(getMenuView()==null) {
                                try {
                                    menuContainer.addView(menu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                } catch (Exception e) {
                                    // A failed add leaves the drawer closed and the callback not
                                    // run.
                                    return;
                                }
                            }

                            drawerLayout.openDrawer(Gravity.START);
                            callback.run();
                        }
                    });
                }catch (Exception e){
                }
            }
        });
    }

    protected void onDrawerClosedHook(boolean fromEvent) {
    }

    protected void onDrawerOpenedHook(boolean fromEvent) {
    }

    protected void reportLoadTime(long elapsed) {
        Analytics.reportEvent(60000013L, 7, elapsed);
    }

}
