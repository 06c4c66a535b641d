/*
 * Handles the server reply to a teen mode toggle sent by TeenModeActivity. On status 10000 it
 * picks the new teen mode type from the state before the toggle, shows a toast, stores the type in
 * the cached user info and refreshes MainActivity. Any other status shows the server's
 * description, and network errors show a no-network toast.
 */
package com.tormelin.reader.activity;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.extend.HttpCallback;

class ToggleTeenModeCallback extends HttpCallback<BaseData<Void>> {
    /**
     * State captured when the button was clicked; opened is the value from before the toggle.
     */
    final TeenModeActivity activity;
    final boolean opened;
    final UserInfoData userInfo;

    ToggleTeenModeCallback(final TeenModeActivity activity,final boolean opened,final UserInfoData userInfo) {
        this.activity = activity;
        this.opened = opened;
        this.userInfo = userInfo;
    }

    @Override
    public void onPulled(@Nullable BaseData<Void> ndData) {
        // A null body is ignored, with no toast.
        if (ndData != null) {
            if (ndData.StatusCode == 10000) {
                // teen mode type 2 means turned on, 3 means turned off
                final int  type = opened ? 3 : 2;
                ToastHelper.enqueueShortText(ResourceUtils.getString(type == 2 ? R.string.teenmode_opened : R.string.teenmode_closed));
                if (userInfo != null) {
                    userInfo.setTeenModeType(type);
                    UserManager.getInstance().saveUserInfo(userInfo);
                }

                MainActivity.refresh(activity);
            } else
                ToastHelper.enqueueShortText(ndData.Description);
        }
    }

    @Override
    public void onError(int state, @Nullable Throwable ex) {
        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
    }
}
