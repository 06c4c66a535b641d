/*
 * Shows the user's book shelf as a three-column grid and ties it to BookShelfViewModel,
 * UserViewModel and MainViewModel. initView registers LiveData observers that push shelf rows, ad
 * info, read entries, recommendation state and user sign-in state into the adapter and the header
 * views, and onResume starts the syncs and fetches that feed those observers. Header and menu
 * clicks go through the single onClick switch, which prefers a server-supplied action string when
 * executeNdAction accepts one and otherwise falls back to a local screen. A ShelfManager observer
 * switches between the grid and the empty view by item count, and an idle handler queued on each
 * resume preloads shelf ads once the main queue has nothing pending. onDestroy detaches the
 * adapter and unregisters from ShelfManager, so the singleton stops referencing the fragment.
 */
package com.tormelin.reader.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.app.AdColdStartManager;
import com.tormelin.advertise.app.AdPrepareHelper;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.ReportCDData;
import com.tormelin.beandata.response.Response_12041;
import com.tormelin.beandata.shelf.BookShelfData;
import com.tormelin.beandata.shelf.Response_9071;
import com.tormelin.beandata.shelf.ShelfAdInfo;
import com.tormelin.beandata.shelf.ShelfDataWrapper;
import com.tormelin.beandata.sign.Response_6001;
import com.tormelin.beandata.sign.Response_6002;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.db.entry.ReadEntry;
import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.commonlib.db.execute.DbExecutor;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.commonlib.view.SpanTextHelper;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.common.ConfigManager;
import com.tormelin.reader.activity.BookDetail2Activity;
import com.tormelin.reader.activity.ChangeLanguageActivity;
import com.tormelin.reader.activity.FragmentWrapperActivity;
import com.tormelin.reader.activity.MainActivity;
import com.tormelin.reader.activity.MessageListActivity;
import com.tormelin.reader.activity.ReadHistoryActivity;
import com.tormelin.reader.activity.ShelfChangeActivity;
import com.tormelin.reader.adapter.BookShelfAdapter;
import com.tormelin.reader.base.BaseFragment;
import com.tormelin.reader.common.AppLinkHelper;
import com.tormelin.reader.pop.WeekSignPopup;
import com.tormelin.reader.shelf.ShelfAdHelper;
import com.tormelin.reader.shelf.ShelfAdViewHolder;
import com.tormelin.reader.shelf.ShelfManager;
import com.tormelin.reader.shelf.ShelfTouchListener;
import com.tormelin.reader.suspension.SuspensionReceiver;
import com.tormelin.reader.view.decoration.ShelfItemDecoration;
import com.tormelin.reader.viewmodel.BookShelfViewModel;
import com.tormelin.reader.viewmodel.MainViewModel;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;
import com.tormelin.shelf.ShelfBundleHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import reader.changdu.com.reader.databinding.ShelfLayoutBinding;

public class ShelfFragment extends BaseFragment<ShelfLayoutBinding> implements View.OnClickListener, ShelfTouchListener {
    /**
     * Monitor held while a successful delete removes the adapter row and the database rows; in
     * this class only the delete success callback synchronizes on it.
     */
    private final Object lock = new Object();
    private BookShelfAdapter bookShelfAdapter;
    private WeekSignPopup signPopup;
    /**
     * Column count of the grid. Full-width rows return this value as their span size, and the
     * gutter decoration only sets offsets for span indexes 0, 1 and 2, so that decoration matches
     * this value of 3.
     */
    private int spanCount = 3;
    /**
     * Set in onCreate and set again in onViewCreated. The first onResume reports the time elapsed
     * since the later of the two as the page-show duration.
     */
    private long createTime = 0;
    /**
     * Wraps the ad group view. It is bound when the recommendation response carries a video task,
     * and it is destroyed in onDestroyView.
     */
    private ShelfAdViewHolder adViewHolder;
    /**
     * Wraps the stub for the welfare package banner. It is shown only when the recommendation
     * response has no video task but does have welfare package info.
     */
    private ShelfBundleHolder shelfBundleHolder;

    private void openSearch() {
        // The search page gets this page's position plus 10000; with getTrackPosition returning
        // 20000000 the bundle carries 20010000.
        long trackPosition = getTrackPosition() + 10000L;

        Bundle bundle = new Bundle();
        bundle.putLong("TrackPosition", trackPosition);

        FragmentWrapperActivity.startWithFragmentArgs(getActivity(), SearchFragment.class, bundle);
    }

    private void toggleShelfMenu() {
        // When the menu is visible, a tap hides it with no animation. Otherwise the menu is shown
        // and scaled in from zero on both axes over 200 ms.
        boolean isVisible = binding.shelfMenu.getVisibility() == View.VISIBLE;
        binding.shelfMenu.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        if (!isVisible) {
            // The pivot is at 80% of the measured width and on the top edge, so the menu grows out
            // of a point near its top right. For example, a menu 200 px wide pivots at x = 160.
            binding.shelfMenu.setPivotX(binding.shelfMenu.getMeasuredWidth() * 0.8F);
            binding.shelfMenu.setPivotY(0);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.shelfMenu, "scaleX", new float[]{0f, 1});
            animatorX.setDuration(200);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(binding.shelfMenu, "scaleY", new float[]{0F, 1});
            animatorY.setDuration(200);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.start();
        }
    }

    private void bindClickListeners() {
        // Each id gets this fragment as its click listener. Pairs such as shelf_sign and
        // sign_group lead to the same action through fall-through cases in onClick.
        int[] ids = new int[]{
                R.id.manager_btn_black,    // 管理书架
                R.id.cover_cv,             // 封面
                R.id.to_search,            // 前往搜索
                R.id.shelf_creit,          // 书架积分入口
                R.id.credit_group,         // 书架积分入口
                R.id.language_group,       // 切换语言
                R.id.shelf_sign,           // 签到入口
                R.id.sign_group,           // 签到入口
                R.id.shelf_message,        // 消息中心
                R.id.to_message_shelf,     // 消息中心
                R.id.to_store_view,        // 去书城
                R.id.search_bg,            // 搜索
                R.id.to_charge_shelf,      // 换一换书架
                R.id.to_view_history,      // 阅读历史
        };
        for (int id : ids) {
            View view = binding.getRoot().findViewById(id);
            // Ids that are not present in the inflated layout give null and are skipped, so one id
            // list can serve layouts that lack some of these views.
            if (view != null)
                view.setOnClickListener(this);
        }
    }

    /**
     * Called by the ShelfManager observable when the shelf changes. With at least one item the
     * grid is shown. With none, the manage button is deselected, edit mode is turned off and the
     * empty view is shown, so edit mode cannot stay on over an empty shelf. When no view is bound,
     * nothing changes.
     */
    Observer shelfObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (ShelfManager.getInstance().countShelfItems() > 0) {
                if (binding != null) {
                    binding.myList.setVisibility(View.VISIBLE);
                    binding.shelfNoData.setVisibility(View.GONE);
                }
            } else {
                if (binding != null) {
                    binding.managerBtnBlack.setSelected(false);
                    bookShelfAdapter.setEditMode(false);
                    binding.myList.setVisibility(View.GONE);
                    binding.shelfNoData.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Takes a comma-separated id string such as "12,34" and removes every row whose
     * BookShelfData.BookId is in that list from the view model's current list. Rows without
     * BookShelfData are kept. A null or empty string returns at once.
     */
    public void removeBooks(String bookids) {
        if (TextUtils.isEmpty(bookids)) {
            return;
        }
        BookShelfViewModel bookShelfViewModel = getViewModel(BookShelfViewModel.class);
        List<ShelfDataWrapper> value = bookShelfViewModel.getShelfData().getValue();
        List<String> bookIdList = Arrays.asList(bookids.split(","));
        if (value != null)
            for (int i = value.size() - 1; i >= 0; i--) {
                BookShelfData bookShelfData = value.get(i).bookShelfData;
                if (bookShelfData != null && bookIdList.contains(bookShelfData.BookId)) {
                    value.remove(i);
                }
            }
        // Setting the same, now shortened, list object again still makes LiveData notify the
        // shelf-data observer. A null current value is passed through as null.
        bookShelfViewModel.getShelfData().setValue(value);
    }

    public void setEditMode(boolean edit) {
        // Does nothing before initView has created the adapter.
        if (bookShelfAdapter != null)
            bookShelfAdapter.setEditMode(edit);
    }

    @Override
    protected void initView() {
        // Both holders must exist before the recommendation observer below first runs, because it
        // calls them without null checks.
        adViewHolder = new ShelfAdViewHolder(binding.adGroup);
        shelfBundleHolder = new ShelfBundleHolder(binding.shelfBundleStub);

        // When the ad view asks for a refresh, the recommendation data is fetched again. The
        // result arrives through the recommend-data observer registered below, and a failure to
        // start the fetch is only logged.
        adViewHolder.setRefreshListener(new ShelfAdViewHolder.RefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getViewModel(BookShelfViewModel.class).fetchRecommendData();
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });
        bookShelfAdapter = new BookShelfAdapter(getActivity());
        bookShelfAdapter.setShelfItemListener(new BookShelfAdapter.ShelfItemListener() {
            @Override
            public void onItemClick(BookShelfData shelfData) {
                if (shelfData == null) {
                    return;
                }
                // 防止点击过快
                if (!ClickUtils.canClick(shelfData.hashCode(), 1500))
                    return;
                // The add-type placeholder row leads to the store. When the host is MainActivity
                // it switches to tab 1. Otherwise it sets the jump-to-store flag and starts
                // MainActivity. Every other row opens its book.
                if (shelfData.isAddType) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).switchTab(1);
                    } else {
                        AppSettings.getInstance().setJumpToStore(true);
                        MainActivity.start(getActivity());
                    }
                } else {
                    openBook(shelfData);
                }
            }

            @Override
            public void onDelete(final BookShelfData n) {
                // The rate limit uses a fixed key instead of the item, so any second delete within
                // 1000 ms is ignored, whichever book it targets.
                if (!ClickUtils.canClick(1122867, 1000)) {
                    return;
                }
                // The loading indicator stays up until one of the two callbacks below hides it. An
                // error shows the message as a toast.
                showLoading();
                getViewModel(BookShelfViewModel.class).removeBooks(n.BookId, new ViewModelCallback() {
                    @Override
                    public void onError(String errMsg) {
                        ToastHelper.showShortText(errMsg);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess() {
                        // On success, the row leaves the adapter and the database rows for that
                        // book id are deleted, and only then is loading hidden, all under the same
                        // lock.
                        synchronized (lock) {
                            bookShelfAdapter.removeItem(n);

                            DbExecutor.getInstance().deleteByBookId(n.BookId);

                            hideLoading();
                        }
                    }
                });
            }

            @Override
            public void onAction(String ndaction) {
                executeNdAction(ndaction);
            }

            @Override
            public void onChangeShelf(BookShelfData data) {
                // Passes the adapter's current shelf list and the chosen book id to the
                // shelf-change screen.
                ShelfChangeActivity.startWithBook(getActivity(), bookShelfAdapter.getShelfList(), data.BookId);
            }

            @Override
            public void onRecommendClick(ShelfDataWrapper data, int pos) {
                // pos indexes the wrapper's Recoms list, so it must lie within that list's range.
                BookDetail2Activity.start(getActivity(), data.Recoms.get(pos).BookId, false);
            }

            @Override
            public void onSearchClick() {
                openSearch();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows with clientType 1, 2 or 3 span all three columns, and any other row takes
                // one column. For example, a type-2 row followed by three rows of another type
                // gives one full-width row and then one row of three cells.
                if (
                        bookShelfAdapter != null
                                && bookShelfAdapter.getItems() != null
                                && (bookShelfAdapter.getItems().get(position).clientType == 1
                                || bookShelfAdapter.getItems().get(position).clientType == 2
                                || bookShelfAdapter.getItems().get(position).clientType == 3)
                ) {
                    return spanCount;
                }
                return 1;
            }
        });
        // Besides this grid layout, the list gets the 14 dp ShelfItemDecoration and the
        // column-gutter decoration below.
        binding.myList.setLayoutManager(layoutManager);
        binding.myList.setAdapter(bookShelfAdapter);
        binding.myList.addItemDecoration(new ShelfItemDecoration(false, DensityUtils.dp2px(14)));
        // Adds horizontal gutters to single-column cells by span index: 15 dp on the outer edges
        // and 7.5 dp on the inner ones, so the gap between two cells is 7.5 + 7.5 = 15 dp, equal
        // to the outer margin. Full-width rows get no offset from this decoration.
        binding.myList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Span size is looked up by adapter position and span index by layout position,
                // with spanCount columns.
                int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(parent.getChildViewHolder(view).getAdapterPosition());
                int spanInex = layoutManager.getSpanSizeLookup().getSpanIndex(parent.getChildLayoutPosition(view), spanCount);
                if (spanSize == 1) {
                    if (spanInex == 0) {
                        outRect.set(DensityUtils.dp2px(15), 0, DensityUtils.dp2px(7.5f), 0);
                    }
                    if (spanInex == 1) {
                        outRect.set(DensityUtils.dp2px(7.5f), 0, DensityUtils.dp2px(7.5f), 0);
                    }
                    if (spanInex == 2) {
                        outRect.set(DensityUtils.dp2px(7.5f), 0, DensityUtils.dp2px(15), 0);
                    }
                }
            }
        });

        binding.myList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change, whether starting, settling or stopping, sends a peek
                // broadcast through SuspensionReceiver.
                SuspensionReceiver.sendPeekBroadcast();
            }
        });

        BookShelfViewModel model = getViewModel(BookShelfViewModel.class);
        // Chooses one of three header areas. The video/ad group shows when showVideo is set and
        // video task info is present. Otherwise the welfare bundle shows when package info exists.
        // Otherwise the weekly read-time text shows. In each branch exactly one of the three is
        // visible.
        model.getRecommendData().observe(this, new androidx.lifecycle.Observer<Response_9071>() {
            @Override
            public void onChanged(Response_9071 response) {
                if (response == null) {
                    return;
                }
                if (response.showVideo && response.videoTaskInfo != null) {
                    shelfBundleHolder.hide();
                    adViewHolder.bind(response);

                    binding.readTimeWeek.setVisibility(View.GONE);
                    binding.adGroup.getRoot().setVisibility(View.VISIBLE);
                } else {
                    if (response.welfarePackageInfo != null) {
                        shelfBundleHolder.show(response.welfarePackageInfo);
                        binding.readTimeWeek.setVisibility(View.GONE);
                        binding.adGroup.getRoot().setVisibility(View.GONE);
                    } else {
                        shelfBundleHolder.hide();
                        binding.readTimeWeek.setVisibility(View.VISIBLE);
                        binding.adGroup.getRoot().setVisibility(View.GONE);
                    }
                }

                // Runs for every non-null response, whichever branch was taken, and hands the
                // cooling rule to the shelf instance of AdColdStartManager.
                AdColdStartManager.bookShelfInstance.setCoolingRule(response.coolingRule);
            }
        });
        model.getShelfData().observe(this, new androidx.lifecycle.Observer<List<ShelfDataWrapper>>() {
            @Override
            public void onChanged(List<ShelfDataWrapper> bookShelfData) {
                // The new list is applied only when the main queue next has no pending messages,
                // which keeps the rebind out of the middle of other queued work. Returning false
                // removes each handler after its single run.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        if (bookShelfAdapter != null) {
                            // The ad row is rebuilt after the rows are replaced, so the ad info
                            // already held by the adapter is placed against the new rows.
                            bookShelfAdapter.setData(bookShelfData);
                            // the ad row of the ad info that came first stays with the new rows
                            ShelfAdHelper.refreshShelfAd(getActivity(), bookShelfAdapter);
                        }
                        return false;
                    }
                });
            }
        });
        // New ad info is stored in the adapter, and the ad row is rebuilt against the current
        // items.
        model.getShelfAdInfo().observe(this, new androidx.lifecycle.Observer<ShelfAdInfo>() {
            @Override
            public void onChanged(ShelfAdInfo shelfAdInfo) {
                if(bookShelfAdapter != null) {
                    bookShelfAdapter.setShelfAdInfo(shelfAdInfo);
                    ShelfAdHelper.refreshShelfAd(getActivity(), bookShelfAdapter);
                }
            }
        });
        // The getLoading LiveData carries the edit-mode flag. True selects the manage button and
        // puts the adapter in edit mode, and false reverses both. onBackPressed sets it to false.
        model.getLoading().observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean edit) {
                binding.managerBtnBlack.setSelected(edit);
                bookShelfAdapter.setEditMode(edit);
            }
        });
        model.getOpenBook().observe(this, new androidx.lifecycle.Observer<com.tormelin.bookread.text.ReadData>() {
            @Override
            public void onChanged(com.tormelin.bookread.text.ReadData readData) {
                // The reader starts when the read data has no file path or when its file exists on
                // disk. Data whose file is missing is left in place without opening anything.
                if (readData != null && (TextUtils.isEmpty(readData.filePath) || new File(readData.filePath).exists())) {
                    // The app-link action is marked handled before the reader starts.
                    if (!AppLinkHelper.getNdActionHandled())
                        AppLinkHelper.setNdActionHandled(true);
                    TextViewerActivity.start(getActivity(), readData, false);
                    // Clearing the value makes a later re-delivery of this LiveData fall through
                    // the null check, so the same book is not opened twice.
                    model.getOpenBook().setValue(null);
                }
            }
        });
        model.getShelfBooks().observe(this, new androidx.lifecycle.Observer<List<ReadEntry>>() {
            @Override
            public void onChanged(List<ReadEntry> readEntries) {
                // Local read entries are handed to the adapter whenever they change, once the
                // adapter exists.
                if (bookShelfAdapter != null) bookShelfAdapter.setReadEntries(readEntries);
            }
        });

        // Click listeners and the ShelfManager observer are added only after the adapter exists,
        // because the observer's empty-shelf branch calls the adapter without a null check.
        bindClickListeners();
        ShelfManager.getInstance().addObserver(shelfObserver);

        View searchBg = binding.shelfNoData.findViewById(R.id.search_bg);
        // The empty-state layout may lack the search field, so the rounded 5 dp background is
        // applied only when the view is found. The helper is used so the view keeps its padding.
        if (searchBg != null) {
            ViewHelper.setBackgroundDrawableKeepPadding(searchBg, DrawableUtil.createRoundDrawable(getContext(), Color.parseColor("#f1f1f1"), DensityUtils.dp2px(5)));
        }

        // The go-to-store button gets a stroked drawable built from the white and main colours,
        // with a 15 dp radius, and keeps its padding.
        GradientDrawable drawable = DrawableUtil.createStrokeDrawable(getContext(), ResourceUtils.getColor(com.fenberen.pay.base.R.color.white), ResourceUtils.getColor(com.fenberen.pay.base.R.color.main_color), 2, DensityUtils.dp2px(15));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.toStoreView, drawable);

        UserViewModel userModel = getViewModel(UserViewModel.class);
        userModel.getUserLiveData().observe(this, new androidx.lifecycle.Observer<UserInfoData>() {
            @Override
            public void onChanged(UserInfoData userInfoData) {
                // An empty read-time string counts as 0 minutes. A numeric string fills the
                // format's %d directly. Text such as "1.5" makes parseInt throw, so %d is swapped
                // for %s and the raw text is inserted. The span helper is given a 1.3 proportion
                // for numbers in either case.
                if (userInfoData != null) {
                    String readTime = userInfoData.readTimeStrV2;
                    if (TextUtils.isEmpty(readTime)) {
                        readTime = "0";
                    }
                    try {
                        int minute = Integer.parseInt(readTime);
                        binding.readTimeWeek.setText(SpanTextHelper.applyNumberProportion(getContext(), ResourceUtils.formatString(com.fenberen.pay.base.R.string.read_time1, minute), 1.3f));
                    } catch (NumberFormatException e) {
                        String format = ResourceUtils.getString(com.fenberen.pay.base.R.string.read_time1).replace("%d", "%s");
                        binding.readTimeWeek.setText(SpanTextHelper.applyNumberProportion(getContext(), StringUtil.format(format, readTime), 1.3f));
                    }
                    // A signed-in user sees the credit entry instead of the sign-in entry, and the
                    // matching exposure event is reported on every user-info change.
                    binding.signGroup.setVisibility(userInfoData.signIn ? View.GONE : View.VISIBLE);
                    binding.creitGroup.setVisibility(userInfoData.signIn ? View.VISIBLE : View.GONE);

                    if (userInfoData.signIn) {
                        Analytics.reportExposure(20090000L, new ArrayList<>());
                    } else {
                        Analytics.reportExposure(20050000L, new ArrayList<>());
                    }
                }
            }
        });
        // The credit button stays selected once it has been tapped, as recorded in AppSettings by
        // onClick.
        binding.shelfCreit.setSelected(isShelfCreditEnabled());

        userModel.getTalkListLiveData().observe(this, new androidx.lifecycle.Observer<List<TalkEntry>>() {
            @Override
            public void onChanged(List<TalkEntry> data) {
                // A null list counts as empty. Any talk entry shows both the message dot and the
                // manage-menu dot.
                int size = data != null ? data.size() : 0;
                binding.messagePoint.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                binding.managerPoint.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            }
        });
        userModel.getSignResultLiveData().observe(this, new androidx.lifecycle.Observer<Response_6001>() {
            @Override
            public void onChanged(Response_6001 data) {
                // Only a successful sign result is handled. The value is reset to null first, so a
                // re-delivery does not repeat the popup update or the widget guide.
                if (data != null && data.isSign) {
                    userModel.getSignResultLiveData().setValue(null);
                    if (signPopup != null) {
                        signPopup.onSignSuccess(data);
                    }
                    com.tormelin.desk.dialog.AppWidgetAddGuideDialogManager.INSTANCE.showOnCheckIn(getActivity());
                }
            }
        });
        getViewModel(BookShelfViewModel.class).getLangListShow().observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The language entry is shown only while the view model reports the language list
                // as visible.
                binding.languageGroup.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });
        getViewModel(MainViewModel.class).getShelfChangeLiveData().observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The red dot on the language entry follows MainViewModel's shelf-change flag,
                // which the language click clears.
                binding.languagePoint.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });
        getViewModel(BookShelfViewModel.class).getReportData().observe(this, new androidx.lifecycle.Observer<ReportCDData>() {
            @Override
            public void onChanged(ReportCDData reportCDData) {
                if (reportCDData == null) {
                    return;
                }
                // Each non-null report is forwarded as a duration event with its position, type
                // and time.
                Analytics.reportDuration(reportCDData.position, reportCDData.type, reportCDData.time);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the shelf menu is open, a touch whose raw screen point lies outside the menu's
        // visible rectangle closes the menu. It returns true to consume that touch, so a tap
        // outside only dismisses the menu. Touches inside, or with the menu hidden, return false.
        if (binding != null && binding.shelfMenu.getVisibility() == View.VISIBLE) {
            float x = ev.getRawX();
            float y = ev.getRawY();

            Rect frame = new Rect();
            binding.shelfMenu.getGlobalVisibleRect(frame);

            if (!frame.contains((int) x, (int) y)) {
                binding.shelfMenu.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shelf_layout;
    }

    public boolean isShelfCreditEnabled() {
        // Reads the persisted flag that onClick sets when a credit entry is tapped.
        return AppSettings.getInstance().isShelfCreditClicked();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches by view id, with paired ids falling through to one action. Every case ends
        // with break, so each path, including early exits, reaches the click-tracking call after
        // the switch.
        switch (v.getId()) {
            case R.id.language_group:
                //切换语言
                getViewModel(MainViewModel.class).clearShelfResPoint();
                Analytics.reportClick(20110000L);
                ChangeLanguageActivity.start(getActivity());
                break;
            case R.id.search_bg:
                //搜索按钮
            case R.id.to_search:
                openSearch();
                break;
            case R.id.shelf_message:
                //消息中心
            case R.id.to_message_shelf:
                MessageListActivity.start(getActivity());
                break;
            case R.id.to_view_history:
                //阅读历史
                ReadHistoryActivity.start(getActivity());
                break;
            case R.id.shelf_sign:
                //签到
            case R.id.sign_group:
                // Sign-in tries routes in order. First the user's bonusLink sign-in action, then
                // the config's point-center action, each counting as done only when
                // executeNdAction returns true. Failing both, an already signed-in user gets
                // nothing more, and any other user has the sign info loaded and shown in a popup.
                Analytics.reportClick(20050000L);
                UserInfoData userInfoData = UserManager.getInstance().getUserInfo();
                if (userInfoData != null && userInfoData.bonusLink != null
                        && !TextUtils.isEmpty(userInfoData.bonusLink.bookshelfActionSignIn)
                        && executeNdAction(userInfoData.bonusLink.bookshelfActionSignIn)) {
                    break;
                }
                Response_12041 centerConfig = ConfigManager.getInstance().getConfig();
                if (centerConfig != null && !TextUtils.isEmpty(centerConfig.bookshelfActionPointCenter)
                        && executeNdAction(centerConfig.bookshelfActionPointCenter)) {
                    break;
                }

                //判断本地信息是否是签到
                UserViewModel userModel = getViewModel(UserViewModel.class);
                UserInfoData value = userModel.getUserLiveData().getValue();
                if (value != null && value.signIn) {
                    break;
                }

                // The observer removes itself and resets the value on its first delivery. A null
                // delivery ends there without a popup.
                userModel.getSignInfoLiveData().observe(this, new androidx.lifecycle.Observer<Response_6002>() {
                    @Override
                    public void onChanged(Response_6002 signInfo) {
                        userModel.getSignInfoLiveData().removeObserver(this);
                        userModel.getSignInfoLiveData().setValue(null);
                        if (signInfo == null) {
                            return;
                        }
                        // Any earlier popup is dismissed before the new one replaces it, so
                        // signPopup holds only the newest popup.
                        if (signPopup != null) {
                            signPopup.dismiss();
                        }
                        signPopup = new WeekSignPopup(getActivity());
                        // Showing is skipped when the activity is finishing or destroyed, but the
                        // sign data and the click listener are still set on the popup.
                        if (!getActivity().isFinishing() && !getActivity().isDestroyed())
                            signPopup.show();
                        signPopup.showSignData(signInfo);
                        signPopup.setSignClickListener(new WeekSignPopup.SignClickListener() {
                            @Override
                            public void onSignClick() {
                                //签到
                                userModel.signIn();
                            }

                            @Override
                            public void onSignTip(String url) {
                                //跳转bookshelf_action
                                executeNdAction(url);
                            }
                        });
                    }
                });
                //先展示最新的签到信息
                userModel.loadSignInfo();
                break;
            case R.id.manager_btn_black:
                //管理书架
                toggleShelfMenu();
                break;
            // The tap is persisted and the view selected. Then the user's signed action, the
            // config's point-task action and finally the credit center fragment are tried, in that
            // order, stopping at the first action executeNdAction accepts.
            case R.id.credit_group:
            case R.id.shelf_creit:
                //书架积分展示
                v.setSelected(true);
                AppSettings.getInstance().markShelfCreditClicked();
                UserInfoData userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo != null && userInfo.bonusLink != null
                        && !TextUtils.isEmpty(userInfo.bonusLink.bookshelfActionSigned)
                        && executeNdAction(userInfo.bonusLink.bookshelfActionSigned)) {
                    break;
                }
                Response_12041 taskConfig = ConfigManager.getInstance().getConfig();
                if (taskConfig != null && !TextUtils.isEmpty(taskConfig.bookshelfActionPointTask)
                        && executeNdAction(taskConfig.bookshelfActionPointTask)) {
                    break;
                }
                Bundle args = new Bundle();
                args.putBoolean(CreditCenterFragment.KEY_FROM_SHELF, true);
                args.putLong("TrackPosition", 20090000L);
                FragmentWrapperActivity.startWithFragmentArgs(getActivity(), CreditCenterFragment.class, args);
                break;
            // Outside MainActivity this button does nothing beyond the click tracking.
            case R.id.to_store_view:
                //去书城
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).switchToStore();
                }
                break;
            // Opens the shelf-change screen with the view model's current list, which may be null,
            // and closes the menu.
            case R.id.to_charge_shelf:
                Analytics.reportClick(20020000L);
                List<ShelfDataWrapper> shelves = getViewModel(BookShelfViewModel.class).getShelfData().getValue();
                ShelfChangeActivity.start(getActivity(), shelves);
                binding.shelfMenu.setVisibility(View.GONE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set here and overwritten in onViewCreated, so the reported show duration runs from view
        // creation whenever that step follows.
        createTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            // The adapter is detached from the list before release and destroy, so the
            // RecyclerView no longer binds through it.
            binding.myList.setAdapter(null);
        }
        if (bookShelfAdapter != null) {
            bookShelfAdapter.release();
        }

        if (null != bookShelfAdapter)
            bookShelfAdapter.destroy();

        // Removes the observer added in initView, so the ShelfManager singleton no longer
        // references this fragment.
        ShelfManager.getInstance().deleteObserver(shelfObserver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The ad holder is destroyed with the view, while the adapter and the ShelfManager
        // observer are kept until onDestroy.
        if (adViewHolder != null) {
            adViewHolder.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Drops a queued ad-preload handler, so it does not run while the page is paused. onResume
        // queues it again.
        Looper.myQueue().removeIdleHandler(idleHandler);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume syncs the shelf and fetches config and recommendation data. It sets dark
        // status-bar text through a post to the decor view, reports the first show duration once,
        // and queues the ad preload for the next idle moment.
        super.onResume();
        BookShelfViewModel model = getViewModel(BookShelfViewModel.class);
        model.syncShelf();
        // the user's server-side settings (the add-widget guide's counts) come with the shelf's config
        model.fetchConfig(new com.tormelin.reader.viewmodel.BookListCallback<com.tormelin.beandata.shelf.Response_1014>() {
            @Override
            public void onSuccess(com.tormelin.beandata.shelf.Response_1014 data) {
                // A null config result leaves the stored user config unchanged, and errors are
                // ignored.
                if (data != null) {
                    com.tormelin.config.UserConfigManager.setUserConfigInfo(data.userConfig);
                }
            }

            @Override
            public void onError(String errMsg) {
            }
        });
        // The post and the styling are each wrapped, so a failure there cannot stop the
        // recommendation fetch or the ad scheduling that follow.
        try {
            // 设置当前界面的标题栏样式
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImmersionBar.with(ShelfFragment.this).statusBarDarkFont(true).init();
                    } catch (Throwable e) {
                    }
                }
            });
        } catch (Throwable e) {
            LogUtils.logException(e);
        }
        try {
            model.fetchRecommendData();
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        // The flag limits the duration report to the first resume. For example, a view created at
        // t = 1000 ms and first resumed at t = 1350 ms reports 350 ms.
        if (!pageShowReported) {
            pageShowReported = true;
            Analytics.reportDuration(20000010L, 7, System.currentTimeMillis() - createTime);
        }

        // Removing before adding keeps at most one copy of the handler queued, even across
        // repeated resumes without a pause.
        Looper.myQueue().removeIdleHandler(idleHandler);
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    // 空闲时加载书架广告
    MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            // Skips the preload when the page is invalid. Returning false on both paths makes this
            // a one-shot handler that has to be re-added.
            if (isPageInvalid()) {
                return false;
            }
            loadShelfAdvertise();
            return false;
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        createTime = System.currentTimeMillis();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false after it has left edit mode or closed the menu, checked in that order, and
        // true otherwise. An exception in these checks is logged and true is returned.
        try {
            // 若进入编辑状态则退出编辑状态
            Boolean value = getViewModel(BookShelfViewModel.class).getLoading().getValue();
            if (value != null && value) {
                getViewModel(BookShelfViewModel.class).getLoading().setValue(false);
                return false;
            }
            if (binding.shelfMenu.getVisibility() == View.VISIBLE) {
                binding.shelfMenu.setVisibility(View.GONE);
                return false;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return true;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Shelf touch callback that never consumes the event.
        return false;
    }

    @Override
    public boolean isLazyLoad() {
        // Reports that this page does not use lazy loading.
        return false;
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    public long getTrackPosition() {
        // Base track position for this page, to which openSearch adds 10000.
        return 20000000L;
    }

    public boolean isEditing() {
        // Returns false before the adapter exists.
        if (bookShelfAdapter != null) {
            return bookShelfAdapter.isEditMode();
        } else {
            return false;
        }
    }

    public void clearShelfAd() {
        // Only the adapter's ad info is cleared. No ShelfAdHelper refresh follows here, unlike in
        // the ad-info observer.
        if (bookShelfAdapter != null) {
            bookShelfAdapter.setShelfAdInfo(null);
        }
    }

    @Override
    protected boolean isImmersiveEnabled() {
        // Immersive handling by the base class is turned off, and initImmersionBar marks the title
        // view as the title bar instead.
        return false;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(com.alex.max.R.id.title).init();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void openBook(BookShelfData shelfData) {

        // The loading indicator is shown and hidden through the view model's start and finish
        // callbacks. The getOpenBook observer in initView starts the reader when that LiveData
        // receives data.
        getViewModel(BookShelfViewModel.class).openShelfBook(shelfData, new BookShelfViewModel.LoadListener() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
    }

    private void loadShelfAdvertise() {
        // Prepares ads with the argument 2. Only when the result has a non-empty ad list is their
        // content preloaded, with the same argument and the result's content URL.
        AdPrepareHelper.prepareAd(2, new AdPrepareHelper.PrepareCallback() {
            @Override
            public void onPrepared(AdPrepareHelper.PrepareResult result) {
                if (result != null && result.adList != null && !result.adList.isEmpty()) {
                    AdvertiseManager.preloadAdContent(result.adList, 2, result.contentUrl);
                }
            }
        });
    }
}
