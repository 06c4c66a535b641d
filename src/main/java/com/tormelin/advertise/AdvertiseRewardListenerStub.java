/*
 * Receives ad callbacks as an IAdvertiseRewardListener Binder stub and replays them to a local
 * RewardVediolAdvertiseListener on the main thread. Calls may arrive off the main thread, so each
 * method posts a Runnable to MainThreadHelper.mainHandler instead of calling the listener
 * directly. Arguments arrive flattened: the SDK and ad type as enum ordinals, the error and pay
 * data as JSON, and event extras as JSON that becomes a Bundle.
 */
package com.tormelin.advertise;

import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.reader.utils.MapBundleConverter;

import java.util.Map;

public class AdvertiseRewardListenerStub extends IAdvertiseRewardListener.Stub implements IAdvertiseListener{
	/**
	 * Used only inside the posted Runnables.
	 */
	private RewardVediolAdvertiseListener listener;

	public AdvertiseRewardListenerStub(
			RewardVediolAdvertiseListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onAdFailed(String json) throws RemoteException {
		 // The error is parsed on the calling thread before the post; only the listener call is
		 // deferred.
		 final AdvertiseError error = JSON.parseObject(json, AdvertiseError.class);
		 MainThreadHelper.mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				listener.onAdError(error);
				
			}
		});
	}

	/**
	 * The remote ad event reaches the listener as onAdLoad.
	 */
	@Override
	public void onAdEvent(final int sdkIndex, final int typeIndex,
			final String unitId, final String placementId) throws RemoteException {
		MainThreadHelper.mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Ordinals index into values(), so the sender must use the same enum order; for
				// example, sdkIndex 3 maps to ADMOB in AdSdkType's order. An index out of range
				// throws inside the Runnable on the main thread.
				listener.onAdLoad(AdSdkType.values()[sdkIndex], AdType.values()[typeIndex], unitId, placementId);
				
			}
		});
		
	}

	@Override
	public void onEvent(final String name,final String bundleJson) throws RemoteException {
		MainThreadHelper.mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				listener.onEvent(name, MapBundleConverter.toBundle(bundleJson));
				
			}
		});
		
	}

	@Override
	public void onADClicked(final int sdkIndex, final int typeIndex, final String unitId,
			final String placementId) throws RemoteException {
		MainThreadHelper.mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				listener.onADClicked(AdSdkType.values()[sdkIndex], AdType.values()[typeIndex], unitId, placementId);
			}
		});
	}

	@Override
	public void onAdExposure(final int sdkIndex, final int typeIndex, final String unitId,
			final String placementId) throws RemoteException {
		MainThreadHelper.mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				listener.onAdExposure(AdSdkType.values()[sdkIndex], AdType.values()[typeIndex], unitId, placementId);
				
			}
		});
		
	}

	@Override
	public void onPayEvent(final int sdkIndex, final int typeIndex, final String unitId,
			final String placementId, final String payJson) throws RemoteException {
		MainThreadHelper.mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Unlike onAdFailed, the pay JSON is parsed inside the Runnable, on the main
				// thread, into a raw Map.
				Map map = JSON.parseObject(payJson,Map.class);
				listener.onPayEvent(AdSdkType.values()[sdkIndex], AdType.values()[typeIndex], unitId, placementId,map);
				
			}
		});
		
	}

	@Override
	public void onAdReward(final int sdkIndex, final int typeIndex, final String unitId,
			final String placementId) throws RemoteException {
		MainThreadHelper.mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				listener.onAdReward(AdSdkType.values()[sdkIndex], AdType.values()[typeIndex], unitId, placementId);
				
			}
		});
		
	}

	@Override
	public void onAdClose(final int sdkIndex, final int typeIndex, final String unitId,
			final String placementId) throws RemoteException {
		MainThreadHelper.mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				listener.onAdClose(AdSdkType.values()[sdkIndex], AdType.values()[typeIndex], unitId, placementId);
				
			}
		});
		
	}

}
