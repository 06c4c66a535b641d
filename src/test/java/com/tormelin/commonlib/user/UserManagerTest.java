/*
 * Checks the UserManager singleton's login lifecycle. setUser keeps the user in memory and writes
 * it as JSON into the "user_manager" shared preferences under "user_info". Each change is reported
 * to registered listeners. clearUser removes the user and ends the logged-in state.
 */
package com.tormelin.commonlib.user;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest {

    @Test
    public void theUserIsKeptStoredAndCleared() {
        // the application of this test, as the app sets it at start
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        UserManager manager = UserManager.getInstance();
        List<UserInfoData> changes = new ArrayList<>();
        UserManager.UserInfoListener listener = new UserManager.UserInfoListener() {
            @Override
            public void onUserInfoChanged(UserInfoData userInfo) {
                changes.add(userInfo);
            }
        };
        // The listener is removed at the end because the manager is a singleton and would
        // otherwise keep collecting changes in later tests.
        manager.addListener(listener);

        UserInfoData user = new UserInfoData();
        user.userId = 42;
        user.nickName = "reader";
        user.money = 120;
        manager.setUser(user);

        assertEquals(42, manager.getUserInfo().userId);
        assertTrue(manager.isLogin());
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("user_info", "");
        // Only the serialized nickName fragment is checked, not the full stored JSON, so field
        // order and the other fields are free to change.
        assertTrue(stored.contains("\"nickName\":\"reader\""));

        manager.clearUser();
        assertNull(manager.getUser());
        assertFalse(manager.isLogin());
        // One notification for setUser and one for clearUser. The second carries null, which is
        // how a listener learns the user is gone.
        assertEquals(2, changes.size());
        assertNull(changes.get(1));
        manager.removeListener(listener);
    }
}
