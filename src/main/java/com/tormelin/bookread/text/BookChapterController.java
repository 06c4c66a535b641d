/*
 * Drives the reader's chapter-list drawer. It builds the catalog view lazily, fills it from an
 * activity-scoped ChapterViewModel and opens the reader when a chapter is picked. The nested
 * ChapterHolder keeps the book id and read flag that prepareBook stores. When the drawer opens,
 * the holder calls tryLoad, which runs setupViews (binding, adapter, listeners, LiveData
 * observers) and then loadBook. Calls to setCurrentChapter and setDayMode that arrive before that
 * point are held in pendingChapter and pendingDayMode, and tryLoad replays them. A chapter click
 * asks the view model to load that chapter; the read-data observer then starts TextViewerActivity
 * and notifies the ChapterReadListener, and release detaches observers, the adapter and the
 * holder.
 */
package com.tormelin.bookread.text;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.BookCategoryBinding;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.viewmodel.ReadChapterViewModel;
import com.tormelin.common.NightModeHelper;
import com.tormelin.common.data.FullBookData;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.commonInterface.CommonInterfaceManager;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.content.adapter.ChapterListAdapter;
import com.tormelin.content.popupwindow.BuyFullBookPopWindow;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.content.viewmodel.ChapterViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import com.tormelin.reader.glideimageload.GlideLoader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tormelin.commonlib.commonInterface.CommonInterfaceParams;
import com.tormelin.bookread.text.ReadData;

/**
 * 章节列表控制器
 */
public class BookChapterController {

    private static final String TAG = "BookChapterController";

    private ChapterListAdapter chapterAdapter;
    private BookCategoryBinding categoryBinding;
    private View categoryView;
    private BaseActivity activity;
    /**
     * Last day/night mode actually applied to the views; the purchase popup reads it to decide
     * whether to call refreshTheme.
     */
    private boolean dayMode;
    private ChapterHolder holder;
    /**
     * Day mode requested before the adapter existed; null means nothing is pending, and tryLoad
     * clears it after replaying it.
     */
    private Boolean pendingDayMode;
    /**
     * Set when a chapter selection arrives before the adapter exists. The index itself is not kept
     * here: tryLoad replays currentChapterIndex, so the last value wins. For example,
     * setCurrentChapter(3) and then setCurrentChapter(7) before loading ends up highlighting 7.
     */
    private boolean pendingChapter;

    /**
     * Chapter index highlighted in the list. It is set by prepareBook, setCurrentChapter and
     * chapter clicks, and reapplied each time a new chapter list arrives.
     */
    private int currentChapterIndex;
    private ReadChapterViewModel readChapterViewModel;

    // ======== ViewModel ========
    ChapterViewModel chapterViewModel;
    /**
     * Created on the first full-book offer and reused for later ones until release drops it.
     */
    BuyFullBookPopWindow chapterPopup;

    // 观察者：监听点击章节后读取返回
    Observer readDataObserver;

    /**
     * Links the holder back to this controller and hands it the listener, so the holder's drawer
     * hooks can reach the controller; nothing is inflated or loaded until tryLoad.
     */
    public BookChapterController(BaseActivity activity, ChapterHolder holder,
                                 ChapterReadListener readListener) {
        this.holder = holder;
        holder.controller = this;
        holder.listener = readListener;
        this.activity = activity;
    }

    /**
     * 判断 holder 是否已加载完成，可安全操作 UI/ViewModel
     */
    private boolean isHolderReady() {
        // loaded is set only after setupViews and loadBook succeed in tryLoad, so a true result
        // also means the binding and adapter exist.
        return holder != null && holder.loaded && holder.getMenuView() != null;
    }

    /**
     * 设置 UI
     */
    private void setupViews(BaseActivity activity, View menuView, ChapterReadListener listener) {
        // ViewModelProvider scoped to the activity returns the same ChapterViewModel to every
        // caller for that activity, so loadBook and loadChapters use this instance too.
        chapterViewModel = getViewModel(activity, ChapterViewModel.class);

        // 初始化 readDataObserver：点击章节后阅读返回
        readDataObserver = new Observer<ReadData>() {
            @Override
            public void onChanged(ReadData readData) {
                chapterViewModel.updateReadChapter(readData.chapter);
                TextViewerActivity.start(activity, readData, false);
                if (listener != null) {
                    listener.onChapterRead(readData);
                }
            }
        };

        // 绑定 ViewStub（如果还没 inflate）
        View stub = menuView.findViewById(R.id.category_stub);
        // On the first build the placeholder is a ViewStub and is inflated; if the id does not
        // resolve to a stub, the menu view itself is bound as the catalog layout.
        if (stub instanceof ViewStub) {
            categoryView = ((ViewStub) stub).inflate();
        } else {
            categoryView = menuView;
        }

        // 绑定 Binding
        categoryBinding = BookCategoryBinding.bind(categoryView);

        // 初始化适配器
        chapterAdapter = new ChapterListAdapter(activity);
        categoryBinding.chapterList.setAdapter(chapterAdapter);

        // 观察：购买全本信息
        chapterViewModel.getFullBookData().observe(activity, new Observer<FullBookData>() {
            @Override
            public void onChanged(FullBookData fullBookData) {
                // The popup and its listener are built once; later offers only rebind data and
                // show it again.
                if (chapterPopup == null) {
                    chapterPopup = new BuyFullBookPopWindow(activity);
                    chapterPopup.setListener(new BuyFullBookPopWindow.FullBookListener() {
                        @Override
                        public void onRecharge() {
                            CommonInterfaceParams params = new CommonInterfaceParams();
                            params.arg = activity;
                            // Hands the activity to the shared interface manager as the recharge
                            // action.
                            CommonInterfaceManager.INSTANCE.CommonInterfaceID(1, 10006, params);
                        }

                        @Override
                        public void onBuy(FullBookData data) {
                            chapterViewModel.buyFullBook(data, new ChapterViewModel.BuyCallback() {
                                @Override
                                public void onSuccess(FullBookData fullBookData) {
                                    // After a successful purchase the chapter carried in the
                                    // result is loaded. The popup is closed only if it still
                                    // exists, because release may have nulled it.
                                    chapterViewModel.loadChapter(fullBookData.chapter, fullBookData.chapterIndex);
                                    if (chapterPopup != null) {
                                        chapterPopup.dismiss();
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    ToastHelper.enqueueShortText(msg);
                                }
                            });
                        }
                    });
                }
                if (dayMode) {
                    chapterPopup.refreshTheme();
                }
                chapterPopup.bindData(fullBookData);
                // Theme and data are always rebound, but show is skipped while the activity is
                // finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    chapterPopup.show();
                }
            }
        });

        // 设置排序按钮点击事件
        categoryBinding.sort.setOnClickListener(new View.OnClickListener() {
            // The button's selected state marks the current direction, and the adapter reverses
            // its own order on each click, so both flip together before the list jumps to the top.
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 切换排序方向（正序/倒序）
                v.setSelected(!v.isSelected());
                // 通知适配器更新数据
                chapterAdapter.reverseOrder();
                // 滚动到列表顶部
                categoryBinding.chapterList.setSelection(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置章节列表点击事件
        categoryBinding.chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The index returned by the adapter for the clicked position, not the raw list
            // position, is what gets stored as the highlight and passed to loadChapter.
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 获取点击的章节信息
                ContentResponse.PandaChapterInfoForBinary chapterUrl = ((ChapterListAdapter.ChapterItem) chapterAdapter.getItem(position)).chapter;
                // 获取原始章节索引（考虑排序）
                int chapterIndex = chapterAdapter.getChapterIndex(position);
                // 更新当前选中的章节索引
                currentChapterIndex = chapterIndex;
                // 通知UI更新选中章节的状态
                chapterAdapter.setCurrentIndex(currentChapterIndex);
                // A full notify redraws both the old and the new highlighted rows. The reader then
                // opens from readDataObserver once read data is posted, not directly from this
                // click.
                chapterAdapter.notifyDataSetChanged();
                // 通过ViewModel加载章节内容
                chapterViewModel.loadChapter(chapterUrl, chapterIndex);
                // 观察章节加载结果，更新状态
                chapterViewModel.getReadData().observe(activity, readDataObserver);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // 设置下拉刷新监听器
        categoryBinding.refreshGroup.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // The pull gesture ends at once and nothing is reloaded; the list scrolls back to
                // the highlighted chapter after a one-second delay.
                categoryBinding.refreshGroup.finishRefresh();
                // 滚动到当前章节位置
                int selection = chapterAdapter.getPosition(currentChapterIndex);
                scrollToChapter(selection,true);
            }
        });

        chapterViewModel.getBookInfo().observe(activity, new Observer<ContentResponse>() {
            @Override
            public void onChanged(ContentResponse response) {
                // 检查是否包含书籍信息
                ContentResponse.BookInfoDetail bookInfo = response.bookInfoDetail;
                // A response without book details leaves the header as it was.
                if (bookInfo != null) {
                    // 保存书籍信息到ViewModel
                    chapterViewModel.setBookInfo(bookInfo.bookName, bookInfo.bookAuthor, bookInfo.bookImg);

                    // 更新UI显示
                    categoryBinding.bookName.setText(bookInfo.bookName);
                    categoryBinding.author.setText(bookInfo.bookAuthor);
                    categoryBinding.type.setText(bookInfo.bookGenre);
                    // 加载书籍封面图片
                    GlideLoader.getInstance().pullForImageView(
                            bookInfo.bookImg,
                            R.drawable.default_book_1,
                            categoryBinding.bookImg
                    );
                }
            }
        });

        // 观察章节列表的变化
        chapterViewModel.getChapterList().observe(activity, new Observer<ArrayList<ContentResponse.PandaChapterInfoForBinary>>() {
            // The highlight is reapplied on each new list, so a selection made before the chapters
            // arrived (for example from prepareBook) shows once they do.
            @Override
            public void onChanged(ArrayList<ContentResponse.PandaChapterInfoForBinary> chapterList) {
                // 将章节列表设置到适配器
                chapterAdapter.setChapters(chapterList);
                // 更新当前选中状态
                chapterAdapter.setCurrentIndex(currentChapterIndex);
            }
        });

        chapterViewModel.getLoadResult().observe(activity, new Observer<ReadChapterViewModel.ChapterLoadResult>() {
            @Override
            public void onChanged(ReadChapterViewModel.ChapterLoadResult chapterLoadResult) {
                // Null results are ignored and the adapter keeps its previous load state.
                if (chapterLoadResult != null) {
                    chapterAdapter.setLoadResult(chapterLoadResult);
                }
            }
        });
    }

    /**
     * currentChapterIndex is stored at once so a chapter list that arrives later is highlighted
     * with it. Before setupViews has created the adapter, the selection is kept pending and
     * applied once tryLoad has built the views.
     */
    public void setCurrentChapter(int index) {
        currentChapterIndex = index;
        if (chapterAdapter != null) {
            chapterAdapter.setCurrentIndex(index);
            chapterAdapter.notifyDataSetChanged();
            // Scrolls without delay; scrollToChapter does nothing until the holder is ready.
            scrollToChapter(chapterAdapter.getPosition(index), false);
        } else {
            pendingChapter = true;
            // Looper.myQueue needs a Looper on the calling thread, which the main thread has; the
            // handler fires once the queue next becomes idle.
            Looper.myQueue().addIdleHandler(() -> {
                return selectChapter(index);
            });
        }
    }

    /**
     * This is an idle handler body. Returning false removes it, so it runs once; a selection it
     * cannot apply yet stays pending and is applied by tryLoad once the views are built.
     */
    private boolean selectChapter(int index) {
        if (!isHolderReady()) {
            return false;
        }
        chapterAdapter.setCurrentIndex(index);
        chapterAdapter.notifyDataSetChanged();
        scrollToChapter(chapterAdapter.getPosition(index), false);
        return false;
    }

    /**
     * dayMode is recorded only when it can be applied. Until the adapter exists, the mode is kept
     * pending like setCurrentChapter.
     */
    public void setDayMode(boolean dayMode) {
        // Whether the adapter exists is the test for whether the views have been built, since
        // setupViews creates it.
        if (chapterAdapter != null) {
            this.dayMode = dayMode;
            // NightModeHelper takes 0 for day and 1 for night on the catalog view, and the adapter
            // restyles its rows.
            NightModeHelper.setNightMode(categoryView, dayMode ? 0 : 1);
            chapterAdapter.setDayMode(dayMode);
        } else {
            pendingDayMode = dayMode;
            Looper.myQueue().addIdleHandler(() -> {
                return applyDayMode(dayMode);
            });
        }
    }

    /**
     * Idle-handler body for setDayMode. Like selectChapter it returns false so it runs once, and
     * it records dayMode only when the holder is ready.
     */
    private boolean applyDayMode(boolean dayMode) {
        if (!isHolderReady()) {
            return false;
        }
        this.dayMode = dayMode;
        NightModeHelper.setNightMode(categoryView, dayMode ? 0 : 1);
        chapterAdapter.setDayMode(dayMode);
        return false;
    }

    /**
     * Only stores state: the index becomes the highlight, and the book id and read flag wait on
     * the holder until tryLoad passes them to loadBook.
     */
    public void prepareBook(String bookId, int selectionIndex, boolean formRead) {
        currentChapterIndex = selectionIndex;
        holder.bookId = bookId;
        holder.isFormRead = formRead;
    }

    /**
     * Requires setupViews to have created the adapter, since the book id is set on it first. A
     * view-model failure is logged and rethrown, so tryLoad catches it and leaves loaded false.
     * With formRead true the chapter list is not requested here.
     */
    void loadBook(String bookId, boolean formRead) {
        chapterAdapter.setBookId(bookId);
        try {
            if (chapterViewModel == null) {
                chapterViewModel = getViewModel(activity, ChapterViewModel.class);
            }
            chapterViewModel.loadBook(bookId, false);
        } catch (Throwable e) {
            LogUtils.error(e);
            throw new RuntimeException(e);
        }
        if (!formRead) {
            loadChapters();
        }
    }

    public void refreshAdapter() {
        if (chapterAdapter != null) {
            chapterAdapter.refresh();
        }
    }

    public void onResume() {

    }

    /**
     * Tears down in order: read-data observer, popup, refresh observer, adapter, then the holder.
     * The holder's reset clears its controller link so later drawer openings return early;
     * activity is dropped last.
     */
    public void release() {
        if (chapterViewModel != null) {
            if (chapterViewModel.getReadData() != null) {
                chapterViewModel.getReadData().removeObserver(readDataObserver);
            }
            chapterViewModel = null;
        }
        chapterPopup = null;

        if (readChapterViewModel != null) {
            readChapterViewModel.chapterRefresh.removeObserver(adapterRefreshObserver);
            readChapterViewModel = null;
        }
        if (chapterAdapter != null) {
            chapterAdapter.release();
        }
        if (holder != null) {
            holder.reset();
            holder = null;
        }
        activity = null;
    }

    /**
     * 章节点击回调
     */
    public interface ChapterReadListener {
        void onChapterRead(ReadData readData);
    }

    /**
     * 内容区域 ViewHolder
     */
    public static abstract class ChapterHolder extends DrawerMenuViewHolder {
        BookChapterController controller;
        ChapterReadListener listener;
        /**
         * Set by tryLoad only after setupViews and loadBook succeed; isHolderReady depends on it.
         */
        boolean loaded = false;
        /**
         * While this is null or empty, tryLoad refuses to build the views.
         */
        String bookId = null;
        /**
         * When true, loadBook skips requesting the chapter list.
         */
        boolean isFormRead = false;

        @Override
        @UiThread
        public void reset() {
            controller = null;
            listener = null;
            super.reset();
        }

        @Override
        protected void onDrawerClosedHook(boolean start) {
        }

        @Override
        @UiThread
        protected void onDrawerOpenedHook(boolean start) {
            // Null after reset, so a drawer opening after release does nothing.
            if (controller == null) {
                return;
            }
            // Once the views are built, each opening asks the view model to load the book again;
            // before that, opening is what triggers the lazy build.
            if (controller.isHolderReady()) {
                ChapterViewModel vm = controller.chapterViewModel;
                if (vm != null) {
                    vm.loadBook(controller.holder.bookId, false);
                }
            } else {
                controller.holder.tryLoad();
            }
        }

        /**
         * 延迟初始化 UI（首次打开抽屉时调用）
         * 防御式编程：确保 holder、activity、bookId 有效
         */
        @MainThread
        public boolean tryLoad() {
            // Returns true when already loaded or after an attempt, even one that threw. It
            // returns false only when the activity is gone, the menu view is missing or no book id
            // is set; the drawer hook ignores the result.
            if (loaded) {
                return true;
            }
            View menuView = getMenuView();
            if (AppCommonUtils.isActivityGone(controller.activity) || menuView == null) {
                return false;
            }
            if (TextUtils.isEmpty(bookId)) {
                return false;
            }
            try {
                controller.setupViews(controller.activity, menuView, listener);
                controller.loadBook(bookId, isFormRead);
                loaded = true;
                // Replayed after loaded is true, so setCurrentChapter and setDayMode now take the
                // branch that uses the adapter; each pending flag is cleared before its replay.
                if (controller.pendingChapter) {
                    controller.pendingChapter = false;
                    controller.setCurrentChapter(controller.currentChapterIndex);
                }
                if (controller.pendingDayMode != null) {
                    boolean mode = controller.pendingDayMode;
                    controller.pendingDayMode = null;
                    controller.setDayMode(mode);
                }
            } catch (Exception e) {
                // An exception leaves loaded false, so the next drawer opening tries the build
                // again.
                LogUtils.error(e);
            }
            return true;
        }
    }

    /**
     * Opens a book at chapter index 0 with formRead false; like prepareBook it only stores state
     * until tryLoad.
     */
    public void openBook(String bookId) {
        prepareBook(bookId, 0, false);
    }
    /**
     * 重新加载当前书籍的章节
     */
    public void reloadBook() {
        // The book id comes from the adapter, where loadBook sets it, so this does nothing before
        // the first load.
        if (chapterViewModel != null && chapterAdapter != null && !TextUtils.isEmpty(chapterAdapter.getBookId())) {
            chapterViewModel.reloadBook(chapterAdapter.getBookId());
        }
    }

    public void bindReadViewModel(ReadChapterViewModel readChapterViewModel) {
        this.readChapterViewModel = readChapterViewModel;
        try {
            if (this.readChapterViewModel != null && this.readChapterViewModel.chapterRefresh != null) {
                // Observed with the activity as lifecycle owner; any emission refreshes the
                // adapter through adapterRefreshObserver.
                this.readChapterViewModel.chapterRefresh.observe(activity, adapterRefreshObserver);
            }
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    /**
     * 滚动到指定章节
     */
    public void scrollToChapter(final int selection, boolean delay) {
        if (!isHolderReady()) {
            return;
        }
        // Posted rather than applied directly, so setSelection runs on a later pass of the UI
        // loop; with delay true it waits 1000 ms, as after a pull-to-refresh.
        categoryBinding.chapterList.postDelayed(new Runnable() {
            @Override
            public void run() {
                categoryBinding.chapterList.setSelection(selection);
            }
        }, delay ? 1000 : 0);
    }

    /**
     * 加载章节列表
     */
    public void loadChapters() {
        try {
            // Unlike loadBook, failures here are only logged and not rethrown.
            if (chapterViewModel == null) {
                chapterViewModel = getViewModel(activity, ChapterViewModel.class);
            }
            chapterViewModel.loadChapters();
        } catch (Throwable e) {
            LogUtils.error(e);
        }
    }

    /**
     * The emitted value is ignored and any change just refreshes the adapter; release removes this
     * observer.
     */
    Observer<Object> adapterRefreshObserver = new Observer<Object>() {
        @Override
        public void onChanged(Object value) {
            if (chapterAdapter != null) {
                chapterAdapter.refresh();
            }
        }
    };

    /**
     * 应用日夜间模式设置（从设置中读取）
     */
    public void applyDayModeSetting() {
        // Goes through setDayMode, so before the views exist the setting is held as pending.
        setDayMode(ReadSettings.getInstance().isDayMode());
    }

    public <T extends ViewModel> T getViewModel(BaseActivity activity, Class<T> clazz) {
        return new ViewModelProvider(activity).get(clazz);
    }

}
