/*
 * Starts the album picker or the camera through startActivityForResult on the owning Activity and
 * turns the result into one Uri for the listener. takePhoto first inserts an empty JPEG row in the
 * media store and passes its Uri to the camera as the output. That Uri is the state shared by the
 * launch, the result and the saved-state methods, and it is deleted when the camera can't start or
 * is cancelled. The screen must pass every onActivityResult call through, and must forward its
 * saved and restored state for a camera result to survive recreation.
 */
package com.tormelin.reader.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tormelin.commonlib.utils.LogUtils;

/**
 * Gets a picture for the screen that owns it: from the album, or taken with the camera into a new
 * media-store image. The screen forwards onActivityResult and its saved state; the picked image
 * arrives at the OnPhotoPickedListener (null when nothing was picked).
 */
public class MediaPicker {
    /**
     * These are the request codes the screen may see; onActivityResult ignores any other code, so
     * the screen can forward every result.
     */
    public static final int REQUEST_ALBUM = 0x5101;
    public static final int REQUEST_CAMERA = 0x5102;
    private static final String KEY_CAMERA_URI = "media_picker_camera_uri";

    private final Activity activity;
    private final OnPhotoPickedListener listener;
    /**
     * Where the camera writes the photo; kept across a recreated screen.
     */
    private Uri cameraUri;

    public MediaPicker(Activity activity, OnPhotoPickedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_ALBUM);
    }

    public void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // If the insert fails, the camera still starts but without EXTRA_OUTPUT, and a
            // successful result then reaches the listener as null because cameraUri is null.
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            LogUtils.logException(e);
            cameraUri = null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        }
        start(intent, REQUEST_CAMERA);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.logException(e);
            // Only the camera path made a media-store row, and with no app to take the photo that
            // empty row is removed. The listener is not called on this path.
            if (requestCode == REQUEST_CAMERA) {
                deleteCameraEntry();
            }
        }
    }

    private void deleteCameraEntry() {
        if (cameraUri == null) {
            return;
        }
        try {
            activity.getContentResolver().delete(cameraUri, null, null);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        cameraUri = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA) {
            return;
        }
        Uri picked = null;
        if (resultCode == Activity.RESULT_OK) {
            // The album returns its choice in the result Intent, while the camera wrote into
            // cameraUri, so that Uri is what is handed on.
            picked = requestCode == REQUEST_ALBUM ? (data == null ? null : data.getData()) : cameraUri;
        } else if (requestCode == REQUEST_CAMERA) {
            deleteCameraEntry();
        }
        if (listener != null) {
            listener.onPhotoPicked(picked);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (cameraUri != null) {
            outState.putParcelable(KEY_CAMERA_URI, cameraUri);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CAMERA_URI)) {
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        }
    }

    public interface OnPhotoPickedListener {
        void onPhotoPicked(Uri uri);
    }
}
