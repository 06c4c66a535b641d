/*
 * Runs one chat conversation between the signed-in user (myEntry) and a peer (peerEntry). A
 * TalkDbHelper keyed by the user's uid stores TalkEntry rows, and lazily created LiveData getters
 * publish the loaded list, history pages, a periodic refresh signal, hint text, help topics and
 * customer-service state. Sending shows a local entry first; sendEntryWithImage then encodes an
 * image file off the main thread when msg names one and passes the bytes or text to sendMessage.
 * Its callbacks rewrite the stored entry with server timestamps and pull new messages, which are
 * saved in bulk before the list is reloaded from the database. The constructor starts a repeating
 * timer that onCleared must cancel.
 */
package com.tormelin.reader.viewmodel;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.message.GetHostProblemResponse;
import com.tormelin.beandata.message.WelcomeWordResponse;
import com.tormelin.bookread.common.BitmapRounder;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.analytics.AnalyticsEventBuilder;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.commonlib.db.execute.DbCallback;
import com.tormelin.commonlib.db.execute.TalkDbHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.data.MultipartBuilder;
import com.tormelin.net.ByteResolver;
import com.tormelin.net.poxy.ProgressListener;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.reader.message.data.MsgDataHelper;
import com.tormelin.reader.net.response.Response_3011;
import com.tormelin.reader.net.response.SendMessageResponse;
import com.tormelin.reader.utils.ReadBookUtils;

import com.tormelin.reader.message.ChatConstants;
import com.tormelin.reader.message.ChatUtils;
import app.chat.TalkEntryConverter;
import com.tormelin.bookread.lib.util.MenuPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageViewModel extends BaseViewModel {
    /**
     * Replaced by reloadRepository, so code that holds the old helper keeps querying the old
     * instance.
     */
    TalkDbHelper talkRepository;
    private TalkEntry myEntry;
    TalkEntry peerEntry;
    private MutableLiveData<List<TalkEntry>> messageList;
    private MutableLiveData<List<TalkEntry>> historyList;
    private MutableLiveData<Boolean> refreshSignal;
    private MutableLiveData<String> hintText;
    private MutableLiveData<GetHostProblemResponse> hostProblem;
    private MutableLiveData<Boolean> customerServiceState;
    /**
     * Grows by pageSize on every nextPageOffset call, which happens on every loadMessages, and is
     * never reset.
     */
    private int pageOffset = 0;
    private int pageSize = 20; // 每页显示条数
    public final int refreshIntervalMs = 20000;
    // 拉取消息的流量统计只上报一次
    private boolean hasReported = false;
    /**
     * Created in the constructor and cancelled in onCleared; without the cancel its thread would
     * keep posting refresh signals after the screen is gone.
     */
    private Timer refreshTimer;

    public MessageViewModel(TalkEntry myEntry, TalkEntry to) {
        this.myEntry = myEntry;
        this.peerEntry = to;
        // The repository must exist before loadMessages below, which queries it straight away.
        talkRepository = new TalkDbHelper(myEntry.uid);
        loadMessages(false);
        refreshTimer = new Timer();
        // The first signal fires at once, then every 20000 ms; observers decide what to do with
        // it.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // postValue rather than setValue, because TimerTask.run executes on the Timer's
                // own thread and LiveData only allows setValue on the main thread.
                getRefreshSignal().postValue(true);
            }
        }, 0, refreshIntervalMs);
    }

    /**
     * Builds and posts action 41000 for one entry: text goes in the Message parameter, an image
     * goes as the raw request body with an empty Message. The result is handled by
     * SendMessageCallback, which owns the entry from here on.
     */
    private void sendMessage(TalkEntry sendTalk, final byte[] imageByteData) {
        String messageText = "";
        ServerRequestParams params = new ServerRequestParams(false);
        params.putParam("ToUserId", peerEntry.uid);
        // Html.fromHtml(...).toString() strips markup so only plain text is sent; a null
        // imageByteData also covers a failed image encode, which then takes this text path.
        messageText = imageByteData == null ? Html.fromHtml(sendTalk.msg).toString() : "";

        params.putParam("Message", messageText);
        params.putParam("ClientId", AppSettings.getClientId());
        // ChatGuid is added only when the entry carries a non-empty one, so ordinary messages omit
        // it.
        if (sendTalk.msgTrans != null && !TextUtils.isEmpty(sendTalk.msgTrans.chatGuid)) {
            params.putParam("ChatGuid", sendTalk.msgTrans.chatGuid);
        }

        // DayFirst is 1 only for the first send of a calendar day on this device: the stored
        // "sendDate" is compared with today's yyyy-MM-dd string, and on a mismatch today's date is
        // written back, so later sends the same day get 0.
        int dayFirst = 0;
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        try {
            SharedPreferences settings = MenuPrefs.instance.getSharedPreferences("sms", 0);
            String lastSendDate = settings.getString("sendDate", "");
            if (lastSendDate != null) {
                dayFirst = lastSendDate.equalsIgnoreCase(currentDate) ? 0 : 1;
            }
            if (dayFirst != 0) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("sendDate", currentDate);
                editor.apply();
            }
        } catch (Throwable e) {
            LogUtils.error(e);
        }
        params.putParam("DayFirst", dayFirst);

        String url = params.buildActionUrl(41000);
        // An entry that already has a positive msgId (sendText copies the peer's) is not inserted
        // a second time; only a new entry gets a row before the request.
        if (sendTalk.msgId <= 0) {
            talkRepository.insert(sendTalk);
        }
        httpHelper.newBuilder()
                .setDataClass(SendMessageResponse.class)
                .setTag(41000)
                .setUrl(url)
                .setBody(imageByteData)
                .setResolver(ByteResolver.class)
                .setCallback(new SendMessageCallback(this, sendTalk))
                .postByteArray();
    }

    /**
     * Treats sendTalk.msg as a file path: when that file exists it is encoded in the background,
     * otherwise the entry goes out as text right away.
     */
    private synchronized void sendEntryWithImage(final TalkEntry sendTalk) {
        File file = new File(sendTalk.msg);
        if (file.exists()) {
            // Decoding and compressing a bitmap is too slow for the main thread, so it runs on the
            // shared ThreadPools executor and onPostExecute hands the result back on the main
            // thread.
            AsyncTask<Void, Void, byte[]> asyncTask = new AsyncTask<Void, Void, byte[]>() {
                @Override
                protected byte[] doInBackground(Void... params) {
                    InputStream inputStream = null;
                    Bitmap bmp = null;
                    byte[] imageByteData = null;
                    try {
                        inputStream = AppEnv.appContext.getContentResolver()
                                .openInputStream(Uri.fromFile(new File(sendTalk.msg)));
                        bmp = BitmapFactory.decodeStream(inputStream);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        // Re-encodes as JPEG at quality 100 whatever the source format was, then
                        // wraps the bytes in a single multipart part named "Image".
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        imageByteData = outputStream.toByteArray();
                        imageByteData = MultipartBuilder.build(
                                new MultipartBuilder.MultipartPart("Image", imageByteData));
                    } catch (FileNotFoundException e) {
                        LogUtils.error(e);
                    } catch (Exception e) {
                        LogUtils.error(e);
                    } finally {
                        BitmapRounder.recycle(bmp);
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                LogUtils.error(e);
                            }
                        }
                    }
                    return imageByteData;
                }

                @Override
                protected void onPostExecute(final byte[] imageByteData) {
                    sendMessage(sendTalk, imageByteData);
                }
            };
            asyncTask.executeOnExecutor(ThreadPools.getPool(), new Void[0]);
        } else {
            sendMessage(sendTalk, null);
        }
    }

    /**
     * Inserts a local welcome entry (MessageType 103) from the peer, dated by the server response
     * when it supplies ts/ts2 and by getServerTime otherwise. Nothing is added when the response
     * is null, the peer is on customer service, or the word is empty.
     */
    private void addWelcomeWords(WelcomeWordResponse welcomeWordResponse) {
        SimpleDateFormat sdf = ReadBookUtils.DATE_TIME_FORMAT;

        String nowTs = sdf.format(new Date(getServerTime()));
        // Formatting and re-parsing rounds the current time to the precision of DATE_TIME_FORMAT,
        // so nowTs and nowTs2 describe the same instant.
        long nowTs2 = ReadBookUtils.parseTime(nowTs, sdf);
        TalkEntry talk = new TalkEntry();
        talk.uid = peerEntry.uid;
        talk.nickName = peerEntry.nickName;
        talk.headUrl = peerEntry.headUrl;
        talk.isRead = true;
        talk.isReply = false;
        String welcomeWord =
                welcomeWordResponse == null || welcomeWordResponse.isOnCustomerService
                        ? ""
                        : welcomeWordResponse.word;
        String customerServiceWord =
                welcomeWordResponse != null ? welcomeWordResponse.customerServiceWord : "";
        if (welcomeWordResponse != null) {
            if (!TextUtils.isEmpty(welcomeWordResponse.ts)) {
                nowTs = welcomeWordResponse.ts;
            }
            if (welcomeWordResponse.ts2 > 0) {
                nowTs2 = welcomeWordResponse.ts2;
            }
        }
        if (TextUtils.isEmpty(welcomeWord)) {
            return;
        }
        List<TalkEntry> list = getMessageList().getValue();
        TalkEntry first = null;
        if (list != null && list.size() != 0) {
            first = list.get(0);
        }
        // A welcome is added only when the entry at index 0 is more than five minutes older than
        // nowTs; a timestamp that fails to parse counts as no gap and also suppresses it.
        if (first != null) {
            if (!isGapOverFiveMinutes(first, nowTs)) {
                return;
            }
            // The tags must be parsed into msgTrans before messageType can be read; an earlier
            // welcome is removed from both the database and the list so only one stays.
            MsgDataHelper.updateXmlMsgTransform(Xml.newPullParser(), first);
            // 103：欢迎语消息
            if (first.msgTrans.messageType == 103) {
                talkRepository.delete(first, null);
                list.remove(first);
            }
        }

        MsgDataHelper.addOrUpdateTitleTag(talk, welcomeWord);
        if (!StringUtils.isBlank(customerServiceWord)) {
            MsgDataHelper.addOrUpdateContentTag(talk, customerServiceWord);
        }
        MsgDataHelper.addOrUpdateMessageTypeTag(talk, 103);
        talk.sendSuccess = 1;
        talk.showTime = true;
        talk.ts = nowTs;
        talk.ts2 = nowTs2;
        // ts_long is one below ts2, e.g. ts2 = 5000 gives ts_long = 4999, the same pairing
        // SendSyncCallback uses.
        talk.ts_long = nowTs2 - 1;
        // msgId_s 0 keeps this local welcome from switching customer-service state on in
        // loadMessages, which requires msgId_s > 0.
        talk.msgId_s = 0;
        talkRepository.insert(talk);
        addToList(talk);
    }

    /**
     * Adds the entry at index 0, re-sorts with ChatUtils.sortMessages and re-sets the same list so
     * observers redraw. Does nothing when no list has been loaded yet; the entry then appears
     * after the next loadMessages.
     */
    private void addToList(TalkEntry sendTalk) {
        List<TalkEntry> value = getMessageList().getValue();
        if (value != null) {
            value.add(0, sendTalk);
            ChatUtils.sortMessages(value);
            getMessageList().setValue(value);
        }
    }

    /**
     * Only for the official account: shows the official hint text and starts two independent
     * requests, help topics and the welcome word.
     */
    public void loadOfficialHints() {
        if (peerEntry != null && peerEntry.uid.equalsIgnoreCase(ChatUtils.OFFICIAL_UID)) {
            getHintText().setValue(ResourceUtils.getString(R.string.official_hint));
            // 调用官方帮助接口
            loadHostProblem();
            loadWelcomeWord();
        }
    }

    /**
     * Fetches new messages with action 3011; an empty or null reply changes nothing, otherwise the
     * messages are converted, saved in one batch and the list is reloaded from the database.
     */
    public void pullNewMessages() {
        ServerRequestParams params = new ServerRequestParams(false);

        String url = params.buildActionUrl(3011);
        httpHelper.newBuilder()
                .setDataClass(Response_3011.class)
                .setConsiderNetwork(true)
                .setTag(3011)
                .setUrl(url)
                .setResolver(ByteResolver.class)
                .setProgressListener(
                        new ProgressListener() {
                            @Override
                            public void onTotalSize(long totalSize) {
                                // The event id depends only on whether the peer is the official
                                // account; totalSize is the reported response size.
                                if (!hasReported) {
                                    hasReported = true;
                                    long eventId;
                                    if (isOfficialAccount()) {
                                        eventId = 40000015L;
                                    } else {
                                        eventId = 40000016L;
                                    }
                                    Analytics.onEvent(
                                            eventId,
                                            8,
                                            totalSize,
                                            AnalyticsEventBuilder.create()
                                                    .setActionId(3011)
                                                    .build());
                                }
                            }

                            @Override
                            public void onProgress(long bytesWritten) {}
                        })
                .setCallback(
                        new HttpCallback<Response_3011>() {

                            @Override
                            public void onPulled(Response_3011 ndData) {
                                if (ndData == null || ndData.msgList == null || ndData.msgList.size() <= 0) {
                                    return;
                                }
                                // Reloading in onComplete, not right after insertAll, makes sure
                                // the query sees the new rows.
                                talkRepository.insertAll(
                                        new DbCallback<Integer>() {
                                            @Override
                                            public void onComplete(Integer data) {
                                                MessageViewModel.this.loadMessages(false);
                                            }
                                        },
                                        TalkEntryConverter.toTalkEntries(ndData.msgList));
                            }

                            @Override
                            public void onError(int errorCode, @Nullable Throwable t) {}
                        })
                .get();
    }

    /**
     * Requests the welcome word (action 41006). On success the entry is added first and
     * customer-service state published after it; a network error only shows a toast.
     */
    public void loadWelcomeWord() {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(41006);
        httpHelper.newBuilder()
                .setDataClass(com.tormelin.beandata.message.WelcomeWordResponse.class)
                .setTag(41006)
                .setUrl(url)
                .setConsiderNetwork(true)
                .setCallback(
                        new HttpCallback<BaseData<com.tormelin.beandata.message.WelcomeWordResponse>>() {

                            @Override
                            public void onPulled(
                                    BaseData<com.tormelin.beandata.message.WelcomeWordResponse> ndData) {
                                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                                    com.tormelin.beandata.message.WelcomeWordResponse data = ndData.get();
                                    addWelcomeWords(data);
                                    getCustomerServiceState().setValue(data.isOnCustomerService);
                                }
                            }

                            @Override
                            public void onError(int errorCode, @Nullable Throwable t) {
                                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                            }
                        })
                .get();
    }

    /**
     * Re-sets the current list instance so observers redraw entries changed in place (send state,
     * votes, timestamps).
     */
    public void refreshMessageList() {
        List<TalkEntry> value = getMessageList().getValue();
        getMessageList().setValue(value);
    }

    /**
     * Creates an outgoing entry stamped with the current server time, shows it at once, then
     * copies the peer's act, type, msgId and isVip before sending. ts2 is ts_long + 1, so the pair
     * stays one apart until the server reply replaces them.
     */
    public void sendText(final String message) {
        final SimpleDateFormat sdf = ReadBookUtils.DATE_TIME_FORMAT;
        String nowTs = sdf.format(new Date(getServerTime()));
        TalkEntry sendTalk = new TalkEntry();
        sendTalk.uid = peerEntry.uid;
        sendTalk.nickName = peerEntry.nickName;
        sendTalk.headUrl = peerEntry.headUrl;
        sendTalk.isRead = true;
        sendTalk.isReply = true;
        sendTalk.msg = message;
        sendTalk.sendSuccess = 1;
        sendTalk.showTime = false;
        sendTalk.ts = nowTs;
        sendTalk.ts_long = ReadBookUtils.parseTime(nowTs, sdf);
        sendTalk.ts2 = sendTalk.ts_long + 1;
        addToList(sendTalk);
        sendTalk.act = peerEntry.act;
        sendTalk.type = peerEntry.type;
        sendTalk.msgId = peerEntry.msgId;
        sendTalk.msgId_s = peerEntry.msgId;
        sendTalk.isVip = peerEntry.isVip;

        sendEntryWithImage(sendTalk);
    }

    /**
     * Builds a fresh helper for the same user and reloads, which again advances the page value.
     */
    public void reloadRepository() {
        talkRepository = new TalkDbHelper(myEntry.uid);
        loadMessages(false);
    }

    /**
     * Asks the server to clear history (action 41008). On success it pulls messages and sets
     * customer-service state to false; on failure it shows the server's Description.
     */
    public void clearChatHistory() {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(41008);
        httpHelper.newBuilder()
                .setDataClass(Void.class)
                .setUrl(url)
                .setTag(41008)
                .setConsiderNetwork(true)
                .setCallback(
                        new HttpCallback<BaseData<Void>>() {
                            @Override
                            public void onPulled(BaseData<Void> ndData) {
                                if (BaseData.SUCCESS_CODE == ndData.StatusCode) {
                                    pullNewMessages();
                                    getCustomerServiceState().setValue(false);
                                } else {
                                    ToastHelper.enqueueShortText(ndData.Description);
                                }
                            }

                            @Override
                            public void onError(int errorCode, @Nullable Throwable t) {
                                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                            }
                        })
                .get();
    }

    /**
     * Voting is allowed once per entry: any non-zero vote tag returns early, and no request is
     * sent.
     */
    public void voteMessage(final TalkEntry entry, final boolean up) {
        if (entry.msgTrans.vote != 0) {
            return;
        }
        ServerRequestParams p = new ServerRequestParams();
        p.putParam("replyId", entry.msgTrans.replyId);
        p.putParam("IsUp", up ? 1 : 0);
        String url = p.buildActionUrl(41007);
        httpHelper.newBuilder()
                .setDataClass(Void.class)
                .setUrl(url)
                .setTag(41007)
                .setConsiderNetwork(true)
                .setCallback(
                        new HttpCallback<BaseData<Void>>() {
                            @Override
                            public void onPulled(BaseData<Void> ndData) {
                                // On success the vote tag becomes 1 for up or -1 for down, the row
                                // is saved and the list re-set so the mark shows.
                                if (BaseData.SUCCESS_CODE == ndData.StatusCode) {
                                    MsgDataHelper.addOrUpdateVoteTag(
                                            entry, up ? 1 : -1);
                                    updateMessage(entry);
                                    ToastHelper.enqueueShortResource(
                                            up ? R.string.up_vote_message : R.string.down_vote_message);

                                    List<TalkEntry> list = getMessageList().getValue();
                                    getMessageList().setValue(list);
                                }
                            }

                            @Override
                            public void onError(int errorCode, @Nullable Throwable t) {
                                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                            }
                        })
                .get();
    }

    /**
     * Sends feedback (action 41009) keyed by the entry's ts; commendStr is not a request parameter
     * but is formatted into the local vote-note text after success.
     */
    public void submitVoteNote(
            int type, String commendStr, String tagStr, String remark, final TalkEntry entry) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("time", entry.ts);
        params.putParam("remark", remark);
        params.putParam("tagStr", tagStr);
        params.putParam("type", type);
        String url = params.buildActionUrl(41009);
        httpHelper.newBuilder()
                .setDataClass(Void.class)
                .setUrl(url)
                .setTag(41009)
                .setConsiderNetwork(true)
                .setCallback(
                        new HttpCallback<BaseData<Void>>() {

                            @Override
                            public void onPulled(BaseData<Void> ndData) {
                                if (ndData == null) {
                                    return;
                                }
                                if (BaseData.SUCCESS_CODE == ndData.StatusCode) {
                                    MsgDataHelper.addOrUpdateVoteNoteTag(
                                            entry,
                                            StringUtil.format(
                                                    ResourceUtils.getString(R.string.format_comment_official), commendStr));
                                    // A saved note always also records an up vote (1), whatever
                                    // type was sent.
                                    MsgDataHelper.addOrUpdateVoteTag(entry, 1);
                                    updateMessage(entry);
                                    refreshMessageList();
                                } else {
                                    ToastHelper.enqueueShortText(ndData.Description);
                                }
                            }

                            @Override
                            public void onError(int errorCode, @Nullable Throwable t) {}
                        })
                .get();
    }

    public MutableLiveData<Boolean> getCustomerServiceState() {
        if (customerServiceState == null) {
            customerServiceState = new MutableLiveData<>();
        }
        return customerServiceState;
    }

    /**
     * Holds the entry being sent; result 10000 leads to a query of the two latest stored rows, any
     * other result or a network error marks the entry failed (sendSuccess 0), saves it and
     * redraws.
     */
    class SendMessageCallback extends HttpCallback<SendMessageResponse> {
        final MessageViewModel outer;

        final TalkEntry entry;

        SendMessageCallback(final MessageViewModel outer, final TalkEntry entry) {
            this.outer = outer;
            this.entry = entry;
        }

        @Override
        public void onPulled(SendMessageResponse ndData) {
            if (ndData.resultState == 10000) {
                outer.talkRepository.queryLatest(
                        outer.peerEntry,
                        2,
                        new SendSyncCallback(this, ndData));
            } else {
                entry.sendSuccess = 0;
                outer.talkRepository.update(entry);
                outer.refreshMessageList();
            }
        }

        @Override
        public void onError(int errorCode, @Nullable Throwable t) {
            ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
            entry.sendSuccess = 0;
            outer.talkRepository.update(entry);
            outer.refreshMessageList();
        }

        /** 处理数据回调 */
        class SendSyncCallback implements DbCallback<List<TalkEntry>> {

            final SendMessageCallback callback;
            final SendMessageResponse response;

            SendSyncCallback(final SendMessageCallback callback, final SendMessageResponse response) {
                this.callback = callback;
                this.response = response;
            }

            @Override
            public void onComplete(List<TalkEntry> list) {
                // Defaults to showing the time when fewer than two rows exist, since there is
                // nothing to compare with.
                boolean isNeedEntryTime = true;
                if (list != null) {
                    if (list.size() > 1) {
                        isNeedEntryTime = callback.outer.isGapOverFiveMinutes(list.get(1), response.ts);
                    }
                    if (list.size() > 0) {
                        callback.entry.msgId = list.get(0).msgId;
                    }
                }
                callback.entry.showTime = isNeedEntryTime;
                if (TextUtils.isEmpty(response.ts)) {
                    SimpleDateFormat sdf = ReadBookUtils.DATE_TIME_FORMAT;
                    callback.entry.ts = sdf.format(new Date(callback.outer.getServerTime()));
                } else {
                    callback.entry.ts = response.ts;
                }
                // ts_long is parsed from ts with ChatUtils.TIME_FORMAT and then overridden by the
                // ts2-based value whenever one is available.
                callback.entry.ts_long =
                        ReadBookUtils.parseTimeMillis(callback.entry.ts, ChatUtils.TIME_FORMAT);
                // Server ts2 wins: ts2 = 5000 gives ts_long 4999. Without it, a latest row with
                // ts2 = 5000 gives ts2 5001 and ts_long 5000; with neither, ts2 keeps its sendText
                // value.
                if (response.ts2 > 0) {
                    callback.entry.ts2 = response.ts2;
                    callback.entry.ts_long = callback.entry.ts2 - 1;
                } else if (list != null && !list.isEmpty()) {
                    callback.entry.ts2 = list.get(0).ts2 + 1;
                    callback.entry.ts_long = callback.entry.ts2 - 1;
                }
                callback.entry.sendSuccess = 1;
                callback.outer.talkRepository.update(callback.entry);
                callback.outer.refreshMessageList();
                // The entry is saved and redrawn before the pull, so its send state is not lost if
                // the pull reloads the list.
                callback.outer.pullNewMessages();
            }
        }
    }

    /**
     * When the is_use_utc_time_zone flag is set, the time-zone offset is multiplied by 1000, so it
     * is taken as seconds; e.g. 28800 subtracts 28,800,000 ms (eight hours) from the device clock.
     */
    public long getServerTime() {
        long offsetGMT =
                ResourceUtils.getBool(R.bool.is_use_utc_time_zone)
                        ? ClickUtils.getTimeZoneOffset() * 1000L
                        : 0L;
        return System.currentTimeMillis() - offsetGMT;
    }

    public MutableLiveData<String> getHintText() {
        if (hintText == null) {
            hintText = new MutableLiveData<>();
        }
        return hintText;
    }

    @Override
    protected void onCleared() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onCleared();
    }

    public MutableLiveData<GetHostProblemResponse> getHostProblem() {
        if (hostProblem == null) {
            hostProblem = new MutableLiveData<>();
        }
        return hostProblem;
    }

    public MutableLiveData<Boolean> getRefreshSignal() {
        if (refreshSignal == null) {
            refreshSignal = new MutableLiveData<>();
        }
        return refreshSignal;
    }

    /**
     * Each LiveData getter creates its holder on first use and returns the same instance
     * afterwards.
     */
    public MutableLiveData<List<TalkEntry>> getMessageList() {
        if (messageList == null) {
            messageList = new MutableLiveData<>();
        }
        return messageList;
    }

    public MutableLiveData<List<TalkEntry>> getHistoryList() {
        if (historyList == null) {
            historyList = new MutableLiveData<>();
        }
        return historyList;
    }

    /**
     * True only when nowTs is strictly more than 300000 ms (5 × 60 × 1000) after entry4Cmp.ts.
     * Exactly five minutes, an earlier nowTs, a null or unparsable timestamp all give false.
     */
    public boolean isGapOverFiveMinutes(TalkEntry entry4Cmp, String nowTs) {
        try {
            String ts = entry4Cmp.ts;
            SimpleDateFormat sdf = ReadBookUtils.DATE_TIME_FORMAT;
            long t2 = sdf.parse(ts).getTime();
            long t1 = sdf.parse(nowTs).getTime();
            if (t1 - t2 > 5 * 60 * 1000) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    public boolean isCustomerService() {
        return peerEntry != null && (peerEntry.uid.equalsIgnoreCase(ChatUtils.CUSTOMER_SERVICE_UID));
    }

    /** The system notices can't be answered: the input panel is hidden for them. */
    public boolean isReadOnly() {
        return peerEntry != null && peerEntry.uid.equalsIgnoreCase(ChatConstants.SYSTEM_UID);
    }

    /**
     * Marks this peer's stored messages as read through the repository.
     */
    public void markAllRead() {
        talkRepository.markAllRead(peerEntry);
    }

    public boolean isOfficialAccount() {
        return peerEntry != null && (peerEntry.uid.equalsIgnoreCase(ChatUtils.OFFICIAL_UID));
    }

    /**
     * Fetches help topics (action 41005) and publishes them through getHostProblem on success;
     * errors are ignored.
     */
    public void loadHostProblem() {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(41005);

        httpHelper.newBuilder()
                .setDataClass(GetHostProblemResponse.class)
                .setTag(41005)
                .setUrl(url)
                .setConsiderNetwork(true)
                .setCallback(
                        new HttpCallback<BaseData<GetHostProblemResponse>>() {

                            @Override
                            public void onPulled(BaseData<GetHostProblemResponse> ndData) {
                                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                                    GetHostProblemResponse data = ndData.get();
                                    getHostProblem().setValue(data);
                                }
                            }

                            @Override
                            public void onError(int errorCode, @Nullable Throwable t) {}
                        })
                .get();
    }

    /**
     * Queries stored messages for the peer with the next page value (20 on the first call, then
     * 40, 60…), sorts them and marks the last entry to show its time. The flag chooses whether the
     * result goes to the history list or the main list.
     */
    public void loadMessages(final boolean history) {
        talkRepository.queryMessages(
                peerEntry,
                nextPageOffset(),
                new DbCallback<List<TalkEntry>>() {
                    @Override
                    public void onComplete(List<TalkEntry> list) {
                        ChatUtils.sortMessages(list);
                        if (list.size() > 0) {
                            TalkEntry entry = list.get(list.size() - 1);
                            if (entry != null) {
                                entry.showTime = true;
                            }

                            TalkEntry newEntry = list.get(0);
                            // The entry at index 0 sets customer-service state: a server-side
                            // (msgId_s > 0) MessageType 103 tag turns it on, a MessageType 104 tag
                            // turns it off, anything else leaves it unchanged.
                            if (newEntry != null
                                    && newEntry.msg.contains(
                                    MsgDataHelper.getFullTagString("MessageType", 103))
                                    && newEntry.msgId_s > 0) {
                                getCustomerServiceState().setValue(true);
                            }
                            if (newEntry != null
                                    && newEntry.msg.contains(
                                    MsgDataHelper.getFullTagString("MessageType", 104))) {
                                getCustomerServiceState().setValue(false);
                            }
                        }
                        if (history) {
                            getHistoryList().setValue(list);
                        } else {
                            getMessageList().setValue(list);
                        }
                    }
                });
    }

    /**
     * Public entry point for sending an entry already built by the caller, text or image path
     * alike.
     */
    public void sendEntry(final TalkEntry sendTalk) {
        sendEntryWithImage(sendTalk);
    }

    public void deleteConversation() {
        talkRepository.deleteConversation(peerEntry);
    }

    public void updateMessage(TalkEntry entry) {
        talkRepository.update(entry);
    }

    /**
     * Returns the new value after adding pageSize, so callers never see 0.
     */
    public int nextPageOffset() {
        pageOffset += pageSize;
        return pageOffset;
    }

    public void countMessages(DbCallback<Integer> callback) {
        talkRepository.countMessages(peerEntry, callback);
    }

    public void loadAllTalks(DbCallback<List<TalkEntry>> callback) {
        talkRepository.queryAllTalks(callback);
    }
}
