/*
 * Runs a third-party platform login without a visible UI and hands the result back. onCreate reads
 * a JSON request and an optional reply Messenger from the intent, then asks the share API for
 * platform info. On success, finishWithToken passes the uid and token to the named JS callback
 * through both the Messenger and the activity result. Errors and cancels show a toast and finish.
 * onActivityResult must forward to the share API so the platform login can report back.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.fenberen.pay.base.R;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.share.ChangduShareApi;
import com.tormelin.share.SocialAuthListener;

import shareapi.ShareApiFactory;

import java.util.Map;

import org.json.JSONObject;

public class TransparentAuthActivity extends FragmentActivity {
	/**
	 * Intent extra keys that callers fill: the login JSON string and a Messenger for the reply.
	 */
	public static String LOGIN_JSON_KEY = "login_json";
	public static String REPLAY_TO_KEY = "replay_to";
	ChangduShareApi shareApi;

	private void finishWithToken(JSONObject loginJson, String uid, String accessToken) {
		if (AppCommonUtils.isActivityGone(this)){
			return;
		}
		try {
			String callback = loginJson.optString("jsfunctionname", "");
			// Without a jsfunctionname, the activity finishes with no result set.
			if (!TextUtils.isEmpty(callback)) {
				Intent data = new Intent();
				data.putExtra("js_name", callback);
				// Example: uid 42 and token t9 give js_para 42|t9; a missing value appears as null
				// in the string.
				data.putExtra("js_para", uid + "|" + accessToken);
				try {
					if (replyMessenger != null) {
						Message reply = Message.obtain(null, 6);
						reply.setData(data.getExtras());
						// The reply Message carries the same extras as the result intent, so both
						// channels receive js_name and js_para.
						replyMessenger.send(reply);
					}
				} catch (Throwable e) {
					//no op
				}

				setResult(Activity.RESULT_OK, data);
			}
		} catch (Exception e) {
			LogUtils.logThrowable(e);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareApi != null) {
			shareApi.onActivityResult(requestCode, resultCode, data);
		}
	}

	private Messenger replyMessenger;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		shareApi = ShareApiFactory.create(this);

		String loginJson = getIntent().getStringExtra(LOGIN_JSON_KEY);
		if (TextUtils.isEmpty(loginJson)) {
			finish();
			return;
		}

		// getExtras is non-null here, because a non-empty login JSON was just read from it.
		Parcelable replyTo = getIntent().getExtras().getParcelable(REPLAY_TO_KEY);
		if (replyTo instanceof Messenger) {
			replyMessenger = (Messenger) replyTo;
		}
		try {
			JSONObject json = new JSONObject(loginJson);
			requestPlatformAuth(json);
		} catch (Throwable e) {
			//no op
		}
	}

	private void requestPlatformAuth(JSONObject loginJson) {
		shareApi.getPlatformInfo(this, 901, new SocialAuthListener() {
			@Override
			public void onComplete(int loginPlatform, int action, Map<String, String> info) {
				if (AppCommonUtils.isActivityGone(TransparentAuthActivity.this)){
					return;
				}

				String uid = info.get("uid");
				String accessToken = info.get("accessToken");
				// Falls back to the access_token key when accessToken is missing or empty.
				if (TextUtils.isEmpty(accessToken)) {
					accessToken = info.get("access_token");
				}
				finishWithToken(loginJson, uid, accessToken);
			}

			@Override
			public void onError(int loginPlatform, int action, Throwable t) {
				ToastHelper.enqueueLongText(loginPlatform + getString(R.string.grant_failed) + t.getMessage());
				finish();
			}

			@Override
			public void onCancel(int loginPlatform, int action) {
				ToastHelper.enqueueLongResource(R.string.grant_cancel);
				finish();
			}
		});

	}
}
