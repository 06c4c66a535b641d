/*
 * Signs the user in before an action. login registers a one-off result callback under a fresh key
 * and launches LoginActivity. When that screen closes, the callback unregisters itself and calls
 * onLoginSuccess only if the screen returned OK and UserManager then reports a signed-in user; in
 * every other case it calls onCancel.
 */
package com.tormelin.reader.common;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.commonlib.user.UserManager;
import com.tormelin.reader.activity.LoginActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sign-in before an action: isLoggedIn tells whether a user is signed in; login opens the login
 * screen and, when it closes, tells the callback whether a user signed in there.
 */
public class LoginHelper {

    public interface LoginCallback {
        void onLoginSuccess();

        void onCancel();
    }

    private static final AtomicInteger keys = new AtomicInteger();

    public static boolean isLoggedIn(Activity activity) {
        return UserManager.getInstance().isLogin();
    }

    public static void login(FragmentActivity activity, final LoginCallback callback) {
        // A one-element array lets the callback reach the launcher it is registered with, since a
        // lambda can't refer to a variable that is still being assigned.
        final ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
        // Each call takes a new number from the counter, so overlapping logins get separate
        // registry entries.
        holder[0] = activity.getActivityResultRegistry().register("login_helper_" + keys.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    holder[0].unregister();
                    if (callback == null) {
                        return;
                    }
                    if (result.getResultCode() == Activity.RESULT_OK && UserManager.getInstance().isLogin()) {
                        callback.onLoginSuccess();
                    } else {
                        callback.onCancel();
                    }
                });
        holder[0].launch(new Intent(activity, LoginActivity.class));
    }
}
