/*
 * Runs a chat screen with one partner, taken from the uid, avatar, nickname and frame extras, or
 * with the service account when no uid is passed. initViews builds a MessageViewModel from the
 * current user and that partner. Its LiveData lists are shown in a ListView through TalkAdapter.
 * Text, quick tips, resends and picked images all go back to the view model to be sent. An idle
 * scroll at the top row asks for older history, and a shared MessageObservable triggers pulls of
 * new messages. The bottom panel switches between the soft keyboard and a smiley panel, and
 * pictures over 5 MiB are downsampled on a pool thread before sending.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.ExposureTracker;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.message.GetHostProblemResponse;
import com.tormelin.beandata.message.HotProblemRepInfo;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.DrawableUtils;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.KeyboardUtil;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.reader.common.MediaPicker;
import com.tormelin.reader.glideimageload.GlideLoader;
import com.tormelin.reader.message.MessageSender;
import com.tormelin.reader.message.adapter.SmsQuickTipAdapter;
import com.tormelin.reader.message.TalkAdapter;
import com.tormelin.reader.pop.PhotoPickDialog;
import com.tormelin.reader.viewmodel.MessageViewModel;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.viewmodel.factory.MessageViewModelFactory;
import com.tormelin.reader.webview.WebViewLauncher;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

import com.tormelin.reader.message.ChatConstants;
import com.tormelin.reader.message.MessageObservable;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;
import com.tormelin.commonlib.utils.FileUtils;
import reader.changdu.com.reader.databinding.ActMessageLayoutBinding;

@RuntimePermissions
public class MessageActivity extends BaseViewModelActivity<ActMessageLayoutBinding> implements MessageSender, View.OnClickListener {

    /**
     * Intent extra keys, used by both start overloads, buildEntryFromIntent, onCreate and
     * onResume. They are public, static and not final, so a write elsewhere would change the key
     * for every reader.
     */
    public static String UID_KEY = "uid_key";
    public static String HEADER_KEY = "header_key";
    public static String NICKNAME_KEY = "nike_key";
    public static String HEAD_FRAME_KEY = "head_frame";

    /**
     * Set from binding.lvMore in initViews and null until then, which is why the scroll listener
     * checks it.
     */
    ListView listView;

    ImageView chatTypeSelectedView;
    SmsQuickTipAdapter quickTipAdapter;

    /**
     * The EditText that last gained focus inside an adapter row, or binding.smsEdit assigned
     * lazily. The smiley panel and requestInputFocus both work on this field.
     */
    private EditText inputEditText = null;

    private TalkAdapter talkAdapter;
    private MessageViewModel viewModel;
    private MessageViewModelFactory viewModelFactory;

    private MediaPicker mediaPicker;

    /**
     * At most one refocus task is pending at a time. A new focus event removes the old task from
     * listView before posting another.
     */
    private Runnable focusRunnable;

    /**
     * Kept in a field so onDestroy can remove exactly the instance that initListeners registered.
     */
    private Observer messageObserver;

    /**
     * Nonzero only when onCreate sees an empty, service or system uid. onResume uses it for a
     * one-time open-duration report.
     */
    private long startTime = 0;

    /**
     * Scroll handling. Every state goes to the adapter, and an idle state drives both loading
     * older history and exposure reporting.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Forwards every state change, not just idle, so the adapter always knows the current
            // scroll state.
            if (talkAdapter != null) {
                talkAdapter.setScrollState(scrollState);
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//滚动停止
                // An idle stop with row 0 visible asks for older history. When a history load
                // returns no new rows, the history observer removes this listener, so loading
                // stops and so does exposure reporting.
                if (listView != null && listView.getFirstVisiblePosition() == 0) {// 第一行可见
                    viewModel.loadMessages(true);
                }
            }
            // Runs on every idle stop, whatever the position. The module position falls back to
            // 20010101 when the inherited trackPosition is not positive.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//滚动停止
                //滑动停止时上报曝光
                ExposureTracker.reportExposure(listView, TrackPositionHelper.buildPositionModuleJson(trackPosition > 0 ? trackPosition : 20010101, ""));
            }

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Posted 100 ms after the keyboard is hidden when the user switches to the smiley panel. The
     * binding check guards a run that comes later from the view's queue.
     */
    public Runnable showSmileyRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding != null) {
                binding.smileyView.setShow(true);
            }
        }
    };

    /**
     * Resend handler. Clicks are debounced per view hashCode for 1000 ms, and every exit path
     * calls trackViewOnClick once.
     */
    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (ClickUtils.canClick(view.hashCode(), 1000)) {
                TalkEntry talkEntry = (TalkEntry) view.getTag(R.id.style_click_wrap_data);
                if (talkEntry == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Only entries whose sendSuccess is not -1 are resent. The entry is marked -1 and
                // the list refreshed before resendMessage, so a second tap on the same entry does
                // nothing.
                if (talkEntry.sendSuccess != -1) {
                    talkEntry.sendSuccess = -1;
                    talkAdapter.notifyDataSetChanged();
                    resendMessage(talkEntry);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Shared click handler for message rows, also set on the adapter in initListeners.
     */
    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Reads the plain tag first and falls back to the style_click_wrap_data tag. This lets
            // both kinds of tagged view share this handler.
            Object obj = view.getTag();
            if (obj == null) {
                obj = view.getTag(R.id.style_click_wrap_data);
            }

            if (obj != null && obj instanceof TalkEntry) {
                TalkEntry talkEntry = (TalkEntry) obj;
                if (talkEntry.msgTrans == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Types 1, 2 and 105 open linkUrl. Type 100 uses the clicked view's id to cast a
                // help or no-help vote, and opens the link otherwise. Any other type does nothing.
                switch (talkEntry.msgTrans.messageType) {
                    case 2:
                        executeNdAction(talkEntry.msgTrans.linkUrl);
                        break;
                    case 1:
                        executeNdAction(talkEntry.msgTrans.linkUrl);
                        break;
                    case 100: {
                        int id = view.getId();
                        if (id == com.jr.cdxs.ptreader.R.id.help) {
                            viewModel.voteMessage(talkEntry, true);
                        } else if (id == com.jr.cdxs.ptreader.R.id.no_help) {
                            viewModel.voteMessage(talkEntry, false);
                        } else {
                            executeNdAction(talkEntry.msgTrans.linkUrl);
                        }
                        break;
                    }
                    case 105:
                        executeNdAction(talkEntry.msgTrans.linkUrl);
                        break;
                }
            } else {
                // A tap on a view with no TalkEntry tag closes both the keyboard and the smiley
                // panel.
                hideKeyboard();
                resetSmileyIcon();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Opens with no uid extra. buildEntryFromIntent then returns null, so the screen gets the
     * service title and onCreate starts the duration timer.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, MessageActivity.class);
        act.startActivity(intent);
    }

    /**
     * Opens a chat with the given partner. Only the uid decides whether a partner entry is built;
     * the other extras may be null.
     */
    public static void start(Activity act, String uid, String header, String nike, String headFrame) {
        Intent intent = new Intent(act, MessageActivity.class);
        intent.putExtra(NICKNAME_KEY, nike);
        intent.putExtra(HEADER_KEY, header);
        intent.putExtra(UID_KEY, uid);
        intent.putExtra(HEAD_FRAME_KEY, headFrame);
        act.startActivity(intent);
    }

    /**
     * Wires the adapter callbacks and the message observable. It dereferences talkAdapter,
     * listView and viewModel, so it must run after initViews has created them.
     */
    private void initListeners() {
        talkAdapter.setOnEditFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only focus gain acts. The view is refocused 500 ms later with the cursor moved
                // to the end of its text, and an EditText becomes the new inputEditText.
                if (hasFocus) {
                    if (focusRunnable != null) {
                        listView.removeCallbacks(focusRunnable);
                    }

                    focusRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.requestFocus();
                                if (view instanceof EditText) {
                                    ((EditText) view).setSelection(((EditText) view).getText().length());
                                }
                            }
                        }
                    };

                    listView.postDelayed(focusRunnable, 500);

                    if (view instanceof EditText) {
                        inputEditText = (EditText) view;
                    }
                }
            }
        });

        talkAdapter.setOnEvaluateClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Debounced by view id rather than hashCode, so evaluate buttons that share an id
                // share the 1000 ms window.
                if (!ClickUtils.canClick(v.getId(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Any failure is logged and nothing is submitted: a missing tag, null msgTrans, no
                // JSON object for comment_tag, or a failed cast.
                try {
                    TalkEntry entry = (TalkEntry) v.getTag(R.id.style_click_wrap_data);
                    JSONObject jsonObject = entry.msgTrans.evaluateTags.get(entry.msgTrans.comment_tag);
                    // optInt and optString yield 0 and "" when the keys are absent, so a partial
                    // tag object still submits.
                    int commentType = jsonObject.optInt("Type");
                    String commentName = jsonObject.optString("Name");
                    String evaluateTag = entry.msgTrans.comment_str;
                    String chatSessionID = entry.msgTrans.comment_content;
                    // A null comment_content is sent as an empty session id rather than null.
                    if (chatSessionID == null) {
                        chatSessionID = "";
                    }
                    viewModel.submitVoteNote(commentType, commentName, evaluateTag, chatSessionID, entry);
                } catch (Throwable throwable) {
                    LogUtils.printError(throwable);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        talkAdapter.setOnMessageClickListener(messageClickListener);
        talkAdapter.setOnImageClickListener(new View.OnClickListener() {
                          @Override
                          @SensorsDataInstrumented
                          public void onClick(View view) {
                              // The checks run in order, and the first match wins. A local file
                              // path in msg opens the viewer; then a type-1 message with a link
                              // runs that link; then a non-empty bigPicture opens the viewer.
                              // Otherwise nothing happens.
                              TalkEntry item = (TalkEntry) view.getTag(R.id.style_click_wrap_data);
                              if (item == null) {
                                  SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                  return;
                              }
                              if (!TextUtils.isEmpty(item.msg) && new File(item.msg).exists()) {
                                  ViewPictureActivity.launch(MessageActivity.this, item.msg, "chat");
                                  SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                  return;
                              }
                              if (item.msgTrans == null) {
                                  SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                  return;
                              }
                              if (item.msgTrans.messageType == 1 && !TextUtils.isEmpty(item.msgTrans.linkUrl)) {
                                  executeNdAction(item.msgTrans.linkUrl);
                                  SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                  return;
                              }

                              if (TextUtils.isEmpty(item.msgTrans.bigPicture)) {
                                  SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                  return;
                              }
                              ViewPictureActivity.launch(MessageActivity.this, item.msgTrans.bigPicture, "chat");
                              SensorsDataAutoTrackHelper.trackViewOnClick(view);
                          }
                      }
        );

        // BottomPanel 可见状态
        binding.panelBottom.setVisibility(viewModel.isReadOnly() ? View.GONE : View.VISIBLE);

        // Registers on a shared singleton. onDestroy removes only this observer.
        messageObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                viewModel.pullNewMessages();
            }
        };
        // Registered each time initListeners runs, and onDestroy removes only this one instance.
        MessageObservable.getInstance().addObserver(messageObserver);
    }

    /**
     * Returns null when the uid extra is null or empty, and initViews treats null as the service
     * chat. Otherwise the entry carries the uid plus whatever avatar, nickname and frame extras
     * were passed, which may be null.
     */
    private TalkEntry buildEntryFromIntent() {
        String uid = getIntent().getStringExtra(UID_KEY);
        String header = getIntent().getStringExtra(HEADER_KEY);
        String nike = getIntent().getStringExtra(NICKNAME_KEY);
        String headFrame = getIntent().getStringExtra(HEAD_FRAME_KEY);
        TalkEntry entry = null;
        if (!TextUtils.isEmpty(uid)) {
            entry = new TalkEntry();
            entry.uid = uid;
            entry.headUrl = header;
            entry.nickName = nike;
            entry.headFrameUrl = headFrame;
        }
        return entry;
    }

    /**
     * Trims before measuring, so "  " gives length 0 and disables the button, while " a " enables
     * it.
     */
    private void updateSendButton(CharSequence text) {
        if (text.toString().trim().length() > 0) {
            binding.btnSend.setEnabled(true);
        } else {
            binding.btnSend.setEnabled(false);
        }
    }

    private void hideKeyboard() {
        if (binding != null) {
            KeyboardUtil.hideSoftInput(binding.smileyView);
        }
    }

    /**
     * Acts only while the panel is shown. It restores the smiley icon on the toggle so icon and
     * panel stay in step.
     */
    private void resetSmileyIcon() {
        if (binding != null && binding.smileyView.isShow()) {
            chatTypeSelectedView.setImageResource(com.jr.cdxs.ptreader.R.drawable.icon_smiley_catch);
            binding.smileyView.setShow(false);
        }
    }

    /**
     * Builds runtime backgrounds: the close-service button, the title shadow line, the input
     * container and the send button.
     */
    private void initDrawables() {
        GradientDrawable cancelDrawable = DrawableUtils.createStrokeRoundDrawable(this,
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffcfcf"),
                DensityUtils.dp2px(1),
                DensityUtils.dp2px(16)
        );

        ViewHelper.setBackgroundDrawableKeepPadding(binding.closeService, cancelDrawable);


        // A vertical two-colour gradient drawn from bottom to top for the thin line under the
        // title.
        GradientDrawable titleLineDrawable = DrawableUtils.createGradientDrawable(this,
                new int[]{Color.parseColor("#9fe5e5e5"), Color.parseColor("#00000000")},
                GradientDrawable.Orientation.BOTTOM_TOP,
                0.2f, 0.2f,
                0, 0,
                0

        );

        ViewHelper.setBackgroundDrawableKeepPadding(binding.line, titleLineDrawable);

        GradientDrawable chatLayoutStartEndDrawable = DrawableUtils.createRoundDrawable(this,
                Color.parseColor("#f5f5f5"),
                DensityUtils.dp2px(18));

        ViewCompat.setBackground(binding.chatLayoutTypeSelected, chatLayoutStartEndDrawable);

        // A state drawable picked by the enabled flag, which updateSendButton sets as the text
        // changes.
        Drawable sendDrawable = DrawableUtil.createEnabledDrawable(
                ResourceUtils.getDrawable(com.jr.cdxs.ptreader.R.drawable.message_send_unenable),
                ResourceUtils.getDrawable(com.jr.cdxs.ptreader.R.drawable.message_send_enable)
        );

        binding.btnSend.setImageDrawable(sendDrawable);
    }

    /**
     * Binds the panel to smsEdit at first. showSmileyPanel later rebinds it to whichever edit box
     * last had focus.
     */
    private void initSmileyView() {
        binding.smileyView.setParam(binding.smsEdit);
        binding.smileyView.setViewType(1);
        binding.smileyView.setShow(false);
        binding.smileyView.setIsShowSmileyFunc(false);
    }

    /**
     * Falls back to smsEdit when no row edit box has taken focus. Focus and the keyboard are
     * requested 100 ms later, after the panel state has changed.
     */
    private void requestInputFocus() {
        if (inputEditText == null) {
            inputEditText = binding.smsEdit;
        }
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputEditText.requestFocus();
                KeyboardUtil.showSoftInput(inputEditText);
            }
        }, 100);
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_message_layout;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Connects each view-model stream to the UI. All observers are tied to this activity's
     * lifecycle.
     */
    private void observeViewModel() {
        // 监听会话消息的更新
        viewModel.getMessageList().observe(this, new androidx.lifecycle.Observer<List<TalkEntry>>() {
            @Override
            public void onChanged(List<TalkEntry> entries) {
                // An empty list is ignored and the adapter keeps its old rows. A non-empty list
                // replaces the data and jumps to the last row.
                if (entries.size() > 0) {
                    talkAdapter.setData(entries);
                    talkAdapter.notifyDataSetChanged();
                    listView.setSelection(entries.size() - 1);
                }
            }
        });
        // 监听会话消息的加载
        viewModel.getHistoryList().observe(this, new androidx.lifecycle.Observer<List<TalkEntry>>() {
            @Override
            public void onChanged(List<TalkEntry> entries) {
                // Keeps the reader's place when older rows are added on top. With 20 rows before
                // and 35 after, setSelection(15) lands on the row that was first. An unchanged
                // count means no more history, so the scroll listener is detached.
                int beforeCount = talkAdapter.getCount();
                if (beforeCount != entries.size()) {
                    talkAdapter.setData(entries);
                    talkAdapter.notifyDataSetChanged();
                    listView.setSelection(entries.size() - beforeCount);
                } else {
                    listView.setOnScrollListener(null);
                }
            }
        });
        // 刷新会话消息列表
        viewModel.getRefreshSignal().observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                viewModel.pullNewMessages();
            }
        });

        viewModel.getHintText().observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.smsEdit.setHint(s);
            }
        });

        viewModel.getHostProblem().observe(this, new androidx.lifecycle.Observer<GetHostProblemResponse>() {
            @Override
            public void onChanged(GetHostProblemResponse ndData) {
                if (ndData != null) {
                    if (ndData.problemList != null) {

                        // A red dot stays on only if the server flagged it and the tip's name has
                        // not been recorded as clicked in AppSettings.
                        for (HotProblemRepInfo info : ndData.problemList) {
                            info.isRedNotice = !AppSettings.getInstance().isClicked(info.name) && info.isRedNotice;
                        }
                    }
                    quickTipAdapter.setData(ndData.problemList);
                }
            }
        });

        // Shows the close-service button only while the view model reports an active service
        // session.
        viewModel.getCustomerServiceState().observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean atService) {
                if (binding != null) {
                    binding.closeService.setVisibility(atService ? View.VISIBLE : View.GONE);
                }
            }
        });
    }


    /**
     * Only a LinearLayout target can be reported as outside; any other view, or null, returns
     * false. The comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isTouchOutside(View target, MotionEvent ev) {
        boolean outside = false;
        if (target != null && target instanceof LinearLayout) {
            int[] location = new int[]{0, 0};// 用于获取控件在窗口中的位置
            target.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];// 控件在窗口中的位置为( x , y )
            int winY = y + target.getHeight();
            int winX = x + target.getWidth();
            if ((ev.getX() > x) && (ev.getX() < winX) && (ev.getY() > y) && ev.getY() < winY) {

            } else {
                outside = true;// 该点击位置在控件区域之外
            }
        }
        return outside;
    }

    /**
     * On ACTION_DOWN outside the bottom panel, the keyboard is hidden. If that throws, the
     * activity finishes. The event is then passed to the window, falling back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (binding != null && binding.panelBottom != null && isTouchOutside(binding.panelBottom, ev)) {
                    KeyboardUtil.hideSoftInput(binding.panelBottom);
                }
            }
        } catch (Exception ex) {
            try {
                finish();
            } catch (Exception ex2) {
                LogUtils.printError(ex2);
            }
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected ActMessageLayoutBinding bindViewBinding(View root) {
        return ActMessageLayoutBinding.bind(root);
    }

    /**
     * Sets up the title, view model, list, input, quick tips, smiley panel, picker, backgrounds
     * and click wiring. It returns early, before the view model exists, when no user is loaded.
     */
    @Override
    public void initViews() {
        ImmersionBar
                .with(this)
                .keyboardEnable(true)
                .init();

        TalkEntry fromEntry = buildEntryFromIntent();

        String title;
        // Uses the service name when no partner entry exists or its uid matches SERVICE_UID,
        // ignoring case. Otherwise it uses the nickname extra.
        if (fromEntry == null || fromEntry.uid.equalsIgnoreCase(ChatConstants.SERVICE_UID)) {
            title = getString(R.string.server_nike);
        } else {
            title = fromEntry.nickName;
        }
        listView = binding.lvMore;
        chatTypeSelectedView = binding.chatImgTypeSelected;

        binding.navigationBar.setTitle(title);

        UserViewModel userViewModel = getViewModel(UserViewModel.class);

        UserInfoData userInfoData = userViewModel.getUserLiveData().getValue();

        // With no current user, the screen finishes before viewModel and talkAdapter exist. This
        // is why sendMessage, resendMessage and onPause check viewModel for null.
        if (userInfoData == null) {
            finish();
            return;
        }

        this.viewModelFactory = new MessageViewModelFactory(userInfoData, fromEntry);

        viewModel = new ViewModelProvider(this, viewModelFactory).get(MessageViewModel.class);

        // Marks the conversation read as soon as it opens; onPause repeats this.
        viewModel.markAllRead();
        viewModel.loadOfficialHints();

        // Only service chats get the navigation bar help link.
        if (viewModel.isCustomerService()) {
            binding.navigationBar.setRightText(ResourceUtils.getString(R.string.help));

            binding.navigationBar.setUpRightViewTextColorRes(R.color.uniform_text_1);

            binding.navigationBar.setUpRightListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Uses the fixed debounce key 1001 for 1000 ms, separate from view-id keys.
                    if (ClickUtils.canClick(1001, 1000)) {
                        // Same help URL as openHelp: AppConfig.helpUrl with the product id and
                        // mt=4 appended as query parameters.
                        WebViewLauncher.open(MessageActivity.this, AppConfig.helpUrl + "?client_proid=" + AppConfig.productId + "&mt=4");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }


        talkAdapter = new TalkAdapter(this);
        talkAdapter.setImageLoader(GlideLoader.getInstance());
        talkAdapter.setUserInfo(viewModelFactory.getUserInfo());

        talkAdapter.setOnResendClickListener(resendClickListener);

        listView.setAdapter(talkAdapter);
        listView.setSelector(getResources().getDrawable(R.color.transparent));
        listView.setDivider(getResources().getDrawable(R.color.transparent));
        listView.setFadingEdgeLength(0);
        listView.setFastScrollEnabled(false);
        listView.setCacheColorHint(0);
        listView.setDivider(null);

        // May later be detached by the history observer once no older rows remain.
        listView.setOnScrollListener(scrollListener);
        listView.setHeaderDividersEnabled(true);
        listView.setVisibility(View.VISIBLE);

        // Sets the initial enabled state for any existing text, before the watcher begins tracking
        // edits.
        updateSendButton(binding.smsEdit.getText().toString());
        binding.smsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Runs only after talkAdapter and viewModel are assigned, since initListeners dereferences
        // both.
        initListeners();

        // Quick tips scroll horizontally under the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        layoutManager.offsetChildrenHorizontal(DensityUtils.dp2px(10));
        binding.quickTips.setLayoutManager(layoutManager);

        quickTipAdapter = new SmsQuickTipAdapter(this);
        binding.quickTips.setAdapter(quickTipAdapter);

        // 快速消息的点击事件
        quickTipAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                HotProblemRepInfo problemInfo = (HotProblemRepInfo) view.getTag(R.id.style_click_wrap_data);
                if (problemInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The first tap clears the dot and stores the tip name. The host-problem observer
                // then keeps the dot off when the list reloads.
                if (problemInfo.isRedNotice) {
                    problemInfo.isRedNotice = false;
                    AppSettings.getInstance().markClicked(problemInfo.name);
                    if (quickTipAdapter != null) {
                        quickTipAdapter.notifyDataSetChanged();
                    }
                }
                // Sends the tip's name as ordinary text, as if typed.
                viewModel.sendText(problemInfo.name);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Quick tips are shown only in service chats.
        binding.quickTips.setVisibility(viewModel.isCustomerService() ? View.VISIBLE : View.GONE);

        observeViewModel();

        initSmileyView();

        initMediaPicker();

        initDrawables();

        binding.btnSend.setOnClickListener(this);
        binding.tvHelpInfo.setOnClickListener(this);
        binding.closeService.setOnClickListener(this);
        binding.chatImgTypeSelected.setOnClickListener(this);
        binding.smsEdit.setOnClickListener(this);
        binding.imagePick.setOnClickListener(this);

    }

    /**
     * The picked image is copied into the external cache under a millisecond-timestamp name. The
     * copy is downsampled if it is over 5 MiB, and its path is then sent as a message. The copy
     * runs on ThreadPools' pool, with the wait indicator shown around it.
     */
    private void initMediaPicker() {
        mediaPicker = new MediaPicker(MessageActivity.this, new MediaPicker.OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(Uri uri) {
                // A null uri, as from a cancelled pick, sends nothing.
                if (uri == null) {
                    return;
                }
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        showWait();
                    }

                    @Override
                    protected String doInBackground(Void[] params) {
                        File imgFile = new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()));
                        FileUtils.copyUriToFile(getActivity(), uri, imgFile.getPath());
                        if (imgFile.length() > 5 * 1024 * 1024) {
                            // Size-based factor: a 12 MiB file gives 12 / 5 + 1 = 3.
                            int scale = (int) (imgFile.length() / (5 * 1024 * 1024)) + 1;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imgFile.getPath(), options);
                            int[] wh = {1440, 2560};
                            // Compares the image against a 1440 by 2560 target. A 4320 by 7680
                            // image gives (3 + 3) / 2 = 3, and the larger of the two factors wins.
                            // BitmapFactory rounds inSampleSize down to a power of two.
                            scale = Math.max(scale, (options.outWidth / wh[0] + options.outHeight / wh[1]) / 2);
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = scale;
                            Bitmap bp = BitmapFactory.decodeFile(imgFile.getPath(), options);
                            // If decoding fails, the full-size copy is still sent.
                            if (bp == null) {
                                return imgFile.getPath();
                            }
                            FileOutputStream fos = null;
                            try {
                                // Overwrites the same cache file with a quality-100 JPEG, so the
                                // path returned below is unchanged.
                                fos = new FileOutputStream(imgFile);
                                bp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            } catch (IOException e) {
                                LogUtils.printError(e);
                            } finally {
                                FileUtils.closeQuietly(fos);
                            }

                        }
                        return imgFile.getPath();
                    }


                    @Override
                    protected void onCancelled(String s) {
                        super.onCancelled(s);
                        hideWait();
                    }

                    @Override
                    protected void onPostExecute(String path) {
                        hideWait();
                        sendMessage(path);
                    }
                }.executeOnExecutor(ThreadPools.getPool());
            }
        });
    }

    /**
     * Reached only through MessageActivityPermissions after the camera option is chosen.
     */
    @NeedsPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"})
    protected void openMediaPicker() {
        mediaPicker.takePhoto();
    }

    /**
     * Opens the help page from the help-info view, using the same URL as the navigation bar link.
     */
    public void openHelp() {
        WebViewLauncher.open(this, AppConfig.helpUrl + "?client_proid=" + AppConfig.productId + "&mt=4");
    }

    /**
     * Points the smiley panel at the edit box that last had focus, defaulting to smsEdit, so
     * chosen smileys go there.
     */
    private void showSmileyPanel() {
        if (inputEditText == null) {
            inputEditText = binding.smsEdit;
        }
        if (binding != null) {
            binding.smileyView.setParam(inputEditText);
        }
    }

    /**
     * 发送消息
     */
    public void sendInputText() {
        // The field is cleared before sending, and the raw text is passed as is. Blank text is
        // normally blocked because updateSendButton disables the button.
        String sendText = binding.smsEdit.getText().toString();
        binding.smsEdit.setText("");
        viewModel.sendText(sendText);
    }

    @Override
    public void sendMessage(String msg) {
        if (viewModel != null) {
            viewModel.sendText(msg);
        }
    }

    /**
     * Sends the existing entry again instead of building a new message.
     */
    public void resendMessage(TalkEntry talkEntry) {
        if (viewModel != null) {
            viewModel.sendEntry(talkEntry);
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before the window closes; the null checks cover a finish called
        // before binding exists.
        if (binding != null && binding.smsEdit != null) {
            KeyboardUtil.hideSoftInput(binding.smsEdit);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker, which removes the camera's unused image on a cancel.
        if (null != mediaPicker) {
            mediaPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (binding != null && binding.smileyView.isShow()) {
            binding.smileyView.setShow(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every click here shares one 1500 ms debounce keyed by view id, and trackViewOnClick runs
        // whether the click passes or not.
        if (ClickUtils.canClick(view.getId(), 1500)) {
            switch (view.getId()) {
                case com.jr.cdxs.ptreader.R.id.btn_send:
                    sendInputText();
                    break;
                case com.jr.cdxs.ptreader.R.id.close_service:
                    viewModel.clearChatHistory();
                    break;
                case com.jr.cdxs.ptreader.R.id.chat_img_type_selected:
                    // Switches between the smiley panel and the keyboard. Opening the panel hides
                    // the keyboard and shows the panel 100 ms later, removing any pending show
                    // first so only one runs.
                    if (binding.smileyView.isShow()) {
                        chatTypeSelectedView.setImageResource(com.jr.cdxs.ptreader.R.drawable.icon_smiley_catch);
                        requestInputFocus();
                        binding.smileyView.setShow(false);
                    } else {
                        chatTypeSelectedView.setImageResource(R.drawable.icon_key_catch);
                        hideKeyboard();
                        showSmileyPanel();
                        view.removeCallbacks(showSmileyRunnable);
                        view.postDelayed(showSmileyRunnable, 100L);
                    }
                    break;
                case com.jr.cdxs.ptreader.R.id.sms_edit:
                    if (binding.smileyView.isShow()) {
                        chatTypeSelectedView.setImageResource(com.jr.cdxs.ptreader.R.drawable.icon_smiley_catch);
                        binding.smileyView.setShow(false);
                    }
                    break;
                case com.jr.cdxs.ptreader.R.id.tv_help_info:
                    openHelp();
                    break;
                case com.jr.cdxs.ptreader.R.id.image_pick:
                    PhotoPickDialog photoPickDialog = new PhotoPickDialog(getActivity(), ResourceUtils.getString(R.string.title_send_picture));
                    // The dialog is shown only while the activity is alive, and its listener is
                    // attached afterwards.
                    if (!isFinishing() && !isDestroyed()) {
                        photoPickDialog.show();
                    }
                    photoPickDialog.setOnItemSelectedListener(new PhotoPickDialog.OnProfileItemSelectedListener() {
                        @Override
                        public void onItemSelected(int resId) {
                            // The album needs no runtime request here, while the camera goes
                            // through the permission request first.
                            if (resId == PhotoPickDialog.TYPE_ALBUM) {
                                mediaPicker.pickFromAlbum();
                            }
                            if (resId == PhotoPickDialog.TYPE_CAMERA) {
                                MessageActivityPermissions.requestPermissions(MessageActivity.this);
                            }
                            photoPickDialog.dismiss();
                        }
                    });
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the timer before super.onCreate for empty, service or system uids, so the
        // measured time includes view setup.
        String uid = getIntent().getStringExtra(UID_KEY);
        if (TextUtils.isEmpty(uid) || ChatConstants.SERVICE_UID.equalsIgnoreCase(uid) || ChatConstants.SYSTEM_UID.equalsIgnoreCase(uid)) {
            startTime = System.currentTimeMillis();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to the helper, which decides whether to call openMediaPicker.
        MessageActivityPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only this screen's observer from the shared instance.
        MessageObservable.getInstance().deleteObserver(messageObserver);
    }

    @Override
    protected void onPause() {
        if (viewModel != null) {
            viewModel.markAllRead();
        }
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (mediaPicker != null) {
            mediaPicker.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mediaPicker != null) {
            mediaPicker.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Makes sure the open-duration report is sent at most once per activity instance, even across
     * repeated resumes.
     */
    private boolean isUpLoadTime;

    @Override
    protected void onResume() {
        super.onResume();
        if (startTime > 0 && !isUpLoadTime) {
            isUpLoadTime = true;
            long openTime = System.currentTimeMillis() - startTime;
            String uid = getIntent().getStringExtra(UID_KEY);
            // Page id 40000015 is used for an empty or service uid; otherwise, which here means
            // the system uid, 40000016. Event type 7 carries the milliseconds since onCreate.
            long pageId = (TextUtils.isEmpty(uid) || ChatConstants.SERVICE_UID.equalsIgnoreCase(uid)) ? 40000015L : 40000016L;
            Analytics.reportDuration(pageId, 7, openTime);
        }

    }
}
