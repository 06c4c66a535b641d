/*
 * Opens and holds the reading settings dialog and the font choice page for one activity, and fills
 * the font page with a list fetched over HTTP. showSettingsPopup wires brightness changes to the
 * ReadTopBar and can hand over to showFontPopup. Each show method dismisses its previous dialog
 * before building a new one. Picking a font reports a setting command and downloads the font file.
 * Once that file loads as a Typeface, loadFontInfo runs again so the page gets a fresh list.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.bookread.R;
import com.tormelin.bookread.common.ReadTopBar;
import com.tormelin.bookread.setting.color.ColorSchemeHelper;
import com.tormelin.bookread.setting.read.FontChoicePage;
import com.tormelin.bookread.setting.read.ReadSettingDialog;
import com.tormelin.bookread.setting.read.SettingCommandTask;
import com.tormelin.commonlib.commonInterface.CommonInterfaceManager;
import com.tormelin.commonlib.commonInterface.CommonInterfaceParams;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.content.response.GetFontInfoResponse;
import com.tormelin.common.DownloadTask;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.ByteResolver;
import com.tormelin.net.utils.ThreadPools;

import java.io.File;

import com.tormelin.commonlib.utils.FileUtils;
/**
 * 阅读设置弹窗管理器
 *
 * 统一管理设置弹窗和字体选择弹窗的显示逻辑
 */
public class ReadSettingsPopupHelper {

    private Activity activity;
    private ReadSettingDialog settingsPopup;
    private FontChoicePage fontPopup;
    private ReadTopBar brightnessRegulator;

    public ReadSettingsPopupHelper(Activity activity, ReadTopBar brightnessRegulator) {
        this.activity = activity;
        this.brightnessRegulator = brightnessRegulator;
        LocaleUtils.updateLocale(activity);
    }

    /**
     * Gets the font list URL from CommonInterfaceManager by passing 20008 in request.extra. It
     * then fetches GetFontInfoResponse from that URL, using the same id as the request tag. No URL
     * means no request, and errors are ignored.
     */
    public void loadFontInfo() {
        CommonInterfaceParams request = new CommonInterfaceParams();
        Integer id = 20008;
        request.extra = id;

        CommonInterfaceManager.INSTANCE.CommonInterfaceID(
                1,
                10001,
                request
        );

        String url;
        // The call above may replace request.extra; only a String result counts as a URL, and
        // anything else, including the unchanged Integer, ends as "".
        Object value = request.extra;
        if (value instanceof String) {
            url = (String) value;
        } else {
            url = "";
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(GetFontInfoResponse.class)
                .setTag(id)
                .setUrl(url)
                .setResolver(ByteResolver.class)
                .setConsiderNetwork(Boolean.TRUE)
                .setCallback(new HttpCallback<GetFontInfoResponse>() {
                    @Override
                    public void onPulled(GetFontInfoResponse ndData) {
                        // The list reaches the page only when resultState is 10000 and a font page
                        // is held when the callback runs. With no page held, the fonts are
                        // dropped.
                        if (null != ndData && ndData.resultState == 10000) {
                            if (fontPopup != null) {
                                fontPopup.loadFonts(ndData.fonts);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable e) {

                    }
                })
                .get();
    }

    /**
     * 释放资源
     */
    public void release() {
        // This only clears fields. Open dialogs are not dismissed here.
        if (activity != null) {
            activity = null;
        }

        // 设置弹窗
        if (settingsPopup != null) {
            settingsPopup = null;
        }

        // 字体选择弹窗
        if (fontPopup != null) {
            fontPopup = null;
        }
        if (brightnessRegulator != null) {
            brightnessRegulator = null;
        }
    }

    /**
     * 显示字体选择弹窗
     */
    public void showFontPopup() {
        // 关闭旧弹窗
        if (null != fontPopup) {
            fontPopup.dismiss();
        }

        // 创建新的字体选择弹窗
        fontPopup = new FontChoicePage(activity);

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            fontPopup.show();
        }

        // 设置字体选择监听
        fontPopup.setListener(new FontChoicePage.FontSelectListener() {
            @Override
            public void onFontSelected(final GetFontInfoResponse.FontInfo item) {
                // 1. 上传字体选择命令
                SettingCommandTask task = new SettingCommandTask(item.fontName, "70030000", "2");
                task.run();

                // 2. 显示下载提示
                ToastHelper.showShortText(ResourceUtils.getString(R.string.start_download_font) + item.fontName);

                // 3. 下载字体文件
                DownloadTask downloadTask = new DownloadTask(
                        item.downloadUrl,
                        ColorSchemeHelper.getFontPath(item.fontName),
                        "",
                        0,
                        false,
                        true
                );
                downloadTask.setListener(new DownloadTask.DownloadListener() {
                    @Override
                    public void onFailed(String fullName, String relativePath, int percent) {
                        super.onFailed(fullName, relativePath, percent);

                        // 下载失败：删除文件并提示
                        FileUtils.deleteFile(new File(ColorSchemeHelper.getFontPath(item.fontName)));
                        ToastHelper.showShortText(ResourceUtils.getString(R.string.font_download_fail));
                    }

                    @Override
                    public void onCompleted(String fullName, String relativePath, int percent) {
                        // 下载完成：验证文件并刷新数据
                        try {
                            // Loading the file as a Typeface checks it. A throw deletes the file
                            // and shows the failure toast. Success refreshes the font list through
                            // loadFontInfo.
                            Typeface.createFromFile(fullName);
                            loadFontInfo();
                        } catch (Exception e) {
                            // 文件无效：删除并提示
                            FileUtils.deleteFile(new File(fullName));
                            ToastHelper.showShortText(ResourceUtils.getString(R.string.font_download_fail));
                        }
                    }
                });
                // The download runs on the shared ThreadPools pool.
                downloadTask.executeOnExecutor(ThreadPools.getPool(), new Void[]{});
            }

            @Override
            public void onSelectionChanged() {
                if (activity instanceof TextViewerActivity) {
                    ((TextViewerActivity) activity).releaseChapterCache();
                }
            }
        });

        loadFontInfo();
    }

    /**
     * 显示阅读设置弹窗
     */
    public void showSettingsPopup() {
        // 关闭旧弹窗
        if (null != settingsPopup) {
            settingsPopup.dismiss();
        }

        // 创建新的设置弹窗
        settingsPopup = new ReadSettingDialog(activity);

        // setBrightness and the listener below still run on a dialog that was not shown.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            settingsPopup.show();
        }

        // 设置亮度
        settingsPopup.setBrightness(brightnessRegulator.getBrightness());

        // 设置监听器
        settingsPopup.setSettingListener(new ReadSettingDialog.SettingListener() {
            @Override
            public void onFontStyleClick() {
                // 打开字体选择：关闭设置弹窗，打开字体弹窗
                settingsPopup.dismiss();
                settingsPopup = null;
                showFontPopup();
            }

            @Override
            public void onFollowSysChanged(boolean isOn) {
                // 切换系统亮度
                if (brightnessRegulator != null) {
                    brightnessRegulator.setUseSystemBrightness(isOn);
                }

                // 更新设置
                if (activity instanceof TextViewerActivity) {
                    ((TextViewerActivity) activity).applySystemSetting();
                }

                // 上传命令
                String value = isOn ? "1" : "0";
                new SettingCommandTask(value, "70030000", "9").run();
            }

            @Override
            public void onBrightnessChanged(int progress) {
                // 调节亮度
                if (brightnessRegulator != null) {
                    brightnessRegulator.setBrightness(progress);
                    brightnessRegulator.applyBrightness(progress);
                    brightnessRegulator.setUseSystemBrightness(false);
                }
            }
        });
    }
}
