/*
 * Runs Google One Tap sign-in for platform code 905 and reports the outcome through a
 * SocialAuthListener. getPlatformInfo builds a request that accepts both saved passwords and
 * Google ID tokens, starts it, and on success launches the returned intent sender with
 * REQUEST_AUTH. The host activity must then pass its result to onActivityResult, which reads the
 * credential through the same oneTapClient and hands the listener a map of account fields.
 * authListener is the shared state between these steps: it is set when an attempt starts and
 * cleared after an error, a cancel or any call to onActivityResult.
 */
package com.tormelin.auth.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.tormelin.share.SimpleSocialApi;
import com.tormelin.share.SocialApi;
import com.tormelin.share.SocialAuthListener;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;

import com.tormelin.analytics.Analytics;

public class GoogleAuthApi extends SimpleSocialApi implements SocialApi.SocialAuthApi {

    /**
     * Request code given to startIntentSenderForResult; onActivityResult reports to the listener
     * only for results carrying this code.
     */
    static final int REQUEST_AUTH = 126;

    public static String TAG = "GoogleAuthApi";

    /**
     * Created in getPlatformInfo and used again in onActivityResult, so a sign-in must have been
     * started before a result is forwarded.
     */
    private SignInClient oneTapClient;

    private BeginSignInRequest signInRequest;

    /**
     * Pending listener for the current attempt; a second getPlatformInfo call replaces it before
     * the first attempt reports.
     */
    private SocialAuthListener authListener;

    @Override
    protected int getSocialPlatform() {
        return 905;
    }

    @Override
    public boolean isSupportShare(int channel) {
        return false;
    }

    @Override
    public void getPlatformInfo(final Activity activity, int authChannel, final SocialAuthListener listener) {
        // Calls for any other channel return without touching the listener.
        if (905 != authChannel)
            return;

        authListener = listener;
        // Your server's client ID, not your Android client ID.
        String webId = Analytics.getMetaData(activity, "GOOGLE_SERVER_CLIENT_ID");
        // Both saved passwords and Google ID tokens are accepted, so the returned credential may
        // hold either kind; auto-select lets the library choose a credential without the chooser
        // when it can.
        signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(webId)
                        // Show all accounts, not only ones previously used to sign in.
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .setAutoSelectEnabled(true)
                .build();

        oneTapClient = Identity.getSignInClient(activity);
        // Passing the activity ties both listeners to its lifecycle, so they are dropped once it
        // stops.
        oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(activity, new OnSuccessListener<BeginSignInResult>() {
                    @Override
                    public void onSuccess(BeginSignInResult result) {
                        try {
                            IntentSender intentSender = result.getPendingIntent().getIntentSender();

                            // The result arrives in the activity's own onActivityResult, which has
                            // to route it here with socialType 905.
                            activity.startIntentSenderForResult(
                                    intentSender /*intentSender*/,
                                    REQUEST_AUTH/*requestCode*/,
                                    null/*fillInIntent*/,
                                    0/*flagsMask*/,
                                    0/*extraFlags*/,
                                    0/*options*/);
                        } catch (IntentSender.SendIntentException e) {
                            // A failed launch is reported as an error and the listener cleared,
                            // because no activity result will follow.
                            authListener.onError(905, 1, e);
                            authListener = null;
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Skips reporting if the listener was already cleared by another path.
                        if (authListener != null) {
                            authListener.onError(905, 1, e);
                            authListener = null;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int socialType, int socialAction, int requestCode, int resultCode, Intent data) {
        if (905 == socialType) {

            if (requestCode == REQUEST_AUTH) {
                if (null != authListener) {
                    // A dismissed chooser is reported as a cancel rather than an error.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        authListener.onCancel(905, 1);
                        authListener = null;
                        return;
                    }

                    try {
                        // Throws ApiException when the intent holds no usable credential, which is
                        // reported through onError.
                        SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
                        String idToken = credential.getGoogleIdToken();
                        String name = credential.getId();
                        credential.getPassword();
                        // "name" and "uid" both carry credential.getId(), "access_token" carries
                        // the Google ID token and "access_token_secret" is always an empty string.
                        HashMap<String, String> credentials = new HashMap<>();
                        credentials.put("name", name);
                        credentials.put("screen_name", credential.getDisplayName());
                        credentials.put("access_token", idToken);
                        credentials.put("access_token_secret", "");
                        credentials.put("uid", credential.getId());
                        Uri uri = credential.getProfilePictureUri();
                        // The "iconurl" key is present only when the account has a profile
                        // picture, so consumers must allow for it missing.
                        if (null != uri)
                            credentials.put("iconurl", uri.toString());

                        authListener.onComplete(905, 1, credentials);
                    } catch (ApiException e) {
                        authListener.onError(905, 1, e);
                    }
                }
            }
        }

        // Runs for every call, including other social types and request codes, so any forwarded
        // result ends the pending attempt.
        authListener = null;
    }
}
