/*
 * Makes sure the photo dialog holds storage and camera permissions before it continues.
 * requestPermission calls onPermissionGranted right away when all three are already held, and
 * otherwise asks the system for them. When the system answers, the dialog passes the answer to
 * onPermissionResult, which calls back only if the request code matches and every grant result is
 * granted.
 */
package com.tormelin.reader.fragment;

import android.Manifest;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

/**
 * Perform the permission check for {@link ChoicePhotoDialogFragment}
 */
final class PhotoPermissionHelper {
    private static final String[] PERMISSIONS =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * The code tags the request so onPermissionResult can ignore answers to any other request the
     * fragment makes.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0;
    private PhotoPermissionHelper() {
    }

    static void requestPermission(@NonNull ChoicePhotoDialogFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSIONS))
            target.onPermissionGranted();
        else
            target.requestPermissions(PERMISSIONS, REQUEST_CODE_PERMISSIONS);
    }

    static void onPermissionResult(@NonNull ChoicePhotoDialogFragment target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS &&
                PermissionUtils.verifyPermissions(grantResults))
            target.onPermissionGranted();
    }

}
