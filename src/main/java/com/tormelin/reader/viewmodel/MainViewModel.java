/*
 * Keeps the main screen's red-dot state. resPointFlags packs three bits (unread messages, the mime
 * tab, invitation), and each update republishes the whole mask. The mime, invitation and shelf
 * dots read stored booleans from the default MMKV store, which default to true. The clear methods
 * write false and then recompute. The class also debounces ad preloading through dismissRunnable
 * and counts unread messages apart from the unread bit.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.advertise.app.AdPrepareHelper;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.frame.MainThreadHelper;

public class MainViewModel extends BaseViewModel {
    public static String KEY_INVITATION_NEW = "is_show_invitation_new_key";
    public static final String KEY_MIME_CHANGE_LANGUAGE_RES_POINT = "is_show_mime_change_language_res_point";
    public static final String KEY_SHELF_CHANGE_LANGUAGE_RES_POINT = "is_show_shelf_change_language_res_point";
    /**
     * The bits have values 1, 2 and 4. For example, unread plus invitation gives a mask of 5.
     */
    private int UNREAD_FLAG = 0x01;
    private int MIME_FLAG = 0x01 << 1;
    private int INVITATION_FLAG = 0x01 << 2;
    private int unreadMessageCount = 0;
    private int resPointFlags = 0x00;
    private MutableLiveData<Integer> resPointLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mimeChangeLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> shelfChangeLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> invitationLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> unreadCountLiveData = new MutableLiveData<>();

    public void updateMimeResPoint(boolean hasCollectedBooks) {
        // When MMKV is unavailable the bit keeps its old state, but the mask is still posted
        // again.
        if (MmkvSpFactory.mmkvAvailable) {
            boolean hasClicked = MmkvSpFactory.getDefaultMmkv().getBoolean(KEY_MIME_CHANGE_LANGUAGE_RES_POINT, true);
            if (hasClicked && hasCollectedBooks) {
                resPointFlags |= MIME_FLAG;
            } else {
                resPointFlags &= ~MIME_FLAG;
            }
            // Publishes the stored flag on its own, not combined with hasCollectedBooks as the
            // invitation value is.
            mimeChangeLiveData.postValue(hasClicked);
        }
        resPointLiveData.postValue(resPointFlags);
    }

    public void updateInvitationResPoint(boolean hasCollectedBooks) {
        if (MmkvSpFactory.mmkvAvailable) {
            boolean hasNew = MmkvSpFactory.getDefaultMmkv().getBoolean(KEY_INVITATION_NEW, true);
            if (hasNew && hasCollectedBooks) {
                resPointFlags |= INVITATION_FLAG;
            } else {
                resPointFlags &= ~INVITATION_FLAG;
            }
            invitationLiveData.postValue(hasNew && hasCollectedBooks);
        }
        resPointLiveData.postValue(resPointFlags);
    }

    /**
     * The shelf dot has no bit in the mask and is exposed only through shelfChangeLiveData.
     * Because it uses setValue, this must be called on the main thread.
     */
    public void loadShelfResPoint() {
        if (MmkvSpFactory.mmkvAvailable) {
            boolean hasClicked = MmkvSpFactory.getDefaultMmkv().getBoolean(KEY_SHELF_CHANGE_LANGUAGE_RES_POINT, true);
            shelfChangeLiveData.setValue(hasClicked);
        }
    }

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            AdPrepareHelper.startPreload();
        }
    };

    /**
     * Removing before posting restarts the timer, so only the last call within 1500 ms starts a
     * preload.
     */
    public void postDismissDelayed() {
        MainThreadHelper.removeCallbacks(dismissRunnable);
        MainThreadHelper.postDelayed(dismissRunnable, 1500);
    }

    /**
     * Only whether the total is positive matters: zero or a negative number clears the bit.
     */
    public void updateUnreadFlag(int unreadTotal) {
        if (unreadTotal > 0) {
            resPointFlags |= UNREAD_FLAG;
        } else {
            resPointFlags &= ~UNREAD_FLAG;
        }
        resPointLiveData.postValue(resPointFlags);
    }

    public void clearMimeResPoint() {
        if (MmkvSpFactory.mmkvAvailable) {
            MmkvSpFactory.getDefaultMmkv().putBoolean(KEY_MIME_CHANGE_LANGUAGE_RES_POINT, false);
        }
        // Passing true makes the result depend only on the stored flag, which is now false once
        // MMKV is available, so the bit is cleared.
        updateMimeResPoint(true);
    }

    public void clearInvitationResPoint() {
        if (MmkvSpFactory.mmkvAvailable) {
            MmkvSpFactory.getDefaultMmkv().putBoolean(KEY_INVITATION_NEW, false);
        }
        updateInvitationResPoint(true);
    }

    /**
     * Unlike the other clear methods, write failures are caught and logged, and the shelf dot is
     * reloaded either way.
     */
    public void clearShelfResPoint() {
        try {
            if (MmkvSpFactory.mmkvAvailable) {
                MmkvSpFactory.getDefaultMmkv().putBoolean(KEY_SHELF_CHANGE_LANGUAGE_RES_POINT, false);
            }
        } catch (Throwable e) {
            LogUtils.logException(e);
        }
        loadShelfResPoint();
    }

    /**
     * This counter is separate from the UNREAD_FLAG bit set by updateUnreadFlag.
     */
    public void incrementUnreadCount() {
        unreadMessageCount++;
        getUnreadCountLiveData().postValue(unreadMessageCount);
    }

    public MutableLiveData<Integer> getUnreadCountLiveData() {
        return unreadCountLiveData;
    }

    public MutableLiveData<Boolean> getInvitationLiveData() {
        return invitationLiveData;
    }

    public MutableLiveData<Boolean> getMimeChangeLiveData() {
        return mimeChangeLiveData;
    }

    public MutableLiveData<Integer> getResPointLiveData() {
        return resPointLiveData;
    }

    public MutableLiveData<Boolean> getShelfChangeLiveData() {
        return shelfChangeLiveData;
    }
}
