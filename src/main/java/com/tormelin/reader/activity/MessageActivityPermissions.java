/*
 * Gates MessageActivity's media picker behind the storage write, storage read and camera
 * permissions. requestPermissions opens the picker at once when all three are held; otherwise it
 * asks the system with request code 1. The activity must pass its permission result to
 * handlePermissionResult, which opens the picker only if that code matches and every grant
 * succeeded.
 */
package com.tormelin.reader.activity;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MessageActivityPermissions {

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private static final int REQUEST_CODE = 1;

    static void requestPermissions(@NonNull MessageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.openMediaPicker();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void handlePermissionResult(@NonNull MessageActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // verifyPermissions fails on any denied entry and on an empty result array, so a
                // partial grant leaves the picker closed.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openMediaPicker();
                }
                break;

            default:
                // ignore
        }
    }

    private MessageActivityPermissions() {}
}
