/*
 * Wraps a content view in an inflated DrawerLayout whose start drawer holds a menu supplied by a
 * DrawerMenuViewHolder. createDrawer must run first: it sets the scrim, hands the empty drawer
 * container to the holder and installs the listeners; openMenu then defers to the holder, which
 * adds the menu and opens the drawer. The drawer stays locked closed except while it is open, so a
 * swipe cannot open it and it opens only through openMenu. updateScrim switches the scrim between
 * 0.6 alpha by day and 0.8 at night.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ColorUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DrawerMenuPanel {
    /**
     * External listener; only its onDrawerOpened is ever called, forwarded by the first listener
     * installed in createDrawer.
     */
    private DrawerLayout.SimpleDrawerListener drawerListener;

    DrawerLayout drawerLayout = null;

    private BaseActivity activity;
    private DrawerMenuViewHolder menuHolder = null;

    public DrawerMenuPanel(final BaseActivity activity) {
        this.activity = activity;
    }

    public View createDrawer(View content, DrawerMenuViewHolder menuHolder, float maskAlpha) {
        drawerLayout = (DrawerLayout) LayoutInflater.from(activity).inflate(R.layout.textbrowser_drawer, null);
        // The scrim is black combined with maskAlpha until updateScrim replaces it with a
        // mode-based alpha.
        drawerLayout.setScrimColor(ColorUtil.withAlpha(0xFF000000, maskAlpha));
        this.menuHolder = menuHolder;

        FrameLayout drawerContent = drawerLayout.findViewById(R.id.container);
        FrameLayout menuView = drawerLayout.findViewById(R.id.drawer);
        // The holder gets the layout and the empty drawer container; the menu view itself is added
        // when the menu is first opened.
        this.menuHolder.attachViews(drawerLayout, menuView);

        drawerContent.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            @SensorsDataInstrumented
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (drawerListener != null) {
                    drawerListener.onDrawerOpened(drawerView);
                }
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }
        });
        // Locked closed from the start, so an edge swipe cannot open the drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            @SensorsDataInstrumented
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Re-locking on close restores the creation state, so the next opening again has
                // to go through openMenu.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (DrawerMenuPanel.this.menuHolder != null) {
                    DrawerMenuPanel.this.menuHolder.onDrawerClosedHook(false);
                }
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
            }

            @Override
            @SensorsDataInstrumented
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (DrawerMenuPanel.this.menuHolder != null) {
                    DrawerMenuPanel.this.menuHolder.onDrawerOpenedHook(false);
                }
                // Unlocked while open so the user can swipe or tap the scrim to close the drawer.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }
        });
        return drawerLayout;
    }

    public void openMenu(Runnable callback) {
        if (this.menuHolder != null) {
            // Does nothing until createDrawer has supplied a holder; the callback runs only once
            // the drawer has been opened.
            this.menuHolder.openMenuAsync(callback);
        }
    }

    public void updateScrim(boolean day) {
        if (drawerLayout != null) {
            drawerLayout.setScrimColor(ColorUtil.withAlpha(0xFF000000, day?0.6f:0.8f));
        }
    }

    public void updateScrimFromSettings() {
        updateScrim(ReadSettings.getInstance().isDayMode());
    }

    public void closeDrawer() {
        // Expects createDrawer to have run, since drawerLayout is used without a check.
        drawerLayout.closeDrawer(Gravity.START);
    }

    public void setDrawerListener(DrawerLayout.SimpleDrawerListener simpleDrawerListener) {
        this.drawerListener = simpleDrawerListener;
    }

    public void release() {
    }

    public boolean isDrawerCreated() {
        return drawerLayout != null;
    }

    public View createDefaultDrawer(View content, View menu) {
        return createDrawerFromView(content, menu, 0.8f);
    }

    public View createDrawerFromView(View content, final View menu, float alpha) {
        // The ready-made menu view is returned as is, so the holder's background build step just
        // hands it back.
        return createDrawer(content, new DrawerMenuViewHolder() {
            @Override
            public View createMenuView(Context context) {
                return menu;
            }
        }, alpha);
    }

    public View createDrawerWithHolder(View content, DrawerMenuViewHolder holder) {
        return createDrawer(content, holder, 0.8f);
    }
}
