package com.tormelin.reader.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.language.Response_1302;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.resource.dynamic.DynamicResourceManager;

import java.util.Locale;

/**
 * Switches the app's texts and pictures to another language: fetches the language's strings
 * (1302), hands them to the dynamic resources under the language's locale and makes that locale the
 * app's. When the strings can't be had the app stays in its language and strResult is false. The
 * pictures are the app's own in every language, so they are ready whenever the texts are. The
 * start, the results and the end are reported on the main thread.
 */
public class LanguageSwitcher {

    public static void switchLanguage(Context context, final LanguageSwitchCallback callback, final int langId) {
        if (callback == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                ServerRequestParams params = new ServerRequestParams();
                params.putParam("NewLangId", langId);
                HttpHelper.Companion.createHelper().newBuilder()
                        .setDataClass(Response_1302.class)
                        .setUrl(params.buildActionUrl(1302))
                        .setTag(1302)
                        .setForcePull(Boolean.TRUE)
                        .setCallback(new HttpCallback<BaseData<Response_1302>>() {
                            @Override
                            public void onPulled(@Nullable BaseData<Response_1302> ndData) {
                                Response_1302 pack = ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE ? ndData.get() : null;
                                boolean strResult = pack != null && !TextUtils.isEmpty(pack.langCode) && pack.strings != null;
                                if (strResult) {
                                    Locale locale = Locale.forLanguageTag(pack.langCode);
                                    DynamicResourceManager.setTranslations(locale, pack.strings);
                                    DynamicResourceManager.setLocale(locale);
                                    LocaleUtils.setLocale(appContext, locale);
                                    LocaleUtils.initLocale(appContext);
                                }
                                finish(strResult);
                            }

                            @Override
                            public void onError(int code, @Nullable Throwable error) {
                                finish(false);
                            }

                            private void finish(boolean strResult) {
                                callback.onComplete(strResult, strResult);
                                callback.onFinish();
                            }
                        }).get();
            }
        });
    }

    public interface LanguageSwitchCallback {
        void onStart();

        void onComplete(boolean strResult, boolean picResult);

        void onFinish();
    }
}
