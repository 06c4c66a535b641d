/*
 * Conversation list screen: it loads TalkEntry rows through MessageListViewModel on every resume
 * and shows them newest-first in a swipeable RecyclerView. The LiveData observer reverses each
 * delivered list into the adapter. A swipe-menu tap clears that user's history and removes the row
 * in place, and a row tap opens MessageActivity for that user. A navigation-bar icon opens
 * MessageActivity with no user. initViews must call initMessageList before observeMessages,
 * because observeMessages registers a listener on the adapter created there.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.reader.adapter.MessageListAdapter;
import com.tormelin.reader.view.decoration.ShelfItemDecoration;
import com.tormelin.reader.viewmodel.MessageListViewModel;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import reader.changdu.com.reader.databinding.ActMessageListLayoutBinding;

// 消息列表
public class MessageListActivity extends BaseViewModelActivity<ActMessageListLayoutBinding> {
    /**
     * Created in initMessageList and shared by the click listeners, the LiveData observer and the
     * data-change listener.
     */
    private MessageListAdapter adapter;

    //右上角的在线客服入口
    private void initCustomerServiceEntry() {
        ImageView serviceEntry = new ImageView(getContext());
        // A fixed id lets the click throttle below key on this view.
        serviceEntry.setId(R.id.message_list_kf);
        serviceEntry.setImageResource(R.drawable.message_list_to_kf_icon);
        serviceEntry.setPadding(DensityUtils.dpToPx(2), DensityUtils.dpToPx(2), DensityUtils.dpToPx(10), DensityUtils.dpToPx(2));
        serviceEntry.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v.getId(), 1000)) {
                    MessageActivity.start(MessageListActivity.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Placed in the navigation bar's right panel, next to the title area.
        binding.navigationBar.setUpRightPanel(serviceEntry);
    }

    private void initMessageList() {
        adapter = new MessageListAdapter();
        binding.messageList.setLayoutManager(new LinearLayoutManager(this));
        binding.messageList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                // position indexes the adapter data directly. The row is removed locally
                // right after its history is cleared, so no reload is needed, and the data-change
                // listener handles the empty state.
                TalkEntry entry = adapter.getData().get(position);
                if (entry != null) {
                    getViewModel(MessageListViewModel.class).clearTalkHistory(entry.uid);
                    adapter.removeItem(position);
                }
            }
        });
        binding.messageList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Throttles row taps with the constant 1000 as key rather than a view id, so all
                // rows share one 1000 ms window.
                if (!ClickUtils.isFastClick(1000, 1000)) {
                    return;
                }
                TalkEntry entry = adapter.getData().get(position);
                if (entry != null) {
                    // Passes the partner's uid, avatar, nickname and avatar frame so the chat
                    // screen can render its header without another lookup.
                    MessageActivity.start(MessageListActivity.this, entry.uid, entry.headUrl, entry.nickName, entry.headFrameUrl);
                }
            }
        });
        binding.messageList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Every row gets one right-side menu item, 77dp wide and as tall as the row,
                // inflated from message_list_menu_layout.
                int width = DensityUtils.dpToPx(77);
                SwipeMenuItem deleteItem = new SwipeMenuItem(MessageListActivity.this).setLayout(R.layout.message_list_menu_layout).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        });

        // Adds 15dp of spacing between rows.
        binding.messageList.addItemDecoration(new ShelfItemDecoration(false, DensityUtils.dpToPx(15)));
        binding.messageList.setAdapter(adapter);
        binding.messageList.setSwipeItemMenuEnabled(true);
    }

    /**
     * Loading failures are only logged; the list then keeps whatever it already showed.
     */
    private void refreshMessages() {
        try {
            getViewModel(MessageListViewModel.class).loadTalks();
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    public static void start(Activity act) {
        Intent intent = new Intent(act, MessageListActivity.class);
        act.startActivity(intent);
    }

    private void observeMessages() {
        getViewModel(MessageListViewModel.class).getTalkListLiveData().observe(this, new Observer<List<TalkEntry>>() {
            @Override
            public void onChanged(List<TalkEntry> list) {
                // A null or empty list hides the RecyclerView without calling setData.
                if (list == null || list.isEmpty()) {
                    binding.messageList.setVisibility(View.GONE);
                } else {
                    // Reverses a copy of the delivered list before handing it to the adapter.
                    List<TalkEntry> reversed = new ArrayList<>(list);
                    Collections.reverse(reversed);
                    binding.messageList.setVisibility(View.VISIBLE);
                    adapter.setData(reversed);
                }
            }
        });

        // Keeps visibility in step with changes made inside the adapter itself, such as the
        // removeItem after a swipe delete, which the LiveData observer never sees.
        adapter.setDataChangeListener(new MessageListAdapter.OnDataChangeListener() {
            @Override
            public void onDataChanged(List<TalkEntry> data) {
                if (data == null || data.isEmpty()) {
                    binding.messageList.setVisibility(View.GONE);
                } else {
                    binding.messageList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending settings are flushed before the base class tears the activity down.
        AppSettings.getInstance().flush();
        super.onDestroy();
    }

    @Override
    protected void onResume() { //刷新消息列表
        super.onResume();
        // Reloading on every resume refreshes the list after returning from a conversation.
        refreshMessages();
    }

    @Override
    public void initViews() {
        // The navigation entry can be built at any point, but observeMessages needs the adapter
        // that initMessageList creates.
        initCustomerServiceEntry();
        initMessageList();
        observeMessages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_message_list_layout;
    }
}
