/*
 * Checks a runtime permission through ContextCompat.checkSelfPermission, found by reflection in
 * either the support library or AndroidX. Granted results are cached in a static set, so later
 * checks skip the lookup.
 */
package com.tormelin.control.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * 权限获取
 */
public class PermissionUtil  {
    private static final String TAG = "DataUtil";
    /**
     * Only grants are cached, so a denied permission is checked again on every call.
     */
    private static final Set<String> grantedPermissions = new HashSet<>();

    public static boolean hasPermission(Context context, String permission) {
        try {
            if (grantedPermissions.contains(permission))
                return true;

            Class<?> c;
            try {
                c = Class.forName("android.support.v4.content.ContextCompat");
            } catch (Exception e) {
                c = null;
            }

            if (c == null) {
                try {
                    c = Class.forName("androidx.core.content.ContextCompat");
                } catch (Exception e) {
                    c = null;
                }
            }

            // If neither library is present, the permission is counted as granted and cached.
            if (c == null) {
                // the ContextCompat class in Android Support library not found.
                // so, always return true
                grantedPermissions.add(permission);
                return true;
            }

            Method m = c.getMethod("checkSelfPermission", Context.class, String.class);
            // checkSelfPermission is static, so the receiver passed to invoke is null.
            int p = (Integer) m.invoke(null, context, permission);

            if (p == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
                return true;
            }

            // On denial, logs the manifest line to add under the tag DataUtil and returns false
            // without caching.
            ControlLog.logInfo(TAG, "You can fix this by adding the following to your AndroidManifest.xml file:\n"
                    + "<uses-permission android:name=\"" + permission + "\" />");
            return false;
        } catch (Exception e) {
            ControlLog.logInfo(TAG, e.toString());
        }
        // Any failure in the lookup or the invocation is logged and treated as granted.
        return true;
    }
}
