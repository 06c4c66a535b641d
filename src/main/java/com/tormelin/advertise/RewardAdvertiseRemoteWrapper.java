/*
 * Adapts the local reward-ad listener interface to the IAdvertiseRewardListener binder interface
 * so that ad callbacks can cross a process boundary. Enum arguments travel as ordinals, and errors
 * and maps travel as fastjson JSON strings. A Bundle is first turned into a Map by
 * MapBundleConverter. Every call is skipped when the remote listener is null, and a
 * RemoteException is printed and not thrown to the caller.
 */
package com.tormelin.advertise;

import android.os.Bundle;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.tormelin.reader.utils.MapBundleConverter;

import java.util.Map;

public class RewardAdvertiseRemoteWrapper implements RewardVediolAdvertiseListener {

    /**
     * May be null, so each method checks it before calling.
     */
    private IAdvertiseRewardListener iAdvertiseRewardListener;

    public RewardAdvertiseRemoteWrapper(IAdvertiseRewardListener advertiseReward) {
        this.iAdvertiseRewardListener = advertiseReward;
    }

    @Override
    public void onADClicked(AdSdkType sdk, AdType adType, String unitId, String placementId) {
        try {
            if (null != iAdvertiseRewardListener) {
                // Ordinals tie both sides to the same enum declaration order, so reordering
                // AdSdkType or AdType changes what the receiver decodes.
                iAdvertiseRewardListener.onADClicked(sdk.ordinal(), adType.ordinal(), unitId, placementId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClose(AdSdkType sdk, AdType adType, String unitId, String placementId) {
        try {
            if (null != iAdvertiseRewardListener) {
                iAdvertiseRewardListener.onAdClose(sdk.ordinal(), adType.ordinal(), unitId, placementId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdError(AdvertiseError adError) {
        try {
            if (null != iAdvertiseRewardListener) {
                // The whole error object is serialised to JSON, and the receiver must parse it
                // back.
                iAdvertiseRewardListener.onAdFailed(JSON.toJSONString(adError));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdExposure(AdSdkType sdk, AdType adType, String unitId, String placementId) {
        try {
            if (null != iAdvertiseRewardListener) {
                iAdvertiseRewardListener.onAdExposure(sdk.ordinal(), adType.ordinal(), unitId, placementId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoad(AdSdkType sdk, AdType adType, String unitId, String placementId) {
        try {
            if (null != iAdvertiseRewardListener) {
                // The load notification crosses over as onAdEvent, the name the remote interface
                // uses for it.
                iAdvertiseRewardListener.onAdEvent(sdk.ordinal(), adType.ordinal(), unitId, placementId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdReward(AdSdkType sdk, AdType adType, String unitId, String placementId) {
        try {
            if (null != iAdvertiseRewardListener) {
                iAdvertiseRewardListener.onAdReward(sdk.ordinal(), adType.ordinal(), unitId, placementId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String eventName, Bundle extras) {
        if (null != iAdvertiseRewardListener) {
            try {
                // The Bundle becomes a Map first so fastjson can write it as plain JSON.
                iAdvertiseRewardListener.onEvent(eventName, JSON.toJSONString(MapBundleConverter.toMap(extras)));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPayEvent(AdSdkType sdk, AdType adType, String unitId, String placementId, Map<String, Object> args) {
        try {
            if (null != iAdvertiseRewardListener) {
                // args is sent as one JSON string, so its values must be serialisable by fastjson.
                iAdvertiseRewardListener.onPayEvent(sdk.ordinal(), adType.ordinal(), unitId, placementId, JSON.toJSONString(args));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onAdLoad(RewardAdvertise baseAdvertise) {
        // The ad object is not sent to the remote side here; it goes to NormalAdListenerHelper
        // with this wrapper as the target.
        NormalAdListenerHelper.notifyNormalAdReady(this, baseAdvertise);
	}
}
