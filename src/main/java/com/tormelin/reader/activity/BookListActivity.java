/*
 * Shows a paged list of books chosen by id, type, channel and extra parameter from the launching
 * intent, and opens a book's detail page or its link when tapped. loadBookList hands these values
 * to BookListViewModel. Each page arrives through the view model's book-list LiveData, which fills
 * the adapter and ends the load-more state. Callbacks passed to loadBookList only handle the wait
 * indicator and the empty view. When the intent carries a positive position, exposure tracking is
 * rebound after every page and after every scroll that ends at a new offset.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.ExposureTracker;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.list.ListBookData;
import com.tormelin.beandata.list.ListModuleWrapper;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ActivityHost;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.reader.adapter.BookListAdapter;
import com.tormelin.reader.common.ReaderInitializer;
import com.tormelin.reader.fragment.SearchFragment;
import com.tormelin.reader.viewmodel.BookListViewModel;
import com.tormelin.reader.viewmodel.BookListCallback;
import com.tormelin.zone.adapter.creator.widget.NavigationView;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import reader.changdu.com.reader.databinding.ActBookListLayoutBinding;

public class BookListActivity extends BaseViewModelActivity<ActBookListLayoutBinding> {
	/**
	 * Extra keys shared by the intent factories and the getters in this class. POS_KEY and
	 * EXTRA_PARA_KEY are public, so other code can read or set these extras too.
	 */
	private static String VIP_KEY = "vip_key";
	public static String POS_KEY = "pos";
	public static String EXTRA_PARA_KEY = "book_list_para_key";
	private static String ID_KEY = "id_key";
	private static String TYPE_KEY = "type_key";
	private static String TITLE_KEY = "title_key";
	private static String CHANNEL_KEY = "channel_key";
	private BookListAdapter adapter;
	
	/**
	 * Set in onCreate and read once in onResume to report how long the screen took to appear.
	 */
	private long startTime = 0;
	/**
	 * Holds 3 until the navigation bar's back button sets it to 1.
	 */
	private int exitSource = 3;

	/**
	 * Builds the launch intent that every start helper ends in. A pos of 0, as createIntent
	 * passes, turns off exposure tracking in trackScrollPosition. The from argument is not put in
	 * the intent.
	 */
	public static Intent createIntentWithPos(Context context, String title, String id, String type, int channel, boolean vip, String from, long pos ,String extraPara) {
		Intent intent = new Intent(context, BookListActivity.class);
		intent.putExtra(ID_KEY, id);
		intent.putExtra(TYPE_KEY, type);
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(CHANNEL_KEY, channel);
		intent.putExtra(VIP_KEY, vip);
		intent.putExtra(POS_KEY,pos);
		intent.putExtra(EXTRA_PARA_KEY, extraPara);
		return intent;
	}

	/**
	 * Rebinds the list's exposure position only when the intent carried a positive pos. It is
	 * called after each page arrives and when scrolling stops at a new offset.
	 */
	private void trackScrollPosition() {
		long pos = getIntent().getLongExtra(POS_KEY, 0);
		if (pos > 0) {
			ExposureTracker.bindPosition(viewBinding.bookListView, TrackPositionHelper.buildPositionModuleJson(pos, getExtra(TITLE_KEY)));
		}
	}

	/**
	 * Channel and pos fall back to 0 when absent. Load-more passes a null callback, so its results
	 * reach the screen only through the LiveData observer in initView.
	 */
	private void loadBookList(BookListCallback<ListModuleWrapper> callBack) {
		getViewModel(BookListViewModel.class).loadData(getExtra(ID_KEY), getExtra(TYPE_KEY),
				getIntent().getIntExtra(CHANNEL_KEY, 0), getIntent().getLongExtra(POS_KEY, 0), getExtra(EXTRA_PARA_KEY), callBack);
	}

	/**
	 * Starts the screen with an empty extra parameter and position 0.
	 */
	public static void start(Activity act, String title, String id, String type, int channel, boolean vip, String from) {
		act.startActivity(createIntent(act, title, id, type, channel, vip, from, ""));
	}

	public static void startWithPara(ActivityHost act, String title, String id, String type, int channel, boolean vip, String from, String extraPara) {
        act.startActivity(createIntent(act.getActivity(), title, id, type, channel, vip, from, extraPara));
	}

	/**
	 * Drops the launch when ClickUtils.canClick(112, 1000) refuses it. Otherwise it starts with
	 * channel 0 and no VIP search button.
	 */
	public static void startChecked(ActivityHost act, String title, String id, String type, String from, String extraPara) {
		if (!ClickUtils.canClick(112, 1000)) {
			return;
		}
		act.startActivity(createIntent(act.getActivity(), title, id, type, 0, false, from, extraPara));
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Taken before super.onCreate, so the base class's creation work falls inside the reported
		// span.
		this.startTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		// The isUpLoadTime flag limits the report to the first resume. For example, startTime 1000
		// and a resume at 1450 report 450 ms.
		if (!isUpLoadTime) {
			isUpLoadTime = true;
			Analytics.reportDuration(30000013L,
							7,
							System.currentTimeMillis() - startTime);
		}
		super.onResume();
	}

	/**
	 * Retries the first load after an error. Unlike the callback in initView, a success here also
	 * hides the no-data view left by the earlier failure.
	 */
	@Override
	protected void reloadDataWhenError() {
		showWait();
		loadBookList(new BookListCallback<ListModuleWrapper>() {
			@Override
			public void onError(String msg) {
				viewBinding.noData.getRoot().setVisibility(View.VISIBLE);
				hideWait();
			}

			@Override
			public void onSuccess(ListModuleWrapper data) {
				viewBinding.noData.getRoot().setVisibility(View.GONE);
				hideWait();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_book_list_layout;
	}


	@Override
	public void initView() {
		// The wait indicator stays up until the first load's callback hides it.
		showWait();
		viewBinding.navigationBar.setTitle(getExtra(TITLE_KEY));
		// Only VIP lists get the search icon, and it opens SearchFragment with the VIP argument
		// set.
		if (getIntent().getBooleanExtra(VIP_KEY, false)) {
			viewBinding.navigationBar.setRightVisible(true);
			viewBinding.navigationBar.setRightIcon(R.drawable.booklist_search_icon, 0, 0, 0, new View.OnClickListener(){
				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putBoolean(SearchFragment.vipArgKey, true);
					FragmentWrapperActivity.startWithFragmentArgs(BookListActivity.this, SearchFragment.class, bundle);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		}
		// Created empty. The LiveData observer fills it with the first non-empty page.
		adapter = new BookListAdapter(null);
		adapter.setItemClickListener(new View.OnClickListener(){
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				// Rows carry their ListBookData in the view tag. With an empty href, the click is
				// reported and the detail page opens; otherwise the href is run as an action.
				if (v.getTag() instanceof ListBookData) {
					ListBookData bookBean = (ListBookData) v.getTag();
					if (TextUtils.isEmpty(bookBean.href)) {
						Analytics.reportClick(bookBean.trackPosition);
						BookDetail2Activity.startWithActivityHost(BookListActivity.this, bookBean.bookId);
					} else {
						executeNdAction(bookBean.href);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Pull-to-refresh is off. Paging happens only by load-more, and only once the content
		// fills the screen.
		viewBinding.refreshGroup.setEnableRefresh(false);
		viewBinding.refreshGroup.setEnableAutoLoadMore(true);
		viewBinding.refreshGroup.setEnableLoadMoreWhenContentNotFull(false);
		viewBinding.refreshGroup.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				BookListActivity.this.loadBookList(null);
			}
		});

		viewBinding.bookListView.setAdapter(adapter);
		viewBinding.bookListView.setLayoutManager(new LinearLayoutManager(this));

		viewBinding.bookListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			// Offset at the last idle stop. If scrolling goes 0 to 600, tracking runs; a later
			// stop still at 600 does nothing.
			private int lastScrollY = 0;

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& recyclerView.computeVerticalScrollOffset() != lastScrollY) {
					lastScrollY = recyclerView.computeVerticalScrollOffset();
					BookListActivity.this.trackScrollPosition();
				}
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});

		BookListViewModel bookListViewModel = getViewModel(BookListViewModel.class);

		// First page request. A success only hides the wait indicator, because the rows themselves
		// arrive through the observer below.
		loadBookList(new BookListCallback<ListModuleWrapper>() {
			@Override
			public void onError(String msg) {
				viewBinding.noData.getRoot().setVisibility(View.VISIBLE);
				hideWait();
			}

			@Override
			public void onSuccess(ListModuleWrapper data) {
				hideWait();
			}
		});

		// Receives every page, from the first load, from load-more and from reloads.
		bookListViewModel.getBookListData().observe(this, new Observer<List<ListBookData>>() {
			@Override
			public void onChanged(List<ListBookData> listBookData) {
				BookListActivity.this.trackScrollPosition();
				// A null or empty page marks the end of the list.
				if (listBookData == null || listBookData.isEmpty()) {
					viewBinding.refreshGroup.finishLoadMoreWithNoMoreData();
				} else {
					// Pages after the first are appended after the existing rows. When the adapter
					// is still empty, the list is set instead.
					if (adapter.getItemCount() > 0) {
						adapter.addData(listBookData);
					} else {
						adapter.setDataList(listBookData);
					}
				}
				// Runs for both empty and non-empty pages, so the load-more footer is always
				// closed.
				viewBinding.refreshGroup.finishLoadMore();
			}
		});

		viewBinding.navigationBar.setUpLeftListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Set before finish, so exitSource already holds 1 when teardown runs.
				exitSource = 1;
				NavigationView.onLeftClick(v);
				BookListActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		ReaderInitializer.checkInit();
	}

	/**
	 * Same as createIntentWithPos with position 0.
	 */
	public static Intent createIntent(Context context, String title, String id, String type, int channel, boolean vip, String from, String extraPara) {
		return createIntentWithPos(context, title, id, type, channel, vip, from, 0,extraPara);
	}

	public static void startSimple(Activity act, String title, String id, String type, int channel) {
		start(act, title, id, type, channel, false, "");
	}

	/**
	 * Starts with VIP off and an empty source and extra parameter.
	 */
	public static void startSimpleFrom(ActivityHost act, String title, String id, String type, int channel) {
		startWithPara(act, title, id, type, channel, false, "", "");
	}

	/**
	 * Returns null when the extra is absent, as getStringExtra does.
	 */
	public String getExtra(String key) {
		return getIntent().getStringExtra(key);
	}

	@Override
	protected boolean useCheckNet() {
		return true;
	}

}
