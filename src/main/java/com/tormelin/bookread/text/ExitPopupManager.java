/*
 * Decides which popup, if any, appears when the reader leaves the viewer, and keeps track of the
 * popup it chose. showExitPopup works on a pool thread. For auto-play exits it picks a
 * recommendation dialog or a VIP dialog fragment. Otherwise it reads the return-push config from
 * setExitResponse or a cached file. Then, on the UI thread, it either shows the chosen popup or
 * calls the listener's onExit. currentPopup and dialogFragment are the shared state that
 * isPopupShowing, hasExitPopup and dismissPopup inspect and clear.
 */
package com.tormelin.bookread.text;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.read.Response_500431;
import com.tormelin.beandata.readend.ReturnRecommend400265;
import com.tormelin.bookread.bundle.ExitVipReadDialog;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.commonlib.common.DateFormatter;
import com.tormelin.commonlib.dialog.BaseDialogFragment;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.net.utils.ThreadPools;

import java.lang.ref.WeakReference;

/**
 * 退出弹窗管理器
 * 负责管理书籍退出页面的各种弹窗，包括退出阅读弹窗和退出VIP阅读弹窗
 */
public class ExitPopupManager {
    
    /**
     * Holds the dialog built by showExitPopup until dismissPopup clears it. It is written on the
     * pool thread and read on the UI thread.
     */
    private BaseDialog2 currentPopup;
    /**
     * Set only on the VIP dialog path. Its presence alone makes hasExitPopup return true.
     */
    private BaseDialogFragment dialogFragment;
    /**
     * When set, this takes precedence over the cached response file in showExitPopup.
     */
    private Response_500431 exitResponse;
    
    /**
     * 判断是否有弹窗展示
     */
    public boolean isPopupShowing() {
        // 检查 currentPopup
        if (currentPopup != null && currentPopup.isShowing()) {
            return true;
        }

        // 检查 dialogFragment
        if (dialogFragment != null
            && dialogFragment.getDialog() != null
            && dialogFragment.getDialog().isShowing()) {
            return true;
        }
        
        return false;
    }
    
    /**
     * 判断是否有退出弹窗
     * 包括：退出阅读弹窗、退出VIP阅读弹窗
     */
    public boolean hasExitPopup() {
        // Counts a held popup even when it is no longer on screen, unlike isPopupShowing.
        if (dialogFragment != null) {
            return true;  // ExitVipReadDialog
        }
        if (currentPopup instanceof ExitReadingDialog) {
            return true;  // ExitReadingDialog
        }
        return false;
    }
    
    /**
     * 关闭弹窗
     */
    public void dismissPopup(TextViewerActivity activity) {
        if (null != currentPopup) {
            currentPopup.dismiss();
        }
        currentPopup = null;
        
        // The VIP dialog is closed through ExitVipReadDialog's static helper with the activity,
        // not through the stored fragment.
        ExitVipReadDialog.dismissIfShowing(activity);
        dialogFragment = null;
    }
    
    /**
     * 展示退出弹窗
     */
    public void showExitPopup(TextViewerActivity context, String source, boolean autoPlay, 
                             boolean isVipChapter, ReturnRecommend400265 recommend, 
                             ExitReadingPopupWindow.ExitReadingListener listener) {
        // Weak references keep the queued task from holding the activity and listener alive. If
        // either is collected before the task runs, nothing is shown and onExit is not called.
        WeakReference<ExitReadingPopupWindow.ExitReadingListener> listenerRef = new WeakReference<>(listener);
        WeakReference<TextViewerActivity> readRef = new WeakReference<>(context);
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                TextViewerActivity activity = readRef.get();
                if (null == activity) {
                    return;
                }
                
                final ExitReadingPopupWindow.ExitReadingListener exitListener = listenerRef.get();
                if (exitListener == null) {
                    return;
                }

                // This path needs an auto-play exit outside VIP chapters and a recommendation
                // whose timestamp passes the validity check. The exposure is logged first. An
                // svipItem then picks the VIP dialog fragment, which returns early and skips the
                // UI step below; otherwise an ExitReadingDialog is held.
                if (autoPlay && !isVipChapter) {
                    if (recommend != null) {
                        if (!DateFormatter.isInvalidTimeStamp(recommend.utcDateTimeStamp)) {
                            Analytics.trackExposure(recommend.trackPosition, null);
                            if (null != recommend.svipItem) {
                                dialogFragment =
                                        ExitVipReadDialog.showDialog(activity, exitListener, recommend);
                                return;
                            } else {
                                currentPopup = new ExitReadingDialog(activity, source, listener, recommend);
                            }
                        }
                    }
                }
                
                // Runs only for a non-auto-play exit while no popup is held, whether from the
                // branch above or from an earlier call not followed by dismissPopup. The cache is
                // read synchronously from the path StorageUtil resolves for /temp/500431.dat.
                if (null == currentPopup && !autoPlay) {
                    com.tormelin.beandata.base.BaseData<Response_500431> data =
                            (com.tormelin.beandata.base.BaseData<Response_500431>)
                            com.tormelin.extend.HttpCacheHelper.INSTANCE.newBuilder()
                                    .setDataClass(Response_500431.class)
                                    .setSyncRead(true)
                                    .setFilePath(StorageUtil.getPath(String.format("/temp/%1$s.dat", 500431)))
                                    .getCacheData();

                    Response_500431.ReturnPush returnPush = null;
                    if (exitResponse != null) {
                        returnPush = exitResponse.returnPush;
                    } else if (data != null && data.get() != null) {
                        returnPush = data.get().returnPush;
                    }
                    if (returnPush != null && returnPush.isShow) {
                        // If building the popup throws, the reader still leaves: onExit is posted
                        // to the UI thread and the final step is skipped.
                        try {
                            currentPopup = new ExitReadingPopupWindow(activity, source, returnPush, exitListener);
                        } catch (Throwable th) {
                            ClickUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (exitListener != null) {
                                        exitListener.onExit();
                                    }
                                }
                            });
                            return;
                        }
                    }
                }
                
                // A closing activity ends the task here, without showing anything or calling
                // onExit.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                
                // With no popup chosen, for example auto-play with no recommendation, the exit
                // goes straight on through onExit.
                ClickUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentPopup != null) {
                            currentPopup.show();
                        } else {
                            if (exitListener != null) {
                                exitListener.onExit();
                            }
                        }
                    }
                });
            }
        });
    }
    
    /**
     * 设置退出响应数据（缓存）
     */
    public void setExitResponse(Response_500431 response) {
        this.exitResponse = response;
    }
}
