/*
 * Three-button dialog for choosing where a photo comes from. A tap on the album button reports
 * TYPE_ALBUM and closes the dialog. The camera button only starts the permission request; the
 * permission result, forwarded from onRequestPermissionsResult to PhotoPermissionHelper, is the
 * path to onPermissionGranted, which reports TYPE_CAMERA and closes. Cancel closes without telling
 * the listener.
 */
package com.tormelin.reader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tormelin.reader.pop.PhotoPickDialog;

import reader.changdu.com.reader.databinding.ChoicePhotoLayoutBinding;

/**
 * Asks where a picture comes from. The album choice goes straight to the listener; the camera
 * choice first needs the storage and camera permissions (PhotoPermissionHelper) and reaches the
 * listener only once they are granted.
 */
public class ChoicePhotoDialogFragment extends DialogFragment {
    private PhotoPickDialog.OnProfileItemSelectedListener onItemSelectedListener;

    public void setOnItemSelectedListener(PhotoPickDialog.OnProfileItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ChoicePhotoLayoutBinding binding = ChoicePhotoLayoutBinding.inflate(inflater, container, false);
        binding.fromAlbum.setOnClickListener(v -> select(PhotoPickDialog.TYPE_ALBUM));
        binding.fromPhoto.setOnClickListener(v -> PhotoPermissionHelper.requestPermission(this));
        binding.cancel.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PhotoPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Package-private so that code in this package can turn a granted permission into the camera
     * choice.
     */
    void onPermissionGranted() {
        select(PhotoPickDialog.TYPE_CAMERA);
    }

    /**
     * The listener is optional; the dialog closes either way, after the listener has run.
     */
    private void select(int type) {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(type);
        }
        dismiss();
    }
}
