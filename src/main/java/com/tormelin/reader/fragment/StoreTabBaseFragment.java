/*
 * Base class for store tab fragments that receive a channel and a scheme id through their
 * arguments bundle, which is read in onCreate. When a channel is present it supplies the request
 * parameters, the tracking position and the load-time position. Without one, the fragment returns
 * an empty parameter map and a tracking position built from the inherited loadTimePosition.
 */
package com.tormelin.reader.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.reader.base.BaseFragment;

import java.util.HashMap;

public abstract class StoreTabBaseFragment<D extends ViewBinding> extends BaseFragment<D> {
    public static String CHANNEL_KEY = "channel_key";
    public static String SCHEME_ID_KEY = "scheme_id_key";
    protected Response140.ChannelDto channel;
    public int schemeId;

    /**
     * Builds a new map on each call; the map stays empty when no channel was passed.
     */
    public HashMap getChannelParams() {

        HashMap hashMap = new HashMap();
        if (channel != null) {
            hashMap.put("channelid", channel.channelId);
        }
        return hashMap;
    }

    public String getTrackPosition() {
        if (channel != null)
            return channel.trackPosition;
        return TrackPositionHelper.buildPositionModuleJson(getLoadTimePosition(), "");
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys are optional, so a missing one leaves channel null or schemeId at 0.
        if (getArguments() != null) {
            if (getArguments().containsKey(CHANNEL_KEY))
                channel = (Response140.ChannelDto)getArguments().getSerializable(CHANNEL_KEY);
            if (getArguments().containsKey(SCHEME_ID_KEY))
                schemeId = getArguments().getInt(SCHEME_ID_KEY,0);
        }
    }

    @Override
    public long getLoadTimePosition() {
        // extData holds key=value pairs joined by '&'
        if (loadTimePosition == 0 && channel != null && !TextUtils.isEmpty(channel.extData) && channel.extData.contains("loadtimeposition")) {
            String[] split = channel.extData.split("&");
            for (String s : split) {
                // contains matches any piece that holds the word, and a later match overwrites an
                // earlier one. A piece with no '=' or with a non-numeric value is logged and
                // skipped, which leaves the previous value.
                if (s.contains("loadtimeposition"))
                    try {
                        loadTimePosition = Long.parseLong(s.split("=")[1]);
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        LogUtils.printException(e);
                    }
            }
        }
        return loadTimePosition;
    }
}
