/*
 * Same permission flow for PersonActivity's camera. requestPermissions calls takePhoto immediately
 * when storage write, storage read and camera are all granted; otherwise it asks with request code
 * 2. PersonActivity has to route its permission callback into handlePermissionResult, so that the
 * photo is taken after the user grants.
 */
package com.tormelin.reader.activity;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private static final int REQUEST_CODE = 2;

    /**
     * When the permissions are already held, takePhoto runs directly on the calling thread, so no
     * permission result callback follows.
     */
    static void requestPermissions(@NonNull PersonActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.takePhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Results with any other request code are ignored; takePhoto runs only when the grant check
     * passes.
     */
    static void handlePermissionResult(@NonNull PersonActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhoto();
                }
                break;

            default:
                // ignore
        }
    }

    private PermissionHelper() {}
}
