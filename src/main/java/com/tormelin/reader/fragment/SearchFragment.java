/*
 * Runs a book search screen with a text box, search history chips, a hot-search list and a result
 * area. The result area holds a paged book list and a horizontal top-books strip. Typing posts a
 * one-second delayed request for suggestions. Pressing search on the keyboard, or tapping a
 * history chip or a suggestion, goes through performSearch, which asks SearchViewModel for
 * results. Observers registered in initView render each LiveData update into the views. The
 * suggestion and result layouts are ViewStubs inflated on first use by ensureTipView and
 * ensureResultView, so their bindings and adapters stay null until then; setResultVisible switches
 * between the default layout and the results.
 */
package com.tormelin.reader.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.search.SearchBookData;
import com.tormelin.beandata.search.SearchBookList;
import com.tormelin.beandata.search.SearchTagData;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.bookread.text.readfile.HGapItemDecorator;
import com.tormelin.common.view.BackPressListener;
import com.tormelin.commonlib.common.AppState;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.KeyboardUtil;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.reader.activity.BookDetail2Activity;
import com.tormelin.reader.adapter.HotSearchAdapter;
import com.tormelin.reader.adapter.SearchBookAdapter;
import com.tormelin.reader.adapter.SearchTipAdapter;
import com.tormelin.reader.adapter.SearchTopBookAdapter;
import com.tormelin.reader.base.BaseFragment;
import com.tormelin.reader.viewmodel.SearchViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;
import com.google.android.flexbox.FlexboxLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import reader.changdu.com.reader.databinding.SearchLayoutBinding;
import reader.changdu.com.reader.databinding.SearchResultLayoutBinding;
import reader.changdu.com.reader.databinding.SearchTipLayoutBinding;

/**
 * 搜索fragment
 */
public class SearchFragment extends BaseFragment<SearchLayoutBinding> implements View.OnClickListener, BackPressListener {

    // 是否为VIP搜索的参数key
    public static String vipArgKey = "is_vip_key";

    /**
     * Adapter for the hot-search list; filled by the tag LiveData observer and read by its
     * item-click handler.
     */
    private HotSearchAdapter hotSearchAdapter;

    // 搜索提示布局
    private SearchTipLayoutBinding tipBinding;
    /**
     * Created together with tipBinding in ensureTipView, so it is null whenever tipBinding is
     * null.
     */
    private SearchTipAdapter tipAdapter;

    // 搜索结果布局
    private SearchResultLayoutBinding resultBinding;
    /**
     * Created in ensureResultView; performSearch and the book list observer call it only after
     * that method has run.
     */
    private SearchBookAdapter searchBookAdapter;
    private SearchTopBookAdapter topBookAdapter;

    /**
     * Handler for taps on search result rows. ensureResultView hands it to the adapter at
     * inflation time, so it must be assigned before the first call to that method.
     */
    private View.OnClickListener bookClickListener;

    private SparseArray<TextView> historyViews = new SparseArray<>();
    /**
     * Looked up by list position in createHistoryView; a hit reuses that TextView instead of
     * building a new one.
     */
    private SparseArray<TextView> historyViewCache = new SparseArray<>();
    /**
     * Set at the start of onCreate; onResume subtracts it to report how long the screen took to
     * first resume.
     */
    private long openTimeMillis = 0;

    /**
     * 历史搜索点击监听器
     * 自动填充关键词并执行搜索
     */
    private View.OnClickListener historyClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Only TextViews carry a keyword, so clicks on any other view skip the search but are
            // still tracked.
            if (v instanceof TextView) {
                String keyword = ((TextView) v).getText().toString();
                // Setting the text fires afterTextChanged, which posts delayedSearchTask.
                // performSearch then removes that task so the suggestion popup does not come back
                // over the results.
                binding.searchEt.setText(keyword);
                binding.searchEt.setSelection(keyword.length());
                performSearch(keyword);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 输入框延迟加载搜索提示
     * 输入停止1秒后触发
     */
    private Runnable delayedSearchTask = new Runnable() {
        @Override
        public void run() {
            // Runs one second after the last edit and reads the box at that moment, so it requests
            // suggestions only for the final text. Any exception is logged rather than thrown on
            // the UI thread.
            try {
                SearchViewModel viewModel = getViewModel(SearchViewModel.class);
                viewModel.loadSearchTips(binding.searchEt.getText().toString());
            } catch (Exception exc) {
                LogUtils.printException(exc);
            }
        }
    };

    /**
     * 打开书籍详情页
     */
    private void openBookDetail(View v) {
        // Rows are expected to carry their SearchBookData as the view tag; a view without one is
        // ignored.
        if (v.getTag() instanceof SearchBookData) {
            BookDetail2Activity.startWithActivityHost(this, String.valueOf(((SearchBookData) v.getTag()).bookId));
        }
    }

    /**
     * 设置结果区域可见性
     * true: 显示搜索结果，隐藏默认布局
     * false: 隐藏搜索结果，显示默认布局
     */
    private void setResultVisible(boolean canShow) {
        // Safe to call before the result stub is inflated: only the default layout is toggled in
        // that case.
        if (binding != null) {
            if (resultBinding != null) {
                resultBinding.searchResultLl.setVisibility(canShow ? View.VISIBLE : View.GONE);
            }
            binding.defaultLayout.setVisibility(canShow ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 重置搜索状态
     * 清空输入框、隐藏提示、清空结果
     */
    private void resetSearch() {
        if (tipBinding != null) {
            tipBinding.searchTipRl.setVisibility(View.GONE);
        }
        // Clearing the text also fires afterTextChanged, whose empty-text branch repeats the
        // hide-and-clear steps below.
        binding.searchEt.setText("");
        setResultVisible(false);
        SearchViewModel viewModel = getViewModel(SearchViewModel.class);
        viewModel.clearSearchResults();
    }

    /**
     * 执行搜索
     * 验证关键词、保存历史、显示加载、调用API
     */
    private void performSearch(String keyword) {
        // Whitespace-only input counts as empty and only shows a toast. Otherwise the keyword is
        // trimmed, so "  abc " is searched, saved and displayed as "abc".
        if (TextUtils.isEmpty(keyword.trim())) {
            ToastHelper.enqueueShortText(getActivity().getString(R.string.search_empty));
            return;
        }
        keyword = keyword.trim();
        
        if (!TextUtils.isEmpty(keyword)) {
            SearchViewModel viewModel = getViewModel(SearchViewModel.class);
            viewModel.saveSearchHistory(keyword);
        }
        
        // The header is built from this string with the keyword filled in by StringUtil.format and
        // then parsed with Html.fromHtml, so the template may contain HTML markup.
        String searchTip = getString(R.string.search_tip);
        // The loading state is cleared in the onError callback or when the book list observer
        // receives data; onSuccess itself does nothing.
        showLoading();
        
        // The result view is built here if needed, so the list reset and header text also apply
        // to the first search.
        ensureResultView();
        if (resultBinding != null) {
            // Old rows are removed and the list is scrolled to the top before new data arrives.
            // resetNoMoreData enables load-more again after an earlier search that reached the
            // end.
            searchBookAdapter.clearItems();
            resultBinding.searchList.scrollToPosition(0);
            resultBinding.searchWorkTv.setText(Html.fromHtml(StringUtil.format(searchTip, keyword)));
            resultBinding.refreshGroup.resetNoMoreData();
        }
        
        if (tipBinding != null) {
            tipBinding.searchTipRl.setVisibility(View.GONE);
        }
        
        // Cancels any pending suggestion request, including one posted by a setText just before
        // this call.
        binding.searchEt.removeCallbacks(delayedSearchTask);
        
        SearchViewModel viewModel = getViewModel(SearchViewModel.class);
        // Reloads history so the keyword saved above appears in the chips. Results are cleared
        // before the new search starts.
        viewModel.loadSearchHistory();
        viewModel.clearSearchResults();
        viewModel.search(keyword, new ViewModelCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastHelper.enqueueShortText(error);
            }
        });
        
        hideKeyboard();
    }

    /**
     * 上报搜索提示的曝光埋点
     */
    private void reportTipExposure() {
        List<String> keywords = new ArrayList<>();
        // Reports whatever the adapter currently holds. When the tip observer hides the popup for
        // an empty list, the adapter still holds the previous tips.
        for (SearchTipAdapter.TipItem item : tipAdapter.getItems()) {
            keywords.add(item.keyword);
        }
        // The event position is trackPosition plus 500; with trackPosition 7 the call sends 507.
        Analytics.trackExposure(trackPosition + 500L, keywords);
    }

    /**
     * 创建历史搜索项
     * @param position 位置索引
     * @param text 历史搜索文本
     * @return 配置好的TextView
     */
    private View createHistoryView(int position, String text) {
        // Click listener and styling are applied only when a new TextView is built. Layout params
        // and text are set every time, so a reused view shows the new entry.
        TextView view = historyViewCache.get(position);
        if (view == null) {
            view = new TextView(getActivity());
            view.setTextColor(getResources().getColor(com.jr.cdxs.ptreader.R.color.search_history_item_text_color));
            view.setBackgroundResource(com.jr.cdxs.ptreader.R.drawable.history_search_item_bg);
            view.setTextSize(13);
            view.setMaxLines(1);
            view.setGravity(Gravity.CENTER);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setOnClickListener(historyClickListener);
        }

        
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins and minimum size are converted from dp through DensityUtils, giving chips of at
        // least 54 by 29 dp.
        lp.bottomMargin = DensityUtils.dp2px(9);
        lp.rightMargin = DensityUtils.dp2px(10);
        lp.setMinWidth(DensityUtils.dp2px(54));
        lp.setMinHeight(DensityUtils.dp2px(29));
        view.setLayoutParams(lp);
        view.setText(text);
        
        return view;
    }

    /**
     * 获取当前搜索关键词
     * 优先使用输入框内容，为空则使用hint
     * @return 搜索关键词
     */
    private String currentKeyword() {
        // Returns the trimmed text, or the hint when the trimmed text is empty. For example "  "
        // gives the hint and " abc " gives "abc".
        String text = binding.searchEt.getText().toString().trim();
        return TextUtils.isEmpty(text) ? binding.searchEt.getHint().toString() : text;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Uses the search box's window token, so the box must still be attached to a window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.searchEt.getWindowToken(), 0);
    }

    /**
     * 懒加载初始化搜索提示视图
     * 使用ViewStub延迟加载
     */
    private void ensureTipView() {
        // The stub can be inflated only once, so tipBinding doubles as the "already inflated"
        // flag. The adapter and listeners are wired in the same step.
        if (tipBinding == null) {
            tipBinding = SearchTipLayoutBinding.bind(binding.searchTipRlStub.inflate());
            tipAdapter = new SearchTipAdapter(getActivity());
            tipBinding.searchTipList.setAdapter(tipAdapter);

            tipBinding.searchTipList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the tip's text at the tapped position and runs the same
                    // fill-select-search sequence as a history chip.
                    String keyword = tipAdapter.getItems().get(position).text.toString();
                    binding.searchEt.setText(keyword);
                    binding.searchEt.setSelection(keyword.length());
                    performSearch(keyword);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            tipBinding.searchTipList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Exposure is reported each time scrolling stops.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        reportTipExposure();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    private void applySearchBackground() {
        // Builds a light grey background with rounded corners (radius 5dp). ViewHelper sets it
        // while keeping the view's existing padding.
        GradientDrawable bg = DrawableUtil.createRoundDrawable(getActivity(), Color.parseColor("#ededed"), DensityUtils.dp2px(5f));
        com.tormelin.commonlib.view.ViewHelper.setBackgroundDrawableKeepPadding(binding.searchRl, bg);
    }

    private void bindClickListeners() {
        binding.removeTv.setOnClickListener(this);
        binding.clearHistoryIv.setOnClickListener(this);
        binding.clearHistoryConfirm.setOnClickListener(this);
        binding.searchEt.setOnClickListener(this);
        binding.searchRl.setOnClickListener(this);
        binding.commonBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.search_layout;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarView(binding.titleBar)
                .statusBarDarkFont(true)
                .init();
        SearchViewModel searchViewModel = getViewModel(SearchViewModel.class);
        Bundle arg = getArguments();
        // The VIP flag is set only when the argument is present and true; otherwise the view
        // model's flag is left as it is.
        if (arg != null && arg.getBoolean(vipArgKey, false)) {
            searchViewModel.setVipFlag(true);
        }
        // Passes this fragment's trackPosition to the view model before any load is started.
        searchViewModel.setTrackPosition(trackPosition);
        applySearchBackground();

        hotSearchAdapter = new HotSearchAdapter(getActivity());
        binding.hotSearchList.setAdapter(hotSearchAdapter);
        binding.hotSearchList.setExpanded(true);
        binding.hotSearchList.setTouchable(true);
        binding.hotSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ClickUtils.canClick gates the tap; when it returns false no link opens, but the
                // click is still tracked.
                if (ClickUtils.canClick(10000, 1000)) {
                    Object item = parent.getItemAtPosition(position);
                    // Only SearchTagData items open a link; any other item type is ignored.
                    if (item instanceof SearchTagData) {
                        SearchTagData tagData = (SearchTagData) item;

                        openHref(tagData.url);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        searchViewModel.getTagLiveData().observe(this, new Observer<List<SearchTagData>>() {
            @Override
            public void onChanged(List<SearchTagData> hotBookS) {
                hotSearchAdapter.setItems(hotBookS);
            }
        });

        searchViewModel.getHistoryLiveData().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> historyBooks) {
                // A null list leaves the current chips and visibility unchanged. An empty list
                // hides the history group and the clear icon.
                if (historyBooks == null) return;

                if (!historyBooks.isEmpty()) {
                    binding.searchHistoryGroup.setVisibility(View.VISIBLE);
                    binding.clearHistoryIv.setVisibility(View.VISIBLE);
                } else {
                    binding.searchHistoryGroup.setVisibility(View.GONE);
                    binding.clearHistoryIv.setVisibility(View.GONE);
                }

                binding.searchHistoryFlex.removeAllViews();
                // Walks the list from its end, so the last stored entry becomes the first chip;
                // ["a","b","c"] shows as c, b, a. The index passed is the list position.
                for (int i = historyBooks.size() - 1; i >= 0; i--) {
                    binding.searchHistoryFlex.addView(createHistoryView(i, historyBooks.get(i)));
                }

            }
        });

        // 搜索书籍
        searchViewModel.getBookListLiveData().observe(this, new Observer<SearchBookList>() {
            @Override
            public void onChanged(SearchBookList searchBookList) {
                // Results can arrive before any search was made in this view, so the stub is
                // inflated here if needed.
                ensureResultView();

                if (resultBinding != null) {
                    resultBinding.tagSearchList.text.setText(searchBookList.name);
                    GlideLoader.getInstance().pullForImageView(searchBookList.icon, resultBinding.tagSearchList.icon);

                    // A null bookList leaves the adapter's current rows in place, so the
                    // empty-state check below sees those rows.
                    if (searchBookList.bookList != null) {
                        searchBookAdapter.setItems(searchBookList.bookList);
                    }

                    // hasMore decides whether the footer stays ready for another page or shows the
                    // no-more-data state.
                    if (searchBookList.hasMore) {
                        resultBinding.refreshGroup.finishLoadMore();
                    } else {
                        resultBinding.refreshGroup.finishLoadMoreWithNoMoreData();
                    }

                    if (searchBookAdapter != null) {
                        // The empty state depends on the adapter's total row count after setItems,
                        // not on the size of this page.
                        if (searchBookAdapter.getItemCount() == 0) {
                            resultBinding.noDataLayout.getRoot().setVisibility(View.VISIBLE);
                        } else {
                            resultBinding.noDataLayout.getRoot().setVisibility(View.GONE);
                        }
                    }

                    resultBinding.refreshGroup.finishLoadMore();
                    hideLoading();
                    setResultVisible(true);
                }
            }
        });

        // 搜索提示
        searchViewModel.getTipLiveData().observe(this, new Observer<List<SearchTipAdapter.TipItem>>() {
            @Override
            public void onChanged(List<SearchTipAdapter.TipItem> tips) {
                // Inflating here lets the first suggestion list show even though the stub starts
                // uninflated.
                ensureTipView();
                if (tipBinding != null) {
                    // A null or empty list hides the popup and keeps the adapter's old items; only
                    // a non-empty list replaces them.
                    if (tips == null || tips.isEmpty()) {
                        tipBinding.searchTipRl.setVisibility(View.GONE);
                    } else {
                        tipBinding.searchTipRl.setVisibility(View.VISIBLE);
                        tipAdapter.setItems(tips);
                    }

                    reportTipExposure();
                }
            }
        });

        binding.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search, but returning true consumes every editor
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString();
                    performSearch(keyword);
                }
                return true;
            }
        });

        binding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding == null) return;
                
                // Each edit cancels the pending request and, if text remains, posts a new one.
                // Typing "a", "ab", "abc" within a second sends a single request for "abc".
                binding.searchEt.removeCallbacks(delayedSearchTask);
                
                if (!TextUtils.isEmpty(s.toString())) {
                    binding.searchEt.postDelayed(delayedSearchTask, 1000);
                } else {
                    // Clearing the box hides suggestions, returns to the default layout and drops
                    // stored results.
                    if (tipBinding != null) {
                        tipBinding.searchTipRl.setVisibility(View.GONE);
                    }
                    setResultVisible(false);
                    SearchViewModel viewModel = getViewModel(SearchViewModel.class);
                    viewModel.clearSearchResults();
                }
            }
        });

        // Assigned before the load calls at the end of initView, so it is set before any result
        // view can be inflated.
        bookClickListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                openBookDetail(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        // 置顶好书
        searchViewModel.getTopBookListLiveData().observe(this, new Observer<SearchBookList>() {
            @Override
            public void onChanged(SearchBookList data) {
                // The top-books strip is shown only for non-null data with a non-empty book list.
                // Its header tag and the regular list's header tag are shown or hidden together
                // with it.
                boolean canShow = data != null && data.bookList != null && !data.bookList.isEmpty();
                ensureResultView();
                if(resultBinding != null) {
                    resultBinding.tagTopBook.getRoot().setVisibility(canShow ? View.VISIBLE : View.GONE);
                    resultBinding.topBook.setVisibility(canShow ? View.VISIBLE : View.GONE);
                    resultBinding.tagSearchList.getRoot().setVisibility(canShow ? View.VISIBLE : View.GONE);
                    if(canShow) {
                        resultBinding.tagTopBook.text.setText(data.name);
                        GlideLoader.getInstance().pullForImageView(data.icon, resultBinding.tagTopBook.icon);
                        topBookAdapter.setItems(data.bookList);
                    }
                }
            }
        });

        // Rounded backgrounds: a pale fill with radius 10dp for the confirm button and a white
        // fill with radius 7dp for the hot-search list.
        ViewCompat.setBackground(binding.clearHistoryConfirm, DrawableUtil.createRoundDrawable(getActivity(), Color.parseColor("#fff4f4"), DensityUtils.dp2px(10f)));
        ViewCompat.setBackground(binding.hotSearchList, DrawableUtil.createRoundDrawable(getActivity(), Color.parseColor("#ffffff"), DensityUtils.dp2px(7f)));
        
        // 布局完成后清除输入框焦点
        binding.searchEt.post(new Runnable() {
            @Override
            public void run() {
                if (binding != null) {
                    binding.searchEt.clearFocus();
                }
            }
        });

        bindClickListeners();

        // 加载热门搜索和搜索历史
        searchViewModel.loadSearchModule();
        searchViewModel.loadSearchHistory();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates of the touch are compared against the confirm button's global
        // visible rect.
        int touchX = (int) ev.getRawX();
        int touchY = (int) ev.getRawY();

        if (binding.clearHistoryConfirm != null && binding.clearHistoryConfirm.getVisibility() == View.VISIBLE) {
            Rect confirmRect = new Rect();
            binding.clearHistoryConfirm.getGlobalVisibleRect(confirmRect);
            // A touch outside the visible confirm button closes it and brings back the clear icon.
            // The method always returns false.
            if (!confirmRect.contains(touchX, touchY)) {
                binding.clearHistoryConfirm.setVisibility(View.GONE);
                binding.clearHistoryIv.setVisibility(View.VISIBLE);
            }
        }

        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.jr.cdxs.ptreader.R.id.search_rl:
            case com.jr.cdxs.ptreader.R.id.search_et:
                // Tapping the box or its container focuses the box and asks the input method to
                // show the keyboard.
                binding.searchEt.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.searchEt, 0);
                break;
            case com.jr.cdxs.ptreader.R.id.remove_tv:
                resetSearch();
                break;
            case R.id.common_back: {
                KeyboardUtil.hideSoftInput(binding.searchEt);
                getActivity().finish();
                break;
            }
            case com.jr.cdxs.ptreader.R.id.clear_history_iv: {
                // First step of clearing history: the confirm button slides in and replaces the
                // icon. dispatchTouchEvent closes it again on any touch outside it.
                binding.clearHistoryConfirm.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(binding.clearHistoryConfirm.getContext(), com.jr.cdxs.ptreader.R.anim.show_left_anim);
                binding.clearHistoryConfirm.startAnimation(anim);
                binding.clearHistoryIv.setVisibility(View.GONE);
                break;
            }
            case com.jr.cdxs.ptreader.R.id.clear_history_confirm: {
                SearchViewModel viewModel = getViewModel(SearchViewModel.class);
                // Clears the stored history, then reloads it so the history observer receives the
                // emptied list and hides the chip group.
                viewModel.clearSearchHistory();
                viewModel.loadSearchHistory();
                binding.clearHistoryConfirm.setVisibility(View.GONE);
                binding.clearHistoryIv.setVisibility(View.GONE);
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Timestamp is taken before super.onCreate so the reported duration covers the whole
        // creation.
        openTimeMillis = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        AppState.active = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // resumeReported limits the two events to the first resume; the first one carries the
        // milliseconds since onCreate.
        if (!resumeReported) {
            resumeReported = true;
            // 设置埋点 30000021
            Analytics.trackEvent(30000021L, 7, System.currentTimeMillis() - openTimeMillis);
            // 设置埋点 30000022
            Analytics.trackEvent(30000022L, 7, 0L);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the default layout is showing, returns true without changing anything. Otherwise
        // it resets the search, which returns to the default layout, and returns false.
        if (binding != null && binding.defaultLayout.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (binding != null) {
            resetSearch();
        } else {
            setResultVisible(false);
        }
        return false;
    }

    public void ensureResultView() {
        // Inflates the result stub once and wires both adapters, the layout managers and paging.
        // Later calls do nothing, so callers may call it before every use of resultBinding.
        if (resultBinding == null) {
            resultBinding = SearchResultLayoutBinding.bind(binding.searchResultLlStub.inflate());
            searchBookAdapter = new SearchBookAdapter();
            searchBookAdapter.setItemClickListener(bookClickListener);
            resultBinding.searchList.setAdapter(searchBookAdapter);

            resultBinding.searchList.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    // 捕获布局过程中的异常，避免崩溃
                    try {
                        // Exceptions thrown during layout are logged and swallowed, so a failed
                        // pass leaves the list as it was.
                        super.onLayoutChildren(recycler, state);
                    } catch (Exception ignore) {
                        LogUtils.printException(ignore);
                    }
                }
            });
            resultBinding.searchList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds a bottom gap to every result row, sized by MiscUtils.toPixelInt(15).
                    outRect.bottom = MiscUtils.toPixelInt(15);
                }
            });
            // Load-more fires automatically near the end of the list, and pull-to-refresh is off.
            // Each load-more asks the view model for the next page.
            resultBinding.refreshGroup.setEnableAutoLoadMore(true).setEnableLoadMore(true);
            resultBinding.refreshGroup.setEnableRefresh(false);
            resultBinding.refreshGroup.resetNoMoreData();
            resultBinding.refreshGroup.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    SearchViewModel searchViewModel = getViewModel(SearchViewModel.class);
                    searchViewModel.loadNextPage();
                }
            });
            topBookAdapter = new SearchTopBookAdapter(getActivity());
            resultBinding.topBook.setAdapter(topBookAdapter);
            resultBinding.topBook.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            // The top-books strip scrolls horizontally, with gaps from HGapItemDecorator sized by
            // MiscUtils.toPixelInt(11). Taps use the same openBookDetail path as result rows.
            resultBinding.topBook.addItemDecoration(new HGapItemDecorator(MiscUtils.toPixelInt(11)));
            topBookAdapter.setItemClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    openBookDetail(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public boolean isOverlayMode() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void resetView() {
        // Resetting from outside clears the box, hides suggestions and results, and clears stored
        // results in the view model.
        resetSearch();
    }
}
