/*
 * Runs the reader's account, profile and daily sign-in flows. Each public or private loader builds
 * a request URL with ServerRequestParams, sends it through the inherited httpHelper builder, and
 * handles the reply in an HttpCallback. Handlers either report to a ViewModelCallback or publish
 * to one of the lazily created MutableLiveData fields. The shared state is the UserInfoData held
 * in userLiveData: login, sign-in, profile and password handlers change or replace that object,
 * set it back so observers refresh, and usually persist it through DbExecutor. loadUserInfo is the
 * hub: after its first successful load with popups enabled, it starts showPopupsIfNeeded, which
 * fires the sign-list, pop and coupon requests.
 */
package com.tormelin.reader.viewmodel;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.coupon.Action_500371;
import com.tormelin.beandata.pop.Response_40034;
import com.tormelin.beandata.sign.Response_6001;
import com.tormelin.beandata.sign.Response_6002;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.bookread.common.BitmapRounder;
import com.tormelin.bookread.text.BookTextUtils;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.commonlib.db.entry.UserEntry;
import com.tormelin.commonlib.db.execute.DbCallback;
import com.tormelin.commonlib.db.execute.DbExecutor;
import com.tormelin.commonlib.net.RequestProtocol;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.user.UserLiveData;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.data.MultipartBuilder;
import com.tormelin.net.ByteResolver;
import com.tormelin.net.utils.ThreadPools;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.net.response.LoginResponse;
import com.tormelin.reader.net.response.Response_1023;
import com.tormelin.reader.pop.PopConfig;
import com.tormelin.reader.sign.SignAlarmScheduler;
import com.tormelin.reader.user.UserEntityMapper;
import com.tormelin.reader.utils.PasswordCipher;
import com.tormelin.reader.utils.ReadBookUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * User state comes from UserLiveData.getInstance() rather than a field created here. Every other
 * LiveData field stays null until its getter first runs, so code in this class always reaches them
 * through the getters.
 */
public class UserViewModel extends BaseViewModel {

    /**
     * Parameter names for the infoMap given to updateUserInfo. After a successful update, only the
     * nickNameKey and sexKey entries are copied back into the cached user; the other keys reach
     * the server but change nothing locally.
     */
    public static String nickNameKey = "nkname";
    public static String sexKey = "sexy";
    public static String provinceKey = "Province";
    public static String cityKey = "City";
    public static String birthdayKey = "Birthday";
    public static String countryKey = "Country";

    private MutableLiveData<Integer> badgeCountLiveData;
    /**
     * Filled by loadSignInfo with the sign list on every successful reply, whether or not the user
     * has signed today.
     */
    private MutableLiveData<Response_6002> signInfoLiveData;

    private MutableLiveData<Response_6001> signResultLiveData;
    /**
     * Filled by loadSignList. It holds the list only when the server says the user has not signed
     * yet, and null when the cached user or the reply shows a sign-in already happened.
     */
    private MutableLiveData<Response_6002> signPendingLiveData;
    private MutableLiveData<Response_40034> popLiveData;
    private MutableLiveData<Action_500371> couponLiveData;
    private MutableLiveData<List<TalkEntry>> talkListLiveData;
    private MutableLiveData<String> messageLiveData;

    private UserLiveData userLiveData;
    /**
     * Starts null like the other LiveData fields, so getTaskCountLiveData creates it on first use.
     */
    private MutableLiveData<Integer> taskCountLiveData = null;
    /**
     * Per-instance guard so that only the first successful loadUserInfo in this view model calls
     * showPopupsIfNeeded. The static PopConfig.popStarted flag is a second guard that covers other
     * instances.
     */
    private boolean popShown = false;

    public UserViewModel() {
        // The user LiveData is fetched once here, and getUserLiveData simply returns this
        // reference.
        userLiveData = UserLiveData.getInstance();
    }

    /**
     * Requests action 40034 with a forced pull. A non-success status and a network error both
     * publish null, so every completed request gives the pop observer a value.
     */
    private void loadPopInfo() {
        String url = new ServerRequestParams(ApplicationReader.appContext, true).buildActionUrl(40034);
        httpHelper.newBuilder().setDataClass(Response_40034.class).setUrl(url).setTag(40034).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<BaseData<Response_40034>>() {
            @Override
            public void onPulled(BaseData<Response_40034> ndData) {
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    getPopLiveData().setValue(ndData.get());
                } else {
                    getPopLiveData().setValue(null);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                // On a network error the user sees a no-network toast, and the LiveData is still
                // set to null.
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                getPopLiveData().setValue(null);
            }
        }).get();
    }

    /**
     * Fetches action 500371. When AppSettings says coupons should be skipped, no request is sent
     * and null is published at once, so observers still get a result.
     */
    private void loadCoupon() {
        if (AppSettings.getInstance().shouldSkipCoupon()) {
            getCouponLiveData().setValue(null);
            return;
        }
        ServerRequestParams params = new ServerRequestParams();
        // maxId is 0 once AppEnv.initDone is true; before that it is the stored coupon max id. For
        // example, with initDone false and a stored id of 42, the URL carries maxId 42.
        params.putParam( "maxId",AppEnv.initDone ? 0 : AppSettings.getInstance().getCouponMaxId());
        String url = params.buildActionUrl(500371);

        httpHelper.newBuilder()
                .setDataClass(Action_500371.class)
                .setUrl(url)
                .setTag(500371)
                .setForcePull(Boolean.TRUE)
                .setCallback(new HttpCallback<BaseData<Action_500371>>() {
                    @Override
                    public void onPulled(BaseData<Action_500371> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            getCouponLiveData().setValue(ndData.get());
                        } else {
                            getCouponLiveData().setValue(null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                        getCouponLiveData().setValue(null);
                    }
                }).get();
    }

    /**
     * Skips the request and publishes null when the cached user is already marked signed in, so no
     * pending sign list is shown twice in a day.
     */
    private void loadSignList() {
        if ((getUserLiveData().getValue() != null && getUserLiveData().getValue().signIn)) {
            getSignPendingLiveData().setValue(null);
            return;
        }

        String url = new ServerRequestParams(ApplicationReader.appContext, true).buildUrl(RequestProtocol.getSignListProtocol);
        httpHelper.newBuilder().setDataClass(Response_6002.class).setUrl(url).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<BaseData<Response_6002>>() {
            @Override
            public void onPulled(BaseData<Response_6002> ndData) {
                Response_6002 signResponse = ndData.get();
                // Walks the items in server order. Items before the one flagged isToday get
                // dayFlag -1, today gets 1, and later ones get 2. For [Mon, Tue(today), Wed] the
                // flags are -1, 1, 2; if no item is today, every item gets -1.
                if (signResponse != null && signResponse.items != null) {
                    // days before today get -1, today 1, days after today 2
                    boolean canSign = false;
                    for (Response_6002.SignItem item : signResponse.items) {
                        if (item.isToday) {
                            item.dayFlag = 1;
                            canSign = true;
                        } else {
                            if (!canSign) {
                                item.dayFlag = -1;
                            } else {
                                item.dayFlag = 2;
                            }
                        }

                        // Each total adds the base reward and the sign-card reward. For example,
                        // gainGift 10 and signCardGainGift 5 give a totalGainGift of 15.
                        item.setTotalGainGift(item.gainGift + item.signCardGainGift);
                        item.setTotalGainJiFen(item.gainJiFen + item.signCardGainJiFen);
                        item.setTotalGainMoney(item.gainMoney + item.signCardGainMoney);
                    }

                    // The size check keeps an empty list from indexing at -1. Only the final item
                    // is flagged isLastDay.
                    if (signResponse.items.size() > 0) {
                        signResponse.items.get(signResponse.items.size() - 1).isLastDay = true;
                    }
                }

                // The LiveData is touched only on a success status. With hasSigned, null is
                // published; otherwise the decorated reply is published. Other statuses publish
                // nothing.
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    if (ndData.get().hasSigned) {
                        getSignPendingLiveData().setValue(null);
                    } else {
                        getSignPendingLiveData().setValue(ndData.get());
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                // Unlike the pop and coupon loaders, a network error here only toasts and leaves
                // signPendingLiveData unchanged.
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
            }
        }).get();
    }

    /**
     * Reads the reply as a bare Response_1023 through ByteResolver, not wrapped in BaseData, and
     * success is resultState 10000. The cached user object is changed in place without setValue,
     * so observers see hasRealName only on their next read or the next publish.
     */
    private void loadRealName() {
        String url = new ServerRequestParams(false).buildActionUrl(1023);
        httpHelper.newBuilder().setDataClass(Response_1023.class).setUrl(url).setResolver(ByteResolver.class).setTag(1023).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<Response_1023>() {
            @Override
            public void onPulled(Response_1023 ndData) {
                if (ndData.resultState == 10000) {
                    UserInfoData value = getUserLiveData().getValue();
                    if (value != null) {
                        value.hasRealName = ndData.hasRealName;
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {

            }
        }).get();
    }

    /**
     * Needs a cached user for its account; with none, it returns without sending a request or
     * calling the callback.
     */
    public void sendBindPhoneSms(String phone, ViewModelCallback callback) {
        UserInfoData value = getUserLiveData().getValue();
        if (value == null) return;

        String account = value.account;
        ServerRequestParams params = new ServerRequestParams(ApplicationReader.appContext);
        params.putParam("Phone",phone);
        params.putParam("account",account);

        String url = params.buildActionUrl(50013);
        this.httpHelper.newBuilder().setDataClass(Void.class).setUrl(url).setTag(50013).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<BaseData<Void>>() {
            @Override
            public void onPulled(BaseData<Void> ndData) {
                if (ndData == null) {
                    return;
                }

                // A non-null reply with a failing status passes the server Description to onError.
                // A null reply reaches neither callback method.
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    callback.onSuccess();
                } else {
                    callback.onError(ndData.Description);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                callback.onError(AppEnv.appContext.getString(R.string.no_net_toast));
            }
        }).get();
    }

    /**
     * Sends action 50025 with only the phone number, so it works without a cached user, unlike
     * sendBindPhoneSms.
     */
    public void sendPhoneSms(String phone, ViewModelCallback callback) {
        ServerRequestParams params = new ServerRequestParams(ApplicationReader.appContext);
        params.putParam("Phone", phone);
        String url = params.buildActionUrl(50025);

        this.httpHelper.newBuilder().setDataClass(Void.class).setUrl(url).setTag(50025).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<BaseData<Void>>() {
            @Override
            public void onPulled(BaseData<Void> ndData) {
                if (ndData == null) {
                    return;
                }

                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    callback.onSuccess();
                } else {
                    callback.onError(ndData.Description);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                // After the toast, the callback gets an empty message rather than the localized
                // no-network text used elsewhere.
                callback.onError("");
            }
        }).get();
    }

    /**
     * Returns early when the cached user is already signed in. Otherwise it calls the sign-in
     * protocol and, on success, marks the cached user signed in, publishes and persists it, then
     * reloads from the server.
     */
    public void signIn() {
        if (getUserLiveData().getValue() != null && getUserLiveData().getValue().signIn) {
            return;
        }

        String url = new ServerRequestParams(ApplicationReader.appContext, true).buildUrl(RequestProtocol.signInProtocol);
        httpHelper.newBuilder().setDataClass(Response_6001.class).setUrl(url).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<BaseData<Response_6001>>() {
            @Override
            public void onPulled(BaseData<Response_6001> ndData) {
                if (ndData != null) {
                    if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                        UserInfoData value = getUserLiveData().getValue();
                        // The cached object is updated and set again so observers are notified,
                        // and it is saved before refreshUser starts the server reload.
                        if (value != null) {
                            value.signIn = true;
                            getUserLiveData().setValue(value);
                            DbExecutor.getInstance().saveUser(UserEntityMapper.toEntry(value));
                        }

                        // refreshUser is throttled by ClickUtils.canClick, so a call that does not
                        // pass that check reloads nothing. The sign result and its toast are
                        // published either way.
                        refreshUser();
                        getSignResultLiveData().setValue(ndData.get());
                        ToastHelper.showShortText(ndData.get().msg);
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
            }
        }).get();
    }

    /**
     * Wraps the image bytes in a single multipart part named img and posts them to the user-info
     * update protocol.
     */
    public void uploadHeadImg(byte[] img, final ViewModelCallback callback) {
        String url = new ServerRequestParams(ApplicationReader.appContext).buildUrl(RequestProtocol.USER_INFO_UPDATE_PROTOCOL);
        MultipartBuilder.MultipartPart part = new MultipartBuilder.MultipartPart("img", img);
        byte[] data = null;
        try {
            data = MultipartBuilder.build(part);
        } catch (Exception e1) {
            LogUtils.logError(e1);
        }

        // Unlike most requests here, this one does not call setForcePull.
        httpHelper.newBuilder().setUrl(url).setDataClass(Void.class).setBody(data).setCallback(new HttpCallback<BaseData<Void>>() {
            @Override
            public void onPulled(@Nullable BaseData<Void> ndData) {
                // Any non-empty Description goes to onError. This check is made separately from
                // the status check below.
                if (ndData != null && !TextUtils.isEmpty(ndData.Description)) {
                    if (callback != null) {
                        callback.onError(ndData.Description);
                    }
                }

                if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                if (callback != null) {
                    callback.onError(ApplicationReader.appContext.getString(R.string.net_error));
                }
            }
        }).postByteArray();
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(Map<String, String> infoMap, final byte[] imageBytes, final ViewModelCallback callback) {
        // Sends profile fields as query parameters, with imageBytes as the post body when given.
        // On success it patches the cached user and publishes and persists it.
        ServerRequestParams params = new ServerRequestParams(ApplicationReader.appContext);
        // Each map entry becomes one request parameter of the url's own query (buildUrl rebuilds
        // the common ones and keeps those). A null or empty map sends only the base parameters.
        android.net.Uri.Builder fields = android.net.Uri.parse(RequestProtocol.USER_INFO_UPDATE_PROTOCOL).buildUpon();
        if (infoMap != null && infoMap.size() > 0) {
            Iterator<Map.Entry<String, String>> it = infoMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> next = it.next();
                fields.appendQueryParameter(next.getKey(), next.getValue());
            }
        }

        // buildUrl receives the protocol path with the map fields already in its query. For
        // example, nkname=Ann and sexy=1 end up alongside the common parameters.
        String url = params.buildUrl(fields.build().toString());

        // A null imageBytes posts no image body, and the head image is then left unchanged locally
        // as well.
        this.httpHelper.newBuilder().setUrl(url).setDataClass(UserInfoData.class).setBody(imageBytes).setCallback(new HttpCallback<BaseData<UserInfoData>>() {
            @Override
            public void onPulled(@Nullable BaseData<UserInfoData> ndData) {
                // Like uploadHeadImg, a non-empty Description reaches onError regardless of the
                // status code.
                if (ndData != null && !TextUtils.isEmpty(ndData.Description)) {
                    if (callback != null) {
                        callback.onError(ndData.Description);
                    }
                }
                // Local changes and the success callback happen only when a user is cached; with
                // none, a successful reply calls no callback.
                if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    UserInfoData value = getUserLiveData().getValue();
                    if (value != null) {
                        if (infoMap != null) {
                            if (infoMap.containsKey(nickNameKey)) {
                                value.nickName = (infoMap.get(nickNameKey));
                            }
                            if (infoMap.containsKey(sexKey)) {
                                try {
                                    // The sex value must parse as an integer. A value such as "x"
                                    // is logged and leaves the cached sex as it was.
                                    value.sex = Integer.valueOf(infoMap.get(sexKey));
                                } catch (Throwable e) {
                                    LogUtils.logError(e);
                                }
                            }
                        }
                        if (imageBytes != null) {
                            try {
                                // The new head image URL is taken from the reply only when an
                                // image was sent. Any exception while reading it is logged, and
                                // the rest of the update goes ahead.
                                value.userHeadImg = ndData.get().userHeadImg;
                            } catch (Exception e) {
                                LogUtils.logError(e);
                            }
                        }
                        // Observers and the callback see the new value before the database save is
                        // queued.
                        getUserLiveData().setValue(value);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        DbExecutor.getInstance().saveUser(UserEntityMapper.toEntry(value));
                    }

                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                if (callback != null) {
                    callback.onError(ApplicationReader.appContext.getString(R.string.net_error));
                }
            }
        }).postByteArray();
    }

    /**
     * With no uri, this delegates directly. Otherwise it decodes the image on the ThreadPools
     * executor, compresses it to JPEG at quality 100, wraps it as an img multipart part, and calls
     * updateUserInfo from onPostExecute.
     */
    public void updateUserInfoWithImage(Map<String, String> infoMap, Uri uri, final ViewModelCallback callback) {
        if (uri == null) {
            updateUserInfo(infoMap, null, callback);
        } else {
            new AsyncTask<Void, Void, byte[]>() {
                @Override
                protected byte[] doInBackground(Void... voids) {
                    Bitmap bitmap = null;
                    byte[] file = null;
                    try {
                        ContentResolver resolver = AppEnv.appContext.getContentResolver();
                        // The try-with-resources closes the content stream as soon as decoding
                        // finishes, before compression starts.
                        try (InputStream input = resolver.openInputStream(uri)) {
                            bitmap = BitmapFactory.decodeStream(input);
                        }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        file = baos.toByteArray();
                        MultipartBuilder.MultipartPart part = new MultipartBuilder.MultipartPart("img", file);
                        file = MultipartBuilder.build(part);
                    } catch (FileNotFoundException e) {
                        LogUtils.logError(e);
                    } catch (Exception e) {
                        LogUtils.logError(e);
                    } finally {
                        // The bitmap is handed to BitmapRounder.recycle in finally, so it is
                        // recycled on both the success and the failure path.
                        BitmapRounder.recycle(bitmap);
                    }
                    return file;
                }

                @Override
                protected void onPostExecute(byte[] imageBytes) {
                    // Runs after the background work, so the request and its callback start from
                    // here rather than from the worker thread.
                    updateUserInfo(infoMap, imageBytes, callback);
                }
            }.executeOnExecutor(ThreadPools.getPool());
        }
    }

    public MutableLiveData<Response_40034> getPopLiveData() {
        // Lazy creation: the LiveData exists from the first getter call on, and later calls return
        // the same instance.
        if (popLiveData == null) {
            popLiveData = new MutableLiveData<>();
        }

        return popLiveData;
    }

    public MutableLiveData<Action_500371> getCouponLiveData() {
        if (couponLiveData == null) {
            couponLiveData = new MutableLiveData<>();
        }

        return couponLiveData;
    }

    public MutableLiveData<Integer> getTaskCountLiveData() {
        if (taskCountLiveData == null) {
            taskCountLiveData = new MutableLiveData<>();
        }

        return taskCountLiveData;
    }

    public MutableLiveData<String> getMessageLiveData() {
        if (messageLiveData == null) {
            messageLiveData = new MutableLiveData<>();
        }

        return messageLiveData;
    }

    public MutableLiveData<Response_6001> getSignResultLiveData() {
        if (signResultLiveData == null) {
            signResultLiveData = new MutableLiveData<>();
        }

        return signResultLiveData;
    }

    public MutableLiveData<Response_6002> getSignInfoLiveData() {
        if (signInfoLiveData == null) {
            signInfoLiveData = new MutableLiveData<>();
        }

        return signInfoLiveData;
    }

    public MutableLiveData<Response_6002> getSignPendingLiveData() {
        if (signPendingLiveData == null) {
            signPendingLiveData = new MutableLiveData<>();
        }

        return signPendingLiveData;
    }

    public MutableLiveData<Integer> getBadgeCountLiveData() {
        if (badgeCountLiveData == null) {
            badgeCountLiveData = new MutableLiveData<>();
        }

        return badgeCountLiveData;
    }

    public MutableLiveData<List<TalkEntry>> getTalkListLiveData() {
        if (talkListLiveData == null) {
            talkListLiveData = new MutableLiveData<>();
        }

        return talkListLiveData;
    }

    /**
     * Starts the three popup requests at most once while the static PopConfig.popStarted stays
     * true, and never while PopConfig.popEnabled is false.
     */
    public void showPopupsIfNeeded() {
        if (PopConfig.popStarted) {
            return;
        }

        if (!PopConfig.popEnabled) {
            return;
        }

        // The flag is set before any request is sent, so a second call made while the replies are
        // pending returns at once.
        PopConfig.popStarted = true;
        loadSignList();
        loadPopInfo();
        loadCoupon();
    }

    /**
     * Fetches the profile. On success it sets the ad unit type, persists and publishes the user,
     * registers it with UserManager, updates the book balance, and may start the popups. It then
     * always asks for the real-name flag.
     */
    public void loadUserInfo() {
        String url = new ServerRequestParams(ApplicationReader.appContext).buildUrl(RequestProtocol.USER_INFO_PROTOCOL);
        httpHelper.newBuilder().setDataClass(UserInfoData.class).setUrl(url).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<BaseData<UserInfoData>>() {
            @Override
            public void onPulled(BaseData<UserInfoData> ndData) {
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    try {
                        UserInfoData data = ndData.get();
                        if (data != null) {
                            AdvertiseFactory.setAdUnitType(data.adInitType);
                            DbExecutor.getInstance().saveUser(UserEntityMapper.toEntry(data));

                            // postValue is used here, unlike setValue elsewhere, so the LiveData
                            // update is delivered through the main thread.
                            getUserLiveData().postValue(data);
                            UserManager.getInstance().setUser(data);

                            BookTextUtils.updateBalance(data.money, data.giftMoney);

                            // popShown and PopConfig.popEnabled are both checked before calling
                            // showPopupsIfNeeded, which checks popEnabled again along with
                            // popStarted.
                            if (!popShown && PopConfig.popEnabled) {
                                popShown = true;
                                showPopupsIfNeeded();
                            }
                        }
                    } catch (Throwable e) {
                        LogUtils.logError(e);
                    }
                    loadRealName();
                } else if (ndData.StatusCode == 10012) {
                    UserManager.getInstance().clearUser();
                    refreshUser();
                    getMessageLiveData().postValue(ndData.Description);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
            }
        }).get();
    }

    /**
     * Computes the same dayFlag, totals and isLastDay values as loadSignList. Unlike it, this
     * method neither checks the cached signIn flag first nor filters on hasSigned; every
     * successful reply is published.
     */
    public void loadSignInfo() {
        String url = new ServerRequestParams(ApplicationReader.appContext, true).buildUrl(RequestProtocol.getSignListProtocol);
        httpHelper.newBuilder().setDataClass(Response_6002.class).setUrl(url).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<BaseData<Response_6002>>() {
            @Override
            public void onPulled(BaseData<Response_6002> ndData) {
                Response_6002 signResponse = ndData.get();
                if (signResponse != null && signResponse.items != null) {
                    boolean canSign = false;
                    for (Response_6002.SignItem item : signResponse.items) {
                        if (item.isToday) {
                            item.dayFlag = 1;
                            canSign = true;
                        } else {
                            if (!canSign) {
                                item.dayFlag = -1;
                            } else {
                                item.dayFlag = 2;
                            }
                        }

                        item.setTotalGainGift(item.gainGift + item.signCardGainGift);
                        item.setTotalGainJiFen(item.gainJiFen + item.signCardGainJiFen);
                        item.setTotalGainMoney(item.gainMoney + item.signCardGainMoney);
                    }

                    if (signResponse.items.size() > 0) {
                        signResponse.items.get(signResponse.items.size() - 1).isLastDay = true;
                    }
                }

                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    getSignInfoLiveData().setValue(ndData.get());
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
            }
        }).get();
    }

    /**
     * A false result from ClickUtils.canClick(112233, 1500) aborts the whole refresh, including
     * the server load. With no user in memory, the stored user is loaded from the database first.
     */
    public void refreshUser() {
        if (!ClickUtils.canClick(112233, 1500))
            return;
        if (getUserLiveData().getValue() == null) {
            DbExecutor.getInstance()
                    .loadUser(new DbCallback<UserEntry>() {
                        @Override
                        public void onComplete(UserEntry data) {
                            if (data != null) {
                                // A stored sign-in from another day is reset. For example, a
                                // signDate of yesterday becomes signIn false before the user is
                                // published.
                                if (!ReadBookUtils.isToday(data.signDate)) {
                                    data.signIn = false;
                                }
                                getUserLiveData().setValue(UserEntityMapper.toUserInfo(data));

                                // The sign reminder alarm is cancelled only when the stored user
                                // has already signed in today.
                                if (data.signIn) {
                                    SignAlarmScheduler.cancelSignAlarm();
                                }
                            }
                        }
                    });
        }
        // The server load is sent right after the database load is requested, without waiting for
        // it to complete.
        loadUserInfo();
    }

    public void loginByPassword(String account, String pwd, final ViewModelCallback callback) {
        ServerRequestParams params = new ServerRequestParams(ApplicationReader.appContext);
        // The account is lowercased before sending, so "Reader@X" is sent as "reader@x". The
        // password goes through PasswordCipher with the fixed key argument shown.
        params.putParam("Account", account.toLowerCase());
        params.putParam("pwd", PasswordCipher.getInstance().encrypt("n7=7=7d", pwd));

        String url = params.buildActionUrl(6010);

        this.httpHelper.newBuilder().setDataClass(UserInfoData.class).setUrl(url).setTag(6010).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<BaseData<UserInfoData>>() {
            @Override
            public void onPulled(BaseData<UserInfoData> ndData) {
                if (ndData == null) {
                    return;
                }

                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    // On success, the user is the first element of ResponseObject.
                    UserInfoData data = ndData.ResponseObject.get(0);
                    // Analytics gets a user id only when no user is cached or the cached userId
                    // differs from the one just logged in.
                    if (getUserLiveData().getValue() == null || getUserLiveData().getValue().userId != data.userId) {
                        Analytics.setUserId(String.valueOf(data.userId));
                    }
                    getUserLiveData().setValue(data);
                    UserManager.getInstance().setUser(data);

                    if (callback != null) {
                        callback.onSuccess();
                    }

                    DbExecutor.getInstance().saveUser(UserEntityMapper.toEntry(data));
                } else {
                    if (callback != null) {
                        callback.onError(ndData.Description);
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                if (callback != null) {
                    callback.onError(ApplicationReader.appContext.getString(R.string.no_net_toast));
                }
            }
        }).get();
    }

    /**
     * Logs in with a phone number and SMS code. On success it publishes and persists the returned
     * user but, unlike loginByPassword, touches neither UserManager nor Analytics.
     */
    public void loginBySms(String phone, String smsCode, final ViewModelCallback callback) {
        ServerRequestParams params = new ServerRequestParams(ApplicationReader.appContext);
        params.putParam("Phone", phone);
        params.putParam("SMSCode", smsCode);
        String url = params.buildActionUrl(50035);

        this.httpHelper.newBuilder().setDataClass(UserInfoData.class).setUrl(url).setTag(50035).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<BaseData<UserInfoData>>() {
            @Override
            public void onPulled(BaseData<UserInfoData> ndData) {
                if (ndData == null) {
                    return;
                }

                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    UserInfoData data = ndData.ResponseObject.get(0);
                    getUserLiveData().setValue(data);

                    if (callback != null) {
                        callback.onSuccess();
                    }

                    DbExecutor.getInstance().saveUser(UserEntityMapper.toEntry(data));
                } else {
                    if (callback != null) {
                        callback.onError(ndData.Description);
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                if (callback != null) {
                    callback.onError(ApplicationReader.appContext.getString(R.string.net_error));
                }
            }
        }).get();
    }

    /**
     * Third-party login reads a bare LoginResponse through ByteResolver. On resultState 10000 it
     * only stores the session id and calls onSuccess; the user LiveData is left unchanged.
     */
    public void loginThirdParty(int type, String Exid, String Access_token, final ViewModelCallback callback) {
        ServerRequestParams params = new ServerRequestParams(false);
        params.putParam("Type", type);
        params.putParam("Exid", Exid);
        params.putParam("AccessToken", Access_token);
        params.putParam("package", AppEnv.appContext.getPackageName());
        String url = params.buildActionUrl(603);

        this.httpHelper.newBuilder().setDataClass(LoginResponse.class).setUrl(url).setTag(603). setResolver(ByteResolver.class).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<LoginResponse>() {
            @Override
            public void onPulled(LoginResponse ndData) {
                if (ndData.resultState == 10000) {
                    try {
                        // A failure saving the session id is logged, and onSuccess is still
                        // called.
                        AppSettings.getInstance().setSessionId(ndData.sID);
                    } catch (Exception e) {
                        LogUtils.logError(e);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(ndData.errMsg);
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                if (callback != null) {
                    callback.onError(ApplicationReader.appContext.getString(R.string.net_error));
                }
            }
        }).get();
    }

    /**
     * Both passwords are encrypted with the same cipher call used for login. A null or empty
     * oldPwd leaves the oldpwd parameter out, and only Pwd is sent.
     */
    public void changePassword(String oldPwd, String newPwd, final ViewModelCallback callback) {
        ServerRequestParams params = new ServerRequestParams(ApplicationReader.appContext);
        if (!TextUtils.isEmpty(oldPwd)) {
            params.putParam("oldpwd", PasswordCipher.getInstance().encrypt("n7=7=7d", oldPwd));
        }
        params.putParam("Pwd", PasswordCipher.getInstance().encrypt("n7=7=7d", newPwd));
        String url = params.buildActionUrl(605);

        this.httpHelper.newBuilder().setDataClass(Void.class).setUrl(url).setTag(605).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<BaseData<Void>>() {
            @Override
            public void onPulled(BaseData<Void> ndData) {
                if (ndData == null) {
                    return;
                }

                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    UserInfoData value = getUserLiveData().getValue();
                    // On success, the cached user loses its isAutoAccount flag and is published
                    // again. The callback runs only when a user is cached, and the change is not
                    // saved to the database here.
                    if (value != null) {
                        value.isAutoAccount = false;
                        getUserLiveData().setValue(value);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(ndData.Description);
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                if (callback != null) {
                    callback.onError(ApplicationReader.appContext.getString(R.string.no_net_toast));
                }
            }
        }).get();
    }

    /**
     * Needs a cached user for its account; with none, it returns silently. The request sends the
     * account and the code.
     */
    public void verifySmsCode(String code, String phone, final ViewModelCallback callback) {
        UserInfoData value = getUserLiveData().getValue();
        if (value == null) return;

        String account = value.account;
        ServerRequestParams params = new ServerRequestParams(ApplicationReader.appContext);
        params.putParam("account", account);
        params.putParam("smsCode", code);
        String url = params.buildActionUrl(50014);

        this.httpHelper.newBuilder().setDataClass(Void.class).setUrl(url).setTag(50014).setForcePull(Boolean.TRUE).setCallback(new HttpCallback<BaseData<Void>>() {
            @Override
            public void onPulled(BaseData<Void> ndData) {
                // On success the user is refreshed before the callback runs. A null reply calls
                // neither callback method.
                if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    refreshUser();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null && ndData != null) {
                    callback.onError(ndData.Description);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                callback.onError(AppEnv.appContext.getString(R.string.no_net_toast));
            }
        }).get();
    }

    /**
     * Convenience form with no callback and no image.
     */
    public void updateUserInfoFields(Map<String, String> fields) {
        updateUserInfoWithCallback(fields, null);
    }

    /**
     * Generic update with explicit callback.
     */
    public void updateUserInfoWithCallback(Map<String, String> fields, final ViewModelCallback callBack) {
        // Passes null image bytes, so only the map fields are sent and the cached head image is
        // kept.
        updateUserInfo(fields, null, callBack);
    }

    /**
     * Returns the instance stored by the constructor; every handler in this class reads and writes
     * the user through this getter.
     */
    public UserLiveData getUserLiveData() {
        return userLiveData;
    }
}
