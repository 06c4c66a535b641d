/*
 * Builds an AuthApi for an activity. configAuthView fills a group with one sign-in button per
 * PLATFORMS entry, and a click reports that entry's platform code to the listener. Platform info
 * requests and activity results go to a share API that each create call makes once for that
 * activity.
 */
package auth;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.tormelin.share.AuthApi;
import com.tormelin.share.AuthViewListener;
import com.tormelin.share.ChangduShareApi;
import com.tormelin.share.SocialAuthListener;

import shareapi.ShareApiFactory;

/**
 * Makes the login screen's third-party sign-in: one button per platform of this build (Google,
 * platform 905) in the given group; a click tells the listener the platform picked.
 */
public class AuthApiFactory {

    /**
     * Each entry gets its own button. Every button is labelled "Google" whatever the code, so a
     * new entry also needs its own label.
     */
    static final int[] PLATFORMS = {905};

    public static AuthApi create(Activity activity) {
        // Made once and captured by the returned object, so the sign-in request and the later
        // onActivityResult reach the same instance.
        final ChangduShareApi shareApi = ShareApiFactory.create(activity);
        return new AuthApi() {
            @Override
            public void configAuthView(ViewGroup group, AuthViewListener listener) {
                if (group == null) {
                    return;
                }
                // Clearing first lets the group be configured again without stacking duplicate
                // buttons.
                group.removeAllViews();
                for (final int platform : PLATFORMS) {
                    Button button = new Button(group.getContext());
                    button.setText("Google");
                    // The lambda captures this iteration's platform, and the listener is checked
                    // at click time, so a null listener gives buttons that do nothing.
                    button.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onPlatformSelected(platform);
                        }
                    });
                    group.addView(button);
                }
            }

            @Override
            public void getPlatformInfo(Activity activity, int platform, SocialAuthListener listener) {
                shareApi.getPlatformInfo(activity, platform, listener);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                shareApi.onActivityResult(requestCode, resultCode, data);
            }
        };
    }
}
