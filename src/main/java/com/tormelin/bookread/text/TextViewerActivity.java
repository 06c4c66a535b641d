package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.BaseAdvertise;
import com.tormelin.advertise.NormalAdvertiseListener;
import com.tormelin.advertise.app.AdDtoConverter;
import com.tormelin.bookread.databinding.TextbrowserBinding;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.PayParaView;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.warehouse.ChapterWarehouse;
import com.tormelin.bookread.text.warehouse.PageComposer;
import com.tormelin.bookread.text.warehouse.ReaderCache;
import com.tormelin.bookread.viewmodel.ReadChapterViewModel;
import com.tormelin.common.AdvertiseCache;
import com.tormelin.common.data.ChaptersWrapper;
import com.tormelin.common.data.ContextObjectPoolCenter;
import com.tormelin.common.download.ChapterDownloader;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.commonInterface.CommonInterfaceManager;
import com.tormelin.commonlib.commonInterface.CommonInterfaceParams;
import com.tormelin.content.response.AdmobAdDto;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.content.viewmodel.ChapterViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The reading screen: shows one chapter file typeset into pages in the TextDraw, turns pages
 * across chapter ends, applies read settings at once, and keeps the read position of the book.
 */
public class TextViewerActivity extends BaseActivity implements com.tormelin.bookread.util.ThemeProvider,
        com.tormelin.bookread.text.readfile.ReadDataListener {
    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_BOOK_NAME = "book_name";
    public static final String EXTRA_BOOK_ID = "book_id";
    public static final String EXTRA_CHAPTER_INDEX = "chapter_index";
    public static final String EXTRA_CHAPTER_NAME = "chapter_name";
    public static final String EXTRA_OFFSET = "offset";
    public static final String EXTRA_LOCAL_BOOK = "local_book";
    public static final String EXTRA_HAS_HISTORY = "has_history";

    private static final String PREFS_POSITION = "read_position";
    private static final String PREFS_CHAPTER_STATUS = "chapter_status";

    private TextbrowserBinding binding;
    private PageComposer pageComposer;
    private ChapterWarehouse warehouse;
    private ChapterLoadController chapterLoadController;
    private final ReadPositionHistory positionHistory = new ReadPositionHistory();

    private String bookId;
    private String bookName;
    private String filePath;
    private BookChapterInfo currentChapter;
    private long openOffset;
    private boolean textViewerMode;
    /** 1 when buying several chapters at once is ticked, 0 when not. */
    private int multiCheckState;
    private boolean contentVisible = true;
    private boolean timerPaused;
    /** The book's chapters from the server (1007), once asked for; null for a local file. */
    private ArrayList<ContentResponse.PandaChapterInfoForBinary> chapterList;
    private ChapterViewModel chapterModel;
    private final java.util.Set<String> downloading = new java.util.HashSet<>();
    private DrawerMenuPanel drawerPanel;
    private BookChapterController chapterController;
    private ReadSettingsPopupHelper settingsPopupHelper;
    /** The page background is drawn again once ReadBackground has rendered a new one (theme, scheme). */
    private final ReadBackground.BackgroundListener backgroundListener = () -> {
        if (binding != null) {
            binding.textDraw.invalidate();
        }
    };
    /** Leaving a book that is not on the shelf asks first, as the server's return push (500431) says. */
    private final ExitPopupManager exitPopupManager = new ExitPopupManager();
    private ReadingTimeAccumulator readingTime;
    /** Puts the ads of the reading view model's ad state into each chapter before its pages are composed. */
    private com.tormelin.bookread.text.advertise.ChapterAdInjector adInjector;
    /** Held here: the popup manager keeps only a weak reference. */
    private final ExitReadingPopupWindow.ExitReadingListener exitListener = new ExitReadingPopupWindow.ExitReadingListener() {
        @Override public void onExit() { finish(); }
        @Override public void onClose() { }
        @Override public void onCancel() { }
        @Override public void onRecharged() { }
    };
    /** Preview files (with the pay answer) of the locked chapters asked for, by chapter id. */
    private final java.util.Map<String, String> previews = new java.util.HashMap<>();
    /** Chapters were bought as a batch (the pay panel's grid): the list is read again before the bought chapter opens. */
    private boolean batchBought;

    /** Opens the reading screen on readData's chapter at its offset. */
    public static void start(Activity activity, ReadData readData, boolean newTask) {
        if (activity == null || readData == null) {
            return;
        }
        Intent intent = new Intent(activity, TextViewerActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, readData.filePath);
        intent.putExtra(EXTRA_BOOK_NAME, readData.bookName);
        intent.putExtra(EXTRA_BOOK_ID, readData.bookId);
        intent.putExtra(EXTRA_CHAPTER_INDEX, readData.chapter);
        intent.putExtra(EXTRA_CHAPTER_NAME, readData.chapterName);
        intent.putExtra(EXTRA_OFFSET, readData.offset);
        intent.putExtra(EXTRA_LOCAL_BOOK, readData.isLocalBook);
        intent.putExtra(EXTRA_HAS_HISTORY, readData.hasHistory);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /** Stores a chapter's lock status after the server has accepted it. */
    public static void updateChapterStatusFile(BookChapterInfo chapterInfo, int status) {
        if (chapterInfo == null) {
            return;
        }
        chapterInfo.lockType = status;
        Context context = com.tormelin.bookread.BookReadApp.getInstance();
        if (context != null) {
            context.getSharedPreferences(PREFS_CHAPTER_STATUS, Context.MODE_PRIVATE).edit()
                    .putInt(chapterInfo.bookId + "_" + chapterInfo.chapterIndex, status).apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TextbrowserBinding.inflate(getLayoutInflater());

        Intent intent = getIntent();
        filePath = intent.getStringExtra(EXTRA_FILE_PATH);
        bookId = intent.getStringExtra(EXTRA_BOOK_ID);
        bookName = intent.getStringExtra(EXTRA_BOOK_NAME);
        int chapterIndex = intent.getIntExtra(EXTRA_CHAPTER_INDEX, 0);

        // The chapter list slides in from the start edge over the page; a chapter picked there
        // opens in a new reading screen, which takes this one's place.
        drawerPanel = new DrawerMenuPanel(this);
        BookChapterController.ChapterHolder catalogHolder = new BookChapterController.ChapterHolder() {
            @Override
            public View createMenuView(Context context) {
                return getLayoutInflater().inflate(com.tormelin.bookread.R.layout.book_category_stub, null);
            }
        };
        chapterController = new BookChapterController(this, catalogHolder, readData -> {
            drawerPanel.closeDrawer();
            finish();
        });
        chapterController.prepareBook(bookId, chapterIndex, false);
        setContentView(drawerPanel.createDrawer(binding.getRoot(), catalogHolder, 0.8f));
        settingsPopupHelper = new ReadSettingsPopupHelper(this, new com.tormelin.bookread.common.ReadTopBar(this));
        ReadBackground.getInstance().addListener(backgroundListener);
        View bottomMenu = binding.tool.getRoot();
        bottomMenu.findViewById(com.tormelin.bookread.R.id.text_menu_item_1).setOnClickListener(v -> {
            showMenu(false);
            drawerPanel.openMenu(() -> { });
        });
        bottomMenu.findViewById(com.tormelin.bookread.R.id.text_menu_item_2).setOnClickListener(v -> {
            applyDayMode(!isDayMode());
        });
        bottomMenu.findViewById(com.tormelin.bookread.R.id.text_menu_item_3).setOnClickListener(v -> {
            showMenu(false);
            settingsPopupHelper.showSettingsPopup();
        });
        String chapterName = intent.getStringExtra(EXTRA_CHAPTER_NAME);
        openOffset = intent.getLongExtra(EXTRA_OFFSET, 0L);
        if (openOffset == 0L && intent.getBooleanExtra(EXTRA_HAS_HISTORY, false)) {
            openOffset = getPositionPrefs().getLong(positionKey(chapterIndex), 0L);
        }
        currentChapter = new BookChapterInfo(filePath, bookId, bookName, null, chapterIndex, chapterName);

        binding.topTitleLabel.setText(bookName);
        binding.topTitleBack.setOnClickListener(v -> onBackPressed());
        readingTime = new ReadingTimeAccumulator(this, bookId, null, exitPopupManager::setExitResponse);
        ReadChapterViewModel readModel = getViewModel(ReadChapterViewModel.class);
        adInjector = new com.tormelin.bookread.text.advertise.ChapterAdInjector(readModel);
        // the ads of the server's places: the shown chapter read and laid out again when they bring chapter ads or a
        // banner (the only parts of the state that ChapterAdInjector puts into a chapter here), and the banner loaded
        readModel.getAdState().observe(this, state -> {
            boolean chapterAds = state.freeAdmobs != null && !state.freeAdmobs.isEmpty();
            if (getCurrentPage() != null && (chapterAds || state.bannerAdmobs != null && !state.bannerAdmobs.isEmpty())) {
                releaseChapterCache();
                requestRelayout();
            }
            loadBanner(state.bannerAdmobs);
        });
        readModel.loadAdState();

        ContextObjectPoolCenter.register(this, PayParaView.class, () -> new PayParaView(this), 2);
        pageComposer = new PageComposer(this);
        pageComposer.updateTextStyle();
        pageComposer.readerCache = new ReaderCache();
        chapterLoadController = new ChapterLoadController(this);
        final TextDraw textDraw = binding.textDraw;
        textDraw.setPageSwitchListener(chapterLoadController);
        // The page's events: 2 is a tap on the middle of the page (menu), -2 a tap while the menu
        // is shown (closes it), 11111 a turn forward with no page after (at the book's last
        // chapter it opens the read end page, action 10007); the others are not handled here yet.
        textDraw.setToolControlHandler(new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 2) {
                    bookmarkClickListener();
                } else if (msg.what == -2) {
                    showMenu(false);
                } else if (msg.what == 11111 && isAtLastChapter()) {
                    CommonInterfaceParams params = new CommonInterfaceParams();
                    params.arg = TextViewerActivity.this;
                    params.extra = bookId;
                    CommonInterfaceManager.INSTANCE.CommonInterfaceID(1, 10007, params);
                }
            }
        });
        textDraw.setDrawFinishHandler(new android.os.Handler(android.os.Looper.getMainLooper()));
        warehouse = new ChapterWarehouse(pageComposer, textDraw, index -> withAds(chapterAt(index)));
        // its own instance: the chapter list drawer's model (BookChapterController) reads chapters on its own
        chapterModel = new ViewModelProvider(this).get("reader", ChapterViewModel.class);
        chapterModel.setBookInfo(bookName, null, null);
        chapterModel.getChapters().observe(this, wrapper -> {
            chapterList = wrapper.chapters;
            setChapterId(getCurrentChapter());
            int target = chapterModel.getTargetChapterIndex();
            if (wrapper.readNow && chapterList != null && !chapterList.isEmpty()) {
                int index = Math.min(target % ChapterViewModel.PAGE_SIZE, chapterList.size() - 1);
                chapterModel.readChapter(chapterList.get(index), target);
            } else {
                // pages laid out before the list came had no neighbours (chapterAt names them by the list)
                warehouse.fill();
                binding.textDraw.refresh();
            }
        });
        chapterModel.getReadData().observe(this, readData -> {
            if (readData == null || TextUtils.isEmpty(readData.filePath)) {
                return;
            }
            if (batchBought) {
                // the other chapters of the batch are open now too: as after a whole-book purchase
                batchBought = false;
                chapterModel.setTargetChapterIndex(readData.chapter);
                chapterModel.readBook(bookId);
                return;
            }
            filePath = readData.filePath;
            long offset = currentChapter != null && currentChapter.chapterIndex == readData.chapter ? openOffset : 0L;
            openChapter(new BookChapterInfo(readData.filePath, bookId, bookName, null, readData.chapter,
                    readData.chapterName), offset);
        });
        // A locked chapter: its pay panel (price, balance) on the chapter's preview page. Opened first, its
        // would-be file names the book's chapter folder, so chapterAt finds the chapters around it.
        chapterModel.getBuyTip().observe(this, tip -> {
            if (TextUtils.isEmpty(filePath)) {
                filePath = com.tormelin.commonlib.storage.StorageUtil.getAbsolutePath(tip.filePath);
            }
            showPayInfo(tip.chapter, tip.chapterIndex);
        });
        // a locked chapter picked in the chapter drawer (BookChapterController buys through the default instance)
        getViewModel(ChapterViewModel.class).getBuyTip().observe(this, tip -> {
            drawerPanel.closeDrawer();
            showPayInfo(tip.chapter, tip.chapterIndex);
        });
        BookTextUtils.setPageActionListener(this::onPageAction);
        if (TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(bookId)) {
            // Opened by book (shelf, deep link, widget): the chapter comes from the server first.
            chapterModel.setTargetChapterIndex(chapterIndex);
            chapterModel.readBook(bookId);
        } else {
            if (!TextUtils.isEmpty(bookId) && !intent.getBooleanExtra(EXTRA_LOCAL_BOOK, false)) {
                chapterModel.setTargetChapterIndex(chapterIndex);
                // the model learns the book here (refreshChapters alone reads none while it has no book id)
                chapterModel.loadChapters(bookId, null, false);
            }
            textDraw.post(() -> openChapter(currentChapter, openOffset));
        }
    }

    /**
     * The chapter file next to the current one, in the same folder: named by the chapter's id when the
     * server's chapter list is known (an open chapter not yet there is downloaded, and the pages are
     * filled once it is), else by chapter index.
     */
    private BookChapterInfo chapterAt(int index) {
        if (index < 0 || TextUtils.isEmpty(filePath)) {
            return null;
        }
        File dir = new File(filePath).getParentFile();
        if (dir == null) {
            return null;
        }
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : "";
        ContentResponse.PandaChapterInfoForBinary entry = null;
        if (chapterList != null) {
            int first = chapterModel.getTargetChapterIndex() / ChapterViewModel.PAGE_SIZE * ChapterViewModel.PAGE_SIZE;
            if (index - first < 0 || index - first >= chapterList.size()) {
                return null;
            }
            entry = chapterList.get(index - first);
        }
        if (entry != null && entry.isLockType() && !entry.hasBuy) {
            // A locked chapter: its preview page with the pay panel, once its pay answer is here.
            String id = entry.id;
            String preview = previews.get(id);
            if (preview == null && downloading.add(id)) {
                BuyManager.loadPayInfo(bookId, bookName, entry, path -> {
                    downloading.remove(id);
                    previews.put(id, path);
                    warehouse.fill();
                    binding.textDraw.refresh();
                });
            }
            return preview == null ? null : new BookChapterInfo(preview, bookId, bookName, null, index, entry.name);
        }
        File file = new File(dir, (entry == null ? String.valueOf(index) : entry.id) + ext);
        if (!file.exists()) {
            if (entry != null) {
                downloadChapter(entry, index, file);
            }
            return null;
        }
        return new BookChapterInfo(file.getPath(), bookId, bookName, null, index, entry == null ? null : entry.name);
    }

    /** Downloads an open chapter of the list next to the current file, then fills the pages around the current one. */
    private void downloadChapter(ContentResponse.PandaChapterInfoForBinary entry, int index, File file) {
        ContentResponse page = chapterModel.getContent().getValue();
        if (entry.isLockType() && !entry.hasBuy || page == null || TextUtils.isEmpty(entry.url)
                || !downloading.add(entry.id)) {
            return;
        }
        String base = page.normalBaseUrl == null ? "" : page.normalBaseUrl;
        ChapterDownloader.downloadChapter(base + entry.url, file.getPath(), entry.name, index, false, true,
                new AdvertiseCache.Callback() {
                    @Override
                    public void onDownloaded(String path, String chapterName, int chapterIndex) {
                        downloading.remove(entry.id);
                        if (!isFinishing() && warehouse != null) {
                            warehouse.fill();
                            binding.textDraw.refresh();
                        }
                    }
                }, bookId, entry.id);
    }

    /** Opens the locked chapter's preview page with its pay panel (price, balance) from the server's pay answer. */
    private void showPayInfo(ContentResponse.PandaChapterInfoForBinary chapter, int index) {
        BuyManager.loadPayInfo(bookId, bookName, chapter, path -> {
            previews.put(chapter.id, path);
            openChapter(new BookChapterInfo(path, bookId, bookName, null, index, chapter.name), 0);
        });
    }

    /** The pay panel's page actions on the shown locked chapter: 1 buys it with coins, 2 and 17 (back from a recharge) ask its price and balance again. */
    private void onPageAction(int action) {
        BookChapterInfo shown = getCurrentChapter();
        ContentResponse.PandaChapterInfoForBinary entry = lockedEntry(shown);
        if (entry == null) {
            return;
        }
        if (action == 1) {
            chapterModel.buyChapter(entry, chapterModel.getContent().getValue(), null, shown.chapterIndex);
        } else if (action == 2 || action == 17) {
            showPayInfo(entry, shown.chapterIndex);
        }
    }

    /** The chapter list's entry of the shown locked chapter (its preview page), or null. */
    private ContentResponse.PandaChapterInfoForBinary lockedEntry(BookChapterInfo shown) {
        if (shown != null && shown.hasPreview() && chapterList != null) {
            int first = chapterModel.getTargetChapterIndex() / ChapterViewModel.PAGE_SIZE * ChapterViewModel.PAGE_SIZE;
            if (shown.chapterIndex - first >= 0 && shown.chapterIndex - first < chapterList.size()) {
                return chapterList.get(shown.chapterIndex - first);
            }
        }
        return null;
    }

    /** The pay panel's half-screen requests: type 2 buys the shown chapter with the next ones (a part of the batch grid) through its href, type 5 opens its action. */
    @Override
    public void onShow(com.tormelin.bookread.text.readfile.HalfScreenModel2 info) {
        if (info.type == 2 && info.buyInfo != null && !TextUtils.isEmpty(info.href)) {
            BookChapterInfo shown = getCurrentChapter();
            ContentResponse.PandaChapterInfoForBinary entry = lockedEntry(shown);
            if (entry != null) {
                com.tormelin.common.data.ChapterBuyTipData tip = new com.tormelin.common.data.ChapterBuyTipData();
                tip.chapter = entry;
                tip.chapterIndex = shown.chapterIndex;
                batchBought = true;
                chapterModel.buyByUrl(info.href, tip, info.buyInfo);
            }
        } else if (info.type == 5 && !TextUtils.isEmpty(info.ndAction)) {
            executeNdAction(info.ndAction);
        }
    }

    /** Style 1 is the pay panel's whole-book offer: the whole-book purchase opens; once bought the shown chapter opens. */
    @Override
    public void onHide(com.tormelin.bookread.text.readfile.HalfScreenModel2 info) {
        if (info.style != 1 || TextUtils.isEmpty(bookId)) {
            return;
        }
        executeNdAction(new com.tormelin.commonlib.ndaction.NdActionHelper.Builder(com.tormelin.commonlib.ndaction.ActionNames.openWholeBookPurchaseAlert)
                .putParam("bookid", bookId).build(), new com.tormelin.commonlib.ndaction.NdActionHandler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                BookChapterInfo shown = getCurrentChapter();
                if (msg.what == 3322 && shown != null && !isFinishing()) {
                    chapterModel.setTargetChapterIndex(shown.chapterIndex);
                    chapterModel.readBook(bookId);
                }
            }
        });
    }

    private void openChapter(BookChapterInfo chapter, long offset) {
        TextDraw textDraw = binding.textDraw;
        pageComposer.setViewSize(textDraw.getWidth(), textDraw.getHeight());
        try {
            TextPage page = warehouse.open(withAds(chapter), offset);
            if (page != null) {
                currentChapter = chapter;
                ReadPosition position = new ReadPosition();
                position.setIndex(chapter.chapterIndex);
                position.setOffset(offset);
                positionHistory.push(position);
                chapterLoadController.updateChapter();
            }
        } catch (Exception e) {
            ChapterWarehouse.reportError(e, chapter);
        }
        textDraw.refresh();
    }

    private BookChapterInfo withAds(BookChapterInfo chapter) {
        if (chapter != null) {
            adInjector.injectAds(chapter);
        }
        return chapter;
    }

    private SharedPreferences getPositionPrefs() {
        return getSharedPreferences(PREFS_POSITION, MODE_PRIVATE);
    }

    private String positionKey(int chapterIndex) {
        return bookId + "_" + chapterIndex;
    }

    private void saveReadPosition() {
        if (binding == null || currentChapter == null) {
            return;
        }
        getPositionPrefs().edit().putLong(positionKey(currentChapter.chapterIndex),
                binding.textDraw.getReadLocation()).apply();
    }

    public <T extends ViewModel> T getViewModel(Class<T> clazz) {
        return new ViewModelProvider(this).get(clazz);
    }

    public TextPage getCurrentPage() {
        return binding == null ? null : binding.textDraw.getCurrentPage();
    }

    public BookChapterInfo getCurrentChapter() {
        TextPage page = getCurrentPage();
        if (page != null && page.getChapterInfo() != null) {
            return page.getChapterInfo();
        }
        return currentChapter;
    }

    /** The shown chapter is the last of the book: the last of its list's page, and that page is not full. */
    private boolean isAtLastChapter() {
        BookChapterInfo shown = getCurrentChapter();
        if (shown == null || chapterList == null || chapterList.size() >= ChapterViewModel.PAGE_SIZE) {
            return false;
        }
        int first = chapterModel.getTargetChapterIndex() / ChapterViewModel.PAGE_SIZE * ChapterViewModel.PAGE_SIZE;
        return shown.chapterIndex - first == chapterList.size() - 1;
    }

    /**
     * Opens chapter index; mode 2 is auto-buy's (ChapterLoadController): the shown locked chapter's preview
     * is bought with coins, as its unlock button does, and the chapter opens once bought.
     */
    public void loadChapter(int index, int mode, ChapterWarehouse.ChapterLoadCallback option) {
        BookChapterInfo chapter = chapterAt(index);
        if (chapter == null) {
            return;
        }
        if (mode == 2 && option != null && option.auto) {
            onPageAction(1);
            return;
        }
        openChapter(chapter, option == null ? 0 : option.position);
    }

    /** Reloads the current chapter from a new file (after it was downloaded or bought). */
    public void reloadChapter(String path) {
        BookChapterInfo chapter = getCurrentChapter();
        if (chapter == null || TextUtils.isEmpty(path)) {
            return;
        }
        BookChapterInfo reloaded = new BookChapterInfo(path, chapter.bookId, chapter.bookName, chapter.chapterUrl,
                chapter.chapterIndex, chapter.chapterName);
        openChapter(reloaded, 0);
    }

    public void notifyWarehouseChapter(BookChapterInfo chapterInfo) {
        if (chapterInfo != null && currentChapter != null && chapterInfo.chapterIndex == currentChapter.chapterIndex) {
            requestRelayout();
        }
    }

    public void onChapterShown(BookChapterInfo chapterInfo) {
        currentChapter = chapterInfo;
        binding.topTitleLabel.setText(TextUtils.isEmpty(chapterInfo.chapterName) ? bookName : chapterInfo.chapterName);
        saveReadPosition();
        setChapterId(chapterInfo);
        readingTime.onChapterChanged(chapterInfo);
        com.tormelin.desk.dialog.AppWidgetAddGuideDialogManager.INSTANCE.showOnReadChapter(this, chapterInfo, null);
    }

    /** The reading time goes to the chapter's id in the server's chapter list, once the list is here. */
    private void setChapterId(BookChapterInfo chapterInfo) {
        int listIndex = chapterInfo == null ? -1 : chapterInfo.chapterIndex - chapterModel.getTargetChapterIndex() / ChapterViewModel.PAGE_SIZE * ChapterViewModel.PAGE_SIZE;
        if (listIndex >= 0 && TextUtils.isEmpty(chapterInfo.getChapterId()) && chapterList != null && listIndex < chapterList.size()) {
            chapterInfo.setChapterId(chapterList.get(listIndex).id);
        }
    }

    public void onVisibilityChanged(boolean visible) {
        contentVisible = visible;
    }

    public void pauseReadingTimer() {
        timerPaused = true;
        readingTime.tick();
    }

    /** Keeps the pages around the current one and composes the missing ones. */
    public void prepareChapters() {
        warehouse.fill();
    }

    public void recycleChapters() {
        warehouse.fill();
    }

    /** Loads the reading page's banner into its panel; a unit that fails leaves the panel empty. */
    private void loadBanner(List<AdmobAdDto> banners) {
        if (banners == null || banners.isEmpty()) {
            return;
        }
        AdvertiseManager.showBannerAds(binding.bannerAd, AdDtoConverter.fromAdmobDtos(banners),
                AdvertiseManager.createPositionBundle("readBanner"), binding.getRoot().getWidth(),
                new NormalAdvertiseListener<BaseAdvertise>() {
                    @Override
                    public void onAdLoad(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                    }

                    @Override
                    public void onAdExposure(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                    }

                    @Override
                    public void onADClicked(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                    }

                    @Override
                    public void onAdError(AdvertiseError error) {
                        Logger.error(error.errorMessage);
                    }
                });
    }

    public void updateBannerVisibility() {
        binding.bannerAdPanel.setVisibility(contentVisible && !textViewerMode ? View.VISIBLE : View.GONE);
    }

    /** Typesets the current chapter again at the current position (after a size or style change). */
    public void requestRelayout() {
        if (binding == null) {
            return;
        }
        long offset = binding.textDraw.getReadLocation();
        binding.textDraw.applyTextPaint();
        pageComposer.updateTextStyle();
        openChapter(getCurrentChapter(), offset);
    }

    /** Text size level 0..18. */
    public void setFontSize(int size) {
        ReadSettings.getInstance().setTextSize(size);
        requestRelayout();
    }

    /** Line spacing 10..30. */
    public void setLineSpacing(int spacing) {
        ReadSettings.getInstance().setLineSpacing(spacing);
        requestRelayout();
    }

    /** Page-turn mode chosen in the page-turn panel. */
    public void setPageTurnMode(int mode) {
        ReadSettings.getInstance().setPageTurnMode(mode);
        TextDraw.turnMode = mode;
        requestRelayout();
    }

    @Override
    public boolean isDayMode() {
        return ReadSettings.getInstance().isDayMode();
    }

    /** Switches day and night theme and redraws the pages in the new colors. */
    public void applyDayMode(boolean isDayMode) {
        ReadSettings.getInstance().setDayMode(isDayMode);
        // the page background is rendered again in the new mode's colour (listeners redraw the page)
        ReadBackground.getInstance().interruptThread();
        binding.getRoot().setBackgroundColor(ReadSettings.getInstance().getBackgroundColor());
        // the pages are drawn again in the new text color
        requestRelayout();
    }

    /** Applies settings that follow the system (brightness, theme) to this window. */
    public void applySystemSetting() {
        int brightness = ReadSettings.getInstance().getBrightness();
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness < 0 ? -1f : brightness / 255f;
        getWindow().setAttributes(lp);
        requestRelayout();
    }

    public void releaseChapterCache() {
        if (pageComposer.readerCache != null) {
            pageComposer.readerCache.releaseAllReaders();
        }
    }

    public void setMulityCheckState(int state) {
        multiCheckState = state;
    }

    public void setTextViewerMode(boolean viewerMode) {
        textViewerMode = viewerMode;
        updateBannerVisibility();
    }

    /** Handles a tap on the bookmark corner; returns true when it toggled the menu. */
    public boolean bookmarkClickListener() {
        showMenu(binding.topTitlePanel.getVisibility() != View.VISIBLE);
        return true;
    }

    /** The menu: the title bar on top and the menu bar at the bottom; the page hands taps to it while shown. */
    private void showMenu(boolean show) {
        binding.topTitlePanel.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.tool.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
        binding.textDraw.setMenuShow(show);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            binding.textDraw.requestTurnPage(true);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            binding.textDraw.requestTurnPage(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (exitPopupManager.isPopupShowing()) {
            exitPopupManager.dismissPopup(this);
        } else if (!TextUtils.isEmpty(bookId) && !getIntent().getBooleanExtra(EXTRA_LOCAL_BOOK, false)) {
            exitPopupManager.showExitPopup(this, bookId, false, false, null, exitListener);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        timerPaused = false;
        readingTime.resetTiming();
    }

    @Override
    protected void onPause() {
        saveReadPosition();
        // the time read so far is sent when the reader leaves the screen
        readingTime.flush();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        BookTextUtils.setPageActionListener(null);
        ContextObjectPoolCenter.onDestroy(this);
        ReadBackground.getInstance().removeListener(backgroundListener);
        readingTime.release();
        if (binding != null) {
            binding.textDraw.destroy();
        }
        super.onDestroy();
    }
}
