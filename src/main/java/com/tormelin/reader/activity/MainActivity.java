package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.reader.base.BaseFragment;
import com.tormelin.reader.common.DeepLinkHandler;
import com.tormelin.reader.fragment.MyFragment;
import com.tormelin.reader.fragment.ShelfFragment;
import com.tormelin.reader.fragment.StoreFragment;
import com.tormelin.reader.fragment.WelfareFragmentImpl;
import com.tormelin.reader.suspension.SuspensionIconManager;
import com.tormelin.reader.viewmodel.MainViewModel;
import com.jr.cdxs.ptreader.R;

import reader.changdu.com.reader.databinding.ActivityMainBinding;
import reader.changdu.com.reader.databinding.MainTabItemLayoutBinding;

/**
 * The main screen: four tabs (shelf, store, welfare, user) over one fragment group. A tab's
 * fragment is made on its first tap and then only shown and hidden.
 */
public class MainActivity extends BaseViewModelActivity<ActivityMainBinding> {
    public static final int TAB_SHELF = 0;
    public static final int TAB_STORE = 1;
    public static final int TAB_WELFARE = 2;
    public static final int TAB_USER = 3;

    /**
     * Extra asking an open main screen to rebuild its tabs (teen mode switched).
     */
    private static final String KEY_REFRESH = "key_refresh";
    private static final String KEY_CURRENT_TAB = "key_current_tab";
    private static final String[] TAB_TAGS = {"shelf", "store", "welfare", "user"};
    private static final int[] TAB_TITLES = {R.string.main_tab_shelf, R.string.main_tab_store, R.string.main_tab_welfare, R.string.main_tab_user};

    private int currentTab = -1;

    /** The user's activity (its image and link) shown in the floating icon, as the user info comes. */
    private final UserManager.UserInfoListener activityIconInfo = new UserManager.UserInfoListener() {
        @Override
        public void onUserInfoChanged(UserInfoData userInfo) {
            if (userInfo != null) {
                SuspensionIconManager.getInstance().setActivityInfo(userInfo.activityUrl, userInfo.activityImg, currentTab, "");
            }
        }
    };

    /**
     * Opens the main screen, bringing an open one to the front.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Brings the main screen to the front and rebuilds its tabs, so they follow a changed user
     * state.
     */
    public static void refresh(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_REFRESH, true);
        activity.startActivity(intent);
    }

    /**
     * Starts a new task with only the main screen, so every screen is made again (language
     * changed).
     */
    public static void relaunch(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        MainTabItemLayoutBinding[] tabs = getTabs();
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // The tab item layout holds no views of its own: each tab shows its title.
            if (tabs[i].getRoot().getChildCount() == 0) {
                TextView title = new TextView(this);
                title.setGravity(Gravity.CENTER);
                title.setText(TAB_TITLES[i]);
                tabs[i].getRoot().setGravity(Gravity.CENTER);
                tabs[i].getRoot().addView(title);
            }
            tabs[i].getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
        }

        MainViewModel mainViewModel = getViewModel(MainViewModel.class);
        mainViewModel.loadShelfResPoint();
        // The ad positions are fetched once the main screen is up (AdPrepareHelper.startPreload).
        mainViewModel.postDismissDelayed();

        int tab = TAB_SHELF;
        if (getSavedState() != null) {
            tab = getSavedState().getInt(KEY_CURRENT_TAB, TAB_SHELF);
        }
        if (AppSettings.getInstance().isJumpToStore()) {
            AppSettings.getInstance().setJumpToStore(false);
            tab = TAB_STORE;
        }
        switchTab(tab);
        // the link the app was opened with (kept by GuideActivity), then the clipboard's and the backend's
        DeepLinkHandler.handleLaunchIntent(this, false, AppSettings.getInstance().isFirstLaunch());
        // the floating activity icon (it slides aside while a list scrolls: SuspensionReceiver)
        SuspensionIconManager.getInstance().attach(this);
        UserManager.getInstance().addListener(activityIconInfo);
        activityIconInfo.onUserInfoChanged(UserManager.getInstance().getUserInfo());
    }

    @Override
    protected void onDestroy() {
        UserManager.getInstance().removeListener(activityIconInfo);
        SuspensionIconManager.getInstance().removeIconView();
        super.onDestroy();
    }

    private Bundle savedState;

    private Bundle getSavedState() {
        return savedState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra(KEY_REFRESH, false)) {
            recreate();
            return;
        }
        if (AppSettings.getInstance().isJumpToStore()) {
            AppSettings.getInstance().setJumpToStore(false);
            switchToStore();
        }
    }

    private MainTabItemLayoutBinding[] getTabs() {
        return new MainTabItemLayoutBinding[]{binding.shelfTab, binding.storeTab, binding.welfareTab, binding.userTab};
    }

    private Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_STORE:
                return new StoreFragment();
            case TAB_WELFARE:
                return new WelfareFragmentImpl();
            case TAB_USER:
                return new MyFragment();
            case TAB_SHELF:
            default:
                return new ShelfFragment();
        }
    }

    /**
     * Shows the tab at index (0 shelf, 1 store, 2 welfare, 3 user) and marks its button selected.
     */
    public void switchTab(int index) {
        if (index < TAB_SHELF || index > TAB_USER || index == currentTab) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAB_TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.fragment_group, createTabFragment(i), TAB_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;

        MainTabItemLayoutBinding[] tabs = getTabs();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].getRoot().setSelected(i == index);
        }
    }

    public void switchToStore() {
        switchTab(TAB_STORE);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * A page shown in the main screen sets its title; the main screen has no title bar of its own,
     * so an empty title leaves the screen as it is.
     */
    public void updateTitle(String title) {
        setTitle(title);
    }

    /**
     * The tab the user is on, as a track source ("shelf", "store", "welfare" or "user").
     */
    public String getTrackSource() {
        if (currentTab < 0) {
            return "";
        }
        return TAB_TAGS[currentTab];
    }

    @Override
    public void onBackPressed() {
        if (currentTab >= 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_TAGS[currentTab]);
            if (fragment instanceof BaseFragment && !((BaseFragment<?>) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
